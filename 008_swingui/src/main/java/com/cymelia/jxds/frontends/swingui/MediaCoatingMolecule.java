/*
 * Builds a Swing panel of three stacked combo boxes for coated sides, coating type and finish,
 * bound to a front-coating attribute, a back-coating attribute and an optional finish attribute in
 * the model. The constructor resolves each attribute node and its supported-values node, lays out
 * the sub-panels, and calls populateMenus, which fills the menus, selects the current model values
 * and attaches the listeners. Each listener maps the selected index into a parallel action-command
 * vector, writes the chosen values with setAttrValue, and on a nonzero result reloads the model
 * values and reselects them. updateMenuEnable then enables, blanks or refills the type and finish
 * menus for the current sides choice, setting updateDisplayInProgress so the listeners ignore the
 * events its own changes fire.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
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
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class models the coated sides, coating type, and finish attributes.
 **/

public class MediaCoatingMolecule extends AbstractMolecule
{

   /**
    * Sides commands serve twice: as the entries stored in sidesActionCommands and as keys passed
    * to translateString for the menu text. Adding both at the same point keeps the sides menu and
    * the command vector index-aligned.
    */
   private static String UNSPECIFIED = "Unspecified";
   private static String UNCOATED = "media-uncoated";
   private static String ONE_SIDE = "media-one-side";
   private static String TWO_SIDES = "media-two-sides";

   /**
    * Shared helper that turns a front/back value pair into the sides and coating-type display
    * strings used to select menu items by text.
    */
   private MediaUtils mediaUtils = null;

   private JLabel sidesLabel = new JLabel();
   private CustomComboBox sidesMenu = new CustomComboBox();

   private JLabel typeLabel = new JLabel();
   private CustomComboBox typeMenu = new CustomComboBox();
   /**
    * Display strings for the type menu, kept in the same order as the AttrValue objects in
    * typeActionCommands, so one index picks the matching entry in both.
    */
   private Vector typeValues = null;

   private JLabel finishLabel = new JLabel();
   private CustomComboBox finishMenu = new CustomComboBox();
   /**
    * Display strings for the finish menu, index-aligned with finishActionCommands;
    * updateMenuEnable replays this vector into finishMenu whenever it refills that menu.
    */
   private Vector finishValues = null;

   // Used for sides menu and type menu
   private Vector sidesActionCommands = new Vector();
   /**
    * Holds one supported front AttrValue per type-menu entry, excluding 'none'. The sides listener
    * also reads it to choose the value it writes to front and back.
    */
   private Vector typeActionCommands = new Vector();

   // Used for finish menu
   private Vector finishActionCommands = new Vector();

   /**
    * Every model read and write in the listeners goes through these names together with objHandle,
    * plus valPtrHandle when it is not -1.
    */
   private String mediaFrontAttrName = null;
   private String mediaBackAttrName = null;
   private String mediaFinishAttrName = null;

   /**
    * Value written to a side to make it uncoated. populateMenus sets it to the front supported
    * value whose display string matches translated 'none', or, with a single front choice
    * differing from the back's, to the back's single supported value.
    */
   private AttrValue noneAv = null;
   /**
    * Type remembered by updateMenuEnable just before it blanks the type menu, so a later switch to
    * one or two sides can restore that type instead of the placeholder.
    */
   private AttrValue oldF_Av = null;

   private AttrNode mediaFrontNode;		// store curAttr
   private AttrNode mediaFrontSuppNode;		// store assocAttr
   /**
    * The back and finish pairs are fetched in the constructor, by objHandle alone when
    * valPtrHandle is -1 and with valPtrHandle otherwise.
    */
   private AttrNode mediaBackNode;		// back attribute
   private AttrNode mediaBackSuppNode;		// supported values for back
   private AttrNode mediaFinishNode;		// finish attribute
   private AttrNode mediaFinishSuppNode;	// supported values for finish

   /**
    * mediaFinishSupported turns false when no finish name is given or the finish node has no
    * related ID, and it gates all finish-menu work. mediaFinishEnabled tracks whether the finish
    * menu is live; the two-sided case turns it off.
    */
   private boolean mediaFinishSupported = true;
   private boolean mediaFinishEnabled = false;

   /**
    * Set only while updateMenuEnable runs. Its item and selection changes fire action events, and
    * each listener returns at once while this is true, so redrawing the menus never writes back to
    * the model.
    */
   private boolean updateDisplayInProgress = false;

