/*
 * Extracts representative expression patterns from a DataSet and relates genes to them.
 * PatternData holds the candidate patterns, each with a valid flag, and CAData holds the gene rows
 * with their own flags. A load method fills both and runs signal-to-noise and zero/z-score tests.
 * A RUN method then chains noise filtering, correlation ranking (each surviving pattern is
 * replaced by the average of its most correlated genes), sorting by summed correlation, and
 * filtering that turns later correlated patterns into children of an earlier one. Most steps end
 * in freshPatterns, which hands the still-valid patterns back to PatternData, so flags set by one
 * step shape what the next sees; geneDataCategorizationCalculation then correlates every gene with
 * each pattern and its children for the selection, plotting and saving methods, while the shared
 * static numZero picks which Correlation overloads are used.
 */
package analysis.epig;

import datatable.DataSet;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import myutility.arrayObject.MyColor;
import myutility.io.FileIO;
import myutility.misc.Display;
import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.numerical.NumericalAnalysis;
import myutility.numerical.Sorting;
import myutility.plot2D.DataPlot;
import myutility.statistics.Correlation;
import myutility.statistics.Statistics;

public class PatternExtraction {

	/**
	 * Codes for threshold_selection in geneTest_selected_correlated and
	 * displayAll_category_noDisplay. SNR_mag tests the SNR value; any other code tests a p-value,
	 * read from the SNR array for SNR_pValue and from the ANOVA result otherwise.
	 */
	public static int SNR_mag=1;
	public static int SNR_pValue=2;
	public static int ANOVA_pvalue=3;
	/**
	 * Shared by every instance and set from PatternData by the load methods. When non-zero,
	 * correlations go through the Correlation and PatternData overloads that take it.
	 * firstRepAverageZero sets it to 0, as does calculateCorrelationSpectrumToSelectedPattern when
	 * zeroAdded is false.
	 */
	public static int numZero=0;
	public static int originalNumZero=0;
	
	private MessageBoard msg;
	private DataPlot dataPlot;
	private SelectedGeneDisplay selectedGeneDisplay;
	private CoexpressedGeneIdentification coexpressedGeneIdentification;
	private PatternEvaluation patternEvaluation;
	
	protected CAData cad;
	protected PatternData patternData;
	/**
	 * Genes assigned to the pattern last passed to plotRValueWithSelectedPattern, sorted by
	 * absolute max r-value. plotTwoChannelLogIntensity reads this field, so that plot must run
	 * first.
	 */
	private GeneData[] geneData_dea;	
	/**
	 * Per-pattern gene arrays read by displayGeneDataInTableWithRValue. A null array or an empty
	 * slot makes that method print a notice instead of a table.
	 */
	private GeneData[][] selected_corr_geneData;
	private GeneData[] selected_uncorr_geneData;
	private GeneData[] notSelected_geneData;
	/**
	 * Result of the last displayAll_category_noDisplay call that found genes.
	 */
	GeneData[] gd;
	
	/**
	 * Used by genePatternClustering. tsNetWork collects the members of the cluster being grown,
	 * and tsNetWorkTest holds the newly found neighbours still to expand. Both store pattern
	 * indexes as decimal strings that are parsed back with Integer.parseInt.
	 */
	private TreeSet tsNetWork, tsNetWorkPositive, tsNetWorkNegative, tsNetWorkTest;
	
	File file;

	/**
	 * Both helpers get the same SelectedGeneDisplay, so gene tables opened here and those opened
	 * through CoexpressedGeneIdentification share one display.
	 */
	public PatternExtraction(MessageBoard _msg, DataPlot _dataPlot) {
		msg=_msg;		
		dataPlot=_dataPlot;		
		selectedGeneDisplay = new SelectedGeneDisplay(dataPlot, msg);
		coexpressedGeneIdentification = new CoexpressedGeneIdentification(selectedGeneDisplay, dataPlot, msg);
	}	

	/**
	 * msg and dataPlot stay null. This form therefore suits the _auto load and extraction methods,
	 * which in this class reference neither.
	 */
	public PatternExtraction(){
		selectedGeneDisplay = new SelectedGeneDisplay();
		coexpressedGeneIdentification = new CoexpressedGeneIdentification(selectedGeneDisplay);
	}

	public String[] loadBothGeneDataAndModel_logIntensity(int numColGeneDesc,int expRow,int repRow,int timeRow,boolean sameGeneMerge) {
		return null;
	}

	/**
	 * Builds PatternData and a fresh CAData from the same DataSet without display hooks. One
	 * scratch row per replicate group, sized to that group, plus one mean slot per group, is
	 * allocated once and reused by every profile_signal_to_noise_analysis call for patterns and
	 * genes. Genes already flagged valid stay valid only if they pass zero_and_zScoreTest at a
	 * fixed z of 5, and the survivors are counted.
	 */
	public void loadPatternData_auto(DataSet ds){
		patternData = new PatternData(ds);
		numZero = patternData.getNumZero();
		
		float[][] decomposedData = null;
		float[] mean = null;
		
		decomposedData = new float[patternData.getRepNameIndex().length][];
		mean = new float[patternData.getRepNameIndex().length];
		for (int i=0;i<patternData.getRepNameIndex().length;i++){
			decomposedData[i] = new float[patternData.getRepNameIndex()[i].length];
		}
		int numOfPatterns = patternData.getNumberDataRow();
		int validPattern=0;
		int validGene=0;
		boolean excludeZero=true;
		
		// Every pattern is flagged valid and counted here, so the valid count equals the row
		// count; pattern filtering is left to the RUN methods.
		for (int i=0;i<numOfPatterns;i++){
			patternData.setValidGenePattern(i,true);
			if (decomposedData!=null && mean!=null){
				patternData.profile_signal_to_noise_analysis(i, decomposedData, mean,excludeZero);	
			}
			validPattern++;
		}
		
		patternData.setNumberValidPattern(validPattern);
		
		//sorting patterns by SNR
		float[] data=null;
		// standardDeviationSorting is skipped for zero or one pattern, where there is nothing to
		// order.
		if (validPattern>1) {
			data=patternData.standardDeviationSorting();
		}
		
		// A new CAData replaces any earlier one, unlike loadPatternData, which works on the
		// existing cad.
		cad = new CAData();   
		cad.loadData(ds);	
		int numOfGenes = cad.getNumberDataRow();
		for (int i=0;i<numOfGenes;i++){
			if (decomposedData!=null && mean!=null){
				cad.profile_signal_to_noise_analysis(i,decomposedData,mean,excludeZero);
			}
			if (cad.getValidGeneData(i)){
				boolean b = cad.zero_and_zScoreTest(i,5);
				cad.setValidGeneData(i,b);
				if (b) validGene++; 
			}
		}
		cad.setValidGeneNumber(validGene);
	}
	
	/**
	 * Follows the same pipeline as loadPatternData_auto, with three differences. PatternData gets
	 * msg and dataPlot, the replicate scratch arrays are built only when replicate groups exist,
	 * and the existing cad is used, so it must already hold gene rows, for example from
	 * loadDataFromDataSetsIO. Without replicate groups no signal-to-noise analysis runs, and only
	 * the z-score test filters genes.
	 */
	public void loadPatternData(DataSet ds){
		patternData = new PatternData(ds,msg,dataPlot);
		numZero = patternData.getNumZero();
		
		float[][] decomposedData = null;
		float[] mean = null;
		if (patternData.getRepNameIndex()!=null){
			decomposedData = new float[patternData.getRepNameIndex().length][];
			mean = new float[patternData.getRepNameIndex().length];
			for (int i=0;i<patternData.getRepNameIndex().length;i++){
				decomposedData[i] = new float[patternData.getRepNameIndex()[i].length];
			}
		}		
		int numOfPatterns = patternData.getNumberDataRow();
		int validPattern=0;
		int validGene=0;
		boolean excludeZero=true;
		for (int i=0;i<numOfPatterns;i++){
			patternData.setValidGenePattern(i,true);
			if (decomposedData!=null && mean!=null){
				patternData.profile_signal_to_noise_analysis(i, decomposedData, mean,excludeZero);	
			}
			validPattern++;
		}
		
		System.out.println("\nnumber of patterns: "+validPattern);
		
		patternData.setNumberValidPattern(validPattern);
		
		//sorting patterns by SNR
		float[] data=null;
		if (validPattern>1) {
			data=patternData.standardDeviationSorting();
		}
		
		int numOfGenes = cad.getNumberDataRow();
		for (int i=0;i<numOfGenes;i++){
			if (decomposedData!=null && mean!=null){
				cad.profile_signal_to_noise_analysis(i,decomposedData,mean,excludeZero);	
			}
			if (cad.getValidGeneData(i)){			
			boolean b = cad.zero_and_zScoreTest(i,5);
			cad.setValidGeneData(i,b);
			if (b) validGene++; 
			}
		}
		cad.setValidGeneNumber(validGene);
		
		//plot pattern SNR
		if (data!=null && data.length<50){
			float[] x = new float[data.length]; 
			for (int i=0;i<data.length;i++){
				x[i]=i+1;
			}
		
			dataPlot.plotXY_profile(x,data,"pattern number","pattern SNR","pattern snr plot",Color.black,null,"pattern snr",false,true);	
		}
		else if (data!=null){
			plotHistogram(data,"profile signal to noise ratio","frequency","Histogram",false);
		}
		
	}	
	/**
	 * Builds CAData and/or PatternData from the DataSet on request. The return value is the
	 * current pattern names. With isPatternData false it therefore reflects whatever PatternData
	 * was loaded before, or is null if none exists.
	 */
	public String[] loadDataFromDataSetsIO(DataSet ds,boolean isCAData, boolean isPatternData) {

		if (isCAData){
			cad = new CAData(ds,msg,dataPlot);
		}
		
		if (isPatternData){
			patternData = new PatternData(ds,msg,dataPlot);
			numZero = patternData.getNumZero();
		}
		
		//return model name	
		if (patternData==null) return null;
		else return patternData.getPatternName();

	}

	/**
	 * numZero picks the PatternData overload: a non-zero value is passed along, and zero uses the
	 * two-argument form.
	 */
	public String[] patternFiltering(float rThreshold, float snrThreshold){
		if (numZero!=0){
			return patternData.patternFiltering(rThreshold, snrThreshold,numZero);
		}else{
			return patternData.patternFiltering(rThreshold, snrThreshold);
		}
		
	}

