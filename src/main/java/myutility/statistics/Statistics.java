/*
 * Static statistics helpers over float and int arrays. They cover location of maxima, means,
 * medians, variance and higher moments, trimmed averages, lookups in t and normal tables, p-values
 * built on incomplete beta and gamma functions, Kolmogorov-Smirnov and chi-square tests,
 * false-discovery thresholds, grouping data by replicates, and resampling. Several methods sort or
 * overwrite the caller's array in place, so a caller that needs the original order must pass a
 * copy. The static field nonZeroDataNumber is shared state: meanExcludeZero and var_excludeZero
 * write it, and pooled_variance reads it right after, so the calls must run in that order and all
 * callers share one count. A small instance wrapper holds one array and forwards it to the static
 * mean, median, stdDev, skewness and kurtosis.
 */
package myutility.statistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import myutility.misc.Display;
import myutility.numerical.DataModeling;
import myutility.numerical.FGauss;
import myutility.numerical.FunctionsForFitting;
import myutility.numerical.Sorting;

public class Statistics {
	/**
	 * Array read by the instance statistics. The constructor stores the caller's reference, so
	 * later changes by the caller show through. The no-argument constructor leaves it null, and
	 * then every instance statistic throws NullPointerException on data.length.
	 */
	private float [] data;
	
	/**
	 * Returns the index of the first largest element. The test is strictly greater, so ties keep
	 * the earlier index: {3,7,7} gives 1. The scan starts at 0 and compares a[0] with itself,
	 * which is harmless. An empty array throws from the read of a[0].
	 */
	public static int maxLoc(int[] a) {
	      int iloc = 0;
	      int maxVal = a[0];
	      for (int i = 0; i < a.length; i++) {
	         if (a[i] > maxVal) {
	            iloc = i;
	            maxVal = a[i];
	         }
	      }
	      return iloc;
	   }
	/**
	 * Same scan as the int version, over longs. The first maximum wins, and an empty array throws.
	 */
	public static int maxLoc(long [] a) {
	      int iloc = 0;
	      long maxVal = a[0];
	      for (int i = 0; i < a.length; i++) {
	         if (a[i] > maxVal) {
	            iloc = i;
	            maxVal = a[i];
	         }
	      }
	      return iloc;
	   }
	/**
	 * Same first-maximum scan over floats. NaN compares false with everything, so a NaN element is
	 * never chosen after index 0. If a[0] is NaN, no later value beats it and 0 is returned.
	 */
	public static int maxLoc(float [] a) {
		int iloc = 0;
		float maxVal = a[0];
		for (int i = 0; i < a.length; i++) {
		if (a[i] > maxVal) {
		iloc = i;
		maxVal = a[i];
		}
		}
		return iloc;
		}
	/**
	 * Scans rows in order and columns within each row, and returns {row, column} of the first
	 * largest element. Rows may have different lengths, but a[0] must be non-empty because a[0][0]
	 * seeds the maximum. Example: {{1,5},{5,2}} gives {0,1}.
	 */
	public static int [] maxLoc(int[][] a) {
	      int[] iloc = {0,0};
	      int maxVal = a[0][0];
	      for (int i = 0; i < a.length; i++) {
	    	  for(int j=0; j<a[i].length; j++){
	         if (a[i][j] > maxVal) {
	            iloc[0] = i;
	            iloc[1] = j;
	            maxVal = a[i][j];
	         }
	    	  }
	      }
	      return iloc;
	}
	/**
	 * Same row-major first-maximum search over longs, returning a two-element {row, column} array.
	 */
	public static int [] maxLoc(long [][] a) {
		      int[] iloc = {0,0};
		      long maxVal = a[0][0];
		      for (int i = 0; i < a.length; i++) {
		    	  for(int j=0; j<a[i].length; j++){
		         if (a[i][j] > maxVal) {
		            iloc[0] = i;
		            iloc[1] = j;
		            maxVal = a[i][j];
		         }
		    	  }
		      }
		      return iloc;
		}
	/**
	 * Same row-major first-maximum search over floats. NaN entries never win because every
	 * comparison with NaN is false.
	 */
	public static int [] maxLoc(float [][] a) {
			int[] iloc = {0,0};
			float maxVal = a[0][0];
			for (int i = 0; i < a.length; i++) {
			for(int j=0; j<a[i].length; j++){
			if (a[i][j] > maxVal) {
			iloc[0] = i;
			iloc[1] = j;
			maxVal = a[i][j];
			}
			}
			}
			return iloc;
	}
	public Statistics(){
		
	}
	/**
	 * Keeps the reference itself, not a copy, so the instance always sees the caller's current
	 * values.
	 */
	public Statistics(float[] x){
		data=x;
	}
	/**
	 * Each instance statistic forwards the held array to the static method of the same name and so
	 * keeps that method's edge rules, for example 0 for an empty array.
	 */
	public float mean(){
		return mean(data);
	}
	public float median(){
		return median(data);
	}
	public float stdDev(){
		return stdDev(data);
	}
	public float skewness(){
		return skewness(data);
	}
	public float kurtosis(){
		return kurtosis(data);
	}
	
	/**
	 * Treats exact zeros as missing values. It computes an average from the nonzero values and
	 * writes that average back into every zero slot of the caller's array. The return value and
	 * the filled-in value are the same number.
	 */
	public static float averageWithFlag(float[] _data){
		int length =_data.length;
		float myMean = 0f;
		// Length one returns the single value unchanged, even when it is zero. Length two is
		// handled by hand: one zero is replaced by its partner, and two nonzero values are
		// averaged without changing the array.
		if(length==1)
			return _data[0];
		else if(length==2){
			if(_data[0]==0){
				_data[0]=_data[1];
				return _data[1];
			}else if(_data[1]==0){
				_data[1]=_data[0];
				return _data[0];
			}else
				return (_data[0]+_data[1])/2;
		}
		// An empty array gets past the special cases, finds k equal to 0, and returns 0 without
		// writing anything.
		float avg=0;
		int k=0;
		for(int i=0;i<_data.length;i++)
			if(_data[i]!=0)
				k++;
		// The nonzero values are copied into dd so that the mean and standard deviation below
		// ignore the zeros.
		if(k>0){
			float[] dd=new float[k];
			k=0;
			for(int i=0;i<_data.length;i++)
				if(_data[i]!=0)
					dd[k++]=_data[i];
			// With only one or two nonzero values, no standard deviation band is used. The lone
			// value, or the plain average of the two, fills the zero slots.
			if(k==1){
				for(int i=0;i<length;i++)
					if(_data[i]==0)
						_data[i]=dd[0];
				return dd[0];
			}else if(k==2){
				avg=(dd[0]+dd[1])/2;
				for(int i=0;i<length;i++)
					if(_data[i]==0)
						_data[i]=avg;
				return avg;
			}
			// From three nonzero values up, only values within mean ± 1.28 sample standard
			// deviations are kept. Example {0,10,12,11,50}: nonzero mean 20.75, standard deviation
			// about 19.52, band about -4.23 to 45.73. The value 50 drops out, the kept average is
			// 11, and the zero slot becomes 11.
			float mean=Statistics.mean(dd);
			float eigthyPercentConfidenceInterval=1.28f*Statistics.stdDev(dd);
			float test=0;
			int included=0;
			for(int i=0;i<length;i++){
				if(_data[i]!=0){
					if(_data[i]<=mean) {
						test=mean-eigthyPercentConfidenceInterval;
						if(_data[i]>=test){
 							avg=avg+_data[i];
 							included++;
						}
					}else{
						test=mean+eigthyPercentConfidenceInterval;
						if(_data[i]<=test){
							avg=avg+_data[i];
							included++;
						}
					}
				}
			}
			// included counts only the nonzero values inside the band. The zeros skipped by the
			// loop never add to it.
			myMean=avg/included;
			for(int i=0;i<length;i++)
				if(_data[i]==0)
					_data[i]=myMean;
			return myMean;
		}else
			return 0;
	}
	
	/**
	 * Outlier-trimmed mean over all values, zeros included. Values outside mean ± 1.28 sample
	 * standard deviations are replaced in the caller's array by the trimmed mean, which is also
	 * returned.
	 */
	public static float average(float[] _data){
		int length =_data.length;
		float myMean = 0f;
		// Two or fewer values are averaged plainly, because a band from so few values would not
		// remove anything useful.
		if(length<=2)
			return mean(_data);
		
		float avg=0;
		int included=0;
		float mean=Statistics.mean(_data);
		float eigthyPercentConfidenceInterval=1.28f*Statistics.stdDev(_data);			
		float test=0;
		float[] d=new float[length];
		for(int i=0;i<length;i++){
				// Out-of-band values are marked with -10000 during the pass. The loop after the
				// division replaces each marked value, because the trimmed mean is not known until
				// every value has been seen.
				if(_data[i]<=mean) {
					test=mean-eigthyPercentConfidenceInterval;
					if(_data[i]>=test){
							d[included]=_data[i];
 							avg=avg+_data[i];
 							included++;
					}else
						_data[i]=-10000f;
				}else{
					test=mean+eigthyPercentConfidenceInterval;
					if(_data[i]<=test){
						d[included]=_data[i];
						avg=avg+_data[i];
						included++;
					}else
						_data[i]=-10000f;
				}
			
		}
		// Example {10,12,11,50}: mean 20.75, band about -4.23 to 45.73. So 50 is marked, the mean
		// of 10, 12 and 11 is 11, and the 50 becomes 11.
		myMean=avg/included;
		for(int i=0;i<length;i++)
			if(_data[i]==-10000)
				_data[i]=myMean;
		return myMean;
	}
	
	
	/**
	 * Integer mean of an int array. The sum is an int, so it wraps on overflow, and the division
	 * truncates toward zero: {1,2} gives 1. An empty array gives 0.
	 */
	public static int mean(int[] data) {
		if(data.length<1)
			 return 0;
		int sum = 0;
		for(int i=0; i < data.length; i++)
			sum += data[i];
		return sum/data.length;
		}
	
	/**
	 * Arithmetic mean in float. An empty array gives 0, not NaN.
	 */
	public static float mean(float[] data) {
	if(data.length<1)
		 return 0;
	float sum = 0;
	for (int i=0; i < data.length; i++)
	sum += data[i];
	return sum/(float)data.length;
	}
	
	
	/**
	 * Averages only the nonzero values: {0,2,4} gives 3. Empty input, or input that is all zeros,
	 * gives 0. Unlike meanExcludeZero, it leaves nonZeroDataNumber untouched.
	 */
	public static float mean_excludeZero(float[] data) {
		if(data.length<1)
			 return 0;
		float sum = 0;
		int num=0;
		for (int i=0; i < data.length; i++){
			if(data[i]!=0){
				sum += data[i];
				num++;
			}
		}
		
		if(num>=1)
			return sum/(float)num;
		else
			return 0f;
		}
	
	/**
	 * Averages only the values strictly greater than 2, and drops the rest. Example {1,3,5} gives
	 * 4. Returns 1 for empty input or when no value exceeds 2.
	 */
	public static float mean_excludeOne(float[] data) {
		if(data.length<1)
			 return 1;
		float sum = 0;
		int num=0;
		for (int i=0; i < data.length; i++){
			if(data[i]>2){
				sum += data[i];
				num++;
			}
		}
		
		if(num>=1)
			return sum/(float)num;
		else
			return 1;
		}
	
	/**
	 * Plain float sum. Empty input gives 0.
	 */
	public static float sum(float[] data){
		if(data.length<1)
			 return 0;
		float sum = 0;
		for (int i=0; i < data.length; i++)
		sum += data[i];
		return sum;
	}
	/**
	 * Copies the input before sorting, so the caller's order is kept. An even length averages the
	 * two middle values: {4,1,3,2} sorts to 1,2,3,4 and gives 2.5. An odd length returns the
	 * middle one.
	 */
	public static float median(float[] data) {
		float median = 0;
		if(data.length<1)
			return 0;
		float[] out = new float[data.length];
		for (int i = 0; i < data.length; i++)
			out [i] = data[i];
		Arrays.sort(out);
		if ((out.length % 2) == 0)
			median = (out[out.length / 2 - 1] + out[out.length / 2]) / 2.0f;
		else
			median = out[out.length / 2];
		return median;
		}
	/**
	 * Integer median from a sorted copy. The even case uses integer division, so {1,2} gives 1,
	 * not 1.5. An empty array gives 0.
	 */
	public static int median(int[] data) {
		int median = 0;
		if(data.length<1)
			return 0;
		int[] out = new int[data.length];
		for (int i = 0; i < data.length; i++)
			out [i] = data[i];
		Arrays.sort(out);
		if ((out.length % 2) == 0)
			median = (out[out.length / 2 - 1] + out[out.length / 2]) / 2;
		else
			median = out[out.length / 2];
		return median;
		}
	
	/**
	 * Sample standard deviation, with an n-1 divisor taken from var. Fewer than two values give 0.
	 */
	public static float stdDev(float[] data) {
	return((float)Math.sqrt(var(data)));
	}
	/**
	 * Standard deviation of the nonzero values only. With fewer than two nonzero values,
	 * var_excludeZero returns Float.MAX_VALUE, and its square root, about 1.8e19, comes back
	 * instead of an error.
	 */
	public static float stdDev_excludeZero(float[] data) {
		
		return((float)Math.sqrt(var_excludeZero(data)));
	}
	
	/**
	 * Skewness from population central moments (divisor n): m3 divided by m2 to the power 1.5.
	 * Example: {1,2,3} is symmetric and gives 0. Constant data gives 0/0, which is NaN.
	 */
	public static float skewness(float []data){
		if(data.length<2)
			return 0;
		float m3 = moment(data, 3);
		float sm2 = (float)Math.sqrt(moment(data, 2));
		return m3/(float)Math.pow(sm2, 3d);
	}
	
	/**
	 * Ratio m4/m2² with no 3 subtracted, so normal data sits near 3, not 0. Example {1,3}: mean 2,
	 * m2 = 1, m4 = 1, result 1.
	 */
	public static float kurtosis(float[]data){
		if(data.length<2)
			return 0;
		
		float m4 = moment(data, 4);
		float sm2 = (float)Math.sqrt(moment(data, 2));
		return m4/(float)Math.pow(sm2, 4d);
	}

