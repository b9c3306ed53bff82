/*
 * Edits one device row through a modal dialog that holds two panels, a two-field form and a delete
 * confirmation, and postInit leaves only one of them visible according to the function code. The
 * constructor runs initComponents and then postInit, which takes the parent's table and fills the
 * form or the confirmation from its current row. It then packs the dialog and blocks in
 * setVisible. The save and delete handlers call VeldazaDB, and only when that call reports success
 * do they hide the dialog, set the parent's keyValue and refresh the parent's table. A failed
 * check or a failed database call leaves the dialog open for another try.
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

/**
 * Adds, modifies or deletes one device of EszkozDialog's list (function Global.MVADD, MVMODIFY or
 * MVDELETE). Modify and delete work on the parent table's current row.
 */
public class EszkozKDialog extends JDialog {

    /**
     * Owner of this dialog and of every Hiba and Uzenet message it shows.
     */
    private AlapFrame alap = null;
    /**
     * Parent list dialog: it supplies the table in postInit and receives the keyValue and
     * tableRefresh calls after a successful save or delete.
     */
    private EszkozDialog ed = null;
    // 1 = felvétel, 2 = módosítás, 3 = törlés
    private int function = 0;
    /**
     * The parent's own table, not a copy. The modal dialog blocks the parent, so the row read in
     * postInit is still the current row when the delete handler reads it again.
     */
    private MySTable table = null;

    /**
     * Modal on alap: the constructor returns only after the dialog is hidden.
     */
    public EszkozKDialog(AlapFrame alap, EszkozDialog ed, int function) {
        // Modal with the default modality type, so the other windows of the application, the
        // parent list included, take no input while this dialog shows.
        super(alap, true);
        this.alap = alap;
        this.ed = ed;
        this.function = function;
        // initComponents must run first, because postInit sets document filters and texts on the
        // fields it creates.
        initComponents();
        postInit();
        // Packed again after postInit so the size fits only the panel left visible; GridBagLayout
        // leaves hidden components out of the layout.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Hides the dialog without disposing it, which lets the constructor's blocking setVisible call
     * return. System.gc is only a request to the JVM.
     */
    private void ablakBezar() {
        this.setVisible(false);
        System.gc();
    }

    private void postInit() {
        setIconImage(new ImageIcon(getClass().getResource("/veldaza/resources/images/projection-screen.png")).getImage());
        // Must be read before the switch below, which takes the current row's values from it.
        table = ed.getTable();
        // In add and modify mode only the form shows; in delete mode only the confirmation.
        if (function != Global.MVDELETE) {
            ((AbstractDocument)jTextField1.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhEszkozKod));
            ((AbstractDocument)jTextField2.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhEszkozMegnev));
            jPanel3.setVisible(false);
        }

