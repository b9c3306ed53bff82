/*
 * Lists users from MainDB or WebMainDB in a single-selection table sorted ascending by its first
 * column. The database is chosen by comparing db with "webmain". tableRefresh reloads the rows,
 * keeps the cursor near its former index, and calls setButtonState. That method enables modify and
 * delete only while exactly one row is selected. The three edit buttons open FelhKDialog with this
 * dialog, db and a function code. The constructor posts the modal setVisible call to the event
 * queue, so it returns before the dialog appears.
 */
package veldaza.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import newtable.MySTable;

import veldaza.config.Global;
import veldaza.main.AlapFrame;
import veldaza.main.database.MainDB;
import veldaza.main.database.WebMainDB;
import veldaza.tableformat.FelhasznaloTableFormat;

/**
 * This dialog lists the users of the database named by db ("main" or "webmain") and opens
 * FelhKDialog to add, modify or delete one. Deleted users are only flagged 'NAK' by the database
 * classes, so the list shows the active users only.
 */
public class FelhDialog extends JDialog {
    /**
     * Public owner window, also passed to each FelhKDialog opened from here.
     */
    public AlapFrame alap = null;
    /**
     * Only the exact value "webmain" selects WebMainDB and the web title; any other value reads
     * MainDB.
     */
    private String db = "";

    /**
     * Starts as an empty list for the table's constructor, and each tableRefresh replaces it with
     * a freshly read list.
     */
    private ArrayList<Object[]> FData = new ArrayList<>();
    private TableRowSorter<TableModel> sorter;  // Rendezo objektum
    /**
     * The same object as jTable1, stored in tableInit and null until then.
     */
    private MySTable table = null;

    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JTable jTable1;

    /**
     * Creates new form FelhDialog
     * @param alap
     * @param db "main" -> MainDB, "webmain" -> WebMainDB
     */
    public FelhDialog(AlapFrame alap, String db) {
        // Modal with the default modality type, which blocks the application's other windows while
        // this one shows.
        super(alap, true);
        this.alap = alap;
        this.db = db;

        initComponents();
        postInit();
        // Packs once the table is filled and the title is set.
        pack();
        setLocationRelativeTo(null);

        // Thread biztos ablak megjelenítés
        EventQueue.invokeLater(new Runnable() {
           public void run() {
               setVisible(true);
           }
        });
    }

    private void postInit() {
        setIconImage(new ImageIcon(getClass().getResource("/veldaza/resources/images/users.png")).getImage());
        // Overrides the "Felhasználók" title set in initComponents, which is why postInit runs
        // after initComponents.
        if (db.compareTo("webmain") == 0) setTitle("Web felhasználók");
        tableInit();
        setResizable(false);
    }

    /**
     * Felhasználó tábla beállítása
     */
    private void tableInit() {
        // Needs jTable1 from initComponents. The listener is attached before the first load.
        table = getTable();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setTableListener();
        tableRefresh();
    }

    /**
     * Tábla frissítése az adatbázisból. The cursor stays on the same row index, or on the last row
     * when fewer rows are left.
     */
    public void tableRefresh() {
        // The row index is saved before the reload. Example: with 5 rows, the cursor on index 4
        // and one user gone, the reload leaves 4 rows, and min(4, 3) puts the cursor on index 3,
        // the new last row.
        int rowIndex = (table.getRowCount() > 0) ? table.getActRow() : 0;

        if (db.compareTo("webmain") == 0) FData = WebMainDB.felhasznaloLeszed(true);
        else FData = MainDB.felhasznaloLeszed(true);

        table.changeModel(FData);

        // The sorter is created on the first refresh only; later refreshes keep the same sorter
        // and its sort keys.
        if (sorter == null) {
            // Rendezo objektum létrehozása, login szerint növekvő sorrend
            sorter = new TableRowSorter<>(table.getModel());
            List <RowSorter.SortKey> sortKeys = new ArrayList<>();
            sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
            sorter.setSortKeys(sortKeys);
            table.setRowSorter(sorter);
        }

        // With no rows, no cursor is set, and setButtonState below disables modify and delete.
        if (table.getRowCount() > 0) {
            // A negative index falls back to the first row.
            if (rowIndex < 0) rowIndex = 0;
            table.setActRow(Math.min(rowIndex, table.getRowCount()-1));
        }
        setButtonState();
    }