	/**
	 * Collects, across all patterns, the genes assigned to each one that pass
	 * geneTest_selected_correlated, so the gene-to-pattern assignments made by
	 * geneDataCategorizationCalculation must exist first. Returns null when no gene passes.
	 * Otherwise the survivors are copied into gd and reordered through Sorting.quicksort on a
	 * parallel key array of absolute max r-values, with NaN treated as 0.
	 */
	protected GeneData[] displayAll_category_noDisplay(boolean AND, float rValueThreshold, float magnitudeThreshold, float snr_pvalue_Threshold, int threshold_selection)
	{
		int numOfPatterns = patternData.getNumberDataRow();			
		Vector selected_g =new Vector();			
		boolean ascending=true;
		for (int j=0;j<numOfPatterns;j++){
			GeneData[] geneData = cad.getGeneDataWithAssignedPattern(j);
			for (int i=0;i<geneData.length;i++){
				// Indexes into the SNR array: 2 is the SNR, 0 the magnitude and 3 the p-value used
				// for SNR_pValue. Other selections take index 2 of the ANOVA result.
				float testSNRatio = geneData[i].getSignalToNoiseRatio()[2];
				float testRValue   = geneData[i].getAbsMaxRValue();
				float testMagnitude = geneData[i].getSignalToNoiseRatio()[0];
				float testpvalue;
				if (threshold_selection==SNR_pValue){
					testpvalue = geneData[i].getSignalToNoiseRatio()[3];						
				}
				else {
					testpvalue = geneData[i].get_ANOVA()[2];						
				}
				if (geneTest_selected_correlated(AND,testRValue, rValueThreshold,testMagnitude, magnitudeThreshold,testSNRatio,testpvalue,snr_pvalue_Threshold,threshold_selection)){									
					selected_g.add(geneData[i]);
				}						
			}			
		}
		if (selected_g.size()==0){
			return null;
		}
		Object[] o = selected_g.toArray();
		gd = new GeneData[o.length];	
		for (int i=0;i<o.length;i++){
			gd[i]=(GeneData)o[i];
		}
		float[] d = new float[gd.length];
		for (int i=0;i<gd.length;i++){
			d[i]=gd[i].getAbsMaxRValue();
			if (Float.isNaN(d[i])) {			
				d[i]=0;
			}
		}
		
		Sorting.quicksort(ascending,d,gd);
		
		return gd;
	}
	
	/**
	 * Rebuilds PatternData from the gene rows in cad, which undoes all filtering done on patterns;
	 * parameterOptimization relies on this between runs.
	 */
	public String[] resetPatternData(){
		patternData.loatDataFromCAData(cad);
		return patternData.getPatternName();
	}

	/**
	 * Only splits the tokens into an array; PatternData is not touched. The count is taken before
	 * the loop so nextToken runs exactly that many times, and an empty tokenizer yields an empty
	 * array.
	 */
	public String[] setPatternDataWithDecp(StringTokenizer tokenizer){		
		int num=tokenizer.countTokens();		
		String[] str = new String[num];
		for (int i=0;i<num;i++){
			str[i]=tokenizer.nextToken();
		}
		return str;
	}

	/**
	 * A pattern stays valid only if it passes zero_and_zScoreTest and then insignificantTest; the
	 * second test runs only after the first passes. Genes get just the z-score test, and only
	 * genes still flagged valid are retested, so flags can only turn off.
	 */
	private void insignificantPatternFiltering(float zScore,float expressionLevel){
		int numOfPatterns = patternData.getNumberDataRow();
		int validPattern=0;
		int validGene=0;
		Display.display("total pattern",numOfPatterns);
		for (int i=0;i<numOfPatterns;i++){
			if (patternData.getValidGenePattern(i)){
				boolean b = patternData.zero_and_zScoreTest(i,zScore);
				patternData.setValidGenePattern(i,b);
				if (b){
					b = patternData.insignificantTest(i,expressionLevel);
					patternData.setValidGenePattern(i,b);
					if (b) validPattern++;
				}
			}
		}
		System.out.println("\nAfter noise (zscore and zero) filtering - candidate pattern: "+validPattern);
		
		patternData.setNumberValidPattern(validPattern);
		
		int numOfGenes = cad.getNumberDataRow();
		for (int i=0;i<numOfGenes;i++){
			if (cad.getValidGeneData(i)){
				boolean b = cad.zero_and_zScoreTest(i,zScore);
				cad.setValidGeneData(i,b);
				if (b) validGene++;
			}
		}
		cad.setValidGeneNumber(validGene);
		freshPatterns();
	}

	/**
	 * Variant of correlationRanking_average without signal-to-noise recalculation. Each pattern's
	 * correlation state is reset inside the loop, then every valid gene's r against it is stored
	 * on the gene, overwriting the value from the previous pattern. A pattern with fewer than
	 * mergedPatternNumber genes above rValueThreshold is flagged invalid. Otherwise the genes are
	 * sorted by that r and the first mergedPatternNumber of them are averaged into the new
	 * profile.
	 */
	private void coexpression_correlationRanking_average(float rValueThreshold,int mergedPatternNumber){					
		int numPattern = patternData.getNumberDataRow();				
		if (numPattern ==0){			
				return;
		}					
		int numberValidModel=0;
		cad.getNumberDataRow();
		GeneData[] validGeneData = cad.getValidGeneData();			
		for (int i=0;i<numPattern;i++){	
			// Progress line at patterns 0, 300, 600 and so on.
			if (i%300==0) System.out.println("Now candidate pattern at "+i+"/"+numPattern);
			patternData.initialCorrelation(i);
			for (int j=0;j<validGeneData.length;j++){		
				float[] gData = validGeneData[j].getData();
				float correlationRvalue=patternData.correlation_rValue_Calculation(i,gData,rValueThreshold,numZero);			
				validGeneData[j].setPearsonCorrelationResult(correlationRvalue);				
				}
			patternData.setCorrelationNumber(i);					
			if (patternData.getNumberOfGeneAboveThreshold(i)<mergedPatternNumber) {				
				patternData.setValidGenePattern(i,false);					
			}
			else {
				boolean ascending=true;
				float[] d = new float[validGeneData.length];
				for (int k=0;k<d.length;k++){
					d[k]=validGeneData[k].getPearsonCorrelationResult();
				}
				// validGeneData is re-sorted in place for every pattern, so its order holds only
				// for the current pattern; r-values are recomputed for all genes each pass.
				Sorting.quicksort(ascending,d,validGeneData);
				// The average spans cad.getNumberExp() columns. For example, with
				// mergedPatternNumber 3 and gene rows [1,2], [3,4] and [2,0], the new profile is
				// [2,2].
				float[] avgData = new float[cad.getNumberExp()];
				
				for (int m=0;m<avgData.length;m++){
					avgData[m]=0f;
				}
				
				for (int m=0;m<mergedPatternNumber;m++){								
					float[] data = validGeneData[m].getData();
					for (int n=0;n<avgData.length;n++){
						avgData[n]=avgData[n]+data[n];
					}								
				}					
				for (int n=0;n<avgData.length;n++){
					avgData[n]=avgData[n]/mergedPatternNumber;
				}						
				patternData.setPatterndata(i,avgData);								
			}					
		}		
		freshPatterns();
		System.out.println("\nAfter Correlation Ranking - candidate patterns: "+ patternData.getNumberValidPattern());			
	}		
	
	
	/**
	 * Set on the first pairwised_correlation_test call and not cleared in this class. The full
	 * pattern-by-gene pass therefore runs once per instance, even when that first call found no
	 * patterns.
	 */
	boolean correlationcalculation=false;
	/**
	 * On the first call, correlates every pattern with every gene in cad, valid or not, to fill
	 * each pattern's above-threshold counts and sums; patterns are not invalidated here. With
	 * selectedPattern -1, the patterns are reordered by summed correlation, the reordered array is
	 * stored back into patternData.genePattern, and pattern 0 becomes the reference. Otherwise
	 * selectedPattern is the reference and the order is kept. Each pattern's Pearson r to the
	 * reference is then stored as its correlation spectrum before freshPatterns and saveData.
	 */
	public void pairwised_correlation_test(float rValueThreshold,int mergedPatternNumber,int selectedPattern){				
		if (correlationcalculation==false){
			correlationcalculation = true;
			int numPattern = patternData.getNumberDataRow();				
			if (numPattern ==0){			
					return;
			}					
			int numberValidModel=0;
			cad.getNumberDataRow();
			GeneData[] validGeneData = cad.getGeneData();			
			for (int i=0;i<numPattern;i++){	
				if (i%300==0) System.out.println("Now candidate pattern at "+i+"/"+numPattern);
				patternData.initialCorrelation(i);
				for (int j=0;j<validGeneData.length;j++){		
					float[] gData = validGeneData[j].getData();
					float correlationRvalue=patternData.correlation_rValue_Calculation(i,gData,rValueThreshold,numZero);			
					validGeneData[j].setPearsonCorrelationResult(correlationRvalue);				
					}
				patternData.setCorrelationNumber(i);							
			}				
		}
		
		if (selectedPattern==-1){
			boolean ascending=true;
			GenePattern[] gf = patternData.getGenePatterns();
			float[] d = new float[gf.length];
			for (int i=0;i<gf.length;i++){
				d[i]=gf[i].getSumOfCorrelationAboveThreshold();
				if (Float.isNaN(d[i])) {			
					d[i]=0;
				}
			}
			Sorting.quicksort(ascending,d,gf);
			patternData.genePattern=gf;			
			
			float []xData = patternData.getGenePatternData(0);
			float r;
			for (int i=0;i<patternData.genePattern.length;i++){	
				r=Correlation.pearsonCorrelation_rValue(xData,patternData.genePattern[i].getData()); 
				patternData.genePattern[i].setCorrelationSpectrum(r);
			}
			
			freshPatterns();
			patternData.saveData();
			
		}
		else{
			float []xData = patternData.getGenePatternData(selectedPattern);
			float r;
			for (int i=0;i<patternData.genePattern.length;i++){	
				r=Correlation.pearsonCorrelation_rValue(xData,patternData.genePattern[i].getData()); 
				patternData.genePattern[i].setCorrelationSpectrum(r);
			}
			
			freshPatterns();
			patternData.saveData();
					
		}
	}
	
