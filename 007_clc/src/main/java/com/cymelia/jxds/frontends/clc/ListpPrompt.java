package com.cymelia.jxds.frontends.clc;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.discovery.DiscoveryObject;
import com.cymelia.jxds.core.model.discovery.ServiceID;
import com.cymelia.jxds.core.util.Logger;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class implements the listp command. It requests data from the
 * jxds.core.model directly.  - This is the driver class for the listp command
 *
 */
public class ListpPrompt {
    // An instance of the logger.
    private Logger logger;

    // This Model instance is established during initialization and used by all
    // code in this class.
    private static Model model;

    // Create a Vector object to be used for assembling the list of print services
    // that are available. PrinterInfo objects will be the element type.
    private Vector printerInfoList = new Vector();

    // Create a Vector object to be used for holding the filtered list of print
    // services that will be displayed for the listp command.
    private Vector filteredPrinterInfoList = new Vector();

    // Declare instance variables for the command line parameters.
    private Arguments listpArguments = new Arguments();

    // Code can determine whether or not the initialization was successful by
    // testing the success flag. If it is false, then the help text should be
    // displayed.
    private boolean successful_Init = false;

    private static LocalizedResources rsrc = null;


    private Unconnected unconnected; // Perform message translation

    /**
     * Class constructor
     *
     * @param inArgs a String array of arguments for this command.
     *
     */
    public ListpPrompt(String[] inArgs) {
        Logger.setLogFileName("listp.log");
        logger = Logger.getInstance();

        // rsrc is static, so each new instance replaces the resources used by all static callers.
        rsrc = new LocalizedResources(getClass().getName());

        unconnected = new Unconnected();

        // If rsrc is null, no localized strings can be obtained, so there is
        // no point in proceeding.
        if (rsrc == null) {
            return;
        }

        // Help is recognized here only as the first argument. getArguments also returns false when
        // -help appears anywhere, which prints the usage text as well.
        if ((inArgs.length >= 1) &&
            (inArgs[0].compareTo("-" + rsrc.getString("help")) == 0)) {
            printUsage();
        } else {
            initializeListp(inArgs);
        }
    }

    /**
     * Method to initialize the listp program
     *
     * @param inArgs a String array of arguments for this command.
     *
     */
    private void initializeListp(String[] inArgs) {
        // If rsrc is null, no localized strings can be obtained, so there is
        // no point in proceeding.
        if (rsrc == null) {
            return;
        }

        // Set the directory that holds the UI root info and the file separator
        // to use for it.
        JxdsSystem.setJxdsUIRootInfoDir(".JxdsUIRootInfo");
        // The separator is taken from the running platform instead of being fixed.
        JxdsSystem.setSeparator(System.getProperty("file.separator"));

        // Get an instance of the Model for the UI framework.
        model = new Model(inArgs);
        if (model == null) {
            return;
        }

        // Parsing, discovery and display run in this order, and each step runs only if the
        // previous one succeeded. Any failure falls through to printUsage.
        successful_Init = getArguments(inArgs);

        if (successful_Init == true) {
            // The discovery step returns true on every path, so in practice only argument parsing
            // can lead to the usage text below.
            successful_Init = discoverAndCollectData();
        }

        if (successful_Init == true) {
            getAndDisplayPrinterData();
        }

        if (successful_Init == false) {
            printUsage();
        }
    }

