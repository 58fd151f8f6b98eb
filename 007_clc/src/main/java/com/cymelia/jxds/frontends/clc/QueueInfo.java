/*
 * Holds the text attributes of one print queue and renders them as fixed-width console text, on
 * top of PrinterInfo, which takes the service id, queue number and names. A static heading and a
 * per-queue row share five right-aligned columns of 18, 15, 15, 25 and 35 characters, two spaces
 * apart, so rows printed under the heading line up. Each long form renders one attribute as a
 * label fitted to 30 characters, then " = " and the value. Labels come from a LocalizedResources
 * bundle in a static field; the constructor replaces it, and the static heading creates it itself
 * if no instance has been built yet.
 */
package com.cymelia.jxds.frontends.clc;

import com.cymelia.jxds.core.model.discovery.ServiceID;
import com.cymelia.jxds.core.util.Logger;

public class QueueInfo extends PrinterInfo
{
  /**
   * These seven fields start as empty strings, so rows and long lines show blank values until a
   * setter is called.
   */
  private String queueID;
  private String acceptStatus;
  private String releaseStatus;
  private String queuePriority;
  private String numberActiveJobs;
  private String printerType;
  private String comments;
  private static String DELIM = "/";
  private Logger logger;
  private static LocalizedResources rsrc = null;

  /**
   * The service id, queue number and both names go to the PrinterInfo constructor; the formatters
   * read the names back through the inherited getQueueName and getPrinterName.
   */
  public QueueInfo(ServiceID servicId,int queueid, String queuename, String printername) 
  {
    super (servicId,queueid,queuename,printername);
    queueID                   = "";
    acceptStatus              = "";
    releaseStatus             = "";
    queuePriority             = "";
    numberActiveJobs          = "";
    printerType               = "";
    comments                  = "";
    logger = Logger.getInstance();
    // The bundle is rebuilt on every construction and stored in the static field, so the one from
    // the most recent instance serves all instances and the static heading.
    rsrc = new LocalizedResources (getClass().getName());
  }

  public String getQueueID() { return queueID; }

  public void setQueueID(String queueID) { this.queueID = queueID; }

  public String getAcceptStatus() { return acceptStatus; }

  public void setAcceptStatus(String acceptStatus) 
    { this.acceptStatus = acceptStatus; }

  public String getReleaseStatus() { return releaseStatus; }

  public void setReleaseStatus(String releaseStatus) 
    { this.releaseStatus = releaseStatus; }

  public String getQueuePriority() { return queuePriority; }

  public void setQueuePriority(String queuePriority) 
    { this.queuePriority = queuePriority; }

  public String getNumberActiveJobs() { return numberActiveJobs; }

  public void setNumberActiveJobs(String numberActiveJobs) 
    { this.numberActiveJobs = numberActiveJobs; }

  public String getPrinterType() { return printerType; }

  public void setPrinterType(String printerType) 
    { this.printerType = printerType; }

  public String getComments() { return comments; }

  public void setComments(String comments) 
    { this.comments = comments; }

