/*
 * Tests the teachers' subject-list export and the PDF timetables by driving the main window's menu
 * and dialogs from the test thread with the TesztAlap helpers. The data come from the
 * ExcelImportTest workbook, which is loaded directly rather than through the menu. beosztassal
 * then adds a school year, time slots for location G and one booking on top of that data. Each
 * test reads the generated files back, using POI for the spreadsheet and iText text extraction for
 * the PDFs, and checks their contents and the index.html listing.
 */
package veldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import veldaza.config.Global;
import veldaza.dialog.OktatoDialog;
import veldaza.main.AlapFrame;
import veldaza.main.database.VeldazaDB;
import veldaza.main.tools.IdoBejegyzes;
import veldaza.param.Beosztas;
import veldaza.param.Veldaza;

/** Az oktatók tárgylistájának exportja és a PDF órarendek. */
public class TargylistaPdfTest {

    /** A program az ExcelImportTest munkafüzetének adataival. */
    static AlapFrame adatokkal() throws Exception {
        AlapFrame alap = TesztAlap.program();
        // Loads the workbook without the file chooser or message dialog; the setup expects an
        // empty result string, so any returned text fails here before a test starts.
        assertEquals("", VeldazaDB.excelFeltolt(ExcelImportTest.munkafuzet(new File(Global.WORKDIR), false).getPath()));
        return alap;
    }

    /**
     * Órarend 2025-09-01-től 14 hétre, a győri helyszín időpontjai: péntek 1-2., szombat 1. óra; a
     * KOZG1E01 tárgy a 2. hét péntekjének 2. órájában a G101 teremben.
     */
    static AlapFrame beosztassal() throws Exception {
        AlapFrame alap = adatokkal();
        alap.veldaza = new Veldaza(1, 1, "", "", "2025/2026", 0, "Teszt");
        // The school year starts on Monday 2025-09-01 and runs for 14 weeks; the week numbers in
        // booking codes count from this date.
        VeldazaDB.setValueInfo("tanevkezd", "2025-09-01");
        VeldazaDB.setValueInfo("tanevhet", "14");
        Vector<IdoBejegyzes> idok = new Vector<IdoBejegyzes>();
        // Slot codes pair a day and a period as the javadoc describes: 0101 and 0102 are Friday's
        // first two hours and 0201 is Saturday's first, all at location G.
        idok.add(new IdoBejegyzes("0101", "8:00-9:30"));
        idok.add(new IdoBejegyzes("0102", "9:40-11:10"));
        idok.add(new IdoBejegyzes("0201", "8:00-9:30"));
        VeldazaDB.setIdoInterv(idok, "G");
        // Code 020102 is week 02 plus slot 0102, which is the second Friday at 9:40-11:10.
        // Counting from 2025-09-01, that Friday is 2025-09-12, which the PDF test looks for. The
        // last argument is the modification date that the PDF prints after "Mód.:".
        VeldazaDB.setBeosztas(new Beosztas(0, "G", "020102", "G101", "KOZG1E01", "", Beosztas.BEJEGYZES, "2025-09-01"));
        return alap;
    }

    /** Órarend → PDF órarendek: a könyvtár, a megadott gombok (fajta, beállítások), Rendben; az üzenet szövege. */
    static String pdfMenubol(AlapFrame alap, File dir, String... gombok) {
        // The menu action runs later on the event thread, so its modal dialogs can block there
        // while this thread finds them and clicks their buttons.
        EventQueue.invokeLater(alap::pdfNyomtatas);
        TesztAlap.fajlValasztas(dir);
        for (String g : gombok) {
            TesztAlap.gomb(g);
        }
        // The export shows two message windows; the first is only dismissed, and the text of the
        // second one is returned.
        TesztAlap.uzenet();
        return TesztAlap.uzenet();
    }

