/*
 * Encodes attribute values into an IPP request by passing them to an IppRequestWriter, one wrapped
 * attribute per call to writeAttrToStream. Each call first skips null, unspecified and inactive
 * wrappers. It then picks a branch from the wrapper's value type, sets the attribute id (a name
 * and a tag byte), encodes the value into the shared EncodeAttributeValue buffer and hands that
 * buffer to the writer. In a set, only the first value carries the name. Collections are written
 * by recursion through SidReader, and the instance fields carry the collection nesting count and
 * the debug-log indent from one recursive call to the next.
 */
package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.auxiliary.EncodeAttributeValue;
import com.cymelia.ippstack.CredentialsSource;
import com.cymelia.ippstack.DelimiterTag;
import com.cymelia.ippstack.IppRequestWriter;
import com.cymelia.ippstack.Operation;
import com.cymelia.ippstack.SyntaxValue;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfBoolean;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCharSet;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfEnum;
import com.cymelia.jxds.core.attribute.Ipp1SetOfInteger;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.Ipp1SetOfMimeMediaType;
import com.cymelia.jxds.core.attribute.Ipp1SetOfMixed;
import com.cymelia.jxds.core.attribute.Ipp1SetOfRangeOfInteger;
import com.cymelia.jxds.core.attribute.Ipp1SetOfURI;
import com.cymelia.jxds.core.attribute.Ipp1SetOfURIScheme;
import com.cymelia.jxds.core.attribute.IppBoolean;
import com.cymelia.jxds.core.attribute.IppCharSet;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppDateTime;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppMimeMediaType;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.IppNaturalLanguage;
import com.cymelia.jxds.core.attribute.IppOctetString;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppResolution;
import com.cymelia.jxds.core.attribute.IppText;
import com.cymelia.jxds.core.attribute.IppTextWL;
import com.cymelia.jxds.core.attribute.IppURI;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.util.DataIO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Uses the interfaces Operation, DelimiterTag and SyntaxValue only as sources of their constants;
 * the tag bytes in writeAttrToStream are written as literals.
 */
public class AttributeWriter implements Operation, DelimiterTag, SyntaxValue {
    private static final byte NULL = 0;
    /**
     * These values match the dbPosition cases in writeDebug: 0 attribute name, 1 begin collection,
     * 2 end collection, 3 set of collection, 4 end of attribute, 5 info.
     */
    private static final byte DB_ATTRNAME = 0;
    private static final byte DB_BEG_COL = 1;
    private static final byte DB_END_COL = 2;
    private static final byte DB_SET_OF_COL = 3;
    private static final byte DB_END_OF_ATTR = 4;
    private static final byte DB_INFO = 5;
    URL printer_URL = null;
    CredentialsSource logon = new UserLogon();
    private iStatusCode iStatusCode;
    /**
     * Counts the collections currently open; it goes up on each begin-collection value and down on
     * each end-collection value, and while it is above zero, named attributes are written as
     * member-name values.
     */
    private int collectionOpenCount = 0;
    /**
     * Rises on entry to writeAttrToStream and falls before each normal return, so it equals the
     * depth of nested calls.
     */
    private int awRecursiveCounter = 0;
    /**
     * Indent level of debug output; writeDebug uses 2 * position leading spaces, so the level is
     * limited by the length of the spaces string there.
     */
    private int position = 0;
    /**
     * The dbPosition of the last writeDebug call; case 4 reads it to tell whether an
     * end-of-collection line came just before.
     */
    private int previousDBPosition = 0;
    /**
     * Set by the set-of-mixed and set-of-collection branches inside a collection, so that the next
     * recursive call skips the member-name value, which has already been written once for the
     * whole set.
     */
    private boolean memberAttrNameNotUsedYet = false;
    private iLog logger = new LogMw();

