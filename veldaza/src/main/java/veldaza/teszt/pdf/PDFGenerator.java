/*
 * Exports schedules as PDF files for Szakirany, Oktato or Terem entries, from a modal progress
 * dialog that runs the work on a SwingWorker thread. The constructor stores the selection and
 * options, loads location time slots, starts the worker and, when no external progress bar is
 * given, shows itself until showResult hides it. printing picks the first non-empty list and
 * writes either one PDF per entry or one combined PDF. For separate files it also builds an
 * index.html in Global.WORKDIR from templates taken from the jar. The per-page HeaderFooter reads
 * the current entry and the latest modification date from shared fields, which the table builders
 * set before each entry's content is added.
 */
package veldaza.teszt.pdf;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import veldaza.config.Global;
import veldaza.main.AlapFrame;
import tools.Hiba;
import veldaza.main.database.VeldazaDB;
import veldaza.main.tools.FileUtils;
import veldaza.main.tools.IdoBejegyzes;
import tools.Tools;
import tools.Uzenet;
import veldaza.param.Helyszin;
import veldaza.param.Oktato;
import veldaza.param.Szakirany;
import veldaza.param.Tabla;
import veldaza.param.Terem;
import veldaza.param.print.TablaCellaR;

public class PDFGenerator extends javax.swing.JDialog {

    /**
     * Set by the Cancel button on the event thread and read by the worker thread in the export
     * loops, hence volatile; the loops stop before starting the next entry.
     */
    private volatile boolean cancelled = false;
    /**
     * Cleared when an output file cannot be opened or an entry fails; showResult and isOK read it
     * after the worker ends.
     */
    private boolean ok = true;
    private javax.swing.JProgressBar progressBar = null;

    /**
     * Bit values equal to iText's Rectangle side flags (top 1, bottom 2, left 4, right 8); because
     * each is a distinct bit, adding them, as the cell code does, gives the same mask as OR-ing
     * them.
     */
    private int BORDER_DISABLE = 0;
    private int BORDER_TOP = 1;
    private int BORDER_BOTTOM = 2;
    private int BORDER_LEFT = 4;
    private int BORDER_RIGHT = 8;

    /**
     * Selects the branch in genVeldaza: 0 also loads the Szakirany for the page title, 1 only
     * builds rows.
     */
    private static final int SZAK_VELDAZA = 0;
    private static final int TEREM_VELDAZA = 1;

    /**
     * Static fonts shared by all instances; fontLoad recreates them at the start of every printing
     * call, all with the Cp1250 encoding so the accented letters in the labels can be shown.
     */
    private static Font font_TIMES_7;
    private static Font font_TIMES_8;
    private static Font font_TIMES_8B;
    private static Font font_TIMES_9;
    private static Font font_TIMES_9B;
    private static Font font_TIMES_9U;
    private static Font font_TIMES_10;
    private static Font font_TIMES_10B;
    private static Font font_TIMES_11;
    private static Font font_HELVET_9;
    private static Font font_HELVET_10;
    private static Font font_HELVET_10B;
    private static Font font_HELVET_11;
    private static Font font_HELVET_11B;
    private static Font font_HELVET_12;
    private static Font font_HELVET_12B;
    /**
     * Relative widths of each day's date column and of the gap column between the two days;
     * genColumnWidth splits the remainder among the time-slot columns.
     */
    private float DATUM_SZEL = 0.059f;
    private float VALASZTO_SZEL = 0.002f;

    private PdfPTable table = null;
    private PdfPCell cell = null;
    /**
     * Counts of selected slots before and after the first entry whose code starts with "02",
     * written by genColumnWidth.
     */
    private int oraP = 0;
    private int oraS = 0;

    private AlapFrame alap = null; // Szülő ablak referenciája
    private Szakirany szakirany = null;
    private Oktato oktato = null;
    private Terem terem = null;
    /**
     * Number of distinct modification dates and the greatest of them for the entry being rendered;
     * set by genTableRows or genOktVeldaza and read by the cell builders and the footer, so they
     * must be set before that entry's pages end.
     */
    private int modositasok = 0;
    private String utolsoModositas = "";
    /**
     * Output folder for the PDFs; index.html and its templates go to Global.WORKDIR instead.
     */
    private String konyvtar = ".";

    private Vector<Szakirany> szakiranyok = new Vector<Szakirany>();
    private Vector<Oktato> oktatok = new Vector<Oktato>();
    private Vector<Terem> termek = new Vector<Terem>();
    /**
     * Options: skip entries that have no scheduled rows, and write all entries into one PDF
     * instead of one per entry.
     */
    private boolean csakNemUres = false;
    private boolean egyFajlba = false;
    private boolean egyszerusitett = false;

    /**
     * Working data for the current entry: tabla feeds genVeldaza for Szakirany and Terem exports,
     * oktVeldaza feeds genOktVeldaza.
     */
    private Tabla tabla = null;
    private Vector<TablaCellaR> oktVeldaza = null;
    /**
     * Time-slot lists keyed by location code, filled once in postInit; getOktCella looks up slot
     * labels here by the entry's location code.
     */
    private Hashtable<String, Vector<IdoBejegyzes>> helyszinIdok = new Hashtable<String, Vector<IdoBejegyzes>>();
    private Vector<Helyszin> helyszinek = null;

    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JProgressBar jProgressBar1;

    /**
     * Lets a caller that passed its own progress bar, and so gets no message box, check whether
     * the export succeeded.
     */
    public boolean isOK() {
        return this.ok;
    }

    /**
     * True once Cancel was pressed on the dialog.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Page event that draws the term line, institution name, title, creation date, page number and
     * latest modification date on every page, inside the "art" box that each branch of printing
     * sets. Page numbers restart at 1 whenever the title differs from the previous page's, so in a
     * combined PDF each entry is numbered from 1.
     */
    private class HeaderFooter extends PdfPageEventHelper {

