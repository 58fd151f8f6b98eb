package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
*  This dialog is used in the copy, rename, and add dialogs when creating or renaming tabs or uis.
*/
public class ConfigPopupDialog extends JDialog implements ActionListener
{
	/**
	 * ADD_DIALOG, RENAME_DIALOG and COPY_DIALOG are whichDialog values, and UI and TAB are
	 * whichType values. UI and ADD_DIALOG are both 0, so swapping the two arguments compiles but
	 * builds the wrong dialog.
	 */
	public static int ADD_DIALOG = 0;
	public static int RENAME_DIALOG = 1;
	public static int COPY_DIALOG = 2;
	public static int UI = 0;
	public static int TAB = 1;

	private Logger		             logger;
	private LocalizedResources       rsrc = new LocalizedResources (getClass ().getName ());
	private JLabel                   titleLabel = new JLabel ();
	private JTextField               textField = new JTextField (20); // size = 20 columns
	private JCheckBox                specialPagesCheckBox;
	/**
	 * This stays false unless OK is pressed, so closing the window any other way reads as cancel.
	 */
	private boolean	                 result;

	/**
	*  Construct a popup dialog for user to add, modify, or copy an Uitab in the configuration
	*  popup. The parameter <code>whichDialog</code> is either <code>ADD_DIALOG, RENAME_DIALOG, or 
	*  COPY_DIALOG</code>. The parameter <code>name</code> is valid only for <code>RENAME_DIALOG
	*  and COPY_DIALOG</code>. It contains the label from the dialog being modified or copied.
	*
	*/
	public ConfigPopupDialog (JDialog parent, int whichType, int whichDialog, boolean disableSP, String name)
	{
		// The dialog is modal, so setVisible(true) at the end blocks until OK or Cancel hides it.
		// Callers read getResult and getName after the constructor returns.
		super (parent, true);
		logger = Logger.getInstance();
		logger.log(2, "ui", "--UI:ConfigPopupDialog constructor");


		JPanel    contentPanel = new JPanel (new BorderLayout ());
		JPanel    buttonPanel = new JPanel (new FlowLayout (FlowLayout.RIGHT));

		
		//  Set title and table properties
		if (whichType == TAB)
			titleLabel.setText (rsrc.getString ("TabName"));
		else
			titleLabel.setText (rsrc.getString ("UIName"));
		titleLabel.setLabelFor (textField);

		if (whichDialog == ADD_DIALOG)
			setTitle (rsrc.getString ("AddTitle"));
		else if (whichDialog == RENAME_DIALOG) {
			setTitle (rsrc.getString ("RenameTitle")); 
			textField.setText (name);
			// The whole name is selected so that typing replaces it.
			textField.setSelectionStart (0);
			textField.setSelectionEnd (textField.getText ().length());
		}
		else if (whichDialog == COPY_DIALOG) {
			setTitle (rsrc.getString ("CopyTitle")); 
			// Copy proposes the original name plus a localized suffix.
			textField.setText (name + rsrc.getString ("CopySuffix"));
			textField.setSelectionStart (0);
			textField.setSelectionEnd (textField.getText ().length());
		}


		//  Add the title and the text field to the content panel
		contentPanel.setBorder (BorderFactory.createEmptyBorder (8,8,8,8));
		contentPanel.add (titleLabel, BorderLayout.NORTH);
		contentPanel.add (textField, BorderLayout.CENTER);

			// Add checkbox for special page settings.
		if (whichDialog == ADD_DIALOG && whichType == TAB)
		{
			// The checkbox exists only when adding a tab. getSpecialPages must not be called for
			// other dialogs, because the field is then null.
			specialPagesCheckBox = new JCheckBox (rsrc.getString (
				"MakeSpecialPages"));
			if (disableSP)
			{
				specialPagesCheckBox.setEnabled (false);
			}
			contentPanel.add (specialPagesCheckBox, BorderLayout.SOUTH);
		}

		//  Set Panel parameters, make OK and Cancel buttons, decide alignment
		buttonPanel.setBorder (BorderFactory.createEmptyBorder (8,3,8,3));

		//  Create the buttons, give them mnemonics, and give them action listeners
		JButton           okButton = new JButton (rsrc.getString ("OK"));
		JButton           cancelButton = new JButton (rsrc.getString ("Cancel"));

		// The mnemonic is the first character of the localized string, so that string must not be
		// empty.
		okButton.setMnemonic (rsrc.getString ("OKMnemonic").charAt(0));
		cancelButton.setMnemonic (rsrc.getString ("CancelMnemonic").charAt(0));

		okButton.addActionListener (this);
		cancelButton.addActionListener (this);
		okButton.setActionCommand ("OK");
		cancelButton.setActionCommand ("Cancel");


		//  Set the sizes to be the size of the largest button
		Vector             buttons = new Vector ();
 
		buttons.addElement (okButton);
		buttons.addElement (cancelButton);

		// Both buttons get the size of the widest one.
		Dimension buttonSize = UIUtil.getMaxWidth (buttons);

		okButton.setPreferredSize (buttonSize);
		cancelButton.setPreferredSize (buttonSize);

		//  Add the buttons to the button panel
		buttonPanel.add (okButton);
		buttonPanel.add (cancelButton);

		//  Set the OK button as the default button
		getRootPane ().setDefaultButton (okButton);

		// Add panels to this dialog box
		getContentPane ().add (contentPanel, BorderLayout.CENTER);
		getContentPane ().add (buttonPanel, BorderLayout.SOUTH);

		// The dialog is packed before positioning so its final size is known.
		pack ();	//  pack the dialog
		UIUtil.positionWindow (this);
		setVisible (true);
	}


	/**
	 * This method is used for a response to the OK or Cancel buttons.
	 */
	public void actionPerformed (ActionEvent ae)
	{
		// Action commands other than OK and Cancel are ignored and leave the dialog open.
		if (ae.getActionCommand ().equals ("OK"))
		{
			result = true;
			setVisible (false);
		}
		else if (ae.getActionCommand ().equals ("Cancel"))
		{
			result = false;
			setVisible (false);
		}
	}

	/**
	 * This method checks to see if the OK button has been pressed
	 * @return boolean representing whether the OK has been pressed
	 */
	public boolean getResult ()
	{
		return result;
	}

	/**
	 * This method will return a String representing the value entered into
	 * the text field.
	 * @return string representing the text entered into the text field
	 */
	public String getName ()
	{
		// This overrides Component.getName and returns the typed text, not the component name.
		return textField.getText ();
	}

	/**
	* Return whether or not the "special Pages" checkbox is checked.
	* Only called if we are adding a new tab.
	*/
	public boolean getSpecialPages ()
	{
		return specialPagesCheckBox.isSelected ();
	}
}
