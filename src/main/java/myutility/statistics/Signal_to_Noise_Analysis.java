/*
 * Measures how strongly a data row's group means differ, relative to its pooled within-group
 * spread, and tests that difference against chance.
 * profile_max_signal_to_pooled_within_variance_analysis regroups a row by an index table into a
 * caller-supplied buffer and passes it to profile_SNR. profile_SNR returns signal, noise, SNR and
 * p-value in the slot order named by snr_name. The three bootstrapping methods call that path on
 * randomized copies of the row and keep their per-run results in the static arrays
 * bootstrapping_index and pvalue, so each call replaces the previous call's contents. Smaller
 * helpers convert between SNR and p-value and summarize replicate groups.
 */
package myutility.statistics;

import java.util.ArrayList;
import java.util.Random;

import myutility.numerical.DataConversion;

public class Signal_to_Noise_Analysis {

  /**
   * Holds the last permutation accepted by profile_SNR_bootstrapping_shuffle_classification; it is
   * reallocated on each call, so it stays all zero when no shuffle is accepted.
   */
  public static int[] bootstrapping_index;
  /**
   * Receives one p-value per draw from the two counting bootstrap methods; the caller must
   * allocate it with at least numberOfbootstrapping entries, because nothing in this class creates
   * it.
   */
  public static float[] pvalue;
  public static float[] pvalue_histogram;

  /**
   * Scans SNR downward from 3 in steps of 0.1 and returns the first value whose p-value exceeds p,
   * using the same p-value formula as profile_SNR, with df_bg and df_wg_total as the effect and
   * residual degrees of freedom.
   */
  public static float getSNR_with_given_pvalue_and_datasize(float p, float df_bg, float df_wg_total) {
      float snr = 3;
      // The third argument shrinks as snr grows: with df_wg_total 10, df_bg 2 and snr 3 it is 10 /
      // (10 + 2 * 9) ≈ 0.357.
      float pvalue = Statistics.betai(0.5f * df_wg_total, 0.5f * df_bg, df_wg_total / (df_wg_total + df_bg * snr * snr));
      if ( pvalue > p ) return snr;
      float delta = 0.1f;
      snr -= delta;
      for (int i=0; i<100; i++) {
          pvalue = Statistics.betai(0.5f * df_wg_total, 0.5f * df_bg, df_wg_total / (df_wg_total + df_bg * snr * snr));
          if ( pvalue > p ) return snr;
          snr -= delta;
      }
      // Reached when none of the 100 further steps gives a p-value above p.
      return 0;      
  }


  public static float get_pvalue_with_given_SNR_and_datasize(float snr, float df_bg, float df_wg_total) {
      float pvalue = Statistics.betai(0.5f * df_wg_total, 0.5f * df_bg, df_wg_total / (df_wg_total + df_bg * snr * snr));
      return pvalue;      
  }

