package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.model.iModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

//
// RenderingIntent compound Molecule
// -------------------------
// is made up of 3 drop-down choice/list Atoms each with a label also.
//

public class RenderingIntentMolecule extends AbstractMolecule {

	 private JLabel            attrLabel;

	 private boolean            changeImagesIcon                   = false;
    private CustomComboBox      imagesCombo                        = new CustomComboBox();
    private JLabel             imagesLabel;
    private JLabel             imagesIconLabel                    = new JLabel();
    private Vector             imagesComboItems                   = new Vector();         // stores items for combo box
    private Vector             imagesActionCommands               = new Vector();         // stores actionCommands
    private Vector             imagesIcons                        = new Vector();         // stores icons for combo box

    private boolean            changeTextIcon                     = false;
    private CustomComboBox      textCombo                          = new CustomComboBox();
    private JLabel             textLabel;
    private JLabel             textIconLabel                      = new JLabel();
    private Vector             textComboItems                     = new Vector();         // stores items for combo box
    private Vector             textActionCommands                 = new Vector();         // stores actionCommands
    private Vector             textIcons                          = new Vector();         // stores icons for combo box

    private boolean            changeGraphicsIcon                 = false;
    private CustomComboBox      graphicsCombo                      = new CustomComboBox();
    private JLabel             graphicsLabel;
    private JLabel             graphicsIconLabel                  = new JLabel();
    private Vector             graphicsComboItems                 = new Vector();         // stores items for combo box
    private Vector             graphicsActionCommands             = new Vector();         // stores actionCommands
    private Vector             graphicsIcons                      = new Vector();         // stores icons for combo box


    private String             imagesAttrName;
    private String             graphicsAttrName;
    private String             textAttrName;
    private boolean            curEnabledState                    = true;                 // for all combo boxes
    private boolean            syncInProgress                     = false;                // to track if process is in sync mode and to ignore actionListener


    // constructor without an object handle
    public RenderingIntentMolecule( String attrName, iModel mod, 
                                    Properties p ) {
        this( attrName, mod, p, new Integer( -1 ) );
    }

