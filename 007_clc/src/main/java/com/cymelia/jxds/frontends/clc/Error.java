/*
 * Turns an error object into display text. An Integer is used as a resource key, a String is
 * wrapped in a fixed English sentence, and anything else is shown through its toString.
 */
package com.cymelia.jxds.frontends.clc;

//--------------------------------------------
//	Variables
//--------------------------------------------
public class Error
{

	private static LocalizedResources m_Res = null;

	public Error ()
	{
		m_Res = new LocalizedResources (getClass().getName());
	}

	public String getErrorMessage (Object err)
	{
		String key = null;
		String message = null;
		
                if (err instanceof Integer)
		{
			key = ((Integer)err).toString();
			message = m_Res.getString(key);
		}
		else if (err instanceof String)
		{
			message = "Error is instance of String.  Value is: " + (String)err;
		}
		else
		{
			// A null err falls through to this branch and throws NullPointerException.
			message = err.toString();
		}
		return (message);
	}
}
