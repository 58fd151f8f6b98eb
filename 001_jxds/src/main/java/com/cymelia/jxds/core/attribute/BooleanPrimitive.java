package com.cymelia.jxds.core.attribute;

import java.util.Vector;

/**
 * A simple base implementation of boolean attribute values,
 * holding the value in a <code>Boolean</code>.
 * 
 */
public abstract class BooleanPrimitive 
	extends AttrValue
	{

	  /** Holds the value of the boolean field */
	  protected Boolean b;

    protected BooleanPrimitive(){
	  }
	   /**
	    * See iAttrValueable constraint
	    * @return a copy
	    */
	   public abstract AttrValue copy();

	   /**
	  * Returns the boolean value in the variant as a boolean
	  * @return the boolean value
	  */
	  public boolean booleanValue(){
        // This unboxes b, so calling it before either setValue throws NullPointerException.
        return b;
	  }
	  
	  /**
	   * Gets the 'traditional type' boolean value
	   * @return the boolean value
	   */	  
	  public boolean getValue(){
        return b;
	  }
	  /**
	   * Sets the 'traditional type' boolean value
	   */	
	  public void setValue(boolean value){
        super.setSpecified();
        b = new Boolean(value);
        return; 
	  }
	  
	  /**
	   * Sets the boolean value from its string form
	   */
	  public void setValue(String s){
		super.setSpecified();
		// Boolean(String) is true only for "true" in any letter case. Any other text, including
		// null, stores false.
		b = new Boolean(s);
        return;
	  }

      public String toString()
        {
        return b.toString();
        }
	  /**
	   * See iAttrValueable constraint
	   * @return boolean - true if match
	   */
	  public boolean valueEquals( AttrValue attrValue )
	  	{
	  	// Values with different specified states never match. This returns false when exactly one
	  	// of the two is specified.
	  	if( attrValue.isUnspecified() == specified )
	  		return false;
		if( ! attrValue.typeEquals(this) )
			return false;
		
		// The cast assumes equal type tags mean both values are BooleanPrimitive. Another class
		// using the same tag throws ClassCastException here.
		BooleanPrimitive tValue = (BooleanPrimitive)attrValue;
		if( tValue.getValue() == b.booleanValue() )
			return true;
		else
			return false;
	  	}

	   /** AttrValue::vectorize implementation
	    * 
	    * @return vector
	    */
	  public Vector vectorize(){
	    // A new one-element vector is built on every call, so callers may change it freely.
	    Vector v = new Vector( 1 );
		v.addElement ( new Boolean( this.getValue() ) );
		return v;
	  }

	  public Object getPrimitive()
	    {
	    return this.b;
	    }

	  public void dump()
	  	{
	  	super.dump();
	  	}
	}
