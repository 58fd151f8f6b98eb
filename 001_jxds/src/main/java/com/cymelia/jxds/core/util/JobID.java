package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.model.iModelErrorHandler;
import com.cymelia.jxds.core.model.jobticket.JobTicket;
import com.cymelia.jxds.core.model.printer.iPrinter;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A job holds its documents in three collections keyed by one handle: docList maps it to the
 * source, uriFlags to the URI flag, and docOrder lists each handle once in print order.
 */
public class JobID extends SimpleID {

  protected Logger logger;

  protected Hashtable docList = new Hashtable();
  protected Hashtable uriFlags = new Hashtable();
  protected Vector docOrder = new Vector();
  protected JobTicket jt = null;
  protected iPrinter ptr = null;
  protected iModelErrorHandler errorHandler = null;
  protected boolean reprintJob = false;   // marks the job as a reprint


   public JobID(iModelErrorHandler eh) {
    this(0, "none", eh);
  }

   public JobID(String aName, iModelErrorHandler eh) {
    this(0, aName, eh);
  }

  public JobID(int i, String aName, iModelErrorHandler eh) {
    logger = Logger.getInstance();
    id = i;
    name = aName;
    errorHandler = eh;
    super.setsid();
    super.setType(1);
  }

  /**
   * Sets the jt attribute of the JobID object
   *
   * @param ticket the job ticket
   */
  public void setJobTicket(JobTicket ticket) {
    jt = ticket;
  }

  /**
   * Sets the ptr attribute of the JobID object
   *
   * @param aPrinter the printer
   */
  public void setPrinter(iPrinter aPrinter) {
    ptr = aPrinter;
  }

  public void setReprintJob(boolean reprintOperation ) {
    reprintJob = reprintOperation;
  }

  public boolean getReprintJob() {
    return reprintJob;
  }
  
  /**
   * Gets the documentIDList attribute of the JobID object
   *
   * @return The documentIDList value
   */
    // maintain document order
  public IntegerList getDocumentIDList() {
    // Returns a copy in print order, so changing the returned list does not reorder the job.
    IntegerList iList = new IntegerList();
    for (int i = 0; i < docOrder.size(); i++) {
      iList.addElement(new Integer(((Integer) docOrder.elementAt(i)).intValue()));
    }
    return iList;
  }

  /**
   * Adds a feature to the Document attribute of the JobID object
   *
   * @param source The feature to be added to the Document attribute
   * @param documentIsFile The feature to be added to the Document attribute
   * @return the new document handle, or -1 if none is free
   */
  public int addDocument(String source, boolean documentIsFile) {
    Integer docHandle = getDocHandle();
    if (docHandle == null) {
      return (-1);
    }
    // All three collections are updated together so every handle in docOrder has a source and a
    // flag.
    docList.put(docHandle, source);
    uriFlags.put(docHandle, new Boolean(documentIsFile));
    docOrder.addElement(docHandle);
    return (((Integer) docHandle).intValue());
  }

  /**
   * Removes a feature from the Document attribute of the JobID object
   *
   * @param docName The feature to be deleted from the Document attribute
   * @return true if the document was in the document order
   */
  public boolean delDocument(int docName) {
    Integer iDocName = new Integer(docName);
    docList.remove(iDocName);
    uriFlags.remove(iDocName);
    return(docOrder.remove(iDocName));
  }

  /**
   * Moves document to earlier printing within job
   *
   * @param docName The feature to be promoted
   * @return Integer new index
   */
  public int promoteDocument(int docName) {
    Integer iDocName = new Integer(docName);
    int index;
    index = docOrder.indexOf(iDocName);
    // A document already first (index 0) stays put. An unknown one gives -1 and nothing moves.
    // Example: order [4,7,9], promote 7 gives [7,4,9] and returns 0.
    if (index > 0) {
      docOrder.removeElementAt(index);
      index--;
      docOrder.insertElementAt(iDocName, index);
    }
    return (index);
  }

  /**
   * Moves document to later printing within job
   *
   * @param docName The feature to be demoted
   * @return 0, or -1 if the document is not in the job
   */
  public int demoteDocument(int docName) {
    Integer iDocName = new Integer(docName);
    int index;

    index = docOrder.indexOf(iDocName);
    if (index < 0) {
      return (-1);
    }
    // The last document stays where it is, and 0 is still returned.
    if (index < docOrder.size()-1) {
      docOrder.removeElementAt(index);
      index++;
      docOrder.insertElementAt(iDocName, index);
    }
    return (0);
  }