	/**
	 * Skips noise filtering: the valid gene count is set to the full row count, then ranking,
	 * sorting and correlation filtering run on cad's current gene flags.
	 */
	public void RUN_to_extract_correlation_only_pattern(int mergedPatternNumber,float rValueThreshold){
		int numberOfGenes = cad.getNumberDataRow();
		cad.validGeneNumber=numberOfGenes;
		
		coexpression_correlationRanking_average(rValueThreshold,mergedPatternNumber);
		correlationSorting();
		candidatePatternCorrelationFiltering(rValueThreshold);
	}

	/**
	 * The order matters. Noise filtering sets the gene flags that correlationRanking_average reads
	 * through getValidGeneData, and it drops noisy patterns. Ranking rewrites the profiles and
	 * fills the summed correlations, and sorting reorders the pattern array by those sums.
	 * Correlation filtering drops only patterns that come after a kept one, so that order decides
	 * which of two similar patterns survives. Pattern signal-to-noise is computed only when
	 * replicate groups exist.
	 */
	public void RUN_to_extract_EPIG_pattern(float zScore,int mergedPatternNumber,float rValueThreshold,float snr_threshold){
		noisePatternFiltering_and_signal_to_noise(zScore);		
		correlationRanking_average(rValueThreshold,mergedPatternNumber);
		correlationSorting();
		candidatePatternCorrelationFiltering(rValueThreshold);
		if (patternData.getRepNameIndex()!=null) {
			patternData.calcPatternSignalToNoiseRatio(rValueThreshold,snr_threshold,0.35f);
		}
	}
	
	/**
	 * Runs the same chain with the _auto steps, which print nothing. It returns early at any of
	 * three checkpoints as soon as the pattern array is null or empty.
	 */
	public void RUN_to_extract_EPIG_pattern_auto(float zScore,int mergedPatternNumber,float rValueThreshold,float snr_threshold){
		if (patternData.getGenePatterns()==null || patternData.getGenePatterns().length==0){
			return;
		}
		
		noisePatternFiltering_and_signal_to_noise_auto(zScore);
		if (patternData.getGenePatterns()==null || patternData.getGenePatterns().length==0){
			return;}		
		correlationRanking_average_auto(rValueThreshold,mergedPatternNumber);
		correlationSorting_auto();
		candidatePatternCorrelationFiltering_auto(rValueThreshold);
		if (patternData.getGenePatterns()==null || patternData.getGenePatterns().length==0){
			return;
		}
		if (patternData.getRepNameIndex()!=null) {
			patternData.calcPatternSignalToNoiseRatio_auto(rValueThreshold,snr_threshold,0.35f);
		}
	}

	public void plotThumbnail(int plotOption,boolean blackColor){
		patternData.thumbnailPlot(plotOption,blackColor);
	}

	/**
	 * When PatternData reports no rows after the filter, returns without printing or calling
	 * freshPatterns.
	 */
	private void calcPatternSignalToNoiseRatioFiltering (float snr_hreshold){		
		patternData.calcPatternSignalToNoiseRatioFiltering(snr_hreshold);		
		int numOfPatterns = patternData.getNumberDataRow();
		if (numOfPatterns==0) return;
		System.out.println("After signal to noise ratio filtering "+numOfPatterns+" patterns.");
		freshPatterns();			
	}
	
	/**
	 * Groups patterns into connected clusters. Two patterns are linked when |r| exceeds 0.8 times
	 * the given threshold, and a cluster is everything reachable through such links. Patterns
	 * already marked in the network flags are neither seeded nor joined, so the flags must be
	 * clear for a full run. Each new seed gets the next cluster id, starting at 1, and every
	 * member is renamed "Cluster", the id, then its pattern name.
	 */
	private void genePatternClustering(float _rValueThreshold){		
		// For example, an input threshold of 0.7 links patterns with |r| above 0.56.
		float rValueThreshold = (float)(0.8)*_rValueThreshold;
		
		int numPattern = patternData.getNumberDataRow();				
		if (numPattern==0) return;
		int cluster_id=0;
		// Example: with links A-B and B-C above the threshold but not A-C, seeding A finds B in
		// the first round. The loop then reaches C through B, and all three share one cluster id.
		for (int i=0;i<numPattern;i++){				
			if (!patternData.getNetwork(i)){
				cluster_id++;					
				tsNetWork = new TreeSet();
				tsNetWork.add(i+"");

				tsNetWorkTest = new TreeSet();					
				patternData.setNetwork(i,true);				
				
				//first round to find pattern connected to the center pattern i
					for (int j=0;j<numPattern;j++){						
						if (!patternData.getNetwork(j)){
							float r;
							if (numZero==0) {
								r=Correlation.pearsonCorrelation_rValue(patternData.getGenePatternData(i),patternData.getGenePatternData(j));								
							}
							else{
								r=Correlation.pearsonCorrelation_rValue(patternData.getGenePatternData(j),patternData.getGenePatternData(i),numZero);								
							}
								// Either sign counts: r above the threshold or below its negative
								// links the pair, and values in between are ignored.
								if ( (r>rValueThreshold) || (r<-1*rValueThreshold)){								
									tsNetWorkTest.add(j+"");									
								}
						}	
					}
					
				// as long as there are still values in tsNetWorkTest
				// progress to find any values above the threshold that are not yet in tsNetWork
				while (tsNetWorkTest.size()>0){
					//add into tsNetWork the new models to remove from tsNetWorkTest		
					Object[] o = tsNetWorkTest.toArray();
					int[] index = new int[o.length];							
					for (int j=0;j<o.length;j++){
						index[j]=Integer.parseInt((String)o[j]);						
					}
					// A fresh set collects the next frontier while the current one, already copied
					// into index, is expanded. TreeSet keeps only one entry when two members find
					// the same pattern in one round.
					tsNetWorkTest = new TreeSet();					
					for (int k=0;k<index.length;k++){							
						tsNetWork.add(index[k]+"");
						// Once marked, a pattern is skipped by every later scan. Each round can
						// add only unvisited patterns, so the while loop ends when none are left.
						patternData.setNetwork(index[k],true);
						for (int j=0;j<numPattern;j++){							
							if (!patternData.getNetwork(j)){
								float r;
								if (numZero==0) {
									r=Correlation.pearsonCorrelation_rValue(patternData.getGenePatternData(index[k]),patternData.getGenePatternData(j));							
								}
								else{
									r=Correlation.pearsonCorrelation_rValue(patternData.getGenePatternData(j),patternData.getGenePatternData(index[k]),numZero);						
								}
									if ( r>rValueThreshold || r<-1*rValueThreshold){								
										tsNetWorkTest.add(j+"");		
									}							
								}								
						}
					}
				}
				//all members of the connected network get the same cluster number
				if (tsNetWork.size()>0){
					Object[] o = tsNetWork.toArray();						
					for (int j=0;j<o.length;j++){
						int index=Integer.parseInt((String)o[j]);						
						patternData.setCluster(index,cluster_id);	
						patternData.setClusterName("Cluster "+cluster_id+" "+patternData.getPatternName(index),index);											
					}
				}							
			}								
		}
		System.out.println("There is "+cluster_id+" clustred pattern candidates.");
		freshPatterns();			
	}

	/**
	 * Counts the flagged patterns, then copies them in their current order into a new array handed
	 * to setValidPatterns. With none flagged, it passes null.
	 */
	private void freshPatterns(){
		int oldNumPatternModel = patternData.getNumberDataRow();
		int newModel=0;				
		for (int i=0;i<oldNumPatternModel;i++){
			if (patternData.getValidGenePattern(i)){
				newModel++;
			}
		}
		if (newModel==0) {
			patternData.setValidPatterns(null);  					
		}
		else{
			GenePattern[] gm = new GenePattern[newModel];
			newModel=0;				
			for (int i=0;i<oldNumPatternModel;i++){
				if (patternData.getValidGenePattern(i)){
					gm[newModel++]=patternData.getGenePattern(i);
				}
			}
			patternData.setValidPatterns(gm);
		}			
	}

	/**
	 * Requires at least one pattern. assignPatternNumber gets the pattern count before any
	 * per-pattern results are set. Then each pattern and its children are correlated with every
	 * gene. setMaximumRValue runs only after all patterns, so each gene's maximum covers all of
	 * them.
	 */
	public void geneDataCategorizationCalculation(){				
		int numPattern = patternData.getNumberDataRow();
		if (numPattern == 0){
			Display.display("There are no patterns existed.");
			return;
		}				
		cad.assignPatternNumber(numPattern);				
		for (int i=0;i<numPattern;i++){
			geneDataCategorizationCalculationToEachPattern(i);													
		}
		
		cad.setMaximumRValue();
		
		freshPatterns();
	}
	
	
	/**
	 * Same as geneDataCategorizationCalculation, but it stays silent when there are no patterns
	 * and skips the closing freshPatterns.
	 */
	public void geneDataCategorizationCalculation_auto(){				
		int numPattern = patternData.getNumberDataRow();
		if (numPattern == 0){
			return;
		}				
		cad.assignPatternNumber(numPattern);				
		for (int i=0;i<numPattern;i++){
			geneDataCategorizationCalculationToEachPattern(i);													
		}
		
		cad.setMaximumRValue();		
	}

	/**
	 * Performs the same steps as geneDataCategorizationCalculation, including the notice when no
	 * pattern exists.
	 */
	public void coexpression_geneDataCategorizationCalculation(){								
		int numPattern = patternData.getNumberDataRow();
		if (numPattern == 0){
			Display.display("There are no patterns existed.");
			return;
		}
		cad.assignPatternNumber(numPattern);		
		for (int i=0;i<numPattern;i++){
			geneDataCategorizationCalculationToEachPattern(i);													
		}
		cad.setMaximumRValue();
		freshPatterns();
	}

	/**
	 * First sets every gene's correlation result against the parent pattern. Then, for each
	 * non-null child attached by setChildGenePattern, it sets a child result that also receives
	 * the parent. Returns after the parent pass when the pattern has no children.
	 */
	private void geneDataCategorizationCalculationToEachPattern(int patternNum){
		
		GenePattern parentGenePattern = patternData.getGenePattern(patternNum);
				
		int totalGeneNumber = cad.getNumberDataRow();
			
		for (int i=0;i<totalGeneNumber;i++){
			cad.setCorrelationResultFromGeneDataAndGenePattern(patternNum,i,parentGenePattern,numZero);		
		}
		
		Vector child = patternData.getChildPattern(patternNum);
		if (child==null || child.size()==0) return;
		int numChild = child.size();
		for (int k=0;k<numChild;k++) {
			GenePattern childGenePattern = (GenePattern)child.elementAt(k);
			if (childGenePattern != null){					
				for (int i=0;i<totalGeneNumber;i++){
					cad.setCorrelationResultFromGeneDataAndGenePatternChild(patternNum,i,childGenePattern,parentGenePattern,numZero);		
				}
			}
		}
	}

