package com.cymelia.jxds.frontends.clc;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppBoolean;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.ListPrimitive;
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
 * Command-line listq front end: discovers print queues, fetches their IPP attributes and prints
 * them in short, long or verbose form.
 */
public class ListqPrompt
{
  private boolean successful_Init = false;
  private Logger logger;

  /*
  * Private class data members.
  */
  private static Model model;                         // JXDS server model
  private Vector queueInfoList = new Vector();        // List which contains instances of the
                                                      // QueueInfo class, from which we'll
                                                      // construct the display line.
                                                      // An element is added for each
                                                      // discovered queue and holds the
                                                      // handle to the printer data.
  private Arguments listqArguments = new Arguments(); // holds options and parameters passed in
  private static LocalizedResources rsrc = null;   //to access the localized messages
  private Unconnected unconnected ;


  /**
  * Class constructor.  Prints the usage for the help option,
  * otherwise runs the listq command with the given arguments.
  */

  public ListqPrompt(String args[]) {

       Logger.setLogFileName("listq.log");
       this.logger = Logger.getInstance();


     // get the message key value pair.
    // Using Internationalization.
    rsrc = new LocalizedResources(this.getClass().getName());
   
    if ( null == rsrc )
    {

         return;
    }

    //get the unconnected printer list from the unconnectedprinters file.
    unconnected = new Unconnected();

    // Help is recognised here only as the first argument; getArguments also catches it anywhere
    // else and returns false, which prints the usage as well.
    if ((args.length >= 1) && (args[0].compareTo("-" + rsrc.getString("help")) == 0))
    {
          printUsage();
          return;
    }


    initializeListq(args);

  }

  /**
  * Creates the model, parses the arguments, collects the queue
  * data and displays it, or prints the usage on failure.
 *
 * @param args the command line arguments
 *
  */
  private void initializeListq(String args[])
  {
      if ( null == rsrc )
      {

         return;
      }
    // set the name of the directory used to keep Jxds data
    JxdsSystem.setJxdsUIRootInfoDir(".JxdsUIRootInfo");

    // set the separator for different platforms
    JxdsSystem.setSeparator(System.getProperty("file.separator"));

    model = new com.cymelia.jxds.core.model.Model(args);
    if (null == model)
    {
         // could not create the model.
         return;
    }

    // Read arguments passed in and fill listqArguments appropriately.
   successful_Init = getArguments(args);

    // Each step runs only if the one before succeeded, and any failure ends in printUsage.
    if (successful_Init)
    {
        // Discover printers and retreive and store
        // data values for displaying.
        successful_Init = discoverAndCollectData();
    }

    if (successful_Init)
    {
        // Display results.
        displayData();
    }


    if (!successful_Init)
    {
      printUsage();
    }
  }

