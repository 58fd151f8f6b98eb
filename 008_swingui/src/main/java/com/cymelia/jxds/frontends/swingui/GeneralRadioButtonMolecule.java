package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.model.iModel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This is an implementation of the AbstractMolecule abstract class. This
 * molecule contains JRadioButtons.
 */

public class GeneralRadioButtonMolecule extends AbstractMolecule {
  /**
   * Set while attrChangeNotify copies a model value into the widgets. Calling setSelected on the
   * check box fires itemStateChanged, and this flag stops that echo from calling setUnspecified or
   * setSpecified on the model again.
   */
  protected boolean syncInProgress = false;
  /**
   * Indexed in parallel with radioButtons and icons. Entry i is the value sent to the model when
   * button i is chosen.
   */
  protected Vector radioActionCommands;

  protected JCheckBox printerDefCb = null;
  protected JRadioButton[] radioButtons = null;
  private boolean changeIcon = false;
  private Vector icons;
  private JLabel titleLabel;
  private JLabel iconLabel = new JLabel();

  /**
   * Constructor for this molecule such that a new instance is created per attr.
   * 
   * @param attrName
   *          is the attribute name for which this molecule is created.
   * @param model
   *          is the model for this molecule.
   * @param uiProps
   *          is the properties defining ui configurations.
   */
  public GeneralRadioButtonMolecule(String attrName, iModel model, Properties uiProps) {
    // -1 is the attrIndex used when the attribute has no member index.
    this(attrName, model, uiProps, new Integer(-1));
  }

  /**
   * Constructor for this molecule such that a new instance is created per attr.
   * 
   * @param attrName
   *          is the attribute name for which this molecule is created.
   * @param model
   *          is the model for this molecule.
   * @param uiProps
   *          is the properties defining ui configurations.
   * @param attrIndex
   *          is the index of the attribute or -1
   */
  public GeneralRadioButtonMolecule(String attrName, iModel model, Properties uiProps,
      Integer attrIndex) {
    super(attrName, model, uiProps, attrIndex);
    super.logger.log(2, "molecules",
        "--UI:GeneralRadioButtonMolecule constructor for attr=" + attrName);
    // The superclass may already have created the panel. Only build a fresh one with a
    // GridBagLayout if it did not.
    if (super.jPan == null) {
      super.jPan = new JPanel();
      super.jPan.setLayout(new GridBagLayout());
    }
    super.jPan.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.NONE;
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    // A gridheight of 0 is GridBagConstraints.REMAINDER, so the icon in column 0 spans every row
    // added below it.
    c.gridheight = 0;
    c.insets = new Insets(0, 0, 0, 8);
    Vector vals = getSupportedAttrValues(false);
    this.radioActionCommands = (Vector) vals.elementAt(AbstractMolecule.ACTIONS);
    Vector displays = (Vector) vals.elementAt(AbstractMolecule.VALUES);
    this.icons = (Vector) vals.elementAt(AbstractMolecule.ICONS);
    // without an icon for the attribute, the icon follows the selected value
    ImageIcon iconImg = getIcon(attrName);
    if (iconImg == null) {
      changeIcon = true;
    } else {
      iconLabel.setIcon(iconImg);
    }
    super.jPan.add(iconLabel, c);
    c.gridx = 1;
    // RELATIVE stacks the title, each button and the check box one row after another in column 1.
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.gridheight = 1;
    c.insets = new Insets(0, 0, 0, 0);
    c.weightx = 1.0;
    String cur_title = translateString(attrName + "-" + "title");
    this.titleLabel = new JLabel(cur_title);
    Font f = this.titleLabel.getFont();
    Font bf = f.deriveFont(Font.BOLD);
    this.titleLabel.setFont(bf);
    super.jPan.add(this.titleLabel, c);
    ButtonGroup radioButtonGroup = new ButtonGroup();
    // Buttons are created in the order of displays, so index i matches entry i of
    // radioActionCommands and icons.
    this.radioButtons = new JRadioButton[displays.size()];
    JRadioButton button;
    for (int i = 0; i < displays.size(); i++) {
      button = new JRadioButton((String) displays.elementAt(i));
      button.addActionListener(new AttributeRadioListener());
      super.jPan.add(button, c);
      radioButtonGroup.add(button);
      this.radioButtons[i] = button;
    }
    // This requires at least one supported display value.
    this.titleLabel.setLabelFor(this.radioButtons[0]);
    String curVal = getSpecifiedAttrValue();
    // A null or empty current value falls back to the first button.
    if ((curVal == null) || (curVal.length() <= 0)) {
      this.radioButtons[0].setSelected(true);
    } else {
      this.setSelectedRadioButton(curVal);
    }
    /* Now, deal with the Printer Default checkbox */
    this.printerDefCb = addIsUnspecifiableCheckBox();
    if (this.printerDefCb != null) {
      super.jPan.add(this.printerDefCb, c);
      if (super.curAttr.isUnspecified()) {
        super.logger.log(2, "molecules",
            "--UI:GeneralRadioButtonMolecule: mark the checkbox");
        this.printerDefCb.setSelected(true);
        this.enableAllRadioButtons(false);
        if (changeIcon) {
          iconLabel.setIcon(getIcon(attrName + "-" + "unspecified"));
        }
      }
      // The listener is attached only after the initial setSelected above. Marking the box at
      // construction therefore never calls model.setUnspecified.
      this.printerDefCb.addItemListener(new UnspecifiedCBListener());
    }
  }

