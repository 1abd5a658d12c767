/*
 * Normalizes pairs of positive float signals so that a treated array lines up with a control or
 * reference array. The MA methods turn each pair into A, the mean, and M, the difference. They
 * estimate a trend of M along A, either as a smoothed trimmed mean per bin or as a smoothed
 * histogram mode from increament_histopeak read through a spline. They subtract that trend and
 * rebuild the signals. The regression methods call SVNormalization repeatedly until a linear fit
 * of treated against the original reference has intercept near 0 and slope near ±1. Input arrays
 * are overwritten in place, and any pair with a nonpositive value ends as 0.
 */
package normalization;

import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.numerical.NumericalAnalysis;
import myutility.statistics.Statistics;

/**
 * Data Processing utility class.
 */
public class DataProcessingUtility
{

	/**
	 * Receives the per-window progress lines from increament_histopeak and is passed on to every
	 * SVNormalization call.
	 */
	MessageBoard msg;
	
	public DataProcessingUtility(MessageBoard _msg)
	{
		this.msg = _msg;
	}
	
	/**
	 * MA normalization of treated against refData, using binned means of M along A.
	 * M=treated-refData A=(refData+treated)/2
	 */
	protected float[] ma_adjustment_mean_withRefData(float[] refData, float treated[])
	{
		
		// A pair where either value is nonpositive gets A=0 and M=0; otherwise, for treated 6 and
		// ref 4, A=5 and M=2.
		float a_x[] = new float[treated.length], m_y[] = new float[treated.length];
		for(int i=0;i<a_x.length;i++)
		{
			if(treated[i]<=0||refData[i]<=0)
			{
				a_x[i] = 0;
				m_y[i] = 0;
			}
			else
			{
				a_x[i] = (treated[i]+refData[i])*0.5f;
				m_y[i] = treated[i]-refData[i];
			}
			
		}
		
		float a_minX = Statistics.minVal(a_x);
		float a_maxX = Statistics.maxVal(a_x);
		float max_min = a_maxX - a_minX;
		
		// The A range is split into 200 equal bins; for A spanning 0 to 10, delta is 0.05 and bin
		// 0 covers (0, 0.05].
		float delta = max_min/200;
		
		float a_ave_x[] = new float[200], m_ave_y[] = new float[200];
		float delta_y = 0.1f;
		float xx_histo[][] = new float[200][];
		
		//check data density of a_x
		for(int i=0;i<200;i++)
		{
			float start_x = a_minX + i*delta;
			float end_x = start_x+delta;
			
			int num = 0;
			a_ave_x[i] = (start_x+end_x)*0.5f;
			
			for(int j=0;j<a_x.length;j++)
			{
				// Bins are open on the left, (start_x, end_x]. Any point whose A equals a_minX
				// falls in no bin here, and the pass that subtracts the trend gives it the first bin's trend.
				if((a_x[j]>start_x) && (a_x[j]<=end_x))
				{
					num++;
				}
			}
			// Counting first and filling second sizes each bin's array exactly to its member
			// count.
			xx_histo[i] = new float[num];
			num = 0;
			for(int j=0;j<a_x.length;j++)
			{
				if((a_x[j]>start_x) && (a_x[j]<=end_x))
				{
					xx_histo[i][num] = m_y[j];
					num++;
				}
			}
		}
		
		for(int i=0;i<a_ave_x.length;i++)
		{
			// An empty bin gets a trend of 0. A filled bin gets its mean of M after excluding
			// values with a z-score above 3.
			if(xx_histo[i].length<1)
				m_ave_y[i] = 0;
			else
				m_ave_y[i] = Statistics.meanExcludeHigherZscoreData(xx_histo[i], 3f);
		}
		
		// Fifteen passes of getSmoothData with argument 5 even out the 200 bin trends before they
		// are subtracted.
		for(int k=0;k<15;k++)
			m_ave_y = NumericalAnalysis.getSmoothData(m_ave_y, 5); 
		
		for(int i=0;i<200;i++)
		{
			float start_x = a_minX + i*delta;
			float end_x = start_x + delta;

			for(int j=0;j<a_x.length;j++)
				if((a_x[j]>start_x || (i==0 && a_x[j]==start_x)) && (a_x[j]<=end_x))
				{
					m_y[j] = m_y[j]-m_ave_y[i];
				}
		}
		// Rebuilds treated as ref + corrected M: with ref 4, M 2 and bin trend 0.5, treated
		// becomes 5.5. The returned array is the same treated array that was passed in.
		for(int i=0;i<a_x.length;i++)
		{
			if(refData[i]<=0||treated[i]<=0)
			{
				treated[i] = 0;
			}
			else
			{
				treated[i] = refData[i]+m_y[i];//update treated gene expression signal
				if(treated[i]<=0) 
				{
					treated[i] = 0;
				}
			}
		}
		
		return treated;
	}
	
