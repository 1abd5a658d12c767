/*
 * Fits a polynomial or straight line between paired control and treated values and then moves the
 * points in place so that the fitted curve is flattened onto a straight line.
 * polynormialRegression fits both orientations, keeps the one with the smaller chi-square and
 * records the choice in the shared static flag fitPoly_with_x. The line builders and the
 * adjustment methods read that flag, so a polynomial fit must run before them. The adjustment
 * methods step down by degree: higher-order correction, then a quadratic refit and correction,
 * then a linear refit, and finally repeated linear corrections until intercept and slope settle.
 * Fit summaries are written to the MessageBoard as each stage runs.
 */
package normalization;

import java.text.DecimalFormat;

import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.numerical.DataModeling;
import myutility.numerical.FGauss;
import myutility.numerical.FPoly;
import myutility.numerical.Maths;
import myutility.numerical.Sorting;
import myutility.statistics.Statistics;

/**
 * The <code>SVNormalization</code> class is to perform normalization based on
 * fitting of a nonlinear polynomial model.
 */
public class SVNormalization {
	/* fitPoly_with_x: true when fitting a function where the independent variable is x */
	public static boolean fitPoly_with_x;
	/**
	 * Bin centers from the last histogramRegression call, copied from the DataModeling instance it
	 * used; they stay null until that method has run.
	 */
	public static float[] binCenter;
	/**
	 * Bin values from the last histogramRegression call, kept alongside binCenter so both describe
	 * the same histogram.
	 */
	public static float[] bin;
	
	/**
	 * Get the histogram regression line.
	 * @param fittingresult The fitting results.
	 * @param x The x values of the fitting results.
	 * @param y The y values of the fitting results.
	 * @return The fitting line.
	 */
	public static float[][] getHistogramRegressionLine(float[] fittingresult, float[] x, float[] y){
		// Row 0 holds the fitted Gaussian evaluated at each x. Row 1 holds the absolute residual
		// |y - fit| at the same index, so y must be at least as long as x.
		float[][] regressionLine = new float[2][x.length];
		for(int i = 0; i < x.length; i++){
			regressionLine[0][i] = FGauss.getFGaussValue(x[i], fittingresult, 3);
			regressionLine[1][i] = Math.abs(y[i] - regressionLine[0][i]);
		}
		return regressionLine;
	}
	
	/**
	 * Builds a histogram of r and fits it through DataModeling, leaving the bin data in the static
	 * fields. The incoming fittingResult array is replaced rather than filled, so callers must use
	 * the returned array.
	 */
	public static float[] histogramRegression(float[] r, float[] fittingResult, MessageBoard msg){
		// Integer division gives one bin per 25 values: 1000 values give 40 bins, and fewer than
		// 25 values give 0 bins.
		int numBins = r.length/25;
		DataModeling dm = new DataModeling();
		
		float stdr = Statistics.stdDev(r);
		fittingResult = dm.histogramFitting(r, numBins);
		binCenter = dm.getBinCenter();
		bin = dm.getBin();
		
		return fittingResult;
	}
	
	/**
	 * Labels result[0], result[1] and result[2] as peak, mean and width, each formatted to five
	 * decimals, so result needs at least three entries.
	 */
	private static void displayHistogramFittingResult(float[] result, MessageBoard msg){
		DecimalFormat df = new DecimalFormat("0.00000");
		msg.messageDisplay("\nNormal Distribution Regression Result:");
		msg.messageDisplay("\nPeak = "+"\t" + df.format(result[0]) + "");
		msg.messageDisplay("\nMean = \t" + df.format(result[1]) + "");
		msg.messageDisplay("\nWidth = \t" + df.format(result[2]) +"\n");
	}
	
	/**
	 * Display regression result.
	 * @param head The information added before the result.
	 * @param result The regression result.
	 * @param msg   The message board.
	 */
	private static void displayLinearRegressionResult(String head, float[] result, MessageBoard msg){
		 // A failed or missing fit prints nothing instead of throwing.
		 if(result == null){
			 return;
		 }
		 DecimalFormat df = new DecimalFormat("0.00000");
		 msg.messageDisplay(head + "\n");
	     msg.messageDisplay("Least squares linear regression fitting model y = a + bx:\n");
		 msg.messageDisplay("a (Interception) =\t"+ df.format(result[0]) + ".\nb (Slope) =\t" + df.format(result[1]) + ".\n");
		 // Entries past the slope are optional, and each one is printed only when the array is
		 // long enough. Unlike a and b, they are printed unformatted.
		 if(result.length > 2)
		     msg.messageDisplay("Error of a:\t" + result[2] + "\n");
		 if(result.length > 3)
		     msg.messageDisplay("Error of b:\t" + result[3] + "\n");
		 if(result.length > 4)
		     msg.messageDisplay("chi-square:\t" + result[4] + "\n");
		 if(result.length > 5)
		     msg.messageDisplay("probability Q value:\t" + result[5] + "\n");
	}
	
	/**
	 * Prints every coefficient by index, in the order the fitter returned them; a null result
	 * prints nothing.
	 */
	private static void displayPolynomialResult(float[] result, MessageBoard msg){
		if(result == null){
			return;
		}
		DecimalFormat df = new DecimalFormat("0.00000");
		msg.messageDisplay("Least squares polynormial regression fitting result:\n");
		for(int i = 0; i < result.length; i++){
			msg.messageDisplay("result[" + i + "] = " + df.format(result[i]) + "\n");
		}
	}
	
