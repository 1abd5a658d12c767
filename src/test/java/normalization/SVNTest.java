/*
 * Drives the SVN normalization window end to end through Swing. Each test opens the main frame and
 * reaches the SVN window through its Normalization menu. It then presses buttons and menu items
 * and answers the file dialogs they open. Finally it checks the text files written into a per-test
 * temporary folder, or the dataset arrays read back by reflection. The helpers share the main,
 * svn, msg and plot fields that open() sets, so they only work after it has run. Steps inside one
 * test depend on their order, because each step changes data the window keeps.
 */
package normalization;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.nio.file.StandardCopyOption;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import main.MainFrame;
import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;
import myutility.statistics.Statistics;
import testutil.Gui;

/** The SVN window's jobs, run through its buttons and menus as the main window opens it. */
public class SVNTest {
	/**
	 * JUnit gives every test a new root folder and removes it afterwards, so output files never
	 * leak from one test into another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File dir;
	private MainFrame main;
	private SVN svn;
	private MessageBoard msg;
	private DataPlot plot;

	/**
	 * Frames are built on the event thread through Gui.edt. FileIO.path is pointed at the
	 * temporary folder before any window exists, and the jobs' output files are then read from
	 * that folder. msg and plot go into MainFrame, and the plots and message text the tests
	 * inspect after pressing SVN buttons come from these same objects.
	 */
	@Before
	public void open() throws Exception {
		dir = tmp.getRoot();
		FileIO.path = dir.getPath();
		Gui.edt(() -> {
			msg = new MessageBoard();
			plot = new DataPlot(msg);
			main = new MainFrame(msg, plot);
			main.setVisible(true);
		});
		// The SVN window is reached only through the main window's menu, then looked up by class
		// and title, so the test uses the same instance the menu created.
		Gui.menu(main, "Normalization", "SVN Normalization");
		svn = Gui.frame(SVN.class, "SVN Normalization");
	}

	@After
	public void close() {
		// Disposing every window keeps later tests' lookups by class and title from finding a
		// frame left open by an earlier test.
		Gui.disposeAll();
	}

