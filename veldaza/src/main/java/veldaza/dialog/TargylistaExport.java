/*
 * Exports the per-instructor course list from VeldazaDB.getOktatoTargylista into an .xlsx sheet.
 * Consecutive rows with the same Neptun code share a shade, and the shade switches when the code
 * changes. The constructor is owned by an OktatoDialog and uses that dialog's alap frame for
 * messages. It starts a SwingWorker whose background thread runs exporting, then blocks in the
 * modal setVisible call until showResult hides the dialog. exporting accepts the list only when
 * its last entry is the one-element IMPORT_OK marker, writes eight fixed header cells and one row
 * per data entry, and pushes label and progress updates to the event thread. The volatile
 * cancelled flag set by Mégsem stops the loop and suppresses the file write.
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import veldaza.main.AlapFrame;
import tools.Hiba;
import veldaza.main.database.VeldazaDB;
import tools.Uzenet;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Tárgylista export
 */
public class TargylistaExport extends JDialog {
    /**
     * The button writes this on the event thread and the worker loop reads it. volatile makes the
     * write visible to the worker without locking.
     */
    private volatile boolean cancelled = false;
    /**
     * Outcome read by showResult. It is false when the marker is missing or an exception occurred.
     */
    private boolean ok = true;
    private AlapFrame alap = null;
    private String xlsxFileName = "";
    private JButton jButton1;
    private JLabel jLabel1;
    private JProgressBar jProgressBar1;
    // End of variables declaration//GEN-END:variables

    /**
     * Creates new form TargylistaExport
     * @param parent owner dialog
     * @param xlsxFileName target file
     */
    public TargylistaExport(OktatoDialog parent, String xlsxFileName) {
        // The parent dialog is the modal owner, while showResult shows its messages over the
        // parent's alap frame.
        super(parent, true);
        this.alap = parent.alap;
        this.xlsxFileName = xlsxFileName;
        initComponents();
        
        // The worker has to be started before setVisible, since setVisible on this modal dialog
        // does not return until the window is hidden.
        SwingWorker<Boolean, Boolean> worker = new SwingWorker<Boolean, Boolean>() {
            boolean ok = true;
            
            @Override
            public Boolean doInBackground() {
                return exporting();
            }

            // done runs on the event thread after doInBackground ends. It reads the fields, not
            // the worker's returned value.
            @Override
            public void done() {
                showResult();
            }
        };
        worker.execute();
        
        setLocationRelativeTo(null);
        // Blocks until ablakBezar hides the dialog.
        setVisible(true);
    }
    
    /**
     * The same error text covers cancellation, a missing marker and a failed export.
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
     * Hiding the modal dialog releases the setVisible call waiting in the constructor.
     */
    private void ablakBezar() {
        setVisible(false);
        System.gc();
    }

