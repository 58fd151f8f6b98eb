/*
 * Shows a small undecorated popup of toggle buttons, one for each finishing value in the caller's
 * list, and writes the chosen value to the model's "finishings" attribute for one object handle.
 * The constructor reads the "finishings" and, when collections are supported, "finishings-col"
 * attribute values, lays the buttons out in up to three rows between optional top and bottom
 * buttons, and registers the window as the frame's observer. Every way out (a pick, a frame
 * update, or the custom button) removes that observer and disposes the window. The custom button
 * opens a modal dialog that edits the "finishing-template" member of the finishings-col collection
 * and makes that collection the active attribute instead of "finishings".
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfEnum;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.CollectionID;
import com.cymelia.jxds.core.util.Logger;
import com.cymelia.jxds.core.util.SimpleID;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JWindow;

/**
 * Implements iLoadObserver so the frame can close the dropdown through update(), and
 * ActionListener so every button in the window reports to the one actionPerformed.
 */
public class FinishingsDropdownWindow
    extends JWindow
    implements iLoadObserver, ActionListener {

  private Logger logger;

  // The resources for this class 
  private LocalizedResources rsrc =
      new LocalizedResources("AbstractMolecule");

  // A Properties object mapping resource string keys to icon names
  private Properties iconMap = null;

  /**
   * Handle of the object whose finishings attributes are read and written; every model call here
   * passes it.
   */
  private int objHandle;
  private iModel model;
  /**
   * Holds every toggle button built by createButton, so selecting one value deselects the others.
   */
  private ButtonGroup group = new ButtonGroup();
  /**
   * Action command of the button shown selected at start; a null value becomes "unspecified",
   * which no button's command equals, so then no button starts selected.
   */
  private String curVal;

  /**
   * Read once in the constructor and later flipped active or inactive, opposite to
   * finishingsColAv, when the user switches between a plain finishing and a custom one.
   */
  private AttrValue finishingsAv;
  // The atribute value, finishings-col
  private AttrValue finishingsColAv;
  /**
   * When false, finishingsColAv stays null and no custom button is built, so the popup that needs
   * the collection cannot be opened.
   */
  private boolean finishingColSupported;

  // Finishings that are ready; when null, all buttons are shown as ready.
  private Vector finishingsReady; 

  /**
   * x and y place the window, width fixes the content width, finShow lists the value strings to
   * offer, and finR lists those that are ready.
   */
  public FinishingsDropdownWindow(int x, int y, int width, Vector finShow, Properties iMap,
                                  int objH, iModel mod, String val, Vector finR, boolean coliSup) {
    iconMap = iMap;
    objHandle = objH;
    model = mod;
    finishingsReady = finR;
    finishingColSupported = coliSup;

    logger = Logger.getInstance();
    logger.log(2, "molecules", "--UI:FinishingsDropdownWindow constructor");

    // Both attribute values must be fetched before any button is pressed, because actionPerformed
    // and the popup set their active flags.
    finishingsAv = (AttrValue)model.getAttrValue("finishings", objHandle);
    if(finishingColSupported)
      finishingsColAv =  (AttrValue)model.getAttrValue("finishings-col", objHandle);
    if(val == null) {
      curVal = "unspecified";
    } else {
      curVal = val;
    }

    JPanel mainContent = new JPanel(new BorderLayout());
    mainContent.setBorder(BorderFactory.createRaisedBevelBorder());
    JPanel firstRow = new JPanel();
    JPanel secondRow = new JPanel();
    JPanel thirdRow = new JPanel();
    int firstRowCount = 0;
    int secondRowCount = 0;
    int thirdRowCount = 0;
    // Buttons are placed in a fixed order; the first three values always go in the first row and
    // each later value fills the first row up to three before moving on.
    if(finShow.contains("20")){
      firstRow.add(createButton("20"));
      ++firstRowCount;
    }
    if(finShow.contains("21")){
      firstRow.add(createButton("21"));
      ++firstRowCount;
    }
    if(finShow.contains("22")){
      firstRow.add(createButton("22"));
      ++firstRowCount;
    }
    if(finShow.contains("28")){
      // Once the first row holds three buttons this value goes to the second row; for example,
      // with 20, 21, 22, 28, 30 and 29 all shown, the first row gets 20, 21, 22 and the second row
      // 28, 30, 29.
      if(firstRowCount != 3 ) {
        firstRow.add(createButton("28"));
        ++firstRowCount;
      }
      else {
        secondRow.add(createButton("28"));
        ++secondRowCount;
      }
    }
    if(finShow.contains("30")){
      if(firstRowCount != 3 ) {
        firstRow.add(createButton("30"));
        ++firstRowCount;
      }
      else {
        secondRow.add(createButton("30"));
        ++secondRowCount;
      }
    }
    if(finShow.contains("29")){
      if(firstRowCount != 3 ) {
        firstRow.add(createButton("29"));
        ++firstRowCount;
      }
      else {
        secondRow.add(createButton("29"));
        ++secondRowCount;
      }
    }
    // From this value on a button can spill into a third row once the first two hold three each;
    // continuing the example above, 31 would be the first button in the third row.
    if(finShow.contains("31")){
      if(firstRowCount != 3 ) {
        firstRow.add(createButton("31"));
        ++firstRowCount;
      }
      else if(secondRowCount != 3) {
        secondRow.add(createButton("31"));
        ++secondRowCount;
      }
      else {
        thirdRow.add(createButton("31"));
        ++thirdRowCount;
      }
    }
    if(finShow.contains("50")){
      if(firstRowCount != 3 ) {
        firstRow.add(createButton("50"));
        ++firstRowCount;
      }
      else if(secondRowCount != 3) {
        secondRow.add(createButton("50"));
        ++secondRowCount;
      }
      else {
        thirdRow.add(createButton("50"));
        ++thirdRowCount;
      }
    }
    if(finShow.contains("52")){
      if(firstRowCount != 3 ) {
        firstRow.add(createButton("52"));
        ++firstRowCount;
      }
      else if(secondRowCount != 3) {
        secondRow.add(createButton("52"));
        ++secondRowCount;
      }
      else {
        thirdRow.add(createButton("52"));
        ++thirdRowCount;
      }
    }
    if(finShow.contains("7")){
      if(firstRowCount != 3 ) {
        firstRow.add(createButton("7"));
        ++firstRowCount;
      }
      else if(secondRowCount != 3) {
        secondRow.add(createButton("7"));
        ++secondRowCount;
      }
      else {
        thirdRow.add(createButton("7"));
        ++thirdRowCount;
      }
    }
    // Outer layout: the "3" button sits at the top, the grid of rows in the center, and the "13"
    // button at the bottom, each only when listed in finShow.
    JPanel fpanel = new JPanel(new BorderLayout());
    if(finShow.contains("3")){
      JPanel foldPanel = new JPanel();
      foldPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      foldPanel.add(createButton("3"));
      fpanel.add(foldPanel, BorderLayout.NORTH);
    }
    JPanel npanel = new JPanel(new BorderLayout());
    // A row is added only when the row above it is non-empty; since rows fill in order, a later
    // row has buttons only after the earlier ones are full, so no button is dropped.
    if(firstRowCount != 0 ) {
      npanel.add(firstRow, BorderLayout.NORTH);
      if(secondRowCount != 0 ) {
        npanel.add(secondRow, BorderLayout.CENTER);
        if(thirdRowCount != 0 ) {
          npanel.add(thirdRow, BorderLayout.SOUTH);
        }
      }
      fpanel.add(npanel, BorderLayout.CENTER);
    }
    if(finShow.contains("13")){
      JPanel offsetPanel = new JPanel();
      offsetPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      offsetPanel.add(createButton("13"));
      fpanel.add(offsetPanel, BorderLayout.SOUTH);
    }
    mainContent.add(fpanel, BorderLayout.CENTER);
    // The custom button's action command is "custom", which actionPerformed routes to the popup
    // rather than to the integer parse.
    if(finishingColSupported) {
      JPanel custom = new JPanel(new BorderLayout());
      custom.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3));
      AbstractButton customButton = new JButton(rsrc.getString("CustomFinishing"));
      customButton.addActionListener(this);
      customButton.setActionCommand("custom");
      custom.add(customButton, BorderLayout.SOUTH);
      mainContent.add(custom, BorderLayout.SOUTH);
    }
    // Keeps the computed preferred height but forces the caller's width, so the dropdown matches
    // the width the caller passed in.
    int prefH = (int)mainContent.getPreferredSize().getHeight();
    mainContent.setPreferredSize(new Dimension(width, prefH));
    getContentPane().add(mainContent);
    // Registering as observer lets the frame close this dropdown through update() when it notifies
    // its observer.
    UIFrame uif = UIUtil.getUIFrame();
    uif.setObserver(this);
    // Packed first so the window has its final size before being moved to the caller's position.
    pack();
    setLocation(x, y);
  } // end constructor
    /**
     * Picks the icon and tooltip set by readiness: when finishingsReady is null or contains the
     * value, keys such as "finishings-28" and "finishings-tt-28" are used, otherwise the same keys
     * with "-nr" added; the button is selected when its value equals curVal and joins the shared
     * group.
     */
    private JToggleButton createButton(String butVal) {
      JToggleButton thebutton;
      if(finishingsReady == null || finishingsReady.contains(butVal)) {
        thebutton = new JToggleButton(getIcon("finishings-" + butVal));
        thebutton.setToolTipText(rsrc.getString("finishings-tt-" + butVal));
        thebutton.setRolloverIcon(getIcon("finishings-" + butVal + "-roll"));
      }
      else {
        thebutton = new JToggleButton(getIcon("finishings-" + butVal + "-nr"));
        thebutton.setToolTipText(rsrc.getString("finishings-nr-tt-" + butVal));
        thebutton.setRolloverIcon(getIcon("finishings-" + butVal + "-nr-roll"));
      }
      thebutton.addActionListener(this);
      thebutton.setBorderPainted(false);
      thebutton.setMargin(new Insets(0, 0, 0, 0));
      thebutton.setActionCommand(butVal);
      thebutton.setSelected(butVal.equals(curVal));
      group.add(thebutton);
      return thebutton;
    } // end createButton
  /**
   * Handles both the custom button and the finishing buttons, telling them apart by the action
   * command.
   */
  public void actionPerformed(ActionEvent ae) {
    logger.log(2, "molecules", "--UI:FinishingsDropdownWindow: actionPerformed, button=" +
        ae.getActionCommand());
    String cmd = ae.getActionCommand();
    if(cmd.equals("custom")) {
      UIFrame uif = UIUtil.getUIFrame();
      // The observer is removed before dispose so the frame no longer calls update() on a disposed
      // window.
      uif.removeObserver(this);
      this.dispose();
      // The popup keeps this window as owner and reads its model, logger, resources and attribute
      // values even after the window is disposed.
      new CustomFinishingPopup(this);
    }
    else {
      // Choosing a plain finishing switches the pair back: finishings-col is marked inactive and
      // finishings active, and both are written before the new value is stored.
      if(finishingColSupported) {
        finishingsColAv.setAttrActive(false);  // If we came through here we are not 
                                               //  using finishings-col
        model.setAttrValue("finishings-col",objHandle, finishingsColAv, false);
        // Activate the finishings
        finishingsAv.setAttrActive(true);
        model.setAttrValue("finishings",objHandle, finishingsAv, false);
      }
      // Finishing buttons carry numeric action commands from createButton, so the command parses
      // directly to the enum value.
      int fn = Integer.valueOf(cmd).intValue();
      // A new one-element set replaces the whole finishings value; pressing button "28" stores the
      // set holding only 28.
      Ipp1SetOfEnum value = new Ipp1SetOfEnum();
      value.addElement(new IppEnum(fn));
      model.setAttrValue("finishings", objHandle, value, false);
      UIFrame uif = UIUtil.getUIFrame();
      uif.removeObserver(this);
      this.dispose();
    }
  } // end actionPerformed

  /**
   * Called by the frame through iLoadObserver; closes the dropdown without changing the model.
   */
  public void update() {
    logger.log(2, "molecules", "--UI:FinishingsDropdownWindow: update=close the dropdown");
    UIFrame uif = UIUtil.getUIFrame();
    uif.removeObserver(this);
    this.dispose();
  } // end update
  // Fetches the icon of the given name
  public ImageIcon getIcon(String key) {
    ImageIcon icon = null;
    if (iconMap == null)
      return icon;
    String iconName = iconMap.getProperty(key + "-icon");
    logger.log(2, "abstractMolecule", "--UI:AbstractMolecule:getIcon key=" + key + "  iconName=" + iconName);
    if (iconName != null) {
      URL iconURL = this.getClass().getResource(iconName);
      if (iconURL != null)
        icon = new ImageIcon(iconURL);
    }
    return icon;
  } // end getIcon(key)

  /**
   * Modal dialog for typing or choosing a finishing-template name; it shows a combo box when the
   * model lists supported template names, otherwise a plain text field.
   */
  class CustomFinishingPopup extends JDialog implements ActionListener{
    private CollectionID finCid;
    private CustomComboBox menu;
    private JTextField textField;
    private String colMemberAttrName;
    private Vector menuItems; // the strings to appear on the popup menu.
    private Vector types; // for custom finishing template
    private CustomComboBoxEditor editor;
    private FinishingsDropdownWindow owner;
    /**
     * Decides in actionPerformed whether the value is read from the combo box or from the text
     * field.
     */
    private boolean useMenu; // tell if we are using a Menu or JTexField

    public CustomFinishingPopup(FinishingsDropdownWindow own) {
      // Modal, so the show() at the end of this constructor blocks until actionPerformed hides the
      // dialog.
      super(UIUtil.getUIFrame(), true);
      owner = own;
      menu = new CustomComboBox();
      textField = new JTextField(20);
      colMemberAttrName = "finishing-template";
      menuItems = new Vector();
      editor = new CustomComboBoxEditor();
      useMenu = false;

      logger.log(2, "molecules", "--UI:FinishingsDropdownWindow, CustomFinishingPopup constructor");
      setTitle(rsrc.getString("CustomFinishingPopup"));
      // The collection id comes from the owner's finishings-col value, which exists here because
      // the custom button is only built when collections are supported.
      this.finCid = ((IppCollection)finishingsColAv).getValue(); 
      (this).getCustomFinishingSupportedAttrValues();
      JPanel content = new JPanel(new BorderLayout());
      content.setBorder(BorderFactory.createEmptyBorder(14, 5, 14, 5));
      // Local value that shadows the outer class's curVal; it stays empty when the collection has
      // no finishing-template member.
      String curVal="";
      AttrNode colan = finCid.getAttr(new AttrIDO("finishing-template"));
      if(colan != null) {
        curVal = ((StringPrimitive)colan.getValue()).getValue();
      }
      else
        logger.log(1, "molecules", "--UI:FinishingsDropdownWindow, CustomFinishingPopup: ERROR: finishing-template AttrNode is null although finishingColSupported is true");
      // Type codes of the finishing-template member, used when OK is pressed to choose between a
      // plain name and a name with language.
      types = ((SimpleID)finCid).getAttr(new AttrIDO(colMemberAttrName)).getValue().getPolymorphism();
      if(menuItems.size() > 0) {
        for(int ii=0;ii<menuItems.size();ii++)
          menu.addItem(menuItems.elementAt(ii));
        // When the model's user-defined-values-supported list contains "finishing-template", the
        // combo box gets the custom editor and becomes editable, so names outside the menu can be
        // typed.
        AttrNode saValue = owner.model.getAttr("user-defined-values-supported", 
                                               82);
        // If mutuable the attribute must be in this list
        if(saValue != null) {
          Ipp1SetOfKeyword setVal= (Ipp1SetOfKeyword) saValue.getValue();
          // Only the first polymorphic type is looked at; it is taken as a name
          if(types.size() > 0) {
            ((Integer)types.elementAt(0)).intValue();
            logger.log(2, "molecules", "--UI:FinishingsDropdownWindow, CustomFinishingPopup: finishing-template is a name or name with language");
            for(int jk=0;jk<setVal.size();jk++) {
              if(((IppKeyword)setVal.elementAt(jk)).getValue().equals("finishing-template")) {
                logger.log(2, "molecules", "--UI:FinishingsDropdownWindow, CustomFinishingPopup: finishing-template is in the user editable list");
                menu.setEditor(editor);
                menu.setEditable(true);
                break;
              }
            }
          }
        } // end user-defined-sof not null
        useMenu = true;
        // The current template is selected when it is in the menu, the first item is used when
        // there is none, and any other value is placed in the editor.
        if(menuItems.contains(curVal)) {
          menu.setSelectedItem(curVal);
        }
        else if (curVal.equals("")) {
          menu.setSelectedIndex(0);
        }
        else {
          editor.setItem(curVal);
        }
        content.add(menu, BorderLayout.NORTH);
      }
      else {  // No menu items so use just a JTextField
        // Without supported names the user types the template name freely, starting from the
        // current one.
        textField.setText(curVal);
        content.add(textField, BorderLayout.NORTH);
      }
      getContentPane().add(content);
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 40, 0, 0));
      JButton OK = new JButton(rsrc.getString("OK"));
      JButton Cancel = new JButton(rsrc.getString("Cancel"));
      OK.setActionCommand("OK");
      OK.addActionListener(this);
      // Each mnemonic is the first character of its localized resource string.
      OK.setMnemonic(rsrc.getString("OKMnemonic").charAt(0));
      Cancel.setActionCommand("Cancel");
      Cancel.addActionListener(this);
      Cancel.setMnemonic(rsrc.getString("CancelMnemonic").charAt(0));
      buttonPanel.add(OK);
      buttonPanel.add(Cancel);
      // Make the buttons all the same size  
      Vector vec = new Vector();
      vec.addElement(OK);
      vec.addElement(Cancel);

      // Both buttons get the width of the wider one so they look alike.
      Dimension size = UIUtil.getMaxWidth(vec);
      Cancel.setPreferredSize(size);
      OK.setPreferredSize(size);
      // Pressing Enter in the dialog triggers OK.
      getRootPane().setDefaultButton(OK);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      pack();
      UIUtil.positionWindow(this);
      show();
    } // end ctor
    /**
     * Resolves the related attribute id of the finishing-template member, fetches that attribute
     * from the model and appends each string value to menuItems; it appends, so a second call
     * would repeat the items.
     */
    public void getCustomFinishingSupportedAttrValues() {
      owner.logger.log(2, "molecules", "--UI:FinishingsDropdownWindow, CustomFinishingPopup: getCustomFinishingSupportedAttrValues()");

      AttrNode a = null; // the attribute node with the name of the attribute
      SimpleID root = null;
      Vector temp = new Vector(3);
      AttrValue value = null;
      AttrIDO aid = ((SimpleID)finCid).getAttr(
                        new AttrIDO(colMemberAttrName)).getRelatedIDO();
      AttrNode an = owner.model.getAttr(aid, 80);
      for(int ii=0; ii < an.size(); ii++) {
        value = (AttrValue)an.elementAt(ii);
        String s = ((StringPrimitive)value).getValue();
        menuItems.addElement(s);
      }
    } // end getCustomFinishingSupportedAttrValues

    /**
     * OK with an empty value shows an error and leaves the dialog open for another try; Cancel
     * only hides the dialog and writes nothing.
     */
    public void actionPerformed(ActionEvent ae) {
      if(ae.getActionCommand().equals("OK")) {
        String value =null;
        if(useMenu) {
          value = (String)menu.getSelectedItem();
        }
        else {
          value = textField.getText();
        }
        if(value.equals("")) {
          JOptionPane.showMessageDialog(this, owner.rsrc.getString("EmptyCustomValueMessage"), 
                                        owner.rsrc.getString("EmptyCustomValue"), 
                                        JOptionPane.ERROR_MESSAGE);
        }
        else {
          StringPrimitive strVal = null;
          boolean found = false;
          // Find if the finishing-template attr value is plain name (302) or name-with-language
          for(int i=0;i<types.size();++i) {
            int thisType = ((Integer)types.elementAt(i)).intValue();
            if(thisType == 302) {
              strVal = new IppName(value);
              found = true;
              break;
            }
          }
          if(!found) {
            strVal = new IppNameWL(value);              
          }
          // Set finishing-template
          owner.model.setAttrValue("finishing-template",((SimpleID)finCid).getID(),
                                   strVal, false);
          // Mark finishings-col as active
          owner.finishingsColAv.setAttrActive(true);
          // The template is written to the collection by its own id, while the finishings pair is
          // written under the document's handle, activating finishings-col and deactivating
          // finishings.
          owner.model.setAttrValue("finishings-col", owner.objHandle, // Use the Id of the doc
                                   owner.finishingsColAv, false);
          // Make the atribute value, finishings, inactive.
          owner.finishingsAv.setAttrActive(false);
          owner.model.setAttrValue("finishings", owner.objHandle,
                                   owner.finishingsAv, false);
          // Hiding the modal dialog returns control to the show() call in the constructor.
          setVisible(false);
        } // end else value not empty         
      } // end if OK clicked
      else if(ae.getActionCommand().equals("Cancel")) {
        setVisible(false);
      }
    } //end actionPerformed

  } // end class CustomFinishingPopup
} // end  FinishingsDropdownWindow