	/** Copies a test file into the temporary folder, where the jobs write beside it. */
	private File res(String name) throws Exception {
		File f = new File(dir, name);
		// Resources are read from /svn/ on the test classpath; REPLACE_EXISTING lets the copy
		// overwrite a file of the same name already in the folder.
		try (InputStream in = getClass().getResourceAsStream("/svn/" + name)) {
			Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return f;
	}

	private String read(String name) throws Exception {
		// Uses the platform charset, the same one write uses through getBytes, so text written and
		// read back compares equal.
		return new String(Files.readAllBytes(new File(dir, name).toPath()));
	}

	/** Presses the button and answers the file dialog it opens with the files, if any are given. */
	private void press(String text, File... files) {
		JButton b = Gui.find(svn.getContentPane(), JButton.class, text);
		// The button text is the failure message, so a missing or renamed button is named in the
		// report.
		assertNotNull(text, b);
		// Without files the click runs through Gui.edt. A click that opens a file dialog is queued
		// with Gui.later instead, and Gui.chooseFiles then answers the dialog that click opens;
		// doClick(0) skips the visible press delay.
		if (files.length == 0) Gui.edt(() -> b.doClick(0));
		else {
			Gui.later(() -> b.doClick(0));
			Gui.chooseFiles(files);
		}
	}

	private void menu(String menu, String item, File... files) {
		Gui.menu(svn, menu, item);
		// Files are chosen only when given, and Gui.idle lets the item's work finish before the
		// caller checks its results.
		if (files.length > 0) Gui.chooseFiles(files);
		Gui.idle();
	}

	/** Log2 values of n probes: a rising base with a small wobble, the arrays bent differently. */
	private static float[][] arrays(int n) {
		// Row 0 rises linearly from 6 at i = 0 to 14 at i = n - 1. For n = 60, v[0][59] = 6 + 8 *
		// 59 / 59 = 14. Row 1 adds a wobble of at most 0.2, row 2 is 0.6 + 0.9 times row 0 (6.0 to
		// 13.2 before its wobble), and row 3 is shifted up by 0.3.
		float[][] v = new float[4][n];
		for (int i = 0; i < n; i++) {
			v[0][i] = 6 + 8f * i / (n - 1);
			v[1][i] = v[0][i] + 0.2f * (float) Math.sin(i * 1.7);
			v[2][i] = 0.6f + 0.9f * v[0][i] + 0.2f * (float) Math.cos(i * 2.3);
			v[3][i] = v[0][i] + 0.3f + 0.1f * (float) Math.sin(i * 0.9);
		}
		return v;
	}

	private File write(String name, String text) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	private void select(int... rows) {
		// The window's list of loaded arrays; the indices chosen here decide which arrays the
		// "selected" buttons and the axis buttons act on.
		Gui.edt(() -> Gui.find(svn.getContentPane(), JList.class, null).setSelectedIndices(rows));
	}

	/** The text field whose titled border reads title. */
	private JTextField field(String title) {
		return field(svn.getContentPane(), title);
	}

	/**
	 * Searches depth first through nested containers and returns the first text field whose
	 * TitledBorder title matches exactly, or null when none does.
	 */
	private static JTextField field(Container c, String title) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTextField && ((JTextField) k).getBorder() instanceof TitledBorder
					&& title.equals(((TitledBorder) ((JTextField) k).getBorder()).getTitle())) return (JTextField) k;
			JTextField t = k instanceof Container ? field((Container) k, title) : null;
			if (t != null) return t;
		}
		return null;
	}

	private void type(String title, String text) {
		Gui.edt(() -> field(title).setText(text));
	}

	/** The dataset object the window holds in the private field of that name. */
	private Object dataset(String name) throws Exception {
		// The field is private, so setAccessible is needed before get can read it from the live
		// window.
		Field f = SVN.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(svn);
	}

	private static float log2(double v) {
		// Natural log divided by ln 2; for example, log2(16) = 4. The expected values below are
		// built with it, matching the window's log2 data.
		return (float) (Math.log(v) / Math.log(2));
	}

	@Test
	public void closeAndHelp() throws Exception {
		// The help path is built by string concatenation, so the trailing separator is required.
		FileIO.docPath = new File("doc").getAbsolutePath() + File.separator;
		menu("File", "Help");
		byte[] pdf = Files.readAllBytes(new File(FileIO.docPath + "help" + File.separator + "SVN.pdf").toPath());
		// A PDF file starts with the "%PDF-" header, and the title text checks that it is the SVN
		// help document.
		assertTrue(new String(pdf).startsWith("%PDF-"));
		assertTrue(new String(pdf).contains("(SVN Normalization)"));
		menu("File", "Close");
		assertFalse(svn.isDisplayable());
		// After Close the window is reopened from the main menu, to check that the window-closing
		// event also disposes it while leaving the main window open.
		Gui.menu(main, "Normalization", "SVN Normalization");
		SVN again = Gui.frame(SVN.class, "SVN Normalization");
		Gui.edt(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
		assertFalse(again.isDisplayable());
		assertTrue(main.isDisplayable());
	}

	@Test
	public void agilentAndBioConversions() throws Exception {
		File fe1 = res("fe1.txt"), fe2 = res("fe2.txt");
		String head = "fe1.txt\nProbeName\tGeneName\tDescription\tLog2Ratio\tTreated\tControl\n";
		// Each conversion writes fe1_nmg.txt again, so every assertion reads the output of the
		// press just before it. A probe such as ETG1 goes to a separate _Non_A_ file.
		press("Cy5 treated (r) / Cy3 control(g) +", fe1);
		assertEquals(head + "A_23_P1\tG1\tgene one\t0.5\t1410\t1000\nA_23_P2\tG2\tgene two\t-1.0\t400\t800\n", read("fe1_nmg.txt"));
		assertEquals(head + "ETG1\tETG1\tctl\t0.0\t52\t50\n", read("fe1_Non_A_nmg.txt"));
		// The Cy3 form swaps the Treated and Control columns and negates Log2Ratio: 0.5 with
		// 1410/1000 becomes -0.5 with 1000/1410.
		press("Cy3 treated (g)/ Cy5 control(r) -", fe1);
		assertEquals(head + "A_23_P1\tG1\tgene one\t-0.5\t1000\t1410\nA_23_P2\tG2\tgene two\t1.0\t800\t400\n", read("fe1_nmg.txt"));
		press("Cy5 - with bkg data", fe1);
		assertTrue(read("fe1_nmg.txt").contains("\tControlBGMeanSignal\nA_23_P1\tG1\tgene one\t0.5\t1410\t1000\t14\t10\t1500\t1100\t51\t50\t31\t30\n"));
		// With background data, each pair of background columns is swapped along with the
		// intensities: 14/10 becomes 10/14.
		press("Cy3 - with bkg data", fe1);
		assertTrue(read("fe1_nmg.txt").contains("\nA_23_P1\tG1\tgene one\t-0.5\t1000\t1410\t10\t14\t1100\t1500\t50\t51\t30\t31\n"));

		press("Agilent One Channel", fe1, fe2);
		// One column per chosen file, headed by its file name, in the order the files were chosen.
		assertEquals("ProbeName\tfe1.txt\tfe2.txt\nA_23_P1\t1100\t1200\nA_23_P2\t900\t910\n", read("agilentOneChannleIntensity.txt"));
		press("Bio Two Channel Intensity", res("bio1.txt"), res("bio2.txt"));
		assertEquals("ArrayName\tbio1.txt_treated\tbio1.txt_control\tbio2.txt_treated\tbio2.txt_control\n"
				+ "Gene ID\ttreated\tcontrol\ttreated\tcontrol\ng1\t1200\t1000\t1100\t900\ng2\t300\t600\t310\t650\n", read("bioTwoChannleIntensity.txt"));

		press("Load Data Extraction Parameter File", res("extraction.txt"));
		// The extraction parameter file must be loaded first; rows it keeps go to _extracted and
		// the rest to _filtedRows, both under the same header.
		press("Load Files for Extraction", res("extract1.txt"));
		String cols = "ProbeID\tSignal_extract1_extracted.txt\n";
		assertEquals(cols + "1007_s_at\t812\n121_at\t650\n", read("extract1_extracted.txt"));
		assertEquals(cols + "AFFX-BioB\t95\nNEG_01\t3\n1053_at\t40\n", read("extract1_filtedRows.txt"));
	}

	@Test
	public void affymetrixMergeAndSummaries() throws Exception {
		press("Load Probe Name", res("probe.txt"));
		press("Load pm values", res("pm.txt"));
		press("Load mm values", res("mm.txt"));
		File merged = new File(dir, "merged.txt");
		press("Export merged file", merged);
		assertTrue(read("merged.txt").startsWith("ProbeSet\tProbeNum\tMatchType\tchip1\tchip2\n"
				+ "AFFX-B_at\t1\tPM\t100\t64\nAFFX-B_at\t1\tMM\t300\t16\nAFFX-B_at\t2\tPM\t300\t256\n"));
		String head = "ProbeSet\tProbeNum\tchip1\tchip2\n";
		// Every summary below only reads the probe, pm and mm data loaded above; none of them
		// opens a dialog.
		press("log (SUM PM)");
		// Expected values show the mean, not the sum. For chip1, probes 1-2 have PM 100 and 300,
		// their mean is 200, and log2(200) = 7.6439. For chip2, PM 64 and 256 give log2(160) =
		// 7.3219.
		assertEquals(head + "AFFX-B_at\t1-2\t7.6439\t7.3219\n1007_s_at\t3-5\t10\t4.8074\n", read("pm_logsumpm.txt"));
		press("SUM (Log PM)");
		// Here the result is the mean of the log2 values: chip1 gives (6.6439 + 8.2288) / 2 =
		// 7.4363, and chip2 gives (6 + 8) / 2 = 7.
		assertEquals(head + "AFFX-B_at\t1-2\t7.4363\t7\n1007_s_at\t3-5\t10\t4\n", read("pm_sumlogpm.txt"));
		press("log SUM (PM+MM)");
		assertEquals(head + "AFFX-B_at\t1-2\t7.6439\t6.6439\n1007_s_at\t3-5\t10.585\t4.8074\n", read("pm_logsumpmmm.txt"));
		press("SUM log (PM+MM)");
		assertEquals(head + "AFFX-B_at\t1-2\t7.4363\t6\n1007_s_at\t3-5\t10.3333\t4\n", read("pm_sumlogpmmm.txt"));
	}

	@Test
	public void controlChannelUtilities() throws Exception {
		File ctl1 = res("ctl1.txt"), ctl2 = res("ctl2.txt");
		String head = "ProbeName\tarr1\tarr1_c\tarr2\tarr2_c\n";
		// ctl1 holds p1 9/8/11/10 and p2 7/6/0/4 (treated/control for arr1, arr2). Each probe is
		// shifted so that the mean of its control channels becomes 10. For p1 the controls are 8
		// and 10, mean 9, so the shift is +1. For p2 the controls are 6 and 4, mean 5, so the
		// shift is +5, which also turns the 0 into 5.
		press("Control Channel Norm Value", ctl1);
		assertEquals(head + "p1\t10.0\t9.0\t12.0\t11.0\np2\t12.0\t11.0\t5.0\t9.0\n", read("ctl1_ctl_10.0.txt"));
		// Mean of all four control channels across both files: p1 (8 + 10 + 12 + 10) / 4 = 10, and
		// p2 (6 + 4 + 6 + 8) / 4 = 6.
		press("Create Control Average", ctl1, ctl2);
		assertEquals("ProbeName\tControl Channel Average\np1\t10.0\np2\t6.0\n", read("control_channel_average.txt"));
		// Same per-probe shift, but toward the average just created: p2 moves by 6 - 5 = +1. Here
		// the zero intensity stays 0.
		press("Control Channel Norm Average", ctl1);
		assertEquals(head + "p1\t10.0\t9.0\t12.0\t11.0\np2\t8.0\t7.0\t0.0\t5.0\n", read("ctl1_ctl_avg.txt"));
		// A loaded average replaces the created one. The shifts become -1 for p1 and 0 for p2, so
		// the targets are 8 and 5.
		press("Load Control Channel Average", res("ctlavg.txt"));
		press("Control Channel Norm Average", ctl1);
		assertEquals(head + "p1\t8.0\t7.0\t10.0\t9.0\np2\t7.0\t6.0\t0.0\t4.0\n", read("ctl1_ctl_avg.txt"));
	}

	@Test
	public void fileMenuUtilities() throws Exception {
		File ctl1 = res("ctl1.txt"), ctl2 = res("ctl2.txt");
		menu("File", "Get Filenames", ctl1, ctl2);
		assertEquals("ctl1.txt\nctl2.txt\n", read("fileNames.txt"));
		// The job rewrites the chosen file in place, so the expected text is read back from
		// anames.txt itself.
		menu("File", "Save Agilent Files with  \"A\" ProbeName", res("anames.txt"));
		assertEquals("fe1.txt\nProbeName\tGeneName\tDescription\tLog2Ratio\tTreated\tControl\n"
				+ "A_23_P1\tG1\tgene one\t0.5\t1410\t1000\nNC1\tNC1\tnegative\t0\t1\t1\n", read("anames.txt"));
		menu("File", "Two Channel Data to Two Files", ctl1);
		// Columns ending in _c go to the _ctl file and the others to the _trt file, each under its
		// own ProbeName header.
		assertEquals("ProbeName\tarr1_c\tarr2_c\np1\t8\t10\np2\t6\t4\n", read("ctl1_ctl.txt"));
		assertEquals("ProbeName\tarr1\tarr2\np1\t9\t11\np2\t7\t0\n", read("ctl1_trt.txt"));
		menu("File", "Multi Files Merge", ctl1, ctl2);
		// Arrays are renumbered arr1 to arr4 across the files in the order chosen, and a Batch row
		// records each column's source file name.
		assertEquals("ProbeName\tarr1\tarr1_c\tarr2\tarr2_c\tarr3\tarr3_c\tarr4\tarr4_c\nBatch\tctl1\tctl1\tctl1\tctl1\tctl2\tctl2\tctl2\tctl2\n"
				+ "p1\t9\t8\t11\t10\t10\t12\t8\t10\np2\t7\t6\t0\t4\t5\t6\t7\t8\n", read("mergedData.txt"));
	}

	@Test
	public void oneChannelNormalizationAndPlots() throws Exception {
		float[][] v = arrays(60);
		StringBuffer raw = new StringBuffer("ProbeSet\tchip1\tchip2\tchip3\n"), ref = new StringBuffer("ProbeID\tref\n");
		for (int i = 0; i < 60; i++) {
			raw.append("p" + i);
			// The chips hold 2^v[1..3] as raw intensities, and the reference holds v[0] already in
			// log2, so after Log2 Conversion data[k - 1] should equal v[k].
			for (int k = 1; k < 4; k++) raw.append("\t" + Math.pow(2, v[k][i]));
			raw.append("\n");
			ref.append("p" + i + "\t" + v[0][i] + "\n");
		}
		press("Load OneChannel Intensity Data", write("one.txt", raw.toString()));
		assertEquals(3, Gui.find(svn.getContentPane(), JList.class, null).getModel().getSize());
		AffyDataNormalization one = (AffyDataNormalization) dataset("affyDataNormalization");
		menu("Option", "Log2 Conversion");
		assertEquals(v[2][7], one.data[1][7], 1e-4);
		select(0);
		// Choosing an axis alone draws nothing; the plot window appears only once MA plot is
		// pressed.
		press("<-> x");
		assertFalse(plot.isVisible());
		press("MA plot");
		assertTrue("the plot window shows itself", plot.isVisible());
		assertEquals(2, plot.getPlot().getTotalCurves());
		press("Load Ref Data", write("ref.txt", ref.toString()));
		assertArrayEquals(v[0], one.refData, 1e-6f);
		menu("File", "Save Ref Data");
		// The first reference value is 6.0, because v[0][0] = 6.
		assertTrue(read("ref_data.txt").startsWith("ProbeID\trefData\np0\t6.0\np1\t" + v[0][1] + "\n"));

		press("Histogram - selected");
		assertEquals(1, plot.getPlot().getTotalCurves());
		select(1);
		press("<-> y1");
		press("Scatter Plot");
		assertArrayEquals(one.data[1], plot.getPlot().getPlotY(0), 0);
		press("vs Ref Data");
		assertArrayEquals(v[0], plot.getPlot().getPlotX(1), 0);
		select(0, 1, 2);
		press("Multi histogram plot");
		assertEquals(3, plot.getPlot().getTotalCurves());
		press("thumbnail scatter plot");
		// The thumbnail job reports pairwise correlation r-values in the message board's text
		// area, not in a file.
		assertTrue(Gui.find(msg.getContentPane(), JTextArea.class, null).getText().contains("pair wised correlation r-values"));
		menu("Option", "Correlation pair-wised");
		assertTrue(read("one_pairwised_correlation.txt").startsWith("r-values\tchip1\tchip2\tchip3\nchip1\t1.0\t"));
		assertTrue(read("one_averaged_correlation.txt").startsWith("arrayName\taveraged rvalue\nchip1\t0.9"));
		menu("Option", "Correlation vs RefData");
		assertTrue(read("array_vs_refData_correlation.txt").startsWith("arrayName\tr-values\nchip1\t0.99"));

		press("Load and Subtraction BKG (1)", write("bkg.txt", "ArrayName\tbkg\nchip1\t4\nchip2\t4\nchip3\t4\n"));
		// Background values are log2: a bkg of 4 removes 2^4 = 16 from the raw intensity of chip3
		// (data[2], built from v[3]).
		assertEquals(log2(Math.pow(2, v[3][5]) - 16), one.data[2][5], 1e-3);
		float before = one.data[0][5];
		select(0);
		// Red 3 removes 2^3 = 8 from the selected array only, and Undo restores the value exactly.
		type("Red", "3");
		press("BKG - selected array");
		assertEquals(log2(Math.pow(2, before) - 8), one.data[0][5], 1e-3);
		press("Undo");
		assertEquals(before, one.data[0][5], 0);

		press("Muitiarray Rescale (2)");
		float refMean = Statistics.mean(v[0]);
		// Rescale fills the factor field with the reference mean and brings chip2's mean to it.
		assertEquals(refMean, Float.parseFloat(field("Multi Normalization Factor").getText()), 1e-4);
		assertEquals(refMean, Statistics.mean(one.data[1]), 1e-3);
		press("Linear regression all 3");
		// Chip2 against the reference should lie on the identity line after rescaling: fit[0] near
		// 0 and fit[1] near 1.
		float[] fit = SVNormalization.linearRegression(v[0], one.data[1], null, null, msg);
		assertEquals(0, fit[0], 0.1);
		assertEquals(1, fit[1], 0.011);
		press("Ploynomial regression (3)");
		press("Local Adjustment (4)");
		select(2);
		press("Linear regression selected");
		assertEquals(2, plot.getPlot().getTotalCurves());
		press("Polynomial regression selected");
		assertEquals(2, plot.getPlot().getTotalCurves());
		press("Local Adjustment selected");
		assertEquals(2, plot.getPlot().getTotalCurves());
		// After all steps every value is either 0 or strictly between 4 and 16.
		for (float[] a : one.data) for (float x : a) assertTrue(x == 0 || x > 4 && x < 16);

		press("Save Normalized Data (5)", new File(dir, "saved.txt"));
		String[] saved = read("saved.txt").split("\n");
		// saved[0] is the header, so saved[4] is probe p3, with values written in Float's default
		// text form.
		assertEquals("ProbeSet\tchip1\tchip2\tchip3", saved[0]);
		assertEquals("p3\t" + one.data[0][3] + "\t" + one.data[1][3] + "\t" + one.data[2][3], saved[4]);
		// chip1 is recorded as 3.0, the Red value typed above, while chip2 keeps the 4.0 loaded
		// from file.
		assertTrue(read("substractd_bkg_values.txt").startsWith("ArrayName\tbkg_values\nchip1\t3.0\nchip2\t4.0\n"));
	}

	/** Raw two-channel intensities of n probes, the last 150 of array 1 saturated at 65535. */
	private File twoChannel(int n) throws Exception {
		// A fixed seed makes the 2600 rows the same on every run. Treated is 2^(0.5 + 0.95c) with
		// noise, and the second array's treated channel is raised by 0.3 in log2.
		Random r = new Random(7);
		StringBuffer b = new StringBuffer("ProbeName\tarr1\tarr1_c\tarr2\tarr2_c\n");
		for (int i = 0; i < n; i++) {
			double c = 10 + 1.3 * r.nextGaussian();
			b.append("A_" + i);
			b.append("\t" + (i >= n - 150 ? 65535 : Math.round(Math.pow(2, 0.5 + 0.95 * c + 0.2 * r.nextGaussian()))));
			b.append("\t" + Math.round(Math.pow(2, c + 0.2 * r.nextGaussian())));
			b.append("\t" + Math.round(Math.pow(2, c + 0.3 + 0.2 * r.nextGaussian())));
			b.append("\t" + Math.round(Math.pow(2, c + 0.2 * r.nextGaussian())) + "\n");
		}
		return write("two.txt", b.toString());
	}

	@Test
	public void twoChannelCompiledNormalizationAndPlots() throws Exception {
		File two = twoChannel(2600);
		String[] row5 = Files.readAllLines(two.toPath()).get(6).split("\t");
		press("Load Two Channel Intensity Data", two);
		TwoChannelDataNormalization d = (TwoChannelDataNormalization) dataset("twoChannelDataNormalization");
		assertEquals(2, Gui.find(svn.getContentPane(), JList.class, null).getModel().getSize());
		assertEquals(log2(Double.parseDouble(row5[2])), d.control_data[0][5], 1e-4);

		// The saturated probes of array 1 (the last 150) are zeroed in both channels, while
		// unsaturated probes such as A_5 keep log2 of their raw values.
		menu("Option", "auto two channel bkg saturation ");
		assertEquals(0, d.treated_data[0][2599], 0);
		assertEquals(0, d.control_data[0][2599], 0);
		assertEquals(log2(Double.parseDouble(row5[1])), d.treated_data[0][5], 1e-4);
		press("Load and Subtraction BKG (1)", write("bkg2.txt", "ArrayName\tbkg_treated\tbkg_control\narr1\t4\t3\narr2\t4\t3\n"));
		// Treated bkg 4 removes 16 and control bkg 3 removes 8.
		assertEquals(log2(Double.parseDouble(row5[1]) - 16), d.treated_data[0][5], 1e-3);
		assertEquals(log2(Double.parseDouble(row5[2]) - 8), d.control_data[0][5], 1e-3);
		menu("File", "Save background subtraction values");
		assertTrue(read("substractd_bkg_values.txt").startsWith("ArrayName\ttreated_bkg\tcontrol_bkg\narr1\t4.0\t3.0\narr2\t4.0\t3.0\n"));
		float t = d.treated_data[1][100];
		select(1);
		type("Red", "2");
		type("Green", "2");
		press("BKG - selected array");
		// Red 2 removes 2^2 = 4 from treated values of the selected array 1.
		assertEquals(log2(Math.pow(2, t) - 4), d.treated_data[1][100], 1e-3);
		press("Undo");
		assertEquals(t, d.treated_data[1][100], 0);
		// With a saturation of 13, no log2 value of the selected array stays above 13 in either
		// channel.
		type("Saturation", "13");
		press("BKG - selected array");
		for (int i = 0; i < 2600; i++) assertTrue(d.treated_data[1][i] <= 13 && d.control_data[1][i] <= 13);
		press("Undo");

		press("Muitiarray Rescale (2)");
		float factor = d.getGlobalRescaleFactor();
		// The automatic rescale factor equals the mean of the non-zero control values of array 2.
		assertEquals(factor, d.mean_exclude_zero(d.control_data[1]), 1e-3);
		press("Linear regression all 3");
		// Despite the 0.5 + 0.95c treated slope in the raw data, treated against control for array
		// 1 ends with slope near 1 and intercept near 0 after these steps.
		float[] fit = SVNormalization.linearRegression(d.control_data[0], d.treated_data[0], null, null, msg);
		assertEquals(1, fit[1], 0.01);
		assertEquals(0, fit[0], 0.1);
		press("Ploynomial regression (3)");
		// The polynomial step creates the control reference data that controlRefData.txt is later
		// written from.
		assertNotNull(d.controlRefData);
		press("Local Adjustment (4)");
		menu("Option", "Two Channel - Treated vs Control vs ControlRef");
		menu("Option", "Local Adjustment - mean");
		// A typed factor overrides the computed one: the next rescale uses exactly 10.
		type("Multi Normalization Factor", "10");
		press("Muitiarray Rescale (2)");
		assertEquals(10f, d.getGlobalRescaleFactor(), 0);
		press("Ploynomial regression (3)");
		press("Local Adjustment (4)");
		select(0);
		press("Linear regression selected");
		assertEquals(2, plot.getPlot().getTotalCurves());
		press("Polynomial regression selected");
		press("Local Adjustment selected");
		assertEquals(2, plot.getPlot().getTotalCurves());

		press("<-> x");
		press("Scatter Plot");
		assertArrayEquals(d.treated_data[0], plot.getPlot().getPlotY(0), 0);
		press("MA plot");
		assertEquals(2, plot.getPlot().getTotalCurves());
		press("Histogram - selected");
		assertEquals(2, plot.getPlot().getTotalCurves());
		select(0, 1);
		press("Multi histogram plot");
		assertEquals(2, plot.getPlot().getTotalCurves());

		press("Save Normalized Data (5)");
		String[] norm = read("two_norm.txt").split("\n");
		assertEquals("ProbeName\tarr1\tarr1_c\tarr2\tarr2_c", norm[0]);
		// norm[0] is the header, so norm[6] is A_5, with each array written as a treated column
		// followed by a control column.
		assertEquals("A_5\t" + d.treated_data[0][5] + "\t" + d.control_data[0][5] + "\t" + d.treated_data[1][5] + "\t" + d.control_data[1][5], norm[6]);
		assertEquals("A_5\t" + d.log2ratio[0][5] + "\t" + d.log2ratio[1][5], read("two_log2Ratio.txt").split("\n")[6]);
		assertTrue(read("two_log2Ratio.txt").startsWith("ProbeName\tarr1\tarr2\n"));
		assertTrue(read("controlRefData.txt").startsWith("ProbeName\tRefControl\nA_0\t"));
		// arr2 shows the typed 2.0/2.0 even though the BKG press above was undone, followed by the
		// rescale factor set to 10.
		assertEquals("ArrayName\ttreated_bkg\tcontrol_bkg\narr1\t4.0\t3.0\narr2\t2.0\t2.0\nmultiarray rescale factor\t10.0\n", read("substractd_bkg_values.txt"));
	}

	@Test
	public void twoChannelMultiFilesFromConvertedFiles() throws Exception {
		Random r = new Random(3);
		File[] fe = new File[2];
		for (int k = 0; k < 2; k++) {
			// Agilent-style input: a FEATURES header followed by DATA rows, with 60 A_ probes and
			// one ETG1 control row added at the end.
			StringBuffer b = new StringBuffer("TYPE\ttext\nFEATURES\tProbeName\tGeneName\tDescription\tLogRatio\tgProcessedSignal\trProcessedSignal\tControlType\n");
			for (int i = 0; i < 60; i++) {
				double c = 10 + 1.3 * r.nextGaussian();
				b.append("DATA\tA_" + i + "\tG" + i + "\tgene " + i + "\t0\t" + Math.round(Math.pow(2, c)) + "\t" + Math.round(Math.pow(2, 0.4 + c + 0.2 * r.nextGaussian())) + "\t0\n");
			}
			fe[k] = write("fe" + k + ".txt", b.append("DATA\tETG1\tETG1\tctl\t0\t50\t52\t1\n").toString());
		}
		press("Cy5 treated (r) / Cy3 control(g) +", fe);
		File[] nmg = {new File(dir, "fe0_nmg.txt"), new File(dir, "fe1_nmg.txt")};
		String[] row3 = Files.readAllLines(nmg[1].toPath()).get(5).split("\t");
		press("Load Two Channel Multi Files", nmg);
		TwoChannelDataNormalization d = (TwoChannelDataNormalization) dataset("twoChannelDataNormalization");
		assertEquals("fe1_nmg.txt", Gui.find(svn.getContentPane(), JList.class, null).getModel().getElementAt(1));
		// Loading these files fills the Saturation field with this value.
		assertEquals("15.98", field("Saturation").getText());
		assertEquals(log2(Double.parseDouble(row3[4])), d.treated_data[1][3], 1e-4);
		select(1);
		type("Red", "4");
		press("BKG - selected array");
		assertEquals(log2(Double.parseDouble(row3[4]) - 16), d.treated_data[1][3], 1e-3);
		press("Ploynomial regression (3)");
		press("Save Normalized Data (5)");

		String[] norm = read("fe1_nmg_norm.txt").split("\n");
		assertEquals("fe1.txt", norm[0]);
		// The per-file output keeps the converted layout, with the file name first, and row 5 is
		// A_3 again.
		assertEquals("A_3\tG3\tgene 3\t" + d.log2ratio[1][3] + "\t" + d.treated_data[1][3] + "\t" + d.control_data[1][3], norm[5]);
		String[] ratio = read("compiledLog2Ratio.txt").split("\n");
		assertEquals("ProbeName\tpvalue\tchromosome\tfe0_nmg.txt\tfe1_nmg.txt", ratio[0]);
		// Rows give probe, gene name and description in the three columns headed ProbeName, pvalue
		// and chromosome, then one ratio per file.
		assertEquals("A_3\tG3\tgene 3\t" + d.log2ratio[0][3] + "\t" + d.log2ratio[1][3], ratio[4]);
		assertEquals(d.treated_data[1][3] - d.control_data[1][3], d.log2ratio[1][3], 1e-6);
		assertTrue(read("compiledLog2Intensity.txt").contains("\nA_3\tG3\tgene 3\t" + d.treated_data[0][3] + "\t"));
		assertTrue(read("compiledIntensity.txt").startsWith("ProbeName\tpvalue\tchromosome\tfe0_nmg.txt_treated\tfe0_nmg.txt_control\t"));
		// 61 lines: a header plus the 60 A_ probes.
		assertEquals(61, read("controlRefData.txt").split("\n").length);
		assertTrue(read("substractd_bkg_values.txt").endsWith("fe1_nmg.txt\t4.0\t0.0\n"));
		// with error columns too, a spot whose treated intensity is 1 keeps a zero ratio
		StringBuffer b = new StringBuffer("fe2.txt\nProbeName\tGeneName\tDescription\tLog2Ratio\tTreated\tControl\tTreatedError\tControlError\n");
		for (int i = 0; i < 20; i++) b.append("A_" + i + "\tG" + i + "\tgene " + i + "\t0\t" + (i == 3 ? 1 : 1000 + 50 * i) + "\t" + (900 + 40 * i) + "\t30\t20\n");
		press("Load Two Channel Multi Files", write("err0.txt", b.toString()), write("err1.txt", b.toString()));
		press("Save Normalized Data (5)");
		assertEquals("0.0", read("err1_norm.txt").split("\n")[5].split("\t")[3]);
	}
}
