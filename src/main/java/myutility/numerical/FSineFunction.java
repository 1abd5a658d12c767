/*
 * Evaluates a sum of sine terms at x, each triple adding a[i]*sin(2*pi*x/a[i+1] + 2*pi/a[i+2]).
 * Only the method FSineFunction stores the partial derivatives, so getDYDA returns null before it
 * is first called.
 */
package myutility.numerical;

public class FSineFunction extends FunctionsForFitting {
	private float[] dyda;
	private float y;
	public FSineFunction(){
		//empty
	}
	
	public float FSineFunction(float x, float[] a, int na) {

		float arg = 0.0f, ex = 0.0f;
		y = 0.0f;
		dyda= new float[na];
		float radian=(float)(2.0*StrictMath.PI);
		for (int i = 0; i < na - 2; i += 3) {
			arg = radian*x / a[i + 1] + radian / a[i + 2];
			ex = (float)Math.sin( arg );
			y += a[i] * ex;
			dyda[i] = ex;
			// Chain rule: the derivative of 2*pi*x/a[i+1] with respect to a[i+1] is
			// -2*pi*x/a[i+1]^2.
			dyda[i + 1] = -a[i] * (float)Math.cos( arg ) * radian * x / (a[i + 1] * a[i + 1]);
			dyda[i + 2] = -a[i] * (float)Math.cos( arg ) * radian / (a[i + 2] * a[i + 2]);
		}
		return y;
	}
	public  float getFSineFunctionWithoutDyda(float x, float[] a, int na) {

		float arg = 0.0f, ex = 0.0f;
		y = 0.0f;
		float radian=(float)(2.0*StrictMath.PI);
		for (int i = 0; i < na - 2; i += 3) {
			arg = radian*x / a[i + 1] + radian / a[i + 2];
			ex = (float)Math.sin( arg );
			y += a[i] * ex;
		}
		return y;
	}
	public float[] getDYDA(){
		return dyda;
	} 
}
