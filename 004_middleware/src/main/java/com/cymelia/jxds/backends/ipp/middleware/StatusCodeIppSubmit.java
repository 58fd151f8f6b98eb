/*
 * Specialises the IPP status mapping for submit operations. A handful of status values get return
 * codes that differ from the general mapping, and every other value is passed to StatusCodeIpp's
 * mapping. Range sorting and the report are inherited unchanged from StatusCodeIpp.
 */
package com.cymelia.jxds.backends.ipp.middleware;

/**
 A JXDS status code for Ipp 'submit' specific operations
*/
public class StatusCodeIppSubmit extends StatusCodeIpp
{
	public StatusCodeIppSubmit(   int statusCodeValue, String statusCodeType, String statusCodeMsg )
	{
		super( statusCodeValue, statusCodeType, statusCodeMsg );
	}

	
	/**
	* Submit specific return codes; all other status codes are mapped by StatusCodeIpp
	*/
	protected void setReturnCodeValueFromStatusCodeValue( )
	{
    	int returnCode;
		// Reset so that only the success cases here mark the status successful; on the delegated
		// path the parent resets it again.
		setSuccessfull(false);
		
        // Example: status 1 yields 210 here instead of the parent's 211, and 1287 yields -881
        // instead of -880.
        switch ( getStatusCodeValue() )
        {
        	case 0: 
                returnCode = 0;
                ippStatusMsg = "successful-ok";
                setSuccessfull(true);
		        break; 
        	case 1: 
                returnCode = 210;  
                ippStatusMsg = "successful-ok-ignored-or-substituted-attributes";
                setSuccessfull(true);
                break;
        	case 2: 
                returnCode = 212;  
                ippStatusMsg = "successful-ok-conflicting-attributes";  
                setSuccessfull(true);
  		        break;
        	case 1024:
                returnCode = -843;  
                ippStatusMsg = "client-error-bad-request";    
  		        break;                     
        	case 1030:
                returnCode = -858;  
                ippStatusMsg = "client-error-not-found";    
  		        break;                     
        	case 1035:
                returnCode = -841;  
                ippStatusMsg = "client-error-attributes-or-values-not-supported";    
  		        break;                     
        	case 1287:
                returnCode = -881;  
                ippStatusMsg = "server-error-busy";    
  		        break;                     
        	// Example: 3 has no case here, so the parent maps it to 214 and success. The early
        	// return skips the store below, because returnCode is never assigned on this path and
        	// the parent has already set the result.
        	default:       	
        		super.setReturnCodeValueFromStatusCodeValue();
      		    return;
  		 }
       
        setReturnCodeValue(returnCode);
  
	}
}
