/*
 * Holds shared XPIF constants and one static converter that turns integer value-type codes into
 * type-name strings.
 */
package com.cymelia.jxds.core.util;

/**
 * This class is a collection of XPIFv10 basec utilities.
 *
 */
public final class XPIFv10Utils {

    // IPP XML jpsIF Names
    public static final String XPIF_XML_LANG_TAG = "xml:lang";

    public static final int INVALID_COLLECTION_NAME = -100;

    /**
     * Maps each listed code to a fixed name through one switch. The codes group by hundreds: 1xx
     * boolean, 2xx integer-like (enum, range, resolution), 3xx string-like (keyword, name, text,
     * charset and others), 4xx the 1SETOF forms, and 5xx URI, date-time, natural language,
     * collection and parallel values. No input returns null.
     */
    public static String valueTypeConverter(int valueType) {
        String valueTypeStr;
        // Every case ends in break, so there is no fall-through and the order of the cases has no
        // effect.
        switch (valueType) {
            case 101:
                valueTypeStr = "IPP_BOOLEAN";
            break;
            case 202:
                valueTypeStr = "IPP_INTEGER";
            break;
            case 201:
                valueTypeStr = "IPP_ENUM";
            break;
            case 301:
                valueTypeStr = "IPP_KEYWORD";
            break;
            case 306:
                valueTypeStr = "IPP_URISCHEME";
            break;
            case 307:
                valueTypeStr = "IPP_CHARSET";
            break;
            case 502:
                valueTypeStr = "IPP_NATURALLANGUAGE";
            break;
            case 309:
                valueTypeStr = "IPP_MIMEMEDIATYPE";
            break;
            case 302:
                valueTypeStr = "IPP_NAME";
            break;
            case 500:
                valueTypeStr = "IPP_URI";
            break;
            case 501:
                valueTypeStr = "IPP_DATETIME";
            break;
            case 204:
                valueTypeStr = "IPP_RESOLUTION";
            break;
            case 203:
                valueTypeStr = "IPP_RANGEOFINTEGER";
            break;
            case 503:
                valueTypeStr = "IPP_COLLECTION";
            break;
            case 304:
                valueTypeStr = "IPP_TEXT";
            break;
            case 303:
                valueTypeStr = "IPP_NAMEWL";
            break;
            case 305:
                valueTypeStr = "IPP_TEXTWL";
            break;
            case 308:
                valueTypeStr = "IPP_OCTETSTRING";
            break;
            case 408:
                valueTypeStr = "IPP_1SETOFINTEGER";
            break;
            case 401:
                valueTypeStr = "IPP_1SETOFENUM";
            break;
            case 402:
                valueTypeStr = "IPP_1SETOFKEYWORD";
            break;
            case 405:
                valueTypeStr = "IPP_1SETOFURI";
            break;
            case 406:
                valueTypeStr = "IPP_1SETOFURISCHEME";
            break;
            case 404:
                valueTypeStr = "IPP_1SETOFRANGEOFINTEGER";
            break;
            case 407:
                valueTypeStr = "IPP_1SETOFCOLLECTION";
            break;
            case 403:
                valueTypeStr = "IPP_1SETOFMIXED";
            break;
            // The round codes 100, 200, 300 and 400 give generic names without the IPP_ prefix.
            case 400:
                valueTypeStr = "LIST";
            break;
            case 300:
                valueTypeStr = "STRING";
            break;
            case 200:
                valueTypeStr = "INTEGER";
            break;
            case 100:
                valueTypeStr = "BOOLEAN";
            break;
            // IPP_1SETOFCHARSET uses 413, outside the 401 to 409 run that holds the other 1SETOF
            // names.
            case 413:
                valueTypeStr = "IPP_1SETOFCHARSET";
            break;
            case 409:
                valueTypeStr = "IPP_1SETOFBOOLEAN";
            break;
            // 504 is the only 5xx code whose name lacks the IPP_ prefix.
            case 504:
                valueTypeStr = "PARALLEL_VALUES";
            break;
            default:
                // Any unlisted code comes back as its decimal text, so 999 gives "999" and a
                // caller cannot tell it from a real name by null checks.
                valueTypeStr = new Integer(valueType).toString();
            break;
         }
         return valueTypeStr;
    }
}