    /**
     * Method to perform discovery and build up an internal list of printers to
     * process when the user command is executed.
     *
     * @return true once discovery has been handled, including the case where the
     * specified server was not found.
     *
     */
    private boolean discoverAndCollectData() {
        DiscoveryObject discObject = null;
        int numDisc;
        boolean discoverySuccessful = true;

        // If the user did not specify the -server option, then do a discovery for
        // all servers on the network.  If the user did specify the -server option,
        // then just discover that specified server. Generate the list of printers
        // for the specified server.
        if (listpArguments.getServerName()!= null) {
            // The user specified the -server option
            String serverStr = listpArguments.getServerName();
            DiscoveryList discList;

            logger.log(2, "listp",
                "ListjobPrompt:discoverAndCollectData,  Unconverted Server URL is: " +
                serverStr);

            serverStr = convertToDiscoveryURL(serverStr);
            // A null result means the model has no discoverer for this URL.
            Discoverer discoverer = model.checkForDiscoverer(0, serverStr);

            // Display an error message and return if the specified discoverer is not
            // found.
            if (discoverer == null) {
                // Returning true here keeps the usage text from printing. The display step still
                // runs on the empty list, so "noPrintersFound" follows the "serverNotFound"
                // message.
                discoverySuccessful = true;

                logger.log(2, "listp",
                    "-server: " + serverStr + " not found.");

                p(rsrc.getString("serverNotFound"));
                return(discoverySuccessful);
            }

            // Found the server, process it
            discList = new DiscoveryList();
            discList.addElement((Discoverer) discoverer);
            generatePrinterInfoList(discList,"");
            generateFilteredPrinterInfoList();
            discoverySuccessful = true;
        } else {
            // The -server option was not specified. So, do a discovery of all
            // servers on the network.
            DiscoveryList discList = model.getDiscoveryList(0, true);
            // An empty discovery list is reported but not treated as failure. Processing
            // continues, and the display step then reports that no printers were found.
            if (discList.size() == 0) {
                p(rsrc.getString("noServersFound"));
            }
            generatePrinterInfoList(discList,"");
            generateFilteredPrinterInfoList();
            discoverySuccessful = true;
        }
        return(discoverySuccessful);
    }

    /**
     * Method to parse through all of the arguments that we are willing to accept
     * for this particular CLC. To determine which flags were specified, we will
     * search the string array that was passed in by the constructor, looking for
     * the specific flags we are interested in.
     *
     * @param inArgs a String array of arguments for this command.
     *
     * @return false if help was requested or the -server option has no value,
     * true otherwise.
     *
     */
    private boolean getArguments(String[] inArgs) {
        boolean ok = true;
        int numOfArgs = inArgs.length;
        Vector args = new Vector();
       String paramValue = null;
        int formatModifier = 0;

        // Load all of the arguments into a Vector so that we can use the indexOf
        // method later on for an object's location.
        for (int i=0; i<numOfArgs; i++) {
            args.addElement(inArgs[i]);
        }

        // A help request ends the parsing.
        if (args.contains("-" + rsrc.getString("help")))
            return(false);

        // Parse through the arguments
        if (args.contains("-" + rsrc.getString("v"))) {
            // -v and -V both go through getFormatModifier, which ignores case, so either spelling
            // yields 2 when the localized texts differ only in case. No option leaves the value at
            // 0, which selects the short format; any non-zero value selects the long format.
            formatModifier = getFormatModifier(inArgs[args.indexOf("-"+rsrc.getString("v"))]);
        }
        else if (args.contains("-" + rsrc.getString("V"))) {
            formatModifier = getFormatModifier(inArgs[args.indexOf("-"+rsrc.getString("V"))]);
        }
        listpArguments.setFormatModifier(formatModifier);

        // Set the target server
        String tmpString = "-" + rsrc.getString("server");
        if (args.contains(tmpString)) {
            int argIndex = args.indexOf(tmpString);
            try {
                // When -server is the last argument, elementAt throws
                // ArrayIndexOutOfBoundsException. That is caught below and turned into false,
                // which prints the usage text. Only the first occurrence of -server is used.
                paramValue = (String) args.elementAt(argIndex+1);
                listpArguments.setServerName(paramValue);
            }
            catch(ArrayIndexOutOfBoundsException e) {
                logger.log(1, "listp",
                    "ListpPrompt:getArguments, got ArrayIndexOutOfBoundsException" +
                    " for server option: " + e);
                return(false);
            }
        }

        logger.log(2, "listp",
            "ListpPrompt:getArguments, formatModifier: " + formatModifier +
            "; -server: " + paramValue);

        return(ok);
    }

