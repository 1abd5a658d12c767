/*
 * Computes descriptive statistics, correlation and t-tests, a Gaussian fit to a histogram,
 * leave-one-out normal likelihoods and a multivariate normal density. Instance methods work on the
 * arrays passed to the constructor and print results through the MessageBoard. Which constructor
 * is used decides which fields are set: the two ratio methods and pearsonLinearCorrelation need
 * both x and y, momentsOfDistributionBin needs x, and histogramFitting needs data. The static
 * helpers take all their inputs as arguments and share no state.
 */
package myutility.statistics;

import java.text.DecimalFormat;

import myutility.matrix.Matrix;
import myutility.misc.Display;
import myutility.misc.MessageBoard;
import myutility.numerical.DataModeling;
import myutility.numerical.FGauss;

public class StatisticsAnalysis {
	private float[] x;
	private float[] y;
	/**
	 * Work buffer shared by the two ratio methods, reallocated only when its length differs from
	 * x.
	 */
	private float[] ratio;
	private MessageBoard msg;
	private String[] rowName;
	private float[][] data;
	/**
	 * Holds three Gaussian parameters. They are seeded from the bin counts and then replaced by
	 * each mrqmin result.
	 */
	private float[] fittingResult;
	public StatisticsAnalysis(MessageBoard _msg){
		msg=_msg;
	}
	public StatisticsAnalysis(float[] _x,float[] _y,MessageBoard _msg){
		x=_x;
		y=_y;
		msg=_msg;
	}
	public StatisticsAnalysis(float[] _x,MessageBoard _msg){
		x=_x;
		msg=_msg;
	}
	public StatisticsAnalysis(float[][] _data,String[] _rowName,MessageBoard _msg){
		rowName=_rowName;
		data=_data;
		msg=_msg;
	}
	/**
	 * The row is split into length/10 equal-width bins between its min and max, so it needs at
	 * least 20 values: with fewer, the array sizing or binBounds[0] throws. For example, 100
	 * values spanning 0..10 give 10 bins of width 1, centers 0.5..9.5 and bounds 1..9.
	 */
	private float[] histogramFitting(int rowNum){
		int binNum=data[rowNum].length/10;
		float[] bins=new float[binNum],binCenters=new float[binNum];
		float yMaxVal=Statistics.maxVal(data[rowNum]);
		float yMinVal=Statistics.minVal(data[rowNum]);
		float binWidth=(yMaxVal-yMinVal)/binNum;
		int i;
		for(i=0;i<bins.length;i++){
			binCenters[i]=(i+0.5f)*binWidth+yMinVal;
		}
		float[] binBounds=new float[binNum-1];
		for(i=0;i<binBounds.length;i++){
			binBounds[i]=(binCenters[i]+binCenters[i+1])/2;
		}
		// Values at or below the first bound count in bin 0, and values above the last bound count
		// in the last bin. Any other value falls in some interval (bounds[j], bounds[j+1]] and is
		// counted in bin j+1. Because the bounds increase, the search matches before j reaches the
		// last bound.
		l1:for(i=0;i<data[rowNum].length;i++){
			if(data[rowNum][i]<=binBounds[0]){
				bins[0]++;
				continue;
			}else if(data[rowNum][i]>binBounds[binBounds.length-1]){
				bins[bins.length-1]++;
				continue;
			}else{
				for(int j=0;j<binBounds.length;j++){
					if(data[rowNum][i]>binBounds[j]&&data[rowNum][i]<=binBounds[j+1]){
						++bins[j+1];
						continue l1;
					}
				}
			}
		}
		// Unit sigmas give every bin equal weight in the least-squares fit.
		float[] bin_sig=new float[bins.length];
		for(i=0;i<bins.length;i++){
			bin_sig[i]=1;
		}
		fittingResult=new float[3];
		fittingResult[0]=Statistics.maxVal(bins);
		fittingResult[1]=Statistics.mean(bins);
		fittingResult[2]=Statistics.stdDev(bins);

		DataModeling dm=new DataModeling();

		FGauss fg=new FGauss();
		// The first mrqmin call gets a negative alamda; later calls pass back whatever getAlamda
		// returned.
		float alamda=-1;
		boolean cc=true;
		// iterate the fit until mrqmin reports alamda == 0
		do{
			
		fittingResult=dm.mrqmin(binCenters,bins,bin_sig,fittingResult,alamda,fg);
		alamda=dm.getAlamda();
		if(alamda==0.0)
			cc=false;
		}while(cc);
		// The third parameter is made positive and divided by √2 before return, so −2.828 becomes
		// 2.0.
		fittingResult[2]=(float)(Math.abs(fittingResult[2])/Math.sqrt(2));
		return fittingResult;
	}
	public void momentsOfDistributionIntensityScale(){
		if(ratio==null||ratio.length!=x.length)
			ratio=new float[x.length];
		
		for(int i=0;i<x.length;i++){
			// The norm ratio for x=3, y=4 is (4−3)/5 = 0.2; its magnitude never exceeds √2. When x
			// and y are both 0 it is 0/0, which is NaN.
			ratio[i]=(y[i]-x[i])/(float)Math.sqrt(x[i]*x[i]+y[i]*y[i]);
		}
		msg.messageDisplay("\nMoment analysis in Norm ratio\n");
			momentsOfDistribution(ratio,true);//ratio
	}
	public void momentsOfDistributionLogScale(){
		if(ratio==null||ratio.length!=x.length)
			ratio=new float[x.length];
		
		for(int i=0;i<x.length;i++){
			// A zero x is replaced by 0.1 so the division stays finite: x=0, y=2 gives ratio 20
			// and log ≈ 3.0. A zero y gives −Infinity, and a negative ratio gives NaN.
			if(x[i]!=0)
				ratio[i]=(float)y[i]/x[i];
			else
				ratio[i]=(float)y[i]/0.1f;
			ratio[i]=(float)Math.log(ratio[i]);
		}
		msg.messageDisplay("\nMoment analysis in log ratio\n");
			momentsOfDistribution(ratio,false);//ratio
	}
	/**
	 * Prints the mean, median, stdDev, skewness, kurtosis and Anderson-Darling value of data, each
	 * to three decimals.
	 */
	public void momentsOfDistribution(float[] data,boolean test){
		DecimalFormat df=new DecimalFormat("0.000");
		float rlt=Statistics.mean(data);
		msg.messageDisplay("mean value is "+df.format(rlt)+"\n");
		rlt=Statistics.median(data);
		msg.messageDisplay("median value is "+df.format(rlt)+"\n");

		rlt=Statistics.stdDev(data);
		msg.messageDisplay("stdDev value is "+df.format(rlt)+"\n");

		rlt=Statistics.skewness(data);
		msg.messageDisplay("skewness value is "+df.format(rlt)+"\n");

		rlt=Statistics.kurtosis(data);
		msg.messageDisplay("kurtosis value is "+df.format(rlt)+"\n");

		rlt=Statistics.Anderson_Darling(data);
		msg.messageDisplay("Anderson Darling value is "+df.format(rlt)+"\n");

	}
	
