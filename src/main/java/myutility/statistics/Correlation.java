/*
 * Pearson and Spearman correlation with t-test and normal-approximation p-values, several distance
 * measures between float profiles, and averages of those over every row pair of a matrix. Most
 * entry points centre the data, form the sums of squares sxx, syy and sxy, and turn r into a
 * p-value via Statistics.betai with df = n-2. Variants taking numZero count that many (0,0) points
 * that are absent from the arrays. No state is kept between calls except the public
 * correlation_name array.
 */
package myutility.statistics;

import java.util.Random;

import myutility.numerical.DataConversion;
import myutility.numerical.FactorAnalysis;
import myutility.numerical.Sorting;

public class Correlation {

	/**
	 * Returns (r_xy - r_xz*r_yz) / sqrt((1-r_xz²)(1-r_yz²)), the correlation of x and y with z
	 * held fixed. If x or y correlates perfectly (±1) with z, the float denominator is zero and
	 * the result is infinite or NaN.
	 */
	public static float partial_correlation(float[] x, float[] y, float[] z) {
		float r_xy=pearsonCorrelation_rValue(x, y) ;
		float r_xz=pearsonCorrelation_rValue(x, z) ;
		float r_yz=pearsonCorrelation_rValue(y, z) ;
		float r_XY_Z = (r_xy - r_xz*r_yz) / ((float) Math.sqrt(1-r_xz*r_xz) * (float) Math.sqrt(1-r_yz*r_yz) );
		return r_XY_Z;
	}

	/**
	 * Centres x in place by subtracting its mean, as pearsn_without_profileNomalization expects.
	 * An empty array is left as it is.
	 */
	public static void profile_Normalization(float[] x) {
	  	int n=x.length;
	  	float ax=0.0f;
	  	for (int i=0; i<n; i++) ax += x[i];
	  	ax /= (float)n;  
	  	
	  	for (int i=0; i<n; i++)  x[i] -= ax;
	
	}	
	

	/**
	 * Scans r from 0.9 downward in steps of 0.01, at most 101 values ending near -0.1. It returns
	 * the first r whose two-sided p-value for df degrees of freedom is at least p_threshold, and 0
	 * if none qualifies. Float steps accumulate, so the values tested are only close to whole
	 * hundredths.
	 */
	public static float getRvalue_with_given_pvalue_and_datasize(float p_threshold, int df) {
		float r=0.9f;
		// The 1e-20 keeps the denominator non-zero when r is exactly ±1. The betai arguments
		// (df/2, 1/2, df/(df+t²)) are the incomplete-beta form of the two-sided Student t
		// probability.
		float t=r*(float) Math.sqrt(df/((1.0-r+1e-20f)*(1.0+r+1e-20f)));
		float pvalue= Statistics.betai(0.5f*df, 0.5f, df/(df+t*t));
		if(pvalue>=p_threshold) return r;
		float delta=0.01f;
		r-= delta;
		for(int i=0; i<100; i++) {
			t=r*(float) Math.sqrt(df/((1.0-r+1e-20f)*(1.0+r+1e-20f)));
			pvalue= Statistics.betai(0.5f*df, 0.5f, df/(df+t*t));
			if(pvalue>=p_threshold) return r;
			r-= delta;
		}
		
		return 0.0f;
	}
	
