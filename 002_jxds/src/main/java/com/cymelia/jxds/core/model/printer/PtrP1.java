package com.cymelia.jxds.core.model.printer;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrIDOWithContext;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.model.iModelErrorHandler;
import com.cymelia.jxds.core.util.Conflict;
import com.cymelia.jxds.core.util.ConflictList;
import com.cymelia.jxds.core.util.JobList;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.iJobAdminRequest;
import com.cymelia.jxds.core.util.iSimpleIDAttrGetable;

import java.util.Hashtable;
import java.util.Observer;

/**
 * The PtrP1 class implements the printer interface for printer objects.<br><br>
 * The PtrP1 class attaches to implementation classes for each of
 * the behavior interfaces.  The printer class simply
 * passes each call to the matching interface class and passes back the results.
 */

public final class PtrP1 implements iPrinter, iSimpleIDAttrGetable {

    private String printername;
    private String printertype;
    private String productprogram;
    private iSubmit subIF = null;
    private iPrinterAttrGetable pAttrGetIF = null;
    private iJobGetable jGetIF = null;
    private iValidateJob vlaJobIF = null;
    private iJobAdmin jobAdminIF = null;
    /**
     * Filled once in the constructor by setMutuallyExclusiveAttrsList and never changed
     * afterwards.
     */
    private Hashtable mutuallyExclusiveAttrs; // key -- exclusive attr name;
                                              // val  -- mutually exclusive attr name


    private iModelErrorHandler errorHandler;
    private Logger logger;

    /**
     * The constructors are protected, so only this package or a subclass can create a PtrP1.
     * PrinterDiscovery.getPrinter is one such caller.
     */
    protected PtrP1(
	iModelErrorHandler handler
    ) {
	this(null, null, null, handler);
    }
 
    protected PtrP1(
	String printername,
	iModelErrorHandler handler
    ) {
	this(printername, null, null, handler);
    }

    protected PtrP1(
	String printername,
	String printertype,
	iModelErrorHandler handler
    ) {
	this(printername, printertype, null, handler);
    }

    /**
     * All other constructors delegate here. errorHandler is not checked for null, but it is called
     * whenever getPrinterAttrIDOList or the helper methods see a non-zero code.
     */
    protected PtrP1(
		  String printername,
		  String printertype,
		  String productprogram,
		  iModelErrorHandler errorHandler
    ) {
	this.printername = printername;
	this.printertype = printertype;
	this.productprogram = productprogram;
	this.errorHandler = errorHandler;

	// set up the list for mutually exclusive attributes
	setMutuallyExclusiveAttrsList();

	// Assigned after the table is built. setPrinterName and attachInterface log, so they need this
	// to be set.
	logger = Logger.getInstance();

    }

    protected void setPrinterName(String printername) {
	logger.log(2,"printer", "PtrP1:setPrinterName called");
	this.printername = printername;
    }

    public String getPrinterName() {
	return printername;
    }


    protected void setPrinterType(String printertype) {
	this.printertype = printertype;
    }

    public String getPrinterType() {
	return printertype;
    }

    protected void setProductProgram(String productprogram) {
	this.productprogram = productprogram;
    }

    public String getProductProgram() {
	return productprogram;
    }


    // Attaches the interfaces that the printer methods
    // dispatch to.
    protected void attachInterface(
		       iSubmit subIF,
		       iPrinterAttrGetable pAttrGetIF,
		       iJobGetable jGetIF,
		       iValidateJob vlaJobIF,
		       iJobAdmin jobAdminIF
    ) {
	// vlaJobIF must be non-null, because it is handed pAttrGetIF below and a null would throw
	// NullPointerException. PrinterDiscovery checks all five interfaces before calling this.
	logger.log(2,"printer", "PtrP1 - attachInterface called");
	this.subIF = subIF;
	this.pAttrGetIF = pAttrGetIF;
	this.jGetIF = jGetIF;
	this.vlaJobIF = vlaJobIF;
	this.jobAdminIF = jobAdminIF;
	//Initialize the iValidateJob interface with the printerAttributes
	this.vlaJobIF.setPrinterAttrGetable(pAttrGetIF);

    }


