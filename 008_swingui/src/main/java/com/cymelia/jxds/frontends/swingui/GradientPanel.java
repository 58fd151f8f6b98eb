/*
 * Paints a horizontal color strip six pixels high, with colors chosen by the type constant passed
 * to the constructor. It also shows a localized tooltip naming the low or high end of the strip.
 * paint stores the current width in panelWidth, and getToolTipText uses that width to split the
 * strip into thirds, so tooltips depend on a paint having happened first. A type outside the six
 * constants draws nothing and gives no tooltip.
 */
package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.util.Logger;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/** The gradient panel draws the color gradient selected by its type.
  */

public class GradientPanel
  extends JPanel
{
  private Logger logger;
  private LocalizedResources rsrc =
    new LocalizedResources("com.cymelia.jxds.frontends.swingui.AbstractMolecule");

  public static final int LIGHTNESS = 0;
  public static final int CONTRAST = 1;
  public static final int SATURATION = 2;
  public static final int CYANRED = 3;
  public static final int MAGENTAGREEN = 4;
  public static final int YELLOWBLUE = 5;

  /**
   * Each fill starts at LEFTBORDER and is panelWidth-RIGHTBORDER wide, so on a 200-pixel panel it
   * covers x 7 to 190, while the gradient ends at x 184 and keeps its end color beyond that.
   */
  private static final int LEFTBORDER = 7;
  private static final int RIGHTBORDER = 16;

  private int type;
  private int panelWidth;

  public GradientPanel (int t) {
    super();
    type = t;
    logger = Logger.getInstance();
    logger.log(2, "molecules",
	       "--UI:GradientPanel constructor, type=" + t);
    // A non-null tooltip text registers the panel with Swing's tooltip manager, which then calls
    // getToolTipText(MouseEvent) for each pointer position.
    setToolTipText("");
  }

  /** Repaint this component using the current resources. */
  public void paint (Graphics graphics) {
    logger.log(2, "molecules",
	       "--UI:GradientPanel: paint, panel size=" + getSize());
    double dw = getSize().getWidth();
    panelWidth = (new Double(dw)).intValue();
    // The height is forced to 6 pixels on every paint, matching the 0 to 6 y range all branches
    // draw in.
    setSize(new Dimension(panelWidth, 6));
    Graphics2D g2 = (Graphics2D)graphics;
    switch (type) {
    case LIGHTNESS:
      g2.setPaint(new GradientPaint(LEFTBORDER, 3, Color.black, 
				    panelWidth-RIGHTBORDER, 3, Color.white));
      g2.fillRect(LEFTBORDER, 0, panelWidth-RIGHTBORDER, 6);
      break;    
    case CONTRAST:
      g2.setPaint(new GradientPaint(LEFTBORDER, 0, Color.gray,
				    panelWidth-RIGHTBORDER, 6, Color.white));
      g2.fillRect(LEFTBORDER, 0, panelWidth-RIGHTBORDER, 6);
      g2.setPaint(new GradientPaint(LEFTBORDER, 0, Color.gray,
				    panelWidth-RIGHTBORDER, 6, Color.black));
      // Draws a dotted overlay, one pixel on and two off, in a gray-to-black gradient over the
      // gray-to-white fill; each row starts at a different offset so the dots are staggered.
      g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, 
                      BasicStroke.JOIN_MITER, 10, 
		   new float [] {1, 2}, 0));
      g2.drawLine(LEFTBORDER+2, 0, panelWidth-LEFTBORDER-2, 0);
      g2.drawLine(LEFTBORDER+1, 1, panelWidth-(LEFTBORDER+1)-1, 1);
      g2.drawLine(LEFTBORDER, 2, panelWidth-LEFTBORDER-2, 2);
      g2.drawLine(LEFTBORDER+2, 3, panelWidth-LEFTBORDER-2, 3);
      g2.drawLine(LEFTBORDER+1, 4, panelWidth-(LEFTBORDER+1)-1, 4);
      g2.drawLine(LEFTBORDER, 5, panelWidth-LEFTBORDER-2, 5);
      break;
    case SATURATION:
      // Three stacked bands fade from gray to red, green and blue; each later fill paints over the
      // lower part of the one before, leaving two rows of each color.
      g2.setPaint(new GradientPaint(LEFTBORDER, 0, Color.gray, 
				    panelWidth-RIGHTBORDER, 2, Color.red));
      g2.fillRect(LEFTBORDER, 0, panelWidth-RIGHTBORDER, 2);
      g2.setPaint(new GradientPaint(LEFTBORDER, 3, Color.gray, 
				    panelWidth-RIGHTBORDER, 4, Color.green));
      g2.fillRect(LEFTBORDER, 2, panelWidth-RIGHTBORDER, 4);
      g2.setPaint(new GradientPaint(LEFTBORDER, 6, Color.gray, 
				    panelWidth-RIGHTBORDER, 6, Color.blue));
      g2.fillRect(LEFTBORDER, 4, panelWidth-RIGHTBORDER, 6);
      break;
    case CYANRED:
      g2.setPaint(new GradientPaint(LEFTBORDER, 0, Color.cyan, 
				    panelWidth-RIGHTBORDER, 6, Color.red));
      g2.fillRect(LEFTBORDER, 0, panelWidth-RIGHTBORDER, 6);
      break;
    case MAGENTAGREEN:
      g2.setPaint(new GradientPaint(LEFTBORDER, 0, Color.magenta, 
				    panelWidth-RIGHTBORDER, 6, Color.green));
      g2.fillRect(LEFTBORDER, 0, panelWidth-RIGHTBORDER, 6);
      break;
    case YELLOWBLUE:
      g2.setPaint(new GradientPaint(LEFTBORDER, 0, Color.yellow,
				    panelWidth-RIGHTBORDER, 6, Color.blue));
      g2.fillRect(LEFTBORDER, 0, panelWidth-RIGHTBORDER, 6);
      break;
    }
  }

  public String getToolTipText(MouseEvent event) {
    int clickX = event.getPoint().x;
    // Uses thirds of the last painted width: on a 300-pixel panel, x from 8 to 99 gives the low
    // label, x from 201 to 290 the high label, and other positions give no tooltip. Before the
    // first paint panelWidth is 0, so both ranges are empty.
    int oneThird = panelWidth/3;
    if (clickX > LEFTBORDER && clickX < oneThird) {
      switch (type) {
      case LIGHTNESS:
	return rsrc.getString("LowLightness");
      case CONTRAST:
	return rsrc.getString("LowContrast");
      case SATURATION:
	return rsrc.getString("LowSaturation");
      case CYANRED:
	return rsrc.getString("Cyan");
      case MAGENTAGREEN:
	return rsrc.getString("Magenta");
      case YELLOWBLUE:
	return rsrc.getString("Yellow");
      }
    } else if (clickX < panelWidth-LEFTBORDER-2 && clickX > panelWidth-oneThird) {
      switch (type) {
      case LIGHTNESS:
	return rsrc.getString("HighLightness");
      case CONTRAST:
	return rsrc.getString("HighContrast");
      case SATURATION:
	return rsrc.getString("HighSaturation");
      case CYANRED:
	return rsrc.getString("Red");
      case MAGENTAGREEN:
	return rsrc.getString("Green");
      case YELLOWBLUE:
	return rsrc.getString("Blue");
      }
    } 
    return null;
  }

}
