package com.cymelia.jxds.core.model;

import com.cymelia.jxds.core.attribute.AttrIDList;
import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrIDOWithContext;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.iAttrObserver;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.discovery.ServiceID;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.CollectionIDList;
import com.cymelia.jxds.core.util.Conflict;
import com.cymelia.jxds.core.util.ConflictList;
import com.cymelia.jxds.core.util.ErrorIDList;
import com.cymelia.jxds.core.util.IntegerList;
import com.cymelia.jxds.core.util.JobList;
import com.cymelia.jxds.core.util.ListObject;
import com.cymelia.jxds.core.util.PrinterList;
import com.cymelia.jxds.core.util.iJobAdminRequest;

import java.util.Observer;
import java.util.Properties;

/**
 *
 * iModel.java defines the interface for an iModel.  Each client calls a particular 
 * implementation of this interface, depending on the application.  Since each
 * implementation will determine the operations performed on a Datasink, the underlying
 * protocols can vary depending on the client requirements.
 * 
 *
 */
public interface iModel extends iModelPrefs
{
    
    /**
    * Getting list of documents
    */
    public IntegerList getDocumentIDList();
    
    /**
    * Setting reprint job parameter
    */
    public void setReprintJobFlag(boolean bReprint);
	
	/**
    * Getting reprint job parameter
    */
    public boolean getReprintJobFlag ();


	/**
	 * Add a Document to the job.
	 * 
	 * @param name Name of the document
	 * @param buffered If true, the document is buffered.
	 * @return Number of the document.
	 * 
	 * @see #delDocument
	 * 
	 */
	public int addDocument(String name, boolean buffered );
	
	/**
	 * Get the current jobHandle from the model
	 * 
	 * @return The identifier for the current job stored into the model.
	 */
	public int getCurrentJobHandle();

	/**
	 * Promote the given document via an identified handle, one level towards the first in the queue.
	 * 
	 * @param documentHandle The Document Id
	 * @return 	DONE on success, otherwise an error indication.
	 */
	public int promoteDocument(int documentHandle);
	/**
	 * Demote the given document via an identified handle, one level towards the last in the queue.
	 * 
	 * @param documentHandle The Document Id
	 * @return 	DONE on success, otherwise an error indication.
	 */
	public int demoteDocument(int documentHandle);
	
	/**
	 * Delete the given document via an identified handle.
	 * 
	 * @param documentHandle The Document Id
	 * @return 	{@code true} on success, otherwise {@code false}.
	 */
	public boolean delDocument(int documentHandle);
				
	/**
	 * Given this document handle, return from the model the matching document name
	 * @param documentHandle Document handle.
	 * @return 	String form of a name.
	 */	
	public String getDocumentName(int documentHandle);
    
    /**
    Reset all model attributes to printer value or preference file value
     */
    public boolean resetJobToPrinterDefaults();
	
	/**
	 * Delete the given job, and remove buffered documents
	 */
	public boolean delJob(int jobHandle);

	/**
	 * Change an identified document.
	 * 
	 * @param documentHandle Handle that uniquely defines the document
	 * @param name New document name
	 * @param buffered If true, the document is buffered.
	 */
	boolean changeDocument(int documentHandle, String name, boolean buffered);

	/**
	 * Get the Job information via either the get or get-completed
	 * command.  Usage for the job parameters is the same as for
	 * a getPrinterAttribute command.
	 * 
	 * @param which_jobs Either get COMPLETED_JOBS, NOT_COMPLETED_JOBS or ALL_JOBS
	 * @param my_jobs_only If {@code true}, only the jobs owned by the user are returned
	 * @param limit The number of jobs to return, 0 = all of them
	 * @param user String containing the user identity
	 * @param descending If set to true, return the list sorted in decending id order.
	 * @param attrIDOList - List of attributes to get
	 * 
	 * @return A JobList object or null of there were no matching entries.
	 */
	public JobList getJobList ( int which_jobs, boolean my_jobs_only,
														int limit, String user,
														boolean descending, AttrIDOList attrIDOList );

