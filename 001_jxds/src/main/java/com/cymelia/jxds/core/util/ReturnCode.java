package com.cymelia.jxds.core.util;

/**
  * The ReturnCode class is a convenience class for transferring error return
  * codes from the a method.
  *
  */
  

 public class ReturnCode {

    private Logger logger = Logger.getInstance();

    /**
     * Starts at 0; nothing here gives meaning to any value, which callers set and read through
     * setReturnInfo and getReturnInfo.
     */
    private int code;

    /**
     * Create the empty object
     */
     public ReturnCode(){
        code = 0;
     }

    /**
     * Get the return code information for this object
     *
     * @return the return code information in integer format
     */
     public int getReturnInfo(){
        return code;
     }

    /**
     * Set the return code info for this object
     *
     * @param The return code information for this object
     */
     public void setReturnInfo(int i){
        code=i;
     }

    /**
     * Dump the contents of this object to the standard logger.
     */
     public void dump(){
		logger.log("Return Code: "+code);
     }
}
