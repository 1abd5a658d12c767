/*
 * Tests whether n knots t of degree k suit m increasing data points x. It returns 10 on the first
 * failed condition and 0 when all hold; the incoming ier value is never read.
 */
package lib.topLevel;

public class FPchec {

  public static int fpchec(float[] x, int m, float[] t, int n, int k, int ier) {
    int k1 = k + 1;
    int k2 = k1 + 1;
    int nk1 = n - k1;
    int nk2 = nk1 + 1;
    ier = 10;
    //  Check condition for number of knots
    if (nk1 < k1 || nk1 > m) {
      return ier;
    }
    int j = n - 1;
    for (int i = 0; i < k; i++) {
      if (t[i] > t[i + 1]) {
        return ier;
      }
      if (t[j] < t[j - 1]) {
        return ier;
      }
      j--;
    }
    // Knots t[k] through t[nk1] must be strictly increasing.
    for (int i = k2 - 1; i < nk2; i++) {
      if (t[i] <= t[i - 1]) {
        return ier;
      }
    }
    if (x[0] < t[k1 - 1] || x[m - 1] > t[nk2 - 1]) {
      return ier;
    }
    //  Check condition that knots satisfy schoenberg-whitney conditions
    if (x[0] >= t[k2 - 1] || x[m - 1] <= t[nk1 - 1]) {
      return ier;
    }
    int i = 0;
    int l = k2 - 1;
    int nk3 = nk1 - 1;
    if (nk3 < 2) {
      ier = 0;
      return ier;
    }
    // Each pass pairs knot t[j] with t[j+k+1] and needs a data point strictly between them.
    // Because i only moves forward, every pair claims a different point, and reaching index m-1
    // first fails.
    for (j = 1; j < nk3; j++) {
      float tj = t[j];
      l++;
      float tl = t[l];
      do {
        // loop until x greater than tj
        i++;
        if (i >= m - 1) {
          return ier;
        }
      }
      while (x[i] <= tj);
      if (x[i] >= tl) {
        return ier;
      }
    }
    return 0;
  }
}
