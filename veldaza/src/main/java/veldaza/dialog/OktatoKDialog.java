/*
 * Edits one teacher row through a modal dialog that holds a five-field form and a delete
 * confirmation, and shows only the one that matches the function code. The constructor builds both
 * panels. postInit then takes the parent's table, sets the input filters, and fills the form or
 * the confirmation text from the current row; in modify mode it also loads the teacher's subjects
 * into targyak. Saving validates with rogzitheto, packs the fields and targyak into one Oktato and
 * passes it to VeldazaDB. Only a successful call sets the parent's keyValue, refreshes its table
 * and hides the dialog.
 */
package veldaza.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import newtable.MySTable;

import veldaza.config.Global;
import veldaza.main.AlapFrame;
import tools.Hiba;
import veldaza.main.database.VeldazaDB;
import veldaza.main.tools.MyTextFilter;
import tools.Uzenet;
import veldaza.param.Oktato;
import veldaza.param.Tantargy;

/**
 * Adds, modifies or deletes one teacher of OktatoDialog's list (function 1, 2 or 3). Modify and
 * delete work on the parent table's current row.
 */
public class OktatoKDialog extends JDialog {

    /**
     * Owner of this dialog and of the Hiba and Uzenet messages.
     */
    private AlapFrame alap = null;
    /**
     * Parent list dialog: it supplies the table and takes keyValue and tableRefresh after a
     * successful save or delete.
     */
    private OktatoDialog od = null;
    // 1 = felvétel, 2 = módosítás, 3 = törlés
    private int function = 0;
    /**
     * The parent's own table. Because this dialog is modal, its current row cannot change between
     * postInit and the delete handler.
     */
    private MySTable table = null;
    /**
     * The teacher's assigned subjects, read when modifying: oktatoModositas rewrites the subject
     * links from this list, so it must hold the current ones.
     */
    private Vector<Tantargy> targyak = new Vector<>();