	/**
	 * Get the Job information via either the get or get-completed
	 * command.  Usage for the job parameters is the same as for
	 * a getPrinterAttribute command.
	 * 
	 * @param which_jobs Either get COMPLETED_JOBS, NOT_COMPLETED_JOBS or ALL_JOBS
	 * @param my_jobs_only If {@code true}, only the jobs owned by the user are returned
	 * @param user String containing the user identity
	 * @param ascending If set to true, return the list sorted in ascending id order.
	 * @param attrIDOList - List of attributes to get
	 * 
	 * @return A JobList object or null of there were no matching entries.
	 */
	public JobList getJobList ( int which_jobs, boolean my_jobs_only,
													  String user, boolean ascending,
													  AttrIDOList attrIDOList );

	/**
	 * Update the model information against a job.
	 * 
	 * @param job_id The JWR ID of the job
	 * @param job_group Which attribute group to update
	 * @param attrList Attribute list containing the updates
	 * 
	 * @return {@code true} if the job attribute was updated, {@code false} if not.
	 */
	public boolean updateJob ( int job_id, int job_group, AttrIDOList attrList);

	/**
	 * Return the list of AttrIDs from the specified group
	 *
	 * @param group_tag the model group to select the attributes from
	 *
	 * @return Vector containing list of ID objects for attrs in the passed group
	 *
	 * @see AttrIDList
	 */
  public AttrIDList getAttrIDList ( int group_tag );


		/**
	 * Return the list of AttrIDOs from the specified group.
	 *
	 * @param group_tag - The attribute group to select
	 * @return Vector containing list of ID objects for attrs in the passed group
	 *
	 * @see AttrIDOList
	 */
  public AttrIDOList getAttrIDOList ( int group_tag );

		/**
	 * Return the list of AttrIDs from the specified group
	 *
	 * @param group_tag the model group to select the attributes from
	 * @param context The context to interrogate
	 *
	 * @return Vector containing list of ID objects for attrs in the passed group
	 *
	 * @see AttrIDList
	 */
  public AttrIDList getAttrIDList ( int group_tag, int context );


		/**
	 * Return the list of AttrIDOs from the specified group.
	 *
	 * @param group_tag - The attribute group to select
	 * @param context The context to interrogate
	 *
	 * @return Vector containing list of ID objects for attrs in the passed group
	 *
	 * @see AttrIDOList
	 */
  public AttrIDOList getAttrIDOList ( int group_tag, int context );


	/**
	 * Get the list of attribute IDs from the job
	 * 
	 * @param job_id The JWR ID of the job
	 * @param group_tag The attribute group to select
	 * 
	 * @return A {@code Vector} containing the ID list 
	 */
	public AttrIDOList getJobAttrIDOList ( int job_id, int group_tag );

		/**
	 * Find and return the attribute value held by the model based upon the identified
	 * IDO via the specified group.
	 *
	 * @param aIDO requested identifier.
	 * @param group_tag - The attribute group to select
	 * @param offset - The offset into this group wanted.
	 *
	 * @return {@code AttrValue} containing attribute if it exists or {@code null}.
	 * 
	 * @see AttrValue
	 */
  public AttrValue getAttrValue ( AttrIDO aIDO, int group_tag, int offset );


		/**
	 * Find and return the attribute value held by the model based upon the identified
	 * IDO via the specified group.
	 *
	 * @param id String IDO  requested identifier.
	 * @param group_tag - The attribute group to select
	 * @param offset - The offset into this group wanted.
	 *
	 * @return {@code AttrValue} containing attribute if it exists or {@code null}.
	 * 
	 * @see AttrValue
	 */
  public AttrValue getAttrValue ( String id, int group_tag, int offset );

		/**
	 * Find and return the attribute value held by the model based upon the identified
	 * IDO via the specified group.
	 *
	 * @param aIDO requested identifier.
	 * @param group_tag - The attribute group to select
	 *
	 * @return {@code AttrValue} containing attribute if it exists or {@code null}.
	 * 
	 * @see AttrValue
	 */
  public AttrValue getAttrValue ( AttrIDO aIDO, int group_tag );

		/**
	 * Find and return the attribute value held by the model based upon the identified
	 * IDO via the specified group.
	 *
	 * @param id requested identifier in string form.
	 * @param group_tag - The attribute group to select
	 *
	 * @return {@code AttrValue} containing attribute if it exists or {@code null}.
	 * 
	 * @see AttrValue
	 */
  public AttrValue getAttrValue ( String id, int group_tag );

