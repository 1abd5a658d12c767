/*
 * Extracts timing and slope features from a sampled curve y(x) using central-difference
 * derivatives, 3-point moving-average smoothing and cubic-spline resampling.
 * get_local_derivative_with_expandedData can densify the samples through spline and splint before
 * handing them to get_local_derivative, which builds a 12-slot feature array.
 * get_Spline_first_and_second_derivative runs the same pipeline but writes the derivatives into
 * caller-supplied arrays. normalization rescales a 2-D array in place into a requested range.
 * Every method is static and shares no state.
 */
package myutility.numerical;

import myutility.misc.MessageBoard;
import myutility.statistics.Statistics;

public class NumericalAnalysis {
	/**
	 * Returns 12 features. Slot 0 is the x of the steepest smoothed rise and slot 1 the slope of y
	 * around it. Slots 2 and 3 are the x of the largest and smallest smoothed second derivative.
	 * Slots 4 and 8 are the rising crossings of 1.5× and 2× the pre-rise minimum, and slots 5 and
	 * 9 the falling crossings below the later maximum. Slots 6 and 10 are crossing-to-crossing
	 * widths, and slots 7 and 11 the matching threshold difference divided by that width. The
	 * method assumes uniform spacing from x[0] and x[1].
	 */
	public static float [] get_local_derivative(float [] x, float [] y) {
		float [] firstDerivative = new float[x.length];
		float [] secondDerivative = new float[y.length];
		float [] timePoint = new float[12];
		getDerivativeData(x, y, firstDerivative);
		// Two passes of the 3-point average are applied so that single-sample noise does not pick
		// the peak.
		firstDerivative = getSmoothData(firstDerivative, 3);
		firstDerivative = getSmoothData(firstDerivative, 3);
		
		float max_first_derivative = -Float.MAX_VALUE;
		int max_first_derivative_index = 0;
		for (int i=0; i<x.length; i++) {
			if(firstDerivative[i]>max_first_derivative) {
				max_first_derivative = firstDerivative[i];
				timePoint[0] = x[i];
				max_first_derivative_index = i;
			}
		}
		timePoint[1] = 0;
		float time_step = x[1]-x[0];
		// The window is ±3 samples when they fit, and one-sided otherwise. For example, at index
		// 10 with step 0.5 the slope is (y[13]-y[7])/3.
		if(max_first_derivative_index>=3 && max_first_derivative_index<x.length-4) {
			timePoint[1] =  (y[max_first_derivative_index+3]-y[max_first_derivative_index-3]) /(time_step*6);		
		} else if(max_first_derivative_index<=4) {
			timePoint[1] = (y[max_first_derivative_index+3]-y[0])/(time_step*(max_first_derivative_index+3));
		} else {
			timePoint[1] = (y[x.length-1]-y[max_first_derivative_index-3])/(time_step*(x.length-max_first_derivative_index+2));
		}
		
		
		
		float min_y = Float.MAX_VALUE;
		int start_index = 0;
		// The minimum is searched only before the steepest rise, so the crossings measure that
		// rise.
		for(int i=0; i<max_first_derivative_index; i++) {
			if(y[i]<min_y) {
				min_y = y[i];
				start_index = i;
			}
		}
		float fifty_percent_above_min_threshold = min_y*1.5f;
		float hundred_percent_above_min_threshold = min_y*2;
		for(int i=start_index; i<y.length; i++) {
			if(y[i]>fifty_percent_above_min_threshold) {
				if(i==0) {
					timePoint[4] = 0;
				}else {
					// Linear interpolation between samples i-1 and i gives the x at which y
					// reaches the threshold exactly.
					timePoint[4] = (fifty_percent_above_min_threshold - y[i-1]) * (x[i] - x[i-1])/ (y[i] - y[i-1]) + x[i-1];
				}
				// Setting i past the end stops the scan at the first crossing.
				i = y.length;
			}
		}
		for(int i=start_index; i<y.length; i++) {
			if(y[i]>hundred_percent_above_min_threshold) {
				if(i==0) {
					timePoint[8] = 0;
				}else {
					timePoint[8] = (hundred_percent_above_min_threshold - y[i-1]) * (x[i] - x[i-1])/ (y[i] - y[i-1]) + x[i-1];
				}				
				i = y.length;
			}
		}
		
		float max_y = Float.MIN_VALUE;
		start_index = y.length-1;
		// The scan runs backwards from the last sample down to, but excluding, the steepest-rise
		// index.
		for(int i=start_index; i>max_first_derivative_index; i--) {
			if(y[i]>max_y) {
				max_y = y[i];
				start_index = i;
			}
		}
		// Both falling thresholds are offset from the maximum by multiples of min_y, not of the
		// curve's amplitude.
		float fifty_percent_below_max_threshold = max_y - min_y*0.5f;
		float hundred_percent_below_max_threshold = max_y - min_y;
		for(int i=start_index; i>max_first_derivative_index; i--) {
			if(y[i]<fifty_percent_below_max_threshold) {
				if(i<y.length-1) {
					timePoint[5] = (fifty_percent_below_max_threshold - y[i]) * (x[i+1] - x[i])/ (y[i+1] - y[i]) + x[i];
					i = max_first_derivative_index;
				}else {
					timePoint[5] = 0;
				}
				
			}
		}
		for(int i=start_index; i>max_first_derivative_index; i--) {
			if(y[i]<hundred_percent_below_max_threshold) {
				if(i<y.length-1) {
					timePoint[9] = (hundred_percent_below_max_threshold - y[i]) * (x[i+1] - x[i])/ (y[i+1] - y[i]) + x[i];
					i = max_first_derivative_index;
				}else {
					timePoint[9] = 0;
				}
			}
		}
		
		timePoint[6] = timePoint[5] - timePoint[4];
		// A zero width stores -1 as a marker instead of dividing by zero.
		if(timePoint[6]!=0) {
			timePoint[7] = (fifty_percent_below_max_threshold - fifty_percent_above_min_threshold) / timePoint[6];
		} else {
			timePoint[7] = -1;
		}
		timePoint[10] = timePoint[9] - timePoint[8];
		if(timePoint[10]!=0) {
			timePoint[11] = (hundred_percent_below_max_threshold - hundred_percent_above_min_threshold) / timePoint[10];
		} else {
			timePoint[11] = -1;
		}
		
		// The second derivative is taken from the already smoothed first derivative, not from y.
		getDerivativeData(x, firstDerivative, secondDerivative);
		secondDerivative = getSmoothData(secondDerivative, 3);
		secondDerivative = getSmoothData(secondDerivative, 3);
		
		float max_second_derivative = -Float.MAX_VALUE;
		float min_second_derivative = Float.MAX_VALUE;
		for (int i=0; i<x.length; i++) {
			if(secondDerivative[i]>max_second_derivative) {
				max_second_derivative = secondDerivative[i];
				timePoint[2] = x[i];
			}
		}

		for (int i=0; i<x.length; i++) {
			if(secondDerivative[i]<min_second_derivative) {
				min_second_derivative = secondDerivative[i];
				timePoint[3] = x[i];
			}
		}
		return timePoint;
	}
	
