/*
 * Collects print-job options given as name and value strings and turns localized words into
 * IPP-style attribute values. Plain job attributes go into avTable. Media members go into
 * collectionAvTable and are assembled on request. Compound options (inserts, page overrides,
 * separator sheets and covers) are built as nested collections inside a Model and kept in fields.
 * Every converter compares input against the LocalizedResources strings, so accepted words depend
 * on the bundle in use. Call order matters in two places: the stitching and binding options read
 * the finishings already stored, and each page override merges into an earlier one with an equal
 * page range.
 */
package com.cymelia.jxds.frontends.clc;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IntegerPrimitive;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfEnum;
import com.cymelia.jxds.core.attribute.Ipp1SetOfRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppMimeMediaType;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppText;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/** class to hold print arguments.  currently backed by a hash table with
* attribute name as key, attribute value as value.  individual attribute
* values are always single values only
*/
public class PrintArguments {

	private Logger			logger = null;
	private String 			server_queue_name = null;
	private String 			jt_name = null;
	private String 			print_file_name = null;
	private Integer			copies = null;
	private boolean			checkConflicts = false;
	/**
	 * Holds plain job attributes keyed by attribute name, one value per key, so setting a name
	 * again replaces the earlier value. The stitching and binding converters also read its
	 * finishings entry to decide whether a none request applies.
	 */
	private Hashtable		avTable = null;
	/**
	 * Holds media members (color, type, weight, hole and order counts, and the two dimensions)
	 * apart from avTable because they are combined into a collection; media-size is kept here only
	 * as its x-dimension and y-dimension entries.
	 */
	private Hashtable		collectionAvTable = null;
	/**
	 * Raised by most media setters so callers can test isAnyMediaAttrSet; the media-type branches
	 * store into collectionAvTable without raising it.
	 */
	private boolean			mediaAttrSet = false;
	/**
	 * Supplies the localized words the converters compare input against; a word that differs from
	 * the resource string, even in case, is not matched except where compareToIgnoreCase is used.
	 */
	private LocalizedResources 	res = null;
	/**
	 * Sentinel returned by the finishings converters for an unrecognised word, which the setters
	 * turn into a false result; it is distinct from every value the converters map to.
	 */
	private static int		BAD_FINISHING_VALUE = -99999;
	/**
	 * Sentinel meaning a none request should be ignored; the setters then return true without
	 * touching the stored finishings.
	 */
	private static int		SKIP_FINISHING_VALUE = -1;

	/**
	 * Unit codes for custom sizes; the custom parsers return null if the unit is still unknown
	 * when conversion is reached.
	 */
	private static int		UNITS_UNKNOWN = 0;
	private static int		UNITS_INCHES = 1;
	private static int		UNITS_MM = 2;

	/**
	 * Created on the first insert-sheet call and appended to on each later one, so two inserts
	 * after the same page both stay in the set.
	 */
	Ipp1SetOfCollection	setOfCollectionOfInserts = null;
	/**
	 * Set of page-overrides collections; getExistingPageOverride searches it so options for an
	 * equal page range share one collection instead of adding another.
	 */
	Ipp1SetOfCollection	setOfCollectionOfPageOverrides = null;
	/**
	 * Created once by the first separator-sheets call and reused by later calls, which add their
	 * members to the same holder.
	 */
	IppCollection	separatorSheetCollection = null;
	/**
	 * Each cover call builds a fresh holder and replaces the field, so only the latest front and
	 * back cover options are kept.
	 */
	IppCollection	frontCoverCollection = null;
	IppCollection	backCoverCollection = null;

	public PrintArguments( LocalizedResources clr ) {
		logger = Logger.getInstance();
		avTable = new Hashtable();
		collectionAvTable = new Hashtable();
		if( clr != null ) {
			this.res = clr;
		} else {
			// A null resource object is replaced by one looked up under this class name, and the
			// missing-resources message is logged at level 2 using that fallback.
			this.res = new LocalizedResources( this.getClass().getName() );
			logger.log(2, "clc", "PrintArguments:PrintArguments, " +
				res.getString("missingResources") );
		}
	}
	
	
	public String getServerAndQueueName() {
		return server_queue_name ;
	}
	public void setServerAndQueueName( String server_queue_name ) {
		this.server_queue_name = server_queue_name;
	}
	
	public String getJobTicketName() {
		return jt_name ;
	}
	public void setJobTicketName( String jt_name ) {
		this.jt_name = jt_name;
	}

	public String getPrintFileName() {
		return print_file_name ;
	}
	public void setPrintFileName( String print_file_name ) {
		this.print_file_name = print_file_name;
	}

	public boolean getCheckConflicts() {
		return checkConflicts ;
	}
	public void setCheckConflicts( boolean checkConflicts ) {
		this.checkConflicts = checkConflicts;
	}

	public void dump() {
	};
	
	public boolean isAnyMediaAttrSet() {
		return mediaAttrSet;
	};
	

	// returns false if it got a bad value
	public boolean setAttrValue( String name, String value ) {

		// Maps one option in the current syntax to an attribute: media members go to
		// collectionAvTable and raise mediaAttrSet, the rest go to avTable. A name not handled
		// below stores nothing and still returns true. Rejected words give false, but a numeric
		// branch given non-numeric text throws NumberFormatException from Integer.decode rather
		// than returning false.
		boolean	retCode = true;
		StringPrimitive zp = null;
		
		if( name.equals("copies") ) {
	
			// Integer.decode accepts decimal, 0x or # hex and leading-zero octal, so "010" stores
			// 8 and "0x10" stores 16.
			IppInteger ci = new IppInteger( Integer.decode( value ) );
			avTable.put( name, ci );
	
		} else if( name.equals("media-weight-metric") ) {
	
			IppInteger ci = new IppInteger( Integer.decode( value ) );
			logger.log(2, "clc", "PrintArguments:setAttrValue, " +
				"created media-weight-metric IppInteger");
			collectionAvTable.put( name, ci );
			mediaAttrSet = true;
	
		} else if( name.equals("media-hole-count") ) {
	
			// Compared case-insensitively with the localized yes and no words: yes stores a hole
			// count of 3, no stores nothing and keeps the result true, and any other word gives
			// false.
			if( value.compareToIgnoreCase( res.getString("yes") ) == 0 ) {
				IppInteger ci = new IppInteger( 3 );
				logger.log(2, "clc", "PrintArguments:setAttrValue, " +
					"created media-hole-count IppInteger");
				collectionAvTable.put( name, ci );
				mediaAttrSet = true;
			} else if ( value.compareToIgnoreCase( res.getString("no") ) != 0 ) {
				retCode = false;
			}
	
		} else if( name.equals("media-order-count") ) {
	
			IppInteger ci = new IppInteger( Integer.decode( value ) );
			logger.log(2, "clc", "PrintArguments:setAttrValue, " +
				"created media-order-count IppInteger");
			collectionAvTable.put( name, ci );
			mediaAttrSet = true;
	
		} else if( name.equals("x-dimension") ) {
	
			IppInteger ci = new IppInteger( Integer.decode( value ) );
			logger.log(2, "clc", "PrintArguments:setAttrValue, " +
				"created media-size x-dimension IppInteger");
			collectionAvTable.put( name, ci );
			mediaAttrSet = true;
	
		} else if( name.equals("y-dimension") ) {
	
			IppInteger ci = new IppInteger( Integer.decode( value ) );
			logger.log(2, "clc", "PrintArguments:setAttrValue, " +
				"created media-size y-dimension IppInteger");
			collectionAvTable.put( name, ci );
			mediaAttrSet = true;
	
		} else if( name.equals("job-sheet-message") ) {
	
			zp = new IppText( value );
			logger.log(2, "clc", "PrintArguments:setAttrValue, " +
				"created job-sheet-message IppText");
			avTable.put( name, zp );
	
		} else if( name.equals("requesting-user-name") ) {
			zp = new IppName( value );
			avTable.put( name, zp );

		} else if( name.equals("sides") ) {
	
			// Localized one-sided, two-sided and head-to-toe words become sides keywords; any
			// other word is rejected before anything is stored.
			String newvalue = convertSidesValueToKeyword( value );
			if( newvalue == null ) {
				return false;
			}
			zp = new IppKeyword( newvalue );
			avTable.put( name, zp );

		} else if( name.equals("media-type") ) {
	
			// convertMediaTypeValueToKeyword hands back the very same String object for an
			// unrecognised word, so the reference comparison below tells a mapped keyword, stored
			// as IppKeyword, from free text, stored as IppName.
			String newvalue = convertMediaTypeValueToKeyword( value );
			if( newvalue == null ) {
				return false;
			}
			if( newvalue != value ) {
				zp = new IppKeyword( newvalue );
				collectionAvTable.put( name, zp );
			} else {
				zp = new IppName( value );
				collectionAvTable.put( name, zp );
			}

		} else if( name.equals("media") ) {
	
			if( value == null ) {
				return false;
			}
			zp = new IppName( value );
			avTable.put( name, zp );

		} else if( name.equals("finishings") ) {

			 // A fresh one-element set replaces any finishings already stored, including one
			 // placed by the legacy stitching, binding or bookletMaker options.
			 Ipp1SetOfEnum soe = new Ipp1SetOfEnum();
			 int newvalue = convertFinishingsValueToEnum( value );
			 if(  newvalue == BAD_FINISHING_VALUE ) {
				return false;
			}
			soe.addElement( (IppEnum) new IppEnum( newvalue ) );
			avTable.put( name, soe );

		} else if( name.equals("media-color") ) {
	
			// An unmapped color is kept as an IppName holding the raw text, so this branch never
			// rejects a value; unlike the legacy array code, spaces are not replaced here.
			String newvalue = convertMediaColorValueToKeyword( value );
			if( newvalue != null ) {
				zp = new IppKeyword( newvalue );
				logger.log(2, "clc", "PrintArguments:setAttrValue, " +
					"created media-color IppKeyword");
			} else {
				zp = new IppName( value );
				logger.log(2, "clc", "PrintArguments:setAttrValue, " +
					"created media-color IppName");
			}
			collectionAvTable.put( name, zp );
			mediaAttrSet = true;
	
		} else if( name.equals("media-size") ) {
	
			// A known size name or a custom size string with a unit suffix yields dimensions in
			// hundredths of a millimetre. They are stored as separate x-dimension and y-dimension
			// entries, overwriting any set on their own, and rejoined by
			// getCollectionAttrValue(name, model).
			MediaSize newval = convertMediaSize( value );
			if( newval == null ) {
				return false;
			}
			IppInteger ci = new IppInteger( newval.getXDim() );
			logger.log(2, "clc", "PrintArguments:setAttrValue, " +
				"created media-size x-dimension IppInteger");
			collectionAvTable.put( "x-dimension", ci );
			ci = new IppInteger( newval.getYDim() );
			logger.log(2, "clc", "PrintArguments:setAttrValue, " +
				"created media-size y-dimension IppInteger");
			collectionAvTable.put( "y-dimension", ci );
			mediaAttrSet = true;

		}

		return retCode;
	}


