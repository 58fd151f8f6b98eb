package com.cymelia.pda;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PDAFrameMouseListener extends MouseAdapter {

    private final PDAFrame pdaFrame;

    PDAFrameMouseListener(PDAFrame pdaFrame) {
        this.pdaFrame = pdaFrame;
    }

    // a double click on a selected row edits that entry
    public void mouseClicked(MouseEvent e) {
        // A triple click reports 3 and is ignored; without a selected row nothing is edited.
        if (e.getClickCount() == 2) {
            if (pdaFrame.printerTable.getSelectedRow() != -1)
                pdaFrame.modifyEntry();
        }
    }

}
