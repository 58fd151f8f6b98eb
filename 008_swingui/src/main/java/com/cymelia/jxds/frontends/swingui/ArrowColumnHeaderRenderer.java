/*
 * Draws a table column header as its text plus an arrow icon showing that column's sort state from
 * TableSorter, reusing one label for every header cell.
 */
package com.cymelia.jxds.frontends.swingui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.table.TableCellRenderer;

// This is what makes the triangular arrow icons get added to
// column headers.
class ArrowColumnHeaderRenderer implements TableCellRenderer {
    JLabel arrowLabel = new JLabel();
    TableSorter tableSorter;  // TableSorter to use

    public ArrowColumnHeaderRenderer(TableSorter tableSorter) {
	this.tableSorter = tableSorter;
	arrowLabel.setHorizontalTextPosition(JLabel.LEFT);
	LookAndFeel.installColorsAndFont(arrowLabel, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
	LookAndFeel.installBorder(arrowLabel, "TableHeader.cellBorder");
    }

    public Component getTableCellRendererComponent(JTable table,
						   Object value,
						   boolean isSelected,
						   boolean hasFocus,
						   int row, int column) {
	arrowLabel.setText(value.toString());
	// The view index is converted to the model index so the arrow follows the column after
	// reordering; 0 shows up, 1 shows down, any other value shows no icon.
	int sortDirection = 
	    tableSorter.getColumnSorting(table.convertColumnIndexToModel(column));
	if (sortDirection == 0) {
	    // Up arrow
	    arrowLabel.setIcon(new ImageIcon(
			       getClass().getResource("images/SmallUp.png")));
	} 
	else if (sortDirection == 1) {
	    // Down arrow
	    arrowLabel.setIcon(
			       new ImageIcon(
					     getClass().getResource("images/SmallDown.png")));
	} 
	else {
	    // No sort arrow
	    arrowLabel.setIcon(null);
	}
	return arrowLabel;
    }
}
