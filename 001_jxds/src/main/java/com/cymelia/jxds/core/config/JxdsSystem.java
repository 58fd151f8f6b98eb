/*
 * Keeps process-wide settings as static fields with getters and setters, plus persistent-attribute
 * key names and the list of accepted DTD files. Nothing is loaded here, so startup code must call
 * the setters. Values such as the code base, separator and jar names stay null until then, and
 * FileSearch and JxdsStreamFinder read them directly. The thread lock and locale are created
 * lazily on first read.
 */
package com.cymelia.jxds.core.config;

import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.ThreadLock;

import java.net.URL;
import java.util.Locale;
import java.util.Vector;

/**
 * Holds settings for a local environment that should not be retrieved from stored configurations.
 */
public final class JxdsSystem {

    /**
     * Concatenated with relative names as text, so it needs a trailing '/'; it stays null until
     * setURLCodeBase is called, and applet-mode lookups depend on it.
     */
    private static URL urlCodeBase = null;
    private static boolean runningAsApplet = false;
    private static String jxdsUIRootInfoDir = null;
    /**
     * Used to join names under user.home and to split output paths; applet lookups replace only
     * its first character with '/'.
     */
    private static String separator = null;
    private static ThreadLock threadlock = null;
    private static Locale locale = null;
    /**
     * Jar names, relative to the code base, that FileSearch opens in applet mode.
     */
    private static Vector jarNames = null;
    private static String jxdsTempDir = null;

    // Constants used for getting/setting persistent attributes.
    public static final String IPPSEED_KEY = "ippFileLocn";
    public static final String MODEL_PREF_FILENAME = "model.properties";
    public static final String IPP_SESSION_CREATION_TIMEOUT =
                "ippSessionCreationTimeoutInHundredsOfMilliseconds";
    public static final String IPP_IO_TIMEOUT = "ippIOTimeoutInMilliseconds";
    public static final String IPP_DISCOVERY_IO_TIMEOUT =
                "ippDiscIOTimeoutInMilliseconds";
    public static final String IPP_JOBSETABLE_FILTER = "ippJobSetableFilter";
    public static final String LPR_SOCKET_CREATION_TIMEOUT =
                "lprSocketCreationTimeoutInHundredsOfMilliseconds";
    public static final String LPR_IO_TIMEOUT = "lprIOTimeoutInMilliseconds";

    // List of valid DTDs
    private static String[] validDTDs = {"xpif-v2000.dtd",
					 "xpif-v02010.dtd",
					 "xpif-v02012.dtd"
    };
    /**
     * Fixed once at class load to the last entry, "xpif-v02012.dtd" with the current table.
     * getValidDTDs returns this same array, so later edits to the array do not change currentDTD.
     */
    private static String currentDTD = validDTDs[validDTDs.length - 1];
    private static String LATEST_CPSS_VERSION = "2.01";

    public static URL getURLCodeBase() {
        return urlCodeBase;
    }

    public static void setURLCodeBase(URL newUrlCodeBase) {
        urlCodeBase = newUrlCodeBase;
    }

    public static String getLatestCPSSVersion() {
        return LATEST_CPSS_VERSION;
    }

    public static boolean getRunningAsApplet() {
        return runningAsApplet;
    }

    public static void setRunningAsApplet(boolean newRunningAsApplet) {
        runningAsApplet = newRunningAsApplet;
    }

    public static void setJxdsUIRootInfoDir(String newJxdsUIRootInfoDir) {
        jxdsUIRootInfoDir = newJxdsUIRootInfoDir;
    }

    public static String getJxdsUIRootInfoDir() {
        return jxdsUIRootInfoDir;
    }

    public static void setJxdsTempDir(String newJxdsTempDir) {
        jxdsTempDir = newJxdsTempDir;
    }

    public static String getJxdsTempDir() {
        return jxdsTempDir;
    }


    public static void setSeparator(String newSeparator) {
        separator = newSeparator;
    }

    public static String getSeparator() {
        return separator;
    }



    /**
     * Created on first request and then reused, so callers share one ThreadLock.
     */
    public static final ThreadLock getThreadLock() {
        if (threadlock == null) {
            threadlock = new ThreadLock();
        }

        return threadlock;
    }

    public static int setLocale(Locale newLocale) {

        //
        // Make sure that the newLocale is valid.  If it isn't,
        // set Locale.getDefault() and return -501.
        // If it IS, set it and return -500
        //

        boolean found = false;
        Locale[] validLocales = Locale.getAvailableLocales();

        for (int i = 0; i < validLocales.length; i++) {

            // Locale.equals compares language, country and variant, so a locale matches only if
            // that exact combination is available. A null argument equals nothing, which sets the
            // default locale and returns -501.
            if (validLocales[i].equals(newLocale)) {
                found = true;

                break;
            }
        }

        if (!found) {

            JxdsSystem.locale = Locale.getDefault();

            return -501;
        }

        JxdsSystem.locale = newLocale;

        return -500;
    }

    public static Locale getLocale() {

        // The default is cached on first use, so later changes to the JVM default locale are not
        // picked up.
        if (locale != null) {
            return locale;
        }

        locale = Locale.getDefault();

        return locale;
    }

    // the charset is fixed to utf-8
    public static String getCharSet() {
        return "utf-8";
    }


    public static Vector getVectorOfJarNames() {
        return jarNames;
    }

    public static void setVectorOfJarNames(Vector newJarNames) {
        jarNames = newJarNames;
    }

    /**
     * table of valid DTDs.
     */
    public static String[] getValidDTDs() {
      return validDTDs;
    }
    
    /**
     * the current DTD, the last entry of the valid DTDs.
     */
    public static String getCurrentDTD() {
     return currentDTD;
    }
    
    /**
     * Only closes the shared Logger's log file; the other settings keep their values.
     */
    public static void cleanUpBeforeExit() {

        Logger lggr = Logger.getInstance();

        lggr.closeLogFile();
    }

}
