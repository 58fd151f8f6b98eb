package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.util.Logger;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides access to a class's localized resources. This class uses naming
 * rules to associate the class name with a properties file (basename + Messages
 * + locale-specific extension). It does not cache the resources.
 * 
 * 
 */

public class LocalizedResources {

  private Logger logger;

  private ResourceBundle resource = null;

  private static final String extension = "Messages";

  /**
   * The locale is fixed when the object is built; later locale changes do not affect it.
   */
  private Locale locale = JxdsSystem.getLocale();

  /**
   * Constructor: read the resources from the correct locations in the
   * localization properties file.
   * 
   * @param name
   *            the fully-qualified name of the class
   */

  public LocalizedResources(String name) {
    logger = Logger.getInstance();
    logger.log(2, "ui", "--UI:LocalizedResources constructor");

    // Find the basename of the file by scanning from the right.
    int lastPeriod = name.lastIndexOf('.') + 1;
    String basename = new String(name.substring(lastPeriod) + extension);

    // On failure resource stays null, and getString then returns every key unchanged.
    try {
      resource = ResourceBundle.getBundle(basename, locale);
    } catch (Exception e) {
      logger.log(1, "ui",
          "--UI:LocalizedResources: Error opening " + "properties file: "
              + basename + " locale: " + locale);
    }
  } // end of Constructor

  /**
   * Return the specified resource
   * 
   * @param s
   *            string key to resource
   * @return string value for resource, or the key itself if not found
   */
  public String getString(String s) {

    String result;

    if (resource == null) {
      return s;
    }

    try {
      result = resource.getString(s);
    } catch (MissingResourceException x) {
      result = s;
    }

    return result;
  }

} // end of LocalizedResources
