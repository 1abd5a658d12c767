/*
 * Wraps a DataSet with one GeneData object per data row and forwards most per-row work to the
 * GeneData at a given index, adding the base class's replicate index groups where a method needs
 * them. That work covers correlation against patterns, data flags, signal-to-noise and ANOVA
 * scores. Rows must be built by a loadData overload, the DataSet constructor or createGenes before
 * any index-based method is called. validGeneNumber must be set to the count of valid rows before
 * the valid-row getters are used. Other methods clean rows in place: zero_and_zScoreTest flags
 * zeros and outliers, and sameGeneTobeMerged collapses rows sharing a first info field into
 * averaged rows. Results leave as tab-separated text or as a file of r-values.
 */
package analysis.epig;

import datatable.DataSet;
import datatable.RowDataIO;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.numerical.FactorAnalysis;
import myutility.numerical.Sorting;
import myutility.plot2D.DataPlot;
import myutility.statistics.ANOVA;
import myutility.statistics.Signal_to_Noise_Analysis;
import myutility.statistics.Statistics;
import myutility.statistics.Z_Score_test;

public class CAData extends DataSet {
  
  /**
   * Only stored and returned by its accessors here; replaceZeroByItsReplicateAverage runs whatever
   * this flag holds.
   */
  boolean isReplaceZeroByItsReplicateAverage = false;  
  /**
   * Length of the arrays built by the valid-row getters; set by the caller and never counted here,
   * and zero makes those getters return null.
   */
  int validGeneNumber;
  /**
   * genedata holds one entry per data row, in row order; loaders, createGenes and
   * sameGeneTobeMerged each replace the whole array.
   */
  GeneData[] genedata, selectedPatternGeneData;

  /**
   * Both flags are only stored and returned by their accessors in this class.
   */
  boolean logIntensity = false, sorted = false;

  /**
   * Copies the DataSet's tables through the base loader, then builds each GeneData from the
   * matching row's info strings and values.
   */
  public CAData(DataSet ds, MessageBoard _msg, DataPlot _dataPlot) {
    super(_msg,_dataPlot);
    loadData(ds, false);
    setGeneData(ds.getRowData());
  }
  /**
   * genedata stays null until a loader or createGenes runs.
   */
  public CAData(MessageBoard _msg, DataPlot _dataPlot){  
  	super(_msg,_dataPlot);
  }
   	
    
  public CAData() {  super(null,null);}

    /**
     * After the base loader runs, each row i pairs rowInfo[i] with data[i], so data needs at least
     * as many rows as rowInfo; each GeneData also records its position through setIndex.
     */
    public void loadData(String[][] generalInfo, String[][] columnInfo, String[][] rowInfo,float[][]data, int _expRow, int _replicateRow, int _dataPlotOption,
                       int _cellLineProfileRow, int _cellLineNameRow, int _stepRow) {
    loadData(generalInfo,columnInfo,rowInfo,data,_expRow,_replicateRow,_dataPlotOption,_cellLineProfileRow,_cellLineNameRow,_stepRow,false);
    genedata = new GeneData[rowInfo.length];
    for (int i=0;  i<rowInfo.length; i++) {
      genedata[i] = new GeneData(rowInfo[i],data[i]);
      genedata[i].setIndex(i);
    }
  }

  /**
   * Unlike the DataSet constructor, this also takes the message board from ds.
   */
  public void loadData(DataSet ds) {
    loadData(ds, false);
    setMSG(ds.getMSG());
    setGeneData(ds.getRowData());
  }

  /**
   * Builds one GeneData per RowDataIO; no setIndex call is made here, unlike the array loader.
   */
  private void setGeneData(RowDataIO[] r) {
    genedata = new GeneData[r.length];
    for (int i=0; i<r.length; i++) {
      genedata[i] = new GeneData(r[i].getRowInfoString(),r[i].getData());
    }
  }
  /**
   * Sets the row count and fills every slot with an empty GeneData, ready for the setGeneData...
   * methods to fill each row by index.
   */
  public void createGenes(int num) {
    setNumberDataRow(num);
    genedata = new GeneData[num];
    for (int i=0; i<num; i++)
      genedata[i]= new GeneData();
  }

