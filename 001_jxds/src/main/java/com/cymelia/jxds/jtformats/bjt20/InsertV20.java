/*
 * Reads one 8-byte insert record of four shorts into afterPage, numPages, a media index and a
 * reserved short, each passed through DataIO.swapShort, and logs it with dump.
 */
package com.cymelia.jxds.jtformats.bjt20;

import com.cymelia.jxds.core.util.DataIO;
import com.cymelia.jxds.core.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * This structure contains all of V2.0 job ticket data associated with the inserts of a job.
 */
class InsertV20 {
    protected short afterPage = 0;
    protected short numPages = 0;
    protected short insertMedia = 0;
    protected short undefined = 0;
    /**
     * Assigned only in readInsert, so dump must run after readInsert.
     */
    private Logger logger;

    void readInsert(DataInputStream input) throws IOException {
        logger = Logger.getInstance();
        afterPage = DataIO.swapShort(input.readShort());
        numPages = DataIO.swapShort(input.readShort());
        short mediaValue;
        mediaValue = DataIO.swapShort(input.readShort());
        // For example, 0x0004 becomes index 3.
        insertMedia = BJTv20Utils.convertToStockArrayIndex(mediaValue);
        // Reading this short consumes the whole record.
        undefined = DataIO.swapShort(input.readShort());
   }
    // dump
    void dump() {
 logger.log(2, "bjt20", "V20Insert " +
                      "after page: " + afterPage + " number of pages: " + numPages +
                      " media index: " + insertMedia);
    }
}
