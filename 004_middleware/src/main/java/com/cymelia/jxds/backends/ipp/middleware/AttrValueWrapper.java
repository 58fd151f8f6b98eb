package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.auxiliary.AttributeValue;
import com.cymelia.ippstack.DelimiterTag;
import com.cymelia.ippstack.SyntaxValue;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The <code>AttrValueWrapper</code> class is like an <code>AttrList</code> object
 * except that it is used to enumerate through a list of attributes and values  
 * returned from a Printer but without additional processing i.e. generating
 * <code>AttrNode, AttrIDO, and AttrValue</code> objects.<br>
 * 
 * <p><code>AttrValueWrapper</code> object stores the attribute tag and attribute name which 
 * precedes a list of <code>AttributeValue</code> object from the external PGM. If 
 * the attribute tag that precedes the attribute name is not valid a flag is set to 
 * differentiate from valid and invalid attributes - attribute tags.   
 */


public class AttrValueWrapper  implements DelimiterTag, SyntaxValue {
    
    /**
     * Status values for setStatusCode. attrStatusCode keeps NOT_INITIALIZED until a caller sets
     * one.
     */
    protected static final int  NOT_INITIALIZED = -1;
    protected static final int  VALID_ATTR = 2;
    protected static final int  COLLECTION_ATTR = 3;
    protected static final int  INVALID_ATTR = 4;

    /**
     * Returned as the tag when no usable tag element can be read.
     */
    private final static byte NULL = 0x00;  
    
    private iLog logger;

    private boolean oneSetOfFlag ;
    
    private boolean oneSetOfMixedFlag;

    
    private String  attrName = null;
	private byte attrTagValueForNextValue;

    private byte attrTagOfEntireAttr;
    private Vector  attrVal = null; 
    /**
     * One enumeration is shared by getNextElement and getAttrTagForNextValue, and each call
     * consumes an element. Callers must interleave the two calls in the order the vector was
     * built.
     */
    private Enumeration attrValueVector = null;
    
    /**
     * Counts every element consumed by either method, including elements that were not a String or
     * a Byte.
     */
    private int  elementCount = 0;
    private int attrStatusCode = NOT_INITIALIZED;

    
    
    /**
     * Constructs a AttrValueWrapper object. 
     * 
     * @param attrValueFromPGM the attribute value holding the tag, name, flags and the 
     *       vector of values of this attribute 
     */         
    public AttrValueWrapper(AttributeValue attrValueFromPGM) {
        
        logger = new LogMw();   
        
        oneSetOfFlag = attrValueFromPGM.getSetOfFlag();
        oneSetOfMixedFlag = attrValueFromPGM.isMixed();
        
        setAttrTagForEntireAttr(attrValueFromPGM.getTag());
         
        setAttrName(attrValueFromPGM.getName());
        
        attrVal = attrValueFromPGM.getValue();
        
        // A null value vector from the PGM throws NullPointerException here.
        attrValueVector = attrVal.elements();

        elementCount = 0;
         
    }


