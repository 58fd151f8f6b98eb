package com.cymelia.jxds.frontends.swingui.applet;

import com.cymelia.jxds.core.config.JxdsStreamFinder;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.frontends.swingui.LocalizedResources;
import com.cymelia.jxds.frontends.swingui.SplashScreen;
import com.cymelia.jxds.frontends.swingui.UICM;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Observable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Applet entry point. init builds the model and UICM and shows the UI frame; stop disposes that
 * frame and a later start shows it again.
 */
public final class Jxds extends Applet {
  private Model                  m;
  private UICM                   uiCM;
  private LocalizedResources     rsrc;
  private Logger                 logger;
  private boolean                uiFrameDisposed;

  /**
   * This is the init method for the JXDS applet.  It configures the logger, sets up
   * the Locale, builds the Model, builds the UI Frame, sets up the communication
   * between the UICM and the model, etc.
   */
  public void init() {

    BufferedReader br = null;
    URL            url = null;
    File           file;
    boolean        result;

    JxdsSystem.setRunningAsApplet(true) ;

    //
    // Get the URL code base, passed down by the HTML.  Strip off the HTML
    // text.  Convert the string into a URL, and save this information so that
    // other classes can access it.
    //
    String cb = stripOffHTML(getCodeBase().toString());
    try {
      url = new URL(cb);
    }
    catch (MalformedURLException e) {
      // On failure the code base is recorded as null and init carries on.
      System.out.println("JXDS:init, caught malformed URL exception in getCodeBase(): "+e);
      url = null;
    }
    JxdsSystem.setURLCodeBase(url);
    Logger.setLogFileName("jxdsapplet.log");
    logger = Logger.getInstance();
    logger.log(2,
	       "applet",
	       "JxdsApplet:Init, URL codebase is: "+JxdsSystem.getURLCodeBase());

    //
    // Find the Locale parameter from HTML.  If none is present, use the default
    // environment Locale.
    //
    String localeString = getParameter("locale");
    logger.log(2,
	       "applet",
	       "JXDS applet: INIT, Locale from HTML parameter= "+localeString);
    if (localeString != null) {
      StringTokenizer st = new StringTokenizer(localeString,"-");
      // The parameter is lang-country (e.g. "en-US") or just lang. Any other number of parts, or
      // no parameter at all, keeps the default locale and leaves rsrc null.
      if (st.countTokens() == 2) {
	String lang = st.nextToken();
	String country = st.nextToken();
	Locale locale = new Locale(lang,country);
	// On a -501 return, the dialog shows the requested locale next to the one JxdsSystem reports
	// afterwards. Both branches still build rsrc.
	if (JxdsSystem.setLocale(locale) == -501) {
	  rsrc = new LocalizedResources(this.getClass().getName());
	  JOptionPane.showMessageDialog(null,
					new MessageFormat(rsrc.getString("LocaleErrorMessage")).format(new Object[]{locale.getDisplayName(),JxdsSystem.getLocale().getDisplayName()}),
					rsrc.getString("LocaleErrorTitle"),
					JOptionPane.ERROR_MESSAGE);
	}
	else {
	  rsrc = new LocalizedResources(this.getClass().getName());
	}
      }
      else if (st.countTokens() == 1) {
	String lang = st.nextToken();
	Locale locale = new Locale(lang,"");
	if (JxdsSystem.setLocale(locale) == -501) {
	  rsrc = new LocalizedResources(this.getClass().getName());
	  JOptionPane.showMessageDialog(null,
					new MessageFormat(rsrc.getString("LocaleErrorMessage")).format(new Object[]{locale.getDisplayName(),JxdsSystem.getLocale().getDisplayName()}),
					rsrc.getString("LocaleErrorTitle"),
					JOptionPane.ERROR_MESSAGE);
	}
	else {
	  rsrc = new LocalizedResources(this.getClass().getName());
	}
      }
    }

    //
    // Create the local file system directory where state information about the
    // UI will be stored.  As a general rule, the JXDS applet should not be
    // allowed to select files/directories outside this directory.  Get the
    // user's home directory, and the system dependent character that separates
    // directory names in the full path name.
    //
    String userHome = System.getProperty("user.home");
    logger.log(2,
	       "applet",
	       "JxdsApplet:Init, version 05/22/2001 user.home = "+userHome);
    String sch = System.getProperty("file.separator");
    logger.log(2,
	       "applet",
	       "JxdsApplet:Init, local file system file.separator = "+sch);
    JxdsSystem.setSeparator(sch);
    //
    //  Check if the ApplicationRootInfoDirectory already exists.  If it does,
    //  you need not create other directories.  If it does not exist, build it.
    //
    file = new File(userHome+sch+"applet"+sch+".JxdsUIRootInfoApplet");
    // mkdir creates one level only, so the applet parent is made before the info directory. Each
    // result is only logged, and a failed mkdir does not stop init.
    if (file.isDirectory() == true) {
      logger.log(2,
		 "applet",
		 "JxdsApplet:Init, location of existing .JxdsUIRootInfoApplet directory:"+userHome+sch+"applet"+sch+".JxdsUIRootInfoApplet"+" already exists");
    }
    else {
      file = new File(userHome+sch+"applet");
      logger.log(2,
		 "applet",
		 "JxdsApplet:Init, about to create applet directory:"+file.toString());
      result = file.mkdir();
      logger.log(2,
		 "applet",
		 "JxdsApplet:Init, tried to create:"+file.toString()+" result was: "+result);
      file = new File(userHome+sch+"applet"+sch+".JxdsUIRootInfoApplet");
      logger.log(2,
		 "applet",
		 "JxdsApplet:Init, about to create local directory:"+file.toString());
      result = file.mkdir();
      logger.log(2,
		 "applet",
		 "JxdsApplet:Init, tried to create:"+file.toString()+" result was: "+result);
    }
    // This path is relative to user.home; the full path is user.home + separator + this value, as
    // logged below.
    JxdsSystem.setJxdsUIRootInfoDir("applet"+sch+".JxdsUIRootInfoApplet");
    logger.log(2,
	       "applet",
	       "JxdsApplet:Init, JxdsUIRootInfoApplet full path is: "+
	       userHome+JxdsSystem.getSeparator()+JxdsSystem.getJxdsUIRootInfoDir());

    //
    // Open the jar_manifest.db file and build a vector of jar file
    // names which contain all the UI's class and resource files.  This
    // information is usually provided by the jar_manifest.db
    //
    try {
      JxdsStreamFinder jsf = new JxdsStreamFinder();
      Vector vectorOfJarNames = new Vector();
      br = jsf.getBufferedReader("applet/jar_manifest.db");
      if (br != null) {
	String line;
	while((line = br.readLine()) != null) {
	  StringTokenizer st = new StringTokenizer(line);
	  String jar_name;
	  // Only lines with exactly one whitespace-separated token count. Blank and multi-token lines
	  // are skipped. Only an exact "//" token is dropped, so "//x" would still be kept as a jar
	  // name.
	  if (st.countTokens() == 1) {
	    jar_name = st.nextToken();
	    logger.log(2,
		       "applet",
		       "Jxds applet:init, jar_name: "+jar_name);
	    if (jar_name.compareTo("//") != 0) {
	      vectorOfJarNames.addElement(jar_name);
	    }
	  }
	}
      }
      else {
	logger.log(1,
		   "applet",
		   "JxdsApplet: Init, WARNING!! jar_manifest.db file could not be found");
      }
      // The jar list is published only when the file was found and read to the end. A missing file
      // or an exception while reading leaves it unset in JxdsSystem.
      if (br != null) {
	JxdsSystem.setVectorOfJarNames(vectorOfJarNames);
	br.close();
      }
    }
    catch(Exception execpt) {
      logger.log(1,
		 "applet",
		 "JxdsApplet:Init, caught generic exception: execpt"+execpt,
		 execpt);
      // The reader is also closed on failure; errors from that close are ignored.
      if (br != null) {
	try {
	  br.close();
	}
	catch(IOException ioexecpt) {}
      }
    }

    //
    // Show the JXDS UI splash screen.
    //
    SplashScreen ss = new SplashScreen();

    //
    // Build the Model.
    //
    String[] args = new String[1];
    // Model is given a single placeholder argument rather than an empty array.
    args[0] = "no args";
    this.m = new Model(args);
    logger.log(2,
	       "applet",
	       "JxdsApplet:Init, Model Built");

    //
    // Build the User Interface Control Mechanism.
    //
    this.uiCM = new UICM(this.m);
    logger.log(2,
	       "applet",
	       "JxdsApplet:Init, new UICM created");

    //
    // Add the UICM as the Model's observer.  Whenever the model changes
    // state, it will notify the UICM.  Base on the nature of this
    // notification, the UICM will remotely invoke various methods in the
    // UI classes.
    //
    ((Observable)this.m).addObserver(this.uiCM);
    logger.log(2,
               "applet",
               "JxdsApplet:Init, Added Model Observer to UICM");
    //
    // Start the UI.  The UICM calls the UIFrame so that it will be
    // built.  By default, the UIFrame is marked invisible, and the
    // UICM is responsible for creating and managing the visibility of
    // the UI.
    //
    logger.log(2,
               "applet",
               "JxdsApplet:Init, UICM.buildUI() complete -- Almost done");
    // The splash is removed only once the model and UICM exist, just before the frame is shown.
    ss.remove();
    this.uiCM.showUIFrame();
  }
    
