package com.cymelia.jxds.backends.ipp.middleware;

/**
 * Implementations of log(level, who, statusCode) must call hasBeenLogged on the status code, so
 * that its notLogged result reflects the logging.
 */
public interface iLog
{
	/**
	 * Plain int levels. Callers pass ERROR or INFO as the level, and NONE is 0.
	 */
	public final static int NONE	= 0;
	public final static int ERROR	= 1;
	public final static int INFO	= 2;


	/*************************************************************************/



	public void log( String msg );

	/*************************************************************************/

	/**
	* A method to log a message
	* @param level the level of the message: one of iLog.ERROR, or iLog.INFO
	* @param who a JXDS class/method
	* @param msg The message itself
	*/

	public void log( int level, String who, String msg );

	/*************************************************************************/

	public void log( int level, String who, String[] msg );

	/*************************************************************************/

	/**
	* A method to log a status code message
	* @param level the level of the message: one of iLog.ERROR, or iLog.INFO
	* @param who a JXDS class/method
	* @param statusCode The status code object whose logged information is desired
	*
	* Note the impl of the method needs to call iStatusCode.hasBeenLogged() once a
	* StatusCode object has been logged.
	*/

	public void log( int level, String who, iStatusCode statusCode );

	/*************************************************************************/

	/** determine whether this level of logging has been set
	* @param  level Tthe level of the message: one of iLog.ERROR or iLog.INFO
	* @return true if the message will be logged at this level otherwise false
	*/


	public boolean isLoggingOn( int level, String from );
}