		/**
	 * Find and return the attribute value held by the model based upon the identified
	 * IDO via the specified group.
	 *
	 * @param group_tag - The attribute group to select
	 * @param aIDO requested identifier.
	 * @param attr_member The member of the attribute required
	 * @param req_constant Set to TRUE if only constants wanted.
	 *
	 * @return {@code AttrValue} containing attribute if it exists or {@code null}.
	 * 
	 * @see AttrValue
	 */
	public AttrValue getAttrValue ( int group_tag, AttrIDO aIDO, 
																	int attr_member, boolean req_constant );

		/**
	 * Find and return the attribute value held by the model based upon the identified
	 * String identifier via the specified group.
	 *
	 * @param group_tag - The attribute group to select
	 * @param attr_name Name of the attribute wanted
	 * @param attr_member The member of the attribute required
	 * @param req_constant Set to TRUE if only constants wanted.
	 *
	 * @return {@code AttrValue} containing attribute if it exists or {@code null}.
	 * 
	 * @see AttrValue
	 */
	public AttrValue getAttrValue ( int group_tag, String attr_name, 
																	int attr_member, boolean req_constant );

		/**
	 * Find and return the attribute value held by the model based upon the identified
	 * IDO from the given job.
	 *
	 * @param job_id The JWR ID of the job
	 * @param aIDO requested identifier.
	 * @param attr_member The member of the attribute required
	 * @param req_constant Set to TRUE if only constants wanted.
	 *
	 * @return {@code AttrValue} containing attribute if it exists or {@code null}.
	 * 
	 * @see AttrValue
	 */
	public AttrValue getJobAttrValue ( int job_id, AttrIDO aIDO, 
																		 int attr_member, boolean req_constant );

		/**
	 * Find and return the attribute value held by the model based upon the identified
	 * String identifier for the given job.  
	 * 
	 * @param job_id The JWR ID of the job
	 * @param attr_name Name of the attribute wanted
	 * @param attr_member The member of the attribute required
	 * @param req_constant Set to TRUE if only constants wanted.
	 *
	 * @return {@code AttrValue} containing attribute if it exists or {@code null}.
	 * 
	 * @see AttrValue
	 */
	public AttrValue getJobAttrValue ( int job_id, String attr_name, 
																		 int attr_member, boolean req_constant );


	
	/**
	 * Check if input group contains the named attribute with no defined value (ATTR_IGNORE).
	 *
	 * @param attr_name Name of the attribute wanted
	 * @param group_tag - The attribute group to select
	 *
	 * @return {@code boolean} containing {@code true} if attribute is unspecified, else {@code false}
	 * 
	 */
	public boolean isUnspecified (String attr_name, int group_tag);	
	
	/**
	 * Check if input group contains the passed attrID or not with no defined value (ATTR_IGNORE).
	 *
	 * @param attrID ID of the attribute wanted
	 * @param group_tag - The attribute group to select
	 *
	 * @return {@code boolean} containing {@code true} if attribute is unspecified, else {@code false}
	 * 
	 * @see AttrValue
	 */
	public boolean isUnspecified (AttrIDO attrID, int group_tag);
	

	/**
  * Return the named attribute's primitive value, of the requested group.
  *
  * @param id java.lang.String that takes the form of name.ver, ie ipp.1 is ver 1.1
  * @param group_tag Integer that identifies the wanted attribute's group.
  *
  * @return {@code Object} containing the primitive value
  */
	public Object getAttrPrimitiveValue ( String id, int group_tag );


	/**
	 * Set the value of the attribute either from the passed parameter
	 * or from the model.
	 *
	 * @param aIDO identify the attribute to update.
	 * @param group_tag - The group that contains the attribute
	 * @param offsetted_parameter_list set of values to set the attribute to
	 * @param perform_validation  If TRUE, perform validation using
	 * the parameter list.
	 *
	 * @return {@code int} containing IUM_NO_ERROR if value set else any failure indication.
  * 
	 * @see AttrValue
	 */
  public int setAttrValue ( AttrIDO aIDO, int group_tag, 
  												AttrValue offsetted_parameter_list,
  												boolean perform_validation );


