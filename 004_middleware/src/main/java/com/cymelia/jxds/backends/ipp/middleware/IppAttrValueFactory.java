/*
 * Turns the values read for one IPP attribute into AttrValue objects, one value at a time or as a
 * whole 1setOf. getIppMultiValueAttr picks a set type from the attribute's tag and fills it by
 * calling getIppSingleValueAttr once per value, and each of those calls consumes elements from the
 * AttrValueWrapper and reports its outcome as a numeric status code on it. Collections are tracked
 * through the shared CurrentListManager, which holds the open attribute lists, the
 * 1setOf-collection state, the previous-value-was-END_COLLECTION flag and any data stream error.
 * Because that state carries over between calls, values must be passed in the order they were read
 * from the stream.
 */
package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.ippstack.DelimiterTag;
import com.cymelia.ippstack.Operation;
import com.cymelia.ippstack.SyntaxValue;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfBoolean;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCharSet;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfEnum;
import com.cymelia.jxds.core.attribute.Ipp1SetOfInteger;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.Ipp1SetOfMimeMediaType;
import com.cymelia.jxds.core.attribute.Ipp1SetOfMixed;
import com.cymelia.jxds.core.attribute.Ipp1SetOfName;
import com.cymelia.jxds.core.attribute.Ipp1SetOfNameWL;
import com.cymelia.jxds.core.attribute.Ipp1SetOfNaturalLanguage;
import com.cymelia.jxds.core.attribute.Ipp1SetOfRangeOfInteger;
import com.cymelia.jxds.core.attribute.Ipp1SetOfResolution;
import com.cymelia.jxds.core.attribute.Ipp1SetOfText;
import com.cymelia.jxds.core.attribute.Ipp1SetOfTextWL;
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
import com.cymelia.jxds.core.attribute.IppURIScheme;
import com.cymelia.jxds.core.util.AttrSyntax;
import com.cymelia.jxds.core.util.SyntaxList;
import com.cymelia.jxds.core.util.iAttrSyntax;

import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* Creates AttrValue objects from the values read for an IPP attribute.
*/


