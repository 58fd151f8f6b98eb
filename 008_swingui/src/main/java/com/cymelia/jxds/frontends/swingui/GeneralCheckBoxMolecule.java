package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.model.iModel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Abstract molecule that shows an attribute as a checkbox switching between
 * an on value and an off value. The on value need not be listed among the
 * supported values (ex: the on val is "-" and the supported val is
 * "one-sided"). For unspecifiable attributes an extra printer-default
 * checkbox is shown.
 */
public abstract class GeneralCheckBoxMolecule extends AbstractMolecule {
  //
  // Molecule-specific feature checkboxes
  //

  /** the major checkbox. */
  protected JCheckBox featureCb = new JCheckBox();  
  /** only visible for attrs that are unspecifiable. Disables other. */
  protected JCheckBox printerDefCb = null;

  /**
   * Set only while attrChangeNotify updates the widgets, so the listeners skip the events fired by
   * setSelected and do not write those changes back into the model.
   */
  private boolean syncInProgress = false;
  private boolean changeIcon = false;
  /** icons for the on value, the off value and the unspecified state */
  private ImageIcon onIcon, offIcon, printerDefIcon;
  private String onValue, offValue;
  private JLabel iconLabel = new JLabel();
  // The supported values as action commands (IppKeywords) and their icons,
  // and the positions of the on and off values among them (-1 if missing).
  private Vector checkboxActionCommands = new Vector(); // IppKeywords
  private Vector icons = new Vector();
  private int onIndex = -1;
  private int offIndex = -1;
  /** false when only one or no value is supported */
  private boolean enableFeatureCb = true;

  public GeneralCheckBoxMolecule(String aKey, iModel aModel, 
                          Properties props, String onValue, String offValue) {
    this(aKey, aModel, props, onValue, offValue, new Integer(-1));
  }

