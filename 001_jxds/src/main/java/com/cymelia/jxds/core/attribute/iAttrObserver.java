/*
 * Declares a callback that receives an attribute ID, an int type and a value.
 */
package com.cymelia.jxds.core.attribute;

public interface iAttrObserver {

    public void attrChangeNotify(AttrIDO o, int type, AttrValue v);
}