	/**
	 * Perform least squares linear regression.
	 * @param x_control The x values.
	 * @param y_treated The y values.
	 * @param sigx The x error.
	 * @param sigy The y error.
	 * @param msg The message board.
	 * @return The fitting line.
	 */
	public static float[] linearRegression(float[] x_control, float[] y_treated, float[] sigx, float[] sigy, MessageBoard msg){
		// Returns the fitted line with the intercept at index 0 and the slope at index 1, as
		// displayLinearRegressionResult labels them.
		float[] fittingResult = null;
		DataModeling dm = new DataModeling();
		// The weighted fit that uses errors in both x and y runs only when both error arrays exist
		// and sigx matches the data length. Otherwise the unweighted fit runs with no error array.
		if(sigx != null && sigy != null && sigx.length == x_control.length){
		    fittingResult = dm.fitexy_exclude_zero(x_control, y_treated, x_control.length, sigx, sigy);
		    displayLinearRegressionResult("", fittingResult, msg);
		}else{
			fittingResult = dm.fit_exclude_zero(x_control, y_treated, x_control.length, null, false);
			displayLinearRegressionResult("", fittingResult, msg);
		}
		return fittingResult;
	}
	
	/**
	 * For degree 1 this returns the linear fit directly, so the result layout then follows
	 * linearRegression instead of holding degree+1 coefficients.
	 */
	public static float[] polynormialRegression(float[] x_control, float[] y_treated, float[] sigx, float[] sigy, int degree, MessageBoard msg){
		if(degree == 1)
			return linearRegression(x_control, y_treated, sigx, sigy, msg);
		int numParameter = degree + 1;
		DataModeling dm = new DataModeling();
		FPoly fp = new FPoly();
		float[] fittingResultX;
		float[] fittingResultY;
		DecimalFormat df = new DecimalFormat("0.00000");
		// Every coefficient starts at 1 as the fitter's initial array, and ia marks all of them as
		// free to vary.
		fittingResultX = new float[numParameter];
		fittingResultY = new float[numParameter];
		for(int i = 0; i < numParameter; i++){
			fittingResultX[i] = 1;
			fittingResultY[i] = 1;
		}
		boolean[] ia = new boolean[numParameter];			
		for(int i = 0; i < numParameter; i++)
			ia[i] = true;
		// Fits with the data arrays in reversed order, then in normal order. The chi-square is
		// read right after each fit because dm is shared and the second fit replaces the first
		// value.
		fittingResultX = dm.lfit_exclude_zero(y_treated, x_control, sigx, fittingResultX, ia, fp,DataModeling.Polynomial);
		float chisqx = dm.getChiSquare();
		fittingResultY = dm.lfit_exclude_zero(x_control, y_treated, sigy, fittingResultY, ia, fp,DataModeling.Polynomial);
		float chisqy = dm.getChiSquare();
		// The smaller chi-square wins and sets the shared flag. For example, chisqx = 2.1 and
		// chisqy = 3.4 keep fittingResultX with the flag true. A tie goes to the y orientation.
		if(chisqx < chisqy){
			fitPoly_with_x = true;
			displayPolynomialResult(fittingResultX, msg);
			return fittingResultX;
		}
		else{
			fitPoly_with_x = false;
			displayPolynomialResult(fittingResultY, msg);
			return fittingResultY;
		}
	}
	
	/**
	 * Get the top two end points of the linear regression line.
	 * @param fittingresult The fitting results.
	 * @param x The x values.
	 * @param y The y values.
	 * @return The top two end point coordinates.
	 */
	public static float[][] getLinearRegressionLine(float[] fittingresult, float[] x, float[] y){
		// Returns the end points of y = a + b·x over the x range as {{x0, x1}, {y0, y1}}, with
		// each end pulled back inside the y range of the data.
		float[][] regressionLine = new float[2][2];
		regressionLine[0][0] = Statistics.minVal(x);
		regressionLine[0][1] = Statistics.maxVal(x);
		regressionLine[1][0] = fittingresult[0] + fittingresult[1] * regressionLine[0][0];
		regressionLine[1][1] = fittingresult[0] + fittingresult[1] * regressionLine[0][1];
		float minscale = Statistics.minVal(y);
		// The left end is raised to the minimum y, and its x is found by inverting the line, which
		// divides by the slope. For example, a = 0, b = 2, x in [0,5] and y in [1,8] gives a left
		// end of (0.5, 1) and a right end of (4, 8).
		if(regressionLine[1][0] < minscale){
			regressionLine[1][0] = minscale;
			regressionLine[0][0] = (regressionLine[1][0] - fittingresult[0])/fittingresult[1];
		}
		minscale = Statistics.maxVal(y);
		if(regressionLine[1][1] > minscale){
			regressionLine[1][1] = minscale;
			regressionLine[0][1] = (regressionLine[1][1] - fittingresult[0])/fittingresult[1];
		}
		return regressionLine;
	}
	
	/**
	 * Get the polynomial regression line.
	 * @param fittingresult The fitting results.
	 * @param x The x values.
	 * @param y The y values.
	 * @return The fitting line.
	 */
	public static float[][] getPolynormialRegressionLine(float[] fittingresult, float[] x, float[] y){
		// Produces one curve point per input sample. Row 0 holds plotting x and row 1 holds
		// plotting y, so the orientation chosen by the last polynomial fit decides which row is
		// computed.
		float[][] regressionLine = new float[2][x.length];
	    // In the flag-true orientation the polynomial takes y as input, so its value becomes the x
	    // coordinate and y is copied beside it.
	    if(fitPoly_with_x){
	    	for(int i = 0; i < x.length; i++){
	    		regressionLine[0][i] = FPoly.getYValue(y[i], fittingresult, fittingresult.length);
	    	}
	    	for(int i = 0; i < x.length; i++){
	    		regressionLine[1][i] = y[i];
	    	}
	        // Both rows are passed to Sorting.quicksort together with the ascending flag.
	        Sorting.quicksort(true,regressionLine[0],regressionLine[1]);
	    }else{
	    	for(int i = 0; i < x.length; i++){
	    		regressionLine[1][i] = FPoly.getYValue(x[i], fittingresult, fittingresult.length);
	    	}
	    	for(int i = 0; i < x.length; i++){
	    		regressionLine[0][i] = x[i];
	    	}
	        Sorting.quicksort(true,regressionLine[0],regressionLine[1]);
	    }
	    return regressionLine;
	}
	
