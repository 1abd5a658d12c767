/*
 * Holds the native address of a probe-set result object and frees it in delete, which finalize
 * also calls, only while this wrapper owns it; the public constructor creates a new native object
 * and owns it.
 */
package affy;

public class CProbeSetResults {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CProbeSetResults(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CProbeSetResults obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public void delete() {
    if (swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      chp_writerJNI.delete_CProbeSetResults(swigCPtr);
    }
    swigCPtr = 0;
  }

  public CProbeSetResults() {
    this(chp_writerJNI.new_CProbeSetResults(), true);
  }

}
