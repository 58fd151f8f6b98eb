package com.cymelia.pda;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JButton;

/**
 * Static helpers for placing dialogs and giving buttons a common size.
 */
public class PDAUtil {

    /**
     * Positions this Window over its parent: centered horizontally,
     * vertically at the golden-ratio point, kept on screen.
     */

    protected static void positionWindow(Window w) {
	Window parent = w.getOwner();

	if (parent != null && parent.isShowing()) {

	    Dimension parentSize = parent.getSize();
	    Dimension childSize = w.getSize();
	    Dimension screenSize = w.getToolkit().getScreenSize();

	    Point pParent = parent.getLocation();

	    int screenHeight = (int) screenSize.getHeight();
	    int screenWidth = (int) screenSize.getWidth();

	    int parentHeight = (int) parentSize.getHeight();
	    int parentWidth = (int) parentSize.getWidth();

	    int parentY = pParent.y;
	    int parentX = pParent.x;

	    int childHeight = (int) childSize.getHeight();
	    int childWidth = (int) childSize.getWidth();

	    // Determine the point on the parent window, measured from its
	    // top, at which the child's vertical center should sit.
	    int boundary = (int)(parentHeight / 1.618);
	    // E.g. parentHeight 800 gives boundary 494 and fudge 306, about 38% down. A 200-high child
	    // then starts 206 below the parent's top.
	    int fudge = parentHeight - boundary;
	    
	    // shift upward by half the child's height
	    fudge -= (int)(childHeight / 2);

	    // Center the child horizontally over the parent window.
	    int x = parentX + 
		(int)((parentWidth - childWidth) * .5);

	    int y = parentY + fudge;

	    // A child taller than the screen ends with a negative y from the second branch.
	    if (y < 0) {
		y = 0;
	    } else if ((y + childHeight) > screenHeight) {
		y = screenHeight - childHeight;
	    }

	    if (x < 0) {
		x = 0;
	    } else if ((x + childWidth) > screenWidth) {
		x = screenWidth - childWidth;
	    }

	    w.setLocation(x, y);

	} else {

	    centerWindow(w);

	}
    }

    /*
     * centers a window on the screen if it has no parent, or if its
     * parent is not visible
     */
    protected static void centerWindow(Window w) {
	Dimension screenSize = w.getToolkit().getScreenSize();
	Dimension windowSize = w.getSize();
	
	int windowHeight = windowSize.height;
	int windowWidth = windowSize.width;
	
	int screenHeight = screenSize.height;
	int screenWidth = screenSize.width;
	
	// Negative when the window exceeds the screen. The clamps below pin it to 0.
	int y = (int)((screenHeight - windowHeight) * .5);
	int x = (int)((screenWidth - windowWidth) * .5);
	
	if (y < 0) { y = 0; }
	
	if (x < 0) { x = 0; }
	
	w.setLocation(x, y);
	
    }

    /**
     * Returns the widest preferred width with the first element's height, or null for a null or
     * empty vector. Elements must be JButtons, otherwise the cast throws.
     */
    public static Dimension getMaxWidth (Vector v) {

	if ((v == null) || (v.size()==0)) {
	    return null;
	}

	Dimension d =
	    ((JButton)(v.elementAt(0))).getPreferredSize();

	int maxHeight = (int)(d.getHeight());
	int maxWidth = (int)(d.getWidth());

	for (int i=1; i<v.size(); i++) {
	    maxWidth = Math.max(maxWidth,
		(int)(((JButton)(v.elementAt(i))).
		    getPreferredSize().getWidth()));
	}

	Dimension d2 = new Dimension(maxWidth,
	    maxHeight);

	return d2;

    }

}