  /**
   * Searches random shuffles for the permutation with the lowest noise among those whose signal
   * beats the best so far, and returns that permutation's SNR and signal, or null if no shuffle
   * qualified.
   */
  public static float[] profile_SNR_bootstrapping_shuffle_classification(float [] _data, float[] shuffledData, int[][] index,
          int[] randomIndex, int numberOfbootstrapping, float snr_threshold, float mag_threshold, Random random, boolean relativeChange, float[][] decomposedData, ArrayList arrayList, boolean excludeZero)
  {
      float ini_snr = snr_threshold;
      float ini_mag = mag_threshold;
      float ini_noise = 1000;
      float var[] = new float[index.length];
      float avg[] = new float[index.length];
      float pooledVariance = 0f;
      float inv_sum_df = 0f;
      int sum_df = 0;

      int number_larger_than_p = 0;

      bootstrapping_index = new int[_data.length];

      // randomIndex starts as the identity and is never reset, so each shuffle permutes the
      // previous permutation; it and shuffledData need at least _data.length entries.
      for (int k=0; k< _data.length;k++) randomIndex[k]=k;

      int n=0;
      for (int k=0; k< numberOfbootstrapping;k++) {
            Statistics.Shuffle(randomIndex, random, arrayList);

            Statistics.Shuffled_data(_data, shuffledData, randomIndex);
            float[] r = profile_max_signal_to_pooled_within_variance_analysis ( shuffledData, index, relativeChange, decomposedData,excludeZero);
            float snr_random = r[2]; float noise_random = r[1]; float signal_random = r[0];
            // Acceptance requires strictly lower noise and strictly higher signal than the best so
            // far, starting from noise 1000 and signal mag_threshold.
            if ( noise_random <ini_noise && signal_random > ini_mag ) {
               // Setting k to 0 restarts the count, so the loop ends only after
               // numberOfbootstrapping - 1 shuffles in a row fail to improve.
               k =0;
               ini_snr = snr_random;  ini_mag = signal_random; ini_noise = noise_random;
               for (int m=0; m < _data.length; m++) bootstrapping_index[m] = randomIndex[m];
            }
      }
      // A permutation of two or more elements never repeats an index, so equal first entries mean
      // the array is still all zero and nothing was accepted.
      if ( bootstrapping_index[0] == bootstrapping_index[1] ) return null;
      float[] result = new float[2];

      result[0] = ini_snr; result[1] = ini_mag;
      return result;
  }

  public static float rowData_SNR_bootstrapping_shuffle(float [] _data, float[] shuffled_data, int[][] index, int[] randomIndex,
                                                     int numberOfbootstrapping, Random random,
                                                     float[] bin, float[] histoData, boolean relativeChange, float[][] decomposedData, ArrayList arrayList, boolean excludeZero)
  {
    // Observed p-value and signal; they are read into locals before decomposedData is reused as
    // scratch by every shuffle.
    float result[]=profile_max_signal_to_pooled_within_variance_analysis ( _data, index, relativeChange, decomposedData,excludeZero);
    float p_value = result[3];
    float mag = result[0];

    int number_larger_than_p = 0;

    for (int k=0; k< _data.length;k++) randomIndex[k]=k;

    for (int k=0; k< numberOfbootstrapping;k++)
    {
        Statistics.Shuffle(randomIndex, random, arrayList);

        Statistics.Shuffled_data(_data, shuffled_data, randomIndex);
        float r[] = profile_max_signal_to_pooled_within_variance_analysis ( shuffled_data, index, relativeChange, decomposedData,excludeZero);
        pvalue[k] = r[3];
        // A shuffle counts only when it is at least as significant (p-value no larger) and at
        // least as large in signal as the observed row.
        if ( pvalue [k] <= p_value && r[0] >=mag ) number_larger_than_p++;
    }
    DataConversion.getHistogramData(pvalue, bin, histoData);

    // Permutation p-value, for example 12 qualifying shuffles out of 1000 gives 0.012; with zero
    // bootstraps the float division 0/0 yields NaN.
    return (float) number_larger_than_p / numberOfbootstrapping;
  }

  /**
   * Like rowData_SNR_bootstrapping_shuffle, but draws through Random_index and Random_data and
   * compares SNR rather than p-value against the observed row.
   */
  public static float profile_SNR_bootstrapping(float [] _data, float[] random_data, int[][] index, int[] randomIndex,
                                                     int numberOfbootstrapping, Random random,
                                                     float[] bin, float[] histoData, boolean relativeChange, float[][] decomposedData, boolean excludeZero)
  {

    float result[] = profile_max_signal_to_pooled_within_variance_analysis ( _data, index, relativeChange, decomposedData,excludeZero);
    float snr = result[2];
    float mag = result[0];

    int number_larger_than_p = 0;

    for (int k=0; k< numberOfbootstrapping;k++) {
        Statistics.Random_index(randomIndex, random);
        Statistics.Random_data(_data, random_data, randomIndex);
        float r[] = profile_max_signal_to_pooled_within_variance_analysis ( random_data, index, relativeChange, decomposedData, excludeZero);
        pvalue[k] = r[3];
        float tem1 = r[2]; float tem2 =r[0]; 
        // The histogram is still built from the p-values, while the count uses SNR and signal.
        if ( tem1 >=snr && tem2 >=mag ) number_larger_than_p++;
    }

    DataConversion.getHistogramData(pvalue, bin, histoData);

    return (float) number_larger_than_p / numberOfbootstrapping;
  }