	/**
	 * MA normalization of control and treated, using binned means of M along A.
	 * M=treated-control A=(control+treated)/2
	 */
	protected void ma_adjustment_mean(float control[], float treated[])
	{
		float a_x[] = new float[treated.length], m_y[]=new float[treated.length];
		for(int i=0;i<a_x.length;i++)
		{
			if(treated[i]<=0||control[i]<=0)
			{
				a_x[i] = 0;
				m_y[i] = 0;
			}
			else
			{
				a_x[i] = (treated[i]+control[i])*0.5f;
				m_y[i] = treated[i]-control[i];
			}
			
		}
		
		float a_minX = Statistics.minVal(a_x);
		float a_maxX = Statistics.maxVal(a_x);
		float max_min = a_maxX - a_minX;
		
		float delta = max_min/200;
		
		float a_ave_x[] = new float[200], m_ave_y[] = new float[200];
		float delta_y = 0.1f;
		float xx_histo[][] = new float[200][];
		
		//check data density of a_x
		for(int i=0;i<200;i++)
		{
			float start_x = a_minX + i*delta;
			float end_x = start_x+delta;
			
			int num = 0;
			a_ave_x[i] = (start_x+end_x)*0.5f;
			
			for(int j=0;j<a_x.length;j++)
			{
				if((a_x[j]>start_x) && (a_x[j]<=end_x))
				{
					num++;
				}
			}
			xx_histo[i] = new float[num];
			num = 0;
			for(int j=0;j<a_x.length;j++)
			{
				if((a_x[j]>start_x) && (a_x[j]<=end_x))
				{
					xx_histo[i][num] = m_y[j];
					num++;
				}
			}
		}
		
		for(int i=0;i<a_ave_x.length;i++)
		{
			if(xx_histo[i].length<1)
				m_ave_y[i] = 0;
			else
				m_ave_y[i] = Statistics.meanExcludeHigherZscoreData(xx_histo[i], 3f);
		}
		
		for(int k=0;k<15;k++)
			m_ave_y = NumericalAnalysis.getSmoothData(m_ave_y, 5); 
		
		for(int i=0;i<200;i++)
		{
			float start_x = a_minX + i*delta;
			float end_x = start_x + delta;

			for(int j=0;j<a_x.length;j++)
				if((a_x[j]>start_x || (i==0 && a_x[j]==start_x)) && (a_x[j]<=end_x))
				{
					m_y[j] = m_y[j]-m_ave_y[i];
				}
		}
		// Splits the corrected M evenly around A: with A=5 and corrected M=1.5, treated becomes
		// 5.75 and control becomes 4.25. If either result is nonpositive, both are zeroed.
		for(int i=0;i<a_x.length;i++)
		{
			if(control[i]<=0||treated[i]<=0)
			{
				treated[i] = 0;
				control[i] = 0;
			}
			else
			{
				treated[i] = a_x[i]+m_y[i]/2;//update treated gene expression signal
				control[i] = a_x[i]-m_y[i]/2;
				if(control[i]<=0||treated[i]<=0) 
				{
					treated[i] = 0;
					control[i] = 0;
				}
			}
		}
		
	}
	
