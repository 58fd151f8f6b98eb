package com.cymelia.jxds.core.model.printer;

import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.iModelPrefs;
import com.cymelia.jxds.core.util.TagIDList;

/**
 * Base class for product discovery classes. PrinterDiscovery creates subclasses by reflection
 * through a public constructor taking one iModelErrorHandler. A subclass without that constructor
 * is dropped without any message.
 */
public abstract class Discover implements iDiscover{

    // Adds the printers found by this extension to printerDiscoveryList
    public abstract void discoverPrinters(DiscoveryList printerDiscoveryList);
    
    // Given a printer manufacturer-specific printer object, find the corresponding
    // PrinterServiceID.  The service ID can be used to create an instance of 
    // iPrinter.  Return null if this printer object cannot be found.
    public abstract PrinterServiceID checkForPrinter(Object printer);

    // Given a discoverer manufacturer-specific object, find the corresponding Discoverer.
    // Return null if this discoverer object cannot be found.
    public abstract Discoverer checkForDiscoverer(Object discoverer);

    // This is called when there is a possible configuration change.  Enable the correct
    // features, and update the TagIDList to reflect this change.
    public abstract void useCurrentPreferences(iModelPrefs p,TagIDList new_identity);

}