	/**
	 * Get the regression line with intervals of 0.01.
	 * @param fittingresult The fitting results.
	 * @param x The x values.
	 * @param y The y values.
	 * @return The fitting line.
	 */
	public static float[][] getPolynormialRegressionLine_delta(float[] fittingresult, float[] x, float[] y){
		// Samples the fitted curve at fixed steps of 0.01 across the data range, instead of only
		// at the data points, so the curve can be used as a dense lookup.
		float[][] regressionLine = new float[2][];
	    if(fitPoly_with_x){
	    	float min = Statistics.minVal(y);
	    	float max = Statistics.maxVal(y);
	    	// Counts the samples with both ends included. A range from 0 to 1 gives floor(100) + 1
	    	// = 101 samples, and an empty range gives one. The array size grows with the range, so
	    	// a range of 16 gives 1601 samples.
	    	int num = (int)Math.floor((max-min)/0.01)+1;
	    	// In this orientation row 1 holds the evenly spaced input positions and row 0 holds
	    	// the polynomial values.
	    	regressionLine[1] = new float[num];
	    	regressionLine[0]= new float[num];
	    	for(int i = 0; i < num; i++){
	    		regressionLine[1][i] = min + i * 0.01f;
	    	}
	    	for(int i = 0; i < num; i++){
	    		regressionLine[0][i] = FPoly.getYValue(regressionLine[1][i], fittingresult, fittingresult.length);
	    	}
		}else{
			float min = Statistics.minVal(x);
	    	float max = Statistics.maxVal(x);
	    	int num = (int)Math.floor((max-min)/0.01)+1;
	    	regressionLine[1] = new float[num];
	    	regressionLine[0]= new float[num];
	    	for(int i = 0; i < num; i++){
	    		regressionLine[0][i] = min + i * 0.01f;
	    	}
	    	for(int i = 0; i < num; i++){
	    		regressionLine[1][i] = FPoly.getYValue(regressionLine[0][i], fittingresult, fittingresult.length);
	    	}
		}
	    return regressionLine;
	}
	
	/**
	 * Perform polynomial regression normalization.
	 * @param x_control_marked The selected x values.
	 * @param y_treated_marked The selected y values.
	 * @param sigx_marked The selected x error.
	 * @param sigy_marked The selected y error.
	 * @param newFittingResult The new fitting result.
	 * @param msg   The message board.
	 * @param x_control The original x values.
	 * @param y_treated The original y values.
	 * @return The new fitting line.
	 */
	public static float[] polynormialRegressionAdjustment_on_selectedGenes(float[] x_control_marked, float[] y_treated_marked,float[] sigx_marked, float[] sigy_marked,float[] newFittingResult, MessageBoard msg, float[] x_control, float[] y_treated){
		// Branches on the number of coefficients: more than 3, exactly 3 (quadratic), exactly 2
		// (linear), or anything else, which returns null. Fits are refitted only on the marked
		// subset, but every correction is also applied to the full x_control/y_treated arrays.
		// This keeps both on the same scale.
		int numberParameters = newFittingResult.length;
		if(numberParameters > 3){
			// The higher-order correction goes to both the marked and the full arrays before
			// anything is refitted, so the quadratic refit sees already-corrected data.
			DataTransformation.log2Intensity_PolynormialAdjustment(fitPoly_with_x, x_control_marked, y_treated_marked, newFittingResult);
			DataTransformation.log2Intensity_PolynormialAdjustment(fitPoly_with_x, x_control, y_treated, newFittingResult);
	    	// This refit also resets fitPoly_with_x, so the quadratic corrections below use the
	    	// orientation of the quadratic fit, not of the original polynomial.
	    	float[] newFittingResult_quardratic = polynormialRegression(x_control_marked, y_treated_marked, sigx_marked, sigy_marked, 2 , msg);
			DataTransformation.log2Intensity_QuardraticAdjustment(fitPoly_with_x, x_control_marked, y_treated_marked,newFittingResult_quardratic);
			// The marked data is corrected through DataTransformation and the full data through
			// the local quardraticAdjustment_exclude_zero, both with the same quadratic
			// coefficients.
			quardraticAdjustment_exclude_zero(x_control, y_treated, newFittingResult_quardratic);
	    	float[] newFittingResult_linear = polynormialRegression(x_control_marked, y_treated_marked, sigx_marked, sigy_marked, 1 , msg);
	    	// The final straight-line stage repeats until intercept and slope stop changing, and
	    	// its parameters are the return value.
	    	return linearRegressionAdjustment_on_selectedGenes(x_control_marked, y_treated_marked, sigx_marked, sigy_marked,newFittingResult_linear, msg, x_control, y_treated);
		}else if(numberParameters == 3){
			DataTransformation.log2Intensity_QuardraticAdjustment(fitPoly_with_x, x_control_marked, y_treated_marked, newFittingResult);
		    quardraticAdjustment_exclude_zero(x_control, y_treated, newFittingResult);
	    	float[] newFittingResult_linear = polynormialRegression(x_control_marked, y_treated_marked, sigx_marked, sigy_marked, 1 , msg);
	    	return linearRegressionAdjustment_on_selectedGenes(x_control_marked, y_treated_marked, sigx_marked, sigy_marked,newFittingResult_linear, msg, x_control, y_treated);
		}else if(numberParameters == 2){
			return linearRegressionAdjustment_on_selectedGenes(x_control_marked, y_treated_marked, sigx_marked, sigy_marked,newFittingResult, msg, x_control, y_treated);
		}else{
			return null;
		}
	}
	