   /**
    * MediaCoatingMolecule constructor (for top level object).
    */
   public MediaCoatingMolecule(
                 String attrNameFront,
                 String attrNameBack,
                 String attrNameFinish,
                 iModel model,
                 Properties locStrings,
                 Integer objHandle)
   {
      // Delegates with valPtrHandle -1, which the class treats as the top-level case: lookups then
      // use objHandle alone.
      this(attrNameFront, attrNameBack, attrNameFinish,
           model, locStrings,
           objHandle, new Integer(-1));
   }
   /**
    * MediaCoatingMolecule constructor (for collection).
    */
   public MediaCoatingMolecule(
                 String attrNameFront,
                 String attrNameBack,
                 String attrNameFinish,
                 iModel model,
                 Properties locStrings,
                 Integer valPtrHandle,
                 Integer objHandle)
   {

      // The superclass fills curAttr and assocAttr for the front attribute; they become
      // mediaFrontNode and mediaFrontSuppNode below.
      super(attrNameFront, model, locStrings, valPtrHandle, objHandle);

      mediaUtils = MediaUtils.getInstance();

      logger.log(2, "media", "--UI:MediaCoatingMolecule constructor");

      mediaFrontAttrName = attrNameFront;
      mediaBackAttrName = attrNameBack;
      mediaFinishAttrName = attrNameFinish;

      // jPan is reused if it already exists; a new GridBag panel is created only when it is null.
      if (jPan == null) {
         jPan = new JPanel();
         jPan.setLayout(new GridBagLayout());
      }

      jPan.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      // Three sub-panels stack vertically. Their borders give 8-pixel side padding, with top
      // padding only on the first and bottom padding only on the last, so the group reads as one
      // block.
      JPanel sidesPanel = new JPanel();
      sidesPanel.setLayout(new GridBagLayout());
      sidesPanel.setBorder(BorderFactory.createEmptyBorder(8,8,0,8));

      JPanel typePanel = new JPanel();
      typePanel.setLayout(new GridBagLayout());
      typePanel.setBorder(BorderFactory.createEmptyBorder(0,8,0,8));

      JPanel finishPanel = new JPanel();
      finishPanel.setLayout(new GridBagLayout());
      finishPanel.setBorder(BorderFactory.createEmptyBorder(0,8,8,8));


      // Constraints for the icon column: column 0, spanning the remaining rows, with an 8-pixel
      // right inset that separates it from the label and menu.
      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.NONE;
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = GridBagConstraints.REMAINDER;
      c.insets = new Insets(0,0,0,8);

      // Each missing node below shows a MolNullAttr2 error and returns early. The panel is then
      // left partly built, with no menus filled and no listeners attached.
      mediaFrontNode = this.curAttr;
      if (mediaFrontNode == null) {
         // ERROR !!!
         Object msgargs[] = {attrNameFront};
         logger.log(1, "media", "--UI:MediaCoatingMolecule: ERROR: null curAttr or null assocAttr, attrName=" + attrNameFront);
         UIError err = new UIError(UIUtil.getUIFrame(), "MolNullAttr2", msgargs);
         return;
      }
      this.mediaFrontSuppNode = this.assocAttr;
      // The related ID only feeds the error message here, because the supported-values node for
      // the front comes from assocAttr.
      String attrNameFrontData = mediaFrontNode.getRelatedID();
      if (mediaFrontSuppNode == null) {
         // ERROR !!!
         Object msgargs[] = {attrNameFrontData};
         logger.log(1, "media", "--UI:MediaCoatingMolecule: ERROR: null curAttr or null assocAttr, attrName=" + attrNameFrontData);
         UIError err = new UIError(UIUtil.getUIFrame(), "MolNullAttr2", msgargs);
         return;
      }


      logger.log(2, "media", "--UI:MediaCoatingMolecule: attrName=" + mediaBackAttrName);

      // Top-level lookups (-1) use objHandle only, while collection lookups also pass
      // valPtrHandle; every model read in the class follows this split.
      if (this.valPtrHandle == -1) {
         mediaBackNode = model.getAttr(mediaBackAttrName, this.objHandle);
      } else {
         mediaBackNode = model.getAttr(mediaBackAttrName, this.objHandle, this.valPtrHandle);
      }
      if (mediaBackNode == null) {
         // ERROR !!!
         Object msgargs[] = {mediaBackAttrName};
         logger.log(1, "media", "--UI:MediaCoatingMolecule: ERROR: null curAttr or null assocAttr, attrName=" + mediaBackAttrName);
         UIError err = new UIError(UIUtil.getUIFrame(), "MolNullAttr2", msgargs);
         return;
      }
      
      // The back's related ID names the attribute listing its supported values. Without it the
      // sides menu cannot be built, so construction stops.
      String assocAttrNameBackData = mediaBackNode.getRelatedID();
      if (assocAttrNameBackData == null) {
         // ERROR !!!
         Object msgargs[] = {mediaBackAttrName};
         logger.log(1, "media", "--UI:MediaCoatingMolecule: ERROR: null curAttr or null assocAttr, attrName=" + mediaBackAttrName);
         UIError err = new UIError(UIUtil.getUIFrame(), "MolNullAttr2", msgargs);
         return;
      }
      if (assocAttrNameBackData != null) {
         if (this.valPtrHandle == -1) {
            mediaBackSuppNode = model.getAttr(assocAttrNameBackData, 80);
         } else {
            mediaBackSuppNode = model.getAttr(this.valPtrHandle, assocAttrNameBackData, 80, false);
         }
         logger.log(2, "media", "--UI:MediaCoatingMolecule: assocAttrName=" + assocAttrNameBackData + "  assocAttr=" + mediaBackSuppNode);
         if (mediaBackSuppNode == null) {
            // ERROR !!!
            Object msgargs[] = {assocAttrNameBackData};
            logger.log(1, "media", "--UI:MediaCoatingMolecule: ERROR: null curAttr or null assocAttr, attrName=" + assocAttrNameBackData);
            UIError err = new UIError(UIUtil.getUIFrame(), "MolNullAttr2", msgargs);
            return;
         }
      }
      
      
      // A null finish name is allowed and simply turns finish off: the label becomes blank, the
      // menu is not added, and getComboWidth, setComboWidth and setEnabled skip it.
      if (attrNameFinish == null) {
         mediaFinishSupported = false; 		// media finish is not supported
      } else {
         logger.log(2, "media", "--UI:MediaCoatingMolecule: attrName=" + mediaFinishAttrName);
         if (this.valPtrHandle == -1) {
            mediaFinishNode = model.getAttr(mediaFinishAttrName, this.objHandle);
         } else {
            mediaFinishNode = model.getAttr(mediaFinishAttrName, this.objHandle, this.valPtrHandle);
         }
         if (mediaFinishNode == null) {
            // ERROR !!!
            Object msgargs[] = {mediaFinishAttrName};
            logger.log(1, "media", "--UI:MediaCoatingMolecule: ERROR: null curAttr or null assocAttr, attrName=" + mediaFinishAttrName);
            UIError err = new UIError(UIUtil.getUIFrame(), "MolNullAttr2", msgargs);
            return;
         }
         String assocAttrNameFinishData = mediaFinishNode.getRelatedID();     
         // A finish attribute with no related ID has no supported values to offer, so it is
         // treated as unsupported rather than as an error.
         if (assocAttrNameFinishData != null) {
            if (this.valPtrHandle == -1) {
               mediaFinishSuppNode = model.getAttr(assocAttrNameFinishData, 80);
            } else {
               mediaFinishSuppNode = model.getAttr(this.valPtrHandle, assocAttrNameFinishData, 80, false);
            }
            logger.log(2, "media", "--UI:MediaCoatingMolecule: assocAttrName=" + assocAttrNameFinishData + "  assocAttr=" + mediaFinishSuppNode);
            if (mediaFinishSuppNode == null) {
               // ERROR !!!
               Object msgargs[] = {assocAttrNameFinishData};
               logger.log(1, "media", "--UI:MediaCoatingMolecule: ERROR: null curAttr or null assocAttr, attrName=" + assocAttrNameFinishData);
               UIError err = new UIError(UIUtil.getUIFrame(), "MolNullAttr2", msgargs);
               return;
            }
         } else {
            mediaFinishSupported = false;	// no supported values for finish
         }
      }
      


      // Each sub-panel gets a blank icon in column 0 so its label and menu are indented by the
      // icon width.
      JLabel sidesBlank = new JLabel();
      sidesBlank.setIcon(getIcon("blank"));
      sidesPanel.add(sidesBlank, c);

      JLabel typeBlank = new JLabel();
      typeBlank.setIcon(getIcon("blank"));
      typePanel.add(typeBlank, c);

      JLabel finishBlank = new JLabel();
      finishBlank.setIcon(getIcon("blank"));
      finishPanel.add(finishBlank, c);


      // Constraints for column 1: each component added takes the next row, fills horizontally and
      // takes the extra width.
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridx = 1;
      c.gridy = GridBagConstraints.RELATIVE;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.gridheight = 1;
      c.insets = new Insets(0,0,0,0);
      c.weightx = 1.0;

      // Each label uses a bold copy of its current font and is registered as labelFor its menu.
      String sidesStr = translateString("media-sides-coated-title");
      sidesLabel.setText(sidesStr);
      Font f = sidesLabel.getFont();
      Font bf = f.deriveFont(Font.BOLD);
      sidesLabel.setFont(bf);
      sidesLabel.setLabelFor(sidesMenu);
      sidesPanel.add(sidesLabel, c);

      String typeStr = translateString("media-coating-type-title");
      typeLabel.setText(typeStr);
      f = typeLabel.getFont();
      bf = f.deriveFont(Font.BOLD);
      typeLabel.setFont(bf);
      typeLabel.setLabelFor(typeMenu);
      typePanel.add(typeLabel, c);

      // An unsupported finish gets a single-space label, so the finish panel keeps a row height
      // alongside the blank label added instead of the menu.
      String finishStr = null;
      if (mediaFinishSupported) {
        finishStr = translateString("media-tooth-title");
      } else {
        finishStr = new String(" ");
      }
      finishLabel.setText(finishStr);
      f = finishLabel.getFont();
      bf = f.deriveFont(Font.BOLD);
      finishLabel.setFont(bf);
      finishLabel.setLabelFor(finishMenu);
      finishPanel.add(finishLabel, c);


      // Needs the resolved nodes above. It also sets the initial selections before attaching
      // listeners, so showing the current values writes nothing to the model.
      populateMenus();

      // Menus show up to 14 rows before their popups scroll.
      sidesMenu.setMaximumRowCount(14);
      typeMenu.setMaximumRowCount(14);

      sidesPanel.add(sidesMenu, c);
      typePanel.add(typeMenu, c);
      if (mediaFinishSupported) {
        finishPanel.add(finishMenu, c);
        finishMenu.setMaximumRowCount(14);
        mediaFinishEnabled = true;
      } else {
        finishPanel.add(new JLabel(" "), c);
      }



      // Outer layout: the first sub-panel sits at row 0 and the rest follow as RELATIVE rows
      // beneath it, each filling both ways with equal weight.
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.BOTH;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.weightx = 1.0;
      c.weighty = 1.0;
      c.insets = new Insets(0,0,0,0); 

      jPan.add(sidesPanel, c);
      c.gridy = GridBagConstraints.RELATIVE;
      jPan.add(typePanel, c);
      jPan.add(finishPanel, c);


      

   }


