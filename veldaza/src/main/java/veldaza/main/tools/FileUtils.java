package veldaza.main.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Fájlműveletek: erőforrás kimásolása a programból, fájl hozzáfűzése egy kimenethez.
 * Hiba esetén a hívó a hiányzó vagy hiányos fájlból veszi észre a bajt.
 */
public class FileUtils {

    /** A class-path erőforrást (pl. "/veldaza/resources/teszt.txt") a megadott fájlba másolja. */
    public static void extractFromMainJAR(Object owner, String resource, String file) {
        // A missing resource gives a null stream. Files.copy then throws NullPointerException,
        // which is caught here, so no file is written. An existing target file is overwritten.
        try (InputStream in = FileUtils.class.getResourceAsStream(resource)) {
            Files.copy(in, Paths.get(file), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /** A fájl tartalmát a kimenethez fűzi utolsó darabként (pl. az index.html lábléce), majd lezárja a kimenetet. */
    public static void importFile(String file, OutputStream out) {
        // Empty arrays mean the file is copied unchanged. out is closed even if reading the file
        // fails.
        importFileReplace(file, out, new String[0], new String[0]);
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A fájl tartalmát a kimenethez fűzi, minden from[i] helyére to[i]-t írva. */
    public static void importFileReplace(String file, OutputStream out, String[] from, String[] to) {
        try {
            // The whole file is read into memory and decoded as UTF-8.
            String s = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            // Pairs are applied in order, so a later from[] also matches text produced by an
            // earlier to[]. to must be at least as long as from.
            for (int i = 0; i < from.length; i++) {
                s = s.replace(from[i], to[i]);
            }
            out.write(s.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