	// returns false if it got a bad value
	public boolean setLegacyAttrValue( String name, String value ) {

		// Same storing scheme as setAttrValue, for the legacy option names and words. Several
		// legacy names land under another attribute: stitching, binding and bookletMaker all write
		// finishings, plex writes sides, and font-name-requested may also write
		// font-size-requested. Names not handled below store nothing and return true.
		boolean	retCode = true;
		StringPrimitive zp = null;

		logger.log(2, "clc", 
			"PrintArguments:setLegacyAttrValue, legacy attribute name: " + name);
		logger.log(2, "clc", 
			"PrintArguments:setLegacyAttrValue, legacy attribute value: " + value);
		
		if( name.equals("media-size") ) {

			// Legacy size names map to fixed sizes; anything else falls through to
			// convertCustomMediaSize, the same custom parser setAttrValue uses.
			MediaSize newval = convertLegacyMediaSize( value );
			if( newval == null ) {
				return false;
			}
			IppInteger ci = new IppInteger( newval.getXDim() );
			logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
				"created media-size x-dimension IppInteger");
			collectionAvTable.put( "x-dimension", ci );
			ci = new IppInteger( newval.getYDim() );
			logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
				"created media-size y-dimension IppInteger");
			collectionAvTable.put( "y-dimension", ci );
			mediaAttrSet = true;

		} else if( name.equals("media-type") ) {

			// An unmapped word is kept as an IppName holding the raw text, so this branch never
			// returns false.
			String newvalue = convertLegacyMediaTypeValueToKeyword( value );
			if( newvalue != null ) {
				IppKeyword key = new IppKeyword( newvalue );
				collectionAvTable.put( name, key );
			} else {
				IppName key = new IppName( value );
				collectionAvTable.put( name, key );
			}


		} else if( name.equals("media-hole-count") ) {

			// The localized drilled word stores 3 holes; any other value must be numeric for
			// Integer.decode, otherwise NumberFormatException leaves the method.
			if( value.compareToIgnoreCase( res.getString("drilled") ) == 0 ) {
				IppInteger ci = new IppInteger( 3 );
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"created media-hole-count IppInteger");
				collectionAvTable.put( name, ci );
				mediaAttrSet = true;

			} else {
				IppInteger ci = new IppInteger( Integer.decode( value ) );
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"created media-hole-count IppInteger");
				collectionAvTable.put( name, ci );
				mediaAttrSet = true;
			}

		} else if( name.equals("media-order-count") ) {

			IppInteger ci = new IppInteger( Integer.decode( value ) );
			logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
				"created media-order-count IppInteger");
			collectionAvTable.put( name, ci );
			mediaAttrSet = true;

		} else if( name.equals("media-color") ) {

			String newvalue = convertLegacyMediaColorValueToKeyword( value );
			if( newvalue != null ) {
				zp = new IppKeyword( newvalue );
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"created media-color IppKeyword");
			} else {
				zp = new IppName( value );
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"created media-color IppName");
			}
			collectionAvTable.put( name, zp );
			mediaAttrSet = true;

		} else if( name.equals("stitching") ) {

			// convertStitchingValueToEnum reads the finishings already stored, so order matters:
			// with a staple value stored, none replaces it with 3; with bind-left (50) stored,
			// none is skipped; with nothing stored, none stores 3. Any other accepted word
			// replaces finishings outright.
			Ipp1SetOfEnum soe = new Ipp1SetOfEnum();
			int newvalue = convertStitchingValueToEnum( value );
			if( newvalue == SKIP_FINISHING_VALUE ) {
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"skipping stitching =none due to other finishing settings");
				return true;
			} else if(  newvalue == BAD_FINISHING_VALUE ) {
				return false;
			}
			soe.addElement( (IppEnum) new IppEnum( newvalue ) );
			avTable.put( "finishings", soe );

		} else if( name.equals("binding") ) {

			// A none binding only replaces a stored bind-left (50); against a staple value it is
			// skipped, so it cannot undo a staple chosen by the stitching option.
			Ipp1SetOfEnum soe = new Ipp1SetOfEnum();
			int newvalue = convertBindingValueToEnum( value );
			if( newvalue == SKIP_FINISHING_VALUE ) {
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"skipping binding =none due to other finishing settings");
				return true;
			} else if(  newvalue == BAD_FINISHING_VALUE ) {
				return false;
			}
			soe.addElement( (IppEnum) new IppEnum( newvalue ) );
			avTable.put( "finishings", soe );

		} else if( name.equals("sheet-collate") ) {

			// Only these two literal keywords are accepted; unlike most branches they are not
			// looked up in the localized resources.
			if( value.equals("collated") || value.equals("uncollated") ) {
				IppKeyword k = new IppKeyword( value );
				avTable.put( "sheet-collate", k );
				retCode = true;
			} else {
				retCode = false;
			}

		} else if( name.equals("x-side1-image-shift") || name.equals("x-side2-image-shift") || name.equals("y-side1-image-shift") || 
				name.equals("y-side2-image-shift")) {

			// The four image-shift names share one branch and are stored under their own name;
			// Integer.decode throws on non-numeric text.
			IppInteger ci = new IppInteger( Integer.decode( value ) );
			avTable.put( name, ci );
			retCode = true;

		} else if( name.equals("job-message-to-operator") ) {

			zp = new IppText( value );
			logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
				"created job-message-to-operator IppText");
			avTable.put( name, zp );

		} else if( name.equals("document-format") ) {

			// Only the four localized format words are accepted; an unknown word is logged and
			// rejected without storing document-format.
			String mvalue = convertPDLToMimeString( value );
			if( mvalue == null ) {
				retCode = false;
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"skipping pdl type, bad value");
				return retCode;
			}
			IppMimeMediaType ms = new IppMimeMediaType( mvalue );
			avTable.put( name, ms );

		} else if( name.equals("bookletMaker") ) {

			Ipp1SetOfEnum soe = new Ipp1SetOfEnum();
			// Starts at the bad sentinel so a word that is neither the localized true nor false
			// ends in false. False maps to the skip sentinel and leaves stored finishings alone;
			// true stores 13, the value convertFinishingsValueToEnum gives booklet-maker.
			int newvalue = BAD_FINISHING_VALUE;
			if( value.equals( res.getString("true") ) ) {
				newvalue = 13;
			} else if( value.equals( res.getString("false") ) ) {
				newvalue = SKIP_FINISHING_VALUE;
			}
			if( newvalue == SKIP_FINISHING_VALUE ) {
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"skipping bookletMaker =false");
				return true;
			} else if(  newvalue == BAD_FINISHING_VALUE ) {
				return false;
			}
			soe.addElement( (IppEnum) new IppEnum( newvalue ) );
			avTable.put( "finishings", soe );

		} else if( name.equals("orientation-requested") ) {

			// The localized portrait and landscape words map to enum values 3 and 4; any other
			// word is logged and rejected.
			int newvalue = 0;
			if( value.equals( res.getString("portrait") ) ) {
				newvalue = 3;
			} else if( value.equals( res.getString("landscape") ) ) {
				newvalue = 4;
			} else {
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"orientation-requested has bad value");
				return false;
			}
			IppEnum ie = new IppEnum( newvalue );
			avTable.put( name, ie );

		} else if( name.equals("font-name-requested") ) {

			// The value is a font name optionally followed by a slash and a size: Courier/12
			// stores name Courier and size 12, Courier stores only the name, and /12 yields a null
			// name and is rejected.
			String fontName = extractFontName( value );
			String fontSize = extractFontSize( value );
			if( fontName == null ) {
				return false;
			}
			// A size part that is empty or not a decimal integer, as in Courier/ or Courier/x,
			// makes parseInt throw; the method then returns false before storing either the size
			// or the name.
			if( fontSize != null ) {
				int size = 0;
				try {
					size = Integer.parseInt( fontSize );
				} catch (NumberFormatException nfe) {
					logger.log(1, "clc",
						"PrintArguments:setLegacyAttrValue, got NumberFormatException for -font option: " +
						nfe);
					return  false;
				}
				IppInteger ci = new IppInteger( size );
				avTable.put( "font-size-requested", ci );
			}
			zp = new IppName( fontName );
			avTable.put( name, zp );

		} else if( name.equals("job-name") ) {

			zp = new IppName( value );
			avTable.put( name, zp );

		} else if( name.equals("job-account-id") ) {

			zp = new IppName( value );
			logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
				"created job-account-id IppName");
			avTable.put( name, zp );

		} else if( name.equals("plex") ) {

			// Legacy simplex, duplex and tumble words are stored under the sides attribute, so
			// they replace a sides value set through setAttrValue and the reverse.
			String newvalue = convertLegacySidesValueToKeyword( value );
			if( newvalue == null ) {
				return false;
			}
			zp = new IppKeyword( newvalue );
			avTable.put( "sides", zp );

		} else if( name.equals("job-recipient-name") ) {

			zp = new IppName( value );
			avTable.put( name, zp );

		} else if( name.equals("resource-cleanup") ) {

			// The localized true word maps to the keyword delete and false to keep; anything else
			// is logged and rejected.
			String keepDel = null;
			if( value.equals( res.getString("true") ) ) {
				keepDel = "delete";
			} else if( value.equals( res.getString("false") ) ) {
				keepDel = "keep";
			} else {
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"resource-cleanup has bad value");
				return false;
			}
			zp = new IppKeyword( keepDel );
			avTable.put( name, zp );

		}

		return retCode;
	}



	// returns false if it got a bad value
	public boolean setLegacyAttrValue( String name, String[] values, Model model ) {

		// Handles options whose value arrives as a fixed-position array and builds nested
		// collections inside model. Each collection is a holder from model.createCollectionHolder;
		// members are set through model.setAttrValue using the holder's integer ID, which needs
		// the CollectionID to be a SimpleID. A nested holder joins its parent by passing an
		// IppCollection that wraps it. The insert, override, separator-media and cover branches
		// catch any exception, log it and return false.
		boolean	retCode = true;

		if( name.equals("page-ranges") ) {
			// values[0] and values[1] are the first and last page; parseInt throws on bad text
			// and, with no catch here, the exception leaves the method. A new set replaces any
			// earlier page-ranges.
			Ipp1SetOfRangeOfInteger soro = new Ipp1SetOfRangeOfInteger();
			soro.addElement( new IppRangeOfInteger( Integer.parseInt( values[0] ),
						Integer.parseInt( values[1] ) ) );
			avTable.put( "page-ranges", soro );
			retCode = true;
		} else if( name.equals("insert-sheet") ) {
			try {
				// values holds nine entries: after-page number, insert count, legacy size, color,
				// two legacy media type words, a hole flag, order count and weight. Fewer entries
				// throw ArrayIndexOutOfBoundsException, which the catch below turns into false.
				IppInteger ci = new IppInteger( Integer.decode( values[0] ) );
				
				IppInteger ci2 = new IppInteger( Integer.decode( values[1] ) );
				// An unrecognised size gives null here, and the getXDim call that follows throws,
				// which the catch below turns into false.
				MediaSize newval = convertLegacyMediaSize( values[2] );
				IppInteger xDim = new IppInteger( newval.getXDim() );
				IppInteger yDim = new IppInteger( newval.getYDim() );

				String newvalue = convertLegacyMediaColorValueToKeyword( values[3] );
				StringPrimitive zp2 = null;
				if( newvalue != null ) {
					zp2 = new IppKeyword( newvalue );
					logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
						"created media-color IppKeyword for inserts");
				} else {
					// Unknown colors become names with spaces turned into underscores, so light
					// grey becomes light_grey.
					String newvalue2 = replaceSpaces( values[3] );
					zp2 = new IppName( newvalue2 );
					logger.log(2, "clc", "PrintArguments:setAttrValue, " +
						"created media-color IppName for inserts");
				}
				// Any positive hole flag becomes a hole count of 3, while zero or negative gives
				// 0; computeLegacyMediaType may still raise it to 3.
				int count0 = 0;
				if( Integer.parseInt( values[6] ) > 0 ) {
					count0 = 3;
				}
				IppInteger holes = new IppInteger( count0 );

				IppInteger ci3 = new IppInteger( Integer.decode( values[7] ) );
				IppInteger ci4 = new IppInteger( Integer.decode( values[8] ) );
				// Called before holes and ci3 are stored in the model because it may change them
				// in place: drilled types set holes to 3 and some types set the order count to 1.
				AttrValue type = computeLegacyMediaType( values[4], values[5], ci3, holes );

				// The outer insert holder; dummy wraps it and is the value appended to
				// setOfCollectionOfInserts once all members are set.
				CollectionID cid = model.createCollectionHolder( 8, false );
				IppCollection dummy = new IppCollection( cid );
				int cid2 = ( (SimpleID) cid).getID();

// insert-sheet collection members start here
				model.setAttrValue( "insert-after-page-number", cid2, ci, false );
				model.setAttrValue( "insert-count", cid2, ci2, false );

// shell collection for inner (media-col) collection is next
				CollectionID inner = model.createCollectionHolder( 15, false );
				// dumdum wraps the media-col holder and becomes the media-col member of the
				// insert; dumdumdum further down wraps the media-size holder nested inside
				// media-col.
				IppCollection dumdum = new IppCollection( inner );
				int cid3 = ( (SimpleID) inner).getID();

// inner (media-col) collection members start here
				model.setAttrValue( "media-color", cid3, zp2, false );
				model.setAttrValue( "media-hole-count", cid3, holes, false );
				model.setAttrValue( "media-order-count", cid3, ci3, false );
				model.setAttrValue( "media-weight-metric", cid3, ci4, false );
				model.setAttrValue( "media-type", cid3, type, false );

// shell collection for even more inner (media-size) collection is next
				CollectionID moreinner = model.createCollectionHolder( 16, false );
				IppCollection dumdumdum = new IppCollection( moreinner );
				int cid4 = ( (SimpleID) moreinner).getID();

// even more inner (media-size) collection members start here
				model.setAttrValue( "x-dimension", cid4, xDim, false );
				model.setAttrValue( "y-dimension", cid4, yDim, false );

// back up one level
				model.setAttrValue( "media-size", cid3, dumdumdum, false );
// collection is put in cid2
				model.setAttrValue( "media-col", cid2, dumdum, false );
// each insert collection is added to the set of inserts
				if( setOfCollectionOfInserts == null ) {
					// Created on the first insert; every successful call appends a new entry, with
					// no merging of inserts for the same page.
					setOfCollectionOfInserts = new Ipp1SetOfCollection();
				}
				setOfCollectionOfInserts.addElement( (IppCollection) dummy );

				logger.log(2, "clc", 
					"PrintArguments:setLegacyAttrValue, insert value array: " +
					values[0] + " " + values[1] + " " + values[2] + " "
					+ values[3] + " " + values[4] + " " + values[5] + " "
					+ values[6] + " " + values[7] + " " + values[8]);
				retCode = true;

			} catch (Exception e) {
				logger.log(1, "clc",
					"PrintArguments:setLegacyAttrValue, caught exception in inserts code: " + e);
				return false;
			}

		} else if( name.equals("page-overrides-media") ) {
			try {
			// Same nine-entry layout as insert-sheet, except values[0] and values[1] are the first
			// and last page of the override range.
			boolean collectionAlreadyUsedSo = false;
			CollectionID cid = null;
			IppCollection collection = null;

			Ipp1SetOfRangeOfInteger soro = new Ipp1SetOfRangeOfInteger();
			IppRangeOfInteger ori = new IppRangeOfInteger( Integer.parseInt( values[0] ),
						Integer.parseInt( values[1] ) );
			soro.addElement( ori );
			
			// An unrecognised size gives null, and the getXDim call that follows throws into the
			// catch below, so the call returns false.
			MediaSize newval = convertLegacyMediaSize( values[2] );
			IppInteger xDim = new IppInteger( newval.getXDim() );
			IppInteger yDim = new IppInteger( newval.getYDim() );

			String newvalue = convertLegacyMediaColorValueToKeyword( values[3] );
			StringPrimitive zp2 = null;
			if( newvalue != null ) {
				zp2 = new IppKeyword( newvalue );
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"created media-color IppKeyword for page exception media");
			} else {
				String newvalue2 = replaceSpaces( values[3] );
				zp2 = new IppName( newvalue2 );
				logger.log(2, "clc", "PrintArguments:setAttrValue, " +
					"created media-color IppName for page exception media");
			}
			int count0 = 0;
			if( Integer.parseInt( values[6] ) > 0 ) {
				count0 = 3;
			}
			IppInteger holes = new IppInteger( count0 );

			IppInteger ci3 = new IppInteger( Integer.decode( values[7] ) );
			IppInteger ci4 = new IppInteger( Integer.decode( values[8] ) );
			AttrValue type = computeLegacyMediaType( values[4], values[5], ci3, holes );

// see if there is already a page overrides collection created that covers this page number
// cycle through the attrValue list

				collection = getExistingPageOverride( ori );

// if found one, specify its collection ID
				if( collection != null ) {
					// A collection whose range equals this one is reused: media-col is added to it
					// and its pages member is written again with the equal range.
					cid = (CollectionID) collection.getValue();
					collectionAlreadyUsedSo = true;
					logger.log(2, "clc",
						"PrintArguments:setLegacyAttrValue, reusing a page overrides collection " +
						"to add media exception");
				} else {
// if not created, create a new one, set the value of the IppCollection, and set boolean
					collectionAlreadyUsedSo = false;
					// No equal range exists yet, so a new page-overrides holder is made; it is
					// appended to the set further down.
					cid = model.createCollectionHolder( 14, false );
					collection = new IppCollection( cid );
					logger.log(2, "clc",
						"PrintArguments:setLegacyAttrValue, creating a new page overrides collection " +
						"to add media exception");
				}

			CollectionID cid5 = null;

			int cid2 = ( (SimpleID) cid).getID();

// collection members start here
			model.setAttrValue( "pages", cid2, soro, false );

// inner collection is next
			cid5 = model.createCollectionHolder( 15, false );
			// A fresh media-col holder is built on every call, whether the override collection is
			// new or reused.
			IppCollection dumdum = new IppCollection( cid5 );
			int cid3 = ( (SimpleID) cid5).getID();

// inner members start here
			model.setAttrValue( "media-color", cid3, zp2, false );
			model.setAttrValue( "media-hole-count", cid3, holes, false );
			model.setAttrValue( "media-order-count", cid3, ci3, false );
			model.setAttrValue( "media-weight-metric", cid3, ci4, false );
			model.setAttrValue( "media-type", cid3, type, false );

// shell collection for even more inner (media-size) collection is next
			CollectionID moreinner = model.createCollectionHolder( 16, false );
			IppCollection dumdumdum = new IppCollection( moreinner );
			int cid4 = ( (SimpleID) moreinner).getID();

// even more inner (media-size) collection members start here
			model.setAttrValue( "x-dimension", cid4, xDim, false );
			model.setAttrValue( "y-dimension", cid4, yDim, false );
			

// back up one level
			model.setAttrValue( "media-size", cid3, dumdumdum, false );
// collection is put in cid2
			model.setAttrValue( "media-col", cid2, dumdum, false );
			if( setOfCollectionOfPageOverrides == null ) {
				setOfCollectionOfPageOverrides = new Ipp1SetOfCollection();
			}
			// Only a new collection is appended; a reused one is already in the set, and appending
			// it again would list it twice.
			if( !collectionAlreadyUsedSo ) {
				setOfCollectionOfPageOverrides.addElement( collection );
			}

			logger.log(2, "clc", 
				"PrintArguments:setLegacyAttrValue, page overrides media value array: " +
				values[0] + " " + values[1] + " " + values[2] + " "
				+ values[3] + " " + values[4] + " " + values[5] + " " + values[6] + " "
				+ values[7] + " " + values[8]);
			retCode = true;

			} catch (Exception e) {
				logger.log(1, "clc",
					"PrintArguments:setLegacyAttrValue, caught exception in exception media code: " + e);
				return false;
			}

		} else if( name.equals("separator-sheets") ) {
			// A null array asks for separator sheets without media: the collection is created with
			// type slip-sheets only if none exists yet, and the call returns true either way.
			if( values == null ) {
				CollectionID cid = null;
				if( separatorSheetCollection == null ) {
					cid = model.createCollectionHolder( 12, false );
					separatorSheetCollection = new IppCollection( cid );
					logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
						"creating a new separator sheets collection with no media");
					IppKeyword key = new IppKeyword( "slip-sheets" );
					int cid2 = ( (SimpleID) cid).getID();
					model.setAttrValue( "separator-sheets-type", cid2, key, false );
				}
				return true;
			}

			try {
			CollectionID cid = null;
			// Created if absent; when it exists from an earlier call, the same collection receives
			// the type and the new media-col.
			if( separatorSheetCollection == null ) {
				cid = model.createCollectionHolder( 12, false );
				separatorSheetCollection = new IppCollection( cid );
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"creating a new separator sheets collection for media");
			}
			IppKeyword key = new IppKeyword( "slip-sheets" );
			// The ID is read from the field rather than from cid, because cid stays null when the
			// collection already existed.
			int cid2 = ( (SimpleID) separatorSheetCollection.getValue() ).getID();
			model.setAttrValue( "separator-sheets-type", cid2, key, false );

