/*
 * Wraps one shared tools.Crypt instance, built once from a fixed 16-byte key and the algorithm
 * name "AES", and turns any exception from its hex-string encrypt and decrypt calls into an
 * unchecked IllegalStateException that keeps the original as its cause.
 */
package veldaza.config;

/**
 * A felhasználók jelszavának titkosítása (MainDB, WebMainDB): visszafejthető AES titkosítás
 * hexa szövegként, a tools.Crypt-re bízva.
 */
public class Crypt {

    private static final tools.Crypt crypt = new tools.Crypt(
            new byte[] {86, 101, 108, 100, 97, 122, 97, 45, 106, 101, 108, 115, 122, 111, 33, 49}, "AES");

    public static String encryptHexString(String s) {
        try {
            return crypt.encryptHexString(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decryptHexString(String s) {
        try {
            return crypt.decryptHexString(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
