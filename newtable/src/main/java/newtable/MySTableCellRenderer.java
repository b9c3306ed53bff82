/*
 * Renders one column's cells by that column's format settings. MultiIntCell values become an HTML
 * table with one line per value, and other values are formatted with frm. With no format, or with
 * a null value, the default rendering is used.
 */
package newtable;

import java.util.Formatter;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import tools.Tools;

class MySTableCellRenderer extends DefaultTableCellRenderer {

    private String frm = null;
    private boolean pontozo = false;
    private int align = 0;

    public MySTableCellRenderer(String format, boolean pontozo, int align) {
        super();
        this.pontozo = pontozo;
        this.frm = format;
        this.align = align;
    }

    @Override
    public void setValue(Object value) {
        if (value instanceof MultiIntCell) {
            String al = "";
            // Other alignments leave the align attribute empty.
            switch (align) {
                case SwingConstants.CENTER:
                    al = "center";
                    break;
                case SwingConstants.LEFT:
                    al = "left";
                    break;
                case SwingConstants.RIGHT:
                    al = "right";
                    break;
            }
            String kod = "<html><table cellspacing=0 cellpadding=0><tr><td align='" + al + "'>";
            int[] values = ((MultiIntCell) value).getValues();
            for (int i = 0; i < values.length; i++) {
                // With a format, every value goes through Tools.szampontozo before frm, whether or
                // not pontozo is set.
                if (frm != null) {
                    kod += new Formatter().format(frm, Tools.szampontozo(values[i])) + "<br>";
                } else {
                    kod += values[i] + "<br>";
                }
            }
            // Strips the trailing "<br>"; an empty cell has none.
            if (values.length > 0) {
                kod = kod.substring(0, kod.length() - 4);
            }
            kod += "</td></tr></table>";
            setText(kod);
        } else if (frm != null && value != null) {
            // A format made of "D", two digits and a suffix, such as "D21kg", passes the value as
            // a Float with the digits 2 and 1 to Tools.szamformazo and appends "kg".
            if (frm.matches("D\\d{1}\\d{1}.*")) {
                setText(Tools.szamformazo(Float.valueOf(value.toString()), Integer.parseInt(frm.substring(1, 2)), Integer.parseInt(frm.substring(2, 3))) + frm.substring(3, frm.length()));
            } else if (pontozo) {
                // The value's text must parse as a long here, and below it must suit frm, or
                // formatting throws.
                setText("" + new Formatter().format(frm, Tools.szampontozo(Long.valueOf(value.toString()).longValue())));
            } else {
                setText("" + new Formatter().format(frm, value));
            }
        } else {
            super.setValue(value);
        }
    }
}
