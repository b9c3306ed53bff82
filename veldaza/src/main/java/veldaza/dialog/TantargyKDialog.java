/*
 * A modal Swing dialog that adds, modifies or deletes one subject record through VeldazaDB, in the
 * mode given by the function argument. The constructor builds the widgets, lets postInit load the
 * location list and, for modify or delete, read the current row of the parent TantargyDialog's
 * table, and then shows the dialog. While it is open, the specialisation and instructor list
 * models collect entries from the selection dialogs and lose them through the remove buttons.
 * Saving first passes rogzitheto, then packs the form and both models into a Tantargy, writes it,
 * and points the parent table at the saved key before refreshing it.
 */
package veldaza.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.text.AbstractDocument;

import newtable.MySTable;

import veldaza.config.Global;
import veldaza.main.AlapFrame;
import tools.Hiba;
import veldaza.main.database.VeldazaDB;
import veldaza.main.tools.MyTextFilter;
import tools.Uzenet;
import veldaza.param.Helyszin;
import veldaza.param.Oktato;
import veldaza.param.Szakirany;
import veldaza.param.Tantargy;

public class TantargyKDialog extends JDialog {

    /**
     * Owner frame, used as the modal parent and as the parent of every error and message dialog.
     */
    private AlapFrame alap = null;
    /**
     * Parent list dialog: its table supplies the current row in modify and delete mode, and its
     * keyValue and tableRefresh are updated after a successful write.
     */
    private TantargyDialog td = null;
    /**
     * Mode flag compared against Global.MVADD, MVMODIFY and MVDELETE; it picks the visible panel,
     * the button texts and which VeldazaDB call a save makes.
     */
    private int function = 0;
    /**
     * Taken from td in postInit; getElementAtAct reads a column of its current row, so modify and
     * delete need a row to be current when the dialog opens.
     */
    private MySTable table = null;
    /**
     * Instructors currently assigned in the form; in modify mode postInit replaces it with the
     * model loaded from the database, and its contents become the instructor vector of the saved
     * Tantargy.
     */
    private DefaultListModel dlmOkt = new DefaultListModel();
    /**
     * Specialisations currently assigned in the form; replaced in modify mode like dlmOkt, and
     * while it is non-empty the location combo box stays disabled.
     */
    private DefaultListModel dlmSzk = new DefaultListModel();
    /**
     * Set only in modify mode, from the current row; the beosztvaTantargy checks that use it all
     * require MVMODIFY, so its empty value in add mode is never queried.
     */
    private String targykod = "";
    /**
     * Locations loaded in postInit; the combo box shows their megnev values, and
     * getHelykodFromHelyszin maps the selected name back to a helykod through this same vector.
     */
    private Vector<Helyszin> helyszinek = null;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JComboBox jComboBox2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JList jList2;
    private JList jList3;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JSpinner jSpinner1;
    private JSpinner jSpinner2;
    private JTextField jTextField1;
    private JTextField jTextField3;

