package myutility.numerical;

import java.util.Locale;

/**
 * C-style printf formatting of one number.
 */
public class Fmt {
	/**
	 * Formats x as C's printf does: "%.2e" of 12345 gives "1.23e+04", and "%.3g" of 0.25 gives
	 * "0.25", since %g drops trailing zeros. The decimal point is always '.'.
	 */
	public static String sprintf(String cFormat, float x) {
		String s = String.format(Locale.ROOT, cFormat, x);
		if (cFormat.endsWith("g") && s.indexOf('.') >= 0) {
			int e = s.indexOf('e');
			String mantissa = e < 0 ? s : s.substring(0, e);
			mantissa = mantissa.replaceAll("0+$", "").replaceAll("\\.$", "");
			s = e < 0 ? mantissa : mantissa + s.substring(e);
		}
		return s;
	}
}
