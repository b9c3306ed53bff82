/*
 * Shows the eszköz records from VeldazaDB in a sortable table that can be filtered, and opens
 * EszkozKDialog in add, modify or delete mode. tableRefresh reloads or reuses the rows, creates
 * the sorter the first time, applies the filter and then restores a selection. The selection comes
 * from keyValue, from the row the cursor was on before, or is the first row. setButtonState
 * records the key of the current row in keyValue and enables or disables the modify and delete
 * buttons. The refresh flag stops this recording while a refresh is moving the cursor.
 */
package veldaza.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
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
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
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
import veldaza.tableformat.EszkozTableFormat;

/**
 * This dialog lists the devices from VeldazaDB and filters them by code or name. It opens
 * EszkozKDialog to add, modify or delete a device. The selection is tracked by the primaryKey
 * value of the current row.
 */
public class EszkozDialog extends JDialog {
    /**
     * The owner frame. It is passed on to every EszkozKDialog and Hiba that this dialog opens.
     */
    public AlapFrame alap = null;
    
    /**
     * Rows as returned by VeldazaDB.eszkozLeszed. The table is created over this initially empty
     * list, and tableRefresh gives it to the table again through changeModel.
     */
    private ArrayList<Object[]> EData = new ArrayList<>();
    /**
     * Created once, on the first tableRefresh. Later refreshes and every filter() call reuse it.
     */
    private TableRowSorter<TableModel> sorter;  // Rendezo objektum
    private MySTable table = null;
    
    /**
     * The column name used to read the key of a row through getElementAt and getElementAtAct. Its
     * value matches the literal "eszkozkod" used in jButton4ActionPerformed.
     */
    public String primaryKey = "eszkozkod";
    /**
     * Key of the row to select on the next tableRefresh. An empty string means no key, and the
     * cursor position is used instead. setButtonState overwrites it with the key of the current
     * row whenever no refresh is running.
     */
    public String keyValue = "";
    /**
     * True only while tableRefresh runs. It stops setButtonState, which filter() and the selection
     * listener trigger, from replacing keyValue with the intermediate row 0.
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
     * Creates new form EszkozDialog
     * @param alap
     * @param modal
     */
    public EszkozDialog(AlapFrame alap, boolean modal) {
        // The order matters: postInit needs the components that initComponents builds, and pack
        // must follow so that the size includes them. setLocationRelativeTo(null) then centres the
        // dialog on the screen.
        super(alap, modal);
        this.alap = alap;
        
        initComponents();
        postInit();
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
        // Loads the window icon from the classpath. It is loaded here because the generated
        // initComponents sets no icon.
        setIconImage(new ImageIcon(getClass().getResource("/veldaza/resources/images/projection-screen.png")).getImage());
        tableInit();
        // Requested before the dialog is shown, so typing can go straight into the filter field.
        szuroText.requestFocus();
        setResizable(false);
    }
    
    /**
     * Eszköz tábla beállítása
     */
    private void tableInit() {
        // The single-selection mode is also reapplied at each filter() call. setButtonState relies
        // on there being at most one selected row.
        table = getTable();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setTableListener();   
        
        // Must run before the document listener is attached. filter() uses the sorter, and the
        // sorter is only created inside tableRefresh.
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
        // Set first so that the filter() call and the selection changes below do not overwrite
        // keyValue through setButtonState.
        refresh = true;
        // The cursor row is captured before the model is replaced. An empty table counts as row 0,
        // which leads to the first-row branch below.
        int rowIndex = (table.getRowCount() > 0) ? table.getActRow() : 0; 
        
        if (refreshDB) {
            // With refreshDB false, the existing EData is shown again without a database call.
            EData = VeldazaDB.eszkozLeszed();
        } 
        
        table.changeModel(EData);
        // Both labels start at the full row count. filter() then sets szurtLabel to the number of
        // visible rows, so a refresh with text in the filter field shows, for example, 12 / 3.
        osszLabel.setText(EData.size()+"");
        szurtLabel.setText(EData.size()+"");
        
        // The sort key is column 0, ascending. It is set only once because the sorter is created
        // only once.
        if (sorter == null) {
            // Rendezo objektum létrehozása
            sorter = new TableRowSorter<>(table.getModel());

            // Mindig 0. oszlop szerint növekvő sorrend
            List <RowSorter.SortKey> sortKeys = new ArrayList<>();
            sortKeys.add(new RowSorter.SortKey(0,SortOrder.ASCENDING));
            sorter.setSortKeys(sortKeys);            

            table.setRowSorter(sorter);
        }        
            
        // Reapplies the current filter text to the new rows. This also moves the cursor to row 0,
        // which the selection steps below may then change.
        filter();           
        
        // Kijelölés beállítása, ha megadtuk, melyik legyen
        if (keyValue.length() > 0) {
            // Looks for the first visible row whose key string equals keyValue exactly and selects
            // it. If no row matches, the cursor goes to row 0. For example, with keyValue "E5" and
            // the filter hiding E5, the first row is selected.
            boolean keres = true;
            for (int i=0; i<table.getRowCount() && keres; i++) {
                if (table.getElementAt(i, primaryKey).toString().compareTo(keyValue) == 0) {
                    keres = false;
                    table.getSelectionModel().setSelectionInterval(i, i);
                    // Selecting a row does not scroll the table, so the matching row is scrolled
                    // into view here.
                    scrollToVisible(table, i, 0);
                    
                }
            }
            if (keres && table.getRowCount() > 0) {
                table.setActRow(0);
            }
        } else if (rowIndex > 0) {
            // Ha azelőtt megvolt valamelyik sorban a mutató
            if (rowIndex < table.getRowCount()) {
                // The cursor returns to the row index it had before, not to the same record. If
                // the new row count is smaller, the last row is used instead. For example, a
                // cursor on row 7 with 5 rows left lands on row 4.
                table.setActRow(rowIndex);
            } else if (table.getRowCount() > 0) {
                table.setActRow(table.getRowCount()-1);
            }            
        } else {
            // Az 1. sor kijelölése
            if (table.getRowCount() > 0) {
                table.setActRow(0);
            }
        }
        
        // From here on, selection changes update keyValue again through setButtonState.
        refresh = false;
    }    
    