        // Any function value other than these three cases leaves the form visible, with no title
        // and the button text from initComponents, and the save handler then does nothing.
        switch (function) {
            case Global.MVADD:
                setTitle("Eszköz felvétele");
                jButton2.setText("Felvétel");
                jButton2.setToolTipText("Eszköz felvétele");
                break;
            case Global.MVMODIFY:
                setTitle("Eszköz módosítása");
                jButton2.setText("Módosítás");
                jButton2.setToolTipText("Eszköz módosítása");
                // The code is the key of the record, so only the name can change.
                jTextField1.setText(table.getElementAtAct("eszkozkod").toString());
                jTextField1.setEditable(false);
                // toString is called on both cells, so the current row must hold a non-null code
                // and name.
                jTextField2.setText(table.getElementAtAct("megnev").toString());
                break;
            case Global.MVDELETE:
                setTitle("Eszköz törlése");
                // Shows the question in bold with the record on the next line. For example, code
                // p1 and name Projector give "(p1 - Projector)".
                jLabel7.setText("<html><b>Biztosan törli?</b><br>(" +
                        table.getElementAtAct("eszkozkod").toString() + " - " +
                        table.getElementAtAct("megnev").toString() + ")</html>");
                // Hides the form panel, so only the confirmation and its own button bar remain.
                jPanel1.setVisible(false);
                break;
        }
    }

    /**
     * Shows the first failing check and moves the focus to its field. The existing code is only
     * checked when adding.
     */
    private boolean rogzitheto() {
        // Only an empty text fails; a text made only of spaces counts as given. The checks run in
        // this order and stop at the first failure, so each click shows one message.
        if (jTextField1.getText().length() == 0) {
            new Hiba(alap, "Nem adta meg az eszköz kódját!");
            jTextField1.requestFocus();
        } else if (jTextField2.getText().length() == 0) {
            new Hiba(alap, "Nem adta meg az eszköz megnevezését!");
            jTextField2.requestFocus();
        } else if (function == Global.MVADD && VeldazaDB.vanIlyenEszkozkod(jTextField1.getText())) {
            new Hiba(alap, "Ilyen eszközkód már szerepel az adatbázisban!");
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

        // Both the minimum and the preferred size are set because GridBagLayout falls back to the
        // minimum size when the preferred one does not fit. This keeps the field szel pixels wide
        // and 20 pixels high.
        tf.setMinimumSize(new Dimension(szel, 20));
        tf.setPreferredSize(new Dimension(szel, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = y;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Column 1 takes any spare width, but with no fill and a WEST anchor the field keeps its
        // own width and sits at the left.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(tf, gridBagConstraints);
    }

    /**
     * Builds both panels inside jPanel6. jPanel1 holds the form rows, a separator and the
     * cancel/save bar. jPanel3 holds the icon and question, a separator and the cancel/delete bar.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        jPanel6 = new JPanel(new GridBagLayout());
        jPanel1 = new JPanel(new GridBagLayout());
        jPanel5 = new JPanel(new GridBagLayout());
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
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
        // Closing the window from its frame acts like cancel, and nothing is saved.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                ablakBezar();
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        // The code field is 100 pixels wide and the name field 300.
        addSor(0, "Kód", jTextField1, 100);
        addSor(1, "Megnevezés", jTextField2, 300);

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
        // Cancel only hides the dialog and leaves the parent's table and keyValue as they were.
        jButton1.addActionListener((ActionEvent evt) -> ablakBezar());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel4.add(jButton1, gridBagConstraints);

        // Placeholder text; postInit sets the text and tooltip for add or modify mode.
        jButton2.setText("Felvétel");
        jButton2.addActionListener((ActionEvent evt) -> jButton2ActionPerformed(evt));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // In column 0 with weightx 1.0 and an EAST anchor, the save button is pushed right, next
        // to the cancel button in column 1.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel4.add(jButton2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel4, gridBagConstraints);

        // The default constraints put jPanel1 in the first cell, and jPanel3 goes to row 2 below
        // it. Whichever panel is hidden takes no space.
        jPanel6.add(jPanel1, new GridBagConstraints());

        // Delete confirmation
        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // In delete mode postInit replaces this text with one that includes the record's code and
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
        // The NORTH anchor keeps the icon level with the top line of the two-line label.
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
     * Deletes the current row's device. EszkozDialog opens this mode only when no room uses the
     * device; a failed delete is reported by VeldazaDB and leaves the dialog open.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        if (VeldazaDB.eszkozTorol(table.getElementAtAct("eszkozkod").toString())) {
            // On this path the dialog is hidden before the parent refresh, while the save paths
            // refresh first and hide afterwards. The message comes last on every path.
            ablakBezar();
            // The deleted row cannot be reselected.
            ed.keyValue = "";
            ed.tableRefresh(true);
            // Shown with alap as owner once this dialog is already hidden.
            new Uzenet(alap, "Az eszköz törölve!");
        }
    }

    /**
     * Saves the form. New device codes are stored lower-case, as vanIlyenEszkozkod and the Excel
     * import expect; a modified record keeps the code it was read with.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        // A failed check returns before any save, and the dialog stays open.
        if (!rogzitheto()) return;
        // Example: typing PC01 in add mode stores pc01. In modify mode the field is read-only, so
        // the stored code is passed on unchanged.
        String kod = (function == Global.MVADD) ? jTextField1.getText().toLowerCase() : jTextField1.getText();
        switch (function) {
            case Global.MVADD:
                // If the save returns false, the dialog stays open and the parent's table is not
                // refreshed.
                if (VeldazaDB.eszkozMentes(kod, jTextField2.getText())) {
                    // The new code becomes the key, so the parent reselects the new row.
                    ed.keyValue = kod;
                    ed.tableRefresh(true);
                    // The dialog is hidden only after the parent has refreshed with the new key.
                    ablakBezar();
                    new Uzenet(alap, "<html>Az eszközt felvettük!</html>");
                }
                break;
            case Global.MVMODIFY:
                if (VeldazaDB.eszkozModositas(kod, jTextField2.getText())) {
                    // The unchanged code is set again so the refreshed table returns to the
                    // modified row.
                    ed.keyValue = kod;
                    ed.tableRefresh(true);
                    ablakBezar();
                    new Uzenet(alap, "<html>Az eszközt módosítottuk!</html>");
                }
                break;
        }
    }

    /**
     * Form bar: jButton1 cancels and jButton2 saves. Confirmation bar: jButton5 cancels and
     * jButton6 deletes. jPanel5 holds the field rows, jPanel9 holds the icon and question, and
     * jPanel6 holds both top-level panels.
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
}
