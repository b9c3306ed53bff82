/*
 * Tests SCP uploads and the connection-settings dialog against an embedded Apache MINA SSH server
 * on loopback, whose "/" is a fresh temporary directory. The class setup must run first, because
 * every test reads the server's port and checks files that arrive under gyoker. The server, the
 * directory tree and the application frame are static and shared by all tests. Dialogs are driven
 * through TesztAlap helpers, with Swing fields touched only on the event thread. One test also
 * runs ScpTest in a separate JVM and polls until its uploads appear.
 */
package veldaza.scp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import veldaza.TesztAlap;
import veldaza.dialog.KapcsBeallitasDialog;
import veldaza.main.AlapFrame;
import veldaza.main.database.VeldazaDB;
import veldaza.param.Kapcsolat;

/**
 * Feltöltés SSH szerverre. A szervezet SSH szerverét egy Apache MINA SSHD szerver
 * helyettesíti a 127.0.0.1-en, saját ideiglenes könyvtárában ("/" = gyoker).
 */
public class SzerverKapcsolatTest {

    private static SshServer sshd;
    private static File gyoker;
    private static AlapFrame alap;

    @BeforeClass
    public static void indit() throws Exception {
        alap = TesztAlap.program();
        gyoker = Files.createTempDirectory("sshgyoker").toFile();
        // The directories must exist before the tests run: the three targets receive the uploads,
        // tmp receives the raw and ScpTest uploads, and kapcsolatTesztHibak shows that a missing
        // remote directory produces an error.
        for (String d : new String[] {"okt", "hallg", "terem", "tmp/Temp/al"}) {
            new File(gyoker, d).mkdirs();
        }
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        // Port 0 lets the OS choose a free port, so the tests always read the real one from
        // sshd.getPort() after start.
        sshd.setPort(0);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Only "teszt"/"titok" is accepted, which is how the wrong-password case gets error code
        // 5.
        sshd.setPasswordAuthenticator((login, jelszo, s) -> "teszt".equals(login) && "titok".equals(jelszo));
        // The remote path /okt therefore maps to gyoker/okt on disk.
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(gyoker.toPath()));
        sshd.setCommandFactory(new ScpCommandFactory());
        sshd.start();
    }

    @AfterClass
    public static void leallit() throws Exception {
        sshd.stop(true);
    }

    /** A beállító ablak mezői: IP, felhasználó, jelszó, a három könyvtár; és a port. */
    private static List<JTextField> mezok(JSpinner port) {
        List<JTextField> l = new ArrayList<>();
        // Collects the text fields in the spinner's container in component order. Callers index
        // into the list assuming the order IP, user, password, then the three directories.
        for (Component c : port.getParent().getComponents()) {
            if (c instanceof JTextField) {
                l.add((JTextField) c);
            }
        }
        return l;
    }

    /** Kapcsolat beállítása, tesztfeltöltés a három könyvtárba, mentés, újranyitáskor visszatöltve. */
    @Test
    public void kapcsolatBeallitasa() throws Exception {
        TesztAlap.hatterben(() -> new KapcsBeallitasDialog(alap));
        // The predicate accepts any spinner, so this waits for the dialog's only spinner, the port
        // field.
        JSpinner port = TesztAlap.var(JSpinner.class, x -> true);
        // "/okt/" is typed with a trailing slash; the stored value and the reopened dialog show
        // "/okt", so saving strips it.
        String[] beirt = {"127.0.0.1", "teszt", "titok", "/okt/", "/hallg", "/terem"};
        // The fields are set on the event thread because the dialog is live.
        EventQueue.invokeAndWait(() -> {
            for (int i = 0; i < beirt.length; i++) {
                mezok(port).get(i).setText(beirt[i]);
            }
            port.setValue(sshd.getPort());
        });
        TesztAlap.gomb("Rendben");
        assertEquals("<html>A beállításokat elmentettük!</html>", TesztAlap.uzenet());

        byte[] teszt;
        // The bytes of the bundled teszt.txt are read as a reference. Saving the settings
        // test-uploads this file into each of the three directories.
        try (InputStream in = getClass().getResourceAsStream("/veldaza/resources/teszt.txt")) {
            teszt = in.readAllBytes();
        }
        for (String d : new String[] {"okt", "hallg", "terem"}) {
            assertArrayEquals(teszt, Files.readAllBytes(new File(gyoker, d + "/teszt.txt").toPath()));
        }
        assertEquals("/okt", VeldazaDB.getValueFromInfo("srvoktato"));

        TesztAlap.hatterben(() -> new KapcsBeallitasDialog(alap));
        JSpinner port2 = TesztAlap.var(JSpinner.class, x -> true);
        List<String> latszik = new ArrayList<>();
        // The reopened dialog must show the values loaded back from the database, not the text
        // typed earlier.
        EventQueue.invokeAndWait(() -> mezok(port2).forEach(m -> latszik.add(m.getText())));
        assertEquals(List.of("127.0.0.1", "teszt", "titok", "/okt", "/hallg", "/terem"), latszik);
        assertEquals(sshd.getPort(), port2.getValue());
        TesztAlap.gomb("Mégsem");
    }

    private static Kapcsolat teszt(String jelszo, String oktato) throws Exception {
        // Only the password and the instructor directory vary. The Kapcsolat is returned so the
        // caller can read the hibakod and hibareszlet that the dialog set on it.
        Kapcsolat k = new Kapcsolat("127.0.0.1", sshd.getPort(), "teszt", jelszo, oktato, "/hallg", "/terem");
        // a program a gomb eseménykezelőjéből, az eseményszálon nyitja meg
        EventQueue.invokeAndWait(() -> new KapcsTesztDialog(alap, k));
        return k;
    }

    /** Rossz jelszó: 5-ös hibakód; nem létező oktatói könyvtár: 2-es hibakód. */
    @Test
    public void kapcsolatTesztHibak() throws Exception {
        Kapcsolat k = teszt("rossz", "/okt");
        assertEquals(5, k.hibakod);
        assertEquals("A felhasználónév vagy jelszó nem megfelelő!", k.hibareszlet);
        k = teszt("titok", "/nincs");
        assertEquals(2, k.hibakod);
        assertTrue(k.hibareszlet.length() > 0);
    }

    /** ScpFiles: sikertelen kapcsolódás hibaszöveggel; a küldött bájtok az ScpProgress-en át. */
    @Test
    public void scpFilesKuldes() throws Exception {
        int zart;
        // Binding and closing a ServerSocket yields a port with nothing listening, so the connect
        // call below must fail.
        try (ServerSocket ss = new ServerSocket(0)) {
            zart = ss.getLocalPort();
        }
        ScpFiles scpf = new ScpFiles();
        assertFalse(scpf.connect("teszt", "titok", "127.0.0.1", zart));
        assertTrue(scpf.getErrorMessage().length() > 0);
        scpf.disconnect();

        // Each byte is (byte) i, a repeating 0 to 255 pattern, so shifted or dropped chunks would
        // not compare equal.
        byte[] adat = new byte[20000];
        for (int i = 0; i < adat.length; i++) {
            adat[i] = (byte) i;
        }
        File f = File.createTempFile("adat", ".bin");
        Files.write(f.toPath(), adat);
        // This is a one-element array because the anonymous listener can only capture effectively
        // final variables.
        long[] max = {0};
        List<Long> ertekek = new ArrayList<>();
        scpf.setScpProgressListener(new ScpProgress() {
            public void setMin(long min) { }
            public void setMax(long m) { max[0] = m; }
            public void setValue(long v) { ertekek.add(v); }
        });
        assertTrue(scpf.connect("teszt", "titok", "127.0.0.1", sshd.getPort()));
        assertTrue(scpf.sendFile(f.getPath(), "/tmp/adat.bin"));
        scpf.disconnect();
        assertEquals(20000, max[0]);
        // Progress is reported per 8192-byte chunk: 0, 8192, 16384, and then the full 20000 after
        // the last 3616 bytes.
        assertEquals(List.of(0L, 8192L, 16384L, 20000L), ertekek);
        assertArrayEquals(adat, Files.readAllBytes(new File(gyoker, "tmp/adat.bin").toPath()));
    }

    /**
     * Az ScpTest programként, egy "c:\Temp" nevű könyvtárat tartalmazó munkakönyvtárban.
     * Linuxon a fájlnév az utolsó "\" utáni rész ("Temp/al/b.txt"), így a fájlok a szerver /tmp/Temp/... helyére kerülnek.
     */
    @Test
    public void scpTestFeltoltes() throws Exception {
        File munka = Files.createTempDirectory("scptest").toFile();
        // On Linux, "c:\Temp" is a single directory name containing a backslash, matching what
        // ScpTest looks for in its working directory.
        File temp = new File(munka, "c:\\Temp");
        new File(temp, "al").mkdirs();
        Files.writeString(new File(temp, "a.txt").toPath(), "egy");
        Files.writeString(new File(temp, "al/b.txt").toPath(), "kettő");
        // The child JVM reuses this test's java binary and classpath. It gets the server settings
        // as system properties, and its output goes to kimenet.txt in the working directory.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"),
                "-Dscptest.host=127.0.0.1", "-Dscptest.port=" + sshd.getPort(),
                "-Dscptest.login=teszt", "-Dscptest.password=titok", "veldaza.scp.ScpTest")
                .directory(munka).redirectErrorStream(true)
                .redirectOutput(new File(munka, "kimenet.txt")).start();
        try {
            File a = new File(gyoker, "tmp/Temp/a.txt");
            File b = new File(gyoker, "tmp/Temp/al/b.txt");
            // The loop polls every 200 ms for up to 30 seconds, because the child uploads
            // asynchronously.
            long vege = System.currentTimeMillis() + 30000;
            while (!(tartalom(a).equals("egy") && tartalom(b).equals("kettő")) && System.currentTimeMillis() < vege) {
                Thread.sleep(200);
            }
            assertEquals("egy", tartalom(a));
            assertEquals("kettő", tartalom(b));
        } finally {
            // The child process is destroyed even if an assertion fails, so it cannot outlive the
            // test.
            p.destroy();
        }
    }

    private static String tartalom(File f) throws Exception {
        // It returns "" while the file does not yet exist, so the polling loop keeps waiting
        // instead of throwing.
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }
}
