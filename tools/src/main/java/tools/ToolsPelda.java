/*
 * Runs a demo. It round-trips a window title through Config: one instance stores it to a file in
 * the temporary directory, and a fresh instance with the same version rule loads it back. It then
 * shows three rows in a MyTable sorted by the count column in descending order. formatum describes
 * the two visible columns in parallel arrays indexed by column, and the tests reuse it too.
 */
package tools;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/** Példa: fejlécre kattintva rendezhető MyTable, és Config, amely eltárolja és visszatölti az ablak címét. */
public class ToolsPelda {

    /** Két oszlop (Név, Darab); a sor 3. cellája a háttérszíne (null: csíkozás), a 4. az előtérszíne, ha fgColMp igaz. */
    public static MyTableFormat formatum() {
        MyTableFormat tf = new MyTableFormat();
        tf.defBgColor = Color.WHITE;
        tf.colNames = new String[] {"Név", "Darab"};
        tf.types = new Class[] {String.class, Integer.class};
        tf.editable = new boolean[] {false, false};
        tf.colWidth = new int[] {150, 80};
        tf.fixWidth = new boolean[] {false, true};
        // Both stripe fields point to one array object, so changing an element through either
        // changes both.
        tf.colBg1Color = tf.colBg2Color = new Color[] {tf.defBgColor, tf.defBgColor};
        tf.colFgColor = new Color[] {Color.BLACK, Color.BLACK};
        tf.fgColMp = new boolean[] {false, false};
        tf.bgColMp = new boolean[] {true, true};
        tf.align = new int[] {SwingConstants.LEFT, SwingConstants.RIGHT};
        tf.format = new String[] {null, "%s db"};
        tf.pontozo = new boolean[] {false, true};
        tf.row1BgColor = Color.WHITE;
        tf.row2BgColor = new Color(225, 225, 225);
        return tf;
    }

    public static void main(String[] args) {
        String fajl = System.getProperty("java.io.tmpdir") + "/toolspelda.cfg";
        Config cfg = new Config(fajl);
        cfg.setVer(1.0, Config.VERZIO_EGYENLO);
        cfg.set("cim", "MyTable - Darab szerint csökkenő");
        cfg.store();
        Config betoltott = new Config(fajl);
        betoltott.setVer(1.0, Config.VERZIO_EGYENLO);
        // If loading fails, the title shows the error text from getError instead of the stored
        // value.
        String cim = betoltott.load() ? (String) betoltott.get("cim") : betoltott.getError();
        System.out.println("Config-ból visszatöltve: " + cim);
        ArrayList<Object[]> sorok = new ArrayList<Object[]>();
        sorok.add(new Object[] {"Alma", 1500, null, null});
        sorok.add(new Object[] {"Körte", 12, Color.YELLOW, null});
        sorok.add(new Object[] {"Szilva", 240, null, null});
        SwingUtilities.invokeLater(() -> {
            MyTable table = new MyTable(sorok, formatum());
            // Both counts are Integers, so they compare numerically, and descending order gives
            // Alma (1500), Szilva (240), Körte (12).
            table.setSortingStatus(1, TableSorter.DESCENDING);
            JFrame f = new JFrame(cim);
            f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            f.add(new JScrollPane(table));
            f.setSize(320, 140);
            f.setVisible(true);
        });
    }
}
