package com.cymelia.jxds.core.model.printer;

import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.discovery.ServiceID;

/**
 * printer discovery interface.
 */
public interface iPrinterDiscovery 
{

    /**
     * isDiscoverySupported() returns <code>true</code> if the discovery
     * protocol is supported by the model.
     *
     * @return boolean value of true if discovery is supported.
     */
    abstract public boolean isDiscoverySupported();


    /**
     * discoverPrinters() tells model to initiate dynamic discovery.
     *
     * Note that this method may take a while to complete so this method
     * should be executed within a SwingWorker thread.
     *
     */
    abstract public void discoverPrinters();


    /**
     * getPrinterDiscoveryList(boolean) returns a DiscoveryList object.
     *
     * @param dynamic - if this flag is true, cause Printserver to
     * actively look for dynamic clients out there.  After this
     * discovery is complete, the actual Printer objects are cached
     * away by the discoverer.  You call getPrinter() to retrieve
     * this Printer.
     *
     * @return DiscoveryList
     */
    abstract public DiscoveryList getPrinterDiscoveryList(boolean dynamic);

    /**
     * getPrinter(ServiceID sid,
     * Model) returns one printer of the set that has service id
     * "ServiceID" if the sid is null, return the default printer
     * object. This might take a few seconds to complete.  So
     * this method should be executed within a SwingWorker
     * thread.
     *
     * @param sid - service id specifying the printer we want.
     * @param m - the object we pass in on behalf of which
     * we request the printer.
     */
    abstract public Object getPrinter(ServiceID sid, Model m);


    /**
     * Check if the printer is still there.
     *
     * @param pObj - the printer we ask to check around for
     * @param model - the object we pass in on behalf of which
     * we request the printer.
     */
    abstract public Object checkForPrinter(Object pObj, Model model);

    /**
     * Return the Discoverer object from the printer object.
     *
     * @param pObj - printer we ask the discoverer of
     */
    abstract public Discoverer checkForDiscoverer(Object pObj);

}