  /**
   * Uses raw sums of squares and products without subtracting means, so it yields Pearson r only
   * for inputs already centred, e.g. by profile_Normalization. Returns {r, p, n}, or {0, 1, 0}
   * when either input is all zeros.
   */
  public static float[] pearsn_without_profileNomalization(float x[], float y[]) {
    float[] result = new float[3];
    int n=x.length;
    float sxx, syy, sxy;
    sxx=syy=sxy=0;
    for (int i = 0; i < n; i++) { sxx += x[i] * x[i]; syy += y[i] * y[i]; sxy += x[i] * y[i]; }
       
    if (sxx==0 || syy==0){
    	result[0]=0;
    	result[1]=1;
    	result[2]=0;
    	return result;
    }
    
    float rvalue=sxy/(float)Math.sqrt(sxx*syy);
    float dataSize=x.length;
    float df = n-2.0f;    
	float t=rvalue*(float) Math.sqrt(df/((1.0-rvalue+1e-20f)*(1.0+rvalue+1e-20f)));
	
	float pvalue= Statistics.betai(0.5f*df, 0.5f, df/(df+t*t));
    
    result[0]=rvalue;
    result[1]=pvalue;
    result[2]=dataSize;
    return result;
  }
  
  public static float[] pearsn(float x[], float y[], float[] delta, int[] index, 
		  float yMinVal, float yMaxVal, int[] bins, int nBins, float binWidth) {  
	  for(int i=0; i<x.length; i++) {
		  delta[i]=x[i]-y[i];
	  }
	  float[][] histo = DataConversion.getHistogramData(delta, yMinVal, yMaxVal, nBins, binWidth);

      for(int i=0; i<bins.length; i++) bins[i]=i;
      float[] freq=histo[1];
      
      Sorting.quicksort(false, freq, bins);
      
      for(int i=1; i<bins.length; i++ ) {
    	  if(bins[i-1]-bins[i]!=1) { 
    		  
    	  } else if(bins[i-1]-bins[i]==-1) {
    		  
    	  }
    	  
      }
      
      float maxBinCount=histo[1][0];
      int maxBinIndex=0;
      for(int i=1; i<histo[1].length; i++) {
    	  if(maxBinCount<histo[1][i]) {
    		  maxBinCount=histo[1][i];
    		  maxBinIndex=i;
    	  }
      }
      
      
      return null;
  }


  /**
   * Standard Pearson test returning {r, p-value, n}. Example: x={1,2,3}, y={2,4,6} give means 2
   * and 4, sxx=2, syy=8, sxy=4, r=4/√16=1. A constant input makes sxx or syy zero and yields {0,
   * 1, 0}.
   */
  public static float[] pearsn(float x[], float y[]) {
    float[] result = new float[3];
    int n=x.length;
    float ax, ay, sxx, syy, sxy, xt, yt;
    ax=ay=sxx=syy=sxy=0;
    for (int i = 0; i < n; i++) { ax += x[i]; ay += y[i];  }
    ax /= n;
    ay /= n;
    for (int i = 0; i < n; i++) {
      xt = x[i] - ax;
      yt = y[i] - ay;
      sxx += xt * xt;
      syy += yt * yt;
      sxy += xt * yt;
    }
    
    if (sxx==0 || syy==0){
    	result[0]=0;
    	result[1]=1;
    	result[2]=0;
    	return result;
    }
    
    float rvalue=sxy/(float)Math.sqrt(sxx*syy);
    float dataSize=x.length;
    float df = n-2.0f;    
	float t=rvalue*(float) Math.sqrt(df/((1.0-rvalue+1e-20f)*(1.0+rvalue+1e-20f)));
	
	float pvalue= Statistics.betai(0.5f*df, 0.5f, df/(df+t*t));
    
    result[0]=rvalue;
    result[1]=pvalue;
    result[2]=dataSize;
    return result;
  }
  
  /**
   * Drops every pair in which x or y is zero before running pearsn. Example: x={0,1,2}, y={3,0,5}
   * keeps only (2,5). With no zeros, the original arrays are passed through unchanged.
   */
  public static float[] pearsn_excludeZero(float x[], float y[]) {
	  int numZero=0;
	  for(int i=0; i<x.length; i++) {
		  if(x[i]==0 ||  y[i]==0) numZero++;
	  }
	  
	  if(numZero==0) return pearsn(x,y);
	  
	  float[] x1=new float [x.length-numZero];
	  float[] y1=new float [x.length-numZero];
	  int nonZero=0;
	  for(int i=0; i<x.length; i++) {
		  if(x[i]!=0 &&  y[i]!=0) {
			  x1[nonZero]=x[i];
			  y1[nonZero]=y[i];
			  nonZero++;
		  } 
	  }
	  
	  return pearsn(x1, y1);
  }
  

