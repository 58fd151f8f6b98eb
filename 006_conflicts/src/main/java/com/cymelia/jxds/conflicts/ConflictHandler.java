/*
 * Checks a print job's attribute values against the values a printer reports it supports, and runs
 * registered named conflict rules over the same job. validateJob fetches three things through
 * pAttrIF: the attribute list requested with 81, the list requested with 80 (its names are
 * stripped of "-supported"), and the user-defined-values-supported keyword set. It then flattens
 * the job SID into an AttrList and walks it recursively: collections are entered, lists are split,
 * and each single value goes to validateValueInRange and compareAttrValues. After that it runs
 * every ConflictDefinition added through addConflictDef. Results accumulate in a ConflictList, and
 * status travels in the caller's ReturnCode, where any negative code stops the work.
 * validateConflict and the public validateValueInRange reuse the same steps to re-check one
 * conflict or one value, so pAttrIF must be set before any of them runs.
 */
package com.cymelia.jxds.conflicts;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOWithContext;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppBoolean;
import com.cymelia.jxds.core.attribute.IppCharSet;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppDateTime;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppMimeMediaType;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.IppNaturalLanguage;
import com.cymelia.jxds.core.attribute.IppOctetString;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppResolution;
import com.cymelia.jxds.core.attribute.IppText;
import com.cymelia.jxds.core.attribute.IppTextWL;
import com.cymelia.jxds.core.attribute.IppURI;
import com.cymelia.jxds.core.attribute.IppURIScheme;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.model.printer.iPrinterAttrGetable;
import com.cymelia.jxds.core.model.printer.iValidateJob;
import com.cymelia.jxds.core.util.Conflict;
import com.cymelia.jxds.core.util.ConflictList;
import com.cymelia.jxds.core.util.ListObject;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.SimpleID;
import com.cymelia.jxds.core.util.SimpleIDList;

import java.util.HashMap;
import java.util.Vector;

/**
 *  Determines if conflicts exist between attributes in a job request.
 *
 *  Attributes in the job whose value is null, unspecified or not active
 *  are not checked for conflicts.
 */
public class ConflictHandler implements iValidateJob {

	/**
	 * Nesting depth of the collection currently being walked, starting at 1;
	 * validateAttrValueRanges raises it before descending into a collection and lowers it
	 * afterwards, and it is only read by log messages.
	 */
	private int currentRecursiveLevel;
	/**
	 * Not interpreted here; it is only forwarded to each ConflictDefinition.validate call, both in
	 * validateJob and when validateConflict re-runs a definition.
	 */
	private boolean meLPRPrinter;
	/**
	 * Registered definitions in the order addConflictDef received them; validateJob runs each of
	 * them once per job, in this order.
	 */
	private ListObject allConflictDefs;
	/**
	 * Maps a registration name to its definition so validateConflict can re-run the rule whose
	 * name equals a conflict's message key; a name registered twice keeps only the later
	 * definition here, while allConflictDefs keeps both.
	 */
	private HashMap conflictsAndNames;
	private Logger logger;
	/**
	 * Source of every printer attribute this class compares against; it stays null until set by
	 * the second constructor or setPrinterAttrGetable, and every validation entry point
	 * dereferences it on its first fetch.
	 */
	private iPrinterAttrGetable pAttrIF = null;
	
	/** creates ConflictHandler
	 */
	public ConflictHandler() {
		// With this constructor setPrinterAttrGetable must be called before any validate method,
		// because pAttrIF is still null.
		currentRecursiveLevel = 1;
		meLPRPrinter = false;
		// Creates the empty definition list and name map; no definitions exist until
		// addConflictDef is called.
		init();
	}
	
	/** creates ConflictHandler, specifies PrinterAttrGetable (iPrinterAttrInterface) 
	 *  @param PrinterAttrGetable...(getPrinterAttrList)
	 */
	public ConflictHandler(iPrinterAttrGetable pagi) 
	{
		currentRecursiveLevel = 1;
		meLPRPrinter = false;
		// The order of these two calls does not matter, since init only builds the logger and the
		// collections and never touches pAttrIF.
		setPrinterAttrGetable(pagi);
		init();
	}
	
	private void init() 
	{
		logger = Logger.getInstance();
		allConflictDefs = new ListObject();
		// 60 is only the map's initial capacity; more definitions can be registered.
		conflictsAndNames = new HashMap( 60 );
	}
	
	/** specifies PrinterAttrGetable (iPrinterAttrInterface) 
	 *  @param PrinterAttrGetable to gather values from Printer
	 */
	public void setPrinterAttrGetable( iPrinterAttrGetable pagi) {
		// May be swapped between calls; no printer data is cached, because each validate method
		// fetches fresh lists through this interface.
		pAttrIF = pagi;
	}

	/** Registers a conflict definition, which can later be looked up by name
	 *  @param ConflictDefinition defines how to check for a conflict
	 *  @param String name under which the definition is registered
	 */
	public void addConflictDef(ConflictDefinition conflictDef, String name) 
	{
		// Both containers are kept: the list drives validateJob's run over all rules, and the map
		// lets validateConflict find one rule by the name stored as a conflict's message key.
		allConflictDefs.add( conflictDef );
	    conflictsAndNames.put( name, conflictDef );
	}

	/** lets us know if this printer is an LPR printer (default FALSE) 
	 *  @param boolean masks/unmasks this printer as LPR Only  <br>
	 *                   TRUE = LPR printer <br>
	 *                   FALSE = not LPR printer
	 */
	public void setLPRPrinter(boolean meLPRPrinter) {
		// The flag has no effect inside this class other than being passed to the conflict
		// definitions.
		this.meLPRPrinter = meLPRPrinter;
	}

