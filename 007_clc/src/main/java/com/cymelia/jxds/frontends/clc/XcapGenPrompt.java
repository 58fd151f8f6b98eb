package com.cymelia.jxds.frontends.clc;

import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.discovery.DiscoveryObject;
import com.cymelia.jxds.core.model.discovery.ServiceID;
import com.cymelia.jxds.core.util.FileUtil;
import com.cymelia.jxds.core.util.Logger;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Prompt class for the xcap generation utility used from the command line.
 */
public class XcapGenPrompt {
    /**  Log who we are dawg... */
    private Logger logger;

    /**  Reference to the model so we can get to the model calls. */
    private static Model m_Model;

    /**
     *  The resources for the user messages and help strings.
     */
    private static LocalizedResources m_Res = null;

    /**
     *  The ErrorMessage class associates error ID's with their associated
     *  error messages.
     */
    private static Error m_errMessage = null;

    /**  The name of the printer we want to access. */
    private String printer = null;

    /**  The name of the xcap file we want to create.  */
    private String xcapDestination = null;

    /**  Do we force overwrite of the xcap file, if it already exists. */
    private boolean forceOverwrite = false;



    // local values to generate the printer handle
    /**  The server part of the printer string. */
    private String server = null;

    /**  The queue part of the printer string. */
    private String virtualPrinter = null;

    /**  The printer handle string, to pass to the model. */
    private String printerHandleString = null;


    /**  Did we find the server for this printer. */
    private boolean serverFound = false;


    /**
     *  Constructor for XcapGenPrompt.
     *
     *  @param  args  The array of arguments passed to this from the command line.
     */
    public XcapGenPrompt(String[] args) {
        // Each new instance replaces the static m_Res and m_errMessage, which all instances share.
        logger = Logger.getInstance();

        m_Res = new LocalizedResources(getClass().getName());

        m_errMessage = new Error();

        // a first argument of -help asks for the usage statement.
        if (args.length >= 1) {
            // The help flag is "-" plus the localized "help" string and must match exactly, case
            // included. Only the first argument is checked, so a help flag in any later position
            // does not show usage.
            String helpString = "-" + m_Res.getString("help");
            if (args[0].compareTo(helpString) == 0) {
                printUsage();
            } else {
                initializeXcapGen(args);
            }
        }
        // if no argument give the usage and quit
        else {
            printUsage();
        }
    }

    /**
     *  Create the model, check the arguments and generate the xcap file.
     */
    private void
    initializeXcapGen(String[] args) {

        boolean argumentsOk = true;
        int result = 0;

        // if the error resourse bundle is bad (e.g. can't find the bundle,
        // can't get the error string) then we can't print much of anything
        // to the user, so just exit.
        if (null == m_errMessage) {
            return;
        }

        if (null == m_Res) {
            return;
        }

        // create the model, passing in the args
        p();
        JxdsSystem.setJxdsUIRootInfoDir(".JxdsUIRootInfo");
        JxdsSystem.setSeparator(System.getProperty("file.separator"));
        m_Model = new Model(args);

        // process input parameters
        argumentsOk = populateArguments(args);

        // if any of the required arguments are null, fail
        if (!argumentsOk) {
            printUsage();
            return;
        }

        // check that the output file is OK or not
        result = (new FileUtil()).checkOutputFile(xcapDestination);
        // Codes -603, and -602 with -ow, allow writing. Codes -602 without -ow, -600 and -601 stop
        // with a message. Any other code leaves argumentsOk true.
        if (result==-603) {
            argumentsOk = true;
        } else if (result==-602 && forceOverwrite==true) {
            argumentsOk = true;
        } else if (result==-602 && forceOverwrite==false) {
            argumentsOk = false;
            p(m_Res.getString("FileExistsNoWrite"));
        } else if (result==-600) {
            argumentsOk = false;
            p(m_Res.getString("DirReadOnly"));
        } else if (result==-601) {
            argumentsOk = false;
            p(m_Res.getString("ReadOnlyFile"));
        }

        p();

        // if the output file can't be written, fail
        if (!argumentsOk)
                { return; }

        // parse the printer string
        if (!parsePrinterInput(printer)) {
            printUsage();
            return;
        }

        // do discovery from the server and if found generate the printer handle (creating a Printer object)
        discoverPrinter(server);

        // The handle is set only when a service matched the queue name and the model reported no
        // errors while creating it. The return value of discoverPrinter is not used because these
        // fields carry the outcome.
        if (printerHandleString != null) {
            // printerHandleString is only ever set from Integer.toString of an int, so this parse
            // cannot throw.
            int printerHandle = Integer.parseInt(printerHandleString);

            m_Model.setPrinter(printerHandle);

            // tell the model to generate an xcap file
            if (checkModelErrors())
            {
                int returnStatus = m_Model.generateXcapFile(xcapDestination);

                // 100 is the only success code. Any code not listed, including other positive
                // values, prints UnknownError.
                switch (returnStatus) {
                    case 100:
                        p(m_Res.getString("XcapSuccess"));
                        break;
                    case -710:
                        p(m_Res.getString("FormatNotSupport"));
                        break;
                    case -702:
                        p(m_Res.getString("OpenError"));
                        break;
                    case -707:
                        p(m_Res.getString("ReadNotPermitted"));
                        break;
                    case -706:
                        p(m_Res.getString("InvalidData"));
                        break;
                    case -701:
                        p(m_Res.getString("BadPath"));
                        break;
                    default:
                        p(m_Res.getString("UnknownError"));
                        break;
                }
            }

            p();
        } else if ((printerHandleString == null) && (serverFound==true)) {
            // Message back to the user
            p(m_Res.getString("ServerFoundButNoQueue"));
        }
    }

