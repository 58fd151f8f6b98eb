/*
 * Shows one boolean attribute from the model as a bold check box in a GridBagLayout panel, with an
 * optional icon and an optional unspecified check box. The constructor reads the current value,
 * chooses either one fixed icon or a true/false/unspecified icon set, and attaches two item
 * listeners that write user changes back to the model. attrChangeNotify pushes model changes into
 * the widgets with syncInProgress set to true, so both listeners ignore the item events that its
 * own setSelected calls fire. The feature box is disabled whenever the attribute is shown as
 * unspecified.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppBoolean;
import com.cymelia.jxds.core.model.iModel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is a generic UI element for all boolean attributes.
 * 
 */
public class GenBoolMolecule extends AbstractMolecule {

    /**
     * Holds the attribute's value; its label is the translation of the key attrName + "-true".
     */
    private JCheckBox featureCb = new JCheckBox();
    /**
     * Stays null when addIsUnspecifiableCheckBox returns null, so attrChangeNotify guards each use
     * of it.
     */
    private JCheckBox printerDefCb = null;
    /**
     * True only inside attrChangeNotify; each listener returns early while it is set, so
     * model-driven updates are not written back to the model.
     */
    private boolean syncInProgress = false;
    /**
     * Set when no single icon exists for the attribute name; the icon label then follows the
     * state, for example value false shows falseIcon and unspecified shows the
     * attrName-unspecified icon.
     */
    private boolean changeIcon = false;
    private ImageIcon trueIcon;
    private ImageIcon falseIcon;
    private JLabel iconLabel = new JLabel();
        
    public GenBoolMolecule(String attrName, iModel aModel, Properties filterRules) {
        super(attrName, aModel, filterRules);
        logger.log(2, "molecules", "--UI:GenBoolMolecule constructor for attr=" + attrName);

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
        iconConstraints.gridy = 0;
        iconConstraints.gridwidth = 1;
        iconConstraints.gridheight = GridBagConstraints.REMAINDER;
        iconConstraints.insets = new Insets(0, 0, 0, 8);
           
        // The model's primitive value must be a non-null Boolean, because it is unboxed on the
        // next lines to choose the icon and the initial check state.
        Boolean value = (Boolean)curAttr.getAttrPrimitiveValue();
           
        // look for an icon
        ImageIcon icon = getIcon(attrName);
        // Only when the plain icon lookup fails are the -true and -false variants loaded;
        // changeIcon becomes true even if those lookups also return null.
        if (icon == null) {
            // check if there is a true/false icon
            trueIcon = getIcon(getAttrName() + "-true");
            falseIcon = getIcon(getAttrName() + "-false");
            changeIcon = true;
        }
        if (changeIcon) {
            iconLabel.setIcon(value.booleanValue() ? trueIcon : falseIcon);
        } else {
            iconLabel.setIcon(icon);
        }
        // The icon sits in column 0 and spans all remaining rows, with an 8 pixel gap to its
        // right.
        jPan.add(iconLabel, iconConstraints);

        // setup working panel constraints
        GridBagConstraints compConstraints = new GridBagConstraints();
        compConstraints.anchor = GridBagConstraints.NORTHWEST;
        compConstraints.fill = GridBagConstraints.HORIZONTAL;
        compConstraints.gridx = 1;
        // RELATIVE places each later component added with these constraints in column 1, below the
        // previous one.
        compConstraints.gridy = GridBagConstraints.RELATIVE;
        compConstraints.gridwidth = GridBagConstraints.REMAINDER;
        compConstraints.gridheight = 1;
        compConstraints.insets = new Insets(0, 0, 0, 0);
        compConstraints.weightx = 1.0;
                  
        // display the feature button with title text
        Font currFont = featureCb.getFont();
        // BOLD is the static Font constant reached through an instance, so this calls the style
        // overload of deriveFont.
        Font boldFont = currFont.deriveFont(currFont.BOLD);
        featureCb.setFont(boldFont);
        featureCb.setText(translateString(getAttrName() + "-true"));
        jPan.add(featureCb, compConstraints);
        // The initial state is set before the listener is attached, so building the panel does not
        // write the value to the model.
        featureCb.setSelected(value.booleanValue());
        featureCb.addItemListener(new FeatureCBListener());

        printerDefCb = addIsUnspecifiableCheckBox();
        if (printerDefCb != null) {
            jPan.add(printerDefCb, compConstraints);
    
            // This is checked before the listener is added on the next step, so reflecting the
            // unspecified state here makes no model calls.
            if (curAttr.isUnspecified()) {
                logger.log(2, "molecules", "--UI:GenBoolMolecule: select the checkbox");
    
                // make it look as if the corresponding CheckBox has been selected (checked)
                printerDefCb.setSelected(true);
                featureCb.setEnabled(false);
                if (changeIcon) {
                    iconLabel.setIcon(getIcon(getAttrName() + "-" + "unspecified"));
                }
            }
            printerDefCb.addItemListener(new UnspecifiedCBListener());
        }
    }