   /**
    * Return width of parent combo box.
    */ 
   public int getComboWidth() {
      // Takes the widest preferred width among the visible menus, ignoring finish when it is
      // unsupported. For example, sides 120, type 180 and finish 150 return 180.
      int maxWidth = 0;

      Dimension d = sidesMenu.getPreferredSize();
      maxWidth = (int) d.getWidth();

      d = typeMenu.getPreferredSize();
      if ( maxWidth < (int) d.getWidth()) {
         maxWidth = (int) d.getWidth();
      }

      if (mediaFinishSupported) {
        d = finishMenu.getPreferredSize();
        if ( maxWidth < (int) d.getWidth()) {
           maxWidth = (int) d.getWidth();
        }
      }

      return maxWidth;
   }


   /**
    * Set width of parent combo box.
    */ 
   public void setComboWidth(int maxWidth) {

      // Only shrinks menus. A menu wider than maxWidth gets maxWidth as its preferred width, while
      // its popup keeps the old width so entries still show in full; with maxWidth 150, a 180-wide
      // type menu becomes 150 with a 180-wide popup. Narrower menus are left alone.
      Dimension d = sidesMenu.getPreferredSize();
      if ( (int) d.getWidth() > maxWidth) {
         sidesMenu.setPreferredSize(new Dimension(maxWidth, d.height));
         sidesMenu.setPopupWidth(d.width);
      }

      d = typeMenu.getPreferredSize();
      if ( (int) d.getWidth() > maxWidth) {
         typeMenu.setPreferredSize(new Dimension(maxWidth, d.height));
         typeMenu.setPopupWidth(d.width);
      }
      if (mediaFinishSupported) {
        d = finishMenu.getPreferredSize();
        if ( (int) d.getWidth() > maxWidth) {
           finishMenu.setPreferredSize(new Dimension(maxWidth, d.height));
           finishMenu.setPopupWidth(d.width);
        }
      }

   }


