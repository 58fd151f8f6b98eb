/*
 * Builds one Swing panel row for an on/off trapping attribute, made of a state icon, an optional
 * bold title, a checkbox that maps checked/unchecked to the keywords "all"/"off", a Setup button
 * that opens a modal width dialog, and an optional printer-default checkbox. The constructor reads
 * the supported values and current value from the model, finds the "all" and "off" entries, lays
 * out the widgets and sets their initial state. The two checkbox listeners write user changes back
 * to the model. attrChangeNotify pushes model changes into the widgets, with syncInProgress set so
 * those listeners skip their writes. The panel also observes color-effects-type and locks itself
 * while it is "monochrome-grayscale", and cleanupMolecule removes that observer.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.model.iModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** 
 * TrappingMolecule.java
 *
 * UI element for a trapping on/off attribute, with a setup button
 * for the trapping widths.
 */

public class TrappingMolecule extends AbstractMolecule
{
    /**
     * Field initializers run after the superclass constructor returns, so super.rsrc is already
     * set here; the button always exists even when it is never added to the panel.
     */
    private JButton setupButton = new JButton(super.rsrc.getString("TrappingSetup"));
    /**
     * Snapshot of the feature checkbox's enabled state, taken at the end of the constructor and
     * after each model sync in attrChangeNotify.
     */
    private boolean featureCbEnabled;
    private boolean printerDefCbEnabled;
    protected JCheckBox featureCb = new JCheckBox();   // trap all                          
    protected JCheckBox printerDefCb = null;  
    /**
     * True only while attrChangeNotify updates the widgets, so the item listeners ignore the
     * events caused by those setSelected calls instead of writing the value back to the model.
     */
    private boolean syncInProgress=false;
    /**
     * Stays false when the attribute has its own fixed icon; it becomes true only when at least
     * one of the on, off or printer-default icons was found, and then the icon follows the state.
     */
    private boolean changeIcon = false;
    private ImageIcon onIcon;
    private ImageIcon offIcon;
    private ImageIcon printerDefIcon;
    private JLabel iconLabel = new JLabel();
    /**
     * Parallel to icons: entry i here is the IppKeyword for a supported value and entry i in icons
     * is its image; both start empty so the index lookups return -1 when no list is supplied.
     */
    private Vector checkboxActionCommands = new Vector();
    private Vector icons = new Vector();    
    /**
     * Positions of "all" and "off" in checkboxActionCommands, or -1 when the printer does not
     * support that value.
     */
    private int onIndex = -1;
    private int offIndex = -1;
    /**
     * Cleared when the printer does not offer both values; setEnabled and the listeners then never
     * re-enable the feature checkbox, whatever enable flag they are given.
     */
    private boolean enableFeatureCb = true;
    private String onValue = "all";
    private String offValue = "off";



    /** 
     * Constructor for the general case.
     */
    public TrappingMolecule(String attrName,iModel src,Properties iconMap) {
        this(attrName,src,iconMap,new Integer(-1));
    }

