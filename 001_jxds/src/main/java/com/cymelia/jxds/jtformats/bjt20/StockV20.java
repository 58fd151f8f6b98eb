package com.cymelia.jxds.jtformats.bjt20;

import com.cymelia.jxds.core.util.DataIO;
import com.cymelia.jxds.core.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * This structure contains all of V2.0 job ticket data associated with the
 * stock for a job.
 */
class StockV20 {
    /* 
     * If the bitmap associated with color contains the bit associated with 
     * "other", then you may  look for the stock's color type with this 
     * name. 
     */
    protected String customColor;

    /* 
     * If the bitmap associated with the stock's type contains the bit associated
     * with "other", then you may look for the stock type with this name. 
     */
    protected String customType;
    
    /* 
     * There are a list of possible color combinations for a stock.  colorStock indicates
     * which of the color choices are actually in the job.  It also indicates the default.
     */
    protected int color;
    
    /* 
     * There are a list of possible stock types for a stock.  typeStock indicates which
     * of the choices are actually in the job.  It also indicates the default choice.
     */
    protected int type;
    
    /* 
     * There are a list of possible stock sizes for a stock.  size indicates which
     * of the choices are actually in the job.  It also indicates the default choice.
     */
    protected int size;

    /* 
     * XS_INCHES, XS_MILLIMETERS, XS_DTMEASUREMENT; This is the unit for the the width & length 
     * fields. 
     */
    protected byte dispStockUnits;
    /*
     *  The width of the stock defined as a short fraction; The width is interpreted by 
     * using the value of the above field, dispStockUnits.
     */
    protected short width;
    /*
     *  The length of the stock defined as a short fraction; The length is interpreted by 
     * using the value of the above field, dispStockUnits.
     */
    protected short length;
    /*
     *    Weight is only sent use to op panel.
     *    This is the stock weight.  If the weight units is XS_WEIGHT_GRAMS, then the
     *    integer value is the GSM value.  The imaging devices may internally use the
     *    ROUND(10 * GSM) to represent stock.  If LBS is used then the weight must
     *    be converted to GSM without loss of precision.
     *    In V2.0 Job Ticket weight is sent in UNITS: (GRAMS | LBS). The value is only useful 
     *    for XS_WEIGHT_GRAMS.
     */
    protected short weight;
    /*
     *  XS_WEIGHT_GRAMS or XS_WEIGHT_POUNDS
     *  Only the calculated M/H operator panel reads the weight field.  The
     *  weight may be delivered in lbs or gsm.
     */
    protected byte weightUnits;
    /* 
     * Global state for Custom Collation Ordering: XS_CUSTOM_ORDER_SELECTED
     *                                             XS_CUSTOM_ORDER_NOTSELECTED
     */
    protected byte customOrderState;
    /* 
    * Exception based Custom Collation Ordering  (Max Value -->  XS_CUSTOM_ORDER_VAL_DEFAULT)(Not yet allowed in SPC) 
    */
    protected byte customOrder;
    /* 
     * Tab ordering to nearest stockIndex: Indexes of XS_PRECUT_TAB_DEFAULT.
     *                                     Max Value of XS_PRECUT_TAB_DEFAULT is XS_STOCK_PRECUT_TAB = 0 
     */
    protected byte tabOrder;

    protected byte drilled;
    protected short undefined1;
    protected short undefined2;

    /**
     * Each custom name is read from a fixed field of STOCK_STRING_SIZE + 1 = 31 bytes.
     */
    private static final int STOCK_STRING_SIZE = 30;

    private Logger logger = Logger.getInstance();
    
    public StockV20() {
        size = Defines_xcommonV20.XS_SIZE_DEFAULT;
        color = Defines_xcommonV20.XS_COLOR_DEFAULT;
        type = Defines_xcommonV20.XS_STOCK_DEFAULT;
        width = 216;
        length = 279;
        weight = Defines_xcommonV20.XS_WEIGHT_DEFAULT;
        weightUnits = Defines_xcommonV20.XS_WEIGHT_LBS;
        customOrderState = Defines_xcommonV20.XS_CUSTOM_ORDER_DEFAULT;
        customOrder = Defines_xcommonV20.XS_CUSTOM_ORDER_VAL_DEFAULT;
        tabOrder = Defines_xcommonV20.XS_PRECUT_TAB_DEFAULT;
        dispStockUnits = Defines_xcommonV20.XS_UNITS_DEFAULT;
        drilled = Defines_xcommonV20.XS_DRILL_DEFAULT;
        undefined1 = 0;
        undefined2 = 0;
        // Empty strings rather than null, so copy() also works on a stock that readStock has never
        // filled.
        customColor = "";
        customType = "";
    }
    
    /**
     * Reads 90 bytes: three ints (12), three shorts (6), six bytes (6), two shorts (4), then the
     * two 31-byte names. This order differs from the field declarations, and any change shifts
     * every later field and record. If the stream ends early, DataInputStream throws EOFException.
     */
    void readStock(DataInputStream input) throws IOException {
        color = DataIO.swapInt(input.readInt());
        type = DataIO.swapInt(input.readInt());
        size = DataIO.swapInt(input.readInt());
        width = DataIO.swapShort(input.readShort());
        length = DataIO.swapShort(input.readShort());
        weight = DataIO.swapShort(input.readShort());
        weightUnits = input.readByte();
        customOrderState = input.readByte();
        customOrder = input.readByte();
        tabOrder = input.readByte();
        dispStockUnits = input.readByte();
        drilled = input.readByte();
        undefined1 = DataIO.swapShort(input.readShort());
        undefined2 = DataIO.swapShort(input.readShort());
        customColor = DataIO.readFixedString(STOCK_STRING_SIZE + 1, input);
        customType = DataIO.readFixedString(STOCK_STRING_SIZE + 1, input);
     }

    /**
     * Starts from a fresh StockV20, so the result has its own logger, and then copies every field
     * that readStock fills.
     */
    StockV20 copy() {
        StockV20 result = new StockV20();
        result.color = color;
        result.type = type;
        result.size = size;
        result.width = width;
        result.length = length;
        result.weight = weight;
        result.weightUnits = weightUnits;
        result.customOrderState = customOrderState;
        result.customOrder = customOrder;
        result.tabOrder = tabOrder;
        result.dispStockUnits = dispStockUnits;
        result.drilled = drilled;
        result.undefined1 = undefined1;
        result.undefined2 = undefined2;
        // new String gives the copy its own string objects, distinct from this stock's.
        result.customColor = new String(customColor);
        result.customType = new String(customType);
        return result;
    }
}
