/*
 * Shows a modal, filterable table of subjects loaded through VeldazaDB.targyLeszed and sends add,
 * modify and delete to TantargyKDialog, passing itself so the table can be refreshed afterwards.
 * The constructor builds the components, then tableInit registers the selection listener, loads
 * and sorts the rows, and only then attaches the filter listener, because filter needs the sorter
 * that the first tableRefresh creates. Every filter change and every settled selection ends in
 * setButtonState, which enables the buttons and records the current row's targykod in keyValue.
 * While tableRefresh runs, the refresh flag stops that recording so the key being reselected is
 * not overwritten.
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
import java.util.regex.PatternSyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import newtable.MySTable;
import tools.Hiba;

import veldaza.config.Global;
import veldaza.main.AlapFrame;
import veldaza.main.database.VeldazaDB;
import veldaza.tableformat.TantargyTableFormat;

/**
 * This dialog lists the subjects from VeldazaDB and filters them by code or name. It opens
 * TantargyKDialog to add, modify or delete a subject, where its teachers and specialisations are
 * assigned too.
 */
public class TantargyDialog extends JDialog {
    /**
     * Owner frame, also handed to the child dialogs and to the error messages.
     */
    public AlapFrame alap = null;

    /**
     * Rows as object arrays, replaced as a whole on each database reload; it starts empty so the
     * table can be built before any data is loaded.
     */
    private ArrayList<Object[]> TData = new ArrayList<>();
    /**
     * Created on the first tableRefresh and kept for the dialog's lifetime; it is null until then,
     * so filter must not run before that call.
     */
    private TableRowSorter<TableModel> sorter;  // Rendezo objektum
    private MySTable table = null;

    /**
     * Column name used both to read the key of the current row and to find a row again by key in
     * tableRefresh.
     */
    public String primaryKey = "targykod";
    /**
     * The key of the row to select; setButtonState updates it when no refresh is running.
     */
    public String keyValue = "";
    /**
     * True only while tableRefresh runs; setButtonState checks it so that selection changes caused
     * by the refresh itself leave keyValue alone.
     */
    public boolean refresh = false;

    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JTable jTable1;
    private JLabel osszLabel;
    private JTextField szuroText;
    private JLabel szurtLabel;

    /**
     * Creates new form TantargyDialog
     * @param alap
     */
    public TantargyDialog(AlapFrame alap) {
        // The true argument makes the dialog modal to the frame.
        super(alap, true);
        this.alap = alap;

        // The components must exist before postInit, which loads data into jTable1 and wires the
        // listeners.
        initComponents();
        postInit();
        // Packed again after postInit so the layout includes the loaded table; the null argument
        // centres the dialog on the screen.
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
        // The icon is read from the classpath, so the image must be packaged under this path.
        setIconImage(new ImageIcon(getClass().getResource("/veldaza/resources/images/book-open.png")).getImage());
        tableInit();
        szuroText.requestFocus();
        // Together with the fixed preferred size of jPanel1 this keeps the packed size.
        setResizable(false);
    }

    /**
     * Tantárgy tábla beállítása
     */
    private void tableInit() {
        // Keeps the MySTable view of jTable1 in a field; every later method works through table.
        table = getTable();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Registered before the first refresh so the selection made while loading already updates
        // the buttons.
        setTableListener();
        // Loads from the database and, on this first call, creates the sorter that filter needs.
        tableRefresh(true);

        // Szűrés kezelése
        szuroText.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                filter();
            }

            public void insertUpdate(DocumentEvent e) {
                filter();
            }

