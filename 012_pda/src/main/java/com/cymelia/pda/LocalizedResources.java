package com.cymelia.pda;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**  The LocalizedResources fetch the messages from a properties file
  that is unique for each locale
*/

public class LocalizedResources {

  private ResourceBundle resource = null;

  // suffix appended to the simple class name to form the bundle name
  private static final String extension = "Messages";


 /**
  *   Constructor
  *
  *   @param portalclass the fully qualified name of the class whose
  *          messages should be looked up
  */

  public LocalizedResources(String portalclass) {

      Locale currentLocale = null;

      if (System.getProperty("locale") == null)  {
          currentLocale = Locale.getDefault();
      } else {

          String local = System.getProperty("locale");

          // Assume that the locale is in the form of LG_CO (Language_Country)
          StringTokenizer st = new StringTokenizer(local, "_");
          // For example "fr_CA" gives language fr, country CA, and "fr" gives language only. Three
          // or more parts, or an empty value, leave the locale null; getBundle then throws, which
          // is caught below.
          if (st.countTokens() == 2) {  // the standard language, country pair
            String language = st.nextToken();
            String country = st.nextToken();
            currentLocale = new Locale(language, country);
          } else if (st.countTokens() == 1) { // well just a language (this is ok)
            String language = st.nextToken();
            currentLocale = new Locale(language, "");
          }
      }

      // strip the package to keep only the class name
      int index = portalclass.lastIndexOf('.');
      // With no dot, lastIndexOf gives -1 and the whole name is kept;
      // "com.cymelia.pda.AboutDialog_pda" becomes "AboutDialog_pdaMessages".
      portalclass = portalclass.substring(index+1);
      String portalResources = new String( portalclass + extension);

      // try to load the resource bundle
      try {
        resource = ResourceBundle.getBundle(portalResources, currentLocale);
      } catch (Exception e) {
        // Any load failure, including a missing bundle, leaves resource null.
        resource = null;
      }
  }

  // return the string
  public String getString(String property) {

      // Without a bundle every key is returned unchanged, so callers never get null.
      if (resource == null)
        return property;
      else {
        String value = null;

        try {
          value = resource.getString(property);
        } catch (MissingResourceException e) {
          // default to the key since we couldn't get the value
          value = property;
        }

        return value;
      }
  }

  }
