/*
 * Holds one expression pattern row (description columns and float data, both inherited from
 * RowDataIO) together with the bookkeeping used to score it against gene feature rows, merge it
 * with other patterns and place it in a parent/child hierarchy. A scoring pass starts with
 * initialCorrelation, then feeds each gene through one of the correlation methods (direct,
 * simulated or shuffled) or through addCorrelationResult; each of these adds to a shared running
 * sum and count of correlations above a threshold. setCorrelationNumber then copies that sum into
 * correlationNumber. Signal-to-noise values are stored through the inherited set_SNR, and the
 * toString variants write the row out as tab-separated text.
 */
package analysis.epig;

import datatable.RowDataIO;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import myutility.misc.MessageBoard;
import myutility.numerical.DataConversion;
import myutility.numerical.FactorAnalysis;
import myutility.statistics.Correlation;
import myutility.statistics.Simulation;
import myutility.statistics.Statistics;

public class GenePattern extends RowDataIO{

	float maxParentPearsonCorrelationResult; //Max pearson correlation result with all the parents
	String clusterName;
	float accumulatedRValue=0;
	float[] mergedPatternData_intensity1,originalPatternData_intensity1,mergedPatternData_intensityA;
	boolean highCorrelated=false;
	boolean mergedPattern=false;
	boolean network=false;	
	int numItem;
	int numberOfGeneAboveThreshold;
	/**
	 * Stays -1 until setMaxCorrelationResult sees a correlation above 0.88.
	 */
	int maxCorrelationOtherPattern=-1;
	/**
	 * Counts how many patterns this one stands for: it starts at 1 and setPatternData adds
	 * numberPatternToBeMerged-1, so merging 3 patterns into it gives 1+3-1=3.
	 */
	int weightingFactor=1;
	int rankingIndex=-1;
	int modelCandidate=0;
	float sumAllCorrelation=0;
	float sumOfCorrelationAboveThreshold=0;
	float maxCorrelationResult=(float)0;
	float correlationSpectrum=(float)0;
	float correlationNumber=(float)0;
	float[] correlation;
	float[] sigx;
	float[] sigy;
	int correlationNumberPattern;
	int steps=0;
	int numberForAverage=10;
	/**
	 * -1 until setParent assigns a parent index; cluster below uses the same -1 default.
	 */
	int parent=-1;
	int cluster=-1;
	//for hierarchical pattern description
	Vector childGenePattern;
	/**
	 * Written as a column by toStringWithSNR.
	 */
	int numberGeneInThisPattern=0;
	float rValue_normalDeviates=0;
	String patternName_normalDeviates="";
	private MessageBoard msg;
	

