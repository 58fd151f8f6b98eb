package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IntegerPrimitive;
import com.cymelia.jxds.core.attribute.Ipp1SetOfRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.model.iModel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An integer attribute edited through a spin box. Its bounds come from the associated attribute,
 * and an optional checkbox marks the value unspecified.
 */
public class  GenIntSpinBoxMolecule extends AbstractMolecule implements ChangeListener {
    private int min = 0;
    private int max = 1;
    private int maxChar;
    private JLabel label = null;// title label
    private JLabel iconLabel = null;// icon
    private JCheckBox cb = null; // is-unspecified checkbox
    private boolean syncInProgress = false; // Set by attrChangeNotify to true while it is resyncing the display with model values to prevent UnspecifiedCB from reacting to the change
    private SpinBox spinBox = null;

   /**
     * Constructor
      @param: attrName - the attribute associated with this molecule
      @param: Model    - the chosen model
      @param: uiInfo   - the UI properties
    **/
  public GenIntSpinBoxMolecule(String attrName,
                               iModel model,
                               java.util.Properties uiInfo) {
    this(attrName, model, uiInfo, new Integer(-1));
  }

  /**
      @param: attrName - the attribute associated with this molecule
      @param: Model    - the chosen model
      @param: uiInfo   - the UI properties
      @param: objectID
    **/
  public GenIntSpinBoxMolecule(String attrName,
                               iModel model,
                               java.util.Properties uiInfo,
                               Integer objectID) {
    this(attrName, model, uiInfo, objectID, true);
  }

  /**
      @param: attrName - the attribute associated with this molecule
      @param: Model    - the chosen model
      @param: uiInfo   - the UI properties
      @param: objectID
      @param: valueIndex
    **/
  public GenIntSpinBoxMolecule(String attrName,
                               iModel model,
                               java.util.Properties uiInfo,
                               Integer objectID,
                               Integer valueIndex) {
    this(attrName, model, uiInfo, objectID, true, valueIndex);
  }

  /**
      @param: attrName        - the attribute associated with this molecule
      @param: Model           - the chosen model
      @param: uiInfo          - the UI properties
      @param: objectID
      @param: isUnspecifiable - whether to offer the is-unspecified checkbox
    **/
  public GenIntSpinBoxMolecule(String attrName,
                               iModel model,
                               java.util.Properties uiInfo,
                               Integer objectID,
                               boolean isUnspecifiable) {
    this(attrName, model, uiInfo, objectID, isUnspecifiable, new Integer(-1));
  }

  /**
      @param: attrName        - the attribute associated with this molecule
      @param: Model           - the chosen model
      @param: uiInfo          - the UI properties
      @param: objectID
      @param: isUnspecifiable - whether to offer the is-unspecified checkbox
      @param: valueIndex
    **/
  public GenIntSpinBoxMolecule(String attrName,
                               iModel model,
                               java.util.Properties uiInfo,
                               Integer objectID,
                               boolean isUnspecifiable,
                               Integer valueIndex) {
    super(attrName, model, uiInfo, objectID, valueIndex);
    super.logger.log(2, "molecules", "--UI:GenIntSpinBoxMolecule constructor for attr=" + attrName);

    if (super.jPan == null) {
      super.jPan = new JPanel();
      super.jPan.setLayout(new GridBagLayout());
    }

    super.jPan.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    // A gridheight of 0 is GridBagConstraints.REMAINDER, so the icon spans every row to its right.
    gbc.gridheight = 0;
    gbc.insets = new Insets(0, 0, 0, 8);
    ImageIcon icon = getIcon(attrName);
    if (icon != null) {
      iconLabel = new JLabel(icon);
      super.jPan.add(iconLabel, gbc);
    }

    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 1;
    // With RELATIVE gridy, the label, spin box and checkbox stack down column 1 using this same
    // gbc.
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.weightx = 1.0;

    // Create label
    String stringName = this.translateString(attrName + "-title");
    label = new JLabel(stringName);
    Font f = label.getFont().deriveFont(java.awt.Font.BOLD);
    label.setFont(f);
    super.jPan.add(label, gbc);

    // Must run before the spin box is built, because it sets min, max and maxChar. With no range
    // value, min and max keep their defaults of 0 and 1.
    loadRangeSupport();

    // The model value is clamped for display only. For example, 0 with a range of 1..99 shows 1,
    // and the model is not updated here.
    int value = ((IppInteger)(super.curAttr.getValue())).getValue();
    if (value < min) {
      value = min;
    } else if (value > max) {
      value = max;
    }
    // Create spin box
    spinBox = new SpinBox(min, max, value, 1, maxChar);
    super.jPan.add(spinBox, gbc);
    label.setLabelFor(spinBox);
    // Added after the spin box is built, so its initial value is not pushed to the model.
    spinBox.addChangeListener(this);

    if (isUnspecifiable) {
      // Create unspecified Check Box
      cb = addIsUnspecifiableCheckBox();

      if(cb != null) {
        super.jPan.add(cb,gbc);
        cb.addItemListener(new UnspecifiedCBListener());

        // If the unspecified checkbox is available then determine if the attribute is unspecified. If so, set the checkbox and disable control.
        if ( super.curAttr.isUnspecified() ) {
          super.logger.log(2, "molecules", "--UI:GenIntSpinBoxMolecule: mark the checkbox");
          cb.setSelected(true);
          spinBox.setEnabled(false);
          spinBox.setUnspecifiedText(translateString("PrinterValue"));
        }
      }
    }
  } // constructor


