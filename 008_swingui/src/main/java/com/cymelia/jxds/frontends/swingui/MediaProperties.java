package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Modal dialog for viewing or editing one media collection's attributes through one molecule per
 * supported attribute. The result is read with getStatus after the constructor returns.
 */
public class MediaProperties extends JDialog implements ActionListener {

    // Logger
    private Logger 		logger 		= Logger.getInstance();

    // presources
    private LocalizedResources rsrc = new LocalizedResources(this.getClass().getName());
    private LocalizedResources media_rsrc = new LocalizedResources("AbstractMolecule");

    // references to objects we need to take action on
    private UIFrame		uiFrame;
    private iModel		mod;
    private Properties		iconMap;
    private MediaLib		mlib;

    private CollectionID	media;		// media we're modifying
    private int			mediaType;	// indicates type of media - none, current, library
    private MediaUtils		mediaUtil	= null; // media utils
    private boolean		mediaSupported	= true; // indicates if IPP model supports media
    private Vector		mols		= new Vector();
    
    // booleans; indicate if this is a "properties only" dialog, and one that
    // allows user to select display units
    private boolean		propsOnly;
    private boolean		displayInInches;
    private boolean		addingStockToLib 	= false; // are we adding stock to library?
    
    // indicates what screen we're on
    private int			table;
    /**
     * These values are used both for mediaType and for the table field.
     */
    public static final int	NONE		= 0;
    public static final int 	CURRENT		= 1;
    public static final int 	LIBRARY		= 2;
    
    private boolean		returnStatus	= false;

    private boolean		mediaToothSupported = false;  // indicates if IPP model supports media-tooth
    private MediaCoatingMolecule coatMolecule = null; // needed in case we need to reset media-tooth to unspecified

    /**
     * -1 means no media collection handle. The same value is passed to every molecule.
     */
    private int superset_ptr_handle = -1;
    private static int	MAX_COMBO_WIDTH = 176;

    private JRadioButton[] radioButtons = null;
    private boolean lastSelectByAttrValue = true;
    private boolean mediaByName;
    private JPanel dynamicIconPanel;

