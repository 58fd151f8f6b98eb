/*
 * Shows an icon and a combo box for an attribute that comes as a "front"/"back" pair, and writes
 * each choice to both attributes so they match. The constructor derives the partner name from the
 * suffix, registers as its observer and fills the combo from the supported values. Those values
 * are held as parallel action-command, display-string and icon vectors indexed by combo position.
 * Choices go through ProfileComboListener; when the front attribute is listed as user-defined, the
 * combo becomes editable and typed names are written by trySetNewProfileItem. attrChangeNotify
 * redisplays model changes while syncInProgress stops the listeners from writing them back, and
 * cleanupMolecule drops both observers.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;

import java.awt.Dimension;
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

/**
 * Molecule with an icon and a profile combo box that sets a front/back
 * attribute pair to the same value.
 */

public class DestinationProfileMolecule extends AbstractMolecule {

   /**
    * Mode flags passed to trySetNewProfileItem, telling a focus loss apart from an action on the
    * editor.
    */
   private static int FOCUS = 0;
   private static int ACTION = 1;
   /**
    * Set when no icon is found for the attribute, in the constructor or in buildProfileCombo, and
    * never cleared; the label then follows the selected item's icon, or the "-custom" icon when
    * nothing is selected.
    */
   private boolean changeIcon = false;
   private CustomComboBox     profileCombo     = new CustomComboBox();
   private CustomComboBoxEditor profileEditor    = new CustomComboBoxEditor();
   private JLabel             profileIconLabel = new JLabel();
   /**
    * Parallel to profileActionCommands and profileIcons: index i in each describes the combo entry
    * at position i.
    */
   private Vector             profileMenuItems = new Vector();
   private Vector             profileActionCommands = new Vector();
   private Vector             profileIcons = new Vector();
   /**
    * Type codes from the current value's polymorphism list; trySetNewProfileItem picks IppName or
    * IppNameWL from them.
    */
   private Vector             profileTypes;
   private String front;
   private String back;
   private boolean curEnabledState = true;
   /**
    * True only while attrChangeNotify updates the combo, so listener callbacks caused by that
    * update do not write the value back to the model.
    */
   private boolean syncInProgress = false;

   /**
    * Constructor for this molecule on the printer object
    *
    * @param assocAttr        a String which is the attribute ID
    * @param model            a iModel object that implements the iModel interface
    * @param resources        the molecule properties
    */
   public DestinationProfileMolecule(String assocAttr, iModel model, Properties resources) {
      this(assocAttr, model, resources, new Integer(-1));
   }

   /**
    * Constructor for this molecule
    *
    * @param assocAttr        a String which is the attribute ID
    * @param model            a iModel object that implements the iModel interface
    * @param resources        the molecule properties
    * @param objectHandle     an Integer which is the object handle or -1 if its the printer
    */
   public DestinationProfileMolecule(String assocAttr, iModel model, Properties resources, Integer objectHandle) {
      super(assocAttr, model, resources, objectHandle);

      super.logger.log(2, "molecules", "--UI:DestinationProfileMolecule constructor for attr="+assocAttr );

      // The panel is created here only if the superclass left it null.
      if( jPan == null )
      {
        jPan = new JPanel();
        jPan.setLayout( new GridBagLayout() );
      }

      jPan.setBorder( BorderFactory.createEmptyBorder( 0, 8, 8, 8 ) );

      // For "profile-front", the text before the first "front" is "profile-", so back becomes
      // "profile-back". Any other name must contain "back", and front is built the same way from
      // the text before it.
      if( assocAttr.endsWith("front" ))
      {
         front = assocAttr;
         back = assocAttr.substring(0,assocAttr.indexOf("front")) + "back";
         model.getAttr( back, objHandle );

         model.attrAddObserver(back, objHandle, this);
      }
      else
      {
         front = assocAttr.substring(0,assocAttr.indexOf("back")) +"front";
         model.getAttr( front, objHandle );
         model.attrAddObserver(front, objHandle, this);
         back = assocAttr;
      }

      // gridheight 0 is GridBagConstraints.REMAINDER, so the icon spans the remaining rows at the
      // left with 8 pixels of space to its right.
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.gridx=0;
      gbc.gridy=1;
      gbc.gridwidth = 1;
      gbc.gridheight = 0;
      gbc.insets = new Insets( 0, 0, 0, 8);
      ImageIcon icon = getIcon( front );
      if (icon == null)
      {
          changeIcon = true;
      }
      else
      {
          profileIconLabel.setIcon( icon );
      }
      jPan.add( profileIconLabel, gbc );

      gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx=1;
      gbc.gridy=1;
      // gridwidth 0 (REMAINDER) and weightx 1 let the combo take the rest of the row and stretch
      // horizontally.
      gbc.gridwidth = 0;
      gbc.gridheight = 1;
      gbc.insets = new Insets( 0, 0, 0, 0);
      gbc.weightx = 1.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      buildProfileCombo( front );
      jPan.add( profileCombo, gbc );

      // The listener is added only after buildProfileCombo has set the initial selection, so that
      // setup does not write to the model.
      ProfileComboListener profileComboListener = new ProfileComboListener();
      profileCombo.addActionListener( profileComboListener );
   }