	/** validates the specifications (each 'attribute-value' pair) of a job
	 *  @param SimpleID  SID containing a set of job-specifications 'attr[value]'
	 *  @param ReturnCode obj to return a SUCCESS or FAILURE status
	 *  @return ConflictList  list of conflicts found
	 */
    public ConflictList validateJob(SimpleID jobTemplate, ReturnCode rc) {
        // Returned on every path, including early error returns, so a caller may receive range
        // conflicts that were found before a later step set a negative code.
        ConflictList conflicts = new ConflictList();
        Conflict conflict = null;
        // Prefix for this method's log lines only.
        String methodName = "ConflictHandler.validateJob() - ";

		// [1] Get list of settable job attributes
		AttrList printerAttrList = pAttrIF.getPrinterAttrList(81, rc);
		// check if an error occurred
		if (rc.getReturnInfo()<0) { 
            // The fetch set a negative code in rc; return the empty list and leave that code for
            // the caller.
            return conflicts;
        }

        // dump list of settable attributes from the printer
 		if (logger.isLoggingOn( 2, "conflicts") ) {
	   		// The list is only walked when level-2 logging for "conflicts" is on, so nothing is
	   		// dumped otherwise.
	   		logger.log( methodName+"List of attributes supported by printer:");
    		Vector attrList = printerAttrList.getAttrIDOList();
    		for (int i=0; i<attrList.size(); i++) {
    			logger.log("    -"+((AttrIDO)attrList.get(i)).getID()); 
    		}
        }

 		// [2] Get printer's xxx-supported attributes
		AttrList printerAttrList2 = pAttrIF.getPrinterAttrList(80, rc);
		// check if an error occurred
		if (rc.getReturnInfo()<0) { 
            // Same early exit for the second printer fetch; rc keeps the fetch's negative code.
            return conflicts;
        }

        // Truncate the trailing '-supported' for comparison
        //    i.e. currently have: media-type-supported; want: media-type
        AttrList xxxSupported = extractAndTruncateDashSupportedAttrs( printerAttrList2 );
        
        // collect the names of the supported attributes
    	Vector attrList = xxxSupported.getAttrIDOList();
        // Names only, taken from the already truncated list: an entry media-type-supported
        // contributes media-type; this vector is what the ConflictDefinition rules receive, not
        // the values.
        Vector xxxSupportedByPrinter = new Vector();
    	for (int i=0; i<attrList.size(); i++) {
    		xxxSupportedByPrinter.add(((AttrIDO)attrList.get(i)).getID());
        }
 		// Logs the truncated names, not the original "-supported" ones.
 		if (logger.isLoggingOn( 2, "conflicts") ) {
	   		logger.log( methodName+"List of xxx-supported attributes from printer:");
    		for (int i=0; i<attrList.size(); i++) {
    		    logger.log("    -"+((AttrIDO)attrList.get(i)).getID()); 
    		}
        }

		// [3] Get a list of 'user-defined-values-supported'
       	AttrIDO attrIDO = new AttrIDO("user-defined-values-supported");
       	// A single attribute fetch; its value decides which attributes may take any value the job
       	// gives them.
       	AttrNode userDefinedAttrNode = pAttrIF.getPrinterAttr(attrIDO, rc);
		// check if an error occurred
		if (rc.getReturnInfo()<0) { 
		    // Negative code from the single-attribute fetch ends validation with nothing checked.
		    return conflicts;
		}
        // Assigned on both the try and the catch path, so it is never left unset below.
        Ipp1SetOfKeyword userDefinedValuesSupported; 
		// fall back to an empty set if the value is not a keyword set
		try {
			// If the node is null or holds another value type, the resulting exception is caught,
			// and validation continues with an empty set instead of failing.
			userDefinedValuesSupported = (Ipp1SetOfKeyword)userDefinedAttrNode.getValue();			
		} catch (Exception e) {
        	logger.log(1, "conflicts", "Error: "+methodName+"caught exception casting user-defined-values-supported to Ipp1SetOfKeyword: "+ e);
        	// With an empty set, none of the user-defined shortcuts in compareAttrValues,
        	// validateAttrValueRanges or validateMediaSizeInRange can apply.
        	userDefinedValuesSupported = new Ipp1SetOfKeyword();
		}
		
		// [4] Copy the SID attrs to an AttrList
		AttrList jobTicketAttrList = createAttrListFromSID(jobTemplate);

		// [5] The job SID is the top-level context
		SimpleIDList jobTicketSID = new SimpleIDList();
		// The context list starts with just the job SID; nested collections append their SIDs
		// during recursion, and validateConflict later reads element 0 of a conflict's full
		// context as this job SID.
		jobTicketSID.add( jobTemplate );

		// [6] Check whether the job attributes are within range
		validateAttrValueRanges(jobTicketSID, jobTicketAttrList, xxxSupported, printerAttrList, userDefinedValuesSupported, conflicts, rc);
		// Conflicts added by the range pass stay in the list even when a negative code cuts the
		// run short here.
		if (rc.getReturnInfo()<0) { 
            return conflicts;
        }

        // [7] iterate through the registered conflict definitions
		for (int i=0; i<allConflictDefs.size(); i++) {
			try {                
				// A rule may also change rc; a negative value returned through it stops the
				// remaining rules and returns what was collected so far.
				conflict = ((ConflictDefinition)allConflictDefs.get(i)).validate(jobTemplate, jobTicketAttrList, xxxSupportedByPrinter, meLPRPrinter, rc);
				if (rc.getReturnInfo()<0) { 
                    return conflicts;
                }
			} catch (Exception e) {
	        	// An exception from one rule is logged and the loop moves on to the next rule
	        	// instead of aborting the job check.
	        	logger.log(1, "conflicts", "Error: "+methodName+"caught exception: "+ e);
			}

            // validate returns a conflict... null means no conflict
			if (conflict != null) {
                // Each rule contributes at most one Conflict per call.
                conflicts.add(conflict);
		    }
		}
		
		// Set an appropriate status code and return conflict list
		if (conflicts.size() > 0) {
            // 205 when either the range pass or any rule produced a conflict, 206 when the list is
            // empty; either replaces whatever non-negative code the earlier fetches left in rc.
            rc.setReturnInfo(205);
        } else {
            rc.setReturnInfo(206);	        
        }
		return conflicts;
	}
	
	/** checks whether a previously raised conflict still exists
	 *  @param Conflict Conflict to be validated
	 *  @param ReturnCode obj to return a SUCCESS or FAILURE status
	 */
	public void validateConflict(Conflict conflict, ReturnCode rc) {
		AttrIDOWithContext conflictingObject;
		AttrList printerAttrList;
		Vector attrList;
		Vector xxxSupportedVector;
		Ipp1SetOfKeyword userDefinedValuesSupported;
		ConflictList conflicts;
		Conflict validateResult;
        String methodName = "ConflictHandler.validateConflict() - ";

		// Two branches: conflicts keyed "ValueOutOfRange" or "AttributeNotSupported" come from the
		// range pass and are re-checked by re-running that pass on one attribute; any other key is
		// treated as the name of a registered ConflictDefinition. The outcome is 207 when the
		// conflict is gone, 208 when it remains, and a negative code on malformed input or a
		// failed fetch.
		if ("ValueOutOfRange".equals(conflict.getConflictMessageKey())  || "AttributeNotSupported".equals(conflict.getConflictMessageKey()) ) {
			// Only the first conflicting attribute is examined; range conflicts are created by
			// validateValueInRange with exactly one AttrIDOWithContext.
			conflictingObject = conflict.getConflictingAttrs().getAttrIDOWithContext(0);
			if (conflictingObject == null) {
			    // -400 signals that the conflict carried no attribute to re-check.
			    rc.setReturnInfo(-400);
	        	logger.log(1, "conflicts", "Error: "+methodName+"received an empty attrIDOWithContextList");
			    return;
			}

			// A fresh list collects only the re-check's conflicts, so the caller's earlier results
			// are not touched.
			conflicts = new ConflictList();
			// The value to re-check is read from the conflicting attribute's context at call time
			// rather than taken from the Conflict object.
			AttrValue valueToValidate = conflictingObject.getContext().getAttrValue(conflictingObject.getAttrIDO());
			AttrList jobAttrList = new AttrList();
			// Wrapping the single value in a one-node list lets validateAttrValueRanges be reused,
			// so a list value is split and a collection value is entered exactly as in
			// validateJob.
			jobAttrList.addAttribute( new AttrNode(conflictingObject.getAttrIDO(), valueToValidate) );

			// Same printer fetch as step [1] of validateJob; a negative code returns with rc left
			// as the fetch set it.
			printerAttrList = pAttrIF.getPrinterAttrList(81, rc);
			if (rc.getReturnInfo()<0) { 
                return;
            }
	 		// Only the names are logged, and only when level-2 logging is on.
	 		if (logger.isLoggingOn( 2, "conflicts") ) {
		   		logger.log( methodName+"List of SETTABLE attributes from printer:");
	    		attrList = printerAttrList.getAttrIDOList();
	    		for (int i=0; i<attrList.size(); i++) {
	    			logger.log("    -"+((AttrIDO)attrList.get(i)).getID()); 
	    		}
	        }

			// Second fetch, matching step [2] of validateJob.
			AttrList printerAttrList2 = pAttrIF.getPrinterAttrList(80, rc);
			// check if an error occurred
			if (rc.getReturnInfo()<0) { 
	            return;
	        }
	        // Truncated the same way as in validateJob so lookups by job attribute name match.
	        AttrList xxxSupported = extractAndTruncateDashSupportedAttrs( printerAttrList2 );
	 		if (logger.isLoggingOn( 2, "conflicts") ) {
		   		logger.log( methodName+"List of SUPPORTED attributes from printer:");
	    		attrList = xxxSupported.getAttrIDOList();
	    		for (int i=0; i<attrList.size(); i++) {
	    			logger.log("    -"+((AttrIDO)attrList.get(i)).getID()); 
	    		}
	        }

			// User-defined values are fetched again because the range check depends on them.
			AttrNode userDefinedAttrNode = pAttrIF.getPrinterAttr(new AttrIDO("user-defined-values-supported"), rc);
			// check if an error occurred
			if (rc.getReturnInfo()<0) { 
			    return;
			}
	        try {
	        	// Same fallback as validateJob: a null node or a non-keyword-set value leads to an
	        	// empty set rather than an error.
	        	userDefinedValuesSupported = (Ipp1SetOfKeyword)userDefinedAttrNode.getValue();			
	        } catch (Exception e) {
	        	logger.log(1, "conflicts", "Error: "+methodName+"caught exception casting user-defined-values-supported to Ipp1SetOfKeyword: "+ e);
	        	userDefinedValuesSupported = new Ipp1SetOfKeyword();
	        }

			// Passing the conflict's full context means any conflict found again gets a context
			// built on the same chain of SIDs that validateJob produced.
			validateAttrValueRanges(conflictingObject.getFullContext(), jobAttrList, xxxSupported, printerAttrList, userDefinedValuesSupported, conflicts, rc);
			if (rc.getReturnInfo()<0) {
                return;
            }

			// the conflict still exists if the same kind of conflict was raised again
			for (int i=0; i<conflicts.size(); i++) {
				try {
					if (conflict.getConflictMessageKey().equals(((Conflict)conflicts.get(i)).getConflictMessageKey())) {
						rc.setReturnInfo(208);
						return;
					}
				} catch (Exception e) {
		        	// A list element that is not a Conflict aborts the check with -400 instead of
		        	// being skipped.
		        	logger.log(1, "conflicts", "Error: "+methodName+"caught exception casting ConflictList element to a Conflict: "+ e);
				    rc.setReturnInfo(-400);
				    return;
				}
			}
			// No re-check conflict shares the key, so the original conflict is reported as
			// resolved.
			rc.setReturnInfo(207);
		} else {  //  ( Precondition...only opaque conflicts may be validated here )

			// Other keys belong to ConflictDefinition rules; again only the first conflicting
			// attribute is used, here just to reach its context.
			conflictingObject = (AttrIDOWithContext) conflict.getConflictingAttrs().getAttrIDOWithContext(0);
			if (conflictingObject == null) {
			    rc.setReturnInfo(-400);
			    return;
			}

			// Element 0 of the full context is the top-level job SID that validateJob placed there
			// at step [5], so the rule is re-run against the whole job, not the single attribute.
			SimpleID jobSID = ( SimpleID ) conflictingObject.getFullContext().get(0);
			// Rebuilds the flat top-level attribute list, as validateJob does before running its
			// rules.
			AttrList jobAttrList = createAttrListFromSID(jobSID);
			
			// Get a list of 'xxx-supported' values from the printer
			AttrList printerAttrList2 = pAttrIF.getPrinterAttrList(80, rc);
			// check if an error occurred
			if (rc.getReturnInfo()<0) { 
	            // Only the 80 list is fetched in this branch; the rules take no settable list and
	            // no user-defined set.
	            return;
	        }
	
	        // Truncate the trailing '-supported' for comparison
	        //    i.e. currently have: media-type-supported; want: media-type
	        AttrList xxxSupported = extractAndTruncateDashSupportedAttrs( printerAttrList2 );
	        
	        // collect the names of the supported attributes
	    	attrList = xxxSupported.getAttrIDOList();
	        // Same names-only vector that validateJob hands to the rules.
	        xxxSupportedVector = new Vector();
	    	for (int i=0; i<attrList.size(); i++) {
	    		xxxSupportedVector.add(((AttrIDO)attrList.get(i)).getID());
	        }

	        // re-run the conflict definition registered under this name
	        String conflictName = conflict.getConflictMessageKey();
	        // The lookup only succeeds when the conflict's message key equals a name given to
	        // addConflictDef; otherwise the call ends with -400.
	        if (conflictsAndNames.containsKey(conflictName) == false) {
			    rc.setReturnInfo(-400);
			    return;
	        }
	        ConflictDefinition conflictDef = (ConflictDefinition)conflictsAndNames.get(conflictName);
	        // The rule is re-run from scratch against the job's current attributes and the freshly
	        // fetched supported names.
	        validateResult = conflictDef.validate(jobSID, jobAttrList, xxxSupportedVector, this.meLPRPrinter, rc);
	        if (validateResult == null) {  // conflict no longer exists
				// A null result means the rule no longer finds a conflict.
				rc.setReturnInfo(207);
			} else { // there's still a conflict
				// Any non-null result counts as the conflict still existing, even if it differs
				// from the original.
				rc.setReturnInfo(208);
			}
		}
	}

