/*
 * Tests the normalization package's readers and numeric steps on tiny tab-separated inputs, which
 * write() puts in a per-test temporary folder. Each case builds a reader or data set on those
 * files with a fresh MessageBoard and checks its package-visible arrays against values worked by
 * hand. The arrays include treated_data, control_data and tIntensity. The cases cover header
 * recognition for Agilent, Affymetrix and two-channel files, when intensities are taken as raw and
 * turned into log2, trimming to a common gene list, regression and local adjustment onto a
 * reference, total-intensity conversion, and replicate averaging.
 */
package normalization;

import static org.junit.Assert.*;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import myutility.misc.MessageBoard;

/** The rules the SVN jobs rest on: column detection, raw-to-log2 detection and regression. */
public class NormalizationRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String text) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	@Test
	public void readersFindTheirColumnsByName() throws Exception {
		// A header whose first field is not FEATURES yields null. FEATURES yields its own name and
		// records column positions; Description, absent here, stays at -1.
		assertNull(AgilentDataConversion.agilentData_start("TYPE\ttext"));
		assertEquals("FEATURES", AgilentDataConversion.agilentData_start("FEATURES\tLogRatio\tControlType\tGeneName\tProbeName\trProcessedSignal\tgProcessedSignal"));
		assertEquals(-1, AgilentDataConversion.agilentColumnNameIndex[AgilentDataConversion.Description]);
		StringWriter s = new StringWriter();
		// Fields map by the header just read: ProbeName A_1, GeneName G1 written twice, LogRatio
		// 0.5, then the r and g signals 140 and 100.
		AgilentDataConversion.extractRowData(new String[] {"DATA", "0.5", "0", "G1", "A_1", "140", "100"}, true, false, new PrintWriter(s, true));
		assertEquals("A_1\tG1\tG1\t0.5\t140\t100\n", s.toString());

		// Everything through ProbeSet is skipped, along with ProbeNum and MatchType after it, even
		// when ProbeSet is not first. A header starting with ID drops only that column.
		assertArrayEquals(new String[] {"A1", "A2"}, AffyDataConversion.getArrayName(new String[] {"ProbeSet", "ProbeNum", "MatchType", "A1", "A2"}));
		assertArrayEquals(new String[] {"A1"}, AffyDataConversion.getArrayName(new String[] {"ProbeSet", "ProbeNum", "A1"}));
		assertArrayEquals(new String[] {"A1"}, AffyDataConversion.getArrayName(new String[] {"x", "ProbeSet", "A1"}));
		assertArrayEquals(new String[] {"A1", "A2"}, AffyDataConversion.getArrayName(new String[] {"ID", "A1", "A2"}));

		// A CLONE file after one title line. SAMPLE_MEAN_R becomes treated (8, 3), SAMPLE_MEAN_G
		// becomes control (4, 2), and SAMPLE_DEV_R becomes the treated error.
		File clone = write("exp 1\nCLONE\tCLUST\tTITLE\tSAMPLE_MEAN_G\tSAMPLE_MEAN_R\tSAMPLE_DEV_G\tSAMPLE_DEV_R\tCAL_RATIO\nc1\t1\tt\t4\t8\t0.5\t0.25\t1\nc2\t1\tt\t2\t3\t0.5\t0.25\t0.5\n");
		TwoChannelDataNormalization d = new TwoChannelDataNormalization(new File[] {clone}, new MessageBoard(), null);
		d.read_TwoChannelDataFromMultiFiles(true);
		assertTrue(d.nmg_CLONE && d.errorData);
		assertArrayEquals(new float[] {8, 3}, d.treated_data[0], 0);
		assertArrayEquals(new float[] {4, 2}, d.control_data[0], 0);
		assertArrayEquals(new float[] {0.25f, 0.25f}, d.treated_data_error[0], 0);
	}

	private TwoChannelDataNormalization compiled(String rows) throws Exception {
		// Columns a and a_c make array 0, read as treated and control.
		TwoChannelDataNormalization d = new TwoChannelDataNormalization(write("ID\ta\ta_c\n" + rows), new MessageBoard(), null);
		d.read_TwoChannelCompiledFile(true);
		return d;
	}

	@Test
	public void rawIntensitiesAreTurnedIntoLog2() throws Exception {
		// compiled: one control over 100 in the first half of array 0 marks raw data; below 1 zeroes the pair
		TwoChannelDataNormalization d = compiled("p1\t256\t128\np2\t8\t0.5\np3\t4\t2\np4\t2\t4\n");
		assertArrayEquals(new float[] {8, 0, 2, 1}, d.treated_data[0], 1e-5f);
		assertArrayEquals(new float[] {7, 0, 1, 2}, d.control_data[0], 1e-5f);
		// Here the first-half controls are 8 and 0.5, and the 300s lie in the second half. So the
		// values stay as read and only p2 is zeroed.
		d = compiled("p1\t9\t8\np2\t7\t0.5\np3\t400\t300\np4\t400\t300\n");
		assertArrayEquals(new float[] {9, 0, 400, 400}, d.treated_data[0], 0);

		// multi files: more than half of the controls must be over 100
		String head = "ProbeName\tTreated\tControl\n";
		// The controls are 256, 512, 128 and 8, three of four over 100, so log2 gives 8, 9, 7, 3.
		TwoChannelDataNormalization m = new TwoChannelDataNormalization(new File[] {write(head + "a\t512\t256\nb\t1024\t512\nc\t256\t128\nd\t16\t8\n")}, new MessageBoard(), null);
		m.read_TwoChannelDataFromMultiFiles(true);
		assertArrayEquals(new float[] {8, 9, 7, 3}, m.control_data[0], 1e-5f);
		// The controls 256, 512, 8, 8 have just two of four over 100, so the values stay raw.
		m = new TwoChannelDataNormalization(new File[] {write(head + "a\t512\t256\nb\t1024\t512\nc\t16\t8\nd\t16\t8\n")}, new MessageBoard(), null);
		m.read_TwoChannelDataFromMultiFiles(true);
		assertArrayEquals(new float[] {256, 512, 8, 8}, m.control_data[0], 0);

		AffyDataNormalization one = new AffyDataNormalization(write("ProbeSet\tc1\np1\t8\np2\t0.5\np3\tNA\n"), new MessageBoard(), null);
		one.read_AffyCompiledFile();
		one.log2conversion();
		// 8 becomes 3, while 0.5 (below 1) and NA both end as 0.
		assertArrayEquals(new float[] {3, 0, 0}, one.data[0], 1e-5f);
	}

	@Test
	public void theCommonListDropsEveryRowItLacksUpToTheLast() throws Exception {
		// Rows g1 to g4; the list lacks g1 and g2, and both must go, not only the first.
		File f = write("e\nCLONE\tCAL_RATIO\tSAMPLE_MEAN_R\tSAMPLE_MEAN_G\ng1\t1\t8\t4\ng2\t1\t8\t4\ng3\t1\t8\t4\ng4\t1\t8\t4\n");
		SVNDataset d = new SVNDataset(f.getParent(), f.getName(), new MessageBoard(), null);
		d.lcs(new String[] {"g4", "g3"}); // sorted as lcs() sorts the list and the data
		assertArrayEquals(new String[] {"g4", "g3"}, d.getGeneID());
	}

	@Test
	public void linearRegressionBringsAnArrayOntoItsReference() {
		float[] ref = new float[40], y = new float[40];
		for (int i = 0; i < 40; i++) {
			ref[i] = 6 + i * 0.2f;
			// y = 1 + 0.8·ref over ref = 6 … 13.8. The adjustment maps y back onto ref, and a
			// refit of adjusted against ref has intercept near 0 and slope near 1.
			y[i] = 1 + 0.8f * ref[i];
		}
		float[] adjusted = new DataProcessingUtility(new MessageBoard()).linearRegression_vs_refData(ref, y);
		for (int i = 0; i < 40; i++) assertEquals(ref[i], adjusted[i], 0.1);
		float[] fit = SVNormalization.linearRegression(ref, adjusted, null, null, new MessageBoard());
		assertEquals(0, fit[0], 0.1);
		assertEquals(1, fit[1], 0.02);
	}

	@Test
	public void localAdjustmentBringsAnArrayOntoItsReference() {
		float[] ref = new float[400], y = new float[400];
		for (int i = 0; i < 400; i++) {
			ref[i] = 6 + i * 0.02f;
			y[i] = ref[i] + 1;
		}
		DataProcessingUtility u = new DataProcessingUtility(new MessageBoard());
		// Each method gets its own copy of y, so if one works in place the other still starts from
		// ref + 1.
		float[] mean = u.ma_adjustment_mean_withRefData(ref, y.clone()), histogram = u.ma_adjustment_histogram_withRefData(ref, y.clone());
		for (int i = 0; i < 400; i++) {
			assertEquals(ref[i], mean[i], 0.05);
			assertEquals(ref[i], histogram[i], 0.05);
		}
	}

	@Test
	public void polynomialRegressionDropsAPointWithItsError() {
		float[] x = new float[12], y = new float[12], sig = new float[12];
		for (int i = 0; i < 12; i++) {
			x[i] = i; // x = 0 is left out of the fit
			// (i % 3 − 1)·0.3 cycles −0.3, 0, +0.3, so the points sit off the parabola; errors
			// alternate 0.1 and 1.
			y[i] = 2 + 0.5f * i + 0.05f * i * i + (i % 3 - 1) * 0.3f;
			sig[i] = i % 2 == 0 ? 0.1f : 1;
		}
		float[] x1 = Arrays.copyOfRange(x, 1, 12), y1 = Arrays.copyOfRange(y, 1, 12), sig1 = Arrays.copyOfRange(sig, 1, 12);
		float[] kept = SVNormalization.polynormialRegression(x1, y1, sig1, sig1, 2, new MessageBoard());
		// Fitting all twelve points must equal fitting x = 1 … 11 alone, so the x = 0 point and
		// its error play no part.
		assertArrayEquals(kept, SVNormalization.polynormialRegression(x, y, sig, sig, 2, new MessageBoard()), 1e-4f);
	}

	@Test
	public void quadraticAdjustmentGoesOnPastAPointWithoutRoot() {
		float[] fit = {5, 0, 0.1f}; // y = 5 + 0.1x^2 meets x + y = 2 nowhere
		float[] x = {1, 4}, y = {1, 5}, x1 = {4}, y1 = {5};
		// (1, 1) lies on x + y = 2, and 0.1x² + x + 3 = 0 has discriminant 1 − 1.2 < 0. Even so,
		// (4, 5) must come out as it does when adjusted alone.
		DataTransformation.log2Intensity_QuardraticAdjustment(false, x, y, fit);
		DataTransformation.log2Intensity_QuardraticAdjustment(false, x1, y1, fit);
		assertEquals(x1[0], x[1], 0);
		assertEquals(y1[0], y[1], 0);
	}

	@Test
	public void totalIntensityScalesTheDeviationsOnceAndNeedsNone() throws Exception {
		String head = "e\nCLONE\tCAL_RATIO\tSAMPLE_MEAN_R\tSAMPLE_MEAN_G\tSAMPLE_TOTAL_R\tSAMPLE_TOTAL_G\tSAMPLE_SIZE_R\tSAMPLE_SIZE_G\tBKG_MEAN_R\tBKG_MEAN_G";
		File f = write(head + "\tSAMPLE_DEV_R\tSAMPLE_DEV_G\ng1\t1\t8\t4\t120\t70\t50\t50\t20\t20\t2\t3\n");
		SVNDataset d = new SVNDataset(f.getParent(), f.getName(), new MessageBoard(), null);
		d.totalIntensityConversion();
		// (SAMPLE_TOTAL_R 120 − BKG_MEAN_R 20)·SAMPLE_SIZE_R 50 = 5000 matches tIntensity, and
		// SAMPLE_DEV_R 2·50 = 100 matches tStd.
		assertEquals(5000, d.tIntensity[0], 0);
		assertEquals(100, d.tStd[0], 0);
		// This file has no SAMPLE_DEV columns, and conversion still runs: (70 − 20)·50 = 2500.
		f = write(head + "\ng1\t1\t8\t4\t120\t70\t50\t50\t20\t20\n");
		d = new SVNDataset(f.getParent(), f.getName(), new MessageBoard(), null);
		d.totalIntensityConversion();
		assertEquals(2500, d.cIntensity[0], 0);
	}

	@Test
	public void replicatesAverageAllButTheInvalidSentinel() throws Exception {
		String head = "e\nCLONE\tCAL_RATIO\tSAMPLE_MEAN_R\tSAMPLE_MEAN_G\n";
		File a = write(head + "g1\t1\t3\t1\n"), b = write(head + "g1\t1\t1\t1\n");
		SVNDataset r = new SVNDataset(a.getParent(), a.getName(), new MessageBoard(), null);
		// r averages into itself from both sets. Treated values 3 and 1 give 3, so b's 1 does not
		// enter the average; both controls are 1, and so is the result.
		r.loadNMGDataSet_average(new SVNDataset[] {r, new SVNDataset(b.getParent(), b.getName(), new MessageBoard(), null)});
		assertEquals(3, r.tIntensity[0], 1e-4);
		assertEquals(1, r.cIntensity[0], 0);
	}
}
