package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

/**
 * <code>AttrValue</code> wrapper class to add an internal 'Unspecifiable' flag.
 * <p>
 * This class provides a wrapper for the Unspecifiable flag and
 * the <code>AttrValue</code> when both are used as a data type container in the
 * Hashtable that binds the handles and their assoc. values.
 * @see com.cymelia.jxds.core.attribute.AttrValue
 *
 */
public class AttrValueWithUnspecifiableWrapper
	{
	/**
	 * The value is held by reference. Changes made to the AttrValue after it is stored are seen
	 * through getAttrValue.
	 */
	private AttrValue attrValue;
	/**
	 * This per-handle flag is set by AttrKernel.setHandleValue and is independent of the
	 * unspecifiable flag on the kernel's AttrIDO.
	 */
	private boolean isUnspecifiable;

	private Logger logger;

	/**
	 *
	 * Creates an instance of the AttrValueWithUnspecifiableWrapper with a
	 * given AttrValue.
	 * <p> Used by AttrKernel.setHandleValue( handle, value, isUnspecifiable ).
	 * @param value
	 * @param isUnspecifiable
	 */
	public AttrValueWithUnspecifiableWrapper( AttrValue value, boolean isUnspecifiable )
		{
		this.logger = Logger.getInstance();
		this.setAttrValue( value, isUnspecifiable );
		}
	/**
	 * Sets the encapuslated value <code>AttributeValue</code> and
	 * the unspecifiable flag value for the instance.
	 * @param av
	 * @param isUnspecifiable
	 */
	public void setAttrValue( AttrValue av, boolean isUnspecifiable )
		{
        this.attrValue = av;
        this.isUnspecifiable = isUnspecifiable;
		return;
	    }
	/**
	 * Gets the encapulated value <code>AttrValue</code>
	 * @return the wrapped value
	 */
	public AttrValue getAttrValue()
		{
		return this.attrValue;
		}
	/**
	 * Tests whether the flag has been set
	 * @return the unspecifiable flag
	 */
	public boolean isUnspecifiable()
		{
		return this.isUnspecifiable;
		}
	/**
	 * Dumps the flag and the value to the logger.
	 */
	public void dump()
		{
		this.logger.log( "     -- Unspecifiable: " + this.isUnspecifiable );
		// A wrapper around a null value throws here.
		this.attrValue.dump();
		}
	}
