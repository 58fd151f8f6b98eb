package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This modal dialog allows users to supply a destination file or
 * directory, or to choose to use the job name instead.
 *
 * <P>The constructor for this dialog takes the UIFrame (parent window), the
 * default current location of the destination directory or file, and
 * whether the use-job-name checkbox should initially be selected.
 */

public class SaveLocationDialog extends JDialog
 implements ActionListener {

  private Logger logger;
  private LocalizedResources rsrc = new LocalizedResources("AbstractMolecule");
  private UIFrame uiFrame;
  private JTextField locnTextField= new JTextField(25);
  private JCheckBox useJobNameCB;
  private boolean isUnspecified;
  private boolean result;


/**
 * Constructor for the dialog
 *
 * @param uiFrame    the parent frame/window
 * @param locn       the destination path provided by the caller
 * @param unspecified true, if the use-job-name checkbox should be
 *                    selected initially.
 */

public SaveLocationDialog(UIFrame uiFrame, String locn, boolean unspecified) {
  // The dialog is modal, so setVisible(true) at the end of this constructor blocks until OK or
  // Cancel hides it. Callers read getResult, getLocn and getIsUnspecified after the constructor
  // returns.
  super(uiFrame, true);

  logger = Logger.getInstance();
  logger.log(2, "ui", "--UI:SaveLocationDialog constructor");

  this.uiFrame = uiFrame;
  this.isUnspecified = unspecified;

  setTitle(rsrc.getString("SaveLocnTitle"));

  // The text describing the content of the text-entry field
  JLabel locationTextLabel = new JLabel(rsrc.getString("SaveLocnText"));
  locationTextLabel.setLabelFor(locnTextField);

  // The use-job-name? checkbox
  useJobNameCB = new JCheckBox(rsrc.getString("UseJobName"));

  // When the job name is used, the field is disabled and shows the localized placeholder, so locn
  // is not shown at all.
  if (isUnspecified) {
    useJobNameCB.setSelected(true);
    locnTextField.setEnabled(false);
    locnTextField.setText(rsrc.getString("UseJobNameString"));
  }
  else {
    // set default location text field, may include full path
    locnTextField.setText(locn);
  }

  // Place the text label, the text field and the checkbox in a panel
  JPanel textPanel = new JPanel(new BorderLayout());
  textPanel.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));
  textPanel.add(locationTextLabel, BorderLayout.NORTH);
  textPanel.add(locnTextField);
  textPanel.add(useJobNameCB, BorderLayout.SOUTH);

  // Place the OK and Cancel buttons in a panel
  JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
  buttonPanel.setBorder(BorderFactory.createEmptyBorder(8,3,8,3));
  JButton okButton = new JButton(rsrc.getString("OK"));
  JButton cancelButton = new JButton(rsrc.getString("Cancel"));
  okButton.addActionListener(this);
  cancelButton.addActionListener(this);
  // actionPerformed matches these fixed commands, which lets the button labels be localized
  // without breaking the dispatch.
  okButton.setActionCommand("OK"); // do not localize
  cancelButton.setActionCommand("Cancel"); // do not localize
  // Each mnemonic resource must be non-empty, because charAt(0) throws on an empty string.
  okButton.setMnemonic(rsrc.getString("OKMnemonic").charAt(0));
  cancelButton.setMnemonic(rsrc.getString("CancelMnemonic").charAt(0));

  // Add a listener for the checkbox
  useJobNameCB.addItemListener(new CheckBoxListener());

  // Right justify and make the OK and Cancel button widths equal.
  Vector comps = new Vector();
  comps.addElement(okButton);
  comps.addElement(cancelButton);
  Dimension preferredDim = UIUtil.getMaxWidth(comps);
  okButton.setPreferredSize(preferredDim);
  cancelButton.setPreferredSize(preferredDim);
  buttonPanel.add(okButton);
  buttonPanel.add(cancelButton);
  // Pressing Enter triggers OK, which goes through the same slash and empty-text checks.
  getRootPane().setDefaultButton(okButton);

  // Add the two panels (text entry, buttons) to the top level component
  getContentPane().add(textPanel, BorderLayout.NORTH);
  getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  
  // Draw the dialog on the screen
  pack();
  UIUtil.positionWindow(this);
  setVisible(true);
}


/**
 * This method checks for the state of the use-job-name? check-box.
 *
 * If the checkbox is selected, then the text-entry field is unavailable
 * to the user so the user cannot modify it. Only an accurate String value that
 * indicates "Use Job Name" to the user in the respective language is added
 * to the text field.
 */

class CheckBoxListener implements ItemListener {

 /**
  * Unchecking clears the field rather than restoring the earlier path. Until the user types a
  * name, OK then reports the need-filename error.
  */
 public void itemStateChanged(ItemEvent e) {

   logger.log(2, "ui",
              "--UI:SaveLocationDialog: CheckBoxListener: itemStateChanged");

   // If selected, insert the "use job name" text, otherwise delete it.
   if (e.getStateChange() == ItemEvent.SELECTED) {
     isUnspecified = true;
     locnTextField.setEnabled(false);
     locnTextField.setText(rsrc.getString("UseJobNameString"));
     }
   else {
     isUnspecified = false;
     locnTextField.setEnabled(true);
     locnTextField.setText("");
     }
 }
}


/**
 * This method handles the listeners for the events: OK and Cancel (Button
 * Clicks)
 *
 * If OK button is pressed, then result is set to true. If Cancel button
 * is pressed, then result is set to false.
 */

public void actionPerformed(ActionEvent e) {
  if (e.getActionCommand().equals("OK")) { // do not localize
    // Only a trailing forward slash is rejected, so "out/" fails while "out" passes. On either
    // error the dialog stays visible and result is unchanged.
    if (locnTextField.getText().endsWith("/")) {
      JOptionPane.showMessageDialog(uiFrame, rsrc.getString("InvalidSlashMsg"),
                rsrc.getString("InvalidEntry"), JOptionPane.ERROR_MESSAGE);
    }
    else if (locnTextField.getText().equals("")) {
      JOptionPane.showMessageDialog(uiFrame, rsrc.getString("NeedFilenameMsg"),
                rsrc.getString("NeedFilename"), JOptionPane.ERROR_MESSAGE);
    }
    else {
      // The dialog is hidden, not disposed, so the text field still holds the value that getLocn
      // returns.
      result = true;
      setVisible(false);
    }
  }
  else if (e.getActionCommand().equals("Cancel")) { // do not localize
    // Closing the window from its title bar also leaves result at its initial false.
    result = false;
    setVisible(false);
  }
}


/**
 * This method returns the value of the result member variable.
 *
 * @return a boolean that indicates whether the user selected "OK" or
 *         "Cancel"
 */

public boolean getResult() {
  return result;
}


/**
 * This method returns the boolean value that indicates whether the
 * user selected the use-job-name? checkbox.
 *
 * @return a boolean that indicates whether the user selected the
 *         use-job-name? checkbox
 */

public boolean getIsUnspecified() {
  return isUnspecified;
}


/**
 * This method returns the destination location typed by the user into the
 * text-entry field.
 * If the user has selected "Use Job Name" then this string contains
 * the localized use-job-name text.
 *
 * @return a String that indicates the destination location information
 */

public String getLocn() {
  // Check getIsUnspecified first, because when it is true this is the localized placeholder text,
  // not a path.
  return locnTextField.getText();
}
}
