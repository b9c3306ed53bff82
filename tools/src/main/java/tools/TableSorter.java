/*
 * Shows the wrapped TableModel's rows in sorted order by mapping each view row to a model row
 * through a lazily built index array; columns pass straight through. A mouse listener on the
 * JTableHeader moves the clicked model column through ascending, descending and unsorted. It then
 * calls setSortingStatus, which drops the index array, fires a data change and has MyTable
 * recompute its multi-row heights. ArrowRenderer wraps the header's existing renderer and appends
 * an up or down arrow to the sorted column's label.
 */
package tools;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Rendezett nézet egy másik TableModel fölött: a fejlécre kattintva az oszlop szerint
 * növekvő, csökkenő, majd rendezetlen sorrendet ad, és a fejlécben nyíllal jelzi.
 * Az összehasonlítható értékek saját sorrendjük, a többiek szövegük szerint rendeződnek.
 */
public class TableSorter extends AbstractTableModel {

    public static final int DESCENDING = -1;
    public static final int NOT_SORTED = 0;
    public static final int ASCENDING = 1;

    private TableModel tableModel;
    private MyTable table;
    private JTableHeader tableHeader;
    /**
     * A model column index, or -1 whenever status is NOT_SORTED.
     */
    private int sortColumn = -1;
    private int status = NOT_SORTED;
    /**
     * Null means the view-to-model mapping is rebuilt on the next row access.
     */
    private Integer[] viewToModel;
    private boolean boldArrow = false;
    private Font headerFont;

    private final MouseAdapter headerListener = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            int column = tableHeader.columnAtPoint(e.getPoint());
            if (column < 0) {
                return;
            }
            // Using the model index keeps the sort tied to the data column even after the user
            // drags columns into a new order.
            column = table.convertColumnIndexToModel(column);
            // A click on a different column starts from NOT_SORTED, so that column sorts ascending
            // first. A repeated click advances from the current status; for example, descending
            // becomes unsorted.
            int next = column == sortColumn ? status : NOT_SORTED;
            // növekvő -> csökkenő -> rendezetlen -> növekvő
            next = next == NOT_SORTED ? ASCENDING : next == ASCENDING ? DESCENDING : NOT_SORTED;
            setSortingStatus(column, next);
        }
    };

    public TableSorter(TableModel tableModel, MyTable table) {
        this.tableModel = tableModel;
        this.table = table;
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public void setTableHeader(JTableHeader tableHeader) {
        // Removing the listener from both the old and the new header before adding it means a
        // repeated call leaves one listener, so one click advances the cycle only once.
        if (this.tableHeader != null) {
            this.tableHeader.removeMouseListener(headerListener);
        }
        this.tableHeader = tableHeader;
        if (tableHeader != null) {
            tableHeader.removeMouseListener(headerListener);
            tableHeader.addMouseListener(headerListener);
            TableCellRenderer renderer = tableHeader.getDefaultRenderer();
            // Skipping an existing ArrowRenderer avoids wrapping it twice, which would append two
            // arrows.
            if (!(renderer instanceof ArrowRenderer)) {
                tableHeader.setDefaultRenderer(new ArrowRenderer(renderer));
            }
            if (headerFont != null) {
                tableHeader.setFont(headerFont);
            }
        }
    }

    public void setBoldArrow(boolean boldArrow) {
        this.boldArrow = boldArrow;
        if (tableHeader != null) {
            tableHeader.repaint();
        }
    }

    public void setHeaderFont(Font font) {
        this.headerFont = font;
        if (tableHeader != null) {
            tableHeader.setFont(font);
        }
    }

    public void setSortingStatus(int column, int status) {
        this.sortColumn = status == NOT_SORTED ? -1 : column;
        this.status = status;
        sortingStatusChanged();
        // az újrarendezés a sormagasságokat is törli
        table.setMultiRows();
    }

    /** Újrarendezi a sorokat (pl. az alatta levő adatok cseréje után). */
    public void sortingStatusChanged() {
        viewToModel = null;
        fireTableDataChanged();
        if (tableHeader != null) {
            tableHeader.repaint();
        }
    }

    private int modelIndex(int viewRow) {
        // The mapping is also rebuilt when the model's row count differs from the array length, so
        // shorter data never leaves indexes past its end.
        if (viewToModel == null || viewToModel.length != tableModel.getRowCount()) {
            Integer[] rows = new Integer[tableModel.getRowCount()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = i;
            }
            if (sortColumn >= 0 && status != NOT_SORTED) {
                Comparator<Integer> cmp = (a, b) -> compare(tableModel.getValueAt(a, sortColumn),
                        tableModel.getValueAt(b, sortColumn));
                // Arrays.sort on objects is stable, also with the reversed comparator, so rows
                // with equal keys keep their model order in both directions.
                Arrays.sort(rows, status == ASCENDING ? cmp : cmp.reversed());
            }
            viewToModel = rows;
        }
        return viewToModel[viewRow];
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            // Null sorts before any value when ascending and after every value when descending.
            return a == b ? 0 : a == null ? -1 : 1;
        }
        // The class check makes only values of the same class compare by their own order. Integers
        // 2 and 10 order numerically, while the same values as text would put "10" before "2".
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    public int getRowCount() {
        return tableModel.getRowCount();
    }

    public int getColumnCount() {
        return tableModel.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return tableModel.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return tableModel.getColumnClass(column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return tableModel.isCellEditable(modelIndex(row), column);
    }

    /** Nézet szerinti sor; az oszlop a teljes adatsorból bármelyik lehet (a rejtett színoszlopok is). */
    public Object getValueAt(int row, int column) {
        return tableModel.getValueAt(modelIndex(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        tableModel.setValueAt(value, modelIndex(row), column);
        // The event carries the view row, because listeners of this model see the sorted rows.
        fireTableChanged(new TableModelEvent(this, row, row, column));
    }

    private class ArrowRenderer implements TableCellRenderer {

        private final TableCellRenderer renderer;

        ArrowRenderer(TableCellRenderer renderer) {
            this.renderer = renderer;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (c instanceof JLabel) {
                JLabel l = (JLabel) c;
                if (table.convertColumnIndexToModel(column) == sortColumn) {
                    // Only the sorted column matches, because sortColumn is -1 when unsorted.
                    // Ascending shows an up triangle, descending a down one.
                    String arrow = status == ASCENDING ? " \u25b2" : " \u25bc";
                    // HTML lets only the arrow be bold while the header text stays plain.
                    l.setText(boldArrow ? "<html>" + value + "<b>" + arrow + "</b></html>" : value + arrow);
                }
                // Setting the font on every rendered label makes headerFont take effect over
                // whatever font the wrapped renderer set.
                if (headerFont != null) {
                    l.setFont(headerFont);
                }
            }
            return c;
        }
    }
}
