/*
 * Wraps a native resequencing result that holds four parallel-indexed collections: called bases,
 * scores, force calls and original calls. Every method forwards swigCPtr to a chp_writerJNI
 * function, so the wrapper keeps no data of its own. The public constructor creates and owns a new
 * native object. delete(), also run by finalize(), frees that object once and then zeroes the
 * address.
 */
package affy;

public class CResequencingResults {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * cMemoryOwn decides whether delete() will free the native object; the public constructor passes
   * true.
   */
  protected CResequencingResults(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Gives 0 for a null wrapper, so the native side receives a null address instead of a Java
   * exception being thrown here.
   */
  protected static long getCPtr(CResequencingResults obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing swigCMemOwn before the native delete means a second call, for example from finalize()
   * after an explicit delete(), cannot free the same object twice.
   */
  public void delete() {
    if(swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      chp_writerJNI.delete_CResequencingResults(swigCPtr);
    }
    // Zeroed even for non-owning wrappers, so any later call passes address 0 to the native side.
    swigCPtr = 0;
  }

  public CResequencingResults() {
    this(chp_writerJNI.new_CResequencingResults(), true);
  }

  public void Clear() {
    chp_writerJNI.CResequencingResults_Clear(swigCPtr);
  }

  /**
   * The vector wrapper is created with false and only views memory inside this object, so it must
   * not be used after delete().
   */
  public SWIGTYPE_p_std__vectorTchar_t GetCalledBases() {
    return new SWIGTYPE_p_std__vectorTchar_t(chp_writerJNI.CResequencingResults_GetCalledBases(swigCPtr), false);
  }

  public char GetCalledBase(int index) {
    return chp_writerJNI.CResequencingResults_GetCalledBase(swigCPtr, index);
  }

  public int GetCalledBasesSize() {
    return chp_writerJNI.CResequencingResults_GetCalledBasesSize(swigCPtr);
  }

  public void ResizeCalledBases(int size) {
    chp_writerJNI.CResequencingResults_ResizeCalledBases(swigCPtr, size);
  }

  public void SetCalledBase(int index, char call) {
    chp_writerJNI.CResequencingResults_SetCalledBase(swigCPtr, index, call);
  }

  public SWIGTYPE_p_std__vectorTfloat_t GetScores() {
    return new SWIGTYPE_p_std__vectorTfloat_t(chp_writerJNI.CResequencingResults_GetScores(swigCPtr), false);
  }

  public float GetScore(int index) {
    return chp_writerJNI.CResequencingResults_GetScore(swigCPtr, index);
  }

  public int GetScoresSize() {
    return chp_writerJNI.CResequencingResults_GetScoresSize(swigCPtr);
  }

  public void ResizeScores(int size) {
    chp_writerJNI.CResequencingResults_ResizeScores(swigCPtr, size);
  }

  public void SetScore(int index, float score) {
    chp_writerJNI.CResequencingResults_SetScore(swigCPtr, index, score);
  }

  public SWIGTYPE_p_std__vectorTaffxchp___ForceCallType_t GetForceCalls() {
    return new SWIGTYPE_p_std__vectorTaffxchp___ForceCallType_t(chp_writerJNI.CResequencingResults_GetForceCalls(swigCPtr), false);
  }

  /**
   * Passing true makes the returned ForceCallType responsible for freeing the native object it was
   * handed.
   */
  public ForceCallType GetForceCall(int index) {
    return new ForceCallType(chp_writerJNI.CResequencingResults_GetForceCall(swigCPtr, index), true);
  }

  public int GetForceCallsSize() {
    return chp_writerJNI.CResequencingResults_GetForceCallsSize(swigCPtr);
  }

  public void ResizeForceCalls(int size) {
    chp_writerJNI.CResequencingResults_ResizeForceCalls(swigCPtr, size);
  }

  /**
   * A null call is sent as address 0 through getCPtr.
   */
  public void SetForceCall(int index, ForceCallType call) {
    chp_writerJNI.CResequencingResults_SetForceCall(swigCPtr, index, ForceCallType.getCPtr(call));
  }

  public SWIGTYPE_p_std__vectorTaffxchp___BaseCallType_t GetOrigCalls() {
    return new SWIGTYPE_p_std__vectorTaffxchp___BaseCallType_t(chp_writerJNI.CResequencingResults_GetOrigCalls(swigCPtr), false);
  }

  public BaseCallType GetOrigCall(int index) {
    return new BaseCallType(chp_writerJNI.CResequencingResults_GetOrigCall(swigCPtr, index), true);
  }

  public int GetOrigCallsSize() {
    return chp_writerJNI.CResequencingResults_GetOrigCallsSize(swigCPtr);
  }

  public void ResizeOrigCalls(int size) {
    chp_writerJNI.CResequencingResults_ResizeOrigCalls(swigCPtr, size);
  }

  public void SetOrigCall(int index, BaseCallType call) {
    chp_writerJNI.CResequencingResults_SetOrigCall(swigCPtr, index, BaseCallType.getCPtr(call));
  }

}
