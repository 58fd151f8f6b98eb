package com.cymelia.jxds.core.model.printer;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.util.JobList;
import com.cymelia.jxds.core.util.ReturnCode;

/**
 * Interface for obtaining and updating jobs and their attributes.
 */
public interface iJobGetable 
{

  /**
    * This method allows external requestors to obtain the
    * list of jobs.
    * @param all boolean if true identity is not used for retrieving job bookkeeping records.
    * @param jobRequestID       int, job reference
    * @param requestor       string, user identity
    * @param completed  boolean, if not set excludes completed jobs
    * @param requestedAttributes  AttrIDOList of requested attributes
    * @return list of jobs.
    */
  public JobList getJobList(
    boolean all,
    int jobRequestID,
    String requestor,
    boolean completed,
    AttrIDOList requestedAttributes,
    ReturnCode p_ec
  );

  /**
    * This method allows external requestors to obtain the
    * list of jobs.
    * @param all boolean if true identity is not used for retrieving job bookkeeping records.
    * @param requestor       string, user identity
    * @param completed  boolean, if not set excludes completed jobs
    * @param requestedAttributes  AttrIDOList of requested attributes
    * @return list of jobs
    */
  public JobList getJobList(
    boolean all,
    String requestor,
    boolean completed,
    AttrIDOList requestedAttributes,
    ReturnCode p_ec
  );



   /**
    * This method allows external requestors to get a
    * list of attributes for a particular job.
    *
    * @param jobIdentity int, job identification
    * @returns the job attribute list
    */
   public AttrIDOList getJobAttrIDOList(int jobIdentity);

   /**
    * This method allows external requestors to get
    * the value of a Job attribute.
    * @param jobId int, job identification
    * @param theAttrIDO  AttrIDO, Attribute id
    * @param normalUsage boolean
    * @returns AttrNode
    */
   public AttrNode getJobAttr(int jobId,
			      AttrIDO theAttrIDO,
			      boolean normalUsage,
			      ReturnCode p_errors);



   /**
    * This method allows external requestors to update
    * the Job attribute values of the Job object
    * with the  values of the AttributeList.
    *
    * @param jobId int, job identification
    * @param revisedAttributeValues AttrIDOList to be set to the job
    * @param p_errors ReturnCode, error handling
    * @returns void
    */
   public void updateJob(int jobId,
		   AttrIDOList revisedAttributeValues,
		   ReturnCode p_errors);


}// END iJobGetable
