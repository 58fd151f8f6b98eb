package com.cymelia.jxds.frontends.swingui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * <code>CustomGridLayout</code> is a <code>LayoutManager</code>
 * that arranges the components of a container in a specified number
 * of rows and columns.  The customAlignment must be designated as
 * WIDTH_SAME, HEIGHT_SAME, BOTH_SAME
 */
public class CustomGridLayout implements LayoutManager, Serializable {
    /**
     * The horizontal gap between cells.
     */
    int hgap;

    /**
     * The vertical gap between cells.
     */
    int vgap;

    /**
     * The vetical size of the grid
     */
    int rows;

    /**
     * The horizontal size of the grid
     */
    int cols;

  /**
   * The alignment of the grid.  Set to WIDTH_SAME, HEIGHT_SAME, or BOTH_SAME
   */
  int customAlignment;

  /**
   * Set the column widths to all be the same.
   */
  public static int WIDTH_SAME = 0;

  /**
   * Set the row heights to all be the same.
   */
  public static int HEIGHT_SAME = 1;

  /**
   * Set both the widths and heights to all be the same.
   */
  public static int BOTH_SAME = 2;

    /**
     * Creates a grid layout manager with a default of BOTH_SAME.
     */
    public CustomGridLayout() {
        // One row, with the column count taken from however many components the container holds.
        this(1, 0, 0, 0, BOTH_SAME);
    }

    /**
     * Creates a grid layout manager with the specified number of rows
     * and columns, and the alignment set to BOTH_SAME.
     * @param      rows the rows, with the value zero meaning
     *                       any number of rows
     * @param      cols the columns, with the value zero meaning
     *                       any number of columns
     */
    public CustomGridLayout(int rows, int cols) {
        this(rows, cols, 0, 0, BOTH_SAME);
    }

    /**
     * Creates a grid layout manager with the specified number of rows
     * and columns, and the alignment type designated.
     * @param      rows the rows, with the value zero meaning
     *                       any number of rows
     * @param      cols the columns, with the value zero meaning
     *                       any number of columns
     * @param      customAlignment the alignment designation set to
     *             WIDTH_SAME, HEIGHT_SAME, BOTH_SAME
     */
    public CustomGridLayout(int rows, int cols, int customAlignment) {
        this(rows, cols, 0, 0, customAlignment);
    }

    /**
     * Creates a grid layout manager with the specified number of rows
     * and columns as well as the horizontal and vertical gap.
     * The alignment is set to BOTH_SAME.
     * @param      rows the rows, with the value zero meaning
     *                       any number of rows
     * @param      cols the columns, with the value zero meaning
     *                       any number of columns
     * @param      hgap the horizontal gap.
     * @param      vgap the vertical gap.
     */
    public CustomGridLayout(int rows, int cols, int hgap, int vgap) {
        this(rows, cols, hgap, vgap, BOTH_SAME);
    }

    /**
     * Creates a grid layout manager with the specified number of rows
     * and columns as well as the horizontal and vertical gap.
     * @param      rows the rows, with the value zero meaning
     *                       any number of rows
     * @param      cols the columns, with the value zero meaning
     *                       any number of columns
     * @param      hgap the horizontal gap.
     * @param      vgap the vertical gap.
     * @param      customAlignment the alignment designation set to
     *             WIDTH_SAME, HEIGHT_SAME, BOTH_SAME
     * @exception   IllegalArgumentException if the value of both
     *                                          <code>rows</code> and
     *              <code>cols</code> is set to zero.
     */
    public CustomGridLayout(int rows, int cols, int hgap, int vgap, int customAlignment) {
        // If both were zero, the row and column calculation in the layout methods would divide by
        // zero.
        if ((rows == 0) && (cols == 0)) {
            throw new IllegalArgumentException("rows and cols cannot both be zero");
        }
        this.rows = rows;
        this.cols = cols;
        this.hgap = hgap;
        this.vgap = vgap;
        this.customAlignment = customAlignment;
    }

    /**
     * Gets the number of rows in this layout.
     * @return    the number of rows in this layout
     */
    public int getRows() {
        return rows;
    }

