package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IntegerPrimitive;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.model.iModel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This handles integer range data.
 * 
 */

public class GenIntRangeMolecule extends AbstractMolecule {

    /**
     * min and max come from the associated range attribute; max_char is the widest of the two
     * bounds printed in decimal, and it sizes the input field.
     */
    private int min;
    private int max;
    private int max_char;

    private WholeNumberField wnf;
 
    /**
     * Null when the attribute cannot be left unspecified.
     */
    JCheckBox cb = null;
    private boolean syncInProgress = false;
    /**
     * Kept in a field so that cleanupMolecule can remove this same instance from the input field.
     */
    private AttributeFieldListener attributeFieldListener = new AttributeFieldListener(this);
        
    // Constructor
    public GenIntRangeMolecule(String attrName, iModel aModel, Properties filterRules) {
        super(attrName, aModel, filterRules);
        
        logger.log(2, "molecules", "--UI:GenIntRangeMolecule constructor for attr=" + attrName); 

        /* set up this molecule's JPanel */
        if (jPan == null) {
            jPan = new JPanel();
            jPan.setLayout(new GridBagLayout());
        }
        jPan.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        GridBagConstraints iconConstraints = new GridBagConstraints();
        iconConstraints.anchor = GridBagConstraints.NORTHWEST;
        iconConstraints.fill = GridBagConstraints.NONE;
        iconConstraints.gridx = 0;
        // The icon starts at row 1, so it sits beside the field and the checkbox rather than the
        // title in row 0.
        iconConstraints.gridy = 1;
        iconConstraints.gridwidth = 1;
        iconConstraints.gridheight = GridBagConstraints.REMAINDER;
        iconConstraints.insets = new Insets(0, 0, 0, 8);
          
        // JLabel icon
        ImageIcon icon = getIcon(attrName);
        if (icon != null) {
            JLabel lbl = new JLabel(icon);
            jPan.add(lbl, iconConstraints);
        }

        // setup working panel constraints
        GridBagConstraints compConstraints = new GridBagConstraints();
        compConstraints.anchor = GridBagConstraints.NORTHWEST;
        compConstraints.fill = GridBagConstraints.HORIZONTAL;
        compConstraints.gridx = 1;
        compConstraints.gridy = GridBagConstraints.RELATIVE;
        compConstraints.gridwidth = GridBagConstraints.REMAINDER;
        compConstraints.gridheight = 1;
        compConstraints.insets = new Insets(0, 0, 0, 0);
        compConstraints.weightx = 1.0;
          
        // display the title
        String title = translateString(attrName + "-title");
        JLabel textLabel = new JLabel(title);
        Font currFont = textLabel.getFont();
        Font boldFont = currFont.deriveFont(currFont.BOLD);
        textLabel.setFont(boldFont);
        jPan.add(textLabel, compConstraints);
        
        // get information about attribute type
        loadRangeSupport();
        
        // get the value to be displayed in the field
        IppInteger tmpVal = (IppInteger)curAttr.getValue();

        // setup the field to input the value
        wnf = new WholeNumberField(max_char);
        wnf.setMargin(new Insets(0, 0, 0, 7));
        wnf.setValue(tmpVal.getValue());
        // The field keeps its own width. fill is set back to HORIZONTAL for the checkbox; reusing
        // one constraints object is fine because GridBagLayout copies the constraints on add.
        compConstraints.fill = GridBagConstraints.NONE;
        jPan.add(wnf, compConstraints);
        textLabel.setLabelFor(wnf);

        cb = addIsUnspecifiableCheckBox();
    
        if (cb != null) {
            compConstraints.fill = GridBagConstraints.HORIZONTAL;
            jPan.add(cb, compConstraints);
    
            if (curAttr.isUnspecified()) {
                logger.log(2, "molecules", "--UI:GenIntRangeMolecule: mark the checkbox");
    
                // make it look as if the corresponding CheckBox has been selected (checked)
                cb.setSelected(true);
                // While the attribute is unspecified, the field shows the translated
                // "PrinterValue" text instead of a number.
                wnf.setText(translateString("PrinterValue"));
                wnf.setEnabled(false);
            }

            // Attached after the initial selection, so construction does not trigger
            // setUnspecified.
            cb.addItemListener(new UnspecifiedCBListener());
        }
 
        wnf.addFocusListener(attributeFieldListener);
    }


    /**
     * Inner class to handle listening for changes to a "Printer Default" CB.
     */
    class UnspecifiedCBListener implements ItemListener {
        /**
         * Invoked when an item has been selected or deselected. The code written for this method performs the operations
         * that need to occur when an item is selected.
         */
        public void itemStateChanged(ItemEvent e) {
            //If we are updating, forget about it.
            if (syncInProgress) { return; }

            logger.log(2, "molecules", "--UI:GenIntRangeMolecule: itemStateChanged");
                
            int numattr = 0, indexattr = 0, status;
            String tmpAttrName = getAttrName();
            AttrValue tmpAVal;
                
            Object source = e.getSource();
            int val;
                
            // The number in the field is stored before the attribute is marked unspecified, and
            // then the field is replaced by the placeholder text.
            if (((JCheckBox) source).isSelected()) {
                /* CheckBox has been selected. */
                val = wnf.getWholeNumValue();
                status = model.setAttrValue(tmpAttrName, objHandle, new IppInteger(val, true), false);
                wnf.setText(translateString("PrinterValue"));
                wnf.setEnabled(false);
                model.setUnspecified(tmpAttrName, objHandle);
                logger.log(2, "molecules", "--UI:GenIntRangeMolecule: checkbox turned ON, called model.setUnspecified");
            } else {
                /* CheckBox has been deselected. */
                tmpAVal = (IppInteger)model.getAttrValue(tmpAttrName, objHandle);
                wnf.setValue(((IntegerPrimitive)tmpAVal).getValue());
                wnf.setEnabled(true);
                model.setSpecified(tmpAttrName, objHandle);
                logger.log(2, "molecules", "--UI:GenIntRangeMolecule: checkbox turned OFF, called model.setSpecified");
            }
        }
    }