  /**
   * Overwrites decomposedData with d split into groups by index, so the buffer must match the
   * shape of the index table.
   */
  public static float[]  profile_max_signal_to_pooled_within_variance_analysis (float [] d, int[][] index, boolean relativeChange, float[][] decomposedData, boolean excludeZero) {

        Statistics.getRepIndexedData(d, index, decomposedData);
        return profile_SNR(decomposedData, relativeChange, excludeZero);

  }
  /***************************************
   *Result[] syntax=
   * result[0] = signal
   * result[1] = noise
   * result[2] = snr
   * result[3] = pvalue
  ****************************************/
  public static float[] profile_SNR(float [][] x, boolean relativeChange, boolean excludeZero)
  {
      float[] result = new float[4];
      int df_SS_effect;
      int df_SS_residual;

      float[] wg_mean = new float[x.length];
      int[] wg_df = new int[x.length];

      // Each row of x is one group; pooled_variance also fills each group's degrees of freedom and
      // mean.
      float pooled_variance = Statistics.pooled_variance(x, wg_df, wg_mean, excludeZero);

      // Effect degrees of freedom are the number of groups minus 1, and residual degrees of
      // freedom are the sum over groups.
      df_SS_effect = x.length - 1;
      df_SS_residual=0;
      for (int i=0; i < wg_df.length; i++) df_SS_residual += wg_df[i];
      float sigma_M_M_noise=  (float) Math.sqrt(pooled_variance);

      float max = Statistics.maxVal (wg_mean);
      float min = Statistics.minVal(wg_mean);

      float signal = max - min;
      // Without relativeChange, means that all share a sign measure from zero: means 2, 5 and 3
      // give signal 5 instead of the range 3, and all-negative means give the largest magnitude;
      // means of mixed sign keep the range.
      if ( !relativeChange ) {
           if ( min > 0 ) {
               signal = max;
           }else if ( max <0 ) {
               signal = -min;
           }
      }

      // Zero noise makes snr infinite, or NaN when the signal is also zero.
      float snr = signal / sigma_M_M_noise;
      result[0] = signal;
      result[1] = sigma_M_M_noise;
      result[2] = snr;
      // The p-value treats snr squared as an F statistic; the int degrees of freedom turn into
      // float through the float denominator.
      result[3] = Statistics.betai( 0.5f * df_SS_residual, 0.5f * df_SS_effect, df_SS_residual / (df_SS_residual + df_SS_effect * snr * snr));

      return result;
  }