  /**
   * This is the start method for the JXDS applet.  The Netscape/MS IE browsers
   * call this method when they start executing the code.
   */
  public void start() {
    logger.log(2,
	       "applet",
	       "JxdsApplet:start, start method called by browser");
    // This reshows the frame only after stop disposed it. The first start after init finds the
    // flag false, because init has already shown the frame.
    if (this.uiFrameDisposed) {
      this.uiFrameDisposed = false;
      this.uiCM.showUIFrame();
    }
  }

  /**
   * This is the stop method for the JXDS applet.  The Netscape/MS IE browsers
   * call this method when they want to abort applet execution.  It is very
   * important for JXDS applet to release all the resources it has allocated
   * (e.g., file handles, locks, etc.).  So ensure that this method is very fast.  
   */
  public void stop() {
    logger.log(2,
	       "applet",
	       "JxdsApplet:stop, stop method called by browser");
    // The frame is disposed, not hidden. start calls showUIFrame again, keyed on the flag set
    // next.
    this.uiCM.getUIFrame().dispose();    
    this.uiFrameDisposed = true;
  }

  /**
   * Method to strip off illegal characters.  The browsers pass 
   * the URLCodeBase string with an HTML suffix.  This must be
   * stripped off before other classes in this package can use
   * the URLCodeBase information.
   */
  private String stripOffHTML(String URLString) {
    //
    // Strip off any HTML text after the code base
    //
    int slashIndex;
    // This stays null when the input is null.
    String stripped = null;
    if (URLString != null) {
      int fullLength = URLString.length();
      slashIndex = URLString.lastIndexOf("/");
      if(slashIndex != (fullLength-1)) {
	stripped = URLString.substring(0,slashIndex+1);
      }
      else {
	stripped = URLString;
      }
    }
    return stripped;
  }
}
