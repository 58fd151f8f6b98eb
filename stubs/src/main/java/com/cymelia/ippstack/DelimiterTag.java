/*
 * Stand-in for the absent Cymelia IPP client library, written from its callers
 * (004_middleware). Not the original code.
 */
package com.cymelia.ippstack;

/**
 * IPP delimiter tags (RFC 8010, 3.5.1). A constant-only interface: the callers
 * implement it but write the numbers as literals.
 */
public interface DelimiterTag
{
    byte IPP_TAG_OPERATION_ATTRIBUTES   = 0x01;
    byte IPP_TAG_JOB_ATTRIBUTES         = 0x02;
    byte IPP_TAG_END_OF_ATTRIBUTES      = 0x03;
    byte IPP_TAG_PRINTER_ATTRIBUTES     = 0x04;
    byte IPP_TAG_UNSUPPORTED_ATTRIBUTES = 0x05;
}
