/*
 * Exercises the two-channel normalization window end to end. Before each case the three sample
 * arrays are copied from the classpath into a fresh temporary folder, FileIO.path is pointed
 * there, and a MainFrame with its own MessageBoard and DataPlot is shown; after each case every
 * window is disposed. svn() opens the window through the main window's Normalization menu and file
 * chooser, in normal or large-set mode. click, type and select press buttons, fill text fields and
 * pick combo entries, reaching private fields by reflection when no button text matches. Cases
 * then check the data sets' arrays and flags, the newest plot, and the files written beside the
 * inputs.
 */
package normalization;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import datatable.GenericCompiledDataFrameIO;
import main.MainFrame;
import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;
import myutility.plot2D.ProfilePlotJPanel;
import testutil.Gui;

/**
 * The two-channel array window opened from the main window on the small SVNDataset files of
 * src/test/resources/svnframe: arr1 has a duplicate g05 spot, no g07 and a non-uniform control
 * spot g06; arr2 has a saturated g09; every file has a NegativeControl probe.
 */
public class SVNFrameTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private MainFrame main;
	private MessageBoard msg;
	private File dir;

	@Before
	public void open() throws Exception {
		dir = tmp.getRoot();
		// FileIO.path is a static setting, so each case repoints it at its own folder.
		FileIO.path = dir.getPath();
		for (int i = 1; i <= 3; i++)
			Files.copy(getClass().getResourceAsStream("/svnframe/arr" + i + ".txt"), file("arr" + i + ".txt").toPath());
		Gui.edt(() -> {
			msg = new MessageBoard();
			main = new MainFrame(msg, new DataPlot(msg));
			main.setVisible(true);
		});
	}

	@After
	public void close() {
		Gui.disposeAll();
	}

	private File file(String name) {
		return new File(dir, name);
	}

	private List<String> lines(String name) throws Exception {
		return Files.readAllLines(file(name).toPath());
	}

	/** Opens the files as the main window's File menu does, in normal or large-set mode. */
	private SVNFrame svn(boolean mega, String... names) {
		Gui.menu(main, "Normalization", mega ? "Two-Channel Arrays (large sets)" : "Two-Channel Arrays");
		File[] files = new File[names.length];
		for (int i = 0; i < names.length; i++) files[i] = file(names[i]);
		Gui.chooseFiles(files);
		return Gui.frame(SVNFrame.class, "Systemaic Variation Normalization");
	}

	private SVNFrame svn() {
		return svn(false, "arr1.txt", "arr2.txt", "arr3.txt");
	}

	private static Object get(Object o, String field) {
		try {
			// getDeclaredField looks only at the object's own class, not its superclasses. Checked
			// exceptions are rethrown unchecked so the lambdas below can call this.
			Field f = o.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Clicks the button of that text, or the one held in the frame's field of that name. */
	private static void click(JFrame f, String button) {
		AbstractButton b = Gui.find(f.getContentPane(), AbstractButton.class, button);
		// Button text is tried first; only if no button has that text is the string taken as a
		// field name.
		AbstractButton target = b != null ? b : (AbstractButton) get(f, button);
		Gui.edt(() -> target.doClick(0));
	}

	private static void type(JFrame f, String field, String text) {
		Gui.edt(() -> ((JTextField) get(f, field)).setText(text));
	}

	private static void select(JFrame f, String comboBox, int index) {
		Gui.edt(() -> ((JComboBox) get(f, comboBox)).setSelectedIndex(index));
	}

	private SVNDataset data(SVNFrame f, int i) {
		return f.myDataSets.getNMGDataSet(i);
	}

	private int row(SVNDataset d, String gene) {
		// A linear scan that returns -1 when the gene is absent, so valid() needs a gene the set
		// holds.
		for (int i = 0; i < d.getTotalItems(); i++) if (d.getGeneID()[i].equals(gene)) return i;
		return -1;
	}

	private boolean valid(SVNDataset d, String gene) {
		// Flag "1" marks a spot still valid.
		return d.flag[row(d, gene)].equals("1");
	}

	private ProfilePlotJPanel plot() {
		return Gui.frame(DataPlot.class, null).getPlot();
	}

	@Test
	public void opensOnTheChosenFilesInNormalAndLargeSetMode() throws Exception {
		SVNFrame f = svn();
		JComboBox arrays = (JComboBox) get(f, "jComboBox_selectExp");
		// One entry per chosen file, in the chosen order.
		assertEquals(3, arrays.getItemCount());
		assertEquals("arr2.txt", arrays.getItemAt(1));
		assertEquals("the filter column list holds the file's columns", "TITLE", ((JComboBox) get(f, "jComboBox_filterColumnList")).getItemAt(1));
		assertEquals(3, ((JComboBox) get(f, "jComboBox_subarray")).getItemCount());
		// arr1's 11 spots are g01–g06 with g05 twice, g08–g10, and the NegativeControl probe.
		assertEquals(11, data(f, 0).getTotalItems());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer to catch the printed help path, and restored in
		// finally even if the menu call throws.
		System.setOut(new PrintStream(printed, true));
		try {
			// The path ends in a separator because the expected path is built as folder,
			// separator, help.
			FileIO.docPath = dir.getPath() + File.separator;
			Gui.menu(f, "Help", "Help Note");
			Gui.idle();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().contains(dir.getPath() + File.separator + "help" + File.separator + "SVN.pdf"));

		Gui.edt(f::dispose);
		SVNFrame closed = svn(true, "arr1.txt", "arr2.txt", "arr3.txt");
		Gui.menu(closed, "File", "Close");
		Gui.idle();
		assertFalse("closes right after opening", closed.isDisplayable());
		assertFalse(file("arr1_temp.txt").exists());
		SVNFrame mega = svn(true, "arr1.txt", "arr2.txt", "arr3.txt");
		assertTrue(mega.megaData);
		// getNMGDataSet() gives null here, while get_nmgDataSet() returns the current array loaded
		// from arr1_temp.txt.
		assertNull(mega.myDataSets.getNMGDataSet());
		SVNDataset d = mega.myDataSets.get_nmgDataSet();
		assertEquals("arr1_temp.txt", d.getFileName());
		click(mega, "Log2 Intensity Plot");
		assertEquals("arr1_temp.txt", plot().getTitle());
		click(mega, "Regression");
		click(mega, "Shear Adjustment (treated)");
		assertEquals(1, SVNormalization.linearRegression(d.vcLog2Intensity, d.vtLog2Intensity, d.vcLog2Std, d.vtLog2Std, msg)[1], 0.01);
		Gui.edt(() -> ((AbstractButton) get(mega, "jCheckBoxMenuItem_maplot")).setSelected(true));
		click(mega, "Log2 Intensity Plot");
		assertEquals("M", plot().getYLabel());
		// M of spot 2 before Adust, to show that the plotted value moves.
		float m = d.vtLog2Intensity[2] - d.vcLog2Intensity[2];
		click(mega, "Adust");
		assertEquals("the plot shows the adjusted M", plot().getPlotY(0)[2], d.vtLog2Intensity[2] - d.vcLog2Intensity[2], 1e-5);
		assertTrue("shifted by the average line", Math.abs(plot().getPlotY(0)[2] - m) > 0.01);
		click(mega, "Save Normalized Data");
		// Two heading lines plus arr1's 11 rows.
		assertEquals(13, lines("arr1_temp_norm.txt").size());

		select(mega, "jComboBox_selectExp", 1);
		// arr2 holds all four genes and arr1 lacks g07, hence 4 and then 3.
		Files.write(file("genes.txt").toPath(), "g01\ng03\ng07\ng10\n".getBytes());
		Gui.later(() -> ((AbstractButton) get(mega, "jButton_loadSelectedGenes")).doClick(0));
		Gui.chooseFiles(file("genes.txt"));
		assertEquals(4, mega.myDataSets.get_nmgDataSet().getnumberSelectedGenes());
		select(mega, "jComboBox_selectExp", 0);
		assertEquals("arr1 has no g07", 3, mega.myDataSets.get_nmgDataSet().getnumberSelectedGenes());

		click(mega, "Macro Multiarray Normalization"); // arr3, never shown, has no temp copy yet
		click(mega, "Save All Normalized Data");
		click(mega, "Save All Normalized Data");
		assertEquals("the chosen array is loaded again", -1, row(mega.myDataSets.get_nmgDataSet(), "g07"));
		assertEquals(13, lines("arr1_norm.txt").size());
		float[] mean = new float[3];
		for (int i = 0; i < 3; i++) {
			select(mega, "jComboBox_selectExp", i);
			mean[i] = mega.myDataSets.get_nmgDataSet().controlChannelAverage();
		}
		// Multiarray normalization brings the control channel means within 1 of each other,
		// checked array by array as each is loaded.
		assertEquals("control channels share their mean", mean[0], mean[1], 1);
		assertEquals(mean[0], mean[2], 1);
		click(mega, "Save Compiled Intensity");
		// The gene ids over the three arrays are g01–g10 and NegativeControl. g07 is missing from
		// arr1 and dropped, and g05's two spots make one row, so there are 10 rows plus the
		// header.
		assertEquals("g05 merged, g07 dropped", 11, lines("compiledIntensity_mega.txt").size());
		Gui.menu(mega, "Action", "Grand SVN");
		Gui.idle();
		select(mega, "jComboBox_selectExp", 0);
		List<String> ratios = lines("compiledLog2Ratio.txt");
		// Grand SVN's ratio header names the input files, not _norm ones.
		assertEquals("CLONE\tTITLE\tarr1.txt\tarr2.txt\tarr3.txt", ratios.get(0));
		// Nine genes plus the header.
		assertEquals("without NegativeControl and g07", 10, ratios.size());
		assertEquals(10, lines("compiledIntensity.txt").size());
		Gui.menu(mega, "File", "Close");
		Gui.idle();
		// Close deletes the temp copies but leaves the _norm outputs.
		assertFalse(file("arr2_temp.txt").exists());
		assertTrue(file("arr3_norm.txt").exists());
	}

	/**
	 * Large-set Save Compiled before any Save All, after Save All, and Grand SVN, each with the
	 * array loaded last once the longest (arr1, with g05 twice) and once a shorter one, give normal
	 * mode's rows: g05 merged, no g07, aligned by gene id.
	 */
	@Test
	public void largeSetCompiledFilesEqualNormalModes() throws Exception {
		SVNFrame f = svn();
		click(f, "Save Compiled Log2Ratio");
		List<String> fresh = lines("compiledLog2Ratio.txt");
		Gui.edt(f::dispose);
		SVNFrame mega = svn(true, "arr1.txt", "arr2.txt", "arr3.txt");
		click(mega, "Save Compiled Log2Ratio");
		// Large-set output goes to the _mega file name.
		assertSameRows(fresh, lines("compiledLog2Ratio_mega.txt"));
		Gui.menu(mega, "File", "Close");
		Gui.idle();

		f = svn();
		click(f, "Macro Multiarray Normalization");
		click(f, "Save All Normalized Data");
		click(f, "Save Compiled Log2Ratio");
		click(f, "Save Compiled Intensity");
		List<String> ratio = lines("compiledLog2Ratio.txt"), intensity = lines("compiledIntensity.txt");
		Gui.edt(f::dispose);
		SVNFrame large = svn(true, "arr1.txt", "arr2.txt", "arr3.txt");
		select(large, "jComboBox_selectExp", 1);
		// The macro, Save All and both compiled saves run with array 1 selected.
		click(large, "Macro Multiarray Normalization");
		click(large, "Save All Normalized Data");
		click(large, "Save Compiled Log2Ratio");
		List<String> megaRatio = lines("compiledLog2Ratio_mega.txt");
		assertSameRows(ratio, megaRatio);
		int g05 = 0;
		while (!ratio.get(g05).startsWith("g05\t")) g05++;
		// assertSameRows skips row 0, so wrapping the g05 row under an empty header compares just
		// that row once more.
		assertSameRows(Arrays.asList("", ratio.get(g05)), Arrays.asList("", megaRatio.get(g05)));
		for (String row : megaRatio) assertFalse("arr1 has no g07", row.startsWith("g07"));
		click(large, "Save Compiled Intensity");
		List<String> megaIntensity = lines("compiledIntensity_mega.txt");
		// Two columns per array, treated then control, named from the input file names.
		assertEquals("CLONE\tTITLE\tarr1.txt_treatedLog2Intensity\tarr1.txt_controlLog2Intensity\tarr2.txt_treatedLog2Intensity\tarr2.txt_controlLog2Intensity\tarr3.txt_treatedLog2Intensity\tarr3.txt_controlLog2Intensity", megaIntensity.get(0));
		assertSameRows(intensity, megaIntensity);
		Gui.menu(large, "File", "Close");
		Gui.idle();

		f = svn();
		Gui.menu(f, "Action", "Grand SVN");
		Gui.idle();
		click(f, "Save Compiled Log2Ratio");
		ratio = lines("compiledLog2Ratio.txt");
		Gui.edt(f::dispose);
		SVNFrame grand = svn(true, "arr1.txt", "arr2.txt", "arr3.txt");
		Gui.menu(grand, "Action", "Grand SVN");
		Gui.idle();
		// Grand SVN in large-set mode writes the plain compiledLog2Ratio.txt, which is compared
		// with normal mode's.
		assertSameRows(ratio, lines("compiledLog2Ratio.txt"));
	}

	/** The same rows, gene ids and titles, with values within 1e-3; headers are not compared. */
	private static void assertSameRows(List<String> expected, List<String> actual) {
		assertEquals(expected.size(), actual.size());
		for (int r = 1; r < expected.size(); r++) {
			String[] e = expected.get(r).split("\t"), a = actual.get(r).split("\t");
			assertEquals(e[0] + "\t" + e[1], a[0] + "\t" + a[1]);
			assertEquals(e.length, a.length);
			for (int c = 2; c < e.length; c++) assertEquals(expected.get(r), Float.parseFloat(e[c]), Float.parseFloat(a[c]), 1e-3);
		}
	}

	@Test
	public void filteringAndBackgroundSubtraction() {
		SVNFrame f = svn();
		click(f, "jButton_controlNonUniformity");
		assertEquals("Control Log2 Intensity", plot().getXLabel());
		// One point per spot of arr1.
		assertEquals(11, plot().getPlotY(0).length);
		assertTrue(valid(data(f, 0), "g06"));
		click(f, "jButton_filterControlNonUniformity");
		assertFalse("its pixel deviation equals its intensity", valid(data(f, 0), "g06"));
		assertTrue(valid(data(f, 0), "g05"));

		type(f, "jTextField_treatedLog2IntensityValue", "11");
		type(f, "jTextField_controlLog2IntensityValue", "10.5");
		click(f, "jButton_log2IntensityPlot");
		// The thresholds are 11 for treated and 10.5 for control. g04 has log2 2184 ≈ 11.09 and
		// log2 1200 ≈ 10.23, above the first and below the second, so jButton2 drops it.
		click(f, "jButton2");
		assertFalse("g04, treated 2184 over control 1200, lies upper left", valid(data(f, 0), "g04"));
		assertTrue(valid(data(f, 0), "g03"));

		select(f, "jComboBox_filterColumnList", 1);
		// Entry 1 of the filter column list is TITLE.
		type(f, "jTextField_filterEqual", "control");
		click(f, "jButton_filterEqual");
		for (int i = 0; i < 3; i++) assertEquals("removed by its TITLE", -1, row(data(f, i), "NegativeControl"));
		// arr1 loses its NegativeControl spot, going from 11 to 10.
		assertEquals(10, data(f, 0).getTotalItems());

		assertTrue(valid(data(f, 1), "g09"));
		// The less-or-equal filter is pressed without typing a value.
		click(f, "jButton_filterLessEqual");
		assertFalse("65000 is saturated", valid(data(f, 1), "g09"));

		select(f, "jComboBox_selectExp", 2);
		float before = data(f, 2).tIntensity[row(data(f, 2), "g10")];
		// Array 2 is selected, so this single-array step acts on arr3.
		click(f, "Apply Background Subtraction");
		// The treated value drops by 2^4.8 ≈ 27.86.
		assertEquals(before - Math.pow(2, 4.8), data(f, 2).tIntensity[row(data(f, 2), "g10")], 0.01);

		click(f, "Plot Log2Intensity Histograms");
		assertEquals(2, plot().getTotalCurves());
		click(f, "Plot Log2Ratio Histogram");
		assertEquals("Log2 Ratio", plot().getXLabel());

		before = data(f, 1).cIntensity[row(data(f, 1), "g10")];
		click(f, "Macro Background subtraction and Filtering");
		// The same 2^4.8 comes off arr2's control channel, so the macro reaches arrays other than
		// the selected one.
		assertEquals("applied to every array", before - Math.pow(2, 4.8), data(f, 1).cIntensity[row(data(f, 1), "g10")], 0.01);
	}

	@Test
	public void singleArrayRegressionAdjustShearSaveAndSelectedGenes() throws Exception {
		SVNFrame f = svn();
		SVNDataset d = data(f, 0);
		click(f, "Log2 Intensity Plot");
		click(f, "Regression");
		assertEquals("the regression line is added to the plot and its center line", 3, plot().getTotalCurves());
		click(f, "Adust");
		float[] fit = SVNormalization.linearRegression(d.vcLog2Intensity, d.vtLog2Intensity, d.vcLog2Std, d.vtLog2Std, msg);
		assertEquals("after adjustment the fit is the diagonal", 1, fit[1], 0.01);
		assertEquals(0, fit[0], 0.1);
		click(f, "Regression");
		click(f, "Shear Adjustment (treated)");
		fit = SVNormalization.linearRegression(d.vcLog2Intensity, d.vtLog2Intensity, d.vcLog2Std, d.vtLog2Std, msg);
		assertEquals(1, fit[1], 0.01);
		// Degree 2 makes the next Regression a polynomial fit.
		type(f, "jTextFieldDegree", "2");
		click(f, "Regression");
		click(f, "Adust");
		fit = SVNormalization.linearRegression(d.vcLog2Intensity, d.vtLog2Intensity, d.vcLog2Std, d.vtLog2Std, msg);
		assertEquals("and after the polynomial one", 1, fit[1], 0.01);
		click(f, "Update");
		// After Update, column 2 of row 0 holds log2Ratio[0] as text.
		assertEquals("the ratio column is rewritten", d.log2Ratio[0] + "", d.strData[0][2]);
		click(f, "Save Normalized Data");
		List<String> saved = lines("arr1_norm.txt");
		assertEquals(13, saved.size());
		assertEquals("arr1_norm", saved.get(0));
		// The file opens with the name without extension and a header, so data row 3 is at list
		// index 5.
		assertEquals(d.strData[3][3], saved.get(5).split("\t")[3]);

		Files.write(file("genes.txt").toPath(), "g01\ng02\ng03\ng10\n".getBytes());
		Gui.later(() -> ((AbstractButton) get(f, "jButton_loadSelectedGenes")).doClick(0));
		Gui.chooseFiles(file("genes.txt"));
		// arr2, not the selected array, counts all four, so the list reaches the other arrays too.
		assertEquals(4, data(f, 1).getnumberSelectedGenes());
		Gui.edt(() -> ((AbstractButton) get(f, "jRadioButton_normOnSelectedGenes")).setSelected(true));
		click(f, "Log2 Intensity Plot");
		// With normalization on selected genes, only those four are plotted.
		assertEquals(4, plot().getPlotX(0).length);
		click(f, "Regression");
		click(f, "Adust");
		fit = SVNormalization.linearRegression(d.mcLog2Intensity, d.mtLog2Intensity, d.mcLog2Std, d.mtLog2Std, msg);
		assertEquals("the selected genes are on the diagonal", 1, fit[1], 0.05);
	}

	@Test
	public void multiArrayMacrosCompiledFilesAndTables() throws Exception {
		SVNFrame f = svn();
		click(f, "Macro Single Array Normalization");
		click(f, "Macro Multiarray Normalization");
		float[] mean = new float[3];
		for (int i = 0; i < 3; i++) mean[i] = data(f, i).controlChannelAverage();
		assertEquals("control channels share their mean", mean[0], mean[1], 1);
		assertEquals(mean[0], mean[2], 1);
		click(f, "Gene List Union");
		for (int i = 0; i < 3; i++) assertEquals(-1, row(data(f, i), "g07"));
		// arr2's 11 spots lose g07, which arr1 lacks, leaving 10.
		assertEquals(10, data(f, 1).getTotalItems());
		click(f, "Normlization on Total Intensity");
		assertEquals(3744 * 50, data(f, 0).tIntensity[row(data(f, 0), "g10")], 0.5);
		click(f, "Macro Update");
		click(f, "Save All Normalized Data");
		// Two heading lines plus those 10 rows.
		assertEquals(12, lines("arr2_norm.txt").size());
		click(f, "Save Compiled Intensity");
		List<String> intensity = lines("compiledIntensity.txt");
		// Once saved, the compiled headings use the _norm file names.
		assertEquals("CLONE\tTITLE\tarr1_norm.txt_treatedLog2Intensity\tarr1_norm.txt_controlLog2Intensity", intensity.get(0).substring(0, intensity.get(0).indexOf("\tarr2")));
		assertEquals("g05 merged into one row", 11, intensity.size());
		click(f, "Save Compiled Log2Ratio");
		List<String> ratio = lines("compiledLog2Ratio.txt");
		assertEquals("CLONE\tTITLE\tarr1_norm.txt\tarr2_norm.txt\tarr3_norm.txt", ratio.get(0));
		assertEquals(11, ratio.size());
		assertTrue(file("SVN_logFile.txt").exists());
		click(f, "Display Intensity");
		// The intensity table's window has an empty title, while the ratio table's window is
		// titled with the file name.
		assertNotNull(Gui.frame(GenericCompiledDataFrameIO.class, ""));
		click(f, "Display Log2 Ratio");
		assertNotNull(Gui.frame(GenericCompiledDataFrameIO.class, "compiledLog2Ratio.txt"));
	}

	@Test
	public void resetReloadsTheArraysFromTheirFiles() {
		SVNFrame f = svn();
		float g06 = data(f, 0).tIntensity[row(data(f, 0), "g06")];
		click(f, "Apply Background Subtraction");
		// Pressed without typing, this filter still removes a spot, as arr2's count of 10 below
		// shows.
		click(f, "jButton_filterEqual");
		// Resetting only the selected array reloads arr1, with 11 spots and g06 back to its read
		// value. arr2 stays at 10 until Reset All.
		Gui.menu(f, "Action", "Reset Selected Array");
		Gui.idle();
		assertEquals(11, data(f, 0).getTotalItems());
		assertEquals(g06, data(f, 0).tIntensity[row(data(f, 0), "g06")], 0);
		assertEquals(10, data(f, 1).getTotalItems());
		Gui.menu(f, "Action", "Reset All Array");
		Gui.idle();
		assertEquals(11, data(f, 1).getTotalItems());
	}

	@Test
	public void theLogSavedOnCloseIsReplayedByLoadLogFile() throws Exception {
		SVNFrame f = svn();
		click(f, "jButton_filterEqual");
		click(f, "jButton_filterLessEqual");
		select(f, "jComboBox_selectExp", 1);
		click(f, "Apply Background Subtraction");
		click(f, "Log2 Intensity Plot");
		click(f, "Regression");
		click(f, "Adust");
		float[] expected = data(f, 1).vtLog2Intensity.clone();
		// Closing is queued so that the confirmation dialog can be answered; Yes leaves the log on
		// disk.
		Gui.later(() -> f.dispatchEvent(new java.awt.event.WindowEvent(f, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		Gui.answerOption(JOptionPane.YES_OPTION);
		assertFalse(f.isDisplayable());
		List<String> log = lines("SVN_logFile.txt");
		// The log's first entry is remove, for the filter pressed first, and background
		// subtraction is logged as backgroundSuntraction.
		assertEquals("remove", log.get(0));
		assertTrue(log.contains("backgroundSuntraction"));

		SVNFrame again = svn();
		Gui.menu(again, "File", "Load Log File");
		Gui.chooseFiles(file("SVN_logFile.txt"));
		// Replaying restores arr2's removed spot, the g09 flag, and the adjusted treated log2
		// values.
		assertEquals(10, data(again, 1).getTotalItems());
		assertFalse(valid(data(again, 1), "g09"));
		assertArrayEquals(expected, data(again, 1).vtLog2Intensity, 1e-4f);
	}

	@Test
	public void replicateMergeDisplaysTheMergedGroupsInAWholeWindow() throws Exception {
		SVNFrame f = svn();
		float t2 = data(f, 1).tIntensity[row(data(f, 1), "g03")], t3 = data(f, 2).tIntensity[row(data(f, 2), "g03")];
		Gui.menu(f, "Action", "Replicate Merge");
		ReplicateMergeFrame r = Gui.frame(ReplicateMergeFrame.class, "Data Merge");
		javax.swing.JList all = (javax.swing.JList) get(r, "jListRepAll");
		// arr2 and arr3 form the group treated; arr1 goes alone into a group whose empty name
		// becomes group 1.
		Gui.edt(() -> all.setSelectedIndices(new int[] {1, 2}));
		click(r, "add >>");
		type(r, "jTextFieldGroupName", "treated");
		click(r, "next group");
		Gui.edt(() -> all.setSelectedIndex(0));
		click(r, "add >>");
		type(r, "jTextFieldGroupName", "");
		click(r, "next group");
		click(r, "Display");
		// Only the original SVN window shows.
		assertEquals("nothing until every group is merged", 1, countShowing(SVNFrame.class));
		click(r, "Merge all");
		click(r, "Display");
		SVNFrame merged = null;
		for (java.awt.Frame w : java.awt.Frame.getFrames())
			if (w instanceof SVNFrame && w != f && w.isShowing()) merged = (SVNFrame) w;
		assertNotNull(merged);
		assertNotNull(merged.getJMenuBar());
		JComboBox arrays = (JComboBox) get(merged, "jComboBox_selectExp");
		assertEquals(2, arrays.getItemCount());
		// Group names are padded with spaces before .txt.
		assertEquals("treated                .txt", arrays.getItemAt(0));
		assertEquals("group 1                .txt", arrays.getItemAt(1));
		// Merged replicates take the geometric mean √(t2·t3).
		assertEquals("geometric mean of the replicates", Math.sqrt(t2 * t3), data(merged, 0).tIntensity[row(data(merged, 0), "g03")], 0.5);
		click(merged, "Save All Normalized Data");
		assertEquals(13, lines("treated                _norm.txt").size());
	}

	@Test
	public void plotCenterScatterModesHistogramsAndMacro() {
		SVNFrame f = svn();
		Gui.menu(f, "Action", "Plot Center");
		PlotCenterFrame p = Gui.frame(PlotCenterFrame.class, "Plot Center");
		SVNDataset d = data(f, 0);
		// Raw treated and control values of the first spot, for the checks below.
		float t = d.tIntensity[0], c = d.cIntensity[0];
		select(p, "jComboBox_exp2", 1);
		select(p, "jComboBox_argument1", 1);
		select(p, "jComboBox_argument2", 1);
		click(p, "Log2 intensity");
		click(p, "Scatter plot");
		// Exp1 stays on array 0 and Exp2 is array 1; all 11 genes pair up.
		assertEquals("genes of Exp1 and Exp2", 11, plot().getPlotX(0).length);
		assertEquals(Math.log(t) / Math.log(2), plot().getPlotX(0)[0], 1e-4);
		assertEquals(Math.log(data(f, 1).tIntensity[0]) / Math.log(2), plot().getPlotY(0)[0], 1e-4);
		assertEquals("Exp1 / Exp2", plot().getTitle());
		click(p, "Intensity");
		click(p, "Scatter plot");
		assertEquals(t, plot().getPlotX(0)[0], 0);
		click(p, "Log2 M-A (X)");
		click(p, "Scatter plot");
		assertEquals("M", plot().getYLabel());
		// M = log2(t/c) for the first spot.
		assertEquals(Math.log(t / c) / Math.log(2), plot().getPlotY(0)[0], 1e-4);
		click(p, "C.V. (X)");
		select(p, "jComboBox_argument2", 3);
		click(p, "Scatter plot");
		assertEquals(5, plot().getPlotY(0)[0], 0.01);
		click(p, "pValue-Ratio (X)");
		Gui.edt(() -> ((AbstractButton) get(p, "jCheckBoxMenuItem_volcano")).setSelected(true));
		click(p, "Scatter plot");
		assertEquals("-Log10 pValue", plot().getYLabel());
		assertTrue(plot().getPlotY(0)[0] > 10);

		type(p, "jTextField_multiarray_slide", "4");
		click(p, "Histogram Plot");
		// The 4 typed in the slide field gives 4 bins.
		assertEquals(4, plot().getPlotX(0).length);
		assertEquals("Log2 SAMPLE_MEAN_R", plot().getXLabel());
		click(p, "Y argument");
		click(p, "Histogram Plot");
		assertEquals("X and Y", 2, plot().getTotalCurves());
		click(p, "X - Y");
		click(p, "Histogram Plot");
		assertEquals("Log2 SAMPLE_MEAN_R - Log2 SAMPLE_DEV_R", plot().getXLabel());
		float sum = 0;
		for (float n : plot().getPlotY(0)) sum += n;
		// The counts over the bins add up to the 11 spots.
		assertEquals(11, sum, 0);
		click(p, "X argument");
		click(p, "Histogram Plot");
		assertEquals(1, plot().getTotalCurves());

		float[] vc = d.vcLog2Intensity.clone();
		Gui.menu(p, "Macro", "Single Array Macro");
		Gui.idle();
		assertEquals("Log2 SAMPLE_MEAN_G", plot().getXLabel());
		javax.swing.JTextArea board = Gui.find(msg.getContentPane(), javax.swing.JTextArea.class, null);
		// 31 is the length of "Exp1: log2 intensity threshold ", so the number starts right after
		// it.
		String report = board.getText().substring(board.getText().indexOf("Exp1: log2 intensity threshold ") + 31);
		float threshold = Float.parseFloat(report.substring(0, report.indexOf(',')));
		// the control channel's 4 bins hold 1, 1, 2 and 7 spots; the fit follows the rise and first
		// passes 1.2 at the second bin, between NegativeControl and the genes
		assertEquals(report, 7.764f, threshold, 0.001f);
		// The macro only reports; the data set's control log2 values are left alone.
		assertArrayEquals("the data set is left as it is", vc, d.vcLog2Intensity, 0);
	}

	private static int countShowing(Class<?> type) {
		int n = 0;
		for (java.awt.Frame w : java.awt.Frame.getFrames()) if (type.isInstance(w) && w.isShowing()) n++;
		return n;
	}

	@Test
	public void plotCenterPairsTheGenesOfBothExperimentsKeptByTheDataOptions() {
		SVNFrame f = svn();
		click(f, "jButton_filterLessEqual");
		Gui.menu(f, "Action", "Plot Center");
		PlotCenterFrame p = Gui.frame(PlotCenterFrame.class, "Plot Center");
		select(p, "jComboBox_exp1", 1);
		click(p, "Scatter plot");
		assertEquals("g07 is not in Exp1, g09 is saturated in Exp2", 9, plot().getPlotX(0).length);
		Gui.edt(() -> ((AbstractButton) get(p, "jCheckBoxMenuItem_flag")).setSelected(false));
		click(p, "Scatter plot");
		// Clearing the flag option keeps flagged spots, so saturated g09 comes back: 9 becomes 10.
		assertEquals(10, plot().getPlotX(0).length);
	}

	@Test
	public void grandSVNAndShearAreReplayedFromTheLog() throws Exception {
		SVNFrame f = svn();
		Gui.menu(f, "Action", "Grand SVN");
		Gui.idle();
		click(f, "Log2 Intensity Plot");
		click(f, "Regression");
		click(f, "Shear Adjustment (treated)");
		float[] expected = data(f, 0).vtLog2Intensity.clone();
		// Close Log File leaves SVN_logFile.txt for the new window to replay Grand SVN and the
		// shear from.
		Gui.menu(f, "File", "Close Log File");
		Gui.idle();
		Gui.edt(f::dispose);
		SVNFrame again = svn();
		Gui.menu(again, "File", "Load Log File");
		Gui.chooseFiles(file("SVN_logFile.txt"));
		assertArrayEquals(expected, data(again, 0).vtLog2Intensity, 1e-4f);
	}

	@Test
	public void resetAllUndoesTheStepsForTheCompiledFilesAndTheLog() throws Exception {
		SVNFrame f = svn();
		click(f, "Save Compiled Log2Ratio");
		// Taken before any step changes the data.
		List<String> fresh = lines("compiledLog2Ratio.txt");
		click(f, "Apply Background Subtraction");
		click(f, "Gene List Union");
		Gui.menu(f, "Action", "Reset All Array");
		Gui.idle();
		click(f, "Save Compiled Log2Ratio");
		// Reset All undoes the background subtraction and the union. So the compiled ratios match
		// the fresh ones, and the log no longer holds the background step.
		assertEquals(fresh, lines("compiledLog2Ratio.txt"));
		assertFalse(lines("SVN_logFile.txt").contains("backgroundSuntraction"));
	}

	/** The fit of Single Array Macro ends and gives a threshold with 0 bins typed, and on a large array. */
	@Test(timeout = 60000)
	public void singleArrayMacroEndsOnZeroBinsAndOnALargeArray() throws Exception {
		StringBuilder big = new StringBuilder("Big\nCLONE\tCAL_RATIO\tSAMPLE_MEAN_R\tSAMPLE_MEAN_G\tSAMPLE_DEV_R\tSAMPLE_DEV_G\n");
		java.util.Random r = new java.util.Random(1);
		for (int i = 0; i < 5000; i++) {
			// The generator is seeded, so the data are the same on every run: log2 intensities
			// near a normal with mean 9 and sigma 1.5, plus 2. Both channels are equal, and
			// deviations are g/20 by integer division.
			int g = (int) Math.pow(2, 9 + 1.5 * r.nextGaussian()) + 2;
			big.append("g" + i + "\t0\t" + g + "\t" + g + "\t" + g / 20 + "\t" + g / 20 + "\n");
		}
		Files.write(file("big.txt").toPath(), big.toString().getBytes());
		javax.swing.JTextArea board = Gui.find(msg.getContentPane(), javax.swing.JTextArea.class, null);
		// arr1 runs with 0 bins typed and the 5000-gene set with 200; each must report a threshold
		// before the 60-second timeout.
		for (String[] run : new String[][] {{"arr1.txt", "0", "Exp1"}, {"big.txt", "200", "Big"}}) {
			SVNFrame f = svn(false, run[0]);
			Gui.menu(f, "Action", "Plot Center");
			PlotCenterFrame p = Gui.frame(PlotCenterFrame.class, "Plot Center");
			type(p, "jTextField_multiarray_slide", run[1]);
			Gui.menu(p, "Macro", "Single Array Macro");
			Gui.idle();
			assertTrue(board.getText(), board.getText().contains(run[2] + ": log2 intensity threshold "));
			Gui.edt(p::dispose);
			Gui.edt(f::dispose);
		}
		// 30 is the length of "Big: log2 intensity threshold ".
		String report = board.getText().substring(board.getText().indexOf("Big: log2 intensity threshold ") + 30);
		// 1.2 spots of a fitted bin lie about 2.9 sigma below the mean of 9
		assertEquals(4.7, Float.parseFloat(report.substring(0, report.indexOf(','))), 0.3);
	}

	@Test
	public void plotCenterMainOpensAnEmptyWindow() {
		// main opens the window with no arrays, so the experiment list is empty and Scatter plot
		// is pressed with nothing loaded.
		Gui.edt(() -> PlotCenterFrame.main(new String[0]));
		PlotCenterFrame p = Gui.frame(PlotCenterFrame.class, "Plot Center");
		assertEquals(0, ((JComboBox) get(p, "jComboBox_exp1")).getItemCount());
		click(p, "Scatter plot");
	}
}
