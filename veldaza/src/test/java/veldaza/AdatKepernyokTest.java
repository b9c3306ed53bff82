/*
 * Drives the program's data-entry dialogs end to end through Swing, as a user would. Each test
 * builds the program, opens a dialog, fills fields and presses buttons, then checks the message
 * shown and the data stored. The helpers find components by walking the showing window tree.
 * Component changes run on the event thread through edt, and button presses are queued with
 * invokeLater so a modal dialog they open does not block the test thread. After each test every
 * window is disposed.
 */
package veldaza;

import static org.junit.Assert.*;
import static veldaza.TesztAlap.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import newtable.MySTable;
import veldaza.config.Global;
import veldaza.dialog.EszkozDialog;
import veldaza.dialog.FelhDialog;
import veldaza.dialog.OktatoDialog;
import veldaza.dialog.SzakiranyDialog;
import veldaza.dialog.TantargyDialog;
import veldaza.dialog.TeremDialog;
import veldaza.main.AlapFrame;
import veldaza.main.database.MainDB;
import veldaza.main.database.VeldazaDB;
import veldaza.main.tools.Bejegyzes;
import veldaza.main.tools.IdoBejegyzes;
import veldaza.param.Beosztas;
import veldaza.param.Eszkoz;
import veldaza.param.Oktato;
import veldaza.param.Szakirany;
import veldaza.param.Tantargy;

/** Indulás, felhasználók, eszközök, oktatók, szakirányok, tantárgyak, termek a képernyőkön át. */
public class AdatKepernyokTest {

    /**
     * Disposes every window on the event thread so that component searches in the next test cannot
     * match leftovers from this one.
     */
    @After
    public void bezar() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** Megvárja a megadott című látható ablakot. */
    static Window ablak(String cim) throws InterruptedException {
        // Polls up to 200 times at 100 ms, about 20 seconds, for a showing dialog whose title
        // equals cim exactly. Frames never match, and a timeout fails the test.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof Dialog && cim.equals(((Dialog) w).getTitle())) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Nem jelent meg: " + cim);
    }

    /** Megvárja, hogy az ablak eltűnjön. */
    static void eltunik(Component w) throws InterruptedException {
        // Waits at most 200 × 50 ms, about 10 seconds. It returns quietly even if the component is
        // still showing, so callers check the outcome themselves.
        for (int i = 0; i < 200 && w.isShowing(); i++) {
            Thread.sleep(50);
        }
    }

    /** A konténer látható komponensei a megadott típusból, sorrendben. */
    static <T extends Component> List<T> elemek(Container c, Class<T> t) {
        List<T> ret = new ArrayList<>();
        // Depth-first walk: a matching component is added before its own children, so the list
        // follows on-screen nesting order. Components that are not showing are never added, but
        // their children are still visited.
        for (Component comp : c.getComponents()) {
            if (comp.isShowing() && t.isInstance(comp)) {
                ret.add(t.cast(comp));
            }
            if (comp instanceof Container) {
                ret.addAll(elemek((Container) comp, t));
            }
        }
        return ret;
    }

