package teszt;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import newtable.MySTable;
import newtable.MySTableRowColorModel;

/**
 * Példa: MySTable a ProbaTableFormat formátummal. Egy sor a négy látható cella, majd a rejtett
 * "megjel" és "id" cella, végül a sor színmodellje (null: a formátum csíkozása).
 */
public class ProbaPelda {

    public static void main(String[] args) {
        ArrayList<Object[]> sorok = new ArrayList<Object[]>();
        sorok.add(new Object[] {"10000", 27, "2700", 12700, true, 1, null});
        sorok.add(new Object[] {"25000", 27, "6750", 31750, true, 2,
                new MySTableRowColorModel(Color.GREEN, Color.BLACK)});
        sorok.add(new Object[] {"8000", 5, "400", 8400, true, 3, null});
        sorok.add(new Object[] {"1200", 18, "216", 1416, true, 4, null});
        // The table is built on the event dispatch thread, where Swing components are to be
        // created.
        SwingUtilities.invokeLater(() -> {
            MySTable table = new MySTable(sorok, new ProbaTableFormat());
            // A row must be selected before getElementAtAct is called. View row 2 is the third
            // row, so the title shows id 3.
            table.setActRow(2);
            JFrame f = new JFrame("MySTable - kijelölt sor id: " + table.getElementAtAct("id"));
            f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            f.add(new JScrollPane(table));
            f.setSize(360, 160);
            f.setVisible(true);
        });
    }
}
