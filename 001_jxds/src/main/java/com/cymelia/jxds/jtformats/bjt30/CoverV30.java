/*
 * Holds the cover settings of one job record: the cover option, what is printed on the front and
 * back covers, and which media each cover uses. The constructor sets defaults from
 * Defines_xcommonV30. readCover then overwrites every field from six consecutive 4-byte values.
 * dump logs all fields but the alignment word at level 2.
 */
package com.cymelia.jxds.jtformats.bjt30;

import com.cymelia.jxds.core.util.DataIO;
import com.cymelia.jxds.core.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;

class CoverV30 {
    protected int coverOption;     // None, same, different
    protected int frontCover;      // NONE, blank, imaged
    protected int backCover;       // NONE, blank, imaged
    protected int frontCoverMedia; // media index
    protected int backCoverMedia;  // media index
    protected int undefined;       // Align word  (0)

    private Logger logger = Logger.getInstance();

    CoverV30(){
        coverOption    = Defines_xcommonV30.XS_COVERS_NONE;
        frontCover     = Defines_xcommonV30.XS_COVER_PRINT_NONE;
        backCover      = Defines_xcommonV30.XS_COVER_PRINT_NONE;
        frontCoverMedia= Defines_xcommonV30.XS_MEDIA_MAIN;
        backCoverMedia = Defines_xcommonV30.XS_MEDIA_MAIN;
        undefined      = 0;
    }

    /**
     * The six ints are read in field order, 24 bytes in all, each passed through DataIO.swapInt
     * after DataInputStream.readInt. Only the two media values are also mapped by
     * BJTv30Utils.convertToStockArrayIndex. The constructor stores its XS_MEDIA_MAIN defaults
     * without that mapping.
     */
    void readCover(DataInputStream stream) throws IOException {
        coverOption    =      DataIO.swapInt(stream.readInt());
        frontCover     =      DataIO.swapInt(stream.readInt());
        backCover      =      DataIO.swapInt(stream.readInt());
        frontCoverMedia=      BJTv30Utils.convertToStockArrayIndex(DataIO.swapInt(stream.readInt()));
        backCoverMedia =      BJTv30Utils.convertToStockArrayIndex(DataIO.swapInt(stream.readInt()));
        undefined      =      DataIO.swapInt(stream.readInt());   // Align             
    }

    void dump () {
        logger.log(2, "bjt30",
                   "V30Cover option: "+ coverOption + 
                   " frontCover: "    + frontCover +
                   " backCover: "     + backCover +
                   " front media index: " + frontCoverMedia +
                   " back media index: " + backCoverMedia );
    }
}
