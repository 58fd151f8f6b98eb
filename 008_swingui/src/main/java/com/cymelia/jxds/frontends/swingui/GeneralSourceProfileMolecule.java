package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *
 *  +---------------------------------------------+
 *  |                                             |
 *  |   Color Space                               |
 *  |   (*) Images Profile                        |
 *  |       [Combo Box]                           |
 *  |                                             |
 *  |   (*) Graphics and Text Profile             |
 *  |       [Combo Box]                           |
 *  |                                             |
 *  +---------------------------------------------+
 *
 *  The names of the images, graphics and text attributes
 *  are derived from the given attribute name by replacing
 *  its "images", "graphics" or "text" suffix.
 *  Graphics and text always get the same value.
 */

public class GeneralSourceProfileMolecule extends AbstractMolecule
{
    /**
     * These are event kinds for the trySetNew...Item methods. FOCUS may select a matching menu
     * entry; ACTION only writes text that is not in the menu.
     */
    private static int FOCUS = 0;
    private static int ACTION = 1;

    private JLabel attrLabel;

    private boolean changeImagesIcon = false;
    private JLabel imagesLabel;
    private CustomComboBox imagesCombo = new CustomComboBox();
    private CustomComboBoxEditor imagesEditor = new CustomComboBoxEditor();
    private JLabel imagesIconLabel = new JLabel();
    /**
     * These three vectors are parallel, and index i in each belongs to combo row i.
     * buildImagesCombo replaces them.
     */
    private Vector imagesMenuItems = new Vector();
    private Vector imagesActionCommands = new Vector();
    private Vector imagesIcons = new Vector();
    private Vector imagesTypes;

    private boolean changeGraphicsAndTextIcon = false;
    private JLabel graphicsAndTextLabel;
    private CustomComboBox graphicsAndTextCombo = new CustomComboBox();
    private CustomComboBoxEditor graphicsAndTextEditor = new CustomComboBoxEditor();
    private JLabel graphicsAndTextIconLabel = new JLabel();
    private Vector graphicsAndTextMenuItems = new Vector();
    private Vector graphicsAndTextActionCommands = new Vector();
    private Vector graphicsAndTextIcons = new Vector();
    private Vector graphicsAndTextTypes;

    private String imagesAttrName;
    private String graphicsAttrName;
    private String textAttrName;


    // check for sync of combo box to model
    private boolean syncInProgress = false;

    // check for editing of the Combo Box because we need
    // to update the value each time app enters or deletes a key
    private boolean inDocumentEditor = false;

  /**
   *
   * @param attrName name of affected attribute
   * @param m instance of a Proxy Model that is connected
   * to the model attribute specified via attrName and objHandle
   * @param props properties will be supplied by the Frame for this
   * Molecule.
   */
    public GeneralSourceProfileMolecule ( String attrName, iModel m,
                                           Properties props )
  {
    this ( attrName, m, props, new Integer ( -1 ) );
  }

    public GeneralSourceProfileMolecule ( String attrName, iModel m,
                          Properties props, Integer _objHandle )
  {
        super ( attrName, m, props, _objHandle );
        super.logger.log( 2, "molecules",
            "--UI:GeneralSourceProfileMolecule constructor for attr="+attrName );

    if( super.jPan == null )
    {
            super.jPan = new JPanel();
      super.jPan.setLayout( new CustomGridLayout( 2, 1, 0, 0 ) );
    }

    super.jPan.setBorder( BorderFactory.createEmptyBorder( 8, 8, 8, 8 ) );

    // Derive the related attribute names and observe the related attributes.
    if ( attrName.endsWith( "graphics" ) )
    {
      // The prefix is everything before the first occurrence of the suffix, so "p-graphics" gives
      // "p-images" and "p-text". Only siblings other than this molecule's own attribute are
      // fetched and observed here, and the text attribute is never registered in this constructor.
      imagesAttrName = attrName.substring( 0, attrName.indexOf( "graphics" ) )+"images";
      m.getAttr( imagesAttrName, super.objHandle );
      m.attrAddObserver( imagesAttrName, super.objHandle, this );

      graphicsAttrName = attrName;
      textAttrName = attrName.substring( 0, attrName.indexOf( "graphics" ) )+"text";
    }
    else if ( attrName.endsWith( "images" ) )
    {
      imagesAttrName = attrName;

      graphicsAttrName = attrName.substring( 0, attrName.indexOf( "images" ) )+"graphics";
      m.getAttr( graphicsAttrName, super.objHandle );
      m.attrAddObserver( graphicsAttrName, super.objHandle, this );

      textAttrName = attrName.substring( 0, attrName.indexOf( "images" ) )+"text";
    }
    else
    {
      // A name reaching this branch must contain "text". Otherwise indexOf returns -1 and
      // substring(0, -1) throws StringIndexOutOfBoundsException. Both images and graphics are
      // observed here because this molecule stands for text.
      imagesAttrName = attrName.substring( 0, attrName.indexOf( "text" ) )+"images";
      m.getAttr( imagesAttrName, super.objHandle );
      m.attrAddObserver( imagesAttrName, super.objHandle, this );

      graphicsAttrName = attrName.substring( 0, attrName.indexOf( "text" ) )+"graphics";
      m.getAttr( graphicsAttrName, super.objHandle );
      m.attrAddObserver( graphicsAttrName, super.objHandle, this );

      textAttrName = attrName;
    }

        // Both panels must be built before setEnabled below, which touches attrLabel and the
        // labels and combos created in them. Building them also settles whether each combo is
        // editable, which the listener checks at the end of the constructor read.
        super.jPan.add( createImagesPanel() );
        super.jPan.add( createGraphicsAndTextPanel() );

    // disable if attribute "color-effects-type" is monochrome-grayscale
    AttrValue attrValue = m.getAttrValue( "color-effects-type", super.objHandle );
    m.attrAddObserver( "color-effects-type", super.objHandle, this );
    // Unspecified is checked before the cast, and a specified value must be an IppKeyword or the
    // cast throws.
    if( attrValue != null && !attrValue.isUnspecified() )
    {
      if( ((IppKeyword)attrValue).getValue().equals( "monochrome-grayscale" ) )
      {
        this.setEnabled( false );
      }
    }

    // The combos become editable only inside the build methods, so the document listeners are
    // attached here, once that state is final.
    if ( imagesCombo.isEditable() )
    {
      imagesEditor.addDocumentListener( new ImagesEditorDocumentListener() );
    }

    if ( graphicsAndTextCombo.isEditable() )
    {
      graphicsAndTextEditor.addDocumentListener( new GraphicsAndTextEditorDocumentListener() );
    }
  }