   /**
    * Populate menus.
    */

   private void populateMenus() {

      // A capacity of 4 covers the four possible sides entries; the type vector is sized by the
      // number of supported front values.
      Vector suppSidesStr = new Vector(4);
      typeValues = new Vector(mediaFrontSuppNode.size());
      if (mediaFinishSupported) {
        finishValues = new Vector(mediaFinishSuppNode.size());
      }


      // Unspecified
      if ((mediaFrontSuppNode.isUnspecifiable() || (mediaBackSuppNode.isUnspecifiable()))) {
        sidesActionCommands.addElement(UNSPECIFIED);
        suppSidesStr.addElement(translateString(UNSPECIFIED));
      }


      // 1. Add all coating types to typeValues
      // 2. Check for 'none'
      String sidesStr = null;
      // Each supported front value becomes a display string by its type, with keywords translated
      // and names used as they are. For example, supported {none, glossy, matte} adds Uncoated to
      // the sides list and glossy and matte to the type list.
      int suppLen = mediaFrontSuppNode.size();
      for (int i=0; i<suppLen; i++) {
         AttrValue components = (AttrValue) mediaFrontSuppNode.elementAt(i);
         if (components.typeEquals(301)) {		// keyword
            sidesStr = translateString(((IppKeyword) components).getValue());
         } else if (components.typeEquals(303)) {	// name with language
            sidesStr = ((IppNameWL) components).getValue();
         } else if (components.typeEquals(302)) {	// name
            sidesStr = ((IppName) components).getValue();
         }

         // The match is on display text, so a supported 'none' keyword lands here because both
         // sides of the comparison pass through translateString.
         if (sidesStr.equals(translateString("none"))) {
            noneAv = components;
            sidesActionCommands.addElement(UNCOATED);
            suppSidesStr.addElement(translateString(UNCOATED));
         } else {
            // Store the actual attr value
            typeActionCommands.addElement(components);
            // Store string for menu
            typeValues.addElement(sidesStr);
         }
      }


      // More than one coating value supported
      if (suppLen > 1) {
         // With several front values, One side is offered only when a 'none' value exists, and Two
         // sides is always offered. So {none, glossy} gives Uncoated, One side, Two sides, while
         // {glossy, matte} gives only Two sides.
         if (noneAv != null) {
            sidesActionCommands.addElement(ONE_SIDE);
            suppSidesStr.addElement(translateString(ONE_SIDE));
         }
         sidesActionCommands.addElement(TWO_SIDES);
         suppSidesStr.addElement(translateString(TWO_SIDES));
      } else {
         // Only one choice
         String frontSidesStr = ((StringPrimitive) (AttrValue) mediaFrontSuppNode.elementAt(0)).getValue();
         // With a single front value, it is compared with the back's first supported value. If
         // they are equal and not 'none', Two sides is offered. If they differ, One side is
         // offered and the back's value becomes noneAv, so front {glossy} with back {none} writes
         // the back's none to the back.
         AttrValue backSidesAv = (AttrValue) mediaBackSuppNode.elementAt(0);
         String backSidesStr = ((StringPrimitive) backSidesAv).getValue();
         if (frontSidesStr.equals(backSidesStr)) {
            // 'none' is excluded
            if (! frontSidesStr.equals("none")) {
               sidesActionCommands.addElement(TWO_SIDES);
               suppSidesStr.addElement(translateString(TWO_SIDES));
            }
         } else {
            sidesActionCommands.addElement(ONE_SIDE);
            suppSidesStr.addElement(translateString(ONE_SIDE));
         noneAv = backSidesAv;
         }
      }


      // Items are added in the same order as their command vectors, keeping the index alignment
      // the listeners rely on.
      for (int i=0; i<suppSidesStr.size(); i++) {
         sidesMenu.addItem(suppSidesStr.elementAt(i));
      }
      for (int i=0; i<typeValues.size(); i++) {
         typeMenu.addItem(typeValues.elementAt(i));
      }

      // Selection is by string, so the helper's display strings must equal the translated texts
      // added above for the current values to show as selected.
      AttrValue curAttrValueFront = this.mediaFrontNode.getValue();
      AttrValue curAttrValueBack = this.mediaBackNode.getValue();


      String curSidesStr = mediaUtils.displaySidesString(curAttrValueFront, curAttrValueBack);
   
      sidesMenu.setSelectedItem(curSidesStr);


      String coatingTypeStr = mediaUtils.displayCoatingTypeString(curAttrValueFront, curAttrValueBack);

      typeMenu.setSelectedItem(coatingTypeStr);


      // Listeners are attached only after the initial selections, so populating the menus fires no
      // writes.
      sidesMenu.addActionListener(new SidesMenuListener());
      typeMenu.addActionListener(new TypeMenuListener());


      if (mediaFinishSupported) {
        // note: for 'select' or 'unspecified', store String else store finishAttr
        Vector finish = getSupportedAttrValues(mediaFinishSuppNode, true);
        // On success, the returned actions and values replace the vectors created above. On null,
        // the menu gets only what the empty finishValues holds.
        if (finish != null) {
           finishActionCommands = (Vector) finish.elementAt(ACTIONS);
           finishValues = (Vector) finish.elementAt(VALUES);
        }

        for (int i=0; i<finishValues.size(); i++) {
           finishMenu.addItem(finishValues.elementAt(i));
        }

        // The finish selection is taken from the model's current finish value, converted to menu
        // text by getCurrentAttrValue.
        AttrValue curAttrValueFinish = this.mediaFinishNode.getValue(); 
        String curFinishStr = getCurrentAttrValue(curAttrValueFinish);
        
        finishMenu.setSelectedItem(curFinishStr);
        finishMenu.addActionListener(new FinishMenuListener());
      }


      // Set sides and coating type menu sensitivity (Unspecified, One-Side, etc.)
      updateMenuEnable(curAttrValueFront, curAttrValueBack);


      return;
   }