	/**
	 * Same staging as the non-delta version, except that higher-order fits are corrected through a
	 * curve sampled at 0.01 steps and the maData arrays.
	 */
	public static float[] polynormialRegressionAdjustment_on_selectedGenes_delta(float[] x_control_marked, float[] y_treated_marked,float[] sigx_marked, float[] sigy_marked,float[] newFittingResult, MessageBoard msg, float[] x_control, float[] y_treated, float[][] maData_marked, float[][] maData){
		int numberParameters = newFittingResult.length;
		if(numberParameters > 3){
			// The curve is sampled over the range of the marked data only. The same sampled curve
			// then serves both the marked and the full data.
			float[][] polyregressionLine = SVNormalization.getPolynormialRegressionLine_delta(newFittingResult, x_control_marked, y_treated_marked);
			DataTransformation.log2Intensity_PolynormialAdjustment_delta(fitPoly_with_x, x_control_marked, y_treated_marked,polyregressionLine[0], polyregressionLine[1], maData_marked);
			DataTransformation.log2Intensity_PolynormialAdjustment_delta(fitPoly_with_x, x_control, y_treated,polyregressionLine[0], polyregressionLine[1], maData);
	    	float[] newFittingResult_quardratic = polynormialRegression(x_control_marked, y_treated_marked, sigx_marked, sigy_marked, 2 , msg);
			DataTransformation.log2Intensity_QuardraticAdjustment(fitPoly_with_x, x_control_marked, y_treated_marked,newFittingResult_quardratic);
			quardraticAdjustment_exclude_zero(x_control, y_treated, newFittingResult_quardratic);

	    	float[] newFittingResult_linear = polynormialRegression(x_control_marked, y_treated_marked, sigx_marked, sigy_marked, 1 , msg);
	    	return linearRegressionAdjustment_on_selectedGenes(x_control_marked, y_treated_marked, sigx_marked, sigy_marked,newFittingResult_linear, msg, x_control, y_treated);
		}else if(numberParameters == 3){
			DataTransformation.log2Intensity_QuardraticAdjustment(fitPoly_with_x, x_control_marked, y_treated_marked, newFittingResult);
		    quardraticAdjustment_exclude_zero(x_control, y_treated, newFittingResult);
	    	float[] newFittingResult_linear = polynormialRegression(x_control_marked, y_treated_marked, sigx_marked, sigy_marked, 1 , msg);
	    	return linearRegressionAdjustment_on_selectedGenes(x_control_marked, y_treated_marked, sigx_marked, sigy_marked,newFittingResult_linear, msg, x_control, y_treated);
		}else if(numberParameters == 2){
			return linearRegressionAdjustment_on_selectedGenes(x_control_marked, y_treated_marked, sigx_marked, sigy_marked,newFittingResult, msg, x_control, y_treated);
		}else{
			return null;
		}
	}
	
