/*
 * Turns the byte key into a Key once, in the constructor. Each encrypt or decrypt call then
 * creates a new Cipher for the stored algorithm name. Encryption encodes the string as UTF-8 and
 * writes each output byte as two lowercase hex digits. Decryption reads the digits back in pairs
 * and decodes the result as UTF-8, so the two methods undo each other under the same key and
 * algorithm.
 */
package tools;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;
import javax.crypto.spec.DESKeySpec;

import java.nio.charset.StandardCharsets;
import java.security.Key;

/**
 * Symmetric encryption of strings with a given key and algorithm (Config uses an 8-byte key
 * and "DES"); the cipher text travels as a hex string.
 */
public class Crypt {

    private Key key;
    private String algorithm;

    public Crypt(byte[] key, String algorithm) {
        this.algorithm = algorithm;
        try {
            if (algorithm.equals("DES")) {
                // DESKeySpec uses the first 8 bytes of the key and fails on a shorter array; other
                // algorithms wrap the raw bytes as they are.
                this.key = SecretKeyFactory.getInstance(algorithm).generateSecret(new DESKeySpec(key));
            } else {
                this.key = new SecretKeySpec(key, algorithm);
            }
        } catch (Exception ex) {
            // Any key setup failure reaches the caller as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(ex);
        }
    }

    public String encryptHexString(String s) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] b = cipher.doFinal(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xff makes a negative byte such as -1 print as ff rather than ffffffff.
            sb.append(String.format("%02x", b[i] & 0xff));
        }
        return sb.toString();
    }

    public String decryptHexString(String s) throws Exception {
        // The length is halved with rounding down, so a lone trailing hex digit is ignored.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(b), StandardCharsets.UTF_8);
    }
}