    /**
     * Runs r on the event thread and waits. A checked exception from invokeAndWait becomes a
     * RuntimeException, so callers and lambdas need not declare it.
     */
    static void edt(Runnable r) {
        try {
            EventQueue.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Beírja a szöveget, ahogy a felhasználó (a billentyű felengedését figyelő mezőknek is). */
    static void ir(JTextField tf, String s) {
        edt(() -> {
            tf.setText(s);
            // After setting the text, a KEY_RELEASED event is sent so that fields reacting to key
            // release, such as live table filters, update as if typed.
            tf.dispatchEvent(new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
        });
    }

    /** Kitölti az ablak szerkeszthető szövegmezőit sorban (null: kihagyja). */
    static void kitolt(Window w, String... s) {
        List<JTextField> m = new ArrayList<>();
        for (JTextField tf : elemek(w, JTextField.class)) {
            // Only editable fields count, so read-only fields shift no indexes. s[i] goes to the
            // i-th editable field, and more values than fields throws IndexOutOfBoundsException.
            if (tf.isEditable()) {
                m.add(tf);
            }
        }
        for (int i = 0; i < s.length; i++) {
            if (s[i] != null) {
                ir(m.get(i), s[i]);
            }
        }
    }

    /** Megnyomja az ablak n. (0-tól) ilyen feliratú gombját. */
    static void nyom(Window w, String felirat, int n) {
        List<AbstractButton> l = new ArrayList<>();
        for (AbstractButton b : elemek(w, AbstractButton.class)) {
            if (felirat.equals(b.getText())) {
                l.add(b);
            }
        }
        // Buttons are collected in on-screen order, so n = 1 picks the second button with the same
        // label. An index past the matches throws.
        AbstractButton b = l.get(n);
        // The click is queued, not waited on, because invokeAndWait would not return while a modal
        // dialog it opens is showing.
        EventQueue.invokeLater(b::doClick);
    }

    /** Az ablak választómezője, amelyben van ilyen elem: kiválasztja azt. */
    static void valaszt(Window w, String elem) {
        edt(() -> {
            // Every combo box that contains the item is set. If one box holds several matching
            // entries, the last one wins. Items are compared by their String.valueOf text.
            for (JComboBox<?> c : elemek(w, JComboBox.class)) {
                for (int i = 0; i < c.getItemCount(); i++) {
                    if (elem.equals(String.valueOf(c.getItemAt(i)))) {
                        c.setSelectedIndex(i);
                    }
                }
            }
        });
    }

    /**
     * Makes the last row whose kulcs column text equals ertek the active row. With no match, the
     * selection stays as it was.
     */
    static void valaszt(MySTable t, String kulcs, String ertek) {
        edt(() -> {
            for (int i = 0; i < t.getRowCount(); i++) {
                if (ertek.equals(String.valueOf(t.getElementAt(i, kulcs)))) {
                    t.setActRow(i);
                }
            }
        });
    }

    /** A JOptionPane-ben kért adatok kitöltése (null: marad) és Rendben. */
    static void prompt(String... s) throws InterruptedException {
        // Waits for an option pane whose message is a panel, which skips plain message boxes. Its
        // text fields are then filled in on-screen order.
        JOptionPane op = var(JOptionPane.class, x -> x.getMessage() instanceof JPanel);
        List<JTextField> m = elemek(op, JTextField.class);
        for (int i = 0; i < s.length; i++) {
            if (s[i] != null) {
                ir(m.get(i), s[i]);
            }
        }
        // Setting the pane's value to the button text answers it as if Rendben were pressed. The
        // helper then waits for the pane to close.
        edt(() -> op.setValue("Rendben"));
        eltunik(op);
    }

    /** Egy helyszín, ahova a termek, szakok és tárgyak tartoznak (az Excel import helyett). */
    static void gyor() {
        VeldazaDB.helyszinMentes("G", "GY", "Győr");
    }

    @Test
    public void elsoInditas() throws Exception {
        munkakonyvtar();
        AlapFrame alap = new AlapFrame();
        boolean[] ok = new boolean[1];
        // indit blocks while its modal dialogs are up, so it runs off the test thread. Its result
        // comes back through the one-element array the lambda writes.
        Thread t = hatterben(() -> ok[0] = alap.indit());
        // első indítás: kötelező admin
        kitolt(ablak("Admin felhasználó felvétele"), "Admin Elek", "admin@x.hu", "titok1", "titok1");
        gomb("Felvétel");
        assertTrue(uzenet().contains("A felhasználót felvettük!"));
        // bejelentkezés: rossz jelszó, majd jó
        prompt("admin", "rossz");
        assertEquals("Hibás felhasználónév vagy jelszó!", uzenet());
        prompt("admin", "titok1");
        // első órarend
        prompt(null, "Próba órarend");
        // Waits up to 20 seconds for the start-up thread. ok[0] stays false if indit never
        // returned.
        t.join(20000);
        assertTrue(ok[0]);
        assertTrue(alap.isShowing());
        assertTrue(alap.getTitle().endsWith("Próba órarend"));
        assertTrue(VeldazaDB.allCreated());
        // a bejelentkezett felhasználó a beírt jelszót kapja, nem a tárolt alak újabb titkosítását
        assertEquals("titok1", MainDB.bejelentkezes("admin", "titok1").passwd);
        assertNull(MainDB.bejelentkezes("admin", "rossz"));
    }

    @Test
    public void felhasznalok() throws Exception {
        AlapFrame alap = program();
        // The main database is set up and its tables created directly, so the user dialog has
        // storage to list and edit.
        alap.dbc.init("main", Global.DBMAINURL, Global.DBMAINNAME, Global.DBMAINMOD, Global.DBMAINUSER, Global.DBMAINPASSWD, true);
        MainDB.init(alap, alap.dbc, "main");
        MainDB.createTables();
        FelhDialog fd = new FelhDialog(alap, "main");
        gomb("Hozzáad");
        Window k = ablak("Felhasználó felvétele");
        // Pressing Felvétel on the empty form must give the missing-name message before anything
        // is stored.
        gomb("Felvétel");
        assertEquals("Nem adta meg a felhasználó nevét!", uzenet());
        kitolt(k, "Kiss Béla", "kiss@x.hu", "KissB", "jelszo2", "jelszo2");
        gomb("Felvétel");
        uzenet();
        assertEquals(1, fd.getTable().getRowCount());
        // The login typed as KissB is expected back lower-cased as kissb.
        assertEquals("kissb", fd.getTable().getElementAt(0, "login"));
        gomb("Módosít");
        // Only the first editable field, the name, is overwritten. The other fields keep the
        // values loaded for editing.
        kitolt(ablak("Felhasználó módosítása"), "Kiss Béláné");
        gomb("Módosítás");
        assertTrue(uzenet().contains("módosítottuk"));
        assertEquals("Kiss Béláné", fd.getTable().getElementAt(0, "nev"));
        gomb("Töröl");
        // Töröl opens a confirmation, and Törlés confirms it.
        gomb("Törlés");
        assertEquals("A felhasználó törölve!", uzenet());
        assertEquals(0, fd.getTable().getRowCount());
        // After deletion, the old credentials no longer log in.
        assertNull(MainDB.bejelentkezes("kissb", "jelszo2"));
    }

    @Test
    public void eszkozok() throws Exception {
        AlapFrame alap = program();
        EszkozDialog ed = new EszkozDialog(alap, true);
        gomb("Hozzáad");
        kitolt(ablak("Eszköz felvétele"), "PROJ", "Projektor");
        gomb("Felvétel");
        uzenet();
        // The code entered as PROJ is stored lower-cased.
        assertEquals("proj", ed.getTable().getElementAt(0, "eszkozkod"));
        gomb("Hozzáad");
        // A second device with the same code is refused. Mégsem then closes the add form, which is
        // still open.
        kitolt(ablak("Eszköz felvétele"), "proj", "Másik");
        gomb("Felvétel");
        assertEquals("Ilyen eszközkód már szerepel az adatbázisban!", uzenet());
        gomb("Mégsem");
        gomb("Módosít");
        kitolt(ablak("Eszköz módosítása"), "Projektor HD");
        gomb("Módosítás");
        uzenet();
        assertEquals("Projektor HD", ed.getTable().getElementAt(0, "megnev"));
        // terem használja: nem törölhető
        DefaultListModel<Eszkoz> dlm = new DefaultListModel<>();
        dlm.addElement(new Eszkoz("proj", "Projektor HD"));
        // Assigning the device to room A101 blocks its deletion until the room is removed.
        VeldazaDB.teremMentes("A101", 30, "G", dlm);
        gomb("Töröl");
        assertEquals("Az eszköz nem törölhető, mert teremhez van rendelve!", uzenet());
        VeldazaDB.teremTorol("A101");
        gomb("Töröl");
        gomb("Törlés");
        assertEquals("Az eszköz törölve!", uzenet());
        assertEquals(0, ed.getTable().getRowCount());
    }

    @Test
    public void oktatok() throws Exception {
        AlapFrame alap = program();
        OktatoDialog od = new OktatoDialog(alap, Global.MVEDIT, null);
        gomb("Hozzáad");
        Window k = ablak("Oktató felvétele");
        // Only code and surname are typed, so the missing given name triggers the validation
        // message.
        kitolt(k, "abc123", "Nagy");
        gomb("Felvétel");
        assertEquals("Nem adta meg az oktató keresztnevét!", uzenet());
        // The nulls keep the code and surname already typed into the same open form.
        kitolt(k, null, null, "Anna", "Dr.", "nagy@x.hu");
        gomb("Felvétel");
        uzenet();
        MySTable t = od.getTable();
        // The code typed in lower case is stored upper-cased.
        assertEquals("ABC123", t.getElementAt(0, "neptunkod"));
        // a félbehagyott minta ("(") nem dob kivételt, a szűrés marad
        JTextField szuro = elemek(od, JTextField.class).get(0);
        ir(szuro, "(");
        assertEquals(1, t.getRowCount());
        ir(szuro, "");
        // Clearing the filter shows the row again. The name column joins surname, given name and
        // title.
        assertEquals("Nagy Anna Dr.", t.getElementAt(0, "nev"));
        // tárgya van: nem törölhető; módosításkor a tárgya megmarad
        Vector<Oktato> o = new Vector<>();
        o.add(new Oktato("ABC123", "Nagy", "Anna", "Dr.", ""));
        VeldazaDB.tantargyMentes(new Tantargy("MAT1", "Matematika", 2, "G", 20, new Vector<Szakirany>(), o));
        gomb("Módosít");
        kitolt(ablak("Oktató módosítása"), "Kovács");
        gomb("Módosítás");
        uzenet();
        assertEquals("Kovács Anna Dr.", t.getElementAt(0, "nev"));
        gomb("Töröl");
        assertEquals("Az oktató nem törölhető, mert tantárgyak vannak hozzá rendelve!", uzenet());
        // Once the subject is removed, the instructor has no assignment left and can be deleted.
        VeldazaDB.tantargyTorol("MAT1");
        gomb("Töröl");
        gomb("Törlés");
        assertEquals("Az oktató törölve!", uzenet());
        assertEquals(0, t.getRowCount());
    }

    @Test
    public void szakokSzakiranyok() throws Exception {
        AlapFrame alap = program();
        gyor();
        VeldazaDB.helyszinMentes("B", "BP", "Budapest");
        SzakiranyDialog sd = new SzakiranyDialog(alap, Global.MVEDIT, null, null);
        gomb("Hozzáad");
        Window k = ablak("Szakirány felvétele");
        kitolt(k, "mk1", "Mérnökinformatikus");
        gomb("Felvétel");
        assertEquals("A szak kódjának 3 vagy 4 karakternek kell lennie!", uzenet());
        // A four-character code with Győr chosen as the location is accepted.
        kitolt(k, "kert");
        valaszt(k, "Győr");
        gomb("Felvétel");
        assertTrue(uzenet().contains("A szakot felvettük!"));
        // szakirány: a szakot a kiválasztó (4) módban választja, ami csak a szakokat kínálja
        VeldazaDB.szakMentes(new Szakirany("kert1-1", "Mérnökinformatikus, web", 1, false, "G", "kert0-1"));
        gomb("Hozzáad");
        Window k2 = ablak("Szakirány felvétele");
        valaszt(k2, "Szakirány");
        gomb("Keresés");
        SzakiranyDialog valaszto = (SzakiranyDialog) ablak("Szak kiválasztása");
        assertEquals(1, valaszto.getTable().getRowCount());
        gomb("Kiválaszt");
        eltunik(valaszto);
        kitolt(k2, "Mérnökinformatikus, mobil", "2");
        gomb("Felvétel");
        assertTrue(uzenet().contains("A szakirányt felvettük!"));
        // The new code is built from the parent kert0-1 and the number 2 typed, giving kert2-1.
        // The specialisation takes over the parent's code as pszakkod and the parent's location.
        Szakirany sz = VeldazaDB.szakiranyLeszed("kert2-1");
        assertEquals("kert0-1", sz.pszakkod);
        assertEquals("Győr", sz.helyszin);
        // Three rows: the programme and its two specialisations.
        assertEquals(3, sd.getTable().getRowCount());
        // a négybetűs kódú szak és szakiránya is módosítható
        valaszt(sd.getTable(), "szakkod", "kert0-1");
        gomb("Módosít");
        // null keeps the code field, so only the name changes.
        kitolt(ablak("Szakirány módosítása"), null, "Kertészmérnök");
        gomb("Módosítás");
        uzenet();
        valaszt(sd.getTable(), "szakkod", "kert2-1");
        gomb("Módosít");
        kitolt(ablak("Szakirány módosítása"), "Kertész, mobil");
        gomb("Módosítás");
        uzenet();
        assertEquals("Kertészmérnök", VeldazaDB.szakiranyLeszed("kert0-1").megnev);
        assertEquals("Kertész, mobil", VeldazaDB.szakiranyLeszed("kert2-1").megnev);
        // tárgyhoz rendelt szak nem törölhető
        Vector<Szakirany> s = new Vector<>();
        s.add(sz);
        VeldazaDB.tantargyMentes(new Tantargy("MAT1", "Matematika", 2, "G", 20, s, new Vector<Oktato>()));
        valaszt(sd.getTable(), "szakkod", "kert2-1");
        gomb("Töröl");
        assertEquals("A szak/szakirány nem törölhető, mert tantárgyak vannak hozzá rendelve!", uzenet());
        // kert1-1 has no subject, so it can be deleted, leaving two rows.
        valaszt(sd.getTable(), "szakkod", "kert1-1");
        gomb("Töröl");
        gomb("Törlés");
        assertEquals("A szakirány törölve!", uzenet());
        assertEquals(2, sd.getTable().getRowCount());
    }

    @Test
    public void tantargyak() throws Exception {
        AlapFrame alap = program();
        gyor();
        VeldazaDB.helyszinMentes("B", "BP", "Budapest");
        VeldazaDB.oktatoMentes(new Oktato("ABC123", "Nagy", "Anna", "", ""));
        VeldazaDB.szakMentes(new Szakirany("mko0-1", "Mérnökinformatikus", 1, true, "G", ""));
        VeldazaDB.szakMentes(new Szakirany("gep0-1", "Gépész", 1, true, "B", ""));
        TantargyDialog td = new TantargyDialog(alap);
        gomb("Hozzáad");
        Window k = ablak("Tantárgy felvétele");
        kitolt(k, "fiz1", "Fizika");
        valaszt(k, "Győr");
        // Index 0 is the form's first Hozzáad button, for specialisations. Index 1 below is the
        // one for instructors.
        nyom(k, "Hozzáad", 0);
        // a tárgy helyszínének szakirányai közül választ
        SzakiranyDialog valaszto = (SzakiranyDialog) ablak("Szakirány kiválasztása");
        // The Budapest programme gep0-1 is left out, so one row remains.
        assertEquals(1, valaszto.getTable().getRowCount());
        gomb("Kiválaszt");
        eltunik(valaszto);
        nyom(k, "Hozzáad", 1);
        Window ov = ablak("Oktatók");
        gomb("Kiválaszt");
        eltunik(ov);
        gomb("Felvétel");
        assertTrue(uzenet().contains("A tantárgyat felvettük!"));
        MySTable t = td.getTable();
        // Subject codes are stored upper-cased. The list columns show the chosen programme code
        // and instructor code.
        assertEquals("FIZ1", t.getElementAt(0, "targykod"));
        assertEquals("Győr", t.getElementAt(0, "helyszin"));
        assertEquals("mko0-1", t.getElementAt(0, "szakiranyok"));
        assertEquals("ABC123", t.getElementAt(0, "oktatok"));
        // a kód kisbetűvel sem vehető fel újra
        gomb("Hozzáad");
        kitolt(ablak("Tantárgy felvétele"), "fiz1", "Fizika");
        gomb("Felvétel");
        assertEquals("Ilyen tantárgykóddal már szerepel tárgy az adatbázisban!", uzenet());
        gomb("Mégsem");
        gomb("Módosít");
        kitolt(ablak("Tantárgy módosítása"), "Fizika 1");
        gomb("Módosítás");
        uzenet();
        assertEquals("Fizika 1", t.getElementAt(0, "megnev"));
        // Editing the name keeps the instructor assignment.
        assertEquals("ABC123", t.getElementAt(0, "oktatok"));
        // beosztott tárgy nem törölhető
        VeldazaDB.tantargyMentes(new Tantargy("MAT1", "Matematika", 2, "G", 20, new Vector<Szakirany>(), new Vector<Oktato>()));
        VeldazaDB.setBeosztas(new Beosztas(0, "G", "010101", "A101", "MAT1", "", Beosztas.BEJEGYZES, "2026-09-07"));
        // The table is reloaded because the second subject and its placement were written straight
        // to the database, not through the dialog.
        td.tableRefresh(true);
        valaszt(t, "targykod", "MAT1");
        gomb("Töröl");
        assertEquals("A tantárgy nem törölhető, mert be van osztva az órarendbe!", uzenet());
        assertTrue(VeldazaDB.beosztvaTantargy("MAT1"));
        valaszt(t, "targykod", "FIZ1");
        gomb("Töröl");
        gomb("Törlés");
        assertEquals("A tantárgy törölve!", uzenet());
        assertEquals(1, t.getRowCount());
        // With FIZ1 gone and MAT1 created with no instructor, ABC123 can now be deleted.
        assertTrue(VeldazaDB.torolhetoOktato("ABC123"));
    }

    @Test
    public void termek() throws Exception {
        AlapFrame alap = program();
        gyor();
        // a budapesti tárgy miatt az órarend megnyitása létrehozza a hiányzó B helyszínt
        VeldazaDB.tantargyMentes(new Tantargy("T3E01", "Jog", 1, "B", 20));
        alap.veldazaDBMegnyit();
        VeldazaDB.helyszinMentes("A", "AL", "Alsó");
        assertEquals("G B A", String.join(" ", VeldazaDB.getHelyszinList().stream().map(h -> h.helykod).toArray(String[]::new)));
        // Location codes are matched ignoring case, so g finds G.
        assertTrue(VeldazaDB.vanIlyenHelykod("g"));
        VeldazaDB.teremMentes("A101", 30, "G", new DefaultListModel<Eszkoz>());
        VeldazaDB.teremMentes("B202", 20, "B", new DefaultListModel<Eszkoz>());
        TeremDialog td = new TeremDialog(alap);
        Window w = ablak("Termek");
        assertEquals(2, td.getTable().getRowCount());
        // The first editable field is the filter. Typing the location name in lower case leaves
        // only the Győr room.
        kitolt(w, "győr");
        assertEquals(1, td.getTable().getRowCount());
        assertEquals("A101", td.getTable().getElementAt(0, "teremkod"));
        gomb("Kizárások");
        // Exclusions need the academic year's start and week count to be set first.
        assertEquals("Nem adható meg időpont, amíg nincs beállítva a tanév időbeosztása!", uzenet());
        VeldazaDB.setValueInfo("tanevkezd", "2026-09-07");
        VeldazaDB.setValueInfo("tanevhet", "14");
        Vector<IdoBejegyzes> idok = VeldazaDB.getIdoInterv("G");
        // Slot 0 is stored as code 0101, day 1 hour 1, with a time span. Given the single row
        // asserted below, the exclusion grid shows exactly one cell.
        idok.set(0, new IdoBejegyzes("0101", "8:00-9:30"));
        VeldazaDB.setIdoInterv(idok, "G");
        gomb("Kizárások");
        ablak("Időpont kizárások");
        // a terem helyszínének egyetlen időpontja jelenik meg
        Bejegyzes b = var(Bejegyzes.class, x -> true);
        assertEquals(1, elemek(ablak("Időpont kizárások"), Bejegyzes.class).size());
        assertEquals(1, b.nap);
        assertEquals(1, b.ora);
    }
}