    /**
     * A static nested class with an explicit molecule reference; being nested, it can still read
     * the molecule's private fields.
     */
    static class AttributeFieldListener extends FocusAdapter {
    	private final GenIntRangeMolecule molecule;
        
    	AttributeFieldListener(GenIntRangeMolecule molecule) {
            this.molecule = molecule;
    	}
        
        /**
         * The typed value reaches the model only when the field loses focus. Out-of-range input is
         * clamped with a beep: for a range of 1..99, typing 150 sends 99 and typing -3 sends 1.
         */
        public void focusLost(FocusEvent fe) {
            //If we are updating, forget about it.
            if (molecule.syncInProgress) { return; }
               
            molecule.logger.log(2, "molecules", "--UI:GenIntRangeMolecule: focusLost");
        
            /* value may be changed */
            int beforevalue = ((WholeNumberField)fe.getSource()).getWholeNumValue();
            int newvalue = beforevalue;
            if ( (newvalue > molecule.max) | (newvalue < molecule.min) ) {
                /* Reset new value to be within the range of boundary */
                if (newvalue > molecule.max) {
                    newvalue = molecule.max;
                }
                
                if (newvalue < molecule.min) {
                    newvalue = molecule.min;
                }
                
                /* The following line is one way to complain to the user */
                Toolkit.getDefaultToolkit().beep();
            }
        
            /* Send the attribute and the new value to the model */
            String tmpAttrName = molecule.getAttrName();
        
            int status = molecule.model.setAttrValue(tmpAttrName, molecule.objHandle,
                                                     new IppInteger(newvalue, molecule.isUnspecifiedSelected(molecule.unspecifiedCB)),
                                                     molecule.validate);
        
            // Any non-zero status counts as failure. After the error is shown, the checkbox and
            // the field are reloaded from the model so they match what it holds.
            if (status != 0) {
                Object[] mesgObjs = { tmpAttrName };
    
                molecule.logger.log(1, "molecules", "--UI:GenIntRangeMolecule: setAttrValue FAILED: resynchronize molecule with model");
                new UIError(UIUtil.getUIFrame(), "AttrValSetErr", mesgObjs);
                Toolkit.getDefaultToolkit().beep();
                // resync our values.
                IppInteger tmpAVal = (IppInteger)molecule.model.getAttrValue(tmpAttrName, molecule.model.getCurrentJobHandle());
                molecule.unspecifiedCB.setSelected(((AttrValue)tmpAVal).isUnspecified());
                molecule.wnf.setValue(((IntegerPrimitive) tmpAVal).getValue());
            }
        }
    }
    
    public void loadRangeSupport() {
        if ( assocAttr == null) {
            logger.log(1, "molecules", "--UI:GenIntRangeMolecule: ERROR in loadRangeSupport(): assocAttr");
            new UIError(UIUtil.getUIFrame(), "MolNullAttr");
            return;
        }

        // assocAttr must hold an IppRangeOfInteger.
        IppRangeOfInteger tmpIppRangeOfInt = (IppRangeOfInteger)assocAttr.getValue();
        min = tmpIppRangeOfInt.getMinValue();
        max = tmpIppRangeOfInt.getMaxValue();
            
        // The minus sign counts as a character: with min=-5 and max=100 the lengths are 2 and 3,
        // so max_char is 3.
        int min_char = (new Integer(min)).toString().length();
        int max_char2  = (new Integer(max)).toString().length();
    
        if (min_char > max_char2) {
            max_char = min_char;
        } else {
            max_char = max_char2;
        }
    }
     
    // Implement the model callback.
    // Only handle attributes which are currently being displayed by this
    // molecule.
    public void attrChangeNotify(AttrIDO tmpCurAttr, int jHandle, AttrValue tmpValue) {
        logger.log(2, "molecules", "--UI:GenIntRangeMolecule: attrChangeNotify called for: " + tmpCurAttr.getID());
        // Be sure this attribute is still current. Avoid race.
        // Be sure this attribute is for the job we are showing.
           
        if (isCurrentAttr(tmpCurAttr.getID(), jHandle) ) {
            logger.log(2, "molecules", "--UI:GenIntRangeMolecule: Attribute is the current attr.");
            syncInProgress = true;
        		
            // Without a printer-default checkbox, an unspecified value is shown as a plain number
            // and must still be an IppInteger.
            if ((tmpValue.isUnspecified()) && (cb != null) ) {
                logger.log(2, "molecules", "--UI:GenIntRangeMolecule: The attribute is currently unspecified.");
                cb.setSelected(true);
                wnf.setText(translateString("PrinterValue"));
                wnf.setEnabled(false);
            } else {
                logger.log(2, "molecules", "--UI:GenIntRangeMolecule: The attribute is currently specified.");
                if (cb != null)
                    cb.setSelected(false);
                wnf.setValue(((IppInteger)tmpValue).getValue());
                wnf.setEnabled(true);
            }
            syncInProgress = false;
        }
    }


    /**
     * One additional bit of work to do when cleaning up this
     * molecule - make sure we remove ourselves from appropriate listener lists.
     */
    public void cleanupMolecule() {
        // Removing the focus listener stops a later focus change from writing to the model through
        // a molecule that has been cleaned up.
        super.cleanupMolecule();
        logger.log(2, "molecules", "--UI:GenIntRangeMolecule: cleanupMolecule()");
        wnf.removeFocusListener(attributeFieldListener);
    }
}
