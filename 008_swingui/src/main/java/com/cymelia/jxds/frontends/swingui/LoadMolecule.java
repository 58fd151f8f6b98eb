package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.model.iModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This is the molecule that allows the user to load an NF-document or
 * NF-job-ticket. The loading itself is delegated to the UICM, this class limits
 * itself to the UI functionality.
 * 
 * 
 */

public class LoadMolecule extends AbstractMolecule implements iLoadObserver {

  private Properties iconMap;

  private iModel model;

  private UIFrame uiFrame;

  private UICM uiCM;

  private JLabel titleLabel;

  private JLabel iconLabel;

  private JTextField valueField = new JTextField();

  private JButton loadButton;

  /**
   * Constructor: base UI and pass attr to be associated with the panel.
   * 
   * @param name
   *            the name of the attr we're associated with
   * @param m
   *            the model this molecule should monitor/change
   * @param icons
   *            the properties that map the attr to an icon
   */

  public LoadMolecule(String name, iModel m, Properties icons) {
    // -1 as baseHandle means there is no parent collection.
    this(name, m, icons, new Integer(-1)); // no basis
  }

  /**
   * Constructor: base UI and pass attr to be associated with the panel.
   * 
   * @param attrName
   *            the name of the attr we're associated with
   * @param m
   *            the model this molecule should monitor/change
   * @param icons
   *            the properties that map the attr to an icon
   * @param baseHandle
   *            our parent's Collection ID, or -1 if none exists (this is a
   *            handle into the model)
   */

