/*
 * Maps a media flag read from a V2.0 ticket to a stock array index from 0 to 9.
 */
package com.cymelia.jxds.jtformats.bjt20;

public final class BJTv20Utils {

    public static short convertToStockArrayIndex(short returnMedia) {
        switch (returnMedia) {
        case Defines_xcommonV20.XS_MEDIA_0:
            return 0;
        case Defines_xcommonV20.XS_MEDIA_1:
            return 1;
        case Defines_xcommonV20.XS_MEDIA_2:
            return 2;
        case Defines_xcommonV20.XS_MEDIA_3:
            return 3;
        case Defines_xcommonV20.XS_MEDIA_4:
            return 4;
        case Defines_xcommonV20.XS_MEDIA_5:
            return 5;
        case Defines_xcommonV20.XS_MEDIA_6:
            return 6;
        case Defines_xcommonV20.XS_MEDIA_7:
            return 7;
        case Defines_xcommonV20.XS_MEDIA_8:
            return 8;
        case Defines_xcommonV20.XS_MEDIA_9:
            return 9;
        }
        // Any other value, such as two flags together, also gives 0, so it cannot be told apart
        // from XS_MEDIA_0: 0x0010 gives 5, but 0x0011 gives 0.
        return 0;
    }

}
