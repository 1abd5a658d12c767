/*
 * Filters the genes assigned to each expression pattern by correlation, magnitude and a chosen
 * significance statistic, then reports tab-separated quality figures into a caller-supplied
 * StringBuffer. within_pattern_evaluation runs each gene through geneTest_selected_correlated and
 * stores the surviving count on its pattern. Patterns with more than one survivor go to
 * cluster_evaluation, which gives mean Pearson r and Euclidean distance.
 * between_pattern_evaluation compares every pair of pattern profiles with the same two measures.
 * The static selector constants decide which statistic the filter reads.
 */
package analysis.epig;

import java.util.Vector;

import myutility.statistics.Correlation;

public class PatternEvaluation {

   /**
    * Selector values for threshold_selection; any value other than SNR_mag or SNR_pValue takes the
    * ANOVA branch.
    */
   public static int SNR_mag = 1;
    
    public static int SNR_pValue = 2;
    
    public static int ANOVA_pvalue = 3;
    
    public static int numZero = 0;
    public static int originalNumZero = 0;
    
    
    /**
     * Sums r and distance from the pattern profile to each gene and divides by the gene count. It
     * returns {mean distance, mean r}, the reverse of the order in the report line. An empty gd
     * would give NaN, so the caller only passes patterns with at least two genes.
     */
    private float[] cluster_evaluation(GenePattern gf, GeneData[] gd, StringBuffer ss) {
        float[] d = gf.getData();
        float[][] dd = new float[gd.length][];
        int num = gd.length;
        // calculate the average rValue(pearson correlation coefficient) of this cluster
        float eva_dist = 0;
        float eva_rValue = 0;
        for (int i=0; i<gd.length; i++) {
            dd[i] = gd[i].getData();
            eva_rValue += Correlation.pearsonCorrelation_rValue(d,dd[i]);
            eva_dist += Correlation.Eucilean_distance(d,dd[i]);
        } 
        ss.append("number of genes in the pattern\t"+num+"\taverage_rValue\t"+eva_rValue/num+
                           "\taverage_dist\t"+eva_dist/num+"\n");
        float[] result= new float[2];
        result[0] = eva_dist/num;
        result[1] = eva_rValue/num;
        return result;
    }

    protected void within_pattern_evaluation(PatternData patternData, CAData cad,
                                        float rValueThreshold, float magnitudeThreshold,
                                        float snr_pvalue_threshold, int threshold_selection,
                                        boolean AND, StringBuffer ss) {
        int numOfPatterns = patternData.getNumberDataRow();
        int numberTotalGenes = 0;
        float testSNRatio = 0;
        // Only the statistic matching threshold_selection is reloaded per gene. The other keeps
        // its start value: SNR 0, p-value 1.0.
        float testpvalue = 1.0f;
        GeneData[][] selected_corr_geneData = new GeneData[numOfPatterns][];
        Vector[] s_c_g = new Vector[numOfPatterns];
        
        int[] numGeneInEachCat = new int[numOfPatterns];
        boolean ascending = false;
        for (int j=0; j<numOfPatterns; j++) {
            s_c_g[j] = new Vector();
            GeneData[] geneData = cad.getGeneDataWithAssignedPattern(j);
            for (int i=0; i<geneData.length; i++) {
                float testRValue = geneData[i].getAbsMaxRValue();
                // Index 0 of the signal-to-noise array serves as magnitude, index 2 as the SNR
                // score and index 3 as its p-value.
                float testMagnitude = geneData[i].getSignalToNoiseRatio()[0];
                if (threshold_selection == SNR_mag)
                    testSNRatio = geneData[i].getSignalToNoiseRatio()[2];
                else if (threshold_selection == SNR_pValue) // snrt_test_pValue testing
                    testpvalue = geneData[i].getSignalToNoiseRatio()[3]; 
                else  //ANOVA
                    testpvalue = geneData[i].get_ANOVA()[2];
                if (geneTest_selected_correlated(AND,testRValue,rValueThreshold,testMagnitude,magnitudeThreshold,
                                                 testSNRatio,testpvalue,snr_pvalue_threshold,threshold_selection)) 
                s_c_g[j].add(geneData[i]);
            }
            // The count is stored on the pattern even when it is zero or one, although such
            // patterns are not evaluated below.
            numGeneInEachCat[j] = s_c_g[j].size();
            patternData.genePattern[j].setNumberGeneInPattern(numGeneInEachCat[j]);
            numberTotalGenes += numGeneInEachCat[j];
        }

        float within_avg_dist = 0;
        float within_avg_rValue = 0;

        // With no selected genes anywhere, the section writes nothing to ss.
        if (numberTotalGenes > 0) {
            for (int j=0; j<numOfPatterns; j++) {     
                if (numGeneInEachCat[j]>1) {
                    ss.append("pattern_"+(j+1)+"\t");
                    Object[] o = s_c_g[j].toArray();
                    selected_corr_geneData[j] = new GeneData[o.length];
                    for (int i=0; i<o.length; i++) {
                        selected_corr_geneData[j][i] = (GeneData)o[i];
                    }
                    float [] eva_result = cluster_evaluation(patternData.getGenePattern(j),selected_corr_geneData[j],ss);
                    within_avg_dist += eva_result[0];
                    within_avg_rValue += eva_result[1];
                }    
            }
            // Divides by all patterns, including skipped ones. For example, with 3 patterns, only
            // two evaluated, and r values of 0.8 and 0.6, the average is 1.4/3 ≈ 0.467.
            within_avg_dist = within_avg_dist/(float)numOfPatterns;
            within_avg_rValue = within_avg_rValue/(float)numOfPatterns;
            ss.append("\t\t\twithin_average_rValue\t"+within_avg_rValue+"\twithin_average_dist\t"+within_avg_dist+"\n");
        }
    }