  /**
   * Narrows the lower bound after construction and clamps the model's current value into the new
   * min and the existing max.
   */
  public void setMinimum(int minValue) {
    min = minValue;
    spinBox.setMinimumValue(min);
    int value = ( (IppInteger) super.curAttr.getValue()).getValue();
    if (value < min) {
      value = min;
    } else if (value > max) {
      value = max;
    }
    spinBox.setCurrentValue(value);
    // This notifies listeners, including stateChanged, so the clamped value is written to the
    // model. max is not reloaded here.
    spinBox.fireStateChanged();
  }

  /**
     This method is called by the spinbox whenever its value changes.
     The new value is passed on to the model.
  **/
  public void stateChanged(ChangeEvent e) {
    int newValue = spinBox.getCurrentValue();

    String attrName = getAttrName();
    super.logger.log(2, "molecules", "--UI:GenIntSpinBoxMolecule: stateChanged(): setting attrValue");

    // A nonzero result means the model rejected the value. The checkbox and spin box are then
    // reloaded from the model so the display matches it again.
    if (model.setAttrValue(attrName, objHandle,
        new IppInteger(newValue, isUnspecifiedSelected(unspecifiedCB)), super.validate) != 0) {
      Object[] args = {attrName};
      super.logger.log(1, "molecules", "--UI:GenIntSpinBoxMolecule: setAttrValue FAILED: resynchronize molecule with model");
      new UIError(UIUtil.getUIFrame(), "AttrValSetErr", args);
      Toolkit.getDefaultToolkit().beep();

      // The value was not accepted, so reset the spin box
      IppInteger val = null;
      // A valPtrHandle of -1 reads the attribute's value directly; any other value reads the
      // indexed value.
      if (valPtrHandle == -1) {
        val = (IppInteger) model.getAttrValue(attrName, objHandle);
      } else {
        val = (IppInteger) model.getAttrValue(attrName, objHandle, valPtrHandle);
      }

      unspecifiedCB.setSelected(val.isUnspecified());

      // Force value to be updated.
      spinBox.setCurrentValue(val.getValue());
    }
  } // stateChanged

  /**
      UnspecifiedCBListener: set/unset the attribute to 'unspecified' and gray out or enable the spin box
      according to whether the Checkbox associated with it is selected or not.
  **/
  class UnspecifiedCBListener implements ItemListener {

    public void itemStateChanged(ItemEvent eve) {
      // Skips events caused by attrChangeNotify so model updates are not echoed back as user
      // actions.
      if (syncInProgress) return;   // The display is being resynchronized with the model, so this is not a user action

      int value = 0;
      int defaultValue = 0;
      String attrName;
      boolean isChecked;

      attrName = getAttrName();
      isChecked = ((JCheckBox) eve.getSource()).isSelected();

      if(isChecked) { // checkbox turned ON
        value = spinBox.getCurrentValue();
        // The current number is stored flagged unspecified with validation off, so an out-of-range
        // value cannot be rejected here. The model is then marked unspecified.
        model.setAttrValue(attrName, objHandle, new IppInteger(value,true), false);
        spinBox.setEnabled(false);
        spinBox.setUnspecifiedText(translateString("PrinterValue"));

        model.setUnspecified(attrName, objHandle);
        logger.log(2, "molecules", "--UI:GenIntSpinBoxMolecule: checkbox turned ON, called model.setUnspecified");

      } else { // checkbox turned OFF

        // On uncheck the spin box shows the model's stored value, not what it displayed while
        // disabled.
        IntegerPrimitive val = null;
        if (valPtrHandle == -1) {
          val = (IppInteger) model.getAttrValue(attrName, objHandle);
        } else {
          val = (IppInteger) model.getAttrValue(attrName, objHandle, valPtrHandle);
        }

        spinBox.setEnabled(true);
        spinBox.setCurrentValue(val.getValue());
        model.setSpecified(attrName, objHandle);
        logger.log(2, "molecules", "--UI:GenIntSpinBoxMolecule: checkbox turned OFF, called model.setSpecified");
      }
    } //itemStateChanged
  } //UnspecifiedCBListener

