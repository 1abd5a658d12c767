/*
 * Static helpers that turn numbers into AWT colors. Signed values become red or green intensity,
 * either scaled by a square root with an adjustment or stepped through fixed bands. Integer
 * indexes pick from fixed palettes: 14 named entries, a 3-step line cycle, a 30-slot cycle, or a
 * 7-way main color with shades chosen by a second index. Anything an index table does not cover
 * comes back black or near black.
 */
package myutility.arrayObject;

import java.awt.Color;

public class MyColor {

  // positive values map to red, negative values to green
  public static Color getGeneColor(double r, double adjust) {
    // Zero takes the green branch and yields black, since its intensity is 0.
    if (r > 0) {
      int red = getColorIndex(r, adjust);
      int green = 0;
      int blue = 0;
      return new Color(red, green, blue);
    }
    else {
      int red = 0;
      int green = getColorIndex( -r, adjust);
      int blue = 0;
      return new Color(red, green, blue);
    }
  }

  /**
   * Uses the stepped bands. Red is nonzero only from 0.1 up and green only from -0.1 down, so
   * values in between give black. For example, 0.45 gives (125,0,0) and -1.3 gives (0,200,0).
   */
  public static Color getGeneColor(double r) {
    int red = getRed(r);
    int green = getGreen(r);
    int blue = getBlue(r);
    return new Color(red, green, blue);
  }

  /**
   * Indexes 0 to 13 have fixed colors; every other index, including negatives, is black.
   */
  public static Color getGeneColor(int r) {
      if(r == 0) {
          return Color.red;
      } else if(r == 1) {
          return Color.green;
      } else if(r == 2) {
          return Color.cyan;
      } else if(r == 3) {
          return Color.darkGray;
      } else if(r == 4) {
          return Color.magenta;
      } else if(r == 5) {
          return Color.orange;
      } else if(r == 6) {
          return Color.pink;
      } else if(r == 7) {
          return Color.yellow;
      } else if(r == 8) {
          return new Color(180, 60, 60);
      } else if(r == 9) {
          return new Color(60, 180, 60);
      } else if(r == 10) {
          return new Color(60, 60, 180);
      } else if(r == 11) {
          return new Color(60, 180, 180);
      } else if(r == 12) {
          return new Color(180, 60, 180);
      } else if(r == 13) {
          return new Color(180, 180, 60);
      }

      return Color.black;
  }

  // converts a value to a color intensity from 0 to 255, scaled by the square root
  // r: value that will be converted; adjust: baseline adjustment
    private static int getColorIndex(double r, double adjust) {
      // Scales r by 1 + adjust. With r = 0.5 and adjust = 0.2 it becomes 0.6, and 160.4 *
      // sqrt(0.6) is about 124.2, giving 124.
      r = r + r * adjust;
      if (r < 0) {
        return 0;
      }
      else if (r > 2) {
        return 255;
      }
      else {
        double scaled = 160.4 * Math.sqrt(r);
        if (scaled > 255) {
          return 255;
        }
        else {
          return (int) scaled;
        }
      }
    }

    /**
     * Bands are 0.1 wide below 1.0 and 0.2 wide from 1.0 to 2.4, each including its lower bound.
     * Everything under 0.1, negatives included, is 0. For example, 1.25 gives 200.
     */
    private static int getRed(double r){
        if(r < 0){
            return 0;
        }else if(r < 0.1){
            return 0;
        }else if(r < 0.2){
            return 50;
        }else if(r < 0.3){
            return 75;
        }else if(r < 0.4){
            return 100;
        }else if(r < 0.5){
            return 125;
        }else if(r < 0.6){
            return 140;
        }else if(r < 0.7){
            return 150;
        }else if(r < 0.8){
            return 160;
        }else if(r < 0.9){
            return 170;
        }else if(r < 1.0){
            return 180;
        }else if(r < 1.2){
            return 190;
        }else if(r < 1.4){
            return 200;
        }else if(r < 1.6){
            return 210;
        }else if(r < 1.8){
            return 220;
        }else if(r < 2.0){
            return 230;
        }else if(r < 2.2){
            return 240;
        }else if(r < 2.4){
            return 250;
        }else{
            return 255;
        }
    }