	/** Checks whether a single value is within the attribute's range
	 *  @param AttrIDOWithContext attribute to be validated
	 *  @param AttrValue value to be validated against the attribute's range
 	 *  @param ReturnCode obj to return a SUCCESS or FAILURE status
	 */
	public void validateValueInRange(AttrIDOWithContext conflictingAttrIDO, AttrValue valueToValidate, ReturnCode rc) {
		ConflictList conflicts;
		AttrList printerAttrList;
		AttrList xxxSupported;
		Ipp1SetOfKeyword userDefinedValuesSupported;

        String methodName = "ConflictHandler.validateValueInRange() - ";

		// Starts with the no-conflict code; the later fetches and the final branch overwrite it.
		rc.setReturnInfo(206);
		logger.log(2, "conflicts", methodName+"Attempting to validate: "+conflictingAttrIDO.getID());
		// Only single values are accepted; a caller holding a list must pass its elements one at a
		// time.
		if (valueToValidate instanceof ListPrimitive) {
		    rc.setReturnInfo(-401);
        	logger.log(1, "conflicts", "Error: "+methodName+"received a list instead of a single value");
		    return;
		}

		// Collections are rejected except media-size, which validateMediaSizeInRange checks as a
		// whole by its dimensions.
		if (valueToValidate instanceof IppCollection && !conflictingAttrIDO.getID().equals("media-size")) {
		    rc.setReturnInfo(-401);
        	logger.log(1, "conflicts", "Error: "+methodName+"received a collection instead of a single value");
		    return;			
		}

		//  Single value	
		printerAttrList = pAttrIF.getPrinterAttrList(81, rc);
		if (rc.getReturnInfo()<0) { 
            return;
        }
		AttrList printerAttrList2 = pAttrIF.getPrinterAttrList(80, rc);
		// check if an error occurred
		if (rc.getReturnInfo()<0) { 
            return;
        }
        // Truncated so the lookup by the attribute's own name works in the worker method.
        xxxSupported = extractAndTruncateDashSupportedAttrs( printerAttrList2 );
		AttrNode userDefinedAttrNode = pAttrIF.getPrinterAttr(new AttrIDO("user-defined-values-supported"), rc);
		// check if an error occurred
		if (rc.getReturnInfo()<0) { 
		    return;
		}
        try {
        	// Fallback to an empty set on a null node or a wrong value type, as in validateJob.
        	userDefinedValuesSupported = (Ipp1SetOfKeyword)userDefinedAttrNode.getValue();			
        } catch (Exception e) {
        	logger.log(1, "conflicts", "Error: "+methodName+"caught exception casting user-defined-values-supported to Ipp1SetOfKeyword: "+ e);
        	userDefinedValuesSupported = new Ipp1SetOfKeyword();
        }
		
		// Local list used only to count conflicts; the caller gets the outcome through rc, not the
		// Conflict objects.
		conflicts = new ConflictList();
		// The worker applies the null, unspecified and inactive skips and the support and range
		// checks.
		validateValueInRange(conflictingAttrIDO, valueToValidate, printerAttrList, xxxSupported, userDefinedValuesSupported, conflicts, rc);
		// A negative code from the worker is kept; otherwise 205 means the value is out of range
		// or unsupported, 206 means it passed.
		if (rc.getReturnInfo()>=0) {
			if (conflicts.size() > 0) {
                rc.setReturnInfo(205);
            } else {
                rc.setReturnInfo(206);
            }
		}
	}