  /**
   * This defines the listener for the radio button events for the current
   * attribute
   */
  class AttributeRadioListener implements ActionListener {
    public void actionPerformed(ActionEvent ev) {
      AttrValue curAttrVal = null;

      if (syncInProgress == false) {
        logger.log(2, "molecules",
            "--UI:GeneralRadioButtonMolecule: actionPerformed");
        String curRadioAttrStr = getAttrName();
        /* Based on radio selection, do a model set */
        curAttrVal = (AttrValue) radioActionCommands.elementAt(getSelectedRadioButtonIndex());
        logger.log(2, "molecules",
            "--UI:GeneralRadioButtonMolecule: actionPerformed: about to setAttrValue="
                + curAttrVal.toString());
        // A nonzero return means the model rejected the value. The buttons are then reset to
        // whatever the model still holds.
        if (model.setAttrValue(curRadioAttrStr, objHandle, curAttrVal, validate) != 0) {
          // error in setting the attribute
          Object[] args = {curRadioAttrStr};
          new UIError(UIUtil.getUIFrame(), "AttrValSetErr", args);
          // SYNC: resync the radio button with the current value
          logger.log(1, "molecules",
              "--UI:GeneralRadioButtonMolecule: setAttrValue FAILED: resynchronize molecule with model");
          Toolkit.getDefaultToolkit().beep();
          AttrValue aval = model.getAttrValue(curRadioAttrStr, objHandle);
          String curVal = getCurrentAttrValue(aval);
          setSelectedRadioButton(curVal);
        }
        // Listeners are notified whether or not the set succeeded.
        fireStateChanged();
      }
    }
  }

  /**
   * This defines the listener for when the "Is Unspecified" check box is selected
   */
  class UnspecifiedCBListener implements ItemListener {
    public void itemStateChanged(ItemEvent ev) {
      if (syncInProgress == false) {
        logger.log(2, "molecules",
            "--UI:GeneralRadioButtonMolecule: itemStateChanged");
        String curRadioAttrStr = getAttrName();
        // the spec/unspec check box has changed its state
        if (((JCheckBox) ev.getSource()).isSelected()) {
          // Do a set of the attribute to unspecified
          enableAllRadioButtons(false);
          if (changeIcon) {
            iconLabel.setIcon(getIcon(curRadioAttrStr + "-" + "unspecified"));
          }
          model.setUnspecified(curRadioAttrStr, objHandle);
          logger
              .log(2, "molecules",
                  "--UI:GeneralRadioButtonMolecule: checkbox turned ON, called model.setUnspecified");
        } else {
          enableAllRadioButtons(true);
          if (changeIcon) {
            // Unchecking restores the icon of whichever button is still selected from before.
            iconLabel.setIcon((ImageIcon) icons.elementAt(getSelectedRadioButtonIndex()));
          }
          model.setSpecified(curRadioAttrStr, objHandle);
          logger.log(2, "molecules",
              "--UI:GeneralRadioButtonMolecule: checkbox turned OFF, called model.setSpecified");
        }
        fireStateChanged();
      }
    }
  }

