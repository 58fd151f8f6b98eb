/*
 * Declares a package-private class that holds no fields and defines no behavior.
 */
package com.cymelia.jxds.frontends.swingui;

class ModifyConfigClosure
{

    /**
     * Creates an instance that holds no data.
     */
    ModifyConfigClosure()
    {
    }
}