    /**
     * Sets the number of rows in this layout to the specified value.
     * @param       rows the number of rows in this layout
     * @exception IllegalArgumentException  if the value of both
     *              <code>rows</code> and <code>cols</code> is
     *              set to zero
     */
    public void setRows(int rows) {
        // The check uses the current cols, so to set both to new values, set the nonzero one
        // first.
        if ((rows == 0) && (cols == 0)) {
            throw new IllegalArgumentException("rows and cols cannot both be zero");
        }
        this.rows = rows;
    }

    /**
     * Gets the number of columns in this layout.
     * @return the number of columns in this layout
     */
    public int getColumns() {
        return cols;
    }

    /**
     * Sets the number of columns in this layout to the specified value.
     * @param        cols the number of columns in this layout
     * @exception     IllegalArgumentException  if the value of both
     *                          <code>rows</code> and <code>cols</code>
     *                          is set to zero
     */
    public void setColumns(int cols) {
        if ((cols == 0) && (rows == 0)) {
            throw new IllegalArgumentException("rows and cols cannot both be zero");
        }
        this.cols = cols;
    }

    /**
     * Gets the horizontal gap between components.
     * @return   the horizontal gap between components
     */
    public int getHgap() {
        return hgap;
    }

    /**
     * Sets the horizontal gap between components to the specified value.
     * @param hgap the horizontal gap between components
     */
    public void setHgap(int hgap) {
        this.hgap = hgap;
    }

    /**
     * Gets the vertical gap between components.
     * @return  the vertical gap between components
     */
    public int getVgap() {
        return vgap;
    }

    /**
     * Sets the vertical gap between components to the specified value.
     * @param vgap the vertical gap between components
     */
    public void setVgap(int vgap) {
        this.vgap = vgap;
    }

  /**
   * Gets the custom alignment for the columns in this layout.
   * @return the custom alignment in this layout
   */
  public int getCustomAlignment() {
    return customAlignment;
  }

  /**
   * Sets the customAlignment in this layout for the columns to the specified value.
   * @param customAlignment  the custom alignment in this layout
   */
  public void setCustomAlignment(int customAlignment) {
    this.customAlignment = customAlignment;
  }

    /**
     * Adds the specified component with the specified name to the layout.
     * Not used by this class.
     * @param name the name of the component
     * @param comp the component to be added
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    /**
     * Removes the specified component from the layout. Not used by
     * this class.
     * @param comp the component to remove
     * @see java.awt.Container#removeAll
     */
    public void removeLayoutComponent(Component comp) {
    }

    /**
     * Determines the preferred size of the container argument using
     * this grid layout.
     * <p>
     * With BOTH_SAME, the preferred width is the largest preferred
     * width of all of the components in the container times the number of
     * columns, plus the horizontal gap times the number of columns
     * minus one, plus the left and right insets of the target container.
     * <p>
     * With BOTH_SAME, the preferred height is the largest preferred
     * height of all of the components in the container times the number of
     * rows, plus the vertical gap times the number of rows
     * minus one, plus the top and bottom insets of the target container.
     *
     * @param   parent   the container in which to do the layout
     * @return  the preferred dimensions to lay out the
     *        subcomponents of the specified container
     * @see #minimumLayoutSize
     * @see java.awt.Container#getPreferredSize
     */
    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
      Insets insets = parent.getInsets();
      int ncomponents = parent.getComponentCount();
      int nrows = rows;
      int ncols = cols;

      // With rows > 0 the cols field is ignored and columns are derived from the component count.
      // For example, 5 components and 2 rows give (5+1)/2 = 3 columns. Otherwise 5 components and
      // 2 cols give 3 rows.
      if (nrows > 0) {
        // With no components ncols is 0, so (ncols-1)*hgap takes one hgap off the width.
        ncols = (ncomponents + nrows - 1) / nrows;
      } else {
        nrows = (ncomponents + ncols - 1) / ncols;
      }

            int w = 0;
            int h = 0;
            Dimension preferredSize = new Dimension();

            // if the alignment is BOTH_SAME, find the largest preferred size for all columns
            if (customAlignment == BOTH_SAME) {
                for (int i = 0 ; i < ncomponents ; i++) {
                    Dimension dim = parent.getComponent(i).getPreferredSize();
                    if (w < dim.width) {
                        w = dim.width;
                    }
                    if (h < dim.height) {
                        h = dim.height;
                    }
                }
                preferredSize = new Dimension(insets.left + insets.right + ncols*w +
                                              (ncols-1)*hgap,
                                              insets.top + insets.bottom + nrows*h +
                                              (nrows-1)*vgap);
            }

