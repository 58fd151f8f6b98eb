/*
 * Hands each window-closing event to the stored frame's exitConfirm method, so closing the window
 * goes through that method.
 */
package com.cymelia.pda;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PDAFrameWindowListener extends WindowAdapter {

    private final PDAFrame pdaFrame;

    PDAFrameWindowListener(PDAFrame pdaFrame) {
        this.pdaFrame = pdaFrame;
    }

    public void windowClosing(WindowEvent e) {
        pdaFrame.exitConfirm();
    }

}