  // Method to parse the args passed in by the user.  Storing the
  // args into lisqtArguments if appropriate.
  // returns true if arguments are ok, otherwise false.
 /**
 * 
 *
 * @param args the args
 *
 * @return the arguments
 */
 private boolean  getArguments(String args[])
  {
    // Every option key is "-" plus a localized string. When a key has no entry the key itself is
    // used, so the options fall back to "-help", "-v", "-server", "-p" and so on.
    boolean successful_Init = true;         // assume success

    int numParamsArray = args.length;  // number of elements in String array
     Vector argvVector = new Vector();
    String server = null;
    int PrintFormat = 0;  // 0 = short, 1 = long, 2=verbose
    String  queue = null;
    int vIndex;
    int serverIndex;
    int qInd;  // queue index

     // argvVector mirrors args index for index, so an index found in argvVector can be used
     // directly on args.
     for (int i=0; i<numParamsArray; i++) {
         argvVector.addElement(args[i]);
     }
       // determine the print format
   if (argvVector.contains("-"+rsrc.getString("help")))
    {
      return false;
    }
   // The checks run in the order v, V, l, L and only the first present option counts, so "-v -l"
   // gives verbose. Because getFormatModifier ignores case, "-V" also gives 2.
   if (argvVector.contains("-"+rsrc.getString("v")))
    {
       vIndex = argvVector.indexOf("-"+rsrc.getString("v"));
      // getFormatModifier will set the format, valid values are:
      // 0 = default short format
      // 1 = long format
      // 2 = verbose format
      //
      // The v option (either case) gives 2, the l option
      // (either case) gives 1 and any other value gives 99.
      PrintFormat = getFormatModifier(args[vIndex]);
    }
    else if (argvVector.contains("-"+rsrc.getString("V")))
    {
      vIndex = argvVector.indexOf("-"+rsrc.getString("V"));
      //  See  above comment for more details.
      PrintFormat = getFormatModifier(args[vIndex]);
    }
    else if (argvVector.contains("-"+rsrc.getString("l")))
    {
      vIndex = argvVector.indexOf("-"+rsrc.getString("l"));
      //  See above comment for more details.
      PrintFormat = getFormatModifier(args[vIndex]);
    }
    else if (argvVector.contains("-"+rsrc.getString("L")))
    {
      vIndex = argvVector.indexOf("-"+rsrc.getString("L"));
      //  See above comment for more details.
      PrintFormat = getFormatModifier(args[vIndex]);
    }

     // With no format option this stays 0, the short format.
     listqArguments.setFormatModifier(PrintFormat);

  // get the server name
      String key = new String("-"+rsrc.getString("server"));
      if ( argvVector.contains(key))
      {
       // indexOf finds only the first occurrence. If the option is the last argument,
       // elementAt(index+1) throws ArrayIndexOutOfBoundsException and parsing fails.
       serverIndex = argvVector.indexOf(key);
       try {
             server = (String) argvVector.elementAt(serverIndex+1);
             listqArguments.setServerName(server);
        }
        catch (ArrayIndexOutOfBoundsException e)
             {
               logger.log(1, "listq", "ListqPrompt:getArguments, got ArrayIndexOutOfBoundsException for server option: " + e);
               return false;
             }
      }
     // get the queue name
      key = "-" +rsrc.getString("p");
      if ( argvVector.contains(key))
      {
       qInd = argvVector.indexOf(key);
       try {

               queue = (String) argvVector.elementAt(qInd+1);
               listqArguments.setQueueName(queue);
             }
            catch (ArrayIndexOutOfBoundsException e)
            {
             logger.log(1, "listq", "ListqPrompt:getArguments, got ArrayIndexOutOfBoundsException for -p option : " + e );
             return false;
           }

       }
       // This check runs after -p, so when both -p and -P are given the -P value wins.
       key = "-"+rsrc.getString("P");
       if ( argvVector.contains(key))
       {
        qInd = argvVector.indexOf(key);
        try {
                queue = (String) argvVector.elementAt(qInd+1);
                listqArguments.setQueueName(queue);
              }
             catch (ArrayIndexOutOfBoundsException e)
             {
              logger.log(1, "listq", "ListqPrompt:getArguments, got ArrayIndexOutOfBoundsException for -P option : " + e);

              return false;
            }


        }
         // end queue name

    logger.log(2, "listq", "ListjobPrompt:getArguments, formatModifier: " + PrintFormat + "; -server: " + server +"; -p: " + queue);
    return successful_Init;
  }

  // Method to perform the main discovery functionality;
  // Get the DiscoveryList and/or the directly specified printer
  // and create a QueueInfo object for each Queue found.
  // Also, get the data needed for the display.
 /**
 * 
 *
 * @return true, if successful
 *
 */
 private boolean discoverAndCollectData()
  {
    // Every path below leaves this true. An unknown server or an empty discovery list prints a
    // message but does not trigger the usage.
    boolean successful = true;
    DiscoveryList    dList = null;
    Discoverer      serverModel  = null;
    
    if  ((listqArguments.getServerName() != null))
    {
      // Server option specified, find out if the given printer
      // has an entry in the model.
      // If so, collect its queues directly.
      logger.log(2, "listq", "ListqPrompt:discoverAndCollectData,  Unconverted Server URL is: " + listqArguments.getServerName());
      String serverString = convertToDiscoveryURL(listqArguments.getServerName());
      serverModel = model.checkForDiscoverer(0, serverString );

      // queueInfoList stays empty here, so displayData also prints its no-queues message.
      if (serverModel == null )
      {
        // Specified server is not in the DiscoverList.
        successful = true;
  
        logger.log(2, "listq", "-server: " + serverString + " not found.");
        p(rsrc.getString("serverNotFound"));
      }
      else
      {
        dList = new DiscoveryList();
        dList.addElement(serverModel);

        // The queue name is filtered before getQueueData so that attributes are fetched only for
        // the queues that will be shown.
        generateQueueInfoList(dList, "");

        logger.log(2, "listq", "ListqPrompt:discoverAndCollectData, Converted Server URL is: "+serverString);
      
        // filter on the queue name specified
        filterOnQueueName();
        getQueueData();
        successful = true;

      }
    }
    else
    {

      // Server option NOT specified.
      // Get all servers and printers from the discoverlist.
      // For each queue found, create a QueueInfo object and add it to the queueInfoList
      dList = model.getDiscoveryList(0, true);

      // An empty list still goes through the steps below, which do nothing and end in the
      // no-queues message.
      if(dList.size() == 0)
      {
            p(rsrc.getString("noServersFound"));
      }

      //Generate the QueueInfo objects from the PrinterList
      generateQueueInfoList(dList, "");

      // filter on the queue name specified
      filterOnQueueName();
      getQueueData();
      successful = true;


    }
    return successful ;
  }
  