	/**
	 * Pivots the fitted curve about the point where it crosses the diagonal x = y, then shears
	 * every point about that pivot. The shear angle comes from the closest point on the curve. _x
	 * and _y are overwritten in place, and degree is used as the number of coefficients read.
	 */
	public static void polynormial_shearTransformation_Adjustment(float[] _x, float[] _y, float fittingResult[], int degree){
		int numItem = _x.length;
		float xtransValue = 0;
		float ytransValue = 0;
		float dum3 = 0;
		float sqrt2 = (float)Math.sqrt(2);
		// In this orientation the polynomial f takes y as input. The loop computes g(y0) = f(y0) -
		// y0, the curve's offset from the diagonal at the first point, by subtracting 1 from the
		// linear coefficient.
		if(fitPoly_with_x){
			xtransValue = 0;
			ytransValue = (float)0;
			float yv = _y[0];
			for(int i = 0; i < degree; i++){
			     if(i == 0){ 
			    	xtransValue += fittingResult[i];
			     }
			     else{
			    	 if(i == 1){
			    		 xtransValue += (fittingResult[1]-1) * yv;
			    	 }
			    	 else{
			    		 yv *= _y[0];
			    		 xtransValue += fittingResult[i] * yv;
			    	 }
			     }
			}
			// The sign of the first offset decides which sign change to look for. The scan walks
			// the points in array order, not in sorted order.
			double dm = xtransValue;
			if(dm > 0){
				for(int i = 1; i < _y.length; i++){
					float yvvalue = _y[i];
					float value = 0;
				    for(int k = 0; k < degree; k++){
				    	if(k == 0){
				    		value += fittingResult[k];
				    	}
				    	else{
				    		if(k == 1){
				    			value += (fittingResult[k] - 1) * yvvalue;
				    		}
				    		else{
				    			yvvalue *= _y[i];
				    			value += fittingResult[k] * yvvalue;
				    		}
				    	}
				    }
					if(value < 0){
						// Linear interpolation between the previous and current offsets gives the
						// y where the offset crosses zero. For example, with coefficients [1,
						// 0.5], the points y = 0 and y = 4 have offsets 1 and -1, so ytrans =
						// (1·(0 - 4))/(1 + 1) + 4 = 2, and f(2) = 2 gives the pivot (2, 2).
						ytransValue = (-value * (_y[i-1]-_y[i])) / (xtransValue - value) + _y[i];
						xtransValue = FPoly.getYValue(ytransValue, fittingResult, degree);
						break;
					}
					else{
						// With no sign change yet, the current offset becomes the previous one for
						// the next step. If no crossing is ever found, the loop ends with
						// xtransValue holding the last offset and ytransValue still 0.
						xtransValue = value;
					}
				}
			}
			else{
				if(dm < 0){
					for(int i = 1; i < _y.length; i++){
						float value = 0;
						float yvvalue = _y[i];
					    for(int k = 0; k < degree; k++){
					    	if(k == 0){
					    		value += fittingResult[k];
					    	}
					    	else{
					    		if(k == 1){
					    			value += (fittingResult[k] - 1) * yvvalue;
					    		}
					    		else{
					    			yvvalue *= _y[i];
					    			value += fittingResult[k] * yvvalue;
					    		}
					    	}
					    }
						if(value > 0){
							ytransValue = (-value * (_y[i-1]-_y[i])) / (xtransValue - value) + _y[i];
							xtransValue = FPoly.getYValue(ytransValue, fittingResult, degree);
							break;
						}
						else{
							xtransValue = value;
						}
					}
				}
				else{
					// If the curve already meets the diagonal at the first point, that data point
					// itself is the pivot.
					ytransValue = _y[0];
					xtransValue = _x[0];
				}
			}
			FPoly fp = new FPoly(fittingResult);
			DataModeling md = new DataModeling();
			for(int i = 0; i < _y.length; i++){
				// y is passed in the first coordinate position because this orientation's
				// polynomial takes y as input. The result is read as the curve's y in dis[0] and
				// its x in dis[1].
				float[] dis = md.minimumDistanceFromPointToFunc(fp, _y[i], _x[i], 0.0001F);
				float funcY = dis[0];
				float funcX = dis[1];
				float distance = dis[2];
				// The angle from the closest curve point to the pivot is subtracted from π/4 to
				// give the shear. When the curve point and the pivot share an x, the division
				// yields an infinite or NaN ratio.
				float theta = (float) Math.atan((ytransValue - funcY)/(xtransValue-funcX));
				theta = (float) (Math.PI/4) - theta;
				
				float[] xy = new float[2];
				xy[0] = _x[i];
				xy[1] = _y[i];
				// The point is translated so the pivot sits at the origin, sheared, and translated
				// back, so the pivot itself stays fixed.
				xy = Maths.translation2D(xy, -xtransValue, -ytransValue);
				xy = Maths.shearY2D(xy, theta);
				xy = Maths.translation2D(xy, xtransValue, ytransValue);
                _x[i] = xy[0];
                _y[i] = xy[1];
			}
		}
		else{
			// Mirror of the branch above with x as the polynomial input: the offset is f(x) - x,
			// the crossing is interpolated in x, and the pivot's y comes from f.
			xtransValue = 0;
			ytransValue = (float)0;
			float xv = _x[0];
			for(int i = 0; i < degree; i++){
			     if(i == 0){ 
			    	ytransValue += fittingResult[i];
			     }
			     else{
			    	 if(i == 1){
			    		 ytransValue += (fittingResult[1] - 1) * xv;
			    	 }
			    	 else{
			    		 xv *= _x[0];
			    		 ytransValue += fittingResult[i] * xv;
			    	 }
			     }
			}
			double dm = ytransValue;
			if(dm > 0){
				for(int i = 1; i < _y.length; i++){
					float xvvalue = _x[i];
					float value = 0;
				    for(int k = 0; k < degree; k++){
				    	if(k == 0){
				    		value += fittingResult[k];
				    	}
				    	else{
				    		if(k == 1){
				    			value += (fittingResult[k] - 1) * xvvalue;
				    		}
				    		else{
				    			xvvalue *= _x[i];
				    			value += fittingResult[k] * xvvalue;
				    		}
				    	}
				    }
					if(value < 0){
						xtransValue = (-value * (_x[i-1]-_x[i]) )/ (ytransValue - value) + _x[i];
						ytransValue = FPoly.getYValue(xtransValue, fittingResult, degree);
						break;
					}
					else{
						ytransValue = value;
					}
				}
			}
			else{
				if(dm < 0){
					for(int i = 1; i < _y.length; i++){
						float value = 0;
						float xvvalue = _x[i];
					    for(int k = 0; k < degree; k++){
					    	if(k == 0){
					    		value += fittingResult[k];
					    	}
					    	else{
					    		if(k == 1){
					    			value += (fittingResult[k] - 1) * xvvalue;
					    		}
					    		else{
					    			xvvalue *= _x[i];
					    			value += fittingResult[k] * xvvalue;
					    		}
					    	}
					    }
						if(value > 0){
							xtransValue = (-value * (_x[i-1]-_x[i]) )/ (ytransValue - value) + _x[i];
							ytransValue = FPoly.getYValue(xtransValue, fittingResult, degree);
							break;
						}
						else{
							ytransValue = value;
						}
					}
				}
				else{
					xtransValue = _x[0];
					ytransValue = _y[0];
				}
			}
			FPoly fp = new FPoly(fittingResult);
			DataModeling md = new DataModeling();
			for(int i = 0; i < _y.length; i++){
				float[] dis;
				// In this orientation the arguments go in natural (x, y) order, and the result is
				// read as the curve's x in dis[0] and its y in dis[1].
				dis = md.minimumDistanceFromPointToFunc(fp, _x[i], _y[i], 0.0001F);
				float funcX = dis[0];
				float funcY = dis[1];
				float distance = dis[2];
				float theta = (float) Math.atan((ytransValue - funcY)/(xtransValue-funcX));
				theta = (float) (Math.PI/4) - theta;

				
				float[] xy = new float[2];
				xy[0] = _x[i];
				xy[1] = _y[i];
				xy = Maths.translation2D(xy, -xtransValue, -ytransValue);
				xy = Maths.shearY2D(xy, theta);
				xy = Maths.translation2D(xy, xtransValue, ytransValue);
                _x[i] = xy[0];
                _y[i] = xy[1];
			}
		}

	}
	