  /**
   * Treats numZero extra (0,0) points as part of the sample without storing them. Means divide by
   * n+numZero, and each missing point adds (-ax)², (-ay)² and ax·ay to the sums. Example: x={2,4}
   * with numZero=2 gives mean 6/4 = 1.5.
   */
  public static float[] pearsn(float x[], float y[], int numZero) {
    float[] result = new float[3];
    int n=x.length;
    float ax, ay, sxx, syy, sxy, xt, yt;
    ax=ay=sxx=syy=sxy=0;
    for (int i = 0; i < n; i++) { ax += x[i]; ay += y[i];  }
    ax /= (n+numZero);
    ay /= (n+numZero);
    for (int i = 0; i < n; i++) {
      xt = x[i] - ax;
      yt = y[i] - ay;
      sxx += xt * xt;
      syy += yt * yt;
      sxy += xt * yt;
    }
    
    // contributions of the omitted zero entries
    for (int i = n; i < n + numZero; i++) {
      xt = -ax;
      yt = -ay;
      sxx += xt * xt;
      syy += yt * yt;
      sxy += xt * yt;
    }
    
    if (sxx==0 || syy==0){
    	result[0]=0;
    	result[1]=1;
    	result[2]=0;
    	return result;
    }
    
    float rvalue=sxy/(float)Math.sqrt(sxx*syy);
    float dataSize=n+numZero;
    // Degrees of freedom and the reported size include the implicit zero points.
    float df = n+numZero-2.0f;    
	float t=rvalue*(float) Math.sqrt(df/((1.0-rvalue+1e-20f)*(1.0+rvalue+1e-20f)));
	float pvalue= Statistics.betai(0.5f*df, 0.5f, df/(df+t*t));
    
    result[0]=rvalue;
    result[1]=pvalue;
    result[2]=dataSize;
    return result;
  }
  
  
	/**
	 * Computes the p-value for an r already known, using df = dataSzie-2 and the same t transform
	 * as pearsn.
	 */
	public static float pearsonCorrelation_pvalue (int dataSzie, float rvalue) {
	    float df = dataSzie-2.0f;	    
		float t=rvalue*(float) Math.sqrt(df/((1.0-rvalue+1e-20f)*(1.0+rvalue+1e-20f)));
		return  Statistics.betai(0.5f*df, 0.5f, df/(df+t*t));
	}

    
	/**
	 * Labels for correlation outputs. The getter returns this same array, so a caller that edits
	 * it changes it for every caller.
	 */
	public static String[] correlation_name = {
		"Correlation r_value",
		"Correlation p_value",
		"Fisher's z transformation"
		
	};
	
	public static String[] getCorrelation_name() {
		return correlation_name;
	}

	
	/**
	 * Returns the centred Pearson r only, with 0 instead of NaN when either input is constant.
	 */
	public static float pearsonCorrelation_rValue(float[] x, float[] y ) {
		
		int n=x.length;
	
	    float ax, ay, sxx, syy, sxy, xt, yt;
	    ax=ay=sxx=syy=sxy=0.0f;
	    for (int i = 0; i < n; i++) { ax += x[i]; ay += y[i];  }
	    ax /= n;
	    ay /= n;
	    for (int i = 0; i < n; i++) {
	      xt = x[i] - ax;
	      yt = y[i] - ay;
	      sxx += xt * xt;
	      syy += yt * yt;
	      sxy += xt * yt;
	    }
	    float result;
	    if (sxx==0.0f || syy==0.0f) result=0.0f;
	    else result= sxy/(float)Math.sqrt(sxx * syy);
	    return result;		
	}
	
	
	/**
	 * Averages r over every unordered row pair (i<j), also storing each r in rvalue in the order
	 * (0,1),(0,2),…,(1,2),…. For m rows, rvalue needs m(m-1)/2 slots, e.g. 3 for m=3. With fewer
	 * than two rows N stays 0 and 0/0 gives NaN.
	 */
	static public float averaged_pairwised_pearsonCorrelation_rValue(float[][] d, float[] rvalue){
		float r=0;
		int N=0;
		for(int i=0; i<d.length-1; i++) {
			for(int j=i+1; j<d.length; j++) {
				rvalue[N]=Correlation.pearsonCorrelation_rValue(d[i], d[j]);	
				r+=rvalue[N];
				N++;
			}
		}
		return r/N;
	}
	