  // Method to print out the usage string.
  // Reads the message from a resource.
 public void printUsage()
  {
    if ( null == rsrc )
    {

         return;
    }

    p();
    p(rsrc.getString("line"));
    p(rsrc.getString("listqUsage"));
    p(rsrc.getString("Example"));
    p (spaces(4)+ rsrc.getString("exlistq"));
    p(spaces(4)+rsrc.getString("exlistqv"));
    p(spaces(4)+rsrc.getString("exlistql"));
    p(spaces(4)+rsrc.getString("exlistqp"));
    p(spaces(4)+rsrc.getString("exlistqserver")) ;
    p();
    p(spaces(4)+rsrc.getString("HelpParam"));
    p();
    p(spaces(4)+rsrc.getString("note"));
    p();
    p(rsrc.getString("line"));
    p();
  }

  // Print passed in string to the system stdout.
 /**
 * 
 *
 * @param   s string to print
 *
 */
public static void p(String s)
  {
   // A null string prints an empty line instead of "null".
   if ( null == s)
      System.out.println("");
   else
      System.out.println(s);
  }

  // Print an empty string to the system stdout.
 public static void p()
  {
      System.out.println("");
  }

  // Put n blanks in a string and return it.
 /**
 * 
 *
 * @param   n number of blanks to insert
 *
 * @return the spaces
 */
public static String spaces(int n)
  {
    // spaces(4) returns four blanks; zero or a negative n returns "".
    String s = "";
    for (int i=0; i < n; i++)
    {
      s = s + " ";
    }
    return s;
  }


/**
* Generates the queueInfoList objects.
* Server entries in the dlist are descended into recursively.
* For each queue found, generate a new QueueInfo object
* and add it to the queueInfoList.
* @param dlist
* @param PrinterName
*/
  private void generateQueueInfoList(DiscoveryList dlist, String PrinterName)
  {
      DiscoveryObject dobj;
      int i;
      Discoverer printerModel = null;
      int dType;
      String name ;
      String pName ;



      // Type 0 entries are Discoverers and are descended into, unless their name starts with "*".
      // Type 1 entries are queues (ServiceID) and are stored with the name of the enclosing
      // printer. Queues found at the top level get the "" passed in by the first call.
      for(i=0; i<dlist.size(); i++)
      {
          dobj = (DiscoveryObject) dlist.elementAt(i);

          dType = dobj.getDiscoveryType();
          name = dobj.getName();

          switch(dType){
            case 0:
              if(! name.startsWith("*"))
              {

                  logger.log(2, "listq", "ListqPrompt:generateQueueInfoList: printer name is: " + name);
                  pName = name;
                  printerModel = (Discoverer)dobj;

                  generateQueueInfoList(printerModel.getNextLevel(),pName ); // recursive
              }
              break;
            case 1:
              logger.log(2, "listq", "ListqPrompt:generateQueueInfoList: queue name is: " + name);
              QueueInfo qi = new QueueInfo((ServiceID)dobj,  model.createPrinter((ServiceID)dobj), name, PrinterName);
              queueInfoList.addElement(qi);
              break;
            default:
              logger.log(1, "listq", "ListqPrompt:generateQueueInfoList: getLists found a bad discovery object");
              break;
          }
      }
  }