// collection members start here
			MediaSize newval = convertLegacyMediaSize( values[0] );
			// values holds seven entries here: size, color, two legacy type words, hole flag,
			// order count and weight; values[0] feeds the size conversion above.
			IppInteger xDim = new IppInteger( newval.getXDim() );
			IppInteger yDim = new IppInteger( newval.getYDim() );

			String newvalue = convertLegacyMediaColorValueToKeyword( values[1] );
			StringPrimitive zp2 = null;
			if( newvalue != null ) {
				zp2 = new IppKeyword( newvalue );
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"created media-color IppKeyword for inserts");
			} else {
				String newvalue2 = replaceSpaces( values[1] );
				zp2 = new IppName( newvalue2 );
				logger.log(2, "clc", "PrintArguments:setAttrValue, " +
					"created media-color IppName for inserts");
			}
			int count0 = 0;
			// Positive flag gives 3 holes, otherwise 0, before computeLegacyMediaType may adjust
			// it.
			if( Integer.parseInt( values[4] ) > 0 ) {
				count0 = 3;
			}
			IppInteger holes = new IppInteger( count0 );

			IppInteger ci3 = new IppInteger( Integer.decode( values[5] ) );
			IppInteger ci4 = new IppInteger( Integer.decode( values[6] ) );
			AttrValue type = computeLegacyMediaType( values[2], values[3], ci3, holes );

			CollectionID cid4 = model.createCollectionHolder( 15, false );
			IppCollection dumdum = new IppCollection( cid4 );
			int cid3 = ( (SimpleID) cid4).getID();