    /**
     * Helper method that prints "how to" instructions to the user so that
     * they may execute the command.
     */
    public void printUsage() {
        // If rsrc is null, no localized strings can be obtained, so there is
        // no point in proceeding.
        if (rsrc == null) {
            return;
        }

        p();
        p(rsrc.getString("line"));
        p(rsrc.getString("listpUsage"));
        p(rsrc.getString("Example"));
        p(spaces(4) + rsrc.getString("exlistp"));
        p(spaces(4) + rsrc.getString("exlistpv"));
        p(spaces(4) + rsrc.getString("exlistpserver"));
        p();
        p(spaces(4) + rsrc.getString("HelpParam"));
        p();
        p(rsrc.getString("line"));
        p();
        p(spaces(4) + rsrc.getString("note"));
        p();
        p(rsrc.getString("line"));
        p();
    }

    /**
     * Method to print the string message that is passed in.
     *
     * @param str is the string to be printed.
     *
     */
    public static void p(String str) {
        // Printing null as an empty line keeps a missing localized string from printing the word
        // "null".
        if (str == null) {
            System.out.println("");
        } else {
            System.out.println(str);
        }
    }

    /**
     * Method to print an empty line
     */
    public static void p() {
        System.out.println("");
    }

    /**
     * Helper method to return a filled in string with the specified number of
     * spaces.
     *
     * @param nSpace is the number of space characters to generate within the
     * string.
     *
     * @return the string of spaces the length that was specified by nSpace.
     */
    public static String spaces(int nSpace) {
        String str = "";
        // Zero or a negative count returns an empty string.
        for (int i=0; i<nSpace; i++) {
            str += " ";
        }
        return(str);
    }

    /**
     * Method to walk a DiscoveryList and generate a list of all of the
     * printers. This Vector list is then used to generate a new Vector list
     * that does not contain any duplicate printer entries.
     *
     * @param discList is a Vector object of the discovered objects to walk.
     *
     * @param queueName is the name of the discoverer this list belongs to.
     *
     */
    private void generatePrinterInfoList(DiscoveryList discList, String queueName) {

        for (int index=0; index<discList.size(); index++) {
            DiscoveryObject obj = (DiscoveryObject) discList.elementAt(index);
            int discType = obj.getDiscoveryType();
            String discoveredName = obj.getName();
            switch (discType) {
            case 0:
                // A discoverer: walk its next level, skipping names that start with "*".
                if (discoveredName.startsWith("*")) {
                    continue;
                }
                logger.log(2, "listp",
                    "ListpPrompt:generatePrinterInfoList: printer name is: " +
                    discoveredName);
                DiscoveryList subLevelList = ((Discoverer) obj).getNextLevel();
                // Recursion walks the discovery tree depth first. The discoverer's name is passed
                // down as the queueName for the queues found beneath it, and printers are listed
                // in the order they are found.
                generatePrinterInfoList(subLevelList, discoveredName);
                break;
            case 1:
                // A queue: record it together with a printer handle from the model.
                logger.log(2, "listp",
                    "ListpPrompt:generatePrinterInfoList: queue name is: " +
                    discoveredName);
                // A printer handle is created for every queue found, including ones later dropped
                // as duplicates by generateFilteredPrinterInfoList.
                PrinterInfo printerInfo = new PrinterInfo((ServiceID) obj,
                    model.createPrinter((ServiceID) obj), discoveredName, queueName);
                printerInfoList.addElement(printerInfo);
                break;
            // Types other than 0 (discoverer) and 1 (queue) are logged and skipped, and the walk
            // continues.
            default:
                logger.log(1, "listp",
                    "ListpPrompt:generatePrinterInfoList: getLists found a bad discovery object");
            }
        }
        return;
    }


