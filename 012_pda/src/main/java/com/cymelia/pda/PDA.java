package com.cymelia.pda;

import javax.swing.SwingUtilities;

/**
 * The start of the Printer Discovery Assistant: opens the PDAFrame
 * window on the event thread.
 */
public class PDA {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new PDAFrame();
            }
        });
    }

}