  public GeneData[] getGeneData() { return genedata; }
  public void setValidGeneNumber(int i) { validGeneNumber = i;}
  /**
   * Walks all rows in order and keeps the valid ones. With 5 rows of which rows 1 and 3 are valid
   * and validGeneNumber 2, the result is {row1, row3}. A larger count leaves trailing nulls, and a
   * smaller one overruns the array.
   */
  public GeneData[] getValidGeneData() {
    if (validGeneNumber==0) return null;
    GeneData[] gd = new GeneData[validGeneNumber];
    int k = 0;
    for (int i=0; i<getNumberDataRow(); i++) {
      if (genedata[i].getValid()) gd[k++] = genedata[i];
    }
    return gd;
  }

  /**
   * Same walk as getValidGeneData, but collects each valid row's r-value and turns NaN into 0.
   */
  public float[] getValidGeneDataRValue() {
    if (validGeneNumber==0) return null;
    float[] rvalue = new float[validGeneNumber];
    int k = 0;
    for (int i=0; i<getNumberDataRow(); i++) {
      if (genedata[i].getValid()){
        rvalue[k] = genedata[i].getPearsonCorrelationResult();
        if (Float.isNaN(rvalue[k])) { rvalue[k] = (float)0;}
        k++;
      }
    }
    return rvalue;
  }
  public GeneData getGeneData(int i) { return genedata[i]; }
  /**
   * Parses row i from the tokenizer with a tab delimiter; replicate smoothing runs only when
   * requested and when replicate groups exist.
   */
  public void setGeneDataWithDecpWithEmptyTab(int _numItem, StringTokenizer p, int numInfoColumn, int i,boolean replicateSmooth, boolean log2Convert) {
    genedata[i].setGeneDataWithDecpWithEmptyTab(p,numInfoColumn, log2Convert, "\t");
    if (replicateSmooth && repNameIndex!=null) genedata[i].replicateSmooth(repNameIndex);   
  }

  /**
   * Same parse as the method above, with numColGeneDesc leading description columns.
   */
  public void setGeneDataWithGeneDscp(StringTokenizer p, int numColGeneDesc, int i, boolean replicateSmooth, boolean log2Convert) {
    genedata[i].setGeneDataWithDecpWithEmptyTab(p,numColGeneDesc,log2Convert,"\t");
    if (replicateSmooth && repNameIndex!=null) genedata[i].replicateSmooth(repNameIndex);
  }

  /**
   * Sets row i from ready arrays, then applies the same optional replicate smoothing.
   */
  public void setGeneDataWithGeneDscp(String[] geneInfo, float[] data, int i, boolean replicateSmooth) {
    genedata[i].setRowData(geneInfo,data);
    if (replicateSmooth && repNameIndex!=null) genedata[i].replicateSmooth(repNameIndex);   
  }

  /**
   * Builds row i from two info/data pairs inside GeneData, then applies the optional smoothing.
   */
  public void setGeneDataWithGeneDscp(String[] geneInfo1, float[] data1, String[] geneInfo2, float[] data2, int i, boolean replicateSmooth) {
    genedata[i].setGeneDataWithGeneDscp(geneInfo1,data1,geneInfo2,data2);
    if (replicateSmooth && repNameIndex!=null) genedata[i].replicateSmooth(repNameIndex);   
  }

  public void setDataFlag(int i, boolean[] _dataFlag) { genedata[i].setDataFlag(_dataFlag); }
  public void setDataFlag(int i, int j, boolean _dataFlag) { genedata[i].setDataFlag(j, _dataFlag); }
  public boolean[] getDataFlag(int i) { return genedata[i].getDataFlag(); }
  public boolean getDataFlag(int i, int j) { return genedata[i].getDataFlag(j); }
  public String getPatternLabel(int i) { return getColumnName(i); }
  public String getGeneDataToString(int i) { return genedata[i].toString(); }
  public float[] getGeneValue(int i) { return genedata[i].getData(); }
  /**
   * Linear search on the first info field; the first match wins, null means no match, and geneID
   * must be non-null.
   */
  public float[] getGeneValue(String geneID) { 
  	for (int i=0; i<getNumberDataRow(); i++){
		if (geneID.equals(genedata[i].getRowInfo(0))) { return genedata[i].getData();  	}
	}
	return null;
  }  
  public void setPearsonCorrelationResult(int i, float result) { genedata[i].setPearsonCorrelationResult(result); }
  public float getPearsonCorrelationResult(int i) { return genedata[i].getPearsonCorrelationResult(); }
  public float getPearsonCorrelationResult(int i, int j) { return genedata[i].getPearsonCorrelationResult(j); }

