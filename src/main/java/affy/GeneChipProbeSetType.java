/*
 * Defines five probe-set kinds that map between Java constants and native integer codes.
 * Declaration order fixes the values: UnknownProbeSetType is 0 and TagProbeSetType is 4.
 * swigToEnum first tries the value as an array index and then scans the array. It throws
 * IllegalArgumentException when no constant matches.
 */
package affy;

public final class GeneChipProbeSetType {
  /**
   * Each constant takes swigNext++ during static initialization, before swigNext's own initializer
   * runs.
   */
  public final static GeneChipProbeSetType UnknownProbeSetType = new GeneChipProbeSetType("UnknownProbeSetType");
  public final static GeneChipProbeSetType ExpressionProbeSetType = new GeneChipProbeSetType("ExpressionProbeSetType");
  public final static GeneChipProbeSetType GenotypingProbeSetType = new GeneChipProbeSetType("GenotypingProbeSetType");
  public final static GeneChipProbeSetType ResequencingProbeSetType = new GeneChipProbeSetType("ResequencingProbeSetType");
  public final static GeneChipProbeSetType TagProbeSetType = new GeneChipProbeSetType("TagProbeSetType");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * With the default numbering the index check always succeeds for 0 to 4; the loop only matters
   * if explicit values break that alignment.
   */
  public static GeneChipProbeSetType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GeneChipProbeSetType.class + " with value " + swigValue);
  }

  private GeneChipProbeSetType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets swigNext so that any constants declared after an explicitly numbered one continue from
   * it.
   */
  private GeneChipProbeSetType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Order matches declaration so that swigValues[v].swigValue equals v.
   */
  private static GeneChipProbeSetType[] swigValues = { UnknownProbeSetType, ExpressionProbeSetType, GenotypingProbeSetType, ResequencingProbeSetType, TagProbeSetType };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
