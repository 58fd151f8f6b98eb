package com.cymelia.jxds.product.ipp;

import com.cymelia.jxds.backends.iPtrIFactoryStatics;
import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfURI;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.IppURI;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.config.JxdsStreamFinder;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.iModelErrorHandler;
import com.cymelia.jxds.core.model.iModelPrefs;
import com.cymelia.jxds.core.model.printer.Discover;
import com.cymelia.jxds.core.model.printer.PrinterDef;
import com.cymelia.jxds.core.model.printer.PrinterServiceID;
import com.cymelia.jxds.core.model.printer.iPrinterAttrGetable;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.TagIDList;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the discovery aspect of the IPP print service. This discovery aspect
 * uses files to register the IPP servers to discover. <br>
 * When discovery occurs, the discoverPrinters method
 * will be called. The discoverPrinters method reads a printer.disc file
 * which looks like this: <br><br>
 * <code> ippnet.businesslight://203.0.113.116:631/ps</code> <br>
 * <code> ipp://203.0.113.116:631/ps</code><br><br>
 * Where this is interpreted as <protocol>://<server>:<port>/<path>
 * One can add or delete servers to this file and then do a discovery to import
 * the selected servers. There will be a unique entry maintained for each
 * located server. <br>
 */
public final class IppPrintDisc extends Discover implements iPtrIFactoryStatics {

    private Logger logger;
    private String label;
    private iModelErrorHandler errorHandler;
    
    // This is set to a default value, it could be overwritten by a prefs file and by use of call useCurrentPreferences
    private int ioTimeoutValue = 10000; // milliseconds 

    private iModelPrefs modelPrefs = null;

    /**
     * The Constructor.
     */
    public IppPrintDisc(iModelErrorHandler errorHandler) {
	this("", errorHandler);
    }

    public IppPrintDisc(String string, iModelErrorHandler errorHandler) {

	this.label = string;
        this.errorHandler = errorHandler;
	
	logger = Logger.getInstance();
    }
    
    /**
     * Adds the preference tags IPP discovery needs to tagList. The file-location tag is left out
     * for applets because the applet file comes from the code base.
     */
    public void useCurrentPreferences(iModelPrefs preferences, TagIDList tagList) {
        
        /* This discovery instance will be passed the models preferences and the preferences that should be used for discovery.
         * The preference tags needed by IPP discovery are added to the tag list.
         */
        
        if (JxdsSystem.getRunningAsApplet()) {                
            ((Vector)tagList).addElement("ippSessionCreationTimeoutInHundredsOfMilliseconds"); // Timeout
            ((Vector)tagList).addElement("ippIOTimeoutInMilliseconds"); // Timeout
        } else {
            ((Vector)tagList).addElement("ippFileLocn"); // location of the printer.disc file
            ((Vector)tagList).addElement("ippSessionCreationTimeoutInHundredsOfMilliseconds"); // Timeout
            ((Vector)tagList).addElement("ippIOTimeoutInMilliseconds"); // Timeout
        }
        
        this.modelPrefs = preferences;
        
        // Without preferences, the I/O timeout stays at 10000 ms.
        if (modelPrefs != null) {
                   
            // Get timeout
            String timeoutStr = modelPrefs.getModelPref("ippDiscIOTimeoutInMilliseconds");

            try {
                // A missing (null) or non-numeric value makes the Integer constructor throw. The
                // catch then writes the current timeout back and saves it, so the preference holds
                // a number afterwards.
                Integer tempTimeout = new Integer(timeoutStr);
                if (tempTimeout != null) {
                    ioTimeoutValue = tempTimeout;
                } else {
                    modelPrefs.setModelPref("ippDiscIOTimeoutInMilliseconds", String.valueOf(ioTimeoutValue));
                    modelPrefs.saveModelPref();
                }
            } catch (Exception e) {
                modelPrefs.setModelPref("ippDiscIOTimeoutInMilliseconds", String.valueOf(ioTimeoutValue));
                modelPrefs.saveModelPref();
            }
            
        }
        
    }

