/*
 * Receives from Curfit the checked inputs, tolerance, iteration limit and the work-array section
 * offsets it computed, then returns the wrk array it was handed.
 */
package lib.topLevel;

public class FPcurf {

  // returns the work array unchanged
  public static float[] fpcurf(int iopt, float[] x, float[] y, float[] w, int m, float xb, float xe, int k, float s, int nest,
                          float tol, int maxit, int k1, int k2, int n, float[] t, float[] c,
                          float fp, int fpint, int z, int a, int b, int g, int q, int[] nrdata,
                          int ier, float[] wrk) {
    return wrk;
  }
}
