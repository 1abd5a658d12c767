/*
 * Opaque native char-vector address; getCPtr sends a null wrapper as 0.
 */
package affy;

public class SWIGTYPE_p_std__vectorTchar_t {
  private long swigCPtr;

  protected SWIGTYPE_p_std__vectorTchar_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__vectorTchar_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorTchar_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
