/*
 * Reads and writes one property, the location of the printer list file, in a properties file under
 * the user's home directory. Both methods build the same path: the home directory, then a
 * separator taken from the system property named by the sysproperty resource, the folder resource,
 * that separator again and the filename resource. Reading tolerates a missing file by returning
 * null. Writing first checks that the given location opens as a URL, then loads, updates and
 * rewrites the whole file, so other keys are kept.
 */
package com.cymelia.jxds.frontends.clc;

import com.cymelia.jxds.core.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class RegFileLocInfo
{
  private String fileLoc;
  private static String DELIM = "/";
  private Logger logger;
  private static LocalizedResources rsrc = null;

  public RegFileLocInfo() 
  {
    fileLoc                      = "";
    logger = Logger.getInstance();
    rsrc = new LocalizedResources (getClass().getName());
  }

  /**
   * Returns the value stored under the ippProperty resource key, or null when the file is missing,
   * unreadable or lacks that key. Failures only print their message and leave the table empty.
   */
  public String getRegFileLoc()
  {
    Properties propertyTable = null;
    String fileLoc_storage = "";
    String userHome = System.getProperty("user.home");
    FileInputStream fis = null;

    String sysproperty = System.getProperty(rsrc.getString("sysproperty"));
    String folder = userHome + sysproperty + rsrc.getString("folder");
    File folderF = new File(folder);

    String filename = folder + sysproperty + rsrc.getString("filename");
    File propertyFile = new File(filename);

    try
    {
      fis = new FileInputStream(propertyFile);
    } catch (FileNotFoundException exc) {System.out.println(exc.getMessage()); }

    propertyTable = new Properties();

    try
    {
      if (fis != null)
      {
        propertyTable.load(fis);
      }
    } catch (IOException exc) {System.out.println(exc.getMessage()); }

    fileLoc_storage = propertyTable.getProperty(rsrc.getString("ippProperty"));
    return fileLoc_storage;
  }

  /**
   * Returns true only when the location is non-empty, opens as a URL and every file step succeeds.
   * Each failure prints a message and clears the flag, but later steps still run.
   */
  public boolean setRegFileLoc(String fileLoc) 
    { 
      	this.fileLoc = fileLoc;

	Properties propertyTable = null;
        String userHome = System.getProperty("user.home");
        FileInputStream fis = null;
        FileOutputStream fos = null;
	BufferedReader br = null;
	boolean successSetting = true;
	// goodFileLoc gates the file writing, while successSetting is the result. They differ for an
	// empty location, which fails the result yet still reaches the file block.
	boolean goodFileLoc = true;

    URL location = null;
    String filenameLocation = fileLoc;
    if (!(filenameLocation.equals("")))
    {
      // Opening the location checks that it can be reached
      try
      {
        location = new URL(filenameLocation);
        br = new BufferedReader(new InputStreamReader(location.openStream()));
      } 
      catch (MalformedURLException exc)
      {
        goodFileLoc = false; 
        successSetting = false;
        System.out.println(rsrc.getString("BadURL"));
      }
      catch (Exception exc)
      {
        if (filenameLocation.startsWith("file://") &&
          !filenameLocation.startsWith("file:///"))
        {
          System.out.println(rsrc.getString("BadURL"));
        } else {
          System.out.println(rsrc.getString("BadLocn"));
        }
        goodFileLoc = false;
        successSetting = false;
      }
    } 
    else 
    {
        System.out.println(rsrc.getString("noloc"));
      successSetting = false;
    }

    if (goodFileLoc)
    {
        String sysproperty = System.getProperty(rsrc.getString("sysproperty"));
        String folder = userHome + sysproperty + rsrc.getString("folder");
        File folderF = new File(folder);
        // mkdir creates only the last folder level, so the home directory must already exist.
        if (!folderF.isDirectory()) { folderF.mkdir(); }

        String filename = folder + sysproperty + rsrc.getString("filename");
        File propertyFile = new File(filename);

	      try
	      {
	        propertyFile.createNewFile();
	      } catch (IOException exc) 
                   { 
                     successSetting = false;
                     System.out.println(exc.getMessage()); 
                   }

	      try
	      {
	        fis = new FileInputStream(propertyFile);
	      } catch (FileNotFoundException exc) 
                      {
                        successSetting = false;
                        System.out.println(exc.getMessage());
                      }

	    propertyTable = new Properties();

	    try
	    {
	      if (fis != null)
              {
	        propertyTable.load(fis);
              }
	    } catch (IOException exc) 
                   {
                     successSetting = false;
                     System.out.println(exc.getMessage());
                   }

	    // This guards the empty-location case, where the block runs because goodFileLoc stayed
	    // true; the file is then rewritten with only its old contents.
	    if (!(fileLoc.equals("")))
            {
	       propertyTable.setProperty(rsrc.getString("ippProperty"), fileLoc);
            }

	    try
	    {
	      fos = new FileOutputStream(propertyFile);
	      propertyTable.store(fos,"Stores location of the file containing all printers (printer.disc).");
	    } catch (IOException exc) 
                   {
                     successSetting = false;
                     System.out.println(exc.getMessage());
                   }
    }
    return successSetting;
  }
}
