/*
 * Turns a numeric IPP status value into a JXDS middleware status. The constructor passes the value
 * to StatusCode, then sorts it into one of the IPP ranges and stores that range's start, name and
 * description. setReturnCodeValueFromStatusCodeValue maps each exact value to a JXDS return code,
 * a symbolic IPP message and a success flag, and StatusCodeIppSubmit overrides it for a few submit
 * codes. getStatusInfo builds the lines of a status report from the base values, the range data
 * and the IPP message. The IPP message is only filled in once the mapping method has run.
 */
package com.cymelia.jxds.backends.ipp.middleware;

/**
 A JXDS status code for Xerox-Ipp specific operations
 **/
public class StatusCodeIpp extends StatusCode
{
    /** the largest value within an Ipp-status-code range **/
    protected static final int RANGE_LENGTH		= 255;
    
    /**
     * Range starts: each range runs from its own constant up to one less than the next. So
     * successful is 0x000–0x0FF, informational 0x100–0x1FF, redirection 0x200–0x3FF, client error
     * 0x400–0x4FF and server error 0x500–0x5FF, and setIppStatusCodeRange relies on this ascending
     * order.
     */
    protected static final int SUCCESSFULL		 	= 0;
    protected static final String SUCCESSFULL_NAME	 	= "successful";
    protected static final String SUCCESSFULL_INFO	 	= "The action was successfully received, understood, and accepted";
    
    protected static final int INFORMATIONAL		= 256;
    protected static final String INFORMATIONAL_NAME 	= "informational";
    protected static final String INFORMATIONAL_INFO 	= "request received, continue process";
    
    protected static final int REDIRECTION		= 512;
    protected static final String REDIRECTION_NAME	= "redirection";
    protected static final String REDIRECTION_INFO	= "futher action must be taken in order to complete the request";
    
    /**
     * Client errors start at 1024 (0x400), so the redirection range below it is twice as wide as
     * the other ranges.
     */
    protected static final int CLIENT_ERROR 		= 1024;
    protected static final String CLIENT_ERROR_NAME 	= "client-error";
    protected static final String CLIENT_ERROR_INFO 	= "the request contains bad syntax or cannot be filled";
    
    /**
     * 1280 is 0x500, so a value such as 1287 (0x507) falls in this range.
     */
    protected static final int SERVER_ERROR  		= 1024 + 256;
    protected static final String SERVER_ERROR_NAME 	= "server-error";
    protected static final String SERVER_ERROR_INFO 	= "the Ipp object failed to fulfill an apparently valid request";
    
    /**
     * 1536 (0x600) is the exclusive upper bound of the server-error test in setIppStatusCodeRange.
     */
    protected static final int OUT_OF_RANGE		= 1024 + 512;
    protected static final String OUT_OF_RANGE_NAME	= "out-of-range";
    protected static final String OUT_OF_RANGE_INFO	= "Error - returned status code not within defined Ipp Range";
    
    /**
     * Prefix for the hex range start in the report built by getStatusInfo.
     */
    protected static final String IPP_RANGE_LABEL	= "Ipp Status Code Range is - ";
    
    /**
     * Start, name and description of the range the status value falls in. They are set once by the
     * constructor through setIppStatusCodeRange and are read only by getStatusInfo.
     */
    private int ippStatusCodeRange;
    private String ippStatusCodeRangeName;
    private String ippStatusCodeRangeInfo;
    /**
     * Symbolic IPP name for the exact status value. It is protected so StatusCodeIppSubmit can set
     * it from its own switch, and it holds no message until one of the mapping methods assigns it.
     */
    protected String ippStatusMsg;
    

    /*************************************************************************/

    public StatusCodeIpp(   int statusCodeValue, String statusCodeType, String statusCodeMsg )
    {   
        super( statusCodeValue, statusCodeType, statusCodeMsg );
                
        // Must follow the super call, because the range is computed from the value the base class
        // reports rather than from the parameter directly.
        setIppStatusCodeRange( getStatusCodeValue() );
    }
    
    /*************************************************************************/
        
    public String[] getStatusInfo()
    {
        // Integer.toHexString gives lowercase digits with no padding, so status 1030 prints as
        // 0x406 and its range start 1024 as 0x400. A negative value prints in two's complement,
        // for example 0xffffffff for -1.
        String statusCodeHex	= "0x" + new String( Integer.toHexString(getStatusCodeValue()) );
        String ippRangeHex	= "0x" + new String( Integer.toHexString(ippStatusCodeRange) );
    
        // The report lines come in a fixed order: return code, origin type, hex value, IPP
        // message, base message, then the range. The IPP message line is the raw field, so that
        // array element is itself null if no mapping has set it.
        String[] info = { "---------  MW Status Code Info ---------",
                            "Return Code value is       :  " + getReturnCodeValue(),
                            "Status Code originated in  :  " + statusCodeType,
                            "Status Code value is       :  " + statusCodeHex,
                            ippStatusMsg,
                            getStatusCodeMsg(),
                            IPP_RANGE_LABEL + ippRangeHex,
                            "   Range - " + ippStatusCodeRangeName,
                            "   Ipp Msg   - " + ippStatusCodeRangeInfo,
                            "----------------------------------------" };
    
        return info;
    }