            public void removeUpdate(DocumentEvent e) {
                filter();
            }
        });
    }

    /**
     * Tábla frissítése
     * @param refreshDB
     */
    public void tableRefresh(boolean refreshDB) {
        // Guards keyValue against the selection changes this method triggers; it is reset at the
        // end.
        refresh = true;
        // Remembers the current row, as getActRow reports it, before the model is replaced; 0 when
        // the table is empty.
        int rowIndex = (table.getRowCount() > 0) ? table.getActRow() : 0;

        // With false, the rows already in TData are shown again without a database query.
        if (refreshDB) {
            TData = VeldazaDB.targyLeszed();
        }

        table.changeModel(TData);
        // Both counters start at the total; filter below overwrites the filtered one, so 40 / 40
        // may become 40 / 3.
        osszLabel.setText(TData.size()+"");
        szurtLabel.setText(TData.size()+"");

        // Only the first call creates and attaches the sorter; later refreshes reuse it.
        if (sorter == null) {
            // Rendezo objektum létrehozása
            sorter = new TableRowSorter<>(table.getModel());

            // Mindig 0. oszlop szerint növekvő sorrend
            List <RowSorter.SortKey> sortKeys = new ArrayList<>();
            sortKeys.add(new RowSorter.SortKey(0,SortOrder.ASCENDING));
            sorter.setSortKeys(sortKeys);

            table.setRowSorter(sorter);
        }

        // Applies the current filter text to the new rows and selects the first visible row,
        // before the selection is restored below.
        filter();

        // Kijelölés beállítása, ha megadtuk, melyik legyen
        if (keyValue.length() > 0) {
            boolean keres = true;
            // Linear scan over the visible rows that stops at the first row whose key text equals
            // keyValue exactly; with no visible rows the loop does not run.
            for (int i=0; i<table.getRowCount() && keres; i++) {
                if (table.getElementAt(i, primaryKey).toString().compareTo(keyValue) == 0) {
                    keres = false;
                    table.getSelectionModel().setSelectionInterval(i, i);
                    // Scrolls the found row into view, which matters when it lies far down the
                    // sorted list.
                    table.scrollRectToVisible(table.getCellRect(i, 0, true));
                }
            }
            // The key is not among the visible rows, for example because it is filtered out, so
            // the first row is selected instead.
            if (keres && table.getRowCount() > 0) {
                table.setActRow(0);
            }
        } else if (rowIndex > 0) {
            // Ha azelőtt megvolt valamelyik sorban a mutató
            if (rowIndex < table.getRowCount()) {
                table.setActRow(rowIndex);
            } else if (table.getRowCount() > 0) {
                table.setActRow(table.getRowCount()-1);
            }
        } else {
            // Az 1. sor kijelölése
            if (table.getRowCount() > 0) {
                // Also reached when the previous row was 0, which gives the same result.
                table.setActRow(0);
            }
        }

        // From here on, selection changes update keyValue again.
        refresh = false;
    }

    /**
     * Szűrés a kód és a megnevezés oszlopra
     */
    private void filter() {
        // Set again on each filter run; in single selection mode at most one row is selected,
        // which setButtonState relies on.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        RowFilter<TableModel, Object> rf = null;

        try {
            // (?iu) regex esetén: i..kisbetű nagybetű nem számít, u..unikód betűket is kezel
            rf = RowFilter.regexFilter("(?iu)" + szuroText.getText(), 0, 1);
        } catch (PatternSyntaxException e) {
            // A half-typed pattern such as "(" does not compile; the previous filter, counts and
            // selection stay until the text parses again.
            return;
        }

        sorter.setRowFilter(rf);

        // Szűrt elemek száma
        szurtLabel.setText(sorter.getViewRowCount()+"");

        // Ha változott a szűrés, akkor poziconáljunk vissza az 1. sorra
        if (table.getRowCount() > 0) {
            table.setActRow(0);
        }
        // With no visible rows nothing is selected, so modify and delete are disabled and, outside
        // a refresh, keyValue is cleared.
        setButtonState();
    }

    /**
     * ListSelectionListener beállítás
     */
    private void setTableListener() {
        ListSelectionModel  rowSM = table.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {
           public void valueChanged(ListSelectionEvent e) {
               // Skips intermediate events, such as those fired while the mouse drags across rows,
               // so the buttons update once per settled selection.
               if (e.getValueIsAdjusting()) {
                   return;
               }
               ListSelectionModel lsm = (ListSelectionModel)e.getSource();
               // An emptied selection does not call setButtonState, so the buttons keep their last
               // state.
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
        // Outside a refresh keyValue follows the current row; on an empty table it becomes "", so
        // tableRefresh falls back to the row position.
        if (!refresh) {
            if (table.getRowCount() > 0) {
                keyValue = table.getElementAtAct(primaryKey).toString();
            } else {
                keyValue = "";
            }
        }

        // Modify needs exactly one selected row; delete needs any selection.
        if (table.getRowCount() == 0 || table.getSelectedRowCount() == 0) {
            jButton3.setEnabled(false);
            jButton4.setEnabled(false);
        } else {
            jButton3.setEnabled(table.getSelectedRowCount() == 1);
            jButton4.setEnabled(true);
        }
    }

    public MySTable getTable() {
        // The cast holds because initComponents creates jTable1 as a MySTable.
        return (MySTable)jTable1;
    }

    private void ablakBezar() {
        // Hiding ends the blocking modal setVisible call; this only hides the dialog, while the
        // window close button disposes it through DISPOSE_ON_CLOSE.
        this.setVisible(false);
        // Only a request to the JVM; a collection is not guaranteed.
        System.gc();
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jSeparator2 = new JSeparator();
        jPanel4 = new JPanel();
        osszLabel = new JLabel();
        szurtLabel = new JLabel();
        jLabel3 = new JLabel();
        jLabel1 = new JLabel();
        szuroText = new JTextField();
        jSeparator3 = new JSeparator();
        jSeparator4 = new JSeparator();
        jScrollPane1 = new JScrollPane();
        // Built over the still empty TData; tableRefresh later passes the loaded rows in through
        // changeModel.
        jTable1 = new MySTable(TData, new TantargyTableFormat());
        jPanel5 = new JPanel();
        jButton1 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jSeparator1 = new JSeparator();
        jPanel3 = new JPanel();
        jButton2 = new JButton();

        getContentPane().setLayout(new GridBagLayout());

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tantárgyak");

        jPanel1.setLayout(new GridBagLayout());
        // Preferred size of the whole working area; with setResizable(false) in postInit this
        // fixes the dialog's size.
        jPanel1.setPreferredSize(new Dimension(900, 450));

        jPanel2.setLayout(new GridBagLayout());
        jPanel2.setBackground(new Color(217, 217, 217));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jSeparator2, gridBagConstraints);

        jPanel4.setLayout(new GridBagLayout());
        jPanel4.setOpaque(false);

        // The counters read as "total / filtered", with osszLabel in column 0, jLabel3 in column 1
        // and szurtLabel in column 2.
        osszLabel.setText("0");
        osszLabel.setToolTipText("Az adatbázisban szereplő összes tantárgy száma");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 2, 0, 1);
        jPanel4.add(osszLabel, gridBagConstraints);

        szurtLabel.setText("0");
        szurtLabel.setToolTipText("A szűrés eredményeként megjelenő tantárgyak száma");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 1, 0, 2);
        jPanel4.add(szurtLabel, gridBagConstraints);

        jLabel3.setText("/");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        jPanel4.add(jLabel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel2.add(jPanel4, gridBagConstraints);

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/veldaza/resources/images/keres.png")));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        jPanel2.add(jLabel1, gridBagConstraints);

        szuroText.setToolTipText("Az ide gépelt szöveg segítségével a tábla tartalma szűrhető");
        // Minimum, maximum and preferred sizes are set alike so GridBagLayout keeps the field 150
        // pixels wide.
        szuroText.setMaximumSize(new Dimension(150, 20));
        szuroText.setMinimumSize(new Dimension(150, 20));
        szuroText.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 0);
        jPanel2.add(szuroText, gridBagConstraints);

        jSeparator3.setOrientation(SwingConstants.VERTICAL);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        jPanel2.add(jSeparator3, gridBagConstraints);

        jSeparator4.setOrientation(SwingConstants.VERTICAL);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        jPanel2.add(jSeparator4, gridBagConstraints);

        // The search bar is placed in row 2, under the table in row 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel1.add(jPanel2, gridBagConstraints);

        jScrollPane1.setViewportView(jTable1);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jScrollPane1, gridBagConstraints);

        jPanel5.setLayout(new GridBagLayout());

        jButton1.setText("Hozzáad");
        jButton1.setToolTipText("Új tantárgy hozzáadása");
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
        jButton3.setToolTipText("Tantárgy módosítása");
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
        jButton4.setToolTipText("Tantárgy törlése");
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
        // The delete button takes the spare height with a NORTH anchor, keeping the three buttons
        // stacked at the top of the column.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 7, 2, 2);
        jPanel5.add(jButton4, gridBagConstraints);

        // The button column sits in column 1 beside the table.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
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
        // Csak a még be nem osztott tantárgy törölhető
        if (!VeldazaDB.beosztvaTantargy(table.getElementAtAct("targykod").toString())) {
            new TantargyKDialog(alap, this, Global.MVDELETE);
        } else {
            new Hiba(alap, "A tantárgy nem törölhető, mert be van osztva az órarendbe!");
        }
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        // Passes this dialog so the child can reach its public fields and tableRefresh; the Global
        // constant chooses modify mode.
        new TantargyKDialog(alap, this, Global.MVMODIFY);
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Same as modify but with the add mode constant; keyValue still holds the current row's
        // key at this point.
        new TantargyKDialog(alap, this, Global.MVADD);
    }

}
