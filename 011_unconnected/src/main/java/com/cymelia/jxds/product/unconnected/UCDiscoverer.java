/*
 * Builds printer service IDs for a fixed set of printer names served by the "*UnconnectedServer"
 * discoverer. getNextLevel lists the names by calling getPrinterServiceID once for each.
 * getPrinterServiceID looks up each name's capability file through getPtrCapFile and refuses names
 * that have none. Each ID carries a PrinterDef whose table names the interface classes and holds a
 * parameter list built from the name and its file.
 */
package com.cymelia.jxds.product.unconnected;

import com.cymelia.jxds.backends.iPtrIFactoryStatics;
import com.cymelia.jxds.backends.unconnected.UCPtrGetParamList;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.printer.PrinterDef;
import com.cymelia.jxds.core.model.printer.PrinterServiceID;
import com.cymelia.jxds.core.util.Logger;

import java.util.Hashtable;

public class UCDiscoverer extends Discoverer implements iPtrIFactoryStatics{
    /**
     * reference to the application wide <code>Logger</code>
     */
    private Logger logger = Logger.getInstance();

    public UCDiscoverer(String n) {
	super(n);
	logger.log(2, "unconnected", "UCDiscoverer constructor");
    }

    /**
     * Inherited from Discoverer
     * returns the printer service ids of all unconnected printers
     */
    public DiscoveryList getNextLevel() {
	// Every name added below has a capability file in getPtrCapFile, so none of these calls
	// returns null and the list holds fourteen IDs. A name added here without a matching entry
	// there would put a null element in the list.
	DiscoveryList vec = new DiscoveryList();

	logger.log(2, "unconnected", "UCDiscoverer: getNextLevel()");
	vec.addElement(getPrinterServiceID("*SuperSetPtr"));
	vec.addElement(getPrinterServiceID("*MeadowsMarkIIPtr"));
	vec.addElement(getPrinterServiceID("*ConstellationPtr"));
	vec.addElement(getPrinterServiceID("*BlackbirdPtr"));
	vec.addElement(getPrinterServiceID("*QuantumPtr"));
	vec.addElement(getPrinterServiceID("*CapeCod350-500-700-1000Ptr"));
	vec.addElement(getPrinterServiceID("*CapeCod425-850Ptr"));
	vec.addElement(getPrinterServiceID("*TahoePtr"));
	vec.addElement(getPrinterServiceID("*MuskegonPtr"));
	vec.addElement(getPrinterServiceID("*DT135Ptr"));
	vec.addElement(getPrinterServiceID("*DP92C-4850-4890-NPSPtr"));
	vec.addElement(getPrinterServiceID("*DP4050-4090-NPSPtr"));
	vec.addElement(getPrinterServiceID("*DP100-115-135-NPSPtr"));
	vec.addElement(getPrinterServiceID("*DP155-180-NPSPtr"));

	return vec;
    }

    /**
     * returns a printer service id for the name shown with its printer
     * definition attached, or null if the name is unknown
     */


    public PrinterServiceID getPrinterServiceID(String iname) {
	PrinterDef pd;
	PrinterServiceID psid;
	// A capacity of 6 with load factor 1 holds the six entries put below without a rehash.
	Hashtable h = new Hashtable(6,1);
	String capFile = getPtrCapFile(iname);

	// An unknown name stops here before any table or definition is built, so the caller gets null
	// rather than an ID with no capability file.
	if(capFile == null )
	    return null;

	h.put("SUBMIT_IF", "unconnected.UCSubmit");
	h.put("JOBGET_IF", "unconnected.UCJobGetable");
        h.put("VALIDATEJOB_IF", "ipp.middleware.IppValidateJob");
	h.put("JOBADMIN_IF", "unconnected.UCJobAdmin");
	h.put("PRINTERATTRGET_IF", "unconnected.UCPrinterAttrGetable");

	h.put("PRINTERATTRGET_PRAM", new UCPtrGetParamList(iname, iname, capFile, null));

	// The server name matches the name under which UCPrintDisc creates this discoverer.
	pd = new PrinterDef(iname, "*UnconnectedServer", iname, h, PrinterDef.PRINTER_VERSION_1);
	psid = new PrinterServiceID(iname);
	psid.setPrinterDef(pd);
	
	return psid;
	
    }

    /**
     * Maps a printer name to its capability file by exact, case-sensitive comparison and returns
     * null for any other name. A null name throws NullPointerException at the first equals.
     * "HiddenSuperSet" is mapped but not listed by getNextLevel, so it is reached only by asking
     * getPrinterServiceID for it directly, as UCPrintDisc.checkForPrinter can.
     */
    private String getPtrCapFile(String iname)
    {
	String retval = null;

	if(iname.equals("*SuperSetPtr"))
	    retval = "uc_dc_20xx.xcp";
	else if(iname.equals("*MeadowsMarkIIPtr"))
	    retval = "uc_dc_6060.xcp";
	else if(iname.equals("*BlackbirdPtr"))
	    retval = "uc_dt_61xx.xcp";
	else if(iname.equals("*QuantumPtr"))
	    retval = "uc_dp_1xx_eps.xcp";
	else if(iname.equals("*ConstellationPtr"))
	    retval = "uc_dc_igen3.xcp";
	else if(iname.equals("*TahoePtr"))  // Tahoe support
	    retval = "uc_dt_dp_65.xcp";
	else if(iname.equals("*MuskegonPtr"))  // Muskegon support
	    retval = "uc_dt_dp_75_90.xcp";
	else if(iname.equals("*CapeCod425-850Ptr"))  // CapeCod 425-850 support
	    retval = "uc_dp_425_850.xcp";
	else if(iname.equals("*CapeCod350-500-700-1000Ptr"))  // CapeCod 350-500-700-1000 support
	    retval = "uc_dp_350_500_700_1000.xcp";
	else if(iname.equals("*DP4050-4090-NPSPtr"))  // Donata NPS 4050-4090 support
	    retval = "uc_dp_4050_4090_nps.xcp";
	else if(iname.equals("*DP92C-4850-4890-NPSPtr"))  // Donata NPS 92C-4850-4890 support
	    retval = "uc_dp_92c_4850_4890_nps.xcp";
	else if(iname.equals("*DP100-115-135-NPSPtr"))  // Donata NPS 100-115-135 support
	    retval = "uc_dp_100_115_135_nps.xcp";
	else if(iname.equals("*DP155-180-NPSPtr"))  // Donata NPS 155-180 support
	    retval = "uc_dp_155_180_nps.xcp";
	else if(iname.equals("*DT135Ptr"))  // DT 135 support
	    retval = "uc_dt_135.xcp";
	else if(iname.equals("HiddenSuperSet"))
	    retval = "superset.xcp";
	
	return retval;
    }

}