    //************************************************************************
    // MediaProperties() - constructor
    //************************************************************************
    public MediaProperties(UIFrame uif, iModel m, Properties map, MediaLib lib, CollectionID mcid, int mtype,
			   boolean po, boolean isNewStock, int inTable, boolean diu, int handle, boolean ignore) {
	// The dialog is owned by the media library window and is modal.
	super(lib, true);  // we want a 'modal' dialog
	logger.log(2, "media", "--UI:MediaProperties constructor");
	uiFrame	= uif;
	mod 	= m;
	iconMap = map;
	mlib	= lib;
	media 	= mcid;
	mediaType = mtype;
	propsOnly = po;
	displayInInches = diu;
	mediaUtil = MediaUtils.getInstance();
	table = inTable;
	String key = null;
	mediaByName= mediaUtil.isMediaByName(mcid);

	uiFrame.setModifyStockProperties(true);	// let uiFrame know we're in Stock Props

	// add a window listener so if user clicks the 'x' button in this dialog's
	// window control box, we handle it
	addWindowListener(new MediaPropertiesWindowAdapter(this));

	// set the title
	if (isNewStock) {
	    setTitle(rsrc.getString("NewTitle"));
	} else if (propsOnly) {
	    // This assumes media-key is held as a StringPrimitive. A null value from getAttrValue
	    // would throw here.
	    key = (((StringPrimitive)(((SimpleID)mcid).getAttrValue(new AttrIDO("media-key")))).getValue());
	    key = mediaUtil.getStockName(key, mediaType);
	    setTitle(rsrc.getString("PropsTitle") + " - " + key);
	} else {
	    setTitle(rsrc.getString("AddTitle"));
	    addingStockToLib = true;
	}

	// get the media attr collection handle if this dialog isn't for the Current Media table entry,
	// except if this is an Add Stock panel
	if (table == LIBRARY || addingStockToLib) {
	    // With ignore set, the handle stays -1 even for a library or add-stock entry. Molecules
	    // then read the model without a collection handle.
	    if (!ignore) {
		superset_ptr_handle = handle;		 // so we can pass to Molecules
	    }
	}

	// if IPP model doesn't support media, disable all entry fields, if this is the Current table
	if (superset_ptr_handle == -1 && 
	    !((Vector)(mod.getAttrIDList(81))).contains("media")) {
	    mediaSupported = false;
	}

	JPanel f1 = new JPanel();
	// This must run before layoutAttrs. It creates radioButtons, which isByAttribute needs, and it
	// puts the media-key molecule first in mols, which setAttrsEnabled relies on.
	layoutSelectionType(f1);
	JPanel f2 = new JPanel();
	layoutAttrs(f2);

	// check if Media by name. All fields other than media-key should be disabled
	if ((propsOnly && mediaType == NONE && table == LIBRARY) || (!mediaByName)) {
	} else {
	    setAttrsEnabled(false);
	}

	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	JButton ok, cancel, close;
	// The read-only library view gets only a Close button, and Close leaves the status false.
	if (propsOnly && mediaType == NONE && table == LIBRARY) {
	    // add Close button only
	    close = new JButton(rsrc.getString("Close"));
	    close.setActionCommand("close");
	    close.setMnemonic(rsrc.getString("CloseMnemonic").charAt(0));
	    buttonPanel.add(close);
	    close.addActionListener(this);
	    getRootPane().setDefaultButton(close);
	} else {
	    ok = new JButton(rsrc.getString("OK"));
	    ok.setActionCommand("ok");
	    ok.addActionListener(this);
	    ok.setMnemonic(rsrc.getString("OKMnemonic").charAt(0));

	    cancel = new JButton(rsrc.getString("Cancel"));
	    cancel.setActionCommand("cancel");
	    cancel.addActionListener(this);
	    cancel.setMnemonic(rsrc.getString("CancelMnemonic").charAt(0));

	    Vector buttons = new Vector();
	    buttons.addElement(ok);
	    buttons.addElement(cancel);
	    // Both buttons are given the width of the wider one so they line up.
	    Dimension size = UIUtil.getMaxWidth(buttons);
	    ok.setPreferredSize(size);
	    cancel.setPreferredSize(size);

	    // ok will be the default button
	    getRootPane().setDefaultButton(ok);

	    buttonPanel.add(ok);
	    buttonPanel.add(cancel);
	}
	buttonPanel.setBorder(new EmptyBorder(10, 0, 4, 11));

	JPanel overallPanel = new JPanel();
	overallPanel.setLayout(new BorderLayout());
	overallPanel.add(f1, BorderLayout.WEST);
	overallPanel.add(f2, BorderLayout.SOUTH);

	int width  = 125;
	int height = 130;

	// put the icon on a panel by itself - so we can set border, add padding, etc.
	JPanel stackPanel = new JPanel(new BorderLayout());
	stackPanel.setPreferredSize(new Dimension(width,height));
	JPanel icon;
	DynamicStockIconMolecule stockIcon = 
	    new DynamicStockIconMolecule(mod, ((SimpleID)media).getID(), superset_ptr_handle, width, height);
	icon = stockIcon.getJPanel();
	stackPanel.setBorder(new EtchedBorder());
	stackPanel.add(icon);

	dynamicIconPanel = new JPanel(new BorderLayout()); 
	dynamicIconPanel.setBorder(BorderFactory.createEmptyBorder(11,0,6,18));
	dynamicIconPanel.add(stackPanel);

	if (mediaByName) {
	    dynamicIconPanel.setVisible(false);
	}

	overallPanel.add(dynamicIconPanel, BorderLayout.EAST);

	// Place it all in our dialog box
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(overallPanel, BorderLayout.CENTER);
	getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	pack();
	UIUtil.positionWindow(this);
	// The dialog is modal, so this call blocks until the dialog is hidden. Callers read getStatus
	// only after the constructor returns.
	setVisible(true); 
    }

    //************************************************************************
    // searchSupported() - look for the specified keyword in the specified
    // media-col-supported set-of-keyword. Return true if found.  Otherwise
    // return false
    //************************************************************************
    private boolean searchSupported(String keyword, Ipp1SetOfKeyword supported)
    {
	// This is an exact, case-sensitive match and a linear scan. An empty set returns false. A null
	// set throws.
	for (int i=0; i<((ListPrimitive)supported).size(); i++) {
	    if (keyword.compareTo(((IppKeyword)(((ListPrimitive)supported).elementAt(i)))
				  .getValue())==0) {
		return(true);
	    }
	}
	return(false);
    }

