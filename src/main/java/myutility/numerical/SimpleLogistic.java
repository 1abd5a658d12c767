/*
 * Evaluates a polynomial whose coefficients are stored in ascending powers, and produces the basis
 * of powers of x that a fitting routine can combine with such coefficients.
 */
package myutility.numerical;

// Polynomial in x: (b0+b1*x+b2*x*x+b3*x*x*x+...)
public class SimpleLogistic extends FunctionsForFitting{
	private float []coefficient;
	
	public SimpleLogistic(float [] coefficient) {
		this.coefficient = coefficient;
	}
	
	public SimpleLogistic() {
		
	}
	
	/**
	 * Fills afunc with 1, x, x², … for ma terms, with each term built from the previous one.
	 */
	public void getSimpleLogistic(float input_x, float [] afunc, int ma) {
		afunc[0] = 1.0f;
		for(int i=1; i<ma; i++) {
			afunc[i] = input_x*afunc[i-1];
		}
	}
	
	/**
	 * With coefficients {1,2,3} and x=2 the result is 1+4+12 = 17.
	 */
	public float getYValue(float input_x) {
		float y = coefficient[0];
		float dum = 1.0f;
		for (int i=1; i<coefficient.length; i++) {
			dum *= input_x;
			y += (coefficient[i] * dum);
		}
		return y;
	}
	
	/**
	 * Only the first coeffi_length coefficients are used.
	 */
	public static float getYValue(float input_x, float [] coefficient, int coeffi_length) {
		float y = coefficient[0];
		float dum = 1.0f;
		for (int i=1; i<coeffi_length; i++) {
			dum *= input_x;
			y += (coefficient[i] * dum);
		}
		return y;
	}
	
	public static void getYValue(float [] coeffi, float [] x, float [] y) {
		
	}
}
