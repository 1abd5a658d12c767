/*
 * Unit tests of CAData built straight from string tables, with no window opened. The genes helper
 * wraps each table in a new DataSet, so every test starts from its own data and no state is shared
 * between tests. The first test covers the row check that fills or rejects zeros and outliers. The
 * other two cover the per-gene ANOVA and signal-to-noise results, including groups of one column.
 */
package analysis.epig;

import static org.junit.Assert.*;

import org.junit.Test;

import datatable.DataSet;

public class CADataTest {
	/**
	 * The first row is the header, a row whose first cell is Replicate defines the groups, and the
	 * remaining rows become genes indexed from 0 in order.
	 */
	static CAData genes(String[]... table) {
		return new CAData(new DataSet(table, -1, null, null), null, null);
	}

	@Test
	public void zeroAndZScoreTestsFillFewZerosAndRejectManyZerosOrAnOutlier() {
		CAData cad = genes(
				new String[] {"ID", "C1", "C2", "C3", "A1", "A2", "A3", "B1", "B2", "B3"},
				new String[] {"Replicate", "c", "c", "c", "a", "a", "a", "b", "b", "b"},
				new String[] {"clean", "0.05", "-0.04", "-0.01", "1.02", "0.95", "1.08", "2.05", "1.92", "2.01"},
				new String[] {"oneZero", "0.05", "-0.04", "-0.01", "1.02", "0", "1.08", "2.05", "1.92", "2.01"},
				new String[] {"twoZeros", "0.05", "-0.04", "-0.01", "1.02", "0", "0", "2.05", "1.92", "2.01"},
				new String[] {"outlier", "0.05", "-0.04", "-0.01", "1.02", "0.95", "1.08", "2.05", "1.92", "50"});
		assertTrue(cad.zero_and_zScoreTest(0, 5));
		// fewer than half of a replicate group zero: filled with the group's other values' mean
		assertTrue(cad.zero_and_zScoreTest(1, 5));
		// Data columns are counted without the ID column, so C1 is index 0 and A2 is index 4. A1
		// and A3 are 1.02 and 1.08, so the filled value is their mean, 2.10 / 2 = 1.05.
		assertEquals(1.05f, cad.getGeneValue(1)[4], 1e-6);
		// Two of the three A values are zero, which is not fewer than half, so the row is
		// rejected.
		assertFalse(cad.zero_and_zScoreTest(2, 5));
		assertFalse(cad.zero_and_zScoreTest(3, 5));
		// Only B3 (index 8), the 50, is flagged out; its neighbour B2 (index 7) keeps its flag.
		assertFalse(cad.getGeneData(3).getDataFlag(8));
		assertTrue(cad.getGeneData(3).getDataFlag(7));

		// without replicates: one zero in ten is filled from its neighbours, two fail
		cad = genes(
				new String[] {"ID", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j"},
				new String[] {"one", "1", "0", "3", "4", "5", "6", "7", "8", "9", "10"},
				new String[] {"two", "1", "0", "3", "4", "5", "6", "7", "8", "0", "10"});
		assertTrue(cad.zero_and_zScoreTest(0, 5));
		// The zero at index 1 becomes the mean of its neighbours, (1 + 3) / 2 = 2.
		assertEquals(2f, cad.getGeneValue(0)[1], 0);
		assertFalse(cad.zero_and_zScoreTest(1, 5));
	}

	@Test
	public void oneColumnGroupsGetNoSignificance() {
		// no spread within the groups: the ANOVA comes out NaN and is replaced by no effect
		CAData cad = genes(
				new String[] {"ID", "A", "B", "C"},
				new String[] {"Replicate", "a", "b", "c"},
				new String[] {"g", "1", "2", "3"});
		// Each inner array has as many entries as its group has columns, here three groups of one.
		cad.profile_signal_to_noise_analysis(0, new float[][] {{0}, {0}, {0}}, new float[3], true);
		assertArrayEquals(new float[] {0, 1, 1}, cad.getGeneData(0).get_ANOVA(), 0);
		assertEquals(1, cad.getGeneData(0).get_SNR()[3], 0);
	}

	@Test
	public void aOneColumnGroupAddsNoDegreesOfFreedomToTheNoise() {
		CAData cad = genes(
				new String[] {"ID", "C1", "C2", "C3", "A1", "B1", "B2", "B3"},
				new String[] {"Replicate", "c", "c", "c", "a", "b", "b", "b"},
				new String[] {"g", "1", "2", "3", "5", "7", "8", "9"});
		// The group arrays are sized 3, 1 and 3 to match the Replicate row's c, a and b columns.
		cad.profile_signal_to_noise_analysis(0, new float[][] {{0, 0, 0}, {0}, {0, 0, 0}}, new float[3], true);
		// within-group SS 2 + 0 + 2 on 2 + 0 + 2 df, times 1/3 + 1 + 1/3: noise sqrt(5/3)
		assertEquals(Math.sqrt(5 / 3.0), cad.getGeneData(0).get_SNR()[1], 1e-5);
	}
}
