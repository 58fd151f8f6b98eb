/*
 * Holds one stock description, filled with defaults from Defines_xcommonV11 on construction,
 * overwritten from a stream by readStock, and duplicated by copy.
 */
package com.cymelia.jxds.jtformats.bjt11;

import com.cymelia.jxds.core.util.DataIO;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Encapsulates the stock information for V11.
 */
class StockV11  {
  
  // static members
  private static final int STOCK_STRING_SIZE = 15;

  protected int color, type, size;
  protected short width, length;
  protected byte tabModulus, dispStockUnits, drilled, laterDude;
  protected String customColor;
  protected String customType;

    public StockV11()
    {
        this.color = Defines_xcommonV11.XS_COLOR_DEFAULT;
        this.customColor = "";

        this.type = Defines_xcommonV11.XS_STOCK_DEFAULT;
        this.customType = "";

        this.size = Defines_xcommonV11.XS_SIZE_DEFAULT;
        this.width = 216;
        this.length = 279;
        // XS_PRECUT_TAB_DEFAULT and XS_DRILL_DEFAULT are int constants that fit a byte, so Java
        // narrows them here without a cast.
        this.tabModulus = Defines_xcommonV11.XS_PRECUT_TAB_DEFAULT;
        this.dispStockUnits = Defines_xcommonV11.XS_UNITS_DEFAULT;
        this.drilled = Defines_xcommonV11.XS_DRILL_DEFAULT;
        this.laterDude = 0;
    }

    /**
     * Reads in a fixed order: three ints and two shorts through DataIO's swap methods, four single
     * bytes as read, 20 bytes so far, then two fixed strings of STOCK_STRING_SIZE + 1 = 16 each;
     * reordering any line shifts every later field.
     */
    void readStock(DataInputStream _dis) throws IOException {
        
        this.color = DataIO.swapInt(_dis.readInt());
        this.type = DataIO.swapInt(_dis.readInt());
        this.size = DataIO.swapInt(_dis.readInt());
        this.width = DataIO.swapShort(_dis.readShort());
        this.length = DataIO.swapShort(_dis.readShort());
        this.tabModulus = _dis.readByte();
        this.dispStockUnits = _dis.readByte();
        this.drilled = _dis.readByte();
        this.laterDude = _dis.readByte();
        this.customColor = DataIO.readFixedString(STOCK_STRING_SIZE + 1, _dis);
        this.customType = DataIO.readFixedString(STOCK_STRING_SIZE + 1, _dis);
    }


   // returns a deep copy of an instance of this class.
   StockV11 copy()
   {
      StockV11 newInstance = new StockV11();

      // these are primitive types. won't reference the original ones.
      newInstance.color = this.color ;
      newInstance.type = this.type;
      newInstance.size = this.size;
      newInstance.width = this.width;
      newInstance.length = this.length ;
      newInstance.tabModulus = this.tabModulus ;
      newInstance.dispStockUnits = this.dispStockUnits ;
      newInstance.drilled = this.drilled;
      newInstance.laterDude = this.laterDude ;

      // reference types. assure new references.
      newInstance.customColor = new String(this.customColor);
      newInstance.customType = new String(this.customType);

      return newInstance;
   }

}
