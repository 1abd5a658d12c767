package affy;

/**
 * Handle to a header's background zone information; it is never owned, so it frees nothing.
 */
public class BackgroundZoneInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected BackgroundZoneInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

}
