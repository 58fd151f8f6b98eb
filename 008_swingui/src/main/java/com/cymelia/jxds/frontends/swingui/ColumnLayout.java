/*
 * Lays out the visible children of a container in a single column. The size methods and
 * layoutContainer walk the children in the same order and skip the same invisible ones. The size
 * is the widest child by the summed child heights, plus the insets.
 */
package com.cymelia.jxds.frontends.swingui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * <code>ColumnLayout</code> is a <code>LayoutManager</code> that stacks
 * the visible components of a container in one column, top to bottom,
 * each at its preferred height and as wide as the container.
 */
public class ColumnLayout implements LayoutManager {

    public ColumnLayout() {
    }

    /**
     * Nothing to record: sizing and layout read the container's children directly each time.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    /**
     * Shared by both size queries; preferred picks preferred or minimum child sizes. Example:
     * visible children of 100x20 and 150x30 with insets of 5 on every side give 160x60.
     */
    private Dimension layoutSize(Container parent, boolean preferred) {
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        int count = parent.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                width = Math.max(width, d.width);
                height += d.height;
            }
        }
        return new Dimension(width + insets.left + insets.right,
                             height + insets.top + insets.bottom);
    }

    /**
     * Each visible child gets the full inner width and its preferred height, stacked from the top
     * inset; the container's height is not consulted, so children can run past the bottom or leave
     * space below.
     */
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right;
        int y = insets.top;
        int count = parent.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
                int height = c.getPreferredSize().height;
                c.setBounds(insets.left, y, width, height);
                // The next child starts where this one ends, with no gap between them.
                y += height;
            }
        }
    }
}