	/**
	 * MA histogram normalization of control and treated.
	 */
	protected void ma_adjustment_histogram(float control[], float treated[])
	{
		// In this code row 0 of the result is used as A and row 1 as M, since control is rebuilt
		// as A - 0.5M.
		float maData[][] = DataConversion.MAConversion1(control, treated);
		
		// Row 0 holds 50 window centres along A and row 1 holds the smoothed mode of M in each
		// window.
		float histoPeak[][] = increament_histopeak(maData[0], maData[1], 50);
		
		float firstDerivative[] = new float[maData[0].length];
		// Applying getDerivativeData twice gives the third array that splint needs along with the
		// window centres and peaks.
		NumericalAnalysis.getDerivativeData(histoPeak[0], histoPeak[1], firstDerivative);
		
		float secondDerivative[] = new float[maData[0].length];
		
		NumericalAnalysis.getDerivativeData(histoPeak[0], firstDerivative, secondDerivative);
		
		for(int i=0;i<control.length;i++)
		{
			// Interpolates the expected mode of M at this point's A; subtracting it moves the
			// local mode of M to zero.
			float peakPosition = NumericalAnalysis.splint(histoPeak[0], histoPeak[1], secondDerivative, maData[0][i]);
			maData[1][i] = maData[1][i]-peakPosition;
			
			if(control[i]<=0||treated[i]<=0)
			{
				control[i] = 0;
				treated[i] = 0;
			}
			else
			{
				control[i] = maData[0][i]-0.5f*maData[1][i];
				treated[i] = maData[0][i]+0.5f*maData[1][i];
				if(control[i]<=0||treated[i]<=0) 
				{
					control[i] = 0;
					treated[i] = 0;
				}
			}
		}
	}
	
	/**
	 * MA histogram normalization of treated against refData.
	 */
	protected float[] ma_adjustment_histogram_withRefData(float refData[], float treated[])
	{
		float maData[][] = DataConversion.MAConversion1(refData, treated);
		
		float histoPeak[][] = increament_histopeak(maData[0], maData[1], 50);
		
		float firstDerivative[] = new float[maData[0].length];
		NumericalAnalysis.getDerivativeData(histoPeak[0], histoPeak[1], firstDerivative);
		
		float secondDerivative[] = new float[maData[0].length];
		
		NumericalAnalysis.getDerivativeData(histoPeak[0], firstDerivative, secondDerivative);
		
		for(int i=0;i<refData.length;i++)
		{
			float peakPosition = NumericalAnalysis.splint(histoPeak[0], histoPeak[1], secondDerivative, maData[0][i]);
			maData[1][i] = maData[1][i]-peakPosition;
			
			// Only treated's sign is checked here; the value is rebuilt as refData + corrected M,
			// and a nonpositive result becomes 0.
			if(treated[i]<=0)
			{
				treated[i] = 0;
			}
			else
			{
				treated[i] = refData[i]+maData[1][i];//update treated gene expression signal
				if(treated[i]<=0) 
				{
					treated[i] = 0;
				}
			}
		}
		
		return treated;
	}
	
