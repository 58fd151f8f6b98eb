package com.cymelia.jxds.core.model.printer;

import com.cymelia.jxds.core.model.discovery.ServiceID;

/** 
  * The PrinterServiceID is a repository object for holding enough
  * information about a printer in order to communicate with the printer.
  */

public class PrinterServiceID extends ServiceID
{
    /**
     * Null until setPrinterDef is called. While it is null, PrinterDiscovery.getPrinter fails with
     * -810.
     */
    private PrinterDef pdef = null;
    
    public PrinterServiceID()
    {
	super(0);
    }

    public PrinterServiceID(String aStringForm)
    {
	super(0, aStringForm);
    }
    
    // Method for concrete class implementation.  Set a printer definition.
    public void setPrinterDef(PrinterDef pdef)
    {
	this.pdef = pdef;
    }
    
    public PrinterDef getPrinterDef()
    {
	return pdef;
    }

}
