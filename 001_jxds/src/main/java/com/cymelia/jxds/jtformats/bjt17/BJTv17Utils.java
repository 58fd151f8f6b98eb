/*
 * Maps a single-bit media flag from a record (0, 1, 2, 4 … 256) to its position in a stock array
 * (0 to 9). For example, 8 becomes 4 and 256 becomes 9.
 */
package com.cymelia.jxds.jtformats.bjt17;

public final class BJTv17Utils {

  public static short convertToStockArrayIndex(short xceptionMedia)
  {
    short index;
    int i = 0;
    switch (xceptionMedia)
    {
      case 0:
        index = 0;
        break;
      case 1 :
        index = 1;
        break;
      case 2 :
        index = 2;
        break;
      case 4 :
        index = 3;
        break;
      case 8 :
        index = 4;
        break;
      case 16 :
        index = 5;
        break;
      case 32 :
        index = 6;
        break;
      case 64 :
        index = 7;
        break;
      case 128 :
        index = 8;
        break;
      case 256 :
        index = 9;
        break;
      // Any other value, including a combination such as 3, falls back to index 0, the same as
      // media 0.
      default:
        index = 0;
    }

    return index;
  }


}
