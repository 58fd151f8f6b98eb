/*
 * Returns localized messages by id from a bundle that each constructor call creates and keeps in a
 * static field.
 */
package com.cymelia.jxds.frontends.clc;

public class Unconnected
{
  
  private static LocalizedResources m_Res = null;
  
  public Unconnected()
  {
    m_Res = new LocalizedResources(getClass().getName());
  }
  
  public String getMessage(String messageid)
  {
    String msg = null;

    msg = m_Res.getString(messageid);
 
    return msg;
  }
  
}
