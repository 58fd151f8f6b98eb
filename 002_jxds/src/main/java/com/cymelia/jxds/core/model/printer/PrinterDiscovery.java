/*
 * Loads printer discovery extensions when constructed and fans each request out to them. The
 * constructor takes class names from a FileSearch for PrintDisc.class, instantiates each by
 * reflection with the error handler, and keeps the ones that load in productDiscVector, whose
 * order decides which extension answers first. discoverPrinters refills one shared DiscoveryList
 * that getPrinterDiscoveryList hands out as a clone, and checkForPrinter turns the first matching
 * service ID into a PtrP1 through getPrinter. Failures are reported as error codes on the Model
 * passed in rather than thrown.
 */
package com.cymelia.jxds.core.model.printer;

import com.cymelia.jxds.core.config.FileSearch;
import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.discovery.ServiceID;
import com.cymelia.jxds.core.model.iModelErrorHandler;
import com.cymelia.jxds.core.model.iModelPrefs;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.TagIDList;

import java.lang.reflect.Constructor;
import java.util.Vector;

/**
  * A class which will be aggregated by a concrete instance
  * of the Model class.<br><br>
  * The PrinterDiscovery class provides a class implementation for model 
  * extensions which are capable of running discovery.
  */



public final class PrinterDiscovery implements iPrinterDiscovery
{
    /**
     * Holds the results of the latest discoverPrinters run; it is cleared and refilled on every
     * run, and callers only receive clones of it.
     */
    private DiscoveryList top_level_disc_list = new DiscoveryList();
    /**
     * Holds the class names found by the search, including any that later failed to load.
     */
    private Vector printDisc = null;
    /**
     * Holds the Discover instances that loaded; every dispatch loop below walks it in this order.
     */
    private Vector productDiscVector = new Vector();
    private String label;
    private Logger logger;
    private iModelErrorHandler errorHandler;

    /**
     * Lazily filled cache of the Class object for the reflective constructor lookup in getPrinter,
     * set on first use through loadClass.
     */
    static Class printerDefClass;

    /**
     * Same lazy cache, used by getPrintDisc for its constructor lookup.
     */
    static Class iModelErrorHandlerClass;

    /**
      * Constructor for the detection class.
      */
    
    public PrinterDiscovery(iModelErrorHandler errorHandler) {
        // Delegates with an empty label.
        this("",errorHandler);
    }

    public PrinterDiscovery(String label,iModelErrorHandler errorHandler) {

        this.label = label;
	this.errorHandler = errorHandler;

	logger = Logger.getInstance();
	logger.log(2, "printerDiscovery", "Searching for product printer discovery classes");
	printDisc = new FileSearch().search("PrintDisc.class");

	logger.log(2, "printerDiscovery", "looping on discover Printers");
	logger.log(2, "printerDiscovery",
		   "PrinterDiscovery: size of printDisc is: " + printDisc.size());
	    
	for (int i = 0; i < printDisc.size(); i++) {
	    Discover product_disc = getPrintDisc((String)printDisc.elementAt(i));

	    // A name that fails to load or construct is dropped here but still counts toward
	    // printDisc.size().
	    if (product_disc != null)
	    {
		logger.log(2, "printerDiscovery",
			   "PrinterDiscovery: product_disc not null = : " + product_disc);
		productDiscVector.addElement(product_disc);

	    }
	} // end for printDisc
	
    }
    
    /**
      * This method allows the user to test if this 
      * particular extension is capable of running
      * printer discovery. 
      *
      * @return     True|False if printer discovery is supported.
      */
    public boolean isDiscoverySupported() {

	logger.log(2, "printerDiscovery", "isDiscoverySupported: Searching for printer discovery classes");
	if(printDisc==null)
	    printDisc = new FileSearch().search("PrintDisc.class");

	// Counts names found, not extensions loaded, so it can return true even when productDiscVector
	// is empty.
	if (printDisc.size() > 0)
	    return true;
	else
	    return false;
    }


    public void discoverPrinters() {

	logger.log(2, "printerDiscovery", "*** discoverPrinters called ***");
	// Cleared first so printers from an earlier run do not accumulate; each extension then appends
	// to the same list.
	top_level_disc_list.removeAllElements();
	for (int i=0; i < productDiscVector.size(); i++) {
	    Discover product_disc = (Discover)productDiscVector.elementAt(i);
	    product_disc.discoverPrinters(top_level_disc_list);
	}
    }

    public DiscoveryList getPrinterDiscoveryList( boolean runSearch ) {

	logger.log(2, "printerDiscovery", "*** getPrinterDiscoveryList called ***");

	// For example, with runSearch false and a list that already holds entries, no discovery runs
	// and a copy of the cached list is returned; an empty list always triggers a new run.
	if(runSearch || top_level_disc_list.isEmpty())
	    this.discoverPrinters();

	return (DiscoveryList) top_level_disc_list.clone();
    }

