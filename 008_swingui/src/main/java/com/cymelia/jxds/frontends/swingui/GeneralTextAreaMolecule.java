package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.IppText;
import com.cymelia.jxds.core.attribute.IppTextWL;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.AttrSyntax;
import com.cymelia.jxds.core.util.SyntaxList;
import com.cymelia.jxds.core.util.iAttrSyntax;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

/** text area for an attribute */
public class GeneralTextAreaMolecule
  extends AbstractMolecule
{
  private JTextArea textArea = new JTextArea();

  private JPopupMenu popup = new JPopupMenu();
  private PopupListener popupListener = new PopupListener(this);

  private UndoManager undoManager = new UndoManager();
  private UndoListener undoListener = new UndoListener();
  /**
   * Field order matters: these constructors read undoManager, so it must be initialized above
   * them.
   */
  private UndoAction undoAction = new UndoAction(this);
  private RedoAction redoAction = new RedoAction(this);

  /**
   * textArea must be initialized above this line, or the scroll pane would wrap null.
   */
  private JScrollPane scrollPane = new JScrollPane(textArea);
  private String text;
  private int value;

  private JCheckBox cb = null;

  // The following boolean makes sure any actions due to data synchronization, e.g.
  // attrChangeNotify, do not change data in the model.
  private boolean syncInProgress = false;

  // The following boolean is used to control textArea's popup menu and UndoManager
  // listeners.
  private boolean listenersAdded = false;

  // The following boolean marks changes made by this molecule's own listeners, so
  // that attrChangeNotify leaves the textArea listeners alone.
  private boolean thisCausedChange = false;


  private AttributeTextAreaListener attributeTextAreaListener =
    new AttributeTextAreaListener(this);

  private iAttrSyntax attrSyntax = AttrSyntax.getInstance();

  /**
   * Delegates with an objHandle of -1.
   */
  public GeneralTextAreaMolecule(String nameBase, iModel theModel,
				 Properties resTable)
  {
    this(nameBase, theModel, resTable, new Integer(-1));
  }

  public GeneralTextAreaMolecule(String nameBase, iModel theModel, 
				Properties resTable, Integer objHandle)
  {
    super(nameBase, theModel, resTable, objHandle);
    logger.log(2, "molecules",
	       "--UI:GeneralTextAreaMolecule constructor for attr=" + nameBase);

    // The superclass may already have created jPan. A panel is only built here when it has not.
    if (jPan == null) {
      jPan = new JPanel();
      jPan.setLayout(new GridBagLayout());
    }
    jPan.setBorder(
	BorderFactory.createEmptyBorder(8,8,8,8));

    // construct the left-hand label
    GridBagConstraints left= new GridBagConstraints();
    left.anchor = GridBagConstraints.NORTHWEST;
    left.fill = GridBagConstraints.NONE;
    left.gridx = 0;
    left.gridy = 1;
    left.gridwidth = 1;
    // 0 equals GridBagConstraints.REMAINDER, so the icon spans all remaining rows beside the
    // right-hand column.
    left.gridheight = 0;
    left.insets = new Insets(0,0,0,8);

    ImageIcon img = getIcon(nameBase);
    JLabel labLeft = null;
    if (img != null) {
      labLeft = new JLabel(img);
      jPan.add(labLeft, left);
    }

    // construct the right-hand panel
    GridBagConstraints right= new GridBagConstraints();
    right.fill = GridBagConstraints.HORIZONTAL;
    right.gridx = 1;
    // RELATIVE stacks each component added with these constraints below the previous one: title,
    // then text area, then checkbox.
    right.gridy = GridBagConstraints.RELATIVE;
    right.gridwidth = GridBagConstraints.REMAINDER;
    right.gridheight = 1;
    right.insets = new Insets(0,0,0,0);

    right.weightx = 1;

    JLabel labTitle = null;
    String labelTitle = translateString(nameBase + "-title");
    labTitle = new JLabel(labelTitle);
    labTitle.setFont(labTitle.getFont().deriveFont(Font.BOLD));
    labTitle.setLabelFor(textArea);
    jPan.add(labTitle, right);

    right.fill = GridBagConstraints.BOTH;
    right.weighty = 1;

    textArea.setFont(UIManager.getFont("TextField.font"));

    // Throws ClassCastException if the attribute's primitive value is not a String.
    text = (String)curAttr.getAttrPrimitiveValue();
    textArea.setRows(3);
    textArea.setText(text);
    jPan.add(scrollPane, right);

    // Add items to the JPopupMenu: Cut, Copy and Paste for editing the JTextArea's
    // text, and also undoAction and redoAction.
    EditActionListener editActionListener = new EditActionListener();
    JMenuItem mi;
    // Cut
    mi = popup.add(new JMenuItem(rsrc.getString("Cut")));
    mi.addActionListener(editActionListener);
    mi.setActionCommand("Cut");
    // Copy
    mi = popup.add(new JMenuItem(rsrc.getString("Copy")));
    mi.addActionListener(editActionListener);
    mi.setActionCommand("Copy");
    // Paste
    mi = popup.add(new JMenuItem(rsrc.getString("Paste")));
    mi.addActionListener(editActionListener);
    mi.setActionCommand("Paste");
    // Undo
    popup.add(this.undoAction);
    // Redo
    popup.add(this.redoAction);

    // addIsUnspecifiableCheckBox method from AbstractMolecule (null if no need)
    right.fill = GridBagConstraints.HORIZONTAL;
    right.weighty = 0;
    cb = addIsUnspecifiableCheckBox();
    if (cb != null) {
      right.fill = GridBagConstraints.NONE;
      jPan.add(cb, right);

      // Initialize state of textArea. Should be enabled if curAttr is specified. Otherwise
      // should be disabled, and show value AssignedByPrinter.
      if (curAttr.isUnspecified()) {
	logger.log(2, "molecules", 
		   "--UI:GeneralTextAreaMolecule: mark the checkbox");
	cb.setSelected(true);
	textArea.setText(translateString("AssignedByPrinter"));
	textArea.setEnabled(false);
      } else {
	// Popup and undo listeners are attached only while the attribute is specified. listenersAdded
	// records this so they are never added or removed twice.
	textArea.addMouseListener(popupListener);
	textArea.getDocument().addUndoableEditListener(undoListener);
	listenersAdded = true;
      }
      cb.addItemListener(new UnspecifiedCBListener());
    } else {
      // The checkbox is not needed, so add textArea's listeners.
      textArea.addMouseListener(popupListener);
      textArea.getDocument().addUndoableEditListener(undoListener);
      listenersAdded = true;
    }

    // Finally, add a FocusListener to the JTextArea. It commits the edited text to
    // the model when the JTextArea loses focus.
    textArea.addFocusListener(attributeTextAreaListener);
  }

  /** The undoManager will undo/redo textArea modifications by listening for
   *  UndoableEditEvents.
   */
  private class UndoListener
    implements UndoableEditListener
  {
    /**
     * Every document edit is recorded, including programmatic setText. This is why the listeners
     * are detached around model-driven text changes: the placeholder or synced text must not
     * become undoable.
     */
    public void undoableEditHappened(UndoableEditEvent e) {
      undoManager.addEdit(e.getEdit());
      undoAction.update();
      redoAction.update();
    }
  }

  /** This class extends AbstractAction to provide an UndoAction for the JTextArea. This
   *  uses the UndoManager to remove edits from the JTextArea.
   */
  private static class UndoAction 
    extends AbstractAction
  {
    private String name;
    private final GeneralTextAreaMolecule molecule;

    public UndoAction(GeneralTextAreaMolecule molecule) {
      super();
      this.molecule = molecule;
      // Captured while the manager is still empty. It is the label shown whenever nothing can be
      // undone.
      this.name = molecule.undoManager.getUndoPresentationName();
      this.update();
    }

    public void actionPerformed(ActionEvent ae) {
      molecule.undoManager.undo();
      molecule.redoAction.update();
      this.update();
      molecule.textArea.requestFocus();
    }
      
    public void update() {
      if (molecule.undoManager.canUndo()) {
        this.setEnabled(true);
        // "Name" is the Action.NAME key, so the menu item's text follows the next edit to undo.
        this.putValue("Name", molecule.undoManager.getUndoPresentationName());
      } else {
        this.setEnabled(false);
        this.putValue("Name", this.name);
      }
    }
  }

  /** This class extends AbstractAction to provide a RedoAction for the JTextArea. This
   *  uses the UndoManager to reinsert edits to the JTextArea.
   */
  private static class RedoAction 
    extends AbstractAction
  {
    private String name;
    private final GeneralTextAreaMolecule molecule;

    public RedoAction(GeneralTextAreaMolecule molecule) {
      super();
      this.molecule = molecule;
      // Captured while the manager is still empty. It is the label shown whenever nothing can be
      // redone.
      this.name = molecule.undoManager.getRedoPresentationName();
      this.update();
    }

    public void actionPerformed(ActionEvent ae) {
      molecule.undoManager.redo();
      molecule.undoAction.update();
      this.update();
      molecule.textArea.requestFocus();
    }
      
    public void update() {
      if (molecule.undoManager.canRedo()) {
        this.setEnabled(true);
        this.putValue("Name", molecule.undoManager.getRedoPresentationName());
      } else {
        this.setEnabled(false);
        this.putValue("Name", this.name);
      }
    }
  }

  /** This class implements ActionListener, and is used to respond to the Cut, Copy and
   *  Paste MenuItems. It allows the MenuItems to transfer data to and from the clipboard
   *  and the JTextArea.
   */
  private class EditActionListener 
    implements ActionListener
  {
    public void actionPerformed(ActionEvent event) {
      // Commands other than Cut, Copy and Paste are ignored.
      if (event.getActionCommand().equals("Cut"))
        textArea.cut();
      else if (event.getActionCommand().equals("Copy"))
        textArea.copy();
      else if (event.getActionCommand().equals("Paste"))
        textArea.paste();
    }
  }

  /** PopupListener extends MouseAdapter and is attached to the JTextArea with
   *  textArea.addMouseListener(popupListener). Through PopupListener's
   *  overridden methods (mousePressed, mouseClicked, mouseReleased) the 
   *  JPopupMenu is activated. These events are all platform specific, so a
   *  call to event.isPopupTrigger() is necessary to make sure we've gotten
   *  the event we want.
   */
  private static class PopupListener
    extends MouseAdapter
  {
    private final GeneralTextAreaMolecule molecule;

    private PopupListener(GeneralTextAreaMolecule molecule) {
      super();
      this.molecule = molecule;
    }

    public void mousePressed(MouseEvent e) {
      maybeShowPopup(e);
    }
  
    public void mouseClicked(MouseEvent e) {
      maybeShowPopup(e);
    }
  
    public void mouseReleased(MouseEvent e) {
      maybeShowPopup(e);
    }
  
    private void maybeShowPopup(MouseEvent e) {
      if (e.isPopupTrigger())
        molecule.popup.show(e.getComponent(), e.getX(), e.getY());
    }
  }

  class UnspecifiedCBListener 
    implements ItemListener 
  {

    // This method is called if the user or code changes the selected
    // state of the checkbox.
    // This method disables UI elements accordingly, and
    // notifies the model.
    public void itemStateChanged(ItemEvent e) {
      // Skipped while attrChangeNotify is syncing, so its cb.setSelected does not write back to
      // the model.
      if (!syncInProgress) {
	// Set before the model call so that the attrChangeNotify it triggers leaves the listeners to
	// this method.
	thisCausedChange = true;

	logger.log(2, "molecules",
		   "--UI:GeneralTextAreaMolecule: itemStateChanged");
	int change = 0;
	String nameBase = getAttrName();
	JCheckBox cb = (JCheckBox)e.getSource();
	if (cb.isSelected()) { 
  	  // Detached before setText so that the placeholder text is not recorded as an undoable edit.
  	  if (listenersAdded) {
  	    textArea.removeMouseListener(popupListener);
  	    textArea.getDocument().removeUndoableEditListener(undoListener);
  	    listenersAdded = false;
  	  }
	  String value = textArea.getText();
	  textArea.setText(translateString("AssignedByPrinter"));
	  textArea.setEnabled(false);
	  
	  model.setUnspecified(nameBase, objHandle);
	  logger.log(2, "molecules",
		     "--UI:GeneralTextAreaMolecule: checkbox turned ON, called model.setUnspecified");
	} else {
	  // The text comes from the model, read before setSpecified. The placeholder shown while
	  // unspecified is discarded.
	  String value = (String)model.getAttrPrimitiveValue(nameBase, objHandle);
	  textArea.setText(value);
	  textArea.setEnabled(true);
	  textArea.requestFocus();
	  
	  model.setSpecified(nameBase, objHandle);
	  logger.log(2, "molecules",
		     "--UI:GeneralTextAreaMolecule: checkbox turned OFF, called model.setSpecified");
	  // Re-attached after setText so that the restored value does not enter the undo history.
	  if (!listenersAdded) {
	    textArea.addMouseListener(popupListener);
	    textArea.getDocument().addUndoableEditListener(undoListener);
	    listenersAdded = true;
	  }
	}
	thisCausedChange = false;
      }
    }
  }

  /** The following class is the FocusListener for textArea. When focus is lost,
   *  the String that is in the JTextArea is compared with the attribute value in
   *  the model. If they are not equal, the popup and undo listeners are removed
   *  from textArea, the value is set on the model (resynchronizing the textArea
   *  with the model if that fails), and the listeners are added back.
   */
  static class AttributeTextAreaListener 
    extends FocusAdapter
  {
    private final GeneralTextAreaMolecule molecule;

    AttributeTextAreaListener(GeneralTextAreaMolecule molecule) {
      super();
      this.molecule = molecule;
    }

    /** A call to this method is made when focus is lost from a text area. The
     *  JTextArea is then checked for changes between it and the model attribute.
     *  If there have been changes, the JTextArea or the model should update itself
     *  accordingly.
     */ 
    public void focusLost(FocusEvent e) {
      // Focus changes during a sync must not commit the text.
      if (molecule.syncInProgress)
	return;  // we're only syncing data between the UI and the model

      molecule.logger.log(2, "molecules",
			  "--UI:GeneralTextAreaMolecule: focusLost");
      JTextArea source = (JTextArea)e.getSource();
      String text = source.getText();
      String nameBase = molecule.getAttrName();

      // What is the current value of the attribute in the model?
      String attrValue = (String)molecule.model.getAttrPrimitiveValue(nameBase, 
								      molecule.objHandle);
      // test whether the text area is dirty, i.e. edited but not committed
      if (!text.equals(attrValue)) {
	molecule.thisCausedChange = true;
	
	// In order to set an attribute on the model we will need to disable the pop up
	// menu and UndoListeners.
	  if (molecule.listenersAdded) {
	    molecule.textArea.removeMouseListener(molecule.popupListener);
	    molecule.textArea.getDocument().removeUndoableEditListener(molecule.undoListener);
	    molecule.listenersAdded = false;
	  }
	
	molecule.logger.log(2, "molecules",
			    "--UI:GeneralTextAreaMolecule: focusLost: about to setAttrValue=[" +
			    text + "]");
	int change = 0;
	// The first matching syntax code wins, checked in the order 303, 302, 305, 304. If none
	// matches, change stays 0: nothing is written and no error is shown.
	SyntaxList sl = molecule.attrSyntax.getAttrSyntax(molecule.attrName);
	if (sl != null) {
	  if (sl.contains(303)) {
	    change = molecule.model.setAttrValue(nameBase, molecule.objHandle, 
						    new IppNameWL(text,
                                                   molecule.isUnspecifiedSelected(molecule.unspecifiedCB)),                                                                             molecule.validate);	
	  } else if (sl.contains(302)) {
	    change = molecule.model.setAttrValue(nameBase, molecule.objHandle, 
						    new IppName(text, 
                                                   molecule.isUnspecifiedSelected(molecule.unspecifiedCB)),                                                                             molecule.validate);	
	  } else if (sl.contains(305)) {
	    change = molecule.model.setAttrValue(nameBase, molecule.objHandle, 
						    new IppTextWL(text,
                                                   molecule.isUnspecifiedSelected(molecule.unspecifiedCB)),                                                                             molecule.validate);
	  } else if (sl.contains(304)) {
	    change = molecule.model.setAttrValue(nameBase, molecule.objHandle, 
						    new IppText(text,
                                                   molecule.isUnspecifiedSelected(molecule.unspecifiedCB)),                                                                             molecule.validate);	
	  }
	} else {
	  molecule.logger.log(1, "molecules",
			      "--UI:GeneralTextAreaMolecule: attr=" + molecule.attrName	
			      + " is not a name or text attribute in AttrSyntax");
	}
	
	// A nonzero result means the model rejected the value. The text area and checkbox are reset
	// from the model's current state.
	if (change != 0) {
	  // this shouldn't happen! fix the UI by resetting the value
	  Object[] params = { nameBase };
	  molecule.logger.log(1, "molecules",
			      "--UI:GeneralTextAreaMolecule: setAttrValue FAILED: " +
			      "resynchronize molecule with model");
	  UIError error = new UIError(UIUtil.getUIFrame(), "AttrValSetErr", params);
	  Toolkit.getDefaultToolkit().beep();
	  // Refresh state from model.
	  String value = (String)molecule.model.getAttrPrimitiveValue(nameBase, 
								      molecule.objHandle);
	  molecule.textArea.setText(value);
	  if (molecule.cb != null)
	    molecule.cb.setSelected(molecule.model.isUnspecified(nameBase, 
								 molecule.objHandle));
	}
	
	// Re-attached only after any resync, so the reset text is not undoable.
	if (molecule.listenersAdded != true) { // restore the listeners removed above
	  molecule.textArea.addMouseListener(molecule.popupListener);
	  molecule.textArea.getDocument().addUndoableEditListener(molecule.undoListener);
	  molecule.listenersAdded = true;
	}
	molecule.thisCausedChange = false;
      }
    }
  }

  public void attrChangeNotify(AttrIDO ai, int objHandle, AttrValue curValue) {
    logger.log(2, "molecules",
	       "--UI:GeneralTextAreaMolecule: attrChangeNotify called for: " +
	       ai.getID());


    if (isCurrentAttr(ai.getID(), objHandle)) {
      logger.log(2, "molecules", "--UI:GeneralTextAreaMolecule: Attribute is the current attr.");

      // While set, the checkbox listener and focusLost skip writing back, so UI updates here never
      // feed into the model.
      syncInProgress = true;
      // Without a checkbox, an unspecified value takes the specified branch and must still be a
      // StringPrimitive.
      if (curValue.isUnspecified() && cb != null) {
	logger.log(2, "molecules",
		   "--UI:GeneralTextAreaMolecule: The attribute is currently unspecified.");
	// remove the popup menu and UndoListeners
	if (!thisCausedChange && listenersAdded) {
	  textArea.removeMouseListener(popupListener);
	  textArea.getDocument().removeUndoableEditListener(undoListener);
	  listenersAdded = false;
	}
	cb.setSelected(true);
	textArea.setText(translateString("AssignedByPrinter"));
	textArea.setEnabled(false);
      } else {
	logger.log(2, "molecules",
		   "--UI:GeneralTextAreaMolecule: The attribute is currently specified.");
	if (cb != null)
	  cb.setSelected(false);
	// Throws ClassCastException if curValue is not a StringPrimitive.
	textArea.setText(((StringPrimitive)curValue).getValue());
	textArea.setEnabled(true);
	// add the popup menu listener and UndoListeners back in
	if (!thisCausedChange && !listenersAdded) {
	  textArea.addMouseListener(popupListener);
	  textArea.getDocument().addUndoableEditListener(undoListener);
	  listenersAdded = true;
	}
      }
      syncInProgress = false;
    }
  }

  public void cleanupMolecule() {
    super.cleanupMolecule();
    logger.log(2, "molecules",
	       "--UI:GeneralTextAreaMolecule: cleanupMolecule()");
    textArea.removeFocusListener(attributeTextAreaListener);
  }
}