    //************************************************************************
    // layoutSelectionType() - creates layout for the Dialog Box main area. 
    // Uses a complex grid bag layout constructor
    //************************************************************************
    private void layoutSelectionType(JPanel overall) {
	overall.setLayout(new GridBagLayout());
	overall.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.fill = GridBagConstraints.NONE;
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.gridwidth = 1;
	constraints.gridheight = 1;
	constraints.weightx = 0;
	constraints.weighty = 1;
	constraints.insets = new Insets(0,0,0,8);

	// If blank-icon is missing from the map or the resource is not found, the label has no icon
	// but still takes column 0.
	String str = (String)(iconMap.getProperty("blank-icon"));
	ImageIcon icon = null;
	if (str != null) {
	    URL url=getClass().getResource(str);
	    if (url != null) {
		icon=new ImageIcon(url);
	    }
	}
	
	JLabel label = new JLabel();
	label.setIcon(icon);
	overall.add(label, constraints);

	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridx = 1;

	// add selection type radio buttons
	JRadioButton attrButton;
	JRadioButton nameButton;
	ButtonGroup group = new ButtonGroup();
	radioButtons = new JRadioButton[2];
	attrButton = new JRadioButton(rsrc.getString("stock_by_attr"));
	overall.add(attrButton, constraints);
	group.add(attrButton);
	radioButtons[0] = attrButton;

	// The negative top inset pulls the second radio button up against the first.
	constraints.insets = new Insets(-8,0,0,8);
	constraints.gridy = GridBagConstraints.RELATIVE;
	nameButton = new JRadioButton(rsrc.getString("stock_by_name"));
	overall.add(nameButton, constraints);
	group.add(nameButton);
	radioButtons[1] = nameButton;

	// By name is preselected only when the entry is by name and the model supports media. Every
	// other case starts by attribute, and lastSelectByAttrValue is kept in step with the choice.
	if (mediaByName && mediaSupported) {
	    radioButtons[1].setSelected(true);
	    lastSelectByAttrValue = false;
	} else {
	    radioButtons[0].setSelected(true);
	    lastSelectByAttrValue = true;
	}

	// add a listener to each button. Using one for two buttons is ok
	AttributeRadioListener listener = new AttributeRadioListener();
	radioButtons[0].addActionListener(listener);
	radioButtons[1].addActionListener(listener);

	// gray out radio buttons, if needed
	if ((propsOnly && mediaType == NONE && table == LIBRARY) || !mediaSupported) {
	    radioButtons[0].setEnabled(false);
	    radioButtons[1].setEnabled(false);
	} else {
	    radioButtons[0].setEnabled(true);
	    radioButtons[1].setEnabled(true);
	}

	constraints.gridx = 1;
	constraints.gridy = 2;
	constraints.insets = new Insets(-8,-8,0,8);
	JPanel jp = null;
	MediaKeyMolecule mkeyMol;
	JPanel mkeyJPanel;

	Ipp1SetOfKeyword mediaColSup;
	// This list is always read without the collection handle, unlike layoutAttrs, which uses the
	// handle when one is set.
	mediaColSup = (Ipp1SetOfKeyword)mod.getAttrValue("media-col-supported", 80);
	logger.log(2, "media", "--UI:MediaProperties: looking for media-key");
	if (searchSupported("media-key", mediaColSup)) {
	    mkeyMol = new MediaKeyMolecule("media-key", mod, iconMap, 
					   new Integer(((SimpleID)media).getID()),
					   new Integer(superset_ptr_handle));
	    // if we're in "show properties only" mode for a library entry, gray out the fields
	    if (propsOnly && mediaType == NONE && table == LIBRARY) {
		mkeyMol.setEnabled(false);
	    } else {
		mkeyMol.setEnabled(true);
	    }
	    mkeyJPanel = mkeyMol.getJPanel();
	    mols.add(mkeyMol);
	    overall.add(mkeyJPanel, constraints);
	} else {
	    // add an empty JPanel to keep things even
	    jp = new JPanel();
	    overall.add(jp, constraints);
	}
    }

