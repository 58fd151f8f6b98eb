package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.config.JxdsStreamFinder;
import com.cymelia.jxds.core.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class holds and manipulates the UI properties to show and
 * the associated tabs and attributes needed to construct those tabs.

 * The property file has one UI label per line (1-line) with the
 * UI label followed by lists possible tabs, and then lists of a corresponding 
 * "visible/on" or "visible/off" Another tab line
 * then lists of attributes for a tab, and a corresponding "visible/off"s
 * line.  Example for one UI (follow a 2 attr,3 tab instance with blanks):
 protected Object[][] contents = {

    { "Three-SmallBlackAndWhite-Tabs","Options,Tab1,Tab2"},
    { "Three-SmallBlackAndWhite-TabsVisible","off,OFF,On"},
    { "Three-SmallBlackAndWhite-TabLayouts","1,2,3"},
    { "Three-SmallBlackAndWhite-TabAttributes","position,attr2"},
    { "Three-SmallBlackAndWhite-AttrsVisible","off,On"},
 }

*/
public class UIProperties {

    private Logger logger;

    public static String UI_NAMES = "UINames";
    public static String UI_VISIBLE = "UIVisible";

    public static String UI_LAYOUT = "UILayout";

    /**
       Special constants for tab forming
     */
    public static String TAB_EXT = "-Tabs";
    public static String TAB_SPECIAL_EXT = "-Special";
    public static String TAB_LAYOUT_EXT = "-TabLayouts";
    public static String TAB_VISIBLE_EXT = "-TabsVisible";
    public static String TAB_ATTRIBUTES_EXT = "-TabAttributes";
    public static String ATTRS_VISIBLE_EXT = "-AttrsVisible";

    // Filename referenced.
    private String filename;

    // Vector of Strings representing UI names.
    private Vector uiNames = new Vector();

    // Vector of Strings representing the uiVisible/uiNotVisible.
    private Vector uiVisible = new Vector();

    // Vector of Strings representing tab names .
    private Vector tabNames = new Vector();

    // Vector of Strings representing the visible/Not visible.
    private Vector tabVisible = new Vector();

    // Properties object.
    private Properties props;


    /**
       Constructor.  Takes the name of the properties file that holds the
       properties and parses the values.  

     */
    public UIProperties(String filename) {

        logger = Logger.getInstance();
        logger.log(2, "ui",
                   "--UI:UIProperties constructor for file="+filename);

        String tmpStr;

        this.filename = filename;

        // Load the properties object based on the filename.
        loadProperties();

        // Extract UI names and visible.
        tmpStr = props.getProperty(UI_NAMES);
        // UIVisible is read only when UINames exists. Its entries pair with the names by position.
        if (tmpStr != null) {
            uiNames = tokenize(tmpStr);

            tmpStr = props.getProperty(UI_VISIBLE);
            uiVisible = tokenize(tmpStr);
        }
    }


    /**
       Parse the property file.
     */
    public Properties loadProperties() {
        Properties aProperties;
        InputStream is;

        logger.log(2, "ui", "--UI:UIProperties: loadProperties()");

	JxdsStreamFinder jsf = new JxdsStreamFinder();
	is = jsf.getInputStream(filename);
        aProperties = new Properties();

        try {
            // A missing file gives an empty Properties, not an error. A read failure shows an
            // error and exits.
            if(is != null) aProperties.load(is);
        } catch (IOException e) {
            logger.log(1, "ui", "--UI:UIProperties: ERROR: Can't read Property File");
            new UIError(UIUtil.getUIFrame(),"PropFileReadErr");
	    UIUtil.exit();
        } finally {
            try {
                // Errors on close are ignored, since the properties are already loaded or the app
                // is exiting.
                if(is != null) is.close();
            } catch (IOException e) {
            }
        }

        props = aProperties;
        return aProperties;
    }


    /**
       Save the properties to the property file.
     */
    public void saveProperties(Properties aProperties) {
        OutputStream os = null;

	logger.log(2, "ui", "--UI:UIProperties: saveProperties()");

	// The in-memory properties are replaced even if the write below fails.
	this.props = aProperties;

	JxdsStreamFinder jsf = new JxdsStreamFinder();
        os = jsf.getOutputStream(filename);
	
	if (os == null) {
	    Object[] args = {filename};
	    logger.log(1, "ui", "--UI:UIProperties: ERROR: Can't save properties.");
            new UIError(UIUtil.getUIFrame(), "FileSave", args);
	} else {

	    try {
		os.flush();
		// store writes the file name as the header comment line.
		aProperties.store(os, filename);
		os.close();
	    } catch (IOException e) {
		Object[] args = {filename};
		logger.log(1, "ui", "--UI:UIProperties: ERROR: Can't save properties.");
		new UIError(UIUtil.getUIFrame(), "FileSave", args);
	    }
	}
	
    }

    /**
       Set the UI Names for which UIs to use.
     */
    public void setUINames(Vector names) {
        // A copy, so later changes to the caller's vector are not seen.
        uiNames = (Vector) names.clone();
    }