  /**
   * Gets the document attribute of the JobID object
   *
   * @param documentNumber document ID
   * @return The document value
   */
  public String getDocument(int documentNumber) {
    return ((String) docList.get(new Integer(documentNumber)));
  }

  /**
   * Gets the URI flag of a document of the JobID object
   *
   * @param documentNumber document ID
   * @return The URI flag of the document
   */
  public boolean getDocumentUriFlag(int documentNumber) {
    // Throws NullPointerException for an unknown document, because the null lookup result is
    // unboxed.
    return (((Boolean)uriFlags.get(new Integer(documentNumber))).booleanValue());
  }

  /**
   * Sets the document attribute of the JobID object
   *
   * @param documentNumber document ID
   * @param source the document source
   * @param documentIsURI the URI flag of the document
   * @return always true
   */
  public boolean setDocument(int documentNumber, String source, 
	                         boolean documentIsURI) {
    Integer d = new Integer(documentNumber);
    // Only a new number is appended to the order; an existing one keeps its position. Any number
    // may be used here, not only ones from getDocHandle.
    if (docList.get(d) == null) {
        docOrder.addElement(d);
    }
    docList.put(d, source);
    uriFlags.put(d, new Boolean(documentIsURI));
    return(true);
  }

  /**
   * Sets the document attribute of the JobID object
   * this method allows changing the URI for a document
   * with minimal processing (the document order remains unchanged)
   *
   * @param documentNumber document ID
   * @param newSource the new document source
   * @param createNewFile the new URI flag of the document
   * @return true  - when document ID exists
   *           false - if document ID does not exist
   */
  public boolean changeDocument(int documentNumber, String newSource, 
	                            boolean createNewFile) {
    Integer docId = new Integer(documentNumber);
    // Unlike setDocument, an unknown id is not added, so the order never changes here.
    if (docList.get(docId) == null) {
        return(false) ;
    }

    docList.put(docId, newSource);
    uriFlags.put(docId, new Boolean(createNewFile));

    return(true);
  }

  // first unused handle, starting at 0; null when none is left
  private Integer getDocHandle () {
    int i = 0;
    Integer k = new Integer(i);

    // Scans upward from 0, so freed handles are reused: with handles {0,1,3} in use, 2 is
    // returned.
    while (docList.get(k) != null) {
      k = new Integer(++i);
      // Stops before ++i can overflow; Integer.MAX_VALUE itself is never handed out.
      if (i == Integer.MAX_VALUE) {
          k = null;
          break;
      }
    }
    return (k);
  }

  public AttrIDOList getAttrIDOList() {
    if (ptr != null) {
      ReturnCode rc = new ReturnCode();
      AttrIDOList idol = ptr.getPrinterAttrIDOList(81, rc);
      // On a negative code the error is reported and an empty list is returned. A positive code is
      // reported but the printer's list is still returned.
      if (rc.getReturnInfo() < 0) {
        errorHandler.handleError(rc.getReturnInfo());
        return new AttrIDOList();
      }
      if (rc.getReturnInfo() > 0) {
        errorHandler.handleError(rc.getReturnInfo(), 103);
      }
      return (idol);
    } else {
      return (new AttrIDOList());
    }
  }

  public AttrNode getAttr(AttrIDO attrName) {
    // The job's own attributes take precedence; the job ticket is consulted only when the job has
    // none.
    AttrNode attr = super.getAttr(attrName);
    if (attr == null) {
      if (jt != null) {
        attr = jt.getJTAttr(attrName);
      }
    }
    return attr;
  }

  public AttrValue getAttrValue(AttrIDO attrName) {
    AttrValue value = null;

    AttrNode thisAttr = getAttr(attrName);
    if (thisAttr != null) {
      value = thisAttr.getValue();
    }
    return value;
  }

  /**
   * Logs the job ID and its documents with their URI flags.
   */
  public void dump() {

    logger.log("------ JOB ID DUMP --");
    super.dump();
    logger.log("The documents on this job are:");
    // Counts by docList but reads docOrder, so it relies on both holding the same handles.
    for (int i = 0; i < docList.size(); i++) {
      Integer docNum = (Integer) docOrder.elementAt(i);
      logger.log((String) docList.get(docNum) );
      logger.log(((Boolean) uriFlags.get(docNum)).toString() );
    }
  }
}
