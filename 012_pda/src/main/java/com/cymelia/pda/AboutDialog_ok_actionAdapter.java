/*
 * Forwards each OK button click in the About dialog to that dialog's ok_actionPerformed method,
 * which hides the dialog.
 */
package com.cymelia.pda;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutDialog_ok_actionAdapter implements ActionListener{
    AboutDialog_pda adaptee;

    AboutDialog_ok_actionAdapter(AboutDialog_pda adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.ok_actionPerformed(e);
    }
}
