package com.cymelia.tikup;

import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.util.Logger;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalizedResources
{
  private Logger logger;
  private ResourceBundle resource = null;
  private static final String extension = "Messages";
  /**
   * The locale is fixed when the object is built.
   */
  private Locale locale = JxdsSystem.getLocale();

  /**
   * <p>Constructor. Uses the class name to build the file name
   * with which to access the localized resources.</p>
   *
   * @param className The name of the calling class as a string.
   */
  public LocalizedResources(String className)
  {
    logger = Logger.getInstance();

    logger.log(2, "tikup", new StringBuffer()
               .append("LocalizedResources:LocalizedResources, string coming in: ")
               .append(className).toString());

    // Drops the package part, e.g. "com.cymelia.tikup.AboutDialog" gives "AboutDialogMessages";
    // with no dot, lastIndexOf gives -1 and the whole name is kept.
    int index = className.toString().lastIndexOf('.') + 1;

    String resourcePath = new String(className.toString().substring(index)
                                     + extension);

    try
    {
      // The bundle name has no package, so it is looked up at the root of the classpath.
      resource = ResourceBundle.getBundle(resourcePath, locale);
    }
    catch (Exception e)
    {
      // A missing bundle is not fatal: resource stays null and getString returns keys.
      logger.log(1, "tikup", new StringBuffer()
                 .append("Error opening properties file: ")
                 .append(resourcePath).toString());
    }
  }

  /**
   * <p>Gets the localized resource string based on the passed key.
   * If the key is not present in the properties file,
   * returns the key.</p>
   *
   * @param key The message key
   *
   * @return Message or key if the message is missing.
   */
  public String getString(String key)
  {
    String message;
    // Each lookup falls back to the key itself, so callers never get null from a missing entry.
    if (resource == null)
      return key;
    else
    {
      try
      {
        message = resource.getString(key);
      }
      catch (MissingResourceException mre)
      {
        message = key;
      }
    }
    return message;
  }
}