	/**
	 * Shared count of nonzero values left by the last call to var_excludeZero or meanExcludeZero.
	 * pooled_variance reads it right after calling meanExcludeZero, so no other call may run in
	 * between.
	 */
	public static int nonZeroDataNumber = 0;
	/**
	 * Sample variance of the nonzero values. Fewer than two elements in all returns 0 and sets the
	 * count to 0. Fewer than two nonzero elements returns Float.MAX_VALUE, and the count is left
	 * at the number of nonzero values.
	 */
	public static float var_excludeZero(float[] data){
		if(data.length<2)
			{
			nonZeroDataNumber=0;
			return 0;
			}
		float sum = 0;
		float sum2 = 0;
		float var = 0;
		nonZeroDataNumber=0;
		for(int i=0; i < data.length; i++)
			if(data[i]!=0)
				nonZeroDataNumber++;
		
		// Float.MAX_VALUE is the signal for too few nonzero values. It differs from the 0 returned
		// for an array that is too short.
		if(nonZeroDataNumber<2)
			return Float.MAX_VALUE;
		
		float[] d=new float[nonZeroDataNumber];
		nonZeroDataNumber=0;
		for(int i=0; i < data.length; i++)
			if(data[i]!=0)
				d[nonZeroDataNumber++]=data[i];
		
		return var(d);
	}
	
	/**
	 * Two passes: first the mean, then the sum of squared deviations divided by n-1. Example
	 * {2,4,6}: mean 4, deviations -2, 0 and 2, sum of squares 8, result 8/2 = 4. Fewer than two
	 * values give 0.
	 */
	public static float var(float[] data){
	if(data.length<2)
		return 0;
	float mean = mean(data);
	float sum = 0;
	float sum2 = 0;
	for(int i=0; i < data.length; i++){
	sum = data[i] - mean;
	sum2 += sum * sum;
	}
	return sum2/(data.length-1);
	}
	/**
	 * Empirical cumulative probability. For each query x it returns the share of data values less
	 * than or equal to x. Example: data {1,2,3,4} and x = 2.5 give 0.5. The cost is data length
	 * times query count.
	 */
	public static float[] cumProbability(float[] data, float[] x){
		
		// Sorts the caller's data array in place as a side effect.
		Arrays.sort(data);
		float max=data[data.length-1];
		float min=data[0];
		float [] cumProb = new float[x.length];
		
		
		for(int i=0; i<x.length; i++){
			for(int j=0; j<data.length; j++){
				if(data[j]<=x[i])
					cumProb[i]++;
			}
		}
		
	   for(int i=0; i<x.length; i++)
		   cumProb[i]/=data.length;
		
		return cumProb;
	}
	/**
	 * Sorts the caller's array in place. It builds a grid of 100 equally spaced points from min to
	 * max and the empirical cumulative probability at each point, then inverts that curve with
	 * interp2 to find the data value for each requested probability. p is a fraction between 0 and
	 * 1.
	 */
	public static float []percentile(float[] data, float[] p){
		float [] percLoc=new float[p.length];
		
		Arrays.sort(data);
		float max=data[data.length-1];
		float min=data[0];
		// The step is the range divided by 99, so the grid holds exactly 100 points, with the
		// first at min and the last at max. Resolution is one hundredth of the range.
		float dx=(max-min)/99;
		float [] xval = new float[100];
		for(int i=0; i<xval.length; i++)
			xval[i]=min+i*dx;
		float [] cumProb = new float[xval.length];
		
		
		for(int i=0; i<xval.length; i++){
			for(int j=0; j<data.length; j++){
				if(data[j]<=xval[i])
					cumProb[i]++;
			}
		}
		
	   for(int i=0; i<xval.length; i++)
		   cumProb[i]/=data.length;
	   
	   // interp2 is given the cumulative probabilities as its x axis and the grid as its y axis. A
	   // p below the lowest cumulative value, which is at least 1/n, or above 1 gives NaN.
	   for(int i=0; i<p.length; i++)
		   percLoc[i]=interp2(cumProb, xval,p[i]);
		
		return percLoc;
	}
	
	
	/**
	 * Largest value. Null or empty input returns Float.MIN_VALUE, which is the smallest positive
	 * float, not a large negative one.
	 */
	public static float maxVal(float[] data) {
		   if (data == null || data.length < 1) return Float.MIN_VALUE;
		   float maxVal = data[0];
		   for (int i = 0; i < data.length; i++) {
		      if (data[i] > maxVal) {
		         maxVal = data[i];
		      }
		   }
		   return maxVal;
		}
	/**
	 * Smallest value. There is no empty guard, so an empty array throws from the read of data[0].
	 */
	public static float minVal(float[] data) {
		   float minVal = data[0];
		   for (int i = 0; i < data.length; i++) {
		      if (data[i] < minVal) {
		         minVal = data[i];
		      }
		   }
		   return minVal;
		}
	
	/**
	 * Central moment about the sample mean, divided by n. Order 1 returns 0 at once, since
	 * deviations from the mean sum to zero. Example {1,3} with order 2: deviations ±1, result 1.
	 */
	private static float moment(float[] x, int order){
		if(order==1) return 0;
		float sum=0;
		float mu=mean(x);
		for(int i=0; i< x.length; i++){
			sum = (float)(sum + Math.pow(x[i]-mu,order));
		}
		return sum/x.length;
	}
	
	
	
	/**
	 * Linear interpolation of y at x0 over an ascending x. Values below the first x or at or above
	 * the last x are clamped to the end y values. Example: x {0,10}, y {0,100}, x0 = 2.5 gives 25.
	 * When segments share an endpoint, the first bracketing segment is used.
	 */
	private static float interp1(float[] x, float[] y, float x0){
		int i=0;
		float y0, dx;
		if(x0<x[0])
			y0=y[0];
		else if(x0>=x[x.length-1])
			y0=y[x.length-1];
		else{
			while(i<x.length-1)
			{
			if (x0>=x[i] && x0<=x[i+1])
				break; 
			else
				i=i+1;
			}
			if(i<x.length)
				{
				   dx=(x0-x[i])/(x[i+1]-x[i]); 
				   y0 = y[i] + (y[i+1]-y[i])*dx;  
				}
			else 
				y0= y[x.length-1];
		}
		return y0;
	}
	
	
	/**
	 * Same interpolation as interp1, but x0 outside the closed range returns NaN instead of an end
	 * value. x0 equal to the last x is still inside. Both arrays need the same length, and x must
	 * not decrease.
	 */
	private static float interp2(float[] x, float[] y, float x0){
		int i=0;
		float y0, dx;
		if(x0<x[0])
			y0=Float.NaN;
		else if(x0>x[x.length-1])
			y0=Float.NaN;
		else{
			while(i<x.length-1)
			{
			if (x0>=x[i] && x0<=x[i+1])
				break; 
			else
				i=i+1;
			}
			if(i<x.length)
				{
				   dx=(x0-x[i])/(x[i+1]-x[i]); 
				   y0 = y[i] + (y[i+1]-y[i])*dx;  
				}
			else 
				y0= y[x.length-1];
		}
		return y0;
	}
	private int imax2(int x, int y){
		return (x < y) ? y : x;
	}
	
	private int imin2(int x, int y){
		return (x < y) ? x : y;
	}
	
	
	public static float [] manova(float [][] x) {
		//need to finish implementation
		return null;
	}
	
	// Returns the incomplete beta function Ix(a, b) for positive a and b, 
	//and x between 0 and 1.
	
	public static float betai(float a, float b, float x){
		// x outside [0,1] returns 1 without an error. Inside, bt is the prefactor exp(lnΓ(a+b) −
		// lnΓ(a) − lnΓ(b) + a ln x + b ln(1−x)). It is set to 0 at the endpoints, because ln 0
		// would be undefined there.
		float bt; 
		if (x < 0.0 || x > 1.0) 
			return 1; 
		
		else { // Factors in front of the continued fraction.
		
		// The endpoints then resolve through the branches below: x = 0 gives 0·fraction/a = 0, and
		// x = 1 takes the symmetric branch and gives 1 − 0 = 1.
		if(x==0||x==1)
			bt=0.0f;
		else
			bt = (float)(Math.exp(gammln(a+b)-gammln(a)-gammln(b)+a*Math.log(x)+b*Math.log(1.0-x)));
		
		// Below (a+1)/(a+b+2) the fraction for (a,b,x) is used directly. Otherwise the identity
		// I_x(a,b) = 1 − I_{1−x}(b,a) is used, so betacf is always called on the side where its
		// continued fraction converges quickly.
		if (x < (a+1.0f)/(a+b+2.0f)) { 
			// Use continued fraction directly.
			float dum=betacf(a,b,x);
		  return bt*dum/a;
		} else 
		{// Use continued fraction after making the symmetry transformation.
		float dum=betacf(b,a,1.0f-x);
		return 1.0f-bt*dum/b;
		} } }
	//Returns ln(Gamma(xx)) for xx > 0.
	
	private static float gammln(float xx){
		// Needs xx > 0, since it takes logs of x and of x+5.5. y is incremented before each
		// division, so the six table terms use x+1 through x+6. The constant factor and the fixed
		// table give the logarithm directly, avoiding overflow of Γ itself.
		float x, y, tmp, ser; 
		float[] cof={76.18009f,-86.50532f,24.0141f,-1.2317395f,0.001208651f,-5.3952394e-06f};
		int j;
		y=x=xx; 
		tmp = x + 5.5f; 
		tmp -= (x+0.5f)*(float)Math.log(tmp); 
		ser=1.000000000190015f;
		for (j=0;j<=5;j++)
			ser += cof[j]/++y; 
		 return -tmp+(float)Math.log(2.5066282746310007*ser/x);
	}
	
	/**
	 * Limits shared by the series here. MAXIT_1000 caps the betacf iterations. EPS is the betacf
	 * stopping test on |del−1|. FPMIN replaces near-zero denominators in Lentz's method. EPS1 and
	 * EPS2 are the probks stopping tests, relative to the previous term and to the running sum.
	 */
	public static final int MAXIT_1000 = 1000;
	public static final float EPS = 3.0e-7f;
	public static final float FPMIN = 1.0e-30f; 
	public static final float TINY = 1.0e-20f;
	public static final float EPS1=1.0e-3f; 
	public static final float EPS2=1.0e-8f;
	
	/**
	 * Each pass of m folds in one even and one odd term, multiplying h by d·c each time. It stops
	 * once the last factor is within EPS of 1. Without convergence in 1000 passes it returns 1 in
	 * place of h, and betai takes that as the fraction value.
	 */
	private static float betacf(float a, float b, float x){
		//Used by betai: Evaluates continued fraction for incomplete beta function 
	//by modified Lentz’s method .
		float  c, d, del, h, qab, qam, qap; 
		int m, m2;
		qab=a+b; //These q’s will be used in 
		qap=a+1.0f; 
		qam=a-1.0f; 
		c=1.0f; 			//factors that occur in the coefficients
		d=1.0f-qab*x/qap; 
		// Flooring a near-zero d at FPMIN keeps 1/d finite, so one tiny denominator cannot turn h
		// into infinity or NaN.
		if (Math.abs(d) < FPMIN) 
			d=FPMIN;
		d=1.0f/d; 
		h=d;
		for (m=1;m<=MAXIT_1000;m++){ 
			m2=2*m;
		float aa=m*(b-m)*x/((qam+m2)*(a+m2));
		//One step (the even one ) of the recurrence. 
		d=1.0f+aa*d;
		//These steps implement Lentz’s method . 
		if (Math.abs(d) < FPMIN) d=FPMIN; 
		c=1.0f+aa/c;
		if (Math.abs(c) < FPMIN) c=FPMIN;
		d=1.0f/d; 
		h *= (d*c);
		aa = -(a+m)*(qab+m)*x/((a+m2)*(qap+m2));
		//Next step of the recurrence (the odd one ).
		d=1.0f+aa*d; 
		if (Math.abs(d) < FPMIN) d=FPMIN;
		c=1.0f+aa/c; 
		if (Math.abs(c) < FPMIN) c=FPMIN;
		d=1.0f/d;
		del=d*c; 
		h *= del;
		//Are we done? 
		if(Math.abs(del-1.0f)<=EPS)
			break;
		}
		
		// m exceeds MAXIT_1000 only when the loop ran to its limit without the break, because the
		// break leaves m at the converged step.
		if (m > MAXIT_1000){
			return 1f;
			}
		return h;
	}
	
	/**
	 * Inverse-variance weighted mean. Each weight is 1/sigma², and it returns {mean, 1/√(sum of
	 * weights)}. Example: x {1,3} with sigmas {1,1} gives {2, 0.707}. sigx must be at least as
	 * long as x.
	 */
	public static float[] weightedAverage(float[] x, float[] sigx){
		float[] u=new float[2];
		float sum_of_Weight = 0.0f;
		float weighted_average = 0.0f;
		float w;
		for(int i=0;i<x.length;i++){
			// A zero sigma gets a fixed weight of 10000, the same as a sigma of 0.01, so the
			// division by zero is avoided.
			if(sigx[i]!=0.0)
				w = 1/(sigx[i]*sigx[i]);
			else
				w = 10000f;
			sum_of_Weight += w;
			weighted_average += w*x[i];
		}
		
		// The sum of weights is zero only for empty input, since each weight is positive. Then
		// {1,1} is returned.
		if(sum_of_Weight!=0){
		u[0] = weighted_average / sum_of_Weight;
		u[1] = (float)1/(float)Math.sqrt(sum_of_Weight);
		}else{
			u[0] = 1f;
			u[1]=1f;
		}
		return u;
	}
	// Returns the error function erf(x).
	public static float erff(float x){
		// Takes one minus dm.gammq(0.5, x²) and gives the result the sign of x, because squaring
		// loses the sign. A new DataModeling object is built on each call.
		float g;
		DataModeling dm=new DataModeling();
		g=1-dm.gammq((float)0.5, x*x);
		// use incomplete gamma function 
		return (x < 0.0 ? -g : g);
	}
	/**
	 * Complementary error function from a fixed polynomial in t = 1/(1+z/2), placed inside an
	 * exponential, where z = |x|. Negative x uses erfc(−z) = 2 − erfc(z).
	 */
	protected static float erfcc(float x){
		// error function complement
		float t,z,ans; 
		z=(float)Math.abs(x);
		t=1.0f/(1.0f+0.5f*z);
		ans = t*0.17087276f; ans=t*(-0.82215226f+ans); ans=t*(1.4885159f+ans); 
		ans=t*(-1.135204f+ans);
		ans=t*(0.27886808f+ans);ans=t*(-0.18628806f+ans);ans=t*(0.09678418f+ans); 
		ans=t*(0.37409195f+ans); ans=t*(1.0000237f+ans); ans=-z*z-1.26551223f+ans; 
		ans=t*(float)Math.exp(ans);
		return x >= 0.0 ? ans : 2.0f-ans;
	}
	
