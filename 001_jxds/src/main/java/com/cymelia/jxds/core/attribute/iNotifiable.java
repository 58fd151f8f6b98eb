/*
 * Declares a callback that receives a single AttrValue.
 */
package com.cymelia.jxds.core.attribute;

public interface iNotifiable {

    public void notify(AttrValue v);
}