    /**
     * This method will do the discover of printers. In this aspect, it is using the
     * file to determine what servers to discover, and then construct an ipp server
     * using that url.
     * @param dl is the DiscoveryList to which the printers will be added.
     */
    public void discoverPrinters(DiscoveryList dl) {
	
        logger.log(2, "ippPrintDisc", "*** Ipp discoverPrinters called ***");

	String filename = "";
    String localName = "printer.disc";

	BufferedReader br = null;
	BufferedWriter lbw = null;

	String strline;
	
        //Find the jxdsUIRootInfo directory, if it doesn't exist, then create it and store the
        //printer.disc file in that directory.
        String rootDirName = JxdsSystem.getJxdsUIRootInfoDir();
        String userHome = System.getProperty("user.home");
        String separator = JxdsSystem.getSeparator();
        File rootDir = new File (userHome + separator + rootDirName);
        String dirStr = rootDir.getPath(); 

	try {
	    if (JxdsSystem.getRunningAsApplet()) {
		filename = JxdsSystem.getURLCodeBase() + "applet/printer.disc";
	    } else if (modelPrefs != null) {
		filename = modelPrefs.getModelPref("ippFileLocn");
	    }

	    URL url = new URL(filename);
	    URLConnection urlc = url.openConnection();

	    br = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
	} catch (FileNotFoundException nf) {
	    logger.log(1, "ippPrintDisc",
		    "IppPrintDisc:discoverPrinters, Exception caught: " + nf);
	} catch (MalformedURLException mu) {
	    logger.log(1, "ippPrintDisc",
		    "IppPrintDisc:discoverPrinters, Exception caught: " + mu);
	} catch (Exception e) {
	    // Any other failure opens the backup here. If the backup is also missing, discovery ends
	    // with nothing added.
	    logger.log(""
		    + "IppPrintDisc:discoverPrinters, :Error in loading printer.disc, looking for backup version." + e);
            
            // Open the backup printer.disc in this case.
	    JxdsStreamFinder finder = new JxdsStreamFinder();
	    br = finder.getBufferedReader(JxdsSystem.getJxdsUIRootInfoDir() + separator + "printer.disc");
	    
	    if (br == null) {
		logger.log(1, "ippPrintDisc", "IppPrintDisc:discoverPrinters, "
				+ ": printer.disc backup file could not be found, inform user with error box.");
		return;
	    }
	}

	// Reached with br null only after the two logged-only exceptions above. Both fallback paths
	// end in the same return.
	if (br == null) {
	    // Open the backup printer.disc when the primary one could not be opened.
	    br = new JxdsStreamFinder().getBufferedReader(JxdsSystem.getJxdsUIRootInfoDir() + separator + "printer.disc");
	    if (br == null) {
		logger.log(1, "ippPrintDisc", "IppPrintDisc:discoverPrinters, "
				+ ": printer.disc backup file could not be found, inform user with error box.");
		return;
	    }
	}

        // The directory is made only after a source has been opened. If it cannot be created, the
        // write step at the end fails and is only logged.
        if (rootDir.isDirectory()) {
                logger.log(2, "ippPrintDisc", "IppPrintDisc:discoverPrinters, "
                                + "location of existing .JxdsUIRootInfo directory:"
                                + userHome + separator + rootDirName + " already exists");
        } else { // create directory to hold printer.disc file
                logger.log(2, "ippPrintDisc", "IppPrintDisc:discoverPrinters, "
                                + "creating local directory:" + userHome + separator + rootDirName);
                rootDir.mkdir();
        }
        JxdsSystem.setJxdsTempDir(dirStr);
        dirStr = dirStr + separator;
        dirStr = dirStr + localName;

        File localFile = new File(dirStr);

	Vector urlV = new Vector();
	URL tmpUrl;
	boolean readOk = true;

	//
	// create a list containing only unique urls. This limits the
	// resources wasted in instantiating and closing two or more
	// printer objects representing the same printer. In the case that
	// a duplicate URL is scanned in from printer.disc, simply don't
	// use it, just log that it was skipped.
	//
	try {
	    // Each line must parse as a URL. Malformed lines are logged and skipped, and reading
	    // continues. A line whose scheme has no registered URL stream handler also throws
	    // MalformedURLException here.
	    while ((strline = br.readLine()) != null) {
		try {
		    tmpUrl = new URL(strline);

		    // only discover each instance of an ipp server once
		    boolean uniqueUrl = true;
		    // Every new line is compared with every unique URL kept so far, and each comparison
		    // resolves both hosts. With 4 unique lines that is 6 comparisons and 12 lookups, so a
		    // long file can make discovery slow.
		    int size = urlV.size();
		    for (int i = 0; i < size; i++) {
			if (checkSameUrl((URL) urlV.elementAt(i), tmpUrl)) {
			    logger.log(1, "ippPrintDisc",
				    "IppPrintDisc:discoverPrinters, duplicate url skipped "
				    + tmpUrl.toString());
			    uniqueUrl = false;
			    break;
			}
		    }

		    if (uniqueUrl) {
			urlV.add(tmpUrl);
		    }
		} catch (MalformedURLException murle) {
		    logger.log(1, "ippPrintDisc",
			    "IppPrintDisc:discoverPrinters, Exception while creating URL for "
			    + strline);
		}
	    }
	    // Only reached on a clean read. On a read error the reader is not closed here and readOk
	    // is cleared.
	    br.close();
	} catch (Exception e) {
	    logger.log(1, "ippPrintDisc",
		    "IppPrintDisc:discoverPrinters, Exception while reading the printer.disc file");
	    readOk = false;
	}

	// URLs collected before a read error are still discovered, even though the local copy is then
	// left unchanged.
	int size = urlV.size();
	
        logger.log(2, "ippPrintDisc", "IppPrintDisc:discoverPrinters, No. of servers: " + size);

	Discoverer disc;
	// getDiscoverer contacts each server, and a null result means that server is left out of dl.
	for (int i = 0; i < size; i++) {
	    disc = getDiscoverer((URL) urlV.elementAt(i));
	    if (disc != null) {
		dl.addElement(disc);
	    }
	}
	
	// Put a copy of the unique urls used for discovery into the local printer.disc file.
	if (!readOk) {
	    return;
	}
	
	logger.log(2, "ippPrintDisc", "IppPrintDisc:discoverPrinters, copying printer.disc to temp dir");
	

	try {
	    FileWriter fw = new FileWriter(localFile);

	    lbw = new BufferedWriter(fw); //create buffered writer on top of it
	} catch (IOException e) {
	    logger.log(1, "ippPrintDisc", "IppPrintDisc:discoverPrinters: " + e);
	} 

	// write the unique urls into the local printer.disc
	try {    
	    for (int i = 0; i < size; i++) {
		lbw.write(((URL) urlV.elementAt(i)).toString());
		lbw.newLine(); // add line separator to make the new input readable
	    }
	    lbw.close();
	} catch (Exception e) {
	    logger.log(1, "ippPrintDisc",
		    "IppPrintDisc:discoverPrinters, Exception while writing the printer.disc file");
	}
    }

