/*
 * A table model that forwards every call to a wrapped model. setModel registers this object as a
 * listener, and tableChanged fires each event again to this model's own listeners, so views of the
 * wrapper see the wrapped model's changes.
 */
package com.cymelia.jxds.frontends.swingui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A TableModel that wraps another one (the base of TableSorter): it
 * forwards every request to the model and passes the model's events on.
 */
public class TableMap extends AbstractTableModel implements TableModelListener {

    protected TableModel model;

    public TableModel getModel() {
        return model;
    }

    public void setModel(TableModel model) {
        this.model = model;
        // Without this registration, changes in the wrapped model would not reach listeners of the
        // wrapper.
        model.addTableModelListener(this);
    }

    public Object getValueAt(int aRow, int aColumn) {
        return model.getValueAt(aRow, aColumn);
    }

    public void setValueAt(Object aValue, int aRow, int aColumn) {
        model.setValueAt(aValue, aRow, aColumn);
    }

    public int getRowCount() {
        // With no model yet, the row count is 0, which the column count also does; the other
        // accessors need setModel to have been called first.
        return (model == null) ? 0 : model.getRowCount();
    }

    public int getColumnCount() {
        return (model == null) ? 0 : model.getColumnCount();
    }

    public String getColumnName(int aColumn) {
        return model.getColumnName(aColumn);
    }

    public Class getColumnClass(int aColumn) {
        return model.getColumnClass(aColumn);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(row, column);
    }

    public void tableChanged(TableModelEvent e) {
        // Passes on the same event object, so its source is still the wrapped model.
        fireTableChanged(e);
    }
}
