package com.cymelia.jxds.jtformats.bjt30;

import com.cymelia.jxds.core.util.DataIO;
import com.cymelia.jxds.core.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;

/* when page 0 is used for media index, after page is a description of media for covers */

class InsertV30 {
    // 12 bytes long
    protected int afterPage;               /* insert after page (0 = for styles) */
    protected int numPages;                /* number of pages to insert   */
    protected int insertMedia;

    private Logger logger = Logger.getInstance();

    /**
     * Defaults mean after page 0, no pages and the main media.
     */
    InsertV30(){
        afterPage   = 0;
        numPages    = 0;
        insertMedia = Defines_xcommonV30.XS_MEDIA_MAIN;
    }

    /**
     * Three ints, 12 bytes, read in record order. insertMedia is stored already converted to a
     * stock-array index, so dump logs the converted value.
     */
    void readInsert(DataInputStream stream) throws IOException {
        afterPage     = DataIO.swapInt(stream.readInt());
        numPages      = DataIO.swapInt(stream.readInt());
        insertMedia   = BJTv30Utils.convertToStockArrayIndex(DataIO.swapInt(stream.readInt()));
    }
    
    void dump() {
        logger.log(2, "bjt30",
                   "V30Insert after page: " + afterPage +
                   " number of pages: " + numPages +
                   " media index: " + insertMedia);
    }
}
