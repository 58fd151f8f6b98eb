package com.cymelia.jxds.core.model.printer;

import com.cymelia.jxds.core.util.ReturnCode;
import com.cymelia.jxds.core.util.iJobAdminRequest;

/**
 * Job administration interface obtained from the factory's getJobAdminIF. PtrP1 forwards
 * cancelJobs and purgeJobs to it, and sets -887 itself when none is attached.
 */
public interface iJobAdmin
{

   /**
     *
     *
     * This method allows external requestors to purge
     * jobs.
     *
     *
     * @returns void
     */
     public void purgeJobs(ReturnCode p_rc);



   /**
     *
     *
     * This method allows external requestors to cancel
     * jobs according to job admin request
     *
     * @param jobAdminRequest jobAdminRequest specification
     * which fine tunes the type of jobs to cancel
     * @returns void
     */
     public void cancelJobs(iJobAdminRequest jobAdminRequest, ReturnCode p_rc);




}