    /**
     * Writes one attribute, and for sets and collections all of their values, by calling
     * writer.setAttributeID and then writer.setAttributeValue (or setTextAttributeValues) once for
     * each value. The same value buffer is rewritten for every value. Sets and collections recurse
     * into this method with new IDTWrapper objects, so the collection count and the member-name
     * flag set in one call affect the calls below it.
     */
    public void writeAttrToStream(IDTWrapper wrapper, EncodeAttributeValue value, IppRequestWriter writer) throws UnsupportedEncodingException, IOException {
        // Every branch below ends with a matching decrement, which keeps the counter balanced for
        // the nested calls.
        ++this.awRecursiveCounter;
        boolean notSupported = false;
        // Null, unspecified and inactive wrappers produce no bytes; with logging on they still log
        // a name line (indent +1) and an end line (indent -1), which leaves the indent unchanged.
        if (wrapper.isNull()) {
            if (this.logger.isLoggingOn(2, "attrWrite")) {
                this.writeDebug(0, wrapper.getAttrName());
                this.writeDebug(4, "AttrValue is null - NOT writen to byte array");
            }

            --this.awRecursiveCounter;
        } else if (wrapper.isUnspecified()) {
            if (this.logger.isLoggingOn(2, "attrWrite")) {
                this.writeDebug(0, wrapper.getAttrName());
                this.writeDebug(4, "AttrValue is isUnspecified - don't write to byte array");
            }

            --this.awRecursiveCounter;
        } else if (!wrapper.isActive()) {
            if (this.logger.isLoggingOn(2, "attrWrite")) {
                this.writeDebug(0, wrapper.getAttrName());
                this.writeDebug(4, "AttrValue is not active - don't write to byte array");
            }

            --this.awRecursiveCounter;
        } else {
            int first;
            int valueType;
            // An end-of-collection wrapper is the marker that SidReader.getEndColElement returns
            // after the members of a collection.
            if (wrapper.isEndOfCollection()) {
                // Without an open collection, nothing is written and the count is not changed;
                // only an error line is logged, and only when logging is on.
                if (this.isCollectionOpen()) {
                    // The end-collection value has an empty name and an empty octet-string value,
                    // as the debug label END_COL_TAG shows.
                    writer.setAttributeID("" , (byte)55);
                    value.writeOctetString("");
                    writer.setAttributeValue(value);
                    if (this.logger.isLoggingOn(2, "attrWrite")) {
                        this.writeDebug(2, "END_COL_TAG  col - " + this.getCollectionCount());
                    }

                    this.decCollectionCount();
                } else if (this.logger.isLoggingOn(2, "attrWrite")) {
                    this.writeDebug(5, "***ERROR*** No collection to close, col count error");
                }

                --this.awRecursiveCounter;
            } else {
                AttrValue attrValue = wrapper.getAttrValue();
                String attrName = wrapper.getAttrName();
                // The value type selects the switch case below; the same number decides which cast
                // is applied to attrValue, so type and value class must agree or the cast throws
                // ClassCastException.
                valueType = wrapper.getValueType();
                if (this.logger.isLoggingOn(2, "attrWrite")) {
                    this.writeDebug(0, attrName);
                    this.writeDebug(5, "attrValueType = " + valueType);
                }

                // Inside a collection the name goes out as a separate member-attribute-name value
                if (this.isCollectionOpen()) {
                    // The flag is cleared after one use, so only the first recursive call after a
                    // set branch sets it skips the member-name value.
                    if (this.memberAttrNameNotUsedYet) {
                        this.memberAttrNameNotUsedYet = false;
                    } else {
                        // The member-name value goes out with an empty name and the attribute name
                        // as its octet-string value.
                        writer.setAttributeID("" , (byte)74);
                        value.writeOctetString(attrName);
                        writer.setAttributeValue(value);
                        // Clearing the name makes the value that follows go out unnamed, right
                        // after its member-name value.
                        attrName = "";
                        if (this.logger.isLoggingOn(2, "attrWrite")) {
                            this.writeDebug(5, "MEM_ATTR_NM_TAG written into col - " + this.getCollectionCount());
                        }
                    }
                }

                Enumeration elements;
                IppInteger integerValue;
                String uri;
                // Single-value cases (1xx to 3xx, 5xx) write one name and value; the 4xx cases
                // loop over a set and write the name only with the first element.
                switch (valueType) {
                    case 101:
                        writer.setAttributeID(attrName, (byte)34);
                        value.writeBoolean(((IppBoolean)attrValue).getValue());
                        writer.setAttributeValue(value);
                        break;
                    case 201:
                        writer.setAttributeID(attrName, (byte)35);
                        value.writeEnumerated(((IppEnum)attrValue).getValue());
                        writer.setAttributeValue(value);
                        break;
                    case 202:
                        writer.setAttributeID(attrName, (byte)33);
                        value.writeInteger(((IppInteger)attrValue).getValue());
                        writer.setAttributeValue(value);
                        break;
                    case 203:
                        writer.setAttributeID(attrName, (byte)51);
                        IppRangeOfInteger range = (IppRangeOfInteger)attrValue;
                        value.writeRangeOfInteger(range.getMinValue(), range.getMaxValue());
                        writer.setAttributeValue(value);
                        break;
                    case 204:
                        writer.setAttributeID(attrName, (byte)50);
                        IppResolution resolution = (IppResolution)attrValue;
                        value.writeResolution(resolution.getXFeedResValue(), resolution.getFeedResValue(), resolution.getUnitsValue());
                        writer.setAttributeValue(value);
                        break;
                    case 301:
                        writer.setAttributeID(attrName, (byte)68);
                        value.writeOctetString(((IppKeyword)attrValue).getValue());
                        writer.setAttributeValue(value);
                        break;
                    case 302:
                        writer.setAttributeID(attrName, (byte)66);
                        // The text is encoded in the charset from JxdsSystem.getCharSet(), while
                        // the 306 case and the 406 set force utf-8.
                        value.writeTextWithoutLanguage(((IppName)attrValue).getValue(), JxdsSystem.getCharSet());
                        writer.setAttributeValue(value);
                        break;
                    case 303:
                        writer.setAttributeID(attrName, (byte)54);
                        IppNameWL nameWL = (IppNameWL)attrValue;
                        value.writeTextWithLanguage(nameWL.getValue(), createLocaleStringFromLocale(nameWL.getLocale()));
                        // The with-language cases pass the buffer through setTextAttributeValues
                        // instead of setAttributeValue, since the buffer holds both a language
                        // string and the text.
                        writer.setTextAttributeValues(value);
                        break;
                    case 304:
                        writer.setAttributeID(attrName, (byte)65);
                        value.writeTextWithoutLanguage(((IppText)attrValue).getValue(), JxdsSystem.getCharSet());
                        writer.setAttributeValue(value);
                        break;
                    case 305:
                        writer.setAttributeID(attrName, (byte)53);
                        IppTextWL textWL = (IppTextWL)attrValue;
                        value.writeTextWithLanguage(textWL.getValue(), createLocaleStringFromLocale(textWL.getLocale()));
                        writer.setTextAttributeValues(value);
                        break;
                    case 306:
                        writer.setAttributeID(attrName, (byte)70);
                        value.writeTextWithoutLanguage(((IppText)attrValue).getValue(), "utf-8");
                        writer.setAttributeValue(value);
                        break;
                    case 307:
                        writer.setAttributeID(attrName, (byte)71);
                        value.writeOctetString(((IppCharSet)attrValue).getValue());
                        writer.setAttributeValue(value);
                        break;
                    case 308:
                        writer.setAttributeID(attrName, (byte)48);
                        value.writeOctetString(((IppOctetString)attrValue).getValue());
                        writer.setAttributeValue(value);
                        break;
                    case 309:
                        writer.setAttributeID(attrName, (byte)73);
                        value.writeOctetString(((IppMimeMediaType)attrValue).getValue());
                        writer.setAttributeValue(value);
                        break;
                    case 401:
                        elements = ((Ipp1SetOfEnum)attrValue).elements();
                        first = 1;

                        // Only the first value of a set carries the attribute name
                        while(elements.hasMoreElements()) {
                            if (first != 0) {
                                first = 0;
                                writer.setAttributeID(attrName, (byte)35);
                            } else {
                                // Later values of the set get an empty name, so the writer reads
                                // them as further values of the same attribute; an empty set
                                // writes nothing at all, not even the name.
                                writer.setAttributeID("" , (byte)35);
                            }

                            value.writeEnumerated(((IppEnum)elements.nextElement()).getValue());
                            writer.setAttributeValue(value);
                        }
                        break;
                    case 402:
                        elements = ((Ipp1SetOfKeyword)attrValue).elements();
                        first = 1;

                        while(elements.hasMoreElements()) {
                            if (first != 0) {
                                first = 0;
                                writer.setAttributeID(attrName, (byte)68);
                            } else {
                                writer.setAttributeID("" , (byte)68);
                            }

                            value.writeOctetString(((IppKeyword)elements.nextElement()).getValue());
                            writer.setAttributeValue(value);
                        }
                        break;
                    case 403:
                        if (this.logger.isLoggingOn(2, "attrWrite")) {
                            this.writeDebug(5, "Start of 1SetOfMixed Attr");
                        }

                        // Inside a collection, the member-name value for this set has already been
                        // written above, so the flag makes the first recursive element skip
                        // writing it again.
                        if (this.isCollectionOpen()) {
                            this.memberAttrNameNotUsedYet = true;
                        }

                        elements = ((Ipp1SetOfMixed)attrValue).elements();
                        first = 1;

                        while(elements.hasMoreElements()) {
                            AttrValue element = (AttrValue)elements.nextElement();
                            // Inside a collection, every element, the first one included, takes
                            // this path with an empty name; outside a collection, only the
                            // elements after the first take it.
                            if (first == 0 || this.isCollectionOpen()) {
                                // Before each element the flag is set again from the collection
                                // state. Inside a collection, every element then skips the
                                // member-name value; outside one, the flag stays false.
                                this.memberAttrNameNotUsedYet = this.isCollectionOpen();
                                this.writeAttrToStream(new IDTWrapper(element, ""), value, writer);
                                continue;
                            }

                            first = 0;
                            // Outside any collection, the first element carries the set's
                            // attribute name, and its own value type picks the branch in the
                            // recursive call.
                            this.writeAttrToStream(new IDTWrapper(element, attrName), value, writer);
                        }

                        if (this.logger.isLoggingOn(2, "attrWrite")) {
                            this.writeDebug(5, "End of 1SetOfMixed Attr");
                        }
                        break;
                    case 404:
                        elements = ((Ipp1SetOfRangeOfInteger)attrValue).elements();
                        first = 1;

                        while(elements.hasMoreElements()) {
                            if (first != 0) {
                                first = 0;
                                writer.setAttributeID(attrName, (byte)51);
                            } else {
                                writer.setAttributeID("" , (byte)51);
                            }

                            IppRangeOfInteger rangeElement = (IppRangeOfInteger)elements.nextElement();
                            value.writeRangeOfInteger(rangeElement.getMinValue(), rangeElement.getMaxValue());
                            writer.setAttributeValue(value);
                        }
                        break;
                    case 405:
                        elements = ((Ipp1SetOfURI)attrValue).elements();
                        first = 1;

                        while(elements.hasMoreElements()) {
                            if (first != 0) {
                                first = 0;
                                writer.setAttributeID(attrName, (byte)69);
                            } else {
                                writer.setAttributeID("" , (byte)69);
                            }

                            // The URI value is cast straight to String here, while the single-URI
                            // case 500 casts the same getter's result to URL.
                            value.writeOctetString((String)((IppURI)elements.nextElement()).getValue());
                            writer.setAttributeValue(value);
                        }
                        break;
                    case 406:
                        elements = ((Ipp1SetOfURIScheme)attrValue).elements();
                        first = 1;

                        while(elements.hasMoreElements()) {
                            if (first != 0) {
                                first = 0;
                                writer.setAttributeID(attrName, (byte)70);
                            } else {
                                writer.setAttributeID("" , (byte)70);
                            }

                            // URI-scheme elements are read through the IppText cast and encoded as
                            // utf-8 text with the same tag as case 306.
                            value.writeTextWithoutLanguage(((IppText)elements.nextElement()).getValue(), "utf-8");
                            writer.setAttributeValue(value);
                        }
                        break;
                    case 407:
                        if (this.logger.isLoggingOn(2, "attrWrite")) {
                            this.writeDebug(5, "Start of 1SetOfCollection");
                        }

                        // Works like the set-of-mixed branch. Each element is an IppCollection, so
                        // every recursive call goes through case 503 and writes its own
                        // begin-collection, members and end-collection.
                        if (this.isCollectionOpen()) {
                            this.memberAttrNameNotUsedYet = true;
                        }

                        elements = ((Ipp1SetOfCollection)attrValue).elements();
                        first = 1;

                        while(elements.hasMoreElements()) {
                            IppCollection collection = (IppCollection)elements.nextElement();
                            if (first == 0 || this.isCollectionOpen()) {
                                this.memberAttrNameNotUsedYet = this.isCollectionOpen();
                                this.writeAttrToStream(new IDTWrapper(collection, ""), value, writer);
                                continue;
                            }

                            if (this.logger.isLoggingOn(2, "attrWrite")) {
                                this.writeDebug(5, "this 1setOfCol is a top level col");
                            }

                            first = 0;
                            // Outside a collection, only this first collection carries the
                            // attribute name; the later ones recurse with an empty name and so
                            // become further values of the same attribute.
                            this.writeAttrToStream(new IDTWrapper(collection, attrName), value, writer);
                        }

                        if (this.logger.isLoggingOn(2, "attrWrite")) {
                            this.writeDebug(5, "End of 1SetOfCollection");
                        }
                        break;
                    case 408:
                        elements = ((Ipp1SetOfInteger)attrValue).elements();
                        first = 1;

                        while(elements.hasMoreElements()) {
                            if (first != 0) {
                                first = 0;
                                writer.setAttributeID(attrName, (byte)33);
                            } else {
                                writer.setAttributeID("" , (byte)33);
                            }

                            integerValue = (IppInteger)elements.nextElement();
                            value.writeInteger(integerValue.getValue());
                            writer.setAttributeValue(value);
                        }
                        break;
                    case 409:
                        elements = ((Ipp1SetOfBoolean)attrValue).elements();
                        first = 1;

                        while(elements.hasMoreElements()) {
                            if (first != 0) {
                                first = 0;
                                writer.setAttributeID(attrName, (byte)34);
                            } else {
                                writer.setAttributeID("" , (byte)34);
                            }

                            IppBoolean booleanValue = (IppBoolean)elements.nextElement();
                            value.writeBoolean(booleanValue.getValue());
                            writer.setAttributeValue(value);
                        }
                        break;
                    case 410:
                        elements = ((Ipp1SetOfMimeMediaType)attrValue).elements();
                        first = 1;

                        while(elements.hasMoreElements()) {
                            if (first != 0) {
                                first = 0;
                                writer.setAttributeID(attrName, (byte)73);
                            } else {
                                writer.setAttributeID("" , (byte)73);
                            }

                            value.writeOctetString(((IppMimeMediaType)elements.nextElement()).getValue());
                            writer.setAttributeValue(value);
                        }
                        break;
                    case 413:
                        elements = ((Ipp1SetOfCharSet)attrValue).elements();
                        first = 1;

                        while(elements.hasMoreElements()) {
                            if (first != 0) {
                                first = 0;
                                writer.setAttributeID(attrName, (byte)71);
                            } else {
                                writer.setAttributeID("" , (byte)71);
                            }

                            value.writeOctetString(((IppCharSet)elements.nextElement()).getValue());
                            writer.setAttributeValue(value);
                        }
                        break;
                    case 500:
                        writer.setAttributeID(attrName, (byte)69);
                        // The URL is turned into a string here; a URL such as file:/tmp/a.ps has a
                        // single slash after the scheme, and the check below rewrites that form.
                        uri = ((URL)((IppURI)attrValue).getValue()).toString();
                        // Normalise "file:/path" to "file:///path"
                        if (!uri.startsWith("file:///") && uri.startsWith("file:/")) {
                            uri = new String("file:///" + uri.substring(6));
                        }

                        value.writeOctetString(uri);
                        writer.setAttributeValue(value);
                        break;
                    case 501:
                        writer.setAttributeID(attrName, (byte)49);
                        Calendar calendar = (Calendar)((IppDateTime)attrValue).getValue();
                        // 11-byte IPP dateTime: year(2), month, day, hour, min, sec, deci-sec, UTC sign, UTC hours, UTC minutes
                        byte[] dateTime = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

                        try {
                            // The Calendar field numbers are the java.util.Calendar constants: 1
                            // YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND,
                            // 14 MILLISECOND.
                            int field = calendar.get(1);
                            // The year is split into two bytes, high byte first; for example a
                            // value of 0x0123 gives 0x01 and 0x23.
                            short yearHigh = (short)((short)(field & 0xff00) >> 8);
                            short yearLow = (short)(field & 255);
                            dateTime[0] = (byte)yearHigh;
                            dateTime[1] = (byte)yearLow;
                            // Java months count from 0, so DataIO converts the value before it is
                            // stored as the month byte.
                            field = DataIO.convertMonthFromJavaCalendarValue(calendar.get(2));
                            dateTime[2] = (byte)field;
                            field = calendar.get(5);
                            dateTime[3] = (byte)field;
                            field = calendar.get(11);
                            dateTime[4] = (byte)field;
                            field = calendar.get(12);
                            dateTime[5] = (byte)field;
                            field = calendar.get(13);
                            dateTime[6] = (byte)field;
                            field = calendar.get(14);
                            // Milliseconds become deci-seconds by integer division; 987 ms gives
                            // 9.
                            dateTime[7] = (byte)(field / 100);
                            field = calendar.getTimeZone().getRawOffset();
                            // 45 is ASCII '-' and 43 is ASCII '+'; the sign comes from the zone's
                            // raw offset only, so daylight saving is not included.
                            if (field < 0) {
                                dateTime[8] = 45;
                            } else {
                                dateTime[8] = 43;
                            }

                            // Worked example: an offset of -18000000 ms becomes -18000 s and then
                            // -300 min, which gives hours -5 and minutes 0, and so bytes '-', 5,
                            // 0. An offset of 19800000 ms becomes 330 min, which gives '+', 5, 30.
                            field /= 1000;
                            field /= 60;
                            int offsetHours = field / 60;
                            int offsetMinutes = field % 60;
                            // The sign is already in byte 8, so the hour and minute bytes hold
                            // absolute values; Java's % keeps the sign of the dividend, which abs
                            // removes.
                            int absHours = Math.abs(offsetHours);
                            int absMinutes = Math.abs(offsetMinutes);
                            dateTime[9] = (byte)absHours;
                            dateTime[10] = (byte)absMinutes;
                        } catch (Exception e) {
                            this.logger.log(1, "attrWrite", "AttributeWriter:writeAttrToStream, in IPP_DATETIME,  caught exception: " + e);
                        }

                        // If any calendar step throws, the exception is only logged and the array
                        // is written as filled so far, with zeros in the bytes not yet set.
                        value.writeDateTime(dateTime);
                        writer.setAttributeValue(value);
                        break;
                    case 502:
                        writer.setAttributeID(attrName, (byte)72);
                        // The natural-language value is converted by IppMW.createStringFromLocale,
                        // not by createLocaleStringFromLocale in this class.
                        value.writeOctetString(IppMW.createStringFromLocale((Locale)((IppNaturalLanguage)attrValue).getValue()));
                        writer.setAttributeValue(value);
                        break;
                    case 503:
                        // A collection starts with a begin-collection value that carries the
                        // attribute name and an empty value, as the debug label BEG_COL_TAG shows.
                        writer.setAttributeID(attrName, (byte)52);
                        value.writeOctetString("");
                        writer.setAttributeValue(value);
                        // The count must go up before the members are written, so that each member
                        // call sees an open collection and writes its name as a member-name value.
                        this.incCollectionCount();
                        if (this.logger.isLoggingOn(2, "attrWrite")) {
                            this.writeDebug(1, "BEG_COL_TAG written, new col = " + this.getCollectionCount());
                        }

                        // SidReader yields the member wrappers of this collection; each one
                        // recurses, so collections inside it nest and raise the count again.
                        SidReader reader = new SidReader(wrapper);

                        while(reader.hasMoreElements()) {
                            this.writeAttrToStream(reader.getNextElement(), value, writer);
                        }

                        // The end marker goes through the isEndOfCollection branch, which writes
                        // the end-collection value and lowers the count raised above.
                        this.writeAttrToStream(reader.getEndColElement(), value, writer);
                        break;
                    case 504:
                        // This type produces no bytes; with logging on, the not-supported message
                        // is logged instead of the success line.
                        notSupported = true;
                        break;
                    default:
                        // An unknown value type writes nothing; notSupported is set only inside
                        // this logging check, so with logging off the case passes silently.
                        if (this.logger.isLoggingOn(1, "attrWrite")) {
                            notSupported = true;
                            this.logger.log(1, "attrWrite", "Unknown Attribute Type");
                            this.logger.log(1, "attrWrite", "");
                        }
                }

                // The decrement comes after the switch, so a collection's count of nested calls
                // falls only once all of its members and its end marker have been written.
                --this.awRecursiveCounter;
                if (this.logger.isLoggingOn(2, "attrWrite")) {
                    if (notSupported) {
                        this.logger.log(2, "attrWrite", "    *** Attr NOT supported, NOT written ***");
                        this.logger.log(2, "attrWrite", "");
                    } else {
                        this.writeDebug(4, "attr value successfully written");
                    }
                }

            }
        }
    }

