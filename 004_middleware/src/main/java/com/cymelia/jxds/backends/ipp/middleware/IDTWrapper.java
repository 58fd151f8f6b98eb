package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.util.AttrSyntax;
import com.cymelia.jxds.core.util.SimpleID;

/** 
 * IDTWrapper is is a wrapper class used to hold enough 
 * information about a IPP attribute in IDT format such
 * that the payload data can be easily be placed into an
 * IPP response packet. 
 *
 */
public class IDTWrapper
	{
	/**
	 * Value type used when there is no value.
	 */
	private static final byte NULL = 0;

	private AttrValue attrValue = null;
	private String attrName = null;
	private int valueType = NULL;
	private boolean endOfCollection = false;
	
	private AttrSyntax attrSyntax = AttrSyntax.getInstance();
	
	/**
	 * Constructor used when an end of collection is detected 
	 * during the rendering of a collection.  
	 * 
	 * @param customerAttrName
	 *            Customer sanitized attribute name. Can not be a null value.
	 */
	public IDTWrapper( String customerAttrName )
		{
		// An end-of-collection wrapper carries only a name; it has no value and its type is NULL.
		endOfCollection = true;
		attrValue = null;
		attrName = customerAttrName;
		valueType = NULL;
		}
	
	/**
	 * Builds the wrapper from the value the SimpleID holds for the given attribute.
	 */
	public IDTWrapper( SimpleID simpleID, AttrIDO id )
		{
		// The type follows the value, and a missing value gives NULL.
		attrValue = simpleID.getAttrValue(id);
		attrName = id.getID();
		if ( attrValue != null )
			{
			valueType = attrValue.getValueType();
			}
		else
			{
			valueType = NULL;
			}
		}
	
	/**
	 * 
	 * @param attrValue
	 *            AttributeValue assigned to attributeName.
	 * @param attrName
	 *            Customer sanitized name of customers attribute with setting
	 *            which got rendered.
	 */
	public IDTWrapper( AttrValue attrValue, String attrName )
		{
		this.attrValue = attrValue;
		this.attrName = attrName;
		if ( this.attrValue != null )
			{
			this.valueType = this.attrValue.getValueType();
			}
		else
			{
			this.valueType = NULL;
			}
		}

	/**
	 * @return true if the value type is a begin collection (503).
	 */
	public boolean isACollection()
		{
		// Depends only on the type recorded at construction.
		if ( valueType == 503 )
			{
			return true;
			}
		return false;
		}

	/**
	 * End of collection indicates end of a collection (i.e. impressions,
	 * media-col or overrides).
	 * 
	 * @return true if endofcollection
	 */
	public boolean isEndOfCollection()
		{
		return endOfCollection;
		}

	/**
	 * value type represents the IPP data type of the the IPP Attribute in IDT
	 * format.
	 * 
	 * @return the value type of the ipp attribute
	 */
	public int getValueType()
		{
		return this.valueType;
		}

	/**
	 * Customer facing attrName.
	 */
	public String getAttrName()
		{
		return attrName;
		}

	/**
	 * Customer facing attrName. This may come in handy when a value is passed
	 * on from previous wrapper.
	 */
	public void setAttrName( String name )
		{
		this.attrName = name;
		}

	/**
	 *
	 * @return the value of the attribute which was rendered.
	 */
	public AttrValue getAttrValue()
		{
		return this.attrValue;
		}

	
	/**
	 * valueType is not updated here, so getValueType and isACollection still reflect the value
	 * given at construction.
	 */
	public void setAttrValue(AttrValue attributeValue)
		{
		this.attrValue=attributeValue;
		}
	
	
	/**
	 * @return true if attributeValue is null and this is not an end of collection.
	 */
	public boolean isNull()
		{
		// An end-of-collection wrapper never counts as null, even though it has no value.
		if( attrValue==null && !isEndOfCollection() )
			return true;
		else
			return false;
		}
	
	/**
	 * This method can be used to see if the the value assigned to this 
	 * AttributeValue object is 'unspecified' or has not had its unspecified
	 * value set yet.  It also checks whether the attribute name is
	 * a valid attribute. 
	 * @return true if the value assigned to this object is unspecifed.
	 */
	public boolean isUnspecified()
		{
		// An end-of-collection wrapper is never unspecified. Otherwise, a name that AttrSyntax
		// does not accept makes the wrapper unspecified even if it has a value.
		if( isEndOfCollection() )
			return false;
		
		boolean isUndefinedAttrName = false;
		isUndefinedAttrName = !( attrSyntax.isValidAtrr( attrName ) );
		return this.attrValue == null || this.attrValue.isUnspecified() || isUndefinedAttrName;
		}
	
	/**
	 * This method can be used to see if the the value assigned to this AttributeValue object is
	 * active ( VALID ) or in other words that it is not 'unspecified' an it is an actual value
	 * that can be rendered.  
	 * @return true if the value assigned to this object is not unspecifed.
	 */
	public boolean isActive()
		{	
		//EndOfCollection always returns true.
		if( isEndOfCollection() )
			return true;
		
		// All three must hold: a value is present, the value is active, and AttrSyntax accepts the
		// name.
		boolean isDefinedAttrName= attrSyntax.isValidAtrr( attrName );
				
		return this.attrValue != null && this.attrValue.isAttrActive() && isDefinedAttrName;
		}
	}