    /**
     * getIppPrinters: get a list of printers from the printer URLs.
     *
     * @param scope
     *            String, not used.
     * @param attrValue
     *            AttrValue, it contains the ippList of printer URLs.
     * @param path
     *            String, passed on as the validate job parameter of each printer.
     * @return DiscoveryList, contains the PrinterServiceIDs of the printers
     */
    public DiscoveryList getIppPrinters(String scope, AttrValue attrValue, String path) {
	// attrValue must be an Ipp1SetOfURI of IppURI values holding URLs. Any cast or lookup failure
	// ends the loop and returns the printers built so far. If the middleware class or its Object
	// constructor is absent, the returned list is empty.
	DiscoveryList dlist = new DiscoveryList();

        logger.log(2, "ippPrintDisc", "*** IPP getIppPrinters called ***");
        
        
        try {
            Class mdlwrClass = Class.forName("com.cymelia.jxds.backends.ipp.middleware.IppMW");
            mdlwrClass.getConstructor(new Class[] { Object.class });

            Ipp1SetOfURI ippString = (Ipp1SetOfURI) attrValue;
            int n = ippString.size();

            for (int i = 0; i < n; i++) {
                PrinterServiceID ppt = getPrinterServiceID((URL) ((IppURI) ippString.elementAt(i)).getValue(), path);
                if (ppt != null) {
                    dlist.addElement(ppt);
                }
            }

        } catch (Exception e) {
            // return the printers found so far
        }

	return dlist;
    }