    //************************************************************************
    // layoutAttrs() - creates layout for the Dialog Box main area. Uses 
    // a complex grid bag layout constructor
    //************************************************************************
    private void layoutAttrs(JPanel overall) {
	overall.setLayout(new GridBagLayout());
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.gridwidth = 1;
	constraints.gridheight = 2;
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	Ipp1SetOfKeyword mediaColSup;
	JPanel jp = null;
	GenIntSpinBoxMolecule mwtMol;
	JPanel mwtJPanel;
	MediaTypeMolecule mtMol;
	JPanel mtJPanel;
	GenMenuMolecule gmm;
	JPanel gmmJPanel;
	MediaSizeMolecule mdsm;
	JPanel mdsmJPanel;
	MediaDrilledMolecule mdm;
	JPanel mdmJPanel;
	JPanel mcmJPanel;

	// A handle of -1 means the plain model value. Otherwise media-col-supported is read through
	// the collection handle.
	if (superset_ptr_handle == -1) {
	    mediaColSup = (Ipp1SetOfKeyword)mod.getAttrValue("media-col-supported", 80);
	} else {
	    mediaColSup = (Ipp1SetOfKeyword)mod.getAttrValue(superset_ptr_handle, "media-col-supported", 
							     80, false);
	}	
	logger.log(2, "media", "--UI:MediaProperties: looking for media-size");
	if (searchSupported("media-size", mediaColSup)) {
	    mdsm = new MediaSizeMolecule("media-size", mod, iconMap, displayInInches, 
					 new Integer(((SimpleID)media).getID()),
					 new Integer(superset_ptr_handle));
	    // if we're in "show properties only" mode for a library entry, gray out the fields
	    if (propsOnly && mediaType == NONE && table == LIBRARY) {
		mdsm.setEnabled(false);
	    } else {
		mdsm.setEnabled(true);
	    }
	    mdsmJPanel = mdsm.getJPanel();
	    mols.add(mdsm);
	    overall.add(mdsmJPanel, constraints);
	    // Combo boxes wider than 176 are capped so that one long list cannot widen its column.
	    if (mdsm.getComboWidth() > MAX_COMBO_WIDTH) {
		mdsm.setComboWidth(MAX_COMBO_WIDTH);
	    }
	} else {
	    // add an empty JPanel to keep things even
	    jp = new JPanel();
	    overall.add(jp, constraints);
	}

	// Column 0 holds media-size across rows 0–1, then color and description in single rows below.
	constraints.gridy = GridBagConstraints.RELATIVE;
	constraints.gridheight = 1;
	logger.log(2, "media", "--UI:MediaProperties: looking for media-color");
	if (searchSupported("media-color", mediaColSup)) {
	    gmm = new GenMenuMolecule("media-color", mod, iconMap, 
				      new Integer(((SimpleID)media).getID()),
				      new Integer(superset_ptr_handle));
	    // if we're in "show properties only" mode for a library entry, gray out the fields
	    if (propsOnly && mediaType == NONE && table == LIBRARY) {
		gmm.setEnabled(false);
	    } else {
		gmm.setEnabled(true);
	    }
	    gmmJPanel = gmm.getJPanel();
	    mols.add(gmm);
	    overall.add(gmmJPanel, constraints);
	    if (gmm.getComboWidth() > MAX_COMBO_WIDTH) {
		gmm.setComboWidth(MAX_COMBO_WIDTH);
	    }
	} else {
	    // add an empty JPanel to keep things even
	    jp = new JPanel();
	    overall.add(jp, constraints);
	}
	logger.log(2, "media", "--UI:MediaProperties: looking for media-description");
	
	// media-description molecule
	if (searchSupported("media-description", mediaColSup)) {
	    gmm = new GenMenuMolecule("media-description", mod, iconMap, 
				      new Integer(((SimpleID)media).getID()),
				      new Integer(superset_ptr_handle));
	    // if we're in "show properties only" mode for a library entry, gray out the fields
	    if (propsOnly && mediaType == NONE && table == LIBRARY) {
		gmm.setEnabled(false);
	    } else {
		gmm.setEnabled(true);
	    }
	    gmmJPanel = gmm.getJPanel();
	    mols.add(gmm);
	    overall.add(gmmJPanel, constraints);
	    if (gmm.getComboWidth() > MAX_COMBO_WIDTH) {
		gmm.setComboWidth(MAX_COMBO_WIDTH);
	    }
	} else {
	    // add an empty JPanel
	    jp = new JPanel();
	    overall.add(jp, constraints);
	}

	// Column 1 holds media-type across rows 0–1, then hole count and weight.
	constraints.gridx = 1;
	constraints.gridy = 0;
	constraints.gridheight = 2;
	logger.log(2, "media", "--UI:MediaProperties: looking for media-type/media-pre-printed");
	// media-type molecule
	if (searchSupported("media-type", mediaColSup) &&
	    searchSupported("media-order-count", mediaColSup) &&
	    searchSupported("media-pre-printed", mediaColSup)) {
	    mtMol = new MediaTypeMolecule("media-type", "media-order-count", "media-pre-printed",
					  mod, iconMap, new Integer(((SimpleID)media).getID()),
					  new Integer(superset_ptr_handle));
	    // if we're in "show properties only" mode for a library entry, gray out the fields
	    if (propsOnly && mediaType == NONE && table == LIBRARY) {
		mtMol.setEnabled(false);
	    } else {
		mtMol.setEnabled(true);
	    }
	    mtJPanel = mtMol.getJPanel();
	    mols.add(mtMol);
	    overall.add(mtJPanel, constraints);
	    if (mtMol.getComboWidth() > MAX_COMBO_WIDTH) {
		mtMol.setComboWidth(MAX_COMBO_WIDTH);
	    }
	} else {
	    // add an empty JPanel
	    jp = new JPanel();
	    overall.add(jp, constraints);
	}

	constraints.gridy = GridBagConstraints.RELATIVE;
	constraints.gridheight = 1;
	logger.log(2, "media", "--UI:MediaProperties: looking for media-hole-count");
	if (searchSupported("media-hole-count", mediaColSup)) {
	    mdm = new MediaDrilledMolecule("media-hole-count", mod, iconMap, new Integer(((SimpleID)media).getID()),
					   new Integer(superset_ptr_handle));
	    // if we're in "show properties only" mode for a library entry, gray out the fields
	    if (propsOnly && mediaType == NONE && table == LIBRARY) {
		mdm.setEnabled(false);
	    } else {
		mdm.setEnabled(true);
	    }
	    mdmJPanel = mdm.getJPanel();
	    mols.add(mdm);
	    overall.add(mdmJPanel, constraints);
	} else {
	    // add an empty JPanel to keep things even
	    jp = new JPanel();
	    overall.add(jp, constraints);
	}

	logger.log(2, "media", "--UI:MediaProperties: looking for media-weight-metric");
	if (searchSupported("media-weight-metric", mediaColSup)) {
	    mwtMol = new GenIntSpinBoxMolecule("media-weight-metric", mod, iconMap, 
					       new Integer(((SimpleID)media).getID()), 
					       new Integer(superset_ptr_handle));
	    // if we're in "show properties only" mode for a library entry, gray out the fields
	    if (propsOnly && mediaType == NONE && table == LIBRARY) {
		mwtMol.setEnabled(false);
	    } else {
		mwtMol.setEnabled(true);
	    }
	    mwtJPanel = mwtMol.getJPanel();
	    mols.add(mwtMol);
	    overall.add(mwtJPanel, constraints);
	} else {
	    // add an empty JPanel to keep things even
	    jp = new JPanel();
	    overall.add(jp, constraints);
	}

	constraints.gridx = 2;
	constraints.gridy = 0;
 	// Column 2 takes the remaining width. This gridwidth and the insets set below stay in effect
 	// for every later add, placeholders included.
 	constraints.gridwidth = GridBagConstraints.REMAINDER;

	if (searchSupported("media-front-coating", mediaColSup) &&
	     searchSupported("media-back-coating", mediaColSup)) {
	     // add this molecule first to keep things even

	     // make it span all 3 rows
	    constraints.gridheight = 3;
	    constraints.insets = new Insets(0,0,0,10);

	    // see if media-tooth is supported
	    if (searchSupported("media-tooth", mediaColSup)) {
		coatMolecule = new MediaCoatingMolecule("media-front-coating", "media-back-coating", "media-tooth",
							mod, iconMap, new Integer(((SimpleID)media).getID()),
							new Integer(superset_ptr_handle));
		mediaToothSupported = true;
	    } else {
		coatMolecule = new MediaCoatingMolecule("media-front-coating", "media-back-coating", null,
							mod, iconMap, new Integer(((SimpleID)media).getID()),
							new Integer(superset_ptr_handle));
		mediaToothSupported = false;
	    }
	    
	    // if we're in "show properties only" mode for a library entry, gray out the fields
	    if (propsOnly && mediaType == NONE && table == LIBRARY) {
		coatMolecule.setEnabled(false);
	    } else {
		coatMolecule.setEnabled(true);
	    }
	    mcmJPanel = coatMolecule.getJPanel();
	    mols.add(coatMolecule);
	    overall.add(mcmJPanel, constraints);
	    if (coatMolecule.getComboWidth() > MAX_COMBO_WIDTH) {
		coatMolecule.setComboWidth(MAX_COMBO_WIDTH);
	    }
	} else {

	constraints.gridheight = 1;
	logger.log(2, "media", "--UI:MediaProperties: looking for media-front-coating");
	// now add this
	if (searchSupported("media-front-coating", mediaColSup)) {
	    constraints.insets = new Insets(0,0,0,10);
	    gmm = new GenMenuMolecule("media-front-coating", mod, iconMap, 
				      new Integer(((SimpleID)media).getID()),
				      new Integer(superset_ptr_handle));
	    // if we're in "show properties only" mode for a library entry, gray out the fields
	    if (propsOnly && mediaType == NONE && table == LIBRARY) {
		gmm.setEnabled(false);
	    } else {
		gmm.setEnabled(true);
	    }
	    gmmJPanel = gmm.getJPanel();
	    mols.add(gmm);
	    overall.add(gmmJPanel, constraints);
	    if (gmm.getComboWidth() > MAX_COMBO_WIDTH) {
		gmm.setComboWidth(MAX_COMBO_WIDTH);
	    }
	} else {
	    // add an empty JPanel - needed to keep things even
	    jp = new JPanel();
	    overall.add(jp, constraints);
	}

	constraints.gridy = GridBagConstraints.RELATIVE;
	constraints.gridheight = 1;
	logger.log(2, "media", "--UI:MediaProperties: looking for media-back-coating");
	if (searchSupported("media-back-coating", mediaColSup)) {
	    constraints.insets = new Insets(0,0,0,10);
	    gmm = new GenMenuMolecule("media-back-coating", mod, iconMap, 
				      new Integer(((SimpleID)media).getID()),
				      new Integer(superset_ptr_handle));
	    // if we're in "show properties only" mode for a library entry, gray out the fields
	    if (propsOnly && mediaType == NONE && table == LIBRARY) {
		gmm.setEnabled(false);
	    } else {
		gmm.setEnabled(true);
	    }
	    gmmJPanel = gmm.getJPanel();
	    mols.add(gmm);
	    overall.add(gmmJPanel, constraints);
	    if (gmm.getComboWidth() > MAX_COMBO_WIDTH) {
		gmm.setComboWidth(MAX_COMBO_WIDTH);
	    }
	} else {
	    // add an empty JPanel
	    jp = new JPanel();
	    overall.add(jp, constraints);
	}

	logger.log(2, "media", "--UI:MediaProperties: looking for media-tooth");
	if (searchSupported("media-tooth", mediaColSup)) {
	    constraints.insets = new Insets(0,0,0,10);
	    gmm = new GenMenuMolecule("media-tooth", mod, iconMap, 
				      new Integer(((SimpleID)media).getID()),
				      new Integer(superset_ptr_handle));
	    // if we're in "show properties only" mode for a library entry, gray out the fields
	    if (propsOnly && mediaType == NONE && table == LIBRARY) {
		gmm.setEnabled(false);
	    } else {
		gmm.setEnabled(true);
	    }
	    gmmJPanel = gmm.getJPanel();
	    mols.add(gmm);
	    overall.add(gmmJPanel, constraints);
	    if (gmm.getComboWidth() > MAX_COMBO_WIDTH) {
		gmm.setComboWidth(MAX_COMBO_WIDTH);
	    }
	} else {
	    // add an empty JPanel to keep things even
	    jp = new JPanel();
	    overall.add(jp, constraints);
	}
	}

	constraints.gridy = GridBagConstraints.RELATIVE;
	constraints.gridheight = 1;
	logger.log(2, "media", "--UI:MediaProperties: looking for media-tooth");
	if (searchSupported("media-grain", mediaColSup)) {
	    constraints.insets = new Insets(0,0,0,10);
	    gmm = new GenMenuMolecule("media-grain", mod, iconMap, 
				      new Integer(((SimpleID)media).getID()),
				      new Integer(superset_ptr_handle));
	    // if we're in "show properties only" mode for a library entry, gray out the fields
	    if (propsOnly && mediaType == NONE && table == LIBRARY) {
		gmm.setEnabled(false);
	    } else {
		gmm.setEnabled(true);
	    }
	    gmmJPanel = gmm.getJPanel();
	    mols.add(gmm);
	    overall.add(gmmJPanel, constraints);
	    if (gmm.getComboWidth() > MAX_COMBO_WIDTH) {
		gmm.setComboWidth(MAX_COMBO_WIDTH);
	    }
	} else {
	    // add an empty JPanel to keep things even
	    jp = new JPanel();
	    overall.add(jp, constraints);
	}
    }

