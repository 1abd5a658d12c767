/*
 * Manages a set of expression profiles, each wrapped as a GenePattern, and prunes the set by
 * redundancy, signal-to-noise, step counts or replicate spread. Patterns come from a DataSet,
 * CAData gene rows, raw arrays or blank creation. Every filter that rebuilds the genePattern array
 * also resets the superclass row count, which most loops use as their bound. Several filters pass
 * the patterns they drop, with their existing children, to addChildRemovedPatternToParent, which
 * hangs each one under the survivor it correlates with best when r reaches the threshold. The SNR
 * filters read vectors that profile_signal_to_noise_analysis must have stored first, and the
 * remaining methods forward to the pattern at an index, merge listed patterns, or print, save and
 * plot the set.
 */
package analysis.epig;

import datatable.DataSet;
import datatable.RowDataIO;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import myutility.io.FileIO;
import myutility.misc.MessageBoard;
import myutility.numerical.FactorAnalysis;
import myutility.numerical.Sorting;
import myutility.plot2D.DataPlot;
import myutility.statistics.ANOVA;
import myutility.statistics.Correlation;
import myutility.statistics.Signal_to_Noise_Analysis;
import myutility.statistics.Statistics;
import myutility.statistics.Z_Score_test;

public class PatternData extends DataSet {
 /**
  * Jagged index table sized by createNumberGroupIndex(n), with each row then allocated by
  * createNumberGroupIndex(n, m); the setter and getter touch it only by position, so a row must be
  * allocated before it is written.
  */
 int[][] groupIndex;             
   /**
    * Size limit for the merge lists: mergePatterns and correlationTest treat a list as mergeable
    * only when it holds more entries than this value, which starts at 0.
    */
   int mergedPatternNumber;
   /**
    * Reset to the array length by the GeneData loader, both patternFiltering overloads,
    * setValidPatterns and removeSelectedPattern; firstRepAverageZero uses it as its loop bound, so
    * it must not exceed the array length when that method runs.
    */
   int numberValidPattern=0 ;
   int topLink = -1;
   
	/**
	 * Working set of patterns. Most loops take their bound from getNumberDataRow() and index this
	 * array, so the filters that replace the array also call setNumberDataRow with the new length.
	 */
	GenePattern[] genePattern;
	
	/**
	 * Cut-off that testCorrelationResult compares against the p-value scaled by the pattern count;
	 * it can be changed through setCorrelationLevel.
	 */
	float correlationLevel=(float)0.85;
    float maxParentCorrelationResult;

	/**
	 * Six-decimal format used for every numeric column of the table printed by
	 * calcPatternSignalToNoiseRatio().
	 */
	DecimalFormat df=new DecimalFormat("0.000000");
	
	/**
	 * Cleared whenever the pattern array is rebuilt, so callers reading getGenePatternUpdated
	 * after a rebuild get false until they call setGenePatternUpdated(true).
	 */
	boolean genePatternUpdated=false;
	
      /**
       * takeSmooth and takeReplicateAverage decide which transforms setPatterndata applies;
       * replicateStandardDeviationCalc is raised only by the SNR and deviation methods;
       * stepSumCalc is read by stepSum(float, float) and cleared by stepSumData.
       */
      boolean takeSmooth=false;
      boolean takeReplicateAverage=false;
      boolean logIntensity=false;
      boolean replicateStandardDeviationCalc=false;
      boolean stepSumCalc=false;

	 /**
	  * Both Vectors hold pattern indices as decimal Strings, which mergePatterns parses with
	  * Integer.parseInt. They stay null until initiation() runs, so initiation must come before
	  * addPattern6, addPattern8, mergePatterns and correlationTest.
	  */
	 Vector correlationTestPatterns;
      Vector mergePatternList;
      /**
       * Maps a rank to a pattern index, as given to setRankingIndex; getGeneRankingIndex and
       * setPatternCandidateIndex(int, int) read it, and the latter needs setRankingIndex to have
       * run.
       */
      int[] rankingIndex;
	/**
	 * Passed to every GenePattern created here; only the constructors that take a MessageBoard
	 * assign it.
	 */
	MessageBoard msg;

	/**
	 * Loads the table through loadData(ds, false) and then wraps each RowDataIO row of ds in a
	 * GenePattern.
	 */
	public PatternData(DataSet ds, MessageBoard _msg, DataPlot dataPlot) {
		super(_msg, dataPlot);
                        msg=_msg;
	                loadData(ds,false);
              setPatternData(ds.getRowData());
	}    
	
	   /**
	    * Same path as the three-argument constructor, but msg is not assigned, so the GenePatterns
	    * built here receive the field's default.
	    */
	   public PatternData(DataSet ds) {
                 
                 loadData(ds,false);
                  setPatternData(ds.getRowData());
	}
	
	/**
	 * Creates an empty holder; patterns arrive later through loadData, createPatterns or
	 * setValidPatterns.
	 */
	public PatternData(MessageBoard _msg, DataPlot _dataPlot) {
		super(_msg, _dataPlot);
                       msg=_msg;
	}

	/**
	 * Besides the two-argument load and the row wrapping, copies the source's message board into
	 * the superclass with setMSG; the msg field used for new GenePatterns is not changed by this.
	 */
	public void loadData(DataSet ds) {
                loadData(ds,false);
                setMSG(ds.getMSG());
                setPatternData(ds.getRowData());
	}
	


	 /**
	  * After the superclass fills its tables, one GenePattern is built for each rowInfo entry and
	  * paired with data[i], so data needs at least rowInfo.length rows.
	  */
	 public void loadData(String[][]generalInfo, String[][] columnInfo, String[][] rowInfo, float[][] data, int _expRow,int _replicateRow,int _dataPlotOption,int _cellLineProfileRow,int _cellLineNameRow,int _stepRow){
           super.loadData(generalInfo, columnInfo, rowInfo, data, _expRow, _replicateRow, _dataPlotOption, _cellLineProfileRow, _cellLineNameRow, _stepRow,false);
	    genePattern = new GenePattern[rowInfo.length];
	    for (int i=0; i<rowInfo.length; i++){	
                      genePattern[i] = new GenePattern(rowInfo[i], data[i],msg);	
            }
	 }

        /**
         * Replaces the pattern array with the gene rows of a CAData; setPatternData(GeneData[])
         * then resets the row count, the update flag and the valid count.
         */
        public void loatDataFromCAData (CAData cad){
            setPatternData(cad.getGeneData());
        }
        
        /**
         * Unlike the RowDataIO variant below, this one also sets the row count, clears
         * genePatternUpdated and counts every pattern as valid.
         */
        private void setPatternData(GeneData[] geneData){
              genePattern = new GenePattern[geneData.length];
              for (int i=0; i<geneData.length; i++){
                  genePattern[i] = new GenePattern(geneData[i].getRowInfoString(), geneData[i].getData(),msg);	
              }
            setNumberDataRow(genePattern.length);
            genePatternUpdated=false;
            numberValidPattern=genePattern.length;
        }
           /**
            * Only rebuilds the array; the row count, numberValidPattern and genePatternUpdated are
            * not touched here.
            */
           private void setPatternData(RowDataIO[] r){
              genePattern = new GenePattern[r.length];
              for (int i=0; i<r.length; i++){
                  genePattern[i] = new GenePattern(r[i].getRowInfoString(), r[i].getData(),msg);	
              }
        }
	  
	 /**
	  * Changes only the superclass row count; genePattern is left as it is, so the count and the
	  * array length can differ until the array is replaced.
	  */
	 public void setNumberPatterns(int num){
            setNumberDataRow(num);       
            }

	 /**
	  * Allocates num blank patterns, which callers then fill, for example through setPatterndata
	  * or setNewPattern.
	  */
	 public void createPatterns(int num){
	    setNumberDataRow(num);     
           genePattern = new GenePattern[num];     
           for (int i=0;i<num; i++){
              genePattern[i] = new GenePattern(msg);
           }
           genePatternUpdated = false;
	 }
	 
	 public GenePattern[] getGenePatterns(){
	    return genePattern;
	 }
	 
	 /**
	  * An out-of-range index returns null instead of throwing; getPatternInfo below does the same.
	  */
	 public float[] getGenePatternData(int i){
	      if (i < 0 || i >=genePattern.length) return null;
          return genePattern[i].getData();	
	 }
	    
	 public String[] getPatternInfo(int i){
	if (i < 0 || i >=genePattern.length) return null;
            return genePattern[i].getRowInfoString() ;	
	 }

