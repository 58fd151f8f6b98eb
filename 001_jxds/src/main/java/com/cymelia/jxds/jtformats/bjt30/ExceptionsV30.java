/*
 * Describes one page-range exception in a job record: the first and last page it applies to, two
 * pairs of x/y shifts, a bitmap of unspecified settings, and the media, plex and rotation for
 * those pages. readExceptions fills it from a fixed 40-byte layout of seven ints followed by six
 * shorts. Until that call, the constructor's defaults hold. dump logs most fields at level 2.
 */
package com.cymelia.jxds.jtformats.bjt30;

import com.cymelia.jxds.core.util.DataIO;
import com.cymelia.jxds.core.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;

/* Exceptions */
class ExceptionsV30 {
    protected int      start;                    /* pages to apply to     */
    protected int      end;

    protected int      xShift1;
    protected int      yShift1;
    protected int      xShift2;
    protected int      yShift2;

    /**
     * Its bits are the X_UNSP_XCEPTION_ flags; for example, 0x30 marks media (0x10) and imaging
     * (0x20) as unspecified.
     */
    protected int      unspecifiedXceptnAttr;    /* bitmap indicating what XS parms are unspecified in this exception */

    protected short    media;                    /* offset into array of media types           */
    protected short    imaging;                  /* one-sided or duplex           */
    protected short    rotation;                 /* rotation value                */
    protected short    customRotation;           /* rotation value                */

    protected short    undefined1;               /* Align Short    ()             */
    protected short    undefined2;               /* Align Short    ()             */

    private Logger logger = Logger.getInstance();

    ExceptionsV30(){
        start               = 0;
        end                 = 0;

        media               = 0;
        // Plex and rotation start at their 0x01 flags rather than 0, since no plex or rotation
        // constant is 0.
        imaging             = Defines_xcommonV30.XS_1_SIDED;
        rotation            = Defines_xcommonV30.XS_ROTATION_NONE;
        customRotation      = 0;

        xShift1             = 0;
        yShift1             = 0;
        xShift2             = 0;
        yShift2             = 0;

        unspecifiedXceptnAttr=0;

        undefined1          = 0;
        undefined2          = 0;

    }

    /**
     * The order of reads fixes the record layout: seven 4-byte ints (28 bytes), then six 2-byte
     * shorts (12 bytes). Each value goes through the matching DataIO swap after DataInputStream's
     * read. An early end of stream surfaces as the IOException.
     */
    void readExceptions(DataInputStream stream) throws IOException {
        start               = DataIO.swapInt(stream.readInt());
        end                 = DataIO.swapInt(stream.readInt());

        xShift1             = DataIO.swapInt(stream.readInt());
        yShift1             = DataIO.swapInt(stream.readInt());
        xShift2             = DataIO.swapInt(stream.readInt());
        yShift2             = DataIO.swapInt(stream.readInt());

        unspecifiedXceptnAttr=DataIO.swapInt(stream.readInt());

        // The short is widened to int for convertToStockArrayIndex, and the result is cast back to
        // short, so only its low 16 bits are kept.
        media               =(short)BJTv30Utils.convertToStockArrayIndex(DataIO.swapShort(stream.readShort()));
        imaging             = DataIO.swapShort(stream.readShort());
        rotation            = DataIO.swapShort(stream.readShort());
        customRotation      = DataIO.swapShort(stream.readShort());

        // Both alignment shorts must still be read, so the stream ends after the full 40 bytes and
        // the next record starts at the right offset.
        undefined1          = DataIO.swapShort(stream.readShort()); //Align Word
        undefined2          = DataIO.swapShort(stream.readShort()); //Align Word

    }

    void dump () {
        logger.log(2, "bjt30",
                   "V30Expt startPg:" + start +
                   " endPg: " + end +
                   " mediaIndx: " + media + 
                   " imaging:" + imaging +
                   " rot:" + rotation +
                   "xS1: " + xShift1 + " yS1: " + yShift1 + " xS2: " + xShift2 + " yS2: " + yShift2); 
    }

}
