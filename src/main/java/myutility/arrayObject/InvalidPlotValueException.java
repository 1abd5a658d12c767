/*
 * Unchecked exception for a rejected plot value, with optional message.
 */
package myutility.arrayObject;

public class InvalidPlotValueException extends RuntimeException {
   public InvalidPlotValueException() { super(); }
   public InvalidPlotValueException(String s) { super(s); }
}