	static public float averaged_pairwised_pearsonCorrelation_rValue(float[][] d){
		float r=0;
		int N=0;
		for(int i=0; i<d.length-1; i++) {
			for(int j=i+1; j<d.length; j++) {
				r += Correlation.pearsonCorrelation_rValue(d[i], d[j]);	
				N++;
			}
		}
		return r/N;
	}
	
	/**
	 * Averages 1-r over row pairs, so identical profiles give 0 and perfectly opposite ones give
	 * 2.
	 */
	static public float averaged_pairwised_pearsonCorrelation_1_minus_rValue(float[][] d){
		float r=0;
		int N=0;
		for(int i=0; i<d.length-1; i++) {
			for(int j=i+1; j<d.length; j++) {
				r += 1- Correlation.pearsonCorrelation_rValue(d[i], d[j]);
					N++;
			}
		}
		return r/N;
	}
	
	
	static public float averaged_pairwised_Cosine_distance(float[][] d){
		float r=0;
		int N=0;
		for(int i=0; i<d.length-1; i++) {
			for(int j=i+1; j<d.length; j++) {
				r += Correlation.Cosine_distance(d[i], d[j]);
				N++;
			}
		}
		return r/N;
	}
	
	static public float averaged_pairwised_Eucilean_distance(float[][] d){
		float r=0;
		int N=0;
		for(int i=0; i<d.length-1; i++) {
			for(int j=i+1; j<d.length; j++) {
				r += Correlation.Eucilean_distance(d[i], d[j]);
				N++;
			}
		}
		return r/N;
	}
	
	
	
	
	/**
	 * Repeats numSimulation times: decompose origX by repIndex into decomposedData, then pass each
	 * group with its mean and standard deviation to Simulation.avg_std_reserved_normalDeviates,
	 * then assemble into simuX. The same steps produce simuY. The mean of the simulated r values
	 * is returned.
	 */
	public static float pearsonCorrelation_rValue_simulatedData(float[] origX, float[] origY, int[][] repIndex, float[][] decomposedData,
			int numSimulation, Random random, float[] simuX, float[] simuY 			 ) {
		float result=0;
		for(int j=0; j<numSimulation; j++) {
			// createSimulating Data X
			FactorAnalysis.decompositionOneFactorData(origX, repIndex, decomposedData);
			for(int k=0; k<decomposedData.length; k++) {
				float avg=Statistics.mean(decomposedData[k]);
				float std=Statistics.stdDev(decomposedData[k]);
				Simulation.avg_std_reserved_normalDeviates(decomposedData[k], random, avg, std);
				FactorAnalysis.assemblingOneFactorData(simuX, repIndex, decomposedData);
			}
			// createSimulating Data Y
			FactorAnalysis.decompositionOneFactorData(origY, repIndex, decomposedData);
			for(int k=0; k<decomposedData.length; k++) {
				float avg=Statistics.mean(decomposedData[k]);
				float std=Statistics.stdDev(decomposedData[k]);
				Simulation.avg_std_reserved_normalDeviates(decomposedData[k], random, avg, std);
				FactorAnalysis.assemblingOneFactorData(simuY, repIndex, decomposedData);
			}
			
		    int n=simuX.length;
		
		    float ax, ay, sxx, syy, sxy, xt, yt;
		    ax=ay=sxx=syy=sxy=0.0f;
		    for (int i = 0; i < n; i++) { ax += simuX[i]; ay += simuY[i];  }
		    ax /= n;
		    ay /= n;
		    for (int i = 0; i < n; i++) {
		      xt = simuX[i] - ax;
		      yt = simuY[i] - ay;
		      sxx += xt * xt;
		      syy += yt * yt;
		      sxy += xt * yt;
		    }
		    if (sxx==0.0f || syy==0.0f) result += 0.0f;
		    else result += sxy/(float)Math.sqrt(sxx * syy);
		}
		
		return result/numSimulation;		
	}

	
	/**
	 * Same zero-padding scheme as pearsn(x, y, numZero), but returns only r.
	 */
	public static float pearsonCorrelation_rValue(float[] x, float[] y, int numZero) {
		
		int n=x.length;
	
	    float ax, ay, sxx, syy, sxy, xt, yt;
	    ax=ay=sxx=syy=sxy=0.0f;
	    for (int i = 0; i < n; i++) { ax += x[i]; ay += y[i];  }
	    ax /= (n+numZero);
	    ay /= (n+numZero);
	    for (int i = 0; i < n; i++) {
	      xt = x[i] - ax;
	      yt = y[i] - ay;
	      sxx += xt * xt;
	      syy += yt * yt;
	      sxy += xt * yt;
	    }
	    
	    for (int i = 0; i < numZero; i++) {
	  	      xt = - ax;
	  	      yt = - ay;
	  	      sxx += xt * xt;
	  	      syy += yt * yt;
	  	      sxy += xt * yt;
	  	}
	    
	    float result;
	    if (sxx==0.0f || syy==0.0f) result=0.0f;
	    else result= sxy/(float)Math.sqrt(sxx * syy);
	    return result;		
	}
	
	
	public static float Eucilean_distance(float[] d1, float[] d2 ) {
		float d=0;
		for(int i=0; i<d1.length; i++) {
			d+=(d1[i]-d2[i])*(d1[i]-d2[i]);
		}
		d=(float) Math.sqrt(d);
		return d;
	}
	
	
	/**
	 * Returns the dot product divided by the product of the norms, which is 1 for parallel
	 * vectors. If either vector is all zeros, Float.MAX_VALUE is returned instead.
	 */
	public static float Cosine_distance(float[] d1, float[] d2 ) {
		float d=0;
		float xx=0; float yy=0;
		for(int i=0; i<d1.length; i++) {
			d+=d1[i]*d2[i];
			xx+=d1[i]*d1[i];
			yy+=d2[i]*d2[i];
		}
		float dd=(float) Math.sqrt(xx*yy);
		if(dd!=0) return (float) (d/dd);
		return Float.MAX_VALUE;
	}
	