	private void setNewPatternData(float[] patterndata, int patternNum){
		patternData.setPatterndata(patternNum,patterndata);
	}

	/**
	 * Removes redundant patterns. Patterns are visited in the order given by getTopRankingGene(0),
	 * (1) and so on, until it returns -1. For each still-valid one, every valid pattern at a
	 * higher index whose getCorrelationResult value against it exceeds rValueThreshold is flagged
	 * invalid and collected as a child. With threshold 0.7, a pattern at index 3 scoring 0.8
	 * against index 0 is removed and becomes a child. The child vector starts empty on each call
	 * and is handed, with the threshold, to setChildGenePattern after freshPatterns.
	 */
	private void candidatePatternCorrelationFiltering(float rValueThreshold){				
		boolean searchCandidateGene=true;
		int numOfPatterns = patternData.getNumberDataRow();				
		if (numOfPatterns==0) return;
		int start=0;
		int topRanking = patternData.getTopRankingGene(start);		
		boolean linearRegression=true;
//	reset child pattern 
		Vector child = new Vector();
		while (searchCandidateGene){
			float[] y = patternData.getGenePatternData(topRanking);				
			if (patternData.getValidGenePattern(topRanking)){
				for (int i=topRanking+1;i<numOfPatterns;i++){
					if (patternData.getValidGenePattern(i)){
						float testThreshold = patternData.getCorrelationResult(i,y,numZero);								
						if (testThreshold>rValueThreshold){							
							patternData.setValidGenePattern(i, false);																
//	child pattern						
							child.addElement(patternData.getGenePattern(i));
						}
					}
				}
			}
			start++;
			topRanking = patternData.getTopRankingGene(start);
			if (topRanking==-1){
				searchCandidateGene=false;
			}
		}	
		freshPatterns();
		//set parent and child pattern
		patternData.setChildGenePattern(child,rValueThreshold);
		System.out.println("After correlation filtering "+patternData.getNumberDataRow());
	}

	protected void renamePatternName(){
		patternData.renamePatternName();
	}	

	/**
	 * Same as candidatePatternCorrelationFiltering without the console report.
	 */
	private void candidatePatternCorrelationFiltering_auto(float rValueThreshold){				
		boolean searchCandidateGene=true;
		int numOfPatterns = patternData.getNumberDataRow();
		
		if (numOfPatterns==0) {
			return;}
		
		int start=0;
		int topRanking = patternData.getTopRankingGene(start);		
		boolean linearRegression=true;
//	reset child pattern 
		Vector child = new Vector();
		while (searchCandidateGene){
			float[] y = patternData.getGenePatternData(topRanking);				
			if (patternData.getValidGenePattern(topRanking)){
				for (int i=topRanking+1;i<numOfPatterns;i++){
					if (patternData.getValidGenePattern(i)){
						float testThreshold = patternData.getCorrelationResult(i,y,numZero);								
						if (testThreshold>rValueThreshold){							
							patternData.setValidGenePattern(i, false);																
//	child pattern						
							child.addElement(patternData.getGenePattern(i));
						}
					}
				}
			}
			start++;
			topRanking = patternData.getTopRankingGene(start);
			if (topRanking==-1){
				searchCandidateGene=false;
			}
		}	
		freshPatterns();
		//set parent and child pattern
		patternData.setChildGenePattern(child,rValueThreshold);
	}

	/**
	 * Keys are each pattern's summed correlation above threshold, with NaN replaced by 0 and a
	 * notice sent to msg. The array from getGenePatterns is reordered by these keys, then
	 * freshPatterns runs. Returns early when there are no rows or no pattern array.
	 */
	private void correlationSorting(){
		
		int numOfModels = patternData.getNumberDataRow();
		if (numOfModels==0) return;

		boolean ascending=true;
		GenePattern[] gf = patternData.getGenePatterns();
		if (gf==null) return;
		
		float[] d = new float[gf.length];
		for (int i=0;i<gf.length;i++){
			d[i]=gf[i].getSumOfCorrelationAboveThreshold();
			if (Float.isNaN(d[i])) {
				msg.display("d[i] == Float.NaN");
				d[i]=0;
			}
		}
		
		Sorting.quicksort(ascending,d,gf);
		
		freshPatterns();
	}

	/**
	 * Same as correlationSorting, minus the msg notice for NaN keys.
	 */
	private void correlationSorting_auto(){
		
		int numOfModels = patternData.getNumberDataRow();
		if (numOfModels==0) return;

		boolean ascending=true;
		GenePattern[] gf = patternData.getGenePatterns();
		if (gf==null) return;
		
		float[] d = new float[gf.length];
		for (int i=0;i<gf.length;i++){
			d[i]=gf[i].getSumOfCorrelationAboveThreshold();
			if (Float.isNaN(d[i])) {
				d[i]=0;
			}
		}
		
		Sorting.quicksort(ascending,d,gf);
		
		freshPatterns();
	}

	/**
	 * Sets row info 0 of every pattern to its name followed by its count of genes above threshold.
	 * For example, a name P3 with 12 genes becomes "P3 12".
	 */
	private void updateRankingCandidateModels(){		
		int numOfModels = patternData.getNumberDataRow();				
		for (int i=0;i<numOfModels;i++){
			GenePattern gm = patternData.getGenePattern(i);
			gm.setRowInfo(patternData.getPatternName(i)+" "+patternData.getNumberOfGeneAboveThreshold(i),0);
		}			
		freshPatterns();	
	}

	/**
	 * For each pattern, stores every valid gene's r on the gene, lets setCorrelationNumber tally
	 * it, and invalidates patterns with fewer than mergedPatternNumber genes above
	 * rValueThreshold. A surviving pattern gets a new profile: the mean of the first
	 * mergedPatternNumber genes after sorting by r. When replicate groups exist, its
	 * signal-to-noise is recomputed on that profile using the shared scratch arrays. All
	 * correlation states are reset before the loop, unlike the coexpression variant, which resets
	 * each one just before use.
	 */
	private void correlationRanking_average(float rValueThreshold,int mergedPatternNumber){					
		int numPattern = patternData.getNumberDataRow();				
		if (numPattern ==0){			
				return;
		}					
		int numberValidModel=0;
		cad.getNumberDataRow();
		GeneData[] validGeneData = cad.getValidGeneData();			

		float[][] decomposedData = null;
		float[] mean = null;
		if (patternData.getRepNameIndex()!=null){
			decomposedData = new float[patternData.getRepNameIndex().length][];
			for (int i=0;i<patternData.getRepNameIndex().length;i++){
				decomposedData[i] = new float[patternData.getRepNameIndex()[i].length];
			}
			mean = new float[patternData.getRepNameIndex().length];
		}

		for (int i=0;i<numPattern;i++){
			patternData.initialCorrelation(i);
		}
	
		for (int i=0;i<numPattern;i++){	
			// Progress is shown at patterns 0, 300, 600 and so on, both on msg and on the console.
			if (i%300==0) {
				msg.display("Now candidate pattern at "+i+"/"+numPattern);
				System.out.println("Now candidate pattern at "+i+"/"+numPattern);
			}
			
			for (int j=0;j<validGeneData.length;j++){		
				float[] gData = validGeneData[j].getData();
				float correlationRvalue=patternData.correlation_rValue_Calculation(i,gData,rValueThreshold,numZero);			
				validGeneData[j].setPearsonCorrelationResult(correlationRvalue);				
			}
			
			patternData.setCorrelationNumber(i);					

			if (patternData.getNumberOfGeneAboveThreshold(i)<mergedPatternNumber) {				
				patternData.setValidGenePattern(i,false);											
			}
			else {	
				boolean excludeZero=true;
				
				//sort in order to pick m genes most correlated to the center gene
				boolean ascending=true;
				float[] d = new float[validGeneData.length];
				for (int k=0;k<d.length;k++){
					d[k]=validGeneData[k].getPearsonCorrelationResult();
				}
				
				Sorting.quicksort(ascending,d,validGeneData);
				// For example, mergedPatternNumber 2 with gene rows [2,4,6] and [4,0,2] gives the
				// profile [3,2,4].
				float[] avgData = new float[cad.getNumberExp()];				
				for (int m=0;m<avgData.length;m++){
					avgData[m]=0f;
				}				
				for (int m=0;m<mergedPatternNumber;m++){								
					float[] data = validGeneData[m].getData();
					for (int n=0;n<avgData.length;n++){
						avgData[n]=avgData[n]+data[n];
					}								
				}					
				for (int n=0;n<avgData.length;n++){
					avgData[n]=avgData[n]/mergedPatternNumber;
				}		
				patternData.setPatterndata(i,avgData);
				if (decomposedData!=null && mean!=null){
					patternData.profile_signal_to_noise_analysis(i, decomposedData, mean,excludeZero);	
				}
			}					
		}		
		freshPatterns();
		System.out.println("\nAfter Correlation Ranking - candidate patterns: "+patternData.getNumberValidPattern());			
	}	

