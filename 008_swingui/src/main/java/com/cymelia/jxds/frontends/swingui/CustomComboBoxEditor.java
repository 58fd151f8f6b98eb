package com.cymelia.jxds.frontends.swingui;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * Combo box editor backed by a JTextField.
 */

public class CustomComboBoxEditor implements ComboBoxEditor {

  // the text field used as the editor
  protected JTextField editor = new JTextField ("",9);


  public CustomComboBoxEditor() {
  }

  /**
   * Return editor component.
   */
  public Component getEditorComponent() {
    return editor;
  }

  /**
   * Set item text.
   * @param anObject the item to show, or null for empty text
   */
  public void setItem(Object anObject) {
    if (anObject != null)
      editor.setText (anObject.toString());
    else
      editor.setText("");
  }

  /**
   * Return item object.
   */
  public Object getItem() {
    // This returns the typed String, not the object given to setItem. The combo box therefore
    // always gets text back.
    return editor.getText();
  }

  /**
   * Select the editor text and request focus for the text field.
   */
  public void selectAll() {
    editor.selectAll();
    // Unlike a plain selectAll, this also moves the keyboard focus to the field.
    editor.requestFocus();
  }

  /**
   * Add the FocusListener to the text field editor.
   * @param focusListener
   */
  public void addFocusListener (FocusListener focusListener) {
    editor.addFocusListener (focusListener);
  }

  public void addDocumentListener (DocumentListener documentListener) {
    // The document listener fires on every edit, while action listeners fire only when Enter is
    // pressed.
    editor.getDocument().addDocumentListener(documentListener);
  }

  public void addActionListener (ActionListener actionListener) {
    editor.addActionListener(actionListener);
  }

  public void removeActionListener (ActionListener actionListener) {
    editor.removeActionListener(actionListener);
  }

}  // end of CustomComboBoxEditor class