	/**
	 * Sums |a-b|/|a+b| per coordinate. A coordinate where a+b is zero contributes NaN (both zero)
	 * or Infinity, following float division.
	 */
	public static float Canberra_distance(float[] d1, float[] d2 ) {
		float d=0;
	
		for(int i=0; i<d1.length; i++) {
			d += Math.abs(d1[i]-d2[i])/Math.abs(d1[i]+d2[i]);
		}
	
		return d;
	}
	
	public static float SquaredChiSquared_distance(float[] d1, float[] d2 ) {
		float d=0;
		for(int i=0; i<d1.length; i++) {
			d += (d1[i]-d2[i])*(d1[i]-d2[i]) / Math.abs(d1[i]+d2[i]);
		}
		return d;
	}
	
	/**
	 * Divides Euclidean distance by 1.000001+r. For example, r=1 roughly halves the distance, r=0
	 * leaves it nearly unchanged, and r=-1 multiplies it by about a million. The small offset
	 * keeps the divisor positive.
	 */
	public static float Correlation_Eucilean_combination_distance(float[] d1, float[] d2 ) {
		float correlationResult= pearsonCorrelation_rValue(d1, d2);
		float eucilean_distance=Eucilean_distance(d1, d2);
		float d=0;
		for(int i=0; i<d1.length; i++) {
			d+=Math.sqrt((d1[i]-d2[i])*(d1[i]-d2[i]));
		}
		
		return (float) (eucilean_distance/(1.000001f+correlationResult));
	}
	
	
	/**
	 * Returns {max r, min r, mean r} over all row pairs. Returns null for null input, fewer than
	 * two rows, or rows of unequal length. The sentinels ±Float.MAX_VALUE ensure the first pair
	 * sets both extremes.
	 */
	public static float[] intraProfileCorrelation(float[][] data) {
		if(data==null || data.length<2) return null;
		int N=data[0].length;
		for(int i=1; i<data.length; i++) {
			if(N!=data[i].length) {
				return null;
			}
		}
		
		float [] r=new float[3];
		
		
		int n=0;
		r[2]=0;
		r[0]=-Float.MAX_VALUE; r[1]=Float.MAX_VALUE;
		for(int i=0; i<data.length-1; i++) {
			for(int j=i+1; j<data.length; j++) {
				float rvalue=pearsonCorrelation_rValue(data[i], data[j]);
				r[2] += rvalue;
				if (rvalue>r[0]) r[0]=rvalue;
				if (rvalue<r[1]) r[1]=rvalue;
				
				n++;
			}
		}
		r[2] /= n;
		return r;
	}
	
