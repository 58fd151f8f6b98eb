/*
 * Forwards every iLog call to the shared Logger singleton. The status-code overload logs a code
 * only while its notLogged flag is set, then marks it, so each iStatusCode is logged at most once
 * through this class.
 */
package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.jxds.core.util.Logger;

public class LogMw implements iLog
{
   private static Logger logger = Logger.getInstance();

   public void log(String message)
   {
      logger.log(message);
   }

   public void log(int level, String module, String message)
   {
      logger.log(level, module, message);
   }

   public void log(int level, String module, String[] messages)
   {
      logger.log(level, module, messages);
   }

   public void log(int level, String module, iStatusCode statusCode)
   {
      if(statusCode.notLogged())
      {
         // A status code that carries an exception is logged with that exception object as well as
         // its info lines.
         if(statusCode instanceof StatusCodeWithException)
         {
            StatusCodeWithException statusCodeX = (StatusCodeWithException)statusCode;
            logger.log(level, module, statusCodeX.getStatusInfo(), statusCodeX.getExceptionObject());
         }
         else
         {
            logger.log(level, module, statusCode.getStatusInfo());
         }
         statusCode.hasBeenLogged();
      }
   }
   public boolean isLoggingOn(int level, String module)
   {
      return logger.isLoggingOn(level, module);
   }
}