  /** cleanup the JXDS model notification
  */
  public void cleanupMolecule()
  {
    // unregister from JXDS and attr event notification
    super.model.attrDelObserver(imagesAttrName, super.objHandle, this );
    super.model.attrDelObserver(graphicsAttrName, super.objHandle, this );
    super.model.attrDelObserver(textAttrName, super.objHandle, this );
    super.model.attrDelObserver("color-effects-type", super.objHandle, this );
  } // end of cleanupMolecule

  /**
   * Get the width of the imbedded combo box.
   * @return int width of the combo box
   */
  public int getComboWidth()
  {
    // Returns the larger of the two preferred widths; for example, 180 and 210 give 210.
    Dimension dim_img = imagesCombo.getPreferredSize();
    Dimension dim_gat = graphicsAndTextCombo.getPreferredSize();
    return Math.max( (int)dim_img.getWidth(), (int)dim_gat.getWidth() );
  }

  /**
   * Set the width of the imbedded combo box.
   * @param width width of the combo box
   */
  public void setComboWidth( int width )
  {
    // This only shrinks combos. A combo wider than width is narrowed to it, while its popup keeps
    // the former width; for example, preferred 220 and width 160 give a 160-pixel combo with a
    // 220-pixel popup.
    Dimension dim_img = imagesCombo.getPreferredSize();
    if ( dim_img.width > width )
    {
      imagesCombo.setPreferredSize( new Dimension(width, dim_img.height) );
      imagesCombo.setPopupWidth( dim_img.width );
    }

    Dimension dim_gat = graphicsAndTextCombo.getPreferredSize();
    if ( dim_gat.width > width )
    {
      graphicsAndTextCombo.setPreferredSize( new Dimension(width, dim_gat.height) );
      graphicsAndTextCombo.setPopupWidth( dim_gat.width );
    }
  }

  private JPanel createImagesPanel()
  {
    JPanel imagesPanel = new JPanel();
      imagesPanel.setLayout( new GridBagLayout() );

    GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;

    // The first match wins, tested in the order rgb, cmyk, gray. A name with none of them gets the
    // CMY label.
    if ( imagesAttrName.indexOf( "rgb" ) != -1 )
    {
      attrLabel = new JLabel( translateString("RgbColorSpace") );
    }
    else if ( imagesAttrName.indexOf( "cmyk" ) != -1 )
    {
      attrLabel = new JLabel( translateString("CmykColorSpace") );
    }
    else if ( imagesAttrName.indexOf( "gray" ) != -1 )
    {
      attrLabel = new JLabel( translateString("GrayColorSpace") );
    }
    else
    {
      attrLabel = new JLabel( translateString("CmyColorSpace") );
    }
    Font font = (attrLabel.getFont()).deriveFont(Font.BOLD);
      attrLabel.setFont(font);
    imagesPanel.add(attrLabel, gbc);

    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    // A gridheight of 0 is GridBagConstraints.REMAINDER, so the icon fills column 0 from row 1
    // down, beside the label and the combo.
    gbc.gridheight = 0;
    gbc.insets = new Insets(0,0,0,8);
    imagesPanel.add( imagesIconLabel, gbc );

    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 1;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.insets = new Insets(0,0,0,0);
    // RELATIVE gridy stacks the label and then the combo in column 1, and weightx 1 lets that
    // column take the extra width.
    gbc.weightx = 1;

    String imagesText = translateString("ImagesProfile");
        imagesLabel = new JLabel( imagesText );
        imagesLabel.setFont(font);
        imagesLabel.setLabelFor(imagesCombo);
    imagesPanel.add(imagesLabel, gbc);

    buildImagesCombo();
    // This is added only after buildImagesCombo, so the initial setSelectedItem or
    // setSelectedIndex calls made there do not reach it and do not write the current value back to
    // the model.
    imagesCombo.addActionListener( new ImagesComboListener() );

    imagesPanel.add(imagesCombo, gbc);

      return( imagesPanel );
  } // end of createImagesPanel

