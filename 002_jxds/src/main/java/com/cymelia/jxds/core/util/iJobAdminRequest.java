package com.cymelia.jxds.core.util;

import java.util.Hashtable;

/**
 * A job administration request (such as cancelling a list of jobs) as the
 * printers see it: the jobs to process, the jobs processed and a stop flag.
 */
public interface iJobAdminRequest
{
	public boolean proceedWithOperation();

	public void stopOperation();

	public void clear();

	public void setListOfProcessedJobs(Hashtable listObject);

	public Hashtable getListOfProcessedJobs();

	public ListObject getListOfJobsToBeProcessed();

	public void setListOfJobsToBeProcessed(ListObject listObject);
}