            // if the alignment is WIDTH_SAME, find the largest preferred size for all width,
            // but not the height in each column
            else if (customAlignment == WIDTH_SAME) {
                // hForCol holds one entry per row. rowNumber advances whenever i is a multiple of
                // ncols; with ncols 3, components 0 to 2 go to row 0 and 3 to 5 to row 1.
                int[] hForCol = new int[nrows];
                int rowNumber = -1;
                for (int i = 0 ; i < ncomponents ; i++) {
                    Dimension dim = parent.getComponent(i).getPreferredSize();
                    if (w < dim.width) {
                        w = dim.width;
                    }
                    // if a new row, advance up the array
                    if ((i%ncols) == 0) {
                        rowNumber++;
                    }
                    if (hForCol[rowNumber] < dim.height) {
                        hForCol[rowNumber] = dim.height;
                    }
                }
                // the overall height is the total of all heights
                for (int i = 0; i < hForCol.length; i++) {
                    h = h + hForCol[i];
                }

                preferredSize =  new Dimension(insets.left + insets.right + ncols*w +
                                              (ncols-1)*hgap,
                                              insets.top + insets.bottom + h +
                                              (nrows-1)*vgap);
                return preferredSize;
            }

            // if the alignment is HEIGHT_SAME, find the largest preferred size for all heights,
            // but not the width in each row
            else if (customAlignment == HEIGHT_SAME) {
                // Despite the name, wForRow holds one entry per column. rowNumber is reset every
                // ncols components, so it always equals i % ncols. For example, with ncols 3, i =
                // 4 updates index 1.
                int[] wForRow = new int[ncols];
                int rowNumber = -1;
                for (int i = 0 ; i < ncomponents ; i++) {
                    Dimension dim = parent.getComponent(i).getPreferredSize();
                    if (h < dim.height) {
                        h = dim.height;
                    }
                    // if a new col, move back to first element
                    if ((i%ncols) == 0) {
                        rowNumber = -1;
                    }
                    rowNumber++;
                    if (wForRow[rowNumber] < dim.width) {
                        wForRow[rowNumber] = dim.width;
                    }
                }
                // the overall width is the total of all widths
                for (int i = 0; i < wForRow.length; i++) {
                    w = w + wForRow[i];
                }

                preferredSize = new Dimension(insets.left + insets.right + w +
                                              (ncols-1)*hgap,
                                              insets.top + insets.bottom + nrows*h +
                                              (nrows-1)*vgap);
            }
            // A customAlignment other than the three constants leaves the empty Dimension, so the
            // size is 0 by 0.
            return preferredSize;
        }
    }

    /**
     * Determines the minimum size of the container argument using this
     * grid layout.
     * <p>
     * With BOTH_SAME, the minimum width is the largest minimum width
     * of all of the components in the container times the number of columns,
     * plus the horizontal gap times the number of columns minus one,
     * plus the left and right insets of the target container.
     * <p>
     * With BOTH_SAME, the minimum height is the largest minimum height
     * of all of the components in the container times the number of rows,
     * plus the vertical gap times the number of rows minus one, plus
     * the top and bottom insets of the target container.
     *
     * @param   parent   the container in which to do the layout
     * @return  the minimum dimensions needed to lay out the
     *        subcomponents of the specified container
     * @see #preferredLayoutSize
     * @see java.awt.Container
     * @see java.awt.Container#doLayout
     */
    public Dimension minimumLayoutSize(Container parent) {
        // This mirrors preferredLayoutSize but uses each component's minimum size.
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int ncomponents = parent.getComponentCount();
            int nrows = rows;
            int ncols = cols;

            if (nrows > 0) {
                ncols = (ncomponents + nrows - 1) / nrows;
            } else {
                nrows = (ncomponents + ncols - 1) / ncols;
            }

            int w = 0;
            int h = 0;
            Dimension preferredSize = new Dimension();

            // if the alignment is BOTH_SAME, find the largest minimum size for all columns
            if (customAlignment == BOTH_SAME) {
                for (int i = 0 ; i < ncomponents ; i++) {
                    Dimension dim = parent.getComponent(i).getMinimumSize();
                    if (w < dim.width) {
                        w = dim.width;
                    }
                    if (h < dim.height) {
                        h = dim.height;
                    }
                }
                preferredSize =  new Dimension(insets.left + insets.right + ncols*w +
                                              (ncols-1)*hgap,
                                              insets.top + insets.bottom + nrows*h +
                                              (nrows-1)*vgap);
            }
            // if the alignment is WIDTH_SAME, find the largest minimum size for all width,
            // but not the height in each column
            else if (customAlignment == WIDTH_SAME) {
                int[] hForCol = new int[nrows];
                int rowNumber = -1;
                for (int i = 0 ; i < ncomponents ; i++) {
                    Dimension dim = parent.getComponent(i).getMinimumSize();
                    if (w < dim.width) {
                        w = dim.width;
                    }
                    // if a new row, advance up the array
                    if ((i%ncols) == 0) {
                        rowNumber++;
                    }
                    if (hForCol[rowNumber] < dim.height) {
                        hForCol[rowNumber] = dim.height;
                    }
                }
                // the overall height is the total of all heights
                for (int i = 0; i < hForCol.length; i++) {
                    h = h + hForCol[i];
                }

                preferredSize = new Dimension(insets.left + insets.right + ncols*w +
                                              (ncols-1)*hgap,
                                              insets.top + insets.bottom + h +
                                              (nrows-1)*vgap);
                return preferredSize;
            }
            // if the alignment is HEIGHT_SAME, find the largest minimum size for all heights,
            // but not the width in each row
            else if (customAlignment == HEIGHT_SAME) {
                int[] wForRow = new int[ncols];
                int rowNumber = -1;
                for (int i = 0 ; i < ncomponents ; i++) {
                    Dimension dim = parent.getComponent(i).getMinimumSize();
                    if (h < dim.height) {
                        h = dim.height;
                    }
                    // if a new col, move back to first element
                    if ((i%ncols) == 0) {
                        rowNumber = -1;
                    }
                    rowNumber++;
                    if (wForRow[rowNumber] < dim.width) {
                        wForRow[rowNumber] = dim.width;
                    }
                }
                // the overall width is the total of all widths
                for (int i = 0; i < wForRow.length; i++) {
                    w = w + wForRow[i];
                }

                preferredSize =  new Dimension(insets.left + insets.right + w +
                                              (ncols-1)*hgap,
                                              insets.top + insets.bottom + nrows*h +
                                              (nrows-1)*vgap);
            }
            return preferredSize;
        }
    }

    /**
     * Lays out the specified container using this layout.
     * <p>
     * This method reshapes the components in the specified target
     * container in order to satisfy the constraints of the
     * <code>CustomGridLayout</code> object.
     * <p>
     * Each component gets its preferred height. With BOTH_SAME and
     * WIDTH_SAME all columns share the same width; with HEIGHT_SAME each
     * column gets the width of its widest component plus an equal share
     * of any extra width of the container.
     *
     * @param      parent   the container in which to do the layout
     * @see        java.awt.Container
     * @see        java.awt.Container#doLayout
     */
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int ncomponents = parent.getComponentCount();
            int nrows = rows;
            int ncols = cols;

            // This early return also avoids a division by zero below: with rows > 0 and no
            // components, ncols would be (0+rows-1)/rows = 0.
            if (ncomponents == 0) {
                return;
            }
            if (nrows > 0) {
                ncols = (ncomponents + nrows - 1) / nrows;
            } else {
                nrows = (ncomponents + ncols - 1) / ncols;
            }
            int w = parent.getWidth() - (insets.left + insets.right);
            int h = parent.getHeight() - (insets.top + insets.bottom);

            // determine the size for the components in this layout
            if (customAlignment == BOTH_SAME) {
                // Integer division drops the remainder. For example, w 200, ncols 3 and hgap 5
                // give (200-10)/3 = 63, leaving 1 pixel unused at the right.
                w = (w - (ncols - 1) * hgap) / ncols;
        h = (h - (nrows - 1) * vgap) / nrows;

        // The loops run column by column, but i = r*ncols + c places components row by row. Each
        // component gets its preferred height, not h; h only spaces the rows.
        for (int c = 0, px = insets.left ; c < ncols ; c++, px += w + hgap) {
          for (int r = 0, py = insets.top ; r < nrows ; r++, py += h + vgap) {
          int i = r * ncols + c;
          if (i < ncomponents) {
            Dimension preferredSize = parent.getComponent(i).getPreferredSize();
            parent.getComponent(i).setBounds(px, py, w, preferredSize.height);
          }
        }
      }

            } // if alignment is the widths for each column should be equal
            else if (customAlignment == WIDTH_SAME) {
                // rearrange the height based on the row height size, widths are all the same
                int[] hForRow = new int[nrows];

                int rowNumber = -1;
                // get preferred height and the difference to the actual height
                int ph = parent.getPreferredSize().height;
                int dh = (parent.getSize().height - ph);

                for (int i = 0 ; i < ncomponents ; i++) {
                    Dimension dim = parent.getComponent(i).getPreferredSize();
                    // if a new row, advance up the array
                    if ((i%ncols) == 0) {
                        rowNumber++;
                    }
                    if (hForRow[rowNumber] < dim.height) {
                        hForRow[rowNumber] = dim.height;
                    }
                }
                // add any difference in height
                if (dh != 0) {
                    // The difference is spread evenly over the rows. For example, dh 10 and 3 rows
                    // add 3 to each row, leaving 1 pixel unused.
                    dh = dh/nrows;
                    for (int i=0; i < hForRow.length; i++) {
                        hForRow[i] += dh;
                    }
                }
                w = (w - (ncols - 1) * hgap) / ncols;
        h = hForRow[0];

        for (int c = 0, px = insets.left ; c < ncols ; c++, px += w + hgap) {
          for (int r = 0, py = insets.top ; r < nrows ; r++, py += h + vgap) {
            int i = r * ncols + c;
            if (i < ncomponents) {
                            // h is reassigned before the loop increment, so py advances by the
                            // current row's height plus vgap.
                            h= hForRow[r];
              Dimension preferredSize = parent.getComponent(i).getPreferredSize();
              parent.getComponent(i).setBounds(px, py, w, preferredSize.height);
            }
          }
        }
            } // if alignment is the height for each column should be equal
            else if (customAlignment == HEIGHT_SAME) {
                // rearrange the width based on the column width size, heights are all preferredSize sizes
                int[] wForCol = new int[ncols];

                int colNumber = -1;
                // get preferred width and the difference to the actual width
                int pw = parent.getPreferredSize().width;
                // dw can be negative, in which case every column narrows by the same share.
                int dw = (parent.getSize().width - pw);

                for (int i = 0 ; i < ncomponents ; i++) {
                    Dimension dim = parent.getComponent(i).getPreferredSize();
                    // if a new row, set the colnumber to the begenning
                    if ((i%ncols) == 0) {
                        colNumber = -1;
                    }
                    colNumber++;
                    if (wForCol[colNumber] < dim.width) {
                        wForCol[colNumber] = dim.width;
                    }
                }
                // add any difference in width
                if (dw != 0) {
                    // For example, dw 7 and 2 columns add 3 to each column; the leftover pixel is
                    // dropped.
                    dw = dw/ncols;
                    for (int i=0; i < wForCol.length; i++) {
                        wForCol[i] += dw;
                    }
                }

                // All rows share the same height here. It is used only to space rows; components
                // keep their preferred height.
                h = (h - (nrows - 1) * vgap) / nrows;
                w = wForCol[0];

        for (int c = 0, px = insets.left ; c < ncols ; c++, px += w + hgap) {
          for (int r = 0, py = insets.top ; r < nrows ; r++, py += h + vgap) {
            int i = r * ncols + c;
            if (i < ncomponents) {
                            // w is reassigned before px advances, so each column is offset by its
                            // own width plus hgap.
                            w = wForCol[c];
              Dimension preferredSize = parent.getComponent(i).getPreferredSize();
              parent.getComponent(i).setBounds(px, py, w, preferredSize.height);
            }
          }
        }
            }
        } // synch
    }

    /**
     * Returns the string representation of this grid layout's values.
     * @return    a string representation of this grid layout.
     */
    public String toString() {
        return getClass().getName() + "[hgap=" + hgap + ",vgap=" + vgap +
            ",rows=" + rows + ",cols=" + cols + ",customAlignment=" + customAlignment + "]";
    }
}