	/**
	 * For each point, finds where the line x + y = constant through that point meets the fitted
	 * quadratic. The point then slides along that line by the curve's offset from the diagonal, so
	 * x + y is kept and the quadratic bend is removed. Points at (0,0) are skipped.
	 */
	private static void quardraticAdjustment_exclude_zero(float[] x_control, float[] y_treated, float[] newFittingResult){
		int numItem = x_control.length;
		float dum1;
		float dum2;
		float dum3 = 0;
		float sqrt2 = (float)Math.sqrt(2);
		if(fitPoly_with_x){
			for(int i = 0; i < numItem; i++){
				if(x_control[i] == 0 && y_treated[i] == 0){
					continue;
				}
				// A near-zero squared coefficient stops the whole loop, not just one point.
				// Because the coefficient is the same for every point, no point is changed in that
				// case.
				if(Math.abs(newFittingResult[2]) > 0.0000001){
					dum3 = 0.5f/newFittingResult[2];
				}
				else{
					break;
				}
				// With s = x + y and the curve written as x = c0 + c1·u + c2·u², the crossing
				// solves c2·u² + (c1 + 1)·u + (c0 - s) = 0. These are the discriminant's two
				// parts.
				dum1 = (newFittingResult[1]+1)*(newFittingResult[1]+1);
				dum2 = 4*newFittingResult[2]*(newFittingResult[0]-x_control[i]-y_treated[i]);
				
				// A negative discriminant is treated as zero, so the root falls back to the vertex
				// -(c1+1)/(2·c2) instead of producing NaN.
				if(dum1 >= dum2){
					dum2 = (float) Math.sqrt(dum1 - dum2);
				}
				else{
					dum2 = 0;
				}
				// Only the "+" root is used. my_y is the crossing's input coordinate, and my_x
				// comes from keeping the sum s.
				float my_y = (-(newFittingResult[1]+1) + dum2) * dum3;
				float my_x = x_control[i] + y_treated[i] - my_y;
				dum1 = (float)Math.atan(my_y/my_x);
				// Uses the crossing's angle from the origin, where r·sin(|π/4 - angle|) is its
				// distance from the diagonal. Points whose crossing lies at or below 45° move
				// toward smaller x and larger y, and the others move the opposite way.
				if(dum1 <= Math.PI/4){
					dum1 = (float) (Math.PI/4) - dum1;
					dum2 = (float)Math.sqrt(my_x * my_x + my_y*my_y)*(float)Math.sin(dum1);
					// Each coordinate moves by distance/√2 in opposite directions, so x + y is
					// unchanged.
					x_control[i] -= sqrt2 * 0.5f* dum2;
					y_treated[i] += sqrt2 * 0.5f* dum2;
				}
				else{
					dum1 -= (float) (Math.PI/4);
					dum2 = (float)Math.sqrt(my_x * my_x + my_y*my_y)*(float)Math.sin(dum1);
					x_control[i] += sqrt2 * 0.5f* dum2;
					y_treated[i] -= sqrt2 * 0.5f* dum2;
				}	
			}
		}
		else{
			for(int i = 0; i < numItem; i++){
				if(x_control[i] == 0 && y_treated[i] == 0){
					continue;
				}
				if(Math.abs(newFittingResult[2]) > 0.0000001){
					dum3 = 0.5f/newFittingResult[2];
				}
				else{
					break;
				}
				dum1 = (newFittingResult[1]+1)*(newFittingResult[1]+1);
				dum2 = 4*newFittingResult[2]*(newFittingResult[0]-x_control[i]-y_treated[i]);
				if(dum1 >= dum2)
					dum2 = (float) Math.sqrt(dum1 - dum2);
				else
					dum2 = 0;
				// Same solution with x as the polynomial input. For c = [0, 1, 0.25] and the point
				// (2, 2), s = 4, the root is u ≈ 1.657 and my_y ≈ 2.343. The distance from the
				// diagonal is ≈ 0.485, so the point moves to about (2.343, 1.657).
				float my_x = (-(newFittingResult[1]+1) + dum2) * dum3;
				float my_y = x_control[i] + y_treated[i] - my_x;
				dum1 = (float)Math.atan(my_y/my_x);
				if(dum1 <= Math.PI/4){
					dum1 = (float) (Math.PI/4) - dum1;
					dum2 = (float)Math.sqrt(my_x * my_x + my_y*my_y)*(float)Math.sin(dum1);
					x_control[i] -= sqrt2 * 0.5f* dum2;
					y_treated[i] += sqrt2 * 0.5f* dum2;
				}
				else{
					dum1 -= (float) (Math.PI/4);
					dum2 = (float)Math.sqrt(my_x * my_x + my_y*my_y)*(float)Math.sin(dum1);
					x_control[i] += sqrt2 * 0.5f* dum2;
					y_treated[i] -= sqrt2 * 0.5f* dum2;
				}
			}
		}

	}
	