    /**
     * ListSelectionListener beállítás
     */
    private void setTableListener() {
        ListSelectionModel  rowSM = table.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {
           public void valueChanged(ListSelectionEvent e) {
               // Skips intermediate events while a selection is still changing; only the final
               // event updates the buttons.
               if (e.getValueIsAdjusting()) {
                   return;
               }
               ListSelectionModel lsm = (ListSelectionModel)e.getSource();
               // An emptied selection does not reach setButtonState here, so the buttons keep
               // their last state until the next refresh.
               if (!lsm.isSelectionEmpty()) {
                   setButtonState();
               }
           }
        });
    }

    /**
     * Gombállapotok beállítása
     */
    private void setButtonState() {
        // Both conditions must hold. Single-selection mode allows at most one selected row, and an
        // empty table or an empty selection gives false.
        boolean van = table.getRowCount() > 0 && table.getSelectedRowCount() == 1;
        jButton3.setEnabled(van);
        jButton4.setEnabled(van);
    }

    /**
     * The cast holds because initComponents creates jTable1 as a MySTable.
     */
    public MySTable getTable() {
        return (MySTable)jTable1;
    }

    /**
     * The Bezárás button only hides the dialog, while the window's close button disposes it
     * through DISPOSE_ON_CLOSE.
     */
    private void ablakBezar() {
        this.setVisible(false);
        System.gc();
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        // Built with the still-empty FData; tableRefresh loads the real rows through changeModel.
        jTable1 = new MySTable(FData, new FelhasznaloTableFormat());
        jPanel5 = new JPanel();
        jButton1 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jSeparator1 = new JSeparator();
        jPanel3 = new JPanel();
        jButton2 = new JButton();

        getContentPane().setLayout(new GridBagLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Felhasználók");

        jPanel1.setLayout(new GridBagLayout());
        // Preferred size of 420 by 300 pixels, which, as the dialog cannot be resized, fixes the
        // size of the list area.
        jPanel1.setPreferredSize(new Dimension(420, 300));

        jScrollPane1.setViewportView(jTable1);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jScrollPane1, gridBagConstraints);

        jPanel5.setLayout(new GridBagLayout());

        jButton1.setText("Hozzáad");
        jButton1.setToolTipText("Új felhasználó felvétele");
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setIconTextGap(5);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 7, 2, 2);
        jPanel5.add(jButton1, gridBagConstraints);

        jButton3.setText("Módosít");
        jButton3.setToolTipText("Felhasználó módosítása");
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setIconTextGap(5);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 7, 2, 2);
        jPanel5.add(jButton3, gridBagConstraints);

        jButton4.setText("Töröl");
        jButton4.setToolTipText("Felhasználó törlése");
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setIconTextGap(5);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        // The last button takes the spare height with a NORTH anchor, so all three buttons stay
        // stacked at the top of their column.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 7, 2, 2);
        jPanel5.add(jButton4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        // The button column sits right of the table, and both are in row 1 of jPanel1.
        jPanel1.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The separator and the bottom bar both span the two content columns.
        getContentPane().add(jSeparator1, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        jPanel3.setBackground(new Color(242, 242, 242));
        jButton2.setText("Bezárás");
        jButton2.setToolTipText("Ablak bezárása");
        jButton2.setOpaque(false);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel3.add(jButton2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(jPanel3, gridBagConstraints);

        pack();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        ablakBezar();
    }

    private void jButton4ActionPerformed(ActionEvent evt) {
        // Reachable only while one row is selected, because setButtonState disables this button
        // otherwise; the same holds for the modify button.
        new FelhKDialog(alap, this, db, Global.MVDELETE);
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        new FelhKDialog(alap, this, db, Global.MVMODIFY);
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Adding needs no selected row, so setButtonState never disables this button.
        new FelhKDialog(alap, this, db, Global.MVADD);
    }

}