	/**
	 * Removes redundant patterns in four stages: an SNR cut via
	 * calcPatternSignalToNoiseRatioFiltering, a pairwise redundancy pass, compaction plus a sort
	 * by profile sum, and attachment of the rejects as children. Without replicate groups nothing
	 * is filtered and the current names come back. numZero is passed on to the correlation call,
	 * which the overload below omits. Returns the names of the surviving patterns.
	 */
	public String[] patternFiltering(float rThreshold, float snrThreshold, int numZero){
          if(getRepNameIndex() == null) return getPatternName();
          // Patterns dropped at this stage are discarded outright; they are not offered as
          // children to the survivors.
          calcPatternSignalToNoiseRatioFiltering(snrThreshold);
     float r;
     // Earlier patterns act as references. For each valid i, later patterns j, scanned from the
     // end down, that correlate above 0.88*rThreshold are invalidated when j > 15, when i's SNR
     // (index 2) exceeds 3.5 times j's, or when it exceeds 3 times j's while i's magnitude (index
     // 0) exceeds 2.5 times j's. Example with rThreshold 0.9 (cut 0.792) and j=5: SNRs 7.5 vs 2
     // remove j (7 < 7.5), and so do SNRs 6.5 vs 2 with magnitudes 10 vs 3 (6 < 6.5, 7.5 < 10).
     for (int i=0; i<genePattern.length; i++){
               float[] d1 = genePattern[i].getData();
               // An invalidated pattern never serves as reference i, so one removal does not lead
               // to further removals through that pattern.
               if (genePattern[i].getValid()){
                  for (int j=genePattern.length-1; j>i; j--){
                        r = Correlation.pearsonCorrelation_rValue(d1, genePattern[j].getData(),numZero);                  
                        
                         if (genePattern[j].getValid() && r > 0.88f*rThreshold){
                              if (j>15) genePattern[j].setValid(false);
                              else if (3.5f*genePattern[j].getSignalToNoiseRatio()[2] < genePattern[i].getSignalToNoiseRatio()[2])
                               genePattern[j].setValid(false);
                               else if (3*genePattern[j].getSignalToNoiseRatio()[2] < genePattern[i].getSignalToNoiseRatio()[2] && genePattern[j].getSignalToNoiseRatio()[0]*2.5f < genePattern[i].getSignalToNoiseRatio()[0])
                               genePattern[j].setValid(false);
                          }                   
                        }
                    }
                 }

      // This count is the length after the SNR cut, because calcPatternSignalToNoiseRatioFiltering
      // already set the row count to its compacted array.
      int num = getNumberDataRow(); 
      int item=0;
      for (int i=0; i<num; i++){
                if (genePattern[i].getValid()) item++;
      }

         // Splits the array into survivors and rejects in one pass, keeping each group's relative
         // order.
         GenePattern[] gf=genePattern;
         genePattern = new GenePattern[item];                   
         GenePattern[] removedPattern = new GenePattern[gf.length-item];                   
          item=0;
          int m=0;
          for (int i=0; i<num; i++){
                if (gf[i].getValid()) {
                    genePattern[item++]=gf[i];  
                }
                else removedPattern[m++] = gf[i];
          }
       
         setNumberDataRow(item);
         genePatternUpdated = false;
         numberValidPattern=genePattern.length;
      // Runs before the children are attached, so the parent index handed to setParent is the
      // position after this sort.
      sortPatternOrder_meanProfile();
         // Attaches each reject, together with any children it already had, to its best-correlated
         // survivor when r reaches rThreshold; rejects below that are left without a parent.
         addChildRemovedPatternToParent(removedPattern, rThreshold);
      
      return getPatternName();
	}

       /**
        * Same four stages as the three-argument overload; only the correlation call differs, as it
        * uses Correlation.pearsonCorrelation_rValue without a zero count.
        */
       public String[] patternFiltering(float rThreshold, float snrThreshold){
         if(getRepNameIndex() == null) return getPatternName();
          calcPatternSignalToNoiseRatioFiltering(snrThreshold);
       float r;
     for (int i=0; i<genePattern.length; i++){
               float[] d1 = genePattern[i].getData();
               if (genePattern[i].getValid()){
                  for (int j=genePattern.length-1; j>i; j--){
                      r=Correlation.pearsonCorrelation_rValue(genePattern[j].getData(), d1);   
                         if (genePattern[j].getValid() && r > 0.88f*rThreshold){
                              if (j>15) genePattern[j].setValid(false);
                              else if (3.5f*genePattern[j].getSignalToNoiseRatio()[2] < genePattern[i].getSignalToNoiseRatio()[2])
                               genePattern[j].setValid(false);
                               else if (3*genePattern[j].getSignalToNoiseRatio()[2] < genePattern[i].getSignalToNoiseRatio()[2] && genePattern[j].getSignalToNoiseRatio()[0]*2.5f < genePattern[i].getSignalToNoiseRatio()[0])
                               genePattern[j].setValid(false);
                          }                   
                        }
                    }
                 }

      int num = getNumberDataRow(); 
      int item=0;
      for (int i=0; i<num; i++){
                if (genePattern[i].getValid()) item++;
      }

         GenePattern[] gf=genePattern;
         genePattern = new GenePattern[item];                   
         GenePattern[] removedPattern = new GenePattern[gf.length-item];                   
          item=0;
          int m=0;
          for (int i=0; i<num; i++){
                if (gf[i].getValid()) {
                    genePattern[item++]=gf[i];  
                }
                else removedPattern[m++] = gf[i];
          }
       
         setNumberDataRow(item);
         genePatternUpdated = false;
         numberValidPattern=genePattern.length;
      sortPatternOrder_meanProfile();
         addChildRemovedPatternToParent(removedPattern, rThreshold);
      
      return getPatternName();
	}
	
   /**
    * Orders the patterns by the sum of each profile; when all profiles have the same length, this
    * is the same order as sorting by mean. genePattern is permuted together with the sums by
    * Sorting.quicksort, with the direction flag set to true as in the SNR sorts.
    */
   private void sortPatternOrder_meanProfile(){
          int num = getNumberDataRow();
          float[] mean = new float[num];
             for(int i=0; i<num; i++){
                  mean[i] = Statistics.sum(genePattern[i].getData());
             }
            
             Sorting.quicksort(true, mean, genePattern);  
 	}
	
    /**
     * Splits gf by each pattern's valid flag and offers the invalid ones as children of the valid
     * ones through the three-argument attach; it always returns null, so the attachment is its
     * only effect.
     */
    private  GenePattern[] removeInvalidPattern(GenePattern[] gf, float rThreshold){
          int num = gf.length;
          int item=0;
           for (int i=0; i<num; i++){
                      if (gf[i].getValid()) item++;
           }
           
          GenePattern[] newgf = gf;  
          GenePattern[] valid_gf = new GenePattern[item];                   
          GenePattern[] invalid_gf = new GenePattern[gf.length-item];                   
          item=0;
          int m=0;
          for (int i=0; i<num; i++){
                            if (gf[i].getValid()) {
                                 valid_gf[item++] = gf[i];
                                 }
                                else{
                                      invalid_gf[m++] = gf[i];
                                }
          }
        
          addChildRemovedPatternToParent(valid_gf, invalid_gf, rThreshold);
          
          return null;
    }
    
    /**
     * Uses the same attachment rule as the two-argument version, except that parents come from
     * validPattern instead of genePattern, so the parent index recorded on each child is a
     * position in validPattern.
     */
    private void addChildRemovedPatternToParent(GenePattern[] validPattern, GenePattern[] removedChildPattern, float rThreshold){
          int numParent = validPattern.length;
          int numChild = removedChildPattern.length;
          int totalNumberofChild = numChild;
          
            // This first pass sizes the flat list: each removed pattern plus the children it
            // already carries, one level deep.
            for (int i=0; i<numChild;i++){
                Vector child = removedChildPattern[i].getChildPattern();
                if (child != null) totalNumberofChild += child.size();
            }
            
           GenePattern[] totalChildPattern = new GenePattern[totalNumberofChild];
           int current=0;
             // Each removed pattern is followed by its own children, so a subtree of depth one is
             // moved as a whole, although each child is judged on its own correlation and not on
             // its former parent's.
             for (int i=0; i<numChild;i++){
                totalChildPattern[current++] = removedChildPattern[i]; 
                Vector child = removedChildPattern[i].getChildPattern();
                if (child != null){
                    Object[] obj = child.toArray();
                    for (int k=0; k<obj.length; k++){
                        totalChildPattern[current++] =  (GenePattern)obj[k];
                    }
                }
            }
                            

              // Each candidate goes to the parent with the highest Pearson r, using strict > so
              // that ties keep the earlier parent, and is attached only when that r reaches
              // rThreshold.
              for (int i=0; i<totalNumberofChild;i++){
                   float[] childData = totalChildPattern[i].getData();
                   int maxParent = -1;
                   float maxY = (float)-1;
                     for (int j=0;j<numParent;j++){
                         float[] parentData = validPattern[j].getData();
                         float correlationCoefficient = (Correlation.pearsn(parentData, childData))[0];
                          if (correlationCoefficient > maxY){
                             maxY = correlationCoefficient;
                             maxParent=j;
                           }

                      }
                          if (maxY >= rThreshold){
                            totalChildPattern[i].setParent(maxParent,maxY);
                            validPattern[maxParent].addChildPattern(totalChildPattern[i]);
                          }
            }

    }

   /**
    * No bounds check here, unlike getGenePatternData.
    */
   public GenePattern getGenePattern(int i){
        return genePattern[i];
   }


	/**
	 * Copies the references in gm into a fresh array, so later changes to gm's slots do not affect
	 * this object; null empties the set and sets the row count to zero. Removed patterns are not
	 * reattached here; callers do that themselves.
	 */
	public void setValidPatterns(GenePattern[] gm){
              if (gm == null){
                 setNumberDataRow(0);
                 genePattern=null;
              }
              else{
		  setNumberDataRow(gm.length);		  
                  genePattern = new GenePattern[gm.length];		  
		  for (int i=0; i<gm.length; i++){
		      genePattern[i] = gm[i];
		  }
		    genePatternUpdated = false;
		     numberValidPattern=gm.length;
              }
	}
		
	public float getSumAllCorrelation(int i){
	     return genePattern[i].getSumAllCorrelation();
	}
	public float getSumOfCorrelationAboveThreshold(int i){
		return genePattern[i].getSumOfCorrelationAboveThreshold();
	}
	
	public int getNumberOfGeneAboveThreshold(int i){
		return genePattern[i].getNumberOfGeneAboveThreshold();
	}
	
	
	/**
	 * Overwrites pattern i with merged data; mergePatterns passes the number of averaged profiles
	 * as weightingFactor.
	 */
	private void setPatternData(float[] mdData, int i, int weightingFactor) {
        genePattern[i].setPatternData(mdData, weightingFactor);
	}
	
	/**
	 * Replaces every column of a replicate group with the mean of that group. Example: groups
	 * {0,1} and {2,3} turn data [1, 3, 5, 9] into [2, 2, 7, 7]. When repNameIndex or any group is
	 * null, the input array itself is returned unchanged, and columns that belong to no group come
	 * back as 0.
	 */
	public float[] replicateAverage(float[] data){
           float[] repAvgData = new float[data.length];
           if(repNameIndex == null) return data;
          int num = repNameIndex.length;
          for (int i=0; i<num; i++){
               if(repNameIndex[i] == null) return data;
               int num2 = repNameIndex[i].length; 
                  float value=0;
                  for (int j=0; j<num2; j++){
                        value += data[repNameIndex[i][j]];
                   }
                   value /= num2;
                   for (int j=0; j<num2; j++){
                          repAvgData[repNameIndex[i][j]] = value; 
                   }
         }
           return repAvgData;
	}
	
