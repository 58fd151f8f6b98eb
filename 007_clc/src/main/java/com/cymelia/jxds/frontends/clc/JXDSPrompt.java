/*
 * Turns a command-line argument array into a single print submission. The constructor either
 * prints usage or calls initializeJXDS, which builds the Model and CommandExecution and then runs
 * getArguments. getArguments validates the printer, job ticket, check flag and file through
 * CommandExecution. It then calls populatePrintArguments, which fills a PrintArguments object
 * option by option, and setJobProgrammingAttributes, which copies those values into the Model's
 * current job, including a media collection and several collection-valued attributes. The Model,
 * resources, command executor and error formatter sit in static fields, so every instance sees
 * whatever the newest instance assigned. All option names and all messages are looked up in the
 * localized resources, and output goes to standard out through the static p helpers.
 */
package com.cymelia.jxds.frontends.clc;

import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

import java.util.Enumeration;
import java.util.Vector;

/**
 *
 *This class performs the initialization and handles the parsing of arguments
 * passed to Main
 */

public class JXDSPrompt
{

    /**
     * Assigned in getArguments only after CommandExecution accepts the value, so each of these
     * three stays null when its option is absent or rejected; getPrinter, getJob and getFile
     * return them as they stand.
     */
    private String m_szPrinter;  //contains the printer we are sending our job to
    private String m_szJob;      //contains the job ticket name we sending to the printer
    private String m_szFile;     //contains the file we are printing

    private boolean m_blCheckJob;      // a boolean to determine whether we should verify attributes
    /**
     * Holds the return value of getArguments. That value is also true when parsing ended with
     * m_blSendJob cleared, so a true here does not by itself mean a job was submitted.
     */
    private boolean m_blSuccessInit;   // a boolean to determine if the initialization was successful
    private boolean m_blAttrModified;  // a boolean to determine if attributes have been started to be setup
    /**
     * Starts true and is cleared by getArguments when a job ticket fails to load, or when the
     * printer or file could not be set; initializeJXDS submits only while it is still true.
     */
    private boolean m_blSendJob = true; // a boolean to determine if we have a valid file and printer, in other words, whether to send the job

    /**
     * These four are static, so all JXDSPrompt instances share them. A new instance reassigns
     * m_Res and m_errMessage in its constructor and m_Model and m_cmdExec in initializeJXDS,
     * replacing whatever an earlier instance stored.
     */
    private static Model m_Model;                    //the main Model of this application
    private static LocalizedResources m_Res;         //the resources of this application

    private Logger logger;

    private static CommandExecution m_cmdExec;  //a pointer to the class that executes commands by the user
    /**
     * Because a class named Error in this package takes precedence over the implicitly imported
     * java.lang.Error, this field is the package's own type; checkModelErrors relies on its
     * getErrorMessage method, which java.lang.Error does not have.
     */
    private static Error m_errMessage;

    /**
     * Receives every recognised option value in populatePrintArguments and later hands them back
     * as AttrValue objects to setJobProgrammingAttributes. It is built in the constructor with the
     * same resource bundle used for parsing.
     */
    private PrintArguments printArguments;

    private Vector collectionsVector;

    private int nextAvailableHandle;

    /**
     * This is the constructor for JXDSPrompt,  It simply will try and give initial values
     * to JXDSPrompt's internal strings.
     * After this the main application will check if the constructor was successful in initialization
     * and performing any subsquent operations.
     * But of course based on the operation, if it was successful or not, JXDSPrompt
     * will also print usage and other information that is needed.
     *
     *@param      String[] args
     *@return     none
     */
    public JXDSPrompt(String[] args)

    {


        // Order matters here: m_Res must exist before PrintArguments is built with it and before
        // any option name or message is looked up, because every option string compared below is
        // read from the resources.
        logger = Logger.getInstance();
        m_Res = new LocalizedResources(this.getClass().getName());
        m_errMessage = new Error();
        collectionsVector = new Vector();
        nextAvailableHandle = 0;
        printArguments = new PrintArguments(m_Res);


        //Check if any of these were unsuccessfully initialized.
        if (null == m_errMessage)
            return;

        if (null == m_Res)
            return;


        // Only the first argument is compared with the help option, and the comparison is exact
        // and case-sensitive because compareTo returning 0 means equal strings. A help flag in any
        // other position gets no special handling. With no arguments at all, usage is printed and
        // nothing is initialised, so hasInitialized stays false.
        if (args.length >= 1)
        {
            if (args[0].compareTo("-" + m_Res.getString("help")) == 0)
                printUsage();
            else
                initializeJXDS(args);

        }
        //printUsage() uses m_Res so if it is null we do not want this at all.
        else
        {
            printUsage();
        }


    }

    /**
     * This method is used for JXDS Initializing steps for doing
     * a single initial job execution.
     * If the intialization was not successful, we do not want to continue.
     * <P>
     * This method sets up the necessary pathnames before the Model is created.
     * Furthermore the CommandExecution object is created and associated with this
     * instance of JXDSPrompt and additionally depends on m_Model.
     * Therefore we do not want to create the CommandExecution object if we have
     * not successfully created the Model object.
     * After these components are successfully created, then we will attempt to
     * get the inital attributes used in creating a job ticket.  If this is
     * not successful we will print the usage.
     * Otherwise a job will now be submitted
     * (if m_blSendJob is still true after getArguments()).
     *
     *@param      String[] args
     */
    private void initializeJXDS(String[] args)
    {

        if (null == m_errMessage)
            return;

        if (null == m_Res)
            return;

        // Printed before any Model or network work starts, so the user sees progress even if the
        // later steps are slow or fail.
        p(m_Res.getString("Initializing"));
        p();

        // Both settings are stored in JxdsSystem before new Model(args) runs, so the Model is
        // constructed with the UI root directory name and the platform file separator already in
        // place.
        JxdsSystem.setJxdsUIRootInfoDir(".JxdsUIRootInfo");
        JxdsSystem.setSeparator(System.getProperty("file.separator"));

        // CommandExecution receives both this prompt and the Model, so it must be created after
        // the Model. The full argument array is also given to the Model constructor.
        m_Model=new Model(args);
        m_cmdExec = new CommandExecution(this, m_Model);

        if (null == m_Model)
            return;
        if (null == m_cmdExec)
            return;

        // getArguments returns false for hard failures, such as a missing option value, an invalid
        // attribute value or a media conflict, and usage is then printed. It returns true with
        // m_blSendJob cleared when the printer, file or job ticket could not be set. In that case
        // no usage is shown and no job is sent.
        m_blSuccessInit = getArguments(args);

        if (!m_blSuccessInit)
            printUsage();

        else
        {
            if (m_blSendJob)
            {
                // The success message appears only when submitJob reports true. Nothing further is
                // printed here when it reports false.
                if (m_cmdExec.submitJob())
                    p(m_Res.getString("JobSubmissionSuccess"));
            }
        }
    }




    /**
     * Returns true (a boolean) value only if the JXDSPrompt
     * has been properly set up.
     *
     *@return  a boolean representing if init was successful
     */
    public boolean hasInitialized()
    {
        // True after getArguments returned true, which includes the case where the job was marked
        // not to be sent. Callers should combine it with getSendJob to know whether a submission
        // was attempted.
        return m_blSuccessInit;
    }

    /**
     * Returns true (a boolean) value only if we should
     * check the job command-line attributes have initialized successfully.
     *
     *@return  a boolean representing whether the attributes are to be verified
     */
    public boolean getCheckJob()
    {
        // Set in getArguments only when the check option appears and both the printer and the job
        // ticket stages succeeded; in every other case it stays false.
        return m_blCheckJob;
    }

    /**
     * Returns true (a boolean) value only if we are ready to
     * send a job.
     *
     *@return  a boolean representing whether there was a valid printer and file set
     */
    public boolean getSendJob()
    {
        return m_blSendJob;
    }