	/**
	 * incremental peak detection for ma normalization.
	 * @param a_x x
	 * @param m_y y
	 * @param N the count of windows
	 * @return histogram peak at x direction
	 */
	protected float[][] increament_histopeak(float a_x[], float m_y[], int N)
	{
		// Zero A values, which mark zeroed pairs, are skipped when finding the minimum but not
		// when finding the maximum.
		float min_x = Float.MAX_VALUE, max_x = Float.MIN_VALUE;
		
		for(int i=0;i<a_x.length;i++)
		{
			if(a_x[i]!=0&&a_x[i]<min_x)
				min_x = a_x[i];
			
			if(a_x[i]>max_x)
				max_x = a_x[i];
		}
		
		float max_min = max_x - min_x;
		
		float delta = max_min/N;
		float a_ave_x[] = new float[N];
		float m_peak_y[] = new float[N];
		float merged_m_y_in_delta[] = null;
		float m_peak;
		int start_i = -1, end_i = -1;
		
		for(int i=0;i<N;i++)
		{
			float start_x = min_x + i*delta;
			float end_x = start_x+delta;
			
			int num = 0;
			a_ave_x[i] = (start_x+end_x)*0.5f;
			
			for(int j=0;j<a_x.length;j++)
			{
				// Windows are closed on the left and open on the right, [start_x, end_x), so a
				// point at exactly min_x + N*delta lands in no window.
				if((a_x[j]>=start_x) && (a_x[j]<end_x))
				{
					num++;
				}
			}
			
			float m_y_in_delta[] = new float[num];
			num = 0;
			for(int j=0;j<a_x.length;j++)
			{
				if((a_x[j]>=start_x) && (a_x[j]<end_x))
				{
					m_y_in_delta[num] = m_y[j];
					num++;
				}
			}
			
			msg.display(i+", x="+a_ave_x[i]+", num in delta = "+num+"\n");
			
			// A window with at least 150 points gets its own mode: the centre of the first
			// histogram bin with the highest count.
			if(m_y_in_delta.length>=150) //for those data enough detection of mode
			{
				// A run of sparse windows collected earlier is closed here. Its pooled mode
				// overwrites their provisional means, from start_i to end_i.
				if(merged_m_y_in_delta!=null) //deal with previous m_y_in_delta
				{
					float m_y_in_delta_histo[][] = DataConversion.getHistogramData(merged_m_y_in_delta);
		
					float max = Statistics.maxVal(m_y_in_delta_histo[1]);
					m_peak = 0;
					for(int k=0; k<m_y_in_delta_histo[0].length; k++)
						if(max==m_y_in_delta_histo[1][k])
						{
							m_peak = m_y_in_delta_histo[0][k];
							break;
						}
					// For example, if windows 3 to 5 were sparse and window 6 is dense, indices 3,
					// 4 and 5 get the pooled mode. If only one sparse window was pooled, end_i is
					// still -1, so no index is written and that window keeps its mean.
					for(int k=start_i;k<=end_i;k++)
						m_peak_y[k] = m_peak;
					
					start_i = end_i = -1;
					merged_m_y_in_delta = null;
				}
				
				float m_y_in_delta_histo[][] = DataConversion.getHistogramData(m_y_in_delta);
				
				float max = Statistics.maxVal(m_y_in_delta_histo[1]);
				for(int k=0; k<m_y_in_delta_histo[0].length; k++)
					if(max==m_y_in_delta_histo[1][k])
					{
						m_peak_y[i] = m_y_in_delta_histo[0][k];
						break;
					}
			
			}
			else
			{
				// A sparse window starts or extends the pooled run and stores its plain mean as a
				// provisional peak.
				if(merged_m_y_in_delta==null) 
				{
					merged_m_y_in_delta = m_y_in_delta;
					start_i = i;
				}
				else
				{
					merged_m_y_in_delta = DataConversion.cascadeFloatArray(merged_m_y_in_delta, m_y_in_delta);
					end_i = i;
				}
				
				m_peak_y[i] = Statistics.mean(m_y_in_delta);			
			}
			
			// A sparse run still open at the last window is resolved here, in the same way as at a
			// dense window.
			if(i==N-1&&merged_m_y_in_delta!=null) //the last m_y_in_delta
			{
				float m_y_in_delta_histo[][] = DataConversion.getHistogramData(merged_m_y_in_delta);
				
				float max = Statistics.maxVal(m_y_in_delta_histo[1]);
				m_peak = 0;
				for(int k=0; k<m_y_in_delta_histo[0].length; k++)
					if(max==m_y_in_delta_histo[1][k])
					{
						m_peak = m_y_in_delta_histo[0][k];
						break;
					}
				for(int k=start_i;k<=end_i;k++)
					m_peak_y[k] = m_peak;
				
				start_i = end_i = -1;
				merged_m_y_in_delta = null;
			}
		}
		
		float histoPeak[][] = new float[2][];
		histoPeak[0] = a_ave_x;
		// The same 15 passes of smoothing with argument 5 as the binned-mean method are applied
		// before returning.
		for(int k=0;k<15;k++)
			m_peak_y = NumericalAnalysis.getSmoothData(m_peak_y, 5); 
		histoPeak[1] = m_peak_y;
		
		
		return histoPeak;
	}
	
