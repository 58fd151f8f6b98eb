/*
 * Places each child of a container at a percentage of the container's inner width and height, then
 * shifts it by its own preferred size according to a horizontal and vertical alignment code.
 * Positions arrive as Location constraints through addLayoutComponent, are checked, and are stored
 * in a table keyed by component, where sizing and layout look them up. Preferred and minimum sizes
 * are estimated by working out how large the container must be for each visible child to fit
 * beside its anchor point, and taking the largest. minimumLayoutSize raises the stored minimum
 * width and height, which layoutContainer then uses as a floor for the space it divides.
 */
package com.cymelia.jxds.frontends.swingui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

public class RelPercentLayout implements LayoutManager2
{
    /**
     * Floor for the inner size used by layoutContainer; starts at the constructor's value and only
     * grows, because minimumLayoutSize takes the max with each computed minimum.
     */
    private int   minWidth  = 1;
    private int   minHeight = 1;
    /**
     * Maps each component to its Location; filled only by the constraint form of
     * addLayoutComponent.
     */
    private Hashtable compTable;

    public RelPercentLayout ()
    {
        this (new Dimension (1, 1));
    }

    public RelPercentLayout (Dimension minimumLayoutSize)
    {
        // Both sides must be positive; a zero or negative minimum is rejected rather than clamped.
        if (minimumLayoutSize.width <= 0 || minimumLayoutSize.height <=0)
            throw new IllegalArgumentException ("dimensions must be greater than zero");

        minWidth = minimumLayoutSize.width;
        minHeight = minimumLayoutSize.height;
        compTable = new Hashtable ();
    }

    /**
     * Name-based adds record nothing, so a component added this way gets no Location entry.
     */
    public void addLayoutComponent (String name, Component com)
    {
    }

    public void removeLayoutComponent (Component comp)
    {
        compTable.remove (comp);
    }

    public Dimension preferredLayoutSize (Container target)
    {
        // Insets are added afterwards because calculateSize measures only the inner area.
        Dimension size = calculateSize (target, /*preferred=*/true);

        Insets insets = target.getInsets ();
        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;

        return size;
    }

    public Dimension minimumLayoutSize (Container target)
    {
        Dimension size = calculateSize (target, /*preferred=*/false);
        // Side effect: the stored floor rises to cover the children's minimum sizes, and later
        // layouts keep at least this inner size even if the children shrink.
        minWidth = Math.max (minWidth, size.width);
        minHeight = Math.max (minHeight, size.height);

        Insets insets = target.getInsets ();
        size.width = minWidth + insets.left + insets.right;
        size.height = minHeight + insets.top + insets.bottom;

        return size;
    }

    // Alignment values: 0 = left, 1 = right, 2 = center, 3 = top, 4 = bottom
    private Dimension calculateSize (Container target, boolean preferred)
    {
        Dimension size = new Dimension (0, 0);
        int calcCompWidth = 0;
        int calcCompHeight = 0;
        // Each visible child's extent is scaled by 100 over the smaller of its percentage and 100
        // minus it; for example a width of 40 at x of 25 needs 40 * 100 / 25 = 160. A position at
        // 0 or 100 contributes the plain extent.
        int numComponents = target.getComponentCount ();

        for (int i = 0; i < numComponents; i++)
        {
            Component comp = target.getComponent (i);
            Location loc = (Location) compTable.get (comp);

            if (comp.isVisible ())
            {
                Dimension compSize;
                if (preferred)
                    compSize = comp.getPreferredSize ();
                else
                    compSize = comp.getMinimumSize ();

                calcCompWidth = compSize.width;
                calcCompHeight = compSize.height;
                // A centered child reaches only half its size on each side of the anchor, so only
                // half is scaled.
                if (loc.getAlignX () == 2)
                    calcCompWidth /= 2;
                if (loc.getAlignY () == 2)
                    calcCompHeight /= 2;

                int xSize, ySize;

                if (loc.getX () <= 0.0 || loc.getX () >= 100.0)
                    xSize = calcCompWidth;
                else if (loc.getX () > 50.0)
                    xSize = (int) (((float) calcCompWidth) * (100.0 / (100.0 - loc.getX ())));
                else
                    xSize = (int) (((float) calcCompWidth) * (100.0 / loc.getX ()));

                if (loc.getY () <= 0.0 || loc.getY () >= 100.0)
                    ySize = calcCompHeight;
                else if (loc.getY () > 50.0)
                    ySize = (int) (((float) calcCompHeight) * (100.0 / (100.0 - loc.getY ())));
                else
                    ySize = (int) (((float) calcCompHeight) * (100.0 / loc.getY ()));

                // The largest requirement over all visible children wins; with none visible the
                // result stays 0 by 0.
                size.width = Math.max (size.width, xSize);
                size.height = Math.max (size.height, ySize);
            }
        }

        return size;
    }