    /**
     *  Print the usage statement.
     *
     *  @return  void.
     */
    public void
    printUsage() {

        if (null == m_Res) {
            return;
        }

        p();
        p(m_Res.getString("line"));
        p(m_Res.getString("ApplicationName"));
        p(m_Res.getString("Version"));
        p(m_Res.getString("XeroxCopyright"));
        p(m_Res.getString("XercesCopyright"));
        p(m_Res.getString("line"));
        p(m_Res.getString("XcapGenUsage"));
        p(spaces(4) + m_Res.getString("Usage"));
        p();
        p(m_Res.getString("RequiredParam"));
        p(m_Res.getString("Required"));
        p();
        p(m_Res.getString("OptionalParam"));
        p(m_Res.getString("Optional"));
        p();
        p(m_Res.getString("HelpParam"));
        p();
        p(m_Res.getString("Example"));
        p(m_Res.getString("ExampleUsage"));
        p();
        p();
    }

    /**
     *  Convenience method for printing lines of a usage statement.
     *
     *  @param  line  A line to be printed.
     */
    public static void
    p(String line) {
        // A null line prints a blank line rather than the text "null".
        if (null == line) {
            System.out.println("");
        } else {
            System.out.println(line);
        }
    }

    /**
     *  Convenience method for printing a blank line.
     *
     *  @return  void.
     */
    public static void
    p() {
        System.out.println("");
    }

    /**
     *  A convienience function to generate a string of spaces.  This is used
     *  to control the formatting of the output.
     *
     *  @param  spaceCount the number of spaces to be returned
     *
     *  @return  var  the string of spaces
     */
    public static String spaces(int spaceCount)
    {
        String var="";
        // A count of zero or less returns an empty string. spaces(4) returns four spaces.
        for (int i=0; i<spaceCount; i++)
        {
            var += " ";
        }
        return var;
    }


    /**
     *  Check for errors that might have occured in the model.
     *
     *  Get all of the errorID's that may have occurred in the model and
     *  print the string associated with it out.
     *
     *  @return  boolean
     *                  false--the model had errors,
     *                  true--the model had no errors
     */
    public boolean
    checkModelErrors() {
        boolean result = false;

        Vector errorIDs = m_Model.getErrorIDList();
        // This returns true only when the list is empty. Otherwise every ID is printed and the
        // vector is cleared.
        if (!errorIDs.isEmpty()) {
            for (int i=0; i<errorIDs.size(); i++) {
                Object errorID = errorIDs.elementAt(i);
                p(m_errMessage.getErrorMessage(errorID));
            }
            p();
            errorIDs.clear();
        } else {
            result = true;
        }
        return result;
    }

