/*
 * Wraps a native universal probe-set result that extends CProbeSetResults with a background value.
 * Its native address is upcast once for the base class and also kept here for the subclass calls.
 * delete() frees the subclass object and then runs the base delete().
 */
package affy;

public class CUniversalProbeSetResults extends CProbeSetResults {
  private long swigCPtr;

  protected CUniversalProbeSetResults(long cPtr, boolean cMemoryOwn) {
    // The base class stores the upcast address, while this class keeps the raw address for its own
    // JNI calls.
    super(chp_writerJNI.SWIGCUniversalProbeSetResultsUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CUniversalProbeSetResults obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public void delete() {
    // Clearing the shared swigCMemOwn flag here stops super.delete() from freeing the same object
    // again.
    if(swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      chp_writerJNI.delete_CUniversalProbeSetResults(swigCPtr);
    }
    swigCPtr = 0;
    super.delete();
  }

  public float GetBackground() {
    return chp_writerJNI.CUniversalProbeSetResults_GetBackground(swigCPtr);
  }

  public void SetBackground(float bg) {
    chp_writerJNI.CUniversalProbeSetResults_SetBackground(swigCPtr, bg);
  }

  /**
   * The returned wrapper owns the address that the native assign gives back (true).
   */
  public CUniversalProbeSetResults CUniversalProbeSetResults_assign(CUniversalProbeSetResults src) {
    return new CUniversalProbeSetResults(chp_writerJNI.CUniversalProbeSetResults_CUniversalProbeSetResults_assign(swigCPtr, CUniversalProbeSetResults.getCPtr(src)), true);
  }

  public CUniversalProbeSetResults() {
    this(chp_writerJNI.new_CUniversalProbeSetResults(), true);
  }

}
