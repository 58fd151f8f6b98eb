package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.model.iModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A Molecule window that contains a button labeled "Advanced".  If the button
 * is clicked, then the AdvancedColorDialog will be displayed.
 *
 */
public class AdvancedButtonMolecule extends AbstractMolecule
    implements ActionListener {


    private JButton advancedButton;
    private Properties iconMap;
    private iModel model;

    
    /** 
     * The constructor. 
     * @param attrName Attribute reside in this Molecule
     * @param model  iModel containing data for the entire UI
     * @param iconMap  Properties containing all the icons used in the UI
     */
    public AdvancedButtonMolecule(String attrName, iModel model, 
				  Properties iconMap) {
	// The superclass may already have built the panel. A new one with a BorderLayout is created
	// here only when it is still null, so the button can go on its EAST side.
	super(attrName, model, iconMap); 
	super.logger.log(2, "molecules", 
		       "--UI:AdvancedButtonMolecule constructor for attr="+attrName);
        this.model = model;
        this.iconMap = iconMap;
	if (super.jPan == null) {
	    super.jPan = new JPanel();
	    super.jPan.setLayout(new BorderLayout());
	}
	super.jPan.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));
	advancedButton = new JButton(translateString("Advanced"));
	advancedButton.setMnemonic(rsrc.getString("AdvancedMnemonic").charAt(0));
	advancedButton.addActionListener(this);
	super.jPan.add(advancedButton, BorderLayout.EAST);

	// Register before reading the current value so later changes reach attrChangeNotify. The read
	// below sets the starting state, because the observer only hears of changes.
	model.attrAddObserver("color-effects-type",super.objHandle, this);
	AttrValue avColorEffectsType = model.getAttrValue("color-effects-type",super.objHandle);
	// A null or unspecified value leaves the button enabled.
	if ((avColorEffectsType != null) && (!avColorEffectsType.isUnspecified())) {
	    if (((IppKeyword)avColorEffectsType)
		.getValue().equals("monochrome-grayscale")) {
		// if ColorEffectsType is "monochrome-grayscale", then we must disable
		// the Advanced button.
		advancedButton.setEnabled(false);
	    }
	}

    }


    /**
     * Called when the Advanced button is clicked.  Allow the user to specify
     * the color effects attributes.
     * @param evt ActionEvent from actionPerformed
     */
    public void actionPerformed(ActionEvent evt) {
        AdvancedColorDialog acDialog = 
	    new AdvancedColorDialog(UIUtil.getUIFrame(), model, iconMap);
	acDialog.setVisible(true);
    }


    /**
     * Return the button contained in this molecule.
     * @return JButton
     */
    public JButton getButton() {
        return advancedButton;
    }


    /**
     * Set the size of the button.
     * @param btnSize
     */
    public void setButtonSize(Dimension btnSize) {
        advancedButton.setPreferredSize(btnSize);
    }

    /**
     * Enable or disable the button.
     * @param enabled <code>true</code> to make the button enabled.
     */
    public void setEnabled(boolean enabled) {
	super.logger.log(2, "molecules", 
		       "--UI:AdvancedButtonMolecule: setEnabled="+enabled);
        advancedButton.setEnabled(enabled);
    }


    /**
     * Called when the value of an attribute is changed in the model.
     * This method is called when the molecule is an observer of the
     * attribute.
     * @param target Attribute that has been changed.
     * @param opIdx Operation set index
     * @param newValue New value of the updated attribute.
     */
    public void attrChangeNotify(AttrIDO target, int opIdx, AttrValue newValue) {

	// If the user changes color-effects-type to monocrome-grayscale,
	// then we must disable the Advanced button.  Otherwise, enable it.
	if (target.getID().equals("color-effects-type")) {

            // While a reprint is active (state 1) and this molecule's attribute is a reprint
            // attribute, the button is left as it is.
            UICM uicm = UIUtil.getUIFrame().getUICM();
	    if (uicm.isReprintAttribute(attrName) && 
                    uicm.getReprintState() == 1) {
                // Molecule disabled when doing reprint
            } else {
                // The value is read back from the model for this molecule's handle rather than
                // taken from newValue.
                AttrValue avColorEffectsType =  model.getAttrValue("color-effects-type",super.objHandle);
                // A null value leaves the enabled state unchanged.
                if (avColorEffectsType != null) {
                    if ((((IppKeyword)avColorEffectsType)
                                .getValue().equals("monochrome-grayscale")) &&
                                (!avColorEffectsType.isUnspecified())) {
                        advancedButton.setEnabled(false);
                    } else {
                        advancedButton.setEnabled(true);
                    }
                }
            }

	}

    }

    /**
     * Called to do the necessary cleanup of a Molecule prior to discarding
     * the Molecule.
     */
    public void cleanupMolecule() {
        super.cleanupMolecule();
	// Undoes the attrAddObserver call in the constructor; without it the model keeps notifying a
	// discarded molecule.
	model.attrDelObserver("color-effects-type", super.objHandle, this);
    }

}
