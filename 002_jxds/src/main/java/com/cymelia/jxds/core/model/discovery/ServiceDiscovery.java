package com.cymelia.jxds.core.model.discovery;

import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.model.iModelErrorHandler;
import com.cymelia.jxds.core.model.iModelPrefs;
import com.cymelia.jxds.core.model.printer.PrinterDiscovery;
import com.cymelia.jxds.core.util.ListObject;
import com.cymelia.jxds.core.util.TagIDList;

/**
 * <b>Brief Description:</b> This module coordinates discovery requests with
 * the local printer discovery module.
 * 
 */

public final class ServiceDiscovery implements iServiceDiscovery {
  
  private PrinterDiscovery ptrDisc;
  private boolean ptrDiscSupported = false;
    
  public ServiceDiscovery(iModelErrorHandler err_hndlr) {
    //instantiate the local discovery modules
    ptrDisc = new PrinterDiscovery(err_hndlr);
  }

  /**
   * Asks each service discovery object what types of services it supports and adds
   * the type to the list of supported services of this discovery module.
   * @return ListObject the list of supported service types
   */
  public ListObject getSupportedServices() {
    // A new list is built on each call. ptrDiscSupported is only ever set to true here and is
    // never reset.
    ListObject supported_list = new ListObject();
    if (ptrDisc.isDiscoverySupported()) {
      ptrDiscSupported = true;
      supported_list.addElement(new Integer(ServiceID.PRINTER));
    }
    return supported_list;
  }

  /**
   * Tells certain services to initiate discovery activity.
   * Discovered-type service are delegated to the respective discovery module to
   * request the service to start discovery activity.
   * @param svc_type the service type to discover
   */
  public void runDiscovery(int svc_type) {
    // Only PRINTER is handled; other service types are ignored without an error.
    switch(svc_type) {
      case ServiceID.PRINTER:
	ptrDisc.discoverPrinters();
        break;
    }
    
  }

  /**
   * Retrieves the discovery list from the respective discovery module for 
   * the specific type requested.
   * @param tagidlist_type the tagidlist type to fetch
   * @param clone whether to make a clone or not of the list
   * @return DiscoveryList the list of discoveries
   */
  public DiscoveryList getDiscoveryList(int tagidlist_type, boolean clone) {
    // Stays null for any type other than PRINTER.
    DiscoveryList disc_list = null;
    switch(tagidlist_type) {
      case ServiceID.PRINTER:
        disc_list = ptrDisc.getPrinterDiscoveryList(clone);
        break;
 
    }
    return disc_list;
  }

  /**
   * Retrieves a discovered service specific to the id and model passed in.
   * @param did the service discovery id to look for
   * @param model the model which also contains service discovery information
   * @return Object the discovered objects for the specified id and model
   */
  public Object getService(ServiceID did, Model model) {  
    int svc_type = did.getServiceType();
    Object service = null;
    switch(svc_type) {
      case ServiceID.PRINTER:
        service = ptrDisc.getPrinter(did, model);
        break;
      // An unknown service type records error -810 on the model and returns null.
      default:
        model.setErrors(-810);
    }
    return service;
  } 

  /**
   * Verifies whether a discovered-type object is available,
   * based on the specific service type.
   * @param tagidlist_type the tagidlist type
   * @param disc_info the discovery information to check
   * @param model the model that receives errors
   * @return Object the service found, or null
   **/
  public Object checkForService(int tagidlist_type, Object disc_info, Model model) {
    
    Object service = null;
    switch(tagidlist_type) {
      case ServiceID.PRINTER:
        service = ptrDisc.checkForPrinter(disc_info, model);
        break;
      // Same -810 handling as getService for unknown types.
      default: 
        model.setErrors(-810);
    }

    return service;
    
  } 
  
  /**
   * Verifies whether a discoverer-type object is available,
   * based on the specific service type.
   * @param tagidlist_type the tagidlist type
   * @param disc_info the discovery information to check
   * @return Discoverer the discoverer found, or null
   **/
  public Discoverer checkForDiscoverer(int tagidlist_type, Object disc_info) {
    
    // Unknown types return null without recording an error, unlike checkForService.
    Discoverer disc = null;
    switch(tagidlist_type) {
      case ServiceID.PRINTER:
        disc = ptrDisc.checkForDiscoverer(disc_info);
        break;
    }

    return disc;
    
  } 
  

  public TagIDList useCurrentPreferences(iModelPrefs prefs) {
    return ptrDisc.useCurrentPreferences(prefs);
  }

}
