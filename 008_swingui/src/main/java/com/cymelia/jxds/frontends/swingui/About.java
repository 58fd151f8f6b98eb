/*
 * Builds and shows a modal, fixed-size dialog that lays localized styled text and a close button
 * over a background image. The constructor does all the work. It reads the image size and sizes a
 * layered pane to match. The image goes on the default layer, and a transparent text pane and the
 * button go on the palette layer above it. It then packs, positions and shows the window, and
 * since the dialog is modal, setVisible(true) blocks until actionPerformed hides it.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.util.Logger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * About: Yes, it's the about XDS dialog.
 *
 * @see javax.swing.JDialog
 *
 */

public class About 
    extends JDialog
    implements ActionListener
{
    /**
     * Logger
     */
    private Logger logger;

    /**
     * ResourceBundle
     */
    private LocalizedResources rsrc =
	new LocalizedResources(getClass().getName());

    /**
     * Image size
     */
    private int IMAGE_WIDTH;
    /**
     * Set in the constructor from the loaded icon; these size the layered pane and place the close
     * button relative to the image's bottom-right corner.
     */
    private int IMAGE_HEIGHT;
    
    /**
     * Image and text measurements
     */
    private static int X = 13;
    private static int LEG_WIDTH = 62;
    private static int WHOLE_WIDTH_OF_X = 119;
    private static int HEIGHT_TO_TOP_OF_X = 173;

    private JLayeredPane layeredPane;

    /**
     * Null constructor
     */
    public About()
    {
	// Super
	super(UIUtil.getUIFrame(), true);

	logger = Logger.getInstance();
	logger.log(2, "ui", "--UI:About constructor");

	// Title
	setTitle(rsrc.getString("About"));

	// Image icon
	ImageIcon imageIcon =
	    new ImageIcon(About.class.getResource("images/AboutXDSPlus.png"));
	// The layered pane has no layout manager, so every child needs explicit bounds, and the image
	// size is what the pane, the image label and the button position are all measured against.
	IMAGE_WIDTH = imageIcon.getIconWidth();
	IMAGE_HEIGHT = imageIcon.getIconHeight();

	// Layered pane holding the image, the text and the button
	JLayeredPane layeredPane = new JLayeredPane();
	layeredPane.setPreferredSize(new Dimension(IMAGE_WIDTH, IMAGE_HEIGHT));

	// Image label
	JLabel imageLabel = new JLabel();
	// Opaque so the label paints its whole area beneath the text layered above it.
	imageLabel.setOpaque(true);
	imageLabel.setIcon(imageIcon);
	imageLabel.setBounds(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
	layeredPane.add(imageLabel, JLayeredPane.DEFAULT_LAYER); 

	// Text pane
	JTextPane textPane = new JTextPane();
	// The text pane, the scroll pane and its viewport are all made non-opaque; if any one stayed
	// opaque it would paint over the image behind the text.
	textPane.setOpaque(false);
	textPane.setEditable(false);
	textPane.setBorder(null);
	JScrollPane scrollPane = new JScrollPane(textPane);
	scrollPane.setBorder(null);
	scrollPane.setOpaque(false);
	scrollPane.getViewport().setOpaque(false);

	// Create some Styles
	StyleContext context = new StyleContext();
	// The look and feel's text field font is the base for all three styles; with a base size of 12
	// the title, middle and small styles come out at 13, 12 and 11 points.
	Font font = UIManager.getFont("TextField.font");

	Style titleSty = context.addStyle("titleStyle",
					  context.getStyle("default"));
	StyleConstants.setFontFamily(titleSty, font.getFamily());
	StyleConstants.setForeground(titleSty, Color.white);
	StyleConstants.setFontSize(titleSty, font.getSize()+1);
	StyleConstants.setBold(titleSty, true);

	// Middle style: base size, not bold, used only for the version line.
	Style midSty = context.addStyle("titleStyle",
					  context.getStyle("default"));
	StyleConstants.setFontFamily(midSty, font.getFamily());
	StyleConstants.setForeground(midSty, Color.white);
	StyleConstants.setFontSize(midSty, font.getSize());

	Style litSty = context.addStyle("titleStyle",
					  context.getStyle("default"));
	StyleConstants.setFontFamily(litSty, font.getFamily());
	StyleConstants.setForeground(litSty, Color.white);
	StyleConstants.setFontSize(litSty, font.getSize()-1);

	// Insert a styled document into the text pane
	AbstractDocument doc = new DefaultStyledDocument(context);
	try
	{
	    doc.insertString(doc.getLength(),
			     rsrc.getString("JXDS") +
			     "\n", titleSty);
	    doc.insertString(doc.getLength(),
			     rsrc.getString("Version") +
			     "\n", midSty);
	    doc.insertString(doc.getLength(),
			     rsrc.getString("Copyright") +
			     "\n", litSty);
	    doc.insertString(doc.getLength(),
			     rsrc.getString("Rights") +
			     "\n", litSty);

	    doc.insertString(doc.getLength(),
			     "\n", litSty);

	    doc.insertString(doc.getLength(),
			     rsrc.getString("XercesCopyright") + " ", litSty);
	    doc.insertString(doc.getLength(),
			     rsrc.getString("Rights") +
			     "\n", litSty);

	    doc.insertString(doc.getLength(),
			     rsrc.getString("SwopCopyright") + " ", litSty);
	    doc.insertString(doc.getLength(),
			     rsrc.getString("Rights"), litSty);
	}
	catch(BadLocationException BLEx)
	{
	    // On failure the text inserted so far is kept and the document is still installed below.
	    logger.log(1, "ui", "--UI:About: BadLocationException");
	}
	textPane.setDocument(doc); 

	// Bounds
	scrollPane.setBounds(257, 128, 219, 189);

	// Put the text above the image
	layeredPane.add(scrollPane, JLayeredPane.PALETTE_LAYER); 

	// Close button
	JButton closeButton = new JButton(rsrc.getString("Close"));
	// Only the first character of the localized mnemonic string is used; an empty string would
	// throw here.
	closeButton.setMnemonic(rsrc.getString("CloseMnemonic").charAt(0));

	// Listener
	closeButton.addActionListener(this);

	// Dimensions
	Dimension minimumSize = closeButton.getPreferredSize();
	// The button keeps its preferred size and sits 24 pixels in from the right and bottom edges; a
	// 500x400 image and an 80x25 button give bounds at x 396, y 351.
	int btnWidth = (int) minimumSize.getWidth();
	int btnHeight = (int) minimumSize.getHeight();

	// Layout
	closeButton.setBounds(IMAGE_WIDTH - 24 - btnWidth,
			      IMAGE_HEIGHT - 24 - btnHeight,
			      btnWidth, btnHeight);
	// Palette layer, so the button paints above the image label.
	layeredPane.add(closeButton, JLayeredPane.PALETTE_LAYER);
	// Makes Enter trigger the close button.
	getRootPane().setDefaultButton(closeButton);

	// Add the panel
	getContentPane().add(layeredPane);

	// Nail window size
	this.setResizable(false); 

	// Packit
	pack();
	// Placed after pack so the window's final size is known when it is positioned.
	UIUtil.positionWindow(this);
	setVisible(true);
    }

    /**
     * Closes the dialog.
     * @param event the button event
     */
    public void actionPerformed(ActionEvent event)
    {
	// Close this thing
	setVisible(false);
    }
}
