package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.swing.UIManager;

import org.junit.Test;

public class ToolsTest {

    @Test
    public void fajlvalasztoMagyarSzovegei() {
        // Changes global UIManager defaults, which stay in effect for later tests in the same JVM.
        Tools.setFileChooserHU();
        assertEquals("Megnyitás", UIManager.getString("FileChooser.openButtonText"));
        assertEquals("Mégse", UIManager.getString("FileChooser.cancelButtonText"));
    }

    @Test
    public void szamszoveggel() {
        assertEquals("nulla", Tools.szamszoveggel(0));
        assertEquals("húsz", Tools.szamszoveggel(20));
        assertEquals("tizenegy", Tools.szamszoveggel(11));
        // 2000-ig egy szó, fölötte kötőjel választja el az ezreseket
        assertEquals("egyezerkilencszázkilencvenkilenc", Tools.szamszoveggel(1999));
        assertEquals("háromezer-huszonegy", Tools.szamszoveggel(3021));
        // a csupa nulla csoport nem kap nevet, sem a végén, sem középen
        assertEquals("hárommillió", Tools.szamszoveggel(3000000));
        assertEquals("egymillió-öt", Tools.szamszoveggel(1000005));
        // "két" a száz és a nagyságrend neve előtt, "kettő" a szám végén; a milliárd a milliók után jön
        assertEquals("kétszázhuszonkettő", Tools.szamszoveggel(222));
        assertEquals("tizenkétezer-háromszáznegyvenöt", Tools.szamszoveggel(12345));
        assertEquals("egymilliárd", Tools.szamszoveggel(1000000000L));
        assertEquals("mínusz öt", Tools.szamszoveggel(-5));
    }

    @Test
    public void szamformazo() {
        // Going by these cases, the second argument is the number of decimals. The third picks the
        // grouping separator: 1 gives ".", 2 a space, 0 none.
        assertEquals("1.234,5", Tools.szamformazo(1234.5f, 1, 1));
        assertEquals("1 234 567", Tools.szamformazo(1234567f, 0, 2));
        assertEquals("123.456", Tools.szamformazo(123456f, 0, 1));
        assertEquals("-123456,25", Tools.szamformazo(-123456.25f, 2, 0));
    }

    /**
     * The second argument is the maximum length. "Kovács Sz. Gy. és T. Kft" is exactly 24
     * characters and "Mezőg." is 6.
     */
    @Test
    public void nevRovidito() {
        // hátulról rövidít, a kétbetűs mássalhangzó két betű marad, a cégforma és a rövid szó marad
        assertEquals("Kovács Sz. Gy. és T. Kft", Tools.nevRovidito("Kovács Szabó Gyula és Társa Kft", 24));
        // ha ez sem elég, hátulról törli a szavakat, és a végére maradt "és"-t is
        assertEquals("Alma", Tools.nevRovidito("Alma és Körte Zöldség", 8));
        // végül levágja és ponttal zárja
        assertEquals("Mezőg.", Tools.nevRovidito("Mezőgazdasági", 6));
    }

    @Test
    public void luhn() {
        // LUHN returns the check digit for the given digits. Appending 3 to 7992739871 makes a
        // valid number. For "19" the sum is 1 + 9 = 10, so the check digit is 0.
        assertEquals(3, Tools.LUHN("7992739871"));
        assertEquals(0, Tools.LUHN("19"));
    }

    @Test
    public void datumok() {
        assertEquals("2023. március 5.", Tools.formazottDatum("2023-03-05"));
        // 2024 is a leap year, so February 29 exists and the next day is March 1.
        assertEquals("2024-03-01", Tools.incDateByDay("2024-02-29"));
        // On unparseable input incDateByDay gives "", while getDatumnap gives null. Callers must
        // handle each form.
        assertEquals("", Tools.incDateByDay("nem dátum"));
        assertEquals("Hétfő", Tools.getDatumnap("2024-01-01"));
        assertNull(Tools.getDatumnap("2024-01-01x"));
    }
}
