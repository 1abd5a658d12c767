/*
 * Generates normally distributed values, either freely or constrained to reproduce a target mean
 * and standard deviation, and uses them to simulate or repair replicate data. The group-level
 * methods split a row by a replicate index table, take each group's non-zero mean and spread from
 * StatisticsAnalysis.averageExcludeZero, and either fill zeros, replace outliers by the median or
 * redraw whole groups. When any group has no usable statistics, those methods zero the whole
 * output and stop. Methods that take no Random create a new unseeded one, so their results cannot
 * be reproduced.
 */
package myutility.statistics;

import java.util.Random;

import myutility.numerical.FactorAnalysis;

public class Simulation {
  
  /**
   * Cap on redraws in both constrained generators, which keeps the loop finite when the 0.05
   * tolerance is hard to meet, for example with very few values.
   */
  private static final int MAX_DRAWS = 1000;
  /**
   * Redraws the whole array until its mean and stdDev are both within an absolute 0.05 of the
   * targets. After MAX_DRAWS draws the last one is rescaled to the targets; a draw without
   * spread is kept as drawn.
   */
  public static void avg_std_reserved_normalDeviates(float[] d, Random random, float avg, float std) {

      boolean run=true;
      int draws=0;
      while (run)  {
      for(int i=0; i<d.length;i++) {
          d[i] = (float) random.nextGaussian();
          d[i] = d[i] * std + avg;
      }
      float newAvg = Statistics.mean(d);
      float newStd = Statistics.stdDev(d);
      // The tolerance is absolute, so it is tighter relative to large targets than to small ones.
      if ( Math.abs(newAvg - avg) < 0.05 && Math.abs(newStd - std) < 0.05 ) run = false;
      else if ( ++draws == MAX_DRAWS ) {
          // The linear rescale gives the exact target statistics: with drawn mean 10.2, drawn
          // deviation 1.9 and targets 10 and 2, the value 12.1 becomes (12.1 - 10.2) / 1.9 * 2 +
          // 10 = 12.
          if ( newStd > 0 ) for(int i=0; i<d.length;i++) d[i] = (d[i] - newAvg) / newStd * std + avg;
          run = false;
      }
      }

  }

  public static float normalDeviates(Random random, float avg, float div) {
  
    float x = (float) random.nextGaussian();

    return x * div + avg;
  }

  /**
   * Creates a fresh unseeded Random on each call.
   */
  public static float normalDeviates(float avg, float div) {

    Random random = new Random();
    float x = (float) random.nextGaussian();

    return x * div + avg;
  }

  public static float[] normalDeviates(int dataSize) {

    Random random = new Random();
    float[] x = new float [dataSize];

    for (int i = 0; i< x.length ; i++) x[i]= (float) random.nextGaussian();
 
    return x;
  }

 /**
  * Replaces the zeros of each group by normal deviates with the mean and
  * standard deviation of the group's non-zero data.
  */
  public static float[]  normalDeviatesReplaceZero(float[] d, int[][] repIndex, float[][] decomposedData) {

      // Splits d into its replicate groups in decomposedData, which this method then edits.
      FactorAnalysis.decompositionOneFactorData(d, repIndex, decomposedData);
      float[] result;
      Random random = new Random();

      for (int i=0; i < decomposedData.length; i++) {
          result = StatisticsAnalysis.averageExcludeZero(decomposedData[i]);
          // If any group has no usable non-zero statistics, d itself is zeroed and returned, and
          // any groups already filled are dropped.
          if ( result == null) {
              for (int k=0; k<d.length;k++) d[k] = 0;
              return d;
          }
          for (int j=0; j<decomposedData[i].length;j++) {
              if ( decomposedData[i][j] ==0 ) {
                  decomposedData[i][j] = normalDeviates(random, result[0], result[1]);
              }
          }
      }

      return FactorAnalysis.assembleBioRepData (decomposedData, repIndex);
  }

