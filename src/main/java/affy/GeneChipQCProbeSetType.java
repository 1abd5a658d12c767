/*
 * Defines the nineteen QC probe-set kinds, mostly negative and positive pairs for each control
 * group. They map between Java constants and native integer codes. Each constant's code is its
 * declaration position, from UnknownQCProbeSetType at 0 to
 * SpatialNormalizationPositiveQCProbeSetType at 18. swigValue() hands the code to native calls,
 * toString() gives the constant's name, and swigToEnum turns a native code back into a constant.
 */
package affy;

public final class GeneChipQCProbeSetType {
  /**
   * Values are assigned from swigNext++ as each constant is built. The constants come before
   * swigNext's "= 0" initializer, so they count from the int default of zero, and that initializer
   * then resets the counter to 0.
   */
  public final static GeneChipQCProbeSetType UnknownQCProbeSetType = new GeneChipQCProbeSetType("UnknownQCProbeSetType");
  /**
   * Negative and positive variants alternate, so each negative has an odd code and its positive
   * the next even code. CheckerboardNegative is 1 and CheckerboardPositive is 2.
   */
  public final static GeneChipQCProbeSetType CheckerboardNegativeQCProbeSetType = new GeneChipQCProbeSetType("CheckerboardNegativeQCProbeSetType");
  public final static GeneChipQCProbeSetType CheckerboardPositiveQCProbeSetType = new GeneChipQCProbeSetType("CheckerboardPositiveQCProbeSetType");
  public final static GeneChipQCProbeSetType HybNegativeQCProbeSetType = new GeneChipQCProbeSetType("HybNegativeQCProbeSetType");
  public final static GeneChipQCProbeSetType HybPositiveQCProbeSetType = new GeneChipQCProbeSetType("HybPositiveQCProbeSetType");
  public final static GeneChipQCProbeSetType TextFeaturesNegativeQCProbeSetType = new GeneChipQCProbeSetType("TextFeaturesNegativeQCProbeSetType");
  public final static GeneChipQCProbeSetType TextFeaturesPositiveQCProbeSetType = new GeneChipQCProbeSetType("TextFeaturesPositiveQCProbeSetType");
  public final static GeneChipQCProbeSetType CentralNegativeQCProbeSetType = new GeneChipQCProbeSetType("CentralNegativeQCProbeSetType");
  public final static GeneChipQCProbeSetType CentralPositiveQCProbeSetType = new GeneChipQCProbeSetType("CentralPositiveQCProbeSetType");
  public final static GeneChipQCProbeSetType GeneExpNegativeQCProbeSetType = new GeneChipQCProbeSetType("GeneExpNegativeQCProbeSetType");
  public final static GeneChipQCProbeSetType GeneExpPositiveQCProbeSetType = new GeneChipQCProbeSetType("GeneExpPositiveQCProbeSetType");
  public final static GeneChipQCProbeSetType CycleFidelityNegativeQCProbeSetType = new GeneChipQCProbeSetType("CycleFidelityNegativeQCProbeSetType");
  public final static GeneChipQCProbeSetType CycleFidelityPositiveQCProbeSetType = new GeneChipQCProbeSetType("CycleFidelityPositiveQCProbeSetType");
  public final static GeneChipQCProbeSetType CentralCrossNegativeQCProbeSetType = new GeneChipQCProbeSetType("CentralCrossNegativeQCProbeSetType");
  public final static GeneChipQCProbeSetType CentralCrossPositiveQCProbeSetType = new GeneChipQCProbeSetType("CentralCrossPositiveQCProbeSetType");
  public final static GeneChipQCProbeSetType CrossHybNegativeQCProbeSetType = new GeneChipQCProbeSetType("CrossHybNegativeQCProbeSetType");
  public final static GeneChipQCProbeSetType CrossHybPositiveQCProbeSetType = new GeneChipQCProbeSetType("CrossHybPositiveQCProbeSetType");
  public final static GeneChipQCProbeSetType SpatialNormalizationNegativeQCProbeSetType = new GeneChipQCProbeSetType("SpatialNormalizationNegativeQCProbeSetType");
  public final static GeneChipQCProbeSetType SpatialNormalizationPositiveQCProbeSetType = new GeneChipQCProbeSetType("SpatialNormalizationPositiveQCProbeSetType");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries direct indexing first and then falls back to a linear scan. For example, 9 returns
   * GeneExpNegativeQCProbeSetType because swigValues[9] carries value 9. A negative value or 19
   * skips the index check, finds no match in the scan, and throws.
   */
  public static GeneChipQCProbeSetType swigToEnum(int swigValue) {
    // The bounds are checked before indexing, so out-of-range values fall through to the loop
    // instead of throwing ArrayIndexOutOfBoundsException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // The message holds the class and the rejected value.
    throw new IllegalArgumentException("No enum " + GeneChipQCProbeSetType.class + " with value " + swigValue);
  }

  private GeneChipQCProbeSetType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Updates swigNext so that any constant declared after an explicitly numbered one continues from
   * value+1.
   */
  private GeneChipQCProbeSetType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * This list must stay in declaration order, or the fast path in swigToEnum will miss and fall
   * back to scanning.
   */
  private static GeneChipQCProbeSetType[] swigValues = { UnknownQCProbeSetType, CheckerboardNegativeQCProbeSetType, CheckerboardPositiveQCProbeSetType, HybNegativeQCProbeSetType, HybPositiveQCProbeSetType, TextFeaturesNegativeQCProbeSetType, TextFeaturesPositiveQCProbeSetType, CentralNegativeQCProbeSetType, CentralPositiveQCProbeSetType, GeneExpNegativeQCProbeSetType, GeneExpPositiveQCProbeSetType, CycleFidelityNegativeQCProbeSetType, CycleFidelityPositiveQCProbeSetType, CentralCrossNegativeQCProbeSetType, CentralCrossPositiveQCProbeSetType, CrossHybNegativeQCProbeSetType, CrossHybPositiveQCProbeSetType, SpatialNormalizationNegativeQCProbeSetType, SpatialNormalizationPositiveQCProbeSetType };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
