package com.cymelia.tikup;

import javax.swing.SwingUtilities;

/**
 * The start of the Ticket Upgrade Tool: shows the TikUp_Frame window on the
 * event thread.
 */
public class TikUp {

  public static void main(String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        new TikUp_Frame().setVisible(true);
      }
    });
  }
}
