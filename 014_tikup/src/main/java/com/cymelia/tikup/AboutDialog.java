/*
 * Shows a modal About box: a vertical stack of localized text lines in the centre, and below it a
 * single OK button that hides the dialog through an adapter listener.
 */
package com.cymelia.tikup;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

// About dialog box.

class AboutDialog extends JDialog
{
  /**
   * Looks up the AboutDialogMessages bundle, named from the class's simple name. A missing bundle
   * or key makes getString return the key text itself.
   */
  protected LocalizedResources rsrc = new LocalizedResources(getClass().getName());

  public AboutDialog(JFrame parent)
  {
    super(parent, true);

    setTitle(rsrc.getString("AboutTikUp"));

    Container aboutline = Box.createVerticalBox();

    aboutline.add( Box.createGlue() );

    aboutline.add(new JLabel( rsrc.getString("Title") ) );
    aboutline.add(new JLabel( rsrc.getString("Version1000") ) );
    aboutline.add(new JLabel( rsrc.getString("Copyright") ) );
    aboutline.add(new JLabel( rsrc.getString("RightsReserved") ) );

    aboutline.add(new JLabel( "\n" ) );

    aboutline.add(new JLabel( rsrc.getString("XercesCopyright") ) );
    aboutline.add(new JLabel( rsrc.getString("RightsReserved") ) );

    aboutline.add( Box.createGlue() );

    getContentPane().add(aboutline, BorderLayout.CENTER);

    JPanel panel = new JPanel();
    JButton okButton = new JButton(rsrc.getString("Ok"));
    panel.add(okButton);

    getContentPane().add(panel, BorderLayout.SOUTH);
    okButton.addActionListener(new AboutDialog_ok_actionAdapter(this));

    setSize(550, 200);
    Dimension d1 = getSize();
    Dimension d2 = getToolkit().getScreenSize();
    // Centres the dialog on the screen. On a 1280x1024 screen the 550x200 box lands at (365, 412).
    setLocation((d2.width - d1.width) / 2,
                (d2.height - d1.height) / 2);

  }

  void ok_actionPerformed(ActionEvent e)
  {
    // Only hides the dialog without disposing it.
    setVisible(false);
  }
}
