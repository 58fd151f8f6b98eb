package com.cymelia.jxds.frontends.clc;

import com.cymelia.jxds.core.model.discovery.ServiceID;

/**
 * A discovered queue as the command line utilities list it: its service id,
 * the model's printer handle for it, the queue name and the printer name.
 * Base of QueueInfo; SPACES pads the columns of the listings.
 */
public class PrinterInfo
{
  public static final char[] SPACES = "                                    ".toCharArray();

  private ServiceID serviceID;
  private int printerHandle;
  private String queueName;
  private String printerName;

  public PrinterInfo(ServiceID serviceID, int printerHandle, String queueName, String printerName)
  {
    this.serviceID = serviceID;
    this.printerHandle = printerHandle;
    this.queueName = queueName;
    this.printerName = printerName;
  }

  public int getPrinterHandle() { return printerHandle; }

  public String getQueueName() { return queueName; }

  public void setQueueName(String queueName) { this.queueName = queueName; }

  public String getPrinterName() { return printerName; }

  public void setPrinterName(String printerName) { this.printerName = printerName; }

  public String getPrinterAndQueueName() { return printerName + "/" + queueName; }
}