	/**
	 * adjust treated vs. array of refData with polynomial regression  
	 */
	protected float[] polynomialRegression_vs_refData(float[] refData_original, float[] treated, int degree, float maData[][])
	{	
		// The work uses a copy that is refilled from refData_original before each round.
		// refData_original itself is only the target of the checking fit.
		float control[] = new float[refData_original.length];
		for(int i=0;i<refData_original.length;i++)
			control[i] = refData_original[i];
		
		float[] fittingResult = SVNormalization.polynormialRegression(control, treated, null, null, degree, msg);
		// If the first polynomial fit returns null, treated is returned untouched. A null in a
		// later round returns treated with the earlier rounds applied.
		if(fittingResult==null)
			return treated;
		
		// maData is passed through unchanged to the adjustment step.
		SVNormalization.polynormialRegressionAdjustment_delta(control, treated, null, null, fittingResult, msg, maData);
		
		//linear regression to see.
		float[] newfittingResult = SVNormalization.linearRegression(refData_original, treated, null, null, msg);
	
		int num = 1;
		// The loop repeats until a linear fit of treated against the original has a first
		// coefficient with magnitude at most 0.1 and a second coefficient within 0.01 of 1 in
		// magnitude.
		while(Math.abs(newfittingResult[0])>0.1f||Math.abs(Math.abs(newfittingResult[1])-1)>0.01f)
		{
			for(int i=0;i<refData_original.length;i++)
				control[i] = refData_original[i];
			
			fittingResult = SVNormalization.polynormialRegression(control, treated, null, null, degree, msg);
			if(fittingResult==null) return treated;
			fittingResult = SVNormalization.polynormialRegressionAdjustment_delta(control, treated, null, null, fittingResult, msg, maData);
			
			newfittingResult = SVNormalization.linearRegression(refData_original, treated, null, null, msg);
			num++;
		}
		
		return treated;
	}
	
	/**
	 * adjust treated vs. array of refData with linear regression  
	 */
	protected float[] linearRegression_vs_refData(float[] control_original, float[] treated)
	{	
		
		// As in the polynomial method, a fresh copy of the original is used for each round of
		// fitting and adjustment.
		float control[] = new float[control_original.length];
		for(int i=0;i<control_original.length;i++)
			control[i] = control_original[i];
		
		float[] fittingResult = SVNormalization.linearRegression(control, treated, null, null, msg);
		
		fittingResult = SVNormalization.linearRegressionAdjustment(control, treated, null, null, fittingResult, msg);
		
		//linear regression to see.
		float[] newfittingResult = SVNormalization.linearRegression(control_original, treated, null, null, msg);
	
		int num = 1;
		// This uses the same stopping rule as the polynomial method: intercept magnitude at most
		// 0.1 and slope magnitude within 0.01 of 1.
		while(Math.abs(newfittingResult[0])>0.1f||Math.abs(Math.abs(newfittingResult[1])-1)>0.01f)
		{
			for(int i=0;i<control_original.length;i++)
				control[i] = control_original[i];
			
			fittingResult = SVNormalization.linearRegression(control, treated, null, null, msg);
			fittingResult = SVNormalization.linearRegressionAdjustment(control, treated, null, null, fittingResult, msg);
			
			newfittingResult = SVNormalization.linearRegression(control_original, treated, null, null, msg);
			num++;
		}
		
		return treated;
	}
}
