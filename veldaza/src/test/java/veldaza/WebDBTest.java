/*
 * Starts one H2 TCP server over SSL for the whole class, with its databases built from the SQL
 * scripts under ../stubs/webdb, and then drives the program's web menu items against it. Setup
 * generates an RSA key pair with keytool into a PKCS12 store. That store is set through system
 * properties as both the key store and the trust store, so the program's connections accept the
 * server's own certificate. The server, its url and the frame are shared static state. One test
 * adds a web user through the dialogs and checks the stored row. Another exports the web subject
 * list and compares it with a direct query. The last one points Global.DBWEBMAINURL at a closed
 * port and then restores it.
 */
package veldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static veldaza.TesztAlap.gomb;
import static veldaza.TesztAlap.uzenet;
import static veldaza.TesztAlap.var;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.h2.tools.RunScript;
import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import veldaza.config.Global;
import veldaza.dialog.FelhDialog;
import veldaza.dialog.FelhKDialog;
import veldaza.main.AlapFrame;
import veldaza.main.database.WebMainDB;

/**
 * A webszerver adatbázisai (webmain és a félév adatbázisa) a stubs/webdb szkriptjeiből, egy
 * itt indított H2 TCP+SSL szerveren, saját kulcspárral; a program a menüpontjain át éri el őket.
 */
public class WebDBTest {
    private static Server server;
    private static String url;
    private static AlapFrame alap;

    @BeforeClass
    public static void indit() throws Exception {
        File dir = Files.createTempDirectory("webdb").toFile();
        File ks = new File(dir, "keystore.p12");
        // keytool is taken from the running JVM's java.home; CN=localhost names the host that the
        // clients connect to.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "webdb", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
                "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", "teszt-jelszo")
                .inheritIO().start();
        // A non-zero exit code fails the setup here, before the server is started with a missing
        // key store.
        assertEquals(0, p.waitFor());
        // a szerver kulcstára egyben a program megbízható tanúsítványainak tára
        System.setProperty("javax.net.ssl.keyStore", ks.getPath());
        System.setProperty("javax.net.ssl.keyStorePassword", "teszt-jelszo");
        System.setProperty("javax.net.ssl.trustStore", ks.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "teszt-jelszo");

