/*
 * Drives the Growth Curves menu of a MainFrame built before each test. The small plate files are
 * copied from the classpath into a temporary folder, which is also FileIO.path. loadPlateInfo
 * loads time, wild type, mapping and gene location files, and the plate analysis tests need it
 * first. Output files are then read back line by line and cell by cell. Private analysis methods
 * are called by reflection on a separate garnoRaAnalysis instance, whose time field the fit test
 * sets directly.
 */
package garnoRa;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import main.MainFrame;
import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.numerical.DataModeling;
import myutility.plot2D.DataPlot;
import testutil.Gui;

/** The Growth Curves menu of the main window, with the small plate files of src/test/resources/garnora. */
public class garnoRaAnalysisTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private MainFrame frame;
	private File dir;
	/**
	 * Used only by call, through reflection; the menu items do not use it.
	 */
	private garnoRaAnalysis analysis = new garnoRaAnalysis();

	@Before
	public void open() throws Exception {
		dir = tmp.getRoot();
		FileIO.path = dir.getPath();
		// Reads each file from /garnora on the classpath, overwriting any copy already there.
		for (String name : new String[] {"time.txt", "wildTypeLocation.txt", "sequentialMapping.txt", "geneLocation.txt", "P1_run(S=12).csv", "P2_run(S=13).csv"})
			Files.copy(getClass().getResourceAsStream("/garnora/" + name), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Builds the frame on the event thread with its own MessageBoard and DataPlot, instead of
		// going through main.
		Gui.edt(() -> {
			MessageBoard msg = new MessageBoard();
			frame = new MainFrame(msg, new DataPlot(msg));
			frame.setVisible(true);
		});
	}

	@After
	public void close() {
		Gui.disposeAll();
	}

	private File file(String name) {
		return new File(dir, name);
	}

	private File write(String name, String text) throws Exception {
		Files.write(file(name).toPath(), text.getBytes());
		return file(name);
	}

	private List<String> lines(String name) throws Exception {
		return Files.readAllLines(file(name).toPath());
	}

	/** Clicks a Growth Curves item and answers its file dialogs, one set of files each. */
	private void job(String item, File[]... dialogs) {
		Gui.menu(frame, "Growth Curves", item);
		for (File[] files : dialogs) Gui.chooseFiles(files);
		Gui.idle();
	}

	private void loadPlateInfo() {
		job("Load Time Data", new File[] {file("time.txt")});
		job("Load Wild Type Location", new File[] {file("wildTypeLocation.txt")});
		job("Load Sequential Mapping", new File[] {file("sequentialMapping.txt")});
		job("Load Gene Location", new File[] {file("geneLocation.txt")});
	}

	/** The cells of line row of a tab-separated output file. */
	private String[] cells(String name, int row) throws Exception {
		// The -1 limit keeps trailing empty cells, so column indices stay fixed even when names
		// are empty.
		return lines(name).get(row).split("\t", -1);
	}

	@Test
	public void growthAnalysisOfAllPlatesWritesTheFittedColumnsPerSequenceAndPlate() throws Exception {
		loadPlateInfo();
		job("Plate CSV Data - All Plates", new File[] {file("P1_run(S=12).csv"), file("P2_run(S=13).csv")});
		String[] head = cells("Seq_12_plate_P1.txt", 0);
		// 56 columns in total, the last (index 55) being "9.0".
		assertEquals(8 + 7 + 12 + 19 + 10, head.length);
		assertEquals("kapa", head[11]);
		assertEquals("kapa ratio", head[30]);
		assertEquals("9.0", head[55]);
		// One header line plus 16 wells: 8 rows × 2 columns.
		assertEquals(1 + 8 * 2, lines("Seq_12_plate_P1.txt").size());
		// the wild type, A1, against itself: ratios 1 and differences 0
		String[] wildType = cells("Seq_12_plate_P1.txt", 1);
		assertEquals("P1\tWT\tYOR202W\t12\tdrug\t1\tA\t1", String.join("\t", Arrays.copyOf(wildType, 8)));
		assertEquals(1.0, Float.parseFloat(wildType[11]), 0.2);
		assertEquals(4.5, Float.parseFloat(wildType[12]), 0.2);
		assertEquals("1.0", wildType[30]);
		assertEquals("0.0", wildType[31]);
		// Column 33 joins the wild type's column 14 with itself.
		assertEquals(wildType[14] + "_" + wildType[14], wildType[33]);
		assertEquals("0.111", wildType[46]);
		// A2 has a smaller growth rate (0.8) and a later midpoint (5.0) than the wild type
		String[] a2 = cells("Seq_12_plate_P1.txt", 2);
		assertEquals("HIS3", a2[1]);
		// The ratio column 30 is A2's column 11 divided by the wild type's.
		assertEquals(Float.parseFloat(a2[11]) / Float.parseFloat(wildType[11]), Float.parseFloat(a2[30]), 1e-5);
		assertTrue(Float.parseFloat(a2[30]) < 1);
		assertTrue(Float.parseFloat(a2[31]) > 0.3);
		// Well B1 has no gene name or ORF, so those cells are empty.
		assertEquals("P1\t\t\t12\tdrug\t1\tB\t1", String.join("\t", Arrays.copyOf(cells("Seq_12_plate_P1.txt", 3), 8)));
		assertEquals("P2", cells("Seq_13_plate_P2.txt", 1)[0]);
		assertEquals("control", cells("Seq_13_plate_P2.txt", 1)[4]);
	}

	@Test
	public void aPlateWithoutAWildTypeDoesNotStopTheNextPlates() throws Exception {
		loadPlateInfo();
		Files.copy(file("P1_run(S=12).csv").toPath(), file("P0_run(S=12).csv").toPath());
		job("Plate CSV Data - All Plates", new File[] {file("P0_run(S=12).csv"), file("P1_run(S=12).csv")});
		// P0 has no line in wildTypeLocation.txt: its file gets the header only
		assertEquals(1, lines("Seq_12_plate_P0.txt").size());
		assertEquals(1 + 8 * 2, lines("Seq_12_plate_P1.txt").size());
	}

	@Test
	public void growthAnalysisOfOnePlateTakesTheAskedPlateNumberAndFlagsAWildTypeThatDoesNotGrow() throws Exception {
		loadPlateInfo();
		Gui.menu(frame, "Growth Curves", "Plate CSV Data - One Plate");
		// Answers the plate number prompt, which comes before the file dialog.
		Gui.answerOption("P2");
		Gui.chooseFiles(file("P2_run(S=13).csv"));
		Gui.idle();
		// P2's wild type, A1, falls: its fit fails, so the fitted comparisons are -1
		String[] a2 = cells("Seq_13_plate_P2.txt", 2);
		// The wild type's failed fit is written as -1.0, while the comparison columns hold -1 with
		// no decimal.
		assertEquals("-1.0", cells("Seq_13_plate_P2.txt", 1)[11]);
		for (int c = 30; c <= 33; c++) assertEquals("-1", a2[c]);
		// Column 27 is still the plain ratio of column 8, so it does not depend on the fit.
		assertEquals(Float.parseFloat(a2[8]) / Float.parseFloat(cells("Seq_13_plate_P2.txt", 1)[8]), Float.parseFloat(a2[27]), 1e-5);
		assertTrue(Float.parseFloat(a2[11]) > 0);
	}

	@Test
	public void twoCsvSetsCombineBlockByBlock() throws Exception {
		job("Combine Two Sets of CSV Data", new File[] {file("P1_run(S=12).csv")}, new File[] {file("P2_run(S=13).csv")});
		List<String> out = lines("P2_run(S=13)_combinedData.csv");
		List<String> first = lines("P1_run(S=12).csv"), second = lines("P2_run(S=13).csv");
		// The output has the first file's lines plus the second's, minus nine.
		assertEquals(first.size() + second.size() - 1 - 8, out.size());
		assertEquals(first.subList(0, 12), out.subList(0, 12));
		assertEquals(second.subList(2, 12), out.subList(12, 22));
		assertEquals("B,1,2", out.get(22));
	}

	@Test
	public void plateNumberIsPutBeforeTheFileNames() throws Exception {
		Gui.menu(frame, "Growth Curves", "Add Plate Number to File Names");
		Gui.answerOption("7");
		Gui.chooseFiles(file("time.txt"), file("geneLocation.txt"));
		Gui.idle();
		// Copies keep their contents under the prefix "7_".
		assertEquals(lines("time.txt"), lines("7_time.txt"));
		assertEquals(lines("geneLocation.txt"), lines("7_geneLocation.txt"));
	}

	@Test
	public void resultColumnsAreReorderedToTheReorderHeader() throws Exception {
		write("reorder.txt", "Row\tCol\tkapa\n");
		write("p1.a.txt", "kapa\tRow\tCol\n0.9\tA\t1\n0.7\tB\t2\n");
		job("Column Reorder - Result Data", new File[] {file("reorder.txt")}, new File[] {file("p1.a.txt")});
		// The columns follow reorder.txt's header. The output name is the part before the first
		// dot, followed by _r.
		assertEquals(List.of("Row\tCol\tkapa", "A\t1\t0.9", "B\t2\t0.7"), lines("p1_r.txt"));
	}

	@Test
	public void mappedColumnsAreExtractedFromEveryResultFile() throws Exception {
		write("mapping.txt", "9\t12\nalpha\tkapa\n");
		String head = "Plate\tCommon Name\tORF Name\tSequence\tTreatment\tTechRep\tRow\tCol\talpha\tbeta\trange\tkapa\n";
		write("Seq_12_plate_P1.txt", head + "P1\tWT\tYOR202W\t12\tdrug\t1\tA\t1\t0.08\t1.1\t1.0\t0.87\n");
		write("Seq_13_plate_P1.txt", head + "P1\tWT\tYOR202W\t13\tctl\t2\tA\t1\t0.09\t1.0\t0.9\t0.65\n");
		job("Column Mapping - Extract Column Data", new File[] {file("mapping.txt")}, new File[] {file("Seq_12_plate_P1.txt"), file("Seq_13_plate_P1.txt")});
		// One file per name on the mapping's second line. The first line's 9 and 12 match the
		// 1-based positions of alpha and kapa in head. Each input file becomes a column named
		// after the file.
		assertEquals(List.of("Plate\tCommon Name\tORF Name\tRow\tCol\tSeq_12_plate_P1\tSeq_13_plate_P1", "P1\tWT\tYOR202W\tA\t1\t0.08\t0.09"), lines("alpha.txt"));
		assertEquals("P1\tWT\tYOR202W\tA\t1\t0.87\t0.65", lines("kapa.txt").get(1));
	}

	@Test
	public void sequenceFilesMergeUnderOneHeader() throws Exception {
		write("Seq_12_plate_P1.txt", "Plate\tkapa\nP1\t0.9\n");
		write("Seq_12_plate_P2.txt", "Plate\tkapa\nP2\t0.8\n");
		write("Seq_13_plate_P1.txt", "Plate\tkapa\nP1\t0.7\n");
		job("Merge Sequence Data", new File[] {file("Seq_12_plate_P1.txt"), file("Seq_12_plate_P2.txt"), file("Seq_13_plate_P1.txt")});
		// Files are grouped by their Seq_ prefix, and each group's header is written once.
		assertEquals(List.of("Plate\tkapa", "P1\t0.9", "P2\t0.8"), lines("Seq_12.txt"));
		assertEquals(List.of("Plate\tkapa", "P1\t0.7"), lines("Seq_13.txt"));
	}

	private Object call(String name, Class<?>[] types, Object... args) throws Exception {
		// getDeclaredMethod needs the exact parameter types; setAccessible opens the private
		// method.
		Method m = garnoRaAnalysis.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		return m.invoke(analysis, args);
	}

	@Test
	public void deglitchSetsTheEndsFromTheirNeighboursStepAndFlattensASmallBumpAtTheStartAndAJumpAtTheEnd() throws Exception {
		float[] smooth = {0.1f, 0.3f, 0.35f, 0.4f, 0.45f, 0.5f};
		call("singlepoint_deglitch_using_local_diff", new Class<?>[] {float[].class}, smooth);
		// The first step is 0.2 and its neighbour's is 0.05. Since 0.2 ≥ 3 × 0.05, the first value
		// becomes 0.3 − 0.05 = 0.25. The last step, 0.05, equals its neighbour's, so it stays.
		assertArrayEquals(new float[] {0.25f, 0.3f, 0.35f, 0.4f, 0.45f, 0.5f}, smooth, 1e-5f);
		float[] bump = {0.1f, 0.2f, 0.19f, 0.5f, 0.6f, 1.0f};
		call("singlepoint_deglitch_using_local_diff", new Class<?>[] {float[].class}, bump);
		// The end step is 1.0 − 0.6 = 0.4 and its neighbour's is 0.1, so the last value becomes
		// 0.6 + 0.1 = 0.7.
		assertArrayEquals(new float[] {0.19f, 0.19f, 0.19f, 0.5f, 0.6f, 0.7f}, bump, 1e-5f);
		// ends whose step is not three times their neighbour's stay as read
		float[] rising = {0.1f, 0.15f, 0.3f, 0.4f, 0.5f, 0.52f};
		call("singlepoint_deglitch_using_local_diff", new Class<?>[] {float[].class}, rising);
		assertArrayEquals(new float[] {0.1f, 0.15f, 0.3f, 0.4f, 0.5f, 0.52f}, rising, 0);
		float[] shortData = {0.5f, 0.1f, 0.9f};
		call("singlepoint_deglitch_using_local_diff", new Class<?>[] {float[].class}, shortData);
		// A three-value array is left unchanged.
		assertArrayEquals(new float[] {0.5f, 0.1f, 0.9f}, shortData, 0);
	}

	private float[][] fit(float[] y) throws Exception {
		String[] s = new String[y.length];
		for (int i = 0; i < y.length; i++) s[i] = String.valueOf(y[i]);
		return (float[][]) call("cellGrowthAnalysis", new Class<?>[] {String[].class, int.class, DataModeling.class}, s, 8, new DataModeling());
	}

	@Test
	public void logisticFitFindsTheGrowthRateAndMidpointOrFlagsACurveThatDoesNotGrow() throws Exception {
		analysis.time = new float[] {0, 1, 2};
		float[] y = new float[20];
		// A logistic curve with base 0.1, height 1, rate 0.5 and midpoint 10.
		for (int t = 0; t < y.length; t++) y[t] = (float) (0.1 + 1 / (1 + Math.exp(-0.5 * (t - 10))));
		float[][] r = fit(y);
		assertEquals(0.5, r[0][3], 0.1);
		assertEquals(10, r[0][4], 0.3);
		assertEquals(r[0][1] - r[0][0], r[0][2], 1e-6);
		// Column 5 is rate × range / 4, the greatest slope of a logistic curve.
		assertEquals(r[0][3] * r[0][2] / 4, r[0][5], 1e-6);
		assertEquals(12, r[1].length);
		assertEquals(10, r[1][0], 0.5);
		for (int t = 0; t < y.length; t++) y[t] = 1.1f - 0.05f * t;
		r = fit(y);
		// A falling line counts as no growth: fields 3 to 6 are all -1, but the range is still
		// computed.
		assertArrayEquals(new float[] {-1, -1, -1, -1}, Arrays.copyOfRange(r[0], 3, 7), 0);
		assertEquals(r[0][1] - r[0][0], r[0][2], 1e-6);
	}
}
