/*
 * Exports the course list returned by WebDB.tantargylistaLeszed into a one-sheet .xlsx file while
 * a modal dialog shows progress and offers cancellation. The constructor builds the dialog and
 * starts a SwingWorker whose background thread runs exporting. It then blocks in the modal
 * setVisible call until showResult hides the window. exporting writes a styled header row from
 * elokFejlec and one row per fetched record, and sends label and progress updates to the event
 * thread through invokeLater. The Mégsem button on the event thread sets the volatile cancelled
 * flag, which the loop checks on the worker thread, while ok carries the outcome to showResult.
 */
package veldaza.dialog;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import veldaza.main.AlapFrame;
import tools.Hiba;
import veldaza.main.database.WebDB;
import tools.Uzenet;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Tantárgylista export (oktatók és jegyzetek)
 */
public class OktatoJegyzetExport extends JDialog {
    /**
     * The button writes this on the event thread and the worker loop reads it. volatile makes the
     * write visible to the worker without locking.
     */
    private volatile boolean cancelled = false;
    /**
     * Outcome of exporting, which showResult reads after the worker finishes. It is false after an
     * empty result list or any exception.
     */
    private boolean ok = true;
    private AlapFrame alap = null;
    private String xlsxFileName = "";
    /**
     * Header texts for row 0, one per column in this order. Data cells are placed by their index
     * in each record, so record column j lines up with elokFejlec[j] only when the query returns
     * its columns in the same order.
     */
    private final String[] elokFejlec = {"Indul", "Kód", "Tantárgy", "Előtan. köv.", "Félévi óraszám", "Kredit", "A tárgy oktatója az előző félévben",
            "Előző oktató neptunkódja", "Elérhetősége", "Oktatóváltozás", "Új oktató neptunkódja", "Új oktató elérhetősége", "Új oktató státusza", "Tavaly előírt jegyzet - Szerző",
            "Tavaly előírt jegyzet - Cím", "Tavaly előírt jegyzet - Megjegyzés", "Új jegyzet - Szerző", "Új előírt jegyzet - Cím", "Új előírt jegyzet - Megjegyzés", "Rendben",
            "Szak", "Fő", "Oktatói kérés"};
    private JButton jButton1;
    private JLabel jLabel1;
    private JProgressBar jProgressBar1;
    // End of variables declaration//GEN-END:variables

    /**
     * Creates new form OktatoJegyzetExport
     */
    public OktatoJegyzetExport(AlapFrame alap, String xlsxFileName) {
        super(alap, true);
        this.alap = alap;
        this.xlsxFileName = xlsxFileName;
        initComponents();
        
        // The worker has to be started before setVisible, because setVisible on this modal dialog
        // does not return until the window is hidden.
        SwingWorker<Boolean, Boolean> worker = new SwingWorker<Boolean, Boolean>() {
            boolean ok = true;
            
            @Override
            public Boolean doInBackground() {
                return exporting();
            }

            // done runs on the event thread after doInBackground has returned or thrown, so
            // showResult can open message windows there. It reads the fields, not the worker's
            // returned value.
            @Override
            public void done() {
                showResult();
            }
        };
        worker.execute();
        
        setLocationRelativeTo(null);
        // Blocks here until ablakBezar hides the dialog, so the constructor returns only after the
        // export has ended.
        setVisible(true);
    }
    
    /**
     * The same error text appears for a cancellation, an empty result list and a failed export,
     * since each of these leaves ok false or cancelled true.
     */
    public void showResult() {
        if ((ok) && (!cancelled)) {
            new Uzenet(alap, "Az exportálás sikeresen befejeződött!");
            ablakBezar();
        }
        else {
            new Hiba(alap, "Az exportálás megszakítva!");
            ablakBezar();
        }
    }
    
    /**
     * Hiding the modal dialog releases the setVisible call that is waiting in the constructor.
     */
    private void ablakBezar() {
        setVisible(false);
        System.gc();
    }

