/*
 * Wraps a table header's default renderer and restyles the label it returns with the per-column
 * font and colours from MySTableFormat, keyed by model column.
 */
package newtable;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MySHeaderRenderer implements TableCellRenderer {

    private TableCellRenderer tcr;
    private MySTableFormat tf;

    public MySHeaderRenderer(TableCellRenderer tableCellRenderer, MySTableFormat tableFormat) {
        tcr = tableCellRenderer;
        tf = tableFormat;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Delegating first keeps the wrapped renderer's text, icon and border; only the style is
        // changed afterwards.
        Component c = tcr.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (c instanceof JLabel) {
            JLabel l = (JLabel) c;
            // The arrays are indexed by model column, so the style follows a moved column.
            column = table.convertColumnIndexToModel(column);
            // A null per-column font falls back to defHeadFont, while null colours leave the
            // wrapped renderer's own colours in place.
            l.setFont(tf.headFont[column] != null ? tf.headFont[column] : tf.defHeadFont);
            if (tf.headFg[column] != null) {
                l.setForeground(tf.headFg[column]);
            }
            if (tf.headBg[column] != null) {
                l.setBackground(tf.headBg[column]);
            }
            // Places the text to the left of any icon.
            l.setHorizontalTextPosition(SwingConstants.LEFT);
        }
        return c;
    }
}
