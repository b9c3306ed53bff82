/*
 * Exercises timetable scheduling through the program's own windows: setting the year's calendar,
 * marking instructor exclusions and placing subjects into room cells. Stored entries are then read
 * back from the database. Cells are found by day and hour and clicked by posting mouse events, and
 * kesz lets the event queue drain before the database is read. Entries are compared as text of
 * time code, type and subject code. The time code uses two digits each for week, day and hour, so
 * 010102 is week 1, day 1, hour 2.
 */
package veldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import newtable.MySTable;
import newtable.MySTableRowColorModel;

import org.junit.After;
import org.junit.Test;

import tools.DateComboBox;
import veldaza.config.Global;
import veldaza.dialog.OktatoDialog;
import veldaza.dialog.TanevDialog;
import veldaza.main.AlapFrame;
import veldaza.main.database.VeldazaDB;
import veldaza.main.tools.Bejegyzes;
import veldaza.main.tools.IdoBejegyzes;
import veldaza.param.Beosztas;
import veldaza.param.Oktato;
import veldaza.param.Tantargy;

/**
 * A tanév időbeosztása, a kizárások és a főablak órarendje a program saját
 * ablakain át.
 */
public class BeosztasTest {

    /** Az előző teszt ablakai ne adjanak cellát a következőnek. */
    @After
    public void ablakokBezarasa() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** Győr péntek 1-3. és szombat 1. blokkja 2026-09-04-től, az A101 terem, egy oktató, két tárgy. */
    private static AlapFrame adatok() throws Exception {
        AlapFrame alap = TesztAlap.program();
        VeldazaDB.helyszinMentes("G", "GY", "Győr");
        VeldazaDB.helyszinMentes("B", "BP", "Budapest");
        VeldazaDB.setValueInfo("tanevkezd", "2026-09-04");
        VeldazaDB.setValueInfo("tanevhet", "14");
        Vector<IdoBejegyzes> v = VeldazaDB.getIdoInterv("G");
        // The slot list holds six entries per day, so indexes 0–2 are day 1 hours 1–3 and index 6
        // is day 2 hour 1.
        for (int i : new int[] {0, 1, 2, 6}) {
            v.get(i).cb.setSelected(true);
            v.get(i).tf.setText("8:00-9:30");
        }
        VeldazaDB.setIdoInterv(v, "G");
        VeldazaDB.teremMentes("A101", 30, "G", new DefaultListModel());
        Oktato o = new Oktato("ABC123", "Kiss", "Anna", "", "kiss@x.hu");
        VeldazaDB.oktatoMentes(o);
        Tantargy t = new Tantargy("T1E01", "Matematika", 1, "G", 30);
        t.oktatok.add(o);
        VeldazaDB.tantargyMentes(t);
        VeldazaDB.tantargyMentes(new Tantargy("T3E01", "Jog", 1, "B", 20));
        return alap;
    }

    /** A GridBagLayout rácsának (x, y) helyén álló mező. */
    private static <T extends JComponent> T mezo(Class<T> c, int x, int y) {
        return TesztAlap.var(c, m -> {
            // Only components placed by a GridBagLayout have grid constraints, so any other
            // component is rejected before getConstraints is called.
            if (!(m.getParent().getLayout() instanceof GridBagLayout)) {
                return false;
            }
            GridBagConstraints gc = ((GridBagLayout) m.getParent().getLayout()).getConstraints(m);
            return gc.gridx == x && gc.gridy == y;
        });
    }

    private static Bejegyzes cella(int nap, int ora) {
        // Matches cells only by their day and hour fields, in whatever window holds them.
        return TesztAlap.var(Bejegyzes.class, b -> b.nap == nap && b.ora == ora);
    }