   class SidesMenuListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        // Updates the model when the sides choice changes. Each case turns the choice into a
        // front/back value pair, then writes the front, and the back only if the front write
        // succeeded.
        if (updateDisplayInProgress) return;	// ignore menu action while updating display

        AttrValue attrValFront = null;
        AttrValue attrValBack = null;

        logger.log(2, "media", "--UI:MediaCoatingMolecule: sides actionPerformed");
        JComboBox cb = (JComboBox)e.getSource();
        int index = cb.getSelectedIndex();

        // No selection, which can occur while items are being replaced, is ignored.
        if (index == -1) return;
        // The menu index maps straight to a command because both were filled in the same order.
        String sidesString = (String) sidesActionCommands.elementAt(index);

        if (sidesString.equals(UNSPECIFIED)) {
           // Set unspecified
           if (valPtrHandle == -1) {
              // Unspecified reads both current model values, marks them unspecified and writes
              // them back below.
              attrValFront = model.getAttrValue(mediaFrontAttrName, objHandle);
              attrValBack = model.getAttrValue(mediaBackAttrName, objHandle);
           } else {
              attrValFront = model.getAttrValue(mediaFrontAttrName, objHandle, valPtrHandle);
              attrValBack = model.getAttrValue(mediaBackAttrName, objHandle, valPtrHandle);
           }
           attrValFront.setUnspecified();
           attrValBack.setUnspecified();

        } else if (sidesString.equals(UNCOATED)) {
           // Set Back & Front to supported 'none'
           attrValFront = noneAv;
           // Uncoated writes the same noneAv to both sides.
           attrValBack = noneAv;

        } else if (sidesString.equals(ONE_SIDE)) {
           // Take current coated type selection and use it.
           int typeIndex = typeMenu.getSelectedIndex();
           if (typeIndex == -1) {
               // nothing selected, use the first type
               typeIndex = 0;
           }
           // One side puts the selected type on the front and noneAv on the back. An index at or
           // beyond typeValues.size() means the blank placeholder is selected, so oldF_Av or the
           // first type is used instead; with two types, a placeholder at index 2 uses oldF_Av.
           if (typeIndex >= typeValues.size()) {
              // then previously selected type
              if (oldF_Av != null) {
                 attrValFront = oldF_Av;
              } else {
                 attrValFront = (AttrValue) typeActionCommands.elementAt(0);
              }
           } else {
              attrValFront = (AttrValue) typeActionCommands.elementAt(typeIndex);
           }
           attrValBack = noneAv;	// 'none'; need to set back

        } else if (sidesString.equals(TWO_SIDES)) {
           // Take current coated type selection and use it.
           int typeIndex = typeMenu.getSelectedIndex();
           if (typeIndex == -1) {
               // nothing selected, use the first type
               typeIndex = 0;
           }
           // Two sides writes the same type to front and back, with the same fallback to oldF_Av
           // or the first type when the placeholder is selected.
           if (typeIndex >= typeValues.size()) {
              // then previously selected type
              if (oldF_Av != null) {
                 attrValFront = oldF_Av;
                 attrValBack = oldF_Av;
              } else {
                 attrValFront = (AttrValue) typeActionCommands.elementAt(0);
                 attrValBack = (AttrValue) typeActionCommands.elementAt(0);
              }
           } else {
              attrValFront = (AttrValue) typeActionCommands.elementAt(typeIndex);
              attrValBack = (AttrValue) typeActionCommands.elementAt(typeIndex);
           }

        } else {
           // do nothing
           return;
        }


