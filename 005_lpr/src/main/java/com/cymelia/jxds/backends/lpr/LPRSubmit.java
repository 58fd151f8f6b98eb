package com.cymelia.jxds.backends.lpr;

import com.cymelia.jxds.backends.lpr.stack.LPRStack;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.model.iModelPrefs;
import com.cymelia.jxds.core.model.jobticket.JobTicket;
import com.cymelia.jxds.core.model.printer.iSubmit;
import com.cymelia.jxds.core.util.JobID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.product.lpr.LprSubmitParamList;

import java.io.File;
import java.io.IOException;
import java.util.Observer;
import java.util.Vector;

/**
 * Sends one job over LPR to the host and queue given at construction: a generated job ticket file
 * plus only the first document of the job.
 */
public final class LPRSubmit implements iSubmit
{
    private Logger logger;
    private String host = null;
    private String queue = null;
    private int ticketType = 0;
    private int printerFamily = JobTicket.PRINTER_TYPE_DONT_CARE;
    private iModelPrefs modelPrefs = null;
    private LPRStack stack = null;
    private boolean cancelSubmit = false;


	/**
	 * Counted in polls of 100 ms, so 30 gives up after about 3 seconds of connecting.
	 */
	private static final int DEFAULT_LPR_SOCKET_CREATION_TIMEOUT = 30; // in 100s of ms

	/** The default time in milliseconds the I/O blocks. */
	private static final int DEFAULT_LPR_IO_TIMEOUT = 15000; // in milliseconds

    public LPRSubmit(Object submitArg)
    {
  		// Set up the logger.
		logger = Logger.getInstance();
		logger.log(2, "lprbackend","LPRSubmit constructor");

        LprSubmitParamList paramList = (com.cymelia.jxds.product.lpr.LprSubmitParamList)submitArg;

        host = paramList.getHost();
        queue = paramList.getQueue();
        ticketType = paramList.getTicketType();
        printerFamily = paramList.getPrinterFamily();
        modelPrefs = paramList.getModelPrefs();

        // Must follow the modelPrefs assignment, because both timeout getters read modelPrefs.
        stack = new LPRStack(getSocketCreationTimeout(),getIOTimeout(),host,queue);
		logger.log(2, "lprbackend", "LPRSubmit constructor: stack = " + stack);
    }


    /**
     * Submits the job
     */
    public AttrList printJob(SimpleID jobID, ReturnCode returnCode)
    {
        return(printJob(jobID,null,returnCode));
    }

    /**
     * Submits the job and sets a listener on the completion
     */
    public AttrList printJob(SimpleID jobID, Observer obs, ReturnCode returnCode)
    {
        // Reset per job, so a cancel that arrived before this call is forgotten.
        cancelSubmit = false;
        JobID jid = (JobID)jobID;
        
		logger.log(2, "lprbackend","LPRSubmit:printJob: The reprint flag = " + jid.getReprintJob());

        Vector docs = jid.getDocumentIDList();
        int noOfDocs = docs.size();
	
		logger.log(2, "lprbackend","LPRSubmit:printJob: The number of documents in the job = " +  noOfDocs);

        if(noOfDocs == 0)
        {
			logger.log(2, "lprbackend","LPRSubmit:printJob: No document to Print.");
			returnCode.setReturnInfo(-900);
			return(new AttrList());
        }
        // Only the first document of the job is printed
        int docId = (Integer) docs.elementAt(0);
        String document = jid.getDocument(docId);
        boolean docLocation = jid.getDocumentUriFlag(docId);
        if(document == null)
        {
			logger.log(2, "lprbackend","LPRSubmit:printJob: No document to Print.");
			returnCode.setReturnInfo(-900);
			return(new AttrList());
        }

        File docFile = null;
        // For a document given as a URI, docFile stays null and null is what reaches stack.print.
        if(docLocation == false)        //File on the local file system
        {
            docFile = new File(document);
        }

        //Create the ticket into a temporary file
        File ticketFile = null;
        try {
            ticketFile = File.createTempFile("ajt",null);
            // A fallback only: every return path after this point also deletes the file itself.
            ticketFile.deleteOnExit();
        } catch (IOException exIO) {
            //Error while creating the JobTicket file
			logger.log(2, "lprbackend","LPRSubmit:printJob: Could not create the job ticket file.");
			returnCode.setReturnInfo(-704);
			return(new AttrList());
        }
        String ticketBuf = ticketFile.getPath();
		logger.log(2, "lprbackend","LPRSubmit:printJob: the job ticket file is: " + ticketBuf);

        JobTicket jobTicket = new JobTicket();
        int tickRet = jobTicket.writeJobTicket(jobID,ticketBuf,ticketType,printerFamily);
        // Any result other than 100 counts as failure and is handed to the caller unchanged as the
        // return info.
        if(tickRet != 100)
        {
            //Delete the tmpfile before returning
            ticketFile.delete();
            //Error while creating the JobTicket file
			logger.log(2, "lprbackend","LPRSubmit:printJob: Error while writing the job ticket file.");
			returnCode.setReturnInfo(tickRet);
			return(new AttrList());
        }
        // Cancellation is checked only once here, after the ticket is written and before anything
        // is sent.
        if(cancelSubmit)
        {
            ticketFile.delete();
            // Cancel the submit
            returnCode.setReturnInfo(102);
            return(new AttrList());
        }

		logger.log(2, "lprbackend","LPRSubmit:printJob: Print the file: " +  document);

        // command the stack to print the file and ticket file
        int error = stack.print(ticketFile, docFile, obs);

        logger.log(2, "lprbackend","LPRSubmit:printJob: deleting the job ticket file");

        //Delete the file before Returning.
        ticketFile.delete();

		//Report any error returned by the stack
		if( error != 0 )
			returnCode.setReturnInfo(error);

        // The list is always empty. The outcome goes only through returnCode, which stays as the
        // caller set it when the stack returns 0.
        return(new AttrList());
    }

