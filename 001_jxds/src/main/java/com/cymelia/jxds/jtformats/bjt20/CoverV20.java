package com.cymelia.jxds.jtformats.bjt20;

import com.cymelia.jxds.core.util.DataIO;
import com.cymelia.jxds.core.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * This structure contains all of V2.0 job ticket data associated with the covers of a job.
 */
class CoverV20 {
    /**
     * Options for covers: XS_COVERS_NONE
     *                     XS_COVERS_FRONT_ONLY
     *                     XS_COVERS_BACK_ONLY
     *                     XS_COVERS_FRONT_BACK_SAME
     *                     XS_COVERS_FRONT_BACK_DIFFERENT
     *                     XS_COVERS_COVERS_IGNORE
     */
    protected short coverOption;
    /**
     * Options for whether or not to add front cover: XS_COVER_PRINT_NONE
     *                                                XS_COVER_PRINT_SIDE1
     *                                                XS_COVER_PRINT_SIDE2
     *                                                XS_COVER_PRINT_BOTH_SIDES
     *                                                XS_COVER_PRINT_IGNORE
     */
    protected byte frontCover;
    /**
     * Options for whether or not to add back cover: XS_COVER_PRINT_NONE
     *                                               XS_COVER_PRINT_SIDE1
     *                                               XS_COVER_PRINT_SIDE2
     *                                               XS_COVER_PRINT_BOTH_SIDES
     *                                               XS_COVER_PRINT_IGNORE
     */
    protected byte backCover;
    /**
     * If the picking of the front cover is being externally controlled,
     * there may be some contraints on the source the cover is pulled from.  
     * Specify the side chosen here.
     */
    protected short frontCoverMedia;
    /**
     * If the picking of the back cover is being externally controlled,
     * there may be some contraints on the source the cover is pulled from.  
     * Specify the side chosen here.
     */
    protected short backCoverMedia;
    protected int undefined;

    private Logger logger = Logger.getInstance();
    /**
     * These defaults hold until readCover overwrites every field.
     */
    CoverV20() {
        coverOption = Defines_xcommonV20.XS_COVERS_DEFAULT;
        frontCover = Defines_xcommonV20.XS_COVER_PRINT_DEFAULT;
        backCover = Defines_xcommonV20.XS_COVER_PRINT_DEFAULT;
        frontCoverMedia = 0;
        backCoverMedia = 0;
        undefined = 0;
    }
     
    /**
     * Reads a 12-byte record in this order: short, byte, byte, short, short, int. Multi-byte
     * values pass through the DataIO swap, while single bytes are kept as read. If the stream ends
     * early, DataInputStream throws EOFException and the fields already read stay overwritten.
     */
    void readCover(DataInputStream input) throws IOException {
        coverOption = DataIO.swapShort(input.readShort());
        frontCover = input.readByte();
        backCover = input.readByte();
        
        short mediaValue;
        mediaValue = DataIO.swapShort(input.readShort());
        // Stores the stock index, not the media bit, so both media fields hold 0 to 9. The
        // constructor default of 0 is also index 0.
        frontCoverMedia = BJTv20Utils.convertToStockArrayIndex(mediaValue);
        mediaValue = DataIO.swapShort(input.readShort());
        backCoverMedia = BJTv20Utils.convertToStockArrayIndex(mediaValue);

        // Unused, but it must still be read so that the stream is left at the start of whatever
        // follows this record.
        undefined = DataIO.swapInt(input.readInt());
    }
    // dump
    void dump() {
        // undefined is not logged.
        logger.log(2, "bjt20", "V20Cover " +
                      "option: " + coverOption +
                      " frontCover: " + frontCover + " backCover: " + backCover +
                      " front media index: " + frontCoverMedia + " back media index: " + backCoverMedia);
    }

}
