package com.cymelia.tikup;

    /*  Return values for enumeration and upgrade.
     *  The errors are negative.
     */

public class TikUpDefines  
{
  /**
   * Success and stop codes are positive and errors negative, so a sign test tells failure apart.
   */
  public static final int ENUMERATE_COMPLETED_OK = 1;
  public static final int ENUMERATE_STOPPED = 2;
  public static final int UPGRADE_COMPLETED_OK = 3;
  public static final int UPGRADE_STOPPED = 4;
  
  public static final int UPGRADE_ERROR = -1;
  public static final int ENUMERATE_ERROR = -2;
}