    /**
     * Builds a language tag such as "en-US" from a Locale with language "en" and country "US";
     * with an empty country it returns the language alone, such as "en". The locale must not be
     * null.
     */
    protected static String createLocaleStringFromLocale(Locale locale) {
        String language = null;
        String country = null;
        language = locale.getLanguage();
        country = locale.getCountry();
        if ("".equals(country)) {
            return language;
        } else {
            // The hyphen joins language and country; a Locale with an empty language and a country
            // "US" would give "-US".
            String localeString = new StringBuffer().append(language).append("-").append(country).toString();
            return localeString;
        }
    }

    private boolean isCollectionOpen() {
        if (this.collectionOpenCount > 0) {
            return true;
        } else {
            return false;
        }
    }

    private int getCollectionCount() {
        return this.collectionOpenCount;
    }

    private void incCollectionCount() {
        ++this.collectionOpenCount;
    }

    /**
     * Guards against a negative count: an extra end marker only logs a message and leaves the
     * count at zero.
     */
    private void decCollectionCount() {
        if (this.isCollectionOpen()) {
            --this.collectionOpenCount;
        } else {
            this.logger.log(2, "attrWrite", "Collection Count cannot be decremented less then 0");
        }

    }

    private void incPointer() {
        ++this.position;
    }

