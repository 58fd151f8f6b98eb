package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;

/**
 * index selects one occurrence of a collection attribute among the original attributes. Its valid
 * range is not fixed by this interface.
 */
public interface iOrgCollectionAttrGetable
{
    /**
     * Gets an AttrNode out of a collection in the original attributes.
     * 
     * @param attr attribute to retrieve
     * 
     * @param index which collection wanted.
     * 
     * @return AttrNode the AttrNode
     */
    public AttrNode getOriginalAttr ( AttrIDO attr, int index );

}
