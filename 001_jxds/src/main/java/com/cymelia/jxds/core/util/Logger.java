package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.config.JxdsSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class maintains the capability to perform debugging related output.
 *
 */

public class Logger {
    
    
  /**
   * Levels index severityArray. Property values in logger.properties are compared against those
   * names.
   */
  public static final int NONE = 0;
  public static final int ERROR = 1;
  public static final int INFO = 2;

  private static final String[] severityArray = {"none", "error", "info"};

  //Only one instance of this class for the whole system.
  private static Logger theInstance = null;

  private String loggerPropsPath = "";
  private Properties loggerProps;
  boolean anyLoggingEnabled = false;

  //Instance variables for file based logging
  private String lineSeparator = null;
  FileWriter fileWriter = null;

  private static String logFileName = "jxds.log";

  /**
   * Private Ctr to implement singleton pattern.
   */
  private Logger() {
    File logFile = null;

    lineSeparator = System.getProperty("line.separator");

    loggerProps = loadProperties();

    //anyLoggingEnabled will only be set to true if this JVM is gonna write out logs.
    //for now, the only logging option is for everything to go to the same file.
    if (loggerProps.containsValue(severityArray[ERROR]) || loggerProps.containsValue(severityArray[INFO])) {
        try {
            logFile = new File(System.getProperty("user.home") + System.getProperty("file.separator") + getLogFileName());
            if (logFile != null) {
                // FileWriter(File) truncates an existing file, so each new Logger starts an empty
                // log.
                fileWriter = new FileWriter(logFile);
                anyLoggingEnabled = true;
            }
        } catch (Exception e) {
            System.out.println("Logger:Logger, caught exception, unable to create log file: " + e);
            System.out.println("Logger:Logger, attempted to create: " + System.getProperty("user.home") + System.getProperty("file.separator") + getLogFileName());
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            }

            catch (Exception e1) {
            }
        }
    }
  }



  /**
   * Takes effect only before the first getInstance, because the constructor reads the name once. A
   * null name is ignored.
   */
  public static void setLogFileName( String aName ) {
    if (aName != null) {
        logFileName = aName;
    }
  }



  public static String getLogFileName() {
    return logFileName;
  }

  /**
   * Returns the singleton instance of this class.
   */
  public static Logger getInstance() {
    // Created lazily on first use. Construction loads the properties and opens the log file.
    if (theInstance == null) {
      synchronized(Logger.class) {
        theInstance = new Logger();
      }
    }
    return theInstance;
  }

  public void log(int severity, String module, String message) {
    this.log(severity, module, message, null);
  }


  /**
   * To do information logging for serious error (stack dump, etc).
   * The message appears whenever logging is enabled, regardless of module or severity.
   */
  public void log(String message) {
  // Ignores module and severity; written whenever any logging is enabled.
  if (anyLoggingEnabled) {
    try {
        writeMessage(message);
    }

    catch (Throwable t) {
        try {
            System.out.println("Logger:log(message), caught exception: " + t);
        }

        catch (Exception e1) {
        }
    }
  }
  }

  /** To do information logging for serious error (stack dump, etc).
   */
  public void log(int severity, String module, String[] message, Throwable t) {
    for (int i = 0; i < message.length; i++) {
        this.log(severity, module, message[i], null);
    }
    // The trace header goes through the same module and severity filter, so the trace is written
    // only if that line passes.
    this.log(severity, module, "Stack trace for this event:", t);
  }

  public void log(int severity, String module, String[] message) {
    for (int i = 0; i < message.length; i++) {
        this.log(severity, module, message[i], null);
    }
  }

  public void log(int severity, String module, String message, Throwable t) {
    String level = null;

    

    //shortcut out if nothing will be logged anyway.
    if (anyLoggingEnabled) {
        try {
            //obtain the logging preference for the module.
            level = this.getLoggerPref(module);
            // A module set to "info" logs every severity. One set to "error" logs only ERROR. Any
            // other value, or no entry, logs nothing. Example: with X=error, log(INFO,"X",...) is
            // dropped and log(ERROR,"X",...) is written.
            if (severityArray[INFO].equals(level)) {
                writeMessage(message);
                if (t != null) {
                    writeStackTrace(t);
                }
            } else {
                if (severityArray[ERROR].equals(level)) {
                    // A severity outside 0..2 throws ArrayIndexOutOfBoundsException, which the
                    // catch below reports.
                    if ((severityArray[severity]).equals(level)) {
                        writeMessage(message);
                        if (t != null) {
                            writeStackTrace(t);
                        }
                    }
                }
            }
        }

        catch (Throwable t1) {
            try {
                System.out.println("Logger:log, caught exception: " + t1 + ", severity index:" + severity + ",  module: " + module);
                writeMessage("Logger:log, caught exception: " + t1 + ", severity index:" + severity + ",  module: " + module);
            }

            catch (Exception e1) {
            }
        }
    }
  }

  private FileWriter getLogFileHandle() {
    return fileWriter;
  }

  public void closeLogFile() {
    //close the FileWriter
    if (theInstance != null) {
        // Clearing the singleton makes the next getInstance build a new Logger, which reopens and
        // truncates the log file.
        theInstance = null;
    }

    OutputStreamWriter logFileHandle = this.getLogFileHandle();

    if (logFileHandle != null) {
        try {
            logFileHandle.close();
        }

        catch (Exception e) {
        }
    }
  }

  /**
   * to determine if logging is on for the severity level and module.
   */
  public boolean isLoggingOn( int severity, String module ){

    String loggedLevel = null;

    //obtain the logging preference for the module.
    loggedLevel = this.getLoggerPref(module);

    // Same filtering rules as log(int, String, String, Throwable).
    if (( loggedLevel != null )) {
        try {
            if(( loggedLevel.equals( severityArray[INFO] ))) {
                return true;
            }
            else if (( loggedLevel.equals( severityArray[ERROR] ))) {
                if (( (severityArray[severity]).equals( loggedLevel) )) {
                    return true;

                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Throwable t) {
            try {
                System.out.println("Logger:isLoggingOn, caught exception: " + t + ", severity index:" + severity);
                writeMessage ("Logger:isLoggingOn, caught exception: " + t + ", severity index:" + severity);
            }
            catch (Exception e1) {
            }
        }
    }
    return false;
  }

  /*
   * Gets the logging preference for a module from the logger properties
   */
  private String getLoggerPref(String prefName) {
    // The module name is used directly as the property key.
    return loggerProps.getProperty(prefName);
  }

    /*
     *Read a properties file off the classpath and convert it
     *into a Properties object.
     */
  private Properties loadProperties() {
    // by default, we expect to find the logger properties at the same place that the service (test driver app, etc) properties.
    // unless we are running as an applet, then we need to look in the "applet" subdirectory.
    if( JxdsSystem.getRunningAsApplet() ) {
        // Resolved against the applet code base in getInputStream.
        loggerPropsPath = new String ("applet/logger.properties");  
    } else {
        loggerPropsPath = new String ("logger.properties");
    }

    //Get the InputStream for reading the property file
    InputStream is = getInputStream(loggerPropsPath);

    Properties properties = new Properties();

    if (is == null) {
        System.out.println("ERROR: Logger:loadProperties can't read property file, inputStream is null");
    }
    
    try {
        // With a null stream, load throws NullPointerException. It is caught, leaving empty
        // properties, so logging stays off.
        properties.load(is);
    } 
    
    catch (Exception e) {
        System.out.println("ERROR: Logger: can't read property file:" + e);
    }

    finally {
        if (is != null) {
            try {
                is.close();
            }

            catch (IOException e1) {
                //do nothing with it
            }
        }
    }
    return properties;
  }


  /**
   * Write the message to the log file and System.out
   */
  private void writeMessage  (String theMessage) throws IOException {
    if (theMessage != null) {
        // Flushed after every message so the file is current even if the process stops abruptly.
        fileWriter.write( theMessage + lineSeparator );
        fileWriter.flush();
        System.out.println(theMessage);
    }
  }


  /** Write the stack trace for the Throwable instance to the log file and System.out
   */
  private void writeStackTrace (Throwable t) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    t.printStackTrace(new PrintStream(baos));
    fileWriter.write(baos.toString());
    fileWriter.flush();
    System.out.println(baos.toString());
  }

  /**
   * Returns an InputStream reading the given properties file: from the applet code base
   * when running as an applet, otherwise from the first classpath directory that contains it.
   */
  private InputStream getInputStream(String propertiesPath) {
    try {
    if (JxdsSystem.getRunningAsApplet()) {
        //convert the file.separator into the protocol separator.
        propertiesPath = propertiesPath.replace(System.getProperty("file.separator").charAt(0), '/');

        //prepend code base
        java.net.URL thePropertiesURL = JxdsSystem.getURLCodeBase();

        // The code base string is joined as is, so it has to end with '/'.
        URL url = new URL(thePropertiesURL.toString() + propertiesPath);
        URLConnection theURLConnection = url.openConnection();
        // Caching is off so edits to the file on the server are picked up.
        theURLConnection.setUseCaches(false);
        return theURLConnection.getInputStream();
    } else {
        File file = search(propertiesPath);
        if (file != null) {
            return new FileInputStream(file);
        } else {
            System.out.println("Logger:getInputStream:" + propertiesPath + " file does not exist. Null File object returned.");
            return null;
        }
    }
    } catch (Exception e) {
        System.out.println("Logger:getInputStream" + propertiesPath + " file cannot be opened for reading. Caught exception: " + e);
        return null;
    }
  }

  /**
   * Searches class path entries in order and returns the first match, or null.
   */
  private File search(String fileName) {
    String classPath = System.getProperty("java.class.path");
    String sep = System.getProperty("file.separator");
    String psep = System.getProperty("path.separator");

    StringTokenizer classPathElements = new StringTokenizer(classPath, psep);
    File result = null;

    while (classPathElements.hasMoreTokens()) {
        String nextElement = (String)classPathElements.nextToken();
        File element = new File(nextElement);
        int cut = -1;

        // for a jar file, look in the directory that holds it
        if (element.isFile()) {
            // For a file entry such as a jar, its containing directory is searched instead. An
            // entry with no separator stays a file and is skipped.
            cut = nextElement.lastIndexOf(sep);
            if (cut != -1) {
                String newName = nextElement.substring(0, cut);
                element = new File(newName);
            }

        }

        if (element.isDirectory()) {
            File newElement = new File(element, fileName);
            if (newElement.exists()) {
                result = newElement;
                break;
            }
        }
    }

    return result;
  }
}
