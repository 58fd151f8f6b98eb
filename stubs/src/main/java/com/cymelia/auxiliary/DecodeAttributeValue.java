/*
 * Stand-in for the absent Cymelia IPP client library, written from its callers
 * (004_middleware: OperationResponse, AttrValueWrapper, IppAttrValueFactory).
 * Not the original code.
 */
package com.cymelia.auxiliary;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Decodes the attribute groups of an IPP response (RFC 8010, 3.1), the
 * octets after the 8-octet header. Each decodeAttribute() call returns the
 * next item, until the item with tag 3 (end-of-attributes):
 *
 *  - each delimiter tag (1, 2, 4, 5, 3 ...) as its own item, name null;
 *  - each attribute as one item holding all its values: tag of the first
 *    value, its name, getSetOfFlag() if there is more than one value,
 *    isMixed() if the values' tags differ;
 *  - a collection as a begCollection item (tag 0x34, named by the attribute
 *    or by its memberAttrName), then its members as items named by their
 *    memberAttrName, then an endCollection item (tag 0x37, name null). The
 *    further values of a 1setOf collection are begCollection items with name
 *    null; the first begCollection item carries the set-of flag.
 *
 * getValue() holds, per value, a Byte with the value tag and then Strings,
 * as IppAttrValueFactory.getIppSingleValueAttr reads them:
 *   integer, enum          one String, decimal ("-1", "3")
 *   boolean                "true" or "false"
 *   rangeOfInteger         lower, upper
 *   resolution             cross-feed, feed, units (3 dpi, 4 dpcm)
 *   dateTime               year, month, day, hour, minutes, seconds,
 *                          deci-seconds, "+" or "-", UTC hours, UTC minutes
 *   textWithLanguage,
 *   nameWithLanguage       language, text
 *   text, name, keyword, uri, uriScheme, charset, naturalLanguage,
 *   mimeMediaType, octetString          one String (UTF-8)
 *   out-of-band values (unknown, no-value ...) and tags not listed: no String
 * Collection items (0x34, 0x37) have an empty vector.
 */
public class DecodeAttributeValue
{
    private static final int BEG_COLLECTION = 0x34;
    private static final int END_COLLECTION = 0x37;
    private static final int MEMBER_ATTR_NAME = 0x4A;

    private byte[] data;
    private Vector records = null;   // Record, in the order read
    private Vector items = null;     // AttributeValue, in the order returned
    private int next = 0;
    private IPPEncodingException failure = null;

    /** One attribute-with-one-value (or delimiter) exactly as encoded. */
    private static class Record
    {
        byte tag;
        String name;        // "" if the name-length is 0
        int valueOffset;
        int valueLength;
        int offset;
    }

    public DecodeAttributeValue(byte[] data)
    {
        this.data = data == null ? new byte[0] : data;
    }

    /**
     * The next item. Items decoded before an encoding error are returned
     * first; then the error is thrown.
     *
     * @throws IPPEncodingException if the data is malformed, or if called
     *         again after the end-of-attributes item
     */
    public AttributeValue decodeAttribute() throws IPPEncodingException
    {
        if (items == null)
            decodeAll();
        if (next < items.size())
            return (AttributeValue) items.elementAt(next++);
        if (failure != null)
            throw failure;
        throw new IPPEncodingException("no more attributes: the end-of-attributes tag was read");
    }

    private void decodeAll()
    {
        items = new Vector();
        records = new Vector();
        try
        {
            readRecords();
        }
        catch (IPPEncodingException e)
        {
            failure = e;   // the records read before it are still returned
        }
        try
        {
            int i = 0;
            while (i < records.size())
            {
                Record r = record(i);
                if (isDelimiter(r.tag))
                {
                    items.addElement(new AttributeValue(r.tag, null, new Vector(), false, false));
                    i++;
                    continue;
                }
                if (r.name.length() == 0)
                    throw error("value without an attribute name", r);
                i = readAttribute(r.name, i);
            }
        }
        catch (IPPEncodingException e)
        {
            if (failure == null)
                failure = e;
        }
    }

    /** Splits the data into records, up to and including the end tag. */
    private void readRecords() throws IPPEncodingException
    {
        int pos = 0;
        while (true)
        {
            if (pos >= data.length)
                throw new IPPEncodingException("no end-of-attributes tag (data ends at octet " + pos + ")");
            Record r = new Record();
            r.offset = pos;
            r.tag = data[pos++];
            r.name = "";
            if (isDelimiter(r.tag))
            {
                records.addElement(r);
                if (r.tag == 0x03)
                    return;
                continue;
            }
            int nameLength = readShort(pos, r);
            pos += 2;
            need(pos, nameLength, r);
            r.name = string(pos, nameLength);
            pos += nameLength;
            r.valueLength = readShort(pos, r);
            pos += 2;
            need(pos, r.valueLength, r);
            r.valueOffset = pos;
            pos += r.valueLength;
            records.addElement(r);
        }
    }

    /**
     * Reads the attribute whose first value is record i, with the additional
     * values (name "") that follow it, and returns the index after them.
     */
    private int readAttribute(String name, int i) throws IPPEncodingException
    {
        Record first = record(i);
        if ((first.tag & 0xFF) == BEG_COLLECTION)
        {
            AttributeValue firstItem = null;
            do
            {
                AttributeValue item = new AttributeValue(first.tag, firstItem == null ? name : null,
                        new Vector(), false, false);
                if (firstItem == null)
                    firstItem = item;
                else
                    firstItem.setSetOfFlag(true);
                items.addElement(item);
                i = readMembers(i + 1, record(i));
            } while (i < records.size() && (record(i).tag & 0xFF) == BEG_COLLECTION
                     && record(i).name.length() == 0);
            return i;
        }

        Vector values = new Vector();
        int count = 0;
        boolean mixed = false;
        do
        {
            Record r = record(i);
            if (r.tag != first.tag)
                mixed = true;
            addValue(values, r, name);
            count++;
            i++;
        } while (i < records.size() && isAdditionalValue(record(i)));
        items.addElement(new AttributeValue(first.tag, name, values, count > 1, mixed));
        return i;
    }

