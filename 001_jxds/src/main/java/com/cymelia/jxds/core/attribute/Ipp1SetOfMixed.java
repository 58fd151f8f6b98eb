package com.cymelia.jxds.core.attribute;

import com.cymelia.jxds.core.util.Logger;

import java.util.Enumeration;
import java.util.Vector;

/** List of the Mixed primitive types. */
public class Ipp1SetOfMixed extends ListPrimitive 
{

	/** a list of object types that allow for this list */
	private Vector types;    

	/** Default Constructor */
	public Ipp1SetOfMixed() {
		init();
		super.v = new Vector(super.iCap,super.iInc);
	}

	/** @param bool whether spec'd or not defaulted */
	public Ipp1SetOfMixed( boolean bool ) {
		init();
		// This is applied after init's true, so passing true yields an unspecified list.
		super.specified = !bool;
		super.v = new Vector(super.iCap,super.iInc);
	}

	/** @param initialCap initial list capacity */
	public Ipp1SetOfMixed( int initialCap ) {
		init();
		super.v = new Vector( initialCap );
		super.iCap = initialCap;
	}
	 /** @param initialCap initial list capacity
	     @param incrementCap capacity increment */
	public Ipp1SetOfMixed( int initialCap, int incrementCap ) {
		init();
		super.v = new Vector( initialCap, incrementCap );
		super.iCap = initialCap;
		super.iInc = incrementCap;
	}

    /** Initiaize Attribute value.
        All constructors call this method.  */
    private void init() {
		super.valueType = 403;
		super.specified = true;
        super.logger = Logger.getInstance();
		super.logger.log(2,
		             "attribute"," Creating a ListValue");

    }

	/** @return copy of this attribute */
	public AttrValue copy() {
		Ipp1SetOfMixed newListValue = new Ipp1SetOfMixed(!specified);
		// The clone is shallow, so the element objects are shared with the copy.
		newListValue.setVector( (Vector)v.clone() );
		// The types Vector is shared, not cloned, so edits to its contents affect both lists.
		newListValue.setTypes( this.types );
		newListValue.setPolymorphism(this.getPolymorphism());
		newListValue.setAttrActive(this.isAttrActive());
		return(newListValue);
	}

	/** @param v Vector of suported types for this object */
	public void setTypes( Vector v ) {
		// This holds Integer value-type codes matched against getValueType, and it is stored by
		// reference.
		this.types = v;
	}

	/** @return a vector with the types allowed for this object */
	public Vector getTypes( Vector v ) {
		// The argument is ignored; this returns the stored Vector, which is null until setTypes is
		// called.
		return this.types;
	}

	/** @param value object to set           
	    @param index index of vector element to set 
	    @return true if the type is allowed, otherwise false */
	public synchronized boolean setElementAt( Object value, int index ) {
		// A rejected value leaves both the list and its specified state unchanged.
		if (validateType(value)) {
			super.v.setElementAt( value, index );
			super.setSpecified();
			return true;
		} 
		return false;
    }

	/** @param value object to add 
	    @return true if the type is allowed, otherwise false */
	public boolean addElement( Object value ) {
		if (validateType(value)) {
			super.v.addElement( value );
			super.setSpecified();
			return true;
		} 
		return false;
	}

	/** @param element the element object to remove 
	    @return true if successful otherwise false. */
	public synchronized boolean removeElement( Object element ){
		// Removal does no type check and removes the first equal element.
		return super.v.removeElement( element );
	}

	/** internal routine to check whether the specified object is allowed in
	    in this vector */
	public boolean validateType( Object value ) {
	
		// A value that is not an AttrValue throws ClassCastException. If setTypes was never
		// called, types is null and this throws NullPointerException, so setTypes must come before
		// any add or set.
		AttrValue attr = (AttrValue)value;
		Integer type = new Integer(attr.getValueType());
		// Integer equality is by value, so a freshly boxed code still matches the stored ones.
		return this.types.contains(type);		
	}
	/** This method dumps all list values. */
	public void dump()
	{
		Enumeration e = super.v.elements();
		int i = 0;
		super.logger.log("   MIXED Value list dump -- ");
		while( e.hasMoreElements() ) {
			i++;
			Object obj = e.nextElement();
			if( obj instanceof AttrValue )
				((AttrValue)obj).dump();
			else super.logger.log(
				"       Unprintable list objects has "+super.v.size()+" elements.");
		}
		super.logger.log("       ------------------- ");
		super.dump(); 
    }

}