    /**
     * checkForDiscoverer: given a string, see if it is a url and if so try and create
     * an Ipp discoverer from that URL. This is used for the free text method to add
     * printer, i.e. in a modal dialog box.
     * @param url
     *            is a string which should be a URL.
     * @return the discoverer or a null if one cannot be found.
     */
    public Discoverer checkForDiscoverer(Object url) {
	URL tmpUrl;
	// Only a String is accepted. Null or any other type returns null.
	if (url instanceof String) {
	    try {
		tmpUrl = new URL((String) url);
		return getDiscoverer(tmpUrl);
	    } catch (Exception e) {
		logger.log(2, "ippPrintDisc", "IppPrintDisc:checkForDiscoverer, The String was not a valid URL");
	    }
	}
	return null;
    }

    /**
     * checkForPrinter: given a string, see if it is a url and if so try and create
     * an Ipp printer from that URL. This is used for the free text method to add
     * printer, i.e. in a modal dialog box.
     * @param url
     *            is a string which should be a URL.
     * @return the PrinterServiceID or a null if one cannot be found.
     */
    public PrinterServiceID checkForPrinter(Object url) {
	URL tmpUrl;
	
	// A failed probe below is only logged. A PrinterServiceID is still attempted with
	// makeAndModelStr, or with null, as the second argument of getPrinterServiceID.
	if (url instanceof String) {
	    try {
		tmpUrl = new URL((String) url);

		/*
		 * a check should be made to see if the connection to the
		 * server can be made and if a printer as specified by the URL
		 * actually exists. This can be done by creating the
		 * middleware, using it to get the printer attributes, then
		 * combining it together to create a PrinterServiceID.
		 */
		
                String makeAndModelStr = null;
                Constructor mdlwrConst;
                
                try {
                    Class mdlwrClass = Class.forName("com.cymelia.jxds.backends.ipp.middleware.IppMW");
                    mdlwrConst =
                        mdlwrClass.getConstructor(new Class[] { Object.class });
                        
                    iPrinterAttrGetable getAttributes = null;
                    try {
                        // Make sure that the IppDiscParamList has the preferences so that the new timeout for session creation can be grabbed from preferences
                        IppDiscParamList dpl = new IppDiscParamList(tmpUrl.toString(), modelPrefs);
                        
                        logger.log(2, "ippPrintDisc", "IppPrintDisc:checkForPrinter, "
                                + ": IPP response timeout set to " + ioTimeoutValue);
                        dpl.setSessionIOTimeOutValue(ioTimeoutValue);
                        getAttributes = (iPrinterAttrGetable) mdlwrConst.newInstance(new Object[] {dpl});

                        tmpUrl.getHost();

                        AttrIDO makeAndModel = new AttrIDO("printer-make-and-model");

                        AttrIDOList printerAttrs = new AttrIDOList();
                        printerAttrs.addID(makeAndModel);

                        ReturnCode retCode = new ReturnCode();
                        AttrList attributesRetrieved = new AttrList();

                        attributesRetrieved = getAttributes.getPrinterAttrList(printerAttrs, retCode);

                         // Handle errors from Middleware
                        if (retCode.getReturnInfo() < 0) {
                            errorHandler.handleError(retCode.getReturnInfo());
                        } else if (retCode.getReturnInfo() > 0) {
                            errorHandler.handleError(retCode.getReturnInfo(), 103);
                        }

                        logger.log(2, "ippPrintDisc", "IppPrintDisc:checkForPrinter, "
                                        + ": call to getPrinterAttrList to get printer-make-and-model and printer-uri-supported"
                                        + " ----------");

                        // A null value leaves makeAndModelStr null. A non-null value is expected
                        // to be a StringPrimitive.
                        AttrValue makeAndModelFromPrinter = attributesRetrieved.getAttribute(makeAndModel).getValue();

                        if ( makeAndModelFromPrinter != null ) {
                            makeAndModelStr = ((StringPrimitive)makeAndModelFromPrinter).getValue();
                        }

                        logger.log(2, "ippPrintDisc", "IppPrintDisc:checkForPrinter, "
                                        + "make and model: " + makeAndModelStr);
                    } catch (Exception e) {
                        logger.log(1, "ippPrintDisc", "IppPrintDisc:checkForPrinter, Error while building server: "
                                + tmpUrl.toString());
                    }

                } catch (Exception e) {
                    
                    logger.log(1, "ippPrintDisc",
                        "IppPrintDisc:checkForPrinter, Middleware constructor could not be found");
                }
		return getPrinterServiceID(tmpUrl, makeAndModelStr);
	    } catch (Exception e) {
		logger.log(2, "ippPrintDisc",
			"IppPrintDisc:checkForPrinter, The String was not a valid URL");
	    }
	}
	return null;
    }