    // constructor with an object handle
    public RenderingIntentMolecule( String attrName, iModel mod, 
                                    Properties p, Integer oh ) {
        super( attrName, mod, p, oh );
        logger.log( 2, "molecules", "--UI:RenderingIntentMolecule constructor for attrName=" + attrName );

        // - make sure we have a jPan that we can layout a compound Molecule on
        if ( jPan == null ) {
            jPan = new JPanel();
            jPan.setLayout( new GridBagLayout() );
        }
        jPan.setBorder( BorderFactory.createEmptyBorder( 8, 8, 8, 8 ) );

        // - attrName can end in (value suffix) "images", "text" or "graphics"
        if ( attrName.endsWith("images") ) {
            imagesAttrName = attrName;
            textAttrName = attrName.substring(0, attrName.indexOf("images") ) + "text";
            mod.getAttr( textAttrName, objHandle );
            mod.attrAddObserver( textAttrName, objHandle, this );
            graphicsAttrName = attrName.substring(0, attrName.indexOf("images") ) + "graphics";
            mod.getAttr( graphicsAttrName, objHandle );
            mod.attrAddObserver( graphicsAttrName, objHandle, this );
        } else if ( attrName.endsWith("text") ) {
            imagesAttrName = attrName.substring(0, attrName.indexOf("text") ) + "images";
            mod.getAttr( imagesAttrName, objHandle );
            mod.attrAddObserver( imagesAttrName, objHandle, this );
            textAttrName = attrName;
            graphicsAttrName = attrName.substring(0, attrName.indexOf("text") ) + "graphics";
            mod.getAttr( graphicsAttrName, objHandle );
            mod.attrAddObserver( graphicsAttrName, objHandle, this );
        } else {
            imagesAttrName = attrName.substring(0, attrName.indexOf("graphics") ) + "images";
            mod.getAttr( imagesAttrName, objHandle );
            mod.attrAddObserver( imagesAttrName, objHandle, this );
            textAttrName = attrName.substring(0, attrName.indexOf("graphics") ) + "text";
            mod.getAttr( textAttrName, objHandle );
            mod.attrAddObserver( textAttrName, objHandle, this );
            graphicsAttrName = attrName;
        }

        // - NOTE: if you want to embed more than one molecule in a panel, remember to reset insets, etc.

        // - setup indent padding icon
        GridBagConstraints indentPadCon = new GridBagConstraints();
        indentPadCon.anchor = GridBagConstraints.NORTHWEST;		    // if pad icon is large
        indentPadCon.fill = GridBagConstraints.NONE;			    // if 1 row, then NONE
        indentPadCon.gridx = 0;
        indentPadCon.gridy = 2;
        indentPadCon.gridwidth = 1;
        indentPadCon.gridheight = GridBagConstraints.REMAINDER;		// if 1 row, then REMAINDER
        indentPadCon.insets = new Insets(0, 0, 0, 8);			    // the spacer after a pad icon

        // - setup constraints for combo box & labels we're gonna need it for both labels
        GridBagConstraints labcon = new GridBagConstraints();
        labcon.anchor = GridBagConstraints.NORTHWEST;               // if label is large
        labcon.gridx = 1;
        labcon.gridy = GridBagConstraints.RELATIVE;
        labcon.gridwidth = GridBagConstraints.REMAINDER;            // last layable component on a row
        labcon.gridheight = 1;
        labcon.insets = new Insets( 0, 0, 0, 0 );                   // the spacer after a label
        labcon.weightx = 1;                                         // sets weights for free space distribution
        
        //
        // ---------------------------- build top UI components -------------------------------
        //

        // - initial label - attribute name for RenderingIntention
        attrLabel = new JLabel( translateString( "rendering-intent-title" ) );
        // to support localization, translates the key string to a localized string
        Font font = attrLabel.getFont().deriveFont( Font.BOLD );     // bold label
        attrLabel.setFont( font );
        jPan.add( attrLabel, labcon );

        //
        // ---------------------------- build images UI components for specific attribute name -------------------------------
        //

        ImageIcon imagesIcon = getIcon( imagesAttrName );
        if ( imagesIcon == null ) {
            // - no fixed icon for the attribute, so the icon label follows the selection
            changeImagesIcon = true;
        } else {
            imagesIconLabel.setIcon( imagesIcon );
        }

        // - add images icon label
        indentPadCon.gridy = 2;
        jPan.add( imagesIconLabel, indentPadCon );
        
        // - initialize UI components for images
        imagesLabel = new JLabel( translateString( imagesAttrName + "-title" ) );
        imagesLabel.setFont( font );
        imagesLabel.setLabelFor( imagesCombo );
        jPan.add( imagesLabel, labcon );

        // - setup constraints for both labels and combo box
        labcon.fill = GridBagConstraints.HORIZONTAL;                // set the fill constraint on imagesCombo (b/c it may be smaller than imagesLabel)
        

        // - initialize imagesCombo with action listener and with initial values from the model
        buildRenderingCombo( imagesAttrName );
        jPan.add( imagesCombo, labcon );
        RenderingComboListener comboListener = new RenderingComboListener();   // shared by all 3 combo boxes
        imagesCombo.addActionListener( comboListener );

        //
        // ---------------------------- build text UI components for specific attribute name -------------------------------
        //

        ImageIcon textIcon = getIcon( textAttrName );
        if ( textIcon == null ) {
            // - no fixed icon for the attribute, so the icon label follows the selection
            changeTextIcon = true;
        } else {
            textIconLabel.setIcon( textIcon );
        }

        // - add text icon label
        indentPadCon.gridy = 4;
        jPan.add( textIconLabel, indentPadCon );
        
        // - initialize UI components for text
        textLabel = new JLabel( translateString( textAttrName + "-title" ) );
        textLabel.setFont( font );
        textLabel.setLabelFor( textCombo );
        jPan.add( textLabel, labcon );
        
        // - initialize textCombo with action listener and with initial values from the model
        buildRenderingCombo( textAttrName );
        jPan.add( textCombo, labcon );
        textCombo.addActionListener( comboListener );

        //
        // ---------------------------- build graphics UI components for specific attribute name -------------------------------
        //


        ImageIcon graphicsIcon = getIcon( graphicsAttrName );
        if ( graphicsIcon == null ) {
            // - no fixed icon for the attribute, so the icon label follows the selection
            changeGraphicsIcon = true;
        } else {
            graphicsIconLabel.setIcon( graphicsIcon );
        }
        // - add graphics icon label
        indentPadCon.gridy = 6;
        jPan.add( graphicsIconLabel, indentPadCon );
        
        // - initialize graphicsLabel
        graphicsLabel = new JLabel( translateString( graphicsAttrName + "-title" ) );
        graphicsLabel.setFont( font );
        graphicsLabel.setLabelFor( graphicsCombo );
        jPan.add( graphicsLabel, labcon );

        // - initialize graphicsCombo with action listener and with initial values from the model
        buildRenderingCombo( graphicsAttrName );
        jPan.add( graphicsCombo, labcon );
        graphicsCombo.addActionListener( comboListener );
    }