	/** Checks whether the value is within Attribute's range(worker method)
	 *  @param AttrIDOWithContext attrValue to validate
	 *  @param AttrValue value to be validated against's Attr's range
	 *  @param AttrList settable printer attributes
	 *  @param AttrList supported printer attributes with '-supported' removed
	 *  @param Ipp1SetOfKeyword UserDefinedValue Set
	 *  @param ConflictList where Conflicts will be added
	 *  @param ReturnCode obj to return a SUCCESS or FAILURE status
	 */
	public void validateValueInRange(AttrIDOWithContext attrToValidate, AttrValue valueToValidate, AttrList printerAttrList, 
                                        AttrList xxxSupported, Ipp1SetOfKeyword userDefinedValuesSupported, 
                                        ConflictList conflicts, ReturnCode rc) {
	
		boolean valueInRange;
		Conflict foundConflict;
		AttrIDO attrIDO;
		AttrNode attributeSupportedNode;

		// Only the ID is used for lookups; the full AttrIDOWithContext is kept so any Conflict
		// records where the attribute sits in the job.
		attrIDO = attrToValidate.getAttrIDO();
		
        String methodName = "ConflictHandler.validateValueInRange() - ";
		logger.log(2, "conflicts", methodName+"Validating attribute value in range: "+ ( attrIDO.getID() ) );
		
		// These three skips repeat those in validateAttrValueRanges because the public
		// single-value entry point calls this method directly.
		if (valueToValidate == null) {
			logger.log(2, "conflicts", methodName+"SUCCESS: job attribute has a null value, so there is no conflict: "+ ( attrToValidate.getID() )+"\n\n" );
			return;
		}

		if (valueToValidate.isUnspecified()) {
			logger.log(2, "conflicts", methodName+"SUCCESS: job attribute is unspecified, so there is no conflict: "+ ( attrToValidate.getID() )+"\n\n" );
			return;
		}

		if (valueToValidate.isAttrActive()==false) {
			logger.log(2, "conflicts", methodName+"SUCCESS: job attribute is not active in job, so there is no conflict: "+ ( attrToValidate.getID() )+"\n\n" );
			return;
		}

		// Looks up the truncated name: a job attribute media-type is found through the printer
		// entry that was media-type-supported.
		attributeSupportedNode = xxxSupported.getAttribute( attrIDO );

		if (attributeSupportedNode == null) {
			// attribute doesn't show up in the xxxSupported list....
			//  this is okay if one of two things
			//   - a supported keyword set names the attribute OR
			//   - the attribute actually exists in the printerAttrList			
			boolean attributeFound = false;
			// First fallback: any supported entry whose value is a keyword set naming this
			// attribute; for example, if the printer reports a-supported with keywords {b, c}, a
			// job attribute b is accepted here.
			for (int i=0; i<xxxSupported.size(); i++) { 
				AttrValue testValue = ((AttrNode)xxxSupported.elementAt(i)).getValue();
				if (testValue instanceof Ipp1SetOfKeyword && ((Ipp1SetOfKeyword)testValue).contains(  attrIDO.getID()  )) {
					attributeFound = true;
					break;
				}
			}

			if (!attributeFound) {
				// Second fallback: the attribute appears in the list fetched with 81.
				attributeFound = printerAttrList.contains( attrIDO );
			}
			// "AttributeNotSupported" is raised only when neither fallback found the attribute.
			if (!attributeFound) {
				foundConflict = new Conflict( attrToValidate, "AttributeNotSupported");
				conflicts.add(foundConflict);
				foundConflict.dump();
			}
			// Attributes without their own supported entry are never value-checked, even when a
			// fallback accepted them.
			return;
		}
		
		//  if we get to here, then the attribute exists and is listed as supported		
		if (attrIDO.getID().equals("media-size")) {
			try {
				// A value that is not an IppCollection, or a supported value that is not an
				// Ipp1SetOfCollection, throws a cast exception, which the catch turns into -400.
				valueInRange = validateMediaSizeInRange( (IppCollection)valueToValidate, (Ipp1SetOfCollection)attributeSupportedNode.getValue(), userDefinedValuesSupported, rc);
				if (rc.getReturnInfo()<0) { 
		            return;
		        }
			} catch (Exception e) {
				logger.log(1, "conflicts", "ERROR: "+methodName+"caught exception casting for validateMediaSizeInRange(): "+ e );
				// No conflict is recorded on this path; the negative code is all the caller gets.
				rc.setReturnInfo(-400);
				return;
			}
		} else {
			//  Get the supported value and compare
			valueInRange = compareAttrValues( attrIDO, valueToValidate, attributeSupportedNode.getValue(), userDefinedValuesSupported, rc);
			logger.log(2, "conflicts", "\n" ); 
			// Returns before adding a conflict whenever compareAttrValues hit an unexpected type
			// pairing.
			if (rc.getReturnInfo()<0) { 
	            return;
	        }
		}

		if (!valueInRange)	{		
			// The conflict stores the attribute with its context, which validateConflict later
			// uses to re-read the value.
			foundConflict = new Conflict( attrToValidate, "ValueOutOfRange");
			conflicts.add(foundConflict);
			foundConflict.dump();
		}
	}

	/** validates a list of specifications (each 'attr-value' pair)...
	 *  called by validateJob method
	 *  worker method, recurses into collections and lists
	 *  @param SimpleIDList context of the attributes being validated
	 *  @param AttrList JobAttributes
	 *  @param AttrList supported printer attributes with '-supported' removed
 	 *  @param AttrList settable printer attributes
	 *  @param UserDefinedValuesSupported
	 *  @param ConflictList where Conflicts will be added
	 *  @param ReturnCode obj returns a SUCCESS or FAILURE status
	 */
	private void validateAttrValueRanges(SimpleIDList currentContext, AttrList jobAttributes, AttrList xxxSupported,
                                            AttrList printerAttrList, Ipp1SetOfKeyword userDefinedValuesSupported,
                                            ConflictList conflicts, ReturnCode rc) {
		AttrNode attrNode;
		AttrValue attrToValidate;
		AttrIDOWithContext attrIDOWithContext;
		ListPrimitive valueList;
		AttrList newJobAttributeList;
		AttrNode newElement;
		SimpleID attrToValidateSID;
		AttrIDO attrIDO;
		
        String methodName = "ConflictHandler.validateAttrValueRanges() - ";

        // Walks one level of attributes; nested levels are handled by calling this method again
        // with a new list.
        for (int i=0; i < jobAttributes.size(); i++) {
        		
			attrNode = (AttrNode)jobAttributes.elementAt(i);	
			attrIDO = attrNode.getAttrIDO();
			attrToValidate = attrNode.getValue();

			// Null values are skipped without a conflict.
			if (attrToValidate == null) {
				logger.log(2, "conflicts", methodName+"SUCCESS: job attribute has a null value, so there is no conflict: "+ ( attrIDO.getID() )+"\n\n" );
				continue;
			}
			
			// Unspecified values are skipped, so only values the job actually sets are checked.
			if (attrToValidate.isUnspecified()) {
				logger.log(2, "conflicts", methodName+"SUCCESS: job attribute is unspecified, so there is no conflict: "+ ( attrIDO.getID() )+"\n\n" );
				continue;
			}

			// Values flagged as not active in the job are skipped as well.
			if (attrToValidate.isAttrActive()==false) {
				logger.log(2, "conflicts", methodName+"SUCCESS: job attribute is not active in job, so there is no conflict: "+ ( attrIDO.getID() )+"\n\n" );
				continue;
			}

			// determine if this attribute is a collection (media-size is validated as a whole)
			if ( attrToValidate instanceof IppCollection && !attrIDO.getID().equals("media-size") ){

				//  Let the user specify any value if this attribute was added to the
				//  list of 'user-defined-values-supported'
				if ( userDefinedValuesSupported.contains( attrIDO.getID() ) ) {
					// A collection whose name is in user-defined-values-supported is accepted as a
					// whole and none of its members are checked.
					logger.log(2, "conflicts", methodName+"SUCCESS: User-defined values supported, so no need to check any further: "+ ( attrIDO.getID() )+"\n\n" );
					continue;
				}

				// The collection's members live in their own SID, which becomes the next level's
				// attribute source.
				attrToValidateSID = ((IppCollection)attrToValidate).getValue();
				// Appending to the copy, not to currentContext, keeps the inner SID out of the
				// context used for this level's later attributes, as long as copy() yields a
				// distinct list.
				SimpleIDList collectionContext = currentContext.copy();
				collectionContext.add( attrToValidateSID );
				
				// Members are flattened in the same way the top-level job SID was.
				newJobAttributeList = createAttrListFromSID( attrToValidateSID );

				logger.log(2, "conflicts", methodName+"attrToValidate is an IppCollection: "+ ( attrIDO.getID() ) );

				//  Collection below the current one!
				currentRecursiveLevel+=1;
				logger.log(2, "conflicts", methodName+"Parsing Collection... Current depth: "+ currentRecursiveLevel );
				validateAttrValueRanges( collectionContext, newJobAttributeList, xxxSupported, printerAttrList, userDefinedValuesSupported, conflicts, rc);
				currentRecursiveLevel-=1;
				
				logger.log(2, "conflicts", methodName+"Exiting Collection... Current depth: "+ currentRecursiveLevel );
				// A negative code from the nested level ends this level too, leaving already found
				// conflicts in place.
				if (rc.getReturnInfo()<0) { 
                    return;
                }

			} else  if (attrToValidate instanceof ListPrimitive) {//attribute is list...                 

				// Each list element becomes its own node under the same ID, so a list like [a, b]
				// for attribute n is checked as n=a and n=b, and an element that is itself a
				// collection is entered on the recursive pass.
				valueList = (ListPrimitive)attrToValidate;
				newJobAttributeList = new AttrList();				
				logger.log(2, "conflicts", methodName+"attrToValidate is a ListPrimitive: "+ ( attrIDO.getID() ));
				// split the list into separate nodes, one per value
				for (int k=0; k<valueList.size() ; k++) {	
					AttrValue listElement = (AttrValue)valueList.elementAt( k );
					newElement = new AttrNode(attrIDO, listElement );
					newJobAttributeList.addAttribute( newElement );
				}
				// The context is not extended: list elements share their parent's level.
				validateAttrValueRanges( currentContext, newJobAttributeList, xxxSupported, printerAttrList, userDefinedValuesSupported, conflicts, rc);
				if (rc.getReturnInfo()<0) {
                    return;
                }

			} else {	// single nodes...
				// Single values, including a media-size collection, are checked with the context
				// of the level they were found at.
				attrIDOWithContext = new AttrIDOWithContext( currentContext, attrIDO );
				validateValueInRange( attrIDOWithContext, attrToValidate, printerAttrList, xxxSupported, userDefinedValuesSupported, conflicts, rc);
				if (rc.getReturnInfo()<0) {
                    // Stops at the first negative code, so later attributes of this level are not
                    // checked.
                    return;
                }
			}
        }
	}


