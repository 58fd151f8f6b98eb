package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.jxds.core.util.ReturnCode;

/**
 An interface for JXDS status codes.
 **/

public interface iStatusCode
{
    /**
    * Update the return code based on this status code
    * @param returnCode the ReturnCode object to be updated
    */

    public void updateReturnCode( ReturnCode returnCode );

    /*************************************************************************/

    /**
    * Determine whether the operation this status code represents was successful or not.
    * @return true if the opereation was successful, otherwise false
    */

    public boolean isSuccessfull();

    /*************************************************************************/

    /**
    * Format the status code information for a status report
    * @return array of Strings, each formated as a label and value
    */

    public String[] getStatusInfo();

    /*************************************************************************/

    /**
     * Retrieve the return code value from the return code
     */

    public int getReturnCodeValue();

    /*************************************************************************/

    /**
     * Retrieve the status code value
     */

    public int getStatusCodeValue();

    /*************************************************************************/

    /**
     * Determine whether this StatusCode has been logged or not
     */

    public boolean notLogged();

    /*************************************************************************/

    /**
     * Mark this StatusCode as having been logged
     */

    public void hasBeenLogged();

}