   /*
         Need to make sure we remove the observer from the model.
   */
   public void cleanupMolecule() {
      super.logger.log(2, "molecules", "--UI:DestinationProfileMolecule: cleanupMolecule()" );

      // Both names are removed, whichever of them was the associated attribute.
      super.model.attrDelObserver(front, objHandle, this);
      super.model.attrDelObserver(back, objHandle, this);
   }

   public int getComboWidth()
   {
      int width = (int)profileCombo.getPreferredSize().getWidth();
      return width;
   }

   /**
    * Only narrows: if the preferred width is 240 and width is 180, the combo becomes 180 wide and
    * 240 is passed to setPopupWidth so the list keeps its original width.
    */
   public void setComboWidth( int width )
   {
      Dimension dim = profileCombo.getPreferredSize();
      if( dim.width > width )
      {
         profileCombo.setPreferredSize( new Dimension( width, dim.height ));
         profileCombo.setPopupWidth( dim.width );
      }
   }

   class ProfileComboListener implements ActionListener {
      public void actionPerformed(ActionEvent evt) {
         AttrValue value=null;
         // Events caused by attrChangeNotify are ignored here.
         if( !syncInProgress )
         {
            logger.log(2, "molecules", "--UI:DestinationProfileMolecule: ProfileComboListener:actionPerformed" );
            JComboBox cb = (JComboBox)evt.getSource();
            int index = cb.getSelectedIndex();
            // -1 means the combo holds no listed entry, as when a typed name is shown;
            // trySetNewProfileItem handles that case.
            if( index == -1 )
               return;

            if (changeIcon)
            {
                profileIconLabel.setIcon( (ImageIcon)profileIcons.elementAt( index ));
            }
            // An action command is either a String, handled through isUnspecifiedSelected, or an
            // AttrValue that is written directly.
            Object obj = (Object)profileActionCommands.elementAt( index );
            if( obj instanceof String )
            {
               boolean unspec = isUnspecifiedSelected((String)obj);
               // use the actual attribute value to set the unspecified flag
               value = model.getAttrValue(front, objHandle);
               // Marks the model's current front value unspecified; for any other String command,
               // the display is reset to the current value, and that value is still written to
               // both attributes below.
               if (unspec)
               {
                   value.setUnspecified();
               }
               else
               {
                   profileCombo.setSelectedItem(getCurrentAttrValue( value ));
               }
            }
            else
            {
               value = (AttrValue)obj;
               value.setSpecified();
            }

            logger.log(2, "molecules", "--UI:DestinationProfileMolecule: ProfileComboListener:actionPerformed: about to setAttrValue="+value.toString());
                // On a nonzero return the user is warned and the combo shows the model's front
                // value again; value then holds that front value, so back is still set to match
                // front.
                if (model.setAttrValue( front, objHandle, value, validate ) != 0)
                {
                   Object [] args = new Object[1];
                   args[0] = front;
                   logger.log(1, "molecules", "--UI:DestinationProfileMolecule: setAttrValue FAILED: resynchronize molecule with model" );
                   new UIError( UIUtil.getUIFrame(), "AttrValSetErr", args );
                   Toolkit.getDefaultToolkit().beep();
      
                   value = model.getAttrValue( front, objHandle );
                   profileCombo.setSelectedItem(getCurrentAttrValue( value ));
                }

                logger.log(2, "molecules", "--UI:DestinationProfileMolecule: ProfileComboListener:actionPerformed: about to setAttrValue="+value.toString());
                // A failed back write is handled the same way, redisplaying the model's back
                // value.
                if (model.setAttrValue( back, objHandle, value, validate ) != 0)
                {
                   Object [] args = new Object[1];
                   args[0] = back;
                   logger.log(1, "molecules", "--UI:DestinationProfileMolecule: setAttrValue FAILED: resynchronize molecule with model" );
                   new UIError( UIUtil.getUIFrame(), "AttrValSetErr", args );
                   Toolkit.getDefaultToolkit().beep();
      
                   value = model.getAttrValue( back, objHandle );
                   profileCombo.setSelectedItem(getCurrentAttrValue( value ));
                }
         }
      }
   }

