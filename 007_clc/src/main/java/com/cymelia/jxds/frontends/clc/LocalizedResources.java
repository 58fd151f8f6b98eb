package com.cymelia.jxds.frontends.clc;

import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.util.Logger;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The Class LocalizedResources. Loads the "Messages" resource bundle named
 * after the given class and looks up localized strings, falling back to the key.
 */
public class LocalizedResources
{


       /**
        * Loads the "Messages" bundle named after the given class.
        */
       private Logger logger;

       /** The resource. */
       private ResourceBundle resource = null;

       /** The Constant extension. */
       private static final String extension = "Messages";

       /** The locale. */
       private Locale locale;

       /**
        * Instantiates a new localized resources.
        *
        * @param messageFileName name of the message file
        */
       public LocalizedResources(String messageFileName)
       {
             locale = JxdsSystem.getLocale();
             logger = Logger.getInstance();

             // The package prefix is dropped: "com.cymelia.jxds.frontends.clc.ListqPrompt" becomes
             // "ListqPromptMessages". A name without a dot is used whole, because lastDot is -1.
             int lastDot = messageFileName.lastIndexOf('.');
             String msgFileName;
             msgFileName = new String(messageFileName.substring(lastDot+1) + extension);
             try
             {
                  resource = ResourceBundle.getBundle(msgFileName, locale);
             }
             catch(Exception e)
             {
                  logger.log(1, "clc", "CLC LocalizedResources, Error opening properties file: " + msgFileName  +
                                       " locale: " + locale);
             }
       }

       /**
        * get the string value of the key.
        *
        * @param key the key
        *
        * @return the string
        */
       public String getString(String key)
       {
             String returnValue;
             if (null == resource)
             {
                  returnValue = key;
             }
             else
             {
                   try
                   {
                         returnValue = (String) resource.getString(key);
                   }
                   catch(MissingResourceException e)
                   {
                         returnValue = key;
                   }
             }
             return returnValue;
       }
}
