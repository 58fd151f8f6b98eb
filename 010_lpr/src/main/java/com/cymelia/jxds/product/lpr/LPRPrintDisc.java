package com.cymelia.jxds.product.lpr;

import com.cymelia.jxds.core.config.JxdsStreamFinder;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.iModelErrorHandler;
import com.cymelia.jxds.core.model.iModelPrefs;
import com.cymelia.jxds.core.model.printer.Discover;
import com.cymelia.jxds.core.model.printer.PrinterServiceID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.TagIDList;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 ***********************************************************************
 *
 * Class : LPRPrintDisc<P>
 *
 * Description : - This class contains the logic for discovering
 *                 ASCIILPR printers from the discover file file and creating
 *                 PrinterServiceIDs for each printer found.
 *               - This class associates an LPRDiscoverer
 *                 object with discoveries from the list of pirnters in the
 *                    discover file.
 ***********************************************************************
 */
public final class LPRPrintDisc extends Discover {
  private Logger logger;

  // reference for the modelPrefs object in UIFactory
  private iModelPrefs modelPrefs = null;

  private String label;
  private iModelErrorHandler errorHandler = null;

  /**
   * Creates the discovery with an empty label.
   */
  public LPRPrintDisc(iModelErrorHandler errorHandler) {
    this("", errorHandler);
    logger = Logger.getInstance();
  }

  public LPRPrintDisc(String label, iModelErrorHandler errorHandler) {
    this.label = label;
    this.errorHandler = errorHandler;
    logger = Logger.getInstance();
    logger.log(2, "lpr", "LPRPrintDisc constructor");
  }

  /*
  * Registers the preference tags used by LPR discovery and keeps the prefs.
  */
  public void useCurrentPreferences(iModelPrefs modelPrefs, TagIDList prefs_tags_used) {
    // Needed when running as an applet going through .disc file on web server.
    if (JxdsSystem.getRunningAsApplet()) {
      // In applet mode the file comes from the code base, so ippFileLocn is not registered.
      prefs_tags_used.addElement("lprSocketCreationTimeoutInHundredsOfMilliseconds");
      prefs_tags_used.addElement("lprIOTimeoutInMilliseconds");
    } else {
      prefs_tags_used.addElement("ippFileLocn");
      prefs_tags_used.addElement("lprSocketCreationTimeoutInHundredsOfMilliseconds");
      prefs_tags_used.addElement("lprIOTimeoutInMilliseconds");
    }

    // Outside applet mode these prefs supply the discover file location. If discoverPrinters runs
    // before this, url stays empty and the backup copy is read instead.
    this.modelPrefs = modelPrefs;
  }