	/**
	 * Sorts the caller's array in place. It standardises each value with the sample mean and
	 * standard deviation and maps it to a normal cumulative probability through the area table.
	 * The Anderson-Darling statistic is then adjusted for sample size. Constant data has a
	 * standard deviation of 0, and the division gives non-finite values.
	 */
	public static float Anderson_Darling(float[] data){
		
		Arrays.sort(data);
		int n=data.length;
		float[] w=new float[n];
		float mean=Statistics.mean(data);
		float std=Statistics.stdDev(data);
		for(int i=0;i<n;i++){
			w[i]=(data[i]-mean)/std;
			w[i]=areaUnderNormalCurve(w[i], 0);
			
		}
		float A_square=0f;
		for(int i=0;i<n;i++){
			// With 0-based i, the factor 2i+1 pairs the i-th smallest probability with the
			// complement of the i-th largest, as in the usual 1-based sum of (2i−1).
			A_square=(float)(A_square+(2*i+1)*(Math.log(w[i])+Math.log(1.0-w[n-1-i])));
		}
		// A² = −n − S/n. Then a finite-size factor is applied. Example n = 10: 1 + 0.075 + 0.0225
		// = 1.0975.
		A_square=-A_square/n -n;
		// Modify to justify the finite size effect
		float A_square_star=A_square*(1+.75f/n+2.25f/(n*n));
		return A_square_star;
	}
	
	/**
	 * 
	 * @param data, storage of float value to cumulate distribution function (CDF) with a given distribution function defined as funcs
	 * @param funcs, here a Gaussian (FGauss model) with an array of float[] a;
	 * @param a, parameters of the Gaussian
	 * @return d[2]={D, probality)-->D[0]= max| sn(x) - cn(x) |
	 */
	public static float[] ksone(float[] data, FunctionsForFitting funcs, float[] a, int na){
		
		// Sorts the caller's array in place. funcs is cast to FGauss, so any other implementation
		// throws ClassCastException. The value from getFGaussWithoutDyda is compared as a
		// cumulative probability. The result holds the largest distance D in slot 0 and its
		// probability in slot 1.
		float fo=0,fn,ff,en,dt;
		int n=data.length;
		
		Arrays.sort(data);
		en=n;
		float[] result= new float[2];
		result[0]=0;
		// The empirical step at each sorted point rises from fo to fn = (j+1)/n. Both sides are
		// checked against the model, so the largest gap is not missed at a jump. Example n = 4:
		// the steps are 0, 0.25, 0.5, 0.75 and 1.
		for(int j=0;j<n;j++){ 
			fn=(j+1)/en;
			ff=((FGauss)funcs).getFGaussWithoutDyda(data[j],a,na);
			dt=FMAX((float)Math.abs(fo-ff),(float)Math.abs(fn-ff));
			if(dt>result[0])
				result[0]=dt;
			fo=fn;
		}
		// The effective size √n + 0.12 + 0.11/√n scales D before probks. Example n = 100: 10 +
		// 0.12 + 0.011 = 10.131.
		en=(float)Math.sqrt(en);
		result[1]=probks((en+.12f+.11f/en)*result[0]);
		
		return result;
	}

	/**
	 * Static scratch fields written by FMAX. Every caller shares them, so concurrent callers
	 * overwrite each other's values between the writes and the comparison.
	 */
	private static float dminarg1, dminarg2;
	 
	private static float FMAX(float a, float b) {
	dminarg1=a;
	dminarg2=b;
	return (dminarg1 > dminarg2) ? dminarg1 : dminarg2;
	}

	/**
	 * Alternating series 2·Σ(−1)^(j−1)·exp(−2j²λ²). It returns the sum once a term is within EPS1
	 * of the previous term or within EPS2 of the sum. If 100 terms do not converge, it returns 1.
	 * At λ = 0 every term is ±2, the sum swings between 2 and 0, and the result is 1.
	 */
	private static float probks(float alam){
		// Kolmogorov-Smirnov probability function.
	int j;
	float a2,fac=2.0f,sum=0.0f,term,termdf=0.0f; 
	a2=-2.0f*alam*alam; 
	// termdf starts at 0, so the relative test cannot stop the loop on the first term.
	for (j=0;j<100;j++) {
	term=fac*(float)Math.exp(a2*(j+1)*(j+1)); 
	sum += term;
	if ((float)Math.abs(term) <= EPS1*termdf ||  (float)Math.abs(term) <= EPS2*sum) return sum; 
	fac = -fac; //Alternating signs in sum.
	termdf=(float)Math.abs(term);
	 }
	return 1.0f;
	}
	
	
	
	/**
	 * Normal-curve table of 36 rows and 10 columns. areaUnderNormalCurve picks the row from the
	 * tenths of |z| and the column from the hundredths. The array is public and mutable, so any
	 * change alters every lookup.
	 */
	public static float[][] area={ 
		{0,0.004f,0.008f,0.012f,0.016f,0.0199f,0.0239f,0.0279f,0.0319f,0.0359f},
		{0.0398f,0.0438f,0.0478f,0.0517f,0.0557f,0.0596f,0.0636f,0.0675f,0.0714f,0.0753f},
		{0.0793f,0.0832f,0.0871f,0.0910f,0.0948f,0.0987f,0.1026f,0.1064f,0.1103f,0.1141f},
		{0.1179f,0.1217f,0.1255f,0.1293f,0.1331f,0.1368f,0.1406f,0.1443f,0.1480f,0.1517f},
		{0.1554f,0.1591f,0.1628f,0.1664f,0.1700f,0.1736f,0.1772f,0.1808f,0.1844f,0.1879f},
		{0.1915f,0.1950f,0.1985f,0.2019f,0.2054f,0.2088f,0.2123f,0.2157f,0.2190f,0.2224f},
		{0.2257f,0.2291f,0.2324f,0.2357f,0.2389f,0.2422f,0.2454f,0.2486f,0.2517f,0.2549f},
		{0.2580f,0.2611f,0.2642f,0.2673f,0.2704f,0.2734f,0.2764f,0.2794f,0.2823f,0.2852f},
		{0.2881f,0.2910f,0.2939f,0.2967f,0.2995f,0.3023f,0.3051f,0.3078f,0.3106f,0.3133f},
		{0.3159f,0.3186f,0.3212f,0.3238f,0.3264f,0.3289f,0.3315f,0.3340f,0.3365f,0.3389f},
		{0.3413f,0.3438f,0.3461f,0.3485f,0.3508f,0.3531f,0.3554f,0.3577f,0.3599f,0.3621f},
		{0.3643f,0.3665f,0.3686f,0.3708f,0.3729f,0.3749f,0.3770f,0.3790f,0.3810f,0.3830f},
		{0.3849f,0.3869f,0.3888f,0.3907f,0.3925f,0.3944f,0.3962f,0.3980f,0.3997f,0.4015f},
		{0.4032f,0.4049f,0.4066f,0.4082f,0.4099f,0.4115f,0.4131f,0.4147f,0.4162f,0.4177f},
		{0.4192f,0.4207f,0.4222f,0.4236f,0.4251f,0.4265f,0.4279f,0.4292f,0.4306f,0.4319f},
		{0.4332f,0.4345f,0.4357f,0.4370f,0.4382f,0.4394f,0.4406f,0.4418f,0.4429f,0.4441f},
		{0.4452f,0.4463f,0.4474f,0.4484f,0.4495f,0.4505f,0.4515f,0.4525f,0.4535f,0.4545f},
		{0.4554f,0.4564f,0.4573f,0.4582f,0.4591f,0.4599f,0.4608f,0.4616f,0.4625f,0.4633f},
		{0.4641f,0.4649f,0.4656f,0.4664f,0.4671f,0.4678f,0.4686f,0.4693f,0.4699f,0.4706f},
		{0.4713f,0.4719f,0.4726f,0.4732f,0.4738f,0.4744f,0.4750f,0.4756f,0.4761f,0.4767f},
		{0.4773f,0.4778f,0.4783f,0.4788f,0.4793f,0.4798f,0.4803f,0.4808f,0.4812f,0.4817f},
		{0.4821f,0.4826f,0.4830f,0.4834f,0.4838f,0.4842f,0.4846f,0.4850f,0.4854f,0.4857f},
		{0.4861f,0.4866f,0.4869f,0.4871f,0.4875f,0.4878f,0.4881f,0.4884f,0.4887f,0.4890f},
		{0.4893f,0.4896f,0.4898f,0.4901f,0.4904f,0.4906f,0.4909f,0.4911f,0.4913f,0.4916f},
		{0.4918f,0.4920f,0.4922f,0.4925f,0.4927f,0.4929f,0.4931f,0.4932f,0.4934f,0.4936f},
		{0.4938f,0.4940f,0.4941f,0.4943f,0.4945f,0.4946f,0.4948f,0.4949f,0.4951f,0.4952f},
		{0.4953f,0.4955f,0.4956f,0.4957f,0.4959f,0.4960f,0.4961f,0.4962f,0.4963f,0.4964f},
		{0.4965f,0.4966f,0.4967f,0.4968f,0.4969f,0.4970f,0.4971f,0.4972f,0.4973f,0.4974f},
		{0.4974f,0.4975f,0.4976f,0.4977f,0.4977f,0.4978f,0.4979f,0.4979f,0.4980f,0.4981f},
		{0.4981f,0.4982f,0.4982f,0.4983f,0.4984f,0.4984f,0.4985f,0.4985f,0.4986f,0.4986f},
		{0.4987f,0.4987f,0.4987f,0.4988f,0.4988f,0.4989f,0.4989f,0.4989f,0.4990f,0.4990f},
		{0.4990f,0.4991f,0.4991f,0.4991f,0.4991f,0.4992f,0.4992f,0.4992f,0.4993f,0.4993f},
		{0.4993f,0.4993f,0.4993f,0.4994f,0.4994f,0.4994f,0.4994f,0.4994f,0.4995f,0.4995f},
		{0.4995f,0.4995f,0.4995f,0.4996f,0.4996f,0.4996f,0.4996f,0.4996f,0.4996f,0.4997f},
		{0.4997f,0.4997f,0.4997f,0.4997f,0.4998f,0.4998f,0.4998f,0.4998f,0.4998f,0.4999f},
		{0.4999f,0.4999f,0.4999f,0.4999f,0.5f,0.5f,0.5f,0.5f,0.5f,0.5f}
		};
	
	public static float[] mean={0f,.01f,.02f,.03f,.04f,.05f,.06f,.07f, .08f, .09f};
	
	/**
	 * Table-based normal cumulative probability at the standardised value x. It interpolates
	 * linearly between row r = floor(10|x|) and r+1, then adds the area to 0.5 for x ≥ 0 or
	 * subtracts it for x < 0. The only shown caller passes 0 for _mean.
	 */
	private static float areaUnderNormalCurve(float x, float _mean){
		float mean = Math.abs(_mean);
		int colIndex1,colIndex2;
		if(mean>.09){
			colIndex1=9;
			colIndex2=9;
		}else{
			colIndex1=(int)(mean*100);
			colIndex2=colIndex1+1;
			}
		mean=mean-colIndex1;
		// Negative x is mirrored to |x|, and the table area is subtracted from 0.5, using the
		// symmetry of the curve.
		if(x<0){
			x=-x;
			int rowIndex1,rowIndex2;
			if(x>=3.5){
				rowIndex1=35;
				x=1;
				rowIndex2=35;
			}else {
				// The fraction between rows is (|x| − r/10)·10. Example x = 1.25: r = 12, fraction
				// 0.5, entries 0.3849 and 0.4032, area 0.39405, result 0.89405.
				rowIndex1=(int)(x*10);
				x=(x-rowIndex1*.1f)*10;
				rowIndex2=rowIndex1+1;
				
			}
			
			float xx=area[rowIndex1][colIndex1];
			float xy=area[rowIndex1][colIndex2];
			xx=xx*(1-mean)+xy*mean;
			float yx=area[rowIndex2][colIndex1];
			float yy=area[rowIndex2][colIndex2];
			yy=yx*(1-mean)+yy*mean;
			float areaValue=.5f-xx*(1-x)-x*yy;
			return areaValue;
			}
		else{
			int rowIndex1,rowIndex2;
			if(x>=3.5){
				rowIndex1=35;
				x=1;
				rowIndex2=35;
			}else {
				rowIndex1=(int)(x*10);
				x=(x-rowIndex1*.1f)*10;
				rowIndex2=rowIndex1+1;
				
			}
 			float xx=area[rowIndex1][colIndex1];
			float xy=area[rowIndex1][colIndex2];
			xx=xx*(1-mean)+xy*mean;
			float yx=area[rowIndex2][colIndex1];
			float yy=area[rowIndex2][colIndex2];
			yy=yx*(1-mean)+yy*mean;
			// For |x| ≥ 3.5 the fraction is forced to 1 and both rows are 35, so the result uses
			// only the last row.
			float areaValue=xx*(1-x)+x*yy+.5f;
			return areaValue;
			}	
		
	}
	
	/**
	 * Chi-square test of binned data against expected bin counts.
	 * @param bins      observed bin counts
	 * @param ebins     expected bin counts
	 * @param knstrn, if two data set have same population mean, knstrn=1, otherwise knstrn=2;  
	 * 
	 * @return d[0]=number of degree of freedom, d[1]=Chi-value, d[2]=probability that they are the same data set; null if an expected count is not positive
	 */
	public static float[] chsone(float[] bins, float[] ebins, int knstrn) {
		// Degrees of freedom are the bin count minus knstrn. Example: bins {10,20}, expected
		// {15,15} and knstrn 1 give df 1 and chi-square 25/15 + 25/15 ≈ 3.333.
		float df=bins.length-knstrn;
		
		float chsq=0.0f;
	
			for(int j=0;j<bins.length;j++){
				// A zero or negative expected count returns null at once. Callers must check for
				// null before reading the result.
				if(ebins[j]<=0.0f){
						return null;
					}
					float temp=bins[j]-ebins[j];
					chsq += temp*temp/(ebins[j]);
		    	}
			DataModeling dm=new DataModeling();	
			// The probability comes from dm.gammq(df/2, chi-square/2), evaluated on a new
			// DataModeling object.
			float prob = dm.gammq((float)0.5*df,(float)0.5*chsq);
			float[] result=new float[3];
			result[0]=df;
			result[1]=chsq;
			result[2]=prob;
			 
			return result;
		}
	
