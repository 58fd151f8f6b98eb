/*
 * Shows one name- or text-valued attribute as an editable text field, optionally with a check box
 * that marks the value as unspecified, and keeps both in step with the model. User edits go out
 * when the field loses focus: the text is wrapped in a primitive chosen from the attribute's
 * syntax list and passed to setAttrValue. Model changes come back in through attrChangeNotify. The
 * syncInProgress and thisCausedChange flags keep these two directions from triggering each other,
 * and listenersAdded tracks whether the popup and undo listeners are attached so they are never
 * registered twice.
 */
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
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

/**
 * GUI molecule for name-like attributes like job-sheets-supplied-customer.
 * general name syntaxes are: name, nameWithLanguage, text and textWithLanguage
 */
public class GeneralNameMolecule extends AbstractMolecule {

  private JTextField tf;

  private JCheckBox cb;

  private JPopupMenu popup;

  private AttributeTextFieldListener attributeTextFieldListener;

  private PopupListener popupListener;

  private String text;

  private int value;

  private UndoManager undoManager;

  private UndoListener undoListener;

  private UndoAction undoAction;

  private RedoAction redoAction;

  /**
   * True while attrChangeNotify writes model values into the widgets; the check box and focus
   * handlers then do nothing, so these programmatic updates are not sent back to the model.
   */
  private boolean syncInProgress;

  /**
   * Whether popupListener and undoListener are currently attached to tf; every add and remove is
   * guarded by this flag so a listener is never registered twice or removed when absent.
   */
  private boolean listenersAdded;

  /**
   * True while this molecule is itself pushing a change to the model; attrChangeNotify then leaves
   * the listeners alone, because the handler that started the change restores them afterwards.
   */
  private boolean thisCausedChange;

  private iAttrSyntax attrSyntax;

  public GeneralNameMolecule(String attrName, iModel model, Properties properties) {
    // Delegates with an object handle of -1.
    this(attrName, model, properties, new Integer(-1));
  }

