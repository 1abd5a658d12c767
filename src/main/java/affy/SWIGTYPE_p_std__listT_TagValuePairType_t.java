/*
 * Holds an opaque native address for a list of tag/value pairs and offers no operations on it;
 * getCPtr returns 0 for null.
 */
package affy;

public class SWIGTYPE_p_std__listT_TagValuePairType_t {
  private long swigCPtr;

  protected SWIGTYPE_p_std__listT_TagValuePairType_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__listT_TagValuePairType_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__listT_TagValuePairType_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
