package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.IOException;
import java.net.Socket;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/** MariaDB a 127.0.0.1-en, a .ci/run által létrehozott toolsteszt adatbázissal és teszt/teszt felhasználóval. */
public class MyDBConnectionTest {

    /**
     * Returns true only if a TCP connection to port 3306 opens. The probe socket is closed at once
     * by try-with-resources.
     */
    private static boolean elerheto() {
        try (Socket s = new Socket("127.0.0.1", 3306)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void initMariaDBvelEsRosszJelszoval() throws Exception {
        // helyben kihagyható, ha nem fut MariaDB; CI alatt hiba
        assumeTrue("nem fut MariaDB a 127.0.0.1:3306-on", elerheto() || "true".equals(System.getenv("CI")));
        MyDBConnection db = new MyDBConnection();
        assertTrue(db.init("t", "127.0.0.1", "toolsteszt", "teszt", "teszt"));
        ResultSet rs = db.createStatement("t").executeQuery("SELECT DATABASE()");
        assertTrue(rs.next());
        assertEquals("toolsteszt", rs.getString(1));

        // rossz jelszóval false; a bejegyzés lecserélődik, a régi kapcsolat lezárul
        Connection regi = db.getConnection("t");
        // The same name "t" is reused, so this init replaces the existing entry. regi is taken
        // first so that the closed check applies to the replaced connection. init reports failure
        // by returning false, not by throwing.
        assertFalse(db.init("t", "127.0.0.1", "toolsteszt", "teszt", "rossz"));
        assertFalse(db.isConnected("t"));
        assertNull(db.getConnection("t"));
        assertTrue(regi.isClosed());
    }
}