	public static final int NSTACK = 50;
	public static final int M = 6;
	/**
	 * Sample size needed to detect a difference delta.
	 * @param a
	 * @param t_b_alpha
	 * @param t_beta
	 * @param sigma standard deviation
	 * @param delta the minimum effect size that the study must be able to detect
	 * @return sample size
	 */
	public static int sampleSize(int a, float t_b_alpha, float t_beta, float sigma, float delta) {
		// n = a·(t sum)²·(sigma/delta)². The int cast truncates toward zero and does not round up.
		// Example: a = 2, t sum 2.8 and sigma/delta = 1 give 15.68, returned as 15. A delta of 0
		// gives infinity, which casts to Integer.MAX_VALUE.
		float tem=t_b_alpha+t_beta;
		float tim=sigma/delta;
		float size= a*tem*tem*tim*tim;
		return (int)size;
	}
	/**
	 *
	 * @param t--probality that x<t_beta
	 * @param mu---degree of freedom f
	 * @return beta=1-power where power is the prob(x>t_beta)
	 */
	public static float getBeta(float t, float mu){
	// get the index 
	int index=df_index.length-1;
	// Picks the tDistributions row whose degrees of freedom equal mu exactly. Any mu not listed,
	// such as 50, falls back to the last row, which is 100.
	for(int i=0; i<df_index.length; i++){
			if(mu==df_index[i]){
				index=i;
				break;
				}
		}
	double[] t_dis=tDistributions[index];
	int ind=-1;
	for(int i=0; i<t_dis.length; i++){
		if(t<t_dis[i]){
			ind=i; 
			
			break;
		}
	}
	// ind is the first column whose critical t exceeds t. When none does, it is set past the end,
	// so t beyond the whole row clamps to the smallest alpha, 0.001, and t below the first column
	// clamps to 0.20.
	if(ind==-1) ind=alpha.length;
	if(ind==0)
		return (float)alpha[0];
	else if(ind==alpha.length)
		return (float)alpha[alpha.length-1];
	else{
		// Linear interpolation between neighbouring columns. Example: mu 10, t 1.5. The first
		// larger value is 1.812, with 1.372 before it and alpha 0.05 and 0.10, giving 0.05 +
		// 0.312·0.05/0.44 ≈ 0.0855.
		double t_lo=t_dis[ind-1];
		double t_hi=t_dis[ind];
		double a_lo=alpha[ind-1];
		double a_hi=alpha[ind];
		//linerly interplate
		return (float)((t-t_hi)*(a_lo-a_hi)/(t_lo-t_hi)+a_hi);
	}
	
	}
	/**
	 * 
	 * @param a
	 * @param t_b_alpha (t_beta+t_alpha)
	 * @param mu degree of freedom
	 * @param sigma  sigma is sampling error=standard deviation/Math.sqrt(N)
	 * @param delta is a significant different
	 * @return
	 */
public static float t_beta(int a, float t_b_alpha,  int mu, float sigma, float delta){
	// Returns √(mu·(delta/sigma)²/a) − t_b_alpha. Example: mu 16, delta/sigma 1 and a 4 give 2 −
	// t_b_alpha. A sigma of 0 gives infinity.
	float snr=delta/sigma; // signal-to-noise ratio
	
	float tim=mu*snr*snr/a;
	float r= (float)(Math.sqrt(tim)-t_b_alpha);
	return r;
	}
 
	/**
	 * 
	 * @param mu
	 * @param _alpha
	 * @return
	 */
	public static float t_distribution(int mu, float _alpha){
		// get the index 
		int index=df_index.length-1;
		// The row lookup is the same as in getBeta, with the same fallback to the last row for a
		// mu that is not listed.
		for(int i=0; i<df_index.length; i++){
				if(mu==df_index[i]){
					index=i;
					break;
					}
			}
		double[] t_dis=tDistributions[index];
		// An alpha that exactly equals a column heading returns that column's value without
		// interpolation.
		for(int i=0; i<alpha.length;i++){
			if(_alpha==alpha[i])
				return (float)t_dis[i];
		}
		
		// get the index of alpha 
		int ind=-1;
		// ind is the first column with a smaller alpha, since the alpha headings fall from left to
		// right. Example: mu 10, _alpha 0.075 gives ind 3 and t = 1.812 + 0.025·(1.372 −
		// 1.812)/0.05 = 1.592. _alpha above 0.20 returns the first column, and _alpha below 0.001
		// returns the last.
		for(int i=0; i<alpha.length; i++){
			if(_alpha>alpha[i]){ 
				ind=i; 
				break;
			}
		}
		if(ind==-1) ind=alpha.length;
		if(ind==0)
			return (float)t_dis[0];
		else if(ind==alpha.length)
			return (float)t_dis[alpha.length-1];
		else{
			float lo=(float)t_dis[ind-1];
			float hi=(float)t_dis[ind];
			double t=hi+((_alpha-alpha[ind])*(lo-hi)/(alpha[ind-1]-alpha[ind]));
			return (float)t;
		}
		
	}
	
	
	/**
	 * Tail probabilities for the 8 columns of tDistributions. getBeta and t_distribution both need
	 * this descending order.
	 */
	public static double[] alpha ={0.20, 0.15, 0.10, 0.05, 0.025, 0.01, 0.005, 0.001};
	/**
	 * Degrees of freedom for each tDistributions row: 1 to 40, then 80 and 100. There are 42
	 * entries, matching the 42 rows.
	 */
	public static int[] df_index ={ 1,  2,  3,  4,  5,  6,  7,  8,  9,  
	10,  11,  12,  13,  14,  15,  16,  17,  18,  19,  20, 
	21,  22,  23,  24,  25,  26,  27,  28,  29,  30,
	31,  32,  33,  34,  35,  36,  37,  38,  39, 40,
	80, 100};
	/**
	 * One row per df_index entry and one column per alpha heading. The values rise along each row,
	 * which the first-larger searches depend on.
	 */
	public static double [][] tDistributions={
		{ 1.3764,1.9626,3.078,6.314,12.706,31.821,63.657,318.313},
		{ 1.0607,1.3862,1.886,2.92,4.303,6.965,9.925,22.327},
		{ 0.9785,1.2498,1.638,2.353,3.182,4.541,5.841,10.215},
		{ 0.941,1.1896,1.533,2.132,2.776,3.747,4.604,7.173},
		{ 0.9195,1.1558,1.476,2.015,2.571,3.365,4.032,5.893},
		{ 0.9057,1.1342,1.44,1.943,2.447,3.143,3.707,5.208},
		{ 0.896,1.1192,1.415,1.895,2.365,2.998,3.499,4.782},
		{ 0.8889,1.1081,1.397,1.86,2.306,2.896,3.355,4.499},
		{ 0.8834,1.0997,1.383,1.833,2.262,2.821,3.25,4.296},
		{ 0.8791,1.0931,1.372,1.812,2.228,2.764,3.169,4.143},
		{ 0.8755,1.0877,1.363,1.796,2.201,2.718,3.106,4.024},
		{ 0.8726,1.0832,1.356,1.782,2.179,2.681,3.055,3.929},
		{ 0.8702,1.0795,1.35,1.771,2.16,2.65,3.012,3.852},
		{ 0.8681,1.0763,1.345,1.761,2.145,2.624,2.977,3.787},
		{ 0.8662,1.0735,1.341,1.753,2.131,2.602,2.947,3.733},
		{ 0.8647,1.0711,1.337,1.746,2.12,2.583,2.921,3.686},
		{ 0.8633,1.069,1.333,1.74,2.11,2.567,2.898,3.646},
		{ 0.862,1.0672,1.33,1.734,2.101,2.552,2.878,3.61},
		{ 0.861,1.0655,1.328,1.729,2.093,2.539,2.861,3.579},
		{ 0.86,1.064,1.325,1.725,2.086,2.528,2.845,3.552},
		{ 0.8591,1.0627,1.323,1.721,2.08,2.518,2.831,3.527},
		{ 0.8583,1.0614,1.321,1.717,2.074,2.508,2.819,3.505},
		{ 0.8575,1.0603,1.319,1.714,2.069,2.5,2.807,3.485},
		{ 0.8569,1.0593,1.318,1.711,2.064,2.492,2.797,3.467},
		{ 0.8562,1.0584,1.316,1.708,2.06,2.485,2.787,3.45},
		{ 0.8557,1.0575,1.315,1.706,2.056,2.479,2.779,3.435},
		{ 0.8551,1.0567,1.314,1.703,2.052,2.473,2.771,3.421},
		{ 0.8546,1.056,1.313,1.701,2.048,2.467,2.763,3.408},
		{ 0.8542,1.0553,1.311,1.699,2.045,2.462,2.756,3.396},
		{ 0.8538,1.0547,1.31,1.697,2.042,2.457,2.75,3.385},
		{ 0.8534,1.0541,1.309,1.696,2.04,2.453,2.744,3.375},
		{ 0.853,1.0535,1.309,1.694,2.037,2.449,2.738,3.365},
		{ 0.8526,1.053,1.308,1.692,2.035,2.445,2.733,3.356},
		{ 0.8523,1.0525,1.307,1.691,2.032,2.441,2.728,3.348},
		{ 0.852,1.052,1.306,1.69,2.03,2.438,2.724,3.34},
		{ 0.8517,1.0515,1.306,1.688,2.028,2.434,2.719,3.333},
		{ 0.8514,1.0511,1.305,1.687,2.026,2.431,2.715,3.326},
		{ 0.8511,1.0507,1.304,1.686,2.024,2.429,2.712,3.319},
		{ 0.8509,1.0503,1.304,1.685,2.023,2.426,2.708,3.313},
		{ 0.8507,1.05,1.303,1.684,2.021,2.423,2.704,3.307},
		{ 0.8461,1.0432,1.292,1.664,1.99,2.374,2.639,3.195},
		{ 0.8452,1.0418,1.29,1.66,1.984,2.364,2.626,3.174}
	};

	/**
	 * Despite its name, alpha is compared against critical values. It returns {tail probability,
	 * critical value} for the first t_table column that exceeds alpha. Example: dimension 10 and
	 * alpha 2.0 stop at 2.228139, so the result is {0.025, 2.228139}.
	 */
	public static float[] getProb(int dimension, float alpha){
		float [] r=new float[2];
		if(dimension>100){
			for(int i=0; i<prob.length; i++){
				// Every dimension above 100 uses row 100, the last row, whose values repeat
				// alpha_inf.
				if(alpha<t_table[100][i]){
					r[0]=prob[i];
					r[1]=t_table[100][i];
					return r;
				}
			}
			r[0]=prob[7];
			r[1]=t_table[100][7];
			return r;
		}else{
		// Row dimension−1 is used, so dimension must be from 1 to 100. A dimension below 1 throws
		// ArrayIndexOutOfBoundsException.
		for(int i=0; i<prob.length; i++){
			if(alpha<t_table[dimension-1][i]){
				r[0]=prob[i];
				r[1]=t_table[dimension-1][i];
				return r;
			}
		}
		r[0]=prob[7];
		r[1]=t_table[dimension-1][7];
		return r;
	}
	}
	