    //************************************************************************
    // actionPerformed()
    //************************************************************************
    public void actionPerformed(ActionEvent e) {
	String dName = e.getActionCommand();
	logger.log(2, "media", "--UI:MediaProperties: actionPerformed: " + dName);
	if (dName.equals("cancel")) { // Cancel button
	    returnStatus = false;
	} else if (dName.equals("ok")) { // OK button
	    AttrValue av;
	    if (mediaToothSupported) {
		// When the coating molecule's finish control is off, media-tooth is reset to unspecified
		// in the model before any check runs. That way a stale tooth value is not kept.
		if (!(coatMolecule.isMediaFinishEnabled())) {
		    av = mod.getAttrValue("media-tooth", ((SimpleID)media).getID());
		    av.setUnspecified();
		    mod.setAttrValue("media-tooth", ((SimpleID)media).getID(), av, false);
		}
	    }

	    // do some basic error checking
	    CollectionID pSize;
	    // if "Select Stock by..." is by attribute value, make sure at least one attr isn't all defaults
	    if (isByAttribute() && (mediaUtil.isMediaByAttrAllDefault(media))) {
		new UIError(UIUtil.getUIFrame(), "MediaAllDefaults");
		return;
	    }

	    // make sure the media page size is ok
	    AttrIDO mediaSizeIDO = new AttrIDO("media-size");
	    IppCollection mediaSizeCol = (IppCollection)(((SimpleID)media).getAttrValue(mediaSizeIDO));
	    // An unspecified media-size skips the page-size check. Only a specified size is validated.
	    if (!(((AttrValue)mediaSizeCol).isUnspecified())) {
		pSize = mediaSizeCol.getValue();
		if (!(mediaUtil.isMediaSizeOk(pSize))) {
		    new UIError(UIUtil.getUIFrame(), "PageSizeError");
		    return;
		}
	    }

	    // if user is adding stock to library, let's double-check that the stock id isn't a
	    // duplicate of what currently exists in the library
	    if (addingStockToLib == true) {
		// This applies only to the Add Stock dialog. A return of -1 means no library entry has the
		// same stock ID.
		int index = mlib.isRepeatUserStockID(media);
		if (index != -1) {
		    new UIError(UIUtil.getUIFrame(), "RepeatStockIDError");
		    return;
		}
	    }

	    // make sure media key isn't missing
	    AttrIDO mediaKeyIDO = new AttrIDO("media-key");
	    AttrValue mediaKey = ((SimpleID)media).getAttrValue(mediaKeyIDO);
	    // A null key and a key that is empty after trimming are both rejected with the same error.
	    if (mediaKey == null) {
		new UIError(UIUtil.getUIFrame(), "MissingMediaKeyError");
		return;
	    } else if (((StringPrimitive)mediaKey).getValue().trim().equals("")) {
		new UIError(UIUtil.getUIFrame(), "MissingMediaKeyError");
		return;
	    }

	    // make sure that a Media Color of "no-color" has a media-type of "transparency", if specified. 
	    // If media-type is unspecified, make sure media-pre-printed is unspecified too
	    AttrIDO mediaColorIDO = new AttrIDO("media-color");
	    AttrValue mediaColor = ((SimpleID)media).getAttrValue(mediaColorIDO);
	    // The rule is that "no-color" needs a media-type of "transparency" when a type is given.
	    // When no type is given, media-pre-printed must be unspecified. A null or unspecified
	    // color skips the check.
	    if (mediaColor != null && !(mediaColor.isUnspecified())) {
		if (((StringPrimitive)mediaColor).getValue().equals("no-color")) {
		    AttrIDO mediaTypeIDO = new AttrIDO("media-type");
		    // This local hides the mediaType field for the rest of this block.
		    AttrValue mediaType = ((SimpleID)media).getAttrValue(mediaTypeIDO);
		    AttrIDO mediaPreIDO = new AttrIDO("media-pre-printed");
		    AttrValue mediaPre = ((SimpleID)media).getAttrValue(mediaPreIDO);
		    boolean ok = true;
		    if (mediaType != null && !(mediaType.isUnspecified())) {
			if (!((StringPrimitive)mediaType).getValue().equals("transparency")) {
			    ok = false;
			}
		    } else if (mediaPre != null && !(mediaPre.isUnspecified())) {
			// no need to check the value for "printed" vs. "unprinted"
			ok = false;
		    }
		    if (!ok) {
			new UIError(UIUtil.getUIFrame(), "ClearColorError");
			return;
		    }
		}
	    }
		    
	    returnStatus = true;
	} else if (dName.equals("close")) {
	    returnStatus = false;
	}
	// This runs for every command, including cancel and close. A failed OK check returns earlier,
	// which leaves the dialog open and its molecules registered.
	cleanup();
	// need to unspecify all attr values, except media-attr key,
	// if "Select Stock by..." is by name

	if (!(isByAttribute())) {
	    logger.log(2, "media", "--UI:MediaUtils: isMediaByAttrAllDefault");
	    Vector mediaAttrIDOs = ((SimpleID)media).getAttrIDOList();
	    int mediaColID = ((SimpleID)media).getID();
	    int attrCnt = mediaAttrIDOs.size();
	    for (int j=0; j<attrCnt; j++) {
		AttrIDO ido = (AttrIDO)mediaAttrIDOs.elementAt(j);
		if (!ido.isEqual(new AttrIDO("media-key"))) {
		    if (!((((SimpleID)media).getAttrValue(ido))).isUnspecified()) {
			// unspecify it
			mod.setUnspecified(ido.getID(), mediaColID);
		    }
		}
	    }    
	}

	setVisible(false);
    }

