/*
 * Shows rows of Object arrays in a JTable whose column renderers, widths, header style and cell
 * colours all come from one MySTableFormat. A row's last entry, when it is a
 * MySTableRowColorModel, overrides that row's colours in prepareRenderer. Row heights grow to fit
 * multi-line cells, and changeModel swaps in new rows while keeping the selected positions.
 */
package newtable;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class MySTable extends JTable {

    private MySTableFormat tf;
    /**
     * Number of entries in the first data row; osszOszlop - 1 is the last entry, where the row
     * colour model is looked for.
     */
    private int osszOszlop;

    public MySTable(ArrayList<Object[]> data, final MySTableFormat tf) {
        this.tf = tf;
        osszOszlop = data.size() > 0 ? data.get(0).length : 0;
        setModel(new MySTableModel(data, tf));
        configRenderer();
        // JTable's constructor installed a header while tf was still null, so setting the header
        // again now wraps its renderer with MySHeaderRenderer.
        setTableHeader(getTableHeader());
        configMultiRows();
    }

    public MySTableFormat getTableFormat() {
        return tf;
    }

    public void configRenderer() {
        TableColumnModel tcm = getColumnModel();
        TableColumn tc = null;
        for (int i = 0; i < tf.colNames.length; i++) {
            // Boolean columns keep JTable's default check-box renderer, and the others get a
            // formatting renderer. Column i of the column model is taken as format column i, which
            // holds as long as no column has been moved.
            if (tf.types[i].toString().compareTo("class java.lang.Boolean") != 0) {
                MySTableCellRenderer renderer = new MySTableCellRenderer(tf.format[i], tf.pontozo[i], tf.align[i]);
                renderer.setHorizontalAlignment(tf.align[i]);
                getColumnModel().getColumn(i).setCellRenderer(renderer);
            }
            tc = tcm.getColumn(i);
            tc.setPreferredWidth(tf.colWidth[i]);
            // Equal minimum and maximum widths stop the user from resizing this column.
            if (tf.fixWidth[i]) {
                tc.setMaxWidth(tf.colWidth[i]);
                tc.setMinWidth(tf.colWidth[i]);
            }
        }
    }

    public void configMultiRows() {
        if (tf.multiline) {
            int sorok = 0,
                    maxsorok = 0;
            // Each view row's height becomes the row height times its tallest cell's line count.
            // For example, "a<BR>b<br>c" with a row height of 16 gives 16 × 3 = 48; lowercasing
            // makes "<BR>" count as a break. Single-line rows keep their current height.
            for (int y = 0; y < this.getRowCount(); y++) {
                maxsorok = 0;
                sorok = 0;
                for (int x = 0; x < this.getColumnCount(); x++) {
                    if (this.getValueAt(y, x) instanceof MultiIntCell) {
                        sorok = ((MultiIntCell) this.getValueAt(y, x)).getRows();
                    } else {
                        // A null cell value counts as one line.
                        sorok = String.valueOf(this.getValueAt(y, x)).toLowerCase().split("<br>").length;
                    }
                    if (sorok > maxsorok) {
                        maxsorok = sorok;
                    }
                }
                if (maxsorok > 1) {
                    this.setRowHeight(y, this.getRowHeight() * maxsorok);
                }
            }
        }
    }

    public Object getElementAt(int row, int col) {
        // row is a view index and is converted to the model; col is a model column and is not
        // converted.
        return getModel().getValueAt(convertRowIndexToModel(row), col);
    }

    public Object getElementAtAct(int col) {
        return getModel().getValueAt(convertRowIndexToModel(getActRow()), col);
    }

    public Object getElementAt(int row, String key) {
        return getModel().getValueAt(convertRowIndexToModel(row), tf.colKey.get(key).intValue());
    }

    public Object getElementAtAct(String key) {
        return getModel().getValueAt(convertRowIndexToModel(getActRow()), tf.colKey.get(key).intValue());
    }

    public int getActRow() {
        // Returns a view row, or -1 while nothing has been selected.
        return this.getSelectionModel().getLeadSelectionIndex();
    }

    public void setActRow(int row) {
        this.getSelectionModel().setLeadSelectionIndex(row);
        this.getSelectionModel().setSelectionInterval(row, row);
    }

    public void setActKey(int key) {
        boolean talalt = false;
        // Selects the first model row whose primary-key column, which must hold Integers, equals
        // key. With no match the selection is kept.
        for (int i = 0; i < getModel().getRowCount() && !talalt; i++) {
            if (((Integer) getModel().getValueAt(i, tf.primaryKey)).intValue() == key) {
                setActRow(convertRowIndexToView(i));
                talalt = true;
            }
        }
    }

    public void changeModel(ArrayList<Object[]> data) {
        // The data change clears the selection, so selected positions are saved and restored by
        // view index, not by row identity: rows 2 and 5 with only 4 new rows restore just row 2.
        int[] sr = getSelectedRows();
        ((MySTableModel) this.getModel()).changeModel(data);
        osszOszlop = data.size() > 0 ? data.get(0).length : 0;
        for (int i = 0; i < sr.length; i++) {
            if (sr[i] < this.getRowCount()) {
                if (i == 0) {
                    setRowSelectionInterval(sr[i], sr[i]);
                } else {
                    addRowSelectionInterval(sr[i], sr[i]);
                }
            }
        }
        configMultiRows();
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
        return new JTableHeader(columnModel) {

            @Override
            public String getToolTipText(MouseEvent e) {

                Point p = e.getPoint();
                int index = columnModel.getColumnIndexAtX(p.x);
                // Right of the last column there is no column, so no tooltip.
                if (index < 0) {
                    return null;
                }
                // Tooltips are indexed by model column, so they follow a moved column.
                int realIndex = columnModel.getColumn(index).getModelIndex();
                return tf.colToolTip[realIndex];
            }
        };
    }

    @Override
    public void setTableHeader(JTableHeader tableHeader) {
        tableHeader.setTable(this);
        this.tableHeader = tableHeader;
        // JTable's constructor calls this while tf is null, so only the later call from MySTable's
        // constructor wraps the renderer.
        if (this.tf != null && this.tableHeader != null) {
            this.tableHeader.setDefaultRenderer(new MySHeaderRenderer(this.tableHeader.getDefaultRenderer(), this.tf));
        }
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
        MySTableRowColorModel cm = null;
        int modelRowIndex = convertRowIndexToModel(rowIndex);
        // The format's column arrays are indexed by model column, so colours follow a moved column.
        int modelColIndex = convertColumnIndexToModel(vColIndex);
        if (getModel().getValueAt(modelRowIndex, osszOszlop - 1) instanceof MySTableRowColorModel) {
            cm = (MySTableRowColorModel) getModel().getValueAt(modelRowIndex, osszOszlop - 1);
        }
        // An unselected cell in a flagged column takes the row model's colour if one is set.
        // Otherwise backgrounds alternate by view row: odd rows use colBg1Color and even rows
        // colBg2Color, unless that is the defBgColor object itself, which defers to row1BgColor or
        // row2BgColor.
        if (!isCellSelected(rowIndex, vColIndex)) {
            if (tf.bgColMp[modelColIndex] && cm != null && cm.mpbgColor != null) {
                c.setBackground(cm.mpbgColor);
            } else if (rowIndex % 2 == 1) {
                c.setBackground(tf.colBg1Color[modelColIndex] != tf.defBgColor ? tf.colBg1Color[modelColIndex] : tf.row1BgColor);
            } else {
                c.setBackground(tf.colBg2Color[modelColIndex] != tf.defBgColor ? tf.colBg2Color[modelColIndex] : tf.row2BgColor);
            }
            if (tf.fgColMp[modelColIndex] && cm != null && cm.mpfgColor != null) {
                c.setForeground(cm.mpfgColor);
            } else {
                c.setForeground(tf.colFgColor[modelColIndex]);
            }
        } else {
            // Selected cells keep JTable's selection colours unless the row model supplies
            // selection colours for a flagged column.
            if (cm != null) {
                if (tf.fgColMp[modelColIndex] && cm.selmpfgColor != null) {
                    c.setForeground(cm.selmpfgColor);
                }
                if (tf.bgColMp[modelColIndex] && cm.selmpbgColor != null) {
                    c.setBackground(cm.selmpbgColor);
                }
            }
        }
        return c;
    }
}