	public static float [] get_local_derivative_with_expandedData(float [] x, float [] y, int numExpansion) {	
		float delta=0;
		// With numExpansion 4 and 5 samples, x_ex has 4·4+1 = 17 points spaced step/4 apart, and
		// the last original x is kept exactly.
		if(numExpansion>1) {
			float [] x_ex = new float[numExpansion*(x.length-1)+1];
			float [] y_ex = new float[numExpansion*(x.length-1)+1];
			delta = (x[1]-x[0])/numExpansion;
			for(int i=0; i<x.length; i++) {
				if(i==x.length-1) {
					x_ex[x_ex.length-1] = x[i];
				}else {
					for(int k=0; k<numExpansion; k++) {
						x_ex[i*numExpansion+k] = x[i]+delta*k;
					}
				}
			}
			
			float[] smoothed_yy = getSmoothData(y, 3);
			float[] u = new float[x.length];
			float[] _secondDerivative = new float[x.length];

			// The smoothed y is fitted with end slopes fixed at 0, and the spline is then
			// evaluated at every expanded x.
			spline(x, smoothed_yy, 0, 0, u,_secondDerivative);
			for(int i=0; i<y_ex.length; i++) {
				y_ex[i] = splint(x, smoothed_yy,_secondDerivative, x_ex[i]);
			}
			return get_local_derivative(x_ex, y_ex);
		}else {
			return get_local_derivative(x, y);
		}
	}
	