    /**
     * Method to walk a printerInfoList array and generate a list of all of the
     * printers that does not have any duplicate entries.
     */
    private void generateFilteredPrinterInfoList() {
        boolean match = false;

        if (printerInfoList.size() > 0) {
            // The first entry is always kept. The enumeration below consumes that same entry
            // before the loop, so comparison starts with the second entry.
            filteredPrinterInfoList.addElement(printerInfoList.elementAt(0));
            Enumeration printers = printerInfoList.elements();
            PrinterInfo addPrinterInfo = (PrinterInfo) printers.nextElement();
            while (printers.hasMoreElements()) {
                addPrinterInfo = (PrinterInfo) printers.nextElement();
                String addName = addPrinterInfo.getPrinterName();

                // Walk through the filtered list and compare this name with all
                // of the previous names. If a previous name is found that matches
                // this one, then do not save it.
                for (int index=0; index<filteredPrinterInfoList.size(); index++) {
                    String name = ((PrinterInfo) filteredPrinterInfoList.
                        elementAt(index)).getPrinterName();
                    // The flag is reset before every comparison and the loop breaks on the first
                    // hit. After the loop it tells whether any earlier kept entry has this name.
                    match = false;
                    // Names are compared case-sensitively. When two queues share a name, only the
                    // first one found in discovery order is kept, even if they come from different
                    // servers.
                    if (addName.equals(name) == true) {
                        match = true;
                        break;
                    }
                }

                // If we have not already saved this printer name, then we need
                // to add it to the filteredPrinterInfoList.
                if (match == false) {
                    filteredPrinterInfoList.addElement(addPrinterInfo);
                }
            }
        }
        return;
    }


    /**
     * Method to walk the filtered printer list and display the information about
     * each printer. The make and model and the printer state are queried from the
     * model using the printer's handle, and displayed in either abbreviated or
     * full format depending upon which command option is specified.
     */
    private void getAndDisplayPrinterData() {

        // The heading appears only in the short format and only when there is at least one
        // printer. In the long format each printer is instead preceded by a blank line.
        if (filteredPrinterInfoList.size() == 0) {
            p();
            p(rsrc.getString("noPrintersFound"));
        } else if(listpArguments.getFormatModifier() == 0) {
            p();
            p(generateShortHeading());
        }


        String printerState = "";
        Enumeration printers = filteredPrinterInfoList.elements();
        while (printers.hasMoreElements()) {
            PrinterInfo nextInfo = (PrinterInfo) printers.nextElement();
            // Only make-and-model and printer-state are requested from the model, in one attribute
            // list per printer.
            AttrIDO makeAndModel = new AttrIDO("printer-make-and-model");
            AttrIDO printerStateID = new AttrIDO("printer-state");
            AttrIDOList attrList = new AttrIDOList();
            attrList.addElement(makeAndModel);
            attrList.addElement(printerStateID);
            AttrList printerAttrList =
                model.getAttrList(nextInfo.getPrinterHandle(), attrList);

            String printerInfoString = "";
            int printerStatus = -1;
            // The state is reset for each printer. A printer without a printer-state attribute
            // then shows an empty state instead of the previous printer's state.
            printerState = "";

            StringPrimitive sp;
            IppEnum pe;
            AttrNode attrNode = printerAttrList.getAttribute(makeAndModel);
            // If make-and-model is missing, the type column stays empty. Values starting with "*"
            // are passed through the Unconnected translation instead of being shown as is.
            if (attrNode != null) {
                sp = (StringPrimitive) attrNode.getValue();
                printerInfoString = sp.getValue();
                if ( printerInfoString.startsWith("*")) {
                    printerInfoString = unconnected.getMessage(printerInfoString);
                }
            }
            attrNode = printerAttrList.getAttribute(printerStateID);
            if (attrNode != null) {
                pe = (IppEnum) attrNode.getValue();
                printerStatus = pe.getValue();
                // The resource key is built from the enum value, so state 3 looks up
                // "printer-state3". A value with no matching key gives whatever getString returns
                // for a missing key, and p prints null as an empty line.
                printerState = rsrc.getString("printer-state" + printerStatus);
                logger.log(2, "listp",
                    "ListpPrompt:getAndDisplayPrinterData, printer status=" +
                    printerState);
            }

            if (listpArguments.getFormatModifier() == 0) {
                p(generateShortPrinterInfo(nextInfo, printerState, printerInfoString));
            } else {
                p();
                p(generateLongPrinterName(nextInfo));
                p(generateLongPrinterStatus(printerState));
                p(generateLongPrinterType(printerInfoString));
            }
        }
    }


