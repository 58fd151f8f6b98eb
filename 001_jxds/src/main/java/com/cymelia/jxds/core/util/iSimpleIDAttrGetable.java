package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;

/** 
  * This interface is for getting of SimpleID specific attributes.
  */
 
public interface iSimpleIDAttrGetable {

    /**
     * Get a list of attributes (in the form of a AttrIDOList) that this
     * SimpleID object supports.
     *
     * @return AttrIDOList listing all AttrIDO that this SimpleID object supports in its hardened form.
     */
    public AttrIDOList getIDList(int id);

    /**
     * Get a specific attribute value by a specific IDO from this SimpleID object. This SimpeleID
     * Object gets that attribute value.
     *
     * @param attArg AttrIDO that identifies the attribute to retrieve
     * @return AttrValue that contains the retrieved attribute value
     */
    public AttrValue getAttrValue(AttrIDO attArg, int id);

    /**
     * Get a specific attribute by IDO from this SimpleID object. This SimpleID
     * Object gets that attribute.
     *
     * @param attArg AttrIDO that identifies the attribute to retrieve
     * @return AttrNode that contains the retrieved attribute
     */
    public AttrNode getAttr(AttrIDO attArg, int id);

}