    public void cleanupMolecule() {
	    	logger.log( 2, "molecules", "--UI:RenderingIntentMolecule: cleanupMolecule()" );
        model.attrDelObserver( imagesAttrName, objHandle, this );
        model.attrDelObserver( textAttrName, objHandle, this );
        model.attrDelObserver( graphicsAttrName, objHandle, this );
    }

    
    //
    // ---------------------------- public methods for multi-component molecules only -------------------------------
    //


    public int getComboWidth() {	// returns the widest width out of all comboboxes for this molecule
    	    Dimension  comboDim = imagesCombo.getPreferredSize();		// get current width
    	    Dimension  comboDim2 = graphicsCombo.getPreferredSize();		// get current width
    	    Dimension  comboDim3 = textCombo.getPreferredSize();		// get current width
    	    int  width = (int)comboDim.getWidth();						    // get current width
    	    int  width2 = (int)comboDim2.getWidth();						    // get current width
    	    int  width3 = (int)comboDim3.getWidth();						    // get current width
	    	width = Math.max(width, width2);
	    	width = Math.max(width, width3);
	    	return width;
    }

    public void setComboWidth( int width) {
    	    Dimension  comboDim = imagesCombo.getPreferredSize();		// get current width
    	    if (comboDim.width > width) {							// if our current width is larger
	    		imagesCombo.setPreferredSize( new Dimension(width, comboDim.height) );	// set preferred size to the specified size
	    		imagesCombo.setPopupWidth( comboDim.width );		// but set the popup width to the larger size
    	    }
    	    comboDim = graphicsCombo.getPreferredSize();			// get current width
    	    if (comboDim.width > width) {							// if our current width is larger
	    		graphicsCombo.setPreferredSize( new Dimension(width, comboDim.height) );	// set preferred size to the specified size
	    		graphicsCombo.setPopupWidth( comboDim.width );		// but set the popup width to the larger size
    	    }
    	    comboDim = textCombo.getPreferredSize();				// get current width
    	    if (comboDim.width > width) {							// if our current width is larger
	    		textCombo.setPreferredSize( new Dimension(width, comboDim.height) );		// set preferred size to the specified size
	    		textCombo.setPopupWidth( comboDim.width );			// but set the popup width to the larger size
    	    }
    }


    //
    // ---------------------------- internal classes used by compound Molecules -------------------------------
    //

    
    //
    // RenderingComboListener - used on all 3 combo boxes but side-affects are dependent on action.getSource()
    //

