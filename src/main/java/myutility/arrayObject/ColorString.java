/*
 * Wraps a value with red or black text. The color depends on whether the row number appears in the
 * static _index array set through setColor. The color and highlighted flag are fixed at
 * construction, so later setColor or setRowNum calls leave existing objects unchanged.
 */
package myutility.arrayObject;

import java.awt.Color;

public class ColorString implements Cloneable {

  public Color m_color;
  public Object m_data;
  static public Color RED = Color.red;
  static public Color BLACK = Color.black;
  static public int[] _index;
  public boolean highlighted = false;
  private int rowNum;

  public ColorString(String _str, int thisRow) {
    this.rowNum = thisRow;
    if (_index == null) {
      m_color = BLACK;
    }
  else {
        // Setting i to the length ends the scan on a match. Otherwise every miss writes black, so
        // red results only when some entry equals the row.
        for (int i = 0; i < _index.length ; i++){
            if (_index[i] == rowNum) {
                m_color = RED;
                i = _index.length;
                highlighted = true;
              }
            else {m_color = BLACK;
              }
          }
      }
    m_data = _str;
  }

  public void setRowNum(int num){
    rowNum = num;
  }

  public void setData (Object data) {
    m_data = data;
  }
  public String toString() {
    return m_data.toString();
  }

  static public void setColor (int[] index) {
    if (index == null) {
      _index = null;
    }
    else {
      _index = index;
    }
  }
  static public int[] getColor () {
    return _index;
  }

}