	public void momentsOfDistributionBin(){
		DecimalFormat df=new DecimalFormat("0.000");
		float rlt=Statistics.mean(x);
		msg.messageDisplay("mean value is "+df.format(rlt)+"\n");
		rlt=Statistics.median(x);
		msg.messageDisplay("median value is "+df.format(rlt)+"\n");
		rlt=Statistics.stdDev(x);
		msg.messageDisplay("stdDev value is "+df.format(rlt)+"\n");
		rlt=Statistics.skewness(x);
		msg.messageDisplay("skewness value is "+df.format(rlt)+"\n");
		rlt=Statistics.kurtosis(x);
		msg.messageDisplay("kurtosis value is "+df.format(rlt)+"\n");
		rlt=Statistics.Anderson_Darling(x);
		msg.messageDisplay("Anderson Darling value is "+df.format(rlt)+"\n");
	}
	/**
	 * Requires x and y; result is reused for each call's array, read at indexes 0..2 for Pearson
	 * and 0..1 for each t-test.
	 */
	public void pearsonLinearCorrelation(){
		float[] result=Correlation.pearsn(x, y);
		DecimalFormat df=new DecimalFormat("0.000");
		msg.messageDisplay("\nPearson linear correlation:\n");
		msg.messageDisplay("Pearson's r value is "+df.format(result[0])+"\n");
		msg.messageDisplay("Significance of correlation t value is "+df.format(result[1])+"\n");
		msg.messageDisplay("Fisher's z-transformation is "+df.format(result[2])+"\n");
		result=t_test.ttest(x, y);
		msg.messageDisplay("\nStudent's t-test for different Means with the same variance:\n");
		msg.messageDisplay("Student's t value is "+df.format(result[0])+"\n");
		msg.messageDisplay("Significance is "+df.format(result[1])+"\n");
		result=t_test.tutest(x, y);
		msg.messageDisplay("\nStudent's t-test for different Means with the different variance:\n");
		msg.messageDisplay("Student's t value is "+df.format(result[0])+"\n");
		msg.messageDisplay("Significance is "+df.format(result[1])+"\n");
		result=t_test.tptest(x, y);
		msg.messageDisplay("\nStudent's t-test for paired samples:\n");
		msg.messageDisplay("Student's t value is "+df.format(result[0])+"\n");
		msg.messageDisplay("Significance is "+df.format(result[1])+"\n");
	}
	
	
	//drop out the biggest and smallest value, and then average;
	public static float averageExcludeMin_and_Max(float[] foo){
		if(foo.length<=3)
			return Statistics.median(foo);
		float max=Statistics.maxVal(foo);
		float min=Statistics.minVal(foo);
		// Every copy of the max and the min is dropped, not just one each, so {1,1,2,3,9} keeps
		// only {2,3}.
		int num=0;
		for(int i=0;i<foo.length;i++){
			if(foo[i]!=max&&foo[i]!=min)
				++num;
		}
		// If fewer than length/2 values survive (integer division), the median is used instead.
		// This covers an all-equal array, where nothing survives.
		if(num<foo.length/2)
			return Statistics.median(foo);
		float[] doo=new float[num];
		num=0;
		for(int i=0;i<foo.length;i++){
			if(foo[i]!=max&&foo[i]!=min){
				doo[num]=foo[i];
				++num;
			}
		}
		return Statistics.mean(doo);
	}
	/**
	 * Returns {mean, stdDev, count} of the nonzero entries, or null when there are 2 or fewer
	 * nonzero values or fewer than length/2 of them. For example, {0,1,2,3} keeps 3 values and
	 * gives {2, stdDev, 3}.
	 */
	public static float[] averageExcludeZero(float[] foo){
		float[] result=new float[3];
		int nonZeroDataNum=0;
		for(int i=0;i<foo.length;i++){
			if(foo[i]!=0)++nonZeroDataNum;
		}
		if(nonZeroDataNum<=2)
			return null;
		if(nonZeroDataNum<foo.length/2)
			return null;
		float[] data=new float[nonZeroDataNum];
		nonZeroDataNum=0;
		for(int i=0;i<foo.length;i++){
			if(foo[i]!=0){
				data[nonZeroDataNum]=foo[i];
				++nonZeroDataNum;
			}
		}
		result[0]=Statistics.mean(data);
		result[1]=Statistics.stdDev(data);
		result[2]=nonZeroDataNum;
		return result;
	}
	/**
	 * Bayesian statistics
	 */
	public float posterior_probability(boolean hypothesis_H,boolean evidence_E,boolean background_c){
		// Bayes' rule composed from the three helpers below: prior times likelihood divided by the
		// normalizing factor.
		return prior_probability(hypothesis_H,background_c)*likelihood_probability(evidence_E,hypothesis_H,background_c)/normalizing_factor(evidence_E,background_c);
	}
	public float likelihood_probability(boolean evidence_E,boolean hypothesis_H,boolean condition_factor_c){
		// The likelihood does not use hypothesis_H; it returns prior_probability for the evidence
		// under the condition.
		return prior_probability(evidence_E,condition_factor_c);
	}
	public float normalizing_factor(boolean evidence_E,boolean condition_factor_c){
		return 0;
	}
	public float prior_probability(boolean hypothesis_H,boolean background_c){
		return 0;
	}
	/**
	 * P(E1&E2)=P(E1)*P(E2|E1)
	 */
	public float joint_probability_out(boolean E1,boolean E2){
		// Builds the joint from probability and conditional_probability, while
		// conditional_probability_out goes the other way through joint_probability.
		return probability(E1)*conditional_probability(E2,E1);
	}
	public float joint_probability(boolean E1,boolean E2){
		return 0;
	}
	public float probability(boolean E1){
		return 0;
	}
	/**
	 * P(E2|E1)=P(E1&E2)/P(E1)
	 */
	public float conditional_probability_out(boolean E2,boolean E1){	
		return joint_probability(E1,E2)/probability(E1);
	}
	public float conditional_probability(boolean E2,boolean E1){
		return 0;
	}
	/**
	 * Copies d into d1 with position index skipped, packing the rest to the front; d1 needs at
	 * least d.length−1 slots, and slots past that are left untouched.
	 */
	private static void getData_exclude_index(int index,float[] d,float[] d1){
		int n=0;
		for(int i=0;i<d.length;i++){
			if(i!=index){
				d1[n]=d[i];
				n++;
			}
		}
	}
	/**
	 * Each row of data is one class. mean and var first receive the statistics of each whole row.
	 * Then each value is left out of its own row, that row's mean and variance are recomputed from
	 * data1[i], and the value is scored against them while the other classes keep their full-row
	 * statistics. data1[i] should have exactly data[i].length−1 slots, since its whole length
	 * enters the mean and variance. f needs one slot per class.
	 */
	public static void LOOCV_normal_likelihood(float[][] likelihood,float data[][],float[][] data1,float[] mean,float var[],float[] f){
		int N=0;
		for(int i=0;i<data.length;i++){
			mean[i]=Statistics.mean(data[i]);
			var[i]=Statistics.var(data[i]);
			N+=data[i].length;
		}
		float testValue=0;
		float x_lv_oneout_mean=0;
		float testVar=0;
		for(int i=0;i<data.length;i++){
			for(int j=0;j<data[i].length;j++){
				testValue=data[i][j];
				getData_exclude_index(j,data[i],data1[i]);
				likelihood[i][j]=normalized_likelihood_of_testvalue(testValue,i,Statistics.mean(data1[i]),Statistics.var(data1[i]),mean,var,f);
			}
		}
	}
	