    /**
     *  Go through the arguments and put values in variables.
     *
     *  @param  args  array of arguments
     *
     *  @return  boolean, true--the required arguments were given, false--they weren't
     */
    private boolean
    populateArguments(String[] args) {
        boolean result = true;
        String printerString = null;
        String xcapDestinationString = null;

        int i = 0;
        int number = args.length;

        // transform all the args into a vector so we can look them up.
        Vector argVector = new Vector();
        for (i=0; i<number; i++) {
            argVector.addElement(args[i]);
        }

        // check the printer (-p) arg (required)
        printerString = "-" + m_Res.getString("p");
        // Only the first -p counts, and the next argument is taken as its value without checking
        // it. For example, "-p -fn out.xcap" makes the printer "-fn".
        if (argVector.contains(printerString)) {
            // pick up & check printer value
            int index = argVector.indexOf(printerString);
            // Vector.elementAt throws ArrayIndexOutOfBoundsException when -p is the last argument,
            // so this catch reports the missing value.
            try {
                printer = (String)argVector.elementAt(index+1);
            } catch (ArrayIndexOutOfBoundsException aioobe) {
                logger.log(
                    1,
                    "clc",
                    "JXDSPrompt:populateArguments, got " +
                        "ArrayIndexOutOfBoundsException for printer -p option: " +
                        aioobe
                );
                p(
                    m_Res.getString("MissingParameter")
                    + " " + printerString
                );
                return false;
            }
        }

        // check the ForceOverwrite (-ow) arg (optional)
        String forceOverwriteString = "-" + m_Res.getString("ow");
        // -ow takes no value. Its presence alone allows overwriting an existing file.
        if (argVector.contains(forceOverwriteString)) {
            // if there's a force overwrite arg, set the force overwrite bool
            argVector.indexOf(forceOverwriteString);
            forceOverwrite = true;
        }

        // check the xcap file name (-fn) arg (required)
        xcapDestinationString = "-" + m_Res.getString("fn");
        // The same rules as -p apply: the first occurrence counts, and its next argument is taken
        // as the value.
        if (argVector.contains(xcapDestinationString)) {
            int index = argVector.indexOf(xcapDestinationString);
            // pick up xcap file name
            try {
                xcapDestination = (String) argVector.elementAt(index + 1);
            } catch (ArrayIndexOutOfBoundsException aioobe) {
                p(m_Res.getString("MissingParameter")
                        + " " + xcapDestinationString);
                logger.log(1,
                        "clc",
                        "JXDSPrompt:populatePrintArguments, got " +
                                "ArrayIndexOutOfBoundsException for -fn option: " +
                                aioobe);
                return false;
            }
        }

        // if any of the required arguments are null, fail
        if ((printer == null) || (xcapDestination == null)) {
          // A flag that is absent leaves its field null, so a missing -p or -fn makes the result
          // false.
          result = false;
        }

        return result;
    }

    /**
     *  Perform discovery to find the specified virtual printer and then
     *  generate a printer handle with a Printer option.
     * @param server -name of a server to know where to discover to
     *
     *  @return boolean
     *                  true  --we found the server
     *                  false --we didn't
     */
    private boolean
    discoverPrinter(String server) {
        String discoveryURL = null;
        DiscoveryList discoveryList = null;
        Discoverer discoverer = null;

        discoveryURL = buildDiscoveryURLString(server);

        logger.log(
            1,
            "clc",
            "XcapGenPrompt:discoverPrinter, about to try and discover printer string: " +
                discoveryURL
        );

        discoverer = m_Model.checkForDiscoverer(
            0,
            discoveryURL
        );

        // found a matching Discoverer
        if (discoverer != null) {
            // serverFound lets the caller tell an unknown server apart from a known server that
            // lacks the queue.
            serverFound = true;
            // create a discovery list holding the discoverer
            discoveryList = new DiscoveryList();
            // The search starts from a one-element list with an empty parent name.
            discoveryList.addElement(discoverer);
            // generate a printer handle
            generatePrinterHandle(discoveryList, "");
        } else {
            logger.log(
                2,
                "clc",
                "server: " + server + " not found."
            );
            p(m_Res.getString("ServerNotFound"));
            return false;
        }

        return true;
    }

