package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.util.Enumeration;
import java.util.Vector;

/** list of the MimeMediaType objects. */
public class Ipp1SetOfMimeMediaType extends ListPrimitive {
	/** Default Constructor */
	public Ipp1SetOfMimeMediaType() {
		init();
		super.v = new Vector(super.iCap,super.iInc);
	}

	/** @param bool whether spec'd or not defaulted */
	public Ipp1SetOfMimeMediaType( boolean bool ) {
		init();
		// This runs after init, so passing true gives an unspecified list.
		super.specified = !bool;
		super.v = new Vector(super.iCap,super.iInc);
	}

	/** @param v Vector of MimeMediaType objects 
	    @param bool which specifies spec state */
	public Ipp1SetOfMimeMediaType( Vector v, boolean bool ) {
		init();
		super.specified = !bool;
		// The given Vector is held by reference, so the caller and this list share its contents.
		super.v = v;	
	}

	/** @param initialCap initial list capacity */
	public Ipp1SetOfMimeMediaType( int initialCap ) {
		init();
		// A capacity-only Vector doubles when it fills; iInc keeps its inherited value.
		super.v = new Vector( initialCap );
		super.iCap = initialCap;
	}
	 /** @param initialCap initial list capacity
	     @param incrementCap capacity increment */
	public Ipp1SetOfMimeMediaType( int initialCap, int incrementCap ) {
		init();
		super.v = new Vector( initialCap, incrementCap );
		super.iCap = initialCap;
		super.iInc = incrementCap;
	}

    /** Initiaize Attribute value.
        All constructors call this method.  */
    private void init() {
		super.valueType = 410;
		super.specified = true;
        super.logger = Logger.getInstance();
		super.logger.log(2,
		             "attribute"," Creating a ListValue");

    }

	/** @return copy of this attribute */
	public AttrValue copy() {
		// Passing !specified keeps the specified state. Because the clone is shallow, the
		// IppMimeMediaType objects are common to both lists.
		Ipp1SetOfMimeMediaType newListValue = 
								new Ipp1SetOfMimeMediaType(!specified);
		newListValue.setVector( (Vector)v.clone() );
		newListValue.setPolymorphism(this.getPolymorphism());
		newListValue.setAttrActive(this.isAttrActive());
		return(newListValue);
	}

	/** @param value MimeMediaType object to set           
	    @param index index of vector element to set 
	    @return true */
	public synchronized boolean setElementAt( IppMimeMediaType value, 
															int index ){
		// The index must be in 0 to size-1, or Vector throws ArrayIndexOutOfBoundsException.
		super.v.setElementAt( value, index );
		super.setSpecified();
		return true;
    }

	/** @param value MimeMediaType object to add 
	    @return true */
	public boolean addElement( IppMimeMediaType value ) {
		super.v.addElement( value );
		super.setSpecified();
		return true;
	}

	/** This method dumps all MimeMediaType objects. */
	public void dump()
	{
		Enumeration e = super.v.elements();
		int i = 0;
		while( e.hasMoreElements() ) {
			i++;
			Object obj = e.nextElement();
			// Other element types, possible via the Vector constructor, are not dumped and only
			// log the list size.
			if( obj instanceof IppMimeMediaType )
				((IppMimeMediaType)obj).dump();
			else super.logger.log(
				"       Unprintable list objects has "+super.v.size()+" elements.");
		}
		super.logger.log("       ------------------- ");
		super.dump(); 
    }

}