  /**
  * This method is used to collect the display data for all queues in the queueInfoList.
  * Data retrieved from the printer handle of each queue.
  */
  private void getQueueData()
  {
       QueueInfo queueInfo;
       AttrIDO      queue_make_and_model = new AttrIDO("printer-make-and-model");
       AttrIDO      queue_state = new AttrIDO("printer-state");
       AttrIDO      queue_accept = new AttrIDO("printer-is-accepting-jobs");
       AttrIDO      queue_status = new AttrIDO("printer-state-reasons");
       AttrIDO      queue_detail = new AttrIDO("printer-detailed-status-messages");
       AttrIDO      queue_default = new AttrIDO("job-priority-default");
       AttrIDO      queue_comment = new AttrIDO("printer-info");
       String       state_str="";
       String       accept_job="";
       String       release_job="";
       String       priority_str;
       String       comment_str;
       String       printerType;
       int          numActJobs;
       AttrList rpAttrList = null;
       AttrNode attrNode=null;
       Enumeration it = null;
       int st=-1;

      listqArguments.getFormatModifier();

      // Enumerate the queues and get the data for each one.
      it = queueInfoList.elements();
      // put an IDO in each attribute request list
      AttrIDOList attrReqList = new AttrIDOList();
      attrReqList.addElement(queue_make_and_model);
      attrReqList.addElement(queue_state);
      attrReqList.addElement(queue_accept);
      attrReqList.addElement(queue_status);
      attrReqList.addElement(queue_detail);
      attrReqList.addElement(queue_default);
      attrReqList.addElement(queue_comment);


       for (; it.hasMoreElements(); )
       {
            queueInfo = (QueueInfo)it.nextElement();

            numActJobs = 0;

            // get the information for the queue instead of just the printer
            rpAttrList = model.getAttrList((queueInfo.getPrinterHandle()), attrReqList);
            // A queue whose attributes cannot be read keeps its default display values and is
            // still listed.
            if (rpAttrList == null)
            continue;

            // and store it in a queueInfo object
            // don't forget to check for nulls!!


			printerType = "";

            attrNode = rpAttrList.getAttribute(queue_make_and_model);

            if(attrNode != null)
            {


                 printerType = ((StringPrimitive)attrNode.getValue()).getValue();
            }

            // Values starting with "*" are replaced with a message from the unconnected-printer
            // list. The same is done for the comment below.
            if(printerType.startsWith("*"))
            {

                 printerType = unconnected.getMessage(printerType);
            }

            queueInfo.setPrinterType(printerType);


			// Reset for every queue so that the release check below never sees the state of an
			// earlier queue. It stays -1 when printer-state is absent.
			st = -1;

            attrNode = rpAttrList.getAttribute(queue_state);
            if (attrNode != null)
            {
              st = ((IppEnum)attrNode.getValue()).getValue();
               state_str = rsrc.getString("printer-state" + st);
               logger.log(2, "listq", "");
               logger.log(2, "listq", "ListqPrompt:getAndDisplayPrinterData, printer status=" + state_str
                          + " for printer: " + queueInfo.getPrinterAndQueueName());
            }
            accept_job = "";
            attrNode = rpAttrList.getAttribute(queue_accept);
            if (attrNode != null)
            {
              // The boolean's text form is used as the resource key, so the localized strings for
              // "true" and "false" are shown.
              accept_job = rsrc.getString(((IppBoolean)attrNode.getValue()).toString());
              logger.log(2, "listq", "ListqPrompt:getAndDisplayQueueData, accept jobs=" + accept_job );
            }
            queueInfo.setAcceptStatus(accept_job);


            Ipp1SetOfKeyword printerStateReasons = new Ipp1SetOfKeyword();

            release_job = "";
            attrNode = rpAttrList.getAttribute(queue_status);
            // Release status is "false" only when the printer state is 5 and some reason starts
            // with "paused". Any other non-empty reason set gives "true", and an absent or empty
            // set leaves "".
            if(attrNode!=null)
            {
               printerStateReasons = (Ipp1SetOfKeyword)attrNode.getValue();

               for (int r=0; r<printerStateReasons.size(); r++)
               {
                 String reason = ((IppKeyword)printerStateReasons.elementAt(r)).getValue();
                 if(reason.startsWith("paused") && st == 5 )
                 {
                    release_job = rsrc.getString("false");
                    break;
                 }
                 else
                 {
                     release_job = rsrc.getString("true");
                 }
               }
               logger.log(2, "StatusPanel", "ListqPrompt:getAndDisplayPrinterData, release jobs=" + release_job );
            }
            queueInfo.setReleaseStatus(release_job);

            priority_str = "";
            attrNode = rpAttrList.getAttribute(queue_default);
            if (attrNode == null)
            {
              logger.log(2, "listq", "ListqPrompt:getAndDisplayQueueData, job-priority-default is null");
            }
            if (attrNode != null)
            {
              priority_str = Integer.toString(((IppInteger)attrNode.getValue()).getValue());
            }
            queueInfo.setQueuePriority(priority_str);

            comment_str = "";
            attrNode = rpAttrList.getAttribute(queue_comment);
            if (attrNode != null)
            {
               comment_str =((StringPrimitive)attrNode.getValue()).getValue();
            }

            if(comment_str.startsWith("*"))
            {

                comment_str =  unconnected.getMessage(comment_str);
            }

            queueInfo.setComments(comment_str);


            // Only job-state and job-state-reasons are requested per job, because they are all
            // jobIsActive needs.
            AttrIDOList attrRequestList = new AttrIDOList();
            AttrIDO      jobState      = new AttrIDO("job-state");
            AttrIDO      jobStateReasons      = new AttrIDO("job-state-reasons");
            attrRequestList.addElement(jobState);
            attrRequestList.addElement(jobStateReasons);

            AttrValue attrValue;

            // get the not-completed jobs to count the active ones
			Vector jobs_list1 = model.getJobList(queueInfo.getPrinterHandle(), true,"not-completed",false,attrRequestList);

            Ipp1SetOfKeyword jobStateReason = new Ipp1SetOfKeyword();
            String state_string;

            for(int i=0; i<jobs_list1.size(); i++)
            {
                  // jState stays 0 and the reason set stays empty when an attribute is missing. No
                  // rule in jobIsActive matches that, so such a job never counts as active.
                  int jState = 0;
                  jobStateReason = new Ipp1SetOfKeyword();
                  // getJobList returns job ids as Integer elements.
                  int jobId = ((Integer)jobs_list1.elementAt(i)).intValue();
                 logger.log(2, "listq", "ListqPrompt:getAndDisplayQueueData, Attribute values for job "+ jobId );
                 attrValue = (com.cymelia.jxds.core.attribute.AttrValue)model.getJobAttrValue (queueInfo.getPrinterHandle(),"job-state", jobId, false);

                 if (attrValue!= null)
                   {
                          jState = (int)((IppEnum) attrValue).getValue();
                          state_string = rsrc.getString("job-state"+jState);
                          logger.log(2, "listq", "ListqPrompt:getAndDisplayQueueData, job-state av=" + state_string +"(" + jState + ")");
                   }else {
                            logger.log(2, "listq", "ListqPrompt:getAndDisplayPrinterData, job-state is null");
                   }

                   attrValue = (AttrValue)model.getJobAttrValue(queueInfo.getPrinterHandle(), "job-state-reasons",jobId,false);

                   if (attrValue != null)
                   {
                          jobStateReason = (Ipp1SetOfKeyword)attrValue ;
                          logger.log(2, "listq", "ListqPrompt:getAndDisplayQueueData, job-state-reasons=" +((Ipp1SetOfKeyword) attrValue).size());
                   }else {
                            logger.log(2, "listq", "ListqPrompt:getAndDisplayQueueData, job-state-reasons is null");
                   }

                  if( jobIsActive(jState, jobStateReason )  )
                  {

                    numActJobs = numActJobs + 1;
                  }
              }
              // The count is stored as text and printed only in the verbose format.
              queueInfo.setNumberActiveJobs(Integer.toString(numActJobs));
        }
    }

