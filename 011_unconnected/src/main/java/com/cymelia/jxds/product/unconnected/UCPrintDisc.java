/*
 * Plugs the unconnected printers into discovery by adding one UCDiscoverer named
 * "*UnconnectedServer" to the caller's list. It answers each lookup by building a fresh
 * UCDiscoverer for that request. checkForPrinter hands a printer name to that discoverer, while
 * checkForDiscoverer recognises only the server name itself.
 */
package com.cymelia.jxds.product.unconnected;

import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.iModelErrorHandler;
import com.cymelia.jxds.core.model.iModelPrefs;
import com.cymelia.jxds.core.model.printer.Discover;
import com.cymelia.jxds.core.model.printer.PrinterServiceID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.TagIDList;

public final class UCPrintDisc extends Discover
{
    private Logger       logger   = null;
    private String       label;
    private iModelErrorHandler errorIf;

    public UCPrintDisc(iModelErrorHandler i)
    {
	this("", i);
    }

    public UCPrintDisc(String l, iModelErrorHandler eif)
    {
	errorIf = eif;
	this.label = l;
	logger = Logger.getInstance();
	logger.log(2, "unconnected", "UCPrintDisc constructor");
    }

    public void discoverPrinters(DiscoveryList vec)
    {
	logger.log(2, "unconnected", "UCPrintDisc: discoverPrinters()");
	vec.addElement(new UCDiscoverer("*UnconnectedServer"));
    }

    public void useCurrentPreferences(iModelPrefs prefs, TagIDList tids)
    {
    }

    public PrinterServiceID checkForPrinter(Object no)
    {
	// A null or non-String argument fails this test and yields null. A String that getPtrCapFile
	// does not know yields null from getPrinterServiceID.
	if (no instanceof String)
	{
	    UCDiscoverer ed = new UCDiscoverer("*UnconnectedServer");
	    return ed.getPrinterServiceID((String)no);
	}
	return null;
    }

    public Discoverer checkForDiscoverer(Object no)
    {
	// Any other name, including a printer name such as "*QuantumPtr", yields null.
	if (no instanceof String)
	    if (((String)no).equals("*UnconnectedServer"))
		return new UCDiscoverer((String)no);
	return null;
    }
}
