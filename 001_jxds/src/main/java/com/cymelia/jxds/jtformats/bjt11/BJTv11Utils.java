/*
 * Translates a media-by-page selector, where XS_MEDIA_1 to XS_MEDIA_8 are single bits and
 * XS_MEDIA_0 is zero, into a 0 to 8 position in a stock array.
 */
package com.cymelia.jxds.jtformats.bjt11;

public final class BJTv11Utils {

    // Methods.
    public static short convertToStockArrayIndex(short media) {
        short result = 0;
        
        // A value with no case, such as XS_MEDIA_9 or two bits set like 0x0003, keeps result at 0,
        // the same index XS_MEDIA_0 gets; for example 0x0010 gives 5.
        switch (media) {
            case (short) Defines_xcommonV11.XS_MEDIA_0:
                result = 0;
                break;
            case (short) Defines_xcommonV11.XS_MEDIA_1:
                result = 1;
                break;
            case (short) Defines_xcommonV11.XS_MEDIA_2:
                result = 2;
                break;
            case (short) Defines_xcommonV11.XS_MEDIA_3:
                result = 3;
                break;
            case (short) Defines_xcommonV11.XS_MEDIA_4:
                result = 4;
                break;
            case (short) Defines_xcommonV11.XS_MEDIA_5:
                result = 5;
                break;
            case (short) Defines_xcommonV11.XS_MEDIA_6:
                result = 6;
                break;
            case (short) Defines_xcommonV11.XS_MEDIA_7:
                result = 7;
                break;
            case (short) Defines_xcommonV11.XS_MEDIA_8:
                result = 8;
                break;
        }

        return result;
    }
}