    /**
     * Szűrés lefuttatása, ha volt változás a szűrőparaméterekben
     */
    private void filter() {
        // Called on every keystroke in szuroText, and from tableRefresh.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        RowFilter<TableModel, Object> rf = null;
                
        // The text is used as a case-insensitive, Unicode-aware regex that RowFilter.regexFilter
        // matches with find() against columns 0 and 1. Any part of the code or name can therefore
        // match, and empty text shows every row.
        try {            
            // Az 1. és 2. oszlop szerint szűr
            // (?iu) regex esetén: i..kisbetű nagybetű nem számít, u..unikód betűket is kezel
            rf = RowFilter.regexFilter("(?iu)" + szuroText.getText(), 0, 1);
        } catch (PatternSyntaxException e) {
            // Text that is not a valid pattern, such as "[" typed halfway through, leaves the
            // previous filter, the szurtLabel count and the button states as they were.
            return;
        }
        
        sorter.setRowFilter(rf); 

        // Szűrt elemek száma
        szurtLabel.setText(sorter.getViewRowCount()+"");
        
        // Ha változott a szűrés, akkor poziconáljunk vissza az 1. sorra
        if (table.getRowCount() > 0) {
            // Each filter change puts the cursor on the first visible row. No row is set when
            // nothing matches.
            table.setActRow(0);
        } 
        // Called directly because the selection listener ignores an empty selection. This call
        // disables the buttons when the filter leaves no rows.
        setButtonState();
    }       
    