    /**
     * This method will parse the strings input through the command line
     * by the user and initialize certain values based on if
     * the user has chosen a good printer, file, attribute, or job ticket.
     * It will catch exceptions with missing parameters (in the case that
     * -f was followed by a null argument for example)
     * and report the missing parameter.
     *
     *@param   String[] args
     *@return  a boolean representing whether the arguments were acceptable
     */
    private boolean getArguments(String[] args)
    {

        // err holds the option string whose value is being read, so the catch block at the end can
        // name the option that was missing its value.
        String err = null;  //in case of null parameter, err will be set to the option being processed
        boolean success = true;
        boolean printerIsSet = false;
        boolean fileIsSet = false;
        int nargs = args.length;
        Vector myoptions = new Vector();


        // Parsing needs the Model and CommandExecution, which only initializeJXDS assigns.
        // Returning false here makes initializeJXDS print usage.
        if (nullClassReference())
            return false;



        // An empty array leaves success false and skips all four passes. It then falls through to
        // the printer and file messages and returns true with m_blSendJob cleared.
        if (args.length == 0)  //no arguments
        {
            success = false;
        }
        else
        { //handle possible exceptions
            // One try block covers all four passes. Reading args[i+1] for an option that ends the
            // array throws ArrayIndexOutOfBoundsException; the catch reports it using err and
            // returns false, so usage is printed.
            try
            {
                //look through the command line arguments until a printer has been set successfully
                success = false;
                // Pass one scans for the printer option and tries each occurrence with setPrinter.
                // The first accepted printer ends the scan, so a rejected printer followed by a
                // valid one still succeeds. If none is accepted, success stays false and the later
                // passes are skipped.
                for (int i=0; i < nargs; i++) {

                    //Printer
                    if (null != args[i] && args[i].equals("-" + m_Res.getString("p")))
                    {


                        err = args[i];

                        success = m_cmdExec.setPrinter(args[i+1]);

                        if (success)
                        {
                            m_szPrinter  = args[i+1];
                            p(m_Res.getString("PrinterSetSuccess"));
                            p(m_szPrinter);
                            p();
                            printerIsSet = true;

                            break;
                        }

                    }
                }

                // Pass two loads every job-ticket option in order. The first load failure clears
                // m_blSendJob and returns true at once, so later tickets and the file are never
                // read, no usage is printed, and hasInitialized reports true.
                if (success)
                {

                    //JobTicket
                    for (int i=0; i < nargs; i++)
                    {

                        if (args[i].equals("-" + m_Res.getString("jt")))   //it can only be a jobticket
                        {

                            err = args[i];

                            success = m_cmdExec.loadJob(args[i+1]);

                            if (!success)
                            {
                                m_blSendJob = false;

                                return true;
                            }
                            else
                            {
                                m_szJob = args[i+1];
                                // Reset after each successful ticket load; this method never sets
                                // it back to true.
                                m_blAttrModified = false;
                                p(m_Res.getString("JobSetSuccess"));
                                p(m_szJob);
                                p();

                            }
                        }
                    }
                }

                // Pass three only raises a flag. It reads no value after the option, so it cannot
                // throw and cannot change success.
                if (success)
                {
                    //Check Job attributes
                    for (int i = 0; i < nargs; i++)
                    {
                        if (args[i].equals("-" + m_Res.getString("ch")))
                        {
                            //if -ch is found, a boolean is setup indicating that the attributes are
                            //to be verified after attempting to set them
                            m_blCheckJob = true;
                        }
                    }

                }


                // Pass four loads every file option. fileIsSet becomes true on the first accepted
                // file and stays true, while success ends up as the result of the last file option
                // processed. Example: a readable file followed by an unreadable one leaves
                // fileIsSet true but success false, so the job is not sent.
                if (success)
                {

                    //Read File
                    success = false;
                    for (int i=0; i < nargs; i++)
                    {

                        if (args[i].equals("-" + m_Res.getString("f")))
                        {
                            err = args[i];

                            String tmpFile = args[i+1];

                            // The path is copied to tmpFile and stored in m_szFile only when
                            // loadFile accepts it, so a rejected path never replaces an accepted
                            // one.
                            success = m_cmdExec.loadFile(tmpFile);


                            if (success)
                            {
                                m_szFile = tmpFile;
                                p(m_Res.getString("FileSetSuccess"));
                                p(m_Res.getString(m_szFile));
                                p();
                                fileIsSet = true;

                            }
                            else
                            {
                                p(m_Res.getString("UnabletoFindorReadFile"));
                                p();
                            }

                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception raised in the four passes lands here, not only a missing value.
                // Returning false makes initializeJXDS print usage after this message.
                p(m_Res.getString("MissingParameter") + " " + err);
                return false;
            }
        }



        // Printer and file are both required, and each missing one prints its own message. A
        // command lacking both therefore shows two messages before the job is marked not to be
        // sent.
        if (!printerIsSet)
        {
            p();
            p(m_Res.getString("PrinterMustBeSet"));
            p();
            success = false;

        }

        if (!fileIsSet)
        {
            p();
            p(m_Res.getString("FileMustBeSet"));
            p();
            success = false;

        }

        // if success is false at this point we will error out by telling the main not to send the job and returning true.
        if (!success)
        {
            // Returning true with m_blSendJob false means initialisation counts as done, but no
            // job is submitted and usage is not shown.
            logger.log(1,"clc","JXDSPrompt:getArguments, got an error parsing non-job attrs");
            m_blSendJob = false;
            return true;
        }
        else
        {
            // ok, we haven't found any parsing errors with the prompt params that would indicate we are sending
            // a cli job, but we have to populate and validate the printArguments object to make an additional determination
            success = populatePrintArguments(args);
            // populatePrintArguments parses the whole array again from the start, including the
            // printer, file and ticket, so those values are also recorded in PrintArguments. A
            // false result is returned unchanged, and initializeJXDS then prints usage.
            if( ! success)
            {
                logger.log(1,"clc","JXDSPrompt:getArguments, got an error returned from populatePrintArguments");
                return success;
            }
            // yeah, we did population, but that's different from successfully validating arguments
            success = setJobProgrammingAttributes();
            // setJobProgrammingAttributes returns false only when a plain media name is combined
            // with individual media attributes. Model errors it meets along the way are printed
            // but do not make it fail.
            if( ! success)
            {
                logger.log(1,"clc","JXDSPrompt:getArguments, got an error returned from setJobProgrammingAttributes");
                return success;
            }
        }


        return success;
    }





    /**
     * This method will display all the available printers
     * for the user.  It will use the printer list in the model
     * and then display it by using the Enumeration class.
     */
    private void displayPrinterList()
    {
        // The printer list comes from the Model, so this method needs initializeJXDS to have run
        // first; otherwise it returns without printing anything.
        if (nullClassReference())
            return;

        p(m_Res.getString("GatheringPrinterList"));

        // Each element is cast to String, so the list must contain only Strings. The total printed
        // afterwards is the vector size, not a separate count of the printed lines.
        Vector names = m_Model.getPrinterNameList();

        Enumeration allNames = names.elements();


        p();
        p(m_Res.getString("PrintersFound"));
        while (allNames.hasMoreElements())
        {
            p(((String) allNames.nextElement()).toString());
        }
        p();
        p(m_Res.getString("TotalNumPrinters") + " " + names.size());
        p();

    }

    /**
     * This method will print usage
     * information about this application to the user.
     */
    public void printUsage()
    {
        // Returns silently when resources are missing, because every line below is a resource
        // lookup.
        if (null == m_Res)
            return;


        // The layout is fixed here: headings start at column zero and continuation lines are
        // indented with spaces(4) or spaces(15). The text itself, including the option names,
        // comes from the resource bundle, so renaming an option key means updating both the
        // parsing code and these usage strings.
        p();

        p(m_Res.getString("line"));
        p(m_Res.getString("ApplicationName"));
        p(m_Res.getString("Version"));
        p(m_Res.getString("XeroxCopyright"));
        p(m_Res.getString("XercesCopyright"));

        p(m_Res.getString("line"));
        p(m_Res.getString("JXDSSingleUsage"));
        p(m_Res.getString("Example (Windows platform)"));
        p(spaces(4) + m_Res.getString("ExPrinterJob"));
        p();
        p(m_Res.getString("RequiredParam"));
        p(m_Res.getString("ForPrintingMustHave"));
        p(m_Res.getString("settingPrinter"));
        p(spaces(15) + m_Res.getString("settingPrinterDetail"));
        p(m_Res.getString("settingFile"));
        p();
        p(m_Res.getString("OptionalParam"));
        p(m_Res.getString("MayAddAlso"));
        p(m_Res.getString("settingJobTicket"));
        p(m_Res.getString("settingCopies"));
        p(spaces(15) + m_Res.getString("settingCopies2"));
        p(m_Res.getString("settingSides"));
        p(spaces(15) + m_Res.getString("settingSides2"));
        p(m_Res.getString("settingFinishings"));
        p(spaces(15) + m_Res.getString("settingFinishings2"));
        p(spaces(15) + m_Res.getString("settingFinishings3"));
        p(spaces(15) + m_Res.getString("settingFinishings4"));
        p(spaces(15) + m_Res.getString("settingFinishings5"));
        p(m_Res.getString("settingUser"));
        p(m_Res.getString("settingMessage"));
        p(m_Res.getString("settingMname"));
        p(spaces(15) + m_Res.getString("settingMname2"));
        p(spaces(15) + m_Res.getString("settingMname3"));
        p(m_Res.getString("settingMtype"));
        p(spaces(15) + m_Res.getString("settingMtype2"));
        p(spaces(15) + m_Res.getString("settingMtype3"));
        p(m_Res.getString("settingMsequence"));
        p(spaces(15) + m_Res.getString("settingMsequence2"));
        p(spaces(15) + m_Res.getString("settingMsequence3"));
        p(spaces(15) + m_Res.getString("settingMsequence4"));
        p(m_Res.getString("settingDrilled"));
        p(m_Res.getString("settingMsize"));
        p(spaces(15) + m_Res.getString("settingMsize2"));
        p(spaces(15) + m_Res.getString("settingMsize3"));
        p(spaces(15) + m_Res.getString("settingMsize4"));
        p(spaces(15) + m_Res.getString("settingMsize5"));
        p(m_Res.getString("settingMweight"));
        p(m_Res.getString("settingMcolor"));
        p(spaces(15) + m_Res.getString("settingMcolor2"));
        p(spaces(15) + m_Res.getString("settingMcolor3"));


        p();
        p(m_Res.getString("Or"));
        p();
        p(m_Res.getString("AdditionalFeatures"));
        p(m_Res.getString("HelpParam"));

        p(m_Res.getString("line"));
        p();



    }

    /**
     * This will simply get the job ticket from JXDSPrompt
     */
    public String getJob()
    {
        return m_szJob;
    }

    /**
     * This will simply get the file from JXDSPrompt
     */
    public String getFile()
    {
        return m_szFile;
    }

    /**
     * This will simply get the printer from JXDSPrompt
     */
    public String getPrinter()
    {
        return m_szPrinter;
    }

    /**
     * This will simply be an abbreviation for printing out lines
     *
     *@param String szMessage
     */
    public static void p(String szMessage)
    {
        // println on a null String reference would print the word null, so a null message is
        // turned into an empty line instead. This matters because several calls pass resource
        // lookups straight through.
        if (szMessage == null)
        {
            System.out.println("");
        }
        else
        {
            System.out.println(szMessage);
        }
    }

    /**
     * This will simply be an abbreviation for printing out new lines
     *
     */
    public static void p()
    {
        // Same output as p(null): a blank line.
        System.out.println("");
    }

    /**
     * This method takes an integer argument and returns a string of spaces.
     *
     *@param  int iNumber
     *@return String
     */
    public static String spaces(int iNumber)
    {
        // Built by repeated concatenation, one space per pass. Zero or a negative count returns an
        // empty string; usage output calls it with 4 and 15.
        String c = "";

        for (int i = 0; i < iNumber; i++)
            c += " ";

        return c;
    }

        /**
         * This returns a boolean value if one of our class's essential variables is null
         *
         * @return a boolean where true means it is null
         */
    private boolean nullClassReference()
    {
        // All four static collaborators are checked. m_Model and m_cmdExec are assigned only in
        // initializeJXDS, so any guarded method called before that finds this true and returns
        // early.
        boolean blSomeVariableIsNull = false;

        if (null == m_errMessage || null == m_Res || null == m_Model || null == m_cmdExec)
            blSomeVariableIsNull = true;

        return blSomeVariableIsNull;
    }

    public boolean checkModelErrors()
    {

        // Prints one message per error ID through the Error formatter and then clears the vector
        // returned by getErrorIDList. It returns false when any errors were printed and true when
        // the list was empty.
        boolean noError = false;

        // There is no null guard here, so initializeJXDS must already have created the Model
        // before this is called.
        Vector errIDList = m_Model.getErrorIDList();

        if (!errIDList.isEmpty())
        {

            for (int i = 0; i < errIDList.size(); i++)
            {
                Object o = errIDList.elementAt(i);

                p(m_errMessage.getErrorMessage(o));

            }

            p();

            errIDList.clear();

            return noError;
        }

        else
        {

            noError = true;
            return noError;
        }
    }

    private boolean populatePrintArguments(String[] args)
    {

        // success is what the method returns. Each branch sets it false on a failure and then
        // either breaks out of the loop or returns, so the first bad option ends parsing and later
        // options are never recorded.
        boolean success = true;
        String err = null;  //in case of null parameter, err will be set to the option being processed
        String strValue = null;
        int nargs = args.length;
        String arg;
        int i = 0;

        // A full copy of the arguments, used only by the media-name branch to see conflicting
        // options anywhere on the line, before or after it.
        Vector options = new Vector();
        for( int j=0; j<nargs; j++)
        {
            options.addElement(args[j]);
        }


        //wade through the argument list to find the printer options...
        while (i < nargs)
        {
            // Each branch below starts with i on the option, advances i past the option and all
            // values it consumes, then continues. Options are tried in a fixed order, and isMatch
            // accepts abbreviations, so an argument that fits several options is claimed by the
            // first matching branch.
            arg = args[i];


            // Printer, file and ticket were already checked against CommandExecution in
            // getArguments; here their values are only recorded in PrintArguments.
            if (arg.equals("-" + m_Res.getString("p")))
            {
                i++;
                try
                {
                    arg = args[i];
                    printArguments.setServerAndQueueName(arg);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for printer -p option: " + e);
                    // If args[i] throws, the assignment to arg never happens, so arg still holds
                    // the option text and the message names the option that lacks its value.
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    success = false; break;
                }
                continue;
            }



            if (arg.equals("-" + m_Res.getString("f")))
            {
                i++;
                try
                {
                    arg = args[i];
                    printArguments.setPrintFileName(arg);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for print file -f option: " + e);
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    success = false; break;
                }
                continue;
            }
            if (arg.equals("-" + m_Res.getString("jt")))
            {  // we won't worry if this is used in conjunction with other parameters
                i++;
                try
                {
                    arg = args[i];
                    printArguments.setJobTicketName(arg);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    err = arg;
                    p(m_Res.getString("MissingParameter") + " " + err);
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -jt option: " + e);
                    success = false; break;
                }
                continue;
            }

            if (arg.equals("-" + m_Res.getString("copies")))
            {
                i++;
                try
                {
                    strValue = args[i];
                    Integer.decode(strValue);   // must be a number
                    // Integer.decode only validates the text. It accepts a sign and hexadecimal or
                    // octal forms, and its result is discarded, so the original text, for example
                    // 010, is what gets stored rather than the decoded number.
                    printArguments.setAttrValue("copies",strValue);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -copies option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                catch (NumberFormatException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got NumberFormatException for -copies option: " + e);
                    success = false;
                    // A value that is not a number ends parsing here with its own message instead
                    // of MissingParameter; i has not been advanced past the value.
                    p(m_Res.getString("InvalidCopyCountNumber"));
                    break;
                }
                continue;
            }

            // isMatch lets this option be written as the short form, the long form, or any length
            // in between, as long as the text starts with the short form and is a prefix of the
            // long form.
            if ( isMatch(arg,m_Res.getString("mes"),m_Res.getString("message")) )
            {
                i++;
                try
                {
                    strValue = args[i];
                    printArguments.setAttrValue("job-sheet-message",strValue);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -message option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }

            if (arg.equals("-" + m_Res.getString("user")))
            {
                i++;
                try
                {
                    strValue = args[i];
                    // Stored without checking a result, so any text is accepted as the user name.
                    printArguments.setAttrValue("requesting-user-name",strValue);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -user option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }


            // For options with a fixed set of values, such as finishings and sides, the boolean
            // from setAttrValue is checked. A rejected value prints a dedicated message and
            // returns false immediately instead of breaking out of the loop.
            if (arg.equals("-" + m_Res.getString("finishing")))
            {
                i++;
                try
                {
                    strValue = args[i];
                    success = printArguments.setAttrValue("finishings",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadFinishingValue"));
                        return success;
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -finishing option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }

            if (arg.equals("-" + m_Res.getString("sides")))
            {
                i++;
                try
                {

                    strValue = args[i];
                    success = printArguments.setAttrValue("sides",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadSidesValue"));
                        return success;
                    }
                }
                catch(ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -sides option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }

            // A media name and the individual media options are mutually exclusive. The check
            // compares exact option strings against the full copy in options, so it fires
            // whichever comes first, and it runs before this option's value is read.
            if (arg.equals("-" + m_Res.getString("mname")))
            {
                // can't be used with -mtype, -mdrilled, -msize, -mcolor, -mweight, -msequence
                if (    options.contains("-" + m_Res.getString("mtype")) ||
                        options.contains("-" + m_Res.getString("mdrilled")) ||
                        options.contains("-" + m_Res.getString("msize")) ||
                        options.contains("-" + m_Res.getString("mcolor")) ||
                        options.contains("-" + m_Res.getString("mweight")) ||
                        options.contains("-" + m_Res.getString("msequence"))
                )
                {
                    success = false;
                    p(m_Res.getString("MediaAndMediaCollection"));
                    return success;
                }
                i++;
                try
                {
                    strValue = args[i];
                    printArguments.setAttrValue("media",strValue);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -media option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;

                }
                continue;
            }


            // Each individual media option fills one member of the media collection that
            // setJobProgrammingAttributes builds later under media-col, instead of the plain media
            // attribute.
            if (arg.equals("-" + m_Res.getString("mtype")))
            {
                i++;
                try
                {
                    strValue = args[i];
                    success = printArguments.setAttrValue("media-type",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadMTypeValue"));
                        return success;
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {

                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -mtype option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;

                }
                continue;
            }

            if (arg.equals("-" + m_Res.getString("mdrilled")))
            {
                i++;
                try
                {
                    strValue = args[i];
                    // The drilled option's value is stored as the hole count, and the setter's
                    // result decides whether it is accepted.
                    success = printArguments.setAttrValue("media-hole-count",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadMDrilledValue"));
                        return success;
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -mdrilled option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;

                }
                continue;
            }

            if (arg.equals("-" + m_Res.getString("msequence")))
            {
                i++;
                try
                {
                    strValue = args[i];
                    success = printArguments.setAttrValue("media-order-count",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadMSequenceValue"));
                        return success;
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -msequence option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }

            if (arg.equals("-" + m_Res.getString("msize")))
            {
                i++;
                try
                {
                    strValue = args[i];
                    success = printArguments.setAttrValue("media-size",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadMSizeValue"));
                        return success;
                    }

                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -msize option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }

            if (arg.equals("-" + m_Res.getString("mcolor")))
            {
                i++;
                try
                {
                    strValue = args[i];
                    success = printArguments.setAttrValue("media-color",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadMColorValue"));
                        return success;
                    }

                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -mcolor option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }

            if (arg.equals("-" + m_Res.getString("mweight")))
            {   // integer
                i++;
                try
                {
                    strValue = args[i];
                    // Weight must be an integer; decimal text such as 80.5 fails decode and prints
                    // BadMediaWeight.
                    Integer.decode(strValue);   // must be a number
                    printArguments.setAttrValue("media-weight-metric",strValue);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -mweight option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                catch (NumberFormatException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got NumberFormatException for -mweight option: " + e);
                    success = false;
                    p(m_Res.getString("BadMediaWeight"));
                    break;
                }
                continue;
            }


            //  ____ Legacy CLI optional arguments ___
            if ( isMatch(arg,m_Res.getString("op"),m_Res.getString("opacity")) )
            {   // opacity is legacy way to set media-type
                i++;
                try
                {
                    strValue = args[i];
                    success = printArguments.setLegacyAttrValue("media-type",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadMTypeValue"));
                        return success;
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -msize option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }// -op, -opacity

            if ( isMatch(arg,m_Res.getString("siz"),m_Res.getString("size")) )
            {   // size is legacy way to set media-size
                i++;
                try
                {
                    // The value is either one size name or the custom marker followed by width,
                    // height and units, which are joined into one string. Example: custom 8.5 11
                    // in gives 8.5x11in, leaving i on the units value before the increment that
                    // follows.
                    String w = null, h = null, u = null;
                    String s = null;
                    strValue = args[i];

                    // two possibilities: a size name, or custom W H units
                    if ( ! strValue.equals(m_Res.getString("custom")) )
                    {
                        s = args[i];
                    }
                    else
                    {
                        // for custom we have to increment args,
                        //  get the WxH dims
                        i++;
                        w = args[i];
                        i++;
                        h = args[i];
                        i++;
                        u = args[i];
                        s = w + "x" + h + u ;
                    }

                    success = printArguments.setLegacyAttrValue("media-size",s);

                    // This single increment moves past the last value consumed by either branch:
                    // the size name, or the units of a custom size.
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadMSizeValue"));
                        return success;
                    }

                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -msize option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }// -size, -siz

            if ( isMatch(arg,m_Res.getString("w"),m_Res.getString("weight")) )
            {   // integer
                // Handled exactly like the weight option above: the value must decode as an
                // integer and is stored as media-weight-metric.
                i++;
                try
                {
                    strValue = args[i];
                    Integer.decode(strValue);   // must be a number
                    printArguments.setAttrValue("media-weight-metric",strValue);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -mweight option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                catch (NumberFormatException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got NumberFormatException for -mweight option: " + e);
                    success = false;
                    p(m_Res.getString("BadMediaWeight"));
                    break;
                }
                continue;
            }// -w, -weight


            if ( isMatch(arg,m_Res.getString("pre"),m_Res.getString("preFinish")) )
            {   // media-type (can be multiple words long)
                i++;
                // There are three shapes. Plain sets only media-type. Drilled sets only
                // media-hole-count, to 3. Any other name takes two more values, a hole count and
                // an order count, stored together with it. The custom marker instead gathers words
                // until the next argument that starts with a dash.
                String t = null;
                // The local variable p does not hide the static p method, because Java keeps
                // method names and variable names apart, so p(...) calls below still print.
                String h = null, ms = null, p = null ;  // undef at start of each parameter
                try
                {
                    strValue = args[i]; // could be valid keyword type, such as plain or drilled
                    // OR could be a "custom" type
                    if ( ! strValue.equals(m_Res.getString("custom")) )
                    {
                        t = args[i];
                        if ( (! t.equals(m_Res.getString("plain"))) && (! t.equals(m_Res.getString("drilled"))) )
                        {
                            i++;
                            h = args[i];
                            i++;
                            ms = args[i];
                            // Because && short-circuits, a rejected media-type stops the hole
                            // count and order count from being stored, and one BadMTypeValue
                            // message covers all three values.
                            success = printArguments.setLegacyAttrValue("media-type", t) &&
                                    printArguments.setLegacyAttrValue("media-hole-count", h) &&
                                    printArguments.setLegacyAttrValue("media-order-count", ms);
                        }
                        else    // is special non-custom type -- plain, or drilled
                        {
                            if ( t.equals( m_Res.getString("plain") ) )  // no other details necessary besides generic media-type
                            {
                                success = printArguments.setLegacyAttrValue("media-type", t);
                            }
                            else if ( t.equals( m_Res.getString("drilled") ) ) // also implies a hole count of 3
                            {
                                success = printArguments.setLegacyAttrValue("media-hole-count", "3");
                            }
                        }
                    }
                    else    // is custom type
                    {   // need to get at least a few more params
                        // Example: -pre custom heavy gloss stock -f x. t starts as heavy, then p
                        // reads gloss and stock, which are appended to give heavy_gloss_stock. p
                        // then reads -f, so the loop stops with i on -f, and the decrement puts i
                        // back on stock so that the shared increment below lands on -f. At the end
                        // of the array p becomes a lone dash, which also stops the loop.
                        i++;
                        t = args[i];
                        i++;
                        p = (i < nargs) ? args[i] : "-";   // looks within the tail end of parms
                        while ( !  p.startsWith("-") && (i<=nargs)  )
                        {
                            t += ("_" + p);  // words are joined with underscores
                            i++;
                            p = (i < nargs) ? args[i] : "-";
                        }
                        i--; // takes into account trailing increment from while loop
                        success = printArguments.setLegacyAttrValue("media-type", t);

                    }
                    // This shared increment moves past the last word consumed by whichever shape
                    // was taken.
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadMTypeValue"));
                        return success;
                    }

                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -mcolor option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }// -pre... prefinish

            if ( isMatch(arg,m_Res.getString("pap"),m_Res.getString("paperColor")) )
            {   // paperColor is handled like -mcolor, only the color name is used
                i++;
                // A non-custom color is one word. A custom color gathers words joined with
                // underscores in the same way as the custom media type above, stopping at the next
                // dash-prefixed argument or at the end of the array.
                String c = null;  // undef at start of each parameter
                String p = null;
                try
                {
                    strValue = args[i];
                    if ( ! strValue.equals(m_Res.getString("custom")) )
                    {
                        c = args[i];
                    }
                    else    // is custom type
                    {   // need to get at least a few more params
                        i++;
                        c = args[i];
                        i++;
                        p = (i < nargs) ? args[i] : "-";   // looks within the tail end of parms
                        while ( !  p.startsWith("-") && (i<=nargs)  )
                        {
                            c += ("_" + p);  // words are joined with underscores
                            i++;
                            p = (i < nargs) ? args[i] : "-";
                        }
                        i--; // takes into account trailing increment from while loop
                    }

                    success = printArguments.setLegacyAttrValue("media-color",c);

                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadMColorValue"));
                        return success;
                    }

                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -mcolor option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }// -pap, -paperColor

            if ( isMatch(arg,m_Res.getString("ac"),m_Res.getString("account")) )
            {
                i++;
                try
                {
                    strValue = args[i];
                    // The account value is stored without checking the setter's result, so only a
                    // missing value can fail this option.
                    printArguments.setLegacyAttrValue("job-account-id",strValue);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -account option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;

                }
                continue;
            } // -ac, -account


            if ( isMatch(arg,m_Res.getString("cop"),m_Res.getString("copyCount")) )
            {
                i++;
                try
                {
                    strValue = args[i];
                    // Same rules as the copies option: the value must decode as an integer, and
                    // the original text is stored as copies.
                    Integer.decode(strValue);   // must be a number
                    printArguments.setAttrValue("copies",strValue);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -copyCount option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                catch (NumberFormatException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got NumberFormatException for -copy option: " + e);
                    success = false;
                    p(m_Res.getString("InvalidCopyCountNumber"));
                    break;
                }
                continue;
            } // -cop, -copyCount


            // Stitching and binding each take one value, and a rejected value reports the shared
            // finishing message.
            if ( isMatch(arg,m_Res.getString("sti"),m_Res.getString("stitching")) )
            {
                i++;
                try
                {
                    strValue = args[i];
                    success = printArguments.setLegacyAttrValue("stitching",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadFinishingValue"));
                        return success;
                    }

                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -stitching option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }// -sti, -stitching

            if ( isMatch(arg,m_Res.getString("bi"),m_Res.getString("binding")) )
            {
                i++;
                try
                {
                    strValue = args[i];
                    success = printArguments.setLegacyAttrValue("binding",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadFinishingValue"));
                        return success;
                    }

                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -binding option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            } // -bi, -bind, -binding

            if ( isMatch(arg,m_Res.getString("nof"),m_Res.getString("nofinishing")) )
            {
                // mapped to the no-finish finishings keyword
                i++;
                success = printArguments.setAttrValue("finishings",m_Res.getString("no-finish"));
                if (!success)
                {
                    p(m_Res.getString("BadFinishingValue"));
                    return success;
                }
                continue;
            } // -nof, -nofinishing

            if (isMatch(arg,m_Res.getString("col"),m_Res.getString("collated")))   // sheet collate
            {
                // Collated and uncollated consume no value; each stores its own resource word
                // under sheet-collate, and the one that appears later is stored last.
                i++;
                success = printArguments.setLegacyAttrValue("sheet-collate",m_Res.getString("collated"));
                if (!success)
                {
                    p(m_Res.getString("BadFinishingValue"));
                    return success;
                }
                continue;
            } // -col, -collated

            if (isMatch(arg,m_Res.getString("unc"),m_Res.getString("uncollated")))   // sheet collate
            {
                i++;
                success = printArguments.setLegacyAttrValue("sheet-collate",m_Res.getString("uncollated"));
                if (!success)
                {
                    p(m_Res.getString("BadFinishingValue"));
                    return success;
                }
                continue;
            } // -unc, -uncollated


            //  legacy image shift options, each followed by a value and units (mm or in):
            //  -xI, -x2, -yI, -y2
            if ( isMatch(arg,m_Res.getString("xI"),m_Res.getString("xImageShift")) ||
                    isMatch(arg,m_Res.getString("x2"),m_Res.getString("x2ImageShift")) ||
                    isMatch(arg,m_Res.getString("yI"),m_Res.getString("yImageShift")) ||
                    isMatch(arg,m_Res.getString("y2"),m_Res.getString("y2ImageShift")) )
            {
                i++;
                float convertedShift = 0;
                // Picks the attribute name using the same four matches in the same order as the
                // condition above, so it always returns one of the four shift names.
                String shiftName = convertToIppShiftName(arg);

                try
                {
                    // The value is followed by a unit word. Example: -xI 1.5 in gives 1.5 times
                    // 2540, which is 3810, and -xI 2.5 mm gives 250, both in hundredths of a
                    // millimetre. intValue truncates toward zero, so 0.333 mm becomes 33.
                    float imgShift = Float.parseFloat(args[i]);

                    i++;
                    strValue = args[i];
                    i++;

                    if ( strValue.equals(m_Res.getString("mm")) )
                    {
                        convertedShift = imgShift * 100; // convert mm to hundredths of mm
                    }
                    else if ( strValue.equals(m_Res.getString("in")) )
                    {
                        convertedShift = imgShift * 2540; // convert inches to hundredths of mm
                    }
                    else
                    {
                        p(m_Res.getString("BadUnitsValue") + " " + arg);
                        // An unknown unit returns false directly instead of breaking out of the
                        // loop; i has already moved past the unit word.
                        return false;
                    }

                    strValue = Integer.toString( ( new Float(convertedShift) ).intValue() );
                    // The setter's result is not checked, so after a parsable value and a valid
                    // unit this option always continues.
                    printArguments.setLegacyAttrValue(shiftName,strValue);

                }    // end of try block
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -" + arg + " option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                catch (NumberFormatException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got NumberFormatException for -" + arg + " option: " + e);
                    success = false;
                    p(m_Res.getString("BadShiftValue"));
                    break;
                }

                continue;

            }// -xI, etc

            if ( isMatch(arg,m_Res.getString("sta"),m_Res.getString("startMessage")) )
            {   // is mapped to job-message-to-operator
                i++;
                try
                {
                    strValue = args[i];
                    // Stored as the operator message without a result check.
                    printArguments.setLegacyAttrValue("job-message-to-operator",strValue);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -startMessage option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }// -sta, -startMessage

            if ( isMatch(arg,m_Res.getString("pd"),m_Res.getString("pdl")) )
            {
                // is mapped to document-format
                i++;
                try
                {
                    strValue = args[i];
                    // The document format value is checked by the setter, and a rejected value
                    // prints BadPDLType.
                    success = printArguments.setLegacyAttrValue("document-format",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadPDLType"));
                        return success;
                    }

                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -pdl option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            } // -pd, -pdl

            if ( isMatch(arg,m_Res.getString("book"),m_Res.getString("bookletMaker")) )
            {
                // is mapped to bookletMaker
                i++;
                try
                {
                    strValue = args[i];
                    // The booklet value is checked by the setter, and a rejected value prints
                    // BadBookletValue.
                    success = printArguments.setLegacyAttrValue("bookletMaker",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadBookletValue"));
                        return success;
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -bookeletMaker option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }// -book, -bookletMaker

            if ( isMatch(arg,m_Res.getString("fo"),m_Res.getString("font")) )
            {   // map to font-name-requested

                i++;
                try
                {
                    strValue = args[i];
                    // The font value is checked by the setter, and a rejected value prints
                    // BadFontValue.
                    success = printArguments.setLegacyAttrValue("font-name-requested",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadFontValue"));
                        return success;
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -font option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }// -fo, -font

            if ( isMatch(arg,m_Res.getString("or"),m_Res.getString("orientation")) )
            {   // map to orientation-requested

                i++;
                try
                {
                    strValue = args[i];
                    // The orientation value is checked by the setter, and a rejected value prints
                    // BadOrientationValue.
                    success = printArguments.setLegacyAttrValue("orientation-requested",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadOrientationValue"));
                        return success;
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -orientation option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }// -or, -orientation

            if ( isMatch(arg,m_Res.getString("titl"),m_Res.getString("title")) )
            {   // map to job-name

                i++;
                try
                {
                    strValue = args[i];
                    // Stored as job-name without a result check.
                    printArguments.setLegacyAttrValue("job-name",strValue);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -title option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }// -titl, -title


            if ( isMatch(arg,m_Res.getString("sen"),m_Res.getString("senderName")) )
            {
                // map to requesting-user-name (same as the -user parameter)
                i++;
                try
                {
                    strValue = args[i];
                    // Stored through setAttrValue under the same name as the user option, not
                    // through the legacy setter.
                    printArguments.setAttrValue("requesting-user-name",strValue);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -senderName option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }// -sen, -senderName

            if ( isMatch(arg,m_Res.getString("pl"),m_Res.getString("plex")) )
            {   // map to plex

                i++;
                try
                {
                    strValue = args[i];
                    // The plex value is checked by the setter, and a rejected value prints
                    // BadPlexValue.
                    success = printArguments.setLegacyAttrValue("plex",strValue);
                    i++;
                    if (!success)
                    {
                        p(m_Res.getString("BadPlexValue"));
                        return success;
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for -plex option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }// -pl, -plex


            if ( isMatch(arg,m_Res.getString("rec"),m_Res.getString("recipient")) )
            {
                // map to job-recipient-name

                i++;
                try
                {
                    strValue = args[i];
                    // Stored as the recipient name without a result check.
                    printArguments.setLegacyAttrValue("job-recipient-name",strValue);
                    i++;
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, "
                                                         + "got ArrayIndexOutOfBoundsException for -recipientName option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                continue;
            }// -rec, -recipient


            if ( isMatch(arg,m_Res.getString("pag"),m_Res.getString("pagesToPrint")) )
            {
                // arguments: first-page last-page

                i++;
                try
                {
                    String f = null, l = null;
                    strValue = args[i];
                    // Both page numbers must decode as integers. They are passed as a two-element
                    // array of the original strings together with the Model, and the setter's
                    // result is not checked.
                    Integer.decode(strValue);   // first page
                    f = strValue;
                    i++;
                    strValue = args[i];
                    Integer.decode(strValue);   // last page
                    l = strValue;
                    String[] irg = new String[2];
                    irg[0] = f;
                    irg[1] = l;
                    printArguments.setLegacyAttrValue("page-ranges", irg, m_Model);

                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, "
                                                         + "got ArrayIndexOutOfBoundsException for -pagesToPrint option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                catch (NumberFormatException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, "
                                                         + "got NumberFormatException for -pagesToPrint option: " + e);
                    success = false;
                    p(m_Res.getString("BadPageRange"));
                    break;
                }
                continue;
            }// -pagesToPrint


            // these blocks scarf up multiple params
            if ( isMatch(arg,m_Res.getString("pageE"),m_Res.getString("pageExceptions")) )
            {
                // used for setting page-overrides-media

                i++;
                try
                {
                    // note that a String[] will be created of the nine fields
                    String f, l, tr, tloff, ttm, ttu, bl, brom, bstuff;
                    // Reads nine fields in a fixed order: two integer page numbers; a size that
                    // may be custom width, height and units; a value that may be preceded by the
                    // custom marker; a plain value; another value that may be preceded by the
                    // marker; and three integers. Example for the size: custom 8.5 11 in gives
                    // 8.5x11in.
                    strValue = args[i];
                    Integer.decode(strValue);   // pages
                    f = strValue;
                    i++;
                    strValue = args[i];
                    Integer.decode(strValue);
                    l = strValue;

                    i++;
                    strValue = args[i];
                    if (strValue.equals(m_Res.getString("custom")))
                    {
                        i++;
                        strValue = args[i];
                        i++;
                        tr = strValue;
                        strValue = args[i];
                        i++;
                        tr = tr + "x" + strValue;
                        strValue = args[i];
                        tr = tr + strValue;
                        i++;
                    }
                    else
                    {
                        tr = args[i];
                        i++;
                    }

                    strValue = args[i];
                    // Here the custom marker is only skipped: the next argument is taken unchanged
                    // instead of being combined with others as the size is.
                    if (strValue.equals(m_Res.getString("custom")))
                    {
                        i++;
                        tloff = args[i];
                        i++;
                    }
                    else
                    {
                        tloff = args[i];
                        i++;
                    }

                    strValue = args[i];
                    i++;
                    ttm = strValue;

                    strValue = args[i];
                    if (strValue.equals(m_Res.getString("custom")))
                    {
                        i++;
                        ttu = args[i];
                        i++;
                    }
                    else
                    {
                        ttu = args[i];
                        i++;
                    }

                    strValue = args[i];
                    Integer.decode(strValue);
                    bl = strValue;
                    i++;
                    strValue = args[i];
                    Integer.decode(strValue);
                    brom = strValue;
                    i++;
                    strValue = args[i];
                    Integer.decode(strValue);
                    bstuff = strValue;
                    i++;

                    // The array order is the contract with setLegacyAttrValue, so these positions
                    // must not be rearranged. A false result is reported as MissingParameter.
                    String [] irg = { f, l, tr, tloff, ttm, ttu,bl,brom,bstuff };

                    logger.log(2,"clc","JXDSPrompt:populatePrintArguments, page exception media data: "
                                                          + f + ".." + l + ".." + tr + ".." + tloff
                                                          + ".." + ttm + ".." + ttu + ".." + bl + ".."+ brom + ".."+ bstuff);

                    success = printArguments.setLegacyAttrValue("page-overrides-media",irg,m_Model);
                    if (!success)
                    {
                        p(m_Res.getString("MissingParameter") + " " + arg);
                        return success;
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, "
                                                         + "got ArrayIndexOutOfBoundsException for -pageExceptions option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                catch (NumberFormatException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, "
                                                         + "got NumberFormatException for -pageExceptions option: " + e);
                    success = false;
                    p(m_Res.getString("BadPageException"));
                    break;
                }
                continue;
            }// -pageE, -pageExceptions


            if ( isMatch(arg,m_Res.getString("peP"),m_Res.getString("pePlex")) )
            {
                // used for setting page-overrides-plex
                // three parameters follow -peP

                i++;
                try
                {
                    // note that a String[] will be created of the three fields
                    String f, l, p = null;
                    // Three fields follow: two integer page numbers and a plex value, which is not
                    // checked here and is left to the setter.
                    strValue = args[i];
                    Integer.decode(strValue);   // pages
                    f = strValue;

                    i++;
                    strValue = args[i];
                    Integer.decode(strValue);
                    l = strValue;

                    i++;
                    p = args[i];
                    i++;

                    String [] irg = { f, l, p};
                    logger.log(2,"clc","JXDSPrompt:populatePrintArguments, page exception plex data: "
                                                          + f + ".." + l + ".." + p);

                    success = printArguments.setLegacyAttrValue("page-overrides-plex",irg,m_Model);
                    if (!success)
                    {
                        p(m_Res.getString("MissingParameter") + " " + arg);
                        return success;
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, "
                                                         + "got ArrayIndexOutOfBoundsException for -pePlex option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                catch (NumberFormatException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, "
                                                         + "got NumberFormatException for -pePlex option: " + e);
                    success = false;
                    p(m_Res.getString("BadPageExceptionPlex"));
                    break;
                }
                continue;
            }// -peP, -pePlex


            //  these parms used to set page-overrides-xN, page-overrides-yN
            //  format <page range> shift units
            if ( isMatch(arg,m_Res.getString("peXS"),m_Res.getString("peXShift")) ||
                    isMatch(arg,m_Res.getString("peX2"),m_Res.getString("peX2Shift")) ||
                    isMatch(arg,m_Res.getString("peYS"),m_Res.getString("peYShift")) ||
                    isMatch(arg,m_Res.getString("peY2"),m_Res.getString("peY2Shift")) )
            {
                i++;

                try
                {
                    // note that a String[] will be created of the three fields
                    String f, l, p, w = null;
                    // Four values follow: two integer page numbers, a shift amount and a unit
                    // word, converted to hundredths of a millimetre just as the image-shift
                    // options are. Example: -peXS 1 5 0.5 in gives 0.5 times 2540, which is 1270,
                    // so the array is 1, 5, 1270.
                    strValue = args[i];
                    Integer.decode(strValue);   // pages
                    f = strValue;

                    i++;
                    strValue = args[i];
                    Integer.decode(strValue);
                    l = strValue;

                    i++;
                    float m = Float.parseFloat(args[i]);

                    i++;
                    strValue = args[i];
                    i++;
                    if (strValue.equals(m_Res.getString("mm")))
                    {   // methodology: convert mm to hundredths of millimeters
                        m = m * 100;
                    }
                    else if (strValue.equals(m_Res.getString("in")))
                    {   // mehodology: convert inches to hundredths of millimeters
                        m = m * 2540;
                    }
                    else
                    {
                        p(m_Res.getString("BadUnitsValue") + " " + arg);
                        return false;
                    }

                    // method for converting from float to integer
                    p = Integer.toString( ( new Float(m) ).intValue() );


                    String [] irg = { f, l, p};
                    logger.log(2,"clc","JXDSPrompt:populatePrintArguments, shift exception media data: "
                                                          + f + ".." + l + ".." + p) ;

                    // The suffix repeats the matching order used to enter this branch. Example: a
                    // peXS match stores the array under page-overrides-x1.
                    if (isMatch(arg,m_Res.getString("peXS"),m_Res.getString("peXShift")) )
                        w = "x1";
                    else if (isMatch(arg,m_Res.getString("peX2"),m_Res.getString("peX2Shift")) )
                        w = "x2";
                    else if (isMatch(arg,m_Res.getString("peYS"),m_Res.getString("peYShift")) )
                        w = "y1";
                    else if (isMatch(arg,m_Res.getString("peY2"),m_Res.getString("peY2Shift")) )
                        w = "y2";

                    success = printArguments.setLegacyAttrValue("page-overrides-"+w,irg,m_Model);

                    if (!success)
                    {
                        p(m_Res.getString("MissingParameter") + " " + arg);
                        return success;
                    }


                }

                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got ArrayIndexOutOfBoundsException for shift excpetions option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                catch (NumberFormatException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, "
                                                         + "got NumberFormatException for -shift exceptions option: " + e);
                    success = false;
                    p(m_Res.getString("BadPageExceptionShift"));
                    break;
                }

                continue;

            }// -peXS, -peX2, -peYS, -peY2


            if ( isMatch(arg,m_Res.getString("in"),m_Res.getString("inserts")) )
            {
                // used for setting insert-sheet
                i++;
                try
                {
                    // note that a String[] will be created of the nine fields
                    String f, l, tr, tloff, ttm, ttu, bl, brom, bstuff;
                    // Same nine-field layout and custom handling as the page-exceptions option;
                    // the array is stored as insert-sheet.
                    strValue = args[i];
                    Integer.decode(strValue);   // pages
                    f = strValue;

                    i++;
                    strValue = args[i];
                    Integer.decode(strValue);
                    l = strValue;

                    i++;
                    strValue = args[i];
                    if (strValue.equals(m_Res.getString("custom")))
                    {
                        i++;
                        strValue = args[i];
                        i++;
                        tr = strValue;
                        strValue = args[i];
                        i++;
                        tr = tr + "x" + strValue;
                        strValue = args[i];
                        tr = tr + strValue;
                        i++;
                    }
                    else
                    {
                        tr = args[i];
                        i++;
                    }

                    strValue = args[i];
                    if (strValue.equals(m_Res.getString("custom")))
                    {
                        i++;
                        tloff = args[i];
                        i++;
                    }
                    else
                    {
                        tloff = args[i];
                        i++;
                    }

                    strValue = args[i];
                    i++;
                    ttm = strValue;

                    strValue = args[i];
                    if (strValue.equals(m_Res.getString("custom")))
                    {
                        i++;
                        ttu = args[i];
                        i++;
                    }
                    else
                    {
                        ttu = args[i];
                        i++;
                    }

                    strValue = args[i];
                    Integer.decode(strValue);
                    bl = strValue;
                    i++;
                    strValue = args[i];
                    Integer.decode(strValue);
                    brom = strValue;
                    i++;
                    strValue = args[i];
                    Integer.decode(strValue);
                    bstuff = strValue;
                    i++;

                    String [] irg = { f, l, tr, tloff, ttm, ttu,bl,brom,bstuff };

                    logger.log(2,"clc","JXDSPrompt:populatePrintArguments, insert data: "
                                                          + f + ".." + l + ".." + tr + ".." + tloff
                                                          + ".." + ttm + ".." + ttu + ".." + bl + ".."+ brom + ".."+ bstuff);

                    success = printArguments.setLegacyAttrValue("insert-sheet",irg,m_Model);
                    if (!success)
                    {
                        p(m_Res.getString("MissingParameter") + " " + arg);
                        return success;
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got "
                                                         + "ArrayIndexOutOfBoundsException for -inserts option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                catch (NumberFormatException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, "
                                                         + "got NumberFormatException for -inserts option: " + e);
                    success = false;
                    p(m_Res.getString("BadInsert"));
                    break;
                }
                continue;
            }// -in, -inserts

            if ( isMatch(arg,m_Res.getString("cov"),m_Res.getString("cover")) )
            {
                // the first argument selects the front or the back cover

                i++;
                try
                {
                    String s, f, tr, tloff, ttm, ttu, bl, brom, bstuff;

                    // The first value chooses front or back and is left out of the array. The
                    // second is taken without a number check, and the rest follow the same layout
                    // as inserts, so the array has eight fields.
                    strValue = args[i];
                    s = strValue;
                    i++;
                    strValue = args[i];
                    f = strValue;
                    i++;


                    strValue = args[i];
                    if (strValue.equals(m_Res.getString("custom")))
                    {
                        i++;
                        strValue = args[i];
                        i++;
                        tr = strValue;
                        strValue = args[i];
                        i++;
                        tr = tr + "x" + strValue;
                        strValue = args[i];
                        tr = tr + strValue;
                        i++;
                    }
                    else
                    {
                        tr = args[i];
                        i++;
                    }

                    strValue = args[i];
                    if (strValue.equals(m_Res.getString("custom")))
                    {
                        i++;
                        tloff = args[i];
                        i++;
                    }
                    else
                    {
                        tloff = args[i];
                        i++;
                    }

                    strValue = args[i];
                    i++;
                    ttm = strValue;

                    strValue = args[i];
                    if (strValue.equals(m_Res.getString("custom")))
                    {
                        i++;
                        ttu = args[i];
                        i++;
                    }
                    else
                    {
                        ttu = args[i];
                        i++;
                    }

                    strValue = args[i];
                    Integer.decode(strValue);
                    bl = strValue;
                    i++;
                    strValue = args[i];
                    Integer.decode(strValue);
                    brom = strValue;
                    i++;
                    strValue = args[i];
                    Integer.decode(strValue);
                    bstuff = strValue;
                    i++;

                    String [] irg = { f, tr, tloff, ttm, ttu,bl,brom,bstuff }; // leave off first field, it only is used for a switch

                    logger.log(2,"clc","JXDSPrompt:populatePrintArguments, about to create "
                                                          + s + " cover.");

                    logger.log(2,"clc","JXDSPrompt:populatePrintArguments, cover data: "
                                                          + f + ".." + tr + ".." + tloff
                                                          + ".." + ttm + ".." + ttu + ".." + bl + ".."+ brom + ".."+ bstuff);

                    // The side word is checked only after every value has been read, so a bad side
                    // word still needs all the values to be present; otherwise the missing-value
                    // message appears first.
                    if (s.equals(m_Res.getString("front")))
                    {
                        success = printArguments.setLegacyAttrValue("cover-front",irg,m_Model);
                    }
                    else if (s.equals(m_Res.getString("back")))
                    {
                        success = printArguments.setLegacyAttrValue("cover-back",irg,m_Model);
                    }
                    else
                    {
                        p(m_Res.getString("BadCoverSidesValue"));
                        return false;
                    }

                    if (!success)
                    {
                        p(m_Res.getString("MissingParameter") + " " + arg);
                        return success;
                    }
                }

                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got "
                                                         + "ArrayIndexOutOfBoundsException for -cover option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                catch (NumberFormatException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, "
                                                         + "got NumberFormatException for -cover option: " + e);
                    success = false;
                    // Number errors for the cover reuse the insert message key.
                    p(m_Res.getString("BadInsert"));
                    break;
                }


                continue;
            }// -cov, -cover

            if ( isMatch(arg,m_Res.getString("ss"),m_Res.getString("ssMedia")) )
            {
                // this sets the separator-sheets attribute
                i++;
                try
                {
                    // note that a String[] will be created of the 7 fields
                    String t, r, c, u, h, m, ms = null;
                    // Seven fields: a size that may be custom width, height and units; a value
                    // that may follow the custom marker; a plain value; another value that may
                    // follow the marker; and three integers. They are stored as separator-sheets.
                    strValue = args[i];
                    if (strValue.equals(m_Res.getString("custom")))
                    {
                        i++;
                        strValue = args[i];
                        i++;
                        t = strValue;
                        strValue = args[i];
                        i++;
                        t = t + "x" + strValue;
                        strValue = args[i];
                        t = t + strValue;
                        i++;
                    }
                    else
                    {
                        t = args[i];
                        i++;
                    }

                    strValue = args[i];
                    if (strValue.equals(m_Res.getString("custom")))
                    {
                        i++;
                        r = args[i];
                        i++;
                    }
                    else
                    {
                        r = args[i];
                        i++;
                    }

                    strValue = args[i];
                    i++;
                    c = strValue;

                    strValue = args[i];
                    if (strValue.equals(m_Res.getString("custom")))
                    {
                        i++;
                        u = args[i];
                        i++;
                    }
                    else
                    {
                        u = args[i];
                        i++;
                    }

                    strValue = args[i];
                    Integer.decode(strValue);
                    h = strValue;
                    i++;
                    strValue = args[i];
                    Integer.decode(strValue);
                    m = strValue;
                    i++;
                    strValue = args[i];
                    Integer.decode(strValue);
                    ms = strValue;
                    i++;

                    String [] irg = { t, r, c, u,h,m,ms };

                    logger.log(2,"clc","JXDSPrompt:populatePrintArguments, slip sheet media data: "
                                                          + t + ".." + r + ".." + c + ".." + u
                                                          + ".." + h + ".." + m + ".." + ms);

                    success = printArguments.setLegacyAttrValue("separator-sheets",irg,m_Model);

                    if (!success)
                    {
                        p(m_Res.getString("MissingParameter") + " " + arg);
                        return success;
                    }
                }

                catch (ArrayIndexOutOfBoundsException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, got "
                                                         + "ArrayIndexOutOfBoundsException for -ssMedia option: " + e);
                    success = false;
                    p(m_Res.getString("MissingParameter") + " " + arg);
                    break;
                }
                catch (NumberFormatException e)
                {
                    logger.log(1,"clc","JXDSPrompt:populatePrintArguments, "
                                                         + "got NumberFormatException for -ssMedia option: " + e);
                    success = false;
                    p(m_Res.getString("BadSlipSheet"));
                    break;
                }


                continue;
            }// -ss, -ssMedia

            if ( isMatch(arg,m_Res.getString("sli"),m_Res.getString("slipsheet")) )
            {   // this just sets -separator-sheets attribute
                //  no params, just use an empty value (null)

                i++;
                logger.log(2,"clc","JXDSPrompt:populatePrintArguments, encountered -slipsheet "
                                                      + "parameter, no arguments needed");
                // No values are consumed, and a null array is passed to the setter. Its result is
                // kept in success but not checked here, so a failure shows up only as this
                // method's return value if no later branch overwrites it.
                success = printArguments.setLegacyAttrValue("separator-sheets",null,m_Model);

                continue;
            }// -sli -slipsheet



            // The check option, which only getArguments handles, has no branch here and is skipped
            // by this increment; a stray value word is skipped the same way.
            i++; // unrecognized argument, skip it
        }


        // Reaching the end of the array returns the last value of success, which is true unless
        // the final option set it false without returning.
        return success;

    }

    /**
     * This is a helper method for attribute setup for printing jobs.
     *
     *@param  none
     *@return  a boolean representing the success setting up attributes
     */
    private boolean setJobProgrammingAttributes()
    {
        AttrValue av = null;
        boolean result = true;

        // Job-level attributes are all set on the Model's current job handle. The media collection
        // members go to a separate collection handle created below.
        int iJobID = m_Model.getCurrentJobHandle();

        // set the simple attributes
        Enumeration en = printArguments.getSimpleAttrNames();
        // Each simple attribute name collected by PrintArguments is copied to the job; names whose
        // value comes back null are skipped rather than cleared.
        while( en.hasMoreElements() )
        {
            String attrName = (String) en.nextElement();
            av = printArguments.getAttrValue(attrName);
            if (av == null)
            {
                continue;
            }
            m_Model.setAttrValue(attrName,
                                                        iJobID,
                                                        av,
                                                        false);

        }

        // first try the easy case, if the media is simple
        // will get attrs value and if it is non-null then assignment has
        //   already been made and we're done here... other wise, we know we
        //   are left with a media-collection to create
        String attrName = "media";
        av = printArguments.getAttrValue(attrName);
        if ( av != null )
        {
            // A plain media name cannot be combined with individual media attributes. This repeats
            // the parse-time check for combinations that check does not catch, and it is the only
            // path on which this method returns false.
            if ( printArguments.isAnyMediaAttrSet() )
            {
                p(m_Res.getString("MediaAndMediaCollection"));
                return false;
            }
            m_Model.setAttrValue(attrName, iJobID, av, false);
        }


        if ( printArguments.isAnyMediaAttrSet() ) // a media-collection op is called for
        {
            // The holder's ID is wrapped in an IppCollection and set on the job as media-col. The
            // same ID, cast to SimpleID, then serves as the target handle for the member
            // attributes, so the members attach to the collection rather than to the job; the cast
            // requires the holder ID to be a SimpleID.
            CollectionID collectionID = m_Model.createCollectionHolder(15,
                    false);
            IppCollection coll = new IppCollection(collectionID);

            m_Model.setAttrValue("media-col",
                                                        iJobID,
                                                        coll,
                                                        false);

            // set its member attributes

            int collectionHandle = ((SimpleID) collectionID).getID();

            // Media members use the two-argument getter that receives the Model, while the
            // collection-valued attributes further down use the one-argument form.
            av = printArguments.getCollectionAttrValue("media-color",m_Model);
            if (av != null)
                m_Model.setAttrValue("media-color",
                                                            collectionHandle,
                                                            av,
                                                            false);

            StringPrimitive pt = null;
            attrName = "media-type";    // could be pre-printed as well
            av = printArguments.getCollectionAttrValue(attrName,m_Model);

            if (av == null)
                logger.log(2,"clc","JXDSPrompt:setJobProgrammingAttributes, " + attrName + " av is null");
            else    // need this block for pre-printed type
            {
                // The existing comments mark 301 as keyword and 302 as name. pt is set only for
                // these two types, and its string value is then read to pick the target attribute.
                if ( av.getValueType() == 301)    // keyword
                {
                    pt = (IppKeyword)av;
                }
                else if ( av.getValueType() == 302)    // name
                {
                    pt = (IppName)av;
                }
                // A media type whose value is pre-printed is stored as media-pre-printed in the
                // collection; any other value is stored as media-type.
                if ( pt.getValue().equals("pre-printed") )
                {   // pre-printed media is set as media-pre-printed
                    m_Model.setAttrValue("media-pre-printed",collectionHandle,av,false);
                }
                else
                {   // default case
                    m_Model.setAttrValue("media-type",collectionHandle,av,false);
                }
            }

            av = printArguments.getCollectionAttrValue("media-size",m_Model);
            if (av != null)
                m_Model.setAttrValue("media-size",
                                                            collectionHandle,
                                                            av,
                                                            false);

            av = printArguments.getCollectionAttrValue("media-weight-metric",m_Model);
            if (av != null)
                m_Model.setAttrValue("media-weight-metric",
                                                            collectionHandle,
                                                            av,
                                                            false);

            av = printArguments.getCollectionAttrValue("media-hole-count",m_Model);
            if (av != null)
                m_Model.setAttrValue("media-hole-count",
                                                            collectionHandle,
                                                            av,
                                                            false);

            av = printArguments.getCollectionAttrValue("media-order-count",m_Model);
            if (av != null)
                m_Model.setAttrValue("media-order-count",
                                                            collectionHandle,
                                                            av,
                                                            false);

        } // end of logic to create a media-collection


        // Printing the model errors after each group ties each message to the attribute just set.
        // The returned boolean is ignored, so errors never change result.
        checkModelErrors();

        // insert-sheet
        av = printArguments.getCollectionAttrValue("insert-sheet");
        // The five collection-valued attributes below each follow the same pattern: a null value
        // is only logged, and a non-null value is set on the job and followed by an error check.
        if (av == null)
        {
            logger.log(2,"clc","JXDSPrompt:setJobProgrammingAttributes, insert-sheet value happens to be null");
        }
        else
        {
            m_Model.setAttrValue("insert-sheet",iJobID,av,false);
        }

        checkModelErrors();

        // page-overrides
        av = printArguments.getCollectionAttrValue("page-overrides");
        if (av == null)
        {
            logger.log(2,"clc","JXDSPrompt:setJobProgrammingAttributes, page-overrides value happens to be null");
        }
        else
        {
            m_Model.setAttrValue("page-overrides",iJobID,av,false);
        }

        checkModelErrors();

        // separator-sheets
        av = printArguments.getCollectionAttrValue("separator-sheets");
        if (av == null)
        {
            logger.log(2,"clc","JXDSPrompt:setJobProgrammingAttributes, separator-sheets value happens to be null");
        }
        else
        {
            m_Model.setAttrValue("separator-sheets",iJobID,av,false);
        }

        checkModelErrors();

        // cover front and back

        av = printArguments.getCollectionAttrValue("cover-front");
        if (av == null)
        {
            logger.log(2,"clc","JXDSPrompt:setJobProgrammingAttributes, cover-front value happens to be null");
        }
        else
        {
            m_Model.setAttrValue("cover-front",iJobID,av,false);
        }

        checkModelErrors();

        av = printArguments.getCollectionAttrValue("cover-back");
        if (av == null)
        {
            logger.log(2,"clc","JXDSPrompt:setJobProgrammingAttributes, cover-back value happens to be null");
        }
        else
        {
            m_Model.setAttrValue("cover-back",iJobID,av,false);
        }

        checkModelErrors();

        // result is never changed after its initial true, so reaching this line always reports
        // success.
        return result;
    }


// returns the IPP image shift attribute name for a legacy shift option
    private String convertToIppShiftName(String arg)
    {   // Re: Legacy CLI
        // Tests the same four option pairs in the same order as the caller's condition, so the
        // branch taken there always finds a name. The single-space fallback is reached only for
        // other input.
        if ( isMatch(arg,m_Res.getString("xI"),m_Res.getString("xImageShift")) ) return "x-side1-image-shift";
        else if ( isMatch(arg,m_Res.getString("x2"),m_Res.getString("x2ImageShift")) ) return "x-side2-image-shift";
        else if ( isMatch(arg,m_Res.getString("yI"),m_Res.getString("yImageShift")) ) return "y-side1-image-shift";
        else if ( isMatch(arg,m_Res.getString("y2"),m_Res.getString("y2ImageShift")) ) return "y-side2-image-shift";
        else return " ";
    }


    // true when s starts with the short option and is a prefix of the long option
    private boolean isMatch(String s, String small, String big)   // Re: Legacy CLI
    {

        // Both forms get the leading dash before comparing. Example: with short form ab and long
        // form abcde, the arguments -ab, -abc and -abcde match; -a fails the startsWith test, and
        // -abcdx fails because the long form does not begin with it.
        String b = new String("-" + big);
        String s2 = new String("-" + small);

        int l1 = s2.length();   // length of option set
        int l2 = b.length();    // length of specific command string
        int l3 = s.length();    // length of user string

        if (s.startsWith(s2))
        {
            if (l3 >= l1 && (b.indexOf(s) == 0))
                return true;
            else
                return false;
        }
        else
            return false;
    }

}