    public void layoutContainer (Container target)
    {
        Insets insets = target.getInsets ();
        Dimension targetSize = target.getSize ();
        int compWidth = targetSize.width - (insets.left + insets.right);
        int compHeight = targetSize.height - (insets.top + insets.bottom);

        // The inner size never drops below the stored minimum; children are laid out against the
        // larger size even if it exceeds the container.
        compWidth = Math.max (compWidth, minWidth);
        compHeight = Math.max (compHeight, minHeight);

        int numComponents = target.getComponentCount ();

        for (int i = 0; i < numComponents; i++)
        {
            Component comp = target.getComponent (i);
            if (comp.isVisible ())
            {
                Dimension compSize = comp.getPreferredSize ();
                Location loc = (Location) compTable.get (comp);

                int x, y;
                // Anchor point, rounded to the nearest integer: an inner width of 200 and an x of
                // 25 give 50.
                x = (int) Math.rint (compWidth * loc.getX () / 100.0);
                y = (int) Math.rint (compHeight * loc.getY () / 100.0);

                // Right alignment puts the child's right edge at the anchor and center puts its
                // midpoint there: a width of 40 at anchor 50 gives 10 or 30, while left leaves 50.
                if (loc.getAlignX () == 1)
                    x -= compSize.width;
                else if (loc.getAlignX () == 2)
                    x -= compSize.width / 2;

                if (loc.getAlignY () == 4)
                    y -= compSize.height;
                else if (loc.getAlignY () == 2)
                    y -= compSize.height / 2;

                // The height comes from the preferred size, while the width passed is the full
                // inner width, so x sets only the left edge.
                comp.setBounds (x, y, compWidth, compSize.height); // assume comp alignment
            }
        }
    }

    public void addLayoutComponent (Component comp, Object constraint)
    {
        if (constraint instanceof Location)
        {
            Location loc = (Location) constraint;
            // A child anchored on or past an edge must be aligned to extend inward from it; for
            // example, an x of 0 or less requires left alignment.
            if (loc.getX () <= 0.0 && loc.getAlignX () != 0)
                throw new IllegalArgumentException ("cannot add to layout: The component cannot be located off the left side of the parent");
            if (loc.getX () >= 100.0 && loc.getAlignX () != 1)
                throw new IllegalArgumentException ("cannot add to layout: The component cannot be located off the right side of the parent");
            if (loc.getY () <= 0.0 && loc.getAlignY () != 3)
                throw new IllegalArgumentException ("cannot add to layout: The component cannot be located off the top of the parent");
            if (loc.getY () >= 100.0 && loc.getAlignY () != 4)
                throw new IllegalArgumentException ("cannot add to layout: The component cannot be located off the bottom of the parent");
            if (loc.getAlignX () != 0 &&
                loc.getAlignX () != 1 &&
                loc.getAlignX () != 2)
                throw new IllegalArgumentException ("cannot add to layout: The horizontal allignment must be set to Location.LEFT, Location.RIGHT, or Location.CENTER");
            if (loc.getAlignY () != 3 &&
                loc.getAlignY () != 4 &&
                loc.getAlignY () != 2)
                throw new IllegalArgumentException ("cannot add to layout: The vertical allignment must be set to Location.TOP, Location.BOTTOM, or Location.CENTER");

            // Adding the same component again replaces its earlier entry.
            compTable.put (comp, new Location (loc));
        }
        else if (constraint != null)
            throw new IllegalArgumentException ("cannot add to layout: constraint must be a Location");
        else
            compTable.put (comp, new Location (0.0, 0.0)); // no constraint: top left
    }

    /**
     * The layout puts no upper bound on the container's size.
     */
    public Dimension maximumLayoutSize (Container target)
    {
        return new Dimension (Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX (Container target)
    {
        // Asks to be centered along both axes in a parent that honours layout alignment.
        return 0.5f;
    }

    public float getLayoutAlignmentY (Container target)
    {
        return 0.5f;
    }

    /**
     * Sizes are recomputed on each call, so nothing is cleared here; the raised minWidth and
     * minHeight are kept.
     */
    public void invalidateLayout (Container target)
    {
    }
}