    //************************************************************************
    // MediaPropertiesWindowAdapter class
    //************************************************************************
    static class MediaPropertiesWindowAdapter extends WindowAdapter {
	private final MediaProperties mediaprops;
	MediaPropertiesWindowAdapter(MediaProperties props) {
	    mediaprops=props;
	}
	public void windowClosing(WindowEvent e) {
	    // Closing from the title bar counts as cancel. JDialog hides on close by default, which
	    // ends the modal wait.
	    mediaprops.returnStatus = false;
	    mediaprops.cleanup();
	}
    }

    //************************************************************************
    // cleanup
    //************************************************************************
    private void cleanup() {
	logger.log(2, "media", "--UI:MediaProperties: cleanup()");

	// loop through mols and call cleanupMolecule() - so those molecules can
	// clean up their global 'molList' references to them
	for (int i=0; i<mols.size(); i++) {
	    AbstractMolecule m = (AbstractMolecule)(mols.elementAt(i));
	    m.cleanupMolecule();
	}

	// clean up the collection idHandle, if we have not yet cleaned it
	// this would be for the case when user clicks cancel or 'x' route out
	if (superset_ptr_handle != -1) {
	    superset_ptr_handle = -1;
	}

	// let uiFrame know we're leaving Stock Props
	uiFrame.setModifyStockProperties(false);

    }