        private String lastCim = "";
        int oldalSzam = 1;

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // getCim reads the entry fields at the moment the page ends; since printing calls
            // document.newPage before replacing the next entry's field, the closing page still
            // compares against its own title.
            if (lastCim.compareTo(getCim()) != 0) {
                oldalSzam = 1;
            }
            // The art box lies 0.5 cm (14 pt) inside the page edges; for landscape A4 (842 × 595
            // pt) that is 14,14 to 828,581, so the header baseline at top - 15 falls at 566 pt.
            Rectangle rect = writer.getBoxSize("art");
            // Header
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_LEFT,
                    new Phrase(new Chunk("Félév: " + alap.veldaza.tanev.replaceAll("/", " - ") + " / "
                    + ((alap.veldaza.felev == 0) ? "őszi" : "tavaszi"), font_HELVET_11)),
                    rect.getLeft(), rect.getTop() - 15, 0);
            // Szakirany and Terem exports print the institution name on one line; Oktato exports,
            // which use portrait pages, split it over two lines at top - 15 and top - 28.
            if (szakiranyok.size() > 0 || termek.size() > 0) { // Ha szak, vagy terem export
                ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_RIGHT,
                        new Phrase(new Chunk("Minta Akadémia, Oktatási Intézet", font_HELVET_11)),
                        rect.getRight(), rect.getTop() - 15, 0);
            } else if (oktatok.size() > 0) { // Ha oktató export
                ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_RIGHT,
                        new Phrase(new Chunk("Minta Akadémia", font_HELVET_11)),
                        rect.getRight(), rect.getTop() - 15, 0);
                ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_RIGHT,
                        new Phrase(new Chunk("Oktatási Intézet", font_HELVET_11)),
                        rect.getRight(), rect.getTop() - 28, 0);
            }
            if (szakiranyok.size() > 0) { // Ha szak export
                ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                        new Phrase(new Chunk("Órarend", font_HELVET_12)),
                        (rect.getLeft() + rect.getRight()) / 2, rect.getTop() - 15, 0);
            }
            // The title sits at top - 30, below the centred heading line, or at top - 42 for
            // Oktato exports so it clears the two-line name on the right.
            if (szakiranyok.size() > 0) { // Ha szak export
                ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                        new Phrase(new Chunk(getCim(), font_HELVET_11)),
                        (rect.getLeft() + rect.getRight()) / 2, rect.getTop() - 30, 0);
            } else if (oktatok.size() > 0) { // Ha oktató export
                ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                        new Phrase(new Chunk(getCim(), font_HELVET_11)),
                        (rect.getLeft() + rect.getRight()) / 2, rect.getTop() - 42, 0);
            } else if (termek.size() > 0) { // Ha terem export
                ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                        new Phrase(new Chunk(getCim(), font_HELVET_11)),
                        (rect.getLeft() + rect.getRight()) / 2, rect.getTop() - 30, 0);
            }
            // Footer
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_LEFT,
                    new Phrase(new Chunk(String.format("Készült: %s", Tools.formazottDatum(Tools.getMaidatum())),
                    font_HELVET_11)), rect.getLeft(), rect.getBottom(), 0);
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                    new Phrase(new Chunk(String.format("%d. oldal", oldalSzam), font_HELVET_11)),
                    (rect.getLeft() + rect.getRight()) / 2, rect.getBottom(), 0);
            // Only a 10-character date is printed; utolsoModositas stays empty for an entry
            // without scheduled cells, so such pages get no modification date.
            if (utolsoModositas.length() == 10) {
                ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_RIGHT,
                        new Phrase(new Chunk(String.format("Utolsó módosítás: %s",
                        Tools.formazottDatum(utolsoModositas)), font_HELVET_11)),
                        rect.getRight(), rect.getBottom(), 0);
            }
            // Incremented after drawing, so the next page with the same title shows the following
            // number.
            oldalSzam++;
            lastCim = getCim();
        }

        /**
         * Builds the page title from whichever list is non-empty, checked in the same order as
         * printing, using the entry field the current export branch last set; returns an empty
         * string when all lists are empty.
         */
        public String getCim() {
            if (szakiranyok.size() > 0) {
                return String.format("%s / %s / %s. félév (%s)", szakirany.megnev, szakirany.helyszin, getRomaiSzam(szakirany.felev), szakirany.szakkod);
            } else if (oktatok.size() > 0) {
                return String.format("%s (%s) oktatói órarend", oktato.nev, oktato.neptunkod);
            } else if (termek.size() > 0) {
                return String.format("%s terem órarendje / %s", terem.teremkod, terem.helyszin);
            } else {
                return "";
            }
        }

        /**
         * Maps a term number from 1 to 12 to a Roman numeral; any other value yields an empty
         * string, so the title then shows just ". félév".
         */
        public String getRomaiSzam(int i) {
            switch (i) {
                case 1:
                    return "I";
                case 2:
                    return "II";
                case 3:
                    return "III";
                case 4:
                    return "IV";
                case 5:
                    return "V";
                case 6:
                    return "VI";
                case 7:
                    return "VII";
                case 8:
                    return "VIII";
                case 9:
                    return "IX";
                case 10:
                    return "X";
                case 11:
                    return "XI";
                case 12:
                    return "XII";
                default:
                    return "";
            }
        }
    }

    /**
     * Creates a dialog that is modal over alap, then stores the selection, builds the controls and
     * loads location times before the worker starts, because printing reads those fields. Without
     * an external progressBar the dialog is shown, and the modal setVisible blocks this
     * constructor until showResult hides it; with one, the constructor returns at once and only
     * the caller's bar shows progress.
     */
    public PDFGenerator(AlapFrame alap, String konyvtar, Vector<Szakirany> szakiranyok, Vector<Oktato> oktatok, Vector<Terem> termek, boolean csakNemUres, boolean egyFajlba, boolean egyszerusitett, javax.swing.JProgressBar progressBar) {
        super(alap, true);
        this.alap = alap;
        this.konyvtar = konyvtar;
        this.szakiranyok = szakiranyok;
        this.oktatok = oktatok;
        this.termek = termek;
        this.csakNemUres = csakNemUres;
        this.egyFajlba = egyFajlba;
        this.egyszerusitett = egyszerusitett;
        this.progressBar = progressBar;
        initComponents();
        postInit();
        // háttérben elindítjuk a munkát, amely értesítést küld majd a showResult() metódusnak
        SwingWorker<Boolean, Boolean> worker = new SwingWorker<Boolean, Boolean>() {

            boolean ok = true;

            @Override
            public Boolean doInBackground() {
                return printing();
            }

            @Override
            public void done() {
                // done runs on the event thread after doInBackground has finished.
                showResult();
            }
        };
        worker.execute();
        if (progressBar == null) {
            setLocationRelativeTo(null);
            setVisible(true);
        }
    }

    /**
     * Reads all locations and, for each, its time-slot list once, so getOktCella needs no database
     * lookup per cell.
     */
    private void postInit() {
        helyszinek = VeldazaDB.getHelyszinList();
        for (Helyszin h : helyszinek) {
            helyszinIdok.put(h.helykod, VeldazaDB.getIdoInterv(h.helykod));
        }
    }

    /**
     * Case-insensitive lookup from location name to code in the list postInit loaded; returns an
     * empty string when no name matches.
     */
    private String getHelykodFromHelyszin(String megnev) {
        for (Helyszin h : helyszinek) {
            if (h.megnev.compareToIgnoreCase(megnev) == 0) {
                return h.helykod;
            }
        }
        return "";
    }

    /**
     * Reverse lookup from location code to name, also case-insensitive, with an empty string when
     * nothing matches.
     */
    private String getHelyszinFromHelykod(String helykod) {
        for (Helyszin h : helyszinek) {
            if (h.helykod.compareToIgnoreCase(helykod) == 0) {
                return h.megnev;
            }
        }
        return "";
    }

    /**
     * Called from the worker's done method on the event thread. Without an external bar it reports
     * success only when ok is still set and cancel was not pressed, otherwise an interruption
     * message; in every case the dialog is hidden.
     */
    public void showResult() {
        if (progressBar == null) {
            if (ok && !cancelled) {
                new Uzenet(alap, "Az exportálás sikeresen befejeződött!");
                ablakBezar();
            } else {
                new Hiba(alap, "Az exportálás megszakítva!");
                ablakBezar();
            }
        } else {
            ablakBezar();
        }
    }

    /**
     * Only hides the dialog; the System.gc call merely requests a collection.
     */
    private void ablakBezar() {
        setVisible(false);
        // takarítunk
        System.gc();
    }

    /**
     * The result is truncated: 0.5 cm gives 14.17, returned as 14; 2 cm gives 56 and 1 cm gives
     * 28.
     */
    public int cm2pt(float cm) { // 1 inch = 2.54 cm = 72 pt
        return (int) ((cm / 2.54f) * 72);
    }

    /**
     * Builds each Font from a standard Times or Helvetica base font in the Cp1250 encoding, not
     * embedded, at the size and style shown in its field name.
     */
    public void fontLoad() {
        try {
            font_TIMES_7 = new Font(BaseFont.createFont("Times-Roman", "Cp1250", false), 7f, Font.NORMAL);
            font_TIMES_8 = new Font(BaseFont.createFont("Times-Roman", "Cp1250", false), 8f, Font.NORMAL);
            font_TIMES_8B = new Font(BaseFont.createFont("Times-Bold", "Cp1250", false), 8f, Font.BOLD);
            font_TIMES_9 = new Font(BaseFont.createFont("Times-Roman", "Cp1250", false), 9f, Font.NORMAL);
            font_TIMES_9B = new Font(BaseFont.createFont("Times-Bold", "Cp1250", false), 9f, Font.BOLD);
            font_TIMES_9U = new Font(BaseFont.createFont("Times-Roman", "Cp1250", false), 9f, Font.UNDERLINE);
            font_TIMES_10 = new Font(BaseFont.createFont("Times-Roman", "Cp1250", false), 10f, Font.NORMAL);
            font_TIMES_10B = new Font(BaseFont.createFont("Times-Bold", "Cp1250", false), 10f, Font.BOLD);
            font_TIMES_11 = new Font(BaseFont.createFont("Times-Roman", "Cp1250", false), 11f, Font.NORMAL);
            font_HELVET_9 = new Font(BaseFont.createFont("Helvetica", "Cp1250", false), 9f, Font.NORMAL);
            font_HELVET_10 = new Font(BaseFont.createFont("Helvetica", "Cp1250", false), 10f, Font.NORMAL);
            font_HELVET_10B = new Font(BaseFont.createFont("Helvetica", "Cp1250", false), 10f, Font.BOLD);
            font_HELVET_11 = new Font(BaseFont.createFont("Helvetica", "Cp1250", false), 11f, Font.NORMAL);
            font_HELVET_11B = new Font(BaseFont.createFont("Helvetica", "Cp1250", false), 11f, Font.BOLD);
            font_HELVET_12 = new Font(BaseFont.createFont("Helvetica", "Cp1250", false), 12f, Font.NORMAL);
            font_HELVET_12B = new Font(BaseFont.createFont("Helvetica-Bold", "Cp1250", false), 12f, Font.BOLD);
        } catch (Exception ex) {
        }
    }

    /**
     * Runs on the worker thread, and the first non-empty list decides the export kind. All three
     * branches follow one pattern: optionally open index.html and copy its header template; then
     * for each entry load its data and skip it when csakNemUres is set and nothing is scheduled;
     * open a new document or start a new page; add the content and append an index row; close the
     * document when finished and post progress. Returns true only when nothing failed and cancel
     * was not pressed.
     */
    public boolean printing() {
        fontLoad();
        Document document = null;
        PdfWriter writer = null;
        // nyom counts the entries actually written; in combined mode nyom == 1 marks the one entry
        // that creates the document and writer.
        int nyom = 0;

        if (szakiranyok.size() > 0) {

            File index_html = null;
            BufferedOutputStream out = null;

            // Separate files only: index.html is rewritten from scratch and the three templates
            // are extracted next to it; __FRISSITES__ in the header template becomes the formatted
            // result of Tools.getMaidatum.
            if (!egyFajlba) {
                index_html = new File(Global.WORKDIR + File.separator + "index.html");
                try {
                    out = new BufferedOutputStream(new FileOutputStream(index_html));
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    ok = false;
                    return false;
                }
                FileUtils.extractFromMainJAR(this, "/veldaza/resources/szakheader.html", Global.WORKDIR + File.separator + "szakheader.html");
                FileUtils.extractFromMainJAR(this, "/veldaza/resources/szakrow.html", Global.WORKDIR + File.separator + "szakrow.html");
                FileUtils.extractFromMainJAR(this, "/veldaza/resources/szakfooter.html", Global.WORKDIR + File.separator + "szakfooter.html");
                FileUtils.importFileReplace(Global.WORKDIR + File.separator + "szakheader.html", out,
                        new String[]{"__FRISSITES__"},
                        new String[]{Tools.formazottDatum(Tools.getMaidatum())});
            }

            // The loop stops as soon as an entry fails or cancel is pressed; the entry in progress
            // is finished first.
            for (int i = 0; i < szakiranyok.size() && ok && !cancelled; i++) {

                // Loaded before the empty check, and also read later by genVeldaza through the
                // tabla field.
                tabla = VeldazaDB.getSzakiranyVeldaza(szakiranyok.get(i).szakkod);

                // Skipped entries still advance the progress bar below, but they get no PDF page
                // and no index row, and they do not count in nyom.
                if ((csakNemUres && tabla.sorok.size() > 0) || (!csakNemUres)) {

                    nyom++;
                    final String felirat = "Exportálás: " + szakiranyok.get(i).szakkod;
                    // Swing components are updated through invokeLater because this runs on the
                    // worker thread; felirat is final so the lambda can capture it.
                    SwingUtilities.invokeLater(() -> jLabel1.setText(felirat));
                    // Slot columns come from the entry's own location, so entries at different
                    // locations can have different column sets.
                    String helyszinkod = getHelykodFromHelyszin(szakiranyok.get(i).helyszin);
                    Vector<IdoBejegyzes> bejegyzes = VeldazaDB.getIdoInterv(helyszinkod);
                    float[] oszlopSzelesseg = genColumnWidth(bejegyzes);

                    if ((egyFajlba && nyom == 1) || (!egyFajlba)) {
                        // Landscape A4 with 14 pt left and right margins, 56 pt at the top to
                        // leave room for the header lines, and 28 pt at the bottom for the footer.
                        document = new Document(PageSize.A4.rotate(), cm2pt(0.5f), cm2pt(0.5f), cm2pt(2f), cm2pt(1f));
                    }
                    try {

                        if ((egyFajlba && nyom == 1) || (!egyFajlba)) {
                            if (egyFajlba) {
                                writer = PdfWriter.getInstance(document, new FileOutputStream(konyvtar
                                        + File.separator + "szakiranyok.pdf"));
                            } else {
                                writer = PdfWriter.getInstance(document, new FileOutputStream(konyvtar
                                        + File.separator + szakiranyok.get(i).szakkod + ".pdf"));
                            }
                            // A new page event per document keeps the page count and last title
                            // separate for each file.
                            HeaderFooter event = new HeaderFooter();
                            // The art box, which HeaderFooter draws into, sits 0.5 cm inside the
                            // landscape page on every side.
                            writer.setBoxSize("art", new Rectangle(cm2pt(0.5f), cm2pt(0.5f),
                                    PageSize.A4.rotate().getWidth() - cm2pt(0.5f), PageSize.A4.rotate().getHeight() - cm2pt(0.5f)));
                            writer.setPageEvent(event);
                            document.open();
                        } else {
                            // In combined mode later entries start on a new page; the entry fields
                            // are replaced only after this call, so the ending page still gets the
                            // previous entry's header and footer.
                            document.newPage();
                        }

                        // The local table shadows the field. A table without rows means tabla had
                        // no rows, so a notice paragraph is added instead.
                        PdfPTable table = genVeldaza(SZAK_VELDAZA, oszlopSzelesseg, bejegyzes, szakiranyok.get(i).szakkod);
                        if (table.getRows().size() > 0) {
                            document.add(table);
                        } else {
                            document.add(new Paragraph(new Chunk("Nincs beosztott óra!", font_HELVET_12)));
                        }

                        // One index row per written entry, linking its PDF; the last placeholder
                        // receives the raw Tools.getMaidatum value, while the header received the
                        // formatted one.
                        if (!egyFajlba) {
                            FileUtils.importFileReplace(Global.WORKDIR + File.separator + "szakrow.html",
                                    out, new String[]{"__SZAKKOD__", "__PDF__", "__SZAKNEV__", "__HELYSZIN__", "__FELEV__", "__MODOSITAS__"},
                                    new String[]{szakiranyok.get(i).szakkod, szakiranyok.get(i).szakkod + ".pdf", szakiranyok.get(i).megnev,
                                        szakiranyok.get(i).helyszin, szakiranyok.get(i).felev + "", Tools.getMaidatum()});
                        }
                        // Csak akkor zárjuk le a dokumentumot ha:
                        // - egy file-ba mentens és ez az utolsó szak
                        // - nem mindet egy file-ba mentens
                        // - közbe megszakították a műveletet
                        if ((egyFajlba && i == (szakiranyok.size() - 1)) || !egyFajlba || !ok || cancelled) {
                            // In combined mode the document closes here only when the last list
                            // index is reached; if that last entry is skipped by csakNemUres, the
                            // check after the loops closes it instead.
                            document.close();
                            writer.close();
                            System.gc();
                        }
                    } catch (Exception e) {
                        // Any exception from iText or the file stream marks the run as failed; the
                        // loop condition then ends the export, and the open document is closed
                        // after the loops.
                        ok = false;
                        e.printStackTrace();
                    }
                }
                // progressbar aktualizalasa
                final int ertek = (int) ((100.0 / szakiranyok.size()) * (i + 1));
                // Percentage after entry i: with 3 entries, 100.0 / 3 × (i + 1) gives 33, 66 and
                // 100 after truncation.
                SwingUtilities.invokeLater(() -> {
                    jProgressBar1.setValue(ertek);
                    if (progressBar != null) {
                        progressBar.setValue(ertek);
                    }
                });
            }
            // The footer template closes the index page; the extracted templates are then deleted
            // from Global.WORKDIR.
            if (!egyFajlba) {
                FileUtils.importFile(Global.WORKDIR + File.separator + "szakfooter.html", out);
                File f = new File(Global.WORKDIR + File.separator + "szakheader.html");
                f.delete();
                f = new File(Global.WORKDIR + File.separator + "szakrow.html");
                f.delete();
                f = new File(Global.WORKDIR + File.separator + "szakfooter.html");
                f.delete();
            }

        } else if (oktatok.size() > 0) {

            File index_html = null;
            BufferedOutputStream out = null;

            if (!egyFajlba) {
                index_html = new File(Global.WORKDIR + File.separator + "index.html");
                try {
                    out = new BufferedOutputStream(new FileOutputStream(index_html));
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    ok = false;
                    return false;
                }
                FileUtils.extractFromMainJAR(this, "/veldaza/resources/oktheader.html", Global.WORKDIR + File.separator + "oktheader.html");
                FileUtils.extractFromMainJAR(this, "/veldaza/resources/oktrow.html", Global.WORKDIR + File.separator + "oktrow.html");
                FileUtils.extractFromMainJAR(this, "/veldaza/resources/oktfooter.html", Global.WORKDIR + File.separator + "oktfooter.html");
                FileUtils.importFileReplace(Global.WORKDIR + File.separator + "oktheader.html", out,
                        new String[]{"__FRISSITES__"},
                        new String[]{Tools.formazottDatum(Tools.getMaidatum())});
            }

            VeldazaDB.refreshTargyakOktatoi();

            for (int i = 0; i < oktatok.size() && ok && !cancelled; i++) {

                // List of scheduled cells for this Oktato; an empty list counts as nothing
                // scheduled for csakNemUres.
                oktVeldaza = VeldazaDB.getOktatoVeldaza(oktatok.get(i).neptunkod);
                if ((csakNemUres && oktVeldaza.size() > 0) || (!csakNemUres)) {

                    nyom++;
                    final String felirat = "Exportálás: " + oktatok.get(i).neptunkod;
                    SwingUtilities.invokeLater(() -> jLabel1.setText(felirat));

                    if ((egyFajlba && nyom == 1) || (!egyFajlba)) {
                        // Portrait A4 here, unlike the landscape pages of the other two exports,
                        // since each week is a two-column table.
                        document = new Document(PageSize.A4, cm2pt(0.5f), cm2pt(0.5f), cm2pt(2f), cm2pt(1f));
                    }
                    try {

                        if ((egyFajlba && nyom == 1) || (!egyFajlba)) {

                            if (egyFajlba) {
                                writer = PdfWriter.getInstance(document, new FileOutputStream(konyvtar
                                        + File.separator + "oktatok.pdf"));
                            } else {
                                writer = PdfWriter.getInstance(document, new FileOutputStream(konyvtar
                                        + File.separator + oktatok.get(i).neptunkod + ".pdf"));
                            }
                            HeaderFooter event = new HeaderFooter();
                            // Portrait art box: 14,14 to 581,828 pt on the 595 × 842 pt page.
                            writer.setBoxSize("art", new Rectangle(cm2pt(0.5f), cm2pt(0.5f),
                                    PageSize.A4.getWidth() - cm2pt(0.5f), PageSize.A4.getHeight() - cm2pt(0.5f)));
                            writer.setPageEvent(event);
                            document.open();

                        } else {
                            document.newPage();
                        }
                        // Sets the oktato field for the header and adds the week tables directly
                        // to the document, so nothing is returned to add here.
                        genOktVeldaza(document, oktVeldaza, oktatok.get(i));

                        if (!egyFajlba) {
                            FileUtils.importFileReplace(Global.WORKDIR + File.separator + "oktrow.html", out,
                                    new String[]{"__PDF__", "__NEV__", "__NEPTUNKOD__", "__MODOSITAS__"},
                                    new String[]{oktatok.get(i).neptunkod + ".pdf", oktatok.get(i).nev,
                                        oktatok.get(i).neptunkod, Tools.getMaidatum()});
                        }

                        // Csak akkor zárjuk le a dokumentumot ha:
                        // - egy file-ba mentens és ez az utolsó oktató
                        // - nem mindet egy file-ba mentens
                        // - közbe megszakították a műveletet
                        if ((egyFajlba && i == (oktatok.size() - 1)) || !egyFajlba || !ok || cancelled) {
                            document.close();
                            writer.close();
                            System.gc();
                        }
                    } catch (Exception e) {
                        ok = false;
                        e.printStackTrace();
                    }
                }
                // progressbar aktualizalasa
                final int ertek = (int) ((100.0 / oktatok.size()) * (i + 1));
                SwingUtilities.invokeLater(() -> {
                    jProgressBar1.setValue(ertek);
                    if (progressBar != null) {
                        progressBar.setValue(ertek);
                    }
                });
            }
            if (!egyFajlba) {
                FileUtils.importFile(Global.WORKDIR + File.separator + "oktfooter.html", out);
                File f = new File(Global.WORKDIR + File.separator + "oktheader.html");
                f.delete();
                f = new File(Global.WORKDIR + File.separator + "oktrow.html");
                f.delete();
                f = new File(Global.WORKDIR + File.separator + "oktfooter.html");
                f.delete();
            }

        } else if (termek.size() > 0) {

            File index_html = null;
            BufferedOutputStream out = null;

            if (!egyFajlba) {
                index_html = new File(Global.WORKDIR + File.separator + "index.html");
                try {
                    out = new BufferedOutputStream(new FileOutputStream(index_html));
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    ok = false;
                    return false;
                }
                FileUtils.extractFromMainJAR(this, "/veldaza/resources/teremheader.html", Global.WORKDIR + File.separator + "teremheader.html");
                FileUtils.extractFromMainJAR(this, "/veldaza/resources/teremrow.html", Global.WORKDIR + File.separator + "teremrow.html");
                FileUtils.extractFromMainJAR(this, "/veldaza/resources/teremfooter.html", Global.WORKDIR + File.separator + "teremfooter.html");
                FileUtils.importFileReplace(Global.WORKDIR + File.separator + "teremheader.html", out,
                        new String[]{"__FRISSITES__"},
                        new String[]{Tools.formazottDatum(Tools.getMaidatum())});
            }

            for (int i = 0; i < termek.size() && ok && !cancelled; i++) {

                tabla = VeldazaDB.getTeremVeldaza(termek.get(i).teremkod);
                // As for Szakirany, Terem entries with no rows are skipped when csakNemUres is
                // set.
                if ((csakNemUres && tabla.sorok.size() > 0) || (!csakNemUres)) {

                    nyom++;
                    final String felirat = "Exportálás: " + termek.get(i).teremkod;
                    SwingUtilities.invokeLater(() -> jLabel1.setText(felirat));
                    String helyszinkod = getHelykodFromHelyszin(termek.get(i).helyszin);
                    Vector<IdoBejegyzes> bejegyzes = VeldazaDB.getIdoInterv(helyszinkod);
                    float[] oszlopSzelesseg = genColumnWidth(bejegyzes);

                    if ((egyFajlba && nyom == 1) || (!egyFajlba)) {
                        document = new Document(PageSize.A4.rotate(), cm2pt(0.5f), cm2pt(0.5f), cm2pt(2f), cm2pt(1f));
                    }
                    try {

                        if ((egyFajlba && nyom == 1) || (!egyFajlba)) {
                            if (egyFajlba) {
                                writer = PdfWriter.getInstance(document, new FileOutputStream(konyvtar
                                        + File.separator + "termek.pdf"));
                            } else {
                                writer = PdfWriter.getInstance(document, new FileOutputStream(konyvtar
                                        + File.separator + termek.get(i).teremkod + ".pdf"));
                            }
                            HeaderFooter event = new HeaderFooter();
                            writer.setBoxSize("art", new Rectangle(cm2pt(0.5f), cm2pt(0.5f),
                                    PageSize.A4.rotate().getWidth() - cm2pt(0.5f), PageSize.A4.rotate().getHeight() - cm2pt(0.5f)));
                            writer.setPageEvent(event);
                            document.open();
                        } else {
                            document.newPage();
                        }

                        // A fresh Terem, built from the list entry's code and location, supplies
                        // the header title; it is assigned after newPage for the same reason as
                        // the entry fields above.
                        terem = new Terem(termek.get(i).teremkod, termek.get(i).helyszin);
                        PdfPTable table = genVeldaza(TEREM_VELDAZA, oszlopSzelesseg, bejegyzes, termek.get(i).teremkod);
                        if (table.getRows().size() > 0) {
                            document.add(table);
                        } else {
                            document.add(new Paragraph(new Chunk("Nincs beosztott óra!", font_HELVET_12)));
                        }

                        if (!egyFajlba) {
                            FileUtils.importFileReplace(Global.WORKDIR + File.separator + "teremrow.html", out,
                                    new String[]{"__TEREMKOD__", "__PDF__", "__HELYSZIN__", "__MODOSITAS__"},
                                    new String[]{termek.get(i).teremkod, termek.get(i).teremkod + ".pdf",
                                        termek.get(i).helyszin, Tools.getMaidatum()});
                        }
                        // Csak akkor zárjuk le a dokumentumot ha:
                        // - egy file-ba mentens és ez az utolsó terem
                        // - nem mindet egy file-ba mentens
                        // - közbe megszakították a műveletet
                        if ((egyFajlba && i == (termek.size() - 1)) || !egyFajlba || !ok || cancelled) {
                            document.close();
                            writer.close();
                            System.gc();
                        }
                    } catch (Exception e) {
                        ok = false;
                        e.printStackTrace();
                    }
                }
                // progressbar aktualizalasa
                final int ertek = (int) ((100.0 / termek.size()) * (i + 1));
                SwingUtilities.invokeLater(() -> {
                    jProgressBar1.setValue(ertek);
                    if (progressBar != null) {
                        progressBar.setValue(ertek);
                    }
                });
            }
            if (!egyFajlba) {
                FileUtils.importFile(Global.WORKDIR + File.separator + "teremfooter.html", out);
                File f = new File(Global.WORKDIR + File.separator + "teremheader.html");
                f.delete();
                f = new File(Global.WORKDIR + File.separator + "teremrow.html");
                f.delete();
                f = new File(Global.WORKDIR + File.separator + "teremfooter.html");
                f.delete();
            }
        }

        // Closes a combined document left open because its last entries were skipped or the loop
        // ended early; document stays null when no entry was written.
        if (document != null && document.isOpen()) {
            document.close();
            writer.close();
            System.gc();
        }
        return (!cancelled && ok);
    }

    /**
     * Builds the slot grid for one Szakirany or Terem from the tabla field the caller loaded. For
     * type 0 it first loads the Szakirany by code so the header can print its name, location, term
     * and code; any other type returns a table without rows.
     */
    private PdfPTable genVeldaza(int tipus, float[] oszlopSzelesseg, Vector<IdoBejegyzes> bejegyzes, String kod) {
        // The column count comes from the widths array, which must match the cells that
        // genTableHeader and genTableRows add per row.
        PdfPTable table = new PdfPTable(oszlopSzelesseg);
        table.setWidthPercentage(100f);

        switch (tipus) {
            case SZAK_VELDAZA: // Szak órarend
                szakirany = VeldazaDB.szakiranyLeszed(kod);
                genTableRows(table, bejegyzes, tabla);
                break;
            case TEREM_VELDAZA: // Terem órarend
                genTableRows(table, bejegyzes, tabla);
                break;
        }
        return table;
    }

    /**
     * Counts selected slots per day and returns relative widths in column order: Friday date,
     * Friday slots, gap, Saturday date, Saturday slots. Each slot gets (1 - (2 × 0.059 + 0.002)) /
     * (oraP + oraS); with 4 + 4 slots that is 0.88 / 8 = 0.11, and the widths sum to 0.059 + 0.44
     * + 0.002 + 0.059 + 0.44 = 1.0.
     */
    private float[] genColumnWidth(Vector<IdoBejegyzes> bejegyzes) {
        boolean voltValtas = false;
        oraP = 0;
        oraS = 0;

        for (int i = 0; i < bejegyzes.size(); i++) {
            // The first entry whose code starts with "02" marks the change to the second day;
            // every later selected entry counts toward oraS.
            if (bejegyzes.get(i).kod.startsWith("02") && !voltValtas) {
                voltValtas = true;
            }
            if (bejegyzes.get(i).cb.isSelected()) {
                if (voltValtas) {
                    oraS++;
                } else {
                    oraP++;
                }
            }
        }
        // Three extra columns: the two date columns and the gap.
        float ret[] = new float[oraP + oraS + 3];

        ret[0] = DATUM_SZEL;
        for (int i = 1; i <= oraP; i++) {
            ret[i] = ((1f - (DATUM_SZEL * 2f + VALASZTO_SZEL)) / (oraP + oraS));
        }

        ret[oraP + 1] = VALASZTO_SZEL;
        ret[oraP + 2] = DATUM_SZEL;

        for (int i = 1; i <= oraS; i++) {
            ret[oraP + 2 + i] = ((1f - (DATUM_SZEL * 2f + VALASZTO_SZEL)) / (oraP + oraS));
        }
        return ret;
    }

    /**
     * Adds one header row: the Péntek label over the Friday date column; then, at the day change,
     * an empty cell over the gap and the Szombat label over the Saturday date column; then the
     * text field label of each selected slot. It follows the same scan as genColumnWidth so the
     * cells line up with the widths.
     */
    private void genTableHeader(PdfPTable table, Vector<IdoBejegyzes> bejegyzes) {
        boolean voltValtas = false;

        cell = new PdfPCell(new Paragraph(new Chunk("Péntek", font_TIMES_9B)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Top, right and left borders only (1 + 8 + 4 = 13), leaving the bottom open toward the
        // first week row.
        cell.setBorder(BORDER_TOP + BORDER_RIGHT + BORDER_LEFT);
        cell.setPadding(2f);
        table.addCell(cell);
        for (int i = 0; i < bejegyzes.size(); i++) {
            if (bejegyzes.get(i).kod.startsWith("02") && !voltValtas) {
                // Szombat fejléc kialakítása
                cell = new PdfPCell(new Paragraph(new Chunk("", font_TIMES_9B)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(BORDER_TOP + BORDER_RIGHT + BORDER_LEFT);
                cell.setPadding(2f);
                table.addCell(cell);
                voltValtas = true;
                cell = new PdfPCell(new Paragraph(new Chunk("Szombat", font_TIMES_9B)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(BORDER_TOP + BORDER_RIGHT + BORDER_LEFT);
                cell.setPadding(2f);
                table.addCell(cell);
            }
            if (bejegyzes.get(i).cb.isSelected()) {
                // The header text is read from the slot's text field at export time, so it shows
                // whatever that field currently holds.
                cell = new PdfPCell(new Paragraph(new Chunk(bejegyzes.get(i).tf.getText(), font_TIMES_9B)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(BORDER_TOP + BORDER_RIGHT + BORDER_LEFT);
                cell.setPadding(2f);
                table.addCell(cell);
            }
        }
    }

    /**
     * The first pass finds the latest modification date over Friday and Saturday slots 1..6 and
     * how many distinct dates there are. The second pass builds three table rows per week, holding
     * the subject name, room, and change marker.
     */
    private void genTableRows(PdfPTable table, Vector<IdoBejegyzes> bejegyzes, Tabla t) {
        boolean voltValtas = false;

        // Utolsó módosítás dátumának kikeresése //
        utolsoModositas = "";
        // Distinct modification dates seen; its size becomes modositasok.
        Vector<String> md = new Vector<String>();

        for (int j = 0; j < t.sorok.size(); j++) {
            voltValtas = false;

            for (int nap = 1; nap <= 2; nap++) {
                for (int ora = 1; ora <= 6; ora++) {
                    if (t.sorok.get(j).orak[nap][ora] != null) {
                        // Dates are compared as strings, which orders correctly only for a
                        // fixed-width year-first format. modositasok counts the distinct dates.
                        if (t.sorok.get(j).orak[nap][ora].modositva.compareTo(utolsoModositas) > 0) {
                            utolsoModositas = t.sorok.get(j).orak[nap][ora].modositva;
                        }
                        if (!md.contains(t.sorok.get(j).orak[nap][ora].modositva)) {
                            md.add(t.sorok.get(j).orak[nap][ora].modositva);
                        }
                    }
                }
            }
        }
        // With one distinct date, or none, no cell is marked as modified below, since marking
        // needs modositasok above 1.
        modositasok = md.size();

        voltValtas = false;

        for (int j = 0; j < t.sorok.size(); j++) {

            // The header row is repeated before every 14th week: before rows 0, 14, 28 and so on.
            if (j % 14 == 0) {
                genTableHeader(table, bejegyzes);
            }

            // Each week takes three table rows: k = 0 for the subject name, k = 1 for the room
            // code and k = 2 for the modification marker.
            for (int k = 0; k < 3; k++) {
                voltValtas = false;
                // The Friday date cell spans all three rows, so it is added only on the first of
                // them; rows 1 and 2 start directly with slot cells.
                if (k == 0) {
                    cell = new PdfPCell(new Paragraph(new Chunk(t.sorok.get(j).datPentek, font_TIMES_9B)));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setBorder(BORDER_TOP + BORDER_RIGHT + BORDER_LEFT + (BORDER_BOTTOM));
                    cell.setPadding(2f);
                    cell.setRowspan(3);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(cell);
                }
                for (int i = 0; i < bejegyzes.size(); i++) {
                    // The gap and Saturday date cells, each spanning three rows, are added on the
                    // first row only; voltValtas is set on every row so that nap switches to 2 for
                    // the following slots.
                    if (bejegyzes.get(i).kod.startsWith("02") && !voltValtas) {
                        // Szombati oszlop kialakítása
                        if (k == 0) {
                            // Elválasztó oszlop kialakítása
                            cell = new PdfPCell(new Paragraph(new Chunk("", font_TIMES_9B)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setBorder(BORDER_TOP + BORDER_RIGHT + BORDER_LEFT + (BORDER_BOTTOM));
                            cell.setPadding(2f);
                            cell.setRowspan(3);
                            table.addCell(cell);

                            // Szombati dátum kialakítása
                            cell = new PdfPCell(new Paragraph(new Chunk(t.sorok.get(j).datSzombat, font_TIMES_9B)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setBorder(BORDER_TOP + BORDER_RIGHT + BORDER_LEFT + (BORDER_BOTTOM));
                            cell.setPadding(2f);
                            cell.setRowspan(3);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            table.addCell(cell);
                        }
                        voltValtas = true;
                    }
                    if (bejegyzes.get(i).cb.isSelected()) {
                        // Normál bejegyzés
                        int nap = (voltValtas) ? 2 : 1;
                        int ora = Integer.parseInt(bejegyzes.get(i).kod.substring(2, 4));
                        String sor = "";
                        Paragraph p = null;
                        int border = 0;
                        int magassag = 0;
                        // A slot is marked only when its date equals the latest date and more than
                        // one distinct date exists; the marker text turns '-' into '.', and an
                        // empty or unmarked slot gives a single space.
                        String mod = ((t.sorok.get(j).orak[nap][ora] == null) ? " " : ((t.sorok.get(j).orak[nap][ora].modositva.compareTo(utolsoModositas) == 0)
                                && (modositasok > 1)) ? "Mód.: " + t.sorok.get(j).orak[nap][ora].modositva.replaceAll("-", ".") : " ");

                        switch (k) {
                            case 0:
                                // Tárgynév
                                sor = ((t.sorok.get(j).orak[nap][ora] == null) ? " " : t.sorok.get(j).orak[nap][ora].targynev);
                                p = new Paragraph(new Chunk(sor + "\n", font_TIMES_8));
                                border = BORDER_TOP + BORDER_RIGHT + BORDER_LEFT;
                                // Fixed heights of 16, 10 and 9 pt for the three rows keep every
                                // week's slot cells the same height regardless of content.
                                magassag = 16;
                                break;
                            case 1:
                                // Teremkód
                                sor = ((t.sorok.get(j).orak[nap][ora] == null) ? " " : t.sorok.get(j).orak[nap][ora].teremkod);
                                p = new Paragraph(new Chunk(sor + "\n", font_TIMES_10B));
                                border = BORDER_RIGHT + BORDER_LEFT;
                                magassag = 10;
                                break;
                            case 2:
                                // Módosítás, ahol kell
                                sor = mod;
                                p = new Paragraph(new Chunk(sor, font_TIMES_7));
                                border = BORDER_RIGHT + BORDER_LEFT + BORDER_BOTTOM;
                                magassag = 9;
                                break;
                        }

                        cell = new PdfPCell(p);
                        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setBorder(border);
                        cell.setPadding(0f);
                        if (k == 2) {
                            cell.setPaddingBottom(1f);
                        }
                        cell.setFixedHeight(magassag);
                        // Marked slots have a text longer than one character, so all three cells
                        // of that slot get a 1.5 pt border, not only the marker row.
                        if (mod.length() > 1) {
                            cell.setBorderWidth(1.5f);
                        }
                        table.addCell(cell);
                    }
                }
            }
        }
    }

    /**
     * Lays out an Oktato's cells as one two-column table per week, Friday on the left and Saturday
     * on the right, each cell a nested block from getOktCella. idokod holds the week, day and slot
     * as two-digit groups at positions 0, 2 and 4. Sets the oktato field for the header and the
     * shared modification fields before adding anything.
     */
    private void genOktVeldaza(Document doc, Vector<TablaCellaR> v, Oktato okt) throws DocumentException {
        PdfPTable table = null;
        PdfPCell cell = null;
        oktato = okt;
        String lastHet = "";
        String het = "";
        int lastNap = 2;

        Vector<String> md = new Vector<String>();
        utolsoModositas = "";
        // Counters per week 1..52 and day 1..2, the day stored at n - 1.
        Integer[][] oraSzam = new Integer[53][2];
        for (int i = 1; i <= 52; i++) {
            for (int j = 0; j <= 1; j++) {
                oraSzam[i][j] = 0;
            }
        }
        // Órák megszámolása és utolsó módosítás keresése
        for (TablaCellaR tcr : v) {
            if (tcr.modositva.compareTo(utolsoModositas) > 0) {
                utolsoModositas = tcr.modositva;
            }
            if (!md.contains(tcr.modositva)) {
                md.add(tcr.modositva);
            }
            // Megadjuk, hogy az adott héten és napon hanyadik óra
            int h = Integer.parseInt(tcr.idokod.substring(0, 2));
            int n = Integer.parseInt(tcr.idokod.substring(2, 4));
            // The post-increment gives each entry its 0-based position among that week and day's
            // entries, in the list's incoming order: the first gets 0, the second 1.
            tcr.oraAznap = oraSzam[h][n - 1]++;
        }
        modositasok = md.size();

        // Sorting uses TablaCellaR's own ordering; the loop below starts a new table whenever the
        // week prefix changes, so the entries of one week must be adjacent afterwards.
        Collections.sort(v);

        for (int i = 0; i < v.size(); i++) {
            het = v.get(i).idokod.substring(0, 2);

            // Before a new week's table, the previous one is completed: a lone Friday cell gets an
            // empty Saturday partner so the last row has two cells.
            if (het.compareTo(lastHet) != 0) { // Ha változik a hét
                if (table != null) {
                    if (lastNap == 1) { // Ha az előző nap pénteki volt
                        cell = new PdfPCell(new Phrase(new Chunk(" ", font_HELVET_10B)));
                        table.addCell(cell);
                        lastNap = 2;
                    }
                    doc.add(table);
                }
                table = new PdfPTable(2);
                table.setWidthPercentage(100f);
                table.setSpacingBefore(2);
                // Asks iText to keep a week's table on one page when it fits.
                table.setKeepTogether(true);
                // The week title row spans both columns and has no border.
                cell = new PdfPCell(new Phrase(new Chunk(String.format("%s. hét", het), font_HELVET_10B)));
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setColspan(2);
                table.addCell(cell);
                // Week numbers are 1-based while getDates takes an offset from the tanevkezd
                // value, hence het - 1; the result holds the Friday and Saturday dates separated
                // by ';'.
                String[] d = VeldazaDB.getDates(VeldazaDB.getValueFromInfo("tanevkezd"), Integer.parseInt(het) - 1).split(";");
                // Only the first 10 characters of each date are shown, with '-' turned into '.'.
                String datPentek = d[0].substring(0, 10).replaceAll("-", ".");
                String datSzombat = d[1].substring(0, 10).replaceAll("-", ".");
                cell = new PdfPCell(new Phrase(new Chunk(datPentek + " - Péntek", font_HELVET_10B)));
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.LEFT | Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
                cell.setBorderWidthBottom(1f);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(new Chunk(datSzombat + " - Szombat", font_HELVET_10B)));
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBorder(Rectangle.LEFT | Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
                cell.setBorderWidthBottom(1f);
                table.addCell(cell);
            }
            int nap = Integer.parseInt(v.get(i).idokod.substring(2, 4));
            // Cells fill row by row, so lastNap decides the fillers: a Friday after a Friday first
            // closes the row with an empty Saturday cell, and a Saturday after a Saturday first
            // opens one with an empty Friday cell. For Friday, Friday, Saturday the rows become
            // [F1, empty] and [F2, S1].
            if (nap == 1) {
                if (lastNap != 2) { // Ha az előző nap pénteki volt
                    cell = new PdfPCell(new Phrase(new Chunk(" ", font_HELVET_10B)));
                    table.addCell(cell);
                }
                cell = new PdfPCell(getOktCella(v.get(i)));
                table.addCell(cell);
                lastNap = 1;
            } else {
                if (lastNap != 1) { // Ha az előző nap szombati volt
                    cell = new PdfPCell(new Phrase(new Chunk(" ", font_HELVET_10B)));
                    table.addCell(cell);
                }
                cell = new PdfPCell(getOktCella(v.get(i)));
                table.addCell(cell);
                lastNap = 2;
            }
            lastHet = het;
        }
        // After the last entry, the final week table is completed the same way; this filler gets
        // left, bottom and right borders through the BORDER constants.
        if (table != null) {
            if (lastNap == 1) { // Ha az előző nap pénteki volt
                cell = new PdfPCell(new Phrase(new Chunk(" ", font_HELVET_10B)));
                cell.setBorder(BORDER_LEFT | BORDER_BOTTOM | BORDER_RIGHT);
                table.addCell(cell);
                lastNap = 2;
            }
            doc.add(table);
        }
        // An Oktato with no cells gets only a notice paragraph.
        if (v.size() == 0) {
            doc.add(new Paragraph(new Chunk("Nincs beosztott óra!", font_HELVET_12)));
        }
    }

    /**
     * Builds a three-column block. Row 1 holds the time, the room (spanning two rows) and the
     * instructor list (spanning three rows in the right column); row 2 holds the location name;
     * row 3 the modification marker and subject code. The subject name and the szakok text then
     * each run across all three columns.
     */
    private PdfPTable getOktCella(TablaCellaR r) {
        PdfPTable t = new PdfPTable(3);
        PdfPCell c = null;
        int nap = Integer.parseInt(r.idokod.substring(2, 4));
        int ora = Integer.parseInt(r.idokod.substring(4, 6));

        // The time label comes from the location's slot list, indexed as six slots per day: day 2,
        // slot 3 gives (2 - 1) × 6 + 3 - 1 = 8.
        String ido = helyszinIdok.get(r.helyszin).get(((nap - 1) * 6) + ora - 1).tf.getText();
        c = new PdfPCell(new Phrase(new Chunk(ido, font_TIMES_10)));
        c.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c.setHorizontalAlignment(Element.ALIGN_CENTER);
        c.setBorder(Rectangle.NO_BORDER);
        t.addCell(c);
        c = new PdfPCell(new Phrase(new Chunk(r.teremkod, font_HELVET_11B)));
        c.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c.setHorizontalAlignment(Element.ALIGN_CENTER);
        c.setRowspan(2);
        c.setBorder(Rectangle.NO_BORDER);
        t.addCell(c);
        c = new PdfPCell(new Phrase(new Chunk(r.oktatok, font_TIMES_8)));
        c.setVerticalAlignment(Element.ALIGN_TOP);
        c.setHorizontalAlignment(Element.ALIGN_RIGHT);
        c.setRowspan(3);
        c.setBorder(Rectangle.NO_BORDER);
        t.addCell(c);
        // r.helyszin is a location code here; it is mapped to its name, and it is also the
        // helyszinIdok key used above.
        c = new PdfPCell(new Phrase(new Chunk(getHelyszinFromHelykod(r.helyszin), font_TIMES_9)));
        c.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c.setHorizontalAlignment(Element.ALIGN_CENTER);
        c.setBorder(Rectangle.NO_BORDER);
        t.addCell(c);

        // Same rule as in genTableRows: only cells with the latest date are labelled, and only
        // when several distinct dates exist; otherwise the line holds two spaces.
        String mod1 = (((r.modositva.compareTo(utolsoModositas) == 0) && (modositasok > 1)) ? "Módosítva: " : " ");
        String mod2 = (((r.modositva.compareTo(utolsoModositas) == 0) && (modositasok > 1)) ? r.modositva.replaceAll("-", ".") : " ");

        c = new PdfPCell(new Phrase(new Chunk(mod1 + mod2, font_TIMES_9B)));
        c.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c.setHorizontalAlignment(Element.ALIGN_CENTER);
        c.setBorder(Rectangle.NO_BORDER);
        t.addCell(c);
        c = new PdfPCell(new Phrase(new Chunk(r.targykod, font_TIMES_10)));
        c.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c.setHorizontalAlignment(Element.ALIGN_CENTER);
        c.setBorder(Rectangle.NO_BORDER);
        t.addCell(c);
        c = new PdfPCell(new Phrase(new Chunk(r.targynev, font_TIMES_11)));
        c.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c.setHorizontalAlignment(Element.ALIGN_CENTER);
        c.setColspan(3);
        c.setBorder(Rectangle.NO_BORDER);
        t.addCell(c);
        c = new PdfPCell(new Phrase(new Chunk(r.szakok, font_TIMES_8)));
        c.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c.setHorizontalAlignment(Element.ALIGN_CENTER);
        c.setColspan(3);
        c.setBorder(Rectangle.NO_BORDER);
        c.setPaddingBottom(4);
        t.addCell(c);
        return t;
    }

    /**
     * Builds the dialog: a label, the progress bar with its percentage text and a Cancel button,
     * placed in a GridBagLayout and packed to size.
     */
    private void initComponents() {
        jProgressBar1 = new javax.swing.JProgressBar();
        jButton1 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Exportálás");

        jProgressBar1.setStringPainted(true);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jProgressBar1, gridBagConstraints);

        jButton1.setText("Mégsem");
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        getContentPane().add(jButton1, gridBagConstraints);

        jLabel1.setText("Exportálás: ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jLabel1, gridBagConstraints);

        pack();
    }

    /**
     * Only sets the flag; the worker sees it at the next loop check, and showResult then reports
     * the export as interrupted.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
    }
}
