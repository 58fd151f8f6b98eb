package com.cymelia.jxds.backends.unconnected;

import com.cymelia.jxds.core.model.printer.iJobAdmin;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.iJobAdminRequest;

/** This is a do-nothing implementation of the iJobAdmin interface.
  * It is used as a place holder for unconnected printers. The
  * methods of this class only set an "unconnected" return code.
  */
public final class UCJobAdmin implements iJobAdmin {

  /**
   * Both methods only put -887 into rc. The request is never read and no job is touched.
   */
  public void cancelJobs(iJobAdminRequest jobAdminIF, ReturnCode rc) {
  
    rc.setReturnInfo(-887);
    
  }
  
  public void purgeJobs(ReturnCode rc) {
  
    rc.setReturnInfo(-887);
  }
}
