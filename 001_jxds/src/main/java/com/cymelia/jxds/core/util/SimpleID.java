package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;

/**
 * This class <I>SimpleID</I> is uses a integer value to Id a print-factory
 * object such as a job, a printer, a tag, etc.
 *<P>
 * The SimpleID objects store the integer value and supply a string
 * value (<I>sid</I>) computed from the integer value.
 */
public class  SimpleID {

    private Logger logger;

    /**
     * This is the values whose Type is used as a method for Id verification.
     */
    protected int id;

    /**
     * This is the object type having this id
     */
    protected int type;

    /**
     * The basic atribute which would identify this iobject as a filter
     */
    protected String name;

    /**
     * The interval string equivalent of the id
     */
    protected String sid;

    /**
     * Boxed copy of id kept by setsid; sid is its decimal string.
     */
    protected Integer in;

    /**
     * A flag to indicate if this data item is actually part of the
     * production model
     */
    protected boolean inModel;

    /**
     * Interface to the returning a set of the attributes for this item
     *
     */
    protected iSimpleIDAttrGetable sidAttrIF;


    /**
     * Create the empty object.
     */
    public SimpleID() {
        // Id -1 and name "none", so sid is "-1" until setID is called.
        this(-1, "none");
    }

    /**
     * Create the object, and set the name
     */
    public SimpleID(String name) {
       this(-1, name);
    }


    /**
     * Create the object, and set the intger id and name
     */
    public SimpleID(int id, String nm) {
        // type stays 0 and no sidAttrIF is set, so the attribute getters give empty or null
        // results until setSimpleIDAttrGetableIF is called.
        super();
        logger=Logger.getInstance();
        this.inModel = false;
        this.sidAttrIF = null;
        this.id= id;
        this.name = nm;
        setsid();
    }

    /**
     * Set the intger id for this object
     *
     * @param The integer id for this object
     */
    public void setID(int id) {
        // sid is recomputed on every id change so getSID always matches getID, e.g. setID(42)
        // gives "42".
        this.id=id;
        setsid();
    }

    /**
     * Set the object type for this object
     *
     * @param The object type for this object
     */
    protected void setType(int type) {
        this.type=type;
        // sid depends only on id, so this call recomputes the same value.
        setsid();
    }

    /**
     * Get the object type for this object
     *
     * @return The object type
     */
    public int getType() {
        return type;
    }

    /**
     * Set the filter name for this object
     *
     * @param The name of the filter
     */
    public void  setName(String nm) {
        // Changing the name does not touch id or sid.
        name =  nm;
    }

    /**
     * Get the filter name for this object
     *
     * @return the filter name
     */
    public String  getName() {
        return name;
    }

    /**
     * Get the intger id for this object
     *
     * @return the integer id for this object
     */
    public int getID() {
        return id;
    }

    /**
     * Get the string equivalend od the Id for this object
     *
     * @return the string value of the integer id for this object
     */
    public String getSID() {
        return sid;
    }

    /**
     * Set the string equivalent of the interger id for this object
     */
    protected void setsid() {
        /* Make sure to treat this as a String */
        in = new Integer(id);
        // Negative ids keep their sign, e.g. -1 gives "-1".
        sid = in.toString();
    }

    public boolean isType(int myType){
        // Objects never given a type match 0.
        if (type == myType) return true;
        else return false;
    }

    /**
     * Set the value of the Inmodel status of this SimpleID object
     *
     * @param The boolean value of the Inmodel status
     */
    public void setInModel(boolean val) {
       inModel=val;
    }

    /**
     * Get the value of the Inmodel status from this SimpleID object
     *
     * @return The boolean value of the Inmodel status
     */
    public boolean isInModel() {
       return inModel;
    }

    /**
     * Set the SimpleIDAttrGetable interface from which this SimpleID
     * object will be able to retrieve a list of attribute (i.e. IDO list)
     * that this SimpleID object supports.
     *
     * @param iSimpleIDAttrGetable interface used to retrieve SimpleID specific
     * attributes.
     */
    public void setSimpleIDAttrGetableIF(iSimpleIDAttrGetable iif) {
        sidAttrIF = iif;
    }

    /**
     * Returns a list of attributes (in the form of a AttrIDOList) that this
     * SimpleID object supports. This list is obtained by using the
     * iSimpleIDAttrGetable if.
     *
     * @return AttrIDOList listing all AttrIDO that this SimpleID object supports in its hardened form.
     */
    public AttrIDOList getAttrIDOList() {
        // Never returns null: an empty list is returned both when no sidAttrIF is set and when it
        // yields null.
        if (sidAttrIF == null) {
            logger.log(2, "simpleid",
                "SimpleID: getAttrIDOList, No iSimpleIDAttrGetable set for this SimpleID");
            return new AttrIDOList();
        } else {
            AttrIDOList idoList;
            logger.log(2, "simpleid",
               "SimpleID: getAttrIDOList, Fetching IDO list for this SimpleID #"+id);
            // The lookup is keyed by the current id, so setID changes which list is fetched.
            idoList = sidAttrIF.getIDList(this.id);
            logger.log(2, "simpleid",
               "SimpleID: getAttrIDOList, Fetched IDO list for this SimpleID #"+id);

            if (idoList == null) {
                logger.log(2, "simpleid",
                "SimpleID: getAttrIDOList, Empty IDO list for this SimpleID");
                return new AttrIDOList();
                } else
                    return idoList;
        }
    }

    /**
     * Get a specific attribute by IDO from this SimpleID object. This SimpeleID
     * Object gets that attribute using the iSimpleIDAttrGetable interface.
     *
     * @param ido AttrIDO that identifies the attribute to retrieve
     * @return AttrNode that contains the retrieved attribute
     */
    public AttrNode getAttr(AttrIDO ido) {
        // Unlike getAttrIDOList, this and getAttrValue return null when no sidAttrIF is set, so
        // callers must check.
        if (sidAttrIF == null) {
            logger.log(2, "simpleid",
                "SimpleID: getAttrNo iSimpleIDAttrGetable set for this SimpleID");
            return null;
        } else return sidAttrIF.getAttr(ido, this.id);
    }

    /**
     * Get a specific attribute value by a specific IDO from this SimpleID object. This SimpeleID
     * Object gets that attribute value using the iSimpleIDAttrGetable interface.
     *
     * @param ido AttrIDO that identifies the attribute to retrieve
     * @return AttrValue that contains the retrieved attribute value
     */
    public AttrValue getAttrValue(AttrIDO ido) {
        if (sidAttrIF == null) {
            logger.log(2, "simpleid",
               "SimpleID: getAttrValue,No iSimpleIDAttrGetable set for this SimpleID");
            return null;
        } else
            return sidAttrIF.getAttrValue(ido, this.id);
    }
        

    /**
     * Dump the contents of this object to the standard Logger.
     */
    public void dump() {
		// One line per field through the shared Logger; inModel is not written.
		logger.log(" ------ID dump ");
	    logger.log("  \t\tInteger ID = "+id);
	    logger.log("  \t\tType       = "+type);
	    logger.log("  \t\tSID        = "+sid);
	    logger.log("  \t\tName       = "+name);
    }
}
