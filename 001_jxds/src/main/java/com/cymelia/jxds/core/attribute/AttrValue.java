package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.util.Vector;

/**
 * A base <code>AttrValue</code> class to be used for generic values in the DDS.
 * <p>
 * This class provides all of the fundamentals for Attribute values: the
 * value type tag, the specified flag, the attribute active flag and the
 * polymorphic types of the value.
 * <p>
 * Implementation notes - please keep this stuff in mind as you extend this class.:
 * Any class that directly extends this class -> ABSTRACT or FINAL - to avoid
 * copy problems.
 * @see java.lang.Integer
 * @see java.util.Vector
 *
 */
public abstract class AttrValue 
implements Cloneable
	{
	/** Internal storage for polymorphic types */
	Vector polymorphism = new Vector( 1 );

	/** unspecified mapped to int = 0 */
	public static final int UNSPECIFIED = 0;
	/** floating point number mapped to int = 5 */
	public static final int FLOAT = 5;
	/** length mapped to int = 6 */
	public static final int LENGTH = 6;
	/** boolean type mapped to int = 100 */
	public static final int BOOLEAN = 100;
	/** ipp boolean type mapped to int = 101 */
	public static final int IPP_BOOLEAN = 101;
	/** integer type mapped to int = 200 */
	public static final int INTEGER = 200;
	/** ipp enum type mapped to int = 201 */
	public static final int IPP_ENUM = 201;
	/** ipp integer type mapped to int = 202 */
	public static final int IPP_INTEGER = 202;
	/** ipp rangeOfInteger type mapped to int = 203 */
	public static final int IPP_RANGEOFINTEGER = 203;
	/** ipp resolution type mapped to int = 204 */
	public static final int IPP_RESOLUTION = 204;
	/** string type mapped to int = 300 */
	public static final int STRING = 300;
	/** ipp keyword type mapped to int = 301 */
	public static final int IPP_KEYWORD = 301;
	/** ipp nameWithoutLanguage type mapped to int = 302 */
	public static final int IPP_NAME = 302;
	/** ipp nameWithLanguage type mapped to int = 303 */
	public static final int IPP_NAMEWL = 303;
	/** ipp textWithoutLanguage type mapped to int = 304 */
	public static final int IPP_TEXT = 304;
	/** ipp textWithLanguage type mapped to int = 305 */
	public static final int IPP_TEXTWL = 305;
	/** ipp uriScheme type mapped to int = 306 */
	public static final int IPP_URISCHEME = 306;
	/** ipp charset type mapped to int = 307 */
	public static final int IPP_CHARSET = 307;
	/** binary encoding with no format = 308 */
	public static final int IPP_OCTETSTRING = 308;
	/** ipp mimeMediaType type mapped to int = 309 */
	public static final int IPP_MIMEMEDIATYPE = 309;
	/** list type mapped to int = 400*/
	public static final int LIST = 400;
	/** 1setOf enum type mapped to int = 401 */
	public static final int IPP_1SETOFENUM = 401;
	/** 1setOf keyword type mapped to int = 402 */
	public static final int IPP_1SETOFKEYWORD = 402;
	/** 1setOf mixed type mapped to int = 403 */
	public static final int IPP_1SETOFMIXED = 403;
	/** 1setOf rangeOfType mapped to int = 404 */
	public static final int IPP_1SETOFRANGEOFINTEGER = 404;
	/** 1setOf uri mapped to int = 405 */
	public static final int IPP_1SETOFURI = 405;
	/** 1setOf uriScheme mapped to int = 406 */
	public static final int IPP_1SETOFURISCHEME = 406;
	/** 1setOf collection type mapped to int = 407 */
	public static final int IPP_1SETOFCOLLECTION = 407;
	/** 1setOf integer type mapped to int = 408 */
	public static final int IPP_1SETOFINTEGER = 408;
	/** 1setOf boolean type mapped to int = 409 */
	public static final int IPP_1SETOFBOOLEAN = 409;
	/** 1setOf mimeType type mapped to int = 410 */
	public static final int IPP_1SETOFMIMEMEDIATYPE = 410;
	/** 1setOf resolution type mapped to int = 411 */
	public static final int IPP_1SETOFRESOLUTION = 411;
	/** 1setOf nameWithLanguage type mapped to int = 412 */
	public static final int IPP_1SETOFNAMEWL = 412;
	/** 1setOf charSet type mapped to int = 413 */
	public static final int IPP_1SETOFCHARSET = 413;
	/** 1setOf name type mapped to int = 414 */
	public static final int IPP_1SETOFNAME = 414;
	/** 1setOf text type mapped to int = 415 */
	public static final int IPP_1SETOFTEXT = 415;
	/** 1setOf textWithLanguage type mapped to int = 416 */
	public static final int IPP_1SETOFTEXTWL = 416;
	/** 1setOf naturalLanguage type mapped to int = 417 */
	public static final int IPP_1SETOFNATURALLANGUAGE = 417;
	/** ipp URI type mapped to int = 500 */
	public static final int IPP_URI = 500;
	/** ipp dateTime type mapped to int = 501 */
	public static final int IPP_DATETIME = 501;
	/** ipp naturalLanguage type mapped to int = 502*/
	public static final int IPP_NATURALLANGUAGE = 502;
	/** ipp collection type mapped to int = 503 */
	public static final int IPP_COLLECTION = 503;
	/** representing the flag for a value that is parallel in nature, e.g. - color or not */
	public static final int PARALLEL_VALUES = 504;


	/** basic log sink */
	protected Logger logger;
     /** internal representation of type */
     protected int valueType;
     /** the specified flag */
	protected boolean specified;
	 /** the attrActive flag value */
	protected boolean attrActive = true;

	/**
	 * Internal constructor for the derived classes.
	 */
	protected AttrValue()
		{
		// Nothing is set here. A new value starts unspecified (specified is false), active, with
		// type tag 0 (UNSPECIFIED) and no polymorphic types until the subclass sets them.
		;
		}
	/**
	 * This is the central point of specifying the specific type of
	 * an <code>AttrValue</code>.
	 *
	 * @param type
	 * @see AttrValue
	 */
	final protected void setValueType( int type )
		{
		// Tags are grouped by range: 0, 5 and 6 for unspecified, float and length; 100s boolean;
		// 200s integer; 300s string; 400s list and 1setOf kinds; 500s the remaining types.
		this.valueType = type;
		}
	/**
	 * Gets the internal value type...
	 * @return int
	 */
	final public int getValueType()
		{
		return this.valueType;
		}
	/**
	 * Gets the 'unspecified flag' for the Atribute Value from
	 * it's internal basic state.
	 * @return 'specified' flag '!' state
	 */
	final public boolean isUnspecified()
		{
		// This is the inverse of the specified field and says whether the value holds data. It is
		// separate from the unspecifiable flag kept on AttrIDO and per handle.
		return ! this.specified;
		}
	/**
	 * Clears the specified flag
	 */
	final public void setUnspecified()
		{
		this.specified = false;
		}
	/**
	 * Sets the specified flag
	 */
	final public void setSpecified()
		{
		this.specified = true;
		}
	/**
	 * returns true for attributeActive
	 * @return the attrActive flag
	 */
	final public boolean isAttrActive()
		{
		return this.attrActive;
		}
	/** Sets the attrActive flag
	 * @param aa
	 */
	final public void setAttrActive( boolean aa )
		{
		this.attrActive = aa;
		}

	/**
	 * Allows type testing for a particular value. Note that you
	 * need to pass as the argument an instance of the AttrValue
	 * that you care about, not a 'default' int tag. If you don't
	 * have one, you can use the method below.
	 * @param value
	 * @return true if the value types match
	 */
	final public boolean typeEquals( AttrValue value )
		{
		// Only the integer tags are compared, not the classes, so two different subclasses with
		// the same tag count as the same type.
		if( (value.getValueType() == this.valueType) )
			return true;
		else
			return false;
		}
	/**
	 * Allows type testing for a particular value. Note that you
	 * need just the valueType integer mapping, and you are
	 * good to go.
	 * @param type
	 * @return true if the value types match
	 */
	final public boolean typeEquals( int type )
		{
		if( (type == this.valueType) )
			return true;
		else
			return false;
		}
	/**
	 * Compares this value with another value.
	 *
	 * @param value
	 * @return true if the values are equal
	 */
	public abstract boolean valueEquals( AttrValue value );

	  /**
	   * A constrained interface method - to provide a method to copy values.
	   * @return a copy of this object as an <code>AttrValue</code>
	   */
	  abstract public AttrValue copy();

	/**
	 * Returns the enclosed primitive values in a vector.
	 * @return  A vector of the enclosed primitive Objects
	 */
	public abstract Vector vectorize();

	/**
	 * Returns the enclosed primitive value.
	 * @return  A reference to the containing primitive
	 */
	public abstract Object getPrimitive();
	
	/**
	 * Sets the polymorphic type(s) of the value
	 * @param vector
	 */
	public void setPolymorphism( Vector vector )
  		{
    	// The vector is stored by reference, so the caller's later changes to it change this
    	// value's types. Passing null makes isPolymorphic and isPolymorphicType throw.
    	this.polymorphism = vector;
  		}

	/**
	 * See if the given value is one of the polymorphic types
	 * @param type
	 * @return true if the type is one of the polymorphic types
	 */
	public boolean isPolymorphicType( int type )
  		{
    	// Tags are boxed to Integer and matched with equals. For example, a vector holding 302 and
    	// 304 makes isPolymorphicType(IPP_TEXT) true.
    	return this.polymorphism.contains( new Integer( type ) );
  		}

	/**
	 * See if this is a polymorphic value at all
	 * @return true if there are polymorphic types
	 */
	public boolean isPolymorphic()
  		{
    	return !this.polymorphism.isEmpty();
  		}

	/**
	 * Getter for the polymorphism vector
	 * @return a copy of the polymorphism vector
	 */
	public Vector getPolymorphism()
  		{
    	// This returns a shallow clone, so callers cannot add or remove types through it, unlike
    	// the vector passed to setPolymorphism.
    	return (Vector) this.polymorphism.clone();
  		}

	public void dump()
		{
		// The logger field is not assigned in this class, so a subclass must set it before dump()
		// is called.
		logger.log("     -- This value type is: " + this.valueType);
		logger.log("        Specified flag is: " + this.specified );
		logger.log("        Polymorphic value : " + this.isPolymorphic() );
		}

	}