  /**
  * GeneralCheckBoxMolecule constructor.
  * Constructor accepts the attribute name and the values for the on and off
  * positions.
  * @param aKey the attribute this molecule represents.
  * @param aModel the printer model
  * @param props the properties
  * @param onVal the value of the ON position
  * @param offVal the value of the OFF position.
  * @param objHandle object handle of the object that is displayed, if there
  * are multiple objects of the type (e.g., PDLs). Normally, this is -1, which
  * means the printer object is implied.
  */
  public GeneralCheckBoxMolecule
            (String aKey, iModel aModel, Properties props, 
            String onVal, String offVal, Integer objHandle) {
    super(aKey, aModel, props, objHandle);

    onValue  = onVal;
    offValue = offVal;

    logger.log(2, "molecules", "--UI:GenCheckBoxMolecule constructor for attr=" + aKey);
    logger.log(2, "molecules", "--UI:GenCheckBoxMolecule: on/off values=" +
      onVal + "/ " + offValue);

    // The panel is created and laid out here only if jPan is still null when the superclass
    // constructor returns.
    if (jPan == null) {
      jPan = new JPanel();
      jPan.setLayout(new GridBagLayout());
    }
    jPan.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));

    // Constraints for the icon column.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    // A gridheight of 0 is GridBagConstraints.REMAINDER, so the icon spans all remaining rows of
    // column 0.
    constraints.gridheight = 0;
    constraints.insets = new Insets(0,0,0,8);

    // get the supported values and their icons in the order in which they
    // were defined.
    Vector supportedAttrValues = getSupportedAttrValues(false);
    // With no supported values both vectors stay empty, so both indices are -1 and the constructor
    // takes the no-value branch.
    if (supportedAttrValues != null) {
      checkboxActionCommands = (Vector)(supportedAttrValues.elementAt(ACTIONS));
      icons                  = (Vector)(supportedAttrValues.elementAt(ICONS));
    }

    String currentValue = (String) aModel.getAttrPrimitiveValue(aKey, super.objHandle);
    logger.log(2, "molecules", "--UI:GenCheckBoxMolecule: currentValue=" +
      currentValue);

    // Must run after the supported values are loaded, because both searches scan
    // checkboxActionCommands.
    onIndex  = getOnValueIndex();
    offIndex = getOffValueIndex();
    // Without an icon for the attribute itself, use the icons of the on/off
    // values and of the unspecified state, if any are defined.
    ImageIcon icon = getIcon(aKey);
    if (icon == null) {
      if (onIndex != -1) {
        onIcon = (ImageIcon)(icons.elementAt(onIndex));
      }
      if (offIndex != -1) {
        offIcon = (ImageIcon)(icons.elementAt(offIndex));
      }
      printerDefIcon = getIcon(getAttrName()+"-"+"unspecified");

      // One defined icon is enough to switch icons, so a state without an icon shows a label with
      // no icon.
      if ((onIcon == null) && (offIcon == null) && (printerDefIcon == null)) {
        changeIcon = false;
      } else {
        changeIcon = true;
      }
    }

    // NOTE if no icons are defined for ON/OFF values, then the icon defined
    // for the AttrName will be what the icon label has for the entire time.
    if (changeIcon) {
      // A current value that is neither on nor off, or null, shows the off icon.
      if (onValue.equals(currentValue)) {
        iconLabel.setIcon(onIcon);
      } else {
        iconLabel.setIcon(offIcon);
      }
    } else {
      iconLabel.setIcon(icon);
    }

    GridBagConstraints constraints2 = new GridBagConstraints();
    constraints2.anchor = GridBagConstraints.NORTHWEST;
    constraints2.gridx = 1;
    // RELATIVE places each component added with these constraints on the next row of column 1:
    // title, feature checkbox, then the printer-default checkbox.
    constraints2.gridy = GridBagConstraints.RELATIVE;
    constraints2.gridwidth = GridBagConstraints.REMAINDER;
    constraints2.gridheight = 1;
    constraints2.insets = new Insets(0,0,0,0);
    constraints2.weightx = 1.0;

    String titleKey = aKey + "-title";
    String titleText = translateString(titleKey);
    // A translation equal to the key is taken as no title, and no title row is added.
    if (!titleKey.equals(titleText)) {
      // the title takes the first row, so the icon moves down one row.
      constraints.gridy = 1;
      JLabel label = new JLabel(titleText);
      Font newFont = label.getFont().deriveFont(Font.BOLD);
      label.setFont(newFont);
      label.setLabelFor(featureCb);
      jPan.add(label, constraints2);
    }

    jPan.add(iconLabel, constraints);

    Font newFont  = featureCb.getFont().deriveFont(Font.BOLD);
    featureCb.setFont(newFont);
    featureCb.setText(translateString(onVal));
    jPan.add(featureCb, constraints2);

    // only returned if the attr is unspecifiable
    printerDefCb = addIsUnspecifiableCheckBox();

    if (printerDefCb != null) {
      jPan.add(printerDefCb, constraints2);
      // listens for both selection and de-selection
      printerDefCb.addItemListener(new UnspecifiedCBListener());
    }

    boolean onSupported = true;
    boolean offSupported = true;

    if (onIndex == -1) {
      // the on value is invalid (for the printer)
      onSupported = false;
    }
    if (offIndex == -1) {
      // the off value is invalid (for the printer)
      offSupported = false;
    }

    // Both values are supported, so the user may switch between them.
    if (onSupported && offSupported) {
      featureCb.setSelected(onValue.equals(currentValue));
      if (curAttr.isUnspecified() && (printerDefCb != null)) {
        printerDefCb.setSelected(true);
        featureCb.setEnabled(false);
        if (changeIcon) {
          iconLabel.setIcon(printerDefIcon);
        }
      }
    } else if ((onSupported && !offSupported) || (!onSupported && offSupported)) {
      featureCb.setEnabled(false);
      featureCb.setSelected(onSupported);
      enableFeatureCb = false;
      // Assumes printerDefCb is non-null whenever isUnspecifiable() is true.
      if (isUnspecifiable()) {
        // Only one value is supported; the printer-default checkbox just
        // reflects whether the attr is unspecified.
        printerDefCb.setSelected(curAttr.isUnspecified());
      }
    } else  { // (!onSupported && !offSupported)
      featureCb.setEnabled(false);
      enableFeatureCb = false;
      if (isUnspecifiable()) {
        // NOT supporting any value means supporting printerDef; the
        // printer-default checkbox only shows the state and stays disabled.
        printerDefCb.setSelected(curAttr.isUnspecified());
        printerDefCb.setEnabled(false);
      }
    }

    // Added after the initial setSelected calls above, so setting up the initial state does not
    // write a value to the model.
    featureCb.addItemListener(new FeatureCBListener());
  } // end of GeneralCheckBoxMolecule constructor


  /** Item state listener for unspecifiable checkbox. */
  class UnspecifiedCBListener implements ItemListener {
    public void itemStateChanged(ItemEvent ie) {
      //  0th val is checked on. 1st val is not checked off.   unsupported= unchecked.  unspecified=checked
      if (syncInProgress) {
        return;
      } else {
        logger.log(2, "molecules", "--UI:GenCheckBoxMolecule: itemStateChanged");
      }
      int selectionType;

      selectionType = 0;
      int stateChange = 0;
      
      String key = getAttrName();
      JCheckBox s = (JCheckBox)(ie.getSource());
      // The value the feature checkbox shows is stored before the attribute is marked unspecified,
      // so unchecking the printer default can read it back and restore the checkbox.
      if (s.isSelected()) {
        // disable & set to default val off
        IppKeyword kwval = new IppKeyword(featureCb.isSelected() ?
                                                  onValue : offValue, true);
        model.setAttrValue(key, objHandle, kwval, false);
        featureCb.setEnabled(false);
        if (changeIcon) {
          iconLabel.setIcon(printerDefIcon);
        }
        // use setUnspecified in model so that it doesn't fire an action event
        model.setUnspecified(key, objHandle);
        logger.log(2, "molecules", 
          "--UI:GenCheckBoxMolecule: checkbox turned ON, called model.setUnspecified");
      } else {
        // reenable & reset to current val
        String currentValue = (String)(model.getAttrPrimitiveValue(key, objHandle));
        // We assume that curVal is either the onValue or offVal.
        //  ex: on=="-" and off== "one-sided" OK using above assumption.
        // compute as per current value
        featureCb.setSelected(onValue.equals(currentValue));
        // re-enable as necessary
        featureCb.setEnabled(enableFeatureCb);
        if (changeIcon) {
          iconLabel.setIcon(onValue.equals(currentValue) ? onIcon : offIcon);
        }
        model.setSpecified(key, objHandle);
        logger.log(2, "molecules", 
          "--UI:GenCheckBoxMolecule: checkbox turned OFF, called model.setSpecified, current value="+
          currentValue);
      }
    }
  }

  /**
   * Listener for changes in the feature checkbox. model reflects state.
   */
  class FeatureCBListener implements ItemListener {

    public void itemStateChanged(ItemEvent ie) {
      if (syncInProgress) {
        return;
      }
      int selectionType = 0;
      int stateChange = 0;

      String key = getAttrName();
      logger.log(2, "molecules", "--UI:GenCheckBoxMolecule: FeatureCBListener:itemStateChanged");
      JCheckBox s2 = (JCheckBox)(ie.getSource());
      logger.log(2, "molecules", "--UI:GenCheckBoxMolecule: attr checkbox selection is " +
        s2.isSelected());
      if (s2.isSelected()) {
        if (changeIcon) {
          iconLabel.setIcon(onIcon);
        }
        int statusInt = model.setAttrValue(key, objHandle, new IppKeyword(onValue, false), 
          false);
        logger.log(2, "molecules", "--UI:GenCheckBoxMolecule: Feature checked, " +
          "statusInt="+statusInt + " current value="+
          onValue);
      } else {
        if (changeIcon) {
          iconLabel.setIcon(offIcon);
        }
        int statusInt = model.setAttrValue(key, objHandle, new IppKeyword(offValue, false), false);
        logger.log(2, "molecules", "--UI:GenCheckBoxMolecule: Feature unchecked, " +
          "statusInt=" + statusInt + " current value=" + offValue);
      }
    }
  }


  public void attrChangeNotify(AttrIDO attrIDO, int objId, AttrValue attrValue) {
    logger.log(2, "molecules", "--UI:GenCheckBoxMolecule: attrChangeNotify called for: " +
      attrIDO.getID());

    if (!isCurrentAttr(attrIDO.getID(), objId)) {
      return;
    } else {
      logger.log(2, "molecules", "--UI:GenCheckBoxMolecule: Attribute is the current attr.");
    }

    // calling setSelected generates events too, so the listeners ignore them meanwhile.
    syncInProgress = true;
    // An unspecified value on an attribute that is not unspecifiable falls through to the
    // specified branch.
    if (attrValue.isUnspecified() && isUnspecifiable()) {
      logger.log(2, "molecules", "--UI:GenCheckBoxMolecule: The attribute is currently " +
        "unspecified.");
      if (printerDefCb != null) {
		printerDefCb.setSelected(true);
	  }
	  featureCb.setEnabled(false);
      if (changeIcon) {
        iconLabel.setIcon(printerDefIcon);
      }
    } else {
      logger.log(2, "molecules", "--UI:GenCheckBoxMolecule: The attribute is currently " +
        "specified.");
      // Enabled only when both values are supported and the attribute is active.
      featureCb.setEnabled(enableFeatureCb && attrValue.isAttrActive());
      // A specified value is expected to be an IppKeyword here.
      String currentValue = ((IppKeyword)attrValue).getValue();
      featureCb.setSelected(onValue.equals(currentValue));
      if (changeIcon) {
        iconLabel.setIcon(onValue.equals(currentValue) ? onIcon : offIcon);
      }
      // since we're specified, set the unspec'd flag to false if we can.
      if (isUnspecifiable() && (printerDefCb != null)) {
        printerDefCb.setSelected(false);
      }
    }
    // if the attr is not active, then disable the printer-default checkbox.
    if (printerDefCb != null) {
      // Runs after either branch, so it can re-enable a printer-default checkbox that the
      // constructor disabled.
      printerDefCb.setEnabled(attrValue.isAttrActive());
    }
    syncInProgress = false;
  }

  /**
   * Returns the first position whose keyword equals onValue, or -1 if there is none or the list is
   * empty.
   */
  private int getOnValueIndex() {
    for (int i=0; i < checkboxActionCommands.size(); i++) {
      String s = ((IppKeyword)(checkboxActionCommands.elementAt(i))).getValue();
      if (onValue.equals(s)) {
        return i;
      }
    }
    return -1;
  }

  private int getOffValueIndex() {
    for (int i=0; i < checkboxActionCommands.size(); i++) {
      String s = ((IppKeyword)(checkboxActionCommands.elementAt(i))).getValue();
      if (offValue.equals(s)) {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * Enables or disables all the widgets.
   */
  public void setEnabled(boolean flag) {
	logger.log(2, "molecules", "--UI:GenCheckBoxMolecule: setEnabled: " + flag);
	iconLabel.setEnabled(flag);
    if (printerDefCb != null) {
	  printerDefCb.setEnabled(flag);
      // while the printer default is selected, the feature checkbox stays disabled.
      if (printerDefCb.isSelected()) {
        featureCb.setEnabled(false);
	  } else {
        // enableFeatureCb keeps the checkbox disabled when fewer than two values are supported,
        // even if the panel is enabled.
        featureCb.setEnabled(flag && enableFeatureCb);
	  }
    } else {
      featureCb.setEnabled(flag && enableFeatureCb);
    }
  }

} // end of GeneralCheckBoxMolecule
