/*
 * Holds one stock (paper) description of a version 17 job record. The constructor sets every field
 * to a default, readStock overwrites all of them from the stream, and copy makes an independent
 * duplicate. The color, type and size fields hold the int flags defined in Defines_xcommonV17.
 */
package com.cymelia.jxds.jtformats.bjt17;

import com.cymelia.jxds.core.util.DataIO;

import java.io.DataInputStream;
import java.io.IOException;

class StockV17 {

    protected int color;

    protected int type;

    protected int size;

    protected short width;

    protected short length;
    protected byte customOrderState;

    protected byte customOrder;

    protected byte tabOrder;

    protected byte dispStockUnits;

    protected byte drilled;

    protected byte laterDude;

    protected String customColor;

    protected String customType;

    /**
     * Sets all thirteen fields; width and length are literals not tied to the size constant, so
     * changing the default size leaves them unchanged.
     */
    public StockV17() {
        this.size = Defines_xcommonV17.XS_SIZE_8PT5x11;
        this.color = Defines_xcommonV17.XS_WHITE;
        this.type = Defines_xcommonV17.XS_STOCK_STANDARD;
        this.width = 216;
        this.length = 279;
        this.customOrderState = Defines_xcommonV17.XS_CUSTOM_ORDER_NOTSELECTED;
        this.customOrder = Defines_xcommonV17.XS_CUSTOM_ORDER_VAL_DEFAULT;
        this.tabOrder = Defines_xcommonV17.XS_PRECUT_TAB_DEFAULT;
        this.dispStockUnits = Defines_xcommonV17.XS_UNITS_DEFAULT;
        this.drilled = Defines_xcommonV17.XS_NOT_DRILLED;
        this.laterDude = 0;

        this.customColor = "";
        this.customType = "";
    }

    /**
     * Reads, in layout order, three ints (12 bytes), two shorts (4 bytes) and six single bytes,
     * then two fixed strings each requested at length STOCK_STRING_SIZE + 1, or 31. Every
     * multi-byte number goes through DataIO's swap methods.
     */
    void readStock(DataInputStream dataIn) throws IOException {
        this.color = DataIO.swapInt(dataIn.readInt());
        this.type = DataIO.swapInt(dataIn.readInt());
        this.size = DataIO.swapInt(dataIn.readInt());
        this.width = (short) DataIO.swapShort(dataIn.readShort());
        this.length = (short) DataIO.swapShort(dataIn.readShort());

        this.customOrderState = dataIn.readByte();
        this.customOrder = dataIn.readByte();
        this.tabOrder = dataIn.readByte();

        this.dispStockUnits = dataIn.readByte();
        this.drilled = dataIn.readByte();
        this.laterDude = dataIn.readByte();

        this.customColor = DataIO.readFixedString(STOCK_STRING_SIZE + 1, dataIn);
        this.customType = DataIO.readFixedString(STOCK_STRING_SIZE + 1, dataIn);
    }


    /**
     * Used by readStock above; a static constant may be referenced before its textual declaration.
     */
    private static final int STOCK_STRING_SIZE = 30;


    /**
     * Starts from a new default instance and then overwrites all thirteen fields. new String makes
     * separate String objects for the two custom names, so the duplicate shares no String
     * instances with this object.
     */
    StockV17 copy() {
        StockV17 dup = new StockV17();

        dup.color = this.color;
        dup.type = this.type;
        dup.size = this.size;
        dup.width = this.width;
        dup.length = this.length;
        dup.customOrderState = this.customOrderState;
        dup.customOrder = this.customOrder;
        dup.tabOrder = this.tabOrder;
        dup.dispStockUnits = this.dispStockUnits;
        dup.drilled = this.drilled;
        dup.laterDude = this.laterDude;

        dup.customColor = new String(this.customColor);
        dup.customType = new String(this.customType);

        return dup;
    }

}