	/**
	 * Computes the step count of every pattern, re-sorts the patterns by step through
	 * Sorting.quicksort with direction flag false, prints each count and returns the counts in the
	 * new order.
	 */
	public int[] stepSumData(){ 
	     stepSumCalc = false;
	     int num = getNumberDataRow();
	     int[] step = new int[num];		        
	     // This loop is bounded by the row count, while the sort below covers the whole array
	     // length, so the two must agree.
	     for(int i=0;i<num;i++){
	         stepSum(i);
	     }


       float[] d = new float[genePattern.length];
      for (int i=0; i<genePattern.length; i++){
          d[i] = genePattern[i].getStep();
          if (d[i] == Float.NaN) d[i] = 0;
      }
  
      msg.display("stepSumData start8");
      Sorting.quicksort(false, d, genePattern); 
       msg.display("stepSumData end8");
 
	     for(int i=0;i<num;i++) {
	          step[i] = genePattern[i].getStep();
                System.out.println("pattern "+(i+1)+ " step "+ genePattern[i].getStep());
	     }

             return step;

	}
	
	/**
	 * Keeps the patterns whose step count is at least cutoff and offers the rest to them as
	 * children. Step counts are recomputed first unless stepSumCalc is true, and that
	 * recomputation also re-sorts the patterns by step.
	 */
	public void stepSum(float cutoff, float rThreshold){	

	     if(!stepSumCalc) stepSumData();
	    
	     int numPattern=0;
	     int num = getNumberDataRow();
	     for(int i=0; i<num; i++){
	          if (genePattern[i].getStep() >= cutoff) numPattern++;
	     }
	                    
	     GenePattern[] gm = new GenePattern[numPattern];
	     GenePattern[] removedPattern = new GenePattern[num-numPattern];
	     numPattern=0;
	     int removedpattern=0;
	     // Survivors and rejects keep their relative order; setValidPatterns must run before the
	     // attach, so that the parents searched are the survivors.
	     for(int i=0; i<num; i++){
	          if (genePattern[i].getStep() >= cutoff){
	                gm[numPattern++] = getGenePattern(i);
	          }
	          else removedPattern[removedpattern++] = getGenePattern(i);
	     }
            
           setValidPatterns(gm);
           addChildRemovedPatternToParent(removedPattern, rThreshold);
	}	

	// counts the steps that continue the current rising or falling direction
	private void stepSum(int patternNum) {
	   // Trace for [1, 2, 3, 2, 1]: up starts true because 1 is not above 2; at i=1 the profile
	   // rises again (step 1), at i=2 it turns down without counting, and at i=3 it falls again
	   // (step 2). The first move is never counted and each turn costs one move, so a monotone
	   // profile of n points scores n-2, e.g. [1, 2, 3, 4] scores 2. Profiles shorter than three
	   // points score 0.
	   float[] mdData = genePattern[patternNum].getData();
	    int step = 0;
	    boolean up=true;
	    if (mdData.length >1 && mdData[0] > mdData[1]) up = false;
	    for (int i=1; i<mdData.length-1; i++) {
		  if (up && mdData[i]<mdData[i+1]) {
		           step++;
		  }
		 else if (up){
		          up = false;
		 }
		 else if (mdData[i] > mdData[i+1]){
		         step++;
		 }
		 else up=true;
	      }
		 genePattern[patternNum].setStep(step);
	}
	
	/**
	 * Keeps patterns whose SNR (index 2 of the signal-to-noise vector) is at least snrThreshold,
	 * in their original order, and sets the row count to the number kept. A NaN SNR fails the
	 * comparison and is dropped. Rejects are not reattached, and numberValidPattern is not changed
	 * here.
	 */
	public void calcPatternSignalToNoiseRatioFiltering(float snrThreshold){
            replicateStandardDeviationCalc=true;
	     
	     int num = getNumberDataRow();
		        
	     int item=0;
	    for (int i=0; i<num; i++){
		        float value = genePattern[i].getSignalToNoiseRatio()[2];
		        if (value >= snrThreshold) item++;
	     }
	        

	     GenePattern[] gf=genePattern;
	     genePattern = new GenePattern[item];
	     
	     item=0;
	     for(int i=0; i<num; i++){
	            float value = gf[i].getSignalToNoiseRatio()[2];
	            if (value >= snrThreshold){
	                genePattern[item]=gf[i];  
	                item++;
	            }
	     } 
	     setNumberDataRow(item);
	}
	
	 /**
	  * Fills pattern i's signal-to-noise vector and, when a replicate row exists, its ANOVA
	  * vector. The SNR filters read these vectors later, so this must run for each pattern first.
	  * decomposedData and mean come from the caller and are passed through to the analysis calls.
	  */
	 public void profile_signal_to_noise_analysis(int i, float[][] decomposedData, float[] mean, boolean excludeZero){
	   float[] data = genePattern[i].getData();
	   if(getRepRow() != -1){
                  float[] r = Signal_to_Noise_Analysis.profile_max_signal_to_pooled_within_variance_analysis(data, getRepNameIndex(), false, decomposedData, excludeZero);
                  // r[3] is tested as a string because NaN never equals itself. A NaN there
                  // replaces the whole vector with [0, 1, 0, 1], whose SNR of 0 fails any positive
                  // threshold; a NaN ANOVA p-value at index 2 likewise resets the first three
                  // ANOVA slots to [0, 1, 1].
                  String str = r[3]+"";
                  if (str.equals("NaN")){
                     r[0] = 0;
                     r[1] = 1;
                     r[2] = 0;
                     r[3] = 1;
                   }
                  genePattern[i].setSignalToNoiseRatio(r);
                  // The result array is sized from the ANOVA name list; only its first three slots
                  // are reset on NaN.
                  float[] result = new float[ANOVA.getANOVA_Name().length];
                  ANOVA.rowData_oneWayANOVA(data, getRepNameIndex(), mean, decomposedData, result);
                  str = result[2]+"";
                    if (str.equals("NaN")){
                        result[0] = 0;
                        result[1] = 1;
                        result[2] = 1;
                     }
                 genePattern[i].set_ANOVA(result);
            }
	   else{
                  float[] r =Signal_to_Noise_Analysis.profile_using_nearby_data_max_signal_to_mean_noise_analysis(data);
                  genePattern[i].setSignalToNoiseRatio(r);
	   }
	}

	 public float[] getProfileSignal_to_noise_analysis(int i){
	    return genePattern[i].getSignalToNoiseRatio();
	 }
	 
	/**
	 * Sorts the patterns by SNR (index 2), treating NaN as 0 for ordering, and returns the SNR
	 * values in the new order; with one pattern or none, the order is left as it is.
	 */
	public float[] standardDeviationSorting(){	
            replicateStandardDeviationCalc=true;
       	    int num = getNumberDataRow();
	    if (num > 1 ){
	              float[] d = new float[genePattern.length];
                    for (int i=0; i<genePattern.length; i++){
                        d[i] = genePattern[i].getSignalToNoiseRatio()[2];
                        if (Float.isNaN(d[i])) d[i] = 0;
                    }
                 Sorting.quicksort(true, d, genePattern);  
            }
	    
           num = getNumberDataRow();
           int numPastNoiseThreshold=0;
           num=getNumberDataRow();
            float[] std = new float[num];
            float[] mag = new float[num];
            float[] MSA = new float[num];
            float[] anova = new float[num];
            float[] pvalue = new float[num];
     
           for(int i=0; i<num; i++){
                mag[i] = genePattern[i].getSignalToNoiseRatio()[0];
                MSA[i] = genePattern[i].get_ANOVA()[0];
                anova[i] = genePattern[i].get_ANOVA()[1];
                pvalue[i] = genePattern[i].get_ANOVA()[2];
           }


	            for(int i=0; i<num; i++){
	                std[i] = genePattern[i].getSignalToNoiseRatio()[2];
               }
	        
	return std;
	}
	
       /**
        * Selects patterns by SNR in three steps: sort by SNR, cut to the first topList (30)
        * entries, then keep those with SNR at least snrThreshold. Patterns cut at either step are
        * offered as children to the survivors of that step. If no pattern passes, a message is
        * printed and the 30 remain unchanged.
        */
       public void calcPatternSignalToNoiseRatio(float rThreshold, float snrThreshold, float magThreshod1){
           int topList =30;
            replicateStandardDeviationCalc=true;
	     
	     int num = getNumberDataRow();
           if (num > 1 ){
	              float[] d = new float[genePattern.length];
                    for (int i=0; i<genePattern.length; i++){
                        d[i] = genePattern[i].getSignalToNoiseRatio()[2];
                        if (Float.isNaN(d[i])) d[i] = 0;
                    }
                 Sorting.quicksort(true, d, genePattern);  
            }
            // Example: 50 patterns leave 30 here and the other 20 are attached to them; if 12 of
            // the 30 then pass, the other 18 are attached to those 12 and carry their children
            // from the first step with them.
            if (num > topList){
                        GenePattern[] removedPattern = new GenePattern[num-topList];
                        GenePattern[] gf=genePattern;
                        genePattern = new GenePattern[topList];
                         for (int i=0; i<topList; i++) {
                                genePattern[i] = gf[i];
                         }
                          for (int i=topList; i<num; i++){
                                removedPattern[i-topList] = gf[i];
                         }
          
                        setNumberDataRow(topList);
                        addChildRemovedPatternToParent(removedPattern, rThreshold);
             }
	    
             num = getNumberDataRow();
             int numPatternPastThreshold=0;
             for (int i=0; i<num; i++){
                  float s_n_r = genePattern[i].getSignalToNoiseRatio()[2];
                  float magnitude = genePattern[i].getSignalToNoiseRatio()[0];
                  if ((s_n_r >= snrThreshold ) ) numPatternPastThreshold++;
             }
             
	     if (numPatternPastThreshold == 0) {
                   System.out.println("No candidate patterns passed the given SNR and Magnitude threshold.");
                   return;
              }
             
             
           // Valid flags are set on the remaining patterns to match the test before the array is
           // compacted.
           numPatternPastThreshold=0;
           for(int i=0; i<num; i++){
                float s_n_r = genePattern[i].getSignalToNoiseRatio()[2];
                float magnitude = genePattern[i].getSignalToNoiseRatio()[0];
                if ((s_n_r >= snrThreshold ) ){
                    genePattern[i].setValid(true);  
                    numPatternPastThreshold++;
                } 
                else  genePattern[i].setValid(false);
           } 

        
             // Compaction happens only when at least one pattern fails; rejects keep their order
             // and are passed, with their children, to the attach.
             if (numPatternPastThreshold != num){
                    int removedPattern = num-numPatternPastThreshold;
                    GenePattern[] removepattern = new GenePattern[removedPattern];
                      removedPattern=0;
                    GenePattern[] gf=genePattern;
                    genePattern = new GenePattern[numPatternPastThreshold];
                    numPatternPastThreshold=0;
                    for (int i=0; i<num; i++){
                                 float s_n_r = gf[i].getSignalToNoiseRatio()[2];
                                    float magnitude = gf[i].getSignalToNoiseRatio()[0];
                                      if ((s_n_r >= snrThreshold ) ) {
                                         genePattern[numPatternPastThreshold++] = gf[i];  
                                         }   
                                        else removepattern[removedPattern++] = gf[i];
                    }
            
                  setNumberDataRow(numPatternPastThreshold);
                  if (removedPattern != 0) addChildRemovedPatternToParent(removepattern, rThreshold);
             }
	   
	}
	