    /**
     *
     * The method allows external requestors to obtain the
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
					     ReturnCode p_errors) {

	// With no attribute getter this returns an empty list and leaves p_errors untouched, so
	// nothing is reported.
	if( pAttrGetIF == null )
	    return new AttrIDOList();

	AttrIDOList al = pAttrGetIF.getPrinterAttrIDOList(plugDescriptor, p_errors);

	// A negative code goes to handleError(code), a positive one goes to handleError(code, 103),
	// and zero is not reported. p_errors still holds the code for the caller.
	if(p_errors.getReturnInfo() < 0)
	    this.errorHandler.handleError(p_errors.getReturnInfo());
	else if( p_errors.getReturnInfo() > 0 )
	    this.errorHandler.handleError(p_errors.getReturnInfo(), 103);

	return al;

    }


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
				      ReturnCode p_errors) {
       // Unlike getPrinterAttrIDOList, this does not report through errorHandler. The caller must
       // read p_errors.
       if( pAttrGetIF == null )
	    return new AttrList();

      return pAttrGetIF.getPrinterAttrList(plugDescriptor, p_errors);
    }


    /**
     *
     * This method allows external requestors to obtain
     * the values of the Attributes.
     *
     * @param requestID AttrIDOList specifying desired attributes
     * @param p_ec ReturnCode, return codes and messages
     * @returns AttrList - list of attributes with their
     *  values for the specified requestID
     *
     */
    public AttrList getPrinterAttrList(AttrIDOList requestID,
                                     ReturnCode p_ec) {
      if( pAttrGetIF == null )
	    return new AttrList();

     return pAttrGetIF.getPrinterAttrList(requestID, p_ec);
    }


   /**
    *
    * Returns the printer attribute named by name.
    *
    * @param name the AttrIDO name of the attribute
    * @return the attribute, or null if no attribute getter is attached
    */
   public AttrNode getPrinterAttr(AttrIDO name,
				   ReturnCode p_errors)
   {
     // Null here means no getter is attached, and p_errors is left unchanged.
     if( pAttrGetIF == null )
	    return null;

      return pAttrGetIF.getPrinterAttr(name,  p_errors);
    }


    /**
     *
     * Returns the printer attribute named by name.
     *
     * @param name of the attrID whose value we want to check
     * @param is_known
     * @return the attribute, or null if no attribute getter is attached
     *
     */

     public AttrNode getPrinterAttr(AttrIDO name,
				      boolean is_known,
				      ReturnCode p_errors)
    {
       if( pAttrGetIF == null )
	    return null;

      return pAttrGetIF.getPrinterAttr(name, is_known, p_errors);

    }


    /**
     *
     * This method allows external requestors to get a
     * list of attributes for a particular job.
     *
     * @param jobId int, job identification
     * @returns the job attribute list
     */
     public AttrIDOList getJobAttrIDOList(int jobId) {

	// Every job call quietly falls back to an empty or null result when no job getter is attached,
	// without setting a return code.
	if( jGetIF == null )
	    return new AttrIDOList();

       return jGetIF.getJobAttrIDOList(jobId);
    }

    /**
     *
     * This method returns information about jobs.
     *
     * @param includeAll boolean, if true, every job in the list is
     * verified for accessibility
     * @param jobId int, jobId of the Job of interest
     * @param user String, null excludes no one
     * @param includeCompleted boolean, completed jobs included if true
     * @param attributeNeeded AttrIDOList
     * @param requisite ReturnCode
     * @returns JobList
     */
    public JobList getJobList(boolean includeAll,
			      int jobId,
			      String user,
			      boolean includeCompleted,
			      AttrIDOList attributeNeeded,
			      ReturnCode requisite) {
	if( jGetIF == null )
	    return new JobList();

	return jGetIF.getJobList(includeAll, jobId, user
				 ,includeCompleted, attributeNeeded, requisite);
    }