    /**
     * Returns true only if the marker was present, every data row was written, the file was saved
     * and no cancellation occurred.
     */
    public boolean exporting() {
        // A list without the trailing marker, including an empty list, is rejected before any
        // workbook is created. For example, three data rows arrive as four entries, the last being
        // {"IMPORT_OK"}.
        ArrayList<String[]> list = VeldazaDB.getOktatoTargylista();
        
        //the last element is the "IMPORT_OK" marker
        if ((list.size() > 0) && (list.get(list.size() - 1).length == 1) && (list.get(list.size() - 1)[0].compareTo("IMPORT_OK") == 0)) {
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

                //alternating style per instructor
                XSSFCellStyle[] style = {wb.createCellStyle(), wb.createCellStyle()};
                // style[0] is light grey and style[1] is white. styleIdx chooses between them and
                // toggles for each new instructor.
                style[0].setFillForegroundColor(new XSSFColor(new Color(235, 235, 235)));
                style[0].setFillPattern(XSSFCellStyle.SOLID_FOREGROUND);
                style[1].setFillForegroundColor(IndexedColors.WHITE.getIndex());
                style[1].setFillPattern(XSSFCellStyle.SOLID_FOREGROUND);

                sheet = wb.createSheet("Tárgylista");

                // The eight header cells are fixed, and the data loop fills the same columns 0 to
                // 7 of each entry.
                row = sheet.createRow(0);

                cell = row.createCell(0);
                cell.setCellValue("Neptunkód");
                cell.setCellStyle(styleHeader);

                cell = row.createCell(1);
                cell.setCellValue("Oktató neve");
                cell.setCellStyle(styleHeader);

                cell = row.createCell(2);
                cell.setCellValue("E-mail");
                cell.setCellStyle(styleHeader);

                cell = row.createCell(3);
                cell.setCellValue("Tárgykód");
                cell.setCellStyle(styleHeader);

                cell = row.createCell(4);
                cell.setCellValue("Tárgy megnevezése");
                cell.setCellStyle(styleHeader);
                
                cell = row.createCell(5);
                cell.setCellValue("Órablokkok száma");
                cell.setCellStyle(styleHeader);
                
                cell = row.createCell(6);
                cell.setCellValue("Szakok");
                cell.setCellStyle(styleHeader);
                
                cell = row.createCell(7);
                cell.setCellValue("Helyszín");
                cell.setCellStyle(styleHeader);
                
                // lastNeptun starts empty, so the first non-empty code counts as a change.
                // styleIdx flips from 0 to 1, the first instructor's rows are white and the next
                // instructor's are grey. If the first code is itself empty, no flip happens and
                // that group stays grey.
                String lastNeptun = "", neptun = "";
                int styleIdx = 0;
                // The bound list.size() - 1 leaves out the trailing marker entry.
                for (int i = 0; ((i < list.size() - 1) && (ok == true)) && (cancelled == false); i++) {
                    row = sheet.createRow(i + 1);
                    
                    // A null code throws here and fails the export.
                    neptun = list.get(i)[0].toString();
                    
                    final String felirat = "Exportálás: " + neptun;
                    SwingUtilities.invokeLater(() -> jLabel1.setText(felirat));
                    
                    // The shade toggles only when the code differs from the previous row. Each
                    // instructor gets one band only if the list is grouped by Neptun code, and a
                    // code that reappears after another starts a new band.
                    if (neptun.compareTo(lastNeptun) != 0) {
                        // Math.abs(styleIdx - 1) maps 0 to 1 and 1 to 0.
                        styleIdx = Math.abs(styleIdx - 1);
                        lastNeptun = neptun;
                    }
                    
                    cell = row.createCell(0);
                    cell.setCellValue(neptun);
                    cell.setCellStyle(style[styleIdx]);
                    
                    cell = row.createCell(1);
                    cell.setCellValue(list.get(i)[1].toString());
                    cell.setCellStyle(style[styleIdx]);
                    
                    cell = row.createCell(2);
                    cell.setCellValue(list.get(i)[2].toString());
                    cell.setCellStyle(style[styleIdx]);
                    
                    cell = row.createCell(3);
                    cell.setCellValue(list.get(i)[3].toString());
                    cell.setCellStyle(style[styleIdx]);
                    
                    cell = row.createCell(4);
                    cell.setCellValue(list.get(i)[4].toString());
                    cell.setCellStyle(style[styleIdx]);
                    
                    cell = row.createCell(5);
                    // Column 5 is stored as a number. A value that is empty or not an integer
                    // throws NumberFormatException, which fails the whole export.
                    cell.setCellValue(Integer.parseInt(list.get(i)[5].toString()));
                    cell.setCellStyle(style[styleIdx]);
                    
                    cell = row.createCell(6);
                    cell.setCellValue(list.get(i)[6].toString());
                    cell.setCellStyle(style[styleIdx]);
                    
                    cell = row.createCell(7);
                    cell.setCellValue(list.get(i)[7].toString());
                    cell.setCellStyle(style[styleIdx]);
                    
                    // Progress counts data rows only. With four data rows plus the marker, i=0
                    // gives 100.0/4*1 = 25 and the last row gives 100.
                    final int ertek = (int) (100.0 / (list.size() - 1) * (i + 1));
                    SwingUtilities.invokeLater(() -> jProgressBar1.setValue(ertek));
                }
                
                // After a cancellation the target file is left untouched.
                if (!cancelled) {
                    // The target file is opened only after the whole sheet is built in memory.
                    // try-with-resources closes it even when write throws.
                    try (FileOutputStream stream = new FileOutputStream(xlsxFileName)) {
                        wb.write(stream);
                    }
                }
            } catch (Exception e) {
                // Parse errors, a null value in a used column and I/O errors all land here.
                e.printStackTrace();
                ok = false;
                return false;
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

        // Closing the window this way does not set cancelled, so the export keeps running and
        // showResult still runs when it ends.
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
     * Only sets the flag. The loop stops before its next row, and the file is not written.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        cancelled = true;
    }//GEN-LAST:event_jButton1ActionPerformed

}
