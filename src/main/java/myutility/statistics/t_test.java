/*
 * Runs two-sample, paired, one-sample and unequal-variance t-tests. Each turns means and variances
 * from Statistics into a squared t statistic, then into a two-sided p-value through the incomplete
 * beta function betai. Most methods fill three slots in the order of ttest_name: mean difference,
 * p-value, and difference times -log10(p). tutest and tptest instead give t, p and the difference,
 * and t_statisitcs gives the difference, t squared and p. The rowData methods split a row into
 * replicate groups and test every pair of groups.
 */
package myutility.statistics;

public class t_test {
	
	public static void ttest (float [] x, float [] y, float [] result) {
		// x is the base line.
		// so if difference is positive, x is bigger than y.
		float mean_x = Statistics.mean (x);
		float mean_y = Statistics.mean(y);
		// tt below is used as the squared t statistic, so this value acts as the variance of the
		// mean difference.
		float pooled_variance = Statistics.pooled_variance_two_groups_input_var(Statistics.var (x), x.length, Statistics.var(y), y.length);
		
		// A pooled variance of Float.MAX_VALUE yields a neutral result: no difference, p of 1,
		// score 0.
		if (pooled_variance==Float.MAX_VALUE) {
			result [0]=0;
			result [1]=1;
			result [2] = 0;
			return;
		}
		int df_wg_total = x.length + y.length - 2;
		float dif  = mean_x - mean_y;
		float tt = dif*dif/pooled_variance;
		// betai(df/2, 1/2, df/(df+t^2)) is the two-sided Student-t p-value, and squaring makes the
		// sign of dif irrelevant; tt=0 gives x=1 and p=1.
		float prob = Statistics.betai(0.5f*df_wg_total, 0.5f, df_wg_total/(df_wg_total+tt));
		
		result [0] = dif;
		result [1] = prob;
		if (prob>0) {
			// Equals dif times -log10(p), e.g. dif=2, p=0.01 gives 4, and the sign follows dif.
			result [2] = -dif*(float) Math.log(prob)/(float) Math.log(10);
		} else {
			result [2] = dif*100; // p-value underflowed to zero; use a large multiplier instead of -log10(p).
		}

	}
	
/**
 * Same computation as the void overload, but returns a new array instead of filling one.
 */
public static float [] ttest (float [] x, float [] y) {
		// x is the base line.
		// so if difference is positive, x is bigger than y.
		float mean_x = Statistics.mean (x);
		float mean_y = Statistics.mean(y);
		float pooled_variance = Statistics.pooled_variance_two_groups_input_var(Statistics.var (x), x.length, Statistics.var(y), y.length);
		
		if (pooled_variance==Float.MAX_VALUE) {
			float [] result = new float [3];
			result [0]=0;
			result [1]=1;
			result [2] = 0;
			return result;
		}
		int df_wg_total = x.length + y.length - 2;
		float dif  = mean_x - mean_y;
		float tt = dif*dif/pooled_variance;
		float prob = Statistics.betai(0.5f*df_wg_total, 0.5f, df_wg_total/(df_wg_total+tt));
		float [] result = new float [3];
		
		result [0] = dif;
		result [1] = prob;
		if (prob>0) {
			result [2] = -dif*(float) Math.log(prob)/(float) Math.log(10);
		} else {
			// p underflowed to zero, so 100 stands in for -log10(p).
			result [2] = dif*100;
		}
		
		return result;
	}
	
/**
 * The means and variances come from index 0 and 1 of wg_mean and wg_variance; x and y only supply
 * the group sizes.
 */
public static void ttest_data_with_input_mean_var (float [] x, float [] y, float [] wg_mean, float[] wg_variance, float [] result){
	float pooled_variance = Statistics.pooled_variance_two_groups_input_var(wg_variance[0], x.length, wg_variance[1], y.length);
	if (pooled_variance==Float.MAX_VALUE) {
		result [0]=0;
		result [1]=1;
		result [2] = 0;
		return;
	}
	int df_wg_total = x.length + y.length - 2;
	float dif  = wg_mean [0] - wg_mean [1];
	float tt = dif*dif/pooled_variance;
	float prob = Statistics.betai(0.5f*df_wg_total, 0.5f, df_wg_total/(df_wg_total+tt));
	
	result [0] = dif;
	result [1] = prob;
	if (prob>0) {
		result [2] = -dif*(float) Math.log(prob)/(float) Math.log(10);
	} else {
		result [2] = dif*100;
	}
}

/**
 * Works from summary statistics alone; the difference is treatment minus control.
 */
public static void ttest_with_input_mean_var (float mean_trt, float var_trt, int N1, float mean_ctl, float var_ctl, int N2,
		float [] result) {
	float pooled_variance = Statistics.pooled_variance_two_groups_input_var(var_trt, N1, var_ctl, N2);
	if (pooled_variance==Float.MAX_VALUE) {
		result [0]=0;
		result [1]=1;
		result [2] = 0;
		return;
	}
	int df_wg_total = N1 + N2 - 2;
	float dif  = mean_trt - mean_ctl;
	float tt = dif*dif/pooled_variance;
	float prob = Statistics.betai(0.5f*df_wg_total, 0.5f, df_wg_total/(df_wg_total+tt));
	
	result [0] = dif;
	result [1] = prob;
	if (prob>0) {
		result [2] = -dif*(float) Math.log(prob)/(float) Math.log(10);
	} else {
		result [2] = dif*100; // p-value underflowed to zero; use a large multiplier instead of -log10(p).
	}
}


public static float [] ttest_vs_zero (int numberData, float wg_mean, float std) {
	// wg_mean is the mean
	// std is the standard deviation of the individual replicate.
	int df_wg_total = numberData - 1;
	// One-sample t squared against zero is n*mean^2/std^2 with n-1 degrees of freedom, e.g. n=4,
	// mean=1, std=2 gives tt=1, df=3, x=0.75.
	float tt = numberData*wg_mean*wg_mean/(std*std);
	float prob = Statistics.betai(0.5f*df_wg_total, 0.5f, df_wg_total/(df_wg_total+tt));
	float [] result = new float [3];
	
	result [0] = wg_mean;
	result [1] = prob;
	if (prob>0) {
		result [2] = -wg_mean*(float) Math.log(prob)/(float) Math.log(10);
	} else {
		result [2] = wg_mean*100;
	}
	
	return result;
}