	/**
	 * f needs one slot per class and is overwritten. Each score is exp(-0.5*(v-mean)^2/var)/sqrt(var).
	 * The scores are scaled to sum to 1, so the returned share lies in [0,1].
	 */
	public static float normalized_likelihood_of_testvalue(float testvalue,int classIndex,float test_mean,float test_var,float[] y_mean,float[] y_var,float[] f){
		for(int i=0;i<f.length;i++){
			if(i==classIndex){
				f[i]=testvalue-test_mean;
				f[i]*=f[i];
				f[i]/=test_var;
				f[i]*=-0.5;
				f[i]=(float)Math.exp(f[i]);
				f[i]/=(float)Math.sqrt(test_var);
			}else{
				f[i]=testvalue-y_mean[i];
				f[i]*=f[i];
				f[i]/=y_var[i];
				f[i]*=-0.5;
				f[i]=(float)Math.exp(f[i]);
				f[i]/=(float)Math.sqrt(y_var[i]);
			}
		}
		// If two classes score 0.3 and 0.1, the sum is 0.4 and the shares become 0.75 and 0.25.
		float sum=Statistics.sum(f);
		for(int i=0;i<f.length;i++){
			f[i]/=sum;
		}
		return f[classIndex];
	}
	
	/**
	 * Each row of x is one variable and each column one observation. The rows must share x[0]'s
	 * length, because delta is sized from it.
	 */
	public static float multivariate_normal_distribution_pdf(float[] testvalue,float[][] x){
		float[] mean=new float[x.length];
		for(int i=0;i<mean.length;i++){
			mean[i]=Statistics.mean(x[i]);
		}
		float[][] delta=new float[x.length][x[0].length];
		for(int i=0;i<x.length;i++){
			for(int j=0;j<x[i].length;j++){
				delta[i][j]=x[i][j]-mean[i];
			}
		}
		Matrix variable=new Matrix(delta);//2D
		Display.display(variable.toString());
		// This covariance matrix and its determinant are only printed; the density uses the sigma
		// built below.
		Matrix sigma_covariance_matrix=variable.covarianceMatrix(variable);
		Display.display(sigma_covariance_matrix.toString());
		float determinant_sigma_unbiased_estimator_1=sigma_covariance_matrix.det();
		
		System.out.print("determinant_sigma_unbiased_estimator_1 = "+determinant_sigma_unbiased_estimator_1+"\n");
		
		// Entry (i,j) is the dot product of centered rows i and j divided by n−1.
		float[][] sigma_unbiased_estimator=new float[x.length][x.length];
		for(int i=0;i<x.length;i++){
			for(int j=0;j<x.length;j++){
				sigma_unbiased_estimator[i][j]=get_sigma_unbiased_estimator(delta[i],delta[j]);
			}
		}
		Matrix sigma=new Matrix(sigma_unbiased_estimator);
		float determinant_sigma_unbiased_estimator=sigma.det();
		System.out.print("determinant_sigma_unbiased_estimator = "+determinant_sigma_unbiased_estimator+"\n");
		Matrix inverse_sigma=sigma.inverse();
		
		float[] testdelta=new float[testvalue.length];
		for(int i=0;i<testvalue.length;i++){
			testdelta[i]=testvalue[i]-mean[i];
		}
		Matrix testvalue_matrix=new Matrix(testdelta,testdelta.length);
		inverse_sigma.times(testvalue_matrix);
		Matrix transpose_testvalue_time_inverse_sigma_time_testvalue=(testvalue_matrix.transpose()).times(inverse_sigma.times(testvalue_matrix));
		
		float f=transpose_testvalue_time_inverse_sigma_time_testvalue.get(0, 0);
		f*=-0.5f;
		// Computes exp(−0.5·dᵀΣ⁻¹d)/√det(Σ) with d the centered test vector; no (2π)^(k/2) factor
		// is applied.
		f=(float)Math.exp(f)/(float)Math.sqrt(determinant_sigma_unbiased_estimator);
		return f;
	}
	