	/**
	 * Cancel Job Submission
	 */
    public void cancelJobSubmission(ReturnCode returnCode)
    {
	 logger.log(2, "lprbackend","LPRSubmit:cancelJobSubmission called");
        // The flag only stops a printJob that has not yet reached its cancel check. The stack is
        // told to abort in every case.
        cancelSubmit = true;
        stack.abortSubmission();
        return;
    }

    /**
     * Get the socket creation timeout specified in the model.  If no value is
     * found assign the default
     */
    private int getSocketCreationTimeout() {
    	int t = 0;
        
        try {
        	// A null modelPrefs, a missing pref or a non-numeric value all land in the catch. The
        	// default is then saved to the model so later reads find it, unless modelPrefs is
        	// null.
        	t = Integer.valueOf((String)modelPrefs.getModelPref("lprSocketCreationTimeoutInHundredsOfMilliseconds"));
        } catch (Exception ex) {
        	logger.log(2, "lprbackend","LPRSubmit:getSocketCreationTimeout could not get socket creation timeout");
            if (null != modelPrefs) {
            	logger.log(2, "lprbackend","LPRSubmit:getSocketCreationTimeout saving default socket creation timeout in model");
                modelPrefs.setModelPref("lprSocketCreationTimeoutInHundredsOfMilliseconds",String.valueOf(DEFAULT_LPR_SOCKET_CREATION_TIMEOUT));
                modelPrefs.saveModelPref();
            }
            t = DEFAULT_LPR_SOCKET_CREATION_TIMEOUT;
		  	logger.log(2, "lprbackend","LPRSubmit:getSocketCreationTimeout using hardcoded socket creation timeout");
        }
        return t;
    }

    /**
     * Get the I/O timeout specified in the model.  If no value is found
     * assign the default to model
     */
    private int getIOTimeout() {
    	int t = 0;
        
        try {
        	// Same fallback as the socket timeout: any failure uses and stores 15000 ms.
        	t = Integer.valueOf((String)modelPrefs.getModelPref("lprIOTimeoutInMilliseconds"));
        } catch (Exception ex) {
            logger.log(2, "lprbackend","LPRSubmit:getIOTimeout could not get i/o timeout");
			if (null != modelPrefs) {
            	logger.log(2, "lprbackend","LPRSubmit:getIOTimeout saving default i/o timeout in model");
				modelPrefs.setModelPref("lprIOTimeoutInMilliseconds",String.valueOf(DEFAULT_LPR_IO_TIMEOUT));
				modelPrefs.saveModelPref();
			}
			t = DEFAULT_LPR_IO_TIMEOUT;
		  	logger.log(2, "lprbackend","LPRSubmit:getIOTimeout using hardcoded i/o timeout");
        }
        return t;
    }
}