    /*************************************************************************/
    
    /**
    * Map the Ipp status code to a JXDS return code and Ipp status message
    */
    protected void setReturnCodeValueFromStatusCodeValue()
    {
    	int returnCode;
    	// Clear the flag first so that only the success cases below set it to true; every error
    	// code and every unlisted value leaves it false.
    	setSuccessfull(false);

        // Example: 1029 gives return code -862 and the message client-error-timeout, and leaves
        // the status unsuccessful; 1 gives 211 and success. The return codes do not follow the
        // numeric order of the status values, so each case has to be read on its own.
        switch ( getStatusCodeValue() )
        {
        	case 0: 
                returnCode = 0;
                ippStatusMsg = "successful-ok";
                setSuccessfull(true);
        		break; 
        	case 1: 
                returnCode = 211;  
                ippStatusMsg = "successful-ok-ignored-or-substituted-attributes";
                setSuccessfull(true);
                break;
        	case 2: 
                returnCode = 213;  
                ippStatusMsg = "successful-ok-conflicting-attributes";  
                setSuccessfull(true);
            	break;
        	case 3: 
                returnCode = 214;  
                ippStatusMsg = "successful-ok-ignored-subscriptions";  
                setSuccessfull(true);
            	break;
        	case 4: 
                returnCode = 215;  
                ippStatusMsg = "successful-ok-ignored-notifications";
                setSuccessfull(true);
                break;
        	case 5:
                returnCode = 216;  
                ippStatusMsg = "successful-ok-too-many-events";    
                setSuccessfull(true);
            	break;                     
        	case 6:
                returnCode = 217; 
                ippStatusMsg = "successful-ok-but-cancel-subscription";    
                setSuccessfull(true);
            	break;                     
        	// Client-error values 1024 through 1045 each map to a different negative return code
        	// between -840 and -864.
        	case 1024:
                returnCode = -844;  
                ippStatusMsg = "client-error-bad-request";    
                break;                     
        	case 1025:
                returnCode = -852;  
                ippStatusMsg = "client-error-forbidden";    
                break;                     
        	case 1026:
                returnCode = -856;  
                ippStatusMsg = "client-error-not-authorized";    
                break;                     
        	case 1027:
                returnCode = -855;  
                ippStatusMsg = "client-error-not-authenticated";    
                break;                     
        	case 1028:
                returnCode = -859;  
                ippStatusMsg = "client-error-not-possible";    
                break;                     
        	case 1029:
                returnCode = -862;  
                ippStatusMsg = "client-error-timeout";    
                break;                     
        	case 1030:
                returnCode = -857;  
                ippStatusMsg = "client-error-not-found";    
                break;                     
        	case 1031:
                returnCode = -853;  
                ippStatusMsg = "client-error-gone";    
                break;                     
        	case 1032:
                returnCode = -860;  
                ippStatusMsg = "client-error-request-entity-too-large";    
                break;                     
        	case 1033:
                returnCode = -861;  
                ippStatusMsg = "client-error-request-value-too-long";    
                break;                     
        	case 1034:
                returnCode = -851;  
                ippStatusMsg = "client-error-document-format-not-supported";    
                break;                     
        	case 1035:
                returnCode = -842;  
                ippStatusMsg = "client-error-attributes-or-values-not-supported";    
                break;                     
        	case 1036:
                returnCode = -864;  
                ippStatusMsg = "client-error-uri-scheme-not-supported";    
                break;                     
        	case 1037:
                returnCode = -845;  
                ippStatusMsg = "client-error-charset-not-supported";    
                break;                     
        	case 1038:
                returnCode = -848;  
                ippStatusMsg = "client-error-conflicting-attributes";    
                break;                     
        	case 1039:
                returnCode = -847;  
                ippStatusMsg = "client-error-compression-not-supported";    
                break;                     
        	case 1040:
                returnCode = -846;  
                ippStatusMsg = "client-error-compression-error";    
                break;                     
        	case 1041:
                returnCode = -850;  
                ippStatusMsg = "client-error-document-format-error";    
                break;                     
        	case 1042:
                returnCode = -849;  
                ippStatusMsg = "client-error-document-access-error";    
                break;                     
        	case 1043:
                returnCode = -840;  
                ippStatusMsg = "client-error-attributes-not-settable";    
                break;                     
        	case 1044:
                returnCode = -854;  
                ippStatusMsg = "client-error-ignored-all-subscriptions";    
                break;                     
        	case 1045:               
                returnCode = -863;  
                ippStatusMsg = "client-error-too-many-subscriptions";    
                break;                     
        	// Server-error values 1280 through 1290 each map to a different return code between
        	// -880 and -891.
        	case 1280:
                returnCode = -883;  
                ippStatusMsg = "server-error-internal-error";    
                break;                     
        	case 1281:
                returnCode = -887;  
                ippStatusMsg = "server-error-operation-not-supported";    
                break;                     
        	case 1282:
                returnCode = -889;  
                ippStatusMsg = "server-error-service-unavailable";    
                break;                     
        	case 1283:
                returnCode = -891;  
                ippStatusMsg = "server-error-version-not-supported";    
                break;                     
        	case 1284:
                returnCode = -882;  
                ippStatusMsg = "server-error-device-error";    
                break;                     
        	case 1285:
                returnCode = -890;  
                ippStatusMsg = "server-error-temporary-error";    
                break;                     
        	case 1286:
                returnCode = -886;  
                ippStatusMsg = "server-error-not-accepting-jobs";    
                break;                     
        	case 1287:
                returnCode = -880;  
                ippStatusMsg = "server-error-busy";    
                break;                     
        	case 1288:
                returnCode = -884;  
                ippStatusMsg = "server-error-job-canceled";    
                break;                     
        	case 1289:
                returnCode = -885;  
                ippStatusMsg = "server-error-multiple-document-jobs-not-supported";    
                break;                     
        	case 1290:
                returnCode = -888;  
                ippStatusMsg = "server-error-printer-is-deactivated";    
                break;                     
        	
        	// Any value without its own case ends here with return code -824 and an unsuccessful
        	// status. This includes informational and redirection values such as 256 or 512, and
        	// success values above 6.
        	default:   
        		returnCode = -824;  
        		ippStatusMsg = "client-error-xxx-yyy";
        		break;
        }
        
        // A single store after the switch. Every case above assigns returnCode, which the compiler
        // requires before this read.
        setReturnCodeValue(returnCode);
   
    }
    