	/**
	 * Repeats a correct-and-refit cycle on the marked subset, applying each correction to the full
	 * arrays as well. It returns the parameters of the last correction, not a combined transform.
	 */
	public static float[] linearRegressionAdjustment_on_selectedGenes(float[] x_control_marked, float[] y_treated_marked, float[] sigx_marked, float[] sigy_marked, float[] newFittingResult,MessageBoard msg, float[] x_control, float[] y_treated){
		displayLinearRegressionResult("Before normalization", newFittingResult, msg);
		DataModeling dm = new DataModeling();
		float[] fittingResult = new float[newFittingResult.length];
		for(int i = 0; i < newFittingResult.length; i++)
			fittingResult[i] = -1000;
	    boolean moreFitting = true;
	    int MAX = 0;

	    while(moreFitting){
	    	// The cap is checked before convergence. Passes run with MAX from 0 to 50, and the
	    	// next check applies the last fit once more, prints a warning and stops.
	    	if(MAX > 50){
	    		moreFitting = false;
	    		fittingResult = newFittingResult;
	    		DataTransformation.log2Intensity_LinearTransformation(fittingResult[0], fittingResult[1], x_control_marked, y_treated_marked);
	    		DataTransformation.log2Intensity_LinearTransformation(fittingResult[0], fittingResult[1], x_control, y_treated);
	    		msg.messageDisplay("CAUTION: MAX iteration is reached.\n");
	    		break;
	    	}
	    	// Convergence needs the intercept to change by less than 0.01 and the slope by less
	    	// than 0.001 between consecutive fits. The converged fit is still applied once more
	    	// before the loop exits.
	    	if(Math.abs(newFittingResult[0]-fittingResult[0]) < 0.01 && Math.abs(newFittingResult[1]-fittingResult[1]) < 0.001){
	    		moreFitting = false;
	    		fittingResult = newFittingResult;
	    		DataTransformation.log2Intensity_LinearTransformation(fittingResult[0], fittingResult[1], x_control_marked, y_treated_marked);
	    		DataTransformation.log2Intensity_LinearTransformation(fittingResult[0], fittingResult[1], x_control, y_treated);
	    	}
	    	else{
	    		// Applies the current fit to both data sets, then refits only the marked data. The
	    		// new fit therefore measures what remains after this correction.
	    		fittingResult = newFittingResult;
	    		DataTransformation.log2Intensity_LinearTransformation(fittingResult[0], fittingResult[1], x_control_marked, y_treated_marked);
	    		DataTransformation.log2Intensity_LinearTransformation(fittingResult[0], fittingResult[1], x_control, y_treated);
	    		newFittingResult = linearRegression(x_control_marked, y_treated_marked,sigx_marked, sigy_marked, msg);
	    	}
	    	MAX++;
	    }

		displayLinearRegressionResult("After normalization", fittingResult, msg);
		return fittingResult;
	}
	
	/**
	 * Single-dataset form of the staged correction: each refit and each correction act on the same
	 * arrays, and the result is the converged linear parameters, or null for fewer than two
	 * coefficients.
	 */
	public static float[] polynormialRegressionAdjustment(float[] x_control, float[] y_treated, float[] sigx, float[] sigy,float[] newFittingResult, MessageBoard msg){
		int numberParameters = newFittingResult.length;
		if(numberParameters > 3){
			DataTransformation.log2Intensity_PolynormialAdjustment(fitPoly_with_x, x_control, y_treated, newFittingResult);
	    	float[] newFittingResult_quardratic = polynormialRegression(x_control, y_treated, sigx, sigy, 2 , msg);
			DataTransformation.log2Intensity_QuardraticAdjustment(fitPoly_with_x, x_control, y_treated,newFittingResult_quardratic);
	    	float[] newFittingResult_linear = polynormialRegression(x_control, y_treated, sigx, sigy, 1 , msg);
	    	return linearRegressionAdjustment(x_control, y_treated, sigx, sigy,newFittingResult_linear, msg);
		}else if(numberParameters == 3){
			DataTransformation.log2Intensity_QuardraticAdjustment(fitPoly_with_x, x_control, y_treated, newFittingResult);
	    	float[] newFittingResult_linear = polynormialRegression(x_control, y_treated, sigx, sigy, 1 , msg);
	    	return linearRegressionAdjustment(x_control, y_treated, sigx, sigy,newFittingResult_linear, msg);
		}else if(numberParameters == 2){
			return linearRegressionAdjustment(x_control, y_treated, sigx, sigy,newFittingResult, msg);
		}else{
			return null;
		}
	}
	
	/**
	 * Like polynormialRegressionAdjustment, except the higher-order stage uses the curve sampled
	 * at 0.01 steps over this data's range, together with maData.
	 */
	public static float[] polynormialRegressionAdjustment_delta(float[] x_control, float[] y_treated, float[] sigx, float[] sigy,float[] newFittingResult, MessageBoard msg, float[][] maData){
		int numberParameters = newFittingResult.length;
		if(numberParameters > 3){
			float[][] polyregressionLine = getPolynormialRegressionLine_delta(newFittingResult,x_control, y_treated);
			DataTransformation.log2Intensity_PolynormialAdjustment_delta(fitPoly_with_x, x_control, y_treated,polyregressionLine[0], polyregressionLine[1], maData);
	    	float[] newFittingResult_quardratic = polynormialRegression(x_control, y_treated, sigx, sigy, 2 , msg);
			DataTransformation.log2Intensity_QuardraticAdjustment(fitPoly_with_x, x_control, y_treated,newFittingResult_quardratic);
	    	float[] newFittingResult_linear = polynormialRegression(x_control, y_treated, sigx, sigy, 1 , msg);
	    	return linearRegressionAdjustment(x_control, y_treated, sigx, sigy,newFittingResult_linear, msg);
		}else if(numberParameters == 3){
			DataTransformation.log2Intensity_QuardraticAdjustment(fitPoly_with_x, x_control, y_treated, newFittingResult);
	    	float[] newFittingResult_linear = polynormialRegression(x_control, y_treated, sigx, sigy, 1 , msg);
	    	return linearRegressionAdjustment(x_control, y_treated, sigx, sigy,newFittingResult_linear, msg);
		}else if(numberParameters == 2){
			return linearRegressionAdjustment(x_control, y_treated, sigx, sigy,newFittingResult, msg);
		}else{
			return null;
		}
	}
	