  public GeneralNameMolecule(String attrName, iModel model, Properties properties, Integer objHandle) {
    super(attrName, model, properties, objHandle);

    tf = new JTextField(25);
    cb = null;
    popup = new JPopupMenu();
    popupListener = new PopupListener(this);
    undoManager = new UndoManager();
    undoListener = new UndoListener();
    undoAction = new UndoAction(this);
    redoAction = new RedoAction(this);
    syncInProgress = false;
    listenersAdded = false;
    thisCausedChange = false;
    attributeTextFieldListener = new AttributeTextFieldListener(this);
    attrSyntax = AttrSyntax.getInstance();

    super.logger.log(2, "molecules",
                     "--UI:GeneralNameMolecule constructor for attr=" + attrName);

    // A GridBag panel is built here only when the superclass left jPan null.
    if (jPan == null) {
      jPan = new JPanel();
      jPan.setLayout(new GridBagLayout());
    }

    // Give it a border
    jPan.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

    GridBagConstraints gbc = new GridBagConstraints();

    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    // The icon sits in column 0 and spans all remaining rows, so the title, text field and check
    // box stacked in column 1 line up beside it.
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gbc.insets = new Insets(0, 0, 0, 8); // Insets (top, left, bottom, right)

    ImageIcon icon = getIcon(attrName);
    if (icon != null) {
      JLabel iconLab = new JLabel(icon);
      jPan.add(iconLab, gbc);
    }

    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 1;
    // RELATIVE rows put each later add (title, text field, check box) on the next row of column 1,
    // and weightx 1.0 lets those components take the extra horizontal space.
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.insets = new Insets(0, 0, 0, 0); // Insets (top, left, bottom, right)
    gbc.weightx = 1.0;

    String attrTitleName = translateString(attrName+"-title");
    JLabel jlab = new JLabel(attrTitleName);
    jlab.setFont(jlab.getFont().deriveFont(Font.BOLD));
    // tf must already exist here because the title label is tied to it as its label target.
    jlab.setLabelFor(tf);
    jPan.add(jlab, gbc);

    // Sync with the model data (primitive attribute objects) value
    // and set the label
    text = (String) curAttr.getAttrPrimitiveValue();
    tf.setText(text);
    jPan.add(tf, gbc);

    // build contextual edit popup menu
    EditActionListener editActionListener = new EditActionListener();
    // All three items share one EditActionListener that dispatches on the action command set here,
    // so these command strings must match the ones it compares against.
    AbstractButton ab = popup.add(new JMenuItem(rsrc.getString("Cut")));
    ab.addActionListener(editActionListener);
    ab.setActionCommand("Cut");
    ab = popup.add(new JMenuItem(rsrc.getString("Copy")));
    ab.addActionListener(editActionListener);
    ab.setActionCommand("Copy");
    ab = popup.add(new JMenuItem(rsrc.getString("Paste")));
    ab.addActionListener(editActionListener);
    ab.setActionCommand("Paste");
    // Undo and redo are added as Actions, so their menu items follow the enabled state and label
    // that update() sets.
    popup.add(undoAction);
    popup.add(redoAction);

    // insert the "job is unspecifiable" check box
    cb = addIsUnspecifiableCheckBox();
    // With a check box, the starting state follows the model: an unspecified attribute shows the
    // localized placeholder in a disabled field with no popup or undo tracking; otherwise the
    // listeners are attached just as when there is no check box.
    if (cb != null) {
      gbc.fill = GridBagConstraints.NONE;
      jPan.add(cb, gbc);
      if (curAttr.isUnspecified()) {
	logger.log(2, "molecules",
		   "--UI:GeneralNameMolecule: mark the checkbox");
	cb.setSelected(true);
	tf.setText(translateString("AssignedByPrinter"));
	tf.setEnabled(false);
      } else {
	tf.addMouseListener(popupListener);
	tf.getDocument().addUndoableEditListener(undoListener);
	listenersAdded = true;
      }
      // Registered after the setSelected(true) call above, so the initial selection does not fire
      // this handler.
      cb.addItemListener(new UnspecifiedCBListener());
    } else {
      tf.addMouseListener(popupListener);
      tf.getDocument().addUndoableEditListener(undoListener);
      listenersAdded = true;
    }

    // add a listener to the attribute value TextField which,
    // upon focus lost, sets the attribute's value
    // corresponding to the current text value.
    tf.addFocusListener(attributeTextFieldListener);

  }

  //  -----------------------------------------------------------------------
  //  Undo/Redo actions for the popup menu

  private class UndoListener implements UndoableEditListener {
    public void undoableEditHappened(UndoableEditEvent e) {
      // Each document edit made while this listener is attached is recorded in undoManager, then
      // both actions refresh their enabled state and menu label.
      undoManager.addEdit(e.getEdit());
      undoAction.update();
      redoAction.update();
    }
  }

  private static class RedoAction extends AbstractAction {

    private String name;

    private final GeneralNameMolecule molecule;

    public RedoAction(GeneralNameMolecule molecule) {
      this.molecule = molecule;
      // Presentation name taken from the still-empty manager and reused as the label whenever
      // nothing can be redone.
      name = molecule.undoManager.getRedoPresentationName();
      update();
    }

    public void actionPerformed(ActionEvent e) {
      // The undo action is refreshed as well, since the redone edit can now be undone; focus then
      // returns to the field.
      molecule.undoManager.redo();
      molecule.undoAction.update();
      update();
      molecule.tf.requestFocus();
    }

    /**
     * Enabled only while undoManager can redo, showing the manager's current redo name; otherwise
     * disabled with the fallback name captured at construction.
     */
    public void update() {
      if (molecule.undoManager.canRedo()) {
        setEnabled(true);
        putValue(Action.NAME, molecule.undoManager.getRedoPresentationName());
      } else {
        setEnabled(false);
        putValue(Action.NAME, name);
      }
    }

  };