  /**
   * This is the utility method for enabling/disabling all of the radio buttons
   */
  private void enableAllRadioButtons(boolean value) {

    for (int i = 0; i < this.radioButtons.length; i++) {
      this.radioButtons[i].setEnabled(value);
    }
  }

  /**
   * This is the utility method for getting the index of the selected radio
   * button.
   * 
   * @return the array index [0...n-1] into the radio button array of the
   *         currently selected radio button
   */

  private int getSelectedRadioButtonIndex() {
    // Returns -1 if no button is selected.
    for (int i = 0; i < this.radioButtons.length; i++) {
      if (this.radioButtons[i].isSelected()) {
        return i;
      }
    }
    return -1;
  }

  /**
   * This is a utility method for setting the currently selected radio button
   */
  private void setSelectedRadioButton(String attrVal) {
    for (int i = 0; i < this.radioButtons.length; i++) {
      if (this.radioButtons[i].getText().equals(attrVal)) {
        this.radioButtons[i].setSelected(true);
        if (changeIcon) {
          iconLabel.setIcon((ImageIcon) this.icons.elementAt(i));
        }
        break;
      }
    }
  }

  /**
   * the model event receiver
   * 
   * @param attr
   *          is the attribute that has changed.
   * @param curVal
   *          is the value of the attribute that has changed.
   */
  public void attrChangeNotify(AttrIDO attr, int memberIndex, AttrValue curVal) {
    super.logger.log(2, "molecules",
        "--UI:GeneralRadioButtonMolecule: attrChangeNotify called for: " + attr.getID());
    if (super.isCurrentAttr(attr.getID(), memberIndex)) {
      super.logger.log(2, "molecules",
          "--UI:GeneralRadioButtonMolecule: Attribute is the current attr.");
      this.syncInProgress = true;
      // An unspecified value is shown as such only when the attribute is unspecifiable. Otherwise
      // it takes the specified branch and is matched against the button texts.
      if (curVal.isUnspecified() && isUnspecifiable()) {
        super.logger.log(2, "molecules",
            "--UI:GeneralRadioButtonMolecule: The attribute is currently unspecified.");
        // attribute is currently unspecified
        if (this.printerDefCb != null) {
          this.printerDefCb.setSelected(true);

        }
        this.enableAllRadioButtons(false);
        if (changeIcon) {
          iconLabel.setIcon(getIcon(getAttrName() + "-" + "unspecified"));
        }
      } else { // attribute is currently specified
        super.logger.log(2, "molecules",
            "--UI:GeneralRadioButtonMolecule: The attribute is currently specified.");
        this.enableAllRadioButtons(true);
        String value = getCurrentAttrValue(curVal);
        this.setSelectedRadioButton(value);
        // The check box is cleared inside the sync, so its listener does not call
        // model.setSpecified.
        if (isUnspecifiable() && (this.printerDefCb != null)) {
          this.printerDefCb.setSelected(false);

        }
      }
      /* Now, clear the syncInProgress flag */
      this.syncInProgress = false;
    }
  }

  /**
   * Set the enable property of the component.
   * 
   * @param isEnabled
   *          flag to set the enable property.
   */
  public void setEnabled(boolean isEnabled) {

    super.logger.log(2, "molecules",
        "--UI:GeneralRadioButtonMolecule: setEnabled=" + isEnabled);
    this.titleLabel.setEnabled(isEnabled);
    iconLabel.setEnabled(isEnabled);
    if (this.printerDefCb != null) {
      this.printerDefCb.setEnabled(isEnabled);
      // While the check box is ticked, the radio buttons stay disabled even when the molecule is
      // enabled. They follow isEnabled only when it is clear.
      if (this.printerDefCb.isSelected()) {
        this.enableAllRadioButtons(false);
      } else {
        this.enableAllRadioButtons(isEnabled);
      }
    } else {
      // No check box ... no concern of it being checked
      this.enableAllRadioButtons(isEnabled);
    }
  }
} // end of GeneralRadioButtonMolecule