	/**
	 * Welch test that skips zero entries; result[0] is t, not the difference.
	 */
	public static float[] tutest(float[] x, float[] y)
	{
		float ave1, var1, ave2, var2, dum, df;
		float [] result = new float [3];
		
		ave1 = Statistics.meanExcludeZero(x);
		// nonZeroDataNumber is a shared static, so it must be read right after meanExcludeZero(x)
		// and before the call for y.
		int x_df = Statistics.nonZeroDataNumber - 1;
		var1 = Statistics.var_excludeZero(x);
		
		ave2 = Statistics.meanExcludeZero(y);
		int y_df = Statistics.nonZeroDataNumber  -1;
		var2 = Statistics.var_excludeZero(y);
	
		dum = var1/(x_df+1)+var2/(y_df+1);
		// Welch–Satterthwaite degrees of freedom, (v1/n1+v2/n2)^2 /
		// ((v1/n1)^2/(n1-1)+(v2/n2)^2/(n2-1)); a fractional df is accepted since betai takes
		// floats.
		df = dum*dum / (var1*var1/((x_df+1)*(x_df+1))/x_df+var2*var2/((y_df+1)*(y_df+1))/y_df);
		
		result[0] = (ave1-ave2)/(float) Math.sqrt(dum);
		result [1] = Statistics.betai(0.5f*df, 0.5f, df/(df+result[0]*result[0]));
		result [2] = ave1-ave2;
		return result;
	}
	
	public static float[] tptest(float[] x, float[] y) {
		float [] result = new float [3]; // ttest, p-value, difference in mean.
		// A paired test needs equal lengths; otherwise the result is neutral.
		if (x.length!=y.length) {
			result [0] = 0;
			result [1] = 1;
			result[2] = 0;
			return result;
		}
		
		int df = x.length-1;
		
		float cov=0, ave1,var1, ave2, var2;
	
		ave1 = Statistics.mean(x);
		var1 = Statistics.var(x);
		ave2 = Statistics.mean(y);
		var2 = Statistics.var(y);
		for(int i=0 ; i<x.length ; i++ ) {
			cov += (x[i]-ave1)*(y[i]-ave2);
		}
			
		// Sample covariance with an n-1 divisor.
		cov /= (float) df;
			
		// Variance of the mean paired difference, e.g. var1=var2=1, cov=0.5, n=4 gives 0.25, so
		// sd=0.5.
		cov = (var1+var2-2.0f*cov)/x.length;

		// A zero variance of differences, as when every pair differs by the same amount, falls
		// through to the neutral result.
		if (cov>0) {
			float sd = (float) Math.sqrt(cov);
			result[0] = (ave1-ave2)/sd;
			result [1] = Statistics.betai(0.5f*df, 0.5f, df/(df+result[0]*result[0]));
			result [2] = ave1-ave2;
			return result;
		}
		
		result [0] = 0;
		result [1] = 1;
		result[2] = 0;
		return result;
	}
	