    /**
     *  Build a string of the form, so we can perform discovery on it.
     *
     *  <b>http://SERVER_NAME:631/servlet/IPPServlet.IppPrinter</b>
     *
     *  @param  server  The server name.
     *
     *  @return  String, the string of the discovery URL.
     */
    private String
    buildDiscoveryURLString(String server) {
        StringBuffer sb = new StringBuffer(server);
        sb.insert(0, "http://");
        sb.append(":631/servlet/IPPServlet.IppPrinter");
        String retString = sb.toString();

        return retString;
    }

    /**
     *  Parse the printer string for the server name of the server we want to
     *  target the UPDS printer on and then the name of that UPDS printer.
     *
     *  <b>SERVER NAME/QUEUE NAME</b>
     *
     *  @param  printerString
     *
     *  @return  boolean, true--we parsed the string OK, false--we didn't
     */
    private boolean
    parsePrinterInput(String printerString) {
        boolean result = true;

        StringTokenizer st = null;

        // parse the printerString
        st = new StringTokenizer(printerString, "//");
        // The delimiter argument is a set of characters, so each '/' splits the string and runs of
        // slashes produce no empty tokens. "srv/q" and "srv//q" both give srv and q, while
        // "srv/a/q" gives three tokens and fails.
        if (st.countTokens() != 2) {
        logger.log(
                1,
                "clc",
                "XcapGenPrompt:parsePrinterInput, got wrong number of tokens for " +
                        "printer string: " +
                        st.countTokens()
        );
            result = false;
        } else {
            server = st.nextToken();
            virtualPrinter = st.nextToken();
        }

        return result;
    }

    /**
     *  Recurse into the discovery hierarchy and, at the service level, create a
     *  printer for the service whose name matches the target queue name.
     *
     *  @param  discoveryList  The list of discovery objects at the current
     *                         level.
     *  @param  parent  The name of the parent in the discovery tree.
     *
     *  @return  void
     */
    private void generatePrinterHandle(DiscoveryList discoveryList, String parent) {
        // create the desired printer handle and discover information
        for (int objNum=0; objNum < discoveryList.size(); objNum++) {
            String name;
            // get the discovery object out of the vector
            DiscoveryObject obj =
                    (DiscoveryObject) discoveryList.elementAt(objNum);

            int discoveryType = obj.getDiscoveryType();
            name = obj.getName();

            // based on what type of object it is, take the appropriate action
            switch (discoveryType) {
                // Type 0 entries are Discoverers, and their next level is searched recursively. A
                // name starting with "*" skips that entry and its whole subtree.
                case 0:
                    if (name.startsWith("*")) {
                        break;
                    }
                    // extract the name of the new discoverer
                    logger.log(
                        2,
                        "clc",
                        "XcapGenPrompt:generatePrinterHandle: printer " +
                            "name is: " +
                            name
                    );
                    // recurse
                    generatePrinterHandle(
                        ((Discoverer) obj).getNextLevel(),
                        name
                    );
                    break;
                case 1:
                    logger.log(
                        2,
                        "clc",
                        "XcapGenPrompt:generatePrinterHandle: queue name is: " +
                            name
                    );
                    // Queue names match without regard to case. If several services match, each
                    // one creates a printer, and the last one created without model errors sets
                    // the handle.
                    if ((name.compareToIgnoreCase(virtualPrinter)) == 0) {
                        int printerNumber = -1;
                        printerNumber = m_Model.createPrinter((ServiceID)obj);
                        if (checkModelErrors()) {
                            printerHandleString = Integer.toString(printerNumber);
                        }
                    }
                    break;
                // Entries of any other type are only logged and do not stop the search.
                default:
                    logger.log(
                        1,
                        "listp",
                        "XcapGenPrompt:generatePrinterHandle: getLists " +
                            "found a bad discovery object"
                    );
                    break;
            }
        }
    }

}
