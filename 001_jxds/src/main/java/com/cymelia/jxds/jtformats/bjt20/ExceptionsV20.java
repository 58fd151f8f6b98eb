package com.cymelia.jxds.jtformats.bjt20;

import com.cymelia.jxds.core.util.DataIO;
import com.cymelia.jxds.core.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * This structure contains all of V2.0 job ticket data associated with the
 * exceptions of a job.
 */
class ExceptionsV20 {
    /* 
     * The start page for the current exception - the first page of the exception. 
     */
    protected short start;
    
    /* 
     * The end page for the current exception - the last page of the exception. 
     */
    protected short end;
    
    /* 
     * If the picking of the media is being externally controlled, there may
     * be some contraints on the source the media is picked from.  Specify the
     * side here.
     */
    protected short media;
    
    /* 
     * Options for imaging: XS_MAPPING_IGNORE
     *                      XS_MAPPING_PICTORIAL
     *                      XS_MAPPING_PRESENTATION
     *                      XS_MAPPING_ENTIRE_EMULATION
     *                      XS_MAPPING_ADOBE_LUMINANCE
     *                      XS_MAPPING_PICTORAL_TABLE
     *                      XS_MAPPING_MONOCHROME
     *                      XS_MAPPING_AUTOMATIC 
     */
    protected short imaging;
    
    /* 
     * Options for page rotation: XS_ROTATION_NONE
     *                            XS_ROTATION_90
     *                            XS_ROTATION_180
     *                            XS_ROTATION_270
     *                            XS_ROTATION_CUSTOM
     *                            XS_ROTATION_IGNORE
     *                            XS_ROTATION_USE_JOB_LEVEL
     */
    protected short rotation;
    
    /* 
     * If rotation is custom, this is the amount to rotate in degrees. 
     */
    protected short customRotation;
    
    /* 
     * The x shift1 for the current exception - only valid in document
     * content is set to XS_SHIFT_BETWEEN_SETS and shift1_on is True. 
     */
    protected short xShift1;
    
    /* 
     * The y shift1 for the current exception - only valid in document
     * content is set to XS_SHIFT_BETWEEN_SETS and shift1_on is True.
     */
    protected short yShift1;
    
    /* 
     * The x shift2 for the current exception - only valid in document
     * content is set to XS_SHIFT_BETWEEN_SETS and shift2_on is True.
     */
    protected short xShift2;
    
    /* 
     * The y shift2 for the current exception - only valid in document
     * content is set to XS_SHIFT_BETWEEN_SETS and shift2_on is True.
     */
    protected short yShift2;
    
    /**
     * Neither field is used, but both are read so that each record consumes its full 24 bytes.
     */
    protected short undefined1;
    protected short undefined2;

    private Logger logger = Logger.getInstance();

    ExceptionsV20() {
        start = 0;
        end = 0;
        // XS_MEDIA_DEFAULT is zero, which is also stock index 0, so this default stays valid after
        // media is converted to an index.
        media = Defines_xcommonV20.XS_MEDIA_DEFAULT;
        imaging = Defines_xcommonV20.XS_MAPPING_DEFAULT;
        rotation = Defines_xcommonV20.XS_ROTATION_DEFAULT;
        customRotation = 0;
        xShift1 = 0;
        yShift1 = 0;
        xShift2 = 0;
        yShift2 = 0;
        undefined1 = 0;
        undefined2 = 0;
    }
     
    /**
     * Reads twelve shorts (24 bytes) in field order, each one through the DataIO swap. The media
     * value is stored as a stock index from 0 to 9. If the stream ends early, DataInputStream
     * throws EOFException and the fields already read stay overwritten.
     */
    void readExceptions (DataInputStream input) throws IOException {
        start = DataIO.swapShort(input.readShort());
        end = DataIO.swapShort(input.readShort());

        short mediaValue;
        mediaValue = DataIO.swapShort(input.readShort());
        media = BJTv20Utils.convertToStockArrayIndex(mediaValue);
        imaging = DataIO.swapShort(input.readShort());
        rotation = DataIO.swapShort(input.readShort());
        customRotation = DataIO.swapShort(input.readShort());
        xShift1 = DataIO.swapShort(input.readShort());
        yShift1 = DataIO.swapShort(input.readShort());
        xShift2 = DataIO.swapShort(input.readShort());
        yShift2 = DataIO.swapShort(input.readShort());
        undefined1 = DataIO.swapShort(input.readShort());
        undefined2 = DataIO.swapShort(input.readShort());
    }
    // dump
    void dump() {
 // customRotation and the undefined fields are not logged.
 logger.log(2, "bjt20", "V20Expt " +
                      "startPg:" + start + " endPg: " + end +
                      " mediaIndx: " + media + " imaging:" + imaging +
                      " rot:" + rotation + "xS1: " + xShift1 + " yS1: " + yShift1 +
                      " xS2: " + xShift2 + " yS2: " + yShift2);
    }
}
