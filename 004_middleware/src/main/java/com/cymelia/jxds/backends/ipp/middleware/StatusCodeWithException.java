/*
 * Status code that carries the Throwable behind a failure, so the report can include its
 * description and callers can get the object back. Its report leaves out the hex value and IPP
 * range lines that StatusCodeIpp prints.
 */
package com.cymelia.jxds.backends.ipp.middleware;

/**
 A JXDS status code With Exception
 **/

public class StatusCodeWithException extends StatusCode
{
    /**
     * Kept exactly as passed to the constructor; getExceptionObject returns this same reference.
     */
    private Throwable statusExceptionObject;

    /*************************************************************************/

    public StatusCodeWithException(   int statusCodeValue, String statusCodeType, String statusCodeMsg, Throwable statusExceptionObject )
    {
        super( statusCodeValue, statusCodeType, statusCodeMsg );    
        
        this.statusExceptionObject = statusExceptionObject;
    }

    /*************************************************************************/

    public String[] getStatusInfo()
    {
        // toString is called directly, so the constructor's throwable must not be null or building
        // the report throws NullPointerException. Throwable.toString gives the class name,
        // followed by the message when there is one.
        String[] info = { "---------  MW Status Code Info ---------",
                            "Return Code value is       :  " + getReturnCodeValue(),
                            "Status Code originated in  :  " + statusCodeType,
                            getStatusCodeMsg(),
                            "Exception description is :",
                            "   - " + statusExceptionObject.toString(),
                            "----------------------------------------" };
        
        return info;
    }

    /*************************************************************************/

    public Throwable getExceptionObject()
    {
        return statusExceptionObject;
    }
    
    /*************************************************************************/
    
}
