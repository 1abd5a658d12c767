/*
 * Drives the EPIG window end to end through the real menus and buttons, using the testutil.Gui
 * helpers on the tiny.txt table. open and extracted are public and static so other GUI tests can
 * start from the same extracted state. FileIO.path points at a temporary folder, so every output
 * file lands where the test can read it. Windows are disposed after each test. The results read
 * back come from the shared plot, the message board, the category tables and the files written.
 */
package analysis.epig;

import static org.junit.Assert.*;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import datatable.DataSetTableFrame;
import datatable.GenericCompiledDataFrameIO;
import main.MainFrame;
import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.plot2D.DataPlot;
import myutility.statistics.Correlation;
import testutil.Gui;

public class EPIGFrameTest {
	/**
	 * Relative to the working directory, so the tests must run from the project root; the table
	 * has a Replicate row and genes g01 to g11.
	 */
	static final File TINY = new File("src/test/resources/datatable/tiny.txt");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void close() {
		// Disposes every window, so frames left by one test are not picked up by the next test's
		// lookups.
		Gui.disposeAll();
	}

	/** From the start: Open Data Table on the file, then Analysis ▸ EPIG; outputs go to dir. */
	public static EPIGFrame open(File table, File dir) {
		MainFrame.main(new String[0]);
		Gui.menu(Gui.frame(MainFrame.class, null), "File", "Open Data Table");
		Gui.chooseFiles(table.getAbsoluteFile());
		// Set after the table is opened and before EPIG starts, so that EPIG's outputs go to dir.
		FileIO.path = dir.getPath();
		Gui.menu(Gui.frame(GenericCompiledDataFrameIO.class, table.getName()), "Analysis", "EPIG");
		// Lets the queued events run so the EPIG frame exists before it is looked up.
		Gui.idle();
		return Gui.frame(EPIGFrame.class, "Extraction of Patterns");
	}

	/** EPIG on the small table after Pattern Extraction with Minimum Cluster Size 3. */
	public static EPIGFrame extracted(File dir) {
		EPIGFrame ep = open(TINY, dir);
		JLabel label = Gui.find(ep, JLabel.class, "Minimum Cluster Size: ");
		Container panel = label.getParent();
		// The field is found by its place in the layout: it is the component right after its
		// label. This breaks if the panel's order changes.
		JTextField m = (JTextField) panel.getComponent(Arrays.asList(panel.getComponents()).indexOf(label) + 1);
		Gui.edt(() -> m.setText("3"));
		click(ep, "Pattern Extraction");
		return ep;
	}

	public static void click(Container c, String text) {
		JButton b = Gui.find(c, JButton.class, text);
		// doClick runs on the event thread with a press time of 0.
		Gui.edt(() -> b.doClick(0));
	}