	/**
	 * Works like the three-argument calcPatternSignalToNoiseRatio, but the SNR threshold never
	 * drops below 2.8 and the magnitude (index 0) must also reach magThreshod; if no pattern
	 * passes, it returns without a message.
	 */
	public void calcPatternSignalToNoiseRatio_auto(float rThreshold, float snrThreshold1, float magThreshod){
           int topList =30;
            replicateStandardDeviationCalc=true;
	     
	     int num = getNumberDataRow();
           if (num > 1 ){
	              float[] d = new float[genePattern.length];
                    for (int i=0; i<genePattern.length; i++){
                        d[i] = genePattern[i].getSignalToNoiseRatio()[2];
                        if (Float.isNaN(d[i])) d[i] = 0;
                    }
                 Sorting.quicksort(true, d, genePattern);  
            }
            if (num > topList){
                        GenePattern[] removedPattern = new GenePattern[num-topList];
                        GenePattern[] gf=genePattern;
                        genePattern = new GenePattern[topList];
                         for (int i=0; i<topList; i++) {
                                genePattern[i] = gf[i];
                         }
                          for (int i=topList; i<num; i++){
                                removedPattern[i-topList] = gf[i];
                         }
          
                        setNumberDataRow(topList);
                        addChildRemovedPatternToParent(removedPattern, rThreshold);
             }
	    
             num = getNumberDataRow();
             // Example: snrThreshold1 2.0 gives 2.8, while 3.5 stays 3.5.
             float snrThreshold = snrThreshold1 > (float)2.8 ? snrThreshold1 : (float)2.8;
             int numPastNoiseThreshold=0;
             for (int i=0; i<num; i++){
                  float s_n_r = genePattern[i].getSignalToNoiseRatio()[2];
                  float magnitude = genePattern[i].getSignalToNoiseRatio()[0];
                  if ((s_n_r >= snrThreshold ) && magnitude >= magThreshod) numPastNoiseThreshold++;
             }
             
	     if (numPastNoiseThreshold == 0) return;
             
             
           numPastNoiseThreshold=0;
           for(int i=0; i<num; i++){
                float s_n_r = genePattern[i].getSignalToNoiseRatio()[2];
                float magnitude = genePattern[i].getSignalToNoiseRatio()[0];
                if ((s_n_r >= snrThreshold ) && magnitude >= magThreshod ){
                    genePattern[i].setValid(true);  
                    numPastNoiseThreshold++;
                } 
                else  genePattern[i].setValid(false);
           } 

        
             if (numPastNoiseThreshold != num){
                    int removedPattern = num-numPastNoiseThreshold;
                    GenePattern[] removepattern = new GenePattern[removedPattern];
                      removedPattern=0;
                    GenePattern[] gf=genePattern;
                    genePattern = new GenePattern[numPastNoiseThreshold];
                    numPastNoiseThreshold=0;
                    for (int i=0; i<num; i++){
                                 float s_n_r = gf[i].getSignalToNoiseRatio()[2];
                                    float magnitude = gf[i].getSignalToNoiseRatio()[0];
                                      if ((s_n_r >= snrThreshold ) && magnitude >= magThreshod) {
                                         genePattern[numPastNoiseThreshold++] = gf[i];  
                                         }   
                                        else removepattern[removedPattern++] = gf[i];
                    }
            
                  setNumberDataRow(numPastNoiseThreshold);
                  if (removedPattern != 0) addChildRemovedPatternToParent(removepattern, rThreshold);
             }
	   
	}
	
         /**
          * Prints one row per pattern and returns the SNR column. The columns come from the
          * signal-to-noise vector (SNR at index 2, magnitude at 0, SNR p-value at 3) and from
          * ANOVA indices 1 and 2.
          */
         public float[] calcPatternSignalToNoiseRatio(){	
              int num = getNumberDataRow();
              float[] snr = new float[num]; 
               float[] mag = new float[num];
               float[] snr_pvalue = new float[num];
              float[] anova = new float[num];
               float[] anova_pvalue = new float[num];
	        for(int i=0; i<num; i++){
	                 mag[i] = genePattern[i].getSignalToNoiseRatio()[0];
	                 snr[i] = genePattern[i].getSignalToNoiseRatio()[2];
	                 snr_pvalue[i] = genePattern[i].getSignalToNoiseRatio()[3];
               }
                for(int i=0; i<num; i++){
	                anova[i] = genePattern[i].get_ANOVA()[1];
                         anova_pvalue[i] = genePattern[i].get_ANOVA()[2];
               }
               
               
             getMSG().messageDisplay("Pattern\tSNR\tMag\tSNR_pValue\tANOVA\tANOVA_pValue\n");
	        
	        for(int i=0; i<num; i++){
	                this.getMSG().messageDisplay(new StringBuffer((i+1)+"").append("\t").append(df.format(snr[i])).append("\t").append(df.format(mag[i])).append("\t").append(df.format(snr_pvalue[i])).append("\t").append(df.format(anova[i])).append("\t").append(df.format(anova_pvalue[i])).append("\n")+"");
                }
	        
	      return snr;
	}

	 /**
	  * Gives each pattern the summed values of its first replicate group minus those of its
	  * second. Every pattern gets 0 unless there are exactly two trimmed replicate names. Example:
	  * groups {0,1} and {2,3} with data [1, 2, 5, 5] give 3 - 10 = -7.
	  */
	 public float[] replicateFluorFlipDataSum(){
	     float patternStd = 0;
	     int num = getNumberDataRow();
	     float[] sumDiff = new float[num];
            for(int i=0;i<num;i++){
                  sumDiff[i] = replicateFluorFlipSumDiff(i);
            }	
          return sumDiff;
	 }
	 
	 private float replicateFluorFlipSumDiff(int patternNum){
	     if(trimRepName.length !=2 ) return 0f;
              float[] mdData = genePattern[patternNum].getData();
	      float[] flurflipSum = new float[trimRepName.length];
              for(int i=0; i<trimRepName.length; i++){
                 flurflipSum[i] = 0f;
               }
	      for (int i=0; i<trimRepName.length; i++) {
		   for(int j=0; j<repNameIndex[i].length; j++){
		       flurflipSum[i] += mdData[repNameIndex[i][j]];
		    }
	      }
	      return (float)(flurflipSum[0]-flurflipSum[1]);
	}
	 
	/**
	 * Prints the mean over patterns of replicateStandardDeviation2, i.e. of the summed
	 * within-group standard deviations; with no patterns the float division gives NaN.
	 */
	public void replicateStandardDeviationDataSum(){
            replicateStandardDeviationCalc=true;
	     float patternStd = 0;
	     int num = getNumberDataRow();
	     float[] std = new float[num];
            for(int i=0;i<num;i++){
                  patternStd += replicateStandardDeviation2(i);
            }
            patternStd /= num;	
         	     System.out.println("sum of pattern standard deviation " + patternStd);	
	}
	 
	/**
	 * Mean of the within-group standard deviations, one per trimmed replicate name;
	 * replicateStandardDeviation2 returns their sum instead, which is this value times the number
	 * of groups.
	 */
	private float replicateStandardDeviation(int patternNum){
	   float[] mdData = genePattern[patternNum].getData();
	    float[] thisStdDev = new float[trimRepName.length];
            for(int i=0; i<trimRepName.length; i++){
              float[] thisData = new float[repNameIndex[i].length];
                   for (int j=0; j<repNameIndex[i].length; j++){
		            thisData[j] = mdData[repNameIndex[i][j]];
		    }
		    thisStdDev[i] = Statistics.stdDev(thisData);
              }
	    return Statistics.mean(thisStdDev);
	}
	
       private float replicateStandardDeviation2(int patternNum){
	   float[] mdData = genePattern[patternNum].getData();
              float sum=0;
	      float[] thisStdDev = new float[trimRepName.length];
            for(int i=0; i<trimRepName.length; i++){
              float[] thisData = new float[repNameIndex[i].length];
                   for (int j=0; j<repNameIndex[i].length; j++){
		            thisData[j] = mdData[repNameIndex[i][j]];
		    }
		    sum += Statistics.stdDev(thisData);
              }
	    return sum;
	}
	
	
		
