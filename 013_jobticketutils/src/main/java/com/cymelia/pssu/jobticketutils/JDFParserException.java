package com.cymelia.pssu.jobticketutils;

/******************************************************************************
This class handles all exceptions for the JDF parsing classes as well as the XPIF
definition classes
******************************************************************************/

public class JDFParserException extends Exception
{
  // member variables
  int code = UNKNOWN_PROBLEM;
  
  public static final int UNKNOWN_PROBLEM = 0;
  public static final int INVALID_JDF = 1;
  
  /**
   * The code is stored as given. It is not checked against UNKNOWN_PROBLEM or INVALID_JDF.
   */
  public JDFParserException(int value)
  {
    code = value;
  }
  
  /**
   * Leaves code at UNKNOWN_PROBLEM. Neither constructor passes a message to Exception, so
   * getMessage returns null.
   */
  public JDFParserException()
  {
    
  }
  
  /******************************************************************************
  *GetCode()
  *returns the code value
  *@return code  the exception code
  *
  ******************************************************************************/
  public int GetCode()
  {
    return code;
  }
  
}

//
// End of JDFParserException.java
//