    /**
     *
     * This method returns information about multiple jobs.
     *
     *
     * @param includeAll boolean, if true verification of every job
     * is done
     * @param user String, null excludes no one
     * @param includeCompleted, boolean, completed jobs included if true
     * @param attributeNeeded AttrIDOList
     * @param requisite ReturnCode
     * @returns JobList
     */
    public JobList getJobList(boolean includeAll,
			      String user,
			      boolean includeCompleted,
			      AttrIDOList attributeNeeded,
			      ReturnCode requisite) {

	if( jGetIF == null )
	    return new JobList();

	return jGetIF.getJobList(includeAll, user,
				 includeCompleted, attributeNeeded, requisite);

    }


    /**
     * This method allows external requestors to get
     * the value of a Job attribute.
     * @param jobId int, job identification
     * @param jobAttrId AttrIDO, Attribute id
     * @param jobState boolean
     * @param p_errors ReturnCode
     * @returns AttrNode, null if no job getter is attached
     */
     public AttrNode getJobAttr(int jobId,
			      AttrIDO jobAttrId,
			      boolean jobState,
			      ReturnCode p_errors
    ) {

	if( jGetIF == null )
	    return null;

      return jGetIF.getJobAttr(jobId, jobAttrId, jobState, p_errors);
    }





    /**
     *
     * This method allows external requestors to update
     * the Job attribute values of the Job object
     * with the  values of the AttributeList.
     *
     *
     * @param jobId int, job identification
     * @param attributes AttrIDOList of values to set
     * @param p_errors ReturnCode
     */
    public void updateJob(int jobId,
			  AttrIDOList attributes,
			  ReturnCode p_errors
    ) {

	// With no job getter the update is skipped and p_errors is not set.
	if( jGetIF == null )
	    return;

       jGetIF.updateJob(jobId, attributes, p_errors);
    }