    static String szoveg(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void tantargylistaExport() throws Exception {
        AlapFrame alap = adatokkal();
        // The dialog is modal and its constructor blocks, so it is built on a background thread
        // while this thread operates it.
        TesztAlap.hatterben(() -> new OktatoDialog(alap, Global.MVEDIT, null));
        TesztAlap.gomb("Tárgylista");
        File f = new File(Global.WORKDIR, "lista.xlsx");
        TesztAlap.fajlValasztas(f);
        assertEquals("Az exportálás sikeresen befejeződött!", TesztAlap.uzenet());
        TesztAlap.gomb("Bezárás");
        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(f))) {
            Sheet sh = wb.getSheet("Tárgylista");
            // The last row index is 3, so there is a header plus three data rows: KOZG1E01 has two
            // teachers and INF3E01 has one.
            assertEquals(3, sh.getLastRowNum());
            assertEquals("Tárgykód", sh.getRow(0).getCell(3).getStringCellValue());
            Row r = sh.getRow(1);
            assertEquals("ABC123 Kiss Anna dr. kiss@pelda.hu KOZG1E01 Közgazdaságtan gm0-1 Győr",
                    String.join(" ", r.getCell(0).getStringCellValue(), r.getCell(1).getStringCellValue(), r.getCell(2).getStringCellValue(),
                            r.getCell(3).getStringCellValue(), r.getCell(4).getStringCellValue(), r.getCell(6).getStringCellValue(),
                            r.getCell(7).getStringCellValue()));
            assertEquals(2, (int) r.getCell(5).getNumericCellValue());
        }
    }

    @Test
    public void szakiranyokPdf() throws Exception {
        AlapFrame alap = beosztassal();
        // a 3. hét órája régebbi módosítású: a 2. héten a legutóbbi módosítás jelölve van
        VeldazaDB.setBeosztas(new Beosztas(0, "G", "030102", "G101", "KOZG1E01", "", Beosztas.BEJEGYZES, "2025-08-25"));
        File dir = Files.createTempDirectory("pdf").toFile();
        assertEquals("Az exportálás sikeresen befejeződött!", pdfMenubol(alap, dir));
        // a specializáció (gm1-1) az alapszak óráit is mutatja; az üres szak (mi0-3) kimarad
        for (String szak : new String[] {"gm0-1", "gm1-1"}) {
            String pdf = PdfTextExtractor.getTextFromPage(new PdfReader(new File(dir, szak + ".pdf").getPath()), 1);
            assertTrue(pdf, pdf.contains("Közgazdaságtan") && pdf.contains("2025.09.12") && pdf.contains("9:40-11:10"));
            assertTrue(pdf, pdf.contains("Mód.: 2025.09.01") && !pdf.contains("Mód.: 2025.08.25"));
        }
        // No booking belongs to mi0-3, so no PDF file is written for it.
        assertFalse(new File(dir, "mi0-3.pdf").exists());
        String index = szoveg(new File(dir, "index.html"));
        // The row lists the specialization's code, name and location, followed by 1, the semester
        // given for gm1-1 in the workbook.
        assertTrue(index, index.contains("<tr><td><a href=\"gm1-1.pdf\">gm1-1</a></td><td>Gazdálkodás - pénzügy</td><td>Győr</td><td>1</td>"));
        assertTrue(index, index.contains("<a href=\"gm0-1.pdf\">") && !index.contains("mi0-3") && index.trim().endsWith("</html>"));
    }

    @Test
    public void oktatokEgyFajlbaTermekUresekkel() throws Exception {
        AlapFrame alap = beosztassal();
        File dir = Files.createTempDirectory("pdf").toFile();
        assertEquals("Az exportálás sikeresen befejeződött!", pdfMenubol(alap, dir, "Oktatók", "Egy fájlba"));
        // oktatónként egy oldal, a tárgy másik oktatójával; index nem készül
        PdfReader r = new PdfReader(new File(dir, "oktatok.pdf").getPath());
        // There are two pages, one for each of the two teachers in the data.
        assertEquals(2, r.getNumberOfPages());
        String pdf = PdfTextExtractor.getTextFromPage(r, 1);
        assertTrue(pdf, pdf.contains("Kiss Anna dr. (ABC123)") && pdf.contains("Nagy Béla") && pdf.contains("Közgazdaságtan"));
        assertFalse(new File(dir, "index.html").exists());

        // The second run writes to the same directory. S12 has no booking, yet it still gets its
        // own file, whose page reads "Nincs beosztott óra!".
        assertEquals("Az exportálás sikeresen befejeződött!", pdfMenubol(alap, dir, "Termek", "Csak a nem üresek"));
        assertTrue(PdfTextExtractor.getTextFromPage(new PdfReader(new File(dir, "S12.pdf").getPath()), 1).contains("Nincs beosztott óra!"));
        String index = szoveg(new File(dir, "index.html"));
        assertTrue(index, index.contains("<a href=\"G101.pdf\">G101</a></td><td>Győr</td>") && index.contains("<a href=\"S12.pdf\">S12</a></td><td>Sopron</td>"));
    }
}