    /** Reads the members of a collection up to its endCollection and
     *  returns the index after the endCollection. */
    private int readMembers(int i, Record begin) throws IPPEncodingException
    {
        while (true)
        {
            if (i >= records.size())
                throw error("collection without endCollection", begin);
            Record r = record(i);
            int tag = r.tag & 0xFF;
            if (tag == END_COLLECTION)
            {
                items.addElement(new AttributeValue(r.tag, null, new Vector(), false, false));
                return i + 1;
            }
            if (tag != MEMBER_ATTR_NAME)
                throw error("collection member without memberAttrName", r);
            String member = string(r.valueOffset, r.valueLength);
            if (member.length() == 0)
                throw error("empty memberAttrName", r);
            if (i + 1 >= records.size() || !isAdditionalValue(record(i + 1))
                    && (record(i + 1).tag & 0xFF) != BEG_COLLECTION)
                throw error("memberAttrName '" + member + "' without a value", r);
            i = readAttribute(member, i + 1);
        }
    }

    /** A record that is a further value of the attribute before it. */
    private static boolean isAdditionalValue(Record r)
    {
        int tag = r.tag & 0xFF;
        return !isDelimiter(r.tag) && r.name.length() == 0
            && tag != BEG_COLLECTION && tag != END_COLLECTION && tag != MEMBER_ATTR_NAME;
    }

    private void addValue(Vector values, Record r, String name) throws IPPEncodingException
    {
        int p = r.valueOffset;
        int len = r.valueLength;
        values.addElement(Byte.valueOf(r.tag));
        switch (r.tag & 0xFF)
        {
        case 0x21: // integer
        case 0x23: // enum
            length(r, 4, name);
            values.addElement(String.valueOf(readInt(p)));
            break;
        case 0x22: // boolean
            length(r, 1, name);
            values.addElement(data[p] != 0 ? "true" : "false");
            break;
        case 0x33: // rangeOfInteger
            length(r, 8, name);
            values.addElement(String.valueOf(readInt(p)));
            values.addElement(String.valueOf(readInt(p + 4)));
            break;
        case 0x32: // resolution
            length(r, 9, name);
            values.addElement(String.valueOf(readInt(p)));
            values.addElement(String.valueOf(readInt(p + 4)));
            values.addElement(String.valueOf(data[p + 8]));
            break;
        case 0x31: // dateTime (RFC 2579 DateAndTime)
            length(r, 11, name);
            values.addElement(String.valueOf(((data[p] & 0xFF) << 8) | (data[p + 1] & 0xFF)));
            for (int k = 2; k <= 7; k++)
                values.addElement(String.valueOf(data[p + k] & 0xFF));
            values.addElement(data[p + 8] == '-' ? "-" : "+");
            values.addElement(String.valueOf(data[p + 9] & 0xFF));
            values.addElement(String.valueOf(data[p + 10] & 0xFF));
            break;
        case 0x35: // textWithLanguage
        case 0x36: // nameWithLanguage
        {
            if (len < 4)
                throw error("'" + name + "': value too short for a language and a text", r);
            int langLength = ((data[p] & 0xFF) << 8) | (data[p + 1] & 0xFF);
            if (2 + langLength + 2 > len)
                throw error("'" + name + "': language length runs past the value", r);
            String lang = string(p + 2, langLength);
            int q = p + 2 + langLength;
            int textLength = ((data[q] & 0xFF) << 8) | (data[q + 1] & 0xFF);
            if (2 + langLength + 2 + textLength != len)
                throw error("'" + name + "': text length does not match the value length", r);
            values.addElement(lang);
            values.addElement(string(q + 2, textLength));
            break;
        }
        case 0x30: // octetString
        case 0x41: // textWithoutLanguage
        case 0x42: // nameWithoutLanguage
        case 0x44: // keyword
        case 0x45: // uri
        case 0x46: // uriScheme
        case 0x47: // charset
        case 0x48: // naturalLanguage
        case 0x49: // mimeMediaType
            values.addElement(string(p, len));
            break;
        default:   // out-of-band values and tags the callers do not read
            break;
        }
    }

    // ------------------------------------------------------------------

    private static boolean isDelimiter(byte tag)
    {
        return (tag & 0xFF) < 0x10;
    }

    private Record record(int i)
    {
        return (Record) records.elementAt(i);
    }

    private int readShort(int pos, Record r) throws IPPEncodingException
    {
        need(pos, 2, r);
        return ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
    }

    private int readInt(int pos)
    {
        return ((data[pos] & 0xFF) << 24) | ((data[pos + 1] & 0xFF) << 16)
             | ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
    }

    private void need(int pos, int count, Record r) throws IPPEncodingException
    {
        if (pos + count > data.length)
            throw error("attribute runs past the end of the data", r);
    }

    private void length(Record r, int expected, String name) throws IPPEncodingException
    {
        if (r.valueLength != expected)
            throw error("'" + name + "': value tag 0x" + Integer.toHexString(r.tag & 0xFF)
                    + " needs " + expected + " octets, has " + r.valueLength, r);
    }

    private String string(int pos, int length)
    {
        try
        {
            return new String(data, pos, length, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException("UTF-8 unknown to this Java");
        }
    }

    private static IPPEncodingException error(String what, Record r)
    {
        return new IPPEncodingException(what + " (at octet " + r.offset + " after the IPP header)");
    }
}
