/*
 * Adapts the iValidateJob interface to a ConflictHandler. setPrinterAttrGetable must be called
 * before any validation, because it builds the handler from the printer attribute source and from
 * the make-and-model string given to the one-argument constructor. Until then, each validate
 * method sets return info -401 on the ReturnCode, logs the error and returns without delegating.
 */
package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.jxds.conflicts.ConflictFactory;
import com.cymelia.jxds.conflicts.ConflictHandler;
import com.cymelia.jxds.core.attribute.AttrIDOWithContext;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.model.printer.iPrinterAttrGetable;
import com.cymelia.jxds.core.model.printer.iValidateJob;
import com.cymelia.jxds.core.util.Conflict;
import com.cymelia.jxds.core.util.ConflictList;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.SimpleID;

public class IppValidateJob implements iValidateJob
{
	private ConflictHandler conflictHandler = null;
	private iPrinterAttrGetable pAttrIF = null;
   private Logger logger;
   private String printerMakeAndModel = null;

	public IppValidateJob()
	{
	   logger = Logger.getInstance();
	}

	/**
	 * arg must be a String or null, since any other type makes the cast throw ClassCastException.
	 * With the no-argument constructor the make-and-model stays null and is passed to the factory
	 * that way.
	 */
	public IppValidateJob(Object arg)
	{
	   logger = Logger.getInstance();
	   printerMakeAndModel = (String)arg;
	}
	
	public void setPrinterAttrGetable(iPrinterAttrGetable pAttrIF)
	{
		this.pAttrIF = pAttrIF;
		// Calling this again replaces the handler, so the newest printer attribute source is used
		// for all later validations.
		conflictHandler = ConflictFactory.getConflictHandler(pAttrIF,printerMakeAndModel);
	}
	
	public ConflictList validateJob(SimpleID job, ReturnCode rc)
	{
	   if (conflictHandler == null)
	   {
	      rc.setReturnInfo(-401);
	      logger.log(1,"conflicts","ERROR: IppValidateJob.validateJob() - conflict handler is null. Must call setPrinterAttrGetable() first.");
	      // The list returned here is empty, not null, so callers can still iterate it, and rc
	      // carries the -401 failure.
	      return new ConflictList();
	   }
		return conflictHandler.validateJob(job, rc);
	}

	public void validateConflict(Conflict conflict, ReturnCode rc)
	{
	   if (conflictHandler == null)
	   {
	      rc.setReturnInfo(-401);
	      logger.log(1,"conflicts","ERROR: IppValidateJob.validateConflict() - conflict handler is null. Must call setPrinterAttrGetable() first.");
	      return;
	   }
		conflictHandler.validateConflict(conflict, rc);
	}

	public void validateValueInRange(AttrIDOWithContext conflictedAttr, AttrValue attrValue_x, ReturnCode rc)
	{
	   if (conflictHandler == null)
	   {
	      rc.setReturnInfo(-401);
	      logger.log(1,"conflicts","ERROR: IppValidateJob.validateValueInRange() - conflict handler is null. Must call setPrinterAttrGetable() first.");
	      return;
	   }
		conflictHandler.validateValueInRange(conflictedAttr, attrValue_x, rc);
	}

}
