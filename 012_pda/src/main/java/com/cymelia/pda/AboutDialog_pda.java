package com.cymelia.pda;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 *      The About dialog box.
 */
class AboutDialog_pda extends JDialog{
    /**
     * Bundle name comes from the runtime class, so a subclass looks up its own bundle; missing
     * keys display as the key itself.
     */
    protected LocalizedResources rsrc = new LocalizedResources(getClass().getName());



    public AboutDialog_pda(JFrame parent) {
        // create a modal dialog
        super(parent, true);


        // set the title

        setTitle(rsrc.getString("AboutPda"));


        // create our all-elastic panel

        Container vboxContainer = Box.createVerticalBox();
        // Glue above and below the labels keeps them vertically centered as the dialog resizes.
        vboxContainer.add(Box.createGlue());



        // add the static labels

        vboxContainer.add(new JLabel(rsrc.getString("Title")));
        vboxContainer.add(new JLabel(rsrc.getString("Version1000")));
        vboxContainer.add(new JLabel(rsrc.getString("Copyright")));
        vboxContainer.add(new JLabel(rsrc.getString("RightsReserved")));
        vboxContainer.add(Box.createGlue());



        //add the fixed panel to the context.
        getContentPane().add(vboxContainer,"Center");


        // now create the button panel
        Container buttonPanel = new JPanel();

        JButton okButton = new JButton(rsrc.getString("OK"));
        buttonPanel.add(okButton);
        getContentPane().add(buttonPanel, "South");

        okButton.addActionListener(new AboutDialog_ok_actionAdapter(this));
        setSize(450,150);

        PDAUtil.positionWindow(this);


    }

    // hide the dialog when OK is pressed
    void ok_actionPerformed(ActionEvent e) {
        // Hiding rather than disposing keeps this instance reusable and releases a caller blocked
        // on the modal show.
        setVisible(false);
    }

}



  // end AboutDialog_pda class
