package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.model.iModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PdlTypeMolecule extends AbstractMolecule
		           implements ActionListener
{
    private Properties  iconMap;
    private iModel      model;
    private UIFrame     uiFrame;

    private JLabel      pdlTypeLabel;
    private JLabel      pdlValueLabel   = new JLabel();
    private JButton     pdlTypeButton;

    public PdlTypeMolecule( String name, iModel model, Properties iconMap)
    {
        // -1 is the default pres value when none is given.
        this( name, model, iconMap, new Integer(-1));
    }
    public PdlTypeMolecule( String name, iModel model, Properties iconMap, Integer pres)
    {
	// The name argument is not passed on. This molecule always binds to document-format.
	super( "document-format", model, iconMap, pres);
	logger.log( 2, "molecules", "--UI:PdlTypeMolecule constructor");

        this.model  = model;
        this.iconMap= iconMap;
        uiFrame     = UIUtil.getUIFrame();
        
        // The superclass may already have created jPan. A new panel is made only if it has not.
        if (jPan == null) {
            jPan = new JPanel();
            jPan.setLayout( new BorderLayout());
        }
        jPan.setBorder( BorderFactory.createEmptyBorder( 8, 48, 8, 8)); 

        // Get Label associated with the Value using rsrc
        pdlTypeLabel = new JLabel( rsrc.getString("PDLType")); 

        Font labelFont = pdlTypeLabel.getFont().deriveFont( Font.BOLD); 
        pdlTypeLabel.setFont( labelFont);

        pdlTypeLabel.setLabelFor( pdlValueLabel);

        // get the pdl
        String pdlTypeAttr = getCurrentAttrValue();

        // Get the label associated with the pdlValue
        pdlValueLabel.setText( pdlTypeAttr);
        pdlValueLabel.setBorder( BorderFactory.createEmptyBorder( 0, 8, 0, 0)); 

        // add a change button
        pdlTypeButton = new JButton( rsrc.getString("Change"));
        pdlTypeButton.setMnemonic(rsrc.getString("ChangeMnemonic").charAt(0));
        pdlTypeButton.addActionListener( this);

        // add the label and buttons to the JPanel
        jPan.add( pdlTypeLabel, BorderLayout.WEST);
        jPan.add( pdlValueLabel, BorderLayout.CENTER);
        jPan.add( pdlTypeButton, BorderLayout.EAST);

        // disabled while the reprint state is 1
        if (uiFrame.getReprintState() == 1) {
            setEnabled( false);
        }
    }
 
    /** Called when an attribute's value has changed.
     * If the attribute that this object represents was modified then
     * this method will update the label that displays that
     * attribute value.
     * @param   ido  the ido of the changed attribute
     * @param   jobHandle  the handle of the job whose attribute was changed
     * @param   value      The new value of this attribute.
     */
    public void attrChangeNotify( AttrIDO ido, int jobHandle, AttrValue value) 
    {
        logger.log( 2, "molecules", "--UI:PdlTypeMolecule: attrChangeNotify called for: "+ido.getID());
	if (isCurrentAttr( ido.getID(), jobHandle)) {
            logger.log( 2, "molecules", "--UI:PdlTypeMolecule: Attribute is the current attr.");

            // pdlType was changed, so update label
	    AttrValue loadPdl = model.getAttrValue( "document-format", model.getCurrentJobHandle());
            pdlValueLabel.setText( getCurrentAttrValue( loadPdl));
	}
    }

    /**
     * Called when an action is performed.
     * @param   event   the ActionEvent
     */
    public void actionPerformed( ActionEvent event) {
        // The dialog is modal, so setVisible blocks here. cleanupMolecules runs only after the
        // dialog has been disposed by OK, Cancel or window-close.
        PdlTypeDialog pdlDialog = new PdlTypeDialog( uiFrame,
                                                     model,
                                                     UIUtil.getMoleculeMap(),
                                                     iconMap);

        // pop Dialog up & clean it when we close it down.
        pdlDialog.setVisible( true);

        pdlDialog.cleanupMolecules();
    }

    public JButton getButton() {
        return (pdlTypeButton);
    }

    public void setButtonSize( Dimension size) {
        pdlTypeButton.setPreferredSize( size);
    }

    /**
     * Enables or disables the label, the value and the Change button together.
     */
    public void setEnabled( boolean enable) {
        pdlTypeLabel.setEnabled( enable);
        pdlValueLabel.setEnabled( enable);
        pdlTypeButton.setEnabled( enable);
    }
}