// inner members start here
			model.setAttrValue( "media-color", cid3, zp2, false );
			model.setAttrValue( "media-hole-count", cid3, holes, false );
			model.setAttrValue( "media-order-count", cid3, ci3, false );
			model.setAttrValue( "media-weight-metric", cid3, ci4, false );
			model.setAttrValue( "media-type", cid3, type, false );

// shell collection for even more inner (media-size) collection is next
			CollectionID moreinner = model.createCollectionHolder( 16, false );
			IppCollection dumdumdum = new IppCollection( moreinner );
			int cid5 = ( (SimpleID) moreinner).getID();

// even more inner (media-size) collection members start here
			model.setAttrValue( "x-dimension", cid5, xDim, false );
			model.setAttrValue( "y-dimension", cid5, yDim, false );

// back up one level
			model.setAttrValue( "media-size", cid3, dumdumdum, false );
// collection is put in cid2
			model.setAttrValue( "media-col", cid2, dumdum, false );

			logger.log(2, "clc", 
				"PrintArguments:setLegacyAttrValue, separator sheets  value array: " +
				values[0] + " " + values[1] + " " + values[2] + " "
				+ values[3] + " " + values[4] + " " + values[5] + " " + values[6] );
			retCode = true;

			} catch (Exception e) {
				logger.log(1, "clc",
					"PrintArguments:setLegacyAttrValue, caught exception in media page overrides code: " + e);
				return false;
			}

		} else if( name.equals("page-overrides-plex") ) {
			try {
			// values holds the first page, last page and a legacy plex word; the plex word is
			// checked before any collection is found or created, so a bad word leaves the
			// overrides unchanged.
			boolean collectionAlreadyUsedSo = false;
			CollectionID cid = null;
			IppCollection collection = null;

			Ipp1SetOfRangeOfInteger soro = new Ipp1SetOfRangeOfInteger();
			IppRangeOfInteger ori = new IppRangeOfInteger( Integer.parseInt( values[0] ),
						Integer.parseInt( values[1] ) );
			soro.addElement( ori );

			String newValue = convertLegacySidesValueToKeyword( values[2] );
			IppKeyword ipKey = null;
			if( newValue != null ) {
				ipKey = new IppKeyword( newValue );
			} else {
				logger.log(1, "clc",
					"PrintArguments:setLegacyAttrValue, bad value for plex overrides, got: " +
					values[2]);
				return false;
			}
			
// see if there is already a page overrides collection created that covers this page number
// cycle through the attrValue list

				collection = getExistingPageOverride( ori );

// if found one, specify its collection ID
				if( collection != null ) {
					cid = (CollectionID) collection.getValue();
					collectionAlreadyUsedSo = true;
					logger.log(2, "clc",
						"PrintArguments:setLegacyAttrValue, reusing a page overrides collection " +
						"to add plex");
				} else {
// if not created, create a new one, set the value of the IppCollection, and set boolean
					collectionAlreadyUsedSo = false;
					cid = model.createCollectionHolder( 14, false );
					collection = new IppCollection( cid );
					logger.log(2, "clc",
						"PrintArguments:setLegacyAttrValue, creating a new page overrides collection " +
						"to add plex");
				}

			// Works the same for a reused or new collection, since cid was set in either branch.
			int cid2 = ( (SimpleID) cid).getID();

// collection members start here
			model.setAttrValue( "pages", cid2, soro, false );
			model.setAttrValue( "sides", cid2, ipKey, false );

			if( setOfCollectionOfPageOverrides == null ) {
				setOfCollectionOfPageOverrides = new Ipp1SetOfCollection();
			}
			if( !collectionAlreadyUsedSo ) {
				setOfCollectionOfPageOverrides.addElement( collection );
			}

			logger.log(2, "clc", 
				"PrintArguments:setLegacyAttrValue, page overrides plex value array: " +
				values[0] + " " + values[1] + " " + values[2] );
			retCode = true;

			} catch (Exception e) {
				logger.log(1, "clc",
					"PrintArguments:setLegacyAttrValue, caught exception in plex overrides code: " + e);
				return false;
			}

		} else if( name.equals("page-overrides-x1") || name.equals("page-overrides-x2") || name.equals("page-overrides-y1") || 
			name.equals("page-overrides-y2") ) {
			try {
			// values holds the first page, last page and a shift amount read with Integer.decode;
			// the option name picks which image-shift member is set.
			boolean collectionAlreadyUsedSo = false;
			CollectionID cid = null;
			IppCollection collection = null;

			Ipp1SetOfRangeOfInteger soro = new Ipp1SetOfRangeOfInteger();
			IppRangeOfInteger ori = new IppRangeOfInteger( Integer.parseInt( values[0] ),
						Integer.parseInt( values[1] ) );
			soro.addElement( ori );

			IppInteger ci = new IppInteger( Integer.decode( values[2] ) );
			// Maps the four option names to the four image-shift members, so a reused override can
			// carry several shifts for one range.
			String whichParameter = null;
			if( name.equals("page-overrides-x1") ) {
				whichParameter = "x-side1-image-shift";
			} else if( name.equals("page-overrides-x2") ) {
				whichParameter = "x-side2-image-shift";
			} else if( name.equals("page-overrides-y1") ) {
				whichParameter = "y-side1-image-shift";
			} else if( name.equals("page-overrides-y2") ) {
				whichParameter = "y-side2-image-shift";
			}

// see if there is already a page overrides collection created that covers this page number
// cycle through the attrValue list

				collection = getExistingPageOverride( ori );

// if found one, specify its collection ID
				if( collection != null ) {
					cid = (CollectionID) collection.getValue();
					collectionAlreadyUsedSo = true;
					logger.log(2, "clc",
						"PrintArguments:setLegacyAttrValue, reusing a page overrides collection " +
						"to add a shift value");
				} else {
// if not created, create a new one, set the value of the IppCollection, and set boolean
					collectionAlreadyUsedSo = false;
					cid = model.createCollectionHolder( 14, false );
					collection = new IppCollection( cid );
					logger.log(2, "clc",
						"PrintArguments:setLegacyAttrValue, creating a new page overrides collection " +
						"to add a shift value");
				}

			int cid2 = ( (SimpleID) cid).getID();

// collection members start here
			model.setAttrValue( "pages", cid2, soro, false );
			model.setAttrValue( whichParameter, cid2, ci, false );

			if( setOfCollectionOfPageOverrides == null ) {
				setOfCollectionOfPageOverrides = new Ipp1SetOfCollection();
			}
			if( !collectionAlreadyUsedSo ) {
				setOfCollectionOfPageOverrides.addElement( collection );
			}

			logger.log(2, "clc", 
				"PrintArguments:setLegacyAttrValue, page overrides shift value array: " +
				values[0] + " " + values[1] + " " + values[2] );
			retCode = true;

			} catch (Exception e) {
				logger.log(1, "clc",
					"PrintArguments:setLegacyAttrValue, caught exception in shift overrides code: " + e);
				return false;
			}

		} else if( name.equals("cover-front") ) {
			
			// Every call builds a new cover holder and replaces frontCoverCollection at once,
			// before the values are checked, so a later failure still leaves the field pointing at
			// the new, partly filled holder.
			CollectionID cid = null;

			try {

			cid = model.createCollectionHolder( 7, false );
			frontCoverCollection = new IppCollection( cid );
			logger.log(2, "clc", 
				"PrintArguments:setLegacyAttrValue, creating a new front cover collection");

			// values holds eight entries: sides-printed word, size, color, two legacy type words,
			// hole flag, order count and weight. Passing the option name lets inside and outside
			// map to the right printed side of the front cover.
			String newValue = convertLegacyCoverSidesPrinting( values[0], name );
			IppKeyword ipKey = null;
			if( newValue != null ) {
				ipKey = new IppKeyword( newValue );
			} else {
				logger.log(1, "clc",
					"PrintArguments:setLegacyAttrValue, bad data for covers sides printed: " +
					values[0]);
				return false;
			}

			int cid2 = ( (SimpleID) cid).getID();

// collection members start here
			model.setAttrValue( "cover-type", cid2, ipKey, false );

			MediaSize newval = convertLegacyMediaSize( values[1] );
			IppInteger xDim = new IppInteger( newval.getXDim() );
			IppInteger yDim = new IppInteger( newval.getYDim() );

			String newvalue = convertLegacyMediaColorValueToKeyword( values[2] );
			StringPrimitive zp2 = null;
			if( newvalue != null ) {
				zp2 = new IppKeyword( newvalue );
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"created media-color IppKeyword for cover");
			} else {
				String newvalue2 = replaceSpaces( values[2] );
				zp2 = new IppName( newvalue2 );
				logger.log(2, "clc", "PrintArguments:setAttrValue, " +
					"created media-color IppName for inserts");
			}
			int count0 = 0;
			// Positive flag gives 3 holes, otherwise 0, before computeLegacyMediaType may adjust
			// it.
			if( Integer.parseInt( values[5] ) > 0 ) {
				count0 = 3;
			}
			IppInteger holes = new IppInteger( count0 );

			IppInteger ci3 = new IppInteger( Integer.decode( values[6] ) );
			IppInteger ci4 = new IppInteger( Integer.decode( values[7] ) );
			AttrValue type = computeLegacyMediaType( values[3], values[4], ci3, holes );

// now we get messy.  take care of media-col stuff as (media-type) is held within media-col
// inner collection is next
			CollectionID cid4 = model.createCollectionHolder( 15, false );
			IppCollection dumdum = new IppCollection( cid4 );
			int cid3 = ( (SimpleID) cid4).getID();

// inner members start here
			model.setAttrValue( "media-color", cid3, zp2, false );
			model.setAttrValue( "media-hole-count", cid3, holes, false );
			model.setAttrValue( "media-order-count", cid3, ci3, false );
			model.setAttrValue( "media-weight-metric", cid3, ci4, false );
			model.setAttrValue( "media-type", cid3, type, false );

// shell collection for even more inner (media-size) collection is next
			CollectionID moreinner = model.createCollectionHolder( 16, false );
			IppCollection dumdumdum = new IppCollection( moreinner );
			int cid5 = ( (SimpleID) moreinner).getID();

// even more inner (media-size) collection members start here
			model.setAttrValue( "x-dimension", cid5, xDim, false );
			model.setAttrValue( "y-dimension", cid5, yDim, false );

// back up one level
			model.setAttrValue( "media-size", cid3, dumdumdum, false );
// collection is put in cid2
			model.setAttrValue( "media-col", cid2, dumdum, false );

			logger.log(2, "clc", 
				"PrintArguments:setLegacyAttrValue, front cover value array: " +
				name + "  " + values[0] + " " + values[1] + " " + values[2] + " "
				+ values[3] + " " + values[4] + " " + values[5] + " " + values[6] + " " + values[7] );
			retCode = true;

			} catch (Exception e) {
				logger.log(1, "clc",
					"PrintArguments:setLegacyAttrValue, caught exception in front cover code: " + e);
				return false;
			}

		} else if( name.equals("cover-back") ) {
			
			// Mirrors cover-front but fills backCoverCollection, with the same eight-entry layout.
			CollectionID cid = null;

			try {

			cid = model.createCollectionHolder( 7, false );
			backCoverCollection = new IppCollection( cid );
			logger.log(2, "clc", 
				"PrintArguments:setLegacyAttrValue, creating a new back cover collection");

			// With the back cover name, inside maps to print-front and outside to print-back, the
			// reverse of the front cover.
			String newValue = convertLegacyCoverSidesPrinting( values[0], name );
			IppKeyword ipKey = null;
			if( newValue != null ) {
				ipKey = new IppKeyword( newValue );
			} else {
				logger.log(1, "clc",
					"PrintArguments:setLegacyAttrValue, bad data for covers sides printed: " +
					values[0]);
				return false;
			}

			int cid2 = ( (SimpleID) cid).getID();

// collection members start here
			model.setAttrValue( "cover-type", cid2, ipKey, false );

			MediaSize newval = convertLegacyMediaSize( values[1] );
			IppInteger xDim = new IppInteger( newval.getXDim() );
			IppInteger yDim = new IppInteger( newval.getYDim() );

			String newvalue = convertLegacyMediaColorValueToKeyword( values[2] );
			StringPrimitive zp2 = null;
			if( newvalue != null ) {
				zp2 = new IppKeyword( newvalue );
				logger.log(2, "clc", "PrintArguments:setLegacyAttrValue, " +
					"created media-color IppKeyword for cover");
			} else {
				String newvalue2 = replaceSpaces( values[2] );
				zp2 = new IppName( newvalue2 );
				logger.log(2, "clc", "PrintArguments:setAttrValue, " +
					"created media-color IppName for inserts");
			}
			int count0 = 0;
			if( Integer.parseInt( values[5] ) > 0 ) {
				count0 = 3;
			}
			IppInteger holes = new IppInteger( count0 );

			IppInteger ci3 = new IppInteger( Integer.decode( values[6] ) );
			IppInteger ci4 = new IppInteger( Integer.decode( values[7] ) );
			AttrValue type = computeLegacyMediaType( values[3], values[4], ci3, holes );

// now we get messy.  take care of media-col stuff as (media-type) is held within media-col
// inner collection is next
			CollectionID cid4 = model.createCollectionHolder( 15, false );
			IppCollection dumdum = new IppCollection( cid4 );
			int cid3 = ( (SimpleID) cid4).getID();

// inner members start here
			model.setAttrValue( "media-color", cid3, zp2, false );
			model.setAttrValue( "media-hole-count", cid3, holes, false );
			model.setAttrValue( "media-order-count", cid3, ci3, false );
			model.setAttrValue( "media-weight-metric", cid3, ci4, false );
			model.setAttrValue( "media-type", cid3, type, false );

// shell collection for even more inner (media-size) collection is next
			CollectionID moreinner = model.createCollectionHolder( 16, false );
			IppCollection dumdumdum = new IppCollection( moreinner );
			int cid5 = ( (SimpleID) moreinner).getID();

// even more inner (media-size) collection members start here
			model.setAttrValue( "x-dimension", cid5, xDim, false );
			model.setAttrValue( "y-dimension", cid5, yDim, false );

// back up one level
			model.setAttrValue( "media-size", cid3, dumdumdum, false );
// collection is put in cid2
			model.setAttrValue( "media-col", cid2, dumdum, false );

			logger.log(2, "clc", 
				"PrintArguments:setLegacyAttrValue, back cover value array: " +
				name + "  " + values[0] + " " + values[1] + " " + values[2] + " "
				+ values[3] + " " + values[4] + " " + values[5] + " " + values[6] + " " + values[7] );
			retCode = true;

			} catch (Exception e) {
				logger.log(1, "clc",
					"PrintArguments:setLegacyAttrValue, caught exception in back cover code: " + e);
				return false;
			}

		}
		
		return retCode;

	}
	


	public AttrValue getCollectionAttrValue(String name, Model model) {
		// For media-size a new media-size holder is built in model on every call from the stored
		// dimensions, skipping any dimension that was not set, so both missing still yields an
		// empty collection. Other names are read straight from collectionAvTable and give null
		// when absent.
		if( name.equals("media-size") ) {

// shell collection for even more inner (media-size) collection is next
			CollectionID moreinner = null;
			IppCollection dumdumdum = null;

			AttrValue xdim = (AttrValue) collectionAvTable.get("x-dimension");
			AttrValue ydim = (AttrValue) collectionAvTable.get("y-dimension");
	
			moreinner = model.createCollectionHolder( 16, false );
			dumdumdum = new IppCollection( moreinner );
			int cid5 = ( (SimpleID) moreinner).getID();
			
			if( xdim != null ) {
				model.setAttrValue( "x-dimension", cid5, xdim, false );
			}
			if( ydim != null ) {
				model.setAttrValue( "y-dimension", cid5, ydim, false );
			}

			return( dumdumdum );

		} else  {
			return (AttrValue) collectionAvTable.get(name);
		}
	}

	public AttrValue getCollectionAttrValue(String name) {
		// Returns the compound collections built by the array setter, each null until its option
		// has been set; page-overrides serves all the page-overrides options.
		if( name.equals("insert-sheet") ) {
			return setOfCollectionOfInserts;
		} else if( name.equals("page-overrides") ) {
			return setOfCollectionOfPageOverrides;
		} else if( name.equals("separator-sheets") ) {
			return separatorSheetCollection;
		} else if( name.equals("cover-back") ) {
			return backCoverCollection;
		} else if( name.equals("cover-front") ) {
			return frontCoverCollection;
		}
		return null;
	}

	public AttrValue getAttrValue(String name) {
		// Reads only avTable; media members are fetched through getCollectionAttrValue.
		return (AttrValue) avTable.get(name);
	}

	public Enumeration getSimpleAttrNames() {
		// Keys of avTable only, so media members and the compound collections are not enumerated.
		return avTable.keys();
	}

	private String convertSidesValueToKeyword( String value ) {
		// Localized one-side, two-side and head-to-toe words map to the sides keywords; any other
		// word gives null, which setAttrValue turns into false.
		if( value.equals( res.getString("1-side") ) ) {
			return( "one-sided" );
		} else if( value.equals( res.getString("2-side") ) ) {
			return( "two-sided-long-edge" );
		} else if( value.equals( res.getString("head-to-toe") ) ) {
			return( "two-sided-short-edge" );
		} else {
			return null;
		}
	}


	private String convertLegacySidesValueToKeyword( String value ) {
		// The legacy words simplex, duplex and tumble map to the same three sides keywords; null
		// for anything else.
		if( value.equals( res.getString("simplex") ) ) {
			return( "one-sided" );
		} else if( value.equals( res.getString("duplex") ) ) {
			return( "two-sided-long-edge" );
		} else if( value.equals( res.getString("tumble") ) ) {
			return( "two-sided-short-edge" );
		} else {
			return null;
		}
	}



	private int convertFinishingsValueToEnum( String value ) {
		// Each localized finishing word maps to one enum value; an unmatched word gives
		// BAD_FINISHING_VALUE, which setAttrValue turns into false.
		if( value.equals( res.getString("no-finish") ) ) {
			return( 3 );
		} else if( value.equals( res.getString("staple-top-left") ) ) {
			return( 20 );
		} else if( value.equals( res.getString("staple-bottom-left") ) ) {
			return( 21 );
		} else if( value.equals( res.getString("staple-top-right") ) ) {
			return( 22 );
		} else if( value.equals( res.getString("staple-dual-left") ) ) {
			return( 28 );
		} else if( value.equals( res.getString("staple-dual-right") ) ) {
			return( 30 );
		} else if( value.equals( res.getString("bind-left") ) ) {
			return( 50 );
		} else if( value.equals( res.getString("bind-right") ) ) {
			return( 52 );
		} else if( value.equals( res.getString("booklet-maker") ) ) {
			return( 13 );
		} else {
			return BAD_FINISHING_VALUE;
		}
	}


	private int convertStitchingValueToEnum( String value ) {
		// Words map to none (3) or a staple value, and an unmatched word stays
		// BAD_FINISHING_VALUE. A none result is then checked against the first element of the
		// stored finishings; with no finishings stored, or an empty set, it stays 3.
		int retCode = BAD_FINISHING_VALUE;
		if( value.equals( res.getString("none") ) ) {
			retCode = 3;
		} else if( value.equals( res.getString("singlePortrait") ) ) {
			retCode = 20;
		} else if( value.equals( res.getString("singleLandscape") ) ) {
			retCode = 21;
		} else if( value.equals( res.getString("dualLandscape") ) ) {
			retCode = 28;
		}

		if( retCode == 3 ) {
			// only override the finishings if they have already been set
			//  to a staple value; otherwise skip this setting
			Ipp1SetOfEnum finishings = (Ipp1SetOfEnum) getAttrValue("finishings");
			if( finishings != null ) {
				Enumeration e = finishings.elements();
				if( e.hasMoreElements() ) {
					IppEnum zzz = (IppEnum) e.nextElement();
					int value2 = zzz.getValue();
					// Values 20 to 31 are what this test treats as staple values: 20, 21 and 28
					// from stitching and 22 and 30 from the finishings option fall inside, while
					// bind-left 50 and booklet 13 do not and cause a skip.
					if( value2 >= 20 && value2 <= 31 ) {
						retCode = 3;
					} else {
						retCode = SKIP_FINISHING_VALUE;
					}
				}
			}
		}
		return retCode;
	}


	private int convertBindingValueToEnum( String value ) {
		// none maps to 3 and left to 50; any other word stays BAD_FINISHING_VALUE. A none result
		// is kept only when the first stored finishing is 50.
		int retCode = BAD_FINISHING_VALUE;
		if( value.equals( res.getString("none") ) ) {
			retCode = 3;
		} else if( value.equals( res.getString("left") ) ) {
			retCode = 50;
		}

		if( retCode == 3 ) {
			// only override the binding if it has already been set
			//  to be on left; otherwise skip this setting
			Ipp1SetOfEnum finishings = (Ipp1SetOfEnum) getAttrValue("finishings");
			if( finishings != null ) {
				Enumeration e = finishings.elements();
				if( e.hasMoreElements() ) {
					IppEnum zzz = (IppEnum) e.nextElement();
					int value2 = zzz.getValue();
					if( value2 ==50 ) {
						retCode = 3;
					} else {
						retCode = SKIP_FINISHING_VALUE;
					}
				}
			}
		}
		return retCode;
	}


	private String convertMediaColorValueToKeyword( String value ) {
		// Returns the color keyword for a matched localized word and null otherwise, and callers
		// then store the raw text as a name.
		if( value.equals( res.getString("white") ) ) {
			return( "white" );
		} else if( value.equals( res.getString("yellow") ) ) {
			return( "yellow" );
		} else if( value.equals( res.getString("blue") ) ) {
			return( "blue" );
		} else if( value.equals( res.getString("green") ) ) {
			return( "green" );
		} else if( value.equals( res.getString("pink") ) ) {
			return( "pink" );
		} else if( value.equals( res.getString("buff") ) ) {
			return( "buff" );
		} else if( value.equals( res.getString("goldenrod") ) ) {
			return( "goldenrod" );
		} else if( value.equals( res.getString("red") ) ) {
			return( "red" );
		} else {
			return null;
		}
	}


	private String convertLegacyMediaColorValueToKeyword( String value ) {
		// Same as convertMediaColorValueToKeyword but also accepts clear.
		if( value.equals( res.getString("white") ) ) {
			return( "white" );
		} else if( value.equals( res.getString("yellow") ) ) {
			return( "yellow" );
		} else if( value.equals( res.getString("blue") ) ) {
			return( "blue" );
		} else if( value.equals( res.getString("green") ) ) {
			return( "green" );
		} else if( value.equals( res.getString("pink") ) ) {
			return( "pink" );
		} else if( value.equals( res.getString("buff") ) ) {
			return( "buff" );
		} else if( value.equals( res.getString("goldenrod") ) ) {
			return( "goldenrod" );
		} else if( value.equals( res.getString("clear") ) ) {
			return( "clear" );
		} else if( value.equals( res.getString("red") ) ) {
			return( "red" );
		} else {
			return null;
		}
	}


	private String convertMediaTypeValueToKeyword( String value ) {
		// Unlike the other converters, an unmatched word comes back as the same object rather than
		// null, which setAttrValue detects by reference to store it as a name.
		if( value.equals( res.getString("plain") ) ) {
			return( "plain" );
		} else if( value.equals( res.getString("transparency") ) ) {
			return( "transparency" );
		} else if( value.equals( res.getString("pre-printed") ) ) {
			return( "pre-printed" );
		} else if( value.equals( res.getString("precut-tab") ) ) {
			return( "pre-cut-tabs" );
		} else if( value.equals( res.getString("fullcut-tab") ) ) {
			return( "full-cut-tabs" );
		} else {
			return value;
		}
	}



	private String convertLegacyMediaTypeValueToKeyword( String value ) {
		// opaque and plain both map to plain, and the drilled tab words map to the same keywords
		// as the plain tab words; no hole count is set here, unlike computeLegacyMediaType.
		if( value.equals( res.getString("opaque") ) ) {
			return( "plain" );
		} else if( value.equals( res.getString("transparency") ) ) {
			return( "transparency" );
		} else if( value.equals( res.getString("plain") ) ) {
			return( "plain" );
		} else if( value.equals( res.getString("precutTab") ) ) {
			return( "pre-cut-tabs" );
		} else if( value.equals( res.getString("fullcutTab") ) ) {
			return( "full-cut-tabs" );
		} else if( value.equals( res.getString("drilledPrecutTab") ) ) {
			return( "pre-cut-tabs" );
		} else if( value.equals( res.getString("drilledFullcutTab") ) ) {
			return( "full-cut-tabs" );
		} else {
			return null;
		}
	}



	private String convertLegacyCoverSidesPrinting( String value, String coverType ) {
		// Inside and outside depend on the cover: inside on cover-front gives print-back, inside
		// on cover-back gives print-front, and outside does the reverse; none and both do not
		// depend on it.
		if( value.equals( res.getString("none") ) ) {
			return( "print-none" );
		} else if( value.equals( res.getString("inside") ) ) {
			if( coverType.equals("cover-front") ) {
				return( "print-back" );
			} else {
				return( "print-front" );
			}
		} else if( value.equals( res.getString("outside") ) ) {
			if( coverType.equals("cover-front") ) {
				return( "print-front" );
			} else {
				return( "print-back" );
			}
		} else if( value.equals( res.getString("both") ) ) {
			return( "print-both" );
		} else {
			return null;
		}
	}



	private MediaSize convertMediaSize( String value ) {
		// Sizes are in hundredths of a millimetre, the same unit the custom parser produces, so A4
		// is 21000 by 29700; USLedger and Tabloid give the same size. Anything unmatched goes to
		// convertCustomMediaSize.
		if( value.equals( res.getString("USLetter") ) ) {
			return( new MediaSize( 21600, 27900 ) );
		} else if( value.equals( res.getString("USLegal") ) ) {
			return( new MediaSize( 21600, 35600 ) );
		} else if( value.equals( res.getString("USLedger") ) ) {
			return( new MediaSize( 27900, 43200 ) );
		} else if( value.equals( res.getString("Tabloid") ) ) {
			return( new MediaSize( 27900, 43200 ) );
		} else if( value.equals( res.getString("A4") ) ) {
			return( new MediaSize( 21000, 29700 ) );
		} else if( value.equals( res.getString("A3") ) ) {
			return( new MediaSize( 29700, 42000 ) );
		} else if( value.equals( res.getString("ISOB4") ) ) {
			return( new MediaSize( 25000, 35300 ) );
		} else if( value.equals( res.getString("JISB4") ) ) {
			return( new MediaSize( 25700, 36400 ) );
		} else if( value.equals( res.getString("9x11") ) ) {
			return( new MediaSize( 22900, 27900 ) );
		} else if( value.equals( res.getString("8.5x13") ) ) {
			return( new MediaSize( 21600, 33000 ) );
		} else if( value.equals( res.getString("223x297") ) ) {
			return( new MediaSize( 22300, 29700 ) );
		} else {
			return convertCustomMediaSize( value );
		}
	}


	private MediaSize convertLegacyMediaSize( String value ) {
		// A wider table than convertMediaSize, covering the A, ISO B and JIS B series in
		// hundredths of a millimetre; anything unmatched also goes to convertCustomMediaSize.
		if( value.equals( res.getString("usLetter") ) ) {
			return( new MediaSize( 21600, 27900 ) );
		} else if( value.equals( res.getString("usLegal") ) ) {
			return( new MediaSize( 21600, 35600 ) );
		} else if( value.equals( res.getString("usLedger") ) ) {
			return( new MediaSize( 27900, 43200 ) );
		} else if( value.equals( res.getString("a0") ) ) {
			return( new MediaSize( 84100, 118900 ) );
		} else if( value.equals( res.getString("a1") ) ) {
			return( new MediaSize( 59400, 84100 ) );
		} else if( value.equals( res.getString("a2") ) ) {
			return( new MediaSize( 42000, 59400 ) );
		} else if( value.equals( res.getString("a3") ) ) {
			return( new MediaSize( 29700, 42000 ) );
		} else if( value.equals( res.getString("a4") ) ) {
			return( new MediaSize( 21000, 29700 ) );
		} else if( value.equals( res.getString("a5") ) ) {
			return( new MediaSize( 14800, 21000 ) );
		} else if( value.equals( res.getString("a6") ) ) {
			return( new MediaSize( 10500, 14800 ) );
		} else if( value.equals( res.getString("a7") ) ) {
			return( new MediaSize( 7400, 10500 ) );
		} else if( value.equals( res.getString("a8") ) ) {
			return( new MediaSize( 5200, 7400 ) );
		} else if( value.equals( res.getString("a9") ) ) {
			return( new MediaSize( 3700, 5200 ) );
		} else if( value.equals( res.getString("a10") ) ) {
			return( new MediaSize( 2600, 3700 ) );
		} else if( value.equals( res.getString("isoB0") ) ) {
			return( new MediaSize( 100000, 141400 ) );
		} else if( value.equals( res.getString("isoB1") ) ) {
			return( new MediaSize( 70700, 100000 ) );
		} else if( value.equals( res.getString("isoB2") ) ) {
			return( new MediaSize( 50000, 70700 ) );
		} else if( value.equals( res.getString("isoB3") ) ) {
			return( new MediaSize( 35300, 50000 ) );
		} else if( value.equals( res.getString("isoB4") ) ) {
			return( new MediaSize( 25000, 35300 ) );
		} else if( value.equals( res.getString("isoB5") ) ) {
			return( new MediaSize( 17600, 25000 ) );
		} else if( value.equals( res.getString("isoB6") ) ) {
			return( new MediaSize( 12500, 17600 ) );
		} else if( value.equals( res.getString("isoB7") ) ) {
			return( new MediaSize( 8800, 12500 ) );
		} else if( value.equals( res.getString("isoB8") ) ) {
			return( new MediaSize( 6200, 8800 ) );
		} else if( value.equals( res.getString("isoB9") ) ) {
			return( new MediaSize( 4400, 6200 ) );
		} else if( value.equals( res.getString("isoB10") ) ) {
			return( new MediaSize( 3100, 4400 ) );
		} else if( value.equals( res.getString("jisB0") ) ) {
			return( new MediaSize( 103000, 145600 ) );
		} else if( value.equals( res.getString("jisB1") ) ) {
			return( new MediaSize( 72800, 103000 ) );
		} else if( value.equals( res.getString("jisB2") ) ) {
			return( new MediaSize( 51500, 72800 ) );
		} else if( value.equals( res.getString("jisB3") ) ) {
			return( new MediaSize( 36400, 51500 ) );
		} else if( value.equals( res.getString("jisB4") ) ) {
			return( new MediaSize( 25700, 36400 ) );
		} else if( value.equals( res.getString("jisB5") ) ) {
			return( new MediaSize( 18200, 25700 ) );
		} else if( value.equals( res.getString("jisB6") ) ) {
			return( new MediaSize( 12800, 18200 ) );
		} else if( value.equals( res.getString("jisB7") ) ) {
			return( new MediaSize( 9100, 12800 ) );
		} else if( value.equals( res.getString("jisB8") ) ) {
			return( new MediaSize( 6400, 9100 ) );
		} else if( value.equals( res.getString("jisB9") ) ) {
			return( new MediaSize( 4500, 6400 ) );
		} else if( value.equals( res.getString("jisB10") ) ) {
			return( new MediaSize( 3200, 4500 ) );
		} else {
			return convertCustomMediaSize( value );
		}
	}



	private String convertPDLToMimeString( String value ) {
		// Maps the four localized PDL words to MIME types; null for anything else, which the
		// caller logs and rejects.
		if( value.equals( res.getString("ps") ) ) {
			return( "application/postscript" );
		} else if( value.equals( res.getString("hppcl") ) ) {
			return( "application/vnd.hp-PCL" );
		} else if( value.equals( res.getString("tiff") ) ) {
			return( "image/tiff" );
		} else if( value.equals( res.getString("ascii") ) ) {
			return( "text/plain" );
		} else {
			return null;
		}
	}



	private MediaSize convertCustomMediaSize( String value ) {
		// Parses a width, an x or X, a height and a unit suffix. The millimetre suffix is looked
		// for first, then the inch suffix, and a string with neither gives null.
		String		newvalue = null;
		String		xyTokens = null;
		double		bestX = 0;
		double		bestY = 0;
		int		bestUnits = UNITS_UNKNOWN;
		int		indexOfMeasurement = 0;

		// lastIndexOf finds the last occurrence, and everything from there on is dropped, so only
		// the text before it is parsed as numbers.
		indexOfMeasurement = value.lastIndexOf( res.getString("mm") );
		if( indexOfMeasurement != -1 ) {
			bestUnits = UNITS_MM;
			xyTokens = value.substring( 0, indexOfMeasurement );
			logger.log(2, "clc", "PrintArguments:convertCustomMediaSize, " +
				"custom size string with mm units stripped off: " + xyTokens );
		} else {
			indexOfMeasurement = value.lastIndexOf( res.getString("in") );
			if( indexOfMeasurement != -1 ) {
				bestUnits = UNITS_INCHES;
				xyTokens = value.substring( 0, indexOfMeasurement );
				logger.log(2, "clc", "PrintArguments:convertCustomMediaSize, " +
					"custom size string with inches units stripped off: " + xyTokens );
			} else {
				return null;
			}
		}
	
		// Splitting on x or X must give exactly two non-empty parts: 8.5x11 gives 8.5 and 11,
		// while 8.5x or 8.5x11x2 gives null.
		StringTokenizer st = new StringTokenizer( xyTokens, "xX" );
		if( st.countTokens() != 2 ) {
			return null;
		} else {
			newvalue = st.nextToken();
			double nextX;
			try {
				nextX = Double.parseDouble( newvalue );
			} catch (NumberFormatException nfe) {
				logger.log(2, "clc", "PrintArguments:convertCustomMediaSize, " +
					"caught exception: " + nfe );
				return null;
			}
			newvalue = st.nextToken();
			double nextY;
			try {
				nextY = Double.parseDouble( newvalue );
			} catch (NumberFormatException nfe) {
				logger.log(2, "clc", "PrintArguments:convertCustomMediaSize, " +
					"caught exception: " + nfe );
				return null;
			}
			// Millimetres times 100 and inches times 2540 both give hundredths of a millimetre:
			// 8.5x11 in inches becomes 21590 by 27940, and 210x297 in millimetres becomes 21000 by
			// 29700.
			if( bestUnits == UNITS_MM ) {
				return( new MediaSize( new Double( nextX * 100.0 ), new Double( nextY * 100.0 ) ) );
			} else if( bestUnits == UNITS_INCHES ) {
				return( new MediaSize( new Double( nextX * 2540.0 ), new Double( nextY * 2540.0 ) ) );
			} else {
				return null;
			}
		}		
	}


	private MediaSize convertLegacyCustomMediaSize( String value ) {
		// Parses a prefixed custom size with space-separated numbers; it gives null unless the
		// value starts with the localized custom word and carries a millimetre or inch suffix.
		String		newvalue = null;
		String		xyTokens = null;
		double		bestX = 0;
		double		bestY = 0;
		int		bestUnits = UNITS_UNKNOWN;
		int		indexOfMeasurement = 0;
		
		if( value.startsWith( res.getString("custom") ) ) {
			// Drops exactly the first eight characters once the prefix check passes.
			xyTokens = value.substring( 8, value.length() );
			logger.log(2, "clc", "PrintArguments:convertLegacyCustomMediaSize, " +
				"custom size string with custom stripped off: " + xyTokens );

			indexOfMeasurement = xyTokens.lastIndexOf( res.getString("mm") );
			if( indexOfMeasurement != -1 ) {
				bestUnits = UNITS_MM;
				// indexOfMeasurement-1 cuts one character before the unit as well as the unit
				// itself.
				xyTokens = xyTokens.substring( 0, indexOfMeasurement-1 );
				logger.log(2, "clc", "PrintArguments:convertLegacyCustomMediaSize, " +
					"custom size string with mm units stripped off: " + xyTokens );
			} else {
				indexOfMeasurement = xyTokens.lastIndexOf( res.getString("in") );
				if( indexOfMeasurement != -1 ) {
					bestUnits = UNITS_INCHES;
					xyTokens = xyTokens.substring( 0, indexOfMeasurement-1 );
					logger.log(2, "clc", "PrintArguments:convertLegacyCustomMediaSize, " +
						"custom size string with inches units stripped off: " + xyTokens );
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	
		// The two numbers are separated by spaces here, not by x, and exactly two tokens are
		// needed.
		StringTokenizer st = new StringTokenizer( xyTokens, " " );
		if( st.countTokens() != 2 ) {
			return null;
		} else {
			newvalue = st.nextToken();
			double nextX;
			try {
				nextX = Double.parseDouble( newvalue );
			} catch (NumberFormatException nfe) {
				logger.log(2, "clc", "PrintArguments:convertLegacyCustomMediaSize, " +
					"caught exception: " + nfe );
				return null;
			}
			newvalue = st.nextToken();
			double nextY;
			try {
				nextY = Double.parseDouble( newvalue );
			} catch (NumberFormatException nfe) {
				logger.log(2, "clc", "PrintArguments:convertLegacyCustomMediaSize, " +
					"caught exception: " + nfe );
				return null;
			}
			if( bestUnits == UNITS_MM ) {
				return( new MediaSize( new Double( nextX * 100.0 ), new Double( nextY * 100.0 ) ) );
			} else if( bestUnits == UNITS_INCHES ) {
				return( new MediaSize( new Double( nextX * 2540.0 ), new Double( nextY * 2540.0 ) ) );
			} else {
				return null;
			}
		}		
	}




	/**
	 * Holds a width and height in hundredths of a millimetre. The Double constructor rounds to the
	 * nearest integer, so 8.27 inches times 2540 = 21005.8 becomes 21006; the int constructor
	 * stores its values as given.
	 */
	private class MediaSize {
		int xDim = 0;
		int yDim = 0;

		public MediaSize( Double xDim2, Double yDim2 ) {
			xDim = (int) Math.round( xDim2.doubleValue() );
			yDim = (int) Math.round( yDim2.doubleValue() );
		}

		public MediaSize( int xDim2, int yDim2 ) {
			xDim = xDim2;
			yDim = yDim2;
		}

		public int getXDim() {
			return xDim;
		}

		public int getYDim() {
			return yDim;
		}
	}



	/**
	 * Returns the text before the first slash, or the whole value if there is no slash; a leading
	 * slash gives null, which the caller rejects.
	 */
	private String extractFontName( String value ) {
		int indexOfSlash = value.indexOf( '/' );
		if( indexOfSlash < 0 ) {
			return( value );
		} else if( indexOfSlash == 0 ) {
			return( null );
		} else {
			return( value.substring( 0, indexOfSlash ) );
		}
	}


	/**
	 * Returns the text after the first slash: Courier/12 gives 12 and Courier/ gives an empty
	 * string, while no slash or a leading slash gives null.
	 */
	private String extractFontSize( String value ) {
		int indexOfSlash = value.indexOf( '/' );
		if( indexOfSlash < 0 ) {
			return( null );
		} else if( indexOfSlash == 0 ) {
			return( null );
		} else {
			return( value.substring( indexOfSlash+1, value.length() ) );
		}
	}

	/**
	 * Combines two legacy type words into a media type and may adjust the hole and order counts
	 * passed in, setting them through IntegerPrimitive in place. legacyType2 decides most cases,
	 * and legacyType1 matters only for plain with opaque and drilled with transparency. Unmatched
	 * words become an IppName with spaces replaced.
	 */
	private AttrValue computeLegacyMediaType( String legacyType1, String legacyType2, IppInteger order, IppInteger holes ) {

		// The checks run in order, so drilled with transparency gives transparency and 3 holes,
		// while drilled with any other first word reaches the later drilled branch and gives
		// stationary with 3 holes.
		if( legacyType2.equals( res.getString("plain") ) &&
			legacyType1.equals( res.getString("opaque") ) ) {
			// need to pick up no stack value as well
			((IntegerPrimitive) order).setValue( 1 );
			return( new IppKeyword( "stationary" ) );
		} else if( legacyType2.equals( res.getString("drilled") ) &&
			legacyType1.equals( res.getString("transparency") ) ) {
// need to pick up holes value as well
			((IntegerPrimitive) holes).setValue( 3 );
			return( new IppKeyword( "transparency" ) );
		} else if( legacyType2.equals( res.getString("precutTab") ) ) {
			return( new IppKeyword( "pre-cut-tabs" ) );
		} else if( legacyType2.equals( res.getString("drilledPrecutTab") ) ) {
// need to pick up holes value as well
			((IntegerPrimitive) holes).setValue( 3 );
			return( new IppKeyword( "pre-cut-tabs" ) );
		} else if( legacyType2.equals( res.getString("fullcutTab") ) ) {
			// need to pick up no stack value as well
			((IntegerPrimitive) order).setValue( 1 );
			return( new IppKeyword( "full-cut-tabs" ) );
		} else if( legacyType2.equals( res.getString("drilledFullcutTab") ) ) {
// need to pick up holes value as well
			((IntegerPrimitive) holes).setValue( 3 );
			// need to pick up no stack value as well
			((IntegerPrimitive) order).setValue( 1 );
			return( new IppKeyword( "full-cut-tabs" ) );
		} else if( legacyType2.equals( res.getString("drilled") ) ) {
			((IntegerPrimitive) holes).setValue( 3 );
			return( new IppKeyword( "stationary" ) );
		} else {
			String newValue = replaceSpaces( legacyType2 );
			return( new IppName( newValue ) );
		}
	}



	/**
	 * Finds a page-overrides collection whose page range equals ori, or null if the set has not
	 * been created or has no equal range.
	 */
	private IppCollection getExistingPageOverride( IppRangeOfInteger ori ) {
		if( setOfCollectionOfPageOverrides == null ) {
			return null;
		}

		Enumeration e = ((ListPrimitive)setOfCollectionOfPageOverrides).elements();
		while( e.hasMoreElements() ) {
			IppCollection collection = (IppCollection) e.nextElement();
			SimpleID	thisCollection = (SimpleID) collection.getValue();
			// The pages member is read back through the collection's SimpleID, so every collection
			// in the set must already have pages stored.
			Ipp1SetOfRangeOfInteger alreadyPages = (Ipp1SetOfRangeOfInteger)thisCollection.getAttrValue( new AttrIDO("pages") );
			Enumeration f = ((ListPrimitive)alreadyPages).elements();
			IppRangeOfInteger existingRange = null;
			if( f.hasMoreElements() ) {
				existingRange = (IppRangeOfInteger) f.nextElement();
			}
			// Only the first range of each collection is compared, and only for equality: an
			// override for pages 1 to 5 is not reused for 3 to 4 or 1 to 6, which get their own
			// collection.
			if( existingRange.valueEquals( ori ) ) {
				return collection;
			}
		}

		return null;
	}


	/**
	 * Replaces every space with an underscore, so Blue Paper becomes Blue_Paper.
	 */
	private String replaceSpaces( String value ) {
		return( value.replace( ' ', '_' ) );
	}

}