	/**
	 * Builds a matrix from data and index with Statistics.getCellLineIndexData, then summarises
	 * its pairwise correlations.
	 */
	public static float[] profile_intraCorrelation(float[] data, int[][][] index) {
	  	  float[][] d= Statistics.getCellLineIndexData(data, index);				
	  	  return intraProfileCorrelation(d);
	}
	
	
	public static float[] spear_zeroData(float[] x, float[] y, int numZero) {
	  return spear(x, y, numZero);	   
	}


  /**
   * Spearman rank test on copies, so the caller's arrays are not reordered. Each copy is sorted
   * while carrying its partner, and crank's results plus its returns sf and sg feed tie-corrected
   * formulas. Returns {D, zd, probd, rs, probrs}, where D is the sum of squared rank differences.
   */
  public static float[] spear(float[] data1, float[] data2) {

    int n=data1.length;
    float d,zd,probrs,rs,probd,en,en3n,sf,sg,vard,aved;

    float[] wksp1 = new float [n];
    float[] wksp2 = new float [n];

    int j;

    for(j=0;j<n;j++) {
      wksp1[j]=data1[j];
      wksp2[j]=data2[j];
    }

    // The sort order matters: wksp2 must be reordered alongside wksp1 so pairs stay matched before
    // the second sort.
    Sorting.quicksort(true, wksp1, wksp2);
    sf=Statistics.crank(wksp1);
    Sorting.quicksort(true, wksp2, wksp1);  
    sg=Statistics.crank(wksp2);

    d=0.0f;
    for(j=0;j<n;j++) d+=(wksp1[j]-wksp2[j])*(wksp1[j]-wksp2[j]);
    en=n;
    // en3n = n³-n. For n=4 with no ties, en3n=60 and the expected D (aved) is 10.
    en3n=en*en*en-en;
    aved=en3n/6.0f-(sf+sg)/12.0f;
    float fac=(1.0f-sf/en3n)*(1.0f-sg/en3n);
    vard=(en-1.0f)*en*en*(en+1.0f)*(en+1.0f)/36.0f*fac;
    zd=(d-aved)/(float)Math.sqrt(vard);
    // Divides |zd| by √2 before erfcc to give the normal-approximation probability for D.
    probd=Statistics.erfcc((float)Math.abs(zd)/1.4142137f);
    rs=(1.0f-(6.0f/en3n)*(d+(sf+sg)/12.0f))/(float)Math.sqrt(fac);
    fac=(rs+1.0f)*(1.0f-rs);
    // fac is zero when rs is exactly ±1; the t statistic would then be undefined, so probrs is set
    // to 0.
    if(fac>0.0) {
      float t=rs*(float)Math.sqrt((en-2.0)/fac);
      float df=en-2.0f;
      probrs=Statistics.betai(0.5f*df, 0.5f, df/(df+t*t));
    } else {
      probrs=0.0f;
    }
    wksp2 = null;
    wksp1 = null;
    float[] result = new float[5];
    result[0] = d; 
    result[1] = zd;
    result[2] = probd;
    result[3] = rs;
    result[4] = probrs;
    return result;
  }