  /*
  * Reads the  printer.disc file . This file may
  * reside either on a local directory or on http web server, depending
  * on whether jxds is running as an application or as an applet.
  *  <p>
  * For each record is read, if the printer type is ASCIILPR, a new entry is created in DiscoveryList.
  *   For each Discoverer created, we pass the object the appropriate entries of printer.disc
  *   from which it can create pinterDef objects for each printer found by discoverer object
  */
  public void discoverPrinters(DiscoveryList dl) {
    logger.log(2, "lpr", "LPRPrintDisc:discoverPrinters called");

    BufferedReader fp = null;
    BufferedWriter fp_write = null;
    String url = "";

    File jxdsTmpDir = null;
    // Home directory path; the local info directory and backup file sit under it.
    String username = System.getProperty("user.home");
    String ds = JxdsSystem.getSeparator();
    jxdsTmpDir = new File(username+ds+JxdsSystem.getJxdsUIRootInfoDir());
    String jxdsTmp = jxdsTmpDir.getPath();
    File backupFile = null;

    try {
      if (JxdsSystem.getRunningAsApplet()) {
        url = JxdsSystem.getURLCodeBase() + "applet/printer.disc";
      } else if (modelPrefs != null) {
        url = modelPrefs.getModelPref("ippFileLocn");
      }

      URL u = new URL(url);
      URLConnection uc = u.openConnection();
      fp = new BufferedReader(new InputStreamReader(uc.getInputStream()));

    } catch (FileNotFoundException e) {
      // These two cases only log and leave fp null, so the null check below loads the backup.
      logger.log(1, "lpr", "LPRPrintDisc:discoverPrinters, Exception caught: " + e);
    } catch (MalformedURLException e) {
      logger.log(1, "lpr", "LPRPrintDisc:discoverPrinters, Exception caught: " + e);
    } catch (Exception e) {
      logger.log("LPRPrintDisc:discoverPrinters, :Error in loading printer.disc, looking for backup version." + e);
      // fall back to the local copy written by an earlier discovery
      JxdsStreamFinder jsf = new JxdsStreamFinder();
      // This path is the info directory name plus file name, not the home-based backupPath written
      // at the end of this method.
      fp = jsf.getBufferedReader(JxdsSystem.getJxdsUIRootInfoDir() + ds + "lprptr.disc");

      if (fp == null) {
        logger.log(1, "lpr", "LPRPrintDisc:discoverPrinters, : printer.disc backup file could not be found, inform user with error box.");
        return;
      }
    }

    // Reached after a FileNotFoundException or MalformedURLException, including an empty url when
    // no prefs were set.
    if (fp == null) {
      // fall back to the local copy written by an earlier discovery
      fp = new JxdsStreamFinder().getBufferedReader(JxdsSystem.getJxdsUIRootInfoDir() + ds + "lprptr.disc");
      if (fp == null) {
        logger.log(1, "lpr", "LPRPrintDisc:discoverPrinters, : printer.disc backup file could not be found, inform user with error box.");
        return;
      }
    }

    String info = "LPRPrintDisc:discoverPrinters, creating local directory:" + username + ds + JxdsSystem.getJxdsUIRootInfoDir();
    // The mkdir result is not checked. If the directory cannot be made, only the backup write at
    // the end fails, and that is logged.
    if (jxdsTmpDir.isDirectory()) {
      info = "LPRPrintDisc:discoverPrinters, location of existing .JxdsUIRootInfo directory:" +
          username + ds + JxdsSystem.getJxdsUIRootInfoDir() + " already exists";
    } else {
      jxdsTmpDir.mkdir();
    }
    logger.log(2, "lpr", info);

    JxdsSystem.setJxdsTempDir(jxdsTmp);
    String backupPath = jxdsTmp + ds + "lprptr.disc";

    backupFile = new File(backupPath);

    // Once the printer discoery file has been correctly loaded then read each line and add it to the
    // Vector validPtrList if it contains correct discovery record.
    String line = null;
    Vector validPtrList = new Vector();
    boolean readOk = true;
    try {
      // A line is kept only if it has four or five comma fields, the first is ASCIILPR, and the
      // gatekeeper resolves. Empty fields are skipped by StringTokenizer, so
      // "ASCIILPR,,hostA,q1,DT65" counts as four.
      for (line = fp.readLine(); line != null; line = fp.readLine()) {

        // save the separator list in a tokens' string
        StringTokenizer tokens = new StringTokenizer(line, ",");

        // check there are four or five tokens, the fifth being optional.
        // Also check they have the correct token for the printer type
        if ((tokens.countTokens() == 4 || tokens.countTokens() == 5) &&
            ((tokens.nextToken()).equals("ASCIILPR"))) {
          String gatekeeper = tokens.nextToken();
          try {
            // One name lookup per line; lines whose host does not resolve are dropped and never
            // reach the backup.
            InetAddress addr = InetAddress.getByName(gatekeeper);
            logger.log(2, "lpr", "LPRPrintDisc:discoverPrinters, host name: " + addr.getHostName());
            logger.log(2, "lpr", "LPRPrintDisc:discoverPrinters, ip address: " + addr.getHostAddress());
            validPtrList.add(line);
          } catch (UnknownHostException uhEx) {
            logger.log(1, "lpr", "LPRPrintDisc:discoverPrinters, entry does not seem to be a valid ip address: " + gatekeeper);
          }
        }
      }
      fp.close();
    } catch (Exception e) {
      logger.log(1, "lpr", "LPRPrintDisc:discoverPrinters, Exception while reading the printer.disc file");
      // Lines read before the failure still produce discoverers, but the backup is left untouched
      // below.
      readOk = false;
    }

    // get the total number of printers using the vector list size.
    int numPrinters = validPtrList.size();
    logger.log(2, "lpr", "LPRPrintDisc:discoverPrinters, No. of printers: " + numPrinters);

    // contruct the LPRDiscoverers for those printers returned
    Discoverer d;
    Vector printerQList = new Vector();
    Vector discList = new Vector();

    for (int i = 0; i < numPrinters; i++) {
      line = (String) validPtrList.elementAt(i);
      StringTokenizer tokens = new StringTokenizer(line, ",");

      // second token is the name of the gatekeeper
      tokens.nextToken();
      // The host is resolved again; if it fails now, only this line is skipped.
      String gatekeeper = tokens.nextToken();

      InetAddress addr = null;
      try {
        addr = InetAddress.getByName(gatekeeper);
      } catch (UnknownHostException uhEx) {
        logger.log(1, "lpr", "LPRPrintDisc:discoverPrinters, entry does not seem to be a valid ip address: " + gatekeeper);
        continue;
      }

      // Grouping is by resolved host name, so an IP and a host name for the same machine end up in
      // one discoverer.
      String host = addr.getHostName();

      // discList and printerQList are parallel: discList holds the host and printerQList holds
      // that host's lines, at the same index.
      int discListIndex = discList.indexOf(host);
      if (discListIndex > -1) {
        Vector tempV = ((Vector) printerQList.elementAt(discListIndex));
        tempV.add(line);
      } else {
        Vector tempV = new Vector();
        tempV.add(line);
        printerQList.add(tempV);
        discList.add(host);
      }
    }

    int numDiscoverers = printerQList.size();

    for (int i = 0; i < numDiscoverers; i++) {
      // Discoverers here are named by resolved host name; checkForDiscoverer names them by the raw
      // gatekeeper string.
      d = getDiscoverer((String) discList.elementAt(i), (Vector) printerQList.elementAt(i));
      if (d != null)
        dl.addElement(d);
    }

    // The backup is only rewritten after a complete read, so a partial list never replaces it.
    if (!readOk) {
      return;
    }
    logger.log(2, "lpr", "LPRPrintDisc:discoverPrinters, copying lprptr.disc to temp dir");
    try {
      // FileWriter truncates any existing backup, which then holds only the validated lines.
      FileWriter fw = new FileWriter(backupFile);
      fp_write = new BufferedWriter(fw);

    } catch (IOException e) {
      logger.log(1, "lpr", "LPRPrintDisc:discoverPrinters: " + e);
    }
    try {
      for (int i = 0; i < numPrinters; i++) {
        fp_write.write((String) validPtrList.elementAt(i));
        fp_write.newLine();
      }
      fp_write.close();
    } catch (Exception e) {
      logger.log(1, "lpr", "LPRPrintDisc:discoverPrinters, Exception while writing the lprptr.disc file");
    }
  }