 /**
 * 
 *
 * @param server the server
 *
 * @return the string
 */
 private String convertToDiscoveryURL(String server) {

        return new StringBuffer(server).insert(0, "http://").append(":631/servlet/IPPServlet.IppPrinter/").toString();
    }


  /**
* This method determines whether a job counts as active,
* based on its job state and job state reasons.
*
* @param jState
* @param jobStateReasons
* @return true if the job is active
*/

      private boolean jobIsActive(int jState, Ipp1SetOfKeyword jobStateReasons)
{
    boolean active = false;

    // A job is active only for these exact state and reason pairs. The same reason under another
    // state does not count, for example "job-queued" counts only with state 5.
    if ((jState == 3) && (jobStateReasons.contains("job-incoming"))
          || (jState == 3) && (jobStateReasons.contains("none"))
              || (jState == 5) && (jobStateReasons.contains("job-queued-for-marker"))
                  || (jState == 5) && (jobStateReasons.contains("job-interpreting"))
                       || (jState == 7) && (jobStateReasons.contains("processing-to-stop-point"))
                           || (jState == 4) && (jobStateReasons.contains("processing-to-stop-point"))
                               || (jState == 5) && (jobStateReasons.contains("job-saving"))
                                    || (jState == 5) && (jobStateReasons.contains("job-printing"))
                                        || (jState == 5) && (jobStateReasons.contains("job-resuming"))
                                            || (jState == 5) && (jobStateReasons.contains("job-scheduling"))
                                                || (jState == 5) && (jobStateReasons.contains("job-queued"))

      )
    {
      active = true;
    }

      return active;
}


