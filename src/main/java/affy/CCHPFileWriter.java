/*
 * Wraps a native CHP writer that extends the native file-data object, so one Java object carries
 * two addresses: its own swigCPtr for writer calls and the upcast address handed to CCHPFileData.
 * Output is sized by one of the InitializeForWriting overloads, either from a CDF object or from
 * explicit rows, columns, probe-set count, chip type and probe-set type. Header values,
 * parameters, background zones and per-probe-set entries are set through the other methods, and
 * CreateNewFile and Save report the native outcome as a boolean.
 */
package affy;

public class CCHPFileWriter extends CCHPFileData {
  private long swigCPtr;

  protected CCHPFileWriter(long cPtr, boolean cMemoryOwn) {
    // The base wrapper receives the address produced by the native upcast, while this class keeps
    // the original address for writer calls.
    super(chp_writerJNI.SWIGCCHPFileWriterUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCHPFileWriter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public void delete() {
    // The writer's native destructor runs at most once; the ownership flag is cleared before it
    // runs, and the base delete is called afterwards.
    if (swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      chp_writerJNI.delete_CCHPFileWriter(swigCPtr);
    }
    swigCPtr = 0;
    super.delete();
  }

  public CCHPFileWriter() {
    this(chp_writerJNI.new_CCHPFileWriter(), true);
  }

  public boolean CreateNewFile() {
    return chp_writerJNI.CCHPFileWriter_CreateNewFile(swigCPtr);
  }

  public void InitializeForWriting(CCDFFileData cdf) {
    chp_writerJNI.CCHPFileWriter_InitializeForWriting__SWIG_0(swigCPtr, CCDFFileData.getCPtr(cdf));
  }

  public void InitializeForWriting(int nRows, int nColumns, int nProbeSets, String ChipType, GeneChipProbeSetType type) {
    // A null type throws NullPointerException here, before any native call.
    chp_writerJNI.CCHPFileWriter_InitializeForWriting__SWIG_1(swigCPtr, nRows, nColumns, nProbeSets, ChipType, type.swigValue());
  }

  public void SetParentCelFileName(String ParentCelFileName) {
    chp_writerJNI.CCHPFileWriter_SetParentCelFileName(swigCPtr, ParentCelFileName);
  }

  public void SetProgID(String ProgID) {
    chp_writerJNI.CCHPFileWriter_SetProgID(swigCPtr, ProgID);
  }

  public void SetAlgorithmName(String AlgorithmName) {
    chp_writerJNI.CCHPFileWriter_SetAlgorithmName(swigCPtr, AlgorithmName);
  }

  public void SetAlgorithmVersion(String Version) {
    chp_writerJNI.CCHPFileWriter_SetAlgorithmVersion(swigCPtr, Version);
  }

  public void AddAlgorithmParameter(String Name, String Value) {
    chp_writerJNI.CCHPFileWriter_AddAlgorithmParameter(swigCPtr, Name, Value);
  }

  public void AddChipSummaryParameter(String Name, String Value) {
    chp_writerJNI.CCHPFileWriter_AddChipSummaryParameter(swigCPtr, Name, Value);
  }

  public void SetExpressionEntry(int entryNum, CExpressionProbeSetResults pEntry) {
    // A null pEntry is sent to the native side as address 0.
    chp_writerJNI.CCHPFileWriter_SetExpressionEntry(swigCPtr, entryNum, CExpressionProbeSetResults.getCPtr(pEntry));
  }

  public void SetMappingEntry(int entryNum, CGenotypeProbeSetResults pEntry) {
    chp_writerJNI.CCHPFileWriter_SetMappingEntry(swigCPtr, entryNum, CGenotypeProbeSetResults.getCPtr(pEntry));
  }

  public boolean Save() {
    return chp_writerJNI.CCHPFileWriter_Save(swigCPtr);
  }

  public void AddBackgroundInfo(int numZonesPerDim, float stdevFactor) {
    chp_writerJNI.CCHPFileWriter_AddBackgroundInfo(swigCPtr, numZonesPerDim, stdevFactor);
  }

  public void AddBackgroundZone(int nX, int nY, float center) {
    chp_writerJNI.CCHPFileWriter_AddBackgroundZone(swigCPtr, nX, nY, center);
  }

}
