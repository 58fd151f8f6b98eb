package com.cymelia.jxds.core.util;

import java.util.Hashtable;

/**
 * JobAdminRequest is a class that represents various job administration 
 * requests.  It is used to bundle the iterators, flags and counters for the
 * aggregate job administrative requests such as "manage", get print job
 * list of jobIDs, etc.
 */
public class JobAdminRequest
	implements
		iJobAdminRequest
{
    /*
     * instance variables
     */

	//flag to indicate if the job administration 
	//request must stop.
	private boolean proceedFlag = true;

	//used for the jobIDs that have been successfully
	//processed.
	private Hashtable listOfProcessedJobs = null;

	//used for the jobIDs that will be processed
	//during the administration operation.
	private ListObject listOfJobsToBeProcessed = null;

	public JobAdminRequest()
	{
		clear();
	}

	/**
	 * setListOfJobsToBeProcessed calls clear() first, so this constructor also starts with
	 * proceedFlag true and no processed-jobs table.
	 */
	public JobAdminRequest(ListObject jobList)
		{
		setListOfJobsToBeProcessed(jobList);
	}

	/**
	 * As a job administration request is completed, this method should be called to
	 * determine if the request should be stopped because of an error during any
	 * step.
	 *
	 * @return True if the request should proceed to the next phase.  False if
	 * it should stop.
	 */
	public boolean proceedWithOperation()
	{
		return proceedFlag;
	}

	/**
	 * If the aggregate process wishes to stop,
	 * then this method should be called.
	 * (Or if an error occurs and the client
	 * wants to stop)
	 *
	 * Public so others can call this method
	 * and stop the process.
	 *
	 * @return void.
	 */
	public void stopOperation()
	{
		// Once stopped, the request stays stopped until clear() or setListOfJobsToBeProcessed
		// resets the flag to true.
		proceedFlag = false;
	}

	/**
	 * This method is used to clear the JobAdminRequest objects
	 * after the request is completed and processed and we want
	 * to re-use the same object as a reference when calling an aggregate
	 * Job operation.
	 *
	 * @return none
	 */
	public void clear()
	{
		proceedFlag = true;
		listOfJobsToBeProcessed = null;
		listOfProcessedJobs = null;
	}

    /**
     * Set the list of processed the job administration successfully as a
     * Hashtable of JobID and AttributeList.
     */
	public void setListOfProcessedJobs(Hashtable
		listObject)
	{
		// Stored as given, not copied. A null table is accepted and is also the state after
		// clear().
		listOfProcessedJobs = listObject;
	}

    /**
     * return the list of jobIDs that have been processed successfully.
     */
	public Hashtable getListOfProcessedJobs()
	{
		return listOfProcessedJobs;
	}

    /**
     * return the ListObject of jobIDs that will be processed.
     */
	public ListObject getListOfJobsToBeProcessed()
	{
		return listOfJobsToBeProcessed;
	}

	/**
	 * Set the ListObject of jobIDs that will be processed.
	 */
	public void setListOfJobsToBeProcessed(ListObject listObject)
	{
		// clear() must run before the assignment. It nulls listOfJobsToBeProcessed, so reversing
		// the order would discard the new list. It also resets proceedFlag and drops any previous
		// processed-jobs table.
		clear();
		listOfJobsToBeProcessed = listObject;
	}
}
