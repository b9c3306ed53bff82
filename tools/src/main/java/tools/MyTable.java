/*
 * Shows rows of Object[] in a Swing table whose look comes from the per-column arrays of a
 * MyTableFormat. The rows go into an inner MyTableModel, which is wrapped by a TableSorter that
 * the table uses as its model, so row indexes seen by the table and its renderers are the
 * sorter's. Rows may hold more elements than the format names, and the last two can carry per-row
 * Color values that prepareRenderer reads. changeModel swaps in new rows while keeping the
 * selected positions, and both it and the constructor end with setMultiRows.
 */
package tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Formatter;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class MyTable extends JTable {

    private MyTableFormat tf;
    private TableSorter sorter;
    /**
     * Element count of the first data row, including trailing elements beyond the named columns;
     * it is 0 when there are no rows, and every row is taken to have this length.
     */
    private int osszOszlop;


    public MyTable(ArrayList<Object[]> data, MyTableFormat tf) {
        super();
        this.tf = tf;
        sorter = new TableSorter(new MyTableModel(data, tf),this);
        setModel(sorter);
        // Recomputed in changeModel; prepareRenderer uses it to find the color elements at the end
        // of each row.
        osszOszlop = data.size() > 0?data.get(0).length:0;
        sorter.setTableHeader(getTableHeader());
        // Runs after setModel, so the column model already holds the named columns for setRenderer
        // to configure by index.
        setRenderer();
        setAutoResizeMode(AUTO_RESIZE_NEXT_COLUMN);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        sorter.setBoldArrow(true);
        sorter.setHeaderFont(new Font("Arial", Font.BOLD, 12));

        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {

                if (e.getValueIsAdjusting()) {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (!lsm.isSelectionEmpty()) {
                    lsm.getMinSelectionIndex();
                }
            }
        });

    // Row heights are set per row index, so this must follow loading the data.
    setMultiRows();
    }

    /**
     * Grows each row to fit its tallest cell: a MultiIntCell counts its rows, other cells count
     * "<br>" parts case-insensitively. Example: a cell "a<br>b<BR>c" makes the row 3 times the
     * default height. A null cell counts as one line.
     */
    public void setMultiRows(){

        if (tf.multiline){
            int sorok = 0,maxsorok = 0;
            for (int y=0 ; y< getRowCount();y++){
                maxsorok = 0;
                sorok = 0;
                for (int x=0;x < getColumnCount();x++){
                    if (getValueAt(y,x) instanceof MultiIntCell){
                        sorok = ((MultiIntCell)getValueAt(y,x)).getRows();
                    }else{
                        sorok = String.valueOf(getValueAt(y,x)).toLowerCase().split("<br>").length;
                    }
                    if (sorok > maxsorok){
                        maxsorok = sorok;
                    }
                }
                if (maxsorok > 1){
                    // getRowHeight() returns the table-wide default, so a 3-line row gets three
                    // times the default, not three times its current height.
                    setRowHeight(y, getRowHeight()*maxsorok);
                }
            }
        }

    }

    /**
     * Reads the sorter directly, so col is a model column index and row follows the sorter's
     * order; unlike getValueAt, moved view columns are not converted.
     */
    public Object getElementAt(int row, int col) {
        return sorter.getValueAt(row, col);
    }

    public int getActRow() {
        return getSelectionModel().getLeadSelectionIndex();
    }

    public void setActRow(int row) {
        // Sets the lead index, then makes row the only selected row.
        getSelectionModel().setLeadSelectionIndex(row);
        getSelectionModel().setSelectionInterval(row, row);
    }

    public void changeModel(ArrayList<Object[]> data) {

        // Selected rows are saved as positions, so after the reload the same positions are
        // selected, not the same records.
        int sr[] = getSelectedRows();
        ((MyTableModel) sorter.getTableModel()).changeModel(data);
        setModel(sorter);
        osszOszlop = data.size() > 0?data.get(0).length:0;
        sorter.setTableHeader(getTableHeader());
        sorter.sortingStatusChanged();
        for (int i = 0; i < sr.length; i++) {
            // Positions past the new data are dropped: a selection {2, 5, 9} with 6 new rows
            // restores rows 2 and 5.
            if (sr[i] < getRowCount()) {
                if (i == 0) {
                    // The first saved position replaces the selection, and later ones are added to
                    // it.
                    setRowSelectionInterval(sr[i], sr[i]);
                } else {
                    addRowSelectionInterval(sr[i], sr[i]);
                }
            }
        }
        setMultiRows();
    }

    /**
     * Renders one column with an optional format string, a pontozo flag and a SwingConstants
     * alignment, all taken from that column's MyTableFormat entries in setRenderer.
     */
    class MyTableCellRenderer extends DefaultTableCellRenderer {

        private String frm = null;
        private boolean pontozo = false;
        private int align = 0;

        public MyTableCellRenderer(String format, boolean pontozo, int align) {
            super();
            this.pontozo = pontozo;
            frm = format;
            this.align = align;
        }

        @Override
        public void setValue(Object value) {
            if (value instanceof MultiIntCell){
                String al = "";
                // An alignment other than CENTER, LEFT or RIGHT leaves the align attribute empty.
                switch(align){
                         case SwingConstants.CENTER:{al = "center";break;}
                         case SwingConstants.LEFT:{al = "left";break;}
                         case SwingConstants.RIGHT:{al = "right";break;}
                }
                String kod = "<html><table cellspacing=0 cellpadding=0><tr><td align='"+al+"'>";
                int[] values = ((MultiIntCell) value).getValues();
                // Each value becomes one line: values {3, 7} with no format and RIGHT alignment
                // give "<html><table cellspacing=0 cellpadding=0><tr><td
                // align='right'>3<br>7</td></tr></table>".
                for (int i = 0; i < values.length; i++) {
                    if (frm != null) {
                        // With a format, each value is first passed through Tools.szampontozo and
                        // the result is formatted with frm.
                        kod += new Formatter().format(frm,Tools.szampontozo(values[i])) + "<br>";
                    }
                    else {
                        kod += values[i] +"<br>";
                    }
                }
                // Strips the trailing "<br>"; an empty cell has none.
                if (values.length > 0) {
                    kod = kod.substring(0, kod.length()-4);
                }
                kod+="</td></tr></table>";
                setText(kod);
            }else{
                if (frm != null && value != null) {
                    // A format of "D" plus two digits, such as "D12 kg", calls Tools.szamformazo
                    // with the value parsed as a Float and the digits 1 and 2, then appends " kg";
                    // a value whose text is not a number throws NumberFormatException.
                    if (frm.matches("D\\d{1}\\d{1}.*")) {
                        setText(Tools.szamformazo(Float.valueOf((value.toString())), Integer.parseInt(frm.substring(1,2)), Integer.parseInt(frm.substring(2,3)))+ frm.substring(3, frm.length()));
                    } else {
                        if (pontozo){
                            // Here the value's text must parse as a long, which goes through
                            // Tools.szampontozo before formatting.
                            setText("" + new Formatter().format(frm, Tools.szampontozo(Long.valueOf((value.toString())).longValue())));
                        }else{
                            setText("" + new Formatter().format(frm, value));
                        }
                    }
                } else {
                    // A null value, or a column without a format, falls back to the default
                    // rendering.
                    super.setValue(value);
                }  
            }   
        }
    }

    public void setRenderer(){
        // Configures columns by position 0 to colNames.length-1, so it relies on the view columns
        // still being in model order.
        TableColumnModel tcm = getColumnModel();
        TableColumn tc = null;
        for (int i = 0; i < tf.colNames.length; i++) {
            // Boolean columns are recognised by their class's toString text and keep the table's
            // default Boolean renderer, so they get no format, alignment or colors here.
            if (tf.types[i].toString().compareTo("class java.lang.Boolean") != 0 ) {
                MyTableCellRenderer renderer = new MyTableCellRenderer(tf.format[i], tf.pontozo[i], tf.align[i]);
                renderer.setHorizontalAlignment(tf.align[i]);
                // Colors are compared by reference, so only a Color object other than defBgColor
                // itself counts as a column color.
                if (tf.colBg1Color[i] != tf.defBgColor) {
                    renderer.setBackground(tf.colBg1Color[i]);
                }
                renderer.setForeground(tf.colFgColor[i]);
                getColumnModel().getColumn(i).setCellRenderer(renderer);
            }
            tc = tcm.getColumn(i);
            tc.setPreferredWidth(tf.colWidth[i]);
            tc.setMinWidth(tf.colWidth[i]);
            // Preferred and minimum width are always colWidth; a fixed column also gets it as its
            // maximum, so it cannot be resized.
            if (tf.fixWidth[i]){
                tc.setMaxWidth(tf.colWidth[i]);
            }
           
        }
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer,int rowIndex, int vColIndex) {
        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
        // The format's column arrays are indexed by model column, so colors follow a moved column.
        int modelColIndex = convertColumnIndexToModel(vColIndex);
        // Selected cells keep the selection colors set by super.prepareRenderer.
        if (!isCellSelected(rowIndex, vColIndex)) {
            // Odd view rows use colBg1Color, or row1BgColor if the column has none; even rows use
            // colBg2Color or row2BgColor, striping the rows.
            if (rowIndex % 2 == 1) {
                if (tf.colBg1Color[modelColIndex] != tf.defBgColor){
                    c.setBackground(tf.colBg1Color[modelColIndex]);
                }else{
                    c.setBackground(tf.row1BgColor);
                }
            } else {
                if (tf.colBg2Color[modelColIndex] != tf.defBgColor){
                    c.setBackground(tf.colBg2Color[modelColIndex]);
                }else{
                    c.setBackground(tf.row2BgColor);
                }

            }
            c.setForeground(tf.colFgColor[modelColIndex]);
        }
        // the last two data columns may carry per-row foreground / background colors
        if (tf.fgColMp[modelColIndex] ){
            if( sorter.getValueAt(rowIndex, osszOszlop-1) instanceof Color){
                c.setForeground((Color)sorter.getValueAt(rowIndex, osszOszlop-1));
            }
        }
        if (tf.bgColMp[modelColIndex] ){
            if( sorter.getValueAt(rowIndex, osszOszlop-2) instanceof Color){
                c.setBackground((Color)sorter.getValueAt(rowIndex, osszOszlop-2));
            }
        }
        return c;
    }

    public void setSortingStatus(int column, int status){
        sorter.setSortingStatus(column, status);
    }

    /**
     * Stores the row arrays and exposes only the first colNames.length elements as columns, taking
     * names, classes and editability from the format.
     */
    public class MyTableModel extends AbstractTableModel {

        private ArrayList<Object[]> TableData = new ArrayList<Object[]>();
        private MyTableFormat tf;

        public MyTableModel(ArrayList<Object[]> data, MyTableFormat tf) {
            super();
            this.tf = tf;
            changeModel(data);
        }

        public void changeModel(ArrayList<Object[]> data) {
            // The list holds the caller's row arrays, not copies, so later edits to those arrays
            // show in the table, but changes to the caller's list do not.
            TableData.clear();
            for (int i = 0; i < data.size(); i++) {
                TableData.add(data.get(i));
            }
        }

        public Object getValueAt(int rowindex, int columnindex) {
            return TableData.get(rowindex)[columnindex];
        }

        public void setValueAt(Object obj, int rowindex, int columnindex) {
            Object[] row;
            row = TableData.get(rowindex);
            // Writes into the row array itself, which is the same array the caller passed in.
            row[columnindex] = obj;
            TableData.set(rowindex, row);
        }

        public int getRowCount() {
            return TableData.size();
        }

        public int getFullColumnCount(){
            // Reads the first row, so it throws IndexOutOfBoundsException when there are no rows.
            return TableData.get(0).length;
        }
       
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
            // Editability is set per column, so every row of an editable column can be edited.
            return tf.editable[columnIndex];
        }

    }
}