	public static float [] getSmoothData(float [] x, int numSmooth){
		// An even window is rounded up to odd: 4 becomes 5, and 3 stays 3.
		numSmooth = numSmooth / 2 * 2 + 1;
		int halfnum = numSmooth / 2;
		float [] y = new float[x.length];
		for (int i = halfnum; i < x.length - halfnum; i++) {
			float d = 0f;
			for (int j = -halfnum; j < halfnum + 1; j++) {
				d += x[i+j];
			}
			y[i] = d / numSmooth ;
		}
		// Edge samples cannot take a full window, so each is averaged with the first or last fully
		// smoothed value. With a window of 3, y[0] = (y[1]+x[0])/2.
		for (int i = 0; i < halfnum; i++) {
			y[i] = (y[halfnum] + x[i]) * 0.5f;
		}
		for (int i = x.length - halfnum; i < x.length; i++) {
			y[i] = (y[x.length - halfnum - 1] + x[i]) * 0.5f;
		}
		return y;
	}
	
	public static void get_Spline_first_and_second_derivative(float [] x, float [] y, float [] u, float [] _secondDerivative, MessageBoard msg, float [] firstDerivative, float [] secondDerivative) {
		// get smooth data:
		float [] smoothedY = getSmoothData(y, 3);

		// generate spline:
		spline(x, smoothedY, 0, 0, u,_secondDerivative);

		// get spline data:
		float [] y3 = new float [x.length];
		for (int i=0; i<x.length; i++) {
			y3[i] = splint(x,smoothedY,_secondDerivative, x[i]);
		}
		
		getDerivativeData(x, y3, firstDerivative);
		// The smoothed copy is written back into the caller's array, so the results are visible to
		// the caller.
		System.arraycopy(getSmoothData(firstDerivative, 3), 0, firstDerivative, 0, firstDerivative.length);
		System.arraycopy(getSmoothData(firstDerivative, 3), 0, firstDerivative, 0, firstDerivative.length);
		getDerivativeData(x, firstDerivative, secondDerivative);	
		System.arraycopy(getSmoothData(secondDerivative, 3), 0, secondDerivative, 0, secondDerivative.length);
		System.arraycopy(getSmoothData(secondDerivative, 3), 0, secondDerivative, 0, secondDerivative.length);

	}
	
	/**
	 * Bisection finds the bracketing interval in O(log n), which requires xa to be ascending. The
	 * cubic-spline formula then combines the linear term with the second-derivative corrections.
	 */
	public static float splint(float[] xa, float[] ya, float [] y2a, float x) {	
		int n = xa.length;
		int k, khi, klo;
		float h, b, a;
		float y;

		klo = 0;
		khi = n - 1;
		while (khi - klo > 1) {
			k = (khi + klo) >> 1;
			if (xa[k] > x)
				khi = k;
			else
				klo = k;
		} /* klo and khi now bracket the input value of x */
		h = xa[khi] - xa[klo];
		if (h == 0.0) {
			// Duplicate x values give a zero-width interval, so NaN is returned instead of
			// dividing by zero.
			return Float.NaN;
		}
		a = (xa[khi] - x) / h;
		b = (x - xa[klo]) / h;
		y = a * ya[klo] + b * ya[khi] + ((a * a * a - a) * y2a[klo] + (b * b * b - b) * y2a[khi]) * (h * h) / 6.0f;
		return y;
	}