	/**
	 * Same as correlationRanking_average without progress output.
	 */
	private void correlationRanking_average_auto(float rValueThreshold,int mergedPatternNumber){					
		int numPattern = patternData.getNumberDataRow();				
		if (numPattern ==0){			
				return;
		}					
		int numberValidModel=0;
		cad.getNumberDataRow();
		GeneData[] validGeneData = cad.getValidGeneData();			

		float[][] decomposedData = null;
		float[] mean = null;
		if (patternData.getRepNameIndex()!=null){
			decomposedData = new float[patternData.getRepNameIndex().length][];
			for (int i=0;i<patternData.getRepNameIndex().length;i++){
				decomposedData[i] = new float[patternData.getRepNameIndex()[i].length];
			}
			mean = new float[patternData.getRepNameIndex().length];
		}

		for (int i=0;i<numPattern;i++){
			patternData.initialCorrelation(i);
		}
	
		for (int i=0;i<numPattern;i++){	
			for (int j=0;j<validGeneData.length;j++){		
				float[] gData = validGeneData[j].getData();
				float correlationRvalue=patternData.correlation_rValue_Calculation(i,gData,rValueThreshold,numZero);			
				validGeneData[j].setPearsonCorrelationResult(correlationRvalue);				
			}
			
			patternData.setCorrelationNumber(i);					

			if (patternData.getNumberOfGeneAboveThreshold(i)<mergedPatternNumber) {				
				patternData.setValidGenePattern(i,false);											
			}
			else {	
				boolean excludeZero=true;
				
				//sort in order to pick m genes most correlated to the center gene
				boolean ascending=true;
				float[] d = new float[validGeneData.length];
				for (int k=0;k<d.length;k++){
					d[k]=validGeneData[k].getPearsonCorrelationResult();
				}
				
				Sorting.quicksort(ascending,d,validGeneData);
				float[] avgData = new float[cad.getNumberExp()];				
				for (int m=0;m<avgData.length;m++){
					avgData[m]=0f;
				}				
				for (int m=0;m<mergedPatternNumber;m++){								
					float[] data = validGeneData[m].getData();
					for (int n=0;n<avgData.length;n++){
						avgData[n]=avgData[n]+data[n];
					}								
				}					
				for (int n=0;n<avgData.length;n++){
					avgData[n]=avgData[n]/mergedPatternNumber;
				}		
				
				patternData.setPatterndata(i,avgData);
				if (decomposedData!=null && mean!=null){
					patternData.profile_signal_to_noise_analysis(i, decomposedData, mean,excludeZero);	
				}
			}					
		}		
		freshPatterns();		
	}
	
	/**
	 * Replaces each pattern profile with what PatternData.replicateAverage returns for it, then
	 * refreshes the valid list.
	 */
	public void replicateAverage(){
		int numPattern = patternData.getNumberDataRow();
		for (int i=0;i<numPattern;i++){
			float[] data = patternData.getGenePatternData(i);
			patternData.setPatterndata(i,patternData.replicateAverage(data));
		}
		freshPatterns();
	}
	
	/**
	 * Without replicate groups, only zero_and_zScoreTest filters patterns and genes, and the
	 * method returns after freshPatterns. With replicate groups, a pattern that passes the z-score
	 * test is also dropped when index 2 of its signal-to-noise result is below 0.5: 0.4 is removed
	 * and 0.5 is kept.
	 */
	private void noisePatternFiltering_and_signal_to_noise(float zScore){

		if (patternData.getRepNameIndex()==null){
			int numOfPatterns = patternData.getNumberDataRow();
			int validPattern=0;
			int validGene=0;
			float half_snr=0.5f;
			System.out.println("Total candidate patterns start = "+validPattern);	
			for (int i=0;i<numOfPatterns;i++){				
				if (patternData.getValidGenePattern(i)){
					boolean b = patternData.zero_and_zScoreTest(i,zScore);
					patternData.setValidGenePattern(i,b);
					if (b){					
						validPattern++;
					}	
				}
			}
			System.out.println("\nAfter noise filtering - number of candidate patterns = "+validPattern);
			patternData.setNumberValidPattern(validPattern);
			//reset gene flag
			int numOfGenes = cad.getNumberDataRow();			
			for (int i=0;i<numOfGenes;i++){
				if (cad.getValidGeneData(i)){							
					boolean b = cad.zero_and_zScoreTest(i,zScore);
					cad.setValidGeneData(i,b);
					if (b) validGene++;
				}
			}
			cad.setValidGeneNumber(validGene);
			freshPatterns();
			
			return;
		}
		
		

		int numOfPatterns = patternData.getNumberDataRow();
		int validPattern=0;
		int validGene=0;
		float half_snr=0.5f;
		System.out.println("Total candidate patterns start = "+validPattern);

		float[][] decomposedData = new float[patternData.getRepNameIndex().length][];
		for (int i=0;i<patternData.getRepNameIndex().length;i++){
			decomposedData[i] = new float[patternData.getRepNameIndex()[i].length];
		}
		float[] mean = new float[patternData.getRepNameIndex().length];

		boolean excludeZero=true;

		for (int i=0;i<numOfPatterns;i++){		
			if (patternData.getValidGenePattern(i)){
				boolean b = patternData.zero_and_zScoreTest(i,zScore);
				patternData.setValidGenePattern(i,b);						
				if (b){								
					// Signal-to-noise is computed only for patterns that passed the z-score test,
					// just before the index 2 check reads it.
					patternData.profile_signal_to_noise_analysis(i, decomposedData, mean,excludeZero);	
					if (patternData.getProfileSignal_to_noise_analysis(i)[2]<half_snr) {
						b=false;
						patternData.setValidGenePattern(i,b);
					}
				}
				if (b) validPattern++;
			}

		}
		System.out.println("\nAfter noise filtering - number of candidate patterns = "+validPattern);

		patternData.setNumberValidPattern(validPattern);

		//reset gene flag
		int numOfGenes = cad.getNumberDataRow();
		for (int i=0;i<numOfGenes;i++){
			// Every gene gets signal-to-noise analysis, flagged or not, but only genes still valid
			// take the z-score test, so a gene that is once invalid stays invalid.
			cad.profile_signal_to_noise_analysis(i,decomposedData,mean,excludeZero);
			if (cad.getValidGeneData(i)){							
				boolean b = cad.zero_and_zScoreTest(i,zScore);
				cad.setValidGeneData(i,b);							
				if (b) validGene++;
			}
		}
		cad.setValidGeneNumber(validGene);
		freshPatterns();
	}
	
	/**
	 * Replicate-only version of noisePatternFiltering_and_signal_to_noise. It reads
	 * getRepNameIndex without a null check, so replicate groups must exist, and it prints nothing.
	 */
	private void noisePatternFiltering_and_signal_to_noise_auto(float zScore){

		int numOfPatterns = patternData.getNumberDataRow();
		int validPattern=0;
		int validGene=0;
		float half_snr=0.5f;

		float[][] decomposedData = new float[patternData.getRepNameIndex().length][];
		for (int i=0;i<patternData.getRepNameIndex().length;i++){
			decomposedData[i] = new float[patternData.getRepNameIndex()[i].length];
		}
		float[] mean = new float[patternData.getRepNameIndex().length];

		boolean excludeZero=true;

		for (int i=0;i<numOfPatterns;i++){		
			if (patternData.getValidGenePattern(i)){
				boolean b = patternData.zero_and_zScoreTest(i,zScore);
				patternData.setValidGenePattern(i,b);						
				if (b){								
					patternData.profile_signal_to_noise_analysis(i, decomposedData, mean,excludeZero);	
					if (patternData.getProfileSignal_to_noise_analysis(i)[2]<half_snr) {
						b=false;
						patternData.setValidGenePattern(i,b);
					}
				}
				if (b) validPattern++;
			}

		}

		patternData.setNumberValidPattern(validPattern);

		//reset gene flag
		int numOfGenes = cad.getNumberDataRow();
		for (int i=0;i<numOfGenes;i++){
			cad.profile_signal_to_noise_analysis(i,decomposedData,mean,excludeZero);
			if (cad.getValidGeneData(i)){							
				boolean b = cad.zero_and_zScoreTest(i,zScore);
				cad.setValidGeneData(i,b);							
				if (b) validGene++;
			}
		}
		cad.setValidGeneNumber(validGene);
		freshPatterns();
	}
	
	/**
	 * Retests only genes still flagged valid, so repeated calls can only lower the count. The
	 * count stored is the number that pass on this call.
	 */
	public void setCADataFlagWithZscore(float zScore){		
		int numOfGenes = cad.getNumberDataRow();
		int validGene=0;
		for (int i=0;i<numOfGenes;i++){
			if (cad.getValidGeneData(i)){							
				boolean b = cad.zero_and_zScoreTest(i,zScore);
				cad.setValidGeneData(i,b);
				if (b) validGene++;
			}
		}
		cad.setValidGeneNumber(validGene);
	}

	/**
	 * The target is "cat_" plus the pattern index plus ".jpg" in FileIO.path, for example
	 * cat_4.jpg for pattern 4. The title appends the pattern's count of genes above threshold to
	 * its name.
	 */
	public void saveGraph_pattern(int patternNum){
		File f = new File(FileIO.path,"cat_"+patternNum+".jpg");												
		boolean lineState=true;
		boolean markState=true;
		saveGraph(patternData.getExpValue(),patternData.genePattern[patternNum].getData(),"Experiments","Log2 Ratio",(patternData.getPatternName(patternNum)+" "+patternData.getNumberOfGeneAboveThreshold(patternNum)),patternData.getColumnInfo(0),Color.BLUE,lineState,markState,f);
	}

	public void plotXY_pattern(int patternNum,int plotOption,boolean blackColor){
		patternData.plotRow(patternNum,plotOption,blackColor);
	}
	
	public void addPlotXY_pattern(int patternNum,boolean blackColor){
		patternData.addPlotRow(patternNum,blackColor);
	}

	/**
	 * Draws one profile in black or in the first basic gene color, then rescales both axes from
	 * the data and repaints.
	 */
	private void plotXY(float[] xVal,float[] yVal,String xLable,String yLable,String plotLabel,String[] label,boolean blackColor){
		if (blackColor){
			dataPlot.plotXY_profile(xVal,yVal,"Experiments","Change in Gene Expression",plotLabel,Color.black,label,"profile name",true,true);
		}
		else{
			dataPlot.plotXY_profile(xVal,yVal,"Experiments","Change in Gene Expression",plotLabel,MyColor.getGeneColorBasic(0),label,"profile name",true,true);
		}
		dataPlot.setScale(DataConversion.getScale(xVal),DataConversion.getScale(yVal));
		dataPlot.repaint();
	}
	private void saveGraph(float[] xVal,float[] yVal,String xLable,String yLable,String plotLabel,String[] label,Color c,boolean lineState,boolean markState,File f){
		
	}

	/**
	 * Asks for a target through FileIO.saveSingleFile and returns if none is chosen.
	 * PatternData.toString() is written whole, and I/O errors are shown on msg rather than thrown.
	 */
	protected void savePatterns(){										
		File f = FileIO.saveSingleFile();
		if (f ==null) return;
		try {
			FileWriter wrt = new FileWriter(new File(f.getParent(),f.getName()));
			PrintWriter out = new PrintWriter(wrt);
			String expNameList ="";				
			out.print(patternData.toString());									
			wrt.flush();				
			wrt.close();					
		}
		catch (IOException e){
			msg.messageDisplay( e.getMessage() + "\n");
		}	
	}
	