    /**
     *
     * We need to check if two URLs represent the same physical server. They can
     * use different hostnames or different IP addresses, however, the port,
     * protocol, and pathname must be the same for a match to occur.
     *
     * @param u1
     *            The first url to be compared
     * @param u2
     *            The second url to be compared
     */
    private boolean checkSameUrl(URL u1, URL u2) {


	String protocol1, host1;
	int port1;
	String file1;

	String protocol2, host2;
	int port2;
	String file2;

	try {
	    protocol1 = u1.getProtocol();
	    logger.log(2, "ippPrintDisc",
		    "IppPrintDisc:checkSameUrl: u1 Protpcol = "
		    + protocol1);
	    // For an IP literal, getHostName does a reverse lookup, so an address matches the name it
	    // reverses to. A name is compared as written.
	    host1 = InetAddress.getByName(u1.getHost()).getHostName();
	    logger.log(2, "ippPrintDisc",
		    "IppPrintDisc:checkSameUrl: u1 Host = "
		    + host1);
	    port1 = u1.getPort();
	    logger.log(2, "ippPrintDisc",
		    "IppPrintDisc:checkSameUrl: u1 Port = "
		    + port1);
	    // getFile includes any query, so "/ps" and "/ps?x" do not match.
	    file1 = u1.getFile();
	    logger.log(2, "ippPrintDisc",
		    "IppPrintDisc:checkSameUrl: u1 File = "
		    + file1);
	} catch (UnknownHostException unknownHost1) {
	    logger.log(2, "ippPrintDisc",
		    "IppPrintDisc:checkSameUrl: u1 Host is unknown");
	    return false;
	}

	try {
	    protocol2 = u2.getProtocol();
	    logger.log(2, "ippPrintDisc",
		    "IppPrintDisc:checkSameUrl: u2 Protpcol = "
		    + protocol2);
	    host2 = InetAddress.getByName(u2.getHost()).getHostName();
	    logger.log(2, "ippPrintDisc",
		    "IppPrintDisc:checkSameUrl: u2 Host = "
		    + host2);
	    port2 = u2.getPort();
	    logger.log(2, "ippPrintDisc",
		    "IppPrintDisc:checkSameUrl: u2 Port = "
		    + port2);
	    file2 = u2.getFile();
	    logger.log(2, "ippPrintDisc",
		    "IppPrintDisc:checkSameUrl: u2 File = "
		    + file2);
	} catch (UnknownHostException unknownHost2) {
	    logger.log(2, "ippPrintDisc",
		    "IppPrintDisc:checkSameUrl: u1 Host is unknown");
	    return false;
	}

	// use the hostnames to see if we need to check IP addresses too
	if (host1 != null && host2 != null) {
	    if (host1.equals(host2)) {
		// check the path	
		if (file1 != null && file2 != null) {
		    if (file1.equals(file2)) {
			// check protocol
			if (protocol1 != null && protocol2 != null) {
			    if ( (protocol1.equals("http") || protocol1.equals("ipp")) && port1 == 631 ) {
                                //one of the processors for IPP is HTTP, so if port is 631
                                //make the protocols look like they are the same
                                protocol1 = "ipp";
                                port1 = -1;
                            }
                            if ( (protocol2.equals("http") || protocol2.equals("ipp")) && port2 == 631 ) {
                               protocol2 = "ipp";
                               port2 = -1;
                            }
                            if (protocol1.equals(protocol2)) {
				// check port number
				if (port1 == port2) {
				    return true;
				} else {
				    return false;
				}
			     } else {
                                return false;
                             }
			} else {
			    logger.log(2, "ippPrintDisc",
				    "IppPrintDisc:checkSameUrl: A Protocol is null protocol1 = "+protocol1
                                    +" protocol2 = "+protocol2);

			    return false;
			}
		    } else {
			return false;
		    }
		} else {
		    logger.log(2, "ippPrintDisc",
			    "IppPrintDisc:checkSameUrl: A File is null file1 = "+file1
                            +" file2 = "+file2);

		    return false;
		}
	    } else {
		return false;
	    }
	} else {
	    logger.log(2, "ippPrintDisc",
		    "IppPrintDisc:checkSameUrl: A Host is null host1 = "+host1
                    +" host2 = "+host2);

	    return false;
	}

    }