        logger.log(2, "media", "--UI:MediaCoatingMolecule: sides actionPerformed: about to setAttrValue=" + attrValFront.toString() + " for " + mediaFrontAttrName);
        // A nonzero return means the model rejected the front value. In that case the back is not
        // written and both menus are reselected from the model.
        int retval  = model.setAttrValue(mediaFrontAttrName, objHandle, attrValFront, validate);
        if (retval != 0) {
           Object msgargs[] = {mediaFrontAttrName};
           logger.log(2, "media", "--UI:MediaCoatingMolecule: sides setAttrValue FAILED: resynchronize molecule with model");
           UIError err = new UIError(UIUtil.getUIFrame(), "AttrValSetErr", msgargs);
           Toolkit.getDefaultToolkit ().beep ();

           // Reloading both values here means the closing updateMenuEnable adjusts the menus to
           // what the model holds rather than to the rejected choice.
           if (valPtrHandle == -1) {
              attrValFront = model.getAttrValue(mediaFrontAttrName, objHandle);
              attrValBack = model.getAttrValue(mediaBackAttrName, objHandle);
           } else {
              attrValFront = model.getAttrValue(mediaFrontAttrName, objHandle, valPtrHandle);
              attrValBack = model.getAttrValue(mediaBackAttrName, objHandle, valPtrHandle);
           }
          
           sidesMenu.setSelectedItem(mediaUtils.displaySidesString(attrValFront, attrValBack));
           typeMenu.setSelectedItem(mediaUtils.displayCoatingTypeString(attrValFront, attrValBack));

        } else {
            // Set the back .....
           logger.log(2, "media", "--UI:MediaCoatingMolecule: sides actionPerformed: about to setAttrValue=" + attrValBack.toString() + " for " + mediaBackAttrName);
           // The back is written only after the front succeeded. A back failure also resyncs both
           // menus from the model.
           retval  = model.setAttrValue(mediaBackAttrName, objHandle, attrValBack, validate);
           if (retval != 0) {
              Object msgargs[] = {mediaBackAttrName};
              logger.log(2, "media", "--UI:MediaCoatingMolecule: sides setAttrValue FAILED: resynchronize molecule with model");
              UIError err = new UIError(UIUtil.getUIFrame(), "AttrValSetErr", msgargs);
              Toolkit.getDefaultToolkit ().beep ();

              if (valPtrHandle == -1) {
                 attrValFront = model.getAttrValue(mediaFrontAttrName, objHandle);
                 attrValBack = model.getAttrValue(mediaBackAttrName, objHandle);
              } else {
                 attrValFront = model.getAttrValue(mediaFrontAttrName, objHandle, valPtrHandle);
                 attrValBack = model.getAttrValue(mediaBackAttrName, objHandle, valPtrHandle);
              }
             
              sidesMenu.setSelectedItem(mediaUtils.displaySidesString(attrValFront, attrValBack));
              typeMenu.setSelectedItem(mediaUtils.displayCoatingTypeString(attrValFront, attrValBack));
           }
        }

        // Set sides and type sensitivity, update menus
        updateMenuEnable(attrValFront, attrValBack);
        return;
       }
   }




   /**
    * A type choice is written to the front. It goes to the back as well only in the two-sided
    * case, so one-sided coating keeps the back at none.
    */
   class TypeMenuListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        if (updateDisplayInProgress) return;	// ignore menu action while updating display

        logger.log(2, "media", "--UI:MediaCoatingMolecule: type actionPerformed");
        JComboBox cb = (JComboBox)e.getSource();
        int index = cb.getSelectedIndex();

        if (index == -1) {
           return;
        }

        // The type-menu index selects the supported AttrValue stored at the same position.
        AttrValue attrVal = (AttrValue) typeActionCommands.elementAt(index);

        // No sides selection is treated as index 0.
        int sidesIndex = sidesMenu.getSelectedIndex();
        if (sidesIndex == -1) {
           sidesIndex = 0;
        }

        String sidesString = (String) sidesActionCommands.elementAt(sidesIndex);

        // no type change allowed while 'Unspecified' or 'Uncoated'
        if (sidesString.equals(UNSPECIFIED) || sidesString.equals(UNCOATED)) {
            // Type changes are refused while sides is Unspecified or Uncoated. The user gets an
            // error and a beep, and both menus and their enable state are rebuilt from the model.
            Object msgargs[] = {mediaFrontAttrName};
            logger.log(2, "media", "--UI:MediaCoatingMolecule: type setAttrValue FAILED: resynchronize molecule with model");
            UIError err = new UIError(UIUtil.getUIFrame(), "AttrValSetErr", msgargs);
            Toolkit.getDefaultToolkit ().beep ();

            AttrValue attrValFront = null;
            AttrValue attrValBack = null;
            if (valPtrHandle == -1) {
               attrValFront = model.getAttrValue(mediaFrontAttrName, objHandle);
               attrValBack = model.getAttrValue(mediaBackAttrName, objHandle);
            } else {
               attrValFront = model.getAttrValue(mediaFrontAttrName, objHandle, valPtrHandle);
               attrValBack = model.getAttrValue(mediaBackAttrName, objHandle, valPtrHandle);
            }

            sidesMenu.setSelectedItem(mediaUtils.displaySidesString(attrValFront, attrValBack));
            typeMenu.setSelectedItem(mediaUtils.displayCoatingTypeString(attrValFront, attrValBack));
            // Set sides and coating type menu sensitivity (Unspecified, One-Side, etc.)
            updateMenuEnable(attrValFront, attrValBack);
            return;
        }
            

        logger.log(2, "media", "--UI:MediaCoatingMolecule: type actionPerformed: about to setAttrValue=" + attrVal.toString());
        // The front is written first. The failure path below reselects only the type menu from the
        // model's front and back values.
        int retval  = model.setAttrValue(mediaFrontAttrName, objHandle, attrVal, validate);
        if (retval != 0) {
           Object msgargs[] = {mediaFrontAttrName};
           logger.log(2, "media", "--UI:MediaCoatingMolecule: type setAttrValue FAILED: resynchronize molecule with model");
           UIError err = new UIError(UIUtil.getUIFrame(), "AttrValSetErr", msgargs);
           Toolkit.getDefaultToolkit ().beep ();

           AttrValue attrValFront = model.getAttrValue(mediaFrontAttrName, objHandle);
           AttrValue attrValBack = null;
           if (valPtrHandle == -1) {
              attrValBack = model.getAttrValue(mediaBackAttrName, objHandle);
           } else {
              attrValBack = model.getAttrValue(mediaBackAttrName, objHandle, valPtrHandle);
           }
          
           typeMenu.setSelectedItem(mediaUtils.displayCoatingTypeString(attrValFront, attrValBack));

        } else {

            // On success, only the two-sided mode copies the new type to the back attribute.
            if (sidesString.equals(TWO_SIDES)) {
               // Set the back .....
               logger.log(2, "media", "--UI:MediaCoatingMolecule: type actionPerformed: about to setAttrValue=" + attrVal.toString());
               retval  = model.setAttrValue(mediaBackAttrName, objHandle, attrVal, validate);
               if (retval != 0) {
                  Object msgargs[] = {mediaBackAttrName};
                  logger.log(2, "media", "--UI:MediaCoatingMolecule: type setAttrValue FAILED: resynchronize molecule with model");
                  UIError err = new UIError(UIUtil.getUIFrame(), "AttrValSetErr", msgargs);
                  Toolkit.getDefaultToolkit ().beep ();
               }
            }
        }

        return;
       }
   }




   /**
    * Writes the finish chosen in the finish menu. It handles command entries that are Strings
    * (select or unspecified) separately from entries that are finish AttrValues.
    */
   class FinishMenuListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        if (updateDisplayInProgress) return;	// ignore menu action while updating display

        AttrValue attrVal = null;

        logger.log(2, "media", "--UI:MediaCoatingMolecule: finish actionPerformed");

        JComboBox cb = (JComboBox)e.getSource();
        int index = cb.getSelectedIndex();
        if (index == -1) return;	// return

        // The index works because finishActionCommands and finishValues come from the same
        // getSupportedAttrValues result.
        Object actCmd = finishActionCommands.elementAt(index);
        if (actCmd instanceof String) {
           // A String entry either marks the current model finish unspecified, or resets the menu
           // to the current value's text and writes that same value back.
           boolean setUnspecified = isUnspecifiedSelected( (String) actCmd);
           if (valPtrHandle == -1) {
              attrVal = model.getAttrValue(mediaFinishAttrName, objHandle);
           } else {
              attrVal = model.getAttrValue(mediaFinishAttrName, objHandle, valPtrHandle);
           }

           if (setUnspecified) {
              attrVal.setUnspecified();
           } else {
              finishMenu.setSelectedItem(getCurrentAttrValue(attrVal));
           }

        } else {
           // An AttrValue entry is marked specified and then written as the new finish.
           attrVal = (AttrValue) actCmd;
           attrVal.setSpecified();
        }


        logger.log(2, "media", "--UI:MediaCoatingMolecule: finish actionPerformed: about to setAttrValue=" + attrVal.toString());
        // A nonzero return means the finish was rejected, so the menu reselects the model's
        // current finish.
        int retval  = model.setAttrValue(mediaFinishAttrName, objHandle, attrVal, validate);
        if (retval != 0) {
           Object msgargs[] = {mediaFinishAttrName};
           logger.log(2, "media", "--UI:MediaCoatingMolecule: finish setAttrValue FAILED: resynchronize molecule with model");
           UIError err = new UIError(UIUtil.getUIFrame(), "AttrValSetErr", msgargs);
           Toolkit.getDefaultToolkit ().beep ();

           AttrValue curAttrValue = null;
           if (valPtrHandle == -1) {
              curAttrValue = model.getAttrValue(mediaFinishAttrName, objHandle);
           } else {
              curAttrValue = model.getAttrValue(mediaFinishAttrName, objHandle, valPtrHandle);
           }

           finishMenu.setSelectedItem(getCurrentAttrValue(curAttrValue));
        } 

        return;

      }
   }



