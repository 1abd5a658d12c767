/*
 * Unchecked exception for a rejected array size, with optional message.
 */
package myutility.arrayObject;

public class InvalidArraySizeException extends RuntimeException {
   public InvalidArraySizeException() { super(); }
   public InvalidArraySizeException(String s) { super(s); }
}