    /**
     * getDiscoverer: given a url, create an ipp instance which can verify
     * the location of the server.
     *
     * @param url
     * @return the discoverer for this server, i.e. the logical printer for this server.
     */
    private Discoverer getDiscoverer(URL url) {

        Constructor mdlwrConst;
        
        try {
            Class mdlwrClass = Class.forName("com.cymelia.jxds.backends.ipp.middleware.IppMW");
            mdlwrConst =
                mdlwrClass.getConstructor(new Class[] { Object.class });
                            
            iPrinterAttrGetable getAttributes = null;

            try {
                // Make sure that the IppDiscParamList has the preferences so that the new timeout for session creation can be grabbed from preferences
                IppDiscParamList dpl = new IppDiscParamList(url.toString(), modelPrefs);
                
                logger.log(2, "ippPrintDisc", "IppPrintDisc:discoverPrinters, "
                                        + ": IPP response timeout set to " + ioTimeoutValue);
                
                // The I/O timeout is ioTimeoutValue, which is either the 10000 ms default or the
                // preference value.
                dpl.setSessionIOTimeOutValue(ioTimeoutValue);
                
                getAttributes = (iPrinterAttrGetable) mdlwrConst.newInstance(new Object[] {dpl});
                String serverName = url.getHost();


                AttrIDO makeAndModel = new AttrIDO("printer-make-and-model");
                AttrIDO printerURISupported = new AttrIDO("printer-uri-supported");

                AttrIDOList printerAttrs = new AttrIDOList();
                printerAttrs.addID(makeAndModel);
                printerAttrs.addID(printerURISupported);

                ReturnCode retCode = new ReturnCode();
                AttrList attributesRetrieved = new AttrList();

                attributesRetrieved = getAttributes.getPrinterAttrList(printerAttrs, retCode);

                 // Handle errors from Middleware
                if (retCode.getReturnInfo() < 0) {
                    errorHandler.handleError(retCode.getReturnInfo());
                } else if (retCode.getReturnInfo() > 0) {
                    errorHandler.handleError(retCode.getReturnInfo(), 103);
                }
                    
                logger.log(2, "ippPrintDisc", "IppPrintDisc:discoverPrinters, "
                                + ": call to getPrinterAttrList to get printer-make-and-model and printer-uri-supported"
                                + " ----------");
                            
                AttrValue makeAndModelFromPrinter = attributesRetrieved.getAttribute(makeAndModel).getValue();
                String makeAndModelStr = null;
                if ( makeAndModelFromPrinter != null ) {
                    makeAndModelStr = ((StringPrimitive)makeAndModelFromPrinter).getValue();
                }
                logger.log(2, "ippPrintDisc", "IppPrintDisc:discoverPrinters, "
                                + "make and model: " + makeAndModelStr);

                AttrNode supportedURLValue = attributesRetrieved.getAttribute(printerURISupported);
                AttrValue value1 = supportedURLValue.getValue();
                // The node dump is produced only when level-2 logging is on for this category.
                if (logger.isLoggingOn(2, "ippPrintDisc")) {
                    logger.log(2, "ippPrintDisc", "IppPrintDisc:discoverPrinters, Attribute Node dump... ");
                    supportedURLValue.dump();
                }
                            
                String printerType = new String("Meadows"); // hardcoded printer type
                String htmlAddr = url.toString(); 
                
                // The discoverer is keyed by the URL host and carries the printer-uri-supported
                // value as it was returned.
                IppDiscoverer ipd = new IppDiscoverer(serverName, this, value1);
                ipd.setProgram(makeAndModelStr);
                ipd.setPrinterType(printerType);
                ipd.setHtmlAddr(htmlAddr);
                return ipd;
            } catch (Exception e) {
                logger.log(1, "ippPrintDisc", "IppPrintDisc:discoverPrinters, Error while building server: "
                        + url.toString());
            }

        } catch (Exception e) {
            
            logger.log(1, "ippPrintDisc",
                "IppPrintDisc:discoverPrinters, Middleware constructor could not be found");
        }
        return null;
    }

