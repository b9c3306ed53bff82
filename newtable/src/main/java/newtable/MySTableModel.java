/*
 * Serves rows of Object arrays to a JTable, while names, types, editability and the visible column
 * count come from MySTableFormat. Rows may hold more entries than colNames; the extra trailing
 * entries stay hidden from the table but remain reachable through getValueAt.
 */
package newtable;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class MySTableModel extends AbstractTableModel {

    private ArrayList<Object[]> TableData = new ArrayList<Object[]>();
    private MySTableFormat tf;

    public MySTableModel(ArrayList<Object[]> data, MySTableFormat tf) {
        this.tf = tf;
        changeModel(data);
    }

    /**
     * Copies the row references, not the arrays, so edits to a row change the caller's array.
     */
    public void changeModel(ArrayList<Object[]> data) {
        TableData.clear();
        for (int i = 0; i < data.size(); i++) {
            TableData.add(data.get(i));
        }
        // Tells listening tables that every row changed, so they repaint and read the row count
        // again.
        fireTableDataChanged();
    }

    @Override
    public Object getValueAt(int rowindex, int columnindex) {
        return TableData.get(rowindex)[columnindex];
    }

    @Override
    public void setValueAt(Object obj, int rowindex, int columnindex) {
        Object[] row = TableData.get(rowindex);
        row[columnindex] = obj;
        // set puts back the same array, so the write above has already changed the caller's row.
        TableData.set(rowindex, row);
        fireTableCellUpdated(rowindex, columnindex);
    }

    @Override
    public int getRowCount() {
        return TableData.size();
    }

    public int getFullColumnCount() {
        // Counts the first row's entries, hidden ones included, and needs at least one row.
        return TableData.get(0).length;
    }

    @Override
    public int getColumnCount() {
        return tf.colNames.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return tf.colNames[columnIndex];
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return tf.types[columnIndex];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return tf.editable[columnIndex];
    }
}
