/*
 * Holds the cover settings of one version 17 job record. The constructor sets the defaults, and
 * readCover then replaces every field from the stream. dump logs the result. The two media fields
 * hold stock array indexes from BJTv17Utils, not the raw media flags.
 */
package com.cymelia.jxds.jtformats.bjt17;

import com.cymelia.jxds.core.util.DataIO;
import com.cymelia.jxds.core.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;

class CoverV17 {

    protected short coverOption;

    protected byte frontCover;

    protected byte backCover;

    protected short frontCoverMedia;

    protected short backCoverMedia;

    private Logger logger = Logger.getInstance();

    CoverV17() {
        this.coverOption = 1;
        this.frontCover = Defines_xcommonV17.XS_COVER_PRINT_NONE;
        this.backCover = Defines_xcommonV17.XS_COVER_PRINT_NONE;
        this.frontCoverMedia = 0;
        this.backCoverMedia = 0;
    }

    /**
     * Reads 8 bytes in a fixed order that must match the record layout: a short option, two
     * one-byte print choices, then two short media flags. Each short goes through
     * DataIO.swapShort, and each media flag is turned into an index, so a raw 16 is stored as 5.
     */
    void readCover(DataInputStream dataIn) throws IOException {
        this.coverOption = (short) DataIO.swapShort(dataIn.readShort());
        this.frontCover = dataIn.readByte();
        this.backCover = dataIn.readByte();
        this.frontCoverMedia = BJTv17Utils.convertToStockArrayIndex((short) DataIO.swapShort(dataIn.readShort()));
        this.backCoverMedia = BJTv17Utils.convertToStockArrayIndex((short) DataIO.swapShort(dataIn.readShort()));

    }

    void dump() {
        this.logger.log(2, "bjt17",
                "V17Cover option: " + this.coverOption + " frontCover: " +
                this.frontCover + " backCover: " + this.backCover +
                " front media index: " + this.frontCoverMedia +
                " back media index: " + this.backCoverMedia);
    }

}
