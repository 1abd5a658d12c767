package myutility.statistics;

/**
 * One-way analysis of variance of a row over its replicate groups.
 */
public class ANOVA {
	private static final String[] ANOVA_Name = {"MSA", "ANOVA_F", "ANOVA_pValue"};

	/** Names of result[0..2] of rowData_oneWayANOVA. */
	public static String[] getANOVA_Name() {
		return ANOVA_Name;
	}

	/**
	 * Group g is data[repIndex[g][*]]. mean (one per group) and decomposedData are the caller's
	 * buffers and are filled here. result[0] is the mean square between groups, result[1] the F
	 * ratio and result[2] its p-value, with k-1 and N-k degrees of freedom.
	 */
	public static void rowData_oneWayANOVA(float[] data, int[][] repIndex, float[] mean, float[][] decomposedData, float[] result) {
		Statistics.getRepIndexedData(data, repIndex, decomposedData);
		int k = repIndex.length, N = 0;
		float grandSum = 0;
		for (int g = 0; g < k; g++) {
			float sum = 0;
			for (int j = 0; j < repIndex[g].length; j++) sum += decomposedData[g][j];
			mean[g] = sum / repIndex[g].length;
			grandSum += sum;
			N += repIndex[g].length;
		}
		float grandMean = grandSum / N;
		float ssBetween = 0, ssWithin = 0;
		for (int g = 0; g < k; g++) {
			ssBetween += repIndex[g].length * (mean[g] - grandMean) * (mean[g] - grandMean);
			for (int j = 0; j < repIndex[g].length; j++)
				ssWithin += (decomposedData[g][j] - mean[g]) * (decomposedData[g][j] - mean[g]);
		}
		float df_b = k - 1, df_w = N - k;
		float F = (ssBetween / df_b) / (ssWithin / df_w);
		result[0] = ssBetween / df_b;
		result[1] = F;
		result[2] = Statistics.betai(0.5f * df_w, 0.5f * df_b, df_w / (df_w + df_b * F));
	}
}