	/**
	 * Same converge-or-cap loop as the selected-genes version, on one dataset and with no "Before
	 * normalization" message. Both branches run the same loop, and linearRegression decides for
	 * itself whether the fit is weighted.
	 */
	public static float[] linearRegressionAdjustment(float[] x_control, float[] y_treated, float[] sigx, float[] sigy, float[] newFittingResult, MessageBoard msg){
		DataModeling dm = new DataModeling();
		float[] fittingResult = new float[newFittingResult.length];
		for(int i = 0; i < newFittingResult.length; i++)
			fittingResult[i] = -1000;
	    boolean moreFitting = true;
	    int MAX = 0;

	    if(sigx != null && sigy != null && sigx.length == x_control.length){
		    while(moreFitting){
		    	if(MAX > 50){
		    		moreFitting = false;
		    		fittingResult = newFittingResult;
		    		DataTransformation.log2Intensity_LinearTransformation( fittingResult[0], fittingResult[1], x_control, y_treated); 
		    		msg.messageDisplay("CAUTION: MAX iteration is reached.\n");
		    		break;
		    	}
		    	if(Math.abs(newFittingResult[0]-fittingResult[0]) < 0.01 && Math.abs(newFittingResult[1]-fittingResult[1]) < 0.001){
		    		moreFitting = false;
		    		fittingResult = newFittingResult;
		    		DataTransformation.log2Intensity_LinearTransformation( fittingResult[0], fittingResult[1], x_control, y_treated); 
		    	}
		    	else{
		    		fittingResult = newFittingResult;
		    		DataTransformation.log2Intensity_LinearTransformation( fittingResult[0], fittingResult[1], x_control, y_treated);
		    		newFittingResult = linearRegression(x_control, y_treated,sigx, sigy, msg);
		    	}
		    	MAX++;
		    }
	    }
	    else{
		    while(moreFitting){
		    	if(MAX > 50){
		    		moreFitting = false;
		    		fittingResult = newFittingResult;
		    		DataTransformation.log2Intensity_LinearTransformation( fittingResult[0], fittingResult[1], x_control, y_treated); 
		    		msg.messageDisplay("CAUTION: MAX iteration is reached.\n");
		    		break;
		    	}
		    	if(Math.abs(newFittingResult[0]-fittingResult[0]) < 0.01 && Math.abs(newFittingResult[1]-fittingResult[1]) < 0.001){
		    		moreFitting = false;
		    		fittingResult = newFittingResult;
		    		DataTransformation.log2Intensity_LinearTransformation( fittingResult[0], fittingResult[1], x_control, y_treated); 
		    	}
		    	else{
		    		fittingResult = newFittingResult;
		    		DataTransformation.log2Intensity_LinearTransformation( fittingResult[0], fittingResult[1], x_control, y_treated);
		    		newFittingResult = linearRegression(x_control, y_treated,sigx, sigy, msg);
		    	}
		    	MAX++;
		    }
	    }

		displayLinearRegressionResult("After normalization", fittingResult, msg);
		return fittingResult;
	}
	
	/**
	 * Same iterative loop as linearRegressionAdjustment, but each pass moves the points with
	 * DataConversion.shearTransformation using the current intercept and slope, instead of the
	 * log2 linear transformation.
	 */
	public static float[] linearRegression_shearTransformation_Adjustment(float[] x_control, float[] y_treated, float[] sigx, float[] sigy, float[] newFittingResult, MessageBoard msg){
		displayLinearRegressionResult("Before normalization", newFittingResult, msg);
		DataModeling dm = new DataModeling();
		float[] fittingResult = new float[newFittingResult.length];
		for(int i = 0; i < newFittingResult.length; i++)
			fittingResult[i] = -1000;
	    boolean moreFitting = true;
	    int MAX = 0;
	    
	    if(sigx != null && sigy != null && sigx.length == x_control.length){
		    while(moreFitting){
		    	if(MAX > 50){
		    		moreFitting = false;
		    		fittingResult = newFittingResult;
		    		// When the pass cap is reached, the last fit is still applied and a warning is
		    		// printed. The returned parameters are then those of the unconverged fit.
		    		DataConversion.shearTransformation(fittingResult[0], fittingResult[1], x_control, y_treated); 
		    		msg.messageDisplay("CAUTION: MAX iteration is reached.\n");
		    		break;
		    	}
		    	if(Math.abs(newFittingResult[0]-fittingResult[0]) < 0.01 && Math.abs(newFittingResult[1]-fittingResult[1]) < 0.001){
		    		moreFitting = false;
		    		fittingResult = newFittingResult;
		    		DataConversion.shearTransformation(fittingResult[0], fittingResult[1], x_control, y_treated); 
		    	}
		    	else{
		    		fittingResult = newFittingResult;
		    		DataConversion.shearTransformation( fittingResult[0], fittingResult[1], x_control, y_treated);
		    		newFittingResult = linearRegression(x_control, y_treated,sigx, sigy, msg);
		    	}
		    	MAX++;
		    }
	    }
	    else{
		    while(moreFitting){
		    	if(MAX > 50){
		    		moreFitting = false;
		    		fittingResult = newFittingResult;
		    		DataConversion.shearTransformation(fittingResult[0], fittingResult[1], x_control, y_treated); 
		    		msg.messageDisplay("CAUTION: MAX iteration is reached.\n");
		    		break;
		    	}
		    	if(Math.abs(newFittingResult[0]-fittingResult[0]) < 0.01 && Math.abs(newFittingResult[1]-fittingResult[1]) < 0.001){
		    		moreFitting = false;
		    		fittingResult = newFittingResult;
		    		DataConversion.shearTransformation( fittingResult[0], fittingResult[1], x_control, y_treated); 
		    	}
		    	else{
		    		fittingResult = newFittingResult;
		    		DataConversion.shearTransformation(fittingResult[0], fittingResult[1], x_control, y_treated);
		    		newFittingResult = linearRegression(x_control, y_treated,sigx, sigy, msg);
		    	}
		    	MAX++;
		    }
	    }

		displayLinearRegressionResult("After normalization", fittingResult, msg);
		return fittingResult;
	}
	
}