  /**
   * Pure delegation: the random source, the simulation buffers and the count pass through
   * unchanged, with the replicate groups added.
   */
  public void setCorrelationResultFromGeneDataAndGenePatternChild_with_simulation_correlation(int patternNum, int selectedGene, GenePattern childGenePattern, GenePattern parentGenePattern, int numZero,Random random, float[][] simulatedPatternData, float[] simuData, float[] avg, float[] div, int numSimulation) {
    genedata[selectedGene].setCorrelationResultFromGeneDataAndGenePatternChild_with_simulation_correlation
                 (patternNum,childGenePattern,parentGenePattern,numZero,random, getRepNameIndex(),simulatedPatternData,simuData,avg, div, numSimulation);
  }

  /**
   * Delegates like the simulation variant, passing the shuffle index table, buffer and lists as
   * given.
   */
  public void setCorrelationResultFromGeneDataAndGenePatternChild_with_shuffledData(int patternNum, int selectedGene, GenePattern childGenePattern, GenePattern parentGenePattern,int numZero, Random random, int[][] shuffledRepIndex, float[] shuffledData, int numShuffle, ArrayList [] arrayList) {
    genedata[selectedGene].setCorrelationResultFromGeneDataAndGenePatternChild_with_shuffledData(patternNum,childGenePattern,parentGenePattern, numZero, random, getRepNameIndex(),shuffledRepIndex,shuffledData,numShuffle,arrayList);
  }


  /**
   * Correlates row selectedGene against the child and parent patterns inside GeneData.
   */
  public void setCorrelationResultFromGeneDataAndGenePatternChild(int patternNum, int selectedGene, GenePattern childGenePattern, GenePattern parentGenePattern,int numZero) {
    genedata[selectedGene].setCorrelationResultFromGeneDataAndGenePatternChild(patternNum,childGenePattern,parentGenePattern,numZero);
  }

  public void setCorrelationResultFromGeneDataAndGenePattern(int patternNum, int selectedGene, GenePattern parentGenePattern, int numZero) {
    genedata[selectedGene].setCorrelationResultFromGeneDataAndGenePattern(patternNum, parentGenePattern,numZero);
  }

  public void setCorrelationResultFromGeneDataAndGenePattern_with_simulation_correlation(int patternNum, int selectedGene, GenePattern parentGenePattern,int numZero,Random r, float[][] simulatedPatternData, float[] simuData, float[] avg, float[] div, int numSimulation) {
     genedata[selectedGene].setCorrelationResultFromGeneDataAndGenePattern_with_simulation_correlation(patternNum,parentGenePattern,numZero,r,getRepNameIndex(),simulatedPatternData,simuData,avg, div, numSimulation);
  }
  
  public void setCorrelationResultFromGeneDataAndGenePattern_with_shuffledData(int patternNum, int selectedGene,  GenePattern parentGenePattern,int numZero,Random random, int[][] shuffledIndex, float[] shuffledData, int shuffleNumner, ArrayList[] arrayList) {
    genedata[selectedGene].setCorrelationResultFromGeneDataAndGenePattern_with_shuffledData(patternNum,parentGenePattern,numZero,random, getRepNameIndex(),shuffledIndex,shuffledData,shuffleNumner,arrayList);
  }

  /**
   * Root mean square difference over x's length, so y must be at least as long. For x={0,0,0} and
   * y={1,2,2}: squares sum to 9, 9/3=3, giving about 1.732. Vectors of two or fewer values get the
   * fixed 1000.
   */
  private float EuclideanDistance(float[] x, float[] y) {
    float dist = 0;
    if (x.length <=2) return (float)(1000);    
    for (int i=0; i<x.length; i++) {
      dist += (x[i]-y[i])*(x[i]-y[i]);
    }
    dist = dist/x.length;
    return (float)Math.sqrt(dist);
    
  }

