/*
 * Validates the arguments of a spline curve fit of degree k to m weighted points. Any failed check
 * returns wrk at once. When all checks pass, it splits wrk into sections and hands everything to
 * FPcurf.fpcurf, returning its result. With iopt -1 the caller's knots in t get their boundary
 * knots overwritten and are then checked by FPchec.fpchec.
 */
package lib.curvefitting;

import lib.topLevel.FPchec;
import lib.topLevel.FPcurf;

public class Curfit {

  public float[] curfit(int iopt, int m, float[] x, float[] y, float[] w,
                        float xb, float xe, int k, float s, int nest, int n,
                        float[] t, float[] c, float fp, float[] wrk, int lwrk,
                        int[] iwrk, int ier) {

    // set default values
    int maxit = 20;
    float tol = (float) 1.0e-3;

    ier = 10;
    if (k <= 0 || k > 5) {
      return (wrk);
    }
    int k1 = k + 1;
    int k2 = k1 + 1;
    if (iopt < -1 || iopt > 1) {
      return (wrk);
    }
    int nmin = 2 * k1;
    if (m < k1 || nest < nmin) {
      return (wrk);
    }
    // Minimum work length. For m = 10, k = 3, nest = 20 it is 10*4 + 20*(7+9) = 360.
    int lwest = m * k1 + nest * (7 + 3 * k);
    if (lwrk < lwest) {
      return (wrk);
    }
    if (xb > x[0] || xe < x[m - 1] || w[0] <= 0) {
      return (wrk);
    }
    for (int i = 1; i < m; i++) {
      if (x[i - 1] >= x[i] || w[i] <= 0) {
        return (wrk);
      }
    }
    if (iopt >= 0) {
      if (s < 0) {
        return (wrk);
      }
      // An exact fit (s = 0) needs room for at least m + k + 1 knots.
      if (s == 0 && nest < m + k1) {
        return (wrk);
      }
      ier = 0;
    } else if (n < nmin || n > nest) {
      return (wrk);
    } else {
      // Set the boundary knots to xb and xe
      int j = n - 1;
      // For n = 10, k = 3 this sets t[0..3] to xb and t[6..9] to xe, keeping the caller's t[4] and
      // t[5].
      for (int i = 0; i < k1; i++) {
        t[i] = xb;
        t[j] = xe;
        j--;
      }
      // Check the conditions for the knots ....
      if (FPchec.fpchec(x, m, t, n, k, ier) != 0) {
        return wrk;
      }
    }
    // We partition the working space and determine the spline approximation.
    int ifp = 0;
    // Section starts within wrk. With nest = 20 and k = 3 they are 0, 20, 40, 120, 220 and 320.
    int iz = ifp + nest;
    int ia = iz + nest;
    int ib = ia + nest * k1;
    int ig = ib + nest * k2;
    int iq = ig + nest * k2;
    return FPcurf.fpcurf(iopt, x, y, w, m, xb, xe, k, s, nest, tol, maxit, k1,
                         k2, n, t, c,
                         fp, ifp, iz, ia, ib, ig, iq, iwrk, ier, wrk);
  }
}