/* attrChangeNotify()  */


   public void attrChangeNotify(AttrIDO inAttr, int operation, AttrValue value)
   {
	// Only logs the change; the menus are not refreshed from these notifications.
	logger.log( 2, "media", "--UI:MediaCoatingMolecule: attrChangeNotify called for: " + inAttr.getID());
   }



   /**
    * Support Enable
    */
   public void setEnabled(boolean enabled) {

      logger.log( 2, "media", "--UI:MediaCoatingMolecule: setEnabled=" + enabled);

      // Enabling reads the current model values and lets updateMenuEnable decide which menus
      // become active for the current sides choice. Disabling turns every control off directly and
      // leaves mediaFinishEnabled unchanged.
      if (enabled) {
         AttrValue curAttrValueFront = null;
         AttrValue curAttrValueBack = null;
         if (this.valPtrHandle == -1) {
            curAttrValueFront = model.getAttrValue(mediaFrontAttrName, this.objHandle);
            curAttrValueBack = model.getAttrValue(mediaBackAttrName, this.objHandle);
         } else {
            curAttrValueFront = model.getAttrValue(mediaFrontAttrName, this.objHandle, this.valPtrHandle);
            curAttrValueBack = model.getAttrValue(mediaBackAttrName, this.objHandle, this.valPtrHandle);
         }
         updateMenuEnable(curAttrValueFront, curAttrValueBack);
      } else {
         sidesLabel.setEnabled(false);
         sidesMenu.setEnabled(false);
         typeLabel.setEnabled(false);
         typeMenu.setEnabled(false);
         if (mediaFinishSupported) {
            finishLabel.setEnabled(false);
            finishMenu.setEnabled(false);
         }
      }
   }


   /**
    * Update menu contents and sensitivity for the given front and back values.
    */
   private void updateMenuEnable(AttrValue curAttrValueFront, AttrValue curAttrValueBack) {

      // Sets the guard before any menu change, so the action events fired below are ignored by all
      // three listeners until it is cleared at the end.
      updateDisplayInProgress = true;

      sidesLabel.setEnabled(true);
      sidesMenu.setEnabled(true);

      // The branch is chosen by comparing this display string with the translated sides commands.
      // A string matching none of them leaves only the sides menu enabled.
      String sidesString = mediaUtils.displaySidesString(curAttrValueFront, curAttrValueBack);

      // Unspecified saves the selected type in oldF_Av, selects a blank placeholder and disables
      // the type menu. Finish stays enabled, refilled and reselected from the model.
      if (sidesString.equals(translateString(UNSPECIFIED))) {
         // Remember the current type before blanking the type menu
         int typeIndex = typeMenu.getSelectedIndex();
         // No selection is treated as the first type. The bounds check skips saving when the
         // placeholder itself is selected.
         if (typeIndex == -1) typeIndex = 0;
         if (typeIndex < typeActionCommands.size()) {
            oldF_Av = (AttrValue) typeActionCommands.elementAt(typeIndex);
         }
         // Coating Type
         typeMenu.addItem(" ");			// removed when new values added
         typeMenu.setSelectedItem(" ");

         typeLabel.setEnabled(false);
         typeMenu.setEnabled(false);

         // Coating Finish
         if (mediaFinishSupported) {
           finishLabel.setEnabled(true);
           finishMenu.setEnabled(true);
           mediaFinishEnabled = true;

           // Refilling from finishValues removes any blank placeholder left by the two-sided case.
           finishMenu.removeAllItems();
           for (int i=0; i<finishValues.size(); i++) {
              finishMenu.addItem(finishValues.elementAt(i));
           }

           AttrValue curAttrValueFinish = null;
           if (this.valPtrHandle == -1) {
              curAttrValueFinish = model.getAttrValue(mediaFinishAttrName, this.objHandle);
           } else {
              curAttrValueFinish = model.getAttrValue(mediaFinishAttrName, this.objHandle, valPtrHandle);
           }

           finishMenu.setSelectedItem(getCurrentAttrValue(curAttrValueFinish));

        }


      } else if (sidesString.equals(translateString(UNCOATED))) {

         // Remember the current type before blanking the type menu
         int typeIndex = typeMenu.getSelectedIndex();
         // Uncoated handles the type and finish menus the same way as Unspecified: it saves the
         // selected type, blanks and disables the type menu, and keeps finish live.
         if (typeIndex == -1) typeIndex = 0;
         if (typeIndex < typeActionCommands.size()) {
            oldF_Av = (AttrValue) typeActionCommands.elementAt(typeIndex);
         }
         // Coating Type
         typeMenu.addItem(" ");			// removed when new values added
         typeMenu.setSelectedItem(" ");

         typeLabel.setEnabled(false);
         typeMenu.setEnabled(false);

         // Coating Finish
         if (mediaFinishSupported) {
           finishLabel.setEnabled(true);
           finishMenu.setEnabled(true);
           mediaFinishEnabled = true;

           finishMenu.removeAllItems();
           for (int i=0; i<finishValues.size(); i++) {
              finishMenu.addItem(finishValues.elementAt(i));
           }

           AttrValue curAttrValueFinish = null;
           if (this.valPtrHandle == -1) {
              curAttrValueFinish = model.getAttrValue(mediaFinishAttrName, this.objHandle);
           } else {
              curAttrValueFinish = model.getAttrValue(mediaFinishAttrName, this.objHandle, valPtrHandle);
           }

           finishMenu.setSelectedItem(getCurrentAttrValue(curAttrValueFinish));

        }


      } else if (sidesString.equals(translateString(ONE_SIDE))) {

         // Coating Type
         typeLabel.setEnabled(true);
         // One side re-enables the type menu and rebuilds it from typeValues, dropping any blank
         // placeholder. Finish stays enabled and refilled.
         typeMenu.setEnabled(true);
         typeMenu.removeAllItems();
         for (int i=0; i<typeValues.size(); i++) {
            typeMenu.addItem(typeValues.elementAt(i));
         }
         // The type is reselected from the current front/back values so the menu matches the model
         // after the rebuild.
         typeMenu.setSelectedItem(mediaUtils.displayCoatingTypeString(curAttrValueFront, curAttrValueBack));

         // Coating Finish
         if (mediaFinishSupported) {
           finishLabel.setEnabled(true);
           finishMenu.setEnabled(true);
           mediaFinishEnabled = true;

           finishMenu.removeAllItems();
           for (int i=0; i<finishValues.size(); i++) {
              finishMenu.addItem(finishValues.elementAt(i));
           }

           AttrValue curAttrValueFinish = null;
           if (this.valPtrHandle == -1) {
              curAttrValueFinish = model.getAttrValue(mediaFinishAttrName, this.objHandle);
           } else {
              curAttrValueFinish = model.getAttrValue(mediaFinishAttrName, this.objHandle, valPtrHandle);
           }

           finishMenu.setSelectedItem(getCurrentAttrValue(curAttrValueFinish));

        }

      } else if (sidesString.equals(translateString(TWO_SIDES))) {

         // Coating Type
         typeLabel.setEnabled(true);
         // Two sides rebuilds and enables the type menu the same way as One side.
         typeMenu.setEnabled(true);
         typeMenu.removeAllItems();
         for (int i=0; i<typeValues.size(); i++) {
            typeMenu.addItem(typeValues.elementAt(i));
         }
         typeMenu.setSelectedItem(mediaUtils.displayCoatingTypeString(curAttrValueFront, curAttrValueBack));

         // Coating Finish
         if (mediaFinishSupported) {
           // In the two-sided case, finish is blanked with a placeholder and disabled, and
           // mediaFinishEnabled turns false.
           finishMenu.addItem(" ");
           finishMenu.setSelectedItem(" ");
           finishLabel.setEnabled(false);
           finishMenu.setEnabled(false);
           mediaFinishEnabled = false;
         }
      }


      // Cleared only after every menu update, so listeners respond again to user selections.
      updateDisplayInProgress = false;

   }


   /**
    * Return whether the finish menu is enabled.
    */
   public boolean isMediaFinishEnabled()
   {
      // Reports the state last set by the constructor or updateMenuEnable; it stays false whenever
      // finish is unsupported.
      return mediaFinishEnabled;
   }



}
