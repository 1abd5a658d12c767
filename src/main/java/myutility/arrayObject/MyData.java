/*
 * Thread subclass whose compareTo returns 1 for any argument.
 */
package myutility.arrayObject;

public class MyData extends Thread implements Comparable {
  public int compareTo(Object other) {
    return 1;
  }
}