    /**
     * The first middleware instance is used only to read printer-name with the I/O timeout set.
     * Any exception in this method, including a failed query, returns null.
     */
    private PrinterServiceID getPrinterServiceID(URL url, String path) {
        Constructor mdlwrConst;
        
        try {        
            Class mdlwrClass = Class.forName("com.cymelia.jxds.backends.ipp.middleware.IppMW");
            mdlwrConst =
                mdlwrClass.getConstructor(new Class[] { Object.class });
            logger.log(2,
                    "ippPrintDisc",
                    "IppPrintDisc:getPrinterServiceID, This is a queue: "
                    + url.toString());
            IppDiscParamList discParamList =
                    new IppDiscParamList(url.toString(), modelPrefs);
            discParamList.setSessionIOTimeOutValue(ioTimeoutValue);
            iPrinterAttrGetable getAttributes = null;
            getAttributes = (iPrinterAttrGetable) mdlwrConst.newInstance(new Object[] {discParamList});
            String name = new String();
            AttrIDO printerName = new AttrIDO("printer-name");
            AttrIDOList printerAttrs = new AttrIDOList();
            printerAttrs.addID(printerName);

            ReturnCode retCode = new ReturnCode();

            AttrList attributesRetrieved = new AttrList();

            attributesRetrieved = getAttributes.getPrinterAttrList(printerAttrs, retCode);

            //Handle errors from the Middleware
            if (retCode.getReturnInfo() < 0) {
                errorHandler.handleError(retCode.getReturnInfo());
            } else if (retCode.getReturnInfo() > 0) {
                errorHandler.handleError(retCode.getReturnInfo(), 103);
            }
            logger.log(2,
                    "ippPrintDisc",
                    "IppPrintDisc:getPrinterServiceID, "
                    + ": just made a call to getPrinterAttrList to get printer-name"
                    + " ---------------");
            AttrValue nameValue = attributesRetrieved.getAttribute(printerName).getValue();
            // name starts empty. Value types other than the two handled leave it empty, and the
            // printer is still created under that name.
            switch (nameValue.getValueType()) {
                case 302:

                    IppName ippName = (IppName) nameValue;
                    name = ippName.getValue();
                    break;
                case 303:

                    IppNameWL ippNameWL = (IppNameWL) nameValue;
                    name = ippNameWL.getValue();
                    break;
            }
            logger.log(2,
                    "ippPrintDisc",
                    "IppPrintDisc:getPrinterServiceID, "
                    + "printer-name: " + name);
            String type = new String("Meadows"); // hardcoded printer type
            String description = new String("Meadows"); // hardcoded description
            Hashtable interfaceList = new Hashtable(5, 1.0F);
            interfaceList.put("SUBMIT_IF", "ipp.middleware.IppMW");
            // A fresh param list with no I/O timeout set here is shared by the submit,
            // attribute-get, job-get and job-admin entries.
            discParamList = new IppDiscParamList(url.toString(), modelPrefs);
            interfaceList.put("SUBMIT_PRAM", discParamList);

            interfaceList.put("PRINTERATTRGET_IF", "ipp.middleware.IppMW");
            interfaceList.put("PRINTERATTRGET_PRAM", discParamList);

            interfaceList.put("JOBGET_IF", "ipp.middleware.IppMW");
            interfaceList.put("JOBGET_PRAM", discParamList);

            interfaceList.put("VALIDATEJOB_IF", "ipp.middleware.IppValidateJob");
            // Hashtable rejects null values, so a null path makes this put throw and the method
            // return null.
            interfaceList.put("VALIDATEJOB_PRAM", path);

            interfaceList.put("JOBADMIN_IF", "ipp.middleware.IppMW");
            interfaceList.put("JOBADMIN_PRAM", discParamList);

            PrinterDef ppt = new PrinterDef(name, type, description, interfaceList, PrinterDef.PRINTER_VERSION_1);
            PrinterServiceID printerServiceID = new PrinterServiceID(name);
            printerServiceID.setPrinterDef(ppt);
            return printerServiceID;
        } catch (Exception e) {
            logger.log(1,
                    "ippPrintDisc",
                    "IppPrintDisc:getPrinterServiceID, Middleware constructor could not be found");
            return null;
        }
    }
}
