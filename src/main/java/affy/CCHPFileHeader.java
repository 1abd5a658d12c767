/*
 * Wraps a native CHP file header object held by address in swigCPtr, forwarding each getter and
 * setter to a static native method in chp_writerJNI with that address. The swigCMemOwn flag
 * decides whether delete, also reached from finalize, releases the native object; the public
 * constructor creates a new native header and owns it. Accessors that return list or zone wrappers
 * pass a flag saying whether the returned wrapper owns what it points at. The nested
 * GeneChipAssayType maps between Java constants and the integer codes passed to and from the
 * native side.
 */
package affy;

public class CCHPFileHeader {
  /**
   * Native address of the wrapped header; 0 after delete, and then every forwarding method passes
   * 0 to the native call.
   */
  private long swigCPtr;
  /**
   * When true, delete frees the native object; false for a wrapper that was handed an address it
   * does not own.
   */
  protected boolean swigCMemOwn;

  protected CCHPFileHeader(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper yields address 0, which is what the native call then receives.
   */
  protected static long getCPtr(CCHPFileHeader obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public void delete() {
    // Ownership is dropped before the native free so a second delete, or finalize after an
    // explicit delete, cannot free the same address again; the pointer is zeroed in every case,
    // owning or not.
    if (swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      chp_writerJNI.delete_CCHPFileHeader(swigCPtr);
    }
    swigCPtr = 0;
  }

  public CCHPFileHeader() {
    this(chp_writerJNI.new_CCHPFileHeader(), true);
  }

  public int GetCols() {
    return chp_writerJNI.CCHPFileHeader_GetCols(swigCPtr);
  }

  public int GetRows() {
    return chp_writerJNI.CCHPFileHeader_GetRows(swigCPtr);
  }

  public int GetNumProbeSets() {
    return chp_writerJNI.CCHPFileHeader_GetNumProbeSets(swigCPtr);
  }

  public GeneChipAssayType GetAssayType() {
    // The native integer code is turned back into a constant; a code outside the known set makes
    // swigToEnum throw IllegalArgumentException.
    return GeneChipAssayType.swigToEnum(chp_writerJNI.CCHPFileHeader_GetAssayType(swigCPtr));
  }

  public String GetChipType() {
    return chp_writerJNI.CCHPFileHeader_GetChipType(swigCPtr);
  }

  public String GetAlgName() {
    return chp_writerJNI.CCHPFileHeader_GetAlgName(swigCPtr);
  }

  public String GetAlgVersion() {
    return chp_writerJNI.CCHPFileHeader_GetAlgVersion(swigCPtr);
  }

  public SWIGTYPE_p_std__listT_TagValuePairType_t AlgorithmParameters() {
    // Passes false, so the returned list wrapper does not own the list it points at and its delete
    // leaves it alone.
    return new SWIGTYPE_p_std__listT_TagValuePairType_t(chp_writerJNI.CCHPFileHeader_AlgorithmParameters(swigCPtr), false);
  }

  public SWIGTYPE_p_std__listT_TagValuePairType_t SummaryParameters() {
    return new SWIGTYPE_p_std__listT_TagValuePairType_t(chp_writerJNI.CCHPFileHeader_SummaryParameters(swigCPtr), false);
  }

  public String GetParentCellFile() {
    return chp_writerJNI.CCHPFileHeader_GetParentCellFile(swigCPtr);
  }

  public String GetProgID() {
    return chp_writerJNI.CCHPFileHeader_GetProgID(swigCPtr);
  }

  public String GetAlgorithmParameter(String Tag) {
    return chp_writerJNI.CCHPFileHeader_GetAlgorithmParameter(swigCPtr, Tag);
  }

  public String GetSummaryParameter(String Tag) {
    return chp_writerJNI.CCHPFileHeader_GetSummaryParameter(swigCPtr, Tag);
  }

  public BackgroundZoneInfo GetBackgroundZoneInfo() {
    return new BackgroundZoneInfo(chp_writerJNI.CCHPFileHeader_GetBackgroundZoneInfo(swigCPtr), false);
  }

  public SWIGTYPE_p_std__listTaffxchp___BackgroundZoneType_t GetBackgroundZones() {
    return new SWIGTYPE_p_std__listTaffxchp___BackgroundZoneType_t(chp_writerJNI.CCHPFileHeader_GetBackgroundZones(swigCPtr), false);
  }

  public BackgroundZoneType GetBackgroundZone(int nX, int nY) {
    // Unlike the list and zone-info accessors, this passes true, so the returned zone wrapper owns
    // the native zone it receives.
    return new BackgroundZoneType(chp_writerJNI.CCHPFileHeader_GetBackgroundZone(swigCPtr, nX, nY), true);
  }

  public int GetMagicNumber() {
    return chp_writerJNI.CCHPFileHeader_GetMagicNumber(swigCPtr);
  }

  public int GetVersionNumber() {
    return chp_writerJNI.CCHPFileHeader_GetVersionNumber(swigCPtr);
  }

  public void SetCols(int nCols) {
    chp_writerJNI.CCHPFileHeader_SetCols(swigCPtr, nCols);
  }

  public void SetRows(int nRows) {
    chp_writerJNI.CCHPFileHeader_SetRows(swigCPtr, nRows);
  }

  public void SetNumProbeSets(int nProbeSets) {
    chp_writerJNI.CCHPFileHeader_SetNumProbeSets(swigCPtr, nProbeSets);
  }

  public void SetAssayType(GeneChipAssayType NewAssayType) {
    // A null NewAssayType throws NullPointerException here, before any native call is made.
    chp_writerJNI.CCHPFileHeader_SetAssayType(swigCPtr, NewAssayType.swigValue());
  }

  public void SetChipType(String newChipType) {
    chp_writerJNI.CCHPFileHeader_SetChipType(swigCPtr, newChipType);
  }

  public void SetAlgName(String newAlgName) {
    chp_writerJNI.CCHPFileHeader_SetAlgName(swigCPtr, newAlgName);
  }

  public void SetAlgVersion(String newAlgVersion) {
    chp_writerJNI.CCHPFileHeader_SetAlgVersion(swigCPtr, newAlgVersion);
  }

  public void SetParentCellFile(String newParentCellFile) {
    chp_writerJNI.CCHPFileHeader_SetParentCellFile(swigCPtr, newParentCellFile);
  }

  public void SetProgID(String newProgID) {
    chp_writerJNI.CCHPFileHeader_SetProgID(swigCPtr, newProgID);
  }

  /**
   * Class object for GeneChipAssayType, filled lazily the first time swigToEnum has to build its
   * error message.
   */
  static Class geneChipAssayTypeClass;
  /**
   * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so it can be
   * called inside an expression without a try block.
   */
  static Class classForName(String className) {
	  try {
		  return Class.forName(className);
	  } catch (ClassNotFoundException e) {
		  throw new NoClassDefFoundError(e.getMessage());
	  }
  }

  public final static class GeneChipAssayType {
    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    public static GeneChipAssayType swigToEnum(int swigValue) {
      // Fast path: when a code equals its array position, as it does for all five constants here,
      // the code is used as an index; e.g. 3 returns Universal with no search.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      // Linear scan for codes that do not sit at their own position; e.g. 7 matches nothing and
      // reaches the throw below.
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + (geneChipAssayTypeClass==null?(geneChipAssayTypeClass=classForName("affy.CCHPFileHeader$GeneChipAssayType")):geneChipAssayTypeClass) + " with value " + swigValue);
    }

    private GeneChipAssayType(String swigName) {
      this.swigName = swigName;
      // Gives consecutive codes in declaration order: Expression 0, Genotyping 1, Resequencing 2,
      // Universal 3, Unknown 4.
      this.swigValue = swigNext++;
    }

    private GeneChipAssayType(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      // An explicit code moves the counter, so later constants built with the one-argument
      // constructor continue from it.
      swigNext = swigValue+1;
    }

    public final static GeneChipAssayType Expression = new GeneChipAssayType("Expression");
    public final static GeneChipAssayType Genotyping = new GeneChipAssayType("Genotyping");
    public final static GeneChipAssayType Resequencing = new GeneChipAssayType("Resequencing");
    public final static GeneChipAssayType Universal = new GeneChipAssayType("Universal");
    public final static GeneChipAssayType Unknown = new GeneChipAssayType("Unknown");

    /**
     * Order matches the codes, which is what lets swigToEnum index the array directly.
     */
    private static GeneChipAssayType[] swigValues = { Expression, Genotyping, Resequencing, Universal, Unknown };
    /**
     * The constants above are built before this initializer runs, so they read swigNext at its
     * default 0; resetting it to 0 afterwards leaves their codes unchanged.
     */
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

}
