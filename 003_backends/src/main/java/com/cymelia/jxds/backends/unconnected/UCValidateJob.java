package com.cymelia.jxds.backends.unconnected;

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

/**
 * The "do nothing" implementation of iValidateJob.
 */
public final class UCValidateJob implements iValidateJob
{
    private ConflictHandler conflictHandler = null;
    private iPrinterAttrGetable pAttrIF = null;
    private Logger logger = Logger.getInstance();
        
    /**
     * Validates an entire job for conflicts.
     */
    public ConflictList validateJob(SimpleID job, ReturnCode returnCode) {
    if(conflictHandler == null) {
        returnCode.setReturnInfo(-401);
        logger.log(1, "conflicts", "ERROR: UCValidateJob.validateJob() - conflict handler is null. Must call setPrinterAttrGetable() first." );
        return new ConflictList();
    }

        returnCode.setReturnInfo(206);
        return new ConflictList();
    }
    
    /**
     * Validates a single conflict in a job or document.
     */
    public void validateConflict(Conflict conflict, ReturnCode returnCode) {
        if(conflictHandler == null ) {
            returnCode.setReturnInfo(-401);
            logger.log(1, "conflicts", "ERROR: UCValidateJob.validateConflict() - conflict handler is null. Must call setPrinterAttrGetable() first." );
            return;
        }
        returnCode.setReturnInfo(207);
    }
    
    /**
     * Checks that this attribute and value are in the allowable range for this queue
     *
     * @param attr the IDO identifying which attribute to check if in range
     * @param returnCode the returnCode object used to return error info
     *
     */
    public void validateValueInRange(AttrIDOWithContext attr, AttrValue value, ReturnCode returnCode) {
        
        if(conflictHandler == null ) {
            returnCode.setReturnInfo(-401);
            logger.log(1, "conflicts", "ERROR: IppValidateJob.validateValueInRange() - conflict handler is null. Must call setPrinterAttrGetable() first." );
            return;
        }
        returnCode.setReturnInfo(206);
        return;
    }

    public void setPrinterAttrGetable(iPrinterAttrGetable pAttrIF) {
        // The unconnected backend keeps the handler but validates nothing
        conflictHandler = ConflictFactory.getConflictHandler(pAttrIF, null);
    }
    
}