    /**
     * First writes each pattern's profile with its SNR, then one line per unordered pair i<j, then
     * the averages.
     */
    public void between_pattern_evaluation(PatternData patternData, StringBuffer ss) {
        int numOfPatterns = patternData.getNumberDataRow();

        for (int i=0; i<numOfPatterns; i++) { 
             ss.append("pattern_"+(i+1)+"\t"+patternData.genePattern[i].pattern_toStringWithSNR());
        }

        int m = 0;
        float r = 0;
        float d = 0;

        for (int i=0; i<numOfPatterns; i++) {
            float[] d1 = patternData.genePattern[i].getData();
            for (int j=i+1; j<numOfPatterns; j++) {
                float[] d2 = patternData.genePattern[j].getData();
                float rValue = Correlation.pearsonCorrelation_rValue(d1,d2);
                ss.append("pattern_"+(i+1)+"_vs_pattern_"+(j+1)+"\trValue\t"+rValue+"\t");
                r += rValue;
                float dValue = Correlation.Eucilean_distance(d1,d2);
                ss.append("dist\t"+dValue+"\n");
                d += dValue;
            }
        }

        // Number of unordered pairs: 4 patterns give 6. With one pattern this is 0, and the float
        // division prints NaN.
        int num = numOfPatterns*(numOfPatterns-1)/2;
        ss.append("average\trValue\t"+r/num+"\tdist\t"+d/num+"\n"); 
    }
    
    

    // test the significance of a gene correlated with only one pattern

    private boolean geneTest_selected_correlated(boolean AND, float testRValue, float rValueThreshold,
                                                         float testMagnitude, float magnitudeThreshold, float testSNRatio,
                                                         float testpvalue, float snr_pvalue_Threshold, int threshold_selection) {

          // NaN inputs become 0 so they compare as the weakest score. testpvalue is not replaced,
          // so a NaN p-value fails its comparison.
          if (Float.isNaN(testRValue)) testRValue = 0;
          if (Float.isNaN(testMagnitude)) testMagnitude = 0;
          if (Float.isNaN(testSNRatio)) testSNRatio = 0;
          // SNR passes when at or above the threshold. A p-value (used in both the SNR_pValue and
          // ANOVA modes) passes when at or below it.
          if (threshold_selection == SNR_mag) {
            if (AND) {
                // AND mode compares r with the threshold squared, OR mode with the threshold
                // itself. With a threshold of 0.7, AND needs r ≥ 0.49 while OR needs r ≥ 0.7.
                if (testRValue >= rValueThreshold*rValueThreshold && testMagnitude >= magnitudeThreshold &&    testSNRatio >= snr_pvalue_Threshold)  return true;        
            }
            else {
                if (testRValue >= rValueThreshold || testMagnitude >= magnitudeThreshold || testSNRatio >= snr_pvalue_Threshold)  return true;
            }
          }
          else { 
            if (AND) {
                if (testRValue >= rValueThreshold*rValueThreshold && testMagnitude >= magnitudeThreshold &&    testpvalue <= snr_pvalue_Threshold)  return true;
            }
            else {
                if  (testRValue >= rValueThreshold || testMagnitude >= magnitudeThreshold || testpvalue <= snr_pvalue_Threshold)  return true;
            }
          }  
          
          return false;
    }

}