	/** Special Handling :   media-size  (worker method)
	 *  @param IppCollection media-size specified by the user
	 *  @param Ipp1SetOfCollection media-size-supported value from printer
	 *  @param Ipp1SetOfKeyword userDefinedValuesSupported
	 *  @param ReturnCode obj to return a SUCCESS or FAILURE status
	 */
	private boolean validateMediaSizeInRange(IppCollection mediaSizeMemberSpecs, Ipp1SetOfCollection mediaSizeSupported, Ipp1SetOfKeyword userDefinedValuesSupported, ReturnCode rc) {
		// Starts as true, so an empty supported set, or one whose entries are all skipped, yields
		// no conflict.
		boolean valueInRange = true;
		// Becomes true once any compared supported dimension is a range; it decides whether the
		// user-defined override at the end applies.
		boolean isRangeFound = false;

	    String methodName = "ConflictHandler.validateMediaSizeRanges() - ";

		logger.log(2, "conflicts", methodName+"media-size is a special case and is being handled differently from other attributes.");
		
		// When set, fixed-size supported entries are skipped and, if no range was compared, any
		// size is accepted.
		boolean userDefinedMediaSizeOverrides = userDefinedValuesSupported.contains("media-size");
		
		try {
			// grab the x and y values off the media-size-member-spec...
			AttrList actualMediaSizeAttrs = createAttrListFromSID( mediaSizeMemberSpecs.getValue() );
			// A missing dimension gives a null node, and the following getValue throws; the catch
			// below turns that into -400.
			AttrNode xAttrNode = actualMediaSizeAttrs.getAttribute( new AttrIDO("x-dimension")) ;
			AttrNode yAttrNode = actualMediaSizeAttrs.getAttribute( new AttrIDO("y-dimension"));

			AttrValue xAttrVal = xAttrNode.getValue();
			AttrValue yAttrVal = yAttrNode.getValue();

			// If x and y dimensions are not specified, then don't check anything else
			if (xAttrVal.isUnspecified() && yAttrVal.isUnspecified()) {
				logger.log(2, "conflicts", methodName+"x-dimension and y-dimension were both unspecified, so no need to validate" );
				return true;
			}	

			// Check each supported <media-size> attr to see if x and y match
			for (int i=0; i<mediaSizeSupported.size(); i++) {
				// Each supported element must be a collection; another type throws and is caught
				// below.
				IppCollection supportMsMedSpec = (IppCollection)mediaSizeSupported.elementAt(i);
				SimpleID supportMSSID = supportMsMedSpec.getValue();
				AttrList supportMSAL = this.createAttrListFromSID(supportMSSID);
				AttrNode supportedXNode = supportMSAL.getAttribute( new AttrIDO("x-dimension") );
				AttrNode supportedYNode = supportMSAL.getAttribute( new AttrIDO("y-dimension") );
				AttrValue supportedXVal = supportedXNode.getValue();
				AttrValue supportedYVal = supportedYNode.getValue();

				// When media-size is in user-defined-values-supported, supported sizes
				// made of single (or unspecified) values are not compared
				if (userDefinedMediaSizeOverrides && 
					((supportedXVal instanceof IppInteger) || supportedXVal.isUnspecified()) &&
					((supportedYVal instanceof IppInteger) || supportedYVal.isUnspecified())) {
					// With the override on, an entry whose dimensions are plain integers or
					// unspecified is not compared; only entries with at least one range dimension
					// can accept or reject the job's size.
					continue;
				}

				// Both start true so a dimension left unspecified on either side counts as
				// matching.
				boolean widthInRange = true;
				boolean heightInRange = true;
				if (!xAttrVal.isUnspecified()){
					if (!supportedXVal.isUnspecified()) { 
						if (supportedXVal instanceof IppRangeOfInteger) {	//range of integer..
							// Set before comparing, so a range that the job's width fails to match
							// still counts as found.
							isRangeFound = true; //rangeFound
						}
						// The ID passed is x-dimension, so the integer case of compareAttrValues
						// applies its user-defined shortcut to x-dimension, not to media-size.
						widthInRange = this.compareAttrValues(  new AttrIDO("x-dimension"), xAttrVal, supportedXVal, userDefinedValuesSupported, rc );
						if (rc.getReturnInfo()<0) {
							// Returning true on a negative code keeps an error from being reported
							// as a conflict; the caller sees rc and returns.
							return true; // Bail and don't report conflict
						}
					}
				}
				// Height is compared only when width matched; if width failed, the entry fails
				// whatever the height is.
				if (widthInRange) { 
					if (!yAttrVal.isUnspecified()){
						if (!supportedYVal.isUnspecified()) { 
							if (supportedYVal instanceof IppRangeOfInteger) {	//range of integer..
								isRangeFound = true;
							}

							heightInRange = this.compareAttrValues(  new AttrIDO("y-dimension"), yAttrVal, supportedYVal, userDefinedValuesSupported, rc );
							if (rc.getReturnInfo()<0) {
								return true; // Bail and don't report conflict
							}
						}
					}
				}
				// Both dimensions matched this entry, so no further entries are examined.
				if (widthInRange && heightInRange) {
					valueInRange = true;
					break;
				} else {
					valueInRange = false;
				}
			}			
		} catch (Exception e) {
		    logger.log(1, "conflicts", methodName+"ERROR: An error occurred while attempting to validate media-size...\n" + e );
		    // After an exception the method still returns the current valueInRange; the caller
		    // sees -400 and records no conflict.
		    rc.setReturnInfo(-400);
		}		
		// couldn't find a range...let them specify whatever they want
		if (userDefinedMediaSizeOverrides && isRangeFound == false ) {
			valueInRange = true;
			logger.log(2, "conflicts", methodName+"no range values found for media-size-supported, but media-size was in user-defined-values-supported. Allowing any media-size..."  );
		}
		logger.log(2, "conflicts","\n");
		return valueInRange;				
	}

