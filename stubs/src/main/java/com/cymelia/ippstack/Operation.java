/*
 * Stand-in for the absent Cymelia IPP client library, written from its callers
 * (004_middleware). Not the original code.
 */
package com.cymelia.ippstack;

/**
 * IPP operation ids (RFC 8011, 5.4.15). A constant-only interface: the callers
 * implement it but write the numbers as literals. The names carry an IPP_OP_
 * prefix so that none of them hides or clashes with a name the implementing
 * classes use.
 */
public interface Operation
{
    short IPP_OP_PRINT_JOB              = 0x0002;
    short IPP_OP_PRINT_URI              = 0x0003;
    short IPP_OP_VALIDATE_JOB           = 0x0004;
    short IPP_OP_CANCEL_JOB             = 0x0008;
    short IPP_OP_GET_JOB_ATTRIBUTES     = 0x0009;
    short IPP_OP_GET_JOBS               = 0x000A;
    short IPP_OP_GET_PRINTER_ATTRIBUTES = 0x000B;
}