        // Both databases are created as local files in dir before the server starts. The server
        // then serves them under the same names.
        letrehoz(dir, Global.DBWEBMAINNAME, "webmain.sql");
        letrehoz(dir, "felev_2024_2", "felev.sql");
        // Binding port 0 lets the OS pick a port; the socket is closed again, so the server can
        // bind to that port.
        int port = szabadPort();
        server = Server.createTcpServer("-tcpPort", "" + port, "-tcpSSL", "-baseDir", dir.getPath()).start();
        url = "ssl://localhost:" + port;
        Global.DBWEBMAINURL = url;
        alap = TesztAlap.program();
    }

    private static void letrehoz(File dir, String db, String szkript) throws Exception {
        // The script path is relative to the working directory, so the tests must run from the
        // module directory. The database is created with the program's web credentials.
        try (Connection c = DriverManager.getConnection("jdbc:h2:" + dir + "/" + db, Global.DBWEBMAINUSER, Global.DBWEBMAINPASSWD);
             FileReader r = new FileReader("../stubs/webdb/" + szkript, StandardCharsets.UTF_8)) {
            RunScript.execute(c, r);
        }
    }

    private static int szabadPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @AfterClass
    public static void leallit() {
        server.stop();
    }

    /** A főablak menüpontja, ahogy a felhasználó választja. */
    private static void menu(String felirat) {
        // Only the direct items of each top-level menu are searched. getItem returns null for
        // separators, which is why that case is skipped.
        for (int i = 0; i < alap.getJMenuBar().getMenuCount(); i++) {
            JMenu m = alap.getJMenuBar().getMenu(i);
            for (int j = 0; j < m.getItemCount(); j++) {
                JMenuItem mi = m.getItem(j);
                if (mi != null && felirat.equals(mi.getText())) {
                    // The click is queued on the event thread, so the caller can go on to wait for
                    // the dialog that it opens. A label that matches no item raises an
                    // AssertionError with that label.
                    EventQueue.invokeLater(mi::doClick);
                    return;
                }
            }
        }
        throw new AssertionError(felirat);
    }

    private static Connection webmain(String user, String passwd) throws Exception {
        return DriverManager.getConnection("jdbc:h2:" + url + "/" + Global.DBWEBMAINNAME, user, passwd);
    }

    @Test
    public void webFelhasznaloFelvetele() throws Exception {
        menu("Web felhasználók");
        gomb("Hozzáad");
        // The first showing text field is expected to belong to the user edit dialog; the cast
        // fails if it belongs to another window.
        FelhKDialog kd = (FelhKDialog) var(JTextField.class, x -> true).getTopLevelAncestor();
        List<JTextField> mezok = new ArrayList<>();
        // The fields are collected in container order, and the values below map to them by index:
        // name, e-mail, login, password and password again.
        gyujt(kd, mezok);
        String[] ertekek = {"Teszt Ede", "teszt.ede@example.org", "TesztE", "jelszo1", "jelszo1"};
        // invokeAndWait ensures that every field is filled before the Felvétel button is clicked.
        EventQueue.invokeAndWait(() -> {
            for (int i = 0; i < ertekek.length; i++) {
                mezok.get(i).setText(ertekek[i]);
            }
        });
        gomb("Felvétel");
        assertEquals("<html>A felhasználót felvettük!</html>", uzenet());

        // a lista frissült: admin, kovacsj és az új felhasználó (a nem aktív szabop nem látszik)
        FelhDialog fd = null;
        // The loop keeps the last showing FelhDialog, which is the user list refreshed after the
        // insert.
        for (Window w : Window.getWindows()) {
            if (w instanceof FelhDialog && w.isShowing()) {
                fd = (FelhDialog) w;
            }
        }
        assertEquals(3, fd.getTable().getRowCount());
        gomb("Bezárás");

        // The login was typed as TesztE but is looked up as teszte, so the program stores it in
        // lower case. Connecting as that user with jelszo1 also shows that a database user was
        // created with that password.
        try (Connection c = webmain("teszte", "jelszo1");
             ResultSet rs = c.createStatement().executeQuery("select nev, email, szerepkod, passwd from felhasznalo where login='teszte'")) {
            assertTrue(rs.next());
            assertEquals("Teszt Ede", rs.getString(1));
            assertEquals("teszt.ede@example.org", rs.getString(2));
            assertEquals("ADM", rs.getString(3));
            // The passwd column holds a hex string, which must decrypt back to the typed password.
            assertEquals("jelszo1", veldaza.config.Crypt.decryptHexString(rs.getString(4)));
        }
        assertEquals("jelszo1", WebMainDB.bejelentkezes("teszte", "jelszo1").passwd);
    }

    /**
     * Depth-first, in container order. A JTextField is collected, but its own children are not
     * searched.
     */
    private static void gyujt(java.awt.Container c, List<JTextField> mezok) {
        for (java.awt.Component comp : c.getComponents()) {
            if (comp instanceof JTextField) {
                mezok.add((JTextField) comp);
            } else if (comp instanceof java.awt.Container) {
                gyujt((java.awt.Container) comp, mezok);
            }
        }
    }

    @Test
    public void tantargylistaExport() throws Exception {
        File xlsx = new File(Global.WORKDIR, "lista.xlsx");
        menu("Tantárgylista a webről");
        JFileChooser fc = var(JFileChooser.class, x -> true);
        EventQueue.invokeLater(() -> {
            // The file is chosen without an extension, yet lista.xlsx is read afterwards, so the
            // export adds the extension itself.
            fc.setSelectedFile(new File(Global.WORKDIR, "lista"));
            fc.approveSelection();
        });
        assertEquals("Az exportálás sikeresen befejeződött!", uzenet());

        // sorai a félév adatbázisának tantárgyai, mellettük az idei oktató és jegyzet
        try (Workbook wb = WorkbookFactory.create(xlsx);
             Connection c = DriverManager.getConnection("jdbc:h2:" + url + "/felev_2024_2", "felev", "felev-olvaso");
             ResultSet rs = c.createStatement().executeQuery("select t.targykod, t.megnev, t.oraszam, t.letszam, o.nev, j.cim"
                     + " from tantargy t left join oktato o on o.targykod=t.targykod and not o.elozoev"
                     + " left join jegyzet j on j.targykod=t.targykod and not j.elozoev order by t.targykod")) {
            Sheet s = wb.getSheetAt(0);
            // getLastCellNum is one past the last cell index, so the header row has 23 columns,
            // indices 0 to 22.
            assertEquals(23, s.getRow(0).getLastCellNum());
            int sor = 0;
            // The query is ordered by subject code, and its rows are matched one by one to sheet
            // rows 1, 2 and onward. A null teacher or note from the left joins must appear as an
            // empty cell.
            while (rs.next()) {
                Row r = s.getRow(++sor);
                assertEquals(rs.getString(1), r.getCell(1).getStringCellValue());
                assertEquals(rs.getString(2), r.getCell(2).getStringCellValue());
                assertEquals(rs.getInt(3), (int) r.getCell(4).getNumericCellValue());
                assertEquals(rs.getInt(4), (int) r.getCell(21).getNumericCellValue());
                assertEquals(rs.getString(5) == null ? "" : rs.getString(5), r.getCell(9).getStringCellValue());
                assertEquals(rs.getString(6) == null ? "" : rs.getString(6), r.getCell(17).getStringCellValue());
            }
            // There are four subjects, and the sheet has no rows beyond them.
            assertEquals(4, sor);
            assertEquals(sor, s.getLastRowNum());
            // előtanulmány, szak és oktatókérés nélküli tárgy: üres cellák
            Row ures = s.getRow(4);
            assertEquals("GKNB_INTM004", ures.getCell(1).getStringCellValue());
            // Concatenating cells 3, 20 and 22 gives an empty string only if all three are empty.
            assertEquals("", ures.getCell(3).getStringCellValue() + ures.getCell(20).getStringCellValue() + ures.getCell(22).getStringCellValue());
        }
    }

    @Test
    public void elerhetetlenSzerver() throws Exception {
        // A freshly found free port has no server listening on it, so the connection must fail.
        Global.DBWEBMAINURL = "ssl://localhost:" + szabadPort();
        try {
            menu("Web felhasználók");
            assertEquals("Nem sikerült kapcsolódni a webszerver adatbázisához!", uzenet());
        } finally {
            // Test order is not fixed, so the real url is restored here for the other tests in the
            // class.
            Global.DBWEBMAINURL = url;
        }
    }
}