   class ProfileFocusListener implements FocusListener
   {
      public void focusLost(FocusEvent arg0)
      {
          // On focus loss a typed text that matches a listed entry is selected, which lets
          // ProfileComboListener do the write.
          trySetNewProfileItem( FOCUS );
      }
      public void focusGained(FocusEvent arg0)
      {
      }
   }

   class ProfileEditListener implements ActionListener
   {
       public void actionPerformed( ActionEvent e )
       {
           trySetNewProfileItem( ACTION );
       }
   }

   /**
    * Empty or blank editor text falls back to the first listed entry. A listed entry is only
    * selected, and only in FOCUS mode. Unlisted text, when no sync is running, is written as a
    * name to both front and back. Listed text in ACTION mode does nothing here, because the combo
    * fires its own action event.
    */
   private void trySetNewProfileItem(int mode)
   {
      String strVal = ((String)profileEditor.getItem()).trim();
      if( strVal.equals("") )
         strVal = (String)profileMenuItems.elementAt(0);
      if( mode == FOCUS && profileMenuItems.contains( strVal ) )
      {
         super.logger.log( 2, "molecules", "--UI:DestinationProfileMolecule: trySetNewProfileItem, selecting "+strVal);
         profileCombo.setSelectedItem( strVal );
      }
      else if( !profileMenuItems.contains( strVal ) && !syncInProgress )
      {
         super.logger.log( 2, "molecules", "--UI:DestinationProfileMolecule: trySetNewProfileItem, setting "+strVal);
         if (changeIcon  == true)
         {
             if (mode == ACTION) {
                // With no selection the typed name has no entry icon, so the "-custom" icon for
                // the front attribute is shown.
                if (profileCombo.getSelectedIndex() == -1)
                {
                    ImageIcon icon = getIcon( front+"-custom" );
                    profileIconLabel.setIcon( icon );
                }
                else
                {
                    profileIconLabel.setIcon( (ImageIcon)profileIcons.elementAt( profileCombo.getSelectedIndex()));
                }
             }
         }
         StringPrimitive stringVal = null;
         boolean foundName = false;
         // 302 is the plain name type; otherwise use name with language
         for( int i = 0; i < profileTypes.size(); i++ )
         {
            int currType = ((Integer)profileTypes.elementAt( i )).intValue();
            if( currType == 302 )
            {
               stringVal = new IppName(strVal);
               foundName = true;
               break;
            }
         }
         if( !foundName )
         {
            stringVal = new IppNameWL(strVal);
         }

         // Unlike the combo listener, a failed write here only warns and beeps; the back write
         // below still uses the typed value.
         if (model.setAttrValue( front, objHandle, stringVal, validate ) != 0)
         {
            Object [] args = new Object[1];
            args[0] = front;
            logger.log(1, "molecules", "--UI:DestinationProfileMolecule: setAttrValue FAILED: resynchronize molecule with model" );
            new UIError( UIUtil.getUIFrame(), "AttrValSetErr", args );
            Toolkit.getDefaultToolkit().beep();
      
         }
         if (model.setAttrValue( back, objHandle, stringVal, validate ) != 0)
         {
            Object [] args = new Object[1];
            args[0] = back;
            logger.log(1, "molecules", "--UI:DestinationProfileMolecule: setAttrValue FAILED: resynchronize molecule with model" );
            new UIError( UIUtil.getUIFrame(), "AttrValSetErr", args );
            Toolkit.getDefaultToolkit().beep();
      
         }
      }
   }


