package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.model.iModel;

import java.util.Properties;

/**
 * A Molecule for the antialiasing setting, whose on value is "standard"
 * and whose off value is "none".
 * AntiAliasingMolecule inherits from GeneralCheckBoxMolecule
 */
public class AntiAliasingMolecule extends GeneralCheckBoxMolecule {

    /** The constructor. */
    public AntiAliasingMolecule(String attrName, iModel model, Properties iconMap) {
	// Passes group index -1 so all setup is shared with the four-argument constructor.
	this(attrName, model, iconMap, new Integer(-1));
    }


    /**
     * Constructor with an operation set group index.
     * @param attrName Attribute name
     * @param model iModel containing data for the entire UI
     * @param iconMap Properties containing all the icons used in the UI
     * @param groupOpIdx Operation set group index
     */
    public AntiAliasingMolecule(String attrName, iModel model, 
				 Properties iconMap, Integer groupOpIdx) {
	// Checked maps to "standard", unchecked to "none".
	super(attrName, model, iconMap, "standard", "none", groupOpIdx);

	super.logger.log(2, "molecules", 
		   "--UI:AntiAliasingMolecule constructor for attr="+attrName);
    }
  
}
