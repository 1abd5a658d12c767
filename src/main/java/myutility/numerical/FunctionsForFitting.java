package myutility.numerical;

/** Base class of the various functions for least-squares fitting. 
 *  Given a value x, a subclass returns the basic function as y(x) and its derivative as dyda[0..na-1],
 *  that is, the partial 
 *  derivatives between y and the various parameters (a, ....) of the fit
 */
public class FunctionsForFitting {
	
	/**
	 * Holds no state. Each subclass adds its own evaluation methods and fields.
	 */
	public FunctionsForFitting() {
	}

}