	/**
	 * Set the value of the attribute either from the passed parameter
	 * or from the model updating all members.
	 *
	 * @param id Name of the attribute to update
	 * @param group_tag The group that contains the attribute
	 * @param offsetted_parameter_list set of values to set the attribute to
	 * @param perform_validation  If TRUE, perform validation using
	 * the parameter list.
	 * 
	 * @return {@code int} containing IUM_NO_ERROR if value set else any failure indication.
	 * @see AttrValue
	 */
   public int setAttrValue ( String id, int group_tag, 
   												AttrValue offsetted_parameter_list,
   												boolean perform_validation );

	/**
	 * Set the specified attribute to be unspecified
	 *
	 * @param id Name of the attribute to update
	 * @param group_tag The group that contains the attribute
	 * 
	 * @return {@code boolean} Result of operation {@code true} if successful else {@code false}.
   
	 * @see AttrValue
   */	
	public boolean setUnspecified(String id, int group_tag);

	/**
	 * Set the specified attribute to be specified
	 *
	 * @param id Name of the attribute to update
	 * @param group_tag The group that contains the attribute
	 * 
	 * @return {@code boolean} Result of operation {@code true} if successful else {@code false}.
   
	 * @see AttrValue
   */	
   public boolean setSpecified (String id, int group_tag);	



		/**
	 * Find and return the attribute held by the model based upon the identified
	 * IDO via the specified group.
	 *
	 * @param aIDO identified the attribute to return
	 * @param group_tag - The group that contains the attribute
	 *
	 * @return {@code AttrNode} contains the attribute that was found, if any
	 * 
	 * @see AttrNode
	 * @see AttrIDO
	 */
  public AttrNode getAttr ( AttrIDO aIDO, int group_tag );

	/**
	 * Find and return the attribute held by the model based upon the identified
	 * String via the specified group.
	 *
	 * @param id identified the attribute to return
	 * @param group_tag The group that contains the attribute
	 *
	 * @return {@code AttrNode} contains the matching attribute, if any
	 * 
	 * @see AttrNode
	 *
	 */
  public AttrNode getAttr ( String id, int group_tag );

	/**
	 * Find and return the attribute held by the model based upon the identified
	 * IDO via the specified group.
	 *
	 * @param aIDO identifies the attribute to return
	 * @param group_tag The group that the attribute is in
	 * @param which_member Offset within the attribute, ie member within its collection list
	 *
	 * @return {@code AttrNode} contains the matching attribute if found.
	 * 
	 * @see AttrNode
	 *
	 */
  public AttrNode getAttr ( AttrIDO aIDO, int group_tag, int which_member );

	/**
	 * Find and return the attribute held by the model based upon the identified
	 * string via the specified group.
	 *
	 * @param id Identifies the attribute name wanted
	 * @param group_tag Identifies the group where the attribute exists
	 * @param which_member Which item from the collection
	 *
	 * @return {@code AttrNode} containing the matching attribute.
	 * 
	 * @see AttrNode
	 *
	 */
  public AttrNode getAttr ( String id, int group_tag, int which_member );

	/**
	 * Find and return the attribute held by the model based upon the identified
	 * IDO via the specified group.
	 *
	 * @param group_tag Identifies the group that the attribute is wanted
	 * @param aIDO identifies the attribute to return
	 * @param which_value Identifies which member of the atribute is wanted
	 * @param req_constant If TRUE then only the constant section of an attribute is required
	 *
	 * @return {@code AttrNode} contains everything that was found.
	 * 
	 * @see AttrNode
	 * @see AttrIDO
	 *  
	 */	
	public AttrNode getAttr ( int group_tag, AttrIDO aIDO, int which_value, boolean req_constant );

	/**
	 * Find and return the attribute held by the model based upon the identified
	 * string via the specified group.
	 *
	 * @param group_tag Identifies the group that the attribute is wanted
	 * @param id identifies the attribute  in string format to return
	 * @param which_value Identifies which member of the atribute is wanted
	 * @param req_constant If TRUE then only the constant section of an attribute is required
	 *
	 * @return {@code AttrNode} contains everything that was found.
	 * 
	 * @see AttrNode
	 * @see AttrIDO
	 *  
	 */	
	public AttrNode getAttr ( int group_tag, String id, int which_value, boolean req_constant );


