package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 * Trapping Setup Dialog
 * Uses two GenIntSpinBoxMolecules to set up the trap-width-fast and trap-width-slow
 * attributes.  This dialog is usually invoked from the TrappingMolecule.
 */

public class TrappingSetupDialog extends JDialog implements ActionListener 
{
    private Logger logger;
    /**
     * Labels and mnemonics come from the same resource bundle as AbstractMolecule.
     */
    private LocalizedResources rsrc = new LocalizedResources("AbstractMolecule");
    private iModel model;
    private int handle;
    private GenIntSpinBoxMolecule fastScanMolecule;
    private GenIntSpinBoxMolecule slowScanMolecule;
    private AttrValue originalFastScanValue;
    private AttrValue originalSlowScanValue;
    
    /**
     * Constructor for the Trapping Setup Dialog
     */
    public TrappingSetupDialog(iModel model, Properties map, int handle) 
    {
        // Modal, owned by the UI frame; setVisible(true) at the end blocks, so the constructor
        // returns only after the dialog closes.
        super(UIUtil.getUIFrame(),true);
        logger = Logger.getInstance();
        logger.log(2,"ui","--UI:TrappingSetupDialog constructor");
        this.model = model;
        this.handle = handle;

        setTitle(rsrc.getString("TrappingSetupTitle"));

        // The top-level layout manager.
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.setBorder(BorderFactory.createEmptyBorder(20,0,0,0));

        // Create the fast scan molecule and remember the original value
        fastScanMolecule = new GenIntSpinBoxMolecule("trap-width-fast",model,map, new Integer(handle));
        // Captured for Cancel; the spin box molecule has already been built for this handle.
        originalFastScanValue = model.getAttrValue("trap-width-fast",handle);
        // Place Fast Scan Molecule in the upper portion of the panel

        contentPane.add(fastScanMolecule.getJPanel(),BorderLayout.NORTH);

        slowScanMolecule = new GenIntSpinBoxMolecule("trap-width-slow",model,map, new Integer(handle));
        originalSlowScanValue = model.getAttrValue("trap-width-slow",handle);
        // Place Slow Scan Molecule in the lower portion of the panel
        contentPane.add(slowScanMolecule.getJPanel(),BorderLayout.SOUTH);
    
        // Create the icon for the feed direction
        // Place it on the right side of the panel 
        JPanel iconPanel = new JPanel(new BorderLayout());
        iconPanel.setBorder(BorderFactory.createEmptyBorder(12,10,0,5));
        String imagePath = map.getProperty("trapping-scan-icon");
        // The image path comes from the icon map under the key trapping-scan-icon, resolved
        // relative to ModifyConfig.
        ImageIcon  itemIcon = new ImageIcon(ModifyConfig.class.getResource(imagePath));
        JLabel feedDirection = new JLabel(rsrc.getString("FeedDirection"));
 
        // Create the icon and label, making sure the label overlays the icon 
        // correctly.
        Dimension titleSize = feedDirection.getPreferredSize();
        int titleW = (int)titleSize.getWidth();
        int titleH = (int)titleSize.getHeight();
        int iconW = itemIcon.getIconWidth();
        int iconH = itemIcon.getIconHeight();
        int panelW = iconW;
        // The title sits above the icon, and 45 extra pixels are added below.
        int panelH = iconH+titleH + 45;
 
        int iconX = 0;
        int iconY = titleH;
        // 46 is the leftmost note point, 133 is the rightmost
        int textX = 46 + ((133-46)/2 - titleW/2);
        int textY = 0;
        // Widens the panel so a long label is not clipped. For iconW=150, textX=59, titleW=100:
        // 159 > 150, so panelW becomes 159.
        if ((textX + titleW) > iconW)
            panelW += ((textX + titleW) - panelW);
 
        JLayeredPane iconLayerPane= new JLayeredPane();
        iconLayerPane.setPreferredSize(new Dimension(panelW,panelH));
        JLabel iconLabel = new JLabel();
        iconLabel.setOpaque(true);        
        iconLabel.setIcon(itemIcon);
        iconLabel.setBounds(iconX,iconY,iconW,iconH);
        iconLayerPane.add(iconLabel,JLayeredPane.DEFAULT_LAYER);
        feedDirection.setBounds(textX,textY,titleW,titleH);
        // PALETTE_LAYER is above DEFAULT_LAYER, so the label draws over the opaque icon.
        iconLayerPane.add(feedDirection,JLayeredPane.PALETTE_LAYER);
 
        iconPanel.add(iconLayerPane, BorderLayout.CENTER);  
 
        // Create the 'OK' and 'Cancel' buttons panel and position the buttons right
        JPanel okPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        okPanel.setBorder(BorderFactory.createEmptyBorder(8,3,8,3));
        JButton okButton = new JButton(rsrc.getString("OK"));
        JButton cancelButton = new JButton(rsrc.getString("Cancel"));
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        okButton.setActionCommand("OK");
        cancelButton.setActionCommand("Cancel");
        okButton.setMnemonic((rsrc.getString("OKMnemonic")).charAt(0));
        cancelButton.setMnemonic((rsrc.getString("CancelMnemonic")).charAt(0));

        //standardize buttons
        Vector buttons = new Vector();
        buttons.addElement(okButton);
        buttons.addElement(cancelButton);
        // Both buttons get the width of the wider one, whichever language supplies the labels.
        Dimension maxWidth = UIUtil.getMaxWidth(buttons);
        okButton.setPreferredSize(maxWidth);
        cancelButton.setPreferredSize(maxWidth);
 
        // Add the buttons and set the default JButton.
        okPanel.add(okButton);
        okPanel.add(cancelButton);

        // Need to store this reference in order for the
        // Keyboard ENTER to be used to select the 'OK'
        this.getRootPane().setDefaultButton(okButton);

        // Finish constructing the dialog window.
        getContentPane().add(contentPane,BorderLayout.CENTER);
        getContentPane().add(iconPanel,BorderLayout.EAST);
        getContentPane().add(okPanel,BorderLayout.SOUTH);

        // Must precede positionWindow, which needs the final size.
        pack();

        UIUtil.positionWindow(this);
        setVisible(true);
    }

   public void actionPerformed(ActionEvent e) 
    {
        // Determine which action method to invoke based on the button 
        // the user selected.
        if ((e.getActionCommand()).equals("OK")) 
        {
            // OK keeps the values the spin boxes left in the model; only the molecules are
            // released.
            cleanup();
            setVisible(false);
        } 
        else if ((e.getActionCommand()).equals("Cancel") )
        {
          // Reset the values back to their original.
          model.setAttrValue("trap-width-fast",handle,originalFastScanValue,false);
          model.setAttrValue("trap-width-slow",handle,originalSlowScanValue,false);

          cleanup();
          setVisible(false);
       } 
  }

  /**
   * Method for resource clean up of the two spin box molecules.
   */
  private void cleanup()
  {
    logger.log(2,"ui","--UI:TrappingSetupDialog: cleanup");
    // Both molecules are released on OK and on Cancel alike.
    fastScanMolecule.cleanupMolecule();    
    slowScanMolecule.cleanupMolecule();
  }
}