  /**
   * True when the mean of x-y is zero or more. For x={3,1} and y={1,2}, the differences are 2 and
   * -1 with mean 0.5, giving true.
   */
  private boolean diffrenceMean(float[] x, float[] y) {
    float[] diff = new float[x.length];
    for (int i=0; i<x.length; i++) diff[i] = x[i]-y[i];
    float diffMean = Statistics.mean(diff);
    if (diffMean < 0) {
       return false;
    }
    return true;
    
  }
  /**
   * Stores the result in slot patternNum of row i.
   */
  public void setCorrelationResult(int patternNum, int i, float result) { genedata[i].setPearsonCorrelationResult(patternNum,result); }
  /**
   * Valid rows give their stored result for the selection. Invalid rows give 0 for selection 0 and
   * 1 for any other selection.
   */
  public float[] getCorrelationResult(int selection) {
    float[] r = new float[getNumberDataRow()];
    for (int i=0; i<getNumberDataRow(); i++) {
       if (genedata[i].getValid()) r[i] = genedata[i].getPearsonCorrelationResult(selection);        
       else if (selection==0) r[i] = (float)0;
       else r[i] = (float)((float)1.0);
    }
    return r;
  }
  /**
   * Invalid rows report 0 rather than a stored value.
   */
  public float getCorrelationRValue(int i) { 
    if (genedata[i].getValid())  return genedata[i].getPearsonCorrelationResult(0);
    else return 0;
  }

  public float[] getCorrelationMacroRValue(int i) { 
    return genedata[i].getPearsonCorrelationMacroResult();
  }

  // obtain the maximum R value..
  public void setMaximumRValue() {
    for (int i=0; i<getNumberDataRow(); i++) {
      genedata[i].setMaximumRValue();
    }
  }

  /**
   * First info field of each row, in current row order.
   */
  public String[] getGeneID() {
    String[] r = new String[getNumberDataRow()];
    for (int i=0; i<getNumberDataRow(); i++) {
      r[i] = genedata[i].getRowInfo(0).toString();
    }
    return r;
  }
  public String getGeneID(int i) {
    String r = genedata[i].getRowInfo(0).toString();
    return r;
  }

  public void assignPatternNumber(int patternNum) {
    for (int i=0; i<getNumberDataRow(); i++) {
      genedata[i].assignPatternNumber(patternNum);
    }
  }

  /**
   * Includes invalid rows, unlike getGeneDataNumberWithAssignedModel, which counts only valid
   * ones; gives an empty array when no row matches.
   */
  public GeneData[] getGeneDataWithAssignedPattern(int patternNum) {
    Vector v = new Vector();
    for (int i=0; i<getNumberDataRow(); i++) {
      if (genedata[i].getMaxValueOfPatternNumber() == patternNum)
      v.addElement(genedata[i]);
    }
    Object[] o = v.toArray();
    GeneData[] g = new GeneData[o.length];
    for (int i=0; i<o.length; i++) g[i] = (GeneData)o[i];
    return g;
  }
  public int getGeneDataNumberWithAssignedModel(int patternNum) {
    Vector v = new Vector();
    for (int i=0; i<getNumberDataRow(); i++) {
      if (genedata[i].getValid() && genedata[i].getMaxValueOfPatternNumber() == patternNum)
      v.addElement(genedata[i]);
    }
    return v.size();
  }
  public boolean getValidGeneData(int i) { return genedata[i].getValid(); }
  public void setValidGeneData(int i, boolean b) { genedata[i].setValid(b); }


  /**
   * One line per general-info row: its cells, then the same-numbered column-info row, each cell
   * followed by a tab. Column info therefore needs at least as many rows as general info.
   */
  public String columnInfo_toString() {
    StringBuffer s = new StringBuffer();
    String[][] str_g = getGneralInfo();
    String[][] str_c = getColumnInfo();
    for (int i=0; i<str_g.length; i++) {
      for (int j=0; j<str_g[i].length; j++) {
        s.append(str_g[i][j]+"\t");
      }
      for (int j=0; j<str_c[i].length; j++) {
        s.append(str_c[i][j]+"\t");
      }
      s.append("\n");
    }
    return s.toString();
  }