    /**
     * Checking the box first stores the feature box's state with the unspecified flag true and
     * then marks the attribute unspecified; unchecking reloads the value from the model and marks
     * it specified.
     */
    class UnspecifiedCBListener implements ItemListener {
        /**
         * Invoked when an item has been selected or deselected. The code written for this method performs the operations
         * that need to occur when an item is selected.
         */
        public void itemStateChanged(ItemEvent e) {
            //If we are updating, forget about it.
            if (syncInProgress) { return; }

            logger.log(2, "molecules", "--UI:GenBoolMolecule:itemStateChanged");
                
            int numattr = 0, indexattr = 0, status;
            String tmpAttrName = getAttrName();
                
            Object source = e.getSource();
            boolean val;
                
            if (((JCheckBox) source).isSelected()) {
                /* CheckBox has been selected. */
                val = featureCb.isSelected();
                // The returned status is not checked.
                status = model.setAttrValue(tmpAttrName, objHandle, new IppBoolean(val, true), false);

                featureCb.setEnabled(false);
                if (changeIcon) {
                    iconLabel.setIcon(getIcon(getAttrName() + "-" + "unspecified"));
                }
                model.setUnspecified(tmpAttrName, objHandle);
                logger.log(2, "molecules", "--UI:GenBoolMolecule: checkbox turned ON, called model.setUnspecified");
            } else {
                /* CheckBox has been deselected. */
                val = ((Boolean)model.getAttrPrimitiveValue(tmpAttrName, objHandle)).booleanValue();
                featureCb.setSelected(val);
	        featureCb.setEnabled(true);
                if (changeIcon) {
                    iconLabel.setIcon(val ? trueIcon : falseIcon);
                }
                model.setSpecified(tmpAttrName, objHandle);
                logger.log(2, "molecules", "--UI:GenBoolMolecule: checkbox turned OFF, called model.setSpecified");
            }
        }
    }
    
    /**
     * Inner class to handle listening for changes to boolean interpretation of the feature.
     */
    class FeatureCBListener implements ItemListener {
        /**
         * Writes the box's new state as an IppBoolean with the unspecified flag false and
         * validation off; the status is only logged and no icon or box is rolled back.
         */
        public void itemStateChanged(ItemEvent e) {
            //If we are updating, forget about it.
            if (!syncInProgress) {
                int numattr = 0, indexattr = 0, status;
                logger.log(2, "molecules", "--UI:GenBoolMolecule:FeatureCBListener:itemStateChanged");
                JCheckBox cb = (JCheckBox) e.getSource();
        
                logger.log(2, "molecules", "--UI:GenBoolMolecule: attr checkbox selection is " + cb.isSelected());
        
                // need to set the value for the attr and then send it to the model
                String attrName = getAttrName();
                if (cb.isSelected()) {
                    // change icon
                    if (changeIcon) {
                        iconLabel.setIcon(trueIcon);
                    }
                    status = model.setAttrValue(attrName, objHandle, new IppBoolean(true, false), false);
                    logger.log(2, "molecules", "--UI:GenBoolMolecule: Feature checked, statusInt=" + status);
                } else {
                    // reset icon
                    if (changeIcon) {
                        iconLabel.setIcon(falseIcon);
                    }
                    status = model.setAttrValue(attrName, objHandle, new IppBoolean(false, false), false);
                    logger.log(2, "molecules", "--UI:GenBoolMolecule: Feature unchecked, statusInt=" + status);
                }
            }
        }
    }

    // Implement the model callback.
    // Only handle attributes which are currently being displayed by this
    // molecule.
    public void attrChangeNotify(AttrIDO tmpCurAttr, int jHandle, AttrValue tmpValue) {
        // Called by the model on a change. It acts only when isCurrentAttr confirms the attribute
        // ID and job handle match what this molecule shows, so updates for other attributes or
        // jobs are dropped.
        logger.log(2, "molecules", "--UI:GenBoolMolecule:attrChangeNotify called for: " + tmpCurAttr.getID());
        // Be sure this attribute is still current. Avoid race.
        // Be sure this attribute is for the job we are showing.
           
        if (isCurrentAttr(tmpCurAttr.getID(), jHandle) ) {
            logger.log(2, "molecules", "--UI:GenBoolMolecule: Attribute is the current attr.");
            // The flag must be raised before any setSelected call, because those calls fire the
            // listeners.
            syncInProgress = true;
        		
            // An unspecified value is shown as unspecified only when the attribute is
            // unspecifiable; otherwise it falls through to the specified branch.
            if ( tmpValue.isUnspecified() && isUnspecifiable()) {
                logger.log(2, "molecules", "--UI:GenBoolMolecule: The attribute is currently unspecified.");
                if (printerDefCb != null) {
                    printerDefCb.setSelected(true);
                }
	        featureCb.setEnabled(false);
                if (changeIcon) {
                    iconLabel.setIcon(getIcon(getAttrName() + "-" + "unspecified"));
                }
            } else {
                logger.log(2, "molecules", "--UI:GenBoolMolecule: The attribute is currently specified.");
	        featureCb.setEnabled(true);
                // In this branch tmpValue must be an IppBoolean, or the cast fails.
                boolean val = ((IppBoolean)tmpValue).getValue();
                featureCb.setSelected(val);
                if (changeIcon) {
                    iconLabel.setIcon(val ? trueIcon : falseIcon);
                }
                if (isUnspecifiable() && (printerDefCb != null)) {
                    printerDefCb.setSelected(false);
                }
            }
            // Listeners respond to user changes again from this point.
            syncInProgress = false;
        }
    }
}