    /*************************************************************************/

    /**
    * Format the IPP status code range information for a status report
    * @param statusCodeValue an integer representing a IPP status code
    */
    
    protected void setIppStatusCodeRange(int statusCodeValue )
    {
        // Half-open ranges are checked from the lowest up. Example: 1030 fails the first three
        // tests and matches 1024 <= 1030 < 1280, so it gets range start 1024 and the client-error
        // name and description.
        if ( (statusCodeValue >= SUCCESSFULL) && (statusCodeValue < INFORMATIONAL) ) {
            ippStatusCodeRange 		= SUCCESSFULL;
            ippStatusCodeRangeName 	= SUCCESSFULL_NAME;
            ippStatusCodeRangeInfo 	= SUCCESSFULL_INFO;
        }
        else
        if ( (statusCodeValue >= INFORMATIONAL) && (statusCodeValue < REDIRECTION) ) {
            ippStatusCodeRange 		= INFORMATIONAL;
            ippStatusCodeRangeName 	= INFORMATIONAL_NAME;
            ippStatusCodeRangeInfo 	= INFORMATIONAL_INFO;
        }
        else
        if ( (statusCodeValue >= REDIRECTION) && (statusCodeValue < CLIENT_ERROR) ) {
            ippStatusCodeRange 		= REDIRECTION;
            ippStatusCodeRangeName 	= REDIRECTION_NAME;
            ippStatusCodeRangeInfo 	= REDIRECTION_INFO;
        }
        else
        if ( (statusCodeValue >= CLIENT_ERROR) && (statusCodeValue < SERVER_ERROR) ) {
            ippStatusCodeRange 		= CLIENT_ERROR;
            ippStatusCodeRangeName 	= CLIENT_ERROR_NAME;
            ippStatusCodeRangeInfo 	= CLIENT_ERROR_INFO;
        }
        else
        if ( (statusCodeValue >= SERVER_ERROR) && (statusCodeValue < OUT_OF_RANGE) ) {
            ippStatusCodeRange 		= SERVER_ERROR;
            ippStatusCodeRangeName 	= SERVER_ERROR_NAME;
            ippStatusCodeRangeInfo 	= SERVER_ERROR_INFO;
        }
        else {
            // Values not matched above, meaning negative values and anything from 1536 up, get the
            // server-error range data.
            ippStatusCodeRange 		= SERVER_ERROR;
            ippStatusCodeRangeName 	= SERVER_ERROR_NAME;
            ippStatusCodeRangeInfo 	= SERVER_ERROR_INFO;
        }
    }

  
}