	/**
 	 * Get a list of attributes back from the model
 	 * @param request_list  Passed list containing IDOs for loading.
 	 * 
 	 * @return {@code AttrList} containing the requested attributes.
 	 * 
 	 * @see AttrIDOList
 	 */
	public AttrList getAttrList ( AttrIDOList request_list );

	/**
 	 * Get a client context list back from the model
 	 * @param group_tag  Group identifier specifying where the list is to come from.
 	 * @param request_list  Passed list containing IDOs for loading.
 	 * 
 	 * If the len of the list is 0, return all attributes from the group for the given client
 	 *    else return the requested attributes.
 	 * 
 	 * @return {@code AttrList} empty list if none found, else one containing active AttrNodes.
 	 *   also requests found may not be in same order as they were asked for.
 	 * 
 	 * @see AttrIDOList
 	 */
	public AttrList getAttrList ( int group_tag, AttrIDOList request_list );



	
	/**
	 * Submit a new job via a jobTicket to the datasink.
	 * 
  	 * <br> WARNING:  SUBMIT_JOB WILL NOT RETURN A CONFLICTS DATASINK.  THE RETURN DATASINK
	 * WILL CONTAIN CONFLICTS_OCCURRED_ATTR.
	 * 
	 * @return {@code AttrList} empty would indicate no conflicts, success would indicate
	 * 	which job_id was used.
	 * 
	 * @see AttrList
	 */
	public AttrList submitJob ();

	/**
	 * Submit a new job via a jobTicket to the datasink.
	 * 
	 * WARNING:  SUBMIT_JOB WILL NOT RETURN A CONFLICTS DATASINK.  THE RETURN DATASINK
	 * WILL CONTAIN CONFLICTS_OCCURRED_ATTR.
	 * 
	 * @param observer Observer of job activity, may be null
	 * 
	 * @return {@code AttrList} empty would indicate no conflicts, success would indicate
	 *	which job_id was used.
	 * 
	 * @see AttrList
	 */
	public AttrList submitJob( Observer observer );
	
	/**
	 * If submitJob(Observer observer) has been called and the printer is slow
	 * to respond, a worker thread still runs and then a call to cancelJobSubmission
	 * will result in the assumption that the user is not interested in the results
	 * of the submission.
	 */
	public void cancelJobSubmission();

	/**
	 * Save the current Job ticket to the named file.
	 * 
	 * @param name the name to save the job ticket to.
	 * @return {@code true} if the job ticket was saved.
	 */
	public boolean saveJobTicket ( String name );
	

	/**
	 * Gets the most recently-submitted list of conflicts.
	 * 
	 * This may be incomplete if the user has made further job-ticket
	 * changes than those which have been sampled for this list.
	 * 
	 * @return A ConflictsList which is populated by all the conflicts present within this job,
	 * empty is none.
	 * @see #validateJob
	 */
	public ConflictList getLatestConflictList ();

	/**
	 * Validate the current job ticket with the default prefernce setting.
	 * 
	 * @return {@code int} Mode of validation required.
	 */
	public int validateJob ();

	/**
	 * If the job value is in conflict, reset it back to the printer settings.
	 * 
	 * @param conflictToRemove A {@code Conflict} object (containing an attribute) which is to be reset so it no longer conflicts.
	 *   If the conflict has more than one member attribute, then it is undefined which will be reset.
	 * 
	 * @return {@code int} Mode of validation required.
	 */
	public int validateConflict(Conflict conflictToRemove);

	/**
	 * Validate that the passed object is a valid range of values supported by the single attribute.
	 * 
	 * @param testAttrID Identifier of the attribute, with its context.
	 * @param testValues  Of type AttrValue.java containing the attribute values.
	 * 
	 * @return {@code int} Mode of validation required.
	 */
	public int validateValueInRange (AttrIDOWithContext testAttrID, AttrValue testValues );

	/**
	 * Cancel the given job
	 * 
	 * @param jobID
	 * @param request
	 * 
	 * @return Success/failure of the request
	 */
	public boolean cancelJobs(int jobID, iJobAdminRequest request);

	/**
	 * Remove all cancelled jobs (Also removing the underlying buffers for those jobs)
	 * 
	 * @param rightsMask 
	 * 
	 * @return Success/failure of the request
	 */
	public boolean purgeJobs(int rightsMask);
	
	/**
	 * Return the current error list available at the model.
	 * 
	 * @return An {@code ErrorIDList} containing the errors
	 * registered by the model.
	 */

