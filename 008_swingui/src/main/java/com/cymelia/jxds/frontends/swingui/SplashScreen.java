/*
 * Builds and at once shows a borderless window with a wait cursor, an image and four localized
 * text lines drawn in white over it. The image lies on the default layer of a layered pane sized
 * to the image, and a transparent, read-only text pane sits at fixed pixel bounds on the palette
 * layer above it. All work happens in the constructor; remove frees the image data and disposes
 * the window.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.util.Logger;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class SplashScreen extends JWindow {
	private Logger logger;				// System log
	private LocalizedResources rsrc = new LocalizedResources("About");		// The About resources
	
	private int IMAGE_WIDTH, IMAGE_HEIGHT;
    private JLayeredPane layeredPane;
	private ImageIcon image;
	
	public SplashScreen() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));				// Set the cursor

		logger = Logger.getInstance();
		logger.log(2, "ui", "--UI:SplashScreen constructor");

		URL imageURL = getClass().getResource("images/AboutXDSPlus.png");

		image = new ImageIcon(imageURL);

        new JLabel(image);
        // The image size fixes both the layered pane's preferred size and the image label's
        // bounds.
        IMAGE_WIDTH = image.getIconWidth();
        IMAGE_HEIGHT = image.getIconHeight();
                          
        layeredPane = new JLayeredPane();
        layeredPane.setPreferredSize(
        				new Dimension(IMAGE_WIDTH, IMAGE_HEIGHT));
		JLabel imageLabel = new JLabel();
		imageLabel.setOpaque(true);
		imageLabel.setIcon(image);
        // JLayeredPane has no layout manager, so every child needs explicit bounds to appear.
        imageLabel.setBounds(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        layeredPane.add(imageLabel, 
        				JLayeredPane.DEFAULT_LAYER);

		JTextPane tp = new JTextPane();
		// The text pane, scroll pane and viewport must all be non-opaque for the image to show
		// behind the text.
		tp.setOpaque(false);
		tp.setEditable(false);
		tp.setBorder(null);
		JScrollPane sp = new JScrollPane(tp);
		sp.setBorder(null);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);

		StyleContext sc = new StyleContext();
		// Sizes follow the look-and-feel's text field font: with 12 pt the title is 13 pt bold,
		// the version 12 pt and the rest 11 pt.
		Font f = (UIManager.getFont("TextField.font")); 
		Style titleStyle = sc.addStyle("titleStyle", sc.getStyle("default"));
		StyleConstants.setFontFamily(titleStyle, f.getFamily());
		StyleConstants.setForeground(titleStyle, Color.white);		
		StyleConstants.setFontSize(titleStyle, f.getSize() + 1);
		StyleConstants.setBold(titleStyle, true);
		Style versionStyle = sc.addStyle("titleStyle", sc.getStyle("default"));
		StyleConstants.setFontFamily(versionStyle, f.getFamily());
		StyleConstants.setForeground(versionStyle, Color.white);		
		StyleConstants.setFontSize(versionStyle, f.getSize());
		Style normalStyle = sc.addStyle("titleStyle", sc.getStyle("default"));
		StyleConstants.setFontFamily(normalStyle, f.getFamily());
		StyleConstants.setForeground(normalStyle, Color.white);		
		StyleConstants.setFontSize(normalStyle, f.getSize() - 1);

		// Create a styled document
		AbstractDocument doc = new DefaultStyledDocument(sc);
		tp.setDocument(doc);
		// Insert the strings into the document
		try {
			// Each line is appended at the current length so they stay in order; a
			// BadLocationException is only logged, leaving whatever text was already inserted.
			doc.insertString(doc.getLength(), rsrc.getString("JXDS") + "\n", titleStyle);
			doc.insertString(doc.getLength(), rsrc.getString("Version") + "\n", versionStyle);
			doc.insertString(doc.getLength(), rsrc.getString("Copyright") + "\n", normalStyle);
			doc.insertString(doc.getLength(), rsrc.getString("Rights") + "\n", normalStyle);
		} catch (BadLocationException ble) {
			logger.log(1, "ui", "--UI:About: BadLocationException");
		}
		// Fixed pixel rectangle in the image's coordinates where the text is drawn.
		sp.setBounds(257,128,219,189);
		layeredPane.add(sp,
                        JLayeredPane.PALETTE_LAYER);
		getContentPane().add(layeredPane);
		// pack sizes the window to the image before centering, which needs that size, and only
		// then is it shown.
		pack();
		UIUtil.centerWindow(this);
		show();
	}
	
	public void remove() {
		// Flushing frees the image's cached pixel data before the window is disposed.
		image.getImage().flush();		
		dispose();
	}
}