	/**
	 * Same as savePatterns but with the file given; a null file does nothing.
	 */
	protected void savePatterns(File f){										
		
		if (f ==null) return;
		try {
			FileWriter wrt = new FileWriter(new File(f.getParent(),f.getName()));
			PrintWriter out = new PrintWriter(wrt);
			String expNameList ="";				
			out.print(patternData.toString());									
			wrt.flush();				
			wrt.close();					
		}
		catch (IOException e){
			msg.messageDisplay( e.getMessage() + "\n");
		}	
	}
	
	/**
	 * Writes next to f, using f's name without extension plus "_patternList.txt", so a base name
	 * of data gives data_patternList.txt.
	 */
	public void savePatterns_auto(File f){										
		String fileName_wo_ext = FileIO.getFileName_wo_extension(f);
		
		if (f ==null) return;
		try {
			FileWriter wrt = new FileWriter(new File(f.getParent(),fileName_wo_ext + "_patternList.txt"));
			PrintWriter out = new PrintWriter(wrt);
			String expNameList ="";				
			out.print(patternData.toString());									
			wrt.flush();				
			wrt.close();					
		}
		catch (IOException e){
			msg.messageDisplay( e.getMessage() + "\n");
		}	
	}
	
	/**
	 * Prints the full pattern-by-pattern r matrix to msg, tab-separated, with a newline after the
	 * last column. Row i, column j holds r between patterns i and j, including the diagonal.
	 */
	protected void patternCorrelation() {
		int numOfPatterns = patternData.getNumberDataRow();
		for (int i=0;i<numOfPatterns;i++){
			for (int j=0;j<numOfPatterns;j++){
				float r;
				if (numZero!=0){				
					r= Correlation.pearsonCorrelation_rValue(patternData.genePattern[i].getData(),patternData.genePattern[j].getData(),numZero);
				}
				else{
					r= Correlation.pearsonCorrelation_rValue(patternData.genePattern[i].getData(),patternData.genePattern[j].getData());
				}
				if (j==numOfPatterns-1){
					msg.messageDisplay(r+"" + "\n");	
				}
				else {
					msg.messageDisplay(r + "\t");
				}
			}

		}
	}

	/**
	 * Picks one statistic to chart: pattern signal-to-noise when replicate groups exist, otherwise
	 * the step sums when a step row is set, otherwise nothing. As in loadPatternData, fewer than
	 * 50 values are plotted against 1..n, and larger sets as a histogram.
	 */
	protected void profileReplicateStandardDeviationHistogram(){

		if (patternData.getRepNameIndex()!=null){
			float[] data = patternData.calcPatternSignalToNoiseRatio();
			if (data!=null && data.length<50){
				float[] x = new float[data.length]; 
				for (int i=0;i<data.length;i++){
					x[i]=i+1;
				}
				dataPlot.plotXY_profile(x,data,"pattern number","pattern SNR","pattern snr plot",Color.black,null,"pattern snr",false,true);
			}
			else if (data!=null){
				plotHistogram(data,"profile signal to noise ratio","frequency","Histogram",true);
			}
		}
		else if (patternData.getStepRow()!=-1){
			// Step sums are int, so they are widened to float for the plotting calls.
			int[] dataInt = patternData.stepSumData();
			float[] data = new float[dataInt.length];
			for (int i=0;i<dataInt.length;i++){
				data[i]=dataInt[i];
			}
			if (data!=null && data.length<50){
				float[] x = new float[data.length]; 
				for (int i=0;i<data.length;i++){
					x[i]=i+1;
				}
				dataPlot.plotXY_profile(x,data,"pattern number","pattern SNR","pattern snr plot",Color.black,null,"pattern snr",false,true);
			}
			else if (data!=null){
				plotHistogram(data,"profile signal to noise ratio","frequency","Histogram",true);
			}
		}
	}

	/**
	 * DataConversion.getHistogramData returns two rows, used as x (row 0) and y (row 1). The axes
	 * are rescaled from both before repainting.
	 */
	public void plotHistogram(float[] xVal,String xLable,String yLable,String plotLabel, boolean blackColor) {		

		float[][] data = DataConversion.getHistogramData(xVal);
		if (blackColor){
			dataPlot.plotXY_histogram(data[0],data[1],xLable,yLable,plotLabel,Color.black,null,plotLabel,true,true);
		}
		else{
			dataPlot.plotXY_histogram(data[0],data[1],xLable,yLable,plotLabel,Color.blue,null,plotLabel,true,true);
		}				
		dataPlot.setScale(DataConversion.getScale(data[0]),DataConversion.getScale(data[1]));
		dataPlot.repaint();
	}	

	/**
	 * Runs the cutoff-based noise filtering, then clusters the patterns with genePatternClustering
	 * at 0.8 times rValueThreshold.
	 */
	public void RUN_cutoff(float cutoff, float rValueThreshold){

		patternNoiseFiltering(cutoff,rValueThreshold);				
		genePatternClustering(rValueThreshold);				
	}	

	public void removeSelectedPattern(int k,float rThreshold){	
		patternData.removeSelectedPattern(k,rThreshold);
	}	

	/**
	 * A replicate row takes precedence over a step row; with neither, no filtering happens.
	 */
	private void patternNoiseFiltering(float cutoff, float rThreshold){
		if (patternData.getRepRow()!=-1){		
			patternData.replicateSignalToNoiseCutOff(cutoff,rThreshold);
		}
		else if (patternData.getStepRow()!=-1){
			patternData.stepSum(cutoff,rThreshold);	
		}	
	}	

	/**
	 * Stores the genes assigned to the selected pattern in geneData_dea and sorts them by absolute
	 * max r, with NaN treated as 0. It then plots r against rank, starting at 0 and labelled by
	 * row info 0. The report gives the gene count and the sum of |r|, plus the count and sum for
	 * |r| strictly above rThreshold. With r of 0.9, 0.5 and -0.8 and threshold 0.7, the total sum
	 * is 2.2, and two genes above the threshold sum to 1.7.
	 */
	public void plotRValueWithSelectedPattern(int selectedPattern,float rThreshold, boolean blackColor){
		geneData_dea = cad.getGeneDataWithAssignedPattern(selectedPattern);												
		String patternName = patternData.getPatternName(selectedPattern);		
		//sorting array
		boolean ascending=true;

		if (geneData_dea!=null){
			float[] d = new float[geneData_dea.length];
			for (int i=0;i<geneData_dea.length;i++){
				d[i]=geneData_dea[i].getAbsMaxRValue();
				if (Float.isNaN(d[i])) {
					msg.display("d[i] == Float.NaN");
					d[i]=0;
				}
			}

			Sorting.quicksort(ascending,d,geneData_dea);
		}

		float[] rankWithSelectedModel = new float[geneData_dea.length];
		float[] rValue = new float[rankWithSelectedModel.length];
		String[] label = new String [rValue.length];

		for (int i=0;i<geneData_dea.length;i++){
			rankWithSelectedModel[i]=i;
			rValue[i]=geneData_dea[i].getAbsMaxRValue();
			label[i]=geneData_dea[i].getRowInfo(0).toString();
		}

		//calculate the total # of genes correlated, and the total r-values
		float sumOfAllAbsRValue = 0;
		float sumOfPartAbsRValue = 0;
		int partAbsRValue = 0;
		
		for (int i=0;i<geneData_dea.length;i++){
			float foo=Math.abs(rValue[i]);
			sumOfAllAbsRValue=sumOfAllAbsRValue+foo;
			if (foo>rThreshold){
				sumOfPartAbsRValue+=foo;
				partAbsRValue++;
			}
		}
		
		msg.messageDisplay("\nNumber of total genes to the selected model\t"+geneData_dea.length+"\n");		
		msg.messageDisplay("Sum of absolute r-Value\t"+sumOfAllAbsRValue+"\n");
		msg.messageDisplay("Number of the r>"+rThreshold+" genes to the selected model\t"+partAbsRValue+"\n");				
		msg.messageDisplay("Sum of absolute r-Value\t"+sumOfPartAbsRValue+"\n");	
		
		plotXY(rankWithSelectedModel,rValue,"Ranking","Correlation Coefficient",patternName,label,blackColor);
	}