  /**
   * Builds the column heading for generateShortQueueInfo rows from the short resource labels,
   * using the same widths and separators so each label sits over its column; being static, it
   * cannot rely on a constructor having filled rsrc.
   */
  public static String generateShortHeading()
  {
    // When this is called before any QueueInfo exists the bundle is still null, so the event is
    // logged and the bundle is created here; without this step the getString calls below would
    // throw NullPointerException.
    if (rsrc == null)
    {
      Logger.getInstance().log
       (1,"listq","Message resources not found (are null)");
      rsrc = new LocalizedResources (QueueInfo.class.getName());
    }

    // Each column is cut to its fixed width or padded with leading spaces

    StringBuffer queueBuffer = new StringBuffer(rsrc.getString("queueNameShort"));
    // For example, a 5-character label gets 13 characters inserted in front to reach 18, while a
    // 20-character one is cut to its first 18. SPACES must hold at least 35 characters, the widest
    // column, or insert throws an index exception.
    if (queueBuffer.length() > 18)
    {
      queueBuffer.setLength(18);
    }
    else if (queueBuffer.length() < 18)
    {
      queueBuffer.insert(0, SPACES, 0, 18 - queueBuffer.length());
    }

    StringBuffer acceptBuffer = new StringBuffer(rsrc.getString("acceptStatusShort"));
    if (acceptBuffer.length() > 15)
    {
      acceptBuffer.setLength(15);
    }
    else if (acceptBuffer.length() < 15)
    {
      acceptBuffer.insert(0, SPACES, 0, 15 - acceptBuffer.length());
    }
    
    StringBuffer releaseBuffer = new StringBuffer(rsrc.getString("releaseStatusShort"));
    if (releaseBuffer.length() > 15)
    {
      releaseBuffer.setLength(15);
    }
    else if (releaseBuffer.length() < 15)
    {
      releaseBuffer.insert(0, SPACES, 0, 15 - releaseBuffer.length());
    }

    StringBuffer printerBuffer = new StringBuffer(rsrc.getString("printerNameTitleShort"));
    if (printerBuffer.length() > 25)
    {
      printerBuffer.setLength(25);
    }
    else if (printerBuffer.length() < 25)
    {
      printerBuffer.insert(0, SPACES, 0, 25 - printerBuffer.length());
    }

    StringBuffer commentsBuffer = new StringBuffer(rsrc.getString("commentsShort"));
    if (commentsBuffer.length() > 35)
    {
      commentsBuffer.setLength(35);
    }
    else if (commentsBuffer.length() < 35)
    {
      commentsBuffer.insert(0, SPACES, 0, 35 - commentsBuffer.length());
    }

    // Joining the five columns with two spaces each gives a fixed width of 18+15+15+25+35+8 = 116
    // characters.
    return( new String( queueBuffer.toString() + "  " +
                        acceptBuffer.toString() + "  " +
                        releaseBuffer.toString() + "  " +
                        printerBuffer.toString() + "  " +
                        commentsBuffer.toString()) );
  }

  /**
   * Renders this queue as one row under generateShortHeading, cutting or left-padding the queue
   * name, both statuses and the printer name to the heading's widths.
   */
  public String generateShortQueueInfo()
  {
    // StringBuffer rejects a null String, so a null name or status here throws
    // NullPointerException instead of printing a blank column.
    StringBuffer queueBuffer = new StringBuffer(this.getQueueName());
    if (queueBuffer.length() > 18)
    {
      queueBuffer.setLength(18);
    }
    else if (queueBuffer.length() < 18)
    {
      queueBuffer.insert(0, SPACES, 0, 18 - queueBuffer.length());
    }

    StringBuffer acceptBuffer = new StringBuffer(this.getAcceptStatus());
    if (acceptBuffer.length() > 15)
    {
      acceptBuffer.setLength(15);
    }
    else if (acceptBuffer.length() < 15)
    {
      acceptBuffer.insert(0, SPACES, 0, 15 - acceptBuffer.length());
    }
    
    StringBuffer releaseBuffer = new StringBuffer(this.getReleaseStatus());
    if (releaseBuffer.length() > 15)
    {
      releaseBuffer.setLength(15);
    }
    else if (releaseBuffer.length() < 15)
    {
      releaseBuffer.insert(0, SPACES, 0, 15 - releaseBuffer.length());
    }

    StringBuffer printerBuffer = new StringBuffer(this.getPrinterName());
    if (printerBuffer.length() > 25)
    {
      printerBuffer.setLength(25);
    }
    else if (printerBuffer.length() < 25)
    {
      printerBuffer.insert(0, SPACES, 0, 25 - printerBuffer.length());
    }

    // Comments longer than the column are left whole
    StringBuffer commentsBuffer = new StringBuffer(this.getComments());
    // Short comments are right-aligned to 35 as in the heading; because this is the last column,
    // an overlong comment only extends the row past 116 characters.
    if (commentsBuffer.length() < 35)
    {
      commentsBuffer.insert(0, SPACES, 0, 35 - commentsBuffer.length());
    }

    return( new String( queueBuffer.toString() + "  " +
                        acceptBuffer.toString() + "  " +
                        releaseBuffer.toString() + "  " +
                        printerBuffer.toString() + "  " +
                        commentsBuffer.toString()) );
  }