    public Object checkForPrinter( Object manufacturerPrinter, Model model )
    {
	// Extensions are asked in load order and the first non-null PrinterServiceID wins;
	// getPrinter's result for it is returned even when that result is null.
	for (int i=0; i < productDiscVector.size(); i++) {
	    Discover product_disc = (Discover)productDiscVector.elementAt(i);
	    PrinterServiceID psi = product_disc.checkForPrinter(manufacturerPrinter);
	    if ( psi != null)
		return getPrinter(psi, model);
	}
	// Reached only when no extension recognised the object.
	model.setErrors(-810);
	return null;
    }

    public Discoverer checkForDiscoverer( Object manufacturerDiscoverer )
    {
	for (int i=0; i < productDiscVector.size(); i++) {
	    Discover product_disc = (Discover)productDiscVector.elementAt(i);
	    Discoverer discoverer = product_disc.checkForDiscoverer(manufacturerDiscoverer);
	    if ( discoverer != null)
		return discoverer;
	}

	return null;
    }


    public Object getPrinter(ServiceID serviceID, Model model) {

	// Stays -810 unless a printer is fully built, so a non-PrinterServiceID, a null PrinterDef or
	// a version other than PRINTER_VERSION_1 all end with -810.
	int returnCode = -810;
	PtrP1 printer = null;

	logger.log(2, "printerDiscovery", "*** getPrinter called ***");
	if( serviceID instanceof PrinterServiceID ) // Screen out invalid service IDs
	{
	PrinterServiceID psid = (PrinterServiceID)serviceID;
	PrinterDef pdef = psid.getPrinterDef();
	if(pdef != null)
	{
	    logger.log(2, "printerDiscovery", "printer found");

	    String name = pdef.getName();
	    String type = pdef.getType();
	    String productprogram = pdef.getProductProgram();
	    pdef.getAccess();

	    if(pdef.getPrinterVersion()==PrinterDef.PRINTER_VERSION_1) {
	      try {
		// The factory is looked up by name at run time and must have a public constructor taking a
		// PrinterDef; failing to find or construct it, or any exception from its getters, lands in
		// the catch below as -810.
		Class ptrfactory_class = Class.forName("com.cymelia.jxds.backends.PtrIFactory");
		Constructor c_ptrfactory = ptrfactory_class.getConstructor(new Class[] {printerDefClass == null ? (printerDefClass = loadClass("com.cymelia.jxds.core.model.printer.PrinterDef")) : printerDefClass});
		iPtrIFactory if_factory = (iPtrIFactory)c_ptrfactory.newInstance(new Object[] {pdef});
		iSubmit subIF = if_factory.getSubmitIf();
		iPrinterAttrGetable pAttrGetIF = if_factory.getPrinterAttrGetableIF();
		iJobGetable jGetIF = if_factory.getJobGetableIF();
		iValidateJob vlaJobIF = if_factory.getValidateJobIF();
		iJobAdmin jobAdminIF = if_factory.getJobAdminIF();

		// All five interfaces must be present; if the factory returns null for any one, for
		// example the job admin interface, no printer is built and the code becomes -815.
		if( subIF != null &&
		    pAttrGetIF != null &&
		    jGetIF != null &&
		    vlaJobIF != null &&
		    jobAdminIF != null )
		    {
			printer = new PtrP1(name, type, productprogram, errorHandler);
			// attachInterface also passes the attribute getter to the validation interface, so it
			// relies on the non-null check above.
			printer.attachInterface(subIF,pAttrGetIF,jGetIF,vlaJobIF, jobAdminIF);
			returnCode = 0;
		    }
		else
		    returnCode = -815;
	      } catch (Exception e) {
		returnCode = -810;
	      }


	    } else
	    {
		returnCode = -810;


	    }
 
	}
	}

	// Any nonzero code is recorded on the model and null is returned.
	if(returnCode != 0) {
	    printer = null;
	    model.setErrors(returnCode);
	}
	return printer;

    }

    private Discover getPrintDisc(String className) {

	Discover prtDisc = null;
 
 	try {
 
 	    Class prtDiscClass = Class.forName(className);
 
	    // Requires a public constructor taking exactly an iModelErrorHandler; a class without one
	    // throws here, and getPrintDisc returns null.
	    Constructor c = prtDiscClass.getConstructor(new Class[] {iModelErrorHandlerClass == null ? (iModelErrorHandlerClass = loadClass("com.cymelia.jxds.core.model.iModelErrorHandler")) : iModelErrorHandlerClass});
 
	    prtDisc = (Discover) c.newInstance(new Object[] { errorHandler });
 
        } catch (Exception e) { prtDisc = null; }

        return prtDisc;
    }

    public TagIDList useCurrentPreferences(iModelPrefs p)
    {
	// A fresh list is created on each call, and each loaded extension adds to it in turn.
	TagIDList new_identity = new TagIDList();
	int max = productDiscVector.size();
	for (int i=0; i< max; i++) {
	    Discover product_disc = (Discover)productDiscVector.elementAt(i);
	    product_disc.useCurrentPreferences(p,new_identity);
	}
	return new_identity;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, which is an Error and so is not caught by
     * the catch (Exception) blocks around its callers.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}// end PrinterDiscovery
