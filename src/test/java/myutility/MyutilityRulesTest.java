/*
 * Checks results of the utility routines on small inputs worked by hand: reading a delimited text
 * table, Gauss-Jordan solving and inversion, a one-way ANOVA, tie-averaged ranking, a z-score
 * outlier test, C-style number formatting, a quicksort that carries a payload array, and a
 * weighted polynomial fit. Cases share no state; each builds its input inline and compares with
 * tolerances suited to float arithmetic.
 */
package myutility;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import myutility.io.FileIO;
import myutility.matrix.Matrix;
import myutility.numerical.DataModeling;
import myutility.numerical.FPoly;
import myutility.numerical.Fmt;
import myutility.numerical.Sorting;
import myutility.statistics.ANOVA;
import myutility.statistics.Statistics;
import myutility.statistics.Z_Score_test;

public class MyutilityRulesTest {
	@Test
	public void readTxtKeepsEmptyFieldsAndSkipsBlankLines() throws Exception {
		File f = File.createTempFile("table", ".txt");
		// The text has an empty field between two tabs, a blank line, and a row that starts and
		// ends with a tab. The blank line is dropped while leading and trailing empty fields stay,
		// giving two rows of three.
		Files.write(f.toPath(), "a\t\tb\n\n\tc\t\n".getBytes());
		String[][] t = FileIO.read_txt(f, "\t");
		assertArrayEquals(new String[] {"a", "", "b"}, t[0]);
		assertArrayEquals(new String[] {"", "c", ""}, t[1]);
		assertEquals(2, t.length);
	}

	@Test
	public void gaussjSolvesAndInvertsWhenThisIsTheMatrix() {
		Matrix a = new Matrix(new float[][] {{2, 1}, {1, 3}});
		Matrix b = new Matrix(new float[][] {{3}, {5}});
		// 2x + y = 3 and x + 3y = 5 have determinant 5, so x = 0.8 and y = 1.4. a is passed as its
		// own coefficient matrix; afterwards getA holds the inverse, one fifth of {{3, -1}, {-1,
		// 2}}, and getB holds the solution.
		a.gaussj(a, b);
		assertEquals(0.8f, a.getB().get(0, 0), 1e-5);
		assertEquals(1.4f, a.getB().get(1, 0), 1e-5);
		assertEquals(0.6f, a.getA().get(0, 0), 1e-5);
		assertEquals(-0.2f, a.getA().get(0, 1), 1e-5);
		assertEquals(0.4f, a.getA().get(1, 1), 1e-5);
	}

	@Test
	public void oneWayAnovaByHand() {
		// groups {1,2,3} and {4,5,6}: MS between 13.5, MS within 1, F(1,4) = 13.5, p = 0.0213
		float[] result = new float[ANOVA.getANOVA_Name().length];
		// The values are interleaved, so the index lists pick 1, 2, 3 and 4, 5, 6. With MS within
		// equal to 1, MS between and F are both 13.5, so the first two slots read alike.
		ANOVA.rowData_oneWayANOVA(new float[] {1, 4, 2, 5, 3, 6}, new int[][] {{0, 2, 4}, {1, 3, 5}},
				new float[2], new float[2][3], result);
		assertEquals(13.5f, result[0], 1e-4);
		assertEquals(13.5f, result[1], 1e-4);
		assertEquals(0.0213f, result[2], 1e-4);
	}

	@Test
	public void crankAveragesTiesAndReturnsTheTieSum() {
		float[] w = {5, 3, 3, 1};
		// 5 takes rank 1 and 1 takes rank 4, while the two 3s share (2 + 3) / 2 = 2.5. The one
		// tied pair makes the return 6; {3, 2, 1} has no ties and gives 0.
		assertEquals(6f, Statistics.crank(w), 0);
		assertArrayEquals(new float[] {1, 2.5f, 2.5f, 4}, w, 0);
		assertEquals(0f, Statistics.crank(new float[] {3, 2, 1}), 0);
	}

	@Test
	public void zScoreTestFindsTheOutlier() {
		boolean[] outlier = new boolean[5];
		assertFalse(Z_Score_test.zScoreTest(new float[] {1, 2, 3, 4, 10}, 2, outlier));
		assertArrayEquals(new boolean[] {false, false, false, false, true}, outlier);
		assertTrue(Z_Score_test.zScoreTest(new float[] {1, 2, 3, 4, 5}, 2));
		assertFalse(Z_Score_test.zScoreTest(new float[] {1, 1, 5, 5}, 2));
	}

	@Test
	public void fmtFormatsAsC() {
		assertEquals("1.23e+04", Fmt.sprintf("%.2e", 12345f));
		assertEquals("1.2e+04", Fmt.sprintf("%.1e", 12345f));
		assertEquals("0.25", Fmt.sprintf("%.3g", 0.25f));
		assertEquals("12", Fmt.sprintf("%.2g", 12f));
		assertEquals("1.00e-03", Fmt.sprintf("%.2e", 0.001f));
	}

	@Test
	public void quicksortKeepsPairsOnManyEqualKeys() {
		// |r| keys as EPIG sorts them, most of them 0: the sort must not recurse once per key
		float[] keys = new float[100000];
		Object[] rows = new Object[keys.length];
		for (int i = 0; i < keys.length; i++) {
			// Indices 0, 3, …, 99999 get key 1, which makes 33334 ones; with true the ones sort
			// first.
			keys[i] = i % 3 == 0 ? 1 : 0;
			rows[i] = i;
		}
		Sorting.quicksort(true, keys, rows);
		for (int i = 0; i < keys.length; i++) {
			assertEquals(i < 33334 ? 1 : 0, keys[i], 0);
			assertEquals(keys[i], (Integer) rows[i] % 3 == 0 ? 1 : 0, 0);
		}
	}

	@Test
	public void weightedPolynomialFitFollowsThePointsWithSmallErrors() {
		// y = 1 + 2x; the last point is 10 off, with an error of 100
		float[] a = new DataModeling().lfit_exclude_zero(new float[] {1, 2, 3, 4}, new float[] {3, 5, 7, 19}, new float[] {0.1f, 0.1f, 0.1f, 100},
				new float[] {1, 1}, new boolean[] {true, true}, new FPoly(), DataModeling.Polynomial);
		// The first three points have error 0.1 and the last has 100. The fit keeps 1 + 2x even
		// though x = 4 gives 19 instead of 9.
		assertArrayEquals(new float[] {1, 2}, a, 0.01f);
	}
}