  /**
   * Produces one labelled line: the label is fitted to exactly 30 characters and followed by " =
   * ", so the value starts at the 34th character. A 10-character label, for example, gets 20
   * leading characters. No null check on rsrc is needed, because an instance exists and its
   * constructor has set the bundle.
   */
  public String generateLongQueueName()
  {
    StringBuffer titleBuffer = 
                   new StringBuffer(rsrc.getString("queueNameTitleLong"));
    if (titleBuffer.length() > 30)
    {
      titleBuffer.setLength(30);
    }
    else if (titleBuffer.length() < 30)
    {
      titleBuffer.insert(0, SPACES, 0, 30 - titleBuffer.length());
    }
    titleBuffer.append(" = ");

    // The value is not cut, and string concatenation turns a null value into the text null instead
    // of throwing.
    return( new String( titleBuffer.toString() + this.getQueueName()) );
  }

  /**
   * Uses the same layout as generateLongQueueName for the printer name; each remaining
   * generateLong method repeats it for one field.
   */
  public String generateLongPrinterName()
  {
    StringBuffer titleBuffer = 
                   new StringBuffer(rsrc.getString("printerNameTitleLong"));
    if (titleBuffer.length() > 30)
    {
      titleBuffer.setLength(30);
    }
    else if (titleBuffer.length() < 30)
    {
      titleBuffer.insert(0, SPACES, 0, 30 - titleBuffer.length());
    }
    titleBuffer.append(" = ");

    return( new String( titleBuffer.toString() + this.getPrinterName()) );
  }

  public String generateLongAcceptStatus()
  {
    StringBuffer titleBuffer = 
                   new StringBuffer(rsrc.getString("acceptStatusTitleLong"));
    if (titleBuffer.length() > 30)
    {
      titleBuffer.setLength(30);
    }
    else if (titleBuffer.length() < 30)
    {
      titleBuffer.insert(0, SPACES, 0, 30 - titleBuffer.length());
    }
    titleBuffer.append(" = ");

    return( new String( titleBuffer.toString() + this.getAcceptStatus()) );
  }

  public String generateLongReleaseStatus()
  {
    StringBuffer titleBuffer = 
          new StringBuffer(rsrc.getString("releaseStatusTitleLong"));
    if (titleBuffer.length() > 30)
    {
      titleBuffer.setLength(30);
    }
    else if (titleBuffer.length() < 30)
    {
      titleBuffer.insert(0, SPACES, 0, 30 - titleBuffer.length());
    }
    titleBuffer.append(" = ");

    return( new String( titleBuffer.toString() + this.getReleaseStatus()) );
  }

  public String generateLongQueuePriority()
  {
    StringBuffer titleBuffer = 
                   new StringBuffer(rsrc.getString("queuePriorityTitleLong"));
    if (titleBuffer.length() > 30)
    {
      titleBuffer.setLength(30);
    }
    else if (titleBuffer.length() < 30)
    {
      titleBuffer.insert(0, SPACES, 0, 30 - titleBuffer.length());
    }
    titleBuffer.append(" = ");

    return( new String( titleBuffer.toString() + this.getQueuePriority()) );
  }

  public String generateLongNumActiveJobs()
  {
    StringBuffer titleBuffer = 
                   new StringBuffer(rsrc.getString("numActiveJobsTitleLong"));
    if (titleBuffer.length() > 30)
    {
      titleBuffer.setLength(30);
    }
    else if (titleBuffer.length() < 30)
    {
      titleBuffer.insert(0, SPACES, 0, 30 - titleBuffer.length());
    }
    titleBuffer.append(" = ");

    return( new String( titleBuffer.toString() + this.getNumberActiveJobs()) );
  }

  public String generateLongPrinterType()
  {
    StringBuffer titleBuffer = 
                   new StringBuffer(rsrc.getString("printerTypeTitleLong"));
    if (titleBuffer.length() > 30)
    {
      titleBuffer.setLength(30);
    }
    else if (titleBuffer.length() < 30)
    {
      titleBuffer.insert(0, SPACES, 0, 30 - titleBuffer.length());
    }
    titleBuffer.append(" = ");

    return( new String( titleBuffer.toString() + this.getPrinterType()) );
  }

  public String generateLongComments()
  {
    StringBuffer titleBuffer = 
                   new StringBuffer(rsrc.getString("commentsTitleLong"));
    if (titleBuffer.length() > 30)
    {
      titleBuffer.setLength(30);
    }
    else if (titleBuffer.length() < 30)
    {
      titleBuffer.insert(0, SPACES, 0, 30 - titleBuffer.length());
    }
    titleBuffer.append(" = ");

    return( new String( titleBuffer.toString() + this.getComments()) );
  }

}