    /**
     * Gets the value for the next element of this attribute.
     * 
     * @return a <code>String</code> value of the next attribute.
     *       <code>null</code> if there is no more elements or the element is not a String.
     */
    public String getNextElement() {
    	
    	// At the end this returns null, just as it does for a non-String element. Use
    	// hasMoreElements to tell the two apart.
    	if (attrValueVector.hasMoreElements() == false) return null;

    	// at this stage we do not know if it is a string
    	Object nextObject = attrValueVector.nextElement();
    	
    	// Counted before the type check, so skipped non-String elements still raise the count.
    	elementCount++;
    	
    	if (nextObject instanceof String) {
    		logger.log(2, "attrRead", "|     |--value = " + (String) nextObject);
    		return (String) nextObject;
    	} else {
    		logger.log(2, "attrRead", "|     |--vv value is null");
    		return null;
    	}
            
    }
    
    
    /**
     * Gets the  tag for the next value of the AttrValue. 
     * If the string is not a known value, we must know how to parse the value string
     * The resolver must know how to parse out tags and values and pass it to the next 
     * layer to be converted into IPPv2.0 value syntax.
     * <br><b>ALERT: this is a handshake between the resolver and the backend</b><br>
     * 
     * @return byte - attribute tag value for the next value of this AttrValue
     */  
	public byte getAttrTagForNextValue() {
		
		// for these tags the tag of the entire attribute applies to the value;
		// for all other tags the next element of the value vector holds the AttrTag
		if (attrTagOfEntireAttr == 52 || attrTagOfEntireAttr == 55 ||
			attrTagOfEntireAttr == 74) {
			// For these three tags no element is consumed and elementCount stays unchanged. Only
			// getNextElement advances.
			return attrTagOfEntireAttr;
		} 
		
		if (attrValueVector.hasMoreElements() == false) { 
            logger.log(1, "attrRead", "**** Error - no next AttrTag to get from value vector");
			// Running out of elements returns NULL and logs at level 1 instead of throwing.
			return AttrValueWrapper.NULL;
		}
		
		
		Object nextObject = attrValueVector.nextElement();
		
		elementCount++;
		
		if (nextObject instanceof Byte) {
			attrTagValueForNextValue = ((Byte) nextObject).byteValue(); 
		} else {
 			// A non-Byte element is still consumed and counted. The next read takes the element
 			// after it.
 			attrTagValueForNextValue = AttrValueWrapper.NULL;
            logger.log(1, "attrRead", " **** ERROR - expected AttrTag in VV is not in byte syntax");
		}
		
    	return attrTagValueForNextValue;

    }
    


    /**
     * Gets the attribute tag of the entire attribute.
     * 
     * @return byte - attribute tag of this attribute
     */
	public byte getAttrTagForEntireAttr() {
		return attrTagOfEntireAttr;
	}
    
	/**
	 * Changing this tag changes whether getAttrTagForNextValue reads a tag from the vector or
	 * returns this tag.
	 */
	public void setAttrTagForEntireAttr(byte b) {
		attrTagOfEntireAttr = b;
	}
    
    
	public String getAttrTagName() {
		 return null;
	}
    
    
    /**
     * Gets the attribute name of the AttrValue.  
     * 
     * @return String - attribute name of this AttrValue
     */  
    public String getAttrName() {
        return this.attrName;
    }
    
    /**
     * Sets the attribute name of this AttrValue.
     * 
     * @param name - attribute name to use 
     */ 
    public void setAttrName(String name) {
        this.attrName = name;
    }
    
    /**
     * Set the attribute values.
     * 
     * @param val the vector holding the values of this attribute. 
     */ 
    public void setAttrValue(Vector val) {
        this.attrVal = val;
        // Restarts enumeration at the first value. elementCount is not reset.
        this.attrValueVector = attrVal.elements();
    }
    
    /**
     * Returns true if this object has more values, otherwise false.
     */         
    public boolean hasMoreElements() {
        return attrValueVector.hasMoreElements();
    }
    
    /**
     * Sets the oneSetOfFlag for this attrValue. This value is set when
     * this attribute is a one set of value. For example enum, tag.
     * 
     * @param flag the flag.
     */
    public void setOneSetOfFlag(boolean flag) {
        this.oneSetOfFlag = flag;
    }
    
    /**
     * Returns true if this attrValue is a one set of value.
     */ 
    public boolean isOneSetOf() {
        return (oneSetOfFlag);
    }
    
    /**
     * Returns true if this set has more than one value type.
     */
    public boolean isMixed() {
        return oneSetOfMixedFlag;
    }

    /**
     * Returns the count of element read so far
     */
    public int elementCount() {
        return elementCount;
    }

    
    /**
     * Our checks and transformations here resulted in an error
     * that needs to be returned from this attribute.
     *
     * @return the statuscode of the error
     */
    public int getStatusCode() {
	    return attrStatusCode;
    }

    /**
     * Our checks and transformations here resulted in an error
     * that needs to be returned fro this attribute.
     *
     * @param statcode the statuscode of the error
     */
    public void setStatusCode(int statcode) {
	    attrStatusCode = statcode;
    }

    
}