    /**
     * Negates the value and reuses the red bands, so -0.45 gives 125 and any positive value gives
     * 0.
     */
    private static int getGreen(double value){
        double r = -value;
        if(r < 0){
            return 0;
        }else if(r < 0.1){
            return 0;
        }else if(r < 0.2){
            return 50;
        }else if(r < 0.3){
            return 75;
        }else if(r < 0.4){
            return 100;
        }else if(r < 0.5){
            return 125;
        }else if(r < 0.6){
            return 140;
        }else if(r < 0.7){
            return 150;
        }else if(r < 0.8){
            return 160;
        }else if(r < 0.9){
            return 170;
        }else if(r < 1.0){
            return 180;
        }else if(r < 1.2){
            return 190;
        }else if(r < 1.4){
            return 200;
        }else if(r < 1.6){
            return 210;
        }else if(r < 1.8){
            return 220;
        }else if(r < 2.0){
            return 230;
        }else if(r < 2.2){
            return 240;
        }else if(r < 2.4){
            return 250;
        }else{
            return 255;
        }
    }

    private static int getBlue(double r){
            return 0;
    }

    /**
     * Java's % keeps the sign of the dividend, so negative inputs give -1 or -2 and fall through
     * to black. For example, 4 gives 1, which is lightGray.
     */
    public static Color getLineColorBasic(int _r) {
        int r = _r % 3;
        if (r == 0) {
          return Color.black;
        } else if (r == 1) {
          return Color.lightGray;
        } else if (r == 2) {
          return Color.darkGray;
        }
        return Color.black;

    }

    /**
     * Remainder 29 and negative remainders fall through to black, as does 10 by its own case. For
     * example, 41 gives 11, which is (112,255,112).
     */
    public static Color getGeneColorBasic(int _r) {
        int r = _r % 30;
        if (r == 0) {
          return Color.red;
        } else if (r == 1) {
          return Color.green;
        } else if (r == 2) {
          return Color.blue;
        } else if (r == 3) {
          return Color.darkGray;
        } else if (r == 4) {
          return Color.cyan;
        } else if (r == 5) {
          return Color.yellow;
        } else if (r == 6) {
          return Color.orange;
        } else if (r == 7) {
          return Color.lightGray;
        } else if (r == 8) {
          return Color.pink;
        } else if (r == 9) {
          return Color.magenta;
        } else if (r == 10) {
          return Color.black;
        } else if (r == 11) {
              return new Color(112, 255, 112);
        } else if (r == 12) {
              return new Color(112, 0, 255);
        } else if (r == 13) {
              return new Color(0, 112, 255);
        } else if (r == 14) {
              return new Color(112, 112, 255);
        } else if (r == 15) {
              return new Color(255, 255, 112);
        } else if (r == 16) {
              return new Color(255, 112, 255);
        } else if (r == 17) {
              return new Color(112, 255, 255);
        } else if (r == 18) {
              return new Color(112, 112, 0);
        } else if (r == 19) {
              return new Color(112, 0, 112);
        } else if (r == 20) {
              return new Color(0, 112, 112);
        } else if (r == 21) {
              return new Color(200, 200, 0);
        } else if (r == 22) {
              return new Color(200, 0, 200);
        } else if (r == 23) {
              return new Color(0, 200, 200);
        } else if (r == 24) {
              return new Color(200, 200, 112);
        } else if (r == 25) {
              return new Color(200, 112, 200);
        } else if (r == 26) {
              return new Color(112, 200, 200);
        } else if (r == 27) {
              return new Color(112, 112, 112);
        } else if (r == 28) {
              return new Color(200, 200, 200);
        }
        return Color.black;

    }

