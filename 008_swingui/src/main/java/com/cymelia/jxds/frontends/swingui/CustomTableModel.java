package com.cymelia.jxds.frontends.swingui;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * This custom table model allows designation of an editable table
 * column.
 */

public class CustomTableModel extends DefaultTableModel {

  // int that designates what column is editable or none if set to -1

  int editable = -1;

  /**
   * Constructs a CustomTableModel with no columns or rows.
   */
  public CustomTableModel() {
    super();
  }

  /**
   *  Constructs a CustomTableModel and initializes the table
   *  by passing data and columnNames to the setDataVector
   *  method.
   */
  public CustomTableModel(Object[][] data, Object[] columnNames) {
    super(data, columnNames);
  }


  /**
   *  Constructs a CustomTableModel and initializes the table
   *  by passing data and columnNames to the setDataVector
   *  method. The value designates which column is editable.
   */
  public CustomTableModel(Object[][] data, Object[] columnNames, int editable) {
    super(data, columnNames);
    this.editable = editable;
  }

  /**
   * Returns true only if the editable value has been set
   * and the column equals the editable int.
   */
  public boolean isCellEditable(int row, int column) {
    // At most one column is editable, and then for every row. With editable at -1 no cell can be
    // edited.
    if ( (editable != -1) && (column == editable))
      return true;
    return false;
  }

  /**
   * Return the class of the first row's value in the column.  This determines the type
   */
  public Class getColumnClass(int columnIndex) {
    // Column type is taken from row 0, so renderers and editors chosen by class follow the first
    // row. An empty table or a null value falls back to DefaultTableModel's column class.
    Object value = dataVector.isEmpty() ? null : ((Vector)dataVector.elementAt(0)).elementAt(columnIndex);
    return (value == null) ? super.getColumnClass(columnIndex) : value.getClass();
  }

}  // end of CustomTableModel class