	 /**
	  * Removes pattern k, shifting later patterns down by one, then offers it and its children to
	  * the remaining patterns. k must lie in [0, row count); otherwise the copy runs one past the
	  * shorter array and throws ArrayIndexOutOfBoundsException.
	  */
	 public void removeSelectedPattern(int k, float rThreshold){	
           int num = getNumberDataRow();
           GenePattern[] gm = genePattern;
           GenePattern[] removedFature = new GenePattern[1];
           genePattern  = new GenePattern[num-1];
           int m=0;
            for(int i=0; i<num; i++){
		        if (i != k){
		            genePattern[m] = gm[i];  
		           m++;
                          } 
                    else removedFature[0] = gm[i];
                }
        	
           setNumberDataRow(genePattern.length);
	    genePatternUpdated = false;
	    numberValidPattern=genePattern.length;
           addChildRemovedPatternToParent(removedFature, rThreshold);
	}
	 
	 /**
	  * Keeps patterns whose SNR is strictly greater than cutoff, unlike the >= of the other SNR
	  * filters, so a pattern exactly at cutoff is removed and offered as a child.
	  */
	 public void replicateSignalToNoiseCutOff(float cutoff, float rThreshold){
	      int numPattern=0;
	     int num = getNumberDataRow();
	     for(int i=0; i<num; i++){
	          if (genePattern[i].getSignalToNoiseRatio()[2] > cutoff) numPattern++;
	     }
	                    
	     GenePattern[] gm = new GenePattern[numPattern];
	     GenePattern[] removedGenePattern = new GenePattern[num-numPattern];
	     numPattern=0;
	     int removedPatternNum=0;
	     for(int i=0; i<num; i++){
	          if (genePattern[i].getSignalToNoiseRatio()[2] > cutoff){
	                gm[numPattern] = getGenePattern(i);
	                numPattern++;
	          }
	          else removedGenePattern[removedPatternNum++] = getGenePattern(i);
	     }
	 
           setValidPatterns(gm);
           addChildRemovedPatternToParent(removedGenePattern, rThreshold);
	 }
	 
	 
       	/**
       	 * Offers each removed pattern, and each child it already carries, to the current patterns.
       	 * Parents are the first getNumberDataRow() entries of genePattern, so the row count must
       	 * already reflect the survivors when this is called.
       	 */
       	private void addChildRemovedPatternToParent(GenePattern[] removedChildPattern, float rThreshold){
          int numParent = getNumberDataRow();
          int numChild = removedChildPattern.length;
          int totalNumberofChild = numChild;
            // Children are expanded one level only; grandchildren stay inside their own parent's
            // Vector.
            for (int i=0; i<numChild;i++){
                Vector child = removedChildPattern[i].getChildPattern();
                if (child != null) totalNumberofChild += child.size();
            }
            
           GenePattern[] totalChildPattern = new GenePattern[totalNumberofChild];
           int current=0;
             for (int i=0; i<numChild;i++){
                totalChildPattern[current++] = removedChildPattern[i]; 
                Vector child = removedChildPattern[i].getChildPattern();
                if (child != null){
                    Object[] obj = child.toArray();
                    for (int k=0; k<obj.length; k++){
                        totalChildPattern[current++] =  (GenePattern)obj[k];
                    }
                }
            }
                            
              // The best parent has the highest Pearson r from Correlation.pearsn (element 0),
              // with strict > so that ties keep the earlier parent; attachment needs r >=
              // rThreshold. Example: parents A and B with r(X,A) 0.95 and r(X,B) 0.7 at threshold
              // 0.8 make X a child of A with 0.95, while a candidate whose best r is 0.75 stays
              // without a parent.
              for (int i=0; i<totalNumberofChild;i++){
                   float[] childData = totalChildPattern[i].getData();
                   int maxParent = -1;
                   float maxY = (float)-1;
                     for (int j=0;j<numParent;j++){
                         float[] parentData = genePattern[j].getData();
                         float correlationCoefficient = (Correlation.pearsn(parentData, childData))[0];
                          if (correlationCoefficient > maxY){
                             maxY = correlationCoefficient;
                             maxParent=j;
                           }

                      }
                          if (maxY >= rThreshold){
                            totalChildPattern[i].setParent(maxParent,maxY);
                            genePattern[maxParent].addChildPattern(totalChildPattern[i]);
                          }
            }

    }

	/**
	 * Chooses a cut on each pattern's mean within-group standard deviation from a ten-bin
	 * histogram and keeps the patterns at or below it; removed patterns are not reattached.
	 */
	public void replicateStandardDeviation() {
           int numBin =10;
	     int num = getNumberDataRow();
                   
	     float[] std = new float[num];
 	     for(int i=0;i<num;i++){
	          std[i] = replicateStandardDeviation(i);
	     }
	           
              float[][] hist = calcHist(std, numBin);	        
	        		         
              boolean up=true;
	      int numPattern=0;
	      int numIndex=numBin-1;
	         // Finds the first bin at which at least eight patterns, or all of them, lie in
	         // earlier bins. Example counts [3, 4, 2, 1, 0, 5, ...]: the running totals 3, 7, 9
	         // stop the walk at bin 3.
	         for(int i=0; i<numBin; i++){
	            if (numPattern >= 8 || numPattern >=num){
	                     numIndex=i;
                         break;
	            }
		     numPattern += hist[1][i];
	        }
	        
	        // Finds the smallest count from that bin onward, then the first bin that holds it; in
	        // the example, bin 4 (count 0) wins and its centre becomes the cut.
	        float min = hist[1][numIndex];
               int upLimit = numBin;
                if (upLimit > 30) upLimit = upLimit*3/4;
	        
		for (int i=numIndex; i<upLimit; i++){
		         if (hist[1][i] <= min){
		            min = hist[1][i];     
                    }
	      	}

	        for (int i=numIndex; i<upLimit; i++){
		         if (hist[1][i] == min ){
		            upLimit = i;
		            break;
		         }
	      	}


	          // The search starts at numIndex, which is at most 9, and that bin always takes part
	          // in the minimum, so upLimit always ends below numBin and this index stays in range.
	          float partitionValue = hist[0][upLimit];
                 System.out.println("partition value "+partitionValue);
	        numPattern=0;
	       for(int i=0; i<num; i++){
	            if (std[i] <= partitionValue){
	               numPattern++;
	            }
	       }
	        
	       GenePattern[] gm = new GenePattern[numPattern];
	        numPattern=0;
	       for(int i=0; i<num; i++){
	            if (std[i] <= partitionValue){
	               gm[numPattern] = getGenePattern(i);
	               numPattern++;
	            }
	      }
	        
      	    setValidPatterns(gm);
	 }
	
	 
	 // result[0] holds the bin centres, result[1] the counts per bin
	 private float[][] calcHist(float[] x, int numBin){
	     // The bin width is the range divided by numBin, and each value goes to bin floor((x -
	     // min)/width), with the maximum clamped into the last bin. Example: min 0, max 1 and 10
	     // bins give width 0.1, so 0.25 falls in bin 2 and 1.0 gives 10, clamped to 9; centres run
	     // from 0.05 to 0.95. When all values are equal the width is 0, 0/0 is NaN, and the int
	     // cast puts every value in bin 0.
	     float[][] result = new float[2][];
	     result[0] = new float[numBin];
	     result[1] = new float[numBin];
	     float yMaxVal = Statistics.maxVal(x);
	     float yMinVal = Statistics.minVal(x);           
            float binWidth = (yMaxVal - yMinVal)/(numBin);

	     int i;
	     for (i=0; i<numBin; i++){
	             result[0][i] = ( i+0.5f)*binWidth+yMinVal;
	     }
	         
	      for (i=0; i<x.length; i++){
	             int index = (int)((x[i]-yMinVal)/binWidth);
	               if (index == numBin) index--;
	               result[1][index]++;
	     }
	        
	     return result;
	 }
	 
	 public String toString(int i){
	    StringBuffer s = new StringBuffer();
	    s.append(genePattern[i].toString());         
            return s.toString();
	 }

	/**
	 * Builds a tab-separated dump. Each general-info row yields one header line: its cells, then
	 * the signal-to-noise column names when a replicate row exists, then the matching column-info
	 * row. One line per pattern follows, with SNR values when replicates exist. The column info
	 * needs at least as many rows as the general info; with no patterns, null is returned.
	 */
	public String toString() {
	    if (genePattern == null || genePattern.length < 1) return null;
	        StringBuffer s = new StringBuffer();
	        String[][] str_g = getGneralInfo();
	        String[][] str_c = getColumnInfo();
	        for (int i=0; i<str_g.length; i++) {
                          for (int j=0; j<str_g[i].length; j++) {
                		     s.append(str_g[i][j]).append("\t");
                           }
                           if(getRepRow() != -1){
                                       for(int k=0; k<Signal_to_Noise_Analysis.get_Signal_to_Noise_Name().length; k++){
                                               s.append(Signal_to_Noise_Analysis.get_Signal_to_Noise_Name()[k]).append("\t");
                                       }
                           }
                    for (int j=0; j<str_c[i].length; j++) {
                              if (j != str_c[i].length-1) 
                                    s.append(str_c[i][j]).append("\t");
                              else
                                    s.append(str_c[i][j]).append("\n");
                    }
            }
            if(getRepRow() != -1){
                        for (int i=0; i<genePattern.length; i++){
                                  s.append(genePattern[i].pattern_toStringWithSNR());
                        }
               }
            else{
                for (int i=0; i<genePattern.length; i++){
                    s.append(genePattern[i].toString());
                }
            }
            return s.toString();
  	}
            
         public String[] patternName_toString(){
              String[] str = new String[genePattern.length];
              for (int i=0; i<genePattern.length; i++){
        	      str[i] = genePattern[i].getGenePatternName();
              }
              return str;
         }
         
