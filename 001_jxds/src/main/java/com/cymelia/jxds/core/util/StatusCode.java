package com.cymelia.jxds.core.util;

import java.util.Enumeration;
import java.util.Vector;

/**
  * This class is the convenience class to handle status codes that methods
  * return.
  *
  */
  
public class StatusCode {

    private Logger logger = Logger.getInstance();

	private int		statusInfo;

	/**
	 * Only meaningful when moreInfoSet is true, since 0 is also the value when nothing was set.
	 */
	private int		moreStatusInfo;

	private boolean	moreInfoSet;

	private Vector	statusStrings;

	// Used to keep track of where we are with print information
	// Set to zero on creation, method innvoked to get first message sets
	// to one, method nvoked to get next message increments tby one each time.
	private int		nextMessageIndex;

    /**
     * Create the empty object
     */
    public StatusCode() {
		// Only the two-int constructor and setMoreStatusInfo mark the extra code as set.
		statusInfo	=	0;
		moreInfoSet	=	false;
		moreStatusInfo=	0;
		statusStrings = new Vector();
		nextMessageIndex = 0;
    }

    /**
     * The constructor.
     *
     * @param The status code info for this object
     */
    public StatusCode(int sInfo) {
		statusInfo = sInfo;
		moreInfoSet = false;
		moreStatusInfo = 0;
		statusStrings = new Vector();
		nextMessageIndex = 0;
    }

    /**
     * The constructor.
     *
     * @param The status code info for this object
     * @param The more status code info for this object.
     */
    public StatusCode(int sInfo, int moreInfo) {
		statusInfo = sInfo;
		moreInfoSet = true;
		moreStatusInfo = moreInfo;
		statusStrings = new Vector();
		nextMessageIndex = 0;
    }

    /**
     * The constructor.
     *
     * @param The status code info for this object
     * @param The first String message for this object.
     */
    public StatusCode(int sInfo, String msg) {
		statusInfo = sInfo;
		moreInfoSet = false;
		moreStatusInfo = 0;
		statusStrings = new Vector();
		nextMessageIndex = 0;
		// A null msg is dropped, leaving no messages.
		addStatusMessage(msg);
    }

    /**
     * Get the status code info for this object
     *
     * @return the status code information in integer format
     */
    public int getStatusInfo() {
		return statusInfo;
    }

    /**
     * Set the status code info for this object
     *
     * @param The status code info for this object
     */
    public void setStatusInfo(int iold) {
		statusInfo = iold;
    }

    /**
     * Get the more status code info for this object
     *
     * @return the status code information in integer format
     */
    public int getMoreStatusInfo() {
		return moreStatusInfo;
    }

    /**
     * Set the status code info for this object
     * Will override previous value.
     *
     * @param The status code info for this object
     */
    public void setMoreStatusInfo(int sInfo) {
		// Once set, the flag stays true; no method here clears it.
		moreInfoSet = true;
		moreStatusInfo = sInfo;
    }

    /**
     * Check to see if the more status code info for this object has been set.
     *
     * @return boolean value indicating if the more status code info has been set
     */
    public boolean isMoreStatusInfoSet() {
		return moreInfoSet;
    }

    /**
     * Add a status string to this object
     *
     * @param The status message for this object
     */
    public void addStatusMessage(String newMsg) {
		// Nulls are skipped so every stored entry can be cast to String when read.
		if (newMsg != null) {
			statusStrings.addElement(newMsg);
		}
    }

    /**
     * Check to see if a status string has been set for this object
     *
     * @return boolean value indicating if a status string has been set
     */
    public boolean isStatusMessageSet() {
		return !statusStrings.isEmpty();
    }

    /**
     * Returns the number of status messages set
     *
     * @return integer value indicating the number of status message strings set
     */
    public int getStatusMessageCount() {
		return statusStrings.size();
    }


    /**
     * Returns a status message if set.  This will be the first one if
     * multiple have been set.
     *
     * @return the String status message set or null if there is none
     */
    public String getFirstStatusMessage() {
		String msg = null;

		if (isStatusMessageSet() == true) {
			msg = (String)statusStrings.elementAt(0);
			// Restarts iteration: with "A" and "B" stored, first gives "A", next gives "B", then
			// next gives null.
			nextMessageIndex = 1; // Now pointing to 2nd element in vector
		}
		return msg;
    }

    /**
     * Returns a status message if set.  This will be the next one if
     * multiple have been set.
     *
     * @return the String status message set or null if there is none
     */
    public String getNextStatusMessage() {
		String msg = null;

		// Size is read on each call, so messages added during iteration are still reached; with no
		// prior getFirstStatusMessage the cursor is 0 and this returns the first message.
		if (nextMessageIndex < statusStrings.size()) {
			msg = (String)statusStrings.elementAt(nextMessageIndex);
			nextMessageIndex++;
		}
		return msg;
    }


    /**
     * Dump the contents of this object to the standard logger.
     */
    public void dump() {
		Enumeration	myStrings;

		logger.log("#######StatusCode Object Dump#######");
		logger.log("Status Info Code: " + statusInfo);
		if (isMoreStatusInfoSet())
			logger.log("More Status Info Code: " + moreStatusInfo);
		else
	    	logger.log("More Status Info Code not set.");
		if (isStatusMessageSet() == true) {
			// Walks the vector directly, so dumping does not move the message cursor.
			myStrings = statusStrings.elements();
			while (myStrings.hasMoreElements())
				logger.log("Status message: " + (String)myStrings.nextElement());
		} else {
	    	logger.log("No Status Messages Set");
		}
		logger.log("#######End StatusCode Object Dump#######");
    }
}