	public ErrorIDList getErrorIDList();

	/**
	 * Find a discoverer matching the given criteria
	 * 
	 * @param iProtocol The protocol we are interested in.
	 * @param access_id Access identifier for the discoverer
	 * @return Null if the discoverer can't be created, the new discoverer otherwise.
	 */	
	public Discoverer checkForDiscoverer ( int iProtocol, Object access_id );
	
	/**
 	 * Create a printer from the passed ServiceID object.
 	 * 
 	 * @param new_printer ServiceID object containing the printer information.
 	 * 
 	 * @see ServiceID
 	 */
  public int createPrinter ( ServiceID new_printer );


	/**
	 * Create a printer from the passed object
	 * 
	 * @param druid Object representing the printer to create.
	 */
	public int createPrinter ( Object druid );

	/**
	 * Destroy the printer given by the handle.
	 * 
	 * @param printerHandle handle of the printer to delete.
	 * @return {@code true} if the printer was destroyed.
	 */
	public boolean destroyPrinter ( int printerHandle );
	

	/** Return the printers that have been created.
	 * 
	 * @return A list of printerHandles
	 */
	PrinterList getCreatedPrintersList();

	/**
	 * Populate an iModel constructed previously with a connection to the printer and the information required for it.  
	 * @return int DONE if successful, otherwise an error indication.
	 */
	public int setPrinter(int serviceHandle);

	/**
	* Set the printer from the given discovered service.
	*/
	public int setPrinter(ServiceID pDiscoveredName);

	/**
	 * Connect the driver to the printer given from the pDiscoveredName.
	 * 
	 * @param pDiscoveredName instance for the printer to connect to the driver.
	 */
	public int setPrinter(Object pDiscoveredName);

	/**
	 * Set the printer to the named printer
	 * 
	 * @param name String containing the name of the printer required
	 */
	public int setPrinter( String name );

	/**
	 * Return the named printer that was set in setPrinter
	 * @return The name of the printer that is currently being used by the model.
	 */
	public String getPrinter();
	
	/**
	 * Return a list of printer names that are available at the print service
	 * @return {@code ListObject} containing a list of printer names.
	 */
	public ListObject getPrinterNameList();
	
	/**
	 * Evaluate the named printer
	 * 
	 * Set the printer if not already set, and then query it.
	 * 
	 * @param handle identifier of the printer to evaluate
	 */
	public void evalPrinter(int handle);
	

	/**
	 * Evaluate the named printer
	 * 
	 * Set the printer if not already set, and then query it.
	 * 
	 * @param new_printer identifier of the printer to evaluate
	 */
	public void evalPrinter(ServiceID new_printer);


	/**
	 * Load the properties for the model
	 * @return {@code Properties} containing all the attributes stored in the object. 
	 */
	public Properties loadProperties();

	/**
	 * Save the properties for use on the next call.
	 */
	public void saveProperties ();
 
	/**
	 * Get the requested stored Discoverer list.
	 * @param discoverer_type Which Discoverer to access.
	 * @return DiscoveryList containing the names and attributes.
	 */
	public DiscoveryList getDiscoveryList( int discoverer_type );

	/**
	 * Get the requested stored Discoverer list.
	 * @param discoverer_type Which Discoverer to access.
	 * @param flag Additional selection flag.
	 * @return DiscoveryList containing the names and attributes.
	 */
	public DiscoveryList getDiscoveryList( int discoverer_type, boolean flag );

	/**
	 * Return the string name of the id
	 */
	String getIDStringName(int id );

	/**
	 * Evaluate the named job ticket file.
	 * 
	 * @param jobTicketName String containing the name of a jobTicketfile
	 */
	public int evalJobTicket ( String jobTicketName);

	/**
	* Set the name of the current jobTicket file to be processed.
	* 
	* @param jobTicketName Name of the job ticket file
	*/
	void setJobTicket ( String jobTicketName);

	/**
	* Return the name of the job ticket file to be processed.
	* 
	* @return the name of the job ticket file
	*/
	String getJobTicketName ();
	
	public CollectionID createCollectionHolder( int collectionType, boolean flush_collection );
	