   /*
         This sets up the combo box displays and makes it editable if the
         front attribute is in the user-defined-values-supported list.

         @param attrID The name of the attribute ID for front attribute..
   */
   public void buildProfileCombo( String attrID )
   {
      super.logger.log(2, "molecules", "--UI:DestinationProfileMolecule: buildProfileCombo" );

      AttrNode curAttrValue = this.curAttr;
      // The supported values are read for assocAttr, not for the attrID argument. The result holds
      // the action, value and icon vectors at the ACTIONS, VALUES and ICONS positions; when it is
      // null the three vectors keep their previous contents.
      Vector items = (Vector)this.getSupportedAttrValues( assocAttr, true );      // for values
      if( items != null )
      {
         profileActionCommands = (Vector)items.elementAt( ACTIONS );
         profileMenuItems = (Vector)items.elementAt( VALUES );
         profileIcons	= (Vector)items.elementAt( ICONS );
      }

      AttrValue curValue = curAttrValue.getValue();
      profileTypes = curValue.getPolymorphism();
      AttrNode udaSup = model.getAttr("user-defined-values-supported",82);
      if( udaSup != null )
      {
         Ipp1SetOfKeyword udaSupValueList = (Ipp1SetOfKeyword)udaSup.getValue();
         IppKeyword curKeyword;
         // Editing is offered only when the current value has polymorphism types, and only if
         // front is one of the keywords in user-defined-values-supported.
         if( profileTypes.size() > 0 )
         {
            super.logger.log(2, "molecules", "--UI:DestinationProfileMolecule: "+front+" is a name or name with language");

            for( int i = 0; i < udaSupValueList.size(); i++ )
            {
               curKeyword = (IppKeyword)udaSupValueList.elementAt( i );
               if( curKeyword.getValue().equals( front ))
               {
                  super.logger.log(2, "molecules", "--UI:DestinationProfileMolecule: "+front+" is in the user editable list");
                  profileCombo.setEditable( true );
                  profileCombo.setEditor( profileEditor );
                  profileEditor.addFocusListener(new ProfileFocusListener());
                  profileEditor.addActionListener(new ProfileEditListener());
                  // The break means the custom editor and its listeners are installed once per
                  // call.
                  break;
               }
            }
         }
      }

      ImageIcon icon = getIcon( curAttrValue.getAttrID() );
      if (icon == null)
      {
          changeIcon = true;
      }
      else
      {
          profileIconLabel.setIcon( icon );
      }

      for( int i =0; i < profileMenuItems.size(); i++)
      {
         profileCombo.addItem( profileMenuItems.elementAt(i) );
      }

      // A value missing from the list, such as a user-typed name, leaves nothing selected and is
      // shown as the editor text instead.
      String currentValue = getCurrentAttrValue(curAttrValue.getValue());
      if( !profileMenuItems.contains( currentValue ) )
      {
         profileCombo.setSelectedIndex( -1 );
         profileEditor.setItem( currentValue );
      }
      else
      {
         profileCombo.setSelectedItem( currentValue );
      }
      if (changeIcon  == true)
      {
         if (profileCombo.getSelectedIndex() == -1)
         {
             ImageIcon icon1 = getIcon( front+"-custom" );
             profileIconLabel.setIcon( icon1 );
         }
         else
         {
             profileIconLabel.setIcon( (ImageIcon)profileIcons.elementAt( profileCombo.getSelectedIndex()));
         }
      }
      profileCombo.setMaximumRowCount( 14 );

   }

   /*
        Update current attr value in combo box
   */
    public void attrChangeNotify(AttrIDO attr, int notifyType, AttrValue val)
    {
      // Only changes to front update the combo; a back notification only sets and clears the flag.
      super.logger.log(2, "molecules", "--UI:DestinationProfileMolecule: attrChangeNotify called for: "+attr.getID() );
      syncInProgress = true;

      if( attr.getID().equals(front))
      {
         // Setting the selection here fires ProfileComboListener, which returns at once because
         // syncInProgress is true.
         profileCombo.setSelectedItem(getCurrentAttrValue( val ));
         if (changeIcon  == true)
         {
             if (profileCombo.getSelectedIndex() == -1)
             {
                 ImageIcon icon = getIcon( front+"-custom" );
                 profileIconLabel.setIcon( icon );
             }
             else
             {
                 profileIconLabel.setIcon( (ImageIcon)profileIcons.elementAt( profileCombo.getSelectedIndex()));
             }
         }
      }

      syncInProgress = false;
    }


   public void setEnabled(boolean value)
   {
      super.logger.log(2, "molecules", "--UI:DestinationProfileMolecule: setEnabled="+value);

      // Stored alongside disabling both the icon label and the combo.
      curEnabledState = value;

      profileIconLabel.setEnabled( value );
      profileCombo.setEnabled( value );
   }
}