    /** 
     * Constructor 
     */
    public TrappingMolecule(String attrName,
                           iModel src,
                           Properties iconMap,
                           Integer handle)
    {
        super(attrName,src,iconMap,handle);
        
        super.logger.log(2,"molecules","--UI:TrappingMolecule constructor for attr="+attrName);

        // Create the panel if none was supplied.
        if ( jPan == null )
        {
            jPan = new JPanel();
            // GridBagLayout is only set on a panel created here; a panel supplied by the
            // superclass keeps its own layout.
            jPan.setLayout(new GridBagLayout());          
        }
        jPan.setBorder(BorderFactory.createEmptyBorder(8,
                                                      8,
                                                      8,
                                                      8));
        // Starting constraints for the icon, which takes column 0, spans all remaining rows and
        // has an 8-pixel gap on its right before the text column.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;    // overridden below
        c.fill = GridBagConstraints.NONE;           // overridden below
        c.gridx = 0;                                // overridden below
        c.gridy = 0;                                // overridden below
        c.gridwidth = 1;                            // overridden below
        c.gridheight=GridBagConstraints.REMAINDER;  // overridden below
        c.insets = new Insets(0,0,0,8);             // overridden below

        // The icon. -- this is added regardless of whether there
        // are filenames available for the icon, due to
        // the need for the spacing.
        Vector attrList = super.getSupportedAttrValues(false);
        // A null list leaves both vectors empty, so onIndex and offIndex become -1 and the
        // "neither available" branch below runs.
        if(attrList !=null){
          checkboxActionCommands = (Vector)attrList.elementAt(ACTIONS);
          icons = (Vector)attrList.elementAt(ICONS);
        }

        // A null or unknown value never equals "all", so it is displayed as off.
        String currentValue=(String)src.getAttrPrimitiveValue(attrName,super.objHandle);
        logger.log(2,"molecules","--UI:TrappingMolecule: currentValue="+currentValue);
        // These must run after the vectors are filled above, since both scan
        // checkboxActionCommands.
        onIndex = getOnValueIndex();
        offIndex = getOffValueIndex();
        // A fixed icon for the attribute name wins; only when none exists are the per-value icons
        // taken from the icons vector at onIndex and offIndex, plus the "<attr>-unspecified" image
        // for printer default.
        ImageIcon icon = getIcon(attrName);
        if(icon == null)
        { 
          if(onIndex != -1)
            onIcon = (ImageIcon)icons.elementAt(onIndex);
          if(offIndex != -1)
            offIcon = (ImageIcon)icons.elementAt(offIndex);
          printerDefIcon = getIcon(getAttrName()+"-"+"unspecified");

          // if there is neither an onIcon, offIcon or printerDefIcon, 
          // don't change the icon
          if(onIcon == null && offIcon == null && printerDefIcon == null)
              changeIcon = false;
          else
              changeIcon = true;
        }
        
        // Example: currentValue "all" shows onIcon, and "off" or null shows offIcon, which stays
        // null if "off" had no entry.
        if(changeIcon)
        {   
          // set icon based on value being on or off
          iconLabel.setIcon(onValue.equals(currentValue)?onIcon:offIcon);
        }
        else 
          iconLabel.setIcon(icon);
        jPan.add(iconLabel,c);


        // The title and description.
        c.fill = GridBagConstraints.HORIZONTAL;     // overridden on last
        // Each later component goes in column 1 on the next free row and stretches across the
        // remaining width.
        c.gridx = 1;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth= GridBagConstraints.REMAINDER;
        c.gridheight=1;
        c.insets = new Insets(0,0,0,0);
        c.weightx = 1.0;

        String titleKey = attrName+"-title";
        String titleValue = translateString(titleKey);
        // The title is shown only when translating the key yields text other than the key itself.
        if (!titleKey.equals(titleValue))
        {
            JLabel titleLabel = new JLabel(titleValue);
            titleLabel.setFont((titleLabel.getFont()).deriveFont(Font.BOLD));
            jPan.add(titleLabel,c);
        }

        //Feature CB
        c.gridwidth=GridBagConstraints.RELATIVE;
        // The checkbox label is the translated "all" keyword in bold, so checking it means
        // trapping on.
        Font font = (featureCb.getFont()).deriveFont(java.awt.Font.BOLD);
        featureCb.setFont(font);
        String onValueStr = translateString(onValue);
        featureCb.setText(onValueStr);
        jPan.add(featureCb,c);

        // The setup button, only present when the printer supports either of the
        // trapping width attributes.  This panel can open a setup dialog with the
        // user editable trapping values.  The dialog contains two
        // GenIntSpinBoxMolecules (one for the fast scan trapping width
        // and one for the slow scan trapping width).
        int found = 0;
        // Whether the width attributes can be changed is read from the page-overrides-supported
        // keyword list for a handle other than the current job, and from the current job's
        // modifiable attribute IDs otherwise.
        if(super.objHandle != src.getCurrentJobHandle())
        {
          AttrNode attrNode = (AttrNode)src.getAttr("page-overrides-supported",80);
          // Stops at the first keyword naming either width attribute; one of the two is enough to
          // offer the Setup button.
          for(int i=0;i<attrNode.size();i++){
            IppKeyword kw = (IppKeyword)attrNode.elementAt(i);
            if(kw.getValue().equals("trap-width-slow") ||
               kw.getValue().equals("trap-width-fast")){
              found = 1;
              break;
            }
          }
        }
        else
        {
          Vector currentJobModifyAttrs = src.getAttrIDList(81);
          if(currentJobModifyAttrs.contains("trap-width-slow") ||
             currentJobModifyAttrs.contains("trap-width-fast" )) 
          {   
              found = 1;
          }
        }

        if(found == 1)
        { 
          // Zero weight and no fill keep the button at its preferred size, which setButtonSize can
          // change later.
          c.anchor = GridBagConstraints.CENTER;  
          c.gridx = 3;
          c.gridwidth= GridBagConstraints.REMAINDER;
          c.insets = new Insets(0,8,4,0);
          c.weightx = 0;
          c.fill=GridBagConstraints.NONE;

          jPan.add(setupButton,c);
          setupButton.addActionListener(new SetupListener());
          // The mnemonic is the first character of the localized SetupMnemonic string.
          setupButton.setMnemonic((rsrc.getString("SetupMnemonic")).charAt(0));
        }

        // A null result means the attribute has no printer-default checkbox, so each later use
        // checks for null or for isUnspecifiable().
        printerDefCb = (JCheckBox)super.addIsUnspecifiableCheckBox();
        if(printerDefCb !=null){
          // Resets fill, column, height, width, insets and weight that the Setup button branch may
          // have changed, so the checkbox gets its own full-width row.
          c.fill = GridBagConstraints.HORIZONTAL;  
          c.gridx = 1;
          c.gridy = GridBagConstraints.RELATIVE;
          c.gridwidth= GridBagConstraints.REMAINDER;
          c.gridheight=1;
          c.insets = new Insets(0,0,0,0);
          c.weightx = 1.0;

          jPan.add(printerDefCb,c);
          printerDefCb.addItemListener(new UnspecifiedCBListener());
        }

        //check to see which checkboxes are available
        //and set the initial state of the panel based on
        //the initial setting of the attribute.
        boolean trapOnAvailable = (onIndex != -1);
        boolean trapOffAvailable = (offIndex != -1);

        // Example: with both "all" and "off" supported the checkbox is live; with only "off" it is
        // disabled and unchecked and Setup is disabled; with neither, every control is disabled.
        if(trapOnAvailable && trapOffAvailable)
        {   // both are available
          featureCb.setSelected(onValue.equals(currentValue));
          // Setup is usable only while trapping is on, because the widths apply only then.
          setupButton.setEnabled(onValue.equals(currentValue));

          //if printerDef is selected
          if(super.curAttr.isUnspecified() && printerDefCb != null)
          {   //printerDef is selected, so enable it and turn on checkbox
              // Printer default overrides the value: the feature checkbox is locked, Setup stays
              // enabled whatever the stored keyword is, and the printer-default icon is shown.
              printerDefCb.setSelected(true);
  
              featureCb.setEnabled(false); 
              setupButton.setEnabled(true);
              if(changeIcon) iconLabel.setIcon(printerDefIcon);
          }
        }
        else if(!trapOnAvailable && !trapOffAvailable)
        {   // neither are available
            // Clearing this keeps the checkbox disabled when setEnabled(true) is called later.
            enableFeatureCb = false;
            featureCb.setEnabled(false);
            setupButton.setEnabled(false); 
            if(isUnspecifiable())
            {
                // The printer-default checkbox mirrors the attribute but is locked, since there is
                // no value to choose between.
                printerDefCb.setSelected(super.curAttr.isUnspecified());
                printerDefCb.setEnabled(false);
            }
        }
        else
        { // only one of the checkboxes is available
            enableFeatureCb = false;
            featureCb.setEnabled(false);
            // The single supported value is displayed as is: only "all" shows checked with Setup
            // enabled, and only "off" shows unchecked with Setup disabled.
            featureCb.setSelected(trapOnAvailable);
            setupButton.setEnabled(trapOnAvailable);
            if(isUnspecifiable())
            {
                printerDefCb.setSelected(super.curAttr.isUnspecified());
            }
        }

        // Added only after the initial setSelected calls, so setting up the display does not write
        // a value to the model.
        featureCb.addItemListener(new FeatureCBListener());
        featureCbEnabled = featureCb.isEnabled();
        if(printerDefCb != null)
          printerDefCbEnabled = printerDefCb.isEnabled();

        // Paired with attrDelObserver in cleanupMolecule; notifications arrive in
        // attrChangeNotify.
        src.attrAddObserver("color-effects-type",super.objHandle,this);
        AttrValue attrValue = src.getAttrValue("color-effects-type",super.objHandle);

        // Disable trapping when the color effects are monochrome-grayscale.
        if((attrValue!=null)&&
           (!attrValue.isUnspecified())&&
           (((IppKeyword)attrValue).getValue().equals("monochrome-grayscale")))
        {
          // Grayscale output locks trapping; attrChangeNotify re-enables the controls if the color
          // effects change later.
          featureCb.setEnabled(false);
          setupButton.setEnabled(false);
            if(printerDefCb != null)
              printerDefCb.setEnabled(false);
        }
    }