    /**
     * Modal on alap: the constructor returns only after the dialog is hidden.
     */
    public OktatoKDialog(AlapFrame alap, OktatoDialog od, int function) {
        // The default modality blocks the application's other windows, the parent list included.
        super(alap, true);
        this.alap = alap;
        this.od = od;
        this.function = function;
        // initComponents must run first, because postInit sets filters and texts on the text
        // fields it creates.
        initComponents();
        postInit();
        // Packed again so the dialog fits only the panel postInit left visible.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Hides the dialog without disposing it, which lets the blocking setVisible in the constructor
     * return. System.gc is only a request.
     */
    private void ablakBezar() {
        this.setVisible(false);
        System.gc();
    }

    private void postInit() {
        setIconImage(new ImageIcon(getClass().getResource("/veldaza/resources/images/user-business-boss.png")).getImage());
        // Read before the switch, which takes the current row's cells from this table.
        table = od.getTable();
        // In add and modify mode only the form shows; in delete mode only the confirmation.
        if (function != Global.MVDELETE) {
            ((AbstractDocument)jTextField1.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhOktatoNeptunkod));
            ((AbstractDocument)jTextField2.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhOktatoVezeteknev));
            ((AbstractDocument)jTextField3.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhOktatoKeresztnev));
            ((AbstractDocument)jTextField4.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhOktatoElotag));
            ((AbstractDocument)jTextField5.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhOktatoEmail));
            jPanel3.setVisible(false);
        }

        // A function value outside the three cases shows the untitled form, and the save handler
        // then does nothing.
        switch (function) {
            case Global.MVADD:
                setTitle("Oktató felvétele");
                jButton2.setText("Felvétel");
                jButton2.setToolTipText("Oktató felvétele");
                break;
            case Global.MVMODIFY:
                setTitle("Oktató módosítása");
                jButton2.setText("Módosítás");
                jButton2.setToolTipText("Oktató módosítása");
                // The Neptun code is the key of the record, so it cannot change.
                jTextField1.setText(table.getElementAtAct("neptunkod").toString());
                jTextField1.setEditable(false);
                // toString is called on every cell, so the prefix and e-mail cells must also be
                // non-null in the current row.
                jTextField2.setText(table.getElementAtAct("vezeteknev").toString());
                jTextField3.setText(table.getElementAtAct("keresztnev").toString());
                jTextField4.setText(table.getElementAtAct("elotag").toString());
                jTextField5.setText(table.getElementAtAct("email").toString());
                // The lookup uses the code just read from the row. In add mode targyak stays
                // empty.
                DefaultListModel<?> dlm = VeldazaDB.getOktatoTargyai(jTextField1.getText());
                for (int i = 0; i < dlm.getSize(); i++) {
                    // Every element of the returned model must be a Tantargy, or the cast fails.
                    targyak.add((Tantargy)dlm.getElementAt(i));
                }
                break;
            case Global.MVDELETE:
                setTitle("Oktató törlése");
                // The confirmation uses the row's nev cell, while the form uses separate surname
                // and given-name cells.
                jLabel7.setText("<html><b>Biztosan törli?</b><br>(" +
                        table.getElementAtAct("neptunkod").toString() + " - " +
                        table.getElementAtAct("nev").toString() + ")</html>");
                // Hides the form, so only the confirmation and its button bar remain.
                jPanel1.setVisible(false);
                break;
        }
    }

    /**
     * Shows the first failing check and moves the focus to its field. Prefix and e-mail may stay
     * empty; the existing code is only checked when adding.
     */
    private boolean rogzitheto() {
        // Only an empty text fails; spaces count as given. The first failing check ends the
        // method, so each click shows one message.
        if (jTextField1.getText().length() == 0) {
            new Hiba(alap, "Nem adta meg az oktató neptunkódját!");
            jTextField1.requestFocus();
        } else if (jTextField2.getText().length() == 0) {
            new Hiba(alap, "Nem adta meg az oktató vezetéknevét!");
            jTextField2.requestFocus();
        } else if (jTextField3.getText().length() == 0) {
            new Hiba(alap, "Nem adta meg az oktató keresztnevét!");
            jTextField3.requestFocus();
        } else if (function == Global.MVADD && VeldazaDB.vanIlyenNeptunkod(jTextField1.getText())) {
            new Hiba(alap, "Ilyen neptunkód már szerepel az adatbázisban!");
            jTextField1.requestFocus();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Puts one labelled input row of the form into jPanel5.
     */
    private void addSor(int y, String cimke, JTextField tf, int szel) {
        // Fills row y of jPanel5: a bold label right-aligned in column 0 and the field in column
        // 1.
        JLabel l = new JLabel(cimke);
        l.setFont(new Font("Tahoma", Font.BOLD, 11));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = y;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(l, gridBagConstraints);

        // Setting the minimum size too stops GridBagLayout from shrinking the field below szel
        // pixels when space is short.
        tf.setMinimumSize(new Dimension(szel, 20));
        tf.setPreferredSize(new Dimension(szel, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = y;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The spare width goes to column 1, but without fill the field keeps its width and sits at
        // the left.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(tf, gridBagConstraints);
    }

    /**
     * jPanel1 gets the five field rows, a separator and the cancel/save bar. jPanel3 gets the icon
     * and question, a separator and the cancel/delete bar. Both go into jPanel6, and postInit
     * hides one of them.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        jPanel6 = new JPanel(new GridBagLayout());
        jPanel1 = new JPanel(new GridBagLayout());
        jPanel5 = new JPanel(new GridBagLayout());
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jTextField3 = new JTextField();
        jTextField4 = new JTextField();
        jTextField5 = new JTextField();
        jPanel4 = new JPanel(new GridBagLayout());
        jButton1 = new JButton();
        jButton2 = new JButton();
        jPanel3 = new JPanel(new GridBagLayout());
        jPanel9 = new JPanel(new GridBagLayout());
        jLabel7 = new JLabel();
        jLabel9 = new JLabel();
        jPanel10 = new JPanel(new GridBagLayout());
        jButton5 = new JButton();
        jButton6 = new JButton();

        // Every way out goes through ablakBezar(): the dialog is hidden, not disposed.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        // Closing from the window frame acts like cancel.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                ablakBezar();
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        // The code and prefix fields are 80 pixels wide; the two name fields and the e-mail field
        // are 250.
        addSor(0, "Neptunkód", jTextField1, 80);
        addSor(1, "Vezetéknév", jTextField2, 250);
        addSor(2, "Keresztnév", jTextField3, 250);
        addSor(3, "Előtag", jTextField4, 80);
        addSor(4, "E-mail cím", jTextField5, 250);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        jPanel1.add(new JSeparator(), gridBagConstraints);

        jPanel4.setBackground(new Color(242, 242, 242));
        jButton1.setText("Mégsem");
        // Cancel hides the dialog and leaves the parent untouched.
        jButton1.addActionListener((ActionEvent evt) -> ablakBezar());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel4.add(jButton1, gridBagConstraints);

        // Placeholder text; postInit sets the text and tooltip for the mode.
        jButton2.setText("Felvétel");
        jButton2.addActionListener((ActionEvent evt) -> jButton2ActionPerformed(evt));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // weightx 1.0 with an EAST anchor pushes the save button right, next to cancel in column
        // 1.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel4.add(jButton2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel4, gridBagConstraints);

        // Placed in the first cell; jPanel3 goes below it at row 2, and the hidden one takes no
        // space.
        jPanel6.add(jPanel1, new GridBagConstraints());

        // Delete confirmation
        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // In delete mode postInit replaces this with a text that shows the teacher's code and
        // name.
        jLabel7.setText("Biztosan törli?");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jLabel7, gridBagConstraints);

        jLabel9.setIcon(new ImageIcon(getClass().getResource("/veldaza/resources/images/delete.png")));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Keeps the icon level with the top line of the two-line question.
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(2, 5, 5, 5);
        jPanel9.add(jLabel9, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel3.add(jPanel9, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel3.add(new JSeparator(), gridBagConstraints);

        jPanel10.setBackground(new Color(242, 242, 242));
        jButton5.setText("Mégsem");
        jButton5.addActionListener((ActionEvent evt) -> ablakBezar());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel10.add(jButton5, gridBagConstraints);

        jButton6.setText("Törlés");
        jButton6.addActionListener((ActionEvent evt) -> jButton6ActionPerformed(evt));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel10.add(jButton6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel3.add(jPanel10, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel6.add(jPanel3, gridBagConstraints);

        getContentPane().add(jPanel6, new GridBagConstraints());

        pack();
    }

    /**
     * Deletes the current row's teacher. OktatoDialog opens this mode only when no subject is
     * assigned; a failed delete is reported by VeldazaDB and leaves the dialog open.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        if (VeldazaDB.oktatoTorol(table.getElementAtAct("neptunkod").toString())) {
            // Hidden before the parent refresh on this path, while the save paths refresh first.
            ablakBezar();
            // The deleted row cannot be reselected.
            od.keyValue = "";
            od.tableRefresh(true);
            // Shown with alap as owner after this dialog is hidden.
            new Uzenet(alap, "Az oktató törölve!");
        }
    }

    /**
     * Saves the form. New Neptun codes are stored upper-case, as vanIlyenNeptunkod and the Excel
     * import expect; a modified record keeps the code it was read with.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        // A failed check returns with nothing saved, and the dialog stays open.
        if (!rogzitheto()) return;
        // Example: abc123 typed in add mode is stored as ABC123. In modify mode the field is
        // read-only and passes the stored code unchanged.
        String kod = (function == Global.MVADD) ? jTextField1.getText().toUpperCase() : jTextField1.getText();
        // The prefix and e-mail go in as typed, possibly empty. targyak is empty in add mode and
        // holds the current subjects in modify mode.
        Oktato okt = new Oktato(kod, jTextField2.getText(), jTextField3.getText(),
                jTextField4.getText(), jTextField5.getText(), targyak);
        switch (function) {
            case Global.MVADD:
                // If the save returns false, the dialog stays open and nothing on the parent
                // changes.
                if (VeldazaDB.oktatoMentes(okt)) {
                    // The new code becomes the key, so the parent reselects the new row.
                    od.keyValue = kod;
                    od.tableRefresh(true);
                    // Hidden only after the parent has refreshed and selected the new row.
                    ablakBezar();
                    new Uzenet(alap, "<html>Az oktatót felvettük!</html>");
                }
                break;
            case Global.MVMODIFY:
                if (VeldazaDB.oktatoModositas(okt)) {
                    // The unchanged code is set again so the refresh returns to the modified row.
                    od.keyValue = kod;
                    od.tableRefresh(true);
                    ablakBezar();
                    new Uzenet(alap, "<html>Az oktatót módosítottuk!</html>");
                }
                break;
        }
    }

    /**
     * jButton1 and jButton2 cancel and save on the form bar; jButton5 and jButton6 cancel and
     * delete on the confirmation bar.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton5;
    private JButton jButton6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel9;
    private JPanel jPanel10;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;
}
