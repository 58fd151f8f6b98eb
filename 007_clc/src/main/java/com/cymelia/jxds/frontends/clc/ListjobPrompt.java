/*
 * Implements a command-line job listing tool: it reads the command-line options, discovers print
 * servers and their queues through the model, fetches job attributes for each queue, and prints
 * them in a short, long or very long layout. All of this runs inside the constructor in a fixed
 * order: logger setup, localized resources, argument parsing into listjobArguments, discovery into
 * queueInfoList, queue-name filtering, per-job attribute fetch into jobInfoList, then display.
 * Option names, messages and status texts come from the localized resource bundle, so each option
 * is matched as a dash followed by the bundle's text for its key. The static model and rsrc are
 * set once per run and shared across the methods.
 */
package com.cymelia.jxds.frontends.clc;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppDateTime;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.discovery.DiscoveryObject;
import com.cymelia.jxds.core.model.discovery.ServiceID;
import com.cymelia.jxds.core.util.Logger;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class ListjobPrompt
{
	/**
	 * Outcome of the run. It stays false until argument parsing and data collection both succeed,
	 * and a final false value makes initializeListjob print usage.
	 */
	private boolean successful_Init = false;

	private Logger logger;
	
	/**
	 * The one Model built in initializeListjob and used for discovery, printer creation and
	 * attribute queries. It is static, so creating a second instance replaces it for both.
	 */
	private static Model model;

	/**
	 * QueueInfo entries appended by generateQueueInfoList, pruned by filterOnQueueName, then read
	 * by getQueueAndJobData for job queries and by displayData for its empty check.
	 */
	private Vector queueInfoList = new Vector();
	/**
	 * JobInfo entries that passed filterOutThisJob, printed in insertion order by displayData.
	 */
	private Vector jobInfoList = new Vector();
	/**
	 * Parsed option values, filled by getArguments and read by the collection, filter and display
	 * steps.
	 */
	private Arguments listjobArguments = new Arguments();
	
	/**
	 * Localized strings for option names, messages and status text, looked up under this class's
	 * name. It is static and set in the constructor before any other method reads it.
	 */
	private static LocalizedResources rsrc = null;	

	/**
	 * Runs the whole tool. A first argument equal to the dash-prefixed help text prints usage and
	 * stops; otherwise initializeListjob parses, collects and prints. Only the first position is
	 * checked here, and a help flag anywhere else is caught later by getArguments.
	 */
	public ListjobPrompt(String args[])
	{
		/* Initialize our Logger instance. The file name must be set before the first use.
		 */
		Logger.setLogFileName("listjob.log");
		logger = Logger.getInstance();
		rsrc = new LocalizedResources(this.getClass().getName());	 	 
		if(rsrc == null) {			
			return; //rsrc could not be set up, can't continue
		}		
		//if first argument is -help, print usage info and exit
		if((args.length >= 1) &&
			(args[0].compareTo(new StringBuffer().append("-").append(rsrc.getString("help")).toString()) == 0)) {
			printUsage();		 
		} else {
			//continue on to initialize the client
			initializeListjob(args);
		}	
	}

	/**
	 * Sets the UI root info directory and the file separator in JxdsSystem before building the
	 * Model from the raw arguments. It then chains parsing, collection and display, each step
	 * running only if the previous one succeeded. discoverAndCollectData returns true on every
	 * path, so usage is printed here only when getArguments failed.
	 */
	private void initializeListjob(String args[])
	{
		if(rsrc == null) {			
			return; //rsrc must have not gotten set up, we can't continue.
		}		
		JxdsSystem.setJxdsUIRootInfoDir(".JxdsUIRootInfo");

		/* Figure out the system's file separator representation for use in file names */
		JxdsSystem.setSeparator(System.getProperty("file.separator"));

		/* Create our model which exists for the lifetime of the client */ 
		model = new Model(args);
		if(model == null) {
			return;
		}	
		successful_Init = getArguments(args);
		if(successful_Init == true){
			successful_Init = discoverAndCollectData();				
		}
		if(successful_Init ==  true) {
			displayData();
		}
		
		// Reached with false when an option flag had no value after it or a help flag appeared
		// after the first position.
		if(successful_Init == false) {
			printUsage();
		}
	}
	
	/**
	 * Copies the arguments into a Vector so options can be found with contains and indexOf, then
	 * fills listjobArguments. Each value-taking option reads the element right after its flag.
	 * When the flag is the last argument, Vector.elementAt throws ArrayIndexOutOfBoundsException,
	 * which is logged and becomes a false return. Only the first occurrence of a flag counts,
	 * because indexOf finds the first match.
	 */
	private boolean getArguments(String[] args) {
		boolean success = true;
		// formatModifier stays 0, the short layout, when none of the format flags is present.
		int	argCount = args.length,
			formatModifier = 0; //formatting option, determines job info to display and print format			
		String 	desc = null,
			serverName= null,
			jobId = null,
			jobStatusOption = null,
			queueName = null;
		Vector argList = new Vector();
		
		//Get arguments into Arguments class and validate them
		for(int i = 0; i < argCount; i++){
			argList.addElement(args[i]);			
		}		
		
		//Check for -help option
		if(argList.contains(new StringBuffer().append("-").append(rsrc.getString("help")).toString())){
			return false;
		}
		
		// Format flags are checked in the order v, V, l, L, and the first one present wins.
		// getFormatModifier receives the flag text itself, read from args at the index found in
		// argList; this works because argList mirrors args element for element.
		if(argList.contains(new StringBuffer().append("-").append(rsrc.getString("v")).toString())) {
			formatModifier = getFormatModifier(
				args[argList.indexOf(new StringBuffer().append("-").append(rsrc.getString("v")).toString())]);			
		} else if(argList.contains(new StringBuffer().append("-").append(rsrc.getString("V")).toString())){
			formatModifier = getFormatModifier(
				args[argList.indexOf(new StringBuffer().append("-").append(rsrc.getString("V")).toString())]);			
		} else if(argList.contains(new StringBuffer().append("-").append(rsrc.getString("l")).toString())){
			formatModifier = getFormatModifier(
				args[argList.indexOf(new StringBuffer().append("-").append(rsrc.getString("l")).toString())]);						
		} else if(argList.contains(new StringBuffer().append("-").append(rsrc.getString("L")).toString())){
			formatModifier = getFormatModifier(
				args[argList.indexOf(new StringBuffer().append("-").append(rsrc.getString("L")).toString())]);						
		}
		// The modifier is stored even when it is 0, so later steps always read an explicit layout
		// choice.
		listjobArguments.setFormatModifier(formatModifier);

		//Get the server name
		desc = new StringBuffer().append("-").append(rsrc.getString("server")).toString();
		if(argList.contains(desc)) {
			int index = argList.indexOf(desc);
			try {
				// The value is whatever follows the flag, even another flag. If the server flag is
				// followed directly by the queue flag, the queue flag's text becomes the server
				// name.
				serverName = (String)argList.elementAt(index + 1);
				listjobArguments.setServerName(serverName);
			} catch(ArrayIndexOutOfBoundsException e){
				logger.log(1, "listjob","ListjobPrompt:getArguments, got " +
					"ArrayIndexOutOfBoundsException for server option: " + e);
				return false;
			}			
		}
		
		//Get the -p queue name
		desc = new StringBuffer().append("-").append(rsrc.getString("p")).toString();
		if(argList.contains(desc)) {
			int index = argList.indexOf(desc);
			try {
				queueName = (String)argList.elementAt(index + 1);
				listjobArguments.setQueueName(queueName);
			} catch(ArrayIndexOutOfBoundsException e){
				logger.log(1, "listjob","ListjobPrompt:getArguments, got " +
					"ArrayIndexOutOfBoundsException for -p option : " + e);
				return false;
			}					
		}
		//Get the -P queue name
		desc = new StringBuffer().append("-").append(rsrc.getString("P")).toString();
		// The upper-case flag is read after the lower-case one, so when both are given its value
		// overwrites the earlier one. The i/I and s/S pairs below work the same way.
		if(argList.contains(desc)) {
			int index = argList.indexOf(desc);
			try {
				queueName = (String)argList.elementAt(index + 1);
				listjobArguments.setQueueName(queueName);
			} catch(ArrayIndexOutOfBoundsException e){
				logger.log(1, "listjob","ListjobPrompt:getArguments, got " +
					"ArrayIndexOutOfBoundsException for -P option : " + e);
				return false;
			}					
		}
		
		//Get the -i job id 
		desc = new StringBuffer().append("-").append(rsrc.getString("i")).toString();
		if(argList.contains(desc)) {
			int index = argList.indexOf(desc);
			try {
				jobId = (String)argList.elementAt(index + 1);
				listjobArguments.setJobID(jobId);
			} catch(ArrayIndexOutOfBoundsException e){
				logger.log(1, "listjob","ListjobPrompt:getArguments, got " +
					"ArrayIndexOutOfBoundsException for -i option : " + e);
				return false;
			}					
		}

		//Get the -I job id 
		desc = new StringBuffer().append("-").append(rsrc.getString("I")).toString();
		if(argList.contains(desc)) {
			int index = argList.indexOf(desc);
			try {
				jobId = (String)argList.elementAt(index + 1);
				listjobArguments.setJobID(jobId);
			} catch(ArrayIndexOutOfBoundsException e){
				logger.log(1, "listjob","ListjobPrompt:getArguments, got " +
					"ArrayIndexOutOfBoundsException for -I option : " + e);
				return false;
			}					
		}

		//Get the -s status
		desc = new StringBuffer().append("-").append(rsrc.getString("s")).toString();
		if(argList.contains(desc)) {
			int index = argList.indexOf(desc);
			try {
				// The status text is kept locally and stored only after it has been mapped to an
				// IPP which-jobs keyword below.
				jobStatusOption = (String)argList.elementAt(index + 1);
			} catch(ArrayIndexOutOfBoundsException e){
				logger.log(1, "listjob","ListjobPrompt:getArguments, got " +
					"ArrayIndexOutOfBoundsException for -s option : " + e);
				return false;
			}				
		}		

		//Get the -S status
		desc = new StringBuffer().append("-").append(rsrc.getString("S")).toString();
		if(argList.contains(desc)) {
			int index = argList.indexOf(desc);
			try {
				jobStatusOption = (String)argList.elementAt(index + 1);
			} catch(ArrayIndexOutOfBoundsException e){
				logger.log(1, "listjob","ListjobPrompt:getArguments, got " +
					"ArrayIndexOutOfBoundsException for -S option : " + e);
				return false;
			}				
		}		
		/* Map client notation to ipp which-jobs attribute */
		String whichJobs = mapToIppWhichJobs(jobStatusOption);
		listjobArguments.setJobStatus(whichJobs);
				
		logger.log(2, "listjob","ListjobPrompt:getArguments, formatModifier: " + formatModifier
			+ "; -server: " + serverName + "; -p: " + queueName + "; -i: " + jobId + "; -s: " + whichJobs);

		// success is never changed after its initialization, so reaching this line always returns
		// true.
		return success;
	}

	/**
	 * With a server name, asks the model for a discoverer at the URL built from that name, wraps
	 * that single discoverer in a DiscoveryList and collects only its queues. Without one, it uses
	 * the model's full discovery list. Both paths then filter by queue name and fetch job data.
	 */
	private boolean discoverAndCollectData() {

		boolean success = true;	
		String serverURL = null;

		//Get the server url
		if(listjobArguments.getServerName() != null) {
			logger.log(2, "listjob","ListjobPrompt:discoverAndCollectData,  Unconverted Server URL is: " + 
				listjobArguments.getServerName());
			serverURL = convertToDiscoveryURL(listjobArguments.getServerName());
			Discoverer discoverer = model.checkForDiscoverer(0, serverURL);
			// If the server cannot be found, a message is printed and true is still returned.
			// queueInfoList stays empty, so displayData also prints its no-queues message.
			if(discoverer == null){  //indicate to user, exit gracefully
				logger.log(2, "listjob","-server: " + serverURL + " not found.");
				p(rsrc.getString("serverNotFound"));
				return success;
			}	
			DiscoveryList list = new DiscoveryList();
			list.addElement(discoverer);	
			generateQueueInfoList(list, "");  //build queue list for this server
			logger.log(2, "listjob","ListjobPrompt:discoverAndCollectData, Converted Server URL is: " + 
				serverURL);			
			filterOnQueueName();
			getQueueAndJobData();
			return success;
		}
		//Server option not specified, go with general discovery
		DiscoveryList discoveryList = model.getDiscoveryList(0, true);
		// An empty list prints a message but processing continues. generateQueueInfoList then adds
		// nothing, and displayData reports no queues as well.
		if(discoveryList.size() == 0) {
			p(rsrc.getString("noServersFound"));
		}
		generateQueueInfoList(discoveryList, ""); // get queues from all local discoverers
		filterOnQueueName();				
		getQueueAndJobData();
		return success;		
	}

	/* -- Description:
		Print out the usage message
    	*/
	public void printUsage() {	
	
		if(rsrc == null) {			
			return; //rsrc must have not gotten set up, we can't continue.
		}		
		//print usage info
		p();
		p(rsrc.getString("line"));
		p(rsrc.getString("listjobUsage"));
		p(rsrc.getString("Example"));		
		p(spaces(4) + rsrc.getString("exlistjob"));
		p(spaces(4) + rsrc.getString("exlistjobv"));
		p(spaces(4) + rsrc.getString("exlistjobl"));
		p(spaces(4) + rsrc.getString("exlistjobp"));
		p(spaces(4) + rsrc.getString("exlistjobi"));		
		p(spaces(4) + rsrc.getString("exlistjobs"));
		p(spaces(4) + rsrc.getString("exlistjobserver"));
		p();		
		p(spaces(4) + rsrc.getString("HelpParam"));
		p();
		p(spaces(4) + rsrc.getString("note"));
		p();
		p(rsrc.getString("line"));
		p();
	}
	
	/* -- Description:
		prints out the passed in string.
    	*/	
	public static void p(String s){
		// A null argument prints an empty line, not the text null that println would print for a
		// null String.
		if(s == null) {
			System.out.println("");
		} else {
			System.out.println(s);
		}
	}
	
	/* -- Description:
		prints out a newline.
    	*/	
	public static void p(){
		System.out.println("");
	}
	
	/* - Description:
		Generate the specified number of spaces.
	      - Returns:
	      	the string representation of the specifed number of spaces
	 */     	
	public static String spaces(int num){
		String str = "";
		for(int i = 0; i < num; i++){
			str = str + " ";
		}
		return str;
	}		
	
	/* Description:
		Get the discovered servers and printers and place them in a queueInfoList
		
		Parameters:
			lists     -      A discoveryList which contains the discovered servers and printers.
			listName  -      Name of the discoverer the queues in this list belong to.
	*/
	private void generateQueueInfoList(DiscoveryList lists, String listName)
	{		
		// Walks the discovery tree depth first. Each discoverer (type 0) recurses into its next
		// level and passes its own name down as listName. Each service ID (type 1) becomes a
		// QueueInfo whose printer handle comes from model.createPrinter. The QueueInfo receives
		// the queue's own name plus the name of its nearest enclosing discoverer; top-level queues
		// get the empty string passed by discoverAndCollectData. Entries are appended, so repeated
		// calls add to the list rather than replace it.
		for(int i=0; i<lists.size(); i++) {
			Object obj = lists.elementAt(i);
			DiscoveryObject discoveryObject = (DiscoveryObject)obj;
			int type = discoveryObject.getDiscoveryType();
			String name = discoveryObject.getName();
			switch(type) {
				case 0: { //discoverer
					//Skip over service types that start with the * character
					if(name.startsWith("*") == false) { 
						// Everything beneath a skipped discoverer is skipped too, because the
						// recursion happens only inside this branch.
						logger.log(2,"listjob", "ListjobPrompt:generateQueueInfoList: printer name is: " +
							name);
						/* Recurse into the next level, collecting its queues under this name. */
						generateQueueInfoList(((Discoverer)discoveryObject).getNextLevel(), name);
					}
					break;
				}
		
				case 1: { //service id (queue)
					logger.log(2,"listjob", "ListjobPrompt:generateQueueInfoList: queue name is: " +
						name);					
					// Creating the printer here gives every queue the handle that
					// getQueueAndJobData later passes to each attribute query.
					queueInfoList.addElement(new QueueInfo((ServiceID)discoveryObject, model.createPrinter(
						(ServiceID)discoveryObject), name, listName));
					break;
				}		
				default: {
					//unknown, should never get here
					logger.log(1,"listjob", "ListjobPrompt:generateQueueInfoList: getLists found a bad discovery object");
				}
			}
		}
		return;		
	}

	/**
	 * For each queue, first asks for printer-make-and-model and skips the queue when the model
	 * returns no attribute list; otherwise the make and model becomes the queue's printer type. It
	 * then requests the job list, filtered by the which-jobs keyword and naming the wanted
	 * attributes. Each attribute is read per job with getJobAttrValue, and a default is kept when
	 * a value is absent. Each finished JobInfo is added to jobInfoList unless filterOutThisJob
	 * rejects it.
	 */
	private void getQueueAndJobData()
	{
		JobInfo jobInfo = new JobInfo();
		AttrIDO attrIDO = null;
		AttrNode attrNode = null;		
		AttrValue attrValue = null;		
		String printerType = "",
		       senderName = "",
		       plex = "",
		       fileSize = "",
		       jobId = "",
		       jobName = "",
			   whichJobs = null;
		AttrList attrList = null;
		AttrIDOList jobAttributes = null;
		AttrIDOList printerAttributes = null;
					
		Vector jobIds = null;
		int copyCount = 0, //number of copies
			jobState = -1,
			formatModifier = listjobArguments.getFormatModifier();
		Date createDate = null,
			processDate = null,
			completeDate = null;
		Ipp1SetOfKeyword jobStateReasonsValue = new Ipp1SetOfKeyword();
		
		whichJobs = listjobArguments.getJobStatus();

		//iterate through each queue
		Enumeration e = queueInfoList.elements();
		while(e.hasMoreElements()) {
			QueueInfo qInfo = (QueueInfo)e.nextElement();	
			
			//retrieve the printer data parts we need to determine what type of printer it is
			printerAttributes = new AttrIDOList();  
			attrIDO = new AttrIDO("printer-make-and-model");
			printerAttributes.addElement(attrIDO);
					
			attrList = model.getAttrList(qInfo.getPrinterHandle(), printerAttributes);
			if(attrList == null) {
				continue;  //go to next printer			
			}
			// Per-queue resets. The per-job block below resets the same values again, so nothing
			// carries over from one job to the next.
			printerType = "";
			jobState = -1;
			jobId = "";
			jobName = "";
			senderName = "";
			plex = "";
			fileSize = "";
			copyCount = 0;
			jobStateReasonsValue = new Ipp1SetOfKeyword();			
			createDate = null;
			processDate = null;
			completeDate = null;
			
			attrNode = attrList.getAttribute(attrIDO);
			if(attrNode != null) {
				// The make and model is read as a string primitive; when it is absent, the printer
				// type stays empty.
				printerType = ((StringPrimitive)attrNode.getValue()).getValue();
			}
			qInfo.setPrinterType(printerType);			

			//pass in the job attributes that we need to build the jobInfo object for this job instance
			
			jobAttributes = new AttrIDOList();
			jobAttributes.addElement(new AttrIDO("job-originating-user-name"));
			jobAttributes.addElement(new AttrIDO("job-name"));
			jobAttributes.addElement(new AttrIDO("job-state"));
			jobAttributes.addElement(new AttrIDO("job-state-reasons"));
			jobAttributes.addElement(new AttrIDO("job-id"));			

			//very long (2) or long (1) format needs the extra attributes
			if( (formatModifier == 2) || (formatModifier == 1) ) {
				jobAttributes.addElement(new AttrIDO("copies"));			
				jobAttributes.addElement(new AttrIDO("sides"));			
				jobAttributes.addElement(new AttrIDO("date-time-at-creation"));			
				jobAttributes.addElement(new AttrIDO("date-time-at-processing"));
				jobAttributes.addElement(new AttrIDO("date-time-at-completed"));	
				jobAttributes.addElement(new AttrIDO("job-k-octets"));
			}			
			//first get all of the job ids's
			jobIds = model.getJobList(qInfo.getPrinterHandle(), true, whichJobs, false, jobAttributes);
			// The job list holds Integer job IDs. A null result skips this queue's jobs without
			// any message.
			if(jobIds != null){
				for(int i = 0; i < jobIds.size(); i++) {	
					jobInfo = new JobInfo();
					// jobState restarts at 0 for each job. convertJobState does not recognize 0,
					// so a job without a job-state value is shown with the Undefined text.
					jobState = 0;
					jobId = "";
					jobName = "";
					senderName = "";
					plex = "";
					fileSize = "";
					copyCount = 0;
					jobStateReasonsValue = new Ipp1SetOfKeyword();
					createDate = null;
					processDate = null;
					completeDate = null;
					jobInfo.setPrinterType(qInfo.getPrinterType());				
					jobInfo.setPrinterName(qInfo.getPrinterName());				
					jobInfo.setQueueName(qInfo.getQueueName());
					Integer jobIdInt = (Integer)(jobIds.elementAt(i));
					logger.log(2, "listjob", "ListjobPrompt:getQueueAndJobData, " +
						"Attribute values for job " + jobIdInt);
			
					//now from each job grab the needed attributes					
					attrValue = model.getJobAttrValue(qInfo.getPrinterHandle(), "job-state", jobIdInt.intValue(), false);
					if(attrValue != null) {
						jobState = ((IppEnum)attrValue).getValue();
						// The state number picks a localized key; for example, state 5 looks up
						// job-state5. The result is used only for logging.
						String jobStateStr = rsrc.getString("job-state"+jobState); 
						logger.log(2, "listjob", "ListjobPrompt:getQueueAndJobData, job-state av=" + 
							jobStateStr + "(" + jobState + ")");						
					} else {
						logger.log(2, "listjob", "ListjobPrompt:getQueueAndJobData, job-state is null");
					}
					attrValue = model.getJobAttrValue(qInfo.getPrinterHandle(), "job-state-reasons", jobIdInt.intValue(), false);
					if(attrValue != null) {
						jobStateReasonsValue = (Ipp1SetOfKeyword)(attrValue);
						logger.log(2, "listjob", "ListjobPrompt:getQueueAndJobData, job-state-reasons=" + 
							((Ipp1SetOfKeyword)attrValue).size());
					} else {
						logger.log(2, "listjob", "ListjobPrompt:getQueueAndJobData, job-state-reasons is null");
					}
					
					// The status needs both the state and the reasons, so it is set only after
					// both have been read. Missing reasons leave an empty set, which matches none
					// of the reason checks.
					jobInfo.setJobStatus(convertJobState(jobState, jobStateReasonsValue));
					
					attrValue = model.getJobAttrValue(qInfo.getPrinterHandle(), "job-originating-user-name", 
						jobIdInt.intValue(), false);
					if(attrValue != null) {
						senderName = ((StringPrimitive)attrValue).getValue();
						logger.log(2, "listjob", 
							"ListjobPrompt:getQueueAndJobData, job-originating-user-name av=" + senderName);
			
					} else {
						logger.log(2,"listjob", 
							"ListjobPrompt:getQueueAndJobData, job-originating-user-name is null");			
					}
					jobInfo.setSenderName(senderName);			
			
					attrValue = model.getJobAttrValue(qInfo.getPrinterHandle(), "job-name", jobIdInt.intValue(), false);
					if(attrValue != null) {
						jobName = ((StringPrimitive)attrValue).getValue();
						logger.log(2, "listjob", 
							"ListjobPrompt:getQueueAndJobData, job-name av=" + jobName);
					} else {
						logger.log(2, "listjob", "ListjobPrompt:getQueueAndJobData, job-name is null");			
					}
					jobInfo.setJobName(jobName);
	
					attrValue = model.getJobAttrValue(qInfo.getPrinterHandle(), "job-id", jobIdInt.intValue(), false);
					if(attrValue != null) {
						// The job ID text comes from IppInteger.toString, and this string is what
						// filterOutThisJob compares with the user's job ID.
						jobId = ((IppInteger)attrValue).toString();
						logger.log(2, "listjob", "ListjobPrompt:getQueueAndJobData, job-id av=" 
							+ jobId);
					} else {
						logger.log(2, "listjob", "ListjobPrompt:getQueueAndJobData, job-id is null");			
					}
					jobInfo.setJobID(jobId);

					if( (formatModifier == 2) || (formatModifier == 1) ) {
						attrValue = model.getJobAttrValue(qInfo.getPrinterHandle(), "copies", jobIdInt.intValue(), false);
						if(attrValue != null) {
							copyCount = ((IppInteger)attrValue).getValue();
							logger.log(2, "listjob", 
								"ListjobPrompt:getQueueAndJobData, copies av=" + copyCount);
						} else {
							logger.log(2, "listjob", 
								"ListjobPrompt:getQueueAndJobData, copies is null");			
						}
						// A missing copies value is shown as 0.
						jobInfo.setCopyCount(Integer.toString(copyCount));
			
						attrValue = model.getJobAttrValue(qInfo.getPrinterHandle(), "sides", jobIdInt.intValue(), false);
						if(attrValue != null) {
							plex = ((IppKeyword)attrValue).getValue();
							if(plex != null){
								// The sides keyword is used as a resource key, so the layout shows
								// localized text rather than the raw IPP keyword.
								plex = rsrc.getString(plex);
							}
							logger.log(2, "listjob", 
								"ListjobPrompt:getQueueAndJobData, sides av=" + plex);
						} else {
							logger.log(2, "listjob", 
								"ListjobPrompt:getQueueAndJobData, sides is null");			
						}
						jobInfo.setPlex(plex);
			
						attrValue = model.getJobAttrValue(qInfo.getPrinterHandle(), "job-k-octets", jobIdInt.intValue(), false);
						if(attrValue != null) {
							fileSize = ((IppInteger)attrValue).toString();
							logger.log(2, "listjob", 
								"ListjobPrompt:getQueueAndJobData, fileSize av=" + fileSize);
						} else {
							logger.log(2, "listjob", 
								"ListjobPrompt:getQueueAndJobData, fileSize is null");			
						}
						jobInfo.setFileSize(fileSize);
						
						attrValue = model.getJobAttrValue(qInfo.getPrinterHandle(), "date-time-at-creation", jobIdInt.intValue(), false);
						// Unspecified date values are treated like missing ones and leave the time
						// null.
						if(attrValue != null && !attrValue.isUnspecified()) {
							// IppDateTime wraps a Calendar. getTime converts it to the Date stored
							// in JobInfo, and getTime on that Date gives the epoch milliseconds
							// used in the log line.
							createDate = (((Calendar)((IppDateTime)attrValue).getValue()).getTime());
							Long temp = new Long(createDate.getTime());
							logger.log(2, "listjob", "ListjobPrompt:getQueueAndJobData, "
								+ "date-time-at-creation av=" + temp  + "ms (" + DateFormat.getDateTimeInstance().format(createDate)+")");
						} else {
							logger.log(2, "listjob", "ListjobPrompt:getQueueAndJobData, "
								+"date-time-at-creation is null");			
						}
						jobInfo.setCreateTime(createDate);			
				
						attrValue = model.getJobAttrValue(qInfo.getPrinterHandle(), "date-time-at-processing", 
							jobIdInt.intValue(), false);
						if(attrValue != null && !attrValue.isUnspecified()) {
							processDate = (((Calendar)((IppDateTime)attrValue).getValue()).getTime());
							Long temp = new Long(processDate.getTime());
							logger.log(2, "listjob", "ListjobPrompt:getQueueAndJobData, " +
								"date-time-at-processing av=" + temp  + "ms ("+DateFormat.getDateTimeInstance().format(processDate)+")");
						} else {
							logger.log(2, "listjob", "ListjobPrompt:getQueueAndJobData, " +
								"date-time-at-processing is null");			
						}
						jobInfo.setProcessingTime(processDate);			
				
						attrValue = model.getJobAttrValue(qInfo.getPrinterHandle(), "date-time-at-completed", 
							jobIdInt.intValue(), false);
						if(attrValue != null && !attrValue.isUnspecified()) {
							completeDate = ((Calendar)((IppDateTime)attrValue).getValue()).getTime();
							Long temp = new Long(completeDate.getTime());
							logger.log(2, "listjob", "ListjobPrompt:getQueueAndJobData, " +
								"date-time-at-completed av=" + temp  + "ms ("+DateFormat.getDateTimeInstance().format(completeDate)+")");
						} else {
							logger.log(2, "listjob", "ListjobPrompt:getQueueAndJobData, " +
								"date-time-at-completed is null");			
						}
						jobInfo.setCompleteTime(completeDate);
					}
					// Without a job ID option every job is kept. With one, only the job whose
					// job-id text equals it is kept.
					if(filterOutThisJob(jobInfo) == false) {
						jobInfoList.addElement(jobInfo);  			
					}
				}
			}
		}
	}	

	/**
	 * Checks queues before jobs, so a run that found no queues reports only that. The short layout
	 * prints one heading row from JobInfo before the job lines, while the long layouts print
	 * per-job blocks with no heading.
	 */
	private void displayData() {
	
		//print out user friendly error messages if no queues were found in the discovery and collection of
		//data phase.
		if(queueInfoList.size() == 0) {
			p();
			p(rsrc.getString("noQueuesFound"));
			return;
		}
		if(jobInfoList.size() == 0) {
			p();
			p(rsrc.getString("noJobsFound"));
			return;
		}
		if(listjobArguments.getFormatModifier() == 0) {
			//short format needs headings printed first
			p();
			p(JobInfo.generateShortHeading());
		}
		Enumeration e = jobInfoList.elements();
		while(e.hasMoreElements()) {
			displayJobData((JobInfo)e.nextElement());
		}	
	}

	private String convertToDiscoveryURL(String serverName) {
		//add http prefix, port and servlet path to name
		return new StringBuffer(serverName).insert(0,"http://").append(":631/servlet/IPPServlet." + 
			"IppPrinter/").toString();		
	}

	/**
	 * Keeps only queues whose queue name exactly equals the requested name, with case counting; a
	 * null or empty name keeps every queue. Index i tracks the position of the element just read.
	 * After a non-match is removed, the enumeration restarts from the front with i reset to 0, so
	 * earlier matches are checked again. For queues A, B, A with name A: A is kept (i=1), B is
	 * removed at index 1, the walk restarts over A, A and ends with i=2.
	 */
	private void filterOnQueueName() {
		String p = listjobArguments.getQueueName();
		if(p == null){
			return;
		}		
		if(p.compareTo("") == 0) {
			return;
		} else {
			int i = 0;
			Enumeration e = queueInfoList.elements();
			while(e.hasMoreElements()) {
				QueueInfo qInfo = (QueueInfo)e.nextElement();
				String printerName = qInfo.getQueueName();
				if(printerName.compareTo(p) == 0) {  //match
					i++;
				} else {//doesn't match, remove from list
					// Removing by index hits the element just read, because every kept element
					// before it advanced i by one.
					queueInfoList.remove(i);
					e = queueInfoList.elements();
					i=0;
				}		
			}
		}
	}

	//returns 2 for very long format, 1 for long format, 99 otherwise
	private int getFormatModifier(String optionString) {
	
		// The comparison ignores case. An upper-case flag therefore yields the same value as its
		// lower-case form whenever their resource texts differ only in case. A result of 99 is not
		// a layout displayJobData knows, so each job then only produces a log entry.
		if(optionString.compareToIgnoreCase(new StringBuffer().append("-").append(rsrc.getString("v")).toString()) == 0) {
			return 2;
		}
		else if(optionString.compareToIgnoreCase(new StringBuffer().append("-").append(rsrc.getString("l")).toString()) == 0) {
			return 1;
		} else {
			return 99; //This should never occur, just set a default to keep program going
		}
	}

	//translates ipp job-state and job-state-reasons to client informal representation
	//job-state values: 3 pending, 4 pending-held, 5 processing, 6 processing-stopped,
	//7 canceled, 8 aborted, 9 completed
	private String convertJobState(int jobState, Ipp1SetOfKeyword jobStateReasons) {		

		// Checks run from top to bottom and the first match wins, so a pending-held job (4) with
		// both other and job-hold-until-specified is reported as Faulted. A completed job (9) with
		// none of the listed reasons is logged, its reasons are dumped, and it is still reported
		// as successfully completed. Processing (5) without a listed reason falls back to
		// Processing. Any other combination, such as pending (3) without job-incoming or none, or
		// state 0, yields Undefined.
		if( (jobState == 3) && jobStateReasons.contains("job-incoming")){
			return rsrc.getString("ReceivingData");
		} else if( (jobState == 3) && jobStateReasons.contains("none")){
			return rsrc.getString("Pending");			
		} else if(jobState == 4 && jobStateReasons.contains("other")) {
			return rsrc.getString("Faulted");  			
		} else if(jobState == 7 && jobStateReasons.contains("processing-to-stop-point")) {
			return rsrc.getString("BeingCancelled");		
		} else if(jobState == 7 && jobStateReasons.contains("job-canceled-by-user")) {
			return rsrc.getString("CancelledByUser");		
		} else if(jobState == 7 && jobStateReasons.contains("job-canceled-by-operator")) {
			return rsrc.getString("CancelledByOperator");		
		} else if(jobState == 7 && jobStateReasons.contains("job-canceled-at-device")) {
			return rsrc.getString("CancelledBySystem");		
		} else if(jobState == 4 && jobStateReasons.contains("resources-are-not-ready")) {
			return rsrc.getString("Ineligible");  			
		} else if(jobState == 9) {
			if(jobStateReasons.contains("job-completed-with-warnings")) {
				return rsrc.getString("CompletedWithWarnings");
			} else if(jobStateReasons.contains("job-completed-with-errors")) {
				return rsrc.getString("CompletedWithErrors");
			} else if(jobStateReasons.contains("job-completed-successfully")) {
				return rsrc.getString("SuccessfullyCompleted");  			
			} else if(jobStateReasons.contains("job-saved-successfully")) {
				return rsrc.getString("SaveSuccessful");  			
			} else if(jobStateReasons.contains("job-save-error")) {
				return rsrc.getString("SaveUnsuccessful");  			
			} else {
				logger.log(1, "StatusPanel", "Received unexpected job-state-reason for completed job");
				jobStateReasons.dump();
				return rsrc.getString("SuccessfullyCompleted");
			}							
		} else if(jobState == 8) {
			return rsrc.getString("Aborted");
		} else if(jobState == 4 && jobStateReasons.contains("processing-to-stop-point")) {
			return rsrc.getString("BeingHeld");		
		} else if(jobState == 4 && jobStateReasons.contains("job-hold-until-specified")) {
			return rsrc.getString("Held");
		} else if(jobState == 5) {  
			if(jobStateReasons.contains("job-queued-for-marker")) {
				return rsrc.getString("WaitingForThePrinter");
			} else if(jobStateReasons.contains("job-printing")) {
				return rsrc.getString("Printing");
			} else if(jobStateReasons.contains("job-saving")) {
				return rsrc.getString("BeingSaved");
			} else {
				return rsrc.getString("Processing");  			
			}
		} else if(jobState == 6) {
			return rsrc.getString("Paused");  			
		} else if(jobState == 4 && jobStateReasons.contains("job-suspending")) {
			return rsrc.getString("Paused");
		} else {
			logger.log(1,"listjob", "ListjobPrompt: convertJobState: unexpected job-state and job-state-reasons combination");
			logger.log(1,"listjob", "   job-state=" + jobState);
			logger.log(1,"listjob", "   job-state-reasons=");
			jobStateReasons.dump();	
			return rsrc.getString("Undefined");
		}
	}

	/**
	 * Compares the status option, ignoring case, with the localized queued, processing and
	 * completed words, and returns the IPP which-jobs keyword pending, processing or completed. No
	 * option, or any other text, gives all, so an unknown status lists every job instead of
	 * failing.
	 */
	private String mapToIppWhichJobs(String jobStatusOption) {
		if(jobStatusOption == null) {
			return new String("all");
		} if(jobStatusOption.compareToIgnoreCase(rsrc.getString("queued")) == 0) {
			return new String("pending");
		} else if( jobStatusOption.compareToIgnoreCase(rsrc.getString("processing")) == 0) {
			return new String("processing");
		} else if(jobStatusOption.compareToIgnoreCase(rsrc.getString("completed")) == 0) {
			return new String("completed");
		} else {
			return new String("all");
		}
	}

	/**
	 * The long layout prints eight labelled lines and the very long layout prints thirteen, each
	 * block followed by two blank lines. Only the very long layout adds queue, printer name,
	 * printer type, sides and completion time. The format is read from listjobArguments again for
	 * every job.
	 */
	private void displayJobData(JobInfo jobInfo) {
	
		int formatModifier = listjobArguments.getFormatModifier();
		
		//Print output report: 0 short, 1 long, 2 very long format
		if(formatModifier == 0){
			p(jobInfo.generateShortJobInfo());
		
		} else if(formatModifier == 1) {
	
			p(jobInfo.generateLongSenderName());
			p(jobInfo.generateLongJobName());
			p(jobInfo.generateLongCopyCount());
			p(jobInfo.generateLongFileSize());	
			p(jobInfo.generateLongJobID());
			p(jobInfo.generateLongJobStatus());
			p(jobInfo.generateLongCreationTime());
			p(jobInfo.generateLongProcessingTime());
			p();
			p();
	
		} else if(formatModifier == 2) {
			p(jobInfo.generateLongSenderName());
			p(jobInfo.generateLongJobName());
			p(jobInfo.generateLongQueueName());
			p(jobInfo.generateLongPrinterName());		
			p(jobInfo.generateLongPrinterType());
			p(jobInfo.generateLongJobStatus());				
			p(jobInfo.generateLongJobID());
			p(jobInfo.generateLongCopyCount());
			p(jobInfo.generateLongPlex());
			p(jobInfo.generateLongCreationTime());
			p(jobInfo.generateLongProcessingTime());
			p(jobInfo.generateLongCompleteTime());
			p(jobInfo.generateLongFileSize());
			p();
			p();
		} else {
			logger.log(1,"listjob", "ListjobPrompt:displayJobData, bad display format passed in: " 
				+ formatModifier);
		}
	}

	/**
	 * Compares the given ID with the job-id text exactly, case included. A job whose job-id was
	 * missing holds the empty string, so it is kept only if the given ID is also empty.
	 */
	private boolean filterOutThisJob(JobInfo jobInfo) {
		//return true if user provided a job id and it does not match this job,
		// otherwise return false.

		if(listjobArguments.getJobID() == null) {
			return false;
		} else if(listjobArguments.getJobID().compareTo(jobInfo.getJobID()) == 0) {
			return false;
		} else {
			return true;
		}
	}
}
