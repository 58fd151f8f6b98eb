/*
 * Holds one middleware result: a status value, the module it came from and a message. The return
 * code for the model and the success flag are both derived from the value. A logged flag lets each
 * code be logged only once.
 */
package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.jxds.core.util.ReturnCode;

/**
 *
 *   StatusCode - status of a middleware operation
 *
 *                SUCCESSFULL   - zero - no errors at all
 *
 */

public class StatusCode implements iStatusCode
{
   private static int idCount  = 0;

   // Status Code Values
   //
   protected static final int SUCCESSFULL   = 0;
 
   // Strings Used in Generating Status Code Messages
   //
   protected static final String RC_PASSED_TO_MODEL_LABEL  = "Return Code value is       :  ";
   protected static final String STATUS_CODE_TYPE_LABEL    = "Status Code originated in  :  ";
   protected static final String STATUS_CODE_VALUE_LABEL   = "Status Code value is       :  ";
   protected static final String START_LABEL = "---------  MW Status Code Info ---------";
   protected static final String END_LABEL   = "----------------------------------------";

   // Member Variables
   //
   protected String statusCodeType;
   /**
    * The constructor and setStatusCode keep this equal to statusCodeValue, but subclasses may
    * change it through setReturnCodeValue.
    */
   protected int returnCodeValue;
   private int statusCodeValue;

   protected String statusCodeMsg;
   private boolean successStatus;
   private boolean logged = false;
   
   
   //
   //  Constructors
   //
   public StatusCode(int statusCodeValue, String statusCodeType, String statusMsg)
   {
      this.statusCodeType = statusCodeType;
      this.statusCodeValue = statusCodeValue;
      // This derivation must run after statusCodeValue is assigned, otherwise the return code and
      // success flag would describe the old value. For example, a value of -826 gives a
      // returnCodeValue of -826 and isSuccessfull false.
      setReturnCodeValueFromStatusCodeValue();
      setStatusCodeMsg(statusMsg);
   }

   public StatusCode()
   {
      this(SUCCESSFULL,"Default","Default Successfull Status Code");
   }
   //
   // Utility methods to be used by both Success and Error Status Codes
   //
   public void updateReturnCode(ReturnCode rc)
   {
      // A null ReturnCode is ignored.
      if(rc != null)
         rc.setReturnInfo(this.returnCodeValue);
   }

   protected String getStatusCodeType()
   {
      return statusCodeType;
   }

   protected void setStatusCodeMsg(String statusCodeMsg)
   {
      this.statusCodeMsg = statusCodeMsg;
   }

   protected String getStatusCodeMsg()
   {
      return statusCodeMsg;
   }

   /**
    * Changing the value also resets the return code and the success flag, which overwrites any
    * earlier setReturnCodeValue or setSuccessfull call.
    */
   protected void setStatusCode(int statusCode)
   {
      this.statusCodeValue = statusCode;
      setReturnCodeValueFromStatusCodeValue();
   }

   public int getStatusCodeValue()
   {
      return statusCodeValue;
   }

   public boolean isSuccessfull()
   {
      return successStatus;
   }

   protected void setSuccessfull(boolean successFull)
   {
      this.successStatus = successFull;
   }

   public int getReturnCodeValue()
   {
      return returnCodeValue;
   }

   protected void setReturnCodeValue(int returnCodeValue)
   {
      this.returnCodeValue = returnCodeValue;
   }

   /**
    * Returns five lines for logging: the start and end labels around the return code, the
    * originating module and the message.
    */
   public String[] getStatusInfo()
   {
      return new String[] {START_LABEL,
                           RC_PASSED_TO_MODEL_LABEL + this.getReturnCodeValue(),
                           STATUS_CODE_TYPE_LABEL + this.statusCodeType,
                           this.getStatusCodeMsg(),
                           END_LABEL };
   }

   protected void setReturnCodeValueFromStatusCodeValue()
   {
      returnCodeValue = statusCodeValue;                 // the return code value mirrors the status code value
      // Only zero counts as success; any other value, positive or negative, marks failure.
      if(statusCodeValue == SUCCESSFULL)
         this.successStatus = true;
      else
         this.successStatus = false;
   }
   
   public boolean notLogged()
   {
      return !logged;
   }
   
   public void hasBeenLogged()
   {
      this.logged = true;
   }
}