  /**
   * Combo row i maps to element i of imagesActionCommands, imagesMenuItems and imagesIcons,
   * because buildImagesCombo added the menu items to the combo in that order.
   */
  class ImagesComboListener implements ActionListener
  {
    public void actionPerformed( ActionEvent evt )
    {
      AttrValue attrValue = null;
      if( syncInProgress == false )
      {
        JComboBox cb = ( JComboBox ) evt.getSource();
        int index = cb.getSelectedIndex();
        if( index == -1 ) // an item could be deleted, so don't do anything
        {
          return;
        }
        if( changeImagesIcon == true )
        {
          imagesIconLabel.setIcon( (ImageIcon)(imagesIcons.elementAt( index )) );
        }

        // always get the action cmd
        Object ac = imagesActionCommands.elementAt( index );
        // A String command marks a non-value entry, and isUnspecifiedSelected decides whether it
        // means unspecified. If it does not, the combo is moved back to the model's current value,
        // and that same value is then written again.
        if( ac instanceof String ) // "unspecified"
        {
          boolean unspecifiedSelected = isUnspecifiedSelected( (String)ac );
          attrValue = model.getAttrValue( imagesAttrName, objHandle );
          if( unspecifiedSelected )
          {
            attrValue.setUnspecified();
          }
          else
          {
            imagesCombo.setSelectedItem( getCurrentAttrValue( attrValue ) );
          }
        }
        else
        {
          // ac is the object held in imagesActionCommands, so that stored entry itself is marked
          // specified before it goes to the model.
          attrValue = (AttrValue)ac;
          attrValue.setSpecified();
        }

        logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: ImagesComboListener:actionPerformed: about to setAttrValue="+
          attrValue.toString() );
        if( model.setAttrValue( imagesAttrName, objHandle,
                  attrValue, validate ) != 0 )
        {
          Object [] ea = { imagesAttrName };
          logger.log( 1, "molecules", "--UI:GeneralSourceProfileMolecule: setAttrValue FAILED: resynchronize molecule with model" );
            new UIError ( UIUtil.getUIFrame(), "AttrValSetErr", ea ); // FROM LOCALIZED BUNDLE
          Toolkit.getDefaultToolkit().beep();

          // reset combo box
                attrValue = model.getAttrValue( imagesAttrName, objHandle );
          // On failure the combo is moved back to whatever the model still holds.
          imagesCombo.setSelectedItem( getCurrentAttrValue( attrValue ) );
        }
        else
        {
          // copy atrValue event to the combobox editor
                int index1 = imagesActionCommands.indexOf( ac );
                // ac came out of imagesActionCommands, so indexOf finds it (its first equal
                // entry), and the editor shows that entry's menu text.
                String item = (String)imagesMenuItems.elementAt( index1 );
          imagesEditor.setItem( item );
        }
      }
    }
  }

  class ImagesFocusListener implements FocusListener
  {

    public void focusGained( FocusEvent evt )
    {
    }

    /** focus lost: set the new value
    */
    public void focusLost( FocusEvent evt )
    {
      trySetNewImagesItem( FOCUS );
    }
  } // end of class ImagesFocusListener

  class ImagesEditListener implements ActionListener
  {
    public void actionPerformed( ActionEvent e )
    {
      trySetNewImagesItem( ACTION );
    }
  } // end of class ImagesEditListener

  /**
   * try to set new value for this field.
   * only do it if typed in new string
   * NOTE: we assume the string is a NAME or Name-With-Language
   * if it is a keyword, we lose
  */
  private void trySetNewImagesItem( int event )
  {
      // FOCUS comes from focus loss. ACTION comes from Enter and from every keystroke when the
      // document listener is attached. The listeners that call this method are attached only after
      // buildImagesCombo has set imagesTypes, so imagesTypes is never null here.
      String item = (String)imagesEditor.getItem();
    item = item.trim();

    // check for no string (user deleted the field)
    if( item.equals( "" ) )
    {
      // An emptied field falls back to the first menu entry, so imagesMenuItems must not be empty
      // or elementAt(0) throws.
      item = (String)imagesMenuItems.elementAt( 0 );
      // item gets selected below if we're int the focus listener
    }

    // Possibly select an item from the list. IF focus event
    if( (event == FOCUS) && (imagesMenuItems.contains( item )) )
    {
      // With ACTION, text that matches a menu entry does nothing in this method. Only text outside
      // the menu is written, as a name value.
      super.logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: trySetNewImagesItem, selecting "+item );
      // item is in the menu, select it in the combo field by
      // programatically presenting the item to the combo box
      imagesCombo.setSelectedItem( item );
      // this will put us thru the action list to set the model
      return;
    }

    // is the value is already a currently supported keyword???
    if( !imagesMenuItems.contains( item ) )
    {
      // e.g. cannot set jobsheets to 'html' by typing.
      // you must pick it from the list

      // create the value
      StringPrimitive attrval = null;

      // set the attribute
      if( !syncInProgress )
      {
        super.logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: trySetNewImagesItem, setting "+item );
        // Icons follow typed text only on ACTION. With no selected row, the attribute's "-custom"
        // icon is shown.
        if( changeImagesIcon && event == ACTION )
        {
          // The user has typed a custom value.
          if( imagesCombo.getSelectedIndex() == -1 )
          {
              ImageIcon icon = getIcon( imagesAttrName+"-custom" );
            imagesIconLabel.setIcon( icon );
          }
          else
          {
            imagesIconLabel.setIcon( (ImageIcon)(imagesIcons.elementAt( imagesCombo.getSelectedIndex() )) );
          }
        }

        // isNameWL is true when an IppName is built. Any allowed type equal to 302 chooses
        // IppName; otherwise IppNameWL is used.
        boolean isNameWL = false;
        // use a name value if the attribute allows names, otherwise a name with language
        for( int i=0; i<imagesTypes.size(); i++ )
        {
          int typeOfVal = ((Integer)imagesTypes.elementAt( i )).intValue();
          if( typeOfVal == 302 )
          {
                      isNameWL = true;
            attrval = new IppName( item );
            break;
          }
        }
        if( !isNameWL )
        {
          attrval = new IppNameWL( item );
        }
        // A rejected write only reports and beeps. The editor keeps the typed text and the combo
        // is not resynchronised.
        if( super.model.setAttrValue( imagesAttrName, super.objHandle,
                          attrval, super.validate ) != 0 )
        {
        Object [] ea = { imagesAttrName };
        super.logger.log( 1, "molecules", "--UI:GeneralSourceProfileMolecule: setAttrValue FAILED: resynchronize molecule with model" );
              new UIError ( UIUtil.getUIFrame(), "AttrValSetErr", ea ); // FROM LOCALIZED BUNDLE
        Toolkit.getDefaultToolkit().beep();
        }
      }
    }
  } // end of trySetNewImagesItem

  /**
   * Fills the images combo box from the supported values of the images attribute.
   */
  public void buildImagesCombo()
  {
    super.logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: buildImagesCombo" );
    // get the curAttr and assocAttr
    AttrNode imagesAttr = null;
    AttrNode imagesAssocAttr = null; // for finding polymorphic attr extensions
    if( imagesAttrName.equals( getAttrName() ) )
    {
      imagesAttr = super.curAttr;
      imagesAssocAttr = super.assocAttr;
    }
    else
    {
            imagesAttr = model.getAttr( imagesAttrName, super.objHandle );
      String assocAttrName =  ( imagesAttr == null ) ? null : imagesAttr.getRelatedID();
      if( assocAttrName != null )
      {
        imagesAssocAttr = model.getAttr( assocAttrName, 80 );
        super.logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: assocAttrName="+assocAttrName+"  imagesAssocAttr="+imagesAssocAttr );
      }
    }

    // We need these to proceed
    if( imagesAttr == null | imagesAssocAttr == null )
    {
      // If either node is missing, the combo stays empty and non-editable and imagesTypes stays
      // null.
      super.logger.log( 1, "molecules", "--UI:GeneralSourceProfileMolecule: ERROR: null imagesAttr or null assocImagesAttr" );
      new UIError( UIUtil.getUIFrame(), "MolNullAttr" ); // FROM LOCALIZED BUNDLE
      return;
    }

    // check for unspecified attr
    Vector selector = getSupportedAttrValues( imagesAssocAttr, true ); // add unspecified
    // getSupportedAttrValues gives three parallel vectors, found at ACTIONS, VALUES and ICONS. If
    // it returns null, the empty vectors from the field initialisers stay in place and the combo
    // gets no rows.
    if( selector != null )
    {
      imagesActionCommands = (Vector)(selector.elementAt( super.ACTIONS ));
      imagesMenuItems = (Vector)(selector.elementAt( super.VALUES ));
      imagesIcons = (Vector)(selector.elementAt( super.ICONS ));
    }

    // get the value types this attribute allows
    imagesTypes = imagesAttr.getValue().getPolymorphism();
    // determine if user defined values are permitted
    AttrNode userAttr = model.getAttr( "user-defined-values-supported", 82 );
    // The combo becomes editable only when the images attribute name itself appears among the
    // IppKeyword elements of user-defined-values-supported.
    if( userAttr != null )
    {
      ListPrimitive userVal = (Ipp1SetOfKeyword)userAttr.getValue();
      // only the first attribute type is looked at
      if( imagesTypes.size() > 0 )
      {
        ((Integer)imagesTypes.elementAt( 0 )).intValue();
        super.logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: "+imagesAttrName+" is a name or name with language" );
        for( int j=0; j<userVal.size(); j++ )
        {
          if( ((IppKeyword)(userVal.elementAt( j ))).getValue().equals( imagesAttrName ) )
          {
            super.logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: "+imagesAttrName+" is in the user editable list" );
            imagesCombo.setEditable( true );
            imagesCombo.setEditor( imagesEditor );
                          imagesEditor.addFocusListener( new ImagesFocusListener() );
                          imagesEditor.addActionListener( new ImagesEditListener() );
            break; // found it
          }
        }
      }
    } // end of if

    // Set up the default icon for the imagesIconLabel.
    ImageIcon imagesIconImage = getIcon( imagesAttrName );

    // With no attribute-wide icon, the icon label switches per selection to the matching entry of
    // imagesIcons. When nothing is selected, it shows the attribute's "-custom" icon.
    if( imagesIconImage == null )
    {
      // Set the changeIcon flag to true so when the user selects an item in the
      // popup menu the proper icon will be displayed. Don't actually show an icon yet.
      changeImagesIcon = true;
    }
    else
    {
      imagesIconLabel.setIcon( imagesIconImage );
    }

    for( int i=0; i<imagesMenuItems.size(); i++ )
    {
      imagesCombo.addItem( imagesMenuItems.elementAt( i ) );
    }
    String value = getCurrentAttrValue( imagesAttr.getValue() );
    // A model value outside the menu clears the selection and is shown only as editor text. The
    // selected index then stays -1 for the icon choice below.
    if( !imagesMenuItems.contains(value) )
    {
      imagesCombo.setSelectedIndex( -1 );
      imagesEditor.setItem( value );
    }
    else
    {
      imagesCombo.setSelectedItem( value );
    }

    // User defined item was chosen from drop list, change icon.
    if( changeImagesIcon == true )
    {
      // The value is a custom value.
      if( imagesCombo.getSelectedIndex() == -1 )
      {
          ImageIcon icon = getIcon( imagesAttrName+"-custom" );
        imagesIconLabel.setIcon( icon );
      }
      else
      {
        imagesIconLabel.setIcon( (ImageIcon)(imagesIcons.elementAt( imagesCombo.getSelectedIndex())) );
      }
    }

    // limit the number of rows so we get a scrollbar
    imagesCombo.setMaximumRowCount(14);
  } // end of buildImagesCombo


  /**
   * Fills the graphics and text combo box from the supported values of the graphics attribute.
   */
  public void buildGraphicsAndTextCombo()
  {
    super.logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: buildGraphicsAndTextCombo" );
    // get the curAttr and assocAttr
    AttrNode graphicsOrTextAttr = null;
    AttrNode graphicsOrTextAssocAttr = null; // for finding polymorphic attr extensions
    if( graphicsAttrName.equals( getAttrName() )
      || textAttrName.equals( getAttrName() ) )
    {
      // Graphics and text share one combo. When either is this molecule's own attribute, the
      // superclass nodes are used; otherwise the graphics attribute stands for both.
      graphicsOrTextAttr = super.curAttr;
      graphicsOrTextAssocAttr = super.assocAttr;
    }
    else
    {
            graphicsOrTextAttr = model.getAttr( graphicsAttrName, super.objHandle );
      String assocAttrName =  ( graphicsOrTextAttr == null ) ? null : graphicsOrTextAttr.getRelatedID();
      if( assocAttrName != null )
      {
        graphicsOrTextAssocAttr = model.getAttr( assocAttrName, 80 );
        super.logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: assocAttrName="+assocAttrName+"  assocGraphicsOrTextAttr="+graphicsOrTextAssocAttr );
      }
    }

    // We need these to proceed
    if( graphicsOrTextAttr == null | graphicsOrTextAssocAttr == null )
    {
      super.logger.log( 1, "molecules", "--UI:GeneralSourceProfileMolecule: ERROR: null graphicsOrTextAttr or null assocGraphicsOrTextAttr" );
      new UIError( UIUtil.getUIFrame(), "MolNullAttr" ); // FROM LOCALIZED BUNDLE
      return;
    }

    // check for unspecified attr
    Vector selector = getSupportedAttrValues( graphicsOrTextAssocAttr, true ); // add unspecified
    if( selector != null )
    {
      graphicsAndTextActionCommands = (Vector)(selector.elementAt( super.ACTIONS ));
      graphicsAndTextMenuItems = (Vector)(selector.elementAt( super.VALUES ));
      graphicsAndTextIcons = (Vector)(selector.elementAt( super.ICONS ));
    }

    // get the value types this attribute allows
    graphicsAndTextTypes = graphicsOrTextAttr.getValue().getPolymorphism();
    // determine if user defined values are permitted
    AttrNode userAttr = model.getAttr( "user-defined-values-supported", 82 );
    if( userAttr != null )
    {
      ListPrimitive userVal = (Ipp1SetOfKeyword)userAttr.getValue();
      // only the first attribute type is looked at
      if( graphicsAndTextTypes.size() > 0 )
      {
        ((Integer)graphicsAndTextTypes.elementAt( 0 )).intValue();
        super.logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: "+graphicsAttrName+" is a name or name with language" );
        for( int j=0; j<userVal.size(); j++ )
        {
          // Editability is decided by the graphics name only; the text name is never looked up in
          // this list.
          if( ((IppKeyword)(userVal.elementAt( j ))).getValue().equals( graphicsAttrName ) )
          {
            super.logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: "+graphicsAttrName+" is in the user editable list" );
            graphicsAndTextCombo.setEditable( true );
            graphicsAndTextCombo.setEditor( graphicsAndTextEditor );
                          graphicsAndTextEditor.addFocusListener( new GraphicsAndTextFocusListener() );
                          graphicsAndTextEditor.addActionListener( new GraphicsAndTextEditListener() );
            break; // found it
          }
        }
      }
    } // end of if

    // Set up the default icon for the graphicsAndTextIconLabel.
    ImageIcon graphicsOrTextIconImage = getIcon( graphicsOrTextAttr.getAttrID() );

    if( graphicsOrTextIconImage == null )
    {
      // Set the changeIcon flag to true so when the user selects an item in the
      // popup menu the proper icon will be displayed. Don't actually show an icon yet.
      changeGraphicsAndTextIcon = true;
    }
    else
    {
      graphicsAndTextIconLabel.setIcon( graphicsOrTextIconImage );
    }

    for( int i=0; i<graphicsAndTextMenuItems.size(); i++ )
    {
      graphicsAndTextCombo.addItem( graphicsAndTextMenuItems.elementAt( i ) );
    }
    String value = getCurrentAttrValue( graphicsOrTextAttr.getValue() );
    if( !graphicsAndTextMenuItems.contains(value) )
    {
      graphicsAndTextCombo.setSelectedIndex( -1 );
      graphicsAndTextEditor.setItem( value );
    }
    else
    {
      graphicsAndTextCombo.setSelectedItem( value );
    }

    // User defined item was chosen from drop list, change icon.
    if( changeGraphicsAndTextIcon == true )
    {
      // The value is a custom value.
      if( graphicsAndTextCombo.getSelectedIndex() == -1 )
      {
          ImageIcon icon = getIcon( graphicsAttrName+"-custom" );
        graphicsAndTextIconLabel.setIcon( icon );
      }
      else
      {
        graphicsAndTextIconLabel.setIcon( (ImageIcon)(graphicsAndTextIcons.elementAt( graphicsAndTextCombo.getSelectedIndex())) );
      }
    }

    // limit the number of rows so we get a scrollbar
    graphicsAndTextCombo.setMaximumRowCount(14);
  } // end of buildGraphicsAndTextCombo


  private JPanel createGraphicsAndTextPanel()
  {

    JPanel tablePanel = new JPanel();
      tablePanel.setLayout( new GridBagLayout() );

    GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 0;
    gbc.insets = new Insets(0,0,0,8);

    getIcon( graphicsAttrName );
    tablePanel.add(graphicsAndTextIconLabel, gbc);

    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 1;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.insets = new Insets(0,0,0,0);
    gbc.weightx = 1;
    String tableText = translateString("GraphicsAndTextProfile");
        graphicsAndTextLabel = new JLabel( tableText );

        Font font = (graphicsAndTextLabel.getFont()).deriveFont(Font.BOLD);
          graphicsAndTextLabel.setFont(font);
        graphicsAndTextLabel.setLabelFor(graphicsAndTextCombo);

    tablePanel.add(graphicsAndTextLabel, gbc);

    buildGraphicsAndTextCombo();
    graphicsAndTextCombo.addActionListener( new GraphicsAndTextComboListener() );
    tablePanel.add(graphicsAndTextCombo, gbc);
      return( tablePanel );
  }

  /**
   * One selection is written to two attributes, graphics first and then text, which keeps them
   * equal whenever both writes succeed.
   */
  class GraphicsAndTextComboListener implements ActionListener
  {
    public void actionPerformed( ActionEvent evt )
    {
      AttrValue attrValue = null;
    if( !syncInProgress )
    {
      JComboBox cb = ( JComboBox ) evt.getSource();
      int index = cb.getSelectedIndex();
      if( index == -1 ) // an item could be deleted, so don't do anything
      {
        return;
      }
      if( changeGraphicsAndTextIcon == true )
      {
        graphicsAndTextIconLabel.setIcon( (ImageIcon)(graphicsAndTextIcons.elementAt( index )) );
      }

      // always get the action cmd
      Object ac = graphicsAndTextActionCommands.elementAt( index );
      if( ac instanceof String ) // "unspecified"
      {
        boolean unspecifiedSelected = isUnspecifiedSelected( (String)ac );
        attrValue = model.getAttrValue( graphicsAttrName, objHandle );
        if( unspecifiedSelected )
        {
          attrValue.setUnspecified();
        }
        else
        {
          graphicsAndTextCombo.setSelectedItem( getCurrentAttrValue( attrValue ) );
        }
      }
      else
      {
        attrValue = (AttrValue)ac;
        attrValue.setSpecified();
      }

      logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: GraphicsAndTextComboListener:actionPerformed: about to setAttrValue="+
        attrValue.toString() );
      if( model.setAttrValue( graphicsAttrName, objHandle,
                attrValue, validate ) != 0 )
      {
        Object [] ea = { graphicsAttrName };
            logger.log( 1, "molecules", "--UI:GeneralSourceProfileMolecule: setAttrValue FAILED: resynchronize molecule with model" );
            new UIError ( UIUtil.getUIFrame(), "AttrValSetErr", ea ); // FROM LOCALIZED BUNDLE
        Toolkit.getDefaultToolkit().beep();

        // reset combo box
        attrValue = model.getAttrValue( graphicsAttrName, objHandle );
        // After a failed graphics write, attrValue is reloaded from the model's graphics value.
        // That reloaded value, not the user's choice, is what the text write below receives,
        // because nothing returns between the two writes.
        graphicsAndTextCombo.setSelectedItem( getCurrentAttrValue( attrValue ) );
      }

      logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: GraphicsAndTextComboListener:actionPerformed: about to setAttrValue="+
        attrValue.toString() );
      if( model.setAttrValue( textAttrName, objHandle,
                attrValue, validate ) != 0 )
      {
        Object [] ea = { textAttrName };
            logger.log( 1, "molecules", "--UI:GeneralSourceProfileMolecule: setAttrValue FAILED: resynchronize molecule with model" );
            new UIError ( UIUtil.getUIFrame(), "AttrValSetErr", ea ); // FROM LOCALIZED BUNDLE
        Toolkit.getDefaultToolkit().beep();

        // reset combo box
        attrValue = model.getAttrValue( textAttrName, objHandle );
        // The combo then follows the text attribute's model value, even when the graphics write
        // succeeded.
        graphicsAndTextCombo.setSelectedItem( getCurrentAttrValue( attrValue ) );
      }
      else
      {
        // copy atrValue event to the combobox editor
            int index1 = graphicsAndTextActionCommands.indexOf( ac );
            // The editor text is refreshed only when the text write succeeds.
            String item = (String)graphicsAndTextMenuItems.elementAt( index1 );
        graphicsAndTextEditor.setItem( item );
      }
    }
    }
  }

  class GraphicsAndTextFocusListener implements FocusListener
  {
    public void focusGained( FocusEvent evt )
    {
    }

    /** focus lost: set the new value
    */
    public void focusLost( FocusEvent evt )
    {
      trySetNewGraphicsAndTextItem( FOCUS );
    }
  } // end of class

  class GraphicsAndTextEditListener implements ActionListener
  {
    public void actionPerformed( ActionEvent e )
    {
      trySetNewGraphicsAndTextItem( ACTION );
    }
  }

  /**
   * try to set new value for this field.
   * only do it if typed in new string
   * NOTE: we assume the string is a NAME or Name-With-Language
   * if it is a keyword, we lose
  */
  private void trySetNewGraphicsAndTextItem( int event )
  {
      // This follows the same rules as trySetNewImagesItem, except that a typed name is written to
      // graphics and then to text.
      String item = (String)graphicsAndTextEditor.getItem();
    item = item.trim();

    // check for no string (user deleted the field)
    if( item.equals( "" ) )
    {
      item = (String)graphicsAndTextMenuItems.elementAt( 0 );
      // item gets selected below if we're int the focus listener
    }

    // Possibly select an item from the list. IF focus event
    if( (event == FOCUS) && (graphicsAndTextMenuItems.contains( item )) )
    {
      super.logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: trySetNewGraphicsAndTextItem, selecting "+item );
      // item is in the menu, select it in the combo field by
      // programatically presenting the item to the combo box
      graphicsAndTextCombo.setSelectedItem( item );
      // this will put us thru the action list to set the model
      return;
    }

    if( !graphicsAndTextMenuItems.contains( item ) )
    {
      // e.g. cannot set jobsheets to 'html' by typing.
      // you must pick it from the list

      // create the value
      StringPrimitive attrval = null;

      // set the attribute
      if( !syncInProgress )
      {
        super.logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: trySetNewGraphicsAndTextItem, setting "+item );
        if( changeGraphicsAndTextIcon && event == ACTION )
        {
          // The user has typed a custom value.
          if( graphicsAndTextCombo.getSelectedIndex() == -1 )
          {
              ImageIcon icon = getIcon( graphicsAttrName+"-custom" );
            graphicsAndTextIconLabel.setIcon( icon );
          }
          else
          {
            graphicsAndTextIconLabel.setIcon( (ImageIcon)(graphicsAndTextIcons.elementAt( graphicsAndTextCombo.getSelectedIndex() )) );
          }
        }

        boolean isNameWL = false;
        // use a name value if the attribute allows names, otherwise a name with language
        for( int i=0; i<graphicsAndTextTypes.size(); i++ )
        {
          int typeOfVal = ((Integer)graphicsAndTextTypes.elementAt( i )).intValue();
          if( typeOfVal == 302 )
          {
                      isNameWL = true;
            attrval = new IppName( item );
            break;
          }
        }
        if( !isNameWL )
        {
          attrval = new IppNameWL( item );
        }
        if( super.model.setAttrValue( graphicsAttrName, super.objHandle,
                          attrval, super.validate ) != 0 )
        {
          Object [] ea = { graphicsAttrName };
          super.logger.log( 1, "molecules", "--UI:GeneralSourceProfileMolecule: setAttrValue FAILED: resynchronize molecule with model" );
                new UIError ( UIUtil.getUIFrame(), "AttrValSetErr", ea ); // FROM LOCALIZED BUNDLE
          Toolkit.getDefaultToolkit().beep();
        }
        // This runs whatever the graphics write returned, so graphics and text can end up
        // different when only one of the two writes is rejected.
        if( super.model.setAttrValue( textAttrName, super.objHandle,
                          attrval, super.validate ) != 0 )
        {
          Object [] ea = { textAttrName };
          super.logger.log( 1, "molecules", "--UI:GeneralSourceProfileMolecule: setAttrValue FAILED: resynchronize molecule with model" );
                new UIError ( UIUtil.getUIFrame(), "AttrValSetErr", ea ); // FROM LOCALIZED BUNDLE
          Toolkit.getDefaultToolkit().beep();
        }
      }
    }
  } // end of trySetNewGraphicsAndTextItem

  /**
   * listen for key stroke events, we need to update each time the
   * app enters or deletes a char.
   */
  class ImagesEditorDocumentListener implements DocumentListener
  {
    public void changedUpdate( DocumentEvent de )
    {
    }

    public void insertUpdate( DocumentEvent de )
    {
      // The write below makes the model notify this molecule. inDocumentEditor makes
      // attrChangeNotify drop that notification, so the text being typed is not replaced in the
      // middle of editing.
      inDocumentEditor = true;
      trySetNewImagesItem( ACTION );
      inDocumentEditor = false;
    }

    public void removeUpdate( DocumentEvent de )
    {
      inDocumentEditor = true;
      trySetNewImagesItem( ACTION );
      inDocumentEditor = false;
    }
  }

  /**
   * listen for key stroke events, we need to update each time the
   * app enters or deletes a char.
   */
  class GraphicsAndTextEditorDocumentListener implements DocumentListener
  {
    public void changedUpdate( DocumentEvent de )
    {
    }

    public void insertUpdate( DocumentEvent de )
    {
      inDocumentEditor = true;
      trySetNewGraphicsAndTextItem( ACTION );
      inDocumentEditor = false;
    }

    public void removeUpdate( DocumentEvent de )
    {
      inDocumentEditor = true;
      trySetNewGraphicsAndTextItem( ACTION );
      inDocumentEditor = false;
    }
  }

  /**
   * Brings the combo boxes and the enabled state in line with a changed model value.
   */
  public void attrChangeNotify( AttrIDO id, int event, AttrValue attrValue )
  {
        // Only images, graphics and color-effects-type are handled. A notification for text
        // changes nothing, since the graphics combo already shows both.
        super.logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: attrChangeNotify called for: "+id.getID()+" on molecule for "+super.attrName );

    // notify events occur while we're typing, but we're already setting
    // the edited value in the model, so forget about the event notify
    if( inDocumentEditor )
    {
      return;
    }

    // prevent an infinite loop
    syncInProgress = true;

    // JComboBox fires an ActionEvent on every setSelectedItem call. syncInProgress makes the combo
    // listeners ignore those events, so a value that came from the model is not written straight
    // back to it.
    if( id.getID().equals( imagesAttrName ) )
    {
      imagesCombo.setSelectedItem( getCurrentAttrValue( attrValue ) );

      if( changeImagesIcon == true )
      {
        // The value is a custom value.
        if( imagesCombo.getSelectedIndex() == -1 )
        {
            ImageIcon icon = getIcon( imagesAttrName+"-custom" );
          imagesIconLabel.setIcon( icon );
        }
        else
        {
          imagesIconLabel.setIcon( (ImageIcon)(imagesIcons.elementAt( imagesCombo.getSelectedIndex())) );
        }
      }
    }
    else if( id.getID().equals( graphicsAttrName ) )
    {
      graphicsAndTextCombo.setSelectedItem( getCurrentAttrValue( attrValue ) );

      if( changeGraphicsAndTextIcon == true )
      {
        // The value is a custom value.
        if( graphicsAndTextCombo.getSelectedIndex() == -1 )
        {
            ImageIcon icon = getIcon( graphicsAttrName+"-custom" );
          graphicsAndTextIconLabel.setIcon( icon );
        }
        else
        {
          graphicsAndTextIconLabel.setIcon( (ImageIcon)(graphicsAndTextIcons.elementAt( graphicsAndTextCombo.getSelectedIndex())) );
        }
      }
    }
    else if ( id.getID().equals( "color-effects-type" ) )
    {
      UICM uicm = (UIUtil.getUIFrame()).getUICM();
      int reprintState = uicm.getReprintState();
      // When this molecule's attribute is a reprint attribute and the reprint state is 1, changes
      // of color-effects-type leave the enabled state alone. Otherwise the model is read again
      // instead of using the notified value.
      if ( !uicm.isReprintAttribute( super.attrName ) || reprintState != 1 )
      {
        AttrValue val = model.getAttrValue( "color-effects-type", super.objHandle);
        if ( val != null )
        {
          if( ((IppKeyword)val).getValue().equals( "monochrome-grayscale" ) && !val.isUnspecified() )
          {
            this.setEnabled( false );
          }
          else
          {
            this.setEnabled( true );
          }
        }
      } // end of if
    }

    // The inDocumentEditor return above happens before syncInProgress is set, so that path never
    // leaves the flag true.
    syncInProgress = false;
  }

    /**
     * Set this molecule on/off.
     * @param onoff on/off
     */
  public void setEnabled( boolean onoff )
  {
    // Every component touched here is created by the two panel builders, so this must not run
    // before the constructor has built both panels.
    super.logger.log( 2, "molecules", "--UI:GeneralSourceProfileMolecule: setEnabled="+onoff );

    // set all components on/off
    this.attrLabel.setEnabled( onoff );
    this.imagesLabel.setEnabled( onoff );
    this.graphicsAndTextLabel.setEnabled( onoff );
    this.imagesIconLabel.setEnabled( onoff );
    this.graphicsAndTextIconLabel.setEnabled( onoff );
    this.imagesCombo.setEnabled( onoff );
    this.graphicsAndTextCombo.setEnabled( onoff );
  }

} // end class
