package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.util.Enumeration;
import java.util.Vector;

/** a list of the collections */
public class Ipp1SetOfCollection extends ListPrimitive {
	/** Default Constructor */
	public Ipp1SetOfCollection() {
		init();
		super.v = new Vector(super.iCap,super.iInc);
	}

	/** @param bool whether spec'd or not defaulted */
	public Ipp1SetOfCollection( boolean bool ) {
		init();
		// This is applied after init, so passing true yields an unspecified list.
		super.specified = !bool;
		super.v = new Vector(super.iCap,super.iInc);
	}

	/** @param v Vector of Collection objects 
	    @param bool which specifies spec state */
	public Ipp1SetOfCollection( Vector v, boolean bool ) {
		init();
		super.specified = !bool;
		// The caller's Vector is kept by reference, not copied.
		super.v = v;	
	}

    /** Initiaize Attribute value.
        All constructors call this method.  */
    private void init() {
		super.valueType = 407;
		// Unlike the other list types, this one starts unspecified; the boolean constructors then
		// override this value.
		super.specified = false;
        super.logger = Logger.getInstance();
		super.logger.log(2,
		             "attribute"," Creating a ListValue");

    }

	/** @return copy of this attribute */
	public AttrValue copy() {
		// Passing !specified reproduces this list's state; the shallow clone leaves both lists
		// holding the same IppCollection objects.
		Ipp1SetOfCollection newListValue = new Ipp1SetOfCollection(!specified);
		newListValue.setVector( (Vector)v.clone() );
		newListValue.setPolymorphism(this.getPolymorphism());
		newListValue.setAttrActive(this.isAttrActive());
		return(newListValue);
	}

	/** @param value Collection object to set           
	    @param index index of vector element to set 
	    @return true */
	public synchronized boolean setElementAt( IppCollection value, int index ){
		super.v.setElementAt( value, index );
		super.setSpecified();
		return true;
    }
	/** @param value Collection object to add 
	    @return true */
	public boolean addElement( IppCollection value ) {
		super.v.addElement( value );
		super.setSpecified();
		return true; 
	}

	/** @param index index where to insert this object
	    @param value Collection object to add to list 
	    @return true */
	public boolean insertElementAt(IppCollection value, int index  ) {
		// The index may equal the size, which appends. Beyond that Vector throws
		// ArrayIndexOutOfBoundsException. Elements at and after the index shift up by one.
		super.v.insertElementAt( value, index );
		super.setSpecified();
		return true; 
	}

	/** This method dumps all Collection objects. */
	public void dump()
	{
		Enumeration e = super.v.elements();
		int i = 0;
		while( e.hasMoreElements() ) {
			i++;
			Object obj = e.nextElement();
			if( obj instanceof IppCollection )
				((IppCollection)obj).dump();
			else super.logger.log(
				"       Unprintable Collection objects has "+super.v.size()+" elements.");
		}
		super.logger.log("       ------------------- ");
		super.dump(); 
    }

}