  /**
   * Header: the first general-info row, then a name column and an "rValue" column per pattern. For
   * {A,B} this gives "A\trValue\tB\trValue\n". Each row then appends its own r-value text.
   */
  public String rValue_toString(String [] patternName) {
    StringBuffer s = new StringBuffer();
    String[][] str_g = getGneralInfo();
    for (int i=0; i<str_g[0].length; i++) s.append(str_g[0][i]+"\t");
    for (int i=0; i<patternName.length; i++) {
      if (i == patternName.length-1)  s.append(patternName[i] + "\t" + "rValue\n");
      else  s.append(patternName[i] + "\t" + "rValue\t");
    }
    for (int i=0; i<genedata.length; i++) {
      s.append(genedata[i].rValue_toString());
    }
    return s.toString();
  }

  /**
   * Same header block as columnInfo_toString, followed by every row's own text.
   */
  public String toString() {
    StringBuffer s = new StringBuffer();
    String[][] str_g = getGneralInfo();
    String[][] str_c = getColumnInfo();
    for (int i=0; i<str_g.length; i++) {
      for (int j=0; j<str_g[i].length; j++) {
        s.append(str_g[i][j]+"\t");
      }
      for (int j=0; j<str_c[i].length; j++) {
        s.append(str_c[i][j]+"\t");
      }
      s.append("\n");
    }
    for (int i=0; i<genedata.length; i++) {
      s.append(genedata[i].toString());
    }
    return s.toString();
  }

  public void setLogIntensity(boolean b) { logIntensity = b;}
  public boolean getLogIntensity() { return logIntensity; }

  /**
   * Flags start all true; zeroTest clears the flags of zeros and may fill them. The remaining
   * flagged values go to the z-score test. The flags are stored on the row on both exits. The
   * result is true only when both tests pass.
   */
  public boolean zero_and_zScoreTest(int thisGene, float zscore) {
    float[] data = genedata[thisGene].getData();
    boolean[] dataFlag = new boolean[data.length];
    for (int i=0; i<dataFlag.length; i++) dataFlag[i] = true;
    boolean zeroTest = zeroTest(data, dataFlag);
    int validDataNum = 0;
    for (int i=0; i<dataFlag.length; i++) if (dataFlag[i]) validDataNum++;
    float[] testData = new float[validDataNum];
    validDataNum = 0;
    for (int i=0; i<dataFlag.length; i++) if (dataFlag[i])  testData[validDataNum++] = data[i];
    // Two or fewer usable values are too few for the outlier test, so the row fails with only its
    // zero flags stored.
    if (validDataNum <=  2) {
      genedata[thisGene].setDataFlag(dataFlag);
      return false;
    }
    // A value is an outlier when it lies more than zscore standard deviations from the mean of
    // the values without every copy of the max and min. For 1, 2, 3, 4, 10, the trimmed set is
    // 2, 3, 4 with mean 3, so 10 is far outside for zscore 2.
    boolean[] outlier = new boolean[testData.length];
    boolean zscoreTest = Z_Score_test.zScoreTest(testData, zscore, outlier);
    // validDataNum recounts the position inside testData. For flags T,F,T and outliers
    // {false,true}, the second test value maps back to index 2, whose flag is cleared.
    validDataNum = 0;
    for (int i=0; i<dataFlag.length; i++) {
      if (dataFlag[i]) {
        if (outlier[validDataNum]) dataFlag[i] = false;
        validDataNum++;
      }
    }
    genedata[thisGene].setDataFlag(dataFlag);
    if (zeroTest && zscoreTest) return true;
    else return false;
  }
  /**
   * Works without replicate groups by neighbour filling, or by each group's mean when groups
   * exist. Zeros always have their flags cleared first, and restored only when filled. Writes
   * filled values into the passed array.
   */
  private boolean zeroTest(float[] data, boolean[] dataFlag) {
    int num=0;
    boolean test = true;
    for (int i=0; i<data.length; i++) {
      if (data[i] == 0) { dataFlag[i] = false; num++;}
    }
    int repIndex[][] = getRepNameIndex();
    if (repIndex == null) {
      // More than 10% zeros fails: 10 values allow 1 zero, and a second fails.
      if ((double)(num) > ((double) (0.1*data.length)))
        return false;
    }    // no replication condition
    if (repIndex == null) {
      // Any two adjacent zeros fail, so every remaining zero has nonzero neighbours and the fill
      // below never averages in a zero.
      for (int i=0; i<data.length-1; i++) {
        if (data[i]==0 && data[i+1] == 0) return false;
      }
      for (int i=0; i<data.length; i++) {
        if (data[i]==0) {
          // End zeros copy their single neighbour; inner zeros take the mean of both neighbours,
          // e.g. 2,0,6 becomes 2,4,6.
          if (i==0) data[i] = data[i+1];
          else if (i==data.length-1) data[i] = data[i-1];
          else {
            data[i] = (float)0.5*((float)data[i-1]+(float)data[i+1]);
          }
          dataFlag[i] = true;
        }
      }
      return true;
    }
    // replication..

    for (int i=0; i<repIndex.length; i++) {
      boolean t[] = new boolean[repIndex[i].length];
      num = 0;
      for (int j=0; j<repIndex[i].length; j++) {
        if (data[repIndex[i][j]] == 0) num++;
      }
      // A group with half or more zeros fails the test, but later groups are still filled. For
      // {0,0,3,5}, 2/4=0.5 fails.
      if (((float)(num)/(float)repIndex[i].length) >= (float)(0.5)) {
        test = false;
      }
      else {
        num = 0;
        float newData = 0;
        for (int j=0; j<repIndex[i].length; j++) {
          if (data[repIndex[i][j]] !=0) { num++; newData += data[repIndex[i][j]]; }
        }
        // For {0,4,6}, 1/3 is under half, so the zero becomes the mean of 4 and 6, which is 5.
        newData /= (float)(num);
        for (int j=0; j<repIndex[i].length; j++) {
          if (data[repIndex[i][j]] == 0) {  data[repIndex[i][j]] = newData; dataFlag[repIndex[i][j]] = true; }
        }
      }

    }
    return test;
  }

