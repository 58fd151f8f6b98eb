package com.cymelia.jxds.frontends.swingui;

import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The Metal theme of the desktop client (set by UICM before the look and
 * feel): the default Metal colours and fonts.
 */
public class XeroxMetalTheme extends DefaultMetalTheme {

    public String getName() {
        return "Xerox";
    }
}
