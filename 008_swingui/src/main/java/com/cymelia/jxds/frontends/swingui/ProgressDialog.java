/*
 * Abstract base for progress dialogs. The constructor builds a message area, a progress bar and a
 * cancel button in a `GridBagLayout`, then packs and positions the window and hides the cancel
 * button. Subclasses supply the work in `run` (`Runnable`) and the reaction to Cancel in
 * `cancelProgress`. `setMessageText` and `setProgress` update the widgets, and
 * `setCancelButtonSupported(true)` enables the button and routes its clicks to `cancelProgress`.
 * Closing the window through the window manager hides and disposes it.
 */
package com.cymelia.jxds.frontends.swingui;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.border.BevelBorder;

public abstract class ProgressDialog extends JDialog implements Runnable {

    /** Prepare the ProgressDialog */
    public ProgressDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // Must run before `setCancelButtonSupported`, because it creates `cancelButton`.
        initComponents();
        // Reapplies the caller's choice, because `initComponents` forces the dialog modal.
        setModal(modal);
        pack();
        UIUtil.positionWindow(this);
        setCancelButtonSupported( false );
    }

    /**
     * Forwards a cancel click to the subclass's `cancelProgress`.
     */
    class CancelButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent aEvt) {
            cancelProgress();
        }
    };

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
    private void initComponents() {
        jPanel4 = new javax.swing.JPanel();
        progressBar = new javax.swing.JProgressBar();
        progressMessage = new javax.swing.JTextArea();
        cancelButton = new javax.swing.JButton();

        // A 1x1 grid makes the single panel fill the whole content pane.
        getContentPane().setLayout(new java.awt.GridLayout(1, 1));

        setName("ProgressDialog");
        setModal(true);
        setTitle("");
        setResizable(false);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel4.setLayout(new java.awt.GridBagLayout());

        jPanel4.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(10, 10, 10, 10)));

        // Equal preferred, minimum and maximum sizes keep the bar at exactly 300x14.
        progressBar.setPreferredSize(new java.awt.Dimension(300, 14));
        progressBar.setBorder(new BevelBorder(BevelBorder.LOWERED));
        progressBar.setMinimumSize(new java.awt.Dimension(300, 14));
        progressBar.setForeground(new java.awt.Color(98, 137, 120));
        progressBar.setBackground(java.awt.Color.lightGray);
        progressBar.setMaximumSize(new java.awt.Dimension(300, 14));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        // Rows run top to bottom: message at 0, progress bar at 1, cancel button at 2.
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.insets = new Insets(2,0,10,0);
        jPanel4.add(progressBar, gridBagConstraints2);

        progressMessage.setWrapStyleWord(true);
        progressMessage.setPreferredSize(new java.awt.Dimension(300, 90));
        progressMessage.setLineWrap(false);
        progressMessage.setEditable(false);
        progressMessage.setMaximumSize(new java.awt.Dimension(300, 120));
        progressMessage.setFont(javax.swing.UIManager.getFont("Label.font"));
        progressMessage.setBackground(javax.swing.UIManager.getColor("Label.background"));
        progressMessage.setMargin(new java.awt.Insets(5, 0, 5, 0));
        progressMessage.setMinimumSize(new java.awt.Dimension(300, 60));
        progressMessage.setAutoscrolls(false);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(10,10,4,10);
        gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
        jPanel4.add(progressMessage, gridBagConstraints1);

        cancelButton.setAlignmentY(0.0F);
        cancelButton.setPreferredSize(new java.awt.Dimension(70, 30));
        cancelButton.setBorder(new javax.swing.border.EtchedBorder());
        cancelButton.setMaximumSize(new java.awt.Dimension(300, 30));
        cancelButton.setActionCommand("Cancel");
        cancelButton.setMargin(new java.awt.Insets(20, 14, 20, 14));
        cancelButton.setMinimumSize(new java.awt.Dimension(60, 30));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(9, 0, 10, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        jPanel4.add(cancelButton, gridBagConstraints);

        getContentPane().add(jPanel4);

	}

    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt) {
        setVisible (false);
        dispose();
    }

    public void setCancelButtonSupported( boolean cbs )
    {
        // Disabling hides the button and removes and clears the listener. Enabling creates the
        // listener only when none exists, sets the localized label and registers the listener.
        if( cbs == false ) {
            cancelButton.setEnabled(false);
            cancelButton.setVisible(false);
            if( cancelListener != null ) {
                cancelButton.removeActionListener( cancelListener );
                cancelListener = null;
            }
        } else {
            // Resources are looked up by the runtime class name, so a subclass reads its own
            // bundle.
            LocalizedResources rsrc = new LocalizedResources(getClass().getName());
            cancelButton.setEnabled(true);
            cancelButton.setVisible(true);
            cancelButton.setText(rsrc.getString("Cancel") );
            if( cancelListener == null ) cancelListener = new CancelButtonListener();
            cancelButton.addActionListener( cancelListener );
        }
    }

    public void setMessageText( String txt ) {
        progressMessage.setText(txt);
    }

    public void setProgress( Integer val ) {
        // Unboxes the value, so a null argument throws `NullPointerException`.
        progressBar.setValue(val.intValue());
    }

    abstract public void run();
    abstract public void cancelProgress();

    /**
     * Is null whenever cancelling is switched off.
     */
    private CancelButtonListener cancelListener=null;

    /** Components of the JProgress dialog */
    private javax.swing.JPanel jPanel4;
    private javax.swing.JProgressBar progressBar;
    private javax.swing.JTextArea progressMessage;
    private javax.swing.JButton cancelButton;
      
}
