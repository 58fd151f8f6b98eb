/*
 * Radio-button molecule for the pre-scan attribute that enables or disables its no-pre-scan,
 * pre-scan and pre-scan-and-gather buttons based on other job attributes. The constructor finds
 * the three buttons by keyword, registers for changes to opi-image-insertion, document-format and
 * job-spooling-supported, and sets the initial state. attrChangeNotify reruns
 * updateOpiPrescanControlsState for each of these; a document-format change first marks this
 * molecule's own attribute active or inactive. cleanupMolecule removes the same three observers
 * with the same handles used to register them.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppMimeMediaType;
import com.cymelia.jxds.core.model.iModel;

import java.util.Properties;

import javax.swing.JRadioButton;

//---------------------------------------------------------------------------
//	Molecule for OPI and Pre-scan.
//
//---------------------------------------------------------------------------

public class OpiPrescanMolecule extends GeneralRadioButtonMolecule
{

//...........................................................................

	private JRadioButton noneRadioButton = null;
	private JRadioButton gatherRadioButton = null;
	private JRadioButton scanRadioButton = null;

//...........................................................................

	public OpiPrescanMolecule(String attr, iModel model, Properties iconMap)
	{
		super(attr, model, iconMap);
		logger.log(2, "molecules",
			"--UI:OpiPrescanMolecule constructor for attr=" + attr);
	
		// Checks every choice from last to first and stores the button for each matching keyword.
		// A keyword missing from the choices leaves its field null, which the null checks in
		// updateOpiPrescanControlsState allow for.
		for(int i = radioActionCommands.size()-1; i >= 0; i--) {
			if(((IppKeyword)radioActionCommands.elementAt(i)).getValue().equals("no-pre-scan")) {
				noneRadioButton = radioButtons[i];
			}
			if(((IppKeyword)radioActionCommands.elementAt(i)).getValue().equals("pre-scan-and-gather")) {
				gatherRadioButton = radioButtons[i];
			}
			if(((IppKeyword)radioActionCommands.elementAt(i)).getValue().equals("pre-scan")) {
				scanRadioButton= radioButtons[i];
			}
		}
	
		// Listen for changes to the opi-image-insertion attribute to enable or 
		// disable the no-pre-scan, pre-scan and pre-scan-and-gather buttons.
		// listen for changes to the document-format attribute to enable or 
		// disable the no-pre-scan, pre-scan and pre-scan-and-gather buttons.
                // listen for changes to job-spooling-supported
		model.attrAddObserver("opi-image-insertion", objHandle, this);
		model.attrAddObserver("document-format", objHandle, this);
                // Registered with the fixed handle 82 rather than objHandle; cleanupMolecule and
                // updateOpiPrescanControlsState use the same handle, so all three must change
                // together.
                model.attrAddObserver("job-spooling-supported", 82, this);	
		// Sets the initial enabled state before any notification arrives.
		updateOpiPrescanControlsState();
	}

//...........................................................................

	public void attrChangeNotify(AttrIDO attrIdo, int objHandle,
		AttrValue attrVal)
	{
		if(attrIdo.getID().equals("opi-image-insertion"))
			updateOpiPrescanControlsState();
		else if(attrIdo.getID().equals("document-format")) {
			// enable/disable the controls based on if the current 
			// document-format is application/postscript or application/octet-stream.
			// If the document-format is not application/postscript or 
			// application/octet-stream (PDF/AFP), then disable the corresponding 
			// attribute.
			boolean state = false;
			// Uses the same rule as updateOpiPrescanControlsState: PostScript, octet-stream, an
			// unspecified value or a null value count as supported. For example, application/pdf
			// gives false, which marks the pre-scan attribute inactive.
			if(attrVal != null) {
				if("application/postscript".equals((
					(IppMimeMediaType)attrVal).getValue()) || 
					"application/octet-stream".equals((
					(IppMimeMediaType)attrVal).getValue())) state = true;
				if(attrVal.isUnspecified()) state = true;
			} else state = true;

			// This reads and writes back the molecule's own attribute using this.objHandle, not
			// the objHandle parameter of the notification.
			AttrValue val = model.getAttrValue(attrName, this.objHandle);
			val.setAttrActive(state);
			model.setAttrValue(attrName, this.objHandle, val, validate);

			updateOpiPrescanControlsState();
		} else if(attrIdo.getID().equals("job-spooling-supported")) {
                    updateOpiPrescanControlsState();		
                } else {
			super.attrChangeNotify(attrIdo, objHandle, attrVal);
			// Other attributes go to the superclass first; syncInProgress is true only while the
			// buttons are updated, which can include the doClick in updateOpiPrescanControlsState.
			syncInProgress = true;
			updateOpiPrescanControlsState();
			syncInProgress = false;
		}
	}

//...........................................................................

    public void cleanupMolecule() {
    	super.cleanupMolecule();
    	logger.log(2, "molecules",
			"--UI:OpiPrescanMolecule: cleanupMolecule()");

    	model.attrDelObserver("opi-image-insertion", objHandle, this);
    	model.attrDelObserver("document-format", objHandle, this);
        model.attrDelObserver("job-spooling-supported", 82, this);
    }

//...........................................................................

    private void updateOpiPrescanControlsState(){
	
	AttrValue opiValue = model.getAttrValue("opi-image-insertion", objHandle);
        AttrValue docFormatValue = model.getAttrValue("document-format",objHandle);
        AttrValue preScanValue = model.getAttrValue(attrName, objHandle);
	AttrValue jobSpooling = model.getAttrValue("job-spooling-supported", 82);	
	
	// True for PostScript, octet-stream, an unspecified format or no document-format value at all.
	boolean pdlTypeSupported = false;

	// document-format == application/postscript or application/octet-stream
        if (docFormatValue != null)
 		{
			if ("application/postscript".equals(((IppMimeMediaType)docFormatValue).getValue()) || 
				"application/octet-stream".equals(((IppMimeMediaType)docFormatValue).getValue())) pdlTypeSupported = true;
			if(docFormatValue.isUnspecified()) pdlTypeSupported = true;
 		} 
	else  // document-format == null
		{
			pdlTypeSupported = true;
		}

        boolean attrValSpecified = false;
        boolean opiSpecified = false;

        // attrValSpecified is true only when the pre-scan attribute itself holds a value that is
        // not unspecified.
        if (preScanValue != null)	
		{
			if(!(preScanValue.isUnspecified())) attrValSpecified = true;	
		}
	
	// opiSpecified is true when OPI insertion is insert or unspecified; a null value leaves it
	// false.
	if (opiValue != null)
		{
			if (((IppKeyword)opiValue).getValue().equals("insert") ||
                		       	(opiValue.isUnspecified())) opiSpecified = true;
	
		} 

	// Spooling counts as supported unless job-spooling-supported is the keyword stream; a null
	// value keeps it true.
	boolean supported =true;
	  if (jobSpooling != null)
	 {
	 	if (((IppKeyword)jobSpooling).getValue().equals("stream")) supported = false;			   }


        logger.log(2, "molecules",
                "--UI:OpiPrescanMolecule: pdlTypeState=" + pdlTypeSupported +
		", prescanState=" + attrValSpecified + ", opiSubstitutionState=" + opiSpecified+", spoolingSupported="+supported);

	// The none and scan buttons need format, a pre-scan value and spooling, and gather also needs
	// opiSpecified. The printer-default check box ignores the pre-scan value. Example: PostScript,
	// pre-scan set, spooling not stream and OPI do-not-insert enables none and scan but not
	// gather.
	if(noneRadioButton != null) noneRadioButton.setEnabled(pdlTypeSupported && attrValSpecified && supported);
	if(printerDefCb != null) printerDefCb.setEnabled(pdlTypeSupported && supported);
	if(scanRadioButton != null) scanRadioButton.setEnabled(pdlTypeSupported && attrValSpecified && supported);
	if(gatherRadioButton != null) gatherRadioButton.setEnabled(pdlTypeSupported && attrValSpecified && opiSpecified && supported);

	if (gatherRadioButton != null && scanRadioButton != null)
		{
			// If gather is selected but OPI no longer allows it, clicking scan moves the selection
			// to pre-scan, so the selection is not left on a disabled button.
			if(gatherRadioButton.isSelected() && !opiSpecified) scanRadioButton.doClick();
 		} 
    }
}