    //************************************************************************
    // getStatus
    //************************************************************************
    public boolean getStatus() {
	// This is true only when OK passed every check. Cancel, Close and the window close button
	// leave it false.
	return(returnStatus);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Class: AttributeRadioListener
    // Function:
    //	This class is the listener for the radio buttons that turn on/off the
    //	ability to set media attributes.
    ///////////////////////////////////////////////////////////////////////////
    class AttributeRadioListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    boolean isByAttrValue = isByAttribute();
	    // Clicking the radio button that is already selected still fires an action. This guard
	    // skips that redundant toggle.
	    if (lastSelectByAttrValue == isByAttrValue) return;

	    logger.log(2, "media", "Select by attribute is: "+isByAttrValue);
	    lastSelectByAttrValue = isByAttrValue;
	    if (isByAttrValue) {
		// turn on the ability to set media attribute values.
		// all of the attributes, except media-key, will become
		// active.
		setAttrsEnabled(true);
		// The stock icon is shown only in by-attribute mode, matching its initial visibility set
		// in the constructor.
		dynamicIconPanel.setVisible(true);
	    } else {
		// turn off the ability to set media attribute values.
		setAttrsEnabled(false);
		dynamicIconPanel.setVisible(false);
	    }
	}
    }

    //************************************************************************
    // isByAttribute()
    //************************************************************************
    private boolean isByAttribute() {
	// radioButtons is created in layoutSelectionType. Index 0 is "by attribute" and index 1 is "by
	// name".
	if (radioButtons[0].isSelected()) {
	    return(true);
	}
	return(false);
    }

    //************************************************************************
    // setAttrsEnabled()
    //************************************************************************
    private void setAttrsEnabled(boolean value) {
	logger.log(2, "media", "setAttrsEnabled called with " + value);
	// Index 0 is skipped because it holds the media-key molecule, which layoutSelectionType adds
	// before layoutAttrs runs. The key field therefore stays editable when selecting by name. If
	// media-key is not in media-col-supported, index 0 is instead the first attribute molecule,
	// and this loop leaves it untouched.
	for (int i=1; i<mols.size(); i++) {
	    AbstractMolecule m = (AbstractMolecule)(mols.elementAt(i));
	    m.setEnabled(value);
	}
    }
}
