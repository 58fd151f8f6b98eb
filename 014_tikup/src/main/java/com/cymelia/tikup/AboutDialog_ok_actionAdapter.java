/*
 * Passes the OK button's action events on to AboutDialog.ok_actionPerformed of the dialog it was
 * built with.
 */
package com.cymelia.tikup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutDialog_ok_actionAdapter implements ActionListener {
  AboutDialog adaptee;

  AboutDialog_ok_actionAdapter(AboutDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.ok_actionPerformed(e);
  }
}
