package com.cymelia.jxds.core.model.printer;

import com.cymelia.jxds.core.attribute.AttrIDOWithContext;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.util.Conflict;
import com.cymelia.jxds.core.util.ConflictList;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.SimpleID;

/**
 * iValidateJob defines an interface that allows a caller to validate one or
 * more attributes of a job.
 */
public interface iValidateJob
{
	/**
	 * validateJob is used to validate if a Job has all of the required
	 * attributes to process the job. It returns a <B>ConflictList</B> containing <B>null
	 * if there are no conflicts and a list of attributes that require values</B>
	 * in order for the job to print.
	 *
	 * @param jobId - the job Id of the job that has been spooled.
	 *
	 * @return ConflictList - the Conflict list containing any attributes
	 * that need to have values assigned to them.  If there are no conflicts.
	 * return an empty list with no elements.
	 *
	 */
	public ConflictList validateJob(SimpleID jobId, ReturnCode rc);

	/**
	 * validateConflict is a method  that validates a single Conflict. It would be used to
	 * let the model validate to any user interface that the Conflict is still present and the
	 * list of remaining Attributes that have conflicting values. This method is used by the
	 * model instead of the user interface code to reduce the network traffic on an RCI implementation.
	 * 
	 * @param conflict  - the conflict to be validated.
	 * 
	 * @param rc - receives the code to indicate the current status of the conflict. 
	 */
	public void validateConflict(Conflict conflict, ReturnCode rc);

	/**
	 * validateValueInRange is a method is used to determine if the requested new value
	 * is valid for the intersection of the currently selected values (specified
	 * in the attrList).  If the attribute has more than 1 valid range, then the
	 * newAttr must be in one of the ranges.  If an attr is specified, i.e. 
	 * the SingleObjectSupply attr, then that is the only object that can be selected.
	 *
	 * @param newAttr - the reference to a new attribute, the new attribute 
	 * may be already a child of another attribute (either as a union or
	 * intersection).  
	 *
	 * @param attrList
	 * @param rc - receives the ReturnCode for the indicated operation.  If the newAttr is not a SyntaxSet,
	 * then the ReturnCode.VALUE_IN_RANGE will be set if the new value is
	 * listed in the value portion of the validValues attribute.
	 *
	 */
	public void validateValueInRange(AttrIDOWithContext
		newAttr, AttrValue attrList, ReturnCode rc);

	/**
	 * setPrinterAttrGetable - set the reference that will be used to obtain value information 
	 * from a printer.  This is used when the ValidateJob objects have been created in a factory
	 * from a model.
	 * 
	 * @param pagetable - the reference to the interface that can be used 
	 * to obtain attribute information about the current printer.
	 */
	public void setPrinterAttrGetable(iPrinterAttrGetable pagetable);

}