    /**
     * The indent never goes below zero, so extra outdent steps in writeDebug are ignored.
     */
    private void decPointer() {
        if (this.position > 0) {
            --this.position;
        }

    }

    // Logs a tree-indented debug line; the indent follows the nesting of attributes and collections
    private void writeDebug(int dbPosition, String text) {
        // The indent is built from the current position before the switch; cases 2 and 4 rebuild
        // it after they change the position.
        String marker = "|-";
        String spaces = "                                  ";
        String indent = null;
        indent = spaces.substring(0, 2 * this.position);
        switch (dbPosition) {
            // Cases 0 (attribute name) and 1 (begin collection) log at the current level and then
            // indent the lines that follow.
            case 0:
                this.logger.log(2, "attrWrite", indent + marker + text);
                this.incPointer();
                break;
            case 1:
                this.logger.log(2, "attrWrite", indent + marker + text);
                this.incPointer();
                break;
            // End of collection outdents first, so its line lines up with the matching
            // begin-collection line.
            case 2:
                this.decPointer();
                indent = spaces.substring(0, 2 * this.position);
                this.logger.log(2, "attrWrite", indent + marker + text);
                break;
            case 3:
            default:
                break;
            // End of attribute outdents once to undo the name line. After an end-collection line
            // it logs one level deeper and then outdents twice; for example, position 3 becomes 4
            // for the line and then 2.
            case 4:
                if (this.previousDBPosition == 2) {
                    this.incPointer();
                    indent = spaces.substring(0, 2 * this.position);
                    this.logger.log(2, "attrWrite", indent + marker + text);
                    this.decPointer();
                    this.decPointer();
                } else {
                    this.logger.log(2, "attrWrite", indent + marker + text);
                    this.decPointer();
                }
                break;
            // Info lines log at the current level without changing it; case 3 and unknown
            // positions log nothing.
            case 5:
                this.logger.log(2, "attrWrite", indent + marker + text);
        }

        // The position is recorded even when nothing was logged, so case 4 sees the last call of
        // any kind.
        this.previousDBPosition = dbPosition;
    }
}