    /**
     * Helper method to generate the header line for the data items displayed.  This
     * is the heading line that is displayed for the short format version of the
     * listp command.
     *
     * @return a string with the heading line of text.
     */
    private String generateShortHeading() {
        StringBuffer localStr = new StringBuffer(rsrc.getString("printerNameTitleShort"));
        // Short format columns are right-aligned at fixed widths of 25, 15 and 36 with two spaces
        // between them, giving 25+2+15+2+36 = 80 characters per line. Longer text is cut at the
        // column width. PrinterInfo.SPACES must hold at least 36 characters for the padding
        // inserts.
        if (localStr.length() > 25) {
            localStr.setLength(25);
        } else if (localStr.length() < 25) {
            // Pad on the left with spaces
            localStr = localStr.insert(0, PrinterInfo.SPACES, 0, 25 - localStr.length());
        }

        localStr = localStr.append("  ");

        StringBuffer localStr2 = new StringBuffer(rsrc.getString("printerDeviceStatusShort"));
        if (localStr2.length() > 15) {
            localStr2.setLength(15);
        } else if (localStr2.length() < 15) {
            // Pad on the left with spaces
            localStr2 = localStr2.insert(0, PrinterInfo.SPACES, 0, 15 - localStr2.length());
        }

        localStr2 = localStr2.append("  ");

        StringBuffer localStr3 = new StringBuffer(rsrc.getString("printerTypeShort"));
        if (localStr3.length() > 36) {
            localStr3.setLength(36);
        } else if (localStr3.length() < 36) {
            // Pad on the left with spaces
            localStr3 = localStr3.insert(0, PrinterInfo.SPACES, 0, 36 - localStr3.length());
        }

        // localStr itself is extended here, so the heading is built in the first buffer and
        // localStr3 ends up pointing to it.
        localStr3 = localStr.append(localStr2).append(localStr3);
        return(new String(localStr3));
    }

    /**
     * Helper method to generate the line for the data items displayed for a
     * given printer. This is the detail line that is displayed for the short
     * format version of the listp command.
     *
     * @param info is a PrinterInfo object which contains information about this
     * printer, such as the printer name, handle to the service id, handle to the
     * printer.
     *
     * @param printerState is the localized state text of this printer.
     *
     * @param printerInfoString contains the make and model type of the printer.
     *
     * @return a string with the printer name, state and type padded to fixed
     * column widths.
     */
    private String generateShortPrinterInfo(PrinterInfo info, String printerState, String printerInfoString) {
        StringBuffer localStr = new StringBuffer(info.getPrinterName());
        // This uses the same widths as generateShortHeading, so detail lines stay aligned under
        // the heading. A 3-character name such as "lp1" gets 22 leading spaces.
        if (localStr.length() > 25) {
            localStr.setLength(25);
        } else if (localStr.length() < 25) {
            // Pad on the left with spaces
            localStr = localStr.insert(0, PrinterInfo.SPACES, 0, 25 - localStr.length());
        }

        localStr = localStr.append("  ");

        StringBuffer localStr2 = new StringBuffer(printerState);
        if (printerState.length() > 15) {
            localStr2.setLength(15);
        } else if (localStr2.length() < 15) {
            // Pad on the left with spaces
            localStr2 = localStr2.insert(0, PrinterInfo.SPACES, 0, 15 - localStr2.length());
        }

        localStr2 = localStr2.append("  ");

        StringBuffer localStr3 = new StringBuffer(printerInfoString);
        if (localStr3.length() > 36) {
            localStr3.setLength(36);
        } else if (localStr3.length() < 36) {
            // Pad on the left with spaces
            localStr3 = localStr3.insert(0, PrinterInfo.SPACES, 0, 36 - localStr3.length());
        }

        localStr3 = localStr.append(localStr2).append(localStr3);
        return(new String(localStr3));
    }

