/*
 * Tests Config against a file in a JUnit temporary folder. Values added to one instance and stored
 * must come back with their Java types when a second instance loads the same file. load must also
 * accept or reject the file according to the version and the comparison rule set through setVer.
 * Each Config here is new, so the instances share nothing but the file.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Config config(double ver, int cmp) {
        Config c = new Config(new File(tmp.getRoot(), "teszt.cfg").getPath());
        c.setVer(ver, cmp);
        return c;
    }

    @Test
    public void taroltErtekekVisszatoltese() throws Exception {
        Config c = config(1.5, Config.VERZIO_EGYENLO);
        assertFalse(c.load());
        assertEquals("Nem található a konfigurációs fájl!", c.getError());
        c.add("szerver", "127.0.0.1");
        c.add("port", 3306);
        c.add("meret", 5L);
        c.add("arany", 0.5f);
        c.add("szorzo", 2.25);
        assertTrue(c.store());
        // The raw file must not contain the address text, which shows that store writes values in
        // encoded form.
        assertFalse(new String(Files.readAllBytes(tmp.getRoot().toPath().resolve("teszt.cfg"))).contains("127.0.0.1"));

        Config b = config(1.5, Config.VERZIO_EGYENLO);
        assertTrue(b.load());
        assertEquals("127.0.0.1", b.get("szerver"));
        // assertEquals on Objects passes only if the loaded value is an Integer, and likewise a
        // Long, Float and Double below.
        assertEquals(3306, b.get("port"));
        assertEquals(5L, b.get("meret"));
        assertEquals(0.5f, b.get("arany"));
        assertEquals(2.25, b.get("szorzo"));
    }

    @Test
    public void verzioSzabalyok() {
        Config c = config(2.0, Config.VERZIO_EGYENLO);
        c.add("x", "y");
        c.store();
        // With file version 2.0: VERZIO_NAGYOBB rejects 2.0 and accepts 1.0, VERZIO_NAGYEGY
        // accepts 2.0 and rejects 2.5, and VERZIO_EGYENLO rejects 3.0.
        Config b = config(2.0, Config.VERZIO_NAGYOBB);
        assertFalse(b.load());
        assertEquals("A konfigurációs fájl verziószáma kisebb a szükségesnél!", b.getError());
        b.setVer(1.0, Config.VERZIO_NAGYOBB);
        assertTrue(b.load());
        b.setVer(2.0, Config.VERZIO_NAGYEGY);
        assertTrue(b.load());
        b.setVer(2.5, Config.VERZIO_NAGYEGY);
        assertFalse(b.load());
        b.setVer(3.0, Config.VERZIO_EGYENLO);
        assertFalse(b.load());
        assertEquals("A konfigurációs fájl verziószáma nem megfelelő!", b.getError());
        // 0.0: nincs verzióellenőrzés
        b.setVer(0.0, Config.VERZIO_EGYENLO);
        assertTrue(b.load());
    }
}
