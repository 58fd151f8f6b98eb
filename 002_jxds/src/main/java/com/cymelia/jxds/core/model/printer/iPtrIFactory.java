package com.cymelia.jxds.core.model.printer;

/**
 *
 * iPrinterFactory provides an interface definition for a class to create instances
 * of interface objects that is associated with a specific type of printer.
 *
 */

public interface iPtrIFactory
{
	/**
	 * setPrinterDef pass the printerDef that contains the specific attribute
	 * information specific the printer that the interface objects will run under.
	 *
	 *@param	ptrDef	Printer Definition containing printer data and attributes.
	 *
	 *@return none
	 */
	abstract public void setPrinterDef(PrinterDef ptrDef);

	/**
	 *
	 * @return an object that implements the iPrinterAttrGetable interface.
	 */
	abstract public iPrinterAttrGetable getPrinterAttrGetableIF();

	/**
	 * 
	 * @return an object that implements the iJobGetable interface.
	 */
	abstract public iJobGetable getJobGetableIF();

	/**
	 * 
	 * @return an object that implements the iValidateJob interface.
	 */
	abstract public iValidateJob getValidateJobIF();

	/**
	 *
	 * @return an object that implements the iJobAdmin interface.
	 */
	abstract public iJobAdmin getJobAdminIF();

	/**
	 *
	 * @return an object that implements the iSubmit interface.
	 */
	abstract public iSubmit getSubmitIf();
}
