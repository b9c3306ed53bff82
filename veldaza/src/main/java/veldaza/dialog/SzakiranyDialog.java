/*
 * Shows the majors and specialisations in a sortable table that the user narrows by typing, and
 * either maintains the records or lets the user pick one. The constructor builds the components
 * first. postInit then shows the button panels that fit the function, and tableInit wires the
 * selection listener, loads the rows with tableRefresh and finally hooks filter to the search
 * field. tableRefresh, filter and setButtonState share the refresh flag and keyValue. While a
 * reload runs, selection events therefore cannot overwrite the key of the row to reselect. The
 * edit buttons open SzakiranyKDialog with this dialog, while the select button passes the chosen
 * record to sk or tk and hides the window.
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
import java.util.regex.Pattern;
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

import veldaza.config.Global;
import veldaza.main.AlapFrame;
import tools.Hiba;
import veldaza.main.database.VeldazaDB;
import veldaza.tableformat.SzakiranyTableFormat;

/**
 * This dialog lists the majors (alapszak) and specialisations from VeldazaDB and filters them by
 * code or name. In function 0 (Global.MVEDIT) it opens SzakiranyKDialog to add, modify or delete
 * one. In function 4 (Global.MVSELECT) it is a picker: opened from sk it offers only the majors
 * and hands the chosen one to sk.refreshSzakData; opened from tk it offers the rows of the
 * subject's location and hands the chosen one to tk.addSzakirany.
 */
public class SzakiranyDialog extends JDialog {
    public AlapFrame alap = null;
    /**
     * Mode passed to the constructor. postInit and filter act only on Global.MVEDIT and
     * Global.MVSELECT, so any other value leaves all three button panels visible as initComponents
     * made them and adds no caller filter.
     */
    private int function = 0;
    /**
     * Opener when a major is wanted. Every branch tests it before tk, so if both are set sk wins.
     */
    private SzakiranyKDialog sk = null;
    /**
     * Opener when a specialisation is added to a subject; its getAktHelyszin value limits the rows
     * that filter lets through.
     */
    private TantargyKDialog tk = null;

    /**
     * Rows loaded by VeldazaDB.szakiranyLeszed. The whole list is replaced on each database
     * refresh, not edited, and tableRefresh hands it to the table model.
     */
    private ArrayList<Object[]> SData = new ArrayList<>();
    /**
     * Created once, by the first tableRefresh. filter dereferences it, which is why tableInit adds
     * the search-field listener only after that first refresh.
     */
    private TableRowSorter<TableModel> sorter;  // Rendezo objektum
    /**
     * The same object as jTable1, cast by getTable in tableInit; null before that.
     */
    private MySTable table = null;

