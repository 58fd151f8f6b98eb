/*
 * Key names for a printer definition's access table, each string equal to its constant's name.
 * Every *_IF key gives a backend class name for PtrIFactory to load, and every *_PRAM key gives an
 * optional constructor argument for that class.
 */
package com.cymelia.jxds.backends;

public interface iPtrIFactoryStatics
{
  public final static String SUBMIT_IF = "SUBMIT_IF";
  public final static String SUBMIT_PRAM = "SUBMIT_PRAM";
  public final static String PRINTERATTRGET_IF = "PRINTERATTRGET_IF";
  public final static String PRINTERATTRGET_PRAM = "PRINTERATTRGET_PRAM"; 
  public final static String JOBGET_IF = "JOBGET_IF";
  public final static String JOBGET_PRAM = "JOBGET_PRAM";
  public final static String VALIDATEJOB_IF = "VALIDATEJOB_IF";
  public final static String VALIDATEJOB_PRAM = "VALIDATEJOB_PRAM";
  public final static String JOBADMIN_IF = "JOBADMIN_IF";
  public final static String JOBADMIN_PRAM = "JOBADMIN_PRAM";
  
}