  // signal from averages of neighbouring points; noise from 4-point windows when there are at least 8 points
  public static float[] profile_using_nearby_data_max_signal_to_mean_noise_analysis (float [] data) {
    // The defaults signal 0 and noise, SNR and p-value 1 remain for 2 to 7 points, where only the
    // signal is computed.
    float[] result = new float[4];
    result[0] = 0;result[1]=1;result[2]=1;result[3]=1;

    float max=Float.MIN_VALUE;
    float min =Float.MAX_VALUE;

    // The early null return discards the default result.
    if ( data == null || data.length < 2 ) return null;

    if ( data.length < 4 ) {
        float maxi = Statistics.maxVal(data);
        float mini = Statistics.minVal(data);
        if ( mini > 0 ) {
            result[0] = maxi;
        }else if ( maxi <0 ) {
            result[0] = -mini;
        }else {
            result[0] = maxi - mini;
        }
    }else if ( data.length < 8 ) {
        // For 4 to 7 points, the signal comes from the extremes of the averages of adjacent pairs.
        for (int i=0; i < data.length-1; i++) {
            float avg = (data[i] + data[i + 1])/2 ;
            if ( avg > max ) max = avg;
            if ( avg < min ) min = avg;
        }
        if ( min > 0 ) {
            result[0] = max;
        }else if ( max <0 ) {
            result[0] = -min;
        }else {
            result[0] = max - min;
        }
    }else {
        float avgVar =0f;
        for (int i=0; i < data.length-3; i++) {
            float avg = data[i] + data[i + 1] + data[i + 2] + data[i + 3];
            float var = data[i]*data[i] + data[i + 1]*data[i + 1] + data[i + 2]*data[i + 2] + data[i + 3]*data[i + 3];
            // Sample variance of the 4-point window, (n * sum of squares - sum squared) / (n(n-1))
            // with n 4: values 1, 2, 3, 4 give (120 - 100) / 12 ≈ 1.667.
            var = (4*var - avg*avg)/12;
            avgVar += var;
            avg /= (float)4 ;
            if ( avg > max ) max = avg;
            if ( avg < min ) min = avg;
        }
        // Averages over the length - 3 windows, for example 5 windows for 8 points.
        avgVar /= (float) (data.length - 3);
        if ( min > 0 ) {
            result[0] = max;
        }else if ( max <0 ) {
            result[0] = -min;
        }else {
            result[0] = max - min;
        }
        // Noise is the mean window variance, not its square root, and the SNR divides by that
        // variance.
        result[1] = avgVar;
        result[2] = result[0] / avgVar;
        int df =data.length -4;
        // Uses length - 4 residual degrees of freedom and a single effect degree of freedom, which
        // gives the 0.5 second argument.
        result[3] = Statistics.betai( 0.5f * df , 0.5f, df/(df + result[2]*result[2]));

    }
    return result;

  }

  /**
   * Labels in the same slot order as the four-element result arrays.
   */
  static String[] snr_name={"Magnitude",
                              "Mean Noise",
                              "SNR",
                              "SNR_pvalue"};

  public static String[]  get_Signal_to_Noise_Name () { return snr_name;}

  /**
   * Row i of the result holds the mean and standard deviation of replicate group i; this overload
   * takes a new grouped array from getRepIndexedData instead of a caller buffer.
   */
  public static float[][]  profileReplicateAverageAndStandardDeviation(float[] d, int[][] repIndex) {

      float[][] decomposedData =  Statistics.getRepIndexedData(d, repIndex);

      int numRep = decomposedData.length;
      float[][] result = new float[numRep][2];

      for (int i=0; i< numRep; i++) {
          result[i][0] = Statistics.mean(decomposedData[i]);
          result[i][1] = Statistics.stdDev(decomposedData[i]);
      }

      return result;
 }

   /**
    * @return result[i][0]= avg; result[i][1]=std
    */
  public static float[][]  profileReplicateAverageAndStandardDeviation(float[] d, int[][] repIndex, float[][] decomposedData) {

      // Fills the caller's buffer, which must match the shape of repIndex.
      Statistics.getRepIndexedData(d, repIndex, decomposedData);

      int numRep = decomposedData.length;
      float[][] result = new float[numRep][2];

      for (int i=0; i< numRep; i++) {
          result[i][0] = Statistics.mean(decomposedData[i]);
          result[i][1] = Statistics.stdDev(decomposedData[i]);
      }

      return result;
   }

  /**
   * Returns each group's mean over its non-zero values, or all zeros when any group has fewer than
   * two non-zero values.
   */
  public static float[]  profileWithinGroupAverage(float[] d, int[][] repIndex, float[][] decomposedData) {

      Statistics.getRepIndexedData(d, repIndex, decomposedData);

      int numRep = decomposedData.length;
      float[] result = new float[numRep];

      for (int i=0; i< numRep; i++) {
          result[i] = Statistics.meanExcludeZero(decomposedData[i]);
          // Reads the shared static counter Statistics.nonZeroDataNumber right after
          // meanExcludeZero; any failing group also zeroes the means already computed for earlier
          // groups.
          if ( Statistics.nonZeroDataNumber < 2 ) {
              for (int k=0; k < numRep; k++) result[k] = (float) 0.0;
              return result;
          }
      }

      return result;
   }

}
