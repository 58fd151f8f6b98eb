package com.cymelia.jxds.core.model.printer;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrIDOWithContext;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.util.Conflict;
import com.cymelia.jxds.core.util.ConflictList;
import com.cymelia.jxds.core.util.JobList;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.iJobAdminRequest;

import java.util.Observer;

 /** The printer interface, implemented by PtrP1.
    */

public interface iPrinter {

	/**
	 *
	 * This method allows external requestors to return the
	 * current name of the printer. If not set, returns Null.
	 *
	 *
	 * @returns String, the name of the printer.
	 */
	public String getPrinterName();

    /**
    *
    * This method allows external requestors to return the
    * current type of the printer.
    * If not set, returns Null.
    *
    *
    * @returns String, the type of the printer.
    */
    public String getPrinterType();

    /**
    *
    * This method allows external requestors to return the
    * current product program name.
    * If not set, returns Null.
    *
    *
    * @returns String, the product program.
    */
    public String getProductProgram();


    /**
     *
     * This method allows external requestors to obtain the
     * whole list of attributes from the printer.
     * This list specifies what attributes
     * are configurable by the user on various
     * plugs of the printer
     *
     * @param plugDescriptor an int which specifies the plug for
     * which attributes should be reported
     * @param p_errors ReturnCode
     * which is used as an inout parameter
     * to report whether there were errors
     * detected as a result of executing
     * this method.
     * @returns the printer's attribute list for the plug specified
     * by plugDescriptor
     */
    public AttrIDOList getPrinterAttrIDOList(int plugDescriptor,
					     ReturnCode p_errors);


    /**
     *
     * This method allows external requestors to obtain the values
     * of all attributes for a specific plug.
     *
     * @param plugDescriptor an int which specifies the plug for
     * which attributes should be reported
     * @param p_errors ReturnCode
     * which is used as an inout parameter
     * to report whether there were errors
     * detected as a result of executing
     * this method.
     * @returns the AttrList - attributes with values for the plug specified
     * by plugDescriptor. Plug attributes without values will not be in the returned list.
     *
     */
     public AttrList getPrinterAttrList(int plugDescriptor,
				      ReturnCode p_errors);

    /**
     *
     * This method allows external requestors to obtain
     * the values of the Attributes.
     *
     * @param requestID AttrIDOList  specifying desired
     * attributes
     * @param p_rc ReturnCode, return codes and messages
     * @returns AttrList - list of attributes with their
     *  values for the specified requestID
     *
     */
    public AttrList getPrinterAttrList(AttrIDOList requestID,
                                     ReturnCode p_rc);


    /**
     *
     * Returns the printer attribute named by name.
     *
     * @param name the AttrIDO name of the attribute
     * @return the attribute, or null
     */
    public AttrNode getPrinterAttr(AttrIDO name,
                                  ReturnCode p_rc);

    /**
     *
     * Returns the printer attribute named by name.
     *
     * @param name of the attrID whose value we want to check
     * @param is_known
     * @return the attribute, or null
     */

     public AttrNode getPrinterAttr(AttrIDO name,
				       boolean is_known,
				       ReturnCode p_rc);


    /**
     *
     * This method allows external requestors to obtain
     * a list of jobs.
     * @param jobRequestID int, jobRequestID of the job of interest
     * @param Identity, string
     * @param p_ec job error handling on exit
     * @param attributeNeeded AttrIDOList
     * @return JobList list of jobs.
     */
    public JobList getJobList(
			      boolean all,
			      int jobRequestID,
			      String Identity,
			      boolean includeCompleted,
			      AttrIDOList attributeNeeded,
			      ReturnCode p_ec);

    /**
     *
     * This method allows external requestors to obtain
     * a list of jobs.
     * @param Identity, string
     * @param p_ec job error handling on exit
     * @param attributeNeeded AttrIDOList
     * @return JobList list of jobs.
     */
    public JobList getJobList(
			      boolean all,
			      String Identity,
			      boolean includeCompleted,
                              AttrIDOList attributeNeeded,
			      ReturnCode p_ec);