    class RenderingComboListener implements ActionListener {
        public void actionPerformed( ActionEvent e ) {
            Object actionCommand = (Object)null;	                // AttrValue or String
            if ( syncInProgress ) {									// if we're in the middle of a sync'in then just return
                return;
            }
            logger.log( 2, "molecules", "--UI:RenderingIntentMolecule: RenderingComboListener: actionPerformed" );
            JComboBox jCombo = (JComboBox)e.getSource();			// see which combo is response
            boolean changeIcon;
            JLabel iconLabel;
            Vector actionCommands;
            Vector icons;
            String attrName;
            if ( jCombo == imagesCombo ) {							// set parameters based on source combo box
                changeIcon = changeImagesIcon;						// specify the boolean
                iconLabel = imagesIconLabel;						// specify the icon label
                actionCommands = imagesActionCommands;				// specify the actionCommands
                icons = imagesIcons;								// specify the icons
                attrName = imagesAttrName;							// specify the attrName
            } else if ( jCombo == textCombo ) {
                changeIcon = changeTextIcon;
                iconLabel = textIconLabel;
                actionCommands = textActionCommands;
                icons = textIcons;
                attrName = textAttrName;
            } else {
                changeIcon = changeGraphicsIcon;
                iconLabel = graphicsIconLabel;
                actionCommands = graphicsActionCommands;
                icons = graphicsIcons;
                attrName = graphicsAttrName;
            }
            int selectedIndex = jCombo.getSelectedIndex();         // find the selected item
            if ( selectedIndex == -1 ) {                            // if no selected item given (shouldn't occur but just in case) return
                return;
            }
            if ( changeIcon ) {
                iconLabel.setIcon( (ImageIcon)icons.elementAt( selectedIndex ) );
            }
            actionCommand = actionCommands.elementAt( selectedIndex );	// see if we're an AttrValue or not
            AttrValue newAttrValue;
            if ( actionCommand instanceof String ) {                // if Unspecified
                boolean isUnspec = isUnspecifiedSelected((String)actionCommand);
                newAttrValue = model.getAttrValue( attrName, objHandle );
                if ( isUnspec ) {
                    newAttrValue.setUnspecified();
                } else {
                    // - a String command other than unspecified: reselect the current value
                    jCombo.setSelectedItem( getCurrentAttrValue( newAttrValue ) );
                }
            } else {                                                // else single value type
                newAttrValue = (AttrValue)actionCommand;
                newAttrValue.setSpecified();
            }
            logger.log( 2, "molecules", "--UI:RenderingIntentMolecule: about to setAttrValue=" + newAttrValue.toString() ); 
            int retval = model.setAttrValue( attrName, objHandle, newAttrValue, validate);
            if ( retval != 0 ) {						// if an error from setAttrValue
                // then beep, show an error dialog, and cause the molecule to resynchronize
                Object[] param = new Object[] { attrName };
                logger.log( 1, "molecules", "--UI:RenderingIntentMolecule: setAttrValue FAILED: resynchronize molecule with model" );
                new UIError( UIUtil.getUIFrame(), "AttrValSetErr", param );
                java.awt.Toolkit.getDefaultToolkit().beep();
                AttrValue curAttrValue = model.getAttrValue( attrName, objHandle );
                jCombo.setSelectedItem( getCurrentAttrValue( curAttrValue ) );
            }
        }
    }
    
    //
    // ---------------------------- public method for attribute manipulation, etc. -------------------------------
    //

