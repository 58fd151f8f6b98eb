package com.cymelia.jxds.product.ipp;

import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.util.Logger;

public class IppDiscoverer extends Discoverer {
  private IppPrintDisc ippPd = null;
  private String program = null;
  private String printer_type = null;
  private String html_addr = null;
  private AttrValue queue_list = null;
  private Logger logger = null;


  /**
   * Without a queue list; queue_list stays null for getNextLevel.
   */
  public IppDiscoverer(String name, IppPrintDisc ippPd) {
      super(name);
      this.ippPd = ippPd;
      logger = Logger.getInstance();
  }
  
  /**
   * Creates a discoverer for a DocuSP server with a known queue list
   * @param name name (IP or name) of the DocuSP server
   * @param ippPd parent IppPrintDisc
   * @param queue_list queue list of the DocuSP server
   */
  public IppDiscoverer(String name, IppPrintDisc ippPd, AttrValue queue_list) {
     super(name);
     this.ippPd = ippPd;
     this.queue_list = queue_list;
     logger = Logger.getInstance();
     logger.log(2, "ippPrintDisc", "IppDiscoverer:IppDiscoverer, Q List received by IppDiscoverer -----------------------" );
		 
  }

  public void setProgram(String program) {
      this.program = program;
  }
  
  public void setPrinterType(String printer_type) {
      this.printer_type = printer_type;
  }

  public void setHtmlAddr(String html_addr) {
      this.html_addr = html_addr;
  }

  /**
   * Nothing is cached here, so each call asks ippPd again for the printer list.
   */
  public DiscoveryList getNextLevel() {
      logger.log(2, "ippPrintDisc", "IppDiscoverer: getNextLevel, getting queue list for DocuSP Server " + super.getName() );
      // Fields go through as they stand: any setter not called leaves its value null, and
      // queue_list is null when the two-argument constructor was used.
      DiscoveryList dl = ippPd.getIppPrinters(html_addr, queue_list, program);
      logger.log(2, "ippPrintDisc", "IppDiscoverer: getNextLevel, Q List sent by IppDiscoverer -----------------------" );
      return dl;
  }
}