  /**
   * Get value from associated attribute and use it to set the range and width of the spin box.
   */
  public void loadRangeSupport() {
    super.logger.log(2, "molecules", "--UI:GenIntSpinBoxMolecule: loadRangeSupport");
    if (assocAttr == null) {
      super.logger.log(1, "molecules", "--UI:GenIntSpinBoxMolecule: ERROR in loadRangeSupport(): null assocAttr");
      new UIError(UIUtil.getUIFrame(), "MolNullAttr");
      return;
    }

    Object val = assocAttr.getValue();
    if (val instanceof IppRangeOfInteger) {
      super.logger.log(2, "molecules", "--UI:GenIntSpinBoxMolecule: loadRangeSupport: val = IppRangeOfInteger");
      IppRangeOfInteger irvalue = (IppRangeOfInteger) val;
      min = irvalue.getMinValue();
      max = irvalue.getMaxValue();

    } else if (val instanceof Ipp1SetOfRangeOfInteger) {
      super.logger.log(2, "molecules", "--UI:GenIntSpinBoxMolecule: loadRangeSupport: val = Ipp1SetOfRangeOfInteger");
      Ipp1SetOfRangeOfInteger ivalue = (Ipp1SetOfRangeOfInteger) val;
      // The element at index 0 is read without a size check. The bounds become the union of all
      // ranges, so [1,10] and [20,50] give 1..50 and values in the gap stay selectable.
      IppRangeOfInteger value = (IppRangeOfInteger) ivalue.elementAt(0);
      min = value.getMinValue();
      max = value.getMaxValue();

      int len = ivalue.size();
      for (int i = 1; i < len; i++) {
        IppRangeOfInteger item = (IppRangeOfInteger) ivalue.elementAt(i);
        int tmp = item.getMinValue();
        if (tmp < min) {
          min = tmp;
        }
        tmp = item.getMaxValue();
        if (tmp > max) {
          max = tmp;
        }
      }
    }
     // The width is the longer digit string plus one, never below 3. For example, min -100
     // ("-100", 4 chars) and max 50 give 5, and 0..9 gives 3.
     int minChar = new Integer(min).toString().length();
     int maxLength = new Integer(max).toString().length();
     if (minChar > maxLength) {
       maxChar = minChar+1;
     } else {
       maxChar = maxLength+1;
     }
     if (maxChar < 3) {
       maxChar = 3;
     }
  } // loadRangeSupport

	/**
   * Override the attrChangeNotify of AbstractMolecule. The only way it differs from the parent implementation is that
   * we use syncInProgress to indicate whether a unspecified state change should be reacted to
   * (as an action by the user)
   */
  public void attrChangeNotify(AttrIDO attrID, int tag, AttrValue value) {
    super.logger.log(2, "molecules", "--UI:GenIntSpinBoxMolecule: attrChangeNotify called for: "+attrID.getID());

    if (isCurrentAttr(attrID.getID(), tag)) {
        super.logger.log(2, "molecules", "--UI:GenIntSpinBoxMolecule: Attribute is the current attr.");

      // Set before touching cb so UnspecifiedCBListener ignores the setSelected calls below
      // instead of writing back to the model.
      syncInProgress = true;
      // Without a checkbox, an unspecified value falls to the else branch and its number is shown
      // in an enabled spin box.
      if (value.isUnspecified() && cb!=null) {
        super.logger.log(2, "molecules", "--UI:GenIntSpinBoxMolecule: The attribute is currently unspecified.");

        // Disable Molecule and Set Check Box
        cb.setSelected(true);
        spinBox.setEnabled(false);
        spinBox.setUnspecifiedText(translateString("PrinterValue"));

      } else {
        super.logger.log(2, "molecules", "--UI:GenIntSpinBoxMolecule: The attribute is currently specified.");

        if(cb != null) {
          cb.setSelected(false);
        }
        spinBox.setEnabled(true);
        spinBox.setCurrentValue(((IppInteger) value).getValue());
      }
      syncInProgress = false;
    }
  } // attrChangeNotify

  /**
   * Override the setEnabled() method so that the spin box stays disabled
   * while the is-unspecified checkbox is selected
   * @param boolean enability
   */
  public void setEnabled(boolean enability) {
    super.logger.log(2, "molecules", "--UI:GenIntSpinBoxMolecule: setEnabled="+enability);
    label.setEnabled(enability);
    if (iconLabel != null) {
      iconLabel.setEnabled(enability);
    }
    if (cb != null) {
      cb.setEnabled(enability);
    }

    // The spin box stays disabled while the checkbox is selected, whatever enability is.
    if( cb != null && cb.isSelected() ) {
      spinBox.setEnabled(false);
    } else {
      spinBox.setEnabled(enability);
    }
  }

  /**
   * Molecule cleanup method. Undo anything done in the constructor
   */
  public void cleanupMolecule() {
    super.cleanupMolecule();
    super.logger.log(2, "molecules", "--UI:GenIntSpinBoxMolecule: cleanupMolecule()");
    // Superclass cleanup runs first, then the spin box releases its own resources.
    spinBox.cleanup();
  }
}
