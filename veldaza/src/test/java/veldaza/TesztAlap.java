package veldaza;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import veldaza.config.Global;
import veldaza.main.AlapFrame;

/**
 * Közös segédek a program tesztjeihez: a program adatbázisai egy ideiglenes könyvtárban, és a
 * modális ablakok kezelése egy másik szálról.
 */
public class TesztAlap {

    /** Új munkakönyvtár; a program fő és órarend adatbázisa ide kerül. */
    public static File munkakonyvtar() throws Exception {
        File dir = Files.createTempDirectory("veldaza").toFile();
        // Every call uses a fresh temporary directory, so tests never see each other's databases.
        Global.WORKDIR = dir.getPath();
        Global.DBMAINURL = "file:" + dir + "/db/maindb";
        Global.DBORAURL = "file:" + dir + "/db";
        return dir;
    }

    /** A főablak a megnyitott (üres) órarend adatbázissal, megjelenítés nélkül. */
    public static AlapFrame program() throws Exception {
        munkakonyvtar();
        AlapFrame alap = new AlapFrame();
        alap.veldazaDBMegnyit();
        return alap;
    }

    /** A feladatot külön szálon indítja (pl. egy modális ablak konstruktorát). */
    public static Thread hatterben(Runnable r) {
        Thread t = new Thread(r);
        // A daemon thread, so a modal constructor left blocked cannot keep the JVM running after
        // the tests.
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Megvárja (legfeljebb 20 s), hogy egy látható ablakban megjelenjen a feltételnek megfelelő komponens. */
    public static <T extends Component> T var(Class<T> c, Predicate<T> p) {
        long vege = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < vege) {
            for (Window w : Window.getWindows()) {
                // Hidden and disposed windows are skipped, so components left over from earlier
                // dialogs are not matched.
                if (w.isShowing()) {
                    T talalt = keres(w, c, p);
                    if (talalt != null) {
                        return talalt;
                    }
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and reports the component as missing.
                break;
            }
        }
        throw new AssertionError("Nem jelent meg: " + c.getSimpleName());
    }

    private static <T extends Component> T keres(Container cont, Class<T> c, Predicate<T> p) {
        for (Component comp : cont.getComponents()) {
            // Depth-first, and the first match wins. The type is checked before the cast, and only
            // showing components are handed to the predicate.
            if (c.isInstance(comp) && comp.isShowing() && p.test(c.cast(comp))) {
                return c.cast(comp);
            }
            if (comp instanceof Container) {
                T talalt = keres((Container) comp, c, p);
                if (talalt != null) {
                    return talalt;
                }
            }
        }
        return null;
    }

    /** Megvárja a megadott feliratú gombot, és megnyomja. */
    public static void gomb(String felirat) {
        AbstractButton b = var(AbstractButton.class, x -> felirat.equals(x.getText()));
        // Not invokeAndWait: the click may open a modal dialog, which would block until someone
        // else closed it.
        EventQueue.invokeLater(b::doClick);
    }

    /** Megvárja a következő üzenetablakot, visszaadja a szövegét, és a "Rendben" (vagy a megadott) gombbal bezárja. */
    public static String uzenet(String... gomb) {
        JOptionPane op = var(JOptionPane.class, x -> true);
        String szoveg = String.valueOf(op.getMessage());
        gomb(gomb.length > 0 ? gomb[0] : "Rendben");
        long vege = System.currentTimeMillis() + 10000;
        // Waits until the pane is gone so the next call does not find the same message again. A
        // timeout here is not reported.
        while (op.isShowing() && System.currentTimeMillis() < vege) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        return szoveg;
    }

    /** Megvárja a következő fájlválasztót, kiválasztja benne a fájlt (vagy könyvtárat), és jóváhagyja. */
    public static void fajlValasztas(File f) {
        JFileChooser fc = var(JFileChooser.class, x -> true);
        // Both calls run on the event thread. This method does not wait for the chooser to close.
        EventQueue.invokeLater(() -> {
            fc.setSelectedFile(f);
            fc.approveSelection();
        });
    }
}