public class IppAttrValueFactory implements Operation,
				DelimiterTag,
			     SyntaxValue
{

  private static final String MODULE = "IppAttrValueFactory";
  private static final byte NULL = (byte)0x00;
  /**
   * Logger used for all trace output; most trace blocks check isLoggingOn first so that building
   * the message strings is skipped when tracing is off.
   */
  private iLog logger;
  /**
   * Syntax table used to look up out-of-band values and the syntax list of mixed 1setOf attributes
   * by attribute name.
   */
  private iAttrSyntax attrSyntax = AttrSyntax.getInstance();
  /**
   * Shared with the rest of the reader; holds the collection nesting, open lists and error state
   * that this factory reads and changes on every call.
   */
  private CurrentListManager currentListManager = null;
  /**
   * Taken from the list manager in the constructor, so both work on the same collection vector.
   */
  private IppCollectionReader ippCollectionReader = null;

  /**
  * Constructor.
  */
  public IppAttrValueFactory(CurrentListManager currentListManager)
  {
    // The manager must be non-null here, since it is dereferenced on the next line to fetch the
    // collection reader.
    this.currentListManager = currentListManager;
    this.ippCollectionReader = this.currentListManager.getIppCollectionReader();
    this.logger = new LogMw();
  }

  /**
   * Splits a language tag on "-" and keeps at most two parts, for example "en-US" gives language
   * "en" and country "US", "fr" gives "fr" with an empty country, and "zh-Hant-TW" gives "zh" and
   * "Hant" because any third part is ignored.
   */
  protected static Locale createLocaleFromString(String localeString)
  {
    String language = "";
    String country = "";
    iLog logh = new LogMw();

    // A null string is logged and falls back to English rather than throwing, so a value with a
    // missing language still produces a locale.
    if (localeString == null)
    {
      if (logh.isLoggingOn(1, "attrRead"))
      {
        logh.log(1,"attrRead","*********EXCEPTION*****ADVOIDANCE********");
        logh.log(1,"attrRead","           due to Null String");
        logh.log(1,"attrRead","in AttribureReader.createLocaleFromString");
        logh.log(1,"attrRead","******************************************");
        logh.log(1,"attrRead","");
      }
      return new Locale("en","");
    }
 
    // An empty string yields no tokens, so both parts stay empty and an empty Locale is returned.
    StringTokenizer st = new StringTokenizer(localeString,"-");
    if(st.hasMoreTokens())
      language = st.nextToken();
    if(st.hasMoreTokens())
      country = st.nextToken();
    return new Locale(language, country);
  }
 
  /*
  * Closes or continues an open 1setOf collection depending on the next value tag.
  */
  private void checkForOneSetOfCol(byte attrTagForValue, String attrName)
  {
    // Acts only when a 1setOf collection is open and the value just before was END_COLLECTION,
    // which is the one point where the set either ends or receives another collection.
    if(this.currentListManager.oneSetOfColAttrIsOpen() &&
       this.currentListManager.previousAttrIsEndCol() )
    {
      logger.log(2, "attrRead", "|  |--avf: Check 1SetOfCol for end/begin");
      // Any value that does not begin a collection closes the set, but only once the number of
      // open collections has dropped back to the count the set was opened at, so a nested
      // collection ending does not close the outer set.
      if(attrTagForValue != 0x34) // BEGIN_COLLECTION
      {
        if(this.currentListManager.getCurrentOneSetOfColCount() ==
                                  this.currentListManager.getCollectionTagCount())
          this.currentListManager.closeCurrentOneSetOfCol();
      }
      else
      {
        // A BEGIN_COLLECTION with no name is another member of the same set and is flagged so the
        // next step reuses the set's name; a named one starts a new attribute, so the current set
        // is closed.
        if( attrName == null )
          currentListManager.setAttrIsBegColInAOneSetOfCol();
        else
          this.currentListManager.closeCurrentOneSetOfCol();
      }
    }
  }

  public AttrValue getIppSingleValueAttr(AttrValueWrapper avw)
  {
    // Status starts at 2 and is changed below to 3 when a collection opens or to 4 when no value
    // is produced.
    avw.setStatusCode(2);
    Object valueObject = null;
    int tag;
    String name = avw.getAttrName();
    tag  = avw.getAttrTagForNextValue();

    if ( logger.isLoggingOn(2, "attrRead") && avw.isOneSetOf() )
    {
      logger.log(2, "attrRead", "|  |--Next Attr in 1setOf value vector");
      logger.log(2, "attrRead", "|     |--tag = 0x" + Integer.toHexString(tag));
    }

    // Must run before the flag is cleared on the next line, because the check reads that
    // previous-value-was-END_COLLECTION flag.
    checkForOneSetOfCol((byte)tag,name);
    this.currentListManager.clearPreviousAttrIsEndCol();

    switch (tag)
    {
    case 0x13: // NO_VALUE
    case 0x15: // NOT_SETTABLE
    case 0x12: // UNKNOWN
    case 0x10: // UNSUPPORTED
    case 0x11: // DEFAULT
    case 0x16: // DELETE_ATTR
    case 0x17: // ADMIN_DEFINE
      // For every out-of-band tag the value object comes from the syntax table by attribute name,
      // not from the wrapper, so these tags consume no element.
      switch (tag)
      {
      case 0x13:          // NO_VALUE
	logger.log(2, "attrRead", "|  |--NO_VALUE");
         valueObject = this.attrSyntax.getAttrValue(name);
        break;
      case 0x15:          // NOT_SETTABLE
	logger.log(2, "attrRead", "|  |--NOT_SETTABLE");
         valueObject = this.attrSyntax.getAttrValue(name);
        break;
      case 0x16:          // DELETE_ATTR
	logger.log(2, "attrRead", "|  |--DELETE_ATTRIBUTE");
         valueObject = this.attrSyntax.getAttrValue(name);
        break;
      case 0x17:          // ADMIN_DEFINE
	logger.log(2, "attrRead", "|  |--ADMIN_DEFINE");
         valueObject = this.attrSyntax.getAttrValue(name);
        break;
      case 0x12:          // UNKNOWN
	logger.log(2, "attrRead", "|  |--UNKNOWN");
         valueObject = this.attrSyntax.getAttrValue(name);
        break;
      case 0x11:          // DEFAULT
	logger.log(2, "attrRead", "|  |--DEFAULT");
         valueObject = this.attrSyntax.getAttrValue(name);
        break;
      case 0x10:          // UNSUPPORTED
	logger.log(2, "attrRead", "|  |--UNSUPPORTED");
          valueObject = this.attrSyntax.getAttrValue(name);
        break;
      default:
        break;
      }

      // An attribute name the syntax table does not know leaves the value null and the status at
      // 4.
      if(valueObject == null)
      {
        avw.setStatusCode(4);
	logger.log(2, "attrRead", "|  |--AttrSyntax returned null for this Attr Name");
      }
      break;

    case 0x34:   // BEGIN_COLLECTION
      {
        boolean saveName = false;
        // Set by checkForOneSetOfCol for an unnamed member of a 1setOf collection; the name is
        // then copied from the open set so the member gets the same collection type.
        if(this.currentListManager.AttrIsBegColInAOneSetOfCol() )
        {
          saveName = true;
          name = new String(currentListManager.getCurrentOneSetOfColAttrName());
        }
        // A collection start with neither its own name nor a set name records error -826 on the
        // list manager; the status then becomes 4 through the data stream check at the end of this
        // method, and null is returned.
        if(name == null)
        {
          String funcName = "getIppSingleValueAttr";
          String msg = "Beg_Col attribute does not have a name";
          StatusCode statusCode = new StatusCode(-826, MODULE, funcName + " - Data Stream Error: " + msg);
          currentListManager.DataStreamHasOccurred(statusCode);
          if (logger.isLoggingOn(2, "attrRead"))
          {
    	    logger.log(2, "attrRead", "|  |+++++++++++++++++++++++++++");
    	    logger.log(2, "attrRead", "|  |--START OF COLLECTION - DATA STREAM ERROR");
    	    logger.log(2, "attrRead", "|  |  |--Attribute Name is Null");
    	    logger.log(2, "attrRead", "|  |  |--col. count = " + currentListManager.getCollectionTagCount());
          }
        }
        else
        {
          // Opens a fresh attribute list for the members, registers it with the collection reader
          // and uses the returned index plus the type derived from the name to identify it, so the
          // IppCollection can later fetch its members through the reader.
          avw.setStatusCode(3);
	  AttrList tempList = currentListManager.openNewListForACollection();
	  currentListManager.setCurrentAttrIsABegCollection(true);
          int i = this.ippCollectionReader.addListToCollectionVector( tempList );
          OriginalCollectionID orgCollectionID = new OriginalCollectionID(i, AttrSyntax.getCollectionTypeFromNameWithSuffix(name));
	  orgCollectionID.setSimpleIDAttrGetableIF(this.ippCollectionReader);
	  orgCollectionID.setOrgCollectionAttrGetableIF(this.ippCollectionReader);
          valueObject = new IppCollection( orgCollectionID );
    	  if (logger.isLoggingOn(2, "attrRead"))
    	  {
    	    logger.log(2, "attrRead", "|  |......................");
    	    logger.log(2, "attrRead", "|  |--START OF COLLECTION");
	    if(saveName)
	      logger.log(2, "attrRead", "|  |--in a 1setofCol");
    	    logger.log(2, "attrRead", "|  |  |--col. count = "+currentListManager.getCollectionTagCount());
    	  }
        }
      }
      break;

    case 0x37: // END_COLLECTION
      currentListManager.setPreviousAttrIsEndCol();
      // Closes the innermost open list, returning member reads to the enclosing level; the status
      // is set to 4 and null is returned because the end marker is not a value.
      currentListManager.closeCurrentList();
      avw.setStatusCode(4);
      if ( logger.isLoggingOn(2, "attrRead") )
      {
	logger.log(2, "attrRead", "|  |--END OF COLLECTION");
	logger.log(2, "attrRead", "|  |  |--col. count = " + this.currentListManager.getCollectionTagCount());
	logger.log(2, "attrRead", "|  |....................");
	logger.log(2, "attrRead", "|");
	if ( logger.isLoggingOn(2, "useAttrNodeDump") )
	  ippCollectionReader.dumpCurrentList();
      }  
      break;

    case 0x41: // TEXT_WITHOUT_LANGUAGE
      {
	valueObject = new IppText(avw.getNextElement());
      }
      break;

    case 0x42: // NAME_WITHOUT_LANGUAGE
      {
	valueObject = new IppName(avw.getNextElement());
      }
      break;

    case 0x44: // KEYWORD
      {
	valueObject = new IppKeyword(avw.getNextElement());
      }
      break;

    case 0x47: // CHARSET
      {
	valueObject = new IppCharSet(avw.getNextElement());
      }
      break;

    case 0x45: // URI
      {
        // A malformed URI is logged and skipped.
        try
        {
          // A null element gives an empty IppURI instead of an error.
          String value = avw.getNextElement();
          if (value != null)
          {
            URL newUrl;
            newUrl = new URL(value);
            valueObject = new IppURI(newUrl);
          }
          else
          {
            valueObject = new IppURI();
          }
        }
        catch ( Exception e)
        {
          // Any exception from the URL constructor is caught here, so the method returns null with
          // status 4 and the caller moves on to the next value.
          avw.setStatusCode(4);
          StatusCodeWithException sc = new StatusCodeWithException(-826, "IppAttrValueFactory", "malformed URI - will continue with next attr",e);
          logger.log(2, "ippmw", sc);
        }
      }
      break;

    case 0x46: // URI_SCHEME
      {
	valueObject = new IppURIScheme(avw.getNextElement());
      }
      break;
    case 0x48: // NATURAL_LANGUAGE
      {
	// Each NATURAL_LANGUAGE value takes one element holding the language tag, converted through
	// createLocaleFromString.
	Locale locale = createLocaleFromString(avw.getNextElement());
	valueObject = new IppNaturalLanguage(locale);
      }
      break;
    case 0x49: // MIME_MEDIA_TYPE
      {
	valueObject = new IppMimeMediaType(avw.getNextElement());
      }
      break;
    case 0x21: // INTEGER
      {
	// A non-numeric element makes Integer.parseInt throw NumberFormatException, which is not
	// caught in this method; the same holds for the other numeric cases below.
	int i = Integer.parseInt(avw.getNextElement());
	valueObject = new IppInteger(i);
      }
      break;
    case 0x22: // BOOLEAN
      {
	valueObject = new IppBoolean(avw.getNextElement());
      }
      break;
    case 0x23: // ENUM
      {
	int i = Integer.parseInt(avw.getNextElement());
	valueObject = new IppEnum(i);
      }
      break;
    case 0x30: // OCTET_STRING
      {
	valueObject = new IppOctetString(avw.getNextElement());
      }
      break;
    case 0x35: // TEXT_WITH_LANGUAGE
      {
	// Consumes two elements in a fixed order, the language tag first and then the text; swapping
	// them would pair each text with the wrong locale.
	Locale locale = createLocaleFromString(avw.getNextElement());
	String text = avw.getNextElement();
	valueObject = new IppTextWL(text, locale);
      }
      break;
    case 0x36: // NAME_WITH_LANGUAGE
      {
	Locale locale = createLocaleFromString(avw.getNextElement());
	String name1 = avw.getNextElement();
	valueObject = new IppNameWL(name1, locale);
      }
      break;
    case 0x32: // RESOLUTION
      {
	// Consumes three elements: cross-feed resolution, feed resolution, then units, which must fit
	// a byte (-128 to 127) for Byte.parseByte.
	int crossFeedDirectionRes = Integer.parseInt(avw.getNextElement());
	int feedDirectionRes = Integer.parseInt(avw.getNextElement());
	byte units = Byte.parseByte(avw.getNextElement());
	valueObject = new IppResolution(crossFeedDirectionRes, feedDirectionRes, units);
      }
      break;
    case 0x31: // DATE_AND_TIME
      {
	// Convert the values.
	int year = Integer.parseInt(avw.getNextElement());
	// Consumes ten elements in all: year, month, day, hour, minute, second, deciseconds, sign,
	// offset hours and offset minutes.
	int month = Integer.parseInt(avw.getNextElement());
	int day = Integer.parseInt(avw.getNextElement());
	int hour = Integer.parseInt(avw.getNextElement());
	int minute = Integer.parseInt(avw.getNextElement());
	int second = Integer.parseInt(avw.getNextElement());
	int dseconds = Integer.parseInt(avw.getNextElement());
	String direction = avw.getNextElement();
	int utcHours = Integer.parseInt(avw.getNextElement());
	int utcMinutes = Integer.parseInt(avw.getNextElement());

	// Create a Calendar object.
	Calendar calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);

	// Convert the deciseconds into milliseconds.
	dseconds *= 100;

	// See what the UTC offset is.
	int utcOffset =  ( utcHours * 60 * 60 * 1000 ) + ( utcMinutes * 60 * 1000 );
	// Need to tag on + or - sign.
	if (direction.equals("-"))
	  utcOffset = -utcOffset;

	// Add milliseconds & UTC offset to calendar object.
	calendar.set(Calendar.MILLISECOND,dseconds);
	// Offset in milliseconds, for example sign "-", 2 hours and 30 minutes gives -(7,200,000 +
	// 1,800,000) = -9,000,000; deciseconds are multiplied by 100, so 7 becomes 700 ms.
	// GregorianCalendar months start at 0, so month 1 becomes 0.
	calendar.set(Calendar.ZONE_OFFSET,utcOffset);
	// DST is forced to zero so that the zone offset from the stream alone shifts the time,
	// whatever the default time zone's daylight rules.
	calendar.set(Calendar.DST_OFFSET,0);
	valueObject = new IppDateTime(calendar);
      }
      break;
    case 0x33: // RANGE_OF_INTEGER
      {
	int lowerLimit = Integer.parseInt(avw.getNextElement());
	int upperLimit = Integer.parseInt(avw.getNextElement());
	valueObject = new IppRangeOfInteger(lowerLimit, upperLimit);
      }
      break;
    case 0x4A: // MEMBER_ATTR_NAME
      {
	if (logger.isLoggingOn(2, "attrRead"))
	{
	  logger.log(2, "attrRead", "|  |--Member Attribute");
	  logger.log(2, "attrRead", "|  |  |--col. count = " + this.currentListManager.getCollectionTagCount());
	  logger.log(2, "attrRead", "|");
	}
	// A member attribute name consumes no element here and produces no value, so the status is 4
	// and null is returned.
	avw.setStatusCode(4);
      }
      break;
    default:
      // Unrecognised value tags also consume no element, yielding null with status 4.
      avw.setStatusCode(4);
      logger.log(1, "attrRead", "| |**Error - not a valid attr value tag");
      break;
    }

    if (logger.isLoggingOn(2, "attrRead"))
    {
      if( avw.isOneSetOf() )
	logger.log(2, "attrRead", "|");
      if ( logger.isLoggingOn(2, "useAttrNodeDump") )
      {
        if ( valueObject != null )
        {
	  logger.log(2, "useAttrNodeDump", "* IAVF dump attrValue -");
          ((AttrValue)valueObject).dump();
        }
      }
    }
    // A data stream error recorded on the list manager, in this call or any earlier one, overrides
    // the status set above with 4.
    if( this.currentListManager.getDataStreamStatus() )
      avw.setStatusCode(4);
    return (AttrValue)valueObject;
  }




  public AttrValue getIppMultiValueAttr(AttrValueWrapper avw)
  {
    logger.log(2, "attrRead", "|  |**getIppMultiValueAttr() called");
    String attrName = avw.getAttrName();
    Object valueObject = null;
    checkForOneSetOfCol(avw.getAttrTagForEntireAttr(), attrName);

    // Mixed sets accept values of any syntax, so each value is read through getIppSingleValueAttr
    // and its type is appended to the set's type list the first time it is seen.
    if (avw.isMixed())
    {
      logger.log(2, "attrRead", "|  |--1setOfMixed");
      Ipp1SetOfMixed mixed = new Ipp1SetOfMixed();
      SyntaxList sList = (SyntaxList)this.attrSyntax.getAttrSyntax( avw.getAttrName() );
      if ( sList == null)
        sList = new SyntaxList();

      mixed.setTypes(sList);
      while (avw.hasMoreElements())
      {
        // The element count is recorded before each read to tell a value that consumed elements
        // but gave null, which is skipped, from one that consumed nothing; the latter would repeat
        // forever, so the loop stops.
        int read = avw.elementCount();
        AttrValue value = getIppSingleValueAttr(avw);
        if (value == null && avw.elementCount() == read)
          break;
        if (value == null)
          continue;
        Integer type = new Integer(value.getValueType());
        Vector v = mixed.getTypes(new Vector());
        if (!v.contains(type))
	{
          v.add(type);
          mixed.setTypes(v);
        }
        mixed.addElement(value);
      }
      valueObject = mixed;
    }
    else
    {
      logger.log(2, "attrRead", "|  |--1setOf");
      // The tag for the entire attribute picks the set class; each loop then reads values until
      // the wrapper runs out of elements, casting each to that set's element type.
      int avwTag = avw.getAttrTagForEntireAttr();
      switch (avwTag)
      {
      case 0x13: // NO_VALUE
      case 0x15: // NOT_SETTABLE
      case 0x12: // UNKNOWN
      case 0x10: // UNSUPPORTED
      case 0x11: // DEFAULT
      case 0x16: // DELETE_ATTR
      case 0x17: // ADMIN_DEFINE
	{
	  // Out-of-band tags are returned as the single value from the syntax table, not wrapped in a
	  // set.
	  valueObject = getIppSingleValueAttr(avw);
	  logger.log(2, "attrRead", "|  |--out-of-band value");
	}
	break;
      case 0x41: // TEXT_WITHOUT_LANGUAGE
	{
	  Ipp1SetOfText ppm = new Ipp1SetOfText();
	  while (avw.hasMoreElements())
	  {
	    IppText value = (IppText)getIppSingleValueAttr(avw);
	    ppm.addElement(value);
	  }
	  valueObject = ppm;
	}
	break;
      case 0x21: // INTEGER
	{
	  Ipp1SetOfInteger integer = new Ipp1SetOfInteger();
	  while (avw.hasMoreElements())
	  {
	    IppInteger value = (IppInteger)getIppSingleValueAttr(avw);
	    integer.addElement(value);
	  }
	  valueObject = integer;
	}
	break;
      case 0x42: // NAME_WITHOUT_LANGUAGE
	{
	  Ipp1SetOfName name = new Ipp1SetOfName();
	  while (avw.hasMoreElements())
	  {
	    IppName value = (IppName)getIppSingleValueAttr(avw);
	    name.addElement(value);
	  }
	  valueObject = name;
	}
	break;
      case 0x49: // MIME_MEDIA_TYPE
	{
	  Ipp1SetOfMimeMediaType ppm = new Ipp1SetOfMimeMediaType();
	  while (avw.hasMoreElements())
	  {
	    IppMimeMediaType value = (IppMimeMediaType)getIppSingleValueAttr(avw);
	    ppm.addElement(value);
	  }
	  valueObject = ppm;
	}
	break;
      case 0x22: // BOOLEAN
	{
	  Ipp1SetOfBoolean p = new Ipp1SetOfBoolean();
	  while (avw.hasMoreElements())
	  {
	    IppBoolean value = (IppBoolean)getIppSingleValueAttr(avw);
	    p.addElement(value);
	  }
	  valueObject = p;
	}
	break;

      case 0x35: // TEXT_WITH_LANGUAGE
	{
	  Ipp1SetOfTextWL p = new Ipp1SetOfTextWL();
	  while (avw.hasMoreElements())
	  {
	    IppTextWL value = (IppTextWL)getIppSingleValueAttr(avw);
	    p.addElement(value);
	  }
	  valueObject = p;
	}
	break;
      case 0x36: // NAME_WITH_LANGUAGE
	{
	  Ipp1SetOfNameWL p = new Ipp1SetOfNameWL();
	  while (avw.hasMoreElements())
	  {
	    IppNameWL value = (IppNameWL)getIppSingleValueAttr(avw);
	    p.addElement(value);
	  }
	  valueObject = p;
	}
	break;
      case 0x23: // ENUM
	{
	  Ipp1SetOfEnum p = new Ipp1SetOfEnum();
	  while (avw.hasMoreElements())
	  {
	    IppEnum value = (IppEnum)getIppSingleValueAttr(avw);
	    p.addElement(value);
	  }
	  valueObject = p;
	}
	break;
      case 0x44: // KEYWORD
	{
	  Ipp1SetOfKeyword p = new Ipp1SetOfKeyword();
	  while (avw.hasMoreElements())
	  {
	    IppKeyword value = (IppKeyword)getIppSingleValueAttr(avw);
	    p.addElement(value);
	  }
	  valueObject = p;
	}
	break;
      case 0x45: // URI
	{
	  Ipp1SetOfURI p = new Ipp1SetOfURI();
	  while (avw.hasMoreElements())
	  {
	    IppURI value = (IppURI)getIppSingleValueAttr(avw);
	    // The loop consumes elements whatever each call returns, so a malformed URI is skipped; if
	    // any URI was kept, the status is reset to 2 to undo the 4 that the failed call set.
	    if (value != null) // a malformed URI is skipped, not the whole set
	      p.addElement(value);
	  }
	  if (p.size() > 0)
	    avw.setStatusCode(2);
	  valueObject = p;
	}
	break;
      case 0x46: // URI_SCHEME
	{
	  Ipp1SetOfURIScheme p = new Ipp1SetOfURIScheme();
	  while (avw.hasMoreElements())
	  {
	    IppURIScheme value = (IppURIScheme)getIppSingleValueAttr(avw);
	    p.addElement(value);
	  }
	  valueObject = p;
	}
	break;
      case 0x47: // CHARSET
	{
	  Ipp1SetOfCharSet p = new Ipp1SetOfCharSet();
	  while (avw.hasMoreElements())
	  {
	    IppCharSet value = (IppCharSet)getIppSingleValueAttr(avw);
	    p.addElement(value);
	  }
	  valueObject = p;
	}
	break;
      case 0x48: // NATURAL_LANGUAGE
	{
	  Ipp1SetOfNaturalLanguage p = new Ipp1SetOfNaturalLanguage();
	  while (avw.hasMoreElements())
	  {
	    IppNaturalLanguage value = (IppNaturalLanguage)getIppSingleValueAttr(avw);
	    p.addElement(value);
	  }
	  valueObject = p;
	}
	break;
      case 0x34: // BEGIN_COLLECTION
        // The nested getIppSingleValueAttr call resets the status to 2 and then sets it again, so
        // its result (3 when the collection opens) is the status left on the wrapper.
        avw.setStatusCode(3);
        // The set comes from the list manager by attribute name rather than being created here,
        // and only the first collection is added in this call; later unnamed BEGIN_COLLECTION
        // values reach the same set through checkForOneSetOfCol.
        Ipp1SetOfCollection ipp1SetOfCol = currentListManager.getIpp1SetOfCol(attrName);
	// Cleared so the first member's collection start is not taken as the end of a set that has
	// just begun.
	currentListManager.clearPreviousAttrIsEndCol();
        if (logger.isLoggingOn(2, "attrRead"))
        {
          logger.log(2, "attrRead", "|  |......................");
          logger.log(2, "attrRead", "|  |--START 1setOF COLLECTION");
          logger.log(2, "attrRead", "|  |  |--col. count = " + this.currentListManager.getCollectionTagCount());
        }
        IppCollection col = (IppCollection) getIppSingleValueAttr( avw );
        ipp1SetOfCol.addElement(col);
        valueObject = ipp1SetOfCol;
	break;
      case 0x32: // RESOLUTION
	{
	  Ipp1SetOfResolution p = new Ipp1SetOfResolution();
	  while (avw.hasMoreElements())
	  {
	    IppResolution value = (IppResolution)getIppSingleValueAttr(avw);
	    p.addElement(value);
	  }
	  valueObject = p;
	}
	break;
      case 0x33: // RANGE_OF_INTEGER
	{
	  Ipp1SetOfRangeOfInteger p = new Ipp1SetOfRangeOfInteger();
	  while (avw.hasMoreElements())
	  {
	    IppRangeOfInteger value = (IppRangeOfInteger)getIppSingleValueAttr(avw);
	    p.addElement(value);
	  }
	  valueObject = p;
	}
	break;
      default:
	// A set syntax with no case here returns null with status 4, without consuming any elements.
	avw.setStatusCode(4);
        logger.log(2, "attrRead", "|  |**this 1setOf syntax not supported by switch in IppAttValueFactory");
	logger.log(2, "attrRead", "|");
	break;
      }
    }
      
    // Same data stream check as in getIppSingleValueAttr, applied after the whole set has been
    // read.
    if( this.currentListManager.getDataStreamStatus() )
      avw.setStatusCode(4);
    return (AttrValue)valueObject;
  }

}
