/*
 * A modal dialog that loads rows from VeldazaDB.oktatoLeszed into a MySTable, sorts them by the
 * first column and filters them live by a regex typed into szuroText. The function argument
 * decides which buttons are shown. In one mode an edit column (jPanel5) opens OktatoKDialog,
 * KizarasDialog or an xlsx export, alongside a close bar. In the other mode a select/cancel bar
 * (jPanel6) builds an Oktato from the current row and passes it to tk. tableRefresh, filter and
 * setButtonState share the refresh flag and keyValue, so the row whose primaryKey is in keyValue
 * is selected again after each reload.
 */
package veldaza.dialog;

import chrriis.dj.nativeswing.swtimpl.components.JFileDialog;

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
import java.io.File;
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
import veldaza.param.Oktato;
import veldaza.tableformat.OktatoTableFormat;

/**
 * The constructor must run initComponents before postInit, because postInit and tableInit use the
 * panels, the table and szuroText that initComponents creates.
 */
public class OktatoDialog extends JDialog {

    public AlapFrame alap=null;
    /**
     * Holds the rows as Object arrays. It starts empty when the table is built and is replaced by
     * VeldazaDB.oktatoLeszed whenever tableRefresh is called with true.
     */
    private ArrayList<Object[]> OData=new ArrayList<Object[]>();
    /**
     * Created only on the first tableRefresh. filter dereferences it, so filter must not run
     * before that first refresh.
     */
    private TableRowSorter<TableModel> sorter;
    private MySTable table=null;
    /**
     * Compared against Global.MVEDIT and Global.MVSELECT in postInit. Any other value matches
     * neither case, so all three bottom and side panels stay visible as initComponents left them.
     */
    private int function=0;
    /**
     * Dereferenced only by jButton5, which sits in jPanel6. A dialog that shows jPanel6 therefore
     * needs a non-null tk.
     */
    private TantargyKDialog tk=null;

