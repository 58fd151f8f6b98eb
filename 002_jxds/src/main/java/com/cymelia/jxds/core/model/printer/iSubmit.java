package com.cymelia.jxds.core.model.printer;

import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.SimpleID;

import java.util.Observer;

/** 
 * iSubmit class supports the printing (submission)
 * of a Job (document set).
 */
public interface iSubmit 
{

	/**
	 * Submits the cached job identified by jobId without attaching an observer. The overload below
	 * does the same but also connects the given Observer to the model.
	 */
	abstract public AttrList printJob(SimpleID jobId, ReturnCode rc);
						
	/**
	 * printJob causes the model to submit the cached job to
	 * its destination.
	 *
	 * @param ob - object that can be used to connect an 
	 * observer to the model.
	 *
	 * @return AttrList - contains at least a set of the job
	 * status attributes.
	 */
	abstract public AttrList printJob(SimpleID jobId, Observer ob, 
		ReturnCode rc);

	/**
	 *   sets the submissionCanceled flag to true.  
	 *
	 **/
	abstract public void cancelJobSubmission(ReturnCode rc);
}