  public static float[] spear(float[] x, float[] y, int numZero) {

    // Buffers have x.length+numZero slots. New Java float arrays start at zero, so the trailing
    // slots hold the zero points.
    float[] wksp1 = new float [x.length+numZero];
    float[] wksp2 = new float [x.length+numZero];

    int j;
    for(j=0;j<x.length;j++) {
      wksp1[j]=x[j];
      wksp2[j]=y[j];
    }
    for(j=x.length;j<numZero; j++) {
      wksp1[j]=0;
      wksp2[j]=0;
    }
    
    
    Sorting.quicksort(true, wksp1, wksp2);
    float sf=Statistics.crank(wksp1);
    Sorting.quicksort(true, wksp2, wksp1);  
    float sg=Statistics.crank(wksp2);

    float d=0.0f;
    for(j=0;j<wksp1.length;j++) d+=(wksp1[j]-wksp2[j])*(wksp1[j]-wksp2[j]);
    float en=wksp1.length;
    float en3n=en*en*en-en;
    float aved=en3n/6.0f-(sf+sg)/12.0f;
    float fac=(1.0f-sf/en3n)*(1.0f-sg/en3n);
    float vard=(en-1.0f)*en*en*(en+1.0f)*(en+1.0f)/36.0f*fac;
    float zd=(d-aved)/(float)Math.sqrt(vard);
    float probd=Statistics.erfcc((float)Math.abs(zd)/1.4142137f);
    float rs=(1.0f-(6.0f/en3n)*(d+(sf+sg)/12.0f))/(float)Math.sqrt(fac);
    fac=(rs+1.0f)*(1.0f-rs);
    float probrs;
    if(fac>0.0) {
      float t=rs*(float)Math.sqrt((en-2.0)/fac);
      float df=en-2.0f;
      probrs=Statistics.betai(0.5f*df, 0.5f, df/(df+t*t));
    } else {
      probrs=0.0f;
    }
    wksp2 = null;
    wksp1 = null;
    float[] result = new float[5];
    result[0] = d; 
    result[1] = zd;
    result[2] = probd;
    result[3] = rs;
    result[4] = probrs;
    return result;
  }
	  

  /**
   * Splits d into repIndex.length groups with Statistics.getRepIndexedData; decomposedData needs
   * at least that many rows. Runs pearsn on every group pair, e.g. 4 groups give 6 entries in the
   * order (0,1),(0,2),(0,3),(1,2),(1,3),(2,3), each being {r, p, n}.
   */
  public static float[][] rowData_subprofiles_correlation(float[] d, int[][] repIndex, float[][] decomposedData) {
	  
	 int n=repIndex.length; 
	 int size=n*(n-1)/2;
	 
	 Statistics.getRepIndexedData(d, repIndex, decomposedData);
	 
	 float[][] result= new float[size][];
	 
	 size=0;
	 for(int i=0; i<repIndex.length; i++) {
		 for(int j=i+1; j<repIndex.length; j++) {
			 result[size++] = pearsn(decomposedData[i], decomposedData[j]);
		 }
	 }
	 
	 return  result;
  
  }
  
}