    /**
     * This method allows external requestors to get a
     * list of attributes for a particular job.
     *
     * @param jobRequestID int, job identification
     * @returns the job attribute list
     */
    public AttrIDOList getJobAttrIDOList(int jobRequestID);

    /**
     * This method allows external requestors to get
     * the value of a Job attribute.
     * @param jobRequestID int, job identification
     * @param theAttrIDO  AttrIDO, Attribute id
     * @param setProperValue boolean
     * @return AttrNode
     */
    public AttrNode getJobAttr( int jobRequestID,
			      AttrIDO theAttrIDO,
			      boolean setProperValue, 
			      ReturnCode p_errors);


	/**
	 *
	 * This method allows external requestors to update
	 * the Job attribute values of the Job object
	 * with the  values of the AttributeList.
	 *
	 * @param jobId int, job identification
	 * @param revisedAttributeValues AttrIDOList to set
	 * @param p_errors ReturnCode, error handling
	 * @returns void
	 */
     public void updateJob( int jobId,
			   AttrIDOList revisedAttributeValues,
			   ReturnCode p_errors);

    /**
     *
     * This method allows external requestors to validate
     * the values of the Attributes.
     *
     *
     * @param jobID SimpleID of the job to validate
     * @param p_ec ReturnCode, results codes
     * @returns ConflictList list of conflict records
     * which indicate the conflicts found as a result
     * of validating the request.
     */
    public ConflictList validateJob(SimpleID jobID,
				    ReturnCode p_ec);



    /**
     *
     * This method allows external requestors to validate
     * the Conflict specified by the Conflict parameter.
     *
     * @param conflict Conflict, single conflict
     * @param p_ec ReturnCode, return codes
     * @returns nothing
     */
    public void validateConflict(Conflict conflict,
                                 ReturnCode p_ec);

	/**
	 *
	 * This method allows external requestors to validate
	 * that the value specified by AttrValue parameter
	 * is in the range specified by the AttrIDOWithContext parameter.
	 *
	 * @param id AttrIDOWithContext
	 * @param value AttrValue
	 * @param p_ec ReturnCode, return codes
	 * @returns nothing
	 */
     public void validateValueInRange(AttrIDOWithContext id,
				      AttrValue value,
				      ReturnCode p_ec);


    /**
     *
     * This method allows external requestors to submit
     * a job.
     *
     * @param jobInformationID SimpleID, the job to be submitted
     * @param p_ec ReturnCode, return code
     * @returns AttrList, list of attributes and their values for the
     *  job that was submitted
     */
	public AttrList printJob( SimpleID jobInformationID,
			      ReturnCode p_ec);

	/**
	 * Same as the two-argument printJob, with an Observer passed through to the submit interface.
	 * In PtrP1, a missing submit interface sets -808 in p_ec and returns an empty AttrList without
	 * touching the observer.
	 */
	public AttrList printJob( SimpleID jobInformationID,
				  Observer o,
			      ReturnCode p_ec);

    /**
     * Cancels a submission in progress. In PtrP1, when no submit interface is attached this does
     * nothing and leaves p_rc unchanged, so the caller cannot tell a skipped cancel from a
     * successful one.
     */
    public void cancelJobSubmission(ReturnCode p_rc);

    /**
     * Returns the other member of a mutually exclusive attribute pair. In PtrP1, "media" gives
     * "media-col" and "media-col" gives "media", because each pair is stored in both directions. A
     * name outside the pairs gives null.
     */
    public String getMutuallyExclusiveAttrName(String attrName);

    /**
     *
     *
     * This method allows external requestors to cancel
     * jobs according to job admin request.
     *
     * @param jobAdminRequest jobAdminRequest specification
     * which fine tunes the type of jobs to cancel
     * @returns void
     */
    public void cancelJobs(iJobAdminRequest jobAdminRequest,
			   ReturnCode p_rc);



   /**
     *
     *
     * This method allows external requestors to purge
     * jobs.

     * @returns void
     */
    public void purgeJobs(ReturnCode p_rc);
 }