  /**
   * Per group, fills zeros with the median, then resets values far from the median to the median
   * before reassembling the row.
   */
  public static float[]  ReplaceZeroAndInvalidByMediam(float[] d, int[][] repIndex, float[][] decomposedData, float[][] delta) {

      FactorAnalysis.decompositionOneFactorData(d, repIndex, decomposedData);

      for (int i=0; i < decomposedData.length; i++) {
          // The median is taken before zeros are replaced, so zeros count toward it.
          float median = Statistics.median(decomposedData[i]);
          int N=0;
          float avg_delta=0;
          for (int j=0; j<decomposedData[i].length;j++) {
              // The squared distance from the median is stored per entry; delta needs rows at
              // least as long as the groups.
              delta[i][j] = (decomposedData[i][j] - median)*(decomposedData[i][j] - median);
              if ( decomposedData[i][j] != 0 ) {
                  avg_delta += delta[i][j];
                  N++;
              }else {
                  decomposedData[i][j] = median;
              }
          }
          // Averages only the squared distances of non-zero entries; a group that is all zero
          // leaves 0.
          if ( N!= 0 ) avg_delta /= (float) N;
          for (int j=0; j<decomposedData[i].length;j++) {
              // For 1, 2, 3, 4, 100 with median 3, the mean squared distance is 9415 / 5 = 1883,
              // and only 100 (9409 > 5649) is replaced; filled zeros already equal the median and
              // are skipped.
              if ( decomposedData[i][j] != median && delta[i][j] > 3*avg_delta ) decomposedData[i][j]=median;
          }
      }

      return FactorAnalysis.assembleBioRepData (decomposedData, repIndex);
  }

 /**
  * Simulates each replicate group with normal deviates that keep the mean and
  * standard deviation of the group's non-zero data.
  */
  public static float[]  avg_std_reserved_normalDeviates(float[] d, int[][] repIndex) {

      // Positions not listed in repIndex stay 0 in the returned array.
      float[] data = new float[d.length];
      float[] x;

      Random random = new Random();

      for (int i=0; i < repIndex.length; i++) {
          x= new float[repIndex[i].length];
          for (int j=0; j< x.length; j++) x[j] = d[repIndex[i][j]];

          float[] result = StatisticsAnalysis.averageExcludeZero(x);


          // Here the input d is zeroed and returned instead of the new array.
          if ( result == null) {
              for (int k=0; k<d.length;k++) d[k] = 0;
              return d;
          }
          
          float avg = result[0];
          float div = result[1];
          // Each group is redrawn whole by the constrained generator, so its statistics match the
          // non-zero statistics within 0.05, or exactly after rescaling.
          x= avg_std_reserved_normalDeviates(random, x.length, avg, div);

          for ( int j=0; j< x.length; j++ ) data[repIndex[i][j]] = x[j];
      }

      return data;
  }

   /**
    * Same redraws and rescale as the in-place version, but returns a new array of num values.
    */
   public static float[]  avg_std_reserved_normalDeviates(Random random, int num, float avg, float std) {

      float[] d = new float [num];

      boolean run=true;
      int draws=0;
      while (run)  {
      for(int i=0; i<num;i++) {
          d[i] = (float) random.nextGaussian();
          d[i] = d[i] * std + avg;
      }
      float newAvg = Statistics.mean(d);
      float newStd = Statistics.stdDev(d);
      if ( Math.abs(newAvg - avg) < 0.05 && Math.abs(newStd - std) < 0.05 ) run = false;
      else if ( ++draws == MAX_DRAWS ) {
          if ( newStd > 0 ) for(int i=0; i<num;i++) d[i] = (d[i] - newAvg) / newStd * std + avg;
          run = false;
      }
      }

      return d;
  }

  public static void normalDeviates(Random random, float avg, float div, float[] simulatedData) {

        for (int i=0; i< simulatedData.length; i++) simulatedData[i] = normalDeviates(random,avg,div);

  }
/**
 * @param avg the mean of each row of data
 * @param div the standard deviation of each row of data
 */
  public static void normalDeviates(Random random, float[] avg, float[] div, float[][] simulatedData) {

          // avg and div need at least as many entries as simulatedData has rows.
          for ( int i=0; i<simulatedData.length;i++) normalDeviates(random, avg[i], div[i],  simulatedData[i]);
  }

  /**
   * Writes unconstrained draws for each group into deviateData at the group's original positions;
   * decomposedData is not touched.
   */
  public static void normalDeviates(float[] d,  int[][] repIndex, float[][] decomposedData, float[] deviateData) {

      Random random = new Random();
      float[] x;

      for (int i=0; i < repIndex.length; i++) {
          x= new float[repIndex[i].length];
          for (int j=0; j< x.length; j++) x[j] = d[repIndex[i][j]];

          float[] result = StatisticsAnalysis.averageExcludeZero(x);
          // Zeroes deviateData up to d.length, which also discards groups already drawn.
          if ( result == null) {
              for (int k=0; k<d.length;k++) deviateData[k] = 0;
              return;
          }

          float avg = result[0];
          float div = result[1];

          for ( int j=0; j< x.length; j++ ) deviateData[repIndex[i][j]] = normalDeviates(random, avg, div);
      }
  }
}
