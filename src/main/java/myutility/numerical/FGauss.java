/*
 * Evaluates a sum of Gaussian peaks at x, each triple (a[i], a[i+1], a[i+2]) adding
 * a[i]*exp(-((x-a[i+1])/a[i+2])^2); e.g. a = {2, 0, 1} at x = 1 gives 2*e^-1, about 0.736. Only
 * getFGauss stores the partial derivatives read by getDYDA, so call it first; the other two
 * variants leave that field alone.
 */
package myutility.numerical;

/**  Given an array a of length na:
* it returns y, the sum of Gaussians, and the derivatives dyda[0..na-1] of y,
* evaluated at x.
*/
public  class FGauss extends FunctionsForFitting {
	private float[] dyda;
	private float y;
	public FGauss(){
		//empty
	}
	
	public float getFGauss(float x, float[] a, int na) {

		float arg = 0.0f, ex = 0.0f, fac = 0.0f;
		y = 0.0f;
		dyda= new float[na];
		// Only whole triples are read; with na = 5, just i = 0 runs.
		for (int i = 0; i < na - 2; i += 3) {
			arg = (x - a[i + 1]) / a[i + 2];
			ex = (float)Math.exp(-arg * arg);
			fac = a[i] * ex * 2.0f * arg;
			y += a[i] * ex;
			dyda[i] = ex;
			dyda[i + 1] = fac / a[i + 2];
			dyda[i + 2] = fac * arg / a[i + 2];
		}
		return y;
	}
	public static float getFGaussValue(float x, float[] a, int na) {

		float arg = 0.0f, ex = 0.0f, fac = 0.0f;
		float y=0.0f;
		float[]dyda= new float[na];
		for (int i = 0; i < na - 2; i += 3) {
			arg = (x - a[i + 1]) / a[i + 2];
			ex = (float)Math.exp(-arg * arg);
			fac = a[i] * ex * 2.0f * arg;
			y += a[i] * ex;
			dyda[i] = ex;
			dyda[i + 1] = fac / a[i + 2];
			dyda[i + 2] = fac * arg / a[i + 2];
		}
		return y;
	}
	public  float getFGaussWithoutDyda(float x, float[] a, int na) {

		float arg = 0.0f, ex = 0.0f, fac = 0.0f;
		y = 0.0f;
		for (int i = 0; i < na - 2; i += 3) {
			arg = (x - a[i + 1]) / a[i + 2];
			ex = (float)Math.exp(-arg * arg);
			y += a[i] * ex;
		}
		return y;
	}
	public float[] getDYDA(){
		return dyda;
	} 
}
