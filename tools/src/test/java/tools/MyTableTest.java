/*
 * Drives MyTable's header sorting the way a user would. kattint dispatches a click inside a header
 * cell, which the sorter's listener handles, and nevek reads the first column of every view row to
 * show the order. One test checks the ascending, descending, unsorted cycle, the bold arrow and
 * that row colors move with their rows. The other checks that multiline heights follow the sorted
 * order and that changeModel accepts a row with a null cell.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class MyTableTest {

    private static void kattint(JTableHeader h, int oszlop) {
        Rectangle r = h.getHeaderRect(oszlop);
        // The point is one pixel inside the column's header rectangle, so the header resolves it
        // to that column.
        h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, 1, 1, false));
    }

    private static String nevek(MyTable t) {
        String s = "";
        for (int i = 0; i < t.getRowCount(); i++) {
            s += t.getElementAt(i, 0) + " ";
        }
        return s.trim();
    }

    @Test
    public void fejlecKattintasraRendez() {
        ArrayList<Object[]> sorok = new ArrayList<Object[]>();
        sorok.add(new Object[] {"Alma", 10, null, null});
        sorok.add(new Object[] {"Körte", 2, Color.YELLOW, null});
        sorok.add(new Object[] {"Szilva", 33, null, null});
        MyTable t = new MyTable(sorok, ToolsPelda.formatum());
        JTableHeader h = t.getTableHeader();

        // számok a saját sorrendjük szerint (szövegként "10" < "2" lenne)
        kattint(h, 1);
        // Ascending by count: Körte 2, Alma 10, Szilva 33.
        assertEquals("Körte Alma Szilva", nevek(t));
        JLabel fejlec = (JLabel) h.getDefaultRenderer().getTableCellRendererComponent(t, "Darab", false, false, -1, 1);
        // The expected HTML form shows that the table's sorter draws the arrow in bold.
        assertTrue(fejlec.getText().contains("<b> \u25b2</b>"));
        // a sor háttérszíne a sorral együtt mozog
        assertEquals(Color.YELLOW, t.prepareRenderer(t.getCellRenderer(0, 0), 0, 0).getBackground());
        kattint(h, 1);
        assertEquals("Szilva Alma Körte", nevek(t));
        kattint(h, 1);
        // The third click returns to model order.
        assertEquals("Alma Körte Szilva", nevek(t));
    }

    @Test
    public void tobbsorosSorRendezesUtan() {
        MyTableFormat f = ToolsPelda.formatum();
        f.types[1] = MultiIntCell.class;
        f.checkMultiline();
        MultiIntCell ketSor = new MultiIntCell(new int[] {5, 6}), egySor = new MultiIntCell(3);
        ArrayList<Object[]> sorok = new ArrayList<Object[]>();
        sorok.add(new Object[] {"Alma", ketSor, null, null});
        sorok.add(new Object[] {"Körte", egySor, null, null});
        MyTable t = new MyTable(sorok, f);
        // összeg szerint növekvő: a kétsoros Alma a második sor, és két sor magas marad
        kattint(t.getTableHeader(), 1);
        assertEquals("Körte Alma", nevek(t));
        // Körte holds one value and Alma two, so after sorting, row 1 is two lines high and row 0
        // one.
        assertEquals(2 * t.getRowHeight(), t.getRowHeight(1));
        assertEquals(t.getRowHeight(), t.getRowHeight(0));
        // az üres (null) cella egy sornak számít
        sorok.add(new Object[] {null, ketSor, null, null});
        t.changeModel(sorok);
        assertEquals(3, t.getRowCount());
    }
}
