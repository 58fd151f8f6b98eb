/*
 * Forwards Stop button action events unchanged to the frame's jButtonStop_actionPerformed, which
 * disables Stop and raises the stop flag.
 */
package com.cymelia.tikup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TikUp_Frame_jButtonStop_actionAdapter implements ActionListener{
  TikUp_Frame adaptee;

  TikUp_Frame_jButtonStop_actionAdapter(TikUp_Frame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonStop_actionPerformed(e);
  }
}
