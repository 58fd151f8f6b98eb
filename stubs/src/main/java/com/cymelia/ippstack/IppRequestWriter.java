/*
 * Stand-in for the absent Cymelia IPP client library, written from its callers
 * (004_middleware: IppMW, AttributeWriter). Not the original code.
 */
package com.cymelia.ippstack;

import com.cymelia.auxiliary.EncodeAttributeValue;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Builds an IPP/1.1 request (RFC 8010, 3.1): the 8-octet header, then the
 * groups and attributes the caller writes, then the end-of-attributes tag.
 *
 * Each setAttributeID(name, valueTag) followed by setAttributeValue(value)
 * writes one attribute-with-one-value record: value-tag, name-length, name,
 * value-length, value. A name "" makes the record an additional value of the
 * attribute before it. Collections come through the same calls, the way
 * AttributeWriter writes them and RFC 8010 section 3.1.6 encodes them:
 *   ("media-col", 0x34) + ""            begCollection with the attribute name
 *   ("", 0x4A) + "media-size"           memberAttrName, the member name as value
 *   ("", 0x34) + "" ... ("", 0x21) + 4 octets   the member's value(s), name ""
 *   ("", 0x37) + ""                     endCollection
 * and a following ("", 0x34) is the next value of a 1setOf collection.
 */
public class IppRequestWriter
{
    private static int lastRequestId = 0;

    private ByteArrayOutputStream request = new ByteArrayOutputStream(512);
    private String attrName = null;
    private byte valueTag = 0;
    private boolean groupOpen = false;
    private boolean terminated = false;

    /** The request-id is a positive number counted up per JVM; the session
     *  is not needed to build the request. */
    public IppRequestWriter(short operationId, Session session)
    {
        request.write(1);                   // version 1.1
        request.write(1);
        putShort(operationId);
        putInt(nextRequestId());
    }

    private static synchronized int nextRequestId()
    {
        lastRequestId++;
        if (lastRequestId <= 0)
            lastRequestId = 1;
        return lastRequestId;
    }

    /** Starts an attribute group: 1 operation, 2 job, 4 printer, ... */
    public void setGroup(byte groupTag)
    {
        checkNotTerminated();
        if (groupTag < 0x01 || groupTag > 0x0F || groupTag == 0x03)
            throw new IllegalArgumentException("not a group tag: " + groupTag);
        request.write(groupTag);
        groupOpen = true;
    }

    /** Name ("" for another value of the same attribute, or inside a
     *  collection) and value tag of the next value written. */
    public void setAttributeID(String name, byte tag)
    {
        if ((tag & 0xFF) < 0x10)
            throw new IllegalArgumentException("not a value tag: " + tag);
        attrName = (name == null) ? "" : name;
        valueTag = tag;
    }

    public void setAttributeValue(EncodeAttributeValue value)
    {
        checkNotTerminated();
        if (!groupOpen)
            throw new IllegalStateException("setGroup() must come before the first attribute");
        if (attrName == null)
            throw new IllegalStateException("setAttributeID() must come before setAttributeValue()");
        byte[] v = value.toByteArray();
        // RFC 8010 has no empty memberAttrName: an empty one (AttributeWriter
        // writes it before the 2nd, 3rd ... value of a 1setOf inside a
        // collection) only means "another value of the same member", which
        // the name "" of that value already says.
        if (valueTag == 0x4A && v.length == 0)
            return;
        byte[] n = utf8(attrName);
        request.write(valueTag);
        putShort(n.length);
        request.write(n, 0, n.length);
        putShort(v.length);
        request.write(v, 0, v.length);
        attrName = "";   // a further value without setAttributeID is an additional value
    }

    /** textWithLanguage / nameWithLanguage: the encoder already holds the
     *  language and the text as one value, so this writes it like any other. */
    public void setTextAttributeValues(EncodeAttributeValue value)
    {
        setAttributeValue(value);
    }

    /** Writes the end-of-attributes tag (once). */
    public void terminateRequest()
    {
        if (!terminated)
        {
            request.write(0x03);
            terminated = true;
        }
    }

    /** The encoded request, to hand to Session.putRequest. */
    public byte[] getRequest()
    {
        return request.toByteArray();
    }

    private void checkNotTerminated()
    {
        if (terminated)
            throw new IllegalStateException("request already terminated");
    }

    private void putShort(int i)
    {
        request.write((i >> 8) & 0xFF);
        request.write(i & 0xFF);
    }

    private void putInt(int i)
    {
        putShort(i >>> 16);
        putShort(i & 0xFFFF);
    }

    private static byte[] utf8(String s)
    {
        try
        {
            return s.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException("UTF-8 unknown to this Java");
        }
    }
}