	public static void spline(float[] x, float[] y, float yp1, float ypn, float[] u, float [] secondDerivative) {
		/*
		 * Given arrays x, y of length N containing a tabulated function, i.e.,
		 * yi = f (xi ), with x1 < x2 < ... < xN , and given values yp1 and ypn for the
		 * first derivative of the interpolating function at points 1 and N,
		 * respectively, this routine fills secondDerivative[0..n-1] with the
		 * second derivatives of the interpolating function at the
		 * tabulated points xi . If yp1 and/or ypn are larger than 0.99e30, the
		 * routine is signaled to set the corresponding boundary condition for a natural
		 * spline, with zero second derivative on that boundary.
		 */
		int i, k;
		float p, qn, sig, un;
		int n = x.length;

		if (yp1 > 0.99e30) {
			// Callers in this file pass 0 for both end slopes, so this file's calls always take
			// the clamped branch instead of the natural one.
			u[0] = secondDerivative[0] = 0.0f;
		} else {
			secondDerivative[0] = -0.5f;
			u[0] = (3.0f / (x[1] - x[0])) * ((y[1] - y[0]) / (x[1] - x[0]) - yp1);
		}
		// This is the forward sweep of the tridiagonal solve; secondDerivative temporarily holds
		// the elimination factors.
		for (i = 1; i < n - 1; i++) {
			sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
			p = sig * secondDerivative[i - 1] + 2;
			secondDerivative[i] = (sig - 1) / p;
			u[i] = (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
			u[i] = (6 * u[i] / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p;
		}
		if (ypn > 0.99e30) {
			qn = un = 0.0f;
		} else {
			qn = 0.5f;
			un = (3.0f / (x[n - 1] - x[n - 2])) * (ypn - (y[n - 1] - y[n - 2]) / (x[n - 1] - x[n - 2]));
		}
		secondDerivative[n - 1] = (un - qn * u[n - 2]) / (qn * secondDerivative[n - 2] + 1.0f);

		// Back-substitution turns those factors into the actual second derivatives.
		for (k = n - 2; k >= 0; k--)
			secondDerivative[k] = secondDerivative[k] * secondDerivative[k + 1] + u[k];
	}

	/**
	 * Central differences are used inside the range and one-sided differences at the two ends,
	 * which needs at least 2 points.
	 */
	public static void getDerivativeData(float [] x, float []y, float [] y_derivative){
		y_derivative[0] = (y[1]-y[0])/(x[1]-x[0]);

		for (int i=1; i<x.length-1; i++) {	
			y_derivative[i] = (y[i+1]-y[i-1])/(x[i+1]-x[i-1]);
		}
		int lastp = x.length-1;
		y_derivative[lastp] = (y[lastp]-y[lastp-1])/(x[lastp]-x[lastp-1]);
	}
	
	/**
	 * This forward-difference slope is placed at the midpoint of each interval. outx must be
	 * shorter than x, because index i+1 is read.
	 */
	public static void getDerivativeData(float [] x, float []y, float [] outx, float [] outy){
		for (int i=0; i<outx.length; i++) {	
			outx[i] = (x[i+1] + x[i]) / 2;
			outy[i] = (y[i+1]-y[i])/(x[i+1]-x[i]);
		}
	}
	
	/**
	 * The data are scaled in place with a fixed minimum of 0 and the global maximum across all
	 * rows. With low 0, high 100 and a maximum of 50, a value of 25 maps to 50. The same array is
	 * returned.
	 */
	public static float [][] normalization(float [][] x, int low, int high) {
		float delta_range = high-low;
		float min = 0;
		float [] max = new float[x.length];
		for (int i = 0; i<x.length; i++) {
			max[i] = Statistics.maxVal(x[i]); 
		}
		float mx = Statistics.maxVal(max);

		float value_range; 
		value_range = mx - min;
		for (int i = 0; i<x.length; i++) {
			for (int j = 0; j<x[i].length; j++) {
				x[i][j] = namalization(x[i][j], low, delta_range, min, value_range);
			}
		}
		return x;
	}
	
	public static float namalization(float x, float low, float delta_range, float value_min, float value_range) {
		return (delta_range*(x-value_min)/(value_range) + low);
		
	}
}