  public boolean getSorted() { return sorted;}
  public void setSorted(boolean b) { sorted = b;}

  /**
   * Rows are sorted together with their ids, and equal ids must end up adjacent for the scan
   * below. The scan keeps lone rows and replaces each run of equal ids with one averaged row. For
   * ids A,B,B,C the result is A, merged B, C, and the row count drops to 3.
   */
  public void sameGeneTobeMerged() {
    String[] geneid = new String[genedata.length];
    for (int i=0; i<genedata.length; i++) geneid[i] = genedata[i].getRowInfoString()[0];
    Sorting.quicksort(true ,geneid,genedata);
    Sorting.quicksort(false ,geneid,genedata);
    int numGene = genedata.length;
    Vector newList = new Vector();
    Vector mergedList = new Vector();
    boolean sameGene = false;
    // sameGene records whether row i continues a run; the last row is handled inside the loop when
    // i reaches numGene-2.
    for (int i=0; i<numGene-1; i++) {
       if (!sameGene && !genedata[i].getRowInfo(0).equals(genedata[i+1].getRowInfo(0))) {    // for only one non-overlapped gene..
         newList.add(genedata[i]);
         if (i==numGene-2) newList.add(genedata[i+1]);
       }
       else if (!sameGene) { // start new match...
         mergedList.add(genedata[i]);
         sameGene = true;
         if (i==numGene-2)  {
           mergedList.add(genedata[i+1]);
           GeneData gd = getMergedGeneData(mergedList);
           newList.add(gd);
         }
       }
       else if (sameGene && !genedata[i].getRowInfo(0).equals(genedata[i+1].getRowInfo(0))) {
         mergedList.add(genedata[i]);
         GeneData gd = getMergedGeneData(mergedList);
         // A fresh list so the next run does not include this run's rows.
         mergedList = new Vector();
         newList.add(gd);
         sameGene = false;
         if (i==numGene-2) newList.add(genedata[i+1]);
       }
       else { // same gene
         mergedList.add(genedata[i]);
         if (i==numGene-2) {
           mergedList.add(genedata[i+1]);
           GeneData gd = getMergedGeneData(mergedList);
           newList.add(gd);
         }
       }

    }
    // A single row never enters the loop, so it is kept here; an empty set gives zero rows.
    if (numGene==1) newList.add(genedata[0]);
    setNumberDataRow(newList.size());    
    Object[] o = newList.toArray();
    genedata = new GeneData[getNumberDataRow()];
    for (int i=0; i<getNumberDataRow(); i++) genedata[i] = (GeneData)o[i];   
  }