	/**
	 * Tests every group pair in the order (0,1),(0,2),…,(1,2),…; 3 groups give 3 arrays, and
	 * decomposedData is caller-supplied and filled by getRepIndexedData.
	 */
	public static float [][] rowData_t_test (float [] d, int [][] repIndex, float [][] decomposedData) {
		//decomposedData is [replicate][data]
		int n = repIndex.length;
		int size = n*(n-1)/2;
		Statistics.getRepIndexedData(d, repIndex, decomposedData);
		float [][] result = new float [size][];
		size = 0;
		for (int i=0; i<repIndex.length; i++) {
			for (int j=i+1; j<repIndex.length; j++) {
				result [size++] = ttest(decomposedData[i], decomposedData[j]);
			}
		}
		return result;
	}
	/**
	 * Same pair order as rowData_t_test, but each pair goes through the paired test.
	 */
	public static float [][] rowData_paired_t_test (float [] d, int [][] repIndex, float [][] decomposedData) {
		//decomposedData is [replicate][data]
		int n = repIndex.length;
		int size = n*(n-1)/2;
		Statistics.getRepIndexedData(d, repIndex, decomposedData);
		float [][] result = new float [size][];
		size = 0;
		for (int i=0; i<repIndex.length; i++) {
			for (int j=i+1; j<repIndex.length; j++) {
				result [size++] = tptest(decomposedData[i], decomposedData[j]);
			}
		}
		return result;
	}
	
	public static String [] ttest_name = new String [] {"difference",  "pvalue", "difference*minuslog10pvalue" };
		/**
		 * Degrees of freedom are n-1 per group, and the mu-2 and mu-4 divisors need more than 4
		 * each; unlike the other methods, the difference is y2 minus y1.
		 */
		public static void t_test_with_unequal_std_approximaximations_Behrens_Fisher_Distribution (float [] y1, float [] y2, float [] result) {
		// approximates the Behrens-Fisher distribution for two groups with unequal variances
		int n1 = y1.length;
		int mu1 = n1 - 1;
		int n2 = y2.length;
		int mu2 = n2 - 1;
		float y1_bar = Statistics.mean (y1);
		float y2_bar = Statistics.mean (y2);
		float s1_sq = Statistics.var (y1);
		float s2_sq = Statistics.var (y2);
		// cos^2 phi is the share of s2^2/n2 in the combined variance of the mean difference.
		float cos_sq_phi = s2_sq/n2 / (s1_sq/n1+s2_sq/n2);
		float sin_sq_phi = 1-cos_sq_phi;
		float f2 = mu2*mu2*cos_sq_phi*cos_sq_phi/((mu2-2)*(mu2-2)*(mu2-4)) + mu1*mu1*sin_sq_phi*sin_sq_phi/ (((mu1-2)*(mu1-2)*(mu1-4)));
		float f1 = mu2*cos_sq_phi/(mu2-2) + mu1*sin_sq_phi/(mu1-2);
		float b = 4+f1*f1/f2;
		float a_sq = (b-2)*f1/b;
		// Passes the variance scaled by a_sq and b as the degrees of freedom.
		t_statisitcs (y2_bar-y1_bar, a_sq*(s1_sq/n1+s2_sq/n2), b, result);
	}
	public static void t_statisitcs (float a, float b, float df_wg_total,float [] result) {
		float tt = a*a/b;
		float prob = Statistics.betai(0.5f*df_wg_total, 0.5f, df_wg_total/(df_wg_total+tt));
		result [0] = a;
		result [1] = tt;
		result [2] = prob;
	}
}
