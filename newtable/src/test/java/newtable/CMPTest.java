/*
 * Sorts small string arrays with two comparators from CMP and compares the result with the
 * expected order. One comparator puts accented Hungarian letters after their base letter, ignoring
 * case. The other orders dotted IP addresses numerically, byte by byte.
 */
package newtable;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CMPTest {

    @SuppressWarnings("unchecked")
    private static List<String> rendez(java.util.Comparator c, String... s) {
        // Arrays.asList wraps the same array that was just sorted in place, so the returned list
        // shows the sorted order.
        Arrays.sort(s, c);
        return Arrays.asList(s);
    }

    @Test
    public void ekezetesBetukAzAlapbetuUtan() {
        // o < ó < ö < ő < p, kis- és nagybetű egyenrangú
        assertEquals(Arrays.asList("olló", "óra", "Ötös", "őz", "Pálya"),
                rendez(CMP.Ekezetes_COMAPRATOR, "Pálya", "őz", "Ötös", "óra", "olló"));
    }

    @Test
    public void ipCimekSzamszerint() {
        // bájtonként előjel nélkül: 200 a 10 után, 9 a 10 előtt
        assertEquals(Arrays.asList("9.1.1.1", "10.0.0.2", "10.0.0.10", "200.0.0.1"),
                rendez(CMP.IP_COMAPRATOR, "200.0.0.1", "10.0.0.10", "9.1.1.1", "10.0.0.2"));
    }
}
