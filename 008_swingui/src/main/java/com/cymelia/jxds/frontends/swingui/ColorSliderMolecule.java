package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.model.iModel;

import java.util.Properties;

/**
*	A Molecule that creates a slider for jobs.
*	This slider provides some basic functionality over super's 
*	GeneralSliderMolecule, such as setting the value and keeping the 
*	"Printer Default" checkbox synchronized.
*	This functionality is implemented in GeneralSliderMolecule.
*
*	This slider is listening for changes in another attribute,
*	color-effects-type.  If it changes to "monochrome-grayscale"
*	any printer support for this attribute, however determined, is 
*	ignored and the slider is disabled.
*/
public class ColorSliderMolecule extends GeneralSliderMolecule
{
	/**
	 * Enable states to return to when color-effects-type stops being monochrome-grayscale. They
	 * are captured before any grayscale disabling and recaptured after every other attribute
	 * notification.
	 */
	private boolean printerDefCbEnabled;
	private boolean featureEnabled;



/**		Constructor.
*	@param		 aName is a String corresponding to the attribute name.
*	@param		 aModel is the Model associated with this Molecule's controller.
*	@param		 props is the Properties associated with this application.
*/
	public ColorSliderMolecule(String aName, iModel aModel, Properties props)
	{
		// With no job handle given, -1 is passed on as the handle.
		this (aName, aModel, props, new Integer (-1));
	}

/**		Constructor.
*	@param		 aName is a String corresponding to the attribute name.
*	@param		 aModel is the Model associated with this Molecule's controller.
*	@param		 props is the Properties associated with this application.
*/
	public ColorSliderMolecule(String aName, iModel aModel, Properties props, 
							   Integer aJobHandle)
	{
		super (aName, aModel, props, aJobHandle);
		logger.log(2, "molecules", 
		   "--UI:ColorSliderMolecule constructor for attr=" + aName);

		/*--------------------------------------------------------------
		* Remember original enable status.
		--------------------------------------------------------------*/
		featureEnabled = super.slider.isEnabled();
		// The printer-default checkbox may not exist, so its state is recorded only when it does.
		if (super.printerDefCb != null)
		{
			printerDefCbEnabled = super.printerDefCb.isEnabled();
		}

		/*--------------------------------------------------------------
		* Register for changes in color-effects-type.
		--------------------------------------------------------------*/
		aModel.attrAddObserver("color-effects-type", objHandle, this);

		/*--------------------------------------------------------------
		* Set our defaults based on color-effects-type state.
		--------------------------------------------------------------*/
		AttrValue valObj = aModel.getAttrValue("color-effects-type",
											   objHandle);
		// A missing or unspecified color-effects-type leaves the enable states as super set them.
		if (valObj != null && !valObj.isUnspecified())
		{
			if (((IppKeyword) valObj).getValue().equals(
				"monochrome-grayscale"))
			{
				// This runs after the states were recorded, so a later change away from grayscale
				// restores the pre-grayscale states, not false.
				super.slider.setEnabled (false);
				super.sliderTextField.setEnabled (false);
				if (super.printerDefCb != null)
				{
					super.printerDefCb.setEnabled (false);
				}
			}
		}
	}

/**		Receive notice that an attribute we have registered for has changed.
*		If "color-effects-type" is changed to "monochrome-grayscale"
*	then disable this slider.
*	@param	attr - the AttrIDO changed.
*	@param	changedHandle - The handle of the object that changed.
*/
	public void attrChangeNotify(AttrIDO attr, int changedHandle, AttrValue val)
	{
		logger.log(2, "molecules", 
		   "--UI:ColorSliderMolecule: attrChangeNotify called for: " +
		   attr.getID());

		/*--------------------------------------------------------------
		* If this is color-effects-type changed, handle it here.  
		* Else call super's attrChangeNotify().
		--------------------------------------------------------------*/
		if (attr.getID().equals("color-effects-type"))
		{
				/*----------------------------------------------------
				* If the reprint state is 1 and this attribute is a
				* reprint attribute then do nothing.
				----------------------------------------------------*/
			UICM uicm = UIUtil.getUIFrame().getUICM();
			int oState = uicm.getReprintState();
			// Updates are skipped only when the reprint state is 1 and this molecule's attribute
			// is a reprint attribute.
			if (!uicm.isReprintAttribute(super.attrName) ||
				oState != 1)
			{
					/*----------------------------------------------------
					* Ensure valObj is non-null.
					----------------------------------------------------*/
				AttrValue valObj = model.getAttrValue("color-effects-type",
													   objHandle);
				// The value is reread from the model rather than taken from val. A null value
				// changes nothing.
				if (valObj != null)
				{
						/*----------------------------------------------------
						* If new value is "monochrome-grayscale", disable 
						* this molecule.  Disable slider and text field and 
						* printerDefCb.  
						* Else if value is not "monochrome-grayscale" then 
						* restore original enable state.
						----------------------------------------------------*/
					if (((IppKeyword) valObj).getValue().equals(
						"monochrome-grayscale") && !valObj.isUnspecified())
					{
						super.slider.setEnabled (false);
						super.sliderTextField.setEnabled (false);
						if (super.printerDefCb != null)
						{
							super.printerDefCb.setEnabled (false);
						}
					}
					else
					{
						// This restores the remembered states rather than forcing the controls on.
						super.slider.setEnabled (featureEnabled);
						super.sliderTextField.setEnabled (featureEnabled);
						if (super.printerDefCb != null)
						{
							super.printerDefCb.setEnabled (printerDefCbEnabled);
						}
					}
				}
			}
		}
		else
		{
				// Else call super's attrChangeNotify().
			super.attrChangeNotify(attr, changedHandle, val);

				// Stay in synch.
			featureEnabled= super.slider.isEnabled(); 
			// Super may have changed the enable states, so they are recaptured for the next
			// restore from grayscale.
			if (super.printerDefCb != null)
			{
				printerDefCbEnabled= super.printerDefCb.isEnabled (); 
			}
		}
	}

/**		Cleanup Observers/Listeners created by Molecule.
*/
	public void cleanupMolecule()
	{
			// Call super's cleanup.
		super.cleanupMolecule();

		logger.log(2, "molecules", 
			"--UI:ColorSliderMolecule: cleanupMolecule()");

			// Cleanup our own Observer registrations.
		model.attrDelObserver("color-effects-type", objHandle, this);
	}
}
