package com.cymelia.jxds.frontends.swingui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * A JComboBox whose popup list can be wider than the box itself, so that
 * the list stays as wide as its items when the box is made narrower
 * (setPopupWidth).
 */
public class CustomComboBox extends JComboBox {

    // width of the popup list, 0 for the width of the box
    private int popupWidth = 0;

    // true while the box lays out its own parts
    private boolean layingOut = false;

    public CustomComboBox() {
        super();
    }

    /**
     * Set the width of the popup list.
     * @param width the width in pixels
     */
    public void setPopupWidth(int width) {
        popupWidth = width;
    }

    public void doLayout() {
        try {
            layingOut = true;
            super.doLayout();
        } finally {
            layingOut = false;
        }
    }

    /**
     * The popup takes its width from the size of the box: report the
     * popup width there, but the real size for the box's own layout.
     */
    public Dimension getSize() {
        Dimension dim = super.getSize();
        if (!layingOut && popupWidth > dim.width) {
            dim.width = popupWidth;
        }
        return dim;
    }

}  // end of CustomComboBox class
