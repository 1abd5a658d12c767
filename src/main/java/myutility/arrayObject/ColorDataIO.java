/*
 * Pairs a float value with a display color. The two-array constructor and updateColor() pick the
 * color from the static colorSelect code, which is shared by every instance. Codes 90, 95, 99,
 * 995, 999 and 100 select slots 0 to 5 of lo and hi. A value below its lower bound turns green,
 * one above its upper bound turns red, anything else black. Changing the code through setColor
 * recolors nothing until updateColor() runs on each object.
 */
package myutility.arrayObject;

import java.awt.Color;

public class ColorDataIO {
  public Color m_color;
  public float m_data;
  /**
   * The starting value 0 matches no case, so colors are black until setColor picks a known code.
   */
  static public int colorSelect = 0;
  static public Color myColor = Color.red;
  static public Color BLACK = Color.black;
  static public int[] index;
  /**
   * Both arrays need an entry at the slot the current code selects, up to index 5 for code 100.
   */
  public float[] lo, hi;

  /**
   * Leaves lo and hi null, so updateColor() with a matching code has no bounds to read here.
   */
  public ColorDataIO(Color color, float data) {
    this.m_color = color;
    this.m_data = data;
  }

  /**
   * Example: with code 95, lo[1] = -2 and hi[1] = 2, a value of 3 is red and -2 is black, since
   * both comparisons are strict.
   */
  public ColorDataIO(float data, float[] _lo, float[] _hi) {
    this.lo = _lo;
    this.hi = _hi;
    this.m_data = data;
    switch (colorSelect) {
        case (90):
            if (m_data < lo[0]) {
                m_color = Color.green;
            }
            else if (m_data > hi[0]) {
                m_color = Color.red;
            }
            else {
                m_color = BLACK;
            }
            break;
        case (95):
            if (m_data < lo[1]) {
                m_color = Color.green;
            }
            else if (m_data > hi[1]) {
                m_color = Color.red;
            }
            else {
                m_color = BLACK;
            }
            break;
        case (99):
            if (m_data < lo[2]) {
                m_color = Color.green;
            }
            else if (m_data > hi[2]) {
                m_color = Color.red;
            }
            else {
                m_color = BLACK;
            }
            break;
        case (995):
            if (m_data < lo[3]) {
                m_color = Color.green;
            }
            else if (m_data > hi[3]) {
                m_color = Color.red;
            }
            else {
                m_color = BLACK;
            }
            break;
        case (999):
            if (m_data < lo[4]) {
                m_color = Color.green;
            }
            else if (m_data > hi[4]) {
                m_color = Color.red;
            }
            else {
                m_color = BLACK;
            }
            break;
        case (100):
            if (m_data < lo[5]) {
                m_color = Color.green;
            }
            else if (m_data > hi[5]) {
                m_color = Color.red;
            }
            else {
                m_color = BLACK;
            }
            break;
        default:
            m_color = BLACK;
    }

  }

  /**
   * Text is the float value alone, e.g. 1.5f gives "1.5".
   */
  public String toString() {
    return String.valueOf(m_data) + "";
  }

    static public void setColor (int _colorSelect) {
      colorSelect = _colorSelect;
    }

    static public int getColor () {
      return colorSelect;
    }

    /**
     * A color set here lasts only until the next updateColor() call recomputes it from the bounds.
     */
    public void updateColor (Color color) {
      this.m_color = color;
    }

    /**
     * Applies the same code-to-slot mapping as the bounds constructor, using the current value and
     * bounds. Call it after setColor or after changing m_data.
     */
    public void updateColor() {

      switch (colorSelect) {
          case (90):
              if (m_data < lo[0]) {
                  m_color = Color.green;
              }
              else if (m_data > hi[0]) {
                  m_color = Color.red;
              }
              else {
                  m_color = BLACK;
              }
              break;
          case (95):
              if (m_data < lo[1]) {
                  m_color = Color.green;
              }
              else if (m_data > hi[1]) {
                  m_color = Color.red;
              }
              else {
                  m_color = BLACK;
              }
              break;
          case (99):
              if (m_data < lo[2]) {
                  m_color = Color.green;
              }
              else if (m_data > hi[2]) {
                  m_color = Color.red;
              }
              else {
                  m_color = BLACK;
              }
              break;
          case (995):
              if (m_data < lo[3]) {
                  m_color = Color.green;
              }
              else if (m_data > hi[3]) {
                  m_color = Color.red;
              }
              else {
                  m_color = BLACK;
              }
              break;
          case (999):
              if (m_data < lo[4]) {
                  m_color = Color.green;
              }
              else if (m_data > hi[4]) {
                  m_color = Color.red;
              }
              else {
                  m_color = BLACK;
              }
              break;
          case (100):
              if (m_data < lo[5]) {
                  m_color = Color.green;
              }
              else if (m_data > hi[5]) {
                  m_color = Color.red;
              }
              else {
                  m_color = BLACK;
              }
              break;
          default:
              m_color = BLACK;
      }

    }

}
