/*
 * Stand-in for the absent Cymelia IPP client library, written from its callers
 * (004_middleware). Not the original code.
 */
package com.cymelia.ippstack;

/**
 * IPP value tags (RFC 8010, 3.5.2). A constant-only interface: the callers
 * implement it but write the numbers as literals.
 */
public interface SyntaxValue
{
    byte IPP_VALUE_UNSUPPORTED         = 0x10;
    byte IPP_VALUE_UNKNOWN             = 0x12;
    byte IPP_VALUE_NO_VALUE            = 0x13;
    byte IPP_VALUE_INTEGER             = 0x21;
    byte IPP_VALUE_BOOLEAN             = 0x22;
    byte IPP_VALUE_ENUM                = 0x23;
    byte IPP_VALUE_OCTET_STRING        = 0x30;
    byte IPP_VALUE_DATE_TIME           = 0x31;
    byte IPP_VALUE_RESOLUTION          = 0x32;
    byte IPP_VALUE_RANGE_OF_INTEGER    = 0x33;
    byte IPP_VALUE_BEGIN_COLLECTION    = 0x34;
    byte IPP_VALUE_TEXT_WITH_LANGUAGE  = 0x35;
    byte IPP_VALUE_NAME_WITH_LANGUAGE  = 0x36;
    byte IPP_VALUE_END_COLLECTION      = 0x37;
    byte IPP_VALUE_TEXT                = 0x41;
    byte IPP_VALUE_NAME                = 0x42;
    byte IPP_VALUE_KEYWORD             = 0x44;
    byte IPP_VALUE_URI                 = 0x45;
    byte IPP_VALUE_URI_SCHEME          = 0x46;
    byte IPP_VALUE_CHARSET             = 0x47;
    byte IPP_VALUE_NATURAL_LANGUAGE    = 0x48;
    byte IPP_VALUE_MIME_MEDIA_TYPE     = 0x49;
    byte IPP_VALUE_MEMBER_ATTR_NAME    = 0x4A;
}
