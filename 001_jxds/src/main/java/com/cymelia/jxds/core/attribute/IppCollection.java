package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;

import java.util.Vector;

/** A collection <tt>IppCollection</tt> object.
 *<br> Is a wrapper for CollectionID Primitives
*/


public class IppCollection extends AttrValue
{	
    CollectionID sid;
	
    public IppCollection() // default constructor
    {
        sid = null;
		this.init();
		// After init(), so the default object is unspecified and has a null sid.
		this.specified = false;
    }

    public IppCollection(CollectionID sid)
    {
        this.sid = sid;
		super.setSpecified();
        this.init();
    } // end CollectionID constructor

    public IppCollection(CollectionID sid, boolean unspecified)
    {
		this.init();
		this.specified = ! unspecified;
        this.sid = sid;
    } // end two-arg constructor


	private void init()
	{
		this.valueType = 503;
		this.specified = true;

		this.logger = Logger.getInstance();
		this.logger.log(2, "attribute",
						" Creating an IPP Keyword value");
	} // end init


    public CollectionID getValue()
    {
        return this.sid;
    } // end getValue


    public void setValue(CollectionID sid)
    {
        this.sid = sid;
		// Setting a value always marks it specified, even when sid is null.
		this.specified = true;
    }
	

	public AttrValue copy()
	{
		IppCollection newAV = new IppCollection();
		if ( this.sid != null)
		{
			newAV.setValue( (CollectionID)this.sid.copy());
			// Must follow setValue, which marks the copy specified; with a null sid the copy keeps
			// the unspecified state of the default constructor.
			if (!this.specified) newAV.setUnspecified();
		} // end if

		newAV.setPolymorphism(this.getPolymorphism());
		newAV.setAttrActive(this.isAttrActive());

		return newAV;

	} // end copy


	public boolean valueEquals(AttrValue av2)
    {
        // av2 must not be null; the type check is what makes the cast below possible.
        if ( av2.typeEquals(this))
        {
            IppCollection av2col = ( IppCollection) av2;
            CollectionID av2col_sid = av2col.getValue();
            // Two collections with null sids never compare equal; only matching IDs count.
            if ( this.sid != null && av2col_sid != null
                 && this.sid.getID() == av2col_sid.getID() )
                return true;
            
        } // end if

        return false;
    }


    public Vector vectorize()
    {
        // returns a Vector containing the Object
        // which this AttrValue is "holding"
        //
        Vector v = new Vector<Object>(1); // one element ONLY
        // The vector always holds exactly one element, which is null when no sid is set.
        v.addElement( (CollectionID)this.sid);

        return v;
    } // end vectorize


	public Object getPrimitive()
	{
		return this.sid;
	} // end getPrimitive


	public void dump()
	{
        if ( this.sid == null )
            this.logger.log("     An IppCollection = (NONE SET - EMPTY)");
        else
            this.logger.log("     An IppCollection = " + this.sid.getID());
        super.dump();

	} // end dump()


} // end class IppCollection
