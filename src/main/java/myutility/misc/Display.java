package myutility.misc;

import java.awt.Desktop;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

/**
 * Static message sink for progress and debug lines (printed on the console), a yes/no question,
 * and the gene lookup in the web browser.
 */
public class Display {
	private static final String LOOKUP_URL = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=unigene&cmd=search&term=";

	public static void display(String s) {
		System.out.println(s);
	}

	public static void display(String name, int v) {
		System.out.println(name + " " + v);
	}

	public static void display(String name, float v) {
		System.out.println(name + " " + v);
	}

	public static void display(String name, float[] v) {
		StringBuffer s = new StringBuffer(name);
		for (int i = 0; i < v.length; i++) s.append("\t").append(v[i]);
		System.out.println(s);
	}

	public static void display(String name, String[] v) {
		StringBuffer s = new StringBuffer(name);
		for (int i = 0; i < v.length; i++) s.append("\t").append(v[i]);
		System.out.println(s);
	}

	public static int displayYesNo(String question) {
		return JOptionPane.showConfirmDialog(null, question, "Question", JOptionPane.YES_NO_OPTION);
	}

	/** Opens the gene lookup for term in the web browser; a failure is only printed. */
	public static void ie(String term) {
		browse(LOOKUP_URL + URLEncoder.encode(term, StandardCharsets.UTF_8));
	}

	/** Opens url in the web browser; a failure is only printed. */
	public static void browse(String url) {
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			display("Cannot open the browser: " + e.toString());
		}
	}
}
