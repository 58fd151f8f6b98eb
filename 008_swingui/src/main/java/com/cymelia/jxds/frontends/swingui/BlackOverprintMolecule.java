package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.model.iModel;

import java.util.Properties;

/**
 * A Molecule for the Black Overprint setting, whose on value is
 * "black-overprint-on" and whose off value is "black-overprint-off".
 * The checkboxes are disabled while color-effects-type is
 * "monochrome-grayscale".
 * BlackOverprintMolecule inherits from GeneralCheckBoxMolecule.
 */
public class BlackOverprintMolecule extends GeneralCheckBoxMolecule {

    /**
     * Enabled states the checkboxes have outside grayscale. They are restored when
     * color-effects-type leaves "monochrome-grayscale".
     */
    private boolean featureCbEnabled;
    private boolean printerDefCbEnabled;

    /** The constructor. */
    public BlackOverprintMolecule(String attrName, iModel model, Properties iconMap) {
	this(attrName, model, iconMap, new Integer(-1));
    }


    /**
     * Constructor with an operation set group index.
     * @param attrName Attribute name
     * @param model iModel containing data for the entire UI
     * @param iconMap Properties containing all the icons used in the UI
     * @param groupOpIdx Operation set group index
     */
    public BlackOverprintMolecule(String attrName, iModel model, 
	    			Properties iconMap, Integer groupOpIdx) {
	super(attrName, model, iconMap, "black-overprint-on", 
	      "black-overprint-off", groupOpIdx);

	super.logger.log(2, "molecules", 
		   "--UI:BlackOverprintMolecule constructor for attr="+attrName);
        // Taken before the grayscale check below, so a molecule that starts in grayscale still
        // remembers its normal states.
        featureCbEnabled = super.featureCb.isEnabled();
        // printerDefCb may be null, and every use of it is guarded.
        if (super.printerDefCb != null) {
            printerDefCbEnabled = super.printerDefCb.isEnabled();
        }

	// Listening in case color-effects-type changes to mono-grayscale.
	model.attrAddObserver("color-effects-type",objHandle, this);
	AttrValue avColorEffectsType = 
		model.getAttrValue("color-effects-type",objHandle);
	if ((avColorEffectsType != null) && (!avColorEffectsType.isUnspecified())) {
	    if (((IppKeyword)avColorEffectsType)
		.getValue().equals("monochrome-grayscale")) {
	        // if ColorEffectsType is "monochrome-grayscale", then we must 
		// disable the panel items.
        	super.featureCb.setEnabled(false);
        	if (super.printerDefCb != null) {
            	    super.printerDefCb.setEnabled(false);
        	}
	    }
	}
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

	super.logger.log(2, "molecules", 
	       "--UI:BlackOverprintMolecule: attrChangeNotify called for: "+target.getID());

	// If the user changes color-effects-type to monocrome-grayscale,
	// then we must disable the panel items.  Otherwise, enable it.
	if (target.getID().equals("color-effects-type")) {
    	    UICM uicm = UIUtil.getUIFrame().getUICM();
	    // During a reprint (state 1) of this attribute the checkboxes are not touched.
	    if (uicm.isReprintAttribute(attrName) && 
		    uicm.getReprintState() == 1) {
	        // Molecule disabled when doing reprint
  	    } else {
	        AttrValue avColorEffectsType =  
			model.getAttrValue("color-effects-type",objHandle);
	        if (avColorEffectsType != null) {
	            if ((((IppKeyword)avColorEffectsType)
	        	.getValue().equals("monochrome-grayscale")) &&
			(!avColorEffectsType.isUnspecified())) {
        		super.featureCb.setEnabled(false);
        		if (super.printerDefCb != null) {
            		    super.printerDefCb.setEnabled(false);
          		}
		    } else {
            		super.featureCb.setEnabled(featureCbEnabled);
            		if (super.printerDefCb != null) {
                	    super.printerDefCb.setEnabled(printerDefCbEnabled);
            		}
		    }
	        }
	    }

	} else {
	    // Other attributes go to the base class, which may change enabling. The snapshot is
	    // refreshed afterwards so that leaving grayscale restores those states.
	    super.attrChangeNotify(target, opIdx, newValue);
            featureCbEnabled = super.featureCb.isEnabled();
            if (super.printerDefCb != null) {
            	printerDefCbEnabled = super.printerDefCb.isEnabled();
            }
	}

    }


    /**
     * Called to do the necessary cleanup of a Molecule prior to discarding
     * the Molecule.
     */
    public void cleanupMolecule() {
        super.cleanupMolecule();
        super.logger.log(2, "molecules", 
                "--UI:BlackOverprintMolecule: cleanupMolecule()");
	// Matches the attrAddObserver call in the constructor.
	model.attrDelObserver("color-effects-type", objHandle, this);
    }

}