  /**
   * Remainders 0 to 2 give full red, green or blue for sub 0 and half intensity otherwise.
   * Remainders 3 to 5 give yellow, cyan or magenta with shades for sub 1 to 8, and any other sub
   * gets the last shade. Remainder 6 and negative remainders use the near-black set. For example,
   * r1 = 10 and r2 = 2 give (230,245,0).
   */
  public static Color getGeneColorBasic(int r1, int r2) {
    int main_color = r1 % 7;
    int sub_color = r2;

    if (main_color == 0) {
      if (sub_color == 0) {
        return Color.red;
      }
      else {
        return new Color(128, 0, 0);
      }
    }

    if (main_color == 1) {
      if (sub_color == 0) {
        return Color.green;
      }
      else {
        return new Color(0, 128, 0);
      }
    }

    if (main_color == 2) {
      if (sub_color == 0) {
        return Color.blue;
      }
      else {
        return new Color(0, 0, 128);
      }
    }

    if (main_color == 3) {
      if (sub_color == 0) {
        return Color.yellow;
      }
      else if (sub_color == 1) {
        return new Color(230, 230, 10);
      }
      else if (sub_color == 2) {
        return new Color(230, 245, 0);
      }
      else if (sub_color == 3) {
        return new Color(230, 255, 0);
      }
      else if (sub_color == 4) {
        return new Color(255, 245, 10);
      }
      else if (sub_color == 5) {
        return new Color(245, 255, 10);
      }
      else if (sub_color == 6) {
        return new Color(255, 245, 20);
      }
      else if (sub_color == 7) {
        return new Color(245, 255, 20);
      }
      else if (sub_color == 8) {
        return new Color(255, 235, 0);
      }
      else {
        return new Color(235, 255, 0);
      }
    }

    if (main_color == 4) {
      if (sub_color == 0) {
        return Color.cyan;
      }
      else if (sub_color == 1) {
        return new Color(10, 255, 255);
      }
      else if (sub_color == 2) {
        return new Color(0, 245, 255);
      }
      else if (sub_color == 3) {
        return new Color(0, 255, 245);
      }
      else if (sub_color == 4) {
        return new Color(10, 245, 255);
      }
      else if (sub_color == 5) {
        return new Color(10, 255, 245);
      }
      else if (sub_color == 6) {
        return new Color(20, 245, 255);
      }
      else if (sub_color == 7) {
        return new Color(20, 255, 245);
      }
      else if (sub_color == 8) {
        return new Color(0, 235, 255);
      }
      else {
        return new Color(0, 255, 235);
      }
    }

    if (main_color == 5) {
      if (sub_color == 0) {
        return Color.magenta;
      }
      else if (sub_color == 1) {
        return new Color(255, 10, 255);
      }
      else if (sub_color == 2) {
        return new Color(245, 0, 255);
      }
      else if (sub_color == 3) {
        return new Color(255, 0, 245);
      }
      else if (sub_color == 4) {
        return new Color(245, 10, 255);
      }
      else if (sub_color == 5) {
        return new Color(255, 10, 245);
      }
      else if (sub_color == 6) {
        return new Color(245, 20, 255);
      }
      else if (sub_color == 7) {
        return new Color(255, 20, 245);
      }
      else if (sub_color == 8) {
        return new Color(235, 0, 255);
      }
      else {
        return new Color(255, 0, 235);
      }
    }

    if (sub_color == 0) {
      return Color.black;
    }
    else if (sub_color == 1) {
      return new Color(0, 10, 0);
    }
    else if (sub_color == 2) {
      return new Color(10, 0, 0);
    }
    else if (sub_color == 3) {
      return new Color(0, 0, 10);
    }
    else if (sub_color == 4) {
      return new Color(10, 10, 0);
    }
    else if (sub_color == 5) {
      return new Color(0, 10, 10);
    }
    else if (sub_color == 6) {
      return new Color(10, 20, 0);
    }
    else if (sub_color == 7) {
      return new Color(0, 20, 10);
    }
    else if (sub_color == 8) {
      return new Color(20, 0, 0);
    }
    else {
      return new Color(0, 0, 20);
    }
  }
}