	public GenePattern (MessageBoard _msg) { 
		msg=_msg;
	}
	public GenePattern (String[] _rowInfo, float[] _rowData, MessageBoard _msg) {
		super (_rowInfo,_rowData);
		msg=_msg;
	}
	public void setNumberGeneInPattern(int num){
		numberGeneInThisPattern=num;
	}
	public int getNumberGeneInPattern(){
		return numberGeneInThisPattern;
	}
	/**
	 * Shifts the first numItem values down by min and stores the array back through setData.
	 */
	public void subtractMinValue(float min){
		float[] d=getData();
		for(int i=0;i<numItem;i++)
			d[i]-=min;
		setData(d);
	}
	public float getMin(){
		return (float)Statistics.minVal(getData());		
	}
	public float getMean(){
		return (float)Statistics.mean(getData());
	}
	/**
	 * Takes the square root of the first numItem values in place; a negative value becomes NaN, so
	 * the values must be non-negative first, as after subtracting the minimum.
	 */
	public void squareRoot(){
		float[] d=getData();
		for(int i=0;i<numItem;i++)
			d[i]=(float)Math.sqrt(d[i]);
		setData(d);
	}
	public int getNumItem(){
		return numItem;
	}
	/**
	 * Description columns each end in a tab; data values are tab-separated and only the last one
	 * is followed by a newline, so an empty data array produces no newline.
	 */
	public String toString(){
		StringBuffer s=new StringBuffer();
		for (int i = 0; i < getNumDescriptionColumn(); i++)
			s.append(getRowInfo(i) + "\t");
		float[] d=getData();
		for (int i = 0; i < d.length; i++) {
			if(i==d.length-1)
				s.append(d[i] + "\n");
			else
				s.append(d[i] + "\t");
		}
		return s.toString();
	}
	public String toStringWithSNR(){
		StringBuffer s=new StringBuffer();
		for (int i = 0; i < getNumDescriptionColumn(); i++)
			s.append(getRowInfo(i) + "\t");
		// Between the description and the data it inserts the four SNR values, the normal-deviates
		// r value, its pattern name and the gene count, all tab-separated.
		s.append((new StringBuffer(get_SNR()[0] + "\t"+get_SNR()[1]+"\t"+get_SNR()[2]+"\t"+get_SNR()[3]+"\t"+rValue_normalDeviates+"\t"+patternName_normalDeviates+"\t"+numberGeneInThisPattern+"\t")));
		float[] d=getData();
		for (int i = 0; i < d.length; i++) {
			if(i!=d.length-1)
				s.append(d[i] + "\t");
			else
				s.append(d[i] + "\n");
		}
		return s.toString();
	}
	public String pattern_toStringWithSNR(){
		StringBuffer s=new StringBuffer();
		for (int i = 0; i < getNumDescriptionColumn(); i++)
			s.append(getRowInfo(i) + "\t");
		s.append((new StringBuffer(get_SNR()[0] + "\t"+get_SNR()[1]+"\t"+get_SNR()[2]+"\t"+get_SNR()[3]+"\t")));
		float[] d=getData();
		for (int i = 0; i < d.length; i++) {
			if(i!=d.length-1)
				s.append(d[i] + "\t");
			else
				s.append(d[i] + "\n");
		}
		return s.toString();
	}
	public String getGenePatternName(){
		return getRowInfo(0).toString();
	}
	/**
	 * Every data value is followed by a tab, then SNR entries 0 and 2, the above-threshold gene
	 * count and the parent correlation end the line.
	 */
	public String toString2(){
		StringBuffer s=new StringBuffer();
		for (int i = 0; i < getNumDescriptionColumn(); i++)
			s.append(getRowInfo(i) + "\t");
		float[] d=getData();
		for (int i = 0; i < d.length; i++)
				s.append(d[i] + "\t");
		int num=getNumberOfGeneAboveThreshold();
		float max=getMaxParentPearsonCorrelationResult();
		s.append((new StringBuffer(get_SNR()[0] + "\t" + get_SNR()[2]+"\t"+num+"\t"+max+"\n")));
		return s.toString();
	}
	public void setRvalue_normalDeviates(float r){
		rValue_normalDeviates=r;
	}
	public float getRvalue_normalDeviates(){
		return rValue_normalDeviates;
	}
	public void setPatternName_normalDeviates(String r){
		patternName_normalDeviates=r;
	}
	public String getPatternName_normalDeviates(){
		return patternName_normalDeviates;
	}
	/**
	 * Replaces the data with the merged values and grows weightingFactor as described on that
	 * field.
	 */
	public void setPatternData(float[] md,int numberPatternToBeMerged){
		setData(md);
		weightingFactor=weightingFactor+numberPatternToBeMerged-1;
	}
	public void rescalePatternData(float scaleFactor){
		float[] d=getData();
		for(int i=0; i<d.length; i++)
				d[i]*=(float)scaleFactor;
		setData(d);
	}
	/**
	 * Must be called before a new scoring pass, or the sums and count carry over;
	 * correlationNumber is left unchanged until setCorrelationNumber runs again.
	 */
	public void initialCorrelation(){
		sumAllCorrelation=0;
		sumOfCorrelationAboveThreshold=0;
		numberOfGeneAboveThreshold=0;
	}
	public int getNumberOfGeneAboveThreshold(){
		return numberOfGeneAboveThreshold;
	}
	public float getSumAllCorrelation(){
		return sumAllCorrelation;
	}
	public float getSumOfCorrelationAboveThreshold(){
		return sumOfCorrelationAboveThreshold;
	}
	/**
	 * Splits this pattern's data into replicate groups by repIndex, gets each group's mean and
	 * spread into avg and div, then numSimulation times draws normal deviates, reassembles them
	 * into simuData and correlates that with featureData. The mean r is counted like a direct
	 * correlation. All array arguments are caller-owned work buffers and are overwritten. With
	 * numSimulation 0 the result is 0/0, which is NaN and is never counted.
	 */
	public float correlation_rValue_Calculation_simulatedData(float rValueThreshold, int numZero, Random r, int[][] repIndex,float[] featureData, float[][] simulatedPatternData, float[] simuData, float[] avg, float[] div,int numSimulation){
		float correlationResult=0;
		FactorAnalysis.decompositionOneFactorData((float[]) this.getData(),	repIndex, simulatedPatternData);
		DataConversion.get_Rep_Avg_Std(simulatedPatternData, avg, div);
		if(numZero==0){
			for(int i=0;i<numSimulation;i++){
				Simulation.normalDeviates(r,avg, div,simulatedPatternData);
				FactorAnalysis.assemblingOneFactorData(simuData, repIndex,simulatedPatternData);
				correlationResult += Correlation.pearsonCorrelation_rValue(simuData,featureData);
			}
		}else{
			for(int i=0;i<numSimulation;i++){
				Simulation.normalDeviates(r,avg, div,simulatedPatternData);
				FactorAnalysis.assemblingOneFactorData(simuData, repIndex,simulatedPatternData);
				correlationResult +=Correlation.pearsonCorrelation_rValue(simuData, featureData, numZero);
			}
		}
		correlationResult/=numSimulation;
		if(correlationResult>rValueThreshold){
			sumOfCorrelationAboveThreshold += correlationResult;
			numberOfGeneAboveThreshold++;
		}
		return correlationResult;
	}
	/**
	 * Same averaging over simulated data as above, but nothing is added to the running sum or
	 * count.
	 */
	public float get_simulated_correlation_rValue(int numZero, Random r, int[][] repIndex,float[] featureData, float[][] simulatedPatternData, float[] simuData, float[] avg, float[] div,int numSimulation){
		float correlationResult=0;		
		FactorAnalysis.decompositionOneFactorData((float[]) this.getData(),	repIndex, simulatedPatternData);
		DataConversion.get_Rep_Avg_Std(simulatedPatternData, avg, div);
		if(numZero==0){
			for(int i=0;i<numSimulation;i++){
				Simulation.normalDeviates(r,avg, div,simulatedPatternData);
				FactorAnalysis.assemblingOneFactorData(simuData, repIndex,simulatedPatternData);
				correlationResult += Correlation.pearsonCorrelation_rValue(simuData,featureData);
			}
		}else{
			for(int i=0;i<numSimulation;i++){
				Simulation.normalDeviates(r,avg, div,simulatedPatternData);
				FactorAnalysis.assemblingOneFactorData(simuData, repIndex,simulatedPatternData);
				correlationResult +=Correlation.pearsonCorrelation_rValue(simuData, featureData, numZero);
			}
		}
		correlationResult/=numSimulation;		
		return correlationResult;
	}
	/**
	 * Each round shuffles featureData within its replicate groups into shuffledPatternData and
	 * correlates that with this pattern's data; the mean r over numShuffle rounds is counted when
	 * above rValueThreshold.
	 */
	public float correlation_rValue_Calculation_ShuffledData(float rValueThreshold, int numZero, Random r, int[][] repIndex,float[] featureData, int[][] shuffleRepIndex, float[] shuffledPatternData, int numShuffle, ArrayList[] arrayList){
		float correlationResult=0;
		if(numZero==0){
			for(int i=0;i<numShuffle;i++){
				FactorAnalysis.shuffle_within_group(r,repIndex,featureData,shuffleRepIndex,shuffledPatternData,arrayList);
				correlationResult+=Correlation.pearsonCorrelation_rValue(shuffledPatternData, (float[])this.getData());
			}
		}else{
			for(int i=0;i<numShuffle;i++){
				FactorAnalysis.shuffle_within_group(r,repIndex,featureData,shuffleRepIndex,shuffledPatternData,arrayList);
				correlationResult+=Correlation.pearsonCorrelation_rValue(shuffledPatternData, (float[])this.getData(), numZero);
			}
		}
		correlationResult/=numShuffle;
		if(correlationResult>rValueThreshold){
			sumOfCorrelationAboveThreshold += correlationResult;
			numberOfGeneAboveThreshold++;
		}
		return correlationResult;
	}
	/**
	 * Same shuffled averaging without touching the running sum or count.
	 */
	public float get_shuffled_correlation_rValue(int numZero, Random r, int[][] repIndex,float[] featureData, int[][] shuffleRepIndex, float[] shuffledPatternData, int numShuffle, ArrayList[] arrayList){
		float correlationResult=0;
		if(numZero==0){
			for(int i=0;i<numShuffle;i++){
				FactorAnalysis.shuffle_within_group(r,repIndex,featureData,shuffleRepIndex,shuffledPatternData,arrayList);
				correlationResult+=Correlation.pearsonCorrelation_rValue((float[])this.getData(),shuffledPatternData);
			}
		}else{
			for(int i=0;i<numShuffle;i++){
				FactorAnalysis.shuffle_within_group(r,repIndex,featureData,shuffleRepIndex,shuffledPatternData,arrayList);
				correlationResult+=Correlation.pearsonCorrelation_rValue(shuffledPatternData, (float[])this.getData(), numZero);
			}
		}
		correlationResult/=numShuffle;
		return correlationResult;
	}
	/**
	 * A NaN r, as from a row with no variation, becomes 0 so it cannot pass the threshold. With
	 * threshold 0.6 and r 0.75 the sum gains 0.75 and the count gains 1.
	 */
	public float correlation_rValue_Calculation(float[] featureData, float rValueThreshold, int numZero){		
		float correlationResult;
		if(numZero==0)
			correlationResult=Correlation.pearsonCorrelation_rValue((float[])this.getData(),featureData);
		else
			correlationResult=Correlation.pearsonCorrelation_rValue(featureData, (float[])this.getData(), numZero);
		if (Float.isNaN(correlationResult))	correlationResult = 0;
		if (correlationResult > rValueThreshold) {
			sumOfCorrelationAboveThreshold += correlationResult;
			numberOfGeneAboveThreshold++;
		}
		return correlationResult;
	}
	/**
	 * Returns the raw r with no NaN replacement and no counting.
	 */
	public float getCorrelationResult(float[] xData, int numZero){
		float correlationResult;		
		if(numZero!=0)
			correlationResult=Correlation.pearsonCorrelation_rValue((float[])this.getData(),xData,numZero);
		else
			correlationResult=Correlation.pearsonCorrelation_rValue((float[])this.getData(), xData);
		return correlationResult;
	}
	/**
	 * True when the mean of x[i]-y[i] is zero or more; y must be at least as long as x.
	 */
	private boolean diffrenceMean(float[] x, float[] y){
		float[] diff=new float[x.length];
		for(int i=0;i<x.length;i++)
			diff[i]=x[i]-y[i];
		float diffMean=Statistics.mean(diff);
		if (diffMean<0)
			return false;
		return true;
	}
	public void addCorrelationResult(float[] correlationData,int weightingFactor){
		// The cut-off here is a fixed 0.6, not a caller's threshold. With weight 3 and r 0.7 the
		// sum gains 2.1 and the count gains 3; with weight 1 the count gains 1.
		if(correlationData[0]>0.6){
			sumOfCorrelationAboveThreshold += correlationData[0]*weightingFactor;
			numberOfGeneAboveThreshold+=weightingFactor;
		}
		if(correlationData[0]>0){
			sumAllCorrelation+=correlationData[0]*weightingFactor;
		}
	}
	/**
	 * Unweighted form of the method above: each r above 0.6 adds once to the sum and adds 1 to the
	 * count, and only positive r adds to sumAllCorrelation.
	 */
	public void addCorrelationResult(float[] correlationData){
		if(correlationData[0]>0.6){
			sumOfCorrelationAboveThreshold += correlationData[0];
			numberOfGeneAboveThreshold++;
		}
		if(correlationData[0]>0){
			sumAllCorrelation+=correlationData[0];
		}
	}
	public void setHighCorrelatedPattern(boolean b){
		highCorrelated=b;
	}
	public boolean getHighCorrelatedPattern(){
		return highCorrelated;
	}
	public void setCorrelationNumberPattern(int num){
		correlationNumberPattern=num;
	}
	public int getCorrelationNumberPattern(){
		return correlationNumberPattern;
	}
	public void setMergedPattern(boolean b){
		mergedPattern=b;
	}
	public boolean getMergedPattern(){
		return mergedPattern;
	}
	/**
	 * Keeps the other pattern with the highest r above 0.88; the comparison is strict, so on a tie
	 * the first pattern seen stays. Results 0.90 then 0.95 then 0.92 leave 0.95 and its pattern.
	 */
	public void setMaxCorrelationResult(int otherPattern, float[] correlationResult){
		if(correlationResult[0]>0.88){
			if(correlationResult[0]>maxCorrelationResult){
				maxCorrelationResult=correlationResult[0];
				maxCorrelationOtherPattern=otherPattern;
			}
		}
	}
	public int getMaxCorrelationOtherPattern(){
		return maxCorrelationOtherPattern;
	}
	public int getWeightingFactor(){
		return weightingFactor;
	}
	/**
	 * Keeps the caller's array, so later changes to it show through getCorrelation.
	 */
	public void setCorrelation(float[] correlationResult){
		correlation=correlationResult;
	}
	public float getCorrelation(int i){
		return correlation[i];
	}
	public void setStep(int s){
		steps=s;
	}
	public int getStep(){
		return steps;
	}
	public void setCorrelationSpectrum(float s){
		correlationSpectrum=s;
	}
	public float getCorrelationSpectrum(){
		return correlationSpectrum;
	}
	public void setRankingIndex(int ranking){
		rankingIndex=ranking;
	}
	public int getRankingIndex(){
		return rankingIndex;
	}
	public void setPatternCandidate(int i){
		modelCandidate=i;
	}
	/**
	 * Appends "_" and centerIndex to description column 0, so "P1" with centerIndex 4 becomes
	 * "P1_4"; each further call appends again.
	 */
	public void setPatternCandidate(int centerIndex,int i){
		getRowInfoString();
		String name=getRowInfo(0).toString();
		name=name+"_"+centerIndex;
		setRowInfo(name,0);
		modelCandidate=i;
	}
	public int getPatternCandidate(){
		return modelCandidate;
	}
	public void setNumberForAverage(int avg){
		numberForAverage=avg;
	}
	public int getNumberForAverage(){
		return numberForAverage;
	}
	public void setAccumulatedRValue(float r){		
		accumulatedRValue=r;
	}
	public float getAccumulatedRValue(){
		return accumulatedRValue;
	}
	public void setNetwork(boolean r){
		network=r;
	}
	public boolean getNetwork(){
		return network;
	}
	/**
	 * This stores the sum, not an average. When no correlation above 0.6 has been counted, the
	 * result is 0.
	 */
	public void setCorrelationNumber(){
		if (numberOfGeneAboveThreshold == 0)
			correlationNumber=(float) 0.0;
		else
			correlationNumber=sumOfCorrelationAboveThreshold;
	}
	public float getCorrelationNumber(){
		return correlationNumber;
	}
	/**
	 * The child list is created on the first add, so getChildPattern returns null until then.
	 */
	public void addChildPattern(GenePattern gf){
		if (childGenePattern==null){
			childGenePattern=new Vector();
			childGenePattern.addElement(gf);
		}else
			childGenePattern.addElement(gf);
		
	}
	public Vector getChildPattern() {		
		return childGenePattern;
	}
	/**
	 * An empty vector is stored as null, keeping getNumberOfChild at 0 and getChildPattern null,
	 * the same as a pattern that never had children.
	 */
	public void updateNewChildPattern(Vector v){
		if(v.size()==0)
			childGenePattern=null;
		else
			childGenePattern=v;
	}
	public int getNumberOfChild(){
		if(childGenePattern==null)
			return 0;
		else
			return childGenePattern.size();
	}
	/**
	 * Parent index and its correlation are always set together.
	 */
	public void setParent(int i,float _maxParentPearsonCorrelationResult){
		parent=i;
		maxParentPearsonCorrelationResult=_maxParentPearsonCorrelationResult;
	}
	public int getParent(){
		return parent;
	}
	public int getCluster(){
		return cluster;
	}
	public void setCluster(int i){
		cluster=i;
	}
	public float getMaxParentPearsonCorrelationResult(){
		return maxParentPearsonCorrelationResult;
	}
	public void setClusterName(String s){
		clusterName=s;
	}
	public String getClusterName(){
		return clusterName;
	}
	/**
	 * Only r[3] is tested for NaN, via its string form; when it is NaN all four entries are
	 * overwritten with 0, 1, 0, 1 in the caller's array before it is stored.
	 */
	public void setSignalToNoiseRatio(float[] r){
		// a NaN ratio is replaced by neutral values
		String c=(new StringBuffer(r[3]+"")).toString();
		if(c.equals("NaN")){
			r[0]=0;
			r[1]=1;
			r[2]=0;
			r[3]=1;
		}
		set_SNR(r);
	}
	public float[] getSignalToNoiseRatio(){
		return get_SNR();
	}
}