    /** Egérkattintás a cellára az eseménysoron át (nem vár a feldolgozására). */
    private static void kattint(Component c) {
        // A MOUSE_CLICKED at (5, 5) with one click and button 1 reaches the cell's own listener.
        // The state toggles and the EgerAdapter callback runs, as in real use.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    }

    /** Megvárja, hogy az eseménysor addigi eseményei lefussanak. */
    private static void kesz() throws Exception {
        // An empty task run through invokeAndWait returns only after every event posted before it
        // has been handled.
        EventQueue.invokeAndWait(() -> { });
    }

    /** Kijelöli a tárgy sorát a tantárgytáblában, és visszaadja a sor számát. */
    private static int valaszt(MySTable tabla, String targykod) throws Exception {
        int i = 0;
        while (!targykod.equals(tabla.getElementAt(i, "targykod"))) {
            i++;
        }
        int sor = i;
        EventQueue.invokeAndWait(() -> tabla.setActRow(sor));
        return sor;
    }

    private static String sorok(Vector<Beosztas> v) {
        List<String> l = new ArrayList<String>();
        for (Beosztas b : v) {
            // Fields are joined with spaces, so an entry with no subject code ends in a trailing
            // space.
            l.add(b.idokod + " " + b.tipus + " " + b.targykod);
        }
        return l.toString();
    }

    @Test
    public void tanevIdobeosztasa() throws Exception {
        AlapFrame alap = TesztAlap.program();
        VeldazaDB.helyszinMentes("G", "GY", "Győr");
        // The dialog is modal, so it is built off the test thread while the test fills it in.
        Thread t = TesztAlap.hatterben(() -> new TanevDialog(alap));
        DateComboBox datum = TesztAlap.var(DateComboBox.class, x -> true);
        JSpinner het = TesztAlap.var(JSpinner.class, x -> true);
        // péntek: jelölő a rács 1., idő a 2. oszlopában; szombat: 3. és 4.
        JCheckBox cb11 = mezo(JCheckBox.class, 1, 1);
        JTextField tf11 = mezo(JTextField.class, 2, 1);
        JCheckBox cb23 = mezo(JCheckBox.class, 3, 3);
        JTextField tf23 = mezo(JTextField.class, 4, 3);
        EventQueue.invokeAndWait(() -> {
            datum.setSelectedItem("2026-09-04");
            het.setValue(15);
            cb11.setSelected(true);
            tf11.setText("8:00-9:30");
            // cb23 is ticked without a time, which the first save must refuse.
            cb23.setSelected(true);
        });

        // A kijelölt, de üres időpont nem menthető, és a mezője kapja a fókuszt
        TesztAlap.gomb("Mentés");
        assertEquals("Nem adta meg a kijelölt időpont időtartamát!", TesztAlap.uzenet());
        // Focus moves asynchronously, so the test polls for up to 5 seconds.
        long vege = System.currentTimeMillis() + 5000;
        while (!tf23.isFocusOwner() && System.currentTimeMillis() < vege) {
            Thread.sleep(50);
        }
        assertTrue(tf23.isFocusOwner());
        // The week count is still empty, which shows the refused save stored nothing.
        assertEquals("", VeldazaDB.getValueFromInfo("tanevhet"));

        EventQueue.invokeAndWait(() -> tf23.setText("11:30-13:00"));
        TesztAlap.gomb("Mentés");
        assertEquals("A tanév időbeosztását elmentettük!", TesztAlap.uzenet());
        t.join(10000);
        assertEquals("2026-09-04", VeldazaDB.getValueFromInfo("tanevkezd"));
        assertEquals("15", VeldazaDB.getValueFromInfo("tanevhet"));
        List<String> idok = new ArrayList<String>();
        for (IdoBejegyzes ib : VeldazaDB.getIdoInterv("G")) {
            if (ib.cb.isSelected()) {
                idok.add(ib.kod + " " + ib.tf.getText());
            }
        }
        // The grid row gives the hour and the column pair gives the day, so (1,1) saves as 0101
        // and (3,3) as 0203.
        assertEquals("[0101 8:00-9:30, 0203 11:30-13:00]", idok.toString());
    }

    @Test
    public void oktatoKizarasa() throws Exception {
        AlapFrame alap = adatok();
        // a mindenkire szóló kizárás az oktatónál zárolt cella
        VeldazaDB.setBeosztas(new Beosztas(0, "", "010201", "", "", "", Beosztas.IDO_KIZARASA, "0000-01-01"));
        // hét helyszín a péntek 1. órájában: a cella harmadik sora a hetediket is felveszi
        for (String k : new String[] {"A", "C", "D", "E", "F", "H"}) {
            VeldazaDB.helyszinMentes(k, k + k, k);
            Vector<IdoBejegyzes> v = VeldazaDB.getIdoInterv(k);
            v.get(0).cb.setSelected(true);
            v.get(0).tf.setText("8:00-9:30");
            VeldazaDB.setIdoInterv(v, k);
        }
        TesztAlap.hatterben(() -> new OktatoDialog(alap, Global.MVEDIT, null));
        TesztAlap.gomb("Kizárás");

        // Clicking the free day 1, hour 2 cell adds a type 3 exclusion for week 1, next to the
        // shared one at 010201.
        kattint(cella(1, 2));
        kesz();
        assertEquals("[010102 3 , 010201 1 ]", sorok(VeldazaDB.getOktatoBeosztas("ABC123", 1)));
        // A second click on the same cell removes the exclusion again, because the cell toggles
        // between free and its click state.
        kattint(cella(1, 2));
        kesz();
        assertEquals("[010201 1 ]", sorok(VeldazaDB.getOktatoBeosztas("ABC123", 1)));
        // The cell of the shared exclusion is locked, so clicking it changes nothing.
        kattint(cella(2, 1));
        kesz();
        assertEquals("[010201 1 ]", sorok(VeldazaDB.getOktatoBeosztas("ABC123", 1)));

        // a 2. hét a következő péntek-szombat, kizárása a 2. hét kódjával kerül be
        JSpinner het = TesztAlap.var(JSpinner.class, x -> true);
        EventQueue.invokeAndWait(() -> het.setValue(2));
        // Waits for the second week's date label, so the cells are rebuilt for week 2 before the
        // click.
        TesztAlap.var(JLabel.class, l -> "2026.09.11".equals(l.getText()));
        kattint(cella(1, 2));
        kesz();
        // The week 2 list holds only the new entry, because the shared exclusion is stored under a
        // week 1 code.
        assertEquals("[020102 3 ]", sorok(VeldazaDB.getOktatoBeosztas("ABC123", 2)));
        // a kizárások, majd az oktatók ablaka bezárva, hogy a többi teszt ne találja a celláit
        TesztAlap.gomb("Bezárás");
        kesz();
        TesztAlap.gomb("Bezárás");
        kesz();
    }

    @Test
    public void targyBeosztasa() throws Exception {
        AlapFrame alap = adatok();
        // Instructor ABC123 is excluded at week 1, day 1, hour 2, which the second click below
        // runs into.
        VeldazaDB.setBeosztas(new Beosztas(0, "", "010102", "", "", "ABC123", Beosztas.OKTATO_KIZARASA, "0000-01-01"));
        // Refreshing, packing and showing the main frame on the event thread builds the timetable
        // cells the test clicks.
        EventQueue.invokeAndWait(() -> {
            alap.orarendFrissit();
            alap.pack();
            alap.setVisible(true);
        });
        MySTable tabla = TesztAlap.var(MySTable.class, x -> true);
        JLabel cimke = TesztAlap.var(JLabel.class, l -> "Beosztott órák:".equals(l.getText()));
        // The count label is taken as the component right after its caption in the same parent, so
        // this depends on their add order.
        JLabel beosztott = (JLabel) cimke.getParent().getComponent(cimke.getParent().getComponentZOrder(cimke) + 1);
        assertEquals("0", beosztott.getText());

        int sor = valaszt(tabla, "T1E01");
        kattint(cella(1, 1));
        kesz();
        // Placing T1E01 in day 1, hour 1 stores a type 0 entry for room A101.
        assertEquals("[010101 0 T1E01]", sorok(VeldazaDB.getTeremBeosztas("A101", 1)));
        assertEquals("1", beosztott.getText());
        assertEquals(1, tabla.getElementAt(sor, "beosztva"));
        // Column 8 holds the row's colour model, which turns green once the subject is placed.
        assertEquals(Color.GREEN, ((MySTableRowColorModel) tabla.getModel().getValueAt(sor, 8)).mpbgColor);

        // beoszthato elutasításai: az oktatónak kizárt időpont, elfogyott órák, más helyszín
        kattint(cella(1, 2));
        // The rejection message is read before kesz, while the click handler is still showing it.
        assertEquals("A tárgy oktatója (ABC123) számára kizárt ez az időpont!", TesztAlap.uzenet());
        kesz();
        kattint(cella(1, 3));
        // With T1E01 already placed once, a further placement is refused.
        assertEquals("A tárgy órái már be vannak osztva!", TesztAlap.uzenet());
        kesz();
        valaszt(tabla, "T3E01");
        kattint(cella(1, 3));
        // T3E01 is a Budapest subject and A101 is a Győr room.
        assertEquals("A tárgy és a terem helyszíne nem egyezik!", TesztAlap.uzenet());
        kesz();
        assertEquals("[010101 0 T1E01]", sorok(VeldazaDB.getTeremBeosztas("A101", 1)));

        // a tárgyat tartalmazó cellára kattintva törlődik
        kattint(cella(1, 1));
        kesz();
        assertEquals("[]", sorok(VeldazaDB.getTeremBeosztas("A101", 1)));
        assertEquals("0", beosztott.getText());
        alap.dispose();
    }
}