  private static class UndoAction extends AbstractAction {

    private String name;

    private final GeneralNameMolecule molecule;

    public UndoAction(GeneralNameMolecule molecule) {
      this.molecule = molecule;
      // Fallback label, taken from the still-empty manager, shown whenever nothing can be undone.
      name = molecule.undoManager.getUndoPresentationName();
      update();
    }

    public void actionPerformed(ActionEvent e) {
      // Mirrors RedoAction: undoing makes the edit redoable, so the redo action is refreshed too.
      molecule.undoManager.undo();
      molecule.redoAction.update();
      update();
      molecule.tf.requestFocus();
    }

    public void update() {
      if (molecule.undoManager.canUndo()) {
        setEnabled(true);
        putValue(Action.NAME, molecule.undoManager.getUndoPresentationName());
      } else {
        setEnabled(false);
        putValue(Action.NAME, name);
      }
    }

  };

  //  -----------------------------------------------------------------------
  //  Cut/Copy/Paste actions

  private class EditActionListener implements ActionListener {

    EditActionListener() {
    }

    public void actionPerformed(ActionEvent evt) {
      // Any command other than these three names is ignored.
      if (evt.getActionCommand().equals("Cut")) {
        tf.cut();
      } else if (evt.getActionCommand().equals("Copy")) {
        tf.copy();
      } else if (evt.getActionCommand().equals("Paste")) {
        tf.paste();
      }
    }

  }

  private static class PopupListener extends MouseAdapter {

    private final GeneralNameMolecule molecule;

    private PopupListener(GeneralNameMolecule molecule) {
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

    // menu
    private void maybeShowPopup(MouseEvent e) {
      // The trigger is checked on press, click and release because platforms differ in which of
      // these mouse events reports isPopupTrigger.
      if (e.isPopupTrigger()) {
        molecule.popup.show(e.getComponent(), e.getX(), e.getY());
      }
    }

  }

  //  -----------------------------------------------------------------------
  //  Unspecifiable checkbox listener