	/**
	 * Histogram of per-gene profile SNRs from cad, with the mean and median reported. Spline first
	 * and second derivatives of the counts are overlaid. The y scale is taken from the counts and
	 * both derivatives together, so all three curves fit.
	 */
	public void plot_SNR_histogram(boolean blackColor){

		float[] x = cad.getProfile_SNRs();

		float[][] data = DataConversion.getHistogramData(x);
		if (blackColor){
			dataPlot.plotXY_histogram(data[0],data[1],"Profile SNR","Frequency","Profile SNR Histogram",Color.black,null,"profile SNR",true,false);
		}
		else{
			dataPlot.plotXY_histogram(data[0],data[1],"Profile SNR","Frequency","Profile SNR Histogram",Color.blue,null,"profile SNR",true,false);
		}		

		msg.display("Average SNR",Statistics.mean(x));	
		msg.display("Median SNR",Statistics.median(x));	

		// The loop stops at the first bin equal to the maximum count, so with ties the leftmost
		// bin is reported.
		float max = Statistics.maxVal(data[1]);
		for (int i=0;i<data[0].length;i++){
			if (data[1][i]==max){
				Display.display("Peak max "+max+" at ",data[0][i]);
				break;
			}
		}
		int size = data[0].length;
		float[] splineY = new float[size];
		float[] u = new float[size];

		float[] firstDerivative = new float[size];
		float[] secondDerivative = new float[size];

		NumericalAnalysis.get_Spline_first_and_second_derivative(data[0],data[1],u,splineY,msg,firstDerivative,secondDerivative);

		if (blackColor){
			dataPlot.plotXY_add(data[0],firstDerivative,Color.black,null,"first derivative",true,false);		
			dataPlot.plotXY_add(data[0],secondDerivative,Color.black,null,"second derivative",true,false);
		}
		else{
			dataPlot.plotXY_add(data[0],firstDerivative,Color.red,null,"first derivative",true,false);		
			dataPlot.plotXY_add(data[0],secondDerivative,Color.magenta,null,"second derivative",true,false);
		}

		float[][] d = new float[3][];
		d[0]=data[1];
		d[1]=firstDerivative;
		d[2]=secondDerivative;
		dataPlot.setScale(DataConversion.getScale(data[0]),DataConversion.getScale(d));
		dataPlot.repaint();
	}
	/**
	 * Same procedure as plot_SNR_histogram, applied to per-gene signal magnitudes.
	 */
	public void plot_Signal_histogram(boolean blackColor){

		float[] x = cad.getProfile_signalMagnitudes();

		float[][] data = DataConversion.getHistogramData(x);
		if (blackColor){
			dataPlot.plotXY_histogram(data[0],data[1],"Profile Signal Magnitude","Frequency","Profile Signal Magnitude Histogram",Color.black,null,"profile Signal Magnitude",true,false);
		}
		else{
			dataPlot.plotXY_histogram(data[0],data[1],"Profile Signal Magnitude","Frequency","Profile Signal Magnitude Histogram",Color.blue,null,"profile Signal Magnitude",true,false);
		}		

		msg.display("Average Signal Magnitude",Statistics.mean(x));	
		msg.display("Median Signal Magnitude",Statistics.median(x));	

		float max = Statistics.maxVal(data[1]);
		for (int i=0;i<data[0].length;i++){
			if (data[1][i]==max){
				Display.display("Peak max "+max+" at ",data[0][i]);
				break;
			}
		}
		int size = data[0].length;
		float[] splineY = new float[size];
		float[] u = new float[size];


		float[] firstDerivative = new float[size];
		float[] secondDerivative = new float[size];

		NumericalAnalysis.get_Spline_first_and_second_derivative(data[0],data[1],u,splineY,msg,firstDerivative,secondDerivative);

		if (blackColor){
			dataPlot.plotXY_add(data[0],firstDerivative,Color.black,null,"first derivative",true,false);		
			dataPlot.plotXY_add(data[0],secondDerivative,Color.black,null,"second derivative",true,false);
		}
		else{
			dataPlot.plotXY_add(data[0],firstDerivative,Color.red,null,"first derivative",true,false);		
			dataPlot.plotXY_add(data[0],secondDerivative,Color.magenta,null,"second derivative",true,false);
		}

		float[][] d = new float[3][];
		d[0]=data[1];
		d[1]=firstDerivative;
		d[2]=secondDerivative;
		dataPlot.setScale(DataConversion.getScale(data[0]),DataConversion.getScale(d));
		dataPlot.repaint();
	}
	/**
	 * Same procedure as plot_SNR_histogram, applied to per-gene r-values.
	 */
	public void plot_rValue_histogram(boolean blackColor){
		float[] x = cad.getProfile_rValues();

		float[][] data = DataConversion.getHistogramData(x);
		if (blackColor){
			dataPlot.plotXY_histogram(data[0],data[1],"Profile r-Value","Frequency","Profile r-Value Histogram",Color.black,null,"profile r-Value",true,false);
		}
		else{
			dataPlot.plotXY_histogram(data[0],data[1],"Profile r-Value","Frequency","Profile r-Value Histogram",Color.blue,null,"profile r-Value",true,false);
		}		

		msg.display("Average r-Value",Statistics.mean(x));	
		msg.display("Median r-Value",Statistics.median(x));	

		float max = Statistics.maxVal(data[1]);
		for (int i=0;i<data[0].length;i++){
			if (data[1][i]==max){
				Display.display("Peak max "+max+" at ",data[0][i]);
				break;
			}
		}
		int size = data[0].length;
		float[] splineY = new float[size];
		float[] u = new float[size];


		float[] firstDerivative = new float[size];
		float[] secondDerivative = new float[size];

		NumericalAnalysis.get_Spline_first_and_second_derivative(data[0],data[1],u,splineY,msg,firstDerivative,secondDerivative);

		if (blackColor){
			dataPlot.plotXY_add(data[0],firstDerivative,Color.black,null,"first derivative",true,false);		
			dataPlot.plotXY_add(data[0],secondDerivative,Color.black,null,"second derivative",true,false);
		}
		else{
			dataPlot.plotXY_add(data[0],firstDerivative,Color.red,null,"first derivative",true,false);		
			dataPlot.plotXY_add(data[0],secondDerivative,Color.magenta,null,"second derivative",true,false);
		}

		float[][] d = new float[3][];
		d[0]=data[1];
		d[1]=firstDerivative;
		d[2]=secondDerivative;
		dataPlot.setScale(DataConversion.getScale(data[0]),DataConversion.getScale(d));
		dataPlot.repaint();

	}

	/**
	 * Needs replicate groups in cad. Row 0 of the returned data is drawn as magnitude on x and row
	 * 1 as SNR on y, one labelled point per gene.
	 */
	public void plotProfileMagnitude_vs_SNR_all(boolean blackColor){
		if (cad.getRepNameIndex()==null)return;

		float[][] data = cad.getProfileMagnitude_and_SNR();
		String[] label = cad.getLabel();

		if (blackColor){
			dataPlot.plotXY_profile(data[0],data[1],"Magnitude","SNR","Magnitude verse SNR",Color.black,label,"Magnitude verse SNR",false,true);
		}
		else{
			dataPlot.plotXY_profile(data[0],data[1],"Magnitude","SNR","Magnitude verse SNR",Color.blue,label,"Magnitude verse SNR",false,true);
		}

		dataPlot.setScale(DataConversion.getScale(data[0]),DataConversion.getScale(data[1]));
		dataPlot.repaint();
	}

	/**
	 * Shows the stored genes for the pattern only when the array, its slot and at least one gene
	 * are present; patternNum must lie within the array.
	 */
	public void displayGeneDataInTableWithRValue(int patternNum){
		if (selected_corr_geneData!=null
				&& selected_corr_geneData[patternNum]!=null
				&& selected_corr_geneData[patternNum].length>0){						
			selectedGeneDisplay.display_selected_geneData(cad,selected_corr_geneData[patternNum],"genes in the pattern "+patternNum,false,false,null);
		}
		else{
			Display.display("selected gene data is not available.");
		}
	}	

	/**
	 * Writes cad.toString() to a user-chosen file. Cancelling the chooser does nothing, and I/O
	 * errors go to msg.
	 */
	protected void saveWithRValueMacro(int patternNum,float rValueAbove){

		File f = FileIO.saveSingleFile();
		if (f ==null) return;
		try {
			FileWriter wrt = new FileWriter(new File(f.getParent(),f.getName()));
			PrintWriter out = new PrintWriter(wrt);
			out.print(cad.toString());									
			wrt.flush();				
			wrt.close();					
		}
		catch (IOException e){
			msg.messageDisplay(e.getMessage() + "\n");
		}	
	}	

	/**
	 * Works only in cad's log-intensity mode and on geneData_dea from the last
	 * plotRValueWithSelectedPattern call. Two passes apply the same test, r against _patternNum
	 * strictly above rValueAbove: the first counts matching genes, and the second fills the M and
	 * A arrays. The first matching gene's A values are plotted against its M values.
	 */
	protected void plotTwoChannelLogIntensity(int _patternNum, float rValueAbove,boolean blackColor){
		if (!cad.getLogIntensity()) return;
		int items=0;				
		for (int i=0;i<geneData_dea.length;i++){
			float testValue = geneData_dea[i].getPearsonCorrelationResult(_patternNum);
			if (testValue>rValueAbove){
				items++;
			}													
		}

		float[][] genedataM = new float[items][];
		float[][] genedataA = new float[items][];
		items=0;				
		for (int i=0;i<geneData_dea.length;i++){						
			float testValue = geneData_dea[i].getPearsonCorrelationResult(_patternNum);
			if (testValue>rValueAbove){														
				genedataM[items] = geneData_dea[i].getData();								
				genedataA[items] = geneData_dea[i].getGeneDataIntensityA();

				if (items==0) {
					plotXY(genedataA[items],genedataM[items],"Log Intensity","Log Ratio","",patternData.getColumnInfo(0),blackColor);
				}
				items++;													
			}													
		}

		String title = "";

	}

	/**
	 * Delegates to CoexpressedGeneIdentification with this object's patternData and cad.
	 */
	protected void displayAll_category_1(float rValueThreshold,float magnitudeThreshold,float snr_pvalue_threshold,int threshold_selection, boolean AND, boolean timeCourseRate, boolean saveSelectedGenes,boolean multilicationTest){
		coexpressedGeneIdentification.displayAll_category_1(patternData,cad,rValueThreshold,magnitudeThreshold,snr_pvalue_threshold,threshold_selection,AND,timeCourseRate, saveSelectedGenes,multilicationTest);
	}

	public void displayAll_category_1_auto(File f, float rValueThreshold,float magnitudeThreshold,float snr_pvalue_threshold,int threshold_selection, boolean AND, boolean multilicationTest){
		coexpressedGeneIdentification.displayAll_category_1_auto(f,patternData,cad,rValueThreshold,magnitudeThreshold,snr_pvalue_threshold,threshold_selection,AND,multilicationTest);
	}
	
	protected void coExpression_displayAll_category_1(float rValueThreshold) {				
		coexpressedGeneIdentification.coExpression_displayAll_category_1(patternData,cad,rValueThreshold);
	}

	protected void displayAll(){

		selectedGeneDisplay.display_selected_geneData(cad,cad.getGeneData(),"All the Genes",false,false,null);
	}

	/**
	 * Correlates the selected pattern's profile with every gene through Correlation.pearsn and
	 * stores the result on each gene before showing the spectrum. When numZero is non-zero and
	 * zeroAdded is false, the shared static numZero is set to 0 on the first gene. Every later
	 * gene then uses the plain overload, as does every later correlation in any instance.
	 */
	public void calculateCorrelationSpectrumToSelectedPattern(int selectedPattern,boolean zeroAdded){	
				
		String patternName = patternData.getPatternName(selectedPattern);
		
		float[] xData = patternData.getGenePatternData(selectedPattern);

		GeneData[] gd = cad.getGeneData();
		
		for (int i=0;i<gd.length;i++){
			if (numZero!=0){
								
				//reset numZero to 0
				if (!zeroAdded){
					numZero=0;
				}
				float[] r = Correlation.pearsn(xData, gd[i].getData(),numZero);
				
				String str = r[1]+"";
				// Float-to-text conversion gives "NaN" exactly when r[1] is NaN; that result is
				// replaced by 0 at index 0 and 1 at index 1.
				if (str.equals("NaN")){
					r[0] = (float)0;
					r[1] = (float)1;
					r[0] = (float)0;
				}
				gd[i].setPearsonCorrelation(r);
			}
			else{
				float[] r = Correlation.pearsn(xData, gd[i].getData());
				
				String str = r[1]+"";
				if (str.equals("NaN")){
					r[0] = (float)0;
					r[1] = (float)1;
					r[0] = (float)0;
				}
				gd[i].setPearsonCorrelation(r);
			}
		}
		
		selectedGeneDisplay.display_spectrum(cad,gd,patternName+" - profile correlation spectrum.",true);
		
		
	}
	
