package com.cymelia.jxds.frontends.swingui.application;

import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.Model;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.frontends.swingui.LocalizedResources;
import com.cymelia.jxds.frontends.swingui.SplashScreen;
import com.cymelia.jxds.frontends.swingui.UICM;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Observable;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Command-line entry point. It mirrors the applet's setup, takes the locale from a system
 * property, and can auto-load a ticket and a document named in the arguments.
 */
public class Jxds {
  private Logger            logger;
  private Model             m;
  private UICM              uiCM;
  private LocalizedResources rsrc;

  /**
   * This is the constructor for the Jxds class.  This constructor
   * builds the model and links its listeners to the UI Control
   * Mechanism (UICM).  The UICM in turn manages command
   * notifications from the UI and initiates the building of the UI.
   */
  public Jxds(String arg[]) {

    this.logger = Logger.getInstance();

    logger.log(2,
	       "ui",
	       "--UI:Jxds constructor");

    //
    // Find the Locale string using the locale property.
    // If no Locale string is found, use the default system Locale.
    //
    String localeString = System.getProperty("locale");
    logger.log(2,
	       "ui",
	       "--UI:Jxds: Locale = "+localeString);
    if (localeString != null) {
      // The property uses an underscore, e.g. -Dlocale=fr_CA, unlike the applet's hyphen. Any
      // other number of parts keeps the default locale and leaves rsrc null.
      StringTokenizer st = new StringTokenizer(localeString,"_");
      if (st.countTokens() == 2) {
	String lang = st.nextToken();
	String country = st.nextToken();
	Locale locale = new Locale(lang,country);
	if (JxdsSystem.setLocale(locale) == -501) {
	  this.rsrc = new LocalizedResources(this.getClass().getName());
	  JOptionPane.showMessageDialog(null,
					new MessageFormat(rsrc.getString("LocaleErrorMessage")).format(new Object[]{locale.getDisplayName(),JxdsSystem.getLocale().getDisplayName()}),
					rsrc.getString("LocaleErrorTitle"),
					JOptionPane.ERROR_MESSAGE);
	}
	else {
	  this.rsrc = new LocalizedResources(this.getClass().getName());
	}
      }
      else if (st.countTokens() == 1) {
	String lang = st.nextToken();
	Locale locale = new Locale(lang,"");
	if (JxdsSystem.setLocale(locale) == -501) {
	  this.rsrc = new LocalizedResources(this.getClass().getName());
	  JOptionPane.showMessageDialog(null,
					new MessageFormat(rsrc.getString("LocaleErrorMessage")).format(new Object[]{locale.getDisplayName(),JxdsSystem.getLocale().getDisplayName()}),
					rsrc.getString("LocaleErrorTitle"),
					JOptionPane.ERROR_MESSAGE);
	}
	else {
	  this.rsrc = new LocalizedResources(this.getClass().getName());
	}
      }
    }


    //
    // Set the local file system directory where state information about the
    // UI will be stored.
    //
    JxdsSystem.setJxdsUIRootInfoDir(".JxdsUIRootInfo");

    //
    // Get the system dependent character that separates
    // directory names in the full path name.
    //
    String sch = System.getProperty("file.separator");
    JxdsSystem.setSeparator(sch);

    //
    // Show the JXDS UI splash screen.
    //
    SplashScreen ss = new SplashScreen();

    //
    // Check the arguments passed in.  If a ticket was specified, remember
    // the ticket's name.  If a document was specified, remember the document's
    // name.
    //
    boolean documentSpecified = false;
    boolean xpfdocumentSpecified = false;  //only Xpf->doc all others go to document
    boolean ticketSpecified   = false;
    String  documentToLoad     = null;
    String  ticketToLoad      = null;

    // The first .xpf argument is the ticket. A later .xpf becomes the document only until a
    // non-.xpf argument replaces it. The loop stops once a ticket and a non-.xpf document are both
    // found. E.g. ["a.xpf","b.xpf","c.doc"] gives ticket a.xpf and document c.doc, while
    // ["a.xpf","b.xpf","c.xpf"] gives ticket a.xpf, document b.xpf, and ignores c.xpf. The suffix
    // test is case-sensitive.
    for(int i=0;i<arg.length;i++) {
      String nextArg = arg[i];
      if (ticketSpecified == false && nextArg.endsWith(".xpf")) {
	ticketSpecified = true;
	ticketToLoad    = nextArg;
      }
      else if (documentSpecified == false) {
	if (xpfdocumentSpecified == false && nextArg.endsWith(".xpf")) {
	  xpfdocumentSpecified = true;
	  documentToLoad = nextArg;
	}
        // A non-.xpf argument overrides an earlier .xpf document and ends document selection.
        if(!nextArg.endsWith(".xpf")){
	  documentSpecified = true;
	  documentToLoad = nextArg;
        }
      }
      if (ticketSpecified == true && documentSpecified == true) {
	break;
      }
    }
    if (ticketToLoad != null) {
      this.logger.log(2, "ui", "--UI:Jxds: ticket to automatically load="+ticketToLoad);
    }
    else {
      this.logger.log(2, "ui", "--UI:Jxds: no ticket to automatically load");
    }
    if (documentToLoad != null) {
      this.logger.log(2, "ui", "--UI:Jxds: document to automatically load="+documentToLoad);
    }
    else {
      this.logger.log(2, "ui", "--UI:Jxds: no document to automatically load");
    }

    //
    // Build the Model.
    //
    this.m = new Model(arg);

    //
    // Build the User Interface Control Mechanism.
    //
    this.uiCM = new UICM(this.m);

    //
    // Add the UICM as the Model's observer.  Whenever the model changes
    // state, it will notify the UICM.  Base on the nature of this
    // notification, the UICM will remotely invoke various methods in the
    // UI classes.
    //
    ((Observable)this.m).addObserver(this.uiCM);

    //
    // Follow the arguments passed with the arg array and
    // automatically load and display a ticket (e.g., XPF)
    // and/or a document (e.g., PortDocument) in the UI.
    //
    if (ticketSpecified == true) {
      // The ticket is applied before the document.
      this.uiCM.autoSetTicket(ticketToLoad);
    }
    // documentToLoad is non-null whenever either flag is set.
    if (documentSpecified == true || xpfdocumentSpecified ==true) {
      this.uiCM.autoSetDocument(documentToLoad,true);
    }

    //
    // Start the UI.  The UICM calls the UIFrame so that it will be
    // built.  By default, the UIFrame is marked invisible, and the
    // UICM is responsible for creating and managing the visibility of
    // the UI.
    //
    ss.remove();
    this.uiCM.showUIFrame();
  }

  /**
   * This is the main() method of the JXDS UI.  It simply throws the
   * arguments it was passed at creation to the constructor of this
   * class.  If you decide to run the UI as an applet, you will have
   * to interface this method to the applet architecture.
   */
  public static void main(String[] arg) {
    // All work happens in the constructor; the instance is not kept.
    new Jxds(arg);
  }
}