         /**
          * Uses the same header layout as toString, without the signal-to-noise names; every cell
          * is followed by a tab, and rows are separated by newlines with none after the last.
          */
         public String columnInfo_toString(){
	        StringBuffer s = new StringBuffer();
    	        String[][] str_g = getGneralInfo();
        	String[][] str_c = getColumnInfo();
       	        for (int i=0; i<str_g.length; i++) {
                     for (int j=0; j<str_g[i].length; j++) {
                		     s.append(str_g[i][j]).append("\t");
                     }
                    for (int j=0; j<str_c[i].length; j++) {
                               s.append(str_c[i][j]).append("\t");
                    }
                    if(i != str_g.length-1) s.append("\n");
               }
	      return s.toString();
        }
     
        public String getExperimentName_toString(){
             String str="";
             return str;
        }
        
        public String getReplicateName_toString(){
             String str="";
             return str;
        }
        

	public void setMaxCorrelationResult(int thisPattern,int otherPattern, float[] CorrelationResult){
	     genePattern[thisPattern].setMaxCorrelationResult(otherPattern, CorrelationResult);
	}
	
	/**
	 * A pattern's correlation with itself is stored as r = 1, with both other entries 0.
	 */
	public void setSelfCorrelation(int i){
	      float[] corr = new float[3];
	      corr[0] = (float)1.0;
	      corr[1] = 0;
	      corr[2] = 0;
	     genePattern[i].setCorrelation(corr);
	}
		
	/**
	 * Multiplies CorrelationResult[1] by the pattern count and accepts when the product is at most
	 * correlationLevel (0.85 by default), storing the result on the pattern. Example: with 20
	 * patterns, 0.03 gives 0.6 and is accepted, while 0.05 gives 1.0, is rejected and nothing is
	 * stored.
	 */
	public boolean testCorrelationResult(int thisPattern, float[] CorrelationResult){	 
	   	 int num=getNumberDataRow(); 
	         float pvalue = num*CorrelationResult[1];
	    	 if (pvalue <= correlationLevel){
	    	 	 genePattern[thisPattern].setCorrelation(CorrelationResult);
	    	 	 return true;
	    	 }
	    
	    	 return false;
	 }

	public int getMaxCorrelationOtherPattern(int thisPattern){
	         return genePattern[thisPattern].getMaxCorrelationOtherPattern(); 
	}
	      
    /**
     * Must run before any list method; calling it again discards both lists.
     */
    public void initiation(){
               correlationTestPatterns = new Vector();
               mergePatternList = new Vector();
	}
	
	/**
	 * When the list holds no more than mergedPatternNumber indices, every listed pattern is marked
	 * invalid and false is returned. Otherwise the listed profiles are averaged into the first
	 * listed pattern, which stays valid, the others are marked invalid, and the count goes to
	 * setPatternData as weighting factor. Example: entries "4", "7", "9" with mergedPatternNumber
	 * 2 put the mean of three profiles into pattern 4 with weight 3 and invalidate 7 and 9.
	 */
	public boolean mergePatterns(){
	
		int numberPatterntoBeMerged = mergePatternList.size();
		
		if (numberPatterntoBeMerged <= mergedPatternNumber) {
		        Object[] index = mergePatternList.toArray();
		   	for (int i=0; i<numberPatterntoBeMerged; i++){
		   	         int curIndex = Integer.parseInt((String)index[i]);
		   	         setValidGenePattern(curIndex, false);  
		   	}
		   	return false;
		}
		     
                int thisPattern=0;
		Object[] index = mergePatternList.toArray();
		int numExp = getNumberExp();
		// Each listed profile must have at least getNumberExp() values.
		float[] data = new float[numExp];
		for(int i=0;i<numExp;i++){
		     data[i]=0;
		}
		
		for (int i=0; i<numberPatterntoBeMerged; i++){
		     int curIndex = Integer.parseInt((String)index[i]);
		     if(i != 0) setValidGenePattern(curIndex, false);
		     else thisPattern=curIndex;
		     float[] x = genePattern[curIndex].getData();
		     
		     for(int j=0;j<numExp;j++){
		           data[j] += x[j];
		     }
		}

		for(int j=0;j<numExp;j++){
		      data[j] /= (float)numberPatterntoBeMerged;
		}

                  setPatternData(data, thisPattern, numberPatterntoBeMerged);
		return true;	
	}
	
	/**
	 * True when correlationTestPatterns holds more entries than mergedPatternNumber; the list
	 * contents are not inspected.
	 */
	public boolean correlationTest(){
	    int numberPatterntoBeMerged = correlationTestPatterns.size();		
		if (numberPatterntoBeMerged <= mergedPatternNumber) return false;	     
		return true;		
	}
			
	/**
	 * addPattern8 feeds mergePatternList and addPattern6 feeds correlationTestPatterns; both store
	 * the string unparsed, so a malformed entry only fails later in Integer.parseInt.
	 */
	public void addPattern8(String num){
	     mergePatternList.addElement(num);     
	}
	
	public void addPattern6(String num){
	     correlationTestPatterns.addElement(num);    
	}
	
	public void mergeTwoPatterns(int thisPattern, int otherPattern){
            GenePattern newPattern = new GenePattern(msg);
	}
	
       
      /**
       * Slot 0 of a pattern's row info holds its name; getPatternName(int) and getPatternName()
       * read the same slot.
       */
      public void setPatternName(String s, int i){
            genePattern[i].setRowInfo(s,0);
      }
      
      public String getPatternName(int i){
            return genePattern[i].getRowInfo(0).toString();
      }
      
      public void setClusterName(String s, int i){
            genePattern[i].setClusterName(s);
      }
      
      public String getClusterName(int i){
            return genePattern[i].getClusterName();
      }
	
	/**
	 * Covers only the first getNumberDataRow() patterns.
	 */
	public String[] getPatternName(){
	    	int num=getNumberDataRow();
	    	String[] str= new String[num];
	    	for(int i=0; i<num; i++){
           	    str[i] = genePattern[i].getRowInfo(0).toString();
           }
		return str;
	}

	/**
	 * For each data item, a_i -= c * (x - d_i), with d_i taken from getExpValue(). Example: c 0.5,
	 * x 10 and d_i 4 lower a_i by 3. getExpValue must supply at least numItem values.
	 */
	public void op(float c, float x, int modelNum){
	      float[] d = getExpValue();    
	        for(int i=0; i<genePattern[modelNum].numItem; i++){
		   genePattern[modelNum].setAData(i,  genePattern[modelNum].getAData(i)-c*(x-d[i]));
		 }
	}

	/**
	 * Non-positive values, and NaN, become 0 instead of passing through the square root, which
	 * would give NaN for negatives.
	 */
	public void squareRoot(int modelNum){
	     for(int i=0; i<genePattern[modelNum].numItem; i++){
	          if (genePattern[modelNum].getAData(i) > 0)
	                genePattern[modelNum].setAData(i, (float)java.lang.Math.sqrt(genePattern[modelNum].getAData(i)));
	           else genePattern[modelNum].setAData(i, 0);
	      }
	}
	
	/**
	 * Applies the same three-point smoothing as smooth(int, float[]), through the pattern's item
	 * accessors.
	 */
	public void smooth(int SmoothNum, int modelNum){
	     float[] tem = new float[genePattern[modelNum].numItem-SmoothNum+1];
	     for(int i=0; i<tem.length; i++){
	          tem[i]=(genePattern[modelNum].getAData(i) + genePattern[modelNum].getAData(i+1) + genePattern[modelNum].getAData(i+2))/SmoothNum;
	     }
	    int start=SmoothNum/2;
	    int end=genePattern[modelNum].numItem-start;
	    int j=0;
	    for(int i=start; i<end; i++){
	         genePattern[modelNum].setAData(i,tem[j++]);
	    }
	}
	
          public  int getWeightingFactor(int i){
          return genePattern[i].getWeightingFactor();
	}
	
	public void initialCorrelation(int i){
	     genePattern[i].initialCorrelation();
	}
	  
	public void sumCorrelationResult(int i,  float[] correlationData, int  weightingFactor){	   
	        genePattern[i].addCorrelationResult(correlationData, weightingFactor);
	}
	
	public void sumCorrelationResult(int i,  float[] correlationData){	   
	        genePattern[i].addCorrelationResult(correlationData);
	}
	
   	public void setSmooth(boolean b){ 
   		  takeSmooth = b;
   	}
   	
   	public void setReplicateAverage(boolean b){  
   		takeReplicateAverage = b;
   	}
    
      	/**
      	 * Smoothing runs before replicate averaging, both in place on md, which is then stored;
      	 * the caller's md therefore holds the transformed values too.
      	 */
      	public void setPatterndata(int i,float[] md){ 		
        	if(takeSmooth) smooth(3, md);
		if(takeReplicateAverage) replicateAverage(6, md);
	       genePattern[i].setData(md); 		      
	}
	
	/**
	 * Replaces each consecutive block of replicateNum values with its mean. Example with 6: a
	 * 12-value array becomes two constant blocks. The length must be a multiple of replicateNum;
	 * otherwise the last block reads past the end and throws ArrayIndexOutOfBoundsException.
	 */
	private void replicateAverage(int replicateNum,float[] d){
          float avg = 0;
	  for(int i=0;i<d.length;i+=replicateNum){
                avg = 0;
                for(int j=i;j<i+replicateNum;j++){ 
	              avg += d[j];               
                 }
              avg /= (float)replicateNum;
              for(int j=i;j<i+replicateNum;j++){
	              d[j] = avg;     
			}  
	   }
	}
	
    /**
     * With window 3, as setPatterndata passes, each interior point becomes the mean of itself and
     * its two neighbours. These means are computed from the original values into tem before any
     * write, and the first and last values stay. Example: [0, 3, 6, 3, 0] becomes [0, 3, 4, 3, 0].
     */
    private void smooth(int SmoothNum,float[] d){
	     float[] tem = new float[d.length-SmoothNum+1];
	     for(int i=0;i<tem.length;i++){
	          tem[i]=(d[i] + d[i+1] + d[i+2])/SmoothNum;
	     }
	    int start=SmoothNum/2;
	    int end=d.length-start;
	    int j=0;
	    for(int i=start;i<end;i++){
	         d[i] = tem[j++];
	    }
	}
	