    /**
     * ListSelectionListener beállítás
     */
    private void setTableListener() {
        ListSelectionModel  rowSM = table.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {
           public void valueChanged(ListSelectionEvent e) {

               // Only the final event of a selection change is handled. Events that are still
               // adjusting arrive while the user drags.
               if (e.getValueIsAdjusting()) {
                   return;
               }

               ListSelectionModel lsm = (ListSelectionModel)e.getSource();

               // When the selection is cleared, the button states are not updated here. filter()
               // and tableRefresh deal with the empty case instead.
               if (!lsm.isSelectionEmpty()) {
                   setButtonState();
               }               
           }
        });          
    } 
    
    
    /**
     * Jtable viewspositioning
     * @param table
     * @param rowIndex - vertical row index to scroll to
     * @param vColIndex - vertical column index to scroll to
     */
    public void scrollToVisible(JTable table, int rowIndex, int vColIndex) {
        // The method does nothing unless the table sits directly inside a viewport, as it does
        // within jScrollPane1.
        if (!(table.getParent() instanceof JViewport)) {
            return;
        }
        // The cell rectangle is shifted by the current view position before scrolling. For a cell
        // at y=160 while the view is at y=100, the rectangle passed on starts at y=60.
        JViewport viewport = (JViewport)table.getParent();

        // This rectangle is relative to the table where the
        // northwest corner of cell (0,0) is always (0,0).
        Rectangle rect = table.getCellRect(rowIndex, vColIndex, true);

        // The location of the view relative to the table
        Point pt = viewport.getViewPosition();

        // Translate the cell location so that it is relative
        // to the view, assuming the northwest corner of the
        // view is (0,0)
        rect.setLocation(rect.x-pt.x, rect.y-pt.y);

        // Scroll the area into view
        viewport.scrollRectToVisible(rect);
    }        
    
    
    /**
     * Gombállapotok beállítása
     */
    private void setButtonState() {
        // While tableRefresh runs, keyValue keeps the key that the refresh is trying to restore.
        if (!refresh) {
            if (table.getRowCount() > 0) {
                // The key is read from the active row, so it holds the visible row the cursor is
                // on. With no rows, keyValue is cleared, and the next refresh then falls back on
                // the cursor position.
                keyValue = table.getElementAtAct(primaryKey).toString();
            } else {
                keyValue = "";
            }
        }
        
        // Both row-dependent buttons are disabled when the table is empty or nothing is selected,
        // so neither handler runs without a current row.
        if (table.getRowCount() == 0 || table.getSelectedRowCount() == 0) {
            
            jButton3.setEnabled(false);
            jButton4.setEnabled(false);
        } else {
            
            // jButton3, which opens MVMODIFY, needs exactly one selected row.
            if (table.getSelectedRowCount() == 1) {
                jButton3.setEnabled(true);
            } else {
                jButton3.setEnabled(false);
            }           

            // jButton4, which opens MVDELETE, needs at least one selected row. Under
            // SINGLE_SELECTION this is the same as exactly one.
            if (table.getSelectedRowCount() >= 1) {
                 jButton4.setEnabled(true);
            } 
        }
    }    
    
    
    /**
     * The cast holds because initComponents creates jTable1 as a MySTable.
     */
    public MySTable getTable() {
        return (MySTable)jTable1;
    }    
    
    /**
     * Only hides the dialog, while the window close button disposes it because of
     * DISPOSE_ON_CLOSE. System.gc() is only a request to the JVM to collect garbage.
     */
    private void ablakBezar() {
        this.setVisible(false);

        System.gc();    
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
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
        // Created over the EData list that exists at this point, which is still empty.
        // tableRefresh then loads the real rows.
        jTable1 = new MySTable(EData, new EszkozTableFormat());
        jPanel5 = new JPanel();
        jButton1 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jSeparator1 = new JSeparator();
        jPanel3 = new JPanel();
        jButton2 = new JButton();

        getContentPane().setLayout(new GridBagLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Eszközök");

        jPanel1.setLayout(new GridBagLayout());
        jPanel1.setPreferredSize(new Dimension(400, 300));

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

        osszLabel.setText("0");
        osszLabel.setToolTipText("Az adatbázisban szereplő összes eszköz száma");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 2, 0, 1);
        jPanel4.add(osszLabel, gridBagConstraints);

        szurtLabel.setText("0");
        szurtLabel.setToolTipText("A szűrés eredményeként megjelenő eszközök száma");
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

        // The table is placed in a scroll pane's viewport, which is what scrollToVisible needs.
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
        jButton1.setToolTipText("Új eszköz hozzáadása");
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
        jButton3.setToolTipText("Eszköz megnevezésének módosítása");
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
        jButton4.setToolTipText("Eszköz törlése");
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
    }// </editor-fold>                        

    /**
     * The Bezárás button hides the dialog through ablakBezar.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {                                         
        ablakBezar();        
    }                                        

    /**
     * The key of the active row is checked with VeldazaDB.torolhetoEszkoz. Only when that call
     * returns true is EszkozKDialog opened in MVDELETE mode. Otherwise a Hiba message is shown and
     * nothing is deleted.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {                                         
        // Töröljük az eszközt, DE csak, ha nem kapcsolt egy terem sem hozzá!
        if (VeldazaDB.torolhetoEszkoz(table.getElementAtAct("eszkozkod").toString())) {
            new EszkozKDialog(alap, this, Global.MVDELETE);
        } else {
            new Hiba(alap, "Az eszköz nem törölhető, mert teremhez van rendelve!");
        }
    }                                        

    private void jButton3ActionPerformed(ActionEvent evt) {                                         
        // EszkozKDialog receives this dialog and the mode constant from Global, so it has access
        // to the table and to the public fields such as keyValue.
        new EszkozKDialog(alap, this, Global.MVMODIFY);
    }                                        

    private void jButton1ActionPerformed(ActionEvent evt) {                                         
        // Opens EszkozKDialog in MVADD mode. This button is never disabled by setButtonState, so
        // adding works even when the table is empty.
        new EszkozKDialog(alap, this, Global.MVADD);
    }                          

}
