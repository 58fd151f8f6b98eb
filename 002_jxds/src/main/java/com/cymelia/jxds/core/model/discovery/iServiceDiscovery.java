/*
 * Contract for coordinating discovery across service types: reporting which types are supported,
 * starting discovery for one type, fetching its discovered tree, and resolving or checking single
 * services and discoverers.
 */
package com.cymelia.jxds.core.model.discovery;

import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.model.iModelPrefs;
import com.cymelia.jxds.core.util.ListObject;
import com.cymelia.jxds.core.util.TagIDList;

public interface iServiceDiscovery {

  ListObject getSupportedServices();

  void runDiscovery(int svc_type);

  DiscoveryList getDiscoveryList(int svc_type, boolean clone);

  Object getService(ServiceID did, Model model);
  
  /**
   * ServiceDiscovery reports an unrecognised type by setting error -810 on the model and returning
   * null.
   */
  Object checkForService(int tagidlist_type, Object disc_info, Model model);

  Discoverer checkForDiscoverer(int tagidlist_type, Object disc_info);
  
  TagIDList useCurrentPreferences(iModelPrefs prefs);

}