	/**
	 * Passes meanStd / std_i to each pattern, so patterns with standard deviations 1 and 3 (mean
	 * 2) get factors 2 and about 0.667. A flat pattern has std 0 and gets an infinite factor.
	 */
	public void rescalePatternDataToAverage(){
	     int num=getNumberDataRow();
	     float[] aveStd = new float[num];
	      for(int i=0; i<aveStd.length;i++){
	               aveStd[i] = Statistics.stdDev(genePattern[i].getData());
	     }
	     float meanStd = Statistics.mean(aveStd);
	     for(int i=0; i<num;i++){
	         genePattern[i].rescalePatternData((float)meanStd/aveStd[i]);
	      }
	}
	
	public boolean getGenePatternUpdated(){
              return genePatternUpdated;
	}
	
	public void setGenePatternUpdated(boolean b){
	   genePatternUpdated = b;
	}
	
	public boolean getValidGenePattern(int i){
              return genePattern[i].getValid();
	}
	
	public void setValidGenePattern(int i, boolean b){
              genePattern[i].setValid(b);	     
	}
	
	public boolean getHighCorrelatedPattern(int i){
	      return genePattern[i].getHighCorrelatedPattern();
	}
	
	public void setHighCorrelatedPattern(int i, boolean b){
	      genePattern[i].setHighCorrelatedPattern(b);	     
	}
	
	public boolean getMergedPattern(int i){
              return genePattern[i].getMergedPattern();
	}
	
	public void setMergedPattern(int i, boolean b){
              genePattern[i].setMergedPattern(b);
	     
	}
	
	public void setCorrelationNumberPattern(int i,int num){
	      genePattern[i].setCorrelationNumberPattern(num);
	}
	
	public void setCorrelationLevel(float c){
	     correlationLevel = c;
	}
	
	public float getCorrelationLevel(){
	     return correlationLevel;
	}
	
	public void setMergedPatternNumberl(int i){
	     mergedPatternNumber = i;
	} 
	
	public int getMergedPatternNumberl(){
	     return  mergedPatternNumber;
	} 
	
	public void setNumberValidPattern(int num){
	     numberValidPattern = num;
	}
	
	public int getNumberValidPattern(){
              return numberValidPattern;
	}
	
	public int getCorrelationNumberPattern(int i){
	      return genePattern[i].getCorrelationNumberPattern();
	}
	
	public void setStep(int thisGenePattern, int steps) {
		 genePattern[thisGenePattern].setStep(steps);
	}
	
	 public int getStep(int thisGenePattern) {
		  return genePattern[thisGenePattern].getStep();
	 }
	 
	 /**
	  * Writes into the existing array without reallocating, so gm must not be longer than
	  * genePattern; every copied pattern is marked valid.
	  */
	 public void setNewPattern(GenePattern[] gm){
	    int num = gm.length;
	    setNumberDataRow(num);
	    for (int i=0; i<num; i++){
	        genePattern[i] = gm[i];
	        genePattern[i].setValid(true);
	    }
	    genePatternUpdated=false;
	 }
	 
	 public float correlation_rValue_Calculation_simulatedData(int i, float rValueThreshold, int numZero, Random r, int[][] repIndex, float[] patternData,float[][] simulatedPatternData, float[] simuData, float[] avg, float[] div, int numSimulation){	     
	    return genePattern[i].correlation_rValue_Calculation_simulatedData(rValueThreshold, numZero, r, repIndex, patternData, simulatedPatternData, simuData, avg, div, numSimulation); 
	 }	   
	  
	  public float correlation_rValue_Calculation(int i, float[] x, float rValueThreshold, int numZero){	     
		    return genePattern[i].correlation_rValue_Calculation(x, rValueThreshold,numZero); 
		 }
	  
	 public  float correlation_rValue_Calculation_ShuffledData(int i, float rValueThreshold, int numZero, Random r, int[][] repIndex, float[] data, int[][] shuffleRepIndex, float[] shuffledData, int numShuffle, ArrayList[] arrayList){	     
	    return genePattern[i].correlation_rValue_Calculation_ShuffledData(rValueThreshold, numZero, r, repIndex, data, shuffleRepIndex, shuffledData, numShuffle, arrayList); 
	 }
	 
	 /**
	  * Builds one list per replicate group holding the positions "0" to "n-1" as strings and
	  * passes them on with the other arguments.
	  */
	 public float get_shuffled_correlation_rValue(int i, int numZero, Random r, int[][] repIndex, float[] data, int[][] shuffleRepIndex, float[] shuffledData, int numShuffle){	  
	         ArrayList[] arrayList = new ArrayList[repIndex.length];
	         for (int k=0; k<arrayList.length; k++){
	           arrayList[k] = new ArrayList();
	           for (int j=0; j<repIndex[k].length; j++){
                        arrayList[k].add(j+"");
                      }
	         }
	    return genePattern[i].get_shuffled_correlation_rValue(numZero, r, repIndex, data, shuffleRepIndex, shuffledData, numShuffle, arrayList); 
	 }
	 
	 public float get_simulated_correlation_rValue(int i, int numZero, Random r, int[][] repIndex, float[] patternData,float[][] simulatedPatternData, float[] simuData, float[] avg, float[] div, int numSimulation){	     
	    return genePattern[i].get_simulated_correlation_rValue(numZero, r, repIndex, patternData, simulatedPatternData, simuData, avg, div, numSimulation); 
	 }
	  
	  public float getCorrelationResult(int i, float[] x, int numZero){	     
		    return genePattern[i].getCorrelationResult(x, numZero); 	   
	  } 
	  
	 /**
	  * correlationNumber[i] belongs to pattern index[i]; patterns below threshold are marked
	  * non-candidates with -1, and the rest keep their candidate value.
	  */
	 public void setCandidateRankingIndex(float[] correlationNumber, int[] index, float threshold){
	     int modelCandidate = 0;
	     for(int i=0; i<index.length; i++){ 
	          if(correlationNumber[i] < threshold) genePattern[index[i]].setPatternCandidate(-1);
	          else modelCandidate++;
	     }
	}
	 
	 /**
	  * Rank i goes to pattern indx[i], and each pattern stores its own rank, so getRankingIndex
	  * answers the reverse lookup.
	  */
	 public void setRankingIndex(int[] indx){
	     rankingIndex = indx;
	     for(int i=0; i<indx.length; i++){ 
	          genePattern[indx[i]].setRankingIndex(i);
	     }
	}
	
	public int getRankingIndex(int i){
	     return genePattern[i].getRankingIndex();
	}
	
	public int getGeneRankingIndex(int i){
		if (rankingIndex == null) return -1;
		else return rankingIndex[i];
	}
	
	/**
	 * Returns the first valid pattern at or after start, or -1 when there is none or start is past
	 * the end.
	 */
	public int getTopRankingGene(int start){
		int num = getNumberDataRow();
		if (start >= num) return -1;
		for (int i = start; i<num; i++){
			if (genePattern[i].getValid()) return i;
		}
		
		return -1;
	}
	
	public float getCorrelationSpectrum(int i){
		return genePattern[i].getCorrelationSpectrum();
	}

	public void setPatternCandidate(int thisPattern, int i){
	     genePattern[thisPattern].setPatternCandidate(i);
	}
	
	public int getPatternCandidate(int thisPattern){
	     return genePattern[thisPattern].getPatternCandidate();
	}
	
	/**
	 * Resolves thisIndex through rankingIndex, so setRankingIndex must have run; the
	 * three-argument overload below takes a pattern index directly.
	 */
	public void setPatternCandidateIndex(int thisIndex, int i){
	     genePattern[rankingIndex[thisIndex]].setPatternCandidate(i);
	}	

	public void setPatternCandidateIndex(int thisIndex, int centerIndex, int i){
	     genePattern[thisIndex].setPatternCandidate(centerIndex,i);
	}
	
	public int getPatternCandidateIndex(int thisIndex){
	     return genePattern[thisIndex].getPatternCandidate();
	}
	
	/**
	 * Counts every pattern not marked -1, whereas getTotalCandidateGenes counts only those marked
	 * exactly 1.
	 */
	public int getRankingCandidateGenes(){
	     int totalCandidateGenes=0;
	     int num = getNumberDataRow();
	     for(int i=0; i<num; i++){
                      if( genePattern[i].getPatternCandidate() != -1){
                      totalCandidateGenes++;
                      }
	     }
	         
	     return totalCandidateGenes;
	}
	
	public int getTotalCandidateGenes(){
	     int totalCandidateGenes=0;
	     int num = getNumberDataRow();
	     for(int i=0; i<num; i++){
                  if( genePattern[i].getPatternCandidate() == 1)
                      totalCandidateGenes++;
	     }
	         
	     return totalCandidateGenes;
	}
	
	public void setAccumulatedRValue(int i, float r){
	     genePattern[i].setAccumulatedRValue(r); 
	}
	
	public float getAccumulatedRValue(int i){
	     return genePattern[i].getAccumulatedRValue(); 
	} 
	
	public void setNetwork(int i, boolean r){
	     genePattern[i].setNetwork(r);
	}
	
	public boolean getNetwork(int i){
	     return genePattern[i].getNetwork(); 
	} 
	
	public void setCorrelationNumber(int i){
	     genePattern[i].setCorrelationNumber();
	}
	
	public float getCorrelationNumber(int i){
	     return genePattern[i].getCorrelationNumber(); 
	} 

  public void createNumberGroupIndex(int n){
         groupIndex= new int[n][];
   }
   
   public void createNumberGroupIndex(int n, int m){
          groupIndex[n] = new int[m];
   }
   
   public void setNumberGroupIndex(int n, int m, int k){
           groupIndex[n][m] = k;
    }
   
   public int getNumberGroupIndex(int n,int m){
       return groupIndex[n][m];
   }
   
   public void setLogIntensity(boolean b){
           logIntensity = b;
    }
   
   
    public boolean getLogIntensity(){
           return logIntensity;
    }
    
