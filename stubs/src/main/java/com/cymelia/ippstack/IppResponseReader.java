/*
 * Stand-in for the absent Cymelia IPP client library, written from its callers
 * (004_middleware: OperationResponse). Not the original code.
 */
package com.cymelia.ippstack;

import com.cymelia.auxiliary.IPPEncodingException;

/**
 * The IPP response a Session received (RFC 8010, 3.1.1): the 8-octet header
 * (version, status-code, request-id) and the attribute groups after it, which
 * com.cymelia.auxiliary.DecodeAttributeValue reads.
 */
public class IppResponseReader
{
    private byte[] message;

    IppResponseReader(byte[] ippMessage) throws IPPEncodingException
    {
        if (ippMessage == null || ippMessage.length < 9)
            throw new IPPEncodingException("IPP response shorter than its header and end tag ("
                    + (ippMessage == null ? 0 : ippMessage.length) + " octets)");
        message = ippMessage;
    }

    public int getIppMajorVersion()
    {
        return message[0] & 0xFF;
    }

    public int getIppMinorVersion()
    {
        return message[1] & 0xFF;
    }

    /** status-code, e.g. 0x0000 successful-ok, 0x0406 client-error-not-found */
    public int getIppStatusCode()
    {
        return ((message[2] & 0xFF) << 8) | (message[3] & 0xFF);
    }

    public int getIppRequestID()
    {
        return ((message[4] & 0xFF) << 24) | ((message[5] & 0xFF) << 16)
             | ((message[6] & 0xFF) << 8) | (message[7] & 0xFF);
    }

    /** The octets after the 8-octet header: the attribute groups, the
     *  end-of-attributes tag and whatever data follows it. */
    public byte[] getIppResponse()
    {
        byte[] rest = new byte[message.length - 8];
        System.arraycopy(message, 8, rest, 0, rest.length);
        return rest;
    }
}
