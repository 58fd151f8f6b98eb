/*
 * Stand-in for the absent Cymelia IPP client library, written from its callers
 * (004_middleware). Not the original code.
 */
package com.cymelia.auxiliary;

/**
 * Thrown when an IPP message does not follow the encoding of RFC 8010.
 */
public class IPPEncodingException extends Exception
{
    public IPPEncodingException(String message)
    {
        super(message);
    }
}