    /**
       Set the UI properties for which UIs to use.
     */
    public void setUIVisible(Vector visible) {
        uiVisible = (Vector) visible.clone();
    }

    /**
       Method to get a List of Tab names for this UI.  This method returns
       the tabs found in the Properties file that are marked "On" in
       'tabVisible'.

       @param uiName Name of properties prefixed to all tags.

     */
    public Vector getTabsToShow(String uiName) {

        logger.log(2, "ui", "--UI:UIProperties: getTabsToShow for: "+uiName);

        Vector retVal = new Vector();
        String tmpStr;

        tmpStr = props.getProperty(uiName + TAB_EXT);

        if (tmpStr == null ) {
            tabNames = new Vector();
        } else {
            // Also updates the tabNames field, and getTabLayout looks tabs up in it. Call this for
            // a UI before asking its tab layouts.
            tabNames = tokenize(tmpStr);

            // Extract Tabs visibility property.
            tmpStr = props.getProperty(uiName + TAB_VISIBLE_EXT);
            tabVisible = tokenize(tmpStr);
        }
        int i;
        String isVisible;
        for (i=0; i < tabNames.size(); i++) {
            isVisible = (String) tabVisible.elementAt(i);
            // The match is exact: "on", "ON" and "off" all hide the tab. E.g. "Options,Tab1,Tab2"
            // with "off,OFF,On" shows only Tab2.
            if(isVisible.equals("On")) {
                retVal.addElement(tabNames.elementAt(i));
            }
        }
        return retVal;

    }

    /**
       Method to get the layout of this UI.

       @param uiName Name of properties prefixed to all tags.
       @param tabName Name of tab.

     */
    public int getTabLayout(String uiName, String tabName) {
        logger.log(2, "ui", "--UI:UIProperties: getTabLayout for ui: "+uiName+
                   ", tab="+tabName);

        int retVal = 1;
        String tmpStr;

	// The tab's position in tabNames picks the same position in the layout list. E.g. Tab1 with
	// "1,2,3" gives 2.
	int i = tabNames.indexOf(tabName);

        tmpStr = props.getProperty(uiName + TAB_LAYOUT_EXT);

        // Either a missing layout property or an unknown tab falls back to layout 1.
        if((tmpStr == null) || (i == -1) ) {
 	    logger.log(1, "ui", "--UI:UIProperties: ERROR in getTabLayout, returning 1 as default for tab: "+tabName);
            return retVal;
        }

        Vector vec = new Vector();
        vec = tokenize(tmpStr);
        tmpStr = (String) vec.elementAt(i);

	logger.log(2, "ui", "--UI:UIProperties: layout returning: "+tmpStr+", for tab: "+tabName);

	retVal = Integer.valueOf(tmpStr).intValue();

        return retVal;
    }

    /**
       Method to get List of Attributes for this UI.

       @param uiName Name of properties prefixed to all tags.
       @param tabName Name of tab.

     */
    public Vector getTabFeatures(String uiName, String tabName) {
        logger.log(2, "ui", "--UI:UIProperties: getTabFeatures for ui: "+uiName+
                   ", tab="+tabName);

        int i;
        Vector retVal = new Vector();
        Vector tmpTabFeatures = new Vector();
        Vector tmpAttrsVisible = new Vector();
        String tmpStr;

        // Key is ui, hyphen, tab, then the suffix, e.g.
        // "Three-SmallBlackAndWhite-Tab1-TabAttributes".
        tmpStr = props.getProperty(uiName + "-" + tabName + TAB_ATTRIBUTES_EXT);
        tmpTabFeatures = tokenize(tmpStr);

        tmpStr = props.getProperty(uiName + "-" + tabName + ATTRS_VISIBLE_EXT);
        tmpAttrsVisible = tokenize(tmpStr);

        // return only features that are visible.
        for (i=0; i < tmpTabFeatures.size(); i++) {
            // Features and visibility flags pair by position, and only an exact "On" is kept.
            if(tmpAttrsVisible.elementAt(i).equals("On")) {
                retVal.addElement(tmpTabFeatures.elementAt(i));
            }
        }
        return retVal;
    }


    /**
       Method that returns which UIs to show.
     */
    public Vector getUIToShow() {

        Vector retVal = new Vector();

        for (int i=0; i < uiNames.size(); i++) {
            // Names and flags pair by position, and only an exact "On" is kept.
            if(uiVisible.elementAt(i).equals("On")) {
                retVal.addElement(uiNames.elementAt(i));
            }
        }
        return retVal;
    }

    /**
       Tokenize Property file line.
     */
    public Vector tokenize(String source) {
        Vector retVal = new Vector();

        // Extract string assuming no embedded comma's
        StringTokenizer st =
            new StringTokenizer(source, ",[]");
        while(st.hasMoreTokens()) {
            retVal.addElement(st.nextToken().trim());
       }

       return retVal;
    }


}