	/**
	 * Needs at least two values, since it divides by length−1: x={1,−1}, y={2,−2} gives 4/1 = 4.
	 */
	public static float get_sigma_unbiased_estimator(float[] x,float[] y){
		float S=0;//x*y^T
		for(int i=0;i<x.length;i++){
			S+=x[i]*y[i];
		}
		return S/(x.length-1);
	}
	/**
	 * Solves least squares θ = (XᵀX)⁻¹Xᵀy for a column vector y, whose column 0 is the only one
	 * read. The residual sum of squares is taken as yᵀy − θᵀXᵀy and divided by df to get s², then
	 * s = √s².
	 */
	public static void linearModel(Matrix y,Matrix DesignIndex_X,int df){
		Matrix X_transpose=DesignIndex_X.transpose();
		Matrix X_prime_X=X_transpose.times(DesignIndex_X);
		Matrix X_prime_X_inverse=X_prime_X.inverse();
		Matrix X_prime_time_y=X_transpose.times(y);
		Matrix theta=X_prime_X_inverse.times(X_prime_time_y);
		float sun_y_square=0;
		int y_rowDimension=y.getRowDimension();
		for(int i=0;i<y_rowDimension;i++){
			sun_y_square+=y.get(i, 0)*y.get(i, 0);
		}
		Matrix theta_time_X_prime_time_y_m=theta.transpose().times(X_prime_time_y);
		float theta_time_X_prime_time_y=theta_time_X_prime_time_y_m.get(0, 0);
		
		float sum_square_resifual=sun_y_square-theta_time_X_prime_time_y;
		float s_square=sum_square_resifual/df;
		float s=(float)Math.sqrt(s_square);
	}
}