	// return p value of Student t distribution
	/**
	 * 
	 * @param x,  the value that need be tested p-Value
	 * @param mean, mean of of all the standard samples
	 * @param std, Standard deviation
	 * @param num, total number of the standard samples
	 * @return
	 */
	public static float pValue(float x,float mean, float std, int num){
		// t = (x−mean)/std with num−1 degrees of freedom. A std of 0 makes t infinite or NaN.
		int df=num-1;
		float t=(x-mean)/std;
		float p_value=Statistics.betai((float)0.5*df, .5f, (float)df/(float)(df+t*t));
		return  p_value;
	}
	
	
	/**
	 * Tail probabilities heading the 8 columns of t_table, used in the same column order by
	 * getProb.
	 */
	public static final float[] prob={.4f,.25f,.1f,.05f,.025f,.01f, .005f, .001f};
	/**
	 * Column values equal to the last row of t_table. getProb itself reads t_table[100] for large
	 * dimensions.
	 */
	public static final float[] alpha_inf={0.2533471f, 0.6744898f, 1.281552f, 1.644854f, 1.959964f, 2.326348f, 2.575829f, 3.090232f}; 
	/**
	 * 101 rows of 8 columns: rows 0 to 99 follow the df comments from 1 upward, and row 100
	 * repeats alpha_inf.
	 */
	public static final float [][] t_table={
		{0.3249197f,1.0f,3.077684f,6.313752f,12.706205f,31.820517f,63.656742f,318.30884f}, // df=1
		{0.2886751f,0.8164966f,1.885618f,2.919986f,4.302653f,6.964557f,9.924843f,22.327126f},
		{0.2766707f,0.7648923f,1.637744f,2.353363f,3.182446f,4.540703f,5.840909f,10.214532f},
		{0.2707223f,0.7406971f,1.533206f,2.131847f,2.776445f,3.746947f,4.604095f,7.173182f},
		{0.2671809f,0.7266868f,1.475884f,2.015048f,2.570582f,3.36493f,4.032143f,5.89343f},
		{0.2648345f,0.7175582f,1.439756f,1.94318f,2.446912f,3.142668f,3.707428f,5.207626f},
		{0.2631669f,0.7111418f,1.414924f,1.894579f,2.364624f,2.997952f,3.499483f,4.78529f},
		{0.2619211f,0.7063866f,1.396815f,1.859548f,2.306004f,2.896459f,3.355387f,4.500791f},
		{0.2609553f,0.7027221f,1.383029f,1.833113f,2.262157f,2.821438f,3.249836f,4.296806f},
		{0.2601848f,0.6998121f,1.372184f,1.812461f,2.228139f,2.763769f,3.169273f,4.1437f},
		{0.2595559f,0.6974453f,1.36343f,1.795885f,2.200985f,2.718079f,3.105807f,4.024701f},
		{0.2590327f,0.6954829f,1.356217f,1.782288f,2.178813f,2.680998f,3.05454f,3.929633f},
		{0.2585909f,0.6938293f,1.350171f,1.770933f,2.160369f,2.650309f,3.012276f,3.851982f},
		{0.2582127f,0.6924171f,1.34503f,1.76131f,2.144787f,2.624494f,2.976843f,3.78739f},
		{0.2578853f,0.6911969f,1.340606f,1.75305f,2.13145f,2.60248f,2.946713f,3.732834f},
		{0.2575992f,0.6901323f,1.336757f,1.745884f,2.119905f,2.583487f,2.920782f,3.686155f},
		{0.257347f,0.6891951f,1.333379f,1.739607f,2.109816f,2.566934f,2.898231f,3.645767f},
		{0.257123f,0.6883638f,1.330391f,1.734064f,2.100922f,2.55238f,2.87844f,3.610485f},
		{0.2569228f,0.6876215f,1.327728f,1.729133f,2.093024f,2.539483f,2.860935f,3.5794f},
		{0.2567428f,0.6869545f,1.325341f,1.724718f,2.085963f,2.527977f,2.84534f,3.551808f},
		{0.2565799f,0.686352f,1.323188f,1.720743f,2.079614f,2.517648f,2.83136f,3.527154f},
		{0.256432f,0.685805f,1.321237f,1.717144f,2.073873f,2.508325f,2.818756f,3.504992f},
		{0.2562971f,0.6853063f,1.31946f,1.713872f,2.068658f,2.499867f,2.807336f,3.484964f},
		{0.2561734f,0.6848496f,1.317836f,1.710882f,2.063899f,2.492159f,2.79694f,3.466777f},
		{0.2560597f,0.68443f,1.316345f,1.708141f,2.059539f,2.485107f,2.787436f,3.450189f},
		{0.2559548f,0.684043f,1.314972f,1.705618f,2.055529f,2.47863f,2.778715f,3.434997f},
		{0.2558577f,0.683685f,1.313703f,1.703288f,2.051831f,2.47266f,2.770683f,3.421034f},
		{0.2557675f,0.6833528f,1.312527f,1.701131f,2.048407f,2.46714f,2.763262f,3.408155f},
		{0.2556836f,0.6830439f,1.311434f,1.699127f,2.04523f,2.462021f,2.756386f,3.39624f},
		{0.2556054f,0.6827557f,1.310415f,1.697261f,2.042272f,2.457262f,2.749996f,3.385185f},
		{0.2555322f,0.6824863f,1.309464f,1.695519f,2.039513f,2.452824f,2.744042f,3.374899f},
		{0.2554636f,0.6822339f,1.308573f,1.693889f,2.036933f,2.448678f,2.738481f,3.365306f},
		{0.2553991f,0.681997f,1.307737f,1.69236f,2.034515f,2.444794f,2.733277f,3.356337f},
		{0.2553385f,0.6817741f,1.306952f,1.690924f,2.032245f,2.44115f,2.728394f,3.347934f},
		{0.2552814f,0.6815641f,1.306212f,1.689572f,2.030108f,2.437723f,2.723806f,3.340045f},
		{0.2552274f,0.6813658f,1.305514f,1.688298f,2.028094f,2.434494f,2.719485f,3.332624f},
		{0.2551764f,0.6811784f,1.304854f,1.687094f,2.026192f,2.431447f,2.715409f,3.325631f},
		{0.2551281f,0.6810009f,1.30423f,1.685954f,2.024394f,2.428568f,2.711558f,3.31903f},
		{0.2550822f,0.6808326f,1.303639f,1.684875f,2.022691f,2.425841f,2.707913f,3.312788f},
		{0.2550387f,0.6806727f,1.303077f,1.683851f,2.021075f,2.423257f,2.704459f,3.306878f},
		{0.2549973f,0.6805207f,1.302543f,1.682878f,2.019541f,2.420803f,2.701181f,3.301273f},
		{0.2549578f,0.680376f,1.302035f,1.681952f,2.018082f,2.41847f,2.698066f,3.295951f},
		{0.2549203f,0.6802381f,1.301552f,1.681071f,2.016692f,2.41625f,2.695102f,3.29089f},
		{0.2548844f,0.6801065f,1.30109f,1.68023f,2.015368f,2.414134f,2.692278f,3.286072f},
		{0.2548501f,0.6799808f,1.300649f,1.679427f,2.014103f,2.412116f,2.689585f,3.28148f},
		{0.2548173f,0.6798606f,1.300228f,1.67866f,2.012896f,2.410188f,2.687013f,3.277098f},
		{0.2547859f,0.6797456f,1.299825f,1.677927f,2.011741f,2.408345f,2.684556f,3.272912f},
		{0.2547559f,0.6796353f,1.299439f,1.677224f,2.010635f,2.406581f,2.682204f,3.26891f},
		{0.254727f,0.6795296f,1.299069f,1.676551f,2.009575f,2.404892f,2.679952f,3.265079f},
		{0.2546993f,0.6794282f,1.298714f,1.675905f,2.008559f,2.403272f,2.677793f,3.261409f},
		{0.2546727f,0.6793308f,1.298373f,1.675285f,2.007584f,2.401718f,2.675722f,3.25789f},
		{0.2546472f,0.6792371f,1.298045f,1.674689f,2.006647f,2.400225f,2.673734f,3.254512f},
		{0.2546226f,0.679147f,1.29773f,1.674116f,2.005746f,2.39879f,2.671823f,3.251268f},
		{0.2545989f,0.6790602f,1.297426f,1.673565f,2.004879f,2.39741f,2.669985f,3.248149f},
		{0.2545761f,0.6789766f,1.297134f,1.673034f,2.004045f,2.396081f,2.668216f,3.245149f},
		{0.2545541f,0.678896f,1.296853f,1.672522f,2.003241f,2.394801f,2.666512f,3.242261f},
		{0.2545328f,0.6788183f,1.296581f,1.672029f,2.002465f,2.393568f,2.66487f,3.239478f},
		{0.2545123f,0.6787433f,1.296319f,1.671553f,2.001717f,2.392377f,2.663287f,3.236795f},
		{0.2544925f,0.6786708f,1.296066f,1.671093f,2.000995f,2.391229f,2.661759f,3.234207f},
		{0.2544734f,0.6786007f,1.295821f,1.670649f,2.000298f,2.390119f,2.660283f,3.231709f},
		{0.2544549f,0.678533f,1.295585f,1.670219f,1.999624f,2.389047f,2.65885f,3.229296f},
		{0.254437f,0.6784674f,1.295356f,1.669804f,1.998972f,2.388011f,2.657479f,3.226964f},
		{0.2544196f,0.678404f,1.295134f,1.669402f,1.998341f,2.387008f,2.656145f,3.224709f},
		{0.2544028f,0.6783425f,1.29492f,1.669013f,1.99773f,2.386037f,2.654854f,3.222527f},
		{0.2543866f,0.6782829f,1.294712f,1.668636f,1.997138f,2.385097f,2.653604f,3.220414f},
		{0.2543708f,0.6782252f,1.294511f,1.668271f,1.996564f,2.384186f,2.652394f,3.218368f},
		{0.2543555f,0.6781692f,1.294315f,1.667916f,1.996008f,2.383302f,2.65122f,3.216386f},
		{0.2543406f,0.6781148f,1.294126f,1.667572f,1.995469f,2.382446f,2.650081f,3.214463f},
		{0.2543262f,0.678062f,1.293942f,1.667239f,1.994945f,2.381615f,2.648977f,3.212599f},
		{0.2543121f,0.6780107f,1.293763f,1.666914f,1.994437f,2.380807f,2.647905f,3.210789f},
		{0.2542985f,0.6779609f,1.293589f,1.6666f,1.993943f,2.380024f,2.646863f,3.209032f},
		{0.2542853f,0.6779125f,1.293421f,1.666294f,1.993464f,2.379262f,2.645852f,3.207326f},
		{0.2542724f,0.6778654f,1.293256f,1.665996f,1.992997f,2.378522f,2.644869f,3.205668f},
		{0.2542599f,0.6778196f,1.293097f,1.665707f,1.992543f,2.377802f,2.643913f,3.204056f},
		{0.2542477f,0.677775f,1.292941f,1.665425f,1.992102f,2.377102f,2.642983f,3.202489f},
		{0.2542358f,0.6777316f,1.29279f,1.665151f,1.991673f,2.37642f,2.642078f,3.200964f},
		{0.2542242f,0.6776893f,1.292643f,1.664885f,1.991254f,2.375757f,2.641198f,3.19948f},
		{0.254213f,0.6776481f,1.2925f,1.664625f,1.990847f,2.375111f,2.64034f,3.198035f},
		{0.254202f,0.677608f,1.29236f,1.664371f,1.99045f,2.374482f,2.639505f,3.196628f},
		{0.2541913f,0.6775688f,1.292224f,1.664125f,1.990063f,2.373868f,2.638691f,3.195258f},
		{0.2541808f,0.6775307f,1.292091f,1.663884f,1.989686f,2.37327f,2.63789f,3.193922f},
		{0.2541707f,0.6774935f,1.291961f,1.663649f,1.989319f,2.372687f,2.637123f,3.192619f},
		{0.2541607f,0.6774571f,1.291835f,1.66342f,1.98896f,2.372119f,2.636369f,3.191349f},
		{0.254151f,0.6774217f,1.291711f,1.663197f,1.98861f,2.371564f,2.635632f,3.190111f},
		{0.2541415f,0.677387f,1.291591f,1.662978f,1.988268f,2.371022f,2.634914f,3.188902f},
		{0.2541323f,0.6773532f,1.291473f,1.662765f,1.987934f,2.370493f,2.634212f,3.187722f},
		{0.2541232f,0.6773202f,1.291358f,1.662557f,1.987608f,2.369977f,2.633527f,3.186569f},
		{0.2541144f,0.6772879f,1.291246f,1.662354f,1.98729f,2.369472f,2.632858f,3.185444f},
		{0.2541058f,0.6772564f,1.291136f,1.662155f,1.986979f,2.368979f,2.632204f,3.184345f},
		{0.2540973f,0.6772255f,1.291029f,1.661961f,1.986675f,2.368497f,2.631565f,3.183271f},
		{0.2540891f,0.6771953f,1.290924f,1.661771f,1.986377f,2.368026f,2.63094f,3.182221f},
		{0.254081f,0.6771658f,1.290821f,1.661585f,1.986086f,2.367566f,2.63033f,3.181194f},
		{0.2540731f,0.6771369f,1.290721f,1.661404f,1.985802f,2.367115f,2.629732f,3.180191f},
		{0.2540653f,0.6771087f,1.290623f,1.661226f,1.985523f,2.366674f,2.629148f,3.179209f},
		{0.2540578f,0.677081f,1.290527f,1.661052f,1.985251f,2.366243f,2.628576f,3.178248f},
		{0.2540504f,0.6770539f,1.290432f,1.660881f,1.984984f,2.365821f,2.628016f,3.177308f},
		{0.2540431f,0.6770274f,1.29034f,1.660715f,1.984723f,2.365407f,2.627468f,3.176387f},
		{0.254036f,0.6770014f,1.29025f,1.660551f,1.984467f,2.365002f,2.626931f,3.175486f},
		{0.254029f,0.676976f,1.290161f,1.660391f,1.984217f,2.364606f,2.626405f,3.174604f},
		{0.2540222f,0.676951f,1.290075f,1.660234f,1.983972f,2.364217f,2.625891f,3.173739f},
		{0.2533471f,0.6744898f,1.281552f,1.644854f,1.959964f,2.326348f,2.575829f,3.090232f}
		};
  
	
	/**
	 * Standard deviation of the nonzero data; returns 1 if no more than 75% of the data are nonzero.
	 * @param data
	 * @return
	 */
	public static float stdDevExcludeZero(float[]data){
		// Counts the nonzero entries before copying them out, so the copy can be sized exactly.
		int nonZero=0;
		for(int i=0;i<data.length;i++){
			if(data[i]!=0){
				nonZero++;
			}
		}
		// The 75% test is strict. With 8 values, 6 nonzero (exactly 75%) still returns 1 and 7 are
		// needed. Empty input returns 1 because 0 ≤ 0.
		if(nonZero<= data.length*0.75)
			return 1f;
		
		float[] d=new float[nonZero];
		nonZero=0;
		for(int i=0;i<data.length;i++){
			if(data[i]!=0){
				d[nonZero]=data[i];
				nonZero++;
			}
		}
		
		return stdDev(d);
	}
	
	/**
	 * Centres on the average of median and mean, then keeps values within zscore sample standard
	 * deviations of that centre and returns their mean. Example {1,2,3,100} with zscore 1: centre
	 * 14.5, standard deviation about 49.0. 100 drops out and the result is 2. If nothing is kept,
	 * the centre itself is returned.
	 */
	public static float meanExcludeHigherZscoreData(float[] data, float zscore){
		float avg=Statistics.median(data);
		float me=Statistics.mean(data);
		avg=(avg+me)*0.5f;
		float stdDev=stdDev(data);
		int num=0;
		float m=0f;
		for(int i=0;i<data.length;i++){
			if(Math.abs(data[i]-avg)<=zscore*stdDev){
				m+=data[i];
				num++;
			}
		}
		
		if(num!=0){
			m=m/(float)num;
			return m;
		}
		else
			return  avg;
		
	}
	