  /**
   * Element-wise mean over the first getNumberExp columns, e.g. {2,4} and {4,8} give {3,6}. The
   * mean is written into the group's first row, which is returned, so the other rows' info is
   * dropped.
   */
  private GeneData getMergedGeneData(Vector v) {
    int mergedGeneNum = v.size();
    float[] mergedData = new float[getNumberExp()];
    for (int j=0; j<getNumberExp(); j++)  mergedData[j] = (float)(0);
    for (int j=0; j<mergedGeneNum; j++) {
        GeneData gd = (GeneData)v.elementAt(j);
        float[] y = gd.getData();
        for (int k=0; k<getNumberExp(); k++) mergedData[k] += y[k];
    }
    for (int j=0; j<getNumberExp(); j++){
      float f = (float)mergedData[j]/(float)mergedGeneNum;
      mergedData[j] = f;
    }
    GeneData gd = (GeneData)v.elementAt(0);
    gd.setData(mergedData);
    return gd;
  }
  /**
   * With a replicate row, scores use the replicate groups, and a one-way ANOVA fills an array
   * sized by the ANOVA name list. Without one, a method based on nearby data is used.
   * decomposedData and mean are caller-supplied work arrays.
   */
  public void profile_signal_to_noise_analysis(int i, float[][] decomposedData, float[] mean, boolean excludeZero) {
    float[] r;
    float[] data = genedata[i].getData();
    if (getRepRow()!= -1) {
        r = Signal_to_Noise_Analysis.profile_max_signal_to_pooled_within_variance_analysis(data,getRepNameIndex(),false,decomposedData,excludeZero);
        // A float NaN prints as "NaN", so this tests element 3 for NaN and then stores the
        // defaults 0,1,0,1.
        String str = r[3]+"";
        if (str.equals("NaN")) {  r[0] = (float)0.0; r[1] = (float)1.0; r[2] = (float)0.0; r[3] = (float)1.0; }
        genedata[i].setSignalToNoiseRatio(r);
        // ANOVA
        float[] result = new float[ANOVA.getANOVA_Name().length];
        ANOVA.rowData_oneWayANOVA(data, getRepNameIndex(), mean, decomposedData, result);        
        // A NaN in ANOVA element 2 resets the first three results to 0,1,1.
        str = result[2]+"";
        if (str.equals("NaN")) {  result[0]=(float)0.0;  result[1] = (float)1.0; result[2] = (float)1.0; }
        genedata[i].set_ANOVA(result);
    }
    else {
       r = Signal_to_Noise_Analysis.profile_using_nearby_data_max_signal_to_mean_noise_analysis(data);
       genedata[i].setSignalToNoiseRatio(r);
    }
  }


  public float[] getReplicateSignalToNoiseRatio(int i) { return genedata[i].getSignalToNoiseRatio();}
  public float getProfileMean(int i) { return genedata[i].getProfileMean(); }
  /**
   * Plots the row's values, labelled by its first info field.
   */
  public void plotRow(int numberPattern, int plotOption, boolean blackColor) {
    String s = genedata[numberPattern].getRowInfoString()[0];
    float[] data = genedata[numberPattern].getData();
    plotRow(data,s,false,plotOption,blackColor);
  }
  public String[] getLabel() {
    String[] str = new String[genedata.length];
    for (int i=0; i<genedata.length; i++) str[i] = genedata[i].getRowInfoString()[0];
    return str;
  }
  
   public String[] getLabel(GeneData[] gd) {
    String[] str = new String[gd.length];
    for (int i=0; i<gd.length; i++) str[i] = gd[i].getRowInfoString()[0];
    return str;
  }
  
  
  