	/** Manages the attrValues range comparison (worker method)
	 *  @param AttrIDO Attribute ID
	 *  @param AttrValue AttrValue specified
	 *  @param AttrValue AttrValue set at printer
	 *  @param Ipp1SetOfKeyword UserDefinedValuesSupported
	 *  @param ReturnCode obj to return a SUCCESS or FAILURE status
	 */
	private boolean compareAttrValues(AttrIDO attrIDO, AttrValue valueToValidate, AttrValue supportedValue, Ipp1SetOfKeyword userDefinedValuesSupported, ReturnCode rc) {
		int attrValueType, supportedValueType;
		IppRangeOfInteger valueRange;
		IppBoolean supportedBoolean;

		ListPrimitive listPrimitive;
		
		AttrValue supportedIter;
		int x;

		// Every branch below assigns this before it is returned.
		boolean valueInRange = false;
        String methodName = "ConflictHandler.compareAttrValues() - ";
        // user-defined values are only reported under this method name
        String userDefinedMethodName = "ConflictHandler.validateAttrValueRanges() - ";
		
		// fetch the type of both values
		attrValueType = valueToValidate.getValueType();
		supportedValueType = supportedValue.getValueType();
	
		// If the thing we're comparing against ,in supportedValue, is a ListPrimitive -ie. [1, 10, 15, 20],
		//   then we treat it as if it was just any of its members. ie. if "1" matches at least one of the members,
		//   then it's conflict-free. 
		if (supportedValue instanceof ListPrimitive) {
			// Supported lists are handled before the switch: each member is compared by a
			// recursive call, and the first match ends the loop. Example: supported [1, 10, 15,
			// 20] and job value 15 stops at the third member with true.
			listPrimitive = (ListPrimitive)supportedValue;
			logger.log(2, "conflicts", "---------- Begin: Comparing against list of supported values ----------" );
			if (listPrimitive.size() > 0) {
				for (x=0; x < listPrimitive.size(); x++) {
					supportedIter = (AttrValue)listPrimitive.elementAt(x);
				
					// recurse to check if it's within range... 
					valueInRange = compareAttrValues(attrIDO, valueToValidate, supportedIter, userDefinedValuesSupported, rc);
					// A negative code from a member comparison also forces true, so an error never
					// becomes a conflict.
					if (valueInRange || rc.getReturnInfo()<0) {  //Returned true, or bail out
						valueInRange = true;
						break;
					}
				}
			} else {
				// An empty supported list accepts nothing unless the attribute is user-defined.
				logger.log(2, "conflicts", "             List of supported values is empty... checking if attribute is in user-defined-values-supported" );
				if ( userDefinedValuesSupported.contains( attrIDO.getID() )){
					// only integer, name, nameWithLanguage and uri values may be user-defined
					if (attrValueType != 202 && attrValueType != 302 && 
					    attrValueType != 303 && attrValueType != 500)
					{
						// Example: a keyword job value on a user-defined attribute with an empty
						// supported list fails, since only the integer, name, nameWithLanguage and
						// uri codes pass.
						logger.log(2, "conflicts", "              FAILED: Attribute IS in user-defined-values-supported, but is not of the required type: "+ (attrIDO.getID()) + " is of type "+attrValueType+"\n\n" );
						valueInRange = false;
					} else {
						logger.log(2, "conflicts", "              SUCCESS: Attribute is in user-defined-values-supported, so no need to check any further: "+ (attrIDO.getID())+"\n\n" );
						// A matching type is accepted without comparing any value.
						valueInRange = true;
					}
				} else {
					logger.log(2, "conflicts", "              FAILED: Attribute is NOT in user-defined-values-supported: "+ (attrIDO.getID())+"\n\n" );
					// Not user-defined and nothing supported, so the value is out of range.
					valueInRange = false;
				}
			}
			logger.log(2, "conflicts", "---------- End: Comparing against list of supported values ----------" );
			return valueInRange;
		}

		// Dispatch on the job value's type. In every case, a boolean supported value decides by
		// itself: true accepts any job value and false rejects it. A supported type the case does
		// not expect sets -400 and returns true, so no conflict is recorded.
		switch ( attrValueType ) {
			case 101: // IPP_BOOLEAN
				if (supportedValueType == 101) {
					supportedBoolean = (IppBoolean)supportedValue;
					// The job's own boolean is not compared; e.g. a supported value of false
					// rejects both true and false.
					valueInRange = supportedBoolean.getValue();
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_BOOLEAN, supportedValueType is IPP_BOOLEAN" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppBoolean)valueToValidate).getValue()+"... supportedValue: "+supportedBoolean.getValue() );
				} else {
					logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_BOOLEAN, supportedValueType is "+supportedValueType );
					rc.setReturnInfo(-400);
					valueInRange = true;
				}
				break;

			case 201: // IPP_ENUM
				if (supportedValueType == 201)	{
					// Enums must be equal as judged by valueEquals.
					valueInRange = ((IppEnum)valueToValidate).valueEquals( (IppEnum)supportedValue );
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_ENUM, supportedValueType is IPP_ENUM" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppEnum)valueToValidate).getValue()+"... supportedValue: "+((IppEnum)supportedValue).getValue() );
				} else if (supportedValueType == 101) {
					supportedBoolean = (IppBoolean)supportedValue;
					valueInRange = supportedBoolean.getValue();
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_ENUM, supportedValueType is IPP_BOOLEAN" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppEnum)valueToValidate).getValue()+"... supportedValue: "+supportedBoolean.getValue() );
				} else {
					logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_ENUM, supportedValueType is "+supportedValueType );
					rc.setReturnInfo(-400);
					valueInRange = true;
				}
				break;

			case 202: // IPP_INTEGER
				// User-defined integers are accepted before any comparison, even when the printer
				// lists specific values or a range.
				if (userDefinedValuesSupported.contains( attrIDO.getID() )){
					valueInRange = true;
					logger.log(2, "conflicts", userDefinedMethodName+"SUCCESS: User-defined values supported, so no need to check any further: "+ (attrIDO.getID())+"\n\n" );
				} else {
					if (supportedValueType == 202) {
						// A single supported integer must equal the job value exactly.
						valueInRange = ((IppInteger)valueToValidate).valueEquals( (IppInteger)supportedValue );
						logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_INTEGER, supportedValueType is IPP_INTEGER" );
						logger.log(2, "conflicts", "        valueToValidate: "+((IppInteger)valueToValidate).getValue()+"... supportedValue: "+((IppInteger)supportedValue).getValue() );
					} else if (supportedValueType == 203)	{
						valueRange = (IppRangeOfInteger)supportedValue;
						valueInRange = ( ((IppInteger)valueToValidate).getValue() >= valueRange.getMinValue() );
						// Both bounds are inclusive: with a supported range 1-100, a job value of
						// 100 passes and 101 fails.
						valueInRange = valueInRange && (((IppInteger)valueToValidate).getValue() <= valueRange.getMaxValue() );
						logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_INTEGER, supportedValueType is IPP_RANGEOFINTEGER" );
						logger.log(2, "conflicts", "        valueToValidate: "+((IppInteger)valueToValidate).getValue()+"... supportedValue: "+valueRange.getMinValue()+"-"+valueRange.getMaxValue() );
					} else if (supportedValueType == 101) {
						supportedBoolean = (IppBoolean)supportedValue;
						valueInRange = supportedBoolean.getValue();
						logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_INTEGER, supportedValueType is IPP_BOOLEAN" );
						logger.log(2, "conflicts", "        valueToValidate: "+((IppInteger)valueToValidate).getValue()+"... supportedValue: "+supportedBoolean.getValue() );
					} else {
						logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_INTEGER, supportedValueType is "+supportedValueType );
						rc.setReturnInfo(-400);
						valueInRange = true;
					}
				}
				break;

			case 203: // IPP_RANGEOFINTEGER
				if (supportedValueType == 203) {
					valueInRange = ( ((IppRangeOfInteger)valueToValidate).getMinValue() >= ((IppRangeOfInteger)supportedValue).getMinValue() );
					// The job range must lie wholly inside the supported one, bounds included:
					// 5-10 within 1-100 passes, 0-10 fails.
					valueInRange = valueInRange && ( ((IppRangeOfInteger)valueToValidate).getMaxValue() <= ((IppRangeOfInteger)supportedValue).getMaxValue() );
				} else if (supportedValueType == 101) {
					supportedBoolean = (IppBoolean)supportedValue;
					valueInRange = supportedBoolean.getValue();
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_RANGEOFINTEGER, supportedValueType is IPP_BOOLEAN" );
					logger.log(2, "conflicts", "        valueToValidate: "+(((IppRangeOfInteger)valueToValidate).getMinValue())+"-"+(((IppRangeOfInteger)valueToValidate).getMaxValue())+"... supportedValue: "+supportedBoolean.getValue() );
				} else {
					logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_RANGEOFINTEGER, supportedValueType is "+supportedValueType );
					rc.setReturnInfo(-400);
					valueInRange = true;
				}
				break;

			case 204: // IPP_RESOLUTION
				if (supportedValueType == 204) {
					// Resolutions match only when their toString forms are equal.
					valueInRange = ( ((IppResolution)valueToValidate).toString().equals(((IppResolution)supportedValue).toString()) );
				} else if (supportedValueType == 101) {
					supportedBoolean = (IppBoolean)supportedValue;
					valueInRange = supportedBoolean.getValue();
					if (logger.isLoggingOn( 2, "conflicts") ) {
					    logger.log( methodName+"INFO:attrValueType is IPP_RESOLUTION, supportedValueType is IPP_BOOLEAN" );
					    // dump writes the resolution between the two log lines rather than
					    // returning text.
					    logger.log( "        valueToValidate: "); ((IppResolution)valueToValidate).dump(); logger.log( "... supportedValue: "+supportedBoolean.getValue() );
					}
				} else {
					logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_RESOLUTION, supportedValueType is "+supportedValueType );
					rc.setReturnInfo(-400);
					valueInRange = true;
				}
				break;			

			case 301: // IPP_KEYWORD
				if (supportedValueType == 301) {
					// Keywords match via valueEquals.
					valueInRange = ( ((IppKeyword)valueToValidate).valueEquals((IppKeyword)supportedValue) );
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_KEYWORD, supportedValueType is IPP_KEYWORD" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppKeyword)valueToValidate).getValue()+"... supportedValue: "+((IppKeyword)supportedValue).getValue() );
				} else if (supportedValueType == 302) {
					// A keyword job value against a name or name-with-language supported value
					// matches when the getValue results are equal.
					valueInRange = ( ((IppName)supportedValue).getValue().equals(((IppKeyword)valueToValidate).getValue()) );
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_KEYWORD, supportedValueType is IPP_NAME" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppKeyword)valueToValidate).getValue()+"... supportedValue: "+((IppName)supportedValue).getValue() );
				} else if (supportedValueType == 303) {
					valueInRange = ( ((IppNameWL)supportedValue).getValue().equals(((IppKeyword)valueToValidate).getValue()) );
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_KEYWORD, supportedValueType is IPP_NAMEWL" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppKeyword)valueToValidate).getValue()+"... supportedValue: "+((IppNameWL)supportedValue).getValue() );
				} else if (supportedValueType == 101) {
					supportedBoolean = (IppBoolean)supportedValue;
					valueInRange = supportedBoolean.getValue();
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_KEYWORD, supportedValueType is IPP_BOOLEAN" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppKeyword)valueToValidate).getValue()+"... supportedValue: "+supportedBoolean.getValue() );
				} else {
					logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_KEYWORD, supportedValueType is "+supportedValueType );
					rc.setReturnInfo(-400);
					valueInRange = true;
				}
				break;

			case 302: // IPP_NAME
				// As for integers, a user-defined name is accepted before any comparison.
				if (userDefinedValuesSupported.contains( attrIDO.getID() )){
					valueInRange = true;
					logger.log(2, "conflicts", userDefinedMethodName+"SUCCESS: User-defined values supported, so no need to check any further: "+ (attrIDO.getID())+"\n\n" );
				} else {
					if (supportedValueType == 302) {
						// Name values match name, name-with-language or keyword supported values
						// by equal getValue results.
						valueInRange = ( ((IppName)supportedValue).getValue().equals(((IppName)valueToValidate).getValue()) );
						logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_NAME, supportedValueType is IPP_NAME" );
						logger.log(2, "conflicts", "        valueToValidate: "+((IppName)valueToValidate).getValue()+"... supportedValue: "+((IppName)supportedValue).getValue() );
					} else if (supportedValueType == 303) {
						valueInRange = ( ((IppNameWL)supportedValue).getValue().equals(((IppName)valueToValidate).getValue()) );
						logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_NAME, supportedValueType is IPP_NAMEWL" );
						logger.log(2, "conflicts", "        valueToValidate: "+((IppName)valueToValidate).getValue()+"... supportedValue: "+((IppNameWL)supportedValue).getValue() );
					} else if (supportedValueType == 301) {
						valueInRange = ( ((IppKeyword)supportedValue).getValue().equals(((IppName)valueToValidate).getValue()) );
						logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_NAME, supportedValueType is IPP_KEYWORD" );
						logger.log(2, "conflicts", "        valueToValidate: "+((IppName)valueToValidate).getValue()+"... supportedValue: "+((IppKeyword)supportedValue).getValue() );
					} else if (supportedValueType == 101) {
						supportedBoolean = (IppBoolean)supportedValue;
						valueInRange = supportedBoolean.getValue();
						logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_NAME, supportedValueType is IPP_BOOLEAN" );
						logger.log(2, "conflicts", "        valueToValidate: "+((IppName)valueToValidate).getValue()+"... supportedValue: "+supportedBoolean.getValue() );
					} else {
						logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_NAME, supportedValueType is "+supportedValueType );
						rc.setReturnInfo(-400);
						valueInRange = true;
					}
				}
				break;
			case 303: // IPP_NAMEWL
				// Same user-defined shortcut for name-with-language values.
				if (userDefinedValuesSupported.contains( attrIDO.getID() )){
					valueInRange = true;
					logger.log(2, "conflicts", userDefinedMethodName+"SUCCESS: User-defined values supported, so no need to check any further: "+ (attrIDO.getID())+"\n\n" );
				} else {
					if (supportedValueType == 303) {
						// The same three string comparisons as for names, with the roles swapped.
						valueInRange = ( ((IppNameWL)supportedValue).getValue().equals(((IppNameWL)valueToValidate).getValue()) );
						logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_NAMEWL, supportedValueType is IPP_NAMEWL" );
						logger.log(2, "conflicts", "        valueToValidate: "+((IppNameWL)valueToValidate).getValue()+"... supportedValue: "+((IppNameWL)supportedValue).getValue() );
					} else if (supportedValueType == 302) {
						valueInRange = ( ((IppName)supportedValue).getValue().equals(((IppNameWL)valueToValidate).getValue()) );
						logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_NAMEWL, supportedValueType is IPP_NAME" );
						logger.log(2, "conflicts", "        valueToValidate: "+((IppNameWL)valueToValidate).getValue()+"... supportedValue: "+((IppName)supportedValue).getValue() );
					} else if (supportedValueType == 301) {
						valueInRange = ( ((IppKeyword)supportedValue).getValue().equals(((IppNameWL)valueToValidate).getValue()) );
						logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_NAMEWL, supportedValueType is IPP_KEYWORD" );
						logger.log(2, "conflicts", "        valueToValidate: "+((IppNameWL)valueToValidate).getValue()+"... supportedValue: "+((IppKeyword)supportedValue).getValue() );
					} else if (supportedValueType == 101) {
						supportedBoolean = (IppBoolean)supportedValue;
						valueInRange = supportedBoolean.getValue();
						logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_NAMEWL, supportedValueType is IPP_BOOLEAN" );
						logger.log(2, "conflicts", "        valueToValidate: "+((IppNameWL)valueToValidate).getValue()+"... supportedValue: "+supportedBoolean.getValue() );
					} else {
						logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_NAMEWL, supportedValueType is "+supportedValueType );
						rc.setReturnInfo(-400);
						valueInRange = true;
					}
				}
				break;
	
			case 304: // IPP_TEXT
				// Text values are never compared by content; only a boolean supported value can
				// accept or reject them.
				if (supportedValueType == 101) {
					supportedBoolean = (IppBoolean)supportedValue;
					valueInRange = supportedBoolean.getValue();
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_TEXT, supportedValueType is IPP_BOOLEAN" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppText)valueToValidate).getValue()+"... supportedValue: "+supportedBoolean.getValue() );
				} else {
					logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_TEXT, supportedValueType is "+supportedValueType);
					rc.setReturnInfo(-400);
					valueInRange = true;
				}
				break;
	
			case 305: // IPP_TEXTWL
				// Text-with-language follows the same rule as plain text.
				if (supportedValueType == 101) {
					supportedBoolean = (IppBoolean)supportedValue;
					valueInRange = supportedBoolean.getValue();
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_TEXTWL, supportedValueType is IPP_BOOLEAN" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppTextWL)valueToValidate).getValue()+"... supportedValue: "+supportedBoolean.getValue() );
				} else {
					logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_TEXTWL, supportedValueType is "+supportedValueType );
					rc.setReturnInfo(-400);
					valueInRange = true;
				}
				break;

			case 501: // IPP_DATETIME
				// Date-time values likewise depend only on a boolean supported value.
				if (supportedValueType == 101) {
					supportedBoolean = (IppBoolean)supportedValue;
					valueInRange = supportedBoolean.getValue();
					if (logger.isLoggingOn(2, "conflicts")) {
					    logger.log(methodName+"INFO:attrValueType is IPP_DATETIME, supportedValueType is IPP_BOOLEAN" );
						logger.log("        valueToValidate: "); ((IppDateTime)valueToValidate).dump(); logger.log("... supportedValue: "+supportedBoolean.getValue() );
					}
				} else {
					// The value is dumped only when level-1 logging is on, and -400 is set either
					// way.
					if (logger.isLoggingOn(1, "conflicts")) {
				 		logger.log(methodName+"ERROR:received IPP_DATETIME but don't know how to validate it: " ); 
						valueToValidate.dump(); 
					}
					rc.setReturnInfo(-400);
					valueInRange = true;
				}
				break;
	
			case 500: // IPP_URI
				// User-defined URIs are accepted before any comparison.
				if (userDefinedValuesSupported.contains( attrIDO.getID() )){
					valueInRange = true;
					logger.log(2, "conflicts", userDefinedMethodName+"SUCCESS: User-defined values supported, so no need to check any further: "+ (attrIDO.getID())+"\n\n" );
				} else {
					if (supportedValueType == 500) {
						// URIs must be equal as judged by valueEquals.
						valueInRange = ( ((IppURI)valueToValidate).valueEquals((IppURI)supportedValue) );
						logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_URI, supportedValueType is IPP_URI" );
						logger.log(2, "conflicts", "        valueToValidate: "+((IppURI)valueToValidate).getValue()+"... supportedValue: "+((IppURI)supportedValue).getValue() );
					} else if (supportedValueType == 101) {
						supportedBoolean = (IppBoolean)supportedValue;
						valueInRange = supportedBoolean.getValue();
						logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_URI, supportedValueType is IPP_BOOLEAN" );
						logger.log(2, "conflicts", "        valueToValidate: "+((IppURI)valueToValidate).getValue()+"... supportedValue: "+supportedBoolean.getValue() );
					} else {
						logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_URI, supportedValueType is "+supportedValueType );
						rc.setReturnInfo(-400);
						valueInRange = true;
					}
				}
				break;


			case 502: // IPP_NATURALLANGUAGE
				// Natural languages must be equal as judged by valueEquals.
				if (supportedValueType == 502) {
					valueInRange = ( ((IppNaturalLanguage)valueToValidate).valueEquals((IppNaturalLanguage)supportedValue) );
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_NATURALLANGUAGE, supportedValueType is IPP_NATURALLANGUAGE" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppNaturalLanguage)valueToValidate).getValue()+"... supportedValue: "+((IppNaturalLanguage)supportedValue).getValue() );
				} else if (supportedValueType == 101) {
					supportedBoolean = (IppBoolean)supportedValue;
					valueInRange = supportedBoolean.getValue();
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_NATURALLANGUAGE, supportedValueType is IPP_BOOLEAN" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppNaturalLanguage)valueToValidate).getValue()+"... supportedValue: "+supportedBoolean.getValue() );
				} else {
					logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_NATURALLANGUAGE, supportedValueType is "+supportedValueType );
					rc.setReturnInfo(-400);
					valueInRange = true;
				}
				break;

			case 306: // IPP_URISCHEME
				// URI schemes must be equal as judged by valueEquals.
				if (supportedValueType == 306) {
					valueInRange = ( ((IppURIScheme)valueToValidate).valueEquals((IppURIScheme)supportedValue) );
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_URISCHEME, supportedValueType is IPP_URISCHEME" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppURIScheme)valueToValidate).getValue()+"... supportedValue: "+((IppURIScheme)supportedValue).getValue() );
				} else if (supportedValueType == 101) {
					supportedBoolean = (IppBoolean)supportedValue;
					valueInRange = supportedBoolean.getValue();
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_URISCHEME, supportedValueType is IPP_BOOLEAN" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppURIScheme)valueToValidate).getValue()+"... supportedValue: "+supportedBoolean.getValue() );
				} else {
					logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_URISCHEME, supportedValueType is "+supportedValueType );
					rc.setReturnInfo(-400);
					valueInRange = true;
				}
				break;

			case 307: // IPP_CHARSET
				// Character sets must be equal as judged by valueEquals.
				if (supportedValueType == 307) {
					valueInRange = ( ((IppCharSet)valueToValidate).valueEquals((IppCharSet)supportedValue) );
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_CHARSET, supportedValueType is IPP_CHARSET" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppCharSet)valueToValidate).getValue()+"... supportedValue: "+((IppCharSet)supportedValue).getValue() );
				} else if (supportedValueType == 101) {
					supportedBoolean = (IppBoolean)supportedValue;
					valueInRange = supportedBoolean.getValue();
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_CHARSET, supportedValueType is IPP_BOOLEAN" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppCharSet)valueToValidate).getValue()+"... supportedValue: "+supportedBoolean.getValue() );
				} else {
					logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_CHARSET, supportedValueType is "+supportedValueType );
					rc.setReturnInfo(-400);
					valueInRange = true;
				}
				break;

			case 309: // IPP_MIMEMEDIATYPE
				// MIME media types must be equal as judged by valueEquals.
				if (supportedValueType == 309) {
					valueInRange = ( ((IppMimeMediaType)valueToValidate).valueEquals((IppMimeMediaType)supportedValue) );
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_MIMEMEDIATYPE, supportedValueType is IPP_MIMEMEDIATYPE" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppMimeMediaType)valueToValidate).getValue()+"... supportedValue: "+((IppMimeMediaType)supportedValue).getValue() );
				} else if (supportedValueType == 101) {
					supportedBoolean = (IppBoolean)supportedValue;
					valueInRange = supportedBoolean.getValue();
					logger.log(2, "conflicts", methodName+"INFO:attrValueType is IPP_MIMEMEDIATYPE, supportedValueType is IPP_BOOLEAN" );
					logger.log(2, "conflicts", "        valueToValidate: "+((IppMimeMediaType)valueToValidate).getValue()+"... supportedValue: "+supportedBoolean.getValue() );
				} else {
					logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_MIMEMEDIATYPE, supportedValueType is "+supportedValueType );
					rc.setReturnInfo(-400);
					valueInRange = true;
				}
				break;

			case 308: // IPP_OCTETSTRING
				// Octet strings are never compared by content; only a boolean supported value
				// decides.
				if (supportedValueType == 101) {
					supportedBoolean = (IppBoolean)supportedValue;
					valueInRange = supportedBoolean.getValue();
					if (logger.isLoggingOn(2, "conflicts")) {
					    logger.log(methodName+"INFO:attrValueType is IPP_OCTETSTRING, supportedValueType is IPP_BOOLEAN" );
						logger.log("        valueToValidate: "); ((IppOctetString)valueToValidate).dump(); logger.log("... supportedValue: "+supportedBoolean.getValue() );
					}
				} else {
					logger.log(1, "conflicts", methodName+"ERROR:attrValueType is IPP_OCTETSTRING, supportedValueType is "+supportedValueType );
					rc.setReturnInfo(-400);
					valueInRange = true;
				}
				break;
			// Any other type code sets -400 and returns true, so an unknown type is never reported
			// as out of range.
			default:
				logger.log(1, "conflicts", methodName+"ERROR: attrValueType is not recognized: "+ valueToValidate.getValueType() );
				rc.setReturnInfo(-400);
				valueInRange = true;
				break;
		}
		return valueInRange;
	}