    /**
     * Failure counters for the two tests in zero_and_zScoreTest; they accumulate across calls, and
     * nothing here resets them.
     */
    public int zeroCount = 0;
    public int zscoreCount=0;
    
    /**
     * Runs the zero test on the replicate groups first and the z-score test only when it passes,
     * counting the first failure in zeroCount or zscoreCount.
     */
    public boolean zero_and_zScoreTest(int thisPatternModel, float zscore){
         float[] data = genePattern[thisPatternModel].getData();
         boolean zeroTest = Statistics.zeroTest(data, getRepNameIndex());
         if (!zeroTest){
             zeroCount++;
             return false;
         }
         if (!Z_Score_test.zScoreTest(data, zscore)){
            zscoreCount++;
            return false;
         }
         
          return true;
    }
    
    
    /**
     * True when at least a quarter of the values exceed significantLevel. Example: 2 of 8 values
     * above gives 0.25, so true. An empty profile gives 0/0 = NaN, which fails the comparison.
     */
    public boolean insignificantTest(int thisPatternModel, float significantLevel){
         float[] data = genePattern[thisPatternModel].getData();
         int num = 0;
         for (int i=0; i<data.length; i++){
             if (data[i] > significantLevel) num++;
         }
         float d = num/(float)data.length;
         if(d >= 0.25f) return true;
        
          return false;
    }
        
    public void addChildPattern (int parentPattern, int childPattern){
            genePattern[parentPattern].addChildPattern(genePattern[childPattern]);
     }
      
     public Vector getChildPattern(int i){
        return genePattern[i].getChildPattern();
     }
     
     public int getNumberOfChild(int i){
         return genePattern[i].getNumberOfChild();
     }
     
     public void setParent(int parent, int child, float maxCorrelation){
           genePattern[child].setParent(parent,maxCorrelation);
     }
     
      public int getParent (int child){
           return genePattern[child].getParent();
    }
      
    public int getCluster (int i){
          return genePattern[i].getCluster();
     }
      
    public void setCluster (int j, int i){
             genePattern[j].setCluster(i);
      }
    
    /**
     * Empties every child Vector; the parent recorded on each former child is left as it was.
     */
    public void removeAllChidren(){
	for(int i=0; i<genePattern.length; i++){
		Vector v = genePattern[i].getChildPattern();
		if (v != null) v.removeAllElements();
	}
    }

	/**
	 * Rebuilds all parent-child links: clears every existing child list, then attaches each
	 * pattern in child to the current pattern with the highest Pearson r, if that r reaches
	 * rValueThreshold. An empty Vector leaves the existing links untouched.
	 */
	public void setChildGenePattern(Vector child, float rValueThreshold){
	    if(child.size() > 0){
	               removeAllChidren();
	               int numChild = child.size();
	               int numParent = getNumberDataRow();
	               GenePattern[] childGenePattern = new GenePattern[numChild];
	               for(int i=0; i<numChild; i++){
	                     childGenePattern[i] = (GenePattern)child.elementAt(i);
	               }
	                           
	            for(int i=0; i<numChild; i++){
	                float[] childData = childGenePattern[i].getData();
	                float maxY = (float)-1;
	                int maxParent = -1;
	                for (int j=0;j<numParent;j++){
	                      float[] parentData=genePattern[j].getData();
	                      float correlationCoefficient = (Correlation.pearsn(parentData, childData))[0];
	                       if (correlationCoefficient > maxY){
	                            maxY = correlationCoefficient;
	                            maxParent=j;
	                      }
	                }
	               if (maxY >= rValueThreshold){
	                              childGenePattern[i].setParent(maxParent,maxY);
	                              genePattern[maxParent].addChildPattern(childGenePattern[i]);
	               }
	          }
	     }
	}
     
     /**
      * Names become "1", "2", ... in array order, so they follow the current sort.
      */
     protected void renamePatternName(){
           int num = genePattern.length;
	    for (int i=0; i<num; i++){
                genePattern[i].setRowInfo(""+(i+1), 0);
            }
     }

 	/**
 	 * Averages all profiles in v, writes the result into the first pattern's data and returns that
 	 * pattern; v must not be empty.
 	 */
 	private GenePattern getMergedGenePattern(Vector v){
	     
	     int mergedGeneNum = v.size();
	     int numExp = getNumberExp();
	     float[] mergedData = new float[numExp];
	     for(int j=0;j<numExp;j++){
	                 mergedData[j]=0;
	     }
	     
	     for(int j=0;j<mergedGeneNum;j++){
	               GenePattern gf = (GenePattern)v.elementAt(j);
	               float[] y=gf.getData();
	               for(int k=0;k<numExp;k++){
	                  mergedData[k] += y[k];
	               }
	     }
	     
	     for(int j=0;j<numExp;j++){
	           mergedData[j] /= (float)mergedGeneNum;
	     }
	     
	     GenePattern gf = (GenePattern)v.elementAt(0);
	     System.out.println(gf.getRowInfo(0)+" has "+mergedGeneNum+" same patterns");
	     gf.setData(mergedData);
	     return gf;
	     
	}
    
  /**
   * The label is the first row-info cell, the same slot used as the pattern name.
   */
  public void plotRow(int numberPattern, int plotOption, boolean blackColor){
            String s = genePattern[numberPattern].getRowInfoString()[0];
            float[] data =genePattern[numberPattern].getData();
            plotRow(data, s, false,plotOption, blackColor);
 }
         
 public  void addPlotRow(int numberPattern, boolean blackColor){
             String s = genePattern[numberPattern].getRowInfoString()[0];
            float[] data =genePattern[numberPattern].getData();
            addPlotRow(data, s,blackColor);
  }
  
  /**
   * Scans the patterns in order and returns the size of the first replicate group as soon as every
   * group has had an average above 0.1 in some pattern. Returns 0 when some group never exceeds
   * 0.1 or there are no replicate groups. Example: with two groups of 3, averages [0.5, 0.05] and
   * then [0, 0.3] clear both flags, and 3 is returned.
   */
  public int getNumZero(){
      if(getRepNameIndex() == null) return 0;
      int numRepGroup = getRepNameIndex().length;
      boolean[] repGroup_zero_test = new boolean[numRepGroup];
      for (int i=0; i<numRepGroup; i++){
          repGroup_zero_test[i] =true;
      }
      
        float[][] decomposedData = new float[getRepNameIndex().length][];
         for (int i=0;i<getRepNameIndex().length;i++){
             decomposedData[i] = new float[getRepNameIndex()[i].length];
         }

      for (int i=0; i<genePattern.length; i++){
          float[] d=genePattern[i].getData();
          float[] data =Signal_to_Noise_Analysis.profileWithinGroupAverage(d, getRepNameIndex(), decomposedData);
              for(int k=0; k<data.length; k++){
                      if(data[k] > 0.1f)repGroup_zero_test[k] = false;
              }
              
              if(allFalse(repGroup_zero_test)) return getRepNameIndex()[0].length;
      }
          
      return 0;
  }

  private boolean allFalse(boolean[] b){
      for(int i=0; i<b.length; i++){
              if(b[i]) return false;
      }
      
      return true;
  }

 /**
  * Writes one tab-separated line per pattern to pairwised_correlation_test.txt under FileIO.path,
  * replacing any existing file; an IOException is printed and otherwise ignored.
  */
 public void saveData(){
	File f=new File(FileIO.path,"pairwised_correlation_test.txt");
        if (f==null) return;
        try{
             FileWriter wrt=new FileWriter(new File(f.getParent(),f.getName()));
             PrintWriter out=new PrintWriter(wrt);	   
             out.print("GeneName\tCorrelationRvalue\ttotal_pairwised_correlationNumber\tsum_pairwised_totalRvalue\n");
            for(int i=0; i<genePattern.length; i++){
                out.print(new StringBuffer(String.valueOf(genePattern[i].getGenePatternName())).append("\t").append(genePattern[i].getCorrelationSpectrum()).append("\t").append(genePattern[i].numberOfGeneAboveThreshold).append("\t").append(genePattern[i].sumOfCorrelationAboveThreshold).append("\n")+"");
            }
	    wrt.flush();
            wrt.close();
        } 
	
        catch(IOException e){System.out.println(e.getMessage()+"\n");}
 	
 }
 
  /**
   * Creates the plot on first use. Option 1 groups the thumbnails by replicates, and option 0
   * groups them by replicates and cell lines when both indices exist; any other option, or missing
   * indices, plots them ungrouped.
   */
  public void thumbnailPlot(int plotOption, boolean blackColor){
        if(dataPlot == null) dataPlot = new DataPlot(msg);
        int numPlot = genePattern.length;
        float[][] ydata = new float[numPlot][];
        for (int i=0; i<genePattern.length; i++){
             ydata[i]=genePattern[i].getData();
        }
        float[] xdata = getExpValue();
        if(plotOption == 1 && repNameIndex != null){
                dataPlot.plotThumbnails(xdata, ydata, repNameIndex, null, null, blackColor);
        }

       else if(plotOption == 0 && repNameIndex != null && cellLineNameIndex != null){
                 dataPlot.plotThumbnails(xdata, ydata, repNameIndex, cellLineNameIndex, cellLineProfileIndex, blackColor);
       }
       else  dataPlot.plotThumbnails(xdata, ydata, null, null, null, blackColor);
      
        dataPlot.repaint();
  }
  
  /**
   * For each of the first numberValidPattern patterns, subtracts the mean of the first replicate
   * group's decomposed values from every value of the array returned by getData; replicate groups
   * must exist.
   */
  public void firstRepAverageZero(){
        float[][] decomposedData = new float[repNameIndex.length][];
            for (int i=0;i<decomposedData.length;i++){
                    decomposedData[i] = new float[repNameIndex[i].length];
             }

       for (int i=0; i<numberValidPattern; i++){
           float[] data=genePattern[i].getData();
           FactorAnalysis.decompositionOneFactorData(data,repNameIndex, decomposedData);
           float mean = Statistics.mean(decomposedData[0]);
              for (int j=0; j<data.length; j++){
                  data[j] -= mean;
              }

          }
  }
    


}