    /**
     *
     * This method allows external requestors to validate
     * the values of the Attributes.
     *
     *
     * @param requestID SimpleID, specifies identity
     * of requestor as well as attribute values
     * for which information is requested
     * @param p_ec ReturnCode, results codes
     * @returns ConflictList list of conflict records
     * which indicate the conflicts found as a result
     * of validating the request.
     */
    public ConflictList validateJob(SimpleID requestID, ReturnCode p_ec) {
	// With no validator this returns an empty ConflictList, which looks the same as a request with
	// no conflicts.
	if( vlaJobIF == null )
	    return new ConflictList();

	return vlaJobIF.validateJob(requestID, p_ec);
    }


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
                                 ReturnCode p_ec){
	if( vlaJobIF == null )
	    return;

	 vlaJobIF.validateConflict(conflict, p_ec);
    }

    public void validateValueInRange(AttrIDOWithContext id,
                                     AttrValue value,
                                     ReturnCode p_ec){
	if( vlaJobIF != null)
	      vlaJobIF.validateValueInRange(id, value, p_ec);
    }


    /**
     *
     * This method allows external requestors to submit
     * a job.  SimpleID holds any information references required.
     * This reference is to be dereferenced
     * by the concrete implementation in order to retrieve
     * the request.
     *
     *
     * @param requestID SimpleID, containing the job reference including
     * data and attributes
     * @param p_ec ReturnCode, return code
     * @returns AttrList, Returned attribute listing information
     * on the job that was printed
     */
    public AttrList printJob(SimpleID requestID,
			     ReturnCode p_ec) {

	// Unlike the getters, a missing submit interface is reported as -808 in p_ec.
	if( subIF == null ) {
	    p_ec.setReturnInfo(-808);
	    return new AttrList();
	}

      return subIF.printJob(requestID, p_ec);


    }

    public AttrList printJob(SimpleID requestID,
			     Observer progressListener,
			     ReturnCode p_ec) {

	if( subIF == null ) {
	    p_ec.setReturnInfo(-808);
	    return new AttrList();
	}

      return subIF.printJob(requestID, progressListener, p_ec);


    }


    public void cancelJobSubmission(ReturnCode p_rc) {
      // With no submit interface this does nothing and leaves p_rc unchanged.
      if( subIF != null )
       subIF.cancelJobSubmission(p_rc);
    }

    public void cancelJobs(iJobAdminRequest jobAdminRequest, ReturnCode p_rc) {
      // A missing admin interface is reported as -887. purgeJobs does the same.
      if(jobAdminIF != null )
       jobAdminIF.cancelJobs(jobAdminRequest, p_rc);
      else
        p_rc.setReturnInfo(-887);
    }

    public void purgeJobs(ReturnCode p_rc) {
      if(jobAdminIF != null )
       jobAdminIF.purgeJobs(p_rc);
      else
        p_rc.setReturnInfo(-887);
    }

    private void setMutuallyExclusiveAttrsList(){

      // Each pair is entered under both names so a lookup works from either side. Adding a pair
      // needs both puts.
      mutuallyExclusiveAttrs = new Hashtable();

      // each pair is entered in both directions

      mutuallyExclusiveAttrs.put("color-destination-profile-back", "color-emulation-back");
      mutuallyExclusiveAttrs.put("color-emulation-back", "color-destination-profile-back");
      mutuallyExclusiveAttrs.put("color-destination-profile-front", "color-emulation-front");
      mutuallyExclusiveAttrs.put("color-emulation-front", "color-destination-profile-front");
      mutuallyExclusiveAttrs.put("finishings","finishings-col");
      mutuallyExclusiveAttrs.put("finishings-col","finishings");
      mutuallyExclusiveAttrs.put("job-sheets","job-sheets-col");
      mutuallyExclusiveAttrs.put("job-sheets-col","job-sheets");
      mutuallyExclusiveAttrs.put("media","media-col");
      mutuallyExclusiveAttrs.put("media-col","media");

    }

    public String getMutuallyExclusiveAttrName(String attrName){
      String toReturn = null;

      // Returns null for names outside the pairs. Hashtable.get throws NullPointerException on a
      // null attrName.
      toReturn = (String)mutuallyExclusiveAttrs.get(attrName);

      return toReturn;
    }

  /** The following methods report errors through the error handler
  instead of through a return code parameter.
  */
    public AttrIDOList getIDList(int plugDescriptor){
      ReturnCode errors = new ReturnCode();

      // The code from getPrinterAttrIDOList is reported through errorHandler using the same sign
      // rule as there.
      AttrIDOList al = this.getPrinterAttrIDOList(plugDescriptor, errors);
      if(errors.getReturnInfo()<0)
	this.errorHandler.handleError(errors.getReturnInfo());
      else if (errors.getReturnInfo()>0)
	this.errorHandler.handleError(errors.getReturnInfo(), 103);
      return al;
    }


  /** Returns the attribute value, reporting errors through the error handler.
  */
    public AttrValue getAttrValue(AttrIDO attrName, int plugDescriptor){
      ReturnCode errors = new ReturnCode();

      AttrNode a = this.getPrinterAttr(attrName, errors);
      if(errors.getReturnInfo()<0)
          this.errorHandler.handleError(errors.getReturnInfo());
	  else if( errors.getReturnInfo() >0)
	      this.errorHandler.handleError(errors.getReturnInfo(), 103);
      // Null when no getter is attached or the getter found no attribute.
      if(a==null) return null;
      return a.getValue();
    }

  /** Returns the attribute, reporting errors through the error handler.
    */
    public AttrNode getAttr(AttrIDO attrName, int plugDescriptor){

       ReturnCode errors = new ReturnCode();
       AttrNode a = this.getPrinterAttr(attrName, errors);
       if(errors.getReturnInfo()<0)
           this.errorHandler.handleError(errors.getReturnInfo());
       else if( errors.getReturnInfo() >0)
           this.errorHandler.handleError(errors.getReturnInfo(), 103);

       // May be null, for the same reasons as in getAttrValue.
       return a;
   }




 } /* end PtrP1 */
