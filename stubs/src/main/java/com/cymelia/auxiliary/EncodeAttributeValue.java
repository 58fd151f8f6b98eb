/*
 * Stand-in for the absent Cymelia IPP client library, written from its callers
 * (004_middleware: IppMW, AttributeWriter). Not the original code.
 */
package com.cymelia.auxiliary;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Encodes one IPP attribute value (RFC 8010, 3.9). One object is reused for a
 * whole request: each write replaces the pending value, which
 * IppRequestWriter.setAttributeValue then copies into the request.
 */
public class EncodeAttributeValue
{
    private static final int MAX_VALUE_LENGTH = 32767;

    private byte[] value = new byte[0];

    public EncodeAttributeValue()
    {
    }

    /** keyword, uri, uriScheme, charset, naturalLanguage, mimeMediaType,
     *  memberAttrName, octetString, and the empty value of begCollection
     *  and endCollection: the string's bytes (UTF-8). */
    public void writeOctetString(String s)
    {
        set(bytes(s == null ? "" : s, "UTF-8"));
    }

    public void writeBoolean(boolean b)
    {
        set(new byte[] { (byte) (b ? 1 : 0) });
    }

    public void writeEnumerated(int i)
    {
        writeInteger(i);
    }

    public void writeInteger(int i)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream(4);
        putInt(out, i);
        set(out.toByteArray());
    }

    public void writeRangeOfInteger(int lower, int upper)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream(8);
        putInt(out, lower);
        putInt(out, upper);
        set(out.toByteArray());
    }

    /** units: 3 = dots per inch, 4 = dots per centimetre */
    public void writeResolution(int crossFeed, int feed, byte units)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream(9);
        putInt(out, crossFeed);
        putInt(out, feed);
        out.write(units);
        set(out.toByteArray());
    }

    /** text or name without language, encoded in the given charset
     *  (the request's attributes-charset; UTF-8 if Java does not know it). */
    public void writeTextWithoutLanguage(String text, String charset)
    {
        if (text == null)
            text = "";
        byte[] b;
        try
        {
            b = text.getBytes(charset == null ? "UTF-8" : charset);
        }
        catch (UnsupportedEncodingException e)
        {
            b = bytes(text, "UTF-8");
        }
        set(b);
    }

    /** text or name with language: a 2-octet length and the language tag,
     *  then a 2-octet length and the text (UTF-8). */
    public void writeTextWithLanguage(String text, String language)
    {
        byte[] lang = bytes(language == null ? "" : language, "US-ASCII");
        byte[] txt = bytes(text == null ? "" : text, "UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream(4 + lang.length + txt.length);
        putShort(out, lang.length);
        out.write(lang, 0, lang.length);
        putShort(out, txt.length);
        out.write(txt, 0, txt.length);
        set(out.toByteArray());
    }

    /** the 11 octets of an RFC 2579 DateAndTime */
    public void writeDateTime(byte[] dateTime)
    {
        if (dateTime == null || dateTime.length != 11)
            throw new IllegalArgumentException("dateTime must be 11 octets");
        byte[] copy = new byte[11];
        System.arraycopy(dateTime, 0, copy, 0, 11);
        set(copy);
    }

    /** The pending value, for IppRequestWriter (not used by the callers). */
    public byte[] toByteArray()
    {
        byte[] copy = new byte[value.length];
        System.arraycopy(value, 0, copy, 0, value.length);
        return copy;
    }

    private void set(byte[] b)
    {
        if (b.length > MAX_VALUE_LENGTH)
            throw new IllegalArgumentException("IPP value longer than " + MAX_VALUE_LENGTH + " octets");
        value = b;
    }

    private static byte[] bytes(String s, String charset)
    {
        try
        {
            return s.getBytes(charset);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(charset + " unknown to this Java");
        }
    }

    private static void putShort(ByteArrayOutputStream out, int i)
    {
        out.write((i >> 8) & 0xFF);
        out.write(i & 0xFF);
    }

    private static void putInt(ByteArrayOutputStream out, int i)
    {
        out.write((i >> 24) & 0xFF);
        out.write((i >> 16) & 0xFF);
        out.write((i >> 8) & 0xFF);
        out.write(i & 0xFF);
    }
}