    /**
     * function: 0) -> karbantartó funkció, 4) -> kiválasztó funkció
     * tk: ha 4 a function-ban akkor ez adja hozzá a kiválasztott oktatót a tantárgyhoz.
     * @param alap
     * @param function
     * @param tk
     */
    public OktatoDialog(AlapFrame alap,int function,TantargyKDialog tk) {
        // Passing true makes the dialog modal, so setVisible(true) blocks until the dialog is
        // hidden.
        super(alap,true);
        this.alap=alap;
        this.function=function;
        this.tk=tk;
        initComponents();
        postInit();
        pack();
        setLocationRelativeTo(null);
        // Deferring setVisible onto the event queue lets the constructor return before the modal
        // show starts blocking.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                setVisible(true);
            }
        });
    }
    private void postInit(){
        setIconImage(new ImageIcon(getClass().getResource("/veldaza/resources/images/user-business-boss.png")).getImage());
        tableInit();
        // Exactly one of the two bottom bars is kept, and the edit column is shown only together
        // with the close bar.
        switch (function){
            case Global.MVEDIT:
                jPanel5.setVisible(true);
                jPanel3.setVisible(true);
                jPanel6.setVisible(false);
                break;
            case Global.MVSELECT:
                jPanel5.setVisible(false);
                jPanel3.setVisible(false);
                jPanel6.setVisible(true);
                break;
        }
        szuroText.requestFocus();

        // Resizing is turned off after the layout is built. The fixed preferred size set on
        // jPanel1 then determines the dialog size through pack.
        this.setResizable(false);
    }
    private void tableInit(){
        //Tábla inicializálása
        table=getTable();

        // Only one row at a time can be selected. setButtonState also distinguishes multi-row
        // selections, but filter sets this mode again anyway.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


        // The listener is registered before the first load, so selection changes made by
        // tableRefresh already update the buttons. Those calls run while refresh is true, so
        // keyValue is kept.
        setTableListener();

        // This first call creates the sorter. The document listener is added only afterwards, so
        // typing always finds a sorter for filter to use.
        tableRefresh(true);

        // Insert, remove and attribute changes all call filter, so the view is filtered again
        // after every keystroke or paste.
        szuroText.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(final DocumentEvent e) {
                filter();
            }

            @Override
            public void insertUpdate(final DocumentEvent e) {
                filter();
            }

            @Override
            public void removeUpdate(final DocumentEvent e) {
                filter();
            }
        });

    }
    /**
     * Set to true for the whole of tableRefresh. While it is true, setButtonState does not
     * overwrite keyValue with whatever row the model swap or filter happens to select.
     */
    public boolean refresh=false;
    /**
     * The column name that identifies a row. tableRefresh uses it to find the row again, and
     * setButtonState uses it to record which row is current.
     */
    public String primaryKey="neptunkod";
    /**
     * Primary key of the last current row, stored as a string. An empty value means no particular
     * row should be restored, so tableRefresh falls back to the previous row index.
     */
    public String keyValue="";
    /**
     * Reloads OData from the database only when refreshDB is true. It then rebuilds the model,
     * resets both counters, applies the current filter and restores a current row.
     */
    public void tableRefresh(boolean refreshDB){
        refresh=true;
        // The position is captured before changeModel replaces the data, because the restore step
        // at the end needs the old index. An empty table counts as 0.
        int rowIndex=(table.getRowCount()>0)?table.getActRow():0;
        if(refreshDB==true){
            OData=VeldazaDB.oktatoLeszed();
        }
        table.changeModel(OData);

        // Both counters first show the total. filter, called just below, then corrects szurtLabel
        // to the number of visible rows.
        osszLabel.setText(OData.size()+"");
        szurtLabel.setText(OData.size()+"");

        // Sort keys are set only once: ascending on column 0. Later refreshes keep this sorter.
        if (sorter == null) {
            sorter = new TableRowSorter<TableModel>(table.getModel());
            List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
            sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
            sorter.setSortKeys(sortKeys);
            table.setRowSorter(sorter);
        }
        filter();

        // Scans the view rows in order and compares each primaryKey value by exact string
        // equality. It stops at the first match, selects it and scrolls to it. For example, if
        // keyValue matches view row 7, row 7 is selected and scrolled into view. With no match,
        // row 0 becomes current.
        if(keyValue.length()>0){
            boolean keres=true;
            for(int i=0;i<table.getRowCount() && keres;i++){
                if(table.getElementAt(i, primaryKey).toString().compareTo(keyValue)==0){
                    keres=false;
                    table.getSelectionModel().setSelectionInterval(i, i);
                    scrollToVisible(table,i, 0);
                }
            }
            if(keres==true && table.getRowCount()>0){
                table.setActRow(0);
            }
        }else{
            // Without a key, the old index is clamped to the new row count. For example, index 10
            // with 8 rows left gives row 7, and an old index of 0 gives row 0. Nothing is selected
            // when the table is empty.
            if(rowIndex>0){
                if(rowIndex<table.getRowCount()){
                    table.setActRow(rowIndex);
                }else{
                    if(table.getRowCount()>0){
                        table.setActRow(table.getRowCount()-1);
                    }
                }
            }else{
                if(table.getRowCount()>0){
                    table.setActRow(0);
                }
            }
        }
        refresh=false;
    }
    /**
     * Rebuilds the row filter from the current text. It updates the filtered counter, makes the
     * first visible row current and recomputes the button states.
     */
    private void filter(){
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>(2);

        try {
            // The text is applied as a regex with case-insensitive, Unicode-aware matching on
            // columns 0 and 1. RowFilter.regexFilter uses find, so a partial string anywhere in
            // either column matches, and an empty text lets every row through.
            filters.add(RowFilter.regexFilter("(?iu)" + szuroText.getText(),0,1));
        } catch (PatternSyntaxException e) {
            // An incomplete pattern typed mid-edit, such as "(", leaves the previous filter in place.
            return;
        }

        // The list holds a single filter, so andFilter passes through exactly the rows that the
        // regex accepts.
        sorter.setRowFilter(RowFilter.andFilter(filters));

        // getViewRowCount counts rows after filtering. For example, with 120 rows loaded and 15
        // passing, the counters read 120 / 15.
        szurtLabel.setText(sorter.getViewRowCount()+"");
        if(table.getRowCount()>0){
            table.setActRow(0);
        }

        setButtonState();
    }
    /**
     * Reacts only to finished selection changes that leave something selected. When the selection
     * is cleared, this listener does not touch the buttons.
     */
    private void setTableListener(){
        ListSelectionModel rowSM = table.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting())
                    return;

                ListSelectionModel lsm=(ListSelectionModel)e.getSource();
                if(!lsm.isSelectionEmpty()) {
                    setButtonState();
                }
            }
        });
    }

    /**
     * Scrolls only when the table sits directly inside a JViewport. In any other parent it returns
     * without doing anything.
     */
    public  void scrollToVisible(JTable jTable, int rowIndex, int vColIndex) {
        if (!(jTable.getParent() instanceof JViewport)) {
            return;
        }
        JViewport viewport = (JViewport)jTable.getParent();

        // This rectangle is relative to the table where the
        // northwest corner of cell (0,0) is always (0,0).
        Rectangle rect = jTable.getCellRect(rowIndex, vColIndex, true);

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
     * Outside a refresh, records the current row's primaryKey in keyValue, or an empty string when
     * the view is empty, so that a later tableRefresh can restore that row. It then enables the
     * buttons according to the row count and the selection count.
     */
    private void setButtonState(){
        if(refresh==false){
            if(table.getRowCount()>0){
                keyValue=table.getElementAtAct(primaryKey).toString();
            }else{
                keyValue="";
            }
        }
        // With no visible rows or no selection, the modify, delete, select and exclusion buttons
        // are disabled. jButton1 is never touched here, so the add button stays enabled.
        if(table.getRowCount()==0 || table.getSelectedRowCount()==0){
            jButton3.setEnabled(false);
            jButton4.setEnabled(false);
            jButton5.setEnabled(false);
            jButton7.setEnabled(false);
        }else{
            // Modify, select and exclusion need exactly one selected row. With two or more
            // selected, only the delete button stays enabled among these four.
            if(table.getSelectedRowCount()==1){
                jButton3.setEnabled(true);
                jButton5.setEnabled(true);
                jButton7.setEnabled(true);
            }else{
                jButton3.setEnabled(false);
                jButton5.setEnabled(false);
                jButton7.setEnabled(false);
            }
            if(table.getSelectedRowCount()>=1){
                jButton4.setEnabled(true);
            }
        }
        // Export depends only on whether any rows are visible, not on the selection.
        jButton8.setEnabled(table.getRowCount()>0);
    }
    /**
     * jTable1 is declared as JTable but created as MySTable in initComponents, so this cast holds.
     * Before initComponents runs, it returns null.
     */
    public MySTable getTable(){
        return ((MySTable)jTable1);
    }
    /**
     * Hides the dialog, which ends the modal block, instead of disposing it. The System.gc call
     * only asks the JVM to collect garbage.
     */
    private void ablakBezar(){
        this.setVisible(false);
        System.gc();
    }

    /**
     * Lays out the table in a scroll pane, with the filter and counter bar below it and the edit
     * button column to its right. The close bar and the select/cancel bar are added at content
     * rows 2 and 3. Every panel is created visible, and postInit chooses which ones to hide.
     */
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
        // The table starts with the still-empty OData and is formatted by OktatoTableFormat. The
        // real rows arrive in tableRefresh.
        jTable1 = new MySTable(OData,new OktatoTableFormat());
        jPanel5 = new JPanel();
        jButton1 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton7 = new JButton();
        jSeparator5 = new JSeparator();
        jButton8 = new JButton();
        jSeparator1 = new JSeparator();
        jPanel6 = new JPanel();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jPanel3 = new JPanel();
        jButton2 = new JButton();



        getContentPane().setLayout(new GridBagLayout());

        // The window's close control disposes the dialog, whereas the Close, Cancel and Select
        // buttons only hide it through ablakBezar.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Oktat\u00f3k");
        jPanel1.setLayout(new GridBagLayout());

        // This fixed preferred size sets the size of the table area, because the dialog is packed
        // and cannot be resized.
        jPanel1.setPreferredSize(new Dimension(800, 400));
        jPanel2.setLayout(new GridBagLayout());

        jPanel2.setBackground((new Color(217, 217, 217)));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 5;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jSeparator2, gridBagConstraints1);
        jPanel4.setLayout(new GridBagLayout());

        jPanel4.setOpaque(false);
        osszLabel.setText("0");
        osszLabel.setToolTipText("Az adatb\u00e1zisban szerepl\u0151 \u00f6sszes oktat\u00f3 sz\u00e1ma");

        // jPanel4 places the total count, a slash and the filtered count at gridx 0, 1 and 2 of
        // one row.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.insets = new Insets(0, 2, 0, 1);
        jPanel4.add(osszLabel, gridBagConstraints4);
        szurtLabel.setText("0");
        szurtLabel.setToolTipText("A sz\u0171r\u00e9s eredm\u00e9nyek\u00e9nt megjelen\u0151 oktat\u00f3k sz\u00e1ma");

        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 2;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.insets = new Insets(0, 1, 0, 2);
        jPanel4.add(szurtLabel, gridBagConstraints4);
        jLabel3.setText("/");

        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.insets = new Insets(0, 1, 0, 1);
        jPanel4.add(jLabel3, gridBagConstraints4);
        // weightx 1 with an EAST anchor gives this cell the spare width and pushes the counters to
        // the right end of the bar.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel2.add(jPanel4, gridBagConstraints1);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/veldaza/resources/images/keres.png")));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
        jPanel2.add(jLabel1, gridBagConstraints1);
        szuroText.setToolTipText("Az ide g\u00e9pelt sz\u00f6veg seg\u00edts\u00e9g\u00e9vel a t\u00e1bla tartalma sz\u0171rhet\u0151");
        szuroText.setMaximumSize(new Dimension(150, 20));
        szuroText.setMinimumSize(new Dimension(150, 20));
        szuroText.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 0);
        jPanel2.add(szuroText, gridBagConstraints1);
        jSeparator3.setOrientation(SwingConstants.VERTICAL);
        gridBagConstraints1 = new GridBagConstraints();
        // Vertical separators at gridx 0 and 6 span both rows and frame the search icon, text
        // field and counters.
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        jPanel2.add(jSeparator3, gridBagConstraints1);
        jSeparator4.setOrientation(SwingConstants.VERTICAL);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 6;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        jPanel2.add(jSeparator4, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        jPanel1.add(jPanel2, gridBagConstraints1);
        jScrollPane1.setViewportView(jTable1);

        // The scroll pane takes all spare space in jPanel1, so the table grows while the button
        // column keeps its preferred width.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel1.add(jScrollPane1, gridBagConstraints1);
        // Column order from the top: add, modify, delete, a separator, export and exclusion. Only
        // jButton7 has weighty 1 with a NORTH anchor, which absorbs the spare height and keeps the
        // buttons stacked at the top.
        jPanel5.setLayout(new GridBagLayout());

        jButton1.setText("Hozz\u00e1ad");
        jButton1.setToolTipText("\u00daj oktat\u00f3 hozz\u00e1ad\u00e1sa");
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setIconTextGap(5);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 7, 2, 2);
        jPanel5.add(jButton1, gridBagConstraints1);
        jButton3.setText("M\u00f3dos\u00edt");
        jButton3.setToolTipText("Oktat\u00f3 m\u00f3dos\u00edt\u00e1sa");
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setIconTextGap(5);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 7, 2, 2);
        jPanel5.add(jButton3, gridBagConstraints1);
        jButton4.setText("T\u00f6r\u00f6l");
        jButton4.setToolTipText("Oktat\u00f3 t\u00f6rl\u00e9se");
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setIconTextGap(5);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 7, 2, 2);
        jPanel5.add(jButton4, gridBagConstraints1);
        jButton7.setIcon(new ImageIcon(getClass().getResource("/veldaza/resources/images/clock--minus.png")));
        jButton7.setText("Kiz\u00e1r\u00e1s");
        jButton7.setToolTipText("Oktat\u00f3 \u00e1ltal kiz\u00e1rt id\u0151pontok megad\u00e1sa");
        jButton7.setHorizontalAlignment(SwingConstants.LEFT);
        jButton7.setIconTextGap(5);
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(2, 7, 2, 2);
        jPanel5.add(jButton7, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(10, 7, 10, 2);
        jPanel5.add(jSeparator5, gridBagConstraints1);
        jButton8.setIcon(new ImageIcon(getClass().getResource("/veldaza/resources/images/save.gif")));
        jButton8.setText("T\u00e1rgylista");
        jButton8.setToolTipText("Az oktat\u00f3k \u00e1ltal tan\u00edtott t\u00e1rgyak list\u00e1j\u00e1nak export\u00e1l\u00e1sa");
        jButton8.setHorizontalAlignment(SwingConstants.LEFT);
        jButton8.setIconTextGap(5);
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.insets = new Insets(2, 7, 2, 2);
        jPanel5.add(jButton8, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        jPanel1.add(jPanel5, gridBagConstraints1);

        // jPanel1 gets all spare space in the content pane. The bars below it fill only
        // horizontally.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(jSeparator1, gridBagConstraints1);

        jPanel6.setLayout(new GridBagLayout());

        jPanel6.setBackground((new Color(242, 242, 242)));
        jButton5.setText("Kiv\u00e1laszt");
        jButton5.setToolTipText("Ablak bez\u00e1r\u00e1sa");
        jButton5.setOpaque(false);
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        // jButton5 has weightx 1 with an EAST anchor, which pushes both it and jButton6 to the
        // right edge of the bar.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 0, 5, 5);
        jPanel6.add(jButton5, gridBagConstraints1);
        jButton6.setText("M\u00e9gsem");
        jButton6.setToolTipText("Ablak bez\u00e1r\u00e1sa");
        jButton6.setOpaque(false);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(5, 0, 5, 5);
        jPanel6.add(jButton6, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(jPanel6, gridBagConstraints1);
        jPanel3.setLayout(new GridBagLayout());

        jPanel3.setBackground((new Color(242, 242, 242)));
        jButton2.setText("Bez\u00e1r\u00e1s");
        jButton2.setToolTipText("Ablak bez\u00e1r\u00e1sa");
        jButton2.setOpaque(false);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 0, 5, 5);
        jPanel3.add(jButton2, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(jPanel3, gridBagConstraints1);

        // The constructor packs again after postInit has hidden panels, so the final size reflects
        // only the panels that stay visible.
        pack();
    }

    /**
     * Opens a native save dialog starting in Global.WORKDIR. On a choice, it stores the chosen
     * directory back into the shared Global.WORKDIR and joins it with the file name using the
     * platform separator. It then passes that path to TargylistaExport. Cancelling leaves WORKDIR
     * unchanged.
     */
    private void jButton8ActionPerformed(ActionEvent evt) {
        JFileDialog fileDialog=new JFileDialog();
        fileDialog.setTitle("Oktat\u00f3i t\u00e1rgylista export\u00e1l\u00e1sa");
        fileDialog.setParentDirectory(Global.WORKDIR);
        fileDialog.setDialogType(JFileDialog.DialogType.SAVE_DIALOG_TYPE);
        fileDialog.setSelectionMode(JFileDialog.SelectionMode.SINGLE_SELECTION);
        fileDialog.setExtensionFilters(new String[] {"*.xlsx"}, new String[] {"Excel 2007 munkaf\u00fczet (.xlsx)"}, 0);
        fileDialog.show(this);

       if (fileDialog.getSelectedFileName() != null) {
            Global.WORKDIR=fileDialog.getParentDirectory();
            String xlsxFileName=Global.WORKDIR+File.separatorChar+fileDialog.getSelectedFileName();
            new TargylistaExport(this,xlsxFileName);
        }
    }

    private void jButton7ActionPerformed(ActionEvent evt) {
        // KizarasDialog is opened only when the info value "tanevhet" is non-empty. Otherwise a
        // Hiba message is shown on alap.
        if(VeldazaDB.getValueFromInfo("tanevhet").length()==0){
            new Hiba(alap,"Nem adhat\u00f3 meg id\u0151pont, am\u00edg nincs be\u00e1ll\u00edtva a tan\u00e9v id\u0151beoszt\u00e1sa!");
        }else{
            new KizarasDialog(alap,this,null);
        }

    }

    private void jButton6ActionPerformed(ActionEvent evt) {
        ablakBezar();
    }

    /**
     * Reads five named columns of the current row, neptunkod, vezeteknev, keresztnev, elotag and
     * email, in the order the Oktato constructor takes them. It passes the result to tk and then
     * hides this dialog.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
        tk.addOktato(new Oktato(table.getElementAtAct("neptunkod").toString(),table.getElementAtAct("vezeteknev").toString(),
                table.getElementAtAct("keresztnev").toString(),table.getElementAtAct("elotag").toString(),table.getElementAtAct("email").toString()  ));
        ablakBezar();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        ablakBezar();
    }

    private void jButton4ActionPerformed(ActionEvent evt) {

        // The current row's key is checked with VeldazaDB.torolhetoOktato first. OktatoKDialog is
        // opened in MVDELETE mode only when that returns true, and otherwise an error is shown.
        if(VeldazaDB.torolhetoOktato(table.getElementAtAct("neptunkod").toString())){
            new OktatoKDialog(alap,this,Global.MVDELETE);
        }else{
            new Hiba(alap,"Az oktat\u00f3 nem t\u00f6r\u00f6lhet\u0151, mert tant\u00e1rgyak vannak hozz\u00e1 rendelve!");
        }
    }

    /**
     * Passes this dialog to OktatoKDialog together with the MVMODIFY mode.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        new OktatoKDialog(alap,this,Global.MVMODIFY);
    }

    /**
     * Passes this dialog to OktatoKDialog together with the MVADD mode. This button is never
     * disabled by setButtonState.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        new OktatoKDialog(alap,this,Global.MVADD);
    }

    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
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
    private JSeparator jSeparator5;
    /**
     * Declared as JTable but always holds the MySTable built in initComponents. getTable relies on
     * that when it casts.
     */
    private JTable jTable1;
    private JLabel osszLabel;
    private JTextField szuroText;
    private JLabel szurtLabel;
}