    public void buildRenderingCombo( String attrName ) {
        Vector actionCommands = new Vector();
        Vector comboVector = new Vector();
        Vector icons = new Vector();
        logger.log( 2, "molecules", "--UI:RenderingIntentMolecule: buildRenderingCombo" );
        // - pick the combo box and icon label by the attrName suffix
        JComboBox jCombo;
        boolean changeIcon;
        JLabel iconLabel;
        if ( attrName.endsWith( "images" ) ) {
            jCombo = imagesCombo;
            changeIcon = changeImagesIcon;
            iconLabel = imagesIconLabel;
        } else if ( attrName.endsWith( "text" ) ) {
            jCombo = textCombo;
            changeIcon = changeTextIcon;
            iconLabel = textIconLabel;
        } else {
            jCombo = graphicsCombo;
            changeIcon = changeGraphicsIcon;
            iconLabel = graphicsIconLabel;
        }

        AttrNode mAttr = null;
        AttrNode assocAttr = null;
        if ( !attrName.equals( this.getAttrName() ) ) {
            // - the associated attribute is looked up with object handle 80
            mAttr = super.model.getAttr( attrName, super.objHandle );
            String assocName = ( mAttr == null ) ? null : mAttr.getRelatedID();
            if (assocName != null ) {
                assocAttr = super.model.getAttr( assocName, 80 );
                logger.log( 2, "molecules", "--UI:RenderingIntentMolecule: assocAttrName=" + assocName + "  assocAttr=" + assocAttr );
            }
        } else {
            mAttr = curAttr;
            assocAttr = this.assocAttr;
        }

        if (mAttr == null | assocAttr == null) {
            logger.log( 1, "molecules", "--UI:RenderingIntentMolecule: ERROR: null attr or null assocAttr" );
            new UIError(UIUtil.getUIFrame(), "MolNullAttr");
            return;
        }

        Vector v = getSupportedAttrValues( assocAttr, true );
        if ( v != null ) {
            actionCommands = (Vector)v.elementAt( ACTIONS );
            comboVector = (Vector)v.elementAt( VALUES );
            icons = (Vector)v.elementAt( ICONS );
        }

        // - set icon
        ImageIcon mIcon = getIcon( attrName );
        if ( mIcon == null ) {
            // - no fixed icon for the attribute, so the icon label follows the selection
            changeIcon = true;
        } else {
            iconLabel.setIcon( mIcon );
        }

        // - add items to combo from selected columns list, set selected as 1st item in current list
        for ( int i = 0; i < comboVector.size(); i++ ) {
            jCombo.addItem( comboVector.elementAt( i ) );
        }

        // - determine and set the initial selected item on jCombo box
        jCombo.setSelectedItem( getCurrentAttrValue( mAttr.getValue() ) );
        if ( changeIcon ) {
            int selectedIndex = jCombo.getSelectedIndex();
            if ( selectedIndex != -1 ) {
                iconLabel.setIcon( (ImageIcon)icons.elementAt( selectedIndex ) );
            }
        }
        jCombo.setMaximumRowCount( 14 );

        if ( attrName.endsWith( "images" ) ) {
            imagesActionCommands=(Vector)actionCommands.clone();
            imagesComboItems=(Vector)comboVector.clone();
            imagesIcons=(Vector)icons.clone();
        } else if ( attrName.endsWith( "text" ) ) {
            textActionCommands=(Vector)actionCommands.clone();
            textComboItems=(Vector)comboVector.clone();
            textIcons=(Vector)icons.clone();
        } else {
            graphicsActionCommands=(Vector)actionCommands.clone();
            graphicsComboItems=(Vector)comboVector.clone();
            graphicsIcons=(Vector)icons.clone();
        }
    }

    public void attrChangeNotify( AttrIDO modAttr, int changeType, AttrValue newVal ) {
        logger.log( 2, "molecules", "--UI:RenderingIntentMolecule: attrChangeNotify called for: " + modAttr.getID() );
        syncInProgress = true;
        if ( modAttr.getID().equals( imagesAttrName ) ) {
            imagesCombo.setSelectedItem( getCurrentAttrValue( newVal ) );
            if ( changeImagesIcon && imagesCombo.getSelectedIndex() != -1 ) {
                imagesIconLabel.setIcon( (ImageIcon)imagesIcons.elementAt( imagesCombo.getSelectedIndex() ) );
            }
        } else if ( modAttr.getID().equals( textAttrName ) ) {
            textCombo.setSelectedItem( getCurrentAttrValue( newVal ) );
            if ( changeTextIcon && textCombo.getSelectedIndex() != -1 ) {
                textIconLabel.setIcon( (ImageIcon)textIcons.elementAt( textCombo.getSelectedIndex() ) );
            }
        } else if ( modAttr.getID().equals( graphicsAttrName ) ) {
            graphicsCombo.setSelectedItem( getCurrentAttrValue( newVal ) );
            if ( changeGraphicsIcon && graphicsCombo.getSelectedIndex() != -1 ) {
                graphicsIconLabel.setIcon( (ImageIcon)graphicsIcons.elementAt( graphicsCombo.getSelectedIndex() ) );
            }
        }
        syncInProgress = false;
    }
		
    public void setEnabled(boolean bool) {
        logger.log( 2, "molecules", "--UI:RenderingIntentMolecule: setEnabled=" + bool );
        curEnabledState = bool;
        attrLabel.setEnabled(bool);

        imagesLabel.setEnabled(bool);
        textLabel.setEnabled(bool);
        graphicsLabel.setEnabled(bool);

        imagesIconLabel.setEnabled(bool);
        textIconLabel.setEnabled(bool);
        graphicsIconLabel.setEnabled(bool);

        imagesCombo.setEnabled(bool);
        textCombo.setEnabled(bool);
        graphicsCombo.setEnabled(bool);
    }
		
}
