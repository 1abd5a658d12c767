/*
 * A table cell holding a value, a text color, a background color, a row index and a flag. The copy
 * constructor and setData(instance) copy value, both colors and row index from another cell but
 * leave flag as it was. compareTo orders cells by color text first and then by value text.
 */
package myutility.arrayObject;

import java.awt.Color;

public class ColorStringClassIO extends MyData {

  private Color m_color, backgroundColor;
  private Object m_data;
  private int rowIndex = -1;
  private boolean flag = false;

    /**
     * The string cell starts with black text on a white background and row index -1.
     */
    public ColorStringClassIO(String _str) {
        m_data = _str;
        m_color = Color.black;
        backgroundColor = Color.white;
    }

    public ColorStringClassIO(ColorStringClassIO obj) {

    m_data = obj.getData();
    m_color = obj.getColor();
    backgroundColor = obj.getBackgroundColor();
    rowIndex = obj.getRowIndex();

  }

  public ColorStringClassIO() {
    m_data = null;
    m_color = Color.black;
    backgroundColor = Color.white;
  }

  /**
   * Another cell's fields are copied one by one rather than nesting the cell as the value. Any
   * other object becomes the value as is.
   */
  public void setData(Object data) {
    if (data instanceof ColorStringClassIO) {
      m_data = ( (ColorStringClassIO) data).getData();
      m_color = ( (ColorStringClassIO) data).getColor();
      backgroundColor = ( (ColorStringClassIO) data).getBackgroundColor();
      rowIndex = ( (ColorStringClassIO) data).getRowIndex();
    }
    else {
      m_data = data;
    }
  }

  public Object getData() {
    return m_data;
  }

  /**
   * A null value prints as an empty string, so empty cells still render.
   */
  public String toString() {
    if (m_data == null) {
      return "";
    }
    else {
      return m_data.toString();
    }

  }

  public void setColor(Color color) {
    m_color = color;
  }

  public Color getColor() {
    return m_color;
  }

  public void setBackgroundColor(Color color) {
    backgroundColor = color;
  }

  public Color getBackgroundColor() {
    return backgroundColor;
  }

  public void setRowIndex(int index) {
    rowIndex = index;
  }

  public int getRowIndex() {
    return rowIndex;
  }

  public void setFlag(boolean value) {
    flag = value;
  }

  public boolean getFlag() {
    return flag;
  }

  /**
   * Ascending returns true when this cell sorts at or before other; descending returns true when
   * it sorts at or after. Colors compare by their toString text, lexicographically, so r=100 sorts
   * before r=20. Equal colors fall back to the values, which must both be Strings for the casts.
   */
  public boolean compareTo(boolean ascending, ColorStringClassIO other) {

    if (ascending == true) {
      if (m_color.toString().compareTo(other.getColor().toString()) == 0) {
        return ascending ? ( (String) m_data).compareTo( (String) other.getData()) <=
            0 :
            ( (String) m_data).compareTo( (String) other.getData()) > 0;
      }
      else {
        return ascending ? (m_color.toString().compareTo(other.getColor().toString()) <=
                            0) :
            (m_color.toString().compareTo(other.getColor().toString()) > 0);

      }
    }

    else {
      if (m_color.toString().compareTo(other.getColor().toString()) == 0) {
        return ascending ? ( (String) m_data).compareTo( (String) other.getData()) <
            0 :
            ( (String) m_data).compareTo( (String) other.getData()) >= 0;
      }
      else {
        return ascending ? (m_color.toString().compareTo(other.getColor().toString()) <
                            0) :
            (m_color.toString().compareTo(other.getColor().toString()) >= 0);

      }
    }
  }
}