  public LoadMolecule(String attrName, iModel m, Properties icons,
      Integer baseHandle) {
    super(attrName, m, icons, baseHandle);

    super.logger
        .log(2, "molecules",
            "--UI:LoadMolecule constructor for attr: " + attrName);

    model = m;
    iconMap = icons;
    // get a reference to the UICM
    uiFrame = UIUtil.getUIFrame();
    uiCM = uiFrame.getUICM();

    // NEED to create our grid if not already created by our parent
    GridBagLayout gbLayout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    if (super.jPan == null) {
      super.jPan = new JPanel();
      super.jPan.setLayout(gbLayout);
    }
    // put the requisite EMPTY BORDER
    super.jPan.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8)); // tlbr

    // Create the now-customary ICON label in the panel
    //
    constraints.anchor = GridBagConstraints.NORTHWEST; // fill stays NONE
    constraints.gridx = 0;
    constraints.gridy = 1; // this grid position is now set
    constraints.gridwidth = 1; // span one column...
    constraints.gridheight = 0; // span the remaining rows
    constraints.insets = new Insets(0, 0, 0, 8); // const
    iconLabel = new JLabel();
    ImageIcon ic = super.getIcon(attrName);
    iconLabel.setIcon(ic);
    gbLayout.setConstraints(iconLabel, constraints); // apply this GridBag
                                                     // constraint

    // Create the TITLE label in the panel
    //
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridx = 1; // set this constraint next
    // RELATIVE places each following component below the previous one.
    constraints.gridy = GridBagConstraints.RELATIVE; // next position always
    constraints.gridwidth = GridBagConstraints.REMAINDER; // to end of line for
                                                          // next
    constraints.gridheight = 1; // next object will terminate line...
    constraints.insets = new Insets(0, 0, 0, 0);
    constraints.weightx = 1.0;
    // init title
    titleLabel = new JLabel(super.rsrc.getString(attrName + "-title"));
    Font f = (titleLabel.getFont()).deriveFont(Font.BOLD);
    titleLabel.setFont(f);
    titleLabel.setLabelFor(valueField);

    gbLayout.setConstraints(titleLabel, constraints);

    // now the presently-chosen contents label
    //
    constraints.gridwidth = GridBagConstraints.RELATIVE; // start new row
                                                         // (again)
    // with the label, stretch it to fill the rest of panel
    valueField.setEditable(false);
    gbLayout.setConstraints(valueField, constraints);

    // finally, put the button on the row with valueField
    //
    constraints.anchor = GridBagConstraints.CENTER;
    // Explicit column 3, to the right of valueField.
    constraints.gridx = 3;
    constraints.gridwidth = GridBagConstraints.REMAINDER; // terminates row
    constraints.insets = new Insets(0, 8, 4, 0); // const
    constraints.weightx = 0; // for right justification with title and dropdown
    constraints.fill = GridBagConstraints.NONE; // const

    loadButton = new JButton(super.rsrc.getString(attrName + "-button"));
    // Only the first character of the resource string becomes the mnemonic.
    loadButton.setMnemonic((super.rsrc.getString(attrName + "-buttonMnemonic"))
        .charAt(0));
    loadButton.addActionListener(new ButtonListener());

    gbLayout.setConstraints(loadButton, constraints);

    // now add everything
    super.jPan.add(iconLabel);
    super.jPan.add(titleLabel);
    super.jPan.add(valueField);
    super.jPan.add(loadButton);

    // handle the NF-document attribute for reprints, and update it's label with
    // a document name.
    if (attrName.equals("NF-document")) {

      // unless we're printing from the reprint queue, show the doc name
      if (uiCM.getReprintState() == 0) {
        setEnabled(true);

        // if there is any doc name available yet, put it in the value field
        // but don't do any conversion work
        Vector idList = model.getDocumentIDList();
        // Only the first document in the ID list is shown.
        if (idList != null && idList.size() > 0) {
          String fileName = model.getDocumentName((Integer) idList.elementAt(0));
          valueField.setText(fileName);
          uiCM.setDocumentName(fileName);
        }
      } else {
        // we're printing from the reprint queue so don't let the user change
        // the doc name.
        setEnabled(false);
        // Set the name to "" w/o changing the name of the queued document.
        valueField.setText("");
        // Only the displayed and UICM names are cleared.
        uiCM.setDocumentName("");

      }
      // Only NF-document registers as observer; cleanupMolecule removes it under the same
      // condition.
      uiCM.setObserver(this);
    } else if (attrName.equals("NF-job-ticket")) {
      // The ticket name is read once here; NF-job-ticket never registers for updates.
      valueField.setText(uiCM.getTicketName());
    }
  } // end of Constructor

  /**
   * update method refreshes the document name and enabled state.
   */

  public void update() {
    // Called as iLoadObserver. It re-reads both the document name and the reprint state, so a
    // queued reprint keeps the controls disabled.
    super.logger.log(2, "molecules",
        "--UI:LoadMolecule: update() for attrName=" + super.attrName);
    // set the document name into our display label
    valueField.setText(uiCM.getDocumentName());

    // if we're printing from the reprint queue, then we need to prevent
    // the user from being able to change the document.
    if (uiCM.getReprintState() == 0) {
      setEnabled(true);
    } else {
      setEnabled(false);
    }
  }

  /**
   * cleanup method stops observing the UICM.
   */

  public void cleanupMolecule() {
    super.logger.log(2, "molecules",
        "--UI:LoadMolecule: cleanupMolecule()");
    if (super.attrName.equals("NF-document")) {
      uiCM.removeObserver(this);
    }
  }

  /**
   * Button listener
   */
  class ButtonListener implements ActionListener {
    /**
     * Other attribute names do nothing.
     */
    public void actionPerformed(ActionEvent e) {
      if (attrName.equals("NF-job-ticket")) {
        // "delegate" ticket loading activity
        uiCM.openTicketDialog();
      } else if (attrName.equals("NF-document")) {
        // "delegate" document browsing activity
        uiCM.openDocumentDialog();
      }
    }
  }

  /**
   * public accessor methods
   */

  public JButton getButton() {
    return loadButton;
  }

  public void setButtonSize(java.awt.Dimension d) {
    loadButton.setPreferredSize(d);
  }

  /**
   * button enabler / dis-abler
   */

  public void setEnabled(boolean newEn) {
    // All four components are switched together so the row never looks half-enabled.
    super.logger.log(2, "molecules", "--UI:LoadMolecule: "
        + "setEnabled=" + newEn + " for attr=" + super.attrName);
    titleLabel.setEnabled(newEn);
    iconLabel.setEnabled(newEn);
    valueField.setEnabled(newEn);
    loadButton.setEnabled(newEn);
  }

} // end of LoadMolecule
