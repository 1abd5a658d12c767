package myutility.numerical;

public  class FPoly extends FunctionsForFitting {
	private float[] coefficient;
	/**a: coefficient in Polynomial form of f(x) = a[0] +a[1]*x^1 a[2]*x^2 + ....+a[n-1]*x^(n-1)
	 * a has the length n.
	 */
	public FPoly(float[] a){
		coefficient=a;
	}
	public FPoly(){
		//empty
	}
/**x: range of fitting
 * return afunc[0]= 1, afunc[1]=x^1, afunc[2]=x^2,  .....,afunc[ma-1]=x^(ma-1)
 */
	public void getFPoly(float x, float[] afunc, int ma) {
		afunc[0] = 1.0f;
		for (int i = 1; i < ma; i++)
			afunc[i] = x * afunc[i - 1];
	}
	/**
	 * Calculate the height of plot that belong to a fitting line
	 */
	public float getYValue(float x){
		// Needs the array constructor, because coefficient is null otherwise. With {1, 2, 3} and x
		// = 2 this gives 1 + 4 + 12 = 17.
		float y = coefficient[0];
		float dum = 1.0f;
		for (int i=1;i<coefficient.length; i++){
			dum *= x;
			y += coefficient[i]*dum;
			
		}
		return y;
	} 
	public static float getYValue(float x, float[] a, int ma){
		float y = a[0];
		float dum = 1.0f;
		for (int i=1;i<ma; i++){
			dum *= x;
			y += a[i]*dum;
			
		}
		return y;
	} 
}