	static List<String> patterns(EPIGFrame ep) {
		// A null text matches the first combo box found, which is the pattern list.
		JComboBox combo = Gui.find(ep, JComboBox.class, null);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < combo.getItemCount(); i++) names.add((String) combo.getItemAt(i));
		return names;
	}

	static List<Object> column(JTable t, int j) {
		List<Object> c = new ArrayList<>();
		for (int i = 0; i < t.getRowCount(); i++) c.add(t.getValueAt(i, j));
		return c;
	}

	/** The category table's column named name, as text, in the row whose first cell is gene. */
	public static String cell(JTable t, String gene, String name) {
		for (int i = 0; i < t.getRowCount(); i++)
			if (gene.equals(t.getValueAt(i, 0))) return (String) t.getValueAt(i, t.getColumnModel().getColumnIndex(name));
		throw new AssertionError("no row " + gene);
	}

	@Test
	public void patternExtractionListsPatternsThatThePatternButtonsShow() {
		EPIGFrame ep = extracted(tmp.getRoot());
		// With a minimum cluster size of 3, three patterns remain, in this order.
		assertEquals(Arrays.asList("g04", "g08", "g05"), patterns(ep));
		// Help ▸ Help opens this file (not clicked here: it would start a viewer)
		assertNotNull(Gui.find(Gui.find(ep.getJMenuBar(), JMenu.class, "Help"), JMenuItem.class, "Help"));
		assertTrue(new File(FileIO.docPath + "help", "EPIG.pdf").isFile());
		// One DataPlot window is reused by every plot button, so this single reference sees each
		// new plot.
		DataPlot plot = Gui.frame(DataPlot.class, null);
		PatternData pd = ep.getDEA().getPatternData();

		Gui.menu(ep, "Action", "Plot Patterns - thumbnails");
		Gui.idle();
		assertEquals(4, plot.getPlot().getPlotType());
		click(ep, "Pattern Plot");
		assertEquals(1, plot.getPlot().getTotalCurves());
		// The one curve drawn holds exactly the first pattern's values.
		assertArrayEquals(pd.getGenePatternData(0), plot.getPlot().getPlotY(0), 0);
		click(ep, "Over Plot");
		assertEquals(2, plot.getPlot().getTotalCurves());

		JTextArea board = Gui.find(Gui.frame(MessageBoard.class, null), JTextArea.class, null);
		click(ep, "SNR plot");
		// The SNR plot has one point per pattern.
		assertEquals(3, plot.getPlot().getPlotY(0).length);
		assertTrue(board.getText().contains("Pattern\tSNR\tMag"));
		// The board is cleared so that the split below sees only the Correlations output.
		Gui.edt(() -> board.setText(""));
		click(ep, "Correlations");
		String[] r = board.getText().split("\n");
		assertEquals(3, r.length);
		// Cells are indexed by pattern, with no name column: row 1, cell 1 is g08 against itself.
		assertEquals(1, Float.parseFloat(r[1].split("\t")[1]), 1e-6);
		// g04 rises, g05 falls
		assertEquals(-1, Float.parseFloat(r[0].split("\t")[2]), 0.01);

		click(ep, "Spectrum");
		// Spectrum uses the first pattern, g04. Its table has 12 rows: the Replicate row plus all
		// 11 genes.
		JTable spectrum = Gui.find(Gui.frame(DataSetTableFrame.class, "g04 - profile correlation spectrum"), JTable.class, null);
		assertEquals(12, spectrum.getRowCount());
		assertEquals(1, Float.parseFloat(cell(spectrum, "g04", "Correlation r_value")), 0.01);
		assertEquals(-1, Float.parseFloat(cell(spectrum, "g05", "Correlation r_value")), 0.01);
	}

	@Test
	public void displaySelectedGenesOpensTheCategoryTablesWithTheirSignalToNoiseAndAnovaColumns() {
		EPIGFrame ep = extracted(tmp.getRoot());
		click(ep, "Display Selected Genes");
		JTable selected = Gui.find(Gui.frame(DataSetTableFrame.class, "selected genes are correlated"), JTable.class, null);
		JTable not = Gui.find(Gui.frame(DataSetTableFrame.class, "not selected gene list"), JTable.class, null);
		// Genes are grouped by category behind their pattern: g04 with g02, g01 and g03; g08 with
		// g10 and g09; g05 with g07 and g06. g11 matches no pattern and goes to the other table.
		assertEquals(Arrays.asList("Replicate", "g04", "g02", "g01", "g03", "g08", "g10", "g09", "g05", "g07", "g06"), column(selected, 0));
		assertEquals(Arrays.asList("Replicate", "g11"), column(not, 0));
		// g01: group means 0, 1.0167, 1.9933; pooled within-group variance 0.0035889 on 6 df
		String[] name = {"Magnitude", "Mean Noise", "SNR", "MSA", "ANOVA_F"};
		// Magnitude is the spread of the group means, 1.99333 − 0 = 1.99333. Mean Noise is
		// sqrt(0.0035889) ≈ 0.05991, and SNR is 1.99333 / 0.05991 ≈ 33.27. MSA is 3 × (1.0033² +
		// 0.0133² + 0.99²) / 2 ≈ 2.98, and ANOVA_F is 2.98043 / 0.0035889 ≈ 830.5.
		float[] value = {1.99333f, 0.0599073f, 33.2736f, 2.98043f, 830.461f};
		for (int k = 0; k < name.length; k++)
			assertEquals(name[k], value[k], Float.parseFloat(cell(selected, "g01", name[k])), value[k] * 1e-4);
		assertTrue(Float.parseFloat(cell(selected, "g01", "ANOVA_pValue")) < 1e-6);
	}

	@Test
	public void patternSaveWritesAFileThatLoadPatternDataReadsBack() throws Exception {
		EPIGFrame ep = extracted(tmp.getRoot());
		float[] g04 = ep.getDEA().getPatternData().getGenePatternData(0);
		File f = new File(tmp.getRoot(), "patterns.txt");
		JButton save = Gui.find(ep, JButton.class, "Pattern Save");
		// The click is posted without waiting, because it opens a modal file dialog that
		// chooseFiles must answer next.
		Gui.later(() -> save.doClick(0));
		Gui.chooseFiles(f);
		assertTrue(Files.readAllLines(f.toPath()).get(0).startsWith("ProbeID\tMagnitude\tMean Noise\tSNR\tSNR_pvalue\tC1"));

		Gui.menu(ep, "Action", "Load Pattern Data");
		Gui.chooseFiles(f);
		Gui.idle();
		assertNotNull(Gui.frame(PatternDataFrame.class, "patterns.txt"));
		// loading sorts the patterns by their SNR
		assertEquals(Arrays.asList("g05", "g08", "g04"), patterns(ep));
		// g04 is now in position 2, but its values come back the same to within 1e-6.
		assertArrayEquals(g04, ep.getDEA().getPatternData().getGenePatternData(2), 1e-6f);
	}

	@Test
	public void pairwiseTestAndParameterOptimizationWriteTheirFiles() throws Exception {
		EPIGFrame ep = extracted(tmp.getRoot());
		// Reset first makes every gene a candidate pattern again, so the test runs over all 11
		// genes.
		Gui.menu(ep, "Action", "Reset");
		Gui.menu(ep, "Action", "Pair wised correlation - top pattern");
		Gui.idle();
		List<String> lines = Files.readAllLines(new File(tmp.getRoot(), "pairwised_correlation_test.txt").toPath());
		// The file has a header line plus one line per pattern.
		assertEquals(12, lines.size());
		// the test sorts the patterns: the list shows them in their new order
		assertNotEquals("g01", lines.get(1).split("\t")[0]);
		// The first cell of line i names the pattern at position i − 1 of the list.
		for (int i = 1; i < 12; i++) assertEquals(lines.get(i).split("\t")[0], patterns(ep).get(i - 1));

		Gui.menu(ep, "Action", "Parameter Optimization");
		Gui.idle();
		// One file is written for each minimum cluster size from 2 to 21, which is 20 files.
		for (int m = 2; m <= 21; m++) assertTrue(new File(tmp.getRoot(), "r80_m" + m + ".txt").isFile());
		assertEquals("3\t0.8\t3", Files.readAllLines(new File(tmp.getRoot(), "r80_m3.txt").toPath()).get(1));
		// the optimization ends with every gene a candidate pattern again
		assertEquals(11, patterns(ep).size());
	}

	@Test
	public void removeRenameFirstRepAverageZeroAndResetChangeThePatternList() {
		EPIGFrame ep = extracted(tmp.getRoot());
		// Removes the pattern shown in the list, here the first one, g04.
		click(ep, "Remove Selected");
		assertEquals(Arrays.asList("g08", "g05"), patterns(ep));
		Gui.menu(ep, "Action", "Rename Pattern Name");
		Gui.idle();
		assertEquals(Arrays.asList("1", "2"), patterns(ep));
		// The array is kept by reference: the check after First RepAverage Zero reads this same
		// array, which shows the values are changed in place.
		float[] g08 = ep.getDEA().getPatternData().getGenePatternData(0);
		assertNotEquals(0, g08[0] + g08[1] + g08[2], 1e-4);
		click(ep, "First RepAverage Zero");
		assertEquals(0, g08[0] + g08[1] + g08[2], 1e-6);
		Gui.menu(ep, "Action", "Reset");
		Gui.idle();
		// Reset brings back all 11 genes in table order, after the renaming too.
		assertEquals(Arrays.asList("g01", "g02", "g03", "g04", "g05", "g06", "g07", "g08", "g09", "g10", "g11"), patterns(ep));
	}

	@Test
	public void replaceZeroDataFillsZerosWithTheReplicateAverageAndScalesTheGenesCorrelations() throws Exception {
		List<String> rows = Files.readAllLines(TINY.toPath());
		rows.set(3, rows.get(3).replace("\t0.88\t", "\t0\t").replace("\t1.85\t", "\t0\t"));
		File table = tmp.newFile("zero.txt");
		Files.write(table.toPath(), rows);
		EPIGFrame ep = open(table, tmp.getRoot());
		Gui.menu(ep, "Action", "Replace Zero Data By its replcate zverage");
		Gui.idle();
		CAData cad = ep.getDEA().getCAData();
		// g02's tA replicates 0, 1.04, 0.97
		assertEquals(1.005f, cad.getGeneValue(1)[3], 1e-6);
		click(ep, "Spectrum");
		JTable spectrum = Gui.find(Gui.frame(DataSetTableFrame.class, "g01 - profile correlation spectrum"), JTable.class, null);
		// g01 has no zeros: r 1 against its own pattern; g02 held 7 non-zero values of 9: its r is scaled by 7/9
		assertEquals(1, Float.parseFloat(cell(spectrum, "g01", "Correlation r_value")), 1e-4);
		float r = Correlation.pearsn(cad.getGeneValue(0), cad.getGeneValue(1))[0];
		// g02 has 2 zeros among 9 values, so 7 of its 9 values are non-zero.
		assertEquals(r * 7 / 9, Float.parseFloat(cell(spectrum, "g02", "Correlation r_value")), 1e-4);
	}

	@Test
	public void patternFilteringMakesDisplaySelectedGenesCategorizeAgain() {
		EPIGFrame ep = extracted(tmp.getRoot());
		click(ep, "Display Selected Genes");
		DataSetTableFrame first = Gui.frame(DataSetTableFrame.class, "selected genes are correlated");
		Gui.edt(first::dispose);
		// SNR Threshold 80 filters out g04 (SNR 74.5); g08 and g05 stay
		JLabel label = Gui.find(ep, JLabel.class, "SNR Threshold: ");
		Container panel = label.getParent();
		// Unlike the cluster size field, this field comes just before its label.
		JTextField snr = (JTextField) panel.getComponent(Arrays.asList(panel.getComponents()).indexOf(label) - 1);
		Gui.edt(() -> snr.setText("80"));
		Gui.menu(ep, "Action", "Pattern Filtering - SNR and rValue");
		Gui.idle();
		assertEquals(Arrays.asList("g08", "g05"), patterns(ep));
		click(ep, "Display Selected Genes");
		JTable selected = Gui.find(Gui.frame(DataSetTableFrame.class, "selected genes are correlated"), JTable.class, null);
		// g04's category (g04, g02, g01, g03) has dropped out; the categories of the two remaining
		// patterns are listed again.
		assertEquals(Arrays.asList("Replicate", "g08", "g10", "g09", "g05", "g07", "g06"), column(selected, 0));
	}
}
