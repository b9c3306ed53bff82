/*
 * Holds two raw Comparators for table sorting: one orders IPv4 strings numerically by octet, the
 * other orders text so that Hungarian accented vowels sort just after their base letter.
 */
package newtable;

import java.net.Inet4Address;
import java.util.Comparator;

public class CMP {

    /**
     * Egyedi rendezést tartalmazó osztály
     */
    private static char[] ek = {'ó', 'ö', 'ő', 'ú', 'ü', 'ű', 'é', 'í', 'á'};
    /**
     * ne[j] replaces ek[j], so the two arrays must keep the same length and matching order.
     */
    private static String[] ne = {"o1", "o2", "o3", "u1", "u2", "u3", "e1", "i1", "a1"};
    public static final Comparator IP_COMAPRATOR = new Comparator() {

        @Override
        public int compare(Object ip1, Object ip2) {
            try {
                byte a[] = Inet4Address.getByName((String) ip1).getAddress();
                byte o[] = Inet4Address.getByName((String) ip2).getAddress();
                for (int i = 0; i < 4; i++) {
                    if ((a[i] & 0xff) < (o[i] & 0xff)) {
                        return -1;
                    }
                    if ((a[i] & 0xff) > (o[i] & 0xff)) {
                        return 1;
                    }
                }
            } catch (Exception e) {
                return 0;
            }
            return 0;
        }
    };
    public static final Comparator Ekezetes_COMAPRATOR = new Comparator() {

        // Each lowercased character becomes two characters: a listed accented vowel becomes its
        // base letter plus a digit 1-3, and anything else becomes itself plus "0". So "ál" maps to
        // "a1l0" and "b" to "b0", and "ál" sorts before "b", unlike plain compareTo.
        public int compare(Object obj1, Object obj2) {
            String st1 = obj1.toString().toLowerCase();
            String sv1 = "";
            String st2 = obj2.toString().toLowerCase();
            String sv2 = "";
            for (int i = 0; i < st1.length(); i++) {
                boolean nincs = true;
                for (int j = 0; j < ek.length && nincs; j++) {
                    if (st1.charAt(i) == ek[j]) {
                        sv1 = sv1 + ne[j];
                        nincs = false;
                    }
                }
                if (nincs) {
                    sv1 = sv1 + st1.charAt(i) + "0";
                }
            }
            for (int i = 0; i < st2.length(); i++) {
                boolean nincs = true;
                for (int j = 0; j < ek.length && nincs; j++) {
                    if (st2.charAt(i) == ek[j]) {
                        sv2 = sv2 + ne[j];
                        nincs = false;
                    }
                }
                if (nincs) {
                    sv2 = sv2 + st2.charAt(i) + "0";
                }
            }
            return sv1.compareTo(sv2);
        }
    };
}