	/**
 	* Create a new collection.
 	* 
 	* @param collectionType 
 	* @param buffered
 	* @return the new collection ID
 	*/
	public CollectionID createCollection( int collectionType, boolean buffered );

    /**
    * Delete a collection from the model
    * 
    * @param deletedCollectionID
    * @return true if successful.
    */
    public boolean deleteCollection ( CollectionID deletedCollectionID );
    
    /**
    * Copy the given collection into the model.
    * 
    * @param currentCollectionID  The collection that we want to copy from
    * @param deleteOnReplace Set to true if the initial target must be deleted.
    * 
    * @return a new collection ID
    */
    public CollectionID copyCollection( CollectionID currentCollectionID, boolean deleteOnReplace );
    
    /**
    * Complete the collection identified by the given collectionID, using the default value of the printer.
    * 
    * @param collectionID  The collection that has been identified
    * 
    * @return true if successful.
    */
    public boolean completeCollection(CollectionID collectionID);
    

    public boolean completeCollection( CollectionID collectionID, AttrNode attrNode );
    
    public boolean completeCollection( CollectionID collectionID, int attr_group );
    
    public boolean completeCollection( CollectionID collectionID, AttrNode attrNode, int attr_group );
    
    /**
    * Locate and replace the oldCollection with the newCollection
    * 
    * @param oldCollection  Existing collectionID
    * @param newCollection New collectionID with potentially different content of collection members
    * 
    * @return true if successfully replaced.
    */
    public boolean replaceCollection( CollectionID oldCollection, CollectionID newCollection );

    /**
    * Return a list of scratch CollectionIDs from the model
    * 
    * @return A CollectionIDList containing the scratch collections.
    */
    public CollectionIDList getScratchIDList();



/**
 * Get the  mediaPrefs set into the model and use the statically set filename.
 * 
 * @return  status code of the operation.
 */
	public int setMediaPrefFile ();
	

	/**
 * Save the media prefs into the file structure.
 * @return status code of the operation.
 */
	public int saveMediaPrefFile ();

	/**
 * Return a list of attribute identifiers, which are constructued using
 * the model base MediaPrefs table
 * @return An AttrIDOList containing a list of all the attributes in the
 * table that the medias have used as the basis for their prefs 
 */
	public AttrIDOList getMediaPrefFileIDOList ();

/**
 * Return the Attribute corresponding to the medias listed for
 * preferences via that attribute.
 * @param attrID Attribute that the model is asking about from the 
 * media preference table .
 * @return Matching Attribute or null if there wasn't
 * preferences available for that attribute.
 */
	public AttrNode getMediaPrefFileAttr ( AttrIDO attrID );

	/**
 * Add the named value for the named pref attribute into the model's MediaPrefs table.
 */
	public void addValueToMediaPrefFileAttr ( AttrIDO attrIDO,  Object keyword );

	/**
 * Delete the named value from the named pref attribute from model's MediaPrefs table.
 */
	public void delValueFromMediaPrefFileAttr( AttrIDO attrIDO,  Object keyword );

	/**
 * Generate the xcap file and return a status code.
 */
	public int generateXcapFile ( String param_filename );

	/**
 * Generate the xcap file and return a status code.
 */
	public int generateXcapFile ( String param_filename, int param_flags );
	
  /**
   * Request to add an observer for attribute when it changes
   * 
   * @param attr Attribute to add the observer to
   * @param group Attribute group
   * @param obs Observer to add to the attribute
   */
	public int attrAddObserver( String attr,  int group,  iAttrObserver obs );
	
  /**
   * Request to add an observer for attribute when it changes
   * 
   * @param attr Attribute to add the observer to
   * @param group Attribute group
   * @param obs Observer to add to the attribute
   */
	public int attrAddObserver( AttrIDO attr, int group,  iAttrObserver obs );
	
  /**
   * Request to delete an observer for attribute when it changes
   * 
   * @param attr Attribute to delete the oberver from
   * @param group Attribute group
   * @param obs Observer to delete from the attribute
   */
	public int attrDelObserver( String attr, int group, iAttrObserver obs );
	
  /**
   * Request to delete an observer for attribute when it changes
   * 
   * @param attr Attribute to delete the oberver from
   * @param group Attribute group
   * @param obs Observer to delete from the attribute
   */
	public int attrDelObserver( AttrIDO attr, int group, iAttrObserver obs );

}
