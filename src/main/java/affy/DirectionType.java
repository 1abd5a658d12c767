/*
 * Defines a fixed set of three direction values that map between Java constants and native integer
 * codes. The constructors number the constants 0, 1 and 2 in the order they are declared, and
 * swigToEnum maps an integer back to its constant.
 */
package affy;

public final class DirectionType {
  /**
   * These run before swigNext's "= 0" initializer, so they count up from the field's default of
   * zero.
   */
  public final static DirectionType NoDirection = new DirectionType("NoDirection");
  public final static DirectionType SenseDirection = new DirectionType("SenseDirection");
  public final static DirectionType AntiSenseDirection = new DirectionType("AntiSenseDirection");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * For example, 1 hits the fast path, because swigValues[1] is SenseDirection with value 1. A
   * value such as 5 fails both checks and throws.
   */
  public static DirectionType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + DirectionType.class + " with value " + swigValue);
  }

  private DirectionType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private DirectionType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * The array must keep declaration order, because the fast path indexes it by value.
   */
  private static DirectionType[] swigValues = { NoDirection, SenseDirection, AntiSenseDirection };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