	/** creates new attrList based on attrs within *.xxx-supported [PRIVATE]
	 *  @param AttrList AttrList containing printerAttrs
	 */
	private AttrList extractAndTruncateDashSupportedAttrs(AttrList printerAttrList) {
		int splitPosition;
		AttrNode attrNode;
		String workString;
		AttrIDO modifiedIDO;
		AttrValue attrValue;
		AttrList returnAttrList = new AttrList();
		AttrIDO attrIDO;
		// Builds a new list; the printer list passed in is not changed.
		for (int i=0; i < printerAttrList.getSize(); i++) {
			attrNode = (AttrNode)printerAttrList.elementAt(i);
			attrIDO = attrNode.getAttrIDO();
			// indexOf finds the first occurrence anywhere in the name: media-type-supported yields
			// 10 and keeps media-type, while a name with "-supported" in its middle is also cut at
			// that point.
			splitPosition = attrIDO.getID().indexOf("-supported");
			// Names without "-supported" are left out of the result.
			if (splitPosition >= 0) {
				workString = attrIDO.getID().substring(0, splitPosition);
				modifiedIDO = new AttrIDO(workString);
				attrValue = attrNode.getValue();
				// The truncated name is paired with the printer's value for that attribute.
				returnAttrList.addAttribute( new AttrNode(modifiedIDO, attrValue) );
			}
		}
		return returnAttrList;
	}

	/** creates new attrList based on attrs of in passed SID [PRIVATE]
	 *  @param SimpleID SID containing a set of attr-values
	 */
	private AttrList createAttrListFromSID(SimpleID sid) {
        String methodName = "ConflictHandler.createAttrListFromSID()...";

		logger.log(2, "conflicts", methodName+"attributes on the SID to validate:" );
		AttrValue attrValue = null;
		AttrList returnAttrList = new AttrList();

		// Attribute IDs come from the SID in its own order, and the list keeps that order.
		Vector attrList = sid.getAttrIDOList();
		// A SID with no ID list yields an empty AttrList, so callers never receive null.
		if (attrList != null) {
			for (int i=0; i<attrList.size(); i++) {
				AttrIDO ido = (AttrIDO) attrList.get(i);
				// A null value is still added as a node; validateAttrValueRanges and the worker
				// method skip nodes whose value is null.
				attrValue = sid.getAttrValue(ido);
				logger.log(2, "conflicts", "     -"+ido.getID() );
				returnAttrList.addAttribute( new AttrNode(ido, attrValue) );
			}
			return returnAttrList;
		} else {
			return returnAttrList;
		}
	}
}