	/**
	 * Mean of the nonzero data; the number of nonzero values is kept in nonZeroDataNumber.
	 * @param data
	 * @return
	 */
	public static float meanExcludeZero(float[]data){
	// A single element returns early, with nonZeroDataNumber set to 1 if it is nonzero, else 0.
	if(data.length==1){
		nonZeroDataNumber=data[0]!=0?1:0;
		return data[0];
	}
	// The count is reset before the loop, so a value left by an earlier call cannot leak into this
	// result.
	nonZeroDataNumber=0;
	float mean=0f;
	for(int i=0;i<data.length;i++){
		if(data[i]!=0){
			mean+=data[i];
			nonZeroDataNumber++;
		}
	}
	if(nonZeroDataNumber!=0)
		return mean/nonZeroDataNumber;
	else
		return 0f;
}
	/**
	 * Removes one copy of the minimum by rebuilding the sum from the mean: (n·mean − min)/(n−1).
	 * Example {1,4,7}: (12 − 1)/2 = 5.5. A single element gives 0/0 (NaN), and an empty array
	 * throws.
	 */
	public static float meanExcludeMinimun(float[]data){
		float min=data[0];
		for(int i=1;i<data.length;i++){
			if(data[i]<min)
				min=data[i];
		}
		float u=Statistics.mean(data);
		return (u*data.length-min)/(data.length-1);
	}
	/**
	 * 
	 * @param data
	 * @param numZero
	 * @return true if the data contain fewer than numZero zeros
	 */
	public static boolean zeroTest(float[] data, int numZero){
		int num=0;
		boolean test=true;
		for(int i=0;i<data.length;i++)
			if(data[i]==0)
				num++;
		// Example: numZero 2 with one zero in the data returns true. With two zeros it returns
		// false.
		if(num>=numZero)
			return false;
		else 
			return true;
	}
	/**
	 * Replaces NaN p-values with 1 in the caller's array, then sorts that array in place with
	 * Sorting.quicksort, in the order its false flag selects. For each of 18 fixed FDR levels it
	 * records three thresholds. Entries stay 0 when no p-value passes the test. The first result
	 * row is the level array itself.
	 */
	public static float[][] get_FDR(float[] pvalue){ // fdr is the percentage of false positive decisions among all positively judged decisions, based on a set of tested hypotheses.
		
		int numRow=pvalue.length;
		for(int i=0;i<pvalue.length;i++){
			if(Float.isNaN(pvalue[i]))
				pvalue[i]=1f;
		}
		
		Sorting.quicksort(false,pvalue);
		
		float[] fdr=new float[]{0.5f, 0.4f, 0.3f, 0.2f, .15f, .12f, 0.10f, 0.09f, .08f, 0.07f, 0.06f, 0.05f, .04f, 0.03f, 0.02f, 0.01f, 0.005f, 0.001f};
		
		float[] pthreshold_standard=new float[fdr.length];
		
		
		for(int k=0;k<fdr.length;k++)
			for(int i=0;i<pvalue.length;i++){
				// Standard test: take the first p whose value exceeds (i+1)·q/m. Example: the
				// array in the order {0.01, 0.02, 0.2, 0.5} with q 0.05 gives limits 0.0125, 0.025
				// and 0.0375, and 0.2 is recorded.
				float alpha=(float)(i+1)*fdr[k]/numRow;
				if(pvalue[i]>alpha){
					pthreshold_standard[k]=pvalue[i];
					break;
				}
			}
		
		float[] pthreshold_BH=new float[fdr.length];
		float[] pvalue_BH=new float[pvalue.length];
		
		for(int i=0;i<pvalue.length;i++){
			// Each p is scaled by m/(i+1), then the first scaled value above q is recorded. For
			// the same example the scaled values are 0.04, 0.04, 0.267 and 0.5, so 0.267 is
			// recorded.
			pvalue_BH[i]=pvalue[i]*pvalue.length/(i+1);
		}
		
		for(int k=0;k<fdr.length;k++)
			for(int i=0;i<pvalue.length;i++){
				if(pvalue_BH[i]>fdr[k]){
					pthreshold_BH[k]=pvalue_BH[i];
					break;
				}
			}
		
		// Third column: each p is multiplied by m. For the same example the scaled values are
		// 0.04, 0.08, 0.8 and 2, and 0.08 is the first above 0.05.
		float[] pthreshold_Bf=new float[fdr.length];
		float[] pvalue_Bf=new float[pvalue.length];
		for(int i=0;i<pvalue.length;i++){
			pvalue_Bf[i]=pvalue[i]*pvalue.length;
		}
		
		for(int k=0;k<fdr.length;k++)
			for(int i=0;i<pvalue.length;i++){
				if(pvalue_Bf[i]>fdr[k]){
					pthreshold_Bf[k]=pvalue_Bf[i];
					break;
				}
			}
		
		float[][] result=new float[4][];
		result[0]=fdr;
		result[1]=pthreshold_standard;
		result[2]=pthreshold_BH;
		result[3]=pthreshold_Bf;
		
		return result;
		
	}
	/**
	 * 
	 * @param p
	 * @param pvalue
	 * @return number of leading p-values that are not smaller than p
	 */
	public static float getM0(float p, float[]pvalue){
		// Counts leading entries that are at least p and stops at the first smaller one. Example:
		// p 0.1 and {0.5, 0.3, 0.05, 0.9} give 2.
		int num=0;
		for(int i=0;num<pvalue.length && p<=pvalue[num];){
			num++;
		}
		return (float)num;
	}
	/**
	 * 
	 * @param fdr
	 * @param m
	 * @param R
	 * @param A0 is the quantity, A0 may be the number of real discoveries, the number of true discoveries, or the total number of discoveries.
	 * @return
	 */
	public static float get_FNR(float fdr, float m , float R, float A0){
		// Returns 1 − (A0 − fdr·R/m)/(1 − R/m). Example: fdr 0.05, m 100, R 20 and A0 0.8 give 1 −
		// 0.79/0.8 = 0.0125. R equal to m divides by zero.
		float r_over_m=R/m;
		return (float)1-(A0-fdr*r_over_m)/(1-r_over_m);
	}
	/**
	 * Shared array returned as is by get_FDR_name, so a change by any caller is seen by all.
	 */
	public static String [] fdr_name={"FDR", "p_value_threshold"};
	public static String[] get_FDR_name(){
		return fdr_name;
	}
	
	/**
	 * Decides whether zeros in data can be filled in, and if so overwrites them in the caller's
	 * array. More than 10% zeros overall returns false at once. With repIndex null, each zero
	 * becomes the overall nonzero mean. Otherwise every group is checked before any value is
	 * written.
	 */
	public static boolean zeroTest(float[]data, int[][]repIndex){
		int numZero=0;
		for(int i=0;i<data.length;i++){
			if(data[i]==0)
				numZero++;
		}
		
		// The limit is strict: 20 values with 2 zeros (exactly 10%) passes, and 3 zeros fails.
		if(numZero>0.1f*data.length)
			return false;
		
		if(repIndex==null){
			float avg=0;
			for(int i=0;i<data.length;i++){	
				if(data[i]!=0)
					avg+=data[i];
			}
			avg=avg/(data.length-numZero);
			for(int i=0;i<data.length;i++)
				if(data[i]==0)
					data[i]=avg;
			return true;
		}
		
		// Every group is validated in a separate pass before filling starts, so a false result
		// never leaves the array partly changed.
		for(int i=0;i<repIndex.length;i++){
			numZero=0;
			for(int j=0;j<repIndex[i].length;j++){
				if(data[repIndex[i][j]]==0){
					numZero++;
				}
			}
			
			// A group of three or fewer may not contain any zero. A larger group fails if more
			// than a quarter of it is zero: one zero in 4 passes, two in 4 fail.
			if((numZero!=0&&repIndex[i].length<=3))
				return false;
			
			if((float)numZero/repIndex[i].length >0.25f)
				return false;
		}
		// Each zero is filled with the mean of the nonzero values in its own group, not the
		// overall mean.
		for(int i=0;i<repIndex.length;i++){
			numZero=0;
			for(int j=0;j<repIndex[i].length;j++){
				if(data[repIndex[i][j]]==0){
					numZero++;
				}
			}
			float avg=0;
			for(int j=0;j<repIndex[i].length;j++){
				if(data[repIndex[i][j]]!=0)
					avg+=data[repIndex[i][j]];
			}
			int N=repIndex[i].length-numZero;
			if(N==0){
				Display.display("N=0", data);
				return false;
			}
			
			avg/=N;
			for(int j=0;j<repIndex[i].length;j++){
				if(data[repIndex[i][j]]==0)
					data[repIndex[i][j]]=avg;
			}
		}
		
		return true;
	}

	/**
	 * Builds a new jagged array: row i holds d at the indices listed in repIndex[i], in that
	 * order. Any index outside d throws.
	 */
	public static float[][] getRepIndexedData(float[] d, int[][]repIndex){
		int numRep=repIndex.length;
		float[][] data=new float[numRep][];
		
		for(int i=0;i<numRep;i++){
			int num=repIndex[i].length;
			data[i]=new float[num];
			for(int j=0;j<num;j++){
				data[i][j]=d[repIndex[i][j]];
			}
		}
		return data;
	}
	/**
	 * Writes into rows the caller has already allocated, so no new arrays are made. Each row must
	 * be at least as long as its index group.
	 */
	public static void getRepIndexedData(float[] d, int[][]repIndex, float[][] decomposedData){
		int numRep=repIndex.length;
		for(int i=0;i<numRep;i++){
			int num=repIndex[i].length;
			
			for(int j=0;j<num;j++){
				decomposedData[i][j]=d[repIndex[i][j]];
			}
		}
	}
	/**
	 * Get samples from different cell lines and repeats
	 * @param data: data to be decomposed
	 * @param index: [i][j][k], i=the i th sub-profile, j=the jth repeat within it, k is the kth data point in i, j.
	 * @return
	 */
	public static float[][] getCellLineIndexData(float[] data, int[][][]index){
		float[][] d=new float[index.length][];
		for(int i=0;i<index.length;i++){
			
			// Each row is sized from the first repeat, index[i][0].length. Repeats within a
			// sub-profile must all have that length: a longer one overflows the row, and a shorter
			// one leaves trailing zeros.
			int numDataOfsubprofile=index[i].length*index[i][0].length;
			d[i]=new float[numDataOfsubprofile];
			numDataOfsubprofile=0;
			for(int j=0;j<index[i].length;j++){
				for(int k=0;k<index[i][j].length;k++){
					d[i][numDataOfsubprofile++]=data[index[i][j][k]];
				}
			}
		}
		return d;
	}
	
	

	/**
	 * Returns the mean of each row of decomposedData. An empty row gives 0 through mean.
	 */
	public static float[] getMergedData(float[] d, int[][]repIndex, float[][] decomposedData){
		float[]dd=new float[decomposedData.length];
		for(int i=0;i<dd.length;i++){
			dd[i]=Statistics.mean(decomposedData[i]);
		}
		return dd;
	}
	
	/**
	 * Column-wise mean across rows. Example {{1,2},{3,4}} gives {2,3}. Every row must be at least
	 * as long as the first.
	 */
	public static float[] getAverageRowData(float[][] d){
		float[] x=new float[d[0].length];
		for(int i=0;i<x.length;i++){
			for(int j=0;j<d.length;j++){
				x[i]+=d[j][i];
			}
		}
		
		for(int i=0;i<x.length;i++)
			x[i]/=d.length;
				
		return x;
	}
	
	
	/**
	 * Builds one difference D per pair as pairedData[i][0] − pairedData[i][1], for
	 * techRepIndex.length pairs. Then, for sample sizes 2 up to min(25, pair count)+1, it
	 * estimates the spread of a mean of that many differences drawn with replacement. Slot k of
	 * the result is for k+2 draws.
	 */
	public static float[] dyeSwapCorrectionAnalysis(float[] data, int[][] techRepIndex, Random random, float[][] pairedData){
    	
    	// pairedData must have at least as many rows as techRepIndex, each with two entries.
    	int numDyeSwapPairs=techRepIndex.length;
    	float[] D=new float[numDyeSwapPairs];
    	for(int i=0;i<D.length;i++){
    		D[i]=pairedData[i][0]-pairedData[i][1];
    	}
    	
    	// Caps the number of sample sizes at 25. Example: 3 pairs gives sizes 2, 3 and 4.
    	int maxNumPair=25;
    	if(maxNumPair>D.length)
    		maxNumPair=D.length;
    	
    	int numAveragedD=1000;
    	float[] AvgD=new float[numAveragedD];
    	float[] D_result=new float[maxNumPair];
    	
    	// AvgD is reused as scratch for every size. D_std overwrites all 1000 slots before reading
    	// them, so no values carry over.
    	for(int numPairs=0;numPairs<maxNumPair;numPairs++){
    		D_result[numPairs]=D_std(AvgD, numPairs+2, D, random);
    	}
    	return D_result;
	}
	/**
	 * Fills the first numPair slots with indices drawn uniformly with replacement from 0 to
	 * totalNum−1.
	 */
	private static void getIndex(int[] index, int numPair, int totalNum, Random random){
		
		for(int i=0;i<numPair;i++)
			index[i]=random.nextInt(totalNum);
	}
	
	/**
	 * Mean of the D values at the chosen indices, so repeated indices count more than once.
	 */
	private static float getAveragedD(int[] index, int numPair, float[] D){
		float d=0f;
		for(int i=0;i<numPair;i++){
			d+=D[index[i]];
		}
		d/=numPair;
		return d;
	}
	
	/**
	 * Fills aveG with aveG.length bootstrap means of numPairs differences each, then returns their
	 * sample standard deviation. A given Random seed makes the result repeatable.
	 */
	private static float D_std(float[] aveG, int numPairs, float[] D,Random random){
		
		int[] index=new int[numPairs];
		int totalD=D.length;
		for(int i=0;i<aveG.length;i++){
    		getIndex(index, numPairs, totalD, random);
    		aveG[i]=getAveragedD(index, numPairs, D);
    	}
    	
		return stdDev(aveG);
	}
	
