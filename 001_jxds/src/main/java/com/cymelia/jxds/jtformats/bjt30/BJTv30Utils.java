/*
 * Translates a stock bit constant from Defines_xcommonV30 into its position in the stock array, so
 * bit XS_MEDIA_n picks element n.
 */
package com.cymelia.jxds.jtformats.bjt30;

/**
 * Maps a BJT 3.0 stock bit (XS_MEDIA_n) to its index in the stock array.
 */
public final class BJTv30Utils {

    /**
     * Switch on the ten stock bits XS_MEDIA_0 to XS_MEDIA_9, each returning its own digit as the
     * array index.
     */
    public static int convertToStockArrayIndex(int returnMedia) {
        switch (returnMedia) {
        case Defines_xcommonV30.XS_MEDIA_0:
            return 0;
        case Defines_xcommonV30.XS_MEDIA_1:
            return 1;
        case Defines_xcommonV30.XS_MEDIA_2:
            return 2;
        case Defines_xcommonV30.XS_MEDIA_3:
            return 3;
        case Defines_xcommonV30.XS_MEDIA_4:
            return 4;
        case Defines_xcommonV30.XS_MEDIA_5:
            return 5;
        case Defines_xcommonV30.XS_MEDIA_6:
            return 6;
        case Defines_xcommonV30.XS_MEDIA_7:
            return 7;
        case Defines_xcommonV30.XS_MEDIA_8:
            return 8;
        case Defines_xcommonV30.XS_MEDIA_9:
            return 9;
        }
        // Any value that is not one of the ten bits, including zero or a combination of bits,
        // falls back to index 0, the same answer as XS_MEDIA_0.
        return 0;
    }

}
