/*
 * Exercises MySTable with the ProbaTableFormat layout in three scenarios: reading cells by column
 * key after a RowSorter reorders the rows, taking the background from a row's color model or from
 * the format's striping, and setting row heights for multiline cells. Each table is built from a
 * list of Object arrays. changeModel then swaps in new data, to check that the sorter and the row
 * heights follow it.
 */
package newtable;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.junit.Test;

import teszt.ProbaTableFormat;

public class MySTableTest {

    /** ProbaTableFormat sora: négy látható cella, majd megjel, id és a sor színmodellje. */
    private static Object[] sor(String netto, Object brutto, int id, MySTableRowColorModel szin) {
        // Only the first, fourth, sixth and seventh cells vary between rows; the other cells are
        // fixed.
        return new Object[] {netto, 27, "270", brutto, true, id, szin};
    }

    private static MySTable tabla(MySTableFormat f, Object[]... sorok) {
        return new MySTable(new ArrayList<Object[]>(Arrays.asList(sorok)), f);
    }

    private static Color hatter(MySTable t, int sor) {
        // prepareRenderer applies the table's row coloring to the renderer component, so its
        // background is the color that cell would be painted with.
        return t.prepareRenderer(t.getCellRenderer(sor, 0), sor, 0).getBackground();
    }

    @Test
    public void kulcsSzerintiLekeresRendezesUtan() {
        // With the accent comparator, a comes before á, so the ascending view order is Anna (id
        // 3), Ágnes (id 2), Béla (id 1). View row 1 therefore has id 2, and view row 2 is Béla.
        MySTable t = tabla(new ProbaTableFormat(), sor("Béla", 1, 1, null), sor("Ágnes", 2, 2, null), sor("Anna", 3, 3, null));
        TableRowSorter<TableModel> rs = new TableRowSorter<TableModel>(t.getModel());
        rs.setComparator(0, CMP.Ekezetes_COMAPRATOR);
        rs.setSortKeys(List.of(new RowSorter.SortKey(0, SortOrder.ASCENDING)));
        t.setRowSorter(rs);
        t.setActRow(1);
        assertEquals(2, t.getElementAtAct("id"));
        assertEquals("Béla", t.getElementAt(2, "nettoert"));
        // a kulcs sorát a rendezett nézetben jelöli ki
        t.setActKey(1);
        assertEquals(1, t.getElementAtAct("id"));
        // rövidebb adat után a rendező is az új sorokat látja
        t.changeModel(new ArrayList<Object[]>(List.<Object[]>of(sor("Cecil", 4, 4, null))));
        assertEquals(1, t.getRowCount());
        assertEquals("Cecil", t.getElementAt(0, "nettoert"));
    }

    @Test
    public void sorSzinmodell() {
        // The first color is the row's normal background and the third its background when
        // selected, so row 0 is GREEN until it is selected and BLUE after.
        MySTableRowColorModel zold = new MySTableRowColorModel(Color.GREEN, Color.BLACK, Color.BLUE, Color.WHITE);
        MySTable t = tabla(new ProbaTableFormat(), sor("a", 1, 1, zold), sor("b", 2, 2, null), sor("c", 3, 3, null));
        assertEquals(Color.GREEN, hatter(t, 0));
        // színmodell nélkül csíkoz: páratlan sor row1BgColor, páros row2BgColor
        assertEquals(Color.WHITE, hatter(t, 1));
        assertEquals(new Color(225, 225, 225), hatter(t, 2));
        // kijelölve a színmodell kijelölési színe
        t.setActRow(0);
        assertEquals(Color.BLUE, hatter(t, 0));
    }

    @Test
    public void tobbsorosSorMagassaga() {
        ProbaTableFormat f = new ProbaTableFormat();
        // checkMultiline runs after the column type changes and before the table is built, so the
        // table sees the updated format.
        f.types[3] = MultiIntCell.class;
        f.checkMultiline();
        // Row 0's net text holds two line breaks, written in both cases, so it is three lines. Row
        // 1's MultiIntCell holds two values, so it is two lines. Row 2 is one line. The expected
        // heights are 3, 2 and 1 times the base height.
        MySTable t = tabla(f, sor("a<br>b<BR>c", 1, 1, null), sor("d", new MultiIntCell(new int[] {1, 2}), 2, null), sor("e", 3, 3, null));
        assertEquals(3 * t.getRowHeight(), t.getRowHeight(0));
        assertEquals(2 * t.getRowHeight(), t.getRowHeight(1));
        assertEquals(t.getRowHeight(), t.getRowHeight(2));
        // új adatnál az egysoros sor nem örökli az előző sor magasságát; az üres (null) cella egy sor
        t.changeModel(new ArrayList<Object[]>(List.<Object[]>of(sor("f", 4, 4, null), sor(null, 5, 5, null))));
        assertEquals(t.getRowHeight(), t.getRowHeight(0));
        assertEquals(t.getRowHeight(), t.getRowHeight(1));
    }
}