    /**
     * Creates new form TantargyKDialog
     */
    public TantargyKDialog(AlapFrame alap, TantargyDialog td, int function) {
        // The true flag makes the dialog modal, so setVisible(true) at the end of this constructor
        // blocks until ablakBezar disposes the window, and only then does the constructor return
        // to its caller.
        super(alap, true);
        this.alap = alap;
        this.td = td;
        this.function = function;
        // initComponents must run before postInit, because postInit fills and configures widgets
        // that initComponents creates.
        preInit();
        initComponents();
        postInit();
        // pack runs again after postInit, because postInit hides one of the two main panels and
        // the size must follow whichever panel remains visible.
        pack();
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * Every close path ends here. Disposing of the dialog also releases the modal constructor
     * call.
     */
    private void ablakBezar() {
        this.dispose();
        // Only a request to the JVM; disposal itself is what ends the modal wait.
        System.gc();
    }

    private void preInit() {
    }

    private void postInit() {
        this.setIconImage(new ImageIcon(getClass().getResource("/veldaza/resources/images/book-open.png")).getImage());
        // The combo box items placed by initComponents are cleared, and the box is refilled with
        // the database locations in the order of the vector.
        helyszinek = VeldazaDB.getHelyszinList();
        jComboBox2.removeAllItems();
        for (Helyszin h : helyszinek) {
            jComboBox2.addItem(h.megnev);
        }
        table = td.getTable();
        // In delete mode the form panel is hidden, so filters are installed only where the text
        // fields can be typed into; each field gets a MyTextFilter configured by its own Global
        // value.
        if (function != Global.MVDELETE) {
            ((AbstractDocument) jTextField1.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhTargykod));
            ((AbstractDocument) jTextField3.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhTargynev));
        }
        switch (function) {
            case Global.MVADD:
                this.setTitle("Tantárgy felvétele");
                jButton2.setToolTipText("Tantárgy felvétele");
                jButton2.setText("Felvétel");
                // jPanel3 holds the delete confirmation, so add and modify hide it and keep only
                // the form panel jPanel1 visible.
                jPanel3.setVisible(false);
                break;
            case Global.MVMODIFY:
                this.setTitle("Tantárgy módosítása");
                jButton2.setText("Módosítás");
                jButton2.setToolTipText("Tantárgy módosítása");
                jPanel3.setVisible(false);
                // The key is stored before the field is filled and locked, so that the later
                // beosztvaTantargy checks and the saved record keep using the original code.
                targykod = table.getElementAtAct("targykod").toString();
                jTextField1.setText(targykod);
                jTextField1.setEditable(false);
                jTextField3.setText(table.getElementAtAct("megnev").toString());
                // The casts assume the table's letszam and oraszam columns hold Integer values;
                // another type would throw ClassCastException here.
                jSpinner1.setValue((Integer)table.getElementAtAct("letszam"));
                jSpinner2.setValue((Integer)table.getElementAtAct("oraszam"));
                // The row's location text is matched against the combo items, which are megnev
                // values; for a non-editable JComboBox an unknown value leaves the first item
                // selected.
                jComboBox2.setSelectedItem(table.getElementAtAct("helyszin").toString());
                dlmSzk = VeldazaDB.getTargySzakiranyai(table.getElementAtAct("targykod").toString());
                jList2.setModel(dlmSzk);
                // With at least one loaded specialisation the remove button is enabled, the first
                // entry is preselected, and the location is locked, matching the state
                // addSzakirany produces.
                if (dlmSzk.size() > 0) {
                    jButton7.setEnabled(true);
                    jList2.setSelectionInterval(0, 0);
                    jComboBox2.setEnabled(false);
                }
                dlmOkt = VeldazaDB.getTargyOktatoi(table.getElementAtAct("targykod").toString());
                jList3.setModel(dlmOkt);
                if (dlmOkt.size() > 0) {
                    jButton9.setEnabled(true);
                    jList3.setSelectionInterval(0, 0);
                }
                break;
            case Global.MVDELETE:
                this.setTitle("Tantárgy törlése");
                // Delete mode shows the code and name of the current row inside the confirmation
                // text and hides the form panel, leaving only the Törlés and Mégsem buttons.
                jLabel7.setText("<html><b>Biztosan törli?</b><br>(" + table.getElementAtAct("targykod").toString() + " - "+table.getElementAtAct("megnev").toString()+")</html>");
                jPanel1.setVisible(false);
                break;
        }
    }

    /**
     * Compares by toString rather than equals, so an instructor whose display text matches an
     * entry already in the list counts as assigned even if it is a different object, for example
     * one freshly loaded from the database.
     */
    private boolean hozzarendelveOktato(Oktato o) {
        Vector<String> v = new Vector<>();
        for (int i=0; i<dlmOkt.size(); i++) {
            v.add(dlmOkt.getElementAt(i).toString());
        }
        return v.contains(o.toString());
    }

    /**
     * Same toString-based duplicate test as hozzarendelveOktato, run against the specialisation
     * model.
     */
    private boolean hozzarendelveSzakirany(Szakirany s) {
        Vector<String> v = new Vector<>();
        for (int i=0; i<dlmSzk.size(); i++) {
            v.add(dlmSzk.getElementAt(i).toString());
        }
        return v.contains(s.toString());
    }

    /**
     * Public entry point for adding an instructor from outside this class; jButton8 passes this
     * dialog to an OktatoDialog in select mode. A duplicate is rejected first, and in modify mode
     * a subject for which beosztvaTantargy returns true accepts no new instructors either.
     */
    public void addOktato(Oktato o) {
        if (hozzarendelveOktato(o)) {
            new Hiba(alap, "Az oktató már hozzá van rendelve a tantárgyhoz!");
        } else {
            if (function == Global.MVMODIFY && VeldazaDB.beosztvaTantargy(targykod)) {
                new Hiba(alap, "Csak olyan tantárgyhoz rendelhető új oktató, ami még nincs beosztva!");
            } else {
                dlmOkt.addElement(o);
                jList3.setModel(dlmOkt);
                // After an add the list is non-empty, so the remove button is enabled and the new
                // last entry is selected.
                jButton9.setEnabled(true);
                jList3.setSelectionInterval(dlmOkt.getSize()-1, dlmOkt.getSize()-1);
            }
        }
    }

    /**
     * Counterpart of addOktato for specialisations. Besides adding the entry, it locks the
     * location combo box, so the location cannot change while any specialisation is assigned.
     */
    public void addSzakirany(Szakirany s) {
        if (hozzarendelveSzakirany(s)) {
            new Hiba(alap, "A szakirány már hozzá van rendelve a tantárgyhoz!");
        } else {
            if (function == Global.MVMODIFY && VeldazaDB.beosztvaTantargy(targykod)) {
                new Hiba(alap, "Csak olyan tantárgyhoz rendelhető új szakirány, ami még nincs beosztva!");
            } else {
                dlmSzk.addElement(s);
                jList2.setModel(dlmSzk);
                jButton7.setEnabled(true);
                jList2.setSelectionInterval(dlmSzk.getSize()-1, dlmSzk.getSize()-1);
                jComboBox2.setEnabled(false);
            }
        }
    }

    /**
     * Returns the display name, not the helykod, of the selected location; it needs a selected
     * item, since on an empty combo box getSelectedItem returns null and toString throws.
     */
    public String getAktHelyszin() {
        return jComboBox2.getSelectedItem().toString();
    }

    /**
     * Checks run in order and stop at the first failure: empty code, then empty name, then, in add
     * mode only, a code that vanIlyenTargykod already finds. Each failure shows an error, moves
     * focus to the offending field and returns false; true means all checks passed.
     */
    public boolean rogzitheto() {
        if (jTextField1.getText().length() == 0) {
            new Hiba(alap, "Nem adta meg a tantárgy kódját!");
            jTextField1.requestFocus();
        } else {
            if (jTextField3.getText().length() == 0) {
                new Hiba(alap, "Nem adta meg a tantárgy megnevezését!");
                jTextField3.requestFocus();
            } else {
                if (function == Global.MVADD && VeldazaDB.vanIlyenTargykod(jTextField1.getText())) {
                    new Hiba(alap, "Ilyen tantárgykóddal már szerepel tárgy az adatbázisban!");
                    jTextField1.requestFocus();
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the location whose megnev equals the given name ignoring case and returns its
     * helykod, for example a selected name of "budapest" would match a location stored as
     * "Budapest". It returns an empty string when nothing matches.
     */
    private String getHelykodFromHelyszin(String megnev) {
        for (Helyszin h: helyszinek) {
            if (h.megnev.compareToIgnoreCase(megnev) == 0) {
                return h.helykod;
            }
        }
        return "";
    }

    private void initComponents() {
        jPanel6 = new JPanel();
        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        jPanel8 = new JPanel();
        jTextField1 = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        jLabel3 = new JLabel();
        jTextField3 = new JTextField();
        jScrollPane2 = new JScrollPane();
        jList2 = new JList<>();
        jButton4 = new JButton();
        jButton7 = new JButton();
        jScrollPane3 = new JScrollPane();
        jList3 = new JList<>();
        jButton8 = new JButton();
        jButton9 = new JButton();
        jComboBox2 = new JComboBox<>();
        jSpinner1 = new JSpinner();
        jSpinner2 = new JSpinner();
        jSeparator1 = new JSeparator();
        jPanel4 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jPanel3 = new JPanel();
        jPanel9 = new JPanel();
        jLabel7 = new JLabel();
        jLabel9 = new JLabel();
        jSeparator3 = new JSeparator();
        jPanel10 = new JPanel();
        jButton5 = new JButton();
        jButton6 = new JButton();

        // The window close button does nothing by itself; the listener below sends it through
        // formWindowClosing to ablakBezar, the same path the cancel buttons use.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        jPanel6.setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        jPanel5.setLayout(new GridBagLayout());

        jPanel8.setLayout(new GridBagLayout());

        // Form grid of jPanel8: rows 0 to 4 hold code, name, headcount spinner, block spinner and
        // location, rows 5 to 6 the specialisation list, and rows 7 to 8 the instructor list;
        // column 0 holds labels, column 1 inputs and column 2 the add and remove buttons.
        jTextField1.setMaximumSize(new Dimension(120, 20));
        jTextField1.setMinimumSize(new Dimension(120, 20));
        jTextField1.setPreferredSize(new Dimension(120, 20));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jTextField1, gridBagConstraints);

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel1.setText("Tantárgykód");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jLabel1, gridBagConstraints);

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel2.setText("Helyszín");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jLabel2, gridBagConstraints);

        jLabel10.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel10.setText("Órablokk");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jLabel10, gridBagConstraints);

        jLabel11.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel11.setText("Létszám");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jLabel11, gridBagConstraints);

        jLabel4.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel4.setText("Szakirányok");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jLabel4, gridBagConstraints);

        jLabel6.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel6.setText("Oktatók");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(4, 2, 2, 2);
        jPanel8.add(jLabel6, gridBagConstraints);

        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel3.setText("Tantárgynév");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jLabel3, gridBagConstraints);

        jTextField3.setMaximumSize(new Dimension(400, 20));
        jTextField3.setMinimumSize(new Dimension(400, 20));
        jTextField3.setPreferredSize(new Dimension(400, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jTextField3, gridBagConstraints);

        jScrollPane2.setMaximumSize(new Dimension(400, 100));
        jScrollPane2.setMinimumSize(new Dimension(400, 100));
        jScrollPane2.setPreferredSize(new Dimension(400, 100));

        jList2.setVisibleRowCount(6);
        jScrollPane2.setViewportView(jList2);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jScrollPane2, gridBagConstraints);

        jButton4.setLabel("Hozzáad");
        jButton4.setMaximumSize(new Dimension(80, 20));
        jButton4.setMinimumSize(new Dimension(80, 20));
        jButton4.setPreferredSize(new Dimension(80, 20));
        jButton4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jButton4, gridBagConstraints);

        // The specialisation remove button starts disabled and is turned on only when dlmSzk gets
        // an entry, either in postInit or in addSzakirany.
        jButton7.setEnabled(false);
        jButton7.setLabel("Töröl");
        jButton7.setMaximumSize(new Dimension(80, 20));
        jButton7.setMinimumSize(new Dimension(80, 20));
        jButton7.setPreferredSize(new Dimension(80, 20));
        jButton7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jButton7, gridBagConstraints);

        jScrollPane3.setMaximumSize(new Dimension(400, 100));
        jScrollPane3.setMinimumSize(new Dimension(400, 100));
        jScrollPane3.setPreferredSize(new Dimension(400, 100));

        jList3.setVisibleRowCount(6);
        jScrollPane3.setViewportView(jList3);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jScrollPane3, gridBagConstraints);

        jButton8.setLabel("Hozzáad");
        jButton8.setMaximumSize(new Dimension(80, 20));
        jButton8.setMinimumSize(new Dimension(80, 20));
        jButton8.setPreferredSize(new Dimension(80, 20));
        jButton8.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jButton8, gridBagConstraints);

        // Starts disabled for the same reason as jButton7, but follows dlmOkt.
        jButton9.setEnabled(false);
        jButton9.setLabel("Töröl");
        jButton9.setMaximumSize(new Dimension(80, 20));
        jButton9.setMinimumSize(new Dimension(80, 20));
        jButton9.setPreferredSize(new Dimension(80, 20));
        jButton9.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jButton9, gridBagConstraints);

        // These two placeholder items exist only until postInit runs removeAllItems and reloads
        // the box from the database.
        jComboBox2.setModel(new DefaultComboBoxModel<>(new String[] { "Győr", "Budapest" }));
        jComboBox2.setMaximumSize(new Dimension(130, 20));
        jComboBox2.setMinimumSize(new Dimension(130, 20));
        jComboBox2.setPreferredSize(new Dimension(130, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jComboBox2, gridBagConstraints);

        // jSpinner1 is the headcount field: starts at 1, allows 0 to 999 in steps of 1, and its
        // value goes into the Tantargy after the helykod.
        jSpinner1.setModel(new SpinnerNumberModel(1, 0, 999, 1));
        jSpinner1.setMaximumSize(new Dimension(45, 20));
        jSpinner1.setMinimumSize(new Dimension(45, 20));
        jSpinner1.setPreferredSize(new Dimension(45, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jSpinner1, gridBagConstraints);

        // jSpinner2 is the block-count field: starts at 1, allows 0 to 100, and its value goes
        // into the Tantargy right after the name.
        jSpinner2.setModel(new SpinnerNumberModel(1, 0, 100, 1));
        jSpinner2.setMaximumSize(new Dimension(45, 20));
        jSpinner2.setMinimumSize(new Dimension(45, 20));
        jSpinner2.setPreferredSize(new Dimension(45, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jSpinner2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel5.add(jPanel8, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        jPanel1.add(jSeparator1, gridBagConstraints);

        jPanel4.setBackground(new Color(242, 242, 242));
        jPanel4.setLayout(new GridBagLayout());

        jButton1.setText("Mégsem");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel4.add(jButton1, gridBagConstraints);

        // This text and tooltip are only defaults; postInit overwrites them for add and for
        // modify, and in delete mode the button is hidden with jPanel1.
        jButton2.setText("Felvétel");
        jButton2.setToolTipText("Eszköz felvétele");
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel4.add(jButton2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel4, gridBagConstraints);

        // jPanel6 stacks the form panel jPanel1 and the delete panel jPanel3; postInit hides one
        // of them in every mode, so each dialog shows a single panel.
        jPanel6.add(jPanel1, new GridBagConstraints());

        jPanel3.setLayout(new GridBagLayout());

        jPanel9.setLayout(new GridBagLayout());

        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 12));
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
        jPanel3.add(jSeparator3, gridBagConstraints);

        jPanel10.setBackground(new Color(242, 242, 242));
        jPanel10.setLayout(new GridBagLayout());

        jButton5.setText("Mégsem");
        jButton5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel10.add(jButton5, gridBagConstraints);

        jButton6.setText("Törlés");
        jButton6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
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
     * Removes the selected instructors. In modify mode it refuses when beosztvaTantargy reports
     * true for the stored code.
     */
    private void jButton9ActionPerformed(ActionEvent evt) {
        if (function == Global.MVMODIFY && VeldazaDB.beosztvaTantargy(targykod)) {
            new Hiba(alap, "A már beosztott tárgyhoz tartozó oktatók nem törölhetőek!");
        } else {
            int s[] = jList3.getSelectedIndices();
            Vector<Oktato> okt = new Vector<>();
            // Selected objects are collected first and removed afterwards by value, because
            // removing by index would shift the later ones: with indices 1 and 3 selected,
            // removing 1 first would move the old entry 3 to index 2.
            for (int i=0; i<s.length; i++) {
                okt.add((Oktato)dlmOkt.get(s[i]));
            }
            for (int i=0; i<okt.size(); i++) {
                dlmOkt.removeElement(okt.get(i));
            }
            // After removal the first remaining entry is selected; an empty list disables the
            // button, so it is never pressed on an empty model.
            if (dlmOkt.getSize() > 0) {
                jList3.setSelectionInterval(0, 0);
                jButton9.setEnabled(true);
            } else {
                jButton9.setEnabled(false);
            }
        }
    }

    private void jButton8ActionPerformed(ActionEvent evt) {
        // Opens the instructor picker in select mode and hands it this dialog; the picker is modal
        // too, so this call returns only after it closes.
        new OktatoDialog(alap, Global.MVSELECT, this);
    }

    /**
     * Removes the selected specialisations with the same two-pass approach and the same
     * modify-mode restriction as jButton9ActionPerformed.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {
        if (function == Global.MVMODIFY && VeldazaDB.beosztvaTantargy(targykod)) {
            new Hiba(alap, "A már beosztott tárgyhoz tartozó szakirányok nem törölhetőek!");
        } else {
            int s[] = jList2.getSelectedIndices();
            Vector<Szakirany> szi = new Vector<Szakirany>();
            for (int i=0; i<s.length; i++) {
                szi.add((Szakirany)dlmSzk.get(s[i]));
            }
            for (int i=0; i<szi.size(); i++) {
                dlmSzk.removeElement(szi.get(i));
            }
            if (dlmSzk.getSize() > 0) {
                jList2.setSelectionInterval(0, 0);
                jButton7.setEnabled(true);
            } else {
                jButton7.setEnabled(false);
                // With no specialisation left the location is unlocked again, which restores the
                // rule set in addSzakirany and postInit.
                jComboBox2.setEnabled(true);
            }
        }
    }

    private void jButton4ActionPerformed(ActionEvent evt) {
        // Opens the specialisation picker in select mode with this dialog as the target; the null
        // argument is passed through unchanged.
        new SzakiranyDialog(alap, Global.MVSELECT, null, this);
    }

    private void formWindowClosing(WindowEvent evt) {
        ablakBezar();
    }

    private void jButton6ActionPerformed(ActionEvent evt) {
        //tantárgy törlése
        if (VeldazaDB.tantargyTorol(table.getElementAtAct("targykod").toString())) {
            ablakBezar();
            // An empty keyValue tells the parent there is no specific row to return to after the
            // refresh, since the deleted row no longer exists.
            td.keyValue = "";
            td.tableRefresh(true);
            new Uzenet(alap, "A tantárgy törölve!");
        }
    }

    private void jButton5ActionPerformed(ActionEvent evt) {
        ablakBezar();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // Nothing is written unless rogzitheto passes, so a failed check leaves the dialog open
        // with focus on the bad field.
        if (rogzitheto()) {
            // Both list models are copied into typed vectors, because Tantargy takes vectors, and
            // the casts assume the models hold only Szakirany and Oktato objects, as the add
            // methods and the database loaders put in.
            Vector<Szakirany> s = new Vector<>();
            for (int i=0; i<dlmSzk.getSize(); i++) {
                s.add((Szakirany)dlmSzk.get(i));
            }
            Vector<Oktato> o = new Vector<>();
            for (int i=0; i<dlmOkt.getSize(); i++) {
                o.add((Oktato)dlmOkt.get(i));
            }
            switch (function) {
                case Global.MVADD:
                    // Constructor order is code in upper case, name, jSpinner2 value, helykod from
                    // the selected location name, jSpinner1 value, then the two vectors; swapping
                    // the spinners would store headcount and block count in each other's place.
                    if (VeldazaDB.tantargyMentes(new Tantargy(jTextField1.getText().toUpperCase(), jTextField3.getText(), (Integer)jSpinner2.getValue(),
                        getHelykodFromHelyszin(jComboBox2.getSelectedItem().toString()), (Integer)jSpinner1.getValue(), s, o))) {
                        // The parent gets the upper-cased key, the same form that was written, so
                        // its refresh can find the new row; the dialog closes only if the save
                        // returned true.
                        td.keyValue = jTextField1.getText().toUpperCase();
                        td.tableRefresh(true);
                        ablakBezar();
                        new Uzenet(alap, "<html>A tantárgyat felvettük!</html>");
                    }
                    break;
                case Global.MVMODIFY:
                    if (VeldazaDB.tantargyModositas(new Tantargy(jTextField1.getText().toUpperCase(), jTextField3.getText(), (Integer)jSpinner2.getValue(),
                        getHelykodFromHelyszin(jComboBox2.getSelectedItem().toString()), (Integer)jSpinner1.getValue(), s, o))) {
                        // Here the code field was filled from the table and locked in postInit, so
                        // its raw text already equals the stored key.
                        td.keyValue = jTextField1.getText();
                        td.tableRefresh(true);
                        ablakBezar();
                        new Uzenet(alap, "<html>A tantárgyat módosítottuk!</html>");
                    }
                    break;
            }
        }
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        ablakBezar();
    }

}
