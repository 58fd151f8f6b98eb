package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppMimeMediaType;
import com.cymelia.jxds.core.model.iModel;

import java.util.Properties;

/**
 * Check box for OPI substitution. It is active only for PostScript, PDF, octet-stream or an
 * unspecified document format. Unlike the pre-scan molecule, PDF is accepted here.
 */
public class OpiSubstitutionMolecule extends GeneralCheckBoxMolecule
{

//...........................................................................

	public OpiSubstitutionMolecule(String attrName, iModel model,
		Properties iconMap)
	{
		super(attrName, model, iconMap, "insert", "do-not-insert");
		logger.log(2, "molecules",
			"--UI:OpiSubstitutionMolecule constructor for attr=" + attrName);

    	// listen for changes to the document-format attribute to enable or 
    	// disable the check box based on if the current document-format is
    	// application/postscript, application/pdf or application/octet-stream.
    	// If the document-format is none of these, then disable the
    	// corresponding attribute.
		model.attrAddObserver("document-format", objHandle, this);

		// The constructor only ever disables. A null document-format leaves the superclass state
		// untouched.
		AttrValue val = model.getAttrValue("document-format", objHandle);
		if(val != null) {
			boolean state = true;
			if(!"application/postscript".equals(((IppMimeMediaType)val)
				.getValue()) && 
				!"application/pdf".equals(((IppMimeMediaType)val).getValue()) && 
				!"application/octet-stream".equals(((IppMimeMediaType)val)
				.getValue())) state = false;
			if(val.isUnspecified()) state = true;
			if(!state) {
				featureCb.setEnabled(false);
				if(printerDefCb != null) printerDefCb.setEnabled(false);
				// The model's active flag is cleared as well, so the attribute matches the
				// disabled box.
				curAttr.getValue().setAttrActive(false);
				model.setAttrValue(attrName, objHandle, curAttr.getValue(),
					validate);
			}
		}
	}

//...........................................................................

	public void attrChangeNotify(AttrIDO attrIdo, int objHandle,
		AttrValue attrVal)
	{
		logger.log(2, "molecules",
			"--UI:OpiSubstitutionMolecule: attrChangeNotify called for: " +
			attrIdo.getID());
	
		if(attrIdo.getID().equals("document-format")) {
			// enable/disable the check box based on if the current 
			// document-format is application/postscript, application/pdf
			// or application/octet-stream. If the document-format is none
			// of these, then disable the corresponding attribute.
			AttrValue val = model.getAttrValue("document-format", this.objHandle);
			if(val != null) {
				boolean state = true;
				if(!"application/postscript".equals(((IppMimeMediaType)val)
					.getValue()) && 
					!"application/pdf".equals(((IppMimeMediaType)val).getValue()) &&
					!"application/octet-stream".equals(((IppMimeMediaType)val)
					.getValue())) state = false;
				if(val.isUnspecified()) state = true;
				// This path only sets the model's active flag. It never touches featureCb
				// directly.
				if(!state) {
					val = model.getAttrValue(attrName, this.objHandle);
					val.setAttrActive(false);
					model.setAttrValue(attrName, this.objHandle, val, validate);
				} else {
					val = model.getAttrValue(attrName, this.objHandle);
					val.setAttrActive(true);
					model.setAttrValue(attrName, this.objHandle, val, validate);
				}
			}
		} else super.attrChangeNotify(attrIdo, objHandle, attrVal);
	}

//...........................................................................

    public void cleanupMolecule() {
    	super.cleanupMolecule();
    	logger.log(2, "molecules",
			"--UI:OpiSubstitutionMolecule: cleanupMolecule");

    	model.attrDelObserver("document-format", objHandle, this);
    }
}