    /**
     * Execute exporting.
     * Function to call from worker
     * @return true if the export succeeded and was not cancelled
     */
    public boolean exporting() {
        ArrayList<Object[]> list = WebDB.tantargylistaLeszed();
        
        // An empty list skips the workbook entirely and is reported as a failure.
        if (list.size() > 0) {
            //excel
            try {
                XSSFWorkbook wb = new XSSFWorkbook();
                XSSFSheet sheet = null;
                XSSFRow row = null;
                Cell cell = null;

                //cell style for header row
                XSSFCellStyle styleHeader = wb.createCellStyle();
                styleHeader.setBorderBottom(XSSFCellStyle.BORDER_MEDIUM);
                styleHeader.setBottomBorderColor(IndexedColors.BLACK.getIndex());
                styleHeader.setFillForegroundColor(new XSSFColor(new Color(230, 230, 230)));
                styleHeader.setFillPattern(XSSFCellStyle.SOLID_FOREGROUND);
                
                //cell font
                XSSFFont font = wb.createFont();
                font.setBoldweight(XSSFFont.BOLDWEIGHT_BOLD);
                font.setFontName("Arial Narrow");
                font.setFontHeight(8.0);
                styleHeader.setFont(font);
                
                //data cell style
                XSSFCellStyle styleData = wb.createCellStyle();
                XSSFFont fontD = wb.createFont();
                fontD.setFontName("Arial Narrow");
                fontD.setFontHeight(8.0);
                styleData.setFont(fontD);

                sheet = wb.createSheet("Tantárgyak");

                row = sheet.createRow(0);

                for (int i = 0; i < elokFejlec.length; i++) {
                    cell = row.createCell(i);
                    cell.setCellValue(elokFejlec[i]);
                    cell.setCellStyle(styleHeader);
                }            
                
                // The Mégsem button sets cancelled, which stops the loop before the next row. The
                // file is then not written.
                for (int i = 0; ((i < list.size()) && (ok == true)) && (cancelled == false); i++) {
                    // Data rows start at index 1 because row 0 holds the header.
                    row = sheet.createRow(i + 1);
                    
                    // The label shows column 1 of the record, the Kód column in elokFejlec. A null
                    // value there throws and fails the export.
                    final String felirat = "Exportálás: " + list.get(i)[1].toString();
                    SwingUtilities.invokeLater(() -> jLabel1.setText(felirat));
                    
                    for (int j = 0; j < list.get(i).length; j++) {
                        // For example, "" in column 5 is written as the number 0 and "4" as 4. A
                        // null or non-integer value in column 4, 5 or 21 throws, and the outer
                        // catch turns that into a failed export.
                        cell = row.createCell(j);
                        //columns 4, 5 and 21 are numeric, empty means 0; a NULL text gives an empty cell
                        if ((j != 4) && (j != 5) && (j != 21))
                            cell.setCellValue(Objects.toString(list.get(i)[j], ""));
                        else
                            cell.setCellValue((list.get(i)[j].toString().length() == 0) ? 0 : Integer.parseInt(list.get(i)[j].toString()));
                        cell.setCellStyle(styleData);
                    }
                    
                        // Percentage of records done, truncated. With 8 records, i=0 gives
                        // 100.0/8*1 = 12.5, shown as 12, and the last record gives exactly 100.
                        final int ertek = (int) (100.0 / list.size() * (i + 1));
                        SwingUtilities.invokeLater(() -> jProgressBar1.setValue(ertek));
                }
                
                // A Mégsem click after the loop but before this check still prevents the write. A
                // click after the write leaves the file in place, yet the result is reported as
                // cancelled.
                if (!cancelled) {
                    // The workbook is built fully in memory first, so the target file is opened
                    // only here. try-with-resources closes the stream even when write throws.
                    try (FileOutputStream stream = new FileOutputStream(xlsxFileName)) {
                        wb.write(stream);
                    }
                }
            } catch (Exception e) {
                // Any failure ends up here, including a parse error in a numeric column or an I/O
                // error while writing.
                e.printStackTrace();
                ok = false;
                return ok;
            }
            
            ok = true;
        }
        else
            ok = false;

        // True only when the loop finished without cancellation and the file was written.
        return (!cancelled) && (ok == true);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jProgressBar1 = new JProgressBar();
        jButton1 = new JButton();
        jLabel1 = new JLabel();

        getContentPane().setLayout(new GridBagLayout());

        // Closing the window this way does not touch cancelled. The worker keeps running, and
        // showResult still runs when it finishes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Exportálás");

        jProgressBar1.setStringPainted(true);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jProgressBar1, gridBagConstraints);

        jButton1.setText("Mégsem");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        getContentPane().add(jButton1, gridBagConstraints);

        jLabel1.setText("Exportálás: ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jLabel1, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only sets the flag. The worker loop stops before its next row, and exporting then skips the
     * file write.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        cancelled = true;
    }//GEN-LAST:event_jButton1ActionPerformed

}