  class UnspecifiedCBListener implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      // Skipped while attrChangeNotify is setting the check box, so selection changes driven by
      // the model are not written back to it.
      if (!syncInProgress) {
        thisCausedChange = true;
        logger.log(2, "molecules", "--UI:GeneralNameMolecule: itemStateChanged");

        int retVal = 0;
        int passcode = 0;
        String attrName = getAttrName();
        if (((JCheckBox)e.getSource()).isSelected()) {
	  // Listeners are detached before the placeholder is written, so that text never becomes an
	  // undoable edit and the popup is not offered on the disabled field.
	  if (listenersAdded) {
	    tf.removeMouseListener(popupListener);
	    tf.getDocument().removeUndoableEditListener(undoListener);
	    listenersAdded = false;
	  }
          String currentText = tf.getText();
          tf.setText(translateString("AssignedByPrinter"));
          tf.setEnabled(false);

	  // thisCausedChange is already true here, so a notification arriving during this call leaves
	  // the listener state to this handler.
	  model.setUnspecified(attrName, objHandle);
	  logger.log(2, "molecules", "--UI:GeneralNameMolecule: checkbox turned ON, called model.setUnspecified");
        } else {
          // Unchecking restores the value the model still holds, then marks it specified; the
          // listeners are re-attached only after setText, so the restored text is not an undo
          // step.
          Object obj = model.getAttrPrimitiveValue(attrName, objHandle);
          tf.setText(((String)obj));
          tf.setEnabled(true);

	  model.setSpecified(attrName, objHandle);
	  logger.log(2, "molecules", "--UI:GeneralNameMolecule: checkbox turned OFF, called model.setSpecified");

	  if (!listenersAdded) {
	    tf.addMouseListener(popupListener);
	    tf.getDocument().addUndoableEditListener(undoListener);
	    listenersAdded = true;
	  }
        }
	thisCausedChange = false;
      }

    }

  }

  //  -----------------------------------------------------------------------
  //  Attribute Text Field listener

  static class AttributeTextFieldListener extends FocusAdapter {

    private final GeneralNameMolecule molecule;

    AttributeTextFieldListener(GeneralNameMolecule molecule) {
      this.molecule = molecule;
    }

    public void focusLost(FocusEvent e) {
      // Nothing is sent during model synchronisation, or when the text still equals the model's
      // current value.
      if (!molecule.syncInProgress) {
        molecule.logger.log(2, "molecules", "--UI:GeneralNameMolecule: focusLost");

        int ret = 0;
        String currVal = ((JTextField)e.getSource()).getText();
        String attrName = molecule.getAttrName();
        String oldVal = (String) molecule.model.getAttrPrimitiveValue(attrName, molecule.objHandle);;

        // Set attribute value with new user provided value
        if (!currVal.equals(oldVal)) {
	  molecule.thisCausedChange = true;
	  // Detaching the undo listener keeps the resync setText below, used when the model rejects
	  // the value, out of the undo history.
	  if (molecule.listenersAdded) {
	    molecule.tf.removeMouseListener(molecule.popupListener);
	    molecule.tf.getDocument().removeUndoableEditListener(molecule.undoListener);
	    molecule.listenersAdded = false;
	  }
	  molecule.logger.log(2, "molecules", "--UI:GeneralNameMolecule: focusLost: about to setAttrValue=["+currVal+"]");
	  // The first matching syntax code, tested in the order 303, 302, 305, 304, picks the
	  // primitive that wraps the text; if none matches, nothing is set and ret stays 0.
	  SyntaxList attrSyntaxes = molecule.attrSyntax.getAttrSyntax(molecule.attrName);
	  if (attrSyntaxes != null) {
	    if (attrSyntaxes.contains(303)) {
	      ret = molecule.model.setAttrValue(attrName, molecule.objHandle,
						new IppNameWL(currVal, molecule.isUnspecifiedSelected(molecule.unspecifiedCB)),
						molecule.validate);
	    } else if (attrSyntaxes.contains(302)) {
	      ret = molecule.model.setAttrValue(attrName, molecule.objHandle,
						new IppName(currVal, molecule.isUnspecifiedSelected(molecule.unspecifiedCB)),
						molecule.validate);
	    } else if (attrSyntaxes.contains(305)) {
	      ret = molecule.model.setAttrValue(attrName, molecule.objHandle,
						new IppTextWL(currVal, molecule.isUnspecifiedSelected(molecule.unspecifiedCB)),
						molecule.validate);
	    } else if (attrSyntaxes.contains(304)) {
	      ret = molecule.model.setAttrValue(attrName, molecule.objHandle,
						new IppText(currVal, molecule.isUnspecifiedSelected(molecule.unspecifiedCB)),
						molecule.validate);
	    }
	  } else {
	    // no syntax is known for this attribute
	    molecule.logger.log(1, "molecules",
				"--UI:GeneralNameMolecule: attr="+molecule.attrName
				+" is not a name or text attribute in AttrSyntax");
	  }

	  // A nonzero return means the model did not accept the value: an error is built, the toolkit
	  // beeps, and the field and check box are reset from the model's current state.
	  if (ret != 0) {
	    String trid = "AttrValSetErr";
	    Object[] arg = { attrName };
	    UIError uie = new UIError(UIUtil.getUIFrame(), trid, arg);
	    molecule.logger.log(1, "molecules", "--UI:GeneralNameMolecule: setAttrValue FAILED: resynchronize molecule with model");
	    Toolkit.getDefaultToolkit().beep(); // beep
	    Object obj = molecule.model.getAttrPrimitiveValue(attrName, molecule.objHandle);
	    molecule.tf.setText(((String)obj));
	    if (molecule.cb != null) {
	      molecule.cb.setSelected(molecule.model.isUnspecified(attrName, molecule.objHandle));
	    }
	  }

	  // Listeners are restored on every path through this branch, whether the set succeeded or
	  // failed.
	  if (!molecule.listenersAdded) {
	    molecule.tf.addMouseListener(molecule.popupListener);
	    molecule.tf.getDocument().addUndoableEditListener(molecule.undoListener);
	    molecule.listenersAdded = true;
	  }
	  molecule.thisCausedChange = false;
        }
      }

    }

  };

  //  -----------------------------------------------------------------------
  //  General methods

  /**
   * Called by the model to notify us that the attribute
   * value of attribute "ido" associated with job index "index"
   * value has changed. This method checks if we display this attribute
   * in our display area and if we do, this method
   * updates the value stored in the text field widget.
   * If the attribute is unspecified and the molecule has an unspecified
   * check box, the check box is selected and the text field is disabled.
   */
  public void attrChangeNotify(AttrIDO ido, int index, AttrValue value) {
    logger.log(2, "molecules",
               "--UI:GeneralNameMolecule: attrChangeNotify called for: "+ido.getID());

    // Notifications for other attributes or indexes are ignored.
    if (isCurrentAttr(ido.getID(), index)) {
      logger.log(2, "molecules", "--UI:GeneralNameMolecule: Attribute is the current attr.");
      // cb.setSelected below fires itemStateChanged, which this flag turns into a no-op so the
      // update does not loop back into the model.
      syncInProgress = true;
      if (value.isUnspecified() && (cb != null)) {
        logger.log(2, "molecules",
                   "--UI:GeneralNameMolecule: The attribute is currently unspecified.");
	// When this molecule started the change, its own handler manages the listeners; they are only
	// touched here for changes that came from elsewhere.
	if (!thisCausedChange) {
	  if (listenersAdded) {
	    tf.removeMouseListener(popupListener);
	    tf.getDocument().removeUndoableEditListener(undoListener);
	    listenersAdded = false;
	  }
	}
        cb.setSelected(true);
        tf.setText(translateString("AssignedByPrinter"));
        tf.setEnabled(false);
      } else {
        logger.log(2, "molecules",
                   "--UI:GeneralNameMolecule: The attribute is currently specified.");
        // Reached for specified values and also for unspecified ones when cb is null; the
        // displayed text is read from value as a StringPrimitive.
        if (cb != null) {
          cb.setSelected(false);
        }
        tf.setText(((StringPrimitive)value).getValue());
        tf.setEnabled(true);
	if (!thisCausedChange) {
	  if (!listenersAdded) {
	    tf.addMouseListener(popupListener);
	    tf.getDocument().addUndoableEditListener(undoListener);
	    listenersAdded = true;
	  }
	}
      }
      syncInProgress = false;
    }

  }

  /**
   * OVERRIDE of AbstractMolecule.setEnabled !
   * Enables or disables the molecule components; the text field
   * stays disabled while the unspecified check box is selected.
   */
  public void setEnabled(boolean v) {
    logger.log(2, "molecules", "--UI:GeneralNameMolecule: setEnabled="+v);
    if (cb != null) {
      cb.setEnabled(v);
      if (cb.isSelected()) {
        tf.setEnabled(false);
      } else {
        tf.setEnabled(v);
      }
    } else
      tf.setEnabled(v);
  }

  /**
   * Cleans up the molecule and removes the focus listener
   * from the text field.
   */
  public void cleanupMolecule() {
    super.cleanupMolecule();
    logger.log(2, "molecules", "--UI:GeneralNameMolecule: CleanupMolecule");
    // Superclass cleanup runs first; removing the focus listener stops a later focus loss from
    // writing into the model.
    tf.removeFocusListener(attributeTextFieldListener);
  }

}
