package myutility.io;

import java.io.File;

/**
 * File name helpers.
 */
public class MyFileFilter {
	/** "compiledLog2Ratio.txt" gives "txt"; a name without a dot gives null. */
	public static String getExtension(File f) {
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		return (dot > 0 && dot < name.length() - 1) ? name.substring(dot + 1) : null;
	}
}
