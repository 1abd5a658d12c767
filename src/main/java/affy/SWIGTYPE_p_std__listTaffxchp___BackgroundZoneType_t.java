/*
 * Holds an opaque native address for a list of background zones and provides no way to read it or
 * free it.
 */
package affy;

public class SWIGTYPE_p_std__listTaffxchp___BackgroundZoneType_t {
  private long swigCPtr;

  protected SWIGTYPE_p_std__listTaffxchp___BackgroundZoneType_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__listTaffxchp___BackgroundZoneType_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__listTaffxchp___BackgroundZoneType_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
