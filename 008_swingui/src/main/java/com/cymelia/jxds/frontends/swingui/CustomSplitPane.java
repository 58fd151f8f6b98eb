package com.cymelia.jxds.frontends.swingui;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * The split pane of the status view and the stock library: a JSplitPane
 * holding two components.
 */
public class CustomSplitPane extends JSplitPane {

    public CustomSplitPane(int orientation, Component top, Component bottom) {
        super(orientation, top, bottom);
    }
}
