/*
 * Shows a modal warning dialog whose text and title, "ConflictsAndErrors", come from localized
 * resources keyed by this class name; one constructor also fills message placeholders from
 * arguments.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.config.JxdsSystem;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
   Simple class to put up an error
   dialog.
*/
public class UIError {

    private LocalizedResources rsrc;

    public UIError(Component parent, String error, Object[] args) {
        rsrc = new LocalizedResources(this.getClass().getName());

        // Starts empty so the locale is set before the pattern is applied, making numbers and
        // dates in args format for the system locale.
        MessageFormat fmt = new MessageFormat("");
        fmt.setLocale(JxdsSystem.getLocale());
        fmt.applyPattern(rsrc.getString(error));

        JOptionPane.showMessageDialog(parent, fmt.format(args),
                                      rsrc.getString("ConflictsAndErrors"),
                                      JOptionPane.WARNING_MESSAGE);
    }

    public UIError(Component parent, String error) {
        rsrc = new LocalizedResources(this.getClass().getName());
        // The text is shown unformatted, so any placeholders stay literal.
        JOptionPane.showMessageDialog(parent,
                                      rsrc.getString(error),
                                      rsrc.getString("ConflictsAndErrors"),
                                      JOptionPane.WARNING_MESSAGE);
    }

}