	/**
	 * Enumerates every 19-element subset of D by strictly increasing indices in two passes. The
	 * first counts them to size the array, and the second stores each subset mean. Returns the
	 * sample standard deviation of those means. The count C(n,19) is held in an int, so it must
	 * stay below 2^31.
	 */
	private static float D_average_19(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														for(int u=t+1;u<D.length;u++){
															for(int v=u+1;v<D.length;v++){
																for(int w=v+1;w<D.length;w++){
																	for(int x=w+1;x<D.length;x++){
																		for(int y=x+1;y<D.length;y++){
																			for(int z=y+1;z<D.length;z++){
																				for(int z1=z+1;z1<D.length;z1++){
																					num++;
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		// The second pass visits subsets in the same order as the first, so num ends exactly at
		// the size counted.
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														for(int u=t+1;u<D.length;u++){
															for(int v=u+1;v<D.length;v++){
																for(int w=v+1;w<D.length;w++){
																	for(int x=w+1;x<D.length;x++){
																		for(int y=x+1;y<D.length;y++){
																			for(int z=y+1;z<D.length;z++){
																				for(int z1=z+1;z1<D.length;z1++){
																					d[num]=D[i]+D[j]+D[k]+D[l]+D[m]+D[n]+D[o]+D[p]+D[q]+D[r]+D[s]+D[t]+D[u]+D[v]+D[w]+D[x]+D[y]+D[z]+D[z1];
																					d[num]/=19;
																					num++;
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	/**
	 * Same two-pass scheme with 18-element subsets. For example, 20 differences give C(20,18) =
	 * 190 means.
	 */
	private static float D_average_18(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														for(int u=t+1;u<D.length;u++){
															for(int v=u+1;v<D.length;v++){
																for(int w=v+1;w<D.length;w++){
																	for(int x=w+1;x<D.length;x++){
																		for(int y=x+1;y<D.length;y++){
																			for(int z=y+1;z<D.length;z++){
																				num++;
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														for(int u=t+1;u<D.length;u++){
															for(int v=u+1;v<D.length;v++){
																for(int w=v+1;w<D.length;w++){
																	for(int x=w+1;x<D.length;x++){
																		for(int y=x+1;y<D.length;y++){
																			for(int z=y+1;z<D.length;z++){
																				d[num]=D[i]+D[j]+D[k]+D[l]+D[m]+D[n]+D[o]+D[p]+D[q]+D[r]+D[s]+D[t]+D[u]+D[v]+D[w]+D[x]+D[y]+D[z];
																				d[num]/=18;
																				num++;
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	/**
	 * Same scheme with 17-element subsets: 20 differences give 1140 means.
	 */
	private static float D_average_17(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														for(int u=t+1;u<D.length;u++){
															for(int v=u+1;v<D.length;v++){
																for(int w=v+1;w<D.length;w++){
																	for(int x=w+1;x<D.length;x++){
																		for(int y=x+1;y<D.length;y++){
																			num++;
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														for(int u=t+1;u<D.length;u++){
															for(int v=u+1;v<D.length;v++){
																for(int w=v+1;w<D.length;w++){
																	for(int x=w+1;x<D.length;x++){
																		for(int y=x+1;y<D.length;y++){
																			d[num]=D[i]+D[j]+D[k]+D[l]+D[m]+D[n]+D[o]+D[p]+D[q]+D[r]+D[s]+D[t]+D[u]+D[v]+D[w]+D[x]+D[y];
																			d[num]/=17;
																			num++;
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	
	/**
	 * Same scheme with 16-element subsets: 20 differences give 4845 means.
	 */
	private static float D_average_16(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														for(int u=t+1;u<D.length;u++){
															for(int v=u+1;v<D.length;v++){
																for(int w=v+1;w<D.length;w++){
																	for(int x=w+1;x<D.length;x++){
																		num++;
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														for(int u=t+1;u<D.length;u++){
															for(int v=u+1;v<D.length;v++){
																for(int w=v+1;w<D.length;w++){
																	for(int x=w+1;x<D.length;x++){
																		d[num]=D[i]+D[j]+D[k]+D[l]+D[m]+D[n]+D[o]+D[p]+D[q]+D[r]+D[s]+D[t]+D[u]+D[v]+D[w]+D[x];
																		d[num]/=16;
																		num++;
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	
	/**
	 * Same scheme with 15-element subsets: 20 differences give 15504 means.
	 */
	private static float D_average_15(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														for(int u=t+1;u<D.length;u++){
															for(int v=u+1;v<D.length;v++){
																for(int w=v+1;w<D.length;w++){
																	num++;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														for(int u=t+1;u<D.length;u++){
															for(int v=u+1;v<D.length;v++){
																for(int w=v+1;w<D.length;w++){
																	d[num]=D[i]+D[j]+D[k]+D[l]+D[m]+D[n]+D[o]+D[p]+D[q]+D[r]+D[s]+D[t]+D[u]+D[v]+D[w];
																	d[num]/=15;
																	num++;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	/**
	 * Same scheme with 14-element subsets: 20 differences give 38760 means.
	 */
	private static float D_average_14(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														for(int u=t+1;u<D.length;u++){
															for(int v=u+1;v<D.length;v++){
																num++;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														for(int u=t+1;u<D.length;u++){
															for(int v=u+1;v<D.length;v++){
																d[num]=D[i]+D[j]+D[k]+D[l]+D[m]+D[n]+D[o]+D[p]+D[q]+D[r]+D[s]+D[t]+D[u]+D[v];
																d[num]/=14;
																num++;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	
	/**
	 * Same scheme with 13-element subsets: 20 differences give 77520 means.
	 */
	private static float D_average_13(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														for(int u=t+1;u<D.length;u++){
															num++;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														for(int u=t+1;u<D.length;u++){
															d[num]=D[i]+D[j]+D[k]+D[l]+D[m]+D[n]+D[o]+D[p]+D[q]+D[r]+D[s]+D[t]+D[u];
															d[num]/=13;
															num++;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	
	/**
	 * Same scheme with 12-element subsets: 20 differences give 125970 means. Here the array is
	 * allocated before the count is printed.
	 */
	private static float D_average_12(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														num++;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		float[] d=new float[num];
		
		System.out.println("num "+num);
		
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													for(int t=s+1;t<D.length;t++){
														d[num]=D[i]+D[j]+D[k]+D[l]+D[m]+D[n]+D[o]+D[p]+D[q]+D[r]+D[s]+D[t];
														d[num]/=12;
														num++;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	
	/**
	 * Same scheme with 11-element subsets: 20 differences give 167960 means.
	 */
	private static float D_average_11(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													num++;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												for(int s=r+1;s<D.length;s++){
													d[num]=D[i]+D[j]+D[k]+D[l]+D[m]+D[n]+D[o]+D[p]+D[q]+D[r]+D[s];
													d[num]/=11;
													num++;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	
	/**
	 * Same scheme with 10-element subsets: 20 differences give 184756 means, the largest count for
	 * 20 values.
	 */
	private static float D_average_10(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												num++;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											for(int r=q+1;r<D.length;r++){
												d[num]=D[i]+D[j]+D[k]+D[l]+D[m]+D[n]+D[o]+D[p]+D[q]+D[r];
												d[num]/=10;
												num++;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	
	/**
	 * Same scheme with 9-element subsets: 20 differences give 167960 means.
	 */
	private static float D_average_9(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											num++;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										for(int q=p+1;q<D.length;q++){
											d[num]=D[i]+D[j]+D[k]+D[l]+D[m]+D[n]+D[o]+D[p]+D[q];
											d[num]/=9;
											num++;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	
	/**
	 * Same scheme with 8-element subsets: 20 differences give 125970 means.
	 */
	private static float D_average_8(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										num++;
									}
								}
							}
						}
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									for(int p=o+1;p<D.length;p++){
										d[num]=D[i]+D[j]+D[k]+D[l]+D[m]+D[n]+D[o]+D[p];
										d[num]/=8;
										num++;
									}
								}
							}
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	/**
	 * Same scheme with 7-element subsets: 20 differences give 77520 means.
	 */
	private static float D_average_7(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									num++;
								}
							}
						}
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								for(int o=n+1;o<D.length;o++){
									d[num]=D[i]+D[j]+D[k]+D[l]+D[m]+D[n]+D[o];
									d[num]/=7;
									num++;
								}
							}
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	/**
	 * Same scheme with 6-element subsets: 20 differences give 38760 means.
	 */
	private static float D_average_6(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								num++;
							}
						}
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							for(int n=m+1;n<D.length;n++){
								d[num]=D[i]+D[j]+D[k]+D[l]+D[m]+D[n];
								d[num]/=6;
								num++;
							}
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	/**
	 * Same scheme with 5-element subsets: 20 differences give 15504 means.
	 */
	private static float D_average_5(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							num++;
						}
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						for(int m=l+1;m<D.length;m++){
							d[num]=D[i]+D[j]+D[k]+D[l]+D[m];
							d[num]/=5;
							num++;
						}
					}
				}
			}
		}
		
		return stdDev(d);
	}
	/**
	 * Same scheme with 4-element subsets: 20 differences give 4845 means.
	 */
	private static float D_average_4(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						num++;
					}
				}
			}
		}
		
		System.out.println("num "+num);
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					for(int l=k+1;l<D.length;l++){
						d[num]=D[i]+D[j]+D[k]+D[l];
						d[num]/=4;
						num++;
					}
				}
			}
		}
		
		return stdDev(d);
	}
	/**
	 * Same scheme with 3-element subsets, without printing the count. Example D {1,2,3,4}: the
	 * means are 2, 2.333, 2.667 and 3, and the result is their sample standard deviation.
	 */
	private static float D_average_3(float[] D){
		int num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					num++;
				}
			}
		}
		
		
		float[] d=new float[num];
		num=0;
		for(int i=0;i<D.length;i++){
			for(int j=i+1;j<D.length;j++){
				for(int k=j+1;k<D.length;k++){
					d[num]=D[i]+D[j]+D[k];
					d[num]/=3;
					num++;
				}
			}
		}
		
		return stdDev(d);
	}
	/**
	 * Computes the pair count directly as n(n−1)/2 instead of counting in a first pass. Example D
	 * {1,3,5}: pair means 2, 3 and 4, result 1.
	 */
	private static float D_average_2(float[] D){
		int num=D.length;
    	int numD=num*(num-1)/2;
    	float[] d=new float[numD];
    	int n=0;
    	for(int i=0;i<D.length;i++){
        	for(int j=i+1;j<D.length;j++){
        		d[n++]=(D[i]+D[j])*0.5f;
        	}
    	}
    	
    	return stdDev(d);
	}
	
	private static boolean check(int[] index,int length){
    	for(int i=index.length-1;i>0;i--){
    		if(index[i]!=(length-1+(i-index.length-1))){
    			++index[i];
    			return true;
    		}
    	}
    	return false;
    }
	/**
	 * True at the first element equal to zero. −0.0f compares equal to 0 and counts too. Empty
	 * input gives false.
	 */
	public static boolean isContainsZero(float []data){
		for(int i=0; i<data.length; i++)
			if(data[i]==0)
				return true;
		return false;
	}
	/**
	 * True when no element is greater than value, so elements equal to value pass. Empty input
	 * gives true.
	 */
	public static boolean isAllLessThan(float []data, float value){
		for(int i=0; i<data.length; i++)
			if(data[i]>value)
				return false;
		return true;
	}
	/**
	 * True at the first element less than or equal to value. Empty input gives false.
	 */
	public static boolean isOneLessThan(float []data, float value){
		for(int i=0; i<data.length; i++)
			if(data[i]<=value)
				return true;
		return false;
	}
	/**
	 * Every element of arrayList must be a String holding an integer. Other types throw
	 * ClassCastException, and other text throws NumberFormatException.
	 */
	public static void getRandom_index(ArrayList arrayList, int[] index, int[] randomIndex){
		for(int i=0;i<randomIndex.length;i++){
			randomIndex[i]=Integer.parseInt((String) arrayList.get(index[i]));
		}
	}
	
	/**
	 * Draws each slot uniformly with replacement from 0 to length−1, so an index may repeat or be
	 * missing.
	 */
	public static void Random_index(int[] randomIndex, Random random){
		int num=randomIndex.length;
    	for(int i=0;i<randomIndex.length;i++){
    		randomIndex[i]=random.nextInt(num);
    	}
	}
	
	/**
	 * randomData and randomIndex must each be at least as long as data.
	 */
	public static void Random_data(float[]data, float[]randomData, int[] randomIndex){
    	for(int i=0;i<data.length;i++)
    		randomData[i]=data[randomIndex[i]];
	}
	
	/**
	 * Shuffles arrayList itself in place, so its order carries over to the next call. The parsed
	 * integers are copied into shuffledIndex, which must hold at least arrayList.size() slots.
	 */
	public static void Shuffle(int[] shuffledIndex, Random random, ArrayList arrayList){
    	Collections.shuffle(arrayList,random);
    	int num=arrayList.size();
    	for(int i=0;i<num;i++){
    		shuffledIndex[i]=Integer.parseInt((String)arrayList.get(i));
    	}
	}
	
	/**
	 * Reorders data by the index array. Both arrays must be at least data.length long.
	 */
	public static void Shuffled_data(float[]data, float[]shuffledData, int[] shuffledIndex){
    	for(int i=0;i<data.length;i++)
    		shuffledData[i]=data[shuffledIndex[i]];
	}
	
	/**
	 * Permutes whole pairs. After the shuffle, pair pairIndex[i] fills positions 2i and 2i+1.
	 * Example: pairs {{0,1},{2,3}} shuffled to "1","0" give d[2], d[3], d[0], d[1]. arrayList must
	 * hold the pair numbers as Strings.
	 */
	public static void bootstraping_shuffle(Random random,int[][] pairedIndex, int[] pairIndex, float[]d, float []shuffled_d, ArrayList arrayList){
		Shuffle(pairIndex, random, arrayList);
    	int numPair=pairIndex.length;
    	for(int i=0;i<numPair;i++){
    		shuffled_d[i*2]=d[pairedIndex[pairIndex[i]][0]];
    		shuffled_d[i*2+1]=d[pairedIndex[pairIndex[i]][1]];
    	}
	}
	
	/**
	 * Resamples each element of d independently with replacement, so the two members of a pair are
	 * not kept together.
	 */
	public static void bootstraping(Random random,int[][] pairedIndex,float[]d, float []randon_d){
    	int numPair=pairedIndex.length;
    	int num=d.length;
    	for(int i=0;i<num;i++){
    		int index=random.nextInt(num);
    		randon_d[i]=d[index];
    	}
	}
	// population mean
		/**
		 * In probability theory, the expected value (or expectation, or mathematical expectation, or mean, or first moment) of a random variable is intuitively the long-run average value of repetitions of the experiment it represents. For example, the expected value in rolling a six-sided die is 3.5, because the average of all the numbers that come up tends to 3.5 as the number of throws of the die tends to infinity. Less roughly, the law of large numbers states that if such an experiment is repeated n times, then as n increases the sample average (the average of the n results) will approach the expected value, and will tend to become closer as more trials are performed.
		
	The expected value of a random variable X is written as E[X] or E(X), which can be found using the formula.
		
	E[X]=\sum_{\forall x} x\cdot\mathrm{Pr}(X=x).\,


		 * @param y
		 * @param p
		 * @return
		 */
	public static float populationMean(float[] y, float[] p){
		// Returns Σ y·p. p is not normalised here, so the weights must sum to 1 for this to be an
		// expectation. Example: y {0,10} with p {0.3,0.7} gives 7.
		float m=0f;
		for(int i=0;i<y.length;i++)
			m+=y[i]*p[i];
		return m;
	}
	
	public static float ConditionalDiscreteProbabilities(float y1, float y2){
		
		return 0f;
	}

	/**
	 * Calls method_3 with n 1 and p equal to lamda, which yields e^(−λ)·λ^k/k!. Example: k 0 and λ
	 * 2 give about 0.135.
	 */
	public static float PoissonProbabilities(int k, float lamda){
		
		return BinomialProbabilities_method_3(1, k, lamda);
	}
	/**
	 * Chooses a method by n. For n ≤ 170 the exact formula is used. Above that, when both np and
	 * n(1−p) are at least 5, it uses the normal density at z. Otherwise it uses the Poisson form
	 * with λ = np. Example: n 200 and p 0.5 give np = 100 and take the normal branch.
	 */
	public static float BinomialProbabilities(int n, int k, float p){
		if (n <= 170) { // Directly.
			return BinomialProbabilities_method_1(n, k, p);
		}else if(n*p>=5&&n*(1-p)>=5){ // Normal approximation method.
			float z=BinomialProbabilities_method_2(n, k, p);
			return (float)(Math.exp(-0.5*z*z)/Math.sqrt(2*Math.PI*n*p*(1-p)));
		}else // Poisson approximation method.
			return BinomialProbabilities_method_3(n, k, p);
	}
	/**
	 * C(n,k)·p^k·(1−p)^(n−k), with the coefficient from log factorials. Example: n 4, k 2 and p
	 * 0.5 give 6·0.25·0.25 = 0.375.
	 */
	public static float BinomialProbabilities_method_1(int n, int k, float p){
		return (float)(binomialCoefficients(n, k)*power(p, k) * power(1-p, n-k));
	}
	/**
	 * Returns only the z-score (k − np)/√(np(1−p)), not a probability. Example: n 100, k 60 and p
	 * 0.5 give 10/5 = 2.
	 */
	public static float BinomialProbabilities_method_2(int n, int k, float p){
		float mu=n*p; //expectedvalue  
		float sigma=(float)Math.sqrt(p*(1-p)*n);
		return (k-mu)/sigma;
	}
	
	/**
	 * Builds e^(−np)·(np)^k/k! by multiplying by np/i for each i from 1 to k, so no factorial is
	 * ever formed. Example: n 10, p 0.2 and k 2 give e^(−2)·2·2/2 ≈ 0.271.
	 */
	public static float BinomialProbabilities_method_3(int n, int k, float p){
		double probability=Math.exp(-n*p);
		for(int i=1;i<=k;i++) probability*=n*p/(double)i;
		return (float)probability;
	}
	
	/**
	 * exp(ln n! − ln k! − ln (n−k)!), subject to rounding. Example: C(5,2) = exp(ln 120 − ln 2 −
	 * ln 6) = 10. k of 0 works because an empty log sum is 0.
	 */
	private static double binomialCoefficients(int n, int k){
		return Math.exp(factorial_using_log(n, 1)-factorial_using_log(k, 1)-factorial_using_log(n-k, 1));
	}
	
	/*
	 *  selected list  background list
	 *   hit k                K
	 *   miss l               L-K
	 *         -----------------------
	 *   total n               L
	 *   
	 *   if k=1, return 1;
	 */
	public static float FisherExactProbability(int selected_list_hit_term, int selected_list_hit_ALL, int bkg_list_hit_term, int bkg_list_hit_All){
		// selected list
		
		int a = selected_list_hit_term - 1;
		// a is one less than the hit count, so a single hit returns 1 straight away. Example: 3
		// hits out of 10 selected against 20 out of 100 in the background gives cells a 2, b 8, c
		// 18 and d 72.
		if(a==0)
			return 1f;
		
		int b=selected_list_hit_ALL-a;
		
		// bk and selected
		int c=bkg_list_hit_term-a;
		int d=bkg_list_hit_All-selected_list_hit_ALL-c;
		return FisherExactProbability_pvalue(a, b, c,d);
	}
	
	/**
	 * Probability of this single 2×2 table under fixed margins:
	 * (a+b)!(c+d)!(a+c)!(b+d)!/(n!·a!·b!·c!·d!). Summing logs avoids overflow. Example: all cells
	 * 1 give 16/24 ≈ 0.667.
	 */
	public static float FisherExactProbability_pvalue(int a, int b, int c, int d){
		// hypergeometric probability of the 2x2 table, computed in log space
		int n=a+b+c+d;
		int a_plus_b=a+b;
		int c_plus_d=c+d;
		int a_plus_c=a+c;
		int b_plus_d=b+d;
		
		
		double pvalue1=factorial_using_log(a_plus_b, 1);
		double pvalue2=factorial_using_log(c_plus_d, 1);
		double pvalue3=factorial_using_log(a_plus_c, 1);
		double pvalue4=factorial_using_log(b_plus_d, 1);
		double pvalue5=factorial_using_log(n, 1);
		
		double pvalue6=factorial_using_log(a, 1);
		double pvalue7=factorial_using_log(b, 1);
		double pvalue8=factorial_using_log(c, 1);
		double pvalue9=factorial_using_log(d, 1);
		
		// The four margin log factorials are added and the five cell and total log factorials
		// subtracted. The exponent is taken once, at the end.
		double pvalue=pvalue1+pvalue2+pvalue3+pvalue4-pvalue5-pvalue6-pvalue7-pvalue8-pvalue9;
		double p=Math.exp(pvalue);
		return (float)p;
	}
	
	/**
	 * Sums ln k for k from start down to end. With end 1 this is ln(start!). Example: (5,3) gives
	 * ln 60. start below end gives 0.
	 */
	public static double factorial_using_log(int start, int end){
		double N=0;
		while(start>=end){
			N+=Math.log(start);
			start--;
		}
		return N;
	}
	
	/**
	 * Direct product start·(start−1)·…·end in double. Beyond 170! the double overflows to
	 * Infinity.
	 */
	public static double  factorial(int start,int end){
		double N=1;	
		while(start >= end){ N *= (double)start; start--;} return N;
	}
	
	/**
	 * The same product, formed as exp of the summed logs. Rounding can differ slightly from the
	 * direct product.
	 */
	public static double  factorial_log(int start,int end){
		double N=0;
		while(start >= end){ N += Math.log(start); start--;} return Math.exp(N);
	}
	
	/**
	 * Float factorial by way of logs. 0 and 1 give exp(0) = 1. Past 34! the cast to float gives
	 * Infinity.
	 */
	private static float factorial(int start){
		float N=0;	
		while(start >1){ N +=Math.log(start);  start--;} return (float)Math.exp(N);
	}

	/**
	 * Repeated multiplication. A k of 0 or below gives 1.
	 */
	private static float power(float p, int k){
		float P=1;
		for(int i=0;i<k;i++)
			P*=p;
		return P;
	}
	/**
	 * 
	 * @param p is the probability
	 * @param percent is the fraction of significant results
	 * @return
	 */
	public static float statiscis_power(float[] p, float percent){
		// k = floor(percent·num). For each p it takes the probability of exactly k successes in
		// num trials, treats the mean of those as beta, and returns 1 − beta. Example: p {0.5,0.5}
		// and percent 0.5 give k 1, each probability 0.5, and power 0.5.
		int num=p.length;
		
		int k=(int)(percent*num);
		float[] binomialProbabilities=new float[num];
		for(int i=0;i<num;i++){
		binomialProbabilities[i]=BinomialProbabilities(num, k, p[i]);
		}
		float beta=Statistics.mean(binomialProbabilities);
		float power=1-beta;
		return power;
	}
	
	/**
	 * Chains three steps: the t value at b·alpha for mu degrees of freedom, then t_beta with a
	 * fixed at 4, then getBeta on the result. mu has to be in df_index for an exact row; otherwise
	 * the last row is used.
	 */
	public static float get_ttest_Beta(int mu, float b, float alpha, float sigma, float delta){
		float t_b_alpha=t_distribution(mu, b*alpha);
		int a=4;
		
		
		float t_beta=t_beta(a, t_b_alpha, mu, sigma, delta);
		return getBeta(t_beta, mu);
	}
	
	/**
	 * 
	 * @param x
	 * @param df_wg is degree of freedom of within-group (error)
	 * @return
	 */
	public static float pooled_variance(float[][] x, int[] df_wg, float[] wg_mean,boolean excludeZero){
		
		// Fills the caller's df_wg and wg_mean for each group. It returns (Σ 1/n_i)·SS/Σ df_i,
		// where SS adds each variance times its degrees of freedom. Example {1,3} and {2,6}:
		// variances 2 and 8, SS 10, total df 2, Σ 1/n 1, result 5.
		int df_bg=x.length-1;
		float[] wg_variance=new float[x.length];
		
		int df_wg_total=0;
		float[] MS_wg=new float[x.length];
		
		float SS_wg=0;
		float inv_df=0f;
		// With zeros excluded, df_wg is read from nonZeroDataNumber right after meanExcludeZero
		// sets it. Any group with fewer than 75% nonzero values returns Float.MAX_VALUE at once.
		// The 1/n term still uses the full row length.
		if(excludeZero){
			for(int i=0;i<x.length;i++){
				wg_mean[i]=Statistics.meanExcludeZero(x[i]);
				df_wg[i]=nonZeroDataNumber-1;
				if(nonZeroDataNumber<0.75*x[i].length)
					return Float.MAX_VALUE;
				wg_variance[i]=var_excludeZero(x[i])*df_wg[i];
				df_wg_total+=df_wg[i];
				SS_wg+=wg_variance[i];
				inv_df+=1f/x[i].length;
			}
		}else{
		for(int i=0;i<x.length;i++){
			wg_mean[i]=Statistics.mean(x[i]);
			df_wg[i]=x[i].length-1;
			wg_variance[i]=var(x[i])*df_wg[i];
			df_wg_total+=df_wg[i];
			SS_wg+=wg_variance[i];
			inv_df+=1f/x[i].length;
		}
		}
	
		float result=inv_df*SS_wg/df_wg_total;
		
		return result;
	}
	/**
	 * 
	 * @param x here x stand for distance
	 * @param df_wg is degree of freedom of within-group (error)
	 * @return
	 */
	public static float pooled_variance(float[][] x, int[] df_wg, float[] wg_mean, float[] wg_variance,boolean excludeZero){
		
		// Same computation as the shorter overload. It also writes each group's sum of squares
		// into wg_variance: variance times degrees of freedom, not the variance itself.
		int df_bg=x.length-1;
		
		
		int df_wg_total=0;
		
		
		float SS_wg=0;
		float inv_df=0f;
		if(excludeZero){
			for(int i=0;i<x.length;i++){
				wg_mean[i]=Statistics.meanExcludeZero(x[i]);
				df_wg[i]=nonZeroDataNumber-1;
				if(nonZeroDataNumber<0.75*x[i].length)
					return Float.MAX_VALUE;
				// var_excludeZero resets nonZeroDataNumber, so df_wg must be taken from it before
				// this call, as the line above does.
				wg_variance[i]=var_excludeZero(x[i])*df_wg[i];
				df_wg_total+=df_wg[i];
				SS_wg+=wg_variance[i];
				inv_df+=1f/x[i].length;
			}
		}else{
		for(int i=0;i<x.length;i++){
			wg_mean[i]=Statistics.mean(x[i]);
			df_wg[i]=x[i].length-1;
			wg_variance[i]=var(x[i])*df_wg[i];
			df_wg_total+=df_wg[i];
			SS_wg+=wg_variance[i];
			inv_df+=1f/x[i].length;
		}
		}
	
		float result=inv_df*SS_wg/df_wg_total;
		
		return result;
	}
	
	/**
	 * @param avg1
	 * @param std1
	 * @param N1
	 * @param avg2
	 * @param std2
	 * @param N2
	 * @return
	 */
	public static float pooled_variance_two_groups_input_std(float avg1,float  std1, int N1, float avg2, float std2, int N2){
		// Pooled variance ((N1−1)s1² + (N2−1)s2²)/(N1+N2−2), scaled by (1/N1 + 1/N2). Example: s1
		// = s2 = 2 with N 5 each gives 4·0.4 = 1.6.
		int df_bg=1;
		
		float wg_var1=std1*std1*(N1-1);
		float wg_var2=std2*std2*(N2-1);
		int df_wg_total=N1+N2-2;
		float svar=(wg_var1+wg_var2)/df_wg_total;
		svar*=(1f/N1+1f/N2);
		return svar;
	}
	/**
	 * Same as the standard-deviation version, but takes variances directly. Example: variances 4
	 * and 4 with N 5 each give 1.6.
	 */
	public static float pooled_variance_two_groups_input_var(float wg_var1, int N1, float wg_var2, int N2){
		
		
		float svar=wg_var1*(N1-1)+wg_var2*(N2-1);
		int df_wg_total=N1+N2-2;
		svar/=df_wg_total;
		svar*=(1f/N1+1f/N2);
		return svar;
	}
	// quartile
	public static float average_of_data_from_first_to_third_Quartile(float[] data){
		// Sorts the caller's array in place with Sorting.quicksort, in the order its false flag
		// selects. Positions are 1-based: first = floor((n+3)/4) and third = ceil((3n+1)/4), and
		// the elements between them, inclusive, are averaged.
		Sorting.quicksort(false, data);
		float n=data.length;
		// Example n 8: first floor(11/4) = 2 and third ceil(25/4) = 7, so 0-based indices 1 to 6,
		// six values, are averaged.
		int first_quartile=(int)((n+3)/4f);
		int third_quartile=(int)Math.ceil((3*n+1)/4f);
		float avg=0;
		
		// quartile positions are 1-based, data indices are 0-based
		int start=first_quartile-1;
		for(int i=start;i<third_quartile;i++)
			avg+=data[i];
		
		return avg/(third_quartile-start);
	}
	/**
	 * Replaces each element of the sorted w by its rank (1-based), ties getting the average rank
	 * of their run. Returns the sum of t^3-t over the tie runs of length t, 0 without ties.
	 */
	public static float crank(float[] w) {
		// w must be sorted ascending so that equal values sit next to each other. The array is
		// overwritten with ranks.
		float s = 0;
		int j = 0, n = w.length;
		while (j < n) {
			int jt = j + 1;
			while (jt < n && w[jt] == w[j]) jt++;
			// Positions j to jt−1 hold ranks j+1 to jt, so their average is (j+1+jt)/2. Example
			// {1,2,2,3}: the tie gets 2.5, and t = 2 adds 8 − 2 = 6 to s.
			float rank = 0.5f * (j + jt + 1);
			for (int k = j; k < jt; k++) w[k] = rank;
			float t = jt - j;
			s += t * t * t - t;
			j = jt;
		}
		return s;
	}
}
