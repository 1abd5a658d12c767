package analysis.epig;

import datatable.RowDataIO;

import java.util.ArrayList;
import java.util.Random;

import myutility.numerical.DataConversion;
import myutility.numerical.FactorAnalysis;
import myutility.statistics.ANOVA;
import myutility.statistics.Correlation;
import myutility.statistics.Signal_to_Noise_Analysis;
import myutility.statistics.Simulation;
import myutility.statistics.Statistics;

/**
 * Row whose data holds the M values of two channels, with the A values kept separately, plus
 * per-pattern correlation results and the best and second-best matches.
 */
public class GeneData
extends RowDataIO
{
  float absSecondMaxRValue;

	int secondMaxValueOfPatternNumber;

	String secondAbsPatternName;

	String[] geneInfo_intensity1; // Microarray 1 gene name

	String[] geneInfo_intensity2; // Microarray 2 gene name

	int patternNumber;

	int maxValueOfPatternNumber = 0;

	float absMaxRValue = 0;

	float correlationDeviation;
        // Pearson correlation std dev is added here.

	float profileStandardDeviation;
        // Standard deviation of a gene-expression profile.

	float[] data_intensityA;// intensityA data

	float PearsonCorrelationResult = 0;

	float PearsonCorrelationResultAfterRegression = 0;

	float nonZeroDataRatio = 1; // Correlations are scaled by the ratio of non-zero data.

	float[] PearsonCorrelation;

	float[] SpearmanCorrelation;

	float[] macroPearsonCorrelationResult;

	String[] patternName;

	private float m_sn = 0;

	String absPatternName;

	private float sumIntraCorrelation = 0;

    public GeneData() {

    } // end-GeneData()

	public GeneData(String[] _rowInfo, float[] _rowData) {
		super(_rowInfo,_rowData);
	} // end-GeneData()

	public void setRowData(String[] _rowInfo,float[] _rowData) {
		super.setRowData(_rowInfo,_rowData);
	} // end-setRowData()

	// Tab should not be used in geneInfo.

	public void setGeneDataWithGeneDscp(String[] _geneInfo1,
                                        float[] _data1,
                                        String[] _geneInfo2,
                                        float[] _data2) {

        // The experiment count comes from channel 1 alone, so _data2 must have at least as many
        // entries.
        setExpNumber(_data1.length);

		String[] rowInfo = null;

		int numItem = _data1.length; // No expt-condition.

	    data_intensityA = new float[numItem];

		// Maintain two instances of gene info.

		this.geneInfo_intensity1 = new String[_geneInfo1.length];

		this.geneInfo_intensity2 = new String[_geneInfo1.length];

                // _geneInfo1[i]: microarray 1 gene name
                // _geneInfo2[i]: microarray 2 gene name

		rowInfo = new String[1];

		// The same one-element array is passed on every pass, so after the loop the row info holds
		// only the last pair, joined by one space. _geneInfo2 must be at least as long as
		// _geneInfo1.
		for (int i = 0; i < _geneInfo1.length; i++) {
			rowInfo[0] =
				new String(_geneInfo1[i] + " " + _geneInfo2[i]);

			this.setRowInfo(rowInfo);

			this.geneInfo_intensity1[i] = new String(_geneInfo1[i]);

			this.geneInfo_intensity2[i] = new String(_geneInfo2[i]);

		} // end-for

		int invalidData = 0;
                // Invalid data are zero data.

		float[] data = new float[numItem]; // Expt-condition-specific data-value.
                                           // See the following statement to
                                           // understand the types of data.

		// Compute intensityA and intensityM of
        // a gene profile over experimental conditions.
		for (int i = 0; i < numItem; i++) {
			// A is the mean of the two channels and M is their difference, index by index. For
			// example, channels 8 and 6 give A = 7 and M = 2.
			data_intensityA[i] = 0.5f * (_data1[i] + _data2[i]);
                        // data dimension
                        // getExpNumber() x 1 (= geneNumber): intensityA data.

			data[i] = _data1[i] - _data2[i];
                        // data dimension
                        // getExpNumber() x 1 (= geneNumber): intensityM data.
                        // This may be a log 2 ratio. So, no log transformation
                        // is required.

			if (data[i] == 0) {
                // The data has no expression.

				// invalid data
				invalidData++;

			} // end-if
		} // end-for

		this.setData(data);

		boolean valid = true; // Valid data: at most 10 percent of items
                // are zero.

		if (invalidData > numItem / 10) {
			// if the number of invalid data is greater than /10
			valid = false;
		} // end if()

        this.setValid(valid);

		// An invalid profile keeps its previous standard deviation, which is 0 on a new object.
		if (valid) {
          profileStandardDeviation = Statistics.stdDev(data);
        }

	} // end-setGeneDataWithGeneDscp()

	public float[] getGeneDataIntensityA() {
		return this.data_intensityA;
	}

	public void profile_signal_to_noise_analysis(int[][] replicateIndex,
                                                 boolean absoluteZero,
                                                 float[][] decomposedData,
                                                 float[] mean,

boolean excludeZero) {

		float[] data = getData();

		if (replicateIndex != null) {
			float[] snr = Signal_to_Noise_Analysis.profile_max_signal_to_pooled_within_variance_analysis(data, replicateIndex, false, decomposedData, excludeZero);

			// Get rid of "NaN" in snr[3].
			String str = snr[3] + "";
			// NaN is unequal to itself, so the value is tested through its string form. A NaN SNR
			// is replaced by the fixed set 0, 1, 0, 1.
			if (str.equals("NaN")){
				snr[0]=0;
				snr[1]=1;
				snr[2]=0;
				snr[3]=1;
			}
			this.set_SNR(snr);

			// The result buffer has one slot per ANOVA name, and the ANOVA call fills it in place.
			float[] result = new float[ANOVA.getANOVA_Name().length];
			ANOVA.rowData_oneWayANOVA(data, replicateIndex, mean, decomposedData, result);
			// Get rid of "NaN" in result[2].
			str = result[2] + "";
			// A NaN in the third ANOVA value resets the first three slots to 0, 1, 1.
			if (str.equals("NaN")){
				result[0]=0;
				result[1]=1;
				result[2]=1;
			}
			this.set_ANOVA(result);

		} // end if()
	} // end profile_signal_to_noise_analysis()


	/**
         * The data must have been computed BEFORE this is used.
         */
    public void setSpearCorrelation(float[] spearman) {
        this.SpearmanCorrelation = spearman;

    } // end-SpearmanCorrelation()


    public float[] getSpearCorrelation() {
        return SpearmanCorrelation;
    }

    public void setPearsonCorrelation(float[] pearson) {
        this.PearsonCorrelation = pearson;
		// The caller's array is stored and its first element is scaled in place, so the caller
		// sees the change. For example, 0.8 with a ratio of 0.9 becomes 0.72.
		this.PearsonCorrelation[0] = PearsonCorrelation[0]*nonZeroDataRatio;

    } // end-PearsonCorrelation()

    public float[] getPearsonCorrelation() {
        return this.PearsonCorrelation;

    } // end-getPearsonCorrelation()

    public void setPearsonCorrelationResult(float value) {
        this.PearsonCorrelationResult = value;
		// The stored value is already scaled, so reading it back gives value times
		// nonZeroDataRatio.
		this.PearsonCorrelationResult = this.PearsonCorrelationResult*nonZeroDataRatio;
    } // end-setPearsonCorrelationResult()

    public float getPearsonCorrelationResult() {
        return PearsonCorrelationResult;
    } // end-getPearsonCorrelationResult()


    public void assignPatternNumber(int patternNum) {
        this.patternNumber = patternNum;

        // The result arrays are only allocated here, so this must run before any
        // setCorrelationResult* call. Calling it again discards every stored r value and name. A
        // count of 0 leaves the arrays null, and setMaximumRValue then returns early.
        if (patternNumber == 0) {
            this.macroPearsonCorrelationResult = null;

            this.patternName = null;

            return;
        } // end-if

        this.macroPearsonCorrelationResult = new float[patternNum];

        this.patternName = new String[patternNum];

    } // end-assignPatternNumber()

    private float fuction1(float alpha, float beta, float gamma) {
        float x = 0.5f * (-alpha + (float) Math.sqrt(2 * gamma * gamma - alpha * alpha));

        return x;
    } // end-fuction1()

    private float EuclideanDistance(float[] x,float[] y){
        float dist=0.0f;
        float squareroot;
        if(x.length <=2){
        	return 1000;
        }
        for (int i=0; i<x.length; i++){
        	dist +=(x[i] - y[i])*(x[i] - y[i]);
        }
        dist = dist/(float)x.length;
	    squareroot = (float) Math.sqrt(dist);
	    return squareroot;
    }//end-EuclideanDistance()

    private boolean diffrenceMean(float[] x,float[] y){
        float diffMean;
        float[] diff = new float[x.length];
        for (int i=0;i<x.length;i++){
        	diff[i] = x[i] - y[i];
        }
        diffMean = Statistics.mean(diff);
        if(diffMean<0)
        	return false;
        else
        	return true;
    }


    public void setCorrelationResultFromGeneDataAndGenePattern_with_simulation_correlation(int patternNum, GenePattern parentGenePattern, int numZero, Random random, int[][] index, float[][] simulatedPatternData, float[]simuData, float[] avg, float[] div, int numSimulation) {
    	//index is replicate set index
    	//Simulated data is generated by parent simulate data by # of simulated times
       float[] parent_patternData = parentGenePattern.getData();
       float sum = 0f;

       // The parent pattern is split by replicate group, and each group's mean and spread seed the
       // normal draws below. simulatedPatternData, avg, div and simuData are caller buffers and
       // are overwritten.
       FactorAnalysis.decompositionOneFactorData(parent_patternData, index, simulatedPatternData);
       DataConversion.get_Rep_Avg_Std(simulatedPatternData, avg, div);

	   // Each pass draws a fresh simulated parent profile, reassembles it into simuData, and adds
	   // its scaled r with this gene.
	   for (int i=0; i<numSimulation; i++){
	   		//get simulated test data using parent pattern data
	   		Simulation.normalDeviates(random, avg, div, simulatedPatternData);
	   		FactorAnalysis.assemblingOneFactorData(simuData, index, simulatedPatternData);
		    //int numZero =0 means Pearson correlation
	   		if (numZero ==0){
	   			sum=sum+Correlation.pearsonCorrelation_rValue(this.getData(), simuData)*nonZeroDataRatio;
	   		}
	   		//int numZero is the number of zero considered for Pearson correlation
	   		else{
	   			sum=sum+Correlation.pearsonCorrelation_rValue(this.getData(), simuData,numZero)*nonZeroDataRatio;

	   		}
       }

       // The result is the mean r over the runs. With numSimulation 0 this is 0/0, which is NaN.
       macroPearsonCorrelationResult[patternNum] = sum/numSimulation;;

       // Add a numeral label to identify an index
       // whose correlation is maximal.
       patternName[patternNum] = parentGenePattern.getRowInfo(0).toString();

   }// end setCorrelationResultFromGeneDataAndGenePattern_with_simulation_correlation()

    public void setCorrelationResultFromGeneDataAndGenePattern_with_shuffledData(int patternNum, GenePattern parentGenePattern, int numZero, Random random, int[][] index, int[][] shuffledIndex, float[]shuffledData,int numShuffle, ArrayList[] parentChild) {

        float correlationResult = 0.0f;
		// Each pass shuffles the parent data within groups into shuffledData and adds the scaled r
		// with this gene. The stored value is the mean over numShuffle.
		for (int i=0; i<numShuffle; i++){
		  //Get shuffled pattern by group of parent pattern

			FactorAnalysis.shuffle_within_group(random, index, parentGenePattern.getData(), shuffledIndex,shuffledData, parentChild);//parentChild is parent - child index relationship hash

		  //numZero =0 means output of Pearson correlation
			if (numZero == 0)
			{
				correlationResult =correlationResult + Correlation.pearsonCorrelation_rValue(this.getData(), shuffledData)*nonZeroDataRatio;
			}
		  //int numZero is the number of zero considered for Pearson correlation
			else
			{
				correlationResult =correlationResult + Correlation.pearsonCorrelation_rValue(this.getData(), shuffledData,numZero)*nonZeroDataRatio;
			}
		} // end-for
		macroPearsonCorrelationResult[patternNum] = correlationResult/numShuffle;

		//parentGenePattern dimension is different from gene data
		// Add a numeral label to identify an index
		// whose correlation is maximal.
		 patternName[patternNum] = parentGenePattern.getRowInfo(0).toString();

	} // end setCorrelationResultFromGeneDataAndGenePattern_with_shuffledData()

	public void setCorrelationResultFromGeneDataAndGenePattern(int patternNum, GenePattern  parentGenePattern, int numZero) {

    	// Output correlation without any zero value.
		if (numZero ==0){
      macroPearsonCorrelationResult[patternNum]=Correlation.pearsonCorrelation_rValue(parentGenePattern.getData(), this.getData());
	  macroPearsonCorrelationResult[patternNum] = macroPearsonCorrelationResult[patternNum]*nonZeroDataRatio;
		}
        // int numZero is the number of zero considered for Pearson correlation 
        else {
		  macroPearsonCorrelationResult[patternNum]=Correlation.pearsonCorrelation_rValue(this.getData(), parentGenePattern.getData(), numZero);
	  macroPearsonCorrelationResult[patternNum] = macroPearsonCorrelationResult[patternNum]*nonZeroDataRatio;
		}

        // Add a numeral label to identify an index
        // whose correlation is maximal.
        patternName[patternNum] = parentGenePattern.getRowInfo(0).toString();

    } // end-setCorrelationResultFromGeneDataAndGenePattern()
    /***********************************************************************
      *Simulation data will be computed based on child GenePattern stdDev & avg
      *************************************************************************/

    public void setCorrelationResultFromGeneDataAndGenePatternChild_with_simulation_correlation(int patternNum, GenePattern childGenePattern, GenePattern parentGenePattern, int numZero, Random random, int[][] index_2D, float[][] simulatedPatternData, float[] TestData, float[] avg, float[] div, int numSimulation) {
       // For child gene pattern
       float[] child_patternData = childGenePattern.getData();
       float[] parent_patternData = parentGenePattern.getData();
        // The child pattern, not the parent, sets the group mean and spread used for every draw in
        // both loops below.
        FactorAnalysis.decompositionOneFactorData(child_patternData, index_2D, simulatedPatternData);
        DataConversion.get_Rep_Avg_Std(simulatedPatternData, avg, div);

       float child_parent_Rvalue = 0.0f;

      //Get test dataset using simulation for each replicate dataset
	  for (int i=0; i<numSimulation; i++){
		//get simulated test data using child for Child-parent
				Simulation.normalDeviates(random, avg, div, simulatedPatternData);
				FactorAnalysis.assemblingOneFactorData(TestData, index_2D, simulatedPatternData);
	// Output correlation without any zero value.
				if (numZero ==0){
					//Simulated child data (actual stdDev), verse parent data (actual stdDev)
					child_parent_Rvalue = child_parent_Rvalue + Correlation.pearsonCorrelation_rValue(TestData, parent_patternData);
				}
        //int numZero is the number of zero considered for Pearson correlation 
                else {
					child_parent_Rvalue = child_parent_Rvalue + Correlation.pearsonCorrelation_rValue(TestData, parent_patternData,numZero);
				}
	       }
			//get child-parent correlation for simulated values in same size as gene data
			child_parent_Rvalue = child_parent_Rvalue / numSimulation;

		  // Compute R-value of child gene pattern and this gene-profile

        float sum = 0.0f;

		//If numZero is 0, all zero's will be computed for correlation
		if (numZero ==0){
		//Get test dataset with simulation
			for (int i=0; i<numSimulation; i++){
		//get simulated test data using child pattern data in same group value
				Simulation.normalDeviates(random, avg, div, simulatedPatternData);
				FactorAnalysis.assemblingOneFactorData(TestData, index_2D, simulatedPatternData);
				sum = sum + Correlation.pearsonCorrelation_rValue(this.getData(), TestData);
			}
		}
     //int numZero is the number of zero considered for Pearson correlation
		else
		{
			for (int i=0; i<numSimulation; i++){
		//get simulated test data using child pattern data in same group value
				Simulation.normalDeviates(random, avg, div, simulatedPatternData);
				FactorAnalysis.assemblingOneFactorData(TestData, index_2D, simulatedPatternData);
				sum=sum+Correlation.pearsonCorrelation_rValue(this.getData(), TestData, numZero);
			}
		}
		float child_gene_Rvalue = sum / numSimulation;

		//multiplied by two correlation values
		float parent_child_multi_rvalue = child_parent_Rvalue * child_gene_Rvalue;

        // Needs improvement: It may need a linear-regression-based method.

        if (parent_child_multi_rvalue > macroPearsonCorrelationResult[patternNum]) {
            macroPearsonCorrelationResult[patternNum] = parent_child_multi_rvalue;

            patternName[patternNum] = parentGenePattern.getRowInfo(0) + "";
            // Do not disturb or change patternName[patternNum] value here

        } // end-if

    } // end-setCorrelationResultFromGeneDataAndGenePatternChild_with_simulation_correlation()

	/**
	*This method only for shuffled data.
	*Child_parent_Rvalue: average R values of child and parent
	*Child_gene_Rvalue: average R values of child and shuffled gene data
	* child_parent_Rvalue*child_gene_Rvalue: get max to get optimal R value
    * max R value has best pattern
	* @param patternNum Pattern number
	* @param childGenePattern Child gene data set
	* @param parentGenePattern Original parent  data set
	* @param numZero Numbers of zero that will effect in pearson correlation
	* @param shuffledData Shuffled data buffer
	* @param numShuffle Number of shuffles
	**/

    public void setCorrelationResultFromGeneDataAndGenePatternChild_with_shuffledData(int patternNum, GenePattern childGenePattern, GenePattern parentGenePattern, int numZero, Random random, int[][] index_2D, int[][] shuffledIndex, float[]shuffledData, int numShuffle, ArrayList[] parentChild) {


       // For child gene pattern
       float[] child_patternData = childGenePattern.getData();
       float[] parent_patternData = parentGenePattern.getData();
       float child_parent_Rvalue = 0.0f;

      for (int i=0; i<numShuffle; i++){
		  //Generate shuffled_parent_data using Original parent_patternData by group (1 time)
			FactorAnalysis.shuffle_within_group(random, index_2D, parentGenePattern.getData(), shuffledIndex,shuffledData, parentChild);//parentChild is parent - child index relationship hash

       //Get child-parent correlation coefficient
	// Output correlation without any zero value.
		if (numZero ==0){
          child_parent_Rvalue = child_parent_Rvalue + Correlation.pearsonCorrelation_rValue(child_patternData, shuffledData);
            }
        //int numZero is the number of zero considered for Pearson correlation
                 else {
           child_parent_Rvalue = child_parent_Rvalue + Correlation.pearsonCorrelation_rValue(shuffledData, child_patternData,numZero);
                 }
	}
       child_parent_Rvalue = child_parent_Rvalue / numShuffle;
		//get child - test data correlation coefficient
       float sum = 0.0f; //Sum for bootstrapping value

	  // Here this gene's own profile is shuffled within groups and compared with the real child
	  // pattern.
	  for (int i=0; i<numShuffle; i++){

	  //Generate ShuffledData by group of this gene profile
		FactorAnalysis.shuffle_within_group(random, index_2D, this.getData(), shuffledIndex,shuffledData, parentChild);


	// Output correlation without any zero value.
      if (numZero ==0){
	  sum = sum + Correlation.pearsonCorrelation_rValue(childGenePattern.getData(), shuffledData);
       }
        //int numZero is the number of zero considered for Pearson correlation
       else{
	   sum = sum + Correlation.pearsonCorrelation_rValue(childGenePattern.getData(), shuffledData, numZero);
       }

	  }

	  //Get average correlation coefficient using shuffled test data compare with Child
		//child_gene_Rvalue is the same with bootstrapping value
		float child_gene_Rvalue = sum / numShuffle;

		//Compute and save pattern number and pattern name that has
		//the maximum value of the product of the two correlation values:
		//R_child_parent and R_child_data_Set.
		float parent_child_multi_rvalue = child_parent_Rvalue * child_gene_Rvalue;

        // This uses the same keep-the-maximum rule as the simulated child version: it starts from
        // 0, ignores products that are not positive, and applies no nonZeroDataRatio.
        if (parent_child_multi_rvalue > macroPearsonCorrelationResult[patternNum]) {
            macroPearsonCorrelationResult[patternNum] = parent_child_multi_rvalue;

            patternName[patternNum] = parentGenePattern.getRowInfo(0) + "";
            // Do not disturb or change patternName[patternNum] value here

        } // end-if

    } // end-setCorrelationResultFromGeneDataAndGenePatternChild_with_shuffledData()

    public void setCorrelationResultFromGeneDataAndGenePatternChild(int patternNum, GenePattern childGenePattern, GenePattern  parentGenePattern, int numZero) {
        // For child gene pattern

       float[] child_patternData = childGenePattern.getData();
       float[] parent_patternData = parentGenePattern.getData();

  	// Output correlation without any zero value.
		// Compute R-value of child gene pattern and parent gene pattern
       float child_parent_Rvalue;
		if (numZero ==0){
          child_parent_Rvalue = Correlation.pearsonCorrelation_rValue(child_patternData, parent_patternData);
           }
        //int numZero is the number of zero considered for Pearson correlation
                 else {
           child_parent_Rvalue = Correlation.pearsonCorrelation_rValue(parent_patternData, child_patternData,numZero);
                 }
		// Compute R-value of child gene pattern and this gene-profile

       float[] geneData = this.getData();

		// Output correlation without any zero value.
        float child_gene_Rvalue;
        if (numZero ==0)
		{
			child_gene_Rvalue = Correlation.pearsonCorrelation_rValue(geneData, child_patternData);
		}

        //geneData controles pearson correlation by numZero.
        //int numZero is the number of zero considered.
		else
		{
			child_gene_Rvalue = Correlation.pearsonCorrelation_rValue(geneData, child_patternData,numZero);
		}

		float parent_child_multi_rvalue = child_parent_Rvalue * child_gene_Rvalue;

        // Needs improvement: It may need a linear-regression-based method.

        if (parent_child_multi_rvalue > macroPearsonCorrelationResult[patternNum]) {
            macroPearsonCorrelationResult[patternNum] = parent_child_multi_rvalue;

            patternName[patternNum] = parentGenePattern.getRowInfo(0) + "";
    // parentGenePattern.getRowInfo(0): get gene name

            // Do not disturb or change patternName[patternNum] value here

        } // end-if

    } // end-setCorrelationResultFromGeneDataAndGenePatternChild()

    public void setPearsonCorrelationResult(int modelNum, float value) {
        this.macroPearsonCorrelationResult[modelNum] = value;
		// This scales like the single-value setter, and it needs assignPatternNumber first.
		this.macroPearsonCorrelationResult[modelNum] = this.macroPearsonCorrelationResult[modelNum]*nonZeroDataRatio;
    } // end-setPearsonCorrelationResult()

    public float getPearsonCorrelationResult(int modelNum) {
        return macroPearsonCorrelationResult[modelNum];
    } // end-getPearsonCorrelationResult()

    public float[] getPearsonCorrelationMacroResult() {
        // One r value per pattern, as assignPatternNumber sized the results.
        float[] result = new float[patternNumber];

        for (int i = 0; i < patternNumber; i++) {
            result[i] = macroPearsonCorrelationResult[i];
        } // end-for

        return result;
    } // end-getPearsonCorrelationMacroResult()

    public void setMaximumRValue() {
        if(patternNumber==0)
        	return;
        // Both searches start at -1, so only an r above -1 can be chosen, and a tie keeps the
        // earlier index. A NaN entry fails the > test and is never picked. If nothing qualifies,
        // the index stays -1 and the name stays "". The second pass skips the index picked by the
        // first.
        absMaxRValue = -1;

        maxValueOfPatternNumber = -1;

        absPatternName = "";

        for (int i = 0; i < macroPearsonCorrelationResult.length; i++) {

            if (macroPearsonCorrelationResult[i] != Float.NaN
                && macroPearsonCorrelationResult[i] > absMaxRValue) {

                absMaxRValue = macroPearsonCorrelationResult[i];

                maxValueOfPatternNumber = i;

                absPatternName = patternName[i];

            } // end-if

        } // end-for

        absSecondMaxRValue = -1;

        secondMaxValueOfPatternNumber = -1;

        secondAbsPatternName = "";

        for (int i = 0; i < macroPearsonCorrelationResult.length; i++) {
		  if (macroPearsonCorrelationResult[i] != Float.NaN
			   && i != maxValueOfPatternNumber
			   && macroPearsonCorrelationResult[i] > absSecondMaxRValue) {

			  absSecondMaxRValue = macroPearsonCorrelationResult[i];

			  secondMaxValueOfPatternNumber = i;

			  secondAbsPatternName = patternName[i];

		  } // end-if

		} // end-for

    } // end-setMaximumRValue()

    public float getAbsMaxRValue() {
        return absMaxRValue;
    } // end-getAbsMaxRValue()

	public void setAbsMaxRValue(float value) {
		this.absMaxRValue = value;
	} // end-setAbsMaxRValue()

    public float getSecondAbsMaxRValue() {
        return absSecondMaxRValue;
    } // end-getSecondAbsMaxRValue()

	public void setSecondAbsMaxRValue(float value) {
		this.absSecondMaxRValue = value;
	} // end-setSecondAbsMaxRValue()

    public int getMaxValueOfPatternNumber() {
        return maxValueOfPatternNumber;
    } // end-getMaxValueOfPatternNumber()

    public int getSecondMaxValueOfPatternNumber() {
        return secondMaxValueOfPatternNumber;
    } // end-getSecondMaxValueOfPatternNumber()

	public void setCorrelationStdDev(float stdDev) {
        this.correlationDeviation = stdDev;
    } // end-setCorrelationStdDev()

    public float getCorrelationStdDev() {
        return this.correlationDeviation;
    } // end-getCorrelationStdDev()

	public void setCorrelationResultAfterRegreesion(float result) {
        this.PearsonCorrelationResultAfterRegression = result;
    } // end-setCorrelationResultAfterRegreesion()

    public float getCorrelationResultAfterRegreesion() {
        return this.PearsonCorrelationResultAfterRegression;
    } // end-getCorrelationResultAfterRegreesion()

	public float getProfileStandardDeviation() {
        return profileStandardDeviation;
	}

	public void setProfileStandardDeviation(float stdDev) {
        this.profileStandardDeviation = stdDev;
	}

	public String rValue_toString() {
		StringBuffer s = new StringBuffer();

		// The description columns come first, each followed by a tab, which is why the gene info
		// must not contain tabs.
		for (int i = 0; i < this.getNumDescriptionColumn(); i++) {
			s.append(this.getRowInfo(i) + "\t");

		} // end-for

		// This needs patternName to be allocated. Each pattern adds a name and r pair separated by
		// tabs, and only the last pair ends the line; with no patterns there is no newline.
		for (int i = 0; i < patternName.length; i++) {
			if (i == patternName.length- 1)
			{
				s.append(patternName[i] + "\t"
						+ macroPearsonCorrelationResult[i] + "\n");
			}
			else
			{
				s.append(patternName[i] + "\t"
						+ macroPearsonCorrelationResult[i] + "\t");
			}

		} // end-for

		return s.toString();

	} // end-rValue_toString()

	public String toString() {
        StringBuffer s = new StringBuffer();

        for (int i = 0; i < this.getNumDescriptionColumn(); i++) {
            s.append(this.getRowInfo(i) + "\t");
        } // end-for

        float[] d = this.getData();
        // With empty data the line gets no trailing newline.
        for (int i = 0; i < d.length; i++) {
        if (i == d.length-1)
        {
            s.append(d[i] + "\n");
        }
        else
        {
        	s.append(d[i] + "\t");
        }
        } // end-for

        return s.toString();
    } // end-toString()


	public String getPatternName() {
		// The first pattern name is the fallback when no maximum was found, so patternName must be
		// non-null.
		if (absPatternName != null && !absPatternName.equals("")) {
			return absPatternName;
		} else {
			return patternName[0];
		} // end-if()
		
	} // end-getPatternName()

	/**
	 * This forces the first pattern as the best name, whatever the r values are.
	 */
	public void setPatternName() {
		   absPatternName = patternName[0];
	} // end-setPatternName()

	public String getSecondPatternName() {
		// This has the same fallback as getPatternName.
		if (secondAbsPatternName != null && !secondAbsPatternName.equals("")) {
			  return secondAbsPatternName;
		} else {
			  return patternName[0];
		} // end-if()
		
	} // end-getSecondPatternName()

	/**
	 * This forces the first pattern as the second-best name.
	 */
	public void setSecondPatternName() {
		secondAbsPatternName = patternName[0];
	} // end-setSecondPatternName()

	public void setSignalToNoiseRatio(float[] ratio) {
	    // The caller's array must have at least 4 entries, and it is changed in place when the
	    // fourth is NaN.
	    String str = ratio[3] + "";
        if (str.equals("NaN")){
            ratio[0]=0;
	    ratio[1]=1;
            ratio[2]=0;
	    ratio[3]=1;
        }
	
        set_SNR(ratio);
	} // end-setSignalToNoiseRatio()

	public float[] getSignalToNoiseRatio() {
		return this.get_SNR();
	} // end-getSignalToNoiseRatio()

	private float averageReplicateNoiseEstimate(String[] trimRepName,
                                                int[][] repNameIndex) {

    	float[] mdData = this.getData();

    	float[] intraReplicateNoiseEstimate = new float[trimRepName.length];

    	for (int i = 0; i < trimRepName.length; i++) {
    	float[] intraReplicateData = new float[repNameIndex[i].length];

    	for (int j = 0; j < repNameIndex[i].length; j++) {
    		intraReplicateData[j] = mdData[repNameIndex[i][j]];//intraReplicate DATA INDEX
    	} // end-for

    	intraReplicateNoiseEstimate[i] = Statistics.stdDev(intraReplicateData);
    		// Noise-estimate data of this gene across replicates.
    	} // end-for

    	return Statistics.mean(intraReplicateNoiseEstimate);
    } // end-averageReplicateNoiseEstimate()

	public void setSumIntraCorrelation(int[][][] index) {
	   sumIntraCorrelation = sumIntraReplicateCorrelation(index);
	} // end-setSumIntraCorrelation()

	private float sumIntraReplicateCorrelation(int[][][]index) {
		// To consider(verify) that a gene can be discarded
        float sum = 0.f;

		// Each entry of index holds the profile index sets of one biological group.
		for (int i = 0; i < index.length; i++) {
        sum =
            sum
                +
			 sumRepProfile(i, index[i]);
		} // end-for

        return sum;
    } // end-sumIntraReplicatCorrelation()

    private float sumRepProfile(int bioGroupNum, int[][] index) {
		// intra-replicate profile correlation
	    int numberProfile = index.length;

	    float[][] mData = new float[numberProfile][];

	    float sumIntraProfileCorrelation = 0.f;

	    // Each row gathers one replicate profile by index, and rows may differ in length.
	    for (int i = 0; i < numberProfile; i++) {
	        int dataLength = index[i].length;

	        mData[i] = new float[dataLength];

	        for (int j = 0; j < dataLength; j++) {
	            mData[i][j] = this.getData()[index[i][j]];
	        } // end-for

	    } // end-for

	    // Every unordered pair is correlated once, so 3 profiles give 3 pairs and 4 profiles give
	    // 6.
	    for (int i = 0; i < numberProfile; i++) {
	        for (int j = i + 1; j < numberProfile; j++) {
		        sumIntraProfileCorrelation +=
                    Correlation.pearsn(mData[i], mData[j])[0];
		    } // end-for

        } // end-for

	    return sumIntraProfileCorrelation;

	} // end-sumRepProfile()

	public void setSumIntraCorrelation(float value) {
		sumIntraCorrelation = value;
	} // end-setSumIntraCorrelation()


    public float getSumIntraCorrelation() {
        return sumIntraCorrelation;

    } // end-getSumIntraCorrelation()

	public float getProfileMean() {
		float mean = Statistics.mean(this.getData());

		return mean;

	} // end-getProfileMean()

	public void setM_SN(float sn) {
		this.m_sn = sn;
	}// end-setM_SN()

	public float getM_SN(){
		return m_sn;
	} // end-getM_SN()

	// Replace zero with its replicate average
	public void replaceZeroByItsReplicateAverage(int[][] repNameIndex, float[][]decomposedData){
		float correctedData[] = FactorAnalysis.replaceZeroByItsAverage(this.getData(),repNameIndex,decomposedData);
		// The ratio reads the shared counter DataConversion.numNonZero immediately after the
		// replacement, and divides by the corrected length; for example, 18 over 20 gives 0.9.
		// Every correlation later stored through the scaling setters, or through the
		// parent-pattern methods, is multiplied by this ratio, so this step has to come before
		// them.
		nonZeroDataRatio = (float) DataConversion.numNonZero/correctedData.length;
		this.setData(correctedData);

	} // end-replaceZeroByItsReplicateAverage()

	// Smooth the profile over its replicates: each value becomes its replicate group's mean.
	public void replicateSmooth(int[][] repNameIndex) {
		float[] data = this.getData();
		float[][] groupData = FactorAnalysis.decompositionOneFactorData(data, repNameIndex);
		for (int i = 0; i < groupData.length; i++) {
			float mean = Statistics.mean(groupData[i]);
			for (int j = 0; j < repNameIndex[i].length; j++) {
				data[repNameIndex[i][j]] = mean;
			} // end-for
		} // end-for
	} // end-replicateSmooth()

} // end-class