    /*
     * Inner class used to listen to printer default checkbox
     */
    class UnspecifiedCBListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            //if checkbox has changed, the UI is up to date
            if(!syncInProgress)
            {
              logger.log(2,"molecules","--UI:TrappingMolecule: itemStateChanged");
              int status = 0;
              int numErrors = 0;
              String attrName = getAttrName();
              
              // Example: when printer default is checked while the feature box is checked, "all"
              // is stored (built with the flag true), the attribute is then marked unspecified,
              // the feature box is locked and Setup is enabled.
              if(((JCheckBox)e.getSource()).isSelected())
              {   // printerDef selected
                  AttrValue value;
                  value = new IppKeyword(featureCb.isSelected()?onValue:offValue,true);

                  status = model.setAttrValue(attrName,objHandle,(AttrValue)value,false);

                  featureCb.setEnabled(false);
                  setupButton.setEnabled(true);
                  if(changeIcon) iconLabel.setIcon(printerDefIcon);
                  model.setUnspecified(attrName,objHandle);

                  logger.log(2,"molecules","--UI:TrappingMolecule: checkbox turned ON, called model.setUnspecified");
              }
              else
              {   // printerDef not selected
                  // When printer default is unchecked, the state is rebuilt from the value the
                  // model now holds rather than from the checkbox, and the attribute is then
                  // marked specified again.
                  String value = (String)model.getAttrPrimitiveValue(attrName,objHandle);
    
                  featureCb.setSelected(onValue.equals(value));
                  // Re-enabled only when both values are supported.
                  featureCb.setEnabled(enableFeatureCb);
                  if(changeIcon) iconLabel.setIcon(onValue.equals(value)?onIcon:offIcon);

                  model.setSpecified(attrName,objHandle);
                  logger.log(2,"molecules","--UI:TrappingMolecule: checkbox turned OFF, called model.setSpecified, current value="+value);
              }
            }
        }
    }


    /**
     * 'Setup' button listener, opens a pop-up dialog for the trapping
     * width attributes
     */
    public class SetupListener implements java.awt.event.ActionListener
    {
        /**
         * Any width changes are made by the dialog itself, and its Cancel restores the original
         * widths, so nothing here reads a result.
         */
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            // The dialog is modal and shows itself when constructed
            new TrappingSetupDialog(model, 
                                    iconMap, 
                                    objHandle);
        }
    }

    /*
     * Inner class used to listen to feature checkbox
     */
    class FeatureCBListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        { 
            //if checkbox has changed, the UI is up to date
            if(!syncInProgress)
            {
              logger.log(2,"molecules","--UI:TrappingMolecule: FeatureCBListener:itemStateChanged");
              int status = 0;
              int numErrors = 0;
              JCheckBox cb = (JCheckBox)e.getSource();
              logger.log(2,"molecules","--UI:TrappingMolecule: attr checkbox selection is "+cb.isSelected());
              String attrName = getAttrName();
              // Checked writes "all" and enables Setup; unchecked writes "off" and disables it;
              // the returned status is only logged.
              if(cb.isSelected()){
                setupButton.setEnabled(true);
                if(changeIcon) iconLabel.setIcon(onIcon);
                AttrValue value;
                value = new IppKeyword(onValue,false);
                status = model.setAttrValue(attrName,objHandle,(AttrValue)value, false);
                logger.log(2,"molecules","--UI:TrappingMolecule: Feature checked, statusInt="+status+" current value="+onValue);
              }
              else
              { 
                setupButton.setEnabled(false);
                if(changeIcon) iconLabel.setIcon(offIcon);
                AttrValue value;
                value = new IppKeyword(offValue,false);
                status = model.setAttrValue(attrName,objHandle,(AttrValue)value, false);
                logger.log(2,"molecules","--UI:TrappingMolecule: Feature unchecked, statusInt="+status+" current value="+offValue);
              }
          }
        }
    }

    /** 
     * Handles attribute change notifications.
     */
    public void attrChangeNotify(AttrIDO newAttr,int groupTag,AttrValue oldAttr)
    {
        super.logger.log(2,"molecules","--UI:TrappingMolecule: attrChangeNotify called for: "+(newAttr.getID()));
        UICM uicm;

        // Two kinds of notice arrive here: color-effects-type changes, which only enable or
        // disable the row, and any other ID, which is treated as this row's own attribute.
        if(newAttr.getID().equals("color-effects-type"))
        {
          uicm = (UICM)UIUtil.getUIFrame().getUICM();
          int reprintState = uicm.getReprintState();
          // When this row's attribute is a reprint attribute and the reprint state is 1, color
          // changes leave it untouched.
          if ( !uicm.isReprintAttribute(super.attrName) || 
                (reprintState != 1) )        
          {
            AttrValue attrValue = model.getAttrValue("color-effects-type",super.objHandle);

            if(attrValue != null)
            {
              // Example: "monochrome-grayscale" disables the row only when it is specified; an
              // unspecified grayscale value or any other keyword enables it.
              if((((IppKeyword)attrValue).getValue().equals("monochrome-grayscale")) && 
                 !attrValue.isUnspecified())
                setEnabled(false);
              else
                setEnabled(true);
            }
          }
        }
        else
        {
          super.logger.log(2,"molecules","--UI:TrappingMolecule: Attribute is the current attr.");

          // Every setSelected below would fire the item listeners, and this flag, cleared at the
          // end, stops them from writing back to the model.
          syncInProgress = true;
          // oldAttr is the value this branch displays; being unspecified on an unspecifiable
          // attribute selects the printer-default display.
          if ((oldAttr.isUnspecified())&&(isUnspecifiable()))
          {                                      //could be printer default
            super.logger.log(2,"molecules","--UI:TrappingMolecule: The attribute is currently unspecified.");
            if(printerDefCb != null)
              printerDefCb.setSelected(true);
            featureCb.setEnabled(false);
            setupButton.setEnabled(true);
            if(changeIcon) iconLabel.setIcon(printerDefIcon);
          }
          else
          {   
            super.logger.log(2,"molecules","--UI:TrappingMolecule: The attribute is currently specified.");
            //set trap on cb
            featureCb.setEnabled(enableFeatureCb);
            // A specified value is read as an IppKeyword, and only "all" shows as on with Setup
            // enabled.
            String curAttrValue = ((IppKeyword)oldAttr).getValue();
            featureCb.setSelected(onValue.equals(curAttrValue));
            if(curAttrValue.equals(onValue))
              setupButton.setEnabled(true); 
            else
              setupButton.setEnabled(false);  
            if(changeIcon) iconLabel.setIcon(onValue.equals(curAttrValue)?
                                             onIcon:
                                             offIcon);
            
            if(isUnspecifiable() && printerDefCb != null)
              printerDefCb.setSelected(false);
          }
          // Snapshots are refreshed after each sync.
          featureCbEnabled = featureCb.isEnabled();
          if(printerDefCb != null)
            printerDefCbEnabled = printerDefCb.isEnabled();
          syncInProgress=false;
        }
    }

    /**
     * Linear scan returning the first position whose keyword equals "all", or -1 when absent or
     * the list is empty; the off-value lookup below works the same way for "off".
     */
    private int getOnValueIndex()
    {
      for(int i=0;i<checkboxActionCommands.size();i++){
        String checkValue = ((IppKeyword)checkboxActionCommands.elementAt(i)).getValue();
        if(onValue.equals(checkValue))
          return i;
      }
      return -1;
    }
    private int getOffValueIndex()
    {
      for(int i=0;i<checkboxActionCommands.size();i++){
        String checkValue = ((IppKeyword)checkboxActionCommands.elementAt(i)).getValue();
        if(offValue.equals(checkValue))
          return i;
      }
      return -1;
    }


    /**
     * Overriding the setEnabled method of AbstractMolecule.
     */
    public void setEnabled(boolean isEn)
    {
      // With a printer-default checkbox, it follows isEn; the feature box stays locked while
      // printer default is selected; on enable, Setup turns on only when printer default or the
      // feature box is checked. Example: enabling with only "off" selected leaves Setup disabled.
      // Without that checkbox only the icon and feature box change, and Setup keeps its state.
      super.logger.log(2,"molecules","--UI:TrappingMolecule: setEnabled: "+isEn);

      iconLabel.setEnabled(isEn);
      if(printerDefCb != null){
        printerDefCb.setEnabled(isEn);
        if(printerDefCb.isSelected())
          featureCb.setEnabled(false);
        else
          featureCb.setEnabled(enableFeatureCb&&isEn);

        if(isEn)
        { //if enabling, if printerDef or featureCb is on, enable setupButton
          if(printerDefCb.isSelected() || featureCb.isSelected())
            setupButton.setEnabled(isEn);
          else
            setupButton.setEnabled(false);
        }
        else 
        {
          setupButton.setEnabled(isEn);
        }
      }
      else 
      {
        featureCb.setEnabled(enableFeatureCb&&isEn);
      }
    }

    /**
     * Returns the Setup button.
     */
    public JButton getButton()
    {
        // Exposes the button so a container can align several rows' Setup buttons to one size.
        return setupButton;
    }

    /**
     * Sets the preferred size of the Setup button.
     */
    public void setButtonSize(Dimension size)
    {
        setupButton.setPreferredSize(size);
    }

    /**
     * Method for resource clean up; also stops observing color-effects-type.
     */
    public void cleanupMolecule()
    {
        // The superclass cleans up first; removing the color-effects-type observer undoes the
        // registration made in the constructor, so the model stops notifying this row.
        super.cleanupMolecule();
        super.logger.log(2,"molecules","--UI:TrappingMolecule: cleanupMolecule()");
        model.attrDelObserver("color-effects-type",
                              super.objHandle,
                              this);
    }
}//end TrappingMolecule
