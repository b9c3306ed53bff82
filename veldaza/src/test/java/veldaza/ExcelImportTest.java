package veldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import veldaza.config.Global;
import veldaza.main.AlapFrame;
import veldaza.main.database.VeldazaDB;

/** Excel import a főablak menüjéből. */
public class ExcelImportTest {

    /**
     * Kis munkafüzet a program munkalapjaival és fejléceivel (a "#" kezdetű érték szám): két
     * helyszín, két eszköz, két oktató, két terem, két szak egy specializációval, két tárgy.
     * rosszTerem esetén a Terem munkalap harmadik fejléce hibás.
     */
    static File munkafuzet(File dir, boolean rosszTerem) throws Exception {
        // Sheets follow the order of nevek. Some values are written in mixed case or with extra
        // spaces so the import's normalising can be checked: "abc123", location "g", "proj;
        // Tabla".
        String[][][] lapok = {
            {{"Kód", "Rövidítés", "Megnevezés"}, {"G", "GY", "Győr"}, {"S", "SO", "Sopron"}},
            {{"Eszközkód", "Megnevezés"}, {"PROJ", "Projektor"}, {"tabla", "Tábla"}},
            {{"Neptunkód", "Vezetéknév", "Keresztnév", "Előtag", "Név", "E-mail"},
                {"abc123", "Kiss", "Anna", "dr.", "", "kiss@pelda.hu"}, {"DEF456", "Nagy", "Béla", "", "", ""}},
            {{"Kód", "Létszám", rosszTerem ? "Hely" : "Helyszín", "Eszközök"}, {"G101", "#30", "G", "proj; Tabla"}, {"S12", "#20", "S", ""}},
            {{"Kód", "Megnevezés", "Félév", "Helyszín"}, {"gm0-1", "Gazdálkodás", "#1", "g"},
                {"gm1-1", "Gazdálkodás - pénzügy", "#1", "G"}, {"mi0-3", "Mérnökinformatika", "#3", "S"}},
            {{"Tantárgykód", "Tantárgy neve", "Óra", "Blokk", "Szakok", "Létszám", "o1neptun", "o1név", "o2neptun", "o2név",
                "o3neptun", "o3név", "o4neptun", "o4név", "o5neptun", "o5név"},
                {"KOZG1", "Közgazdaságtan", "#4", "#2", "gm0-1", "#30", "ABC123", "Kiss Anna", "DEF456", "Nagy Béla"},
                {"INF3", "Adatbázisok", "#2", "#1", "mi0-3", "#20", "DEF456"}},
        };
        String[] nevek = {"Helyszín", "Eszköz", "Oktató", "Terem", "Szakirány", "Tantárgy"};
        XSSFWorkbook wb = new XSSFWorkbook();
        for (int l = 0; l < lapok.length; l++) {
            Sheet sh = wb.createSheet(nevek[l]);
            for (int r = 0; r < lapok[l].length; r++) {
                Row row = sh.createRow(r);
                for (int c = 0; c < lapok[l][r].length; c++) {
                    String v = lapok[l][r][c];
                    if (v.startsWith("#")) {
                        // For example "#30" becomes the numeric cell 30, not the text "#30".
                        row.createCell(c).setCellValue(Integer.parseInt(v.substring(1)));
                    } else {
                        row.createCell(c).setCellValue(v);
                    }
                }
            }
        }
        File f = new File(dir, "adatok.xlsx");
        try (FileOutputStream out = new FileOutputStream(f)) {
            wb.write(out);
        }
        return f;
    }

    /** Az Órarend → Excel import menüpont: fájl kiválasztása, az import, majd az üzenet. */
    static String importMenubol(AlapFrame alap, File f) {
        // invokeLater because the import opens a modal file chooser and message. The test thread
        // must stay free to answer them.
        EventQueue.invokeLater(alap::excelImport);
        TesztAlap.fajlValasztas(f);
        return TesztAlap.uzenet();
    }

    @Test
    public void importAMenubol() throws Exception {
        AlapFrame alap = TesztAlap.program();
        // a helyszínek listáját már az import előtt kikereste a program (ekkor még üres)
        assertEquals("G", VeldazaDB.getHelyszinFromKod("G"));
        assertEquals("Az adatok betöltése sikerült!", importMenubol(alap, munkafuzet(new File(Global.WORKDIR), false)));
        // az importált helyszínek nevei: a termeknél, a szakoknál (a PDF ebből keresi a helyszín időpontjait)
        Object[] g101 = VeldazaDB.teremLeszed().get(0);
        // The equipment list comes back in lower case without spaces, and the location code is
        // replaced by its name.
        assertEquals("G101 Győr 2 proj;tabla", g101[0] + " " + g101[2] + " " + g101[3] + " " + g101[4]);
        for (Object[] sz : VeldazaDB.szakiranyLeszed()) {
            assertEquals(sz[0].equals("mi0-3") ? "Sopron" : "Győr", sz[2]);
            // Only gm1-1 has a parent programme, gm0-1.
            assertEquals(sz[0].equals("gm1-1") ? "gm0-1" : "", sz[5]);
        }
        // a tárgykód E01 végződést kap; az oktatók tárgyainak száma
        assertEquals("[INF3E01, KOZG1E01]", VeldazaDB.targyLeszed().stream().map(t -> t[0]).sorted().toList().toString());
        for (Object[] o : VeldazaDB.oktatoLeszed()) {
            // DEF456 teaches KOZG1E01 and INF3E01, so 2. ABC123 teaches only KOZG1E01, so 1.
            assertEquals(o[0].equals("DEF456") ? 2 : 1, o[3]);
        }
    }

    @Test
    public void hibasTeremFejlec() throws Exception {
        AlapFrame alap = TesztAlap.program();
        assertEquals("A Terem munkalap fejléce nem megfelelő!", importMenubol(alap, munkafuzet(new File(Global.WORKDIR), true)));
        // az előtte lévő munkalapok sorai bent maradnak, terem nincs
        assertEquals(2, VeldazaDB.oktatoLeszed().size());
        assertTrue(VeldazaDB.teremLeszed().isEmpty());
    }
}