    /**
     * Helper method to generate the line for the printer name using the localized
     * title. This is the name line that is displayed for the long format version
     * of the listp command.
     *
     * @param info is a PrinterInfo object which contains information about this
     * printer, such as the printer name, handle to the service id, handle to the
     * printer.
     *
     * @return a string with the printer name line to be displayed to the user.
     */
    private String generateLongPrinterName(PrinterInfo info) {
        StringBuffer localStr = new StringBuffer(rsrc.getString("printerNameTitleLong"));
        // Long format titles are right-aligned to 30 characters and followed by " = " and the
        // value. The value is not truncated.
        if (localStr.length() > 30) {
            localStr.setLength(30);
        } else if (localStr.length() < 30) {
            // Pad on the left with spaces
            localStr = localStr.insert(0, PrinterInfo.SPACES, 0, 30 - localStr.length());
        }

        localStr = localStr.append(" = ");
        localStr = localStr.append(info.getPrinterName());
        return(new String(localStr));
    }

    /**
     * Helper method to generate the line for the device status using the localized
     * title. This is the device status line that is displayed for the long format
     * version of the listp command.
     *
     * @return a string with the device status line to be displayed to the user.
     */
    private String generateLongPrinterStatus(String printerState) {
        StringBuffer localStr = new StringBuffer(rsrc.getString("printerDeviceStatusLong"));
        if (localStr.length() > 30) {
            localStr.setLength(30);
        } else if (localStr.length() < 30) {
            // Pad on the left with spaces
            localStr = localStr.insert(0, PrinterInfo.SPACES, 0, 30 - localStr.length());
        }

        localStr = localStr.append(" = ");
        localStr = localStr.append(printerState);
        return(new String(localStr));
    }

    /**
     * Helper method to generate the line for the printer type using the localized
     * title. This is the printer type line that is displayed for the long format
     * version of the listp command.
     *
     * @return a string with the printer type line to be displayed to the user.
     *
     * @param printerInfoString contains the make and model type of the printer.
     */
    private String generateLongPrinterType(String printerInfoString) {
        StringBuffer localStr = new StringBuffer(rsrc.getString("printerTypeLong"));
        if (localStr.length() > 30) {
            localStr.setLength(30);
        } else if (localStr.length() < 30) {
            // Pad on the left with spaces
            localStr = localStr.insert(0, PrinterInfo.SPACES, 0, 30 - localStr.length());
        }

        localStr = localStr.append(" = ");
        localStr = localStr.append(printerInfoString);
        return(new String(localStr));
    }

    /**
     * Method to convert a server name into a valid URL string that the discovery
     * process can process.
     *
     * @param serverName the name of the server.
     *
     * @return an http:// based URL that refers to the given server.
     */
    private String convertToDiscoveryURL(String serverName) {
        StringBuffer retBuffer = new StringBuffer(serverName);
        retBuffer.insert(0,"http://");
        retBuffer.append(":631/servlet/IPPServlet.IppPrinter/");
        return(retBuffer.toString());
    }

    /**
     * Helper method to return a formatModifier value for those options that may
     * be present.
     *
     * @param argString is the option parameter to determine what the format modifier
     * value should be.
     *
     * @return 2 if the option matches the -v option (ignoring case), otherwise 99.
     */
    private int getFormatModifier(String argString) {
        int retValue = 99;

        // A result of 2 means the argument matched the localized -v option regardless of case.
        // Every other argument gives 99.
        if (argString.compareToIgnoreCase("-" + rsrc.getString("v")) == 0) {
            retValue = 2;
        }
        return(retValue);
    }
}