  private void filterOnQueueName() {

    int count = 0;
    String queue = listqArguments.getQueueName();
    // A null or empty queue name means no filtering, and every discovered queue is kept.
    if (queue == null)
    {

      return;
    }
    else if (queue.compareTo("") == 0)
    {

      return;
    }

    // All entries before the current one match, so count is always the index of the current entry.
    // After a removal the scan restarts from the head. For example, with [a, b, a] filtered on
    // "a": b is removed at index 1, the scan restarts and both entries match.
    Enumeration it = queueInfoList.elements();
    while(it.hasMoreElements())
    {
      QueueInfo qi = (QueueInfo)it.nextElement();
      if (qi.getQueueName().compareTo(queue) == 0)
      {
        count++;
      }else
      {
        // remove the non-matching entry and restart the scan
        queueInfoList.remove(count);
        it = queueInfoList.elements();
        count = 0;
      }
    }
  }

 /**
 * 
 *
 * @param argument the argument
 *
 * @return the format modifier
 */
 private int getFormatModifier(String argument)
  {
    int PrintFormat = 0;
    // Case is ignored, so "-V" and "-L" map to the same values as "-v" and "-l".
    if (argument.compareToIgnoreCase("-"+rsrc.getString("v")) == 0)
    {
      // listqPrompt uses v similar to verbose, allowing future expansion
      // with additional verbose/detailed statements.
          PrintFormat = 2;
    }
    else if (argument.compareToIgnoreCase("-"+rsrc.getString("l")) == 0)
    {
        // This format is the long format
        PrintFormat = 1;
    }else {

      // This is for a bad value, set the PrintFormat to a
      // unused value 99 so we can identify the bad value
         PrintFormat = 99;
    }


    return PrintFormat;

  }

  private void displayData() {
      int formatModifier;

      if(queueInfoList.size() == 0)
      {
          p();
          p(rsrc.getString("noQueuesFound"));
          return;
      }

      formatModifier = listqArguments.getFormatModifier();
      // The column heading is printed only for the short format; the long and verbose formats
      // label each line instead.
      if(formatModifier == 0)
      {
          p();
          p(QueueInfo.generateShortHeading());
      }
      Enumeration it =  queueInfoList.elements();

      while( it.hasMoreElements()){
          QueueInfo qi = (QueueInfo)it.nextElement();
          displayQueueData(qi);

      }
  }

 /**
 * 
 *
 * @param qi the qi
 *
 */
 private void displayQueueData(QueueInfo qi)
  {
        // valid formatModifiers:
        // 0  =  short format
        // 1  =  long format
        // 2  =  verbose format
        //
        // All other values are logged as errors

    int formatModifier;
    formatModifier = listqArguments.getFormatModifier();

    // The verbose format differs from the long one only by the active-job count line. A value of
    // 99 prints nothing for any queue and is logged instead.
    if(formatModifier == 0)
    {
       p(qi.generateShortQueueInfo());
    }else if (formatModifier == 1)
    {
      p(qi.generateLongQueueName());
      p(qi.generateLongAcceptStatus());
      p(qi.generateLongReleaseStatus());
      p(qi.generateLongQueuePriority());
      p(qi.generateLongPrinterName());
      p(qi.generateLongPrinterType());
      p(qi.generateLongComments());
      p();
      p();

    }else if (formatModifier == 2)
    {
      p(qi.generateLongQueueName());
      p(qi.generateLongAcceptStatus());
      p(qi.generateLongReleaseStatus());
      p(qi.generateLongQueuePriority());
      p(qi.generateLongNumActiveJobs());
      p(qi.generateLongPrinterName());
      p(qi.generateLongPrinterType());
      p(qi.generateLongComments());
      p();
      p();


    }else
    {
      // bad value, log an error
      logger.log(1, "listq", "ListqPrompt:displayJobData, bad display format passed in: " + formatModifier);
    }
  }



}
