package myutility.statistics;

/**
 * Outlier test of a row against the mean and standard deviation of its values without the
 * extremes.
 */
public class Z_Score_test {
	/**
	 * Every copy of the maximum and the minimum is dropped, and the mean and standard deviation
	 * of the rest are taken. Returns false when fewer than two values remain or any value lies
	 * more than zscore standard deviations from that mean.
	 */
	public static boolean zScoreTest(float[] data, float zscore) {
		return zScoreTest(data, zscore, new boolean[data.length]);
	}

	/** The same test; outlier[i] is set true for each value that fails it. */
	public static boolean zScoreTest(float[] data, float zscore, boolean[] outlier) {
		float max = Statistics.maxVal(data);
		float min = Statistics.minVal(data);
		int num = 0;
		for (int i = 0; i < data.length; i++) if (data[i] != max && data[i] != min) num++;
		if (num < 2) return false;
		float[] trimData = new float[num];
		num = 0;
		for (int i = 0; i < data.length; i++) if (data[i] != max && data[i] != min) trimData[num++] = data[i];
		float avg = Statistics.mean(trimData);
		float stdDev = Statistics.stdDev(trimData);
		boolean pass = true;
		for (int i = 0; i < data.length; i++) {
			if (Math.abs(data[i] - avg) > zscore * stdDev) {
				outlier[i] = true;
				pass = false;
			}
		}
		return pass;
	}
}