  public float[] getProfile_SNRs() { return getProfileSNR(); }
  public float[] getProfile_signalMagnitudes() { return getProfileMagnitude(); }
  /**
   * Absolute maximum r-value per row, in row order.
   */
  public float[] getProfile_rValues() {
    float[] data = new float[genedata.length];
    for (int i=0; i<genedata.length; i++) data[i] = genedata[i].getAbsMaxRValue();
    return data;
  }

  /**
   * Row 0 is element 0 and row 1 is element 2 of each row's score array, as stored by
   * profile_signal_to_noise_analysis.
   */
  public float[][]  getProfileMagnitude_and_SNR() {
    float[][] data = new float[2][];
    data[0] = getProfileMagnitude();
    data[1] = getProfileSNR();
    return data;
  }

  public float[] getProfileMagnitude() {
    float[] data = new float[genedata.length];
    for (int i=0; i<genedata.length; i++) data[i] = genedata[i].getSignalToNoiseRatio()[0];
    return data;
  }
  public float[] getProfileSNR() {
    float[] data = new float[genedata.length];
    for (int i=0; i<genedata.length; i++) data[i] = genedata[i].getSignalToNoiseRatio()[2];
    return data;
  }
  
  /**
   * Unlike the no-argument versions, these array variants turn NaN into 0.
   */
  public float[] getProfileMagnitude(GeneData[] gd) {
    float[] data = new float[gd.length];
    for (int i=0; i<gd.length; i++) {
      if (Float.isNaN(gd[i].getSignalToNoiseRatio()[0])) { data[i] =  (float)0.0; }
      else data[i] = gd[i].getSignalToNoiseRatio()[0];
    }
    return data;
  }
  public float[] getProfileSNR(GeneData[] gd) {
    float[] data = new float[gd.length];
    for (int i=0; i<gd.length; i++) {
      if (Float.isNaN(gd[i].getSignalToNoiseRatio()[2])) { data[i] = 0; }
      else data[i] = gd[i].getSignalToNoiseRatio()[2];
    }
    return data;
  }

  public boolean getReplaceZeroByItsReplicateAverage() { return isReplaceZeroByItsReplicateAverage;}
  public void setReplaceZeroByItsReplicateAverage(boolean b) {
     isReplaceZeroByItsReplicateAverage = b;
  }
  /**
   * One scratch buffer, shaped like the replicate groups, is reused for every row; replicate
   * groups must exist.
   */
  public void replaceZeroByItsReplicateAverage() {
     float[][] decomposedData = new float[getRepNameIndex().length][];
     for (int i=0; i<getRepNameIndex().length; i++) decomposedData[i] = new float[getRepNameIndex()[i].length];
     for (int i=0; i<genedata.length; i++) genedata[i].replaceZeroByItsReplicateAverage(getRepNameIndex(),decomposedData);
  }
  public void saveAll_rValue(String[] patternName) {

    // A null choice returns without writing anything.
    File f = FileIO.saveSingleFile();
    if (f==null) return;
    try {
      FileWriter wrt = new FileWriter(new File(f.getParent(), f.getName()));
      PrintWriter out = new PrintWriter(wrt);
      String expNameList = "";
      out.print(rValue_toString(patternName));
      out.close();
      // PrintWriter hides write errors, so checkError after close is the only sign of a failed
      // write; errors from opening the file reach the catch.
      if (out.checkError()) getMSG().messageDisplay("Cannot write " + f.getPath() + "\n");
    }
    catch (IOException e) { getMSG().messageDisplay(e.getMessage() + "\n"); }
  }

  /**
   * Splits each row's values into replicate groups and subtracts the first group's mean from every
   * value in the array getData returns. Data {2,4,10} with a first group of indices {0,1} has mean
   * 3 and becomes {-1,1,7}.
   */
  public void firstRepAverageZero() {
    float[][] decomposedData = new float[repNameIndex.length][];
    for (int i=0; i<decomposedData.length; i++) decomposedData[i] = new float[repNameIndex[i].length];
    for (int i=0; i<getGeneData().length; i++) {
      float[] data = getGeneData()[i].getData();
      FactorAnalysis.decompositionOneFactorData(data,repNameIndex,decomposedData);   
      float mean = Statistics.mean(decomposedData[0]);
      for (int j=0; j<data.length; j++) data[j] -=mean;    
    }
  }
  

}