	/**
	 * Spearman counterpart: uses Correlation.spear_zeroData when numZero is non-zero and never
	 * changes numZero. NaN results get the same substitution before being stored with
	 * setSpearCorrelation.
	 */
	public void calculateSpearmanSpectrumToSelectedPattern(int selectedPattern){	
				
		String patternName = patternData.getPatternName(selectedPattern);
			
		float[] xData = patternData.getGenePatternData(selectedPattern);
	
		GeneData[] gd = cad.getGeneData();
			
		for (int i=0;i<gd.length;i++){
			if (numZero!=0){
				
				
				float[] r = Correlation.spear_zeroData(xData, gd[i].getData(),numZero);
				
				
				String str = r[1]+"";
				if (str.equals("NaN")){
					r[0] = (float)0;
					r[1] = (float)1;
					r[0] = (float)0;
				}
				gd[i].setSpearCorrelation(r);
			}
			else{
				float[] r = Correlation.spear(xData, gd[i].getData());
				
				String str = r[1]+"";
				if (str.equals("NaN")){
					r[0] = (float)0;
					r[1] = (float)1;
					r[0] = (float)0;
				}
				gd[i].setSpearCorrelation(r);
			}
		}
	
		selectedGeneDisplay.display_spectrum(cad,gd,patternName+" - profile correlation spectrum.",false);

	}
	
		
	/**
	 * Lazily creates an empty CAData wired to msg and dataPlot, so the returned object is never
	 * null.
	 */
	public CAData getCAData(){
		if (cad==null) {
			cad = new CAData(msg,dataPlot);
		}

		return cad;
	}
	
	/**
	 * Lazily creates an empty PatternData wired to msg and dataPlot, so the returned object is
	 * never null.
	 */
	public PatternData getPatternData(){
		if (patternData==null) {
			patternData = new PatternData(msg,dataPlot);
		}
		return patternData;
	}
	
	/**
	 * Writes one file per pattern, named with the 1-based pattern position in FileIO.path, for
	 * example childListInPattern_1.txt for pattern 0. A pattern whose child list is null is
	 * reported and skipped, while an empty list still gets a file with just the headers. The
	 * header columns depend on whether cell-line profile indexes exist.
	 */
	public void saveAssociatedChild(){
		
		for (int k=0;k<patternData.getGenePatterns().length;k++){
			GenePattern gf = patternData.getGenePattern(k);
			
			Vector child = gf.getChildPattern();
			
			if (child==null){ 
				Display.display(gf.getRowInfoString()[0]+" has no child.");
				continue;
				}
			
			Object[] o = child.toArray();
			GenePattern[] child_gf = new GenePattern[o.length];
			for (int i=0;i<o.length;i++){
				child_gf[i]=(GenePattern)o[i];
			}
			
			try {
				FileWriter wrt = new FileWriter(new File(FileIO.path,"childListInPattern_"+(k+1)+".txt"));
				PrintWriter out = new PrintWriter(wrt);
				String expNameList ="";				
				out.print(patternData.columnInfo_toString());
				
				//print column names
				if (patternData.getCellLineProfileIndex()!=null){
					out.print("Magnitude\tSNR\tMaxIntracorrelation\tMinIntracorrelation\tMeanIntraCorrelation\tNumberAboveThreshold\tCorrelationToParent\n");
				}
				else{
					out.print("Magnitude\tSNR\tNumberAboveThreshold\tCorrelationToParent\n");
				}
				
				for (int i=0;i<o.length;i++){
					out.print(child_gf[i].toString2());
				}
				wrt.flush();				
				wrt.close();		
				
			}
			catch (IOException e){
				msg.messageDisplay( e.getMessage() + "\n");
			}	
		}		
	}
	
	/**
	 * Needs cell-line profile indexes. Gathers the children of every pattern into one vector and
	 * passes it to setChildGenePattern with the new threshold, so all children are processed again
	 * as a single pool.
	 */
	public void patternIntraCorrelationRefine(float intraCorrelationThreshold){
		if (patternData.getCellLineProfileIndex()==null){
			Display.display("There are no Pattern profile's CellLine Profile Index.");
			return;
		}
		
		//retrieve all child patterns
		Vector child = new Vector();
		
		for (int i=0;i<patternData.genePattern.length;i++){
			Vector v = patternData.getChildPattern(i);
			if (v!=null) child.addAll(v);
		}
		
		patternData.setChildGenePattern(child,intraCorrelationThreshold);
		Display.display("Pattern profile's intracorrelation refined.");
	}


	/**
	 * Acts only when cad's own flag asks for it.
	 */
	public void replaceZeroByitsReplicateAverage(){
		if (cad.getReplaceZeroByItsReplicateAverage()){
			cad.replaceZeroByItsReplicateAverage();
		}
	}
	
	public void saveAll_rValue(){
		cad.saveAll_rValue(patternData.patternName_toString());
	}
	

	/**
	 * Runs the full extraction and evaluation once for each cluster size m from 2 to 21 (20 runs,
	 * step 1) at a fixed r threshold. Each report is written to a file such as r50_m5.txt, for r
	 * 0.5 and m 5. Each run filters the current patterns, and then resetPatternData rebuilds them
	 * from cad, so each later run starts again from patterns rebuilt from the gene rows.
	 */
	public void parameterOptimization(float zscore_threshold, float pattern_rValue_Threshold,float pattern_snr_threshold, float gene_mag_Threshold, float gene_snr_threshold){
		if (patternEvaluation==null){
			patternEvaluation = new PatternEvaluation();
		}
		
//		parameters
		int ini_clusterSizeThreshold = 2;
		
		int m_size_interval=1;
		int m_size=20;
		
		int r_size=1;
		
		for (int j=0;j<m_size;j++){
			int clusterSizeThreshold = ini_clusterSizeThreshold + j*m_size_interval;
			
			
			String fileName = "r"+(int)(100*pattern_rValue_Threshold)+"_m"+clusterSizeThreshold+".txt";
			
			StringBuffer ss = new StringBuffer();
		
		//PATTERN FILTERING
		noisePatternFiltering_and_signal_to_noise(zscore_threshold);
		correlationRanking_average(pattern_rValue_Threshold,clusterSizeThreshold);
		correlationSorting();		
		
		//pattern signal to noise ratio filtering
		if (patternData.getRepRow()!=-1) {
			// Pattern SNR filtering is applied only when a replicate row is set.
			calcPatternSignalToNoiseRatioFiltering(pattern_snr_threshold);	
		}		
		candidatePatternCorrelationFiltering(pattern_rValue_Threshold);
		patternData.calcPatternSignalToNoiseRatio(pattern_rValue_Threshold,1,0.35f);		
		
		patternFiltering(pattern_rValue_Threshold,pattern_snr_threshold);	
		geneDataCategorizationCalculation();
		
//		select all significant genes
		float selection_rvalue_threshold = 0;
		float selected_snr_pvalue_threshold=3;
		int threshold_selection = SNR_mag;
		boolean AND = true;
				
		ss.append("number of patterns\tr_Threshold\tm_Threshold\n");
		ss.append(patternData.getNumberDataRow()+"\t"+pattern_rValue_Threshold+"\t"+clusterSizeThreshold+"\n");
		
		patternEvaluation.within_pattern_evaluation(patternData,cad,selection_rvalue_threshold, gene_mag_Threshold,gene_snr_threshold, threshold_selection,AND,ss);
		ss.append("\n\n");
		patternEvaluation.between_pattern_evaluation(patternData,ss);
		
		Display.display("clusterSizeThreshold=",clusterSizeThreshold);
		FileIO.saveResult(fileName,ss.toString());
		resetPatternData();
		}		
	}

	/**
	 * NaN in r, magnitude or SNR counts as 0, so such genes fail AND tests with positive
	 * thresholds; the p-value is not cleaned. With SNR_mag the SNR must reach
	 * snr_pvalue_Threshold. With any other selection the p-value must be at or below it, so 0.03
	 * passes a 0.05 threshold. AND mode compares r with the square of rValueThreshold (0.8 gives
	 * 0.64) and needs all three tests to pass. OR mode compares r with the threshold itself and
	 * needs any one.
	 */
	private boolean geneTest_selected_correlated(boolean AND, float testRValue, float rValueThreshold, float testMagnitude, float magnitudeThreshold, float testSNRatio, float testpvalue,float snr_pvalue_Threshold,int threshold_selection){

		if (Float.isNaN(testRValue)) {
			testRValue=0; 
		}
		if (Float.isNaN(testMagnitude)) {
			testMagnitude =0; 
		}
		if (Float.isNaN(testSNRatio)){
			testSNRatio = 0;
		}


		if (threshold_selection==SNR_mag){     
			if (AND){		        		
				if (testRValue>=rValueThreshold*rValueThreshold   && testMagnitude>=magnitudeThreshold && testSNRatio>=snr_pvalue_Threshold) {
					return true;
				}
			}
			else {
				if ( testRValue>=rValueThreshold  || testMagnitude>=magnitudeThreshold || testSNRatio>=snr_pvalue_Threshold){
					return true;
				}
			}
		}
		else{
			if (AND){					
				if (testRValue>=rValueThreshold*rValueThreshold   && testMagnitude>=magnitudeThreshold && testpvalue<=snr_pvalue_Threshold) {
					return true;
				}
			}
			else {
				if ( testRValue>=rValueThreshold  || testMagnitude>=magnitudeThreshold || testpvalue<=snr_pvalue_Threshold){
					return true;
				}
			}
		}			
		return false;
	}
	
	
	/**
	 * Needs both data objects. After both apply firstRepAverageZero, numZero is set to 0, so later
	 * correlations use the plain overloads.
	 */
	public void firstRepAverageZero(){
		if (patternData==null || cad==null){
			return;
		}
		patternData.firstRepAverageZero();
		cad.firstRepAverageZero();
		numZero = 0;
	}

}