  /**
   * Same checks as discoverPrinters for a single entry. Returns null for a non-String, a bad field
   * count, another printer type, an unresolvable host or an unknown model.
   */
  public PrinterServiceID checkForPrinter(Object obj) {
    if (obj instanceof java.lang.String) {
      logger.log(2, "lpr", "LPRPrintDisc:checkForPrinter: " + (String) obj);
      // save the separator list in a tokens' string
      StringTokenizer tokens = new StringTokenizer((String) obj, ",");

      // check there are four or five tokens, the fifth being optional.
      // Also check they have the correct token for the printer type
      if ((tokens.countTokens() == 4 || tokens.countTokens() == 5) &&
          ((tokens.nextToken()).equals("ASCIILPR"))) {
        String gatekeeper = tokens.nextToken();
        try {
          InetAddress addr = InetAddress.getByName(gatekeeper);
          logger.log(2, "lpr", "LPRPrintDisc:checkForPrinter, host name: " + addr.getHostName());
          logger.log(2, "lpr", "LPRPrintDisc:checkForPrinter, ip address: " + addr.getHostAddress());
          // Temporary discoverer, used only to build the service id from this entry.
          LPRDiscoverer d = new LPRDiscoverer(gatekeeper, modelPrefs);
          return d.getPrinterServiceID((String) obj);
        } catch (UnknownHostException uhEx) {
          logger.log(1, "lpr", "LPRPrintDisc:discoverPrinters, entry does not seem to be a valid ip address: " + gatekeeper);
        }
      }
    }
    return null;
  }

  /**
   * Wraps one entry in a single-line discoverer named by the gatekeeper as written, not its
   * resolved name.
   */
  public Discoverer checkForDiscoverer(Object obj) {
    if (obj instanceof java.lang.String) {
      logger.log(2, "lpr", "LPRPrintDisc:checkForPrinter: " + (String) obj);
      // save the separator list in a tokens' string
      StringTokenizer tokens = new StringTokenizer((String) obj, ",");

      // check there are four or five tokens, the fifth being optional.
      // Also check they have the correct token for the printer type
      if ((tokens.countTokens() == 4 || tokens.countTokens() == 5) &&
          ((tokens.nextToken()).equals("ASCIILPR"))) {
        String gatekeeper = tokens.nextToken();
        try {
          InetAddress addr = InetAddress.getByName(gatekeeper);
          logger.log(2, "lpr", "LPRPrintDisc:checkForPrinter, host name: " + addr.getHostName());
          logger.log(2, "lpr", "LPRPrintDisc:checkForPrinter, ip address: " + addr.getHostAddress());
          Vector vec = new Vector();
          vec.add((String) obj);
          return getDiscoverer((String) gatekeeper, vec);
        } catch (UnknownHostException uhEx) {
          logger.log(1, "lpr", "LPRPrintDisc:discoverPrinters, entry does not seem to be a valid ip address: " + gatekeeper);
        }
      }
    }
    return null;
  }

  /**
   * The queue vector is stored by reference, so the discoverer shares it with the caller.
   */
  private Discoverer getDiscoverer(String host, Vector queueList) {
    // Construct a LPRDiscoverer named after the host
    String name = host;
    logger.log(1, "lpr", "LPRPrintDisc:getDiscoverer, Discoverer name = " + name);
    return new LPRDiscoverer(host, modelPrefs, queueList);
  }

}