    /**
     * Column name that identifies a row, both when storing keyValue and when looking the row up
     * again after a reload.
     */
    public String primaryKey = "szakkod";
    /**
     * The key of the row to select; setButtonState updates it when no refresh is running.
     */
    public String keyValue = "";
    /**
     * True only while tableRefresh runs, so that setButtonState calls caused by the model change,
     * the filtering and the reselection leave keyValue untouched.
     */
    public boolean refresh = false;

    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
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
     * function: 0) -> karbantartó funkció, 4) -> kiválasztó funkció
     * sk: szak kiválasztása szakirány felvételéhez, tk: szakirány hozzáadása a tantárgyhoz
     * @param alap
     * @param function
     * @param sk
     * @param tk
     */
    public SzakiranyDialog(AlapFrame alap, int function, SzakiranyKDialog sk, TantargyKDialog tk) {
        // Modal on alap, so the frame is blocked while the list is open.
        super(alap, true);
        this.alap = alap;
        this.function = function;
        this.sk = sk;
        this.tk = tk;

        // Must run first: postInit and tableInit use the panels, labels and jTable1 that it
        // creates.
        initComponents();
        postInit();
        pack();
        setLocationRelativeTo(null);

        // Thread biztos ablak megjelenítés
        EventQueue.invokeLater(new Runnable() {
           public void run() {
               // Runs later on the event queue, so the constructor returns before the modal
               // setVisible blocks, and the caller gets the instance while the dialog is still
               // being shown.
               setVisible(true);
           }
        });
    }

    private void postInit() {
        setIconImage(new ImageIcon(getClass().getResource("/veldaza/resources/images/direction.png")).getImage());
        // In mode 0 the edit and close panels show. In mode 4 only the select/cancel panel shows.
        switch (function) {
            case Global.MVEDIT:
                jPanel5.setVisible(true);
                jPanel3.setVisible(true);
                jPanel6.setVisible(false);
                break;
            case Global.MVSELECT:
                // The title tells the user what the picker returns: sk means a major, otherwise a
                // specialisation.
                setTitle(sk != null ? "Szak kiválasztása" : "Szakirány kiválasztása");
                jPanel5.setVisible(false);
                jPanel3.setVisible(false);
                jPanel6.setVisible(true);
                break;
        }
        tableInit();
        szuroText.requestFocus();
        setResizable(false);
    }

    /**
     * Szakirány tábla beállítása
     */
    private void tableInit() {
        // The listener setup and the first load below both need this non-null table.
        table = getTable();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Registered before the first load, so selections made while loading already update the
        // button states.
        setTableListener();
        tableRefresh(true);

        // Szűrés kezelése
        szuroText.getDocument().addDocumentListener(new DocumentListener() {
            // Every edit of the search text, insert, remove or attribute change alike, reruns
            // filter, which also jumps back to the first visible row.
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
        // Set first so that every setButtonState call triggered by the steps below keeps keyValue;
        // it is cleared again only at the end.
        refresh = true;
        // The current view row, used to restore the position when no key is set; 0 for an empty
        // table.
        int rowIndex = (table.getRowCount() > 0) ? table.getActRow() : 0;

        if (refreshDB) {
            // With refreshDB false the rows already in SData are reused, and only the model, the
            // counters and the filter are rebuilt.
            SData = VeldazaDB.szakiranyLeszed();
        }

        table.changeModel(SData);
        // Both counters start at the full size; filter then overwrites szurtLabel with the number
        // of visible rows.
        osszLabel.setText(SData.size()+"");
        szurtLabel.setText(SData.size()+"");

        // Built only once. Later refreshes keep this sorter and its sort key and do not bind it to
        // the model again.
        if (sorter == null) {
            // Rendezo objektum létrehozása
            sorter = new TableRowSorter<>(table.getModel());

            // Mindig 0. oszlop szerint növekvő sorrend
            List <RowSorter.SortKey> sortKeys = new ArrayList<>();
            sortKeys.add(new RowSorter.SortKey(0,SortOrder.ASCENDING));
            sorter.setSortKeys(sortKeys);

            table.setRowSorter(sorter);
        }

        // Applies the current search text to the new rows. This also selects row 0, which the
        // branches below then override.
        filter();

        // Kijelölés beállítása, ha megadtuk, melyik legyen
        if (keyValue.length() > 0) {
            boolean keres = true;
            // Linear search over the view rows that stops at the first row whose key equals
            // keyValue exactly, with case counting. Example: keyValue "AB" selects the visible row
            // holding "AB" and scrolls it into view; if that row is filtered out, row 0 is used
            // instead.
            for (int i=0; i<table.getRowCount() && keres; i++) {
                if (table.getElementAt(i, primaryKey).toString().compareTo(keyValue) == 0) {
                    keres = false;
                    table.getSelectionModel().setSelectionInterval(i, i);
                    table.scrollRectToVisible(table.getCellRect(i, 0, true));
                }
            }
            if (keres && table.getRowCount() > 0) {
                table.setActRow(0);
            }
        } else if (rowIndex > 0) {
            // Ha azelőtt megvolt valamelyik sorban a mutató
            if (rowIndex < table.getRowCount()) {
                // The same index is selected again, and it may now hold another record if rows
                // were added or removed above it.
                table.setActRow(rowIndex);
            } else if (table.getRowCount() > 0) {
                // Example: with row 7 current and only 5 visible rows after the reload, row 4, the
                // last one, is selected. A previous row 0 skips this branch and ends up at row 0
                // in the last branch.
                table.setActRow(table.getRowCount()-1);
            }
        } else {
            // Az 1. sor kijelölése
            if (table.getRowCount() > 0) {
                table.setActRow(0);
            }
        }

        // From here on, selection changes update keyValue again.
        refresh = false;
    }

    /**
     * Szűrés a kód és a megnevezés oszlopra. In select mode a second filter keeps only the majors
     * (for sk) or the rows of the subject's location (for tk).
     */
    private void filter() {
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Holds the text filter and, in select mode, one caller filter; a row shows only if it
        // passes all of them.
        List<RowFilter<Object, Object>> filters = new ArrayList<>(2);

        // The search text is used as a regular expression matched anywhere in column 0 or column
        // 1, so "ab" matches "XABY". Regex metacharacters keep their meaning.
        try {
            // (?iu) regex esetén: i..kisbetű nagybetű nem számít, u..unikód betűket is kezel
            filters.add(RowFilter.regexFilter("(?iu)" + szuroText.getText(), 0, 1));
        } catch (PatternSyntaxException e) {
            // An incomplete pattern such as "a(" typed midway leaves the previous filter, count
            // and selection in place until the text is valid again.
            return;
        }

        if (function == Global.MVSELECT) {
            // In sk mode column 4 must read exactly true. In tk mode column 2 must equal the
            // location literally, because Pattern.quote escapes any metacharacters in it.
            if (sk != null) {
                // Csak a szakok (alapszak oszlop)
                filters.add(RowFilter.regexFilter("^true$", 4));
            } else if (tk != null) {
                // Csak a tantárgy helyszínéhez tartozó szakirányok
                filters.add(RowFilter.regexFilter("^" + Pattern.quote(tk.getAktHelyszin()) + "$", 2));
            }
        }

        // Setting a new filter makes the sorter evaluate every model row again.
        sorter.setRowFilter(RowFilter.andFilter(filters));

        // Szűrt elemek száma
        szurtLabel.setText(sorter.getViewRowCount()+"");

        // Ha változott a szűrés, akkor poziconáljunk vissza az 1. sorra
        if (table.getRowCount() > 0) {
            // Any change of the search text discards the previous selection. tableRefresh runs its
            // own reselection after calling this method.
            table.setActRow(0);
        }
        // Called directly so that the buttons are also disabled when no row is left, a case the
        // selection listener skips because it ignores empty selections.
        setButtonState();
    }

    /**
     * ListSelectionListener beállítás
     */
    private void setTableListener() {
        ListSelectionModel  rowSM = table.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {
           public void valueChanged(ListSelectionEvent e) {
               // Intermediate events, for example while the mouse is dragged, are skipped; only
               // the settled selection updates the buttons.
               if (e.getValueIsAdjusting()) {
                   return;
               }
               ListSelectionModel lsm = (ListSelectionModel)e.getSource();
               // An empty selection does not reach setButtonState, so the buttons keep their
               // previous state until filter or a new selection updates them.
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
        // Outside a refresh, the current row's key becomes the one tableRefresh reselects next
        // time; an empty table clears it.
        if (!refresh) {
            if (table.getRowCount() > 0) {
                keyValue = table.getElementAtAct(primaryKey).toString();
            } else {
                keyValue = "";
            }
        }

        // Modify (jButton3) and select (jButton5) need exactly one selected row, while delete
        // (jButton4) needs any selection. SINGLE_SELECTION, set in tableInit and filter, keeps the
        // count at 0 or 1.
        if (table.getRowCount() == 0 || table.getSelectedRowCount() == 0) {
            jButton3.setEnabled(false);
            jButton4.setEnabled(false);
            jButton5.setEnabled(false);
        } else {
            jButton3.setEnabled(table.getSelectedRowCount() == 1);
            jButton5.setEnabled(table.getSelectedRowCount() == 1);
            jButton4.setEnabled(true);
        }
    }

    public MySTable getTable() {
        // jTable1 is created as a MySTable in initComponents, so the cast holds.
        return (MySTable)jTable1;
    }

    private void ablakBezar() {
        // Hides rather than disposes, which ends the modal wait started in the constructor's
        // runnable.
        this.setVisible(false);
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
        // Built over the still-empty SData list; tableRefresh later swaps in the loaded rows with
        // changeModel.
        jTable1 = new MySTable(SData, new SzakiranyTableFormat());
        jPanel5 = new JPanel();
        jButton1 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jSeparator1 = new JSeparator();
        jPanel6 = new JPanel();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jPanel3 = new JPanel();
        jButton2 = new JButton();

        getContentPane().setLayout(new GridBagLayout());

        // The title-bar close button disposes the dialog, whereas Bezárás and Mégsem only hide it
        // through ablakBezar.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Szakirányok");

        jPanel1.setLayout(new GridBagLayout());
        // Fixed size for the table area; with setResizable(false) in postInit the window keeps
        // this size.
        jPanel1.setPreferredSize(new Dimension(600, 400));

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

        // The counters read as "total / filtered": osszLabel is in column 0, the slash in column 1
        // and szurtLabel in column 2 of jPanel4.
        osszLabel.setText("0");
        osszLabel.setToolTipText("Az adatbázisban szereplő összes szak és szakirány száma");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 2, 0, 1);
        jPanel4.add(osszLabel, gridBagConstraints);

        szurtLabel.setText("0");
        szurtLabel.setToolTipText("A szűrés eredményeként megjelenő szakok és szakirányok száma");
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
        jButton1.setToolTipText("Új szak vagy szakirány hozzáadása");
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
        jButton3.setToolTipText("Szak vagy szakirány megnevezésének módosítása");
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
        jButton4.setToolTipText("Szak vagy szakirány törlése");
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
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 7, 2, 2);
        jPanel5.add(jButton4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        // The edit buttons sit to the right of the table, in the column next to it; postInit hides
        // this panel in select mode.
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

        jPanel6.setLayout(new GridBagLayout());

        jPanel6.setBackground(new Color(242, 242, 242));
        jButton5.setText("Kiválaszt");
        jButton5.setToolTipText("A kijelölt sor kiválasztása");
        jButton5.setOpaque(false);
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel6.add(jButton5, gridBagConstraints);

        jButton6.setText("Mégsem");
        jButton6.setToolTipText("Ablak bezárása");
        jButton6.setOpaque(false);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel6.add(jButton6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Row 3 holds the select and cancel panel and row 2 the close panel; postInit shows only
        // one of them, depending on function.
        getContentPane().add(jPanel6, gridBagConstraints);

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

        // Sizes the layout with all panels visible; the constructor packs again after postInit has
        // changed their visibility.
        pack();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        ablakBezar();
    }

    private void jButton6ActionPerformed(ActionEvent evt) {
        ablakBezar();
    }

    /**
     * Only reachable in function 4. The chosen row is read back from the database and handed to
     * whichever dialog opened this one, then the dialog closes.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
        // jButton5 is enabled only with one selected row, so a current row exists here. The key
        // column is named literally here rather than through primaryKey.
        String kod = table.getElementAtAct("szakkod").toString();
        if (sk != null) {
            sk.refreshSzakData(VeldazaDB.szakiranyLeszed(kod));
        } else if (tk != null) {
            tk.addSzakirany(VeldazaDB.szakiranyLeszed(kod));
        }
        // If neither sk nor tk is set, nothing is passed on and the dialog simply closes.
        ablakBezar();
    }

    private void jButton4ActionPerformed(ActionEvent evt) {
        // Csak akkor törölhető, ha nincs hozzá rendelve tantárgy
        if (VeldazaDB.torolhetoSzak(table.getElementAtAct("szakkod").toString())) {
            new SzakiranyKDialog(alap, this, Global.MVDELETE);
        } else {
            // When the record is refused, only the message appears; the table and its selection
            // stay unchanged.
            new Hiba(alap, "A szak/szakirány nem törölhető, mert tantárgyak vannak hozzá rendelve!");
        }
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        // Modify and add open the same dialog class as delete and differ only in the mode
        // constant.
        new SzakiranyKDialog(alap, this, Global.MVMODIFY);
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        new SzakiranyKDialog(alap, this, Global.MVADD);
    }

}
