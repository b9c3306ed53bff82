/*
 * Shows a modal form that adds or modifies a course (index 0 of the type combo) or a branch (index
 * 1), or confirms deleting one, depending on the function code passed in. The constructor builds
 * the widgets, then postInit loads locations from VeldazaDB and sets up the panels from the active
 * row of the parent SzakiranyDialog's table. Typing, the spinner and the type combo all call
 * kodRefresh, which rebuilds the code in kodLabel. That label's text is what rogzitheto checks and
 * what is sent to VeldazaDB on save. After a successful change the dialog closes, sets sd.keyValue
 * and calls sd.tableRefresh(true).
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AbstractDocument;

import newtable.MySTable;

import veldaza.config.Global;
import veldaza.main.AlapFrame;
import tools.Hiba;
import veldaza.main.database.VeldazaDB;
import veldaza.main.tools.MyTextFilter;
import tools.Uzenet;
import veldaza.param.Helyszin;
import veldaza.param.Szakirany;

/**
 * Modal dialog: because it is modal, the constructor's final setVisible(true) blocks the caller
 * until ablakBezar disposes the window.
 */
public class SzakiranyKDialog extends JDialog {

    /*------------------------------------------------------------------------*/
    /* ADATTAGOK                                                              */
    /*------------------------------------------------------------------------*/
    private AlapFrame alap = null;
    /**
     * Parent list dialog; it supplies the table whose active row is edited or deleted, and it is
     * refreshed after every successful save or delete.
     */
    private SzakiranyDialog sd = null;
    /**
     * One of Global.MVADD, MVMODIFY or MVDELETE; it picks the layout in postInit and the save path
     * in jButton2ActionPerformed, and rogzitheto checks for duplicate codes only when it is MVADD.
     */
    private int function = 0;
    /**
     * Taken from sd in postInit; getElementAtAct reads columns of the row currently active there,
     * so it stays null until postInit runs.
     */
    private MySTable table = null;
    /**
     * Parent course chosen for a new branch; it is set only by refreshSzakData. When adding a
     * branch, jTextField5 is filled only there, so rogzitheto's non-empty check on that field
     * requires a course to be picked before psz is read.
     */
    private Szakirany psz = null;
    /**
     * Locations loaded once in postInit; both name/code lookups scan this list linearly.
     */
    private Vector<Helyszin> helyszinek = null;
    /*------------------------------------------------------------------------*/

    public SzakiranyKDialog(AlapFrame alap, SzakiranyDialog sd, int function) {
        // Passing true makes the dialog modal with alap as owner.
        super(alap, true);
        this.alap = alap;
        this.sd = sd;
        this.function = function;
        // initComponents must run before postInit, which fills, hides and relabels the widgets it
        // creates.
        preInit();
        initComponents();
        postInit();
        // Packs again because postInit hides panels, which changes the preferred size.
        pack();
        // A null reference component centers the dialog on the screen.
        setLocationRelativeTo(null);
        // For a modal dialog this call returns only after the window is disposed.
        setVisible(true);
    }

    /*------------------------------------------------------------------------*/
    /* PRIVAT METODUSOK                                                       */
    /*------------------------------------------------------------------------*/

    private void ablakBezar() {
        // Disposing releases the window; every close path (cancel buttons, window close,
        // successful save or delete) goes through here.
        this.dispose();
        // Only asks the JVM for a collection; it does not force one.
        System.gc();
    }

    /*------------------------------------------------------------------------*/
    /* PREINIT                                                                */
    /*------------------------------------------------------------------------*/

    private void preInit() {

    }

    /*------------------------------------------------------------------------*/
    /* POSTINIT                                                               */
    /*------------------------------------------------------------------------*/
    private void postInit() {
        setIconImage(new ImageIcon(getClass().getResource("/veldaza/resources/images/direction.png")).getImage());
        // The designer's placeholder items are replaced by location names from the database. The
        // combo holds names only, so the code for saving is recovered later with
        // getHelykodFromHelyszin.
        helyszinek = VeldazaDB.getHelyszinList();
        jComboBox2.removeAllItems();
        for (Helyszin h: helyszinek) {
            jComboBox2.addItem(h.megnev);
        }

        // Needed before the switch, because the modify and delete cases read the active row.
        table = sd.getTable(); 
        // 1: felvétel, 2: módosítás, 3: törlés
        if (function != Global.MVDELETE) {
            ((AbstractDocument)jTextField1.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhSzakKod));
            ((AbstractDocument)jTextField2.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhSzakMegnev));
            // Edit modes hide jPanel3, the delete confirmation, leaving only the jPanel1 edit
            // form.
            jPanel3.setVisible(false);
        }

        // A function value other than the three cases leaves the form in its designer state.
        switch(function) {
            case Global.MVADD:
                setTitle("Szakirány felvétele");
                jButton2.setToolTipText("Szakirány felvétele");
                jButton2.setText("Felvétel");
                // Adding starts in course mode, so the branch form is hidden and the course form
                // (jPanel8) stays visible, matching combo index 0.
                jPanel3.setVisible(false);
                jPanel11.setVisible(false);
                break;
            case Global.MVMODIFY:
                setTitle("Szakirány módosítása");
                jButton2.setText("Módosítás");
                jButton2.setToolTipText("Szakirány módosítása");
                jPanel3.setVisible(false);
                // The alapszak column must hold a Boolean for this cast; true means a course row,
                // false a branch row.
                if ((boolean)table.getElementAtAct("alapszak")) {
                    // Selecting an index fires the combo's action listener, so
                    // jComboBox1ActionPerformed switches to the course panel here. The type is
                    // then locked, because a record cannot change between course and branch.
                    jComboBox1.setSelectedIndex(0);
                    jComboBox1.setEnabled(false);
                    // Only the letters before the first digit of the stored code are shown. For
                    // example, "mat0-2" becomes "mat", so the code can be rebuilt by kodRefresh().
                    jTextField1.setText(table.getElementAtAct("szakkod").toString().split("[0-9]")[0]);
                    // In course modify mode only the name field stays editable. The save path
                    // sends kodLabel's text and the new name, so the code fields must not change.
                    jTextField1.setEnabled(false);
                    jTextField2.setText(table.getElementAtAct("megnev").toString());
                    // The location is selected by its name text from the table, matching the names
                    // loaded into the combo above.
                    jComboBox2.setSelectedItem(table.getElementAtAct("helyszin").toString());
                    jComboBox2.setEnabled(false);
                    // The semester column is parsed as an int; a non-numeric value would throw
                    // NumberFormatException here.
                    jSpinner1.setValue(Integer.parseInt(table.getElementAtAct("felev").toString()));
                    jSpinner1.setEnabled(false);

                } else {
                    // Index 1 fires the action listener and shows the branch form; the type and
                    // the course picker are then locked.
                    jComboBox1.setSelectedIndex(1);
                    jComboBox1.setEnabled(false);
                    jButton3.setEnabled(false);
                    // The parent course's name is found by its code (pszakkod) among the rows of
                    // sd's table.
                    jTextField5.setText(getNevFromKod(table.getElementAtAct("pszakkod").toString()));
                    jTextField3.setText(table.getElementAtAct("szakkod").toString().split("[0-9]")[0]);
                    jTextField4.setText(table.getElementAtAct("megnev").toString());
                    
                    // Splits a branch code into prefix letters, serial digits and semester. For
                    // example "mat12-3" gives group 1 "mat", group 2 "12" and group 3 "3".
                    Pattern p = Pattern.compile("([a-z]+)([0-9]+)-([0-9]+)");
                    Matcher m = p.matcher(table.getElementAtAct("szakkod").toString());
                    if (m.matches()) {
                        // If the stored code does not fit the pattern, the serial field keeps its
                        // default "1".
                        jTextField6.setText(m.group(2));
                    }

                    // The serial is read-only when modifying, so the rebuilt kodLabel stays equal
                    // to the stored code.
                    jTextField6.setEditable(false);                    
                    // Location and semester are shown as stored, not looked up in helyszinek.
                    jTextField7.setText(table.getElementAtAct("helyszin").toString());
                    jTextField8.setText(table.getElementAtAct("felev").toString());
                }
                // Rebuilds kodLabel from the filled fields. A course row "mat" with semester 2
                // gives "mat0-2"; a branch "mat" + "12" with semester 3 gives "mat12-3". The save
                // passes this text as the code, so it has to reproduce the stored code.
                kodRefresh();
                break;
            case Global.MVDELETE:
                setTitle("Szakirány törlése");
                // The delete prompt embeds the code and name of the active row in HTML so the line
                // break and bold text render.
                jLabel7.setText("<html><b>Biztosan törli?</b><br>(" + 
                        table.getElementAtAct("szakkod").toString() + 
                        " - " + table.getElementAtAct("megnev").toString() + ")</html>");
                // Hides the whole edit form with its buttons, leaving the confirmation panel and
                // its Delete/Cancel buttons.
                jPanel1.setVisible(false);
                break;
        }
    }

    /*------------------------------------------------------------------------*/
    /* PUBLIKUS METODUSOK                                                     */
    /*------------------------------------------------------------------------*/
    private String getNevFromKod(String kod) {
        // Scans every row of sd's table for a row whose szakkod equals kod exactly.
        MySTable t = sd.getTable();
        String ret = "";
        // The loop ends at the first match because ret is then non-empty. It returns "" when no
        // row matches, and also keeps scanning past a match whose megnev is empty.
        for (int i = 0; i < t.getRowCount() && ret.length() == 0; i++) {
            if (t.getElementAt(i, "szakkod").toString().compareTo(kod) == 0) {
                ret = t.getElementAt(i, "megnev").toString();
            }
        }
        return ret;
    }

    /**
     * Validates the form for the selected type. On the first failed rule it shows a Hiba message,
     * focuses the field concerned and returns false; it returns true only when every rule passes.
     */
    public boolean rogzitheto() {
        if (jComboBox1.getSelectedIndex() == 0) {
            // A course prefix must be exactly 3 or 4 letters a-z. The text is lowercased first, so
            // "MAT" passes while "ma" or "mat1" fail.
            Pattern p = Pattern.compile("[a-z]{3,4}");
            Matcher m = p.matcher(jTextField1.getText().toLowerCase());

            // The emptiness test comes before the pattern so a blank field gets its own message.
            if (jTextField1.getText().length() == 0) {
                new Hiba(alap, "Nem adta meg a szak kódját!");
                jTextField1.requestFocus();
            } else if (! m.matches()) {
                new Hiba(alap, "A szak kódjának 3 vagy 4 karakternek kell lennie!");
                jTextField1.requestFocus();
            } else if (jTextField2.getText().length() == 0) {
                new Hiba(alap, "Nem adta meg a szak megnevezését!");
                jTextField2.requestFocus();
            } else if (function != Global.MVADD || ! VeldazaDB.vanIlyenSzakkod(kodLabel.getText())) {
                return true;
            } else {
                new Hiba(alap, "Ilyen szakkód már szerepel az adatbázisban!");
                jTextField1.requestFocus();
            }
        } else {
            Pattern p = Pattern.compile("[0-9]+");
            Matcher m = p.matcher(jTextField6.getText());
            // The parent course name stays empty until a course is picked, so this rejects a
            // branch without a course.
            if (jTextField5.getText().length() == 0) {
                new Hiba(alap, "Nem adta meg a szakot!");
                jButton3.requestFocus();
            } else if (jTextField4.getText().length() == 0) {
                new Hiba(alap, "Nem adta meg a szakirány megnevezését!");
                jTextField4.requestFocus();
            } else if (jTextField6.getText().length() == 0) {
                new Hiba(alap, "Nem adta meg a szakirány sorszámát!");
                jTextField6.requestFocus();
            } else if (jTextField6.getText().length() > 3) {
                new Hiba(alap, "A szakirány sorszáma maximum 3 számjegyű lehet!");
                jTextField6.requestFocus();
            } else if (! m.matches()) {
                new Hiba(alap, "A szakirány sorszáma csak számjegyekből állhat!");
                jTextField6.requestFocus();
            } else if (function != Global.MVADD || ! VeldazaDB.vanIlyenSzakkod(kodLabel.getText())) {
                return true;
            } else {
                new Hiba(alap, "Ilyen szakkód már szerepel az adatbázisban!");
                jTextField6.requestFocus();
            }
        }
        return false;
    }

    private String getHelyszinFromHelykod(String helykod) {
        // Case-insensitive match on the location code; returns that location's name, or "" when
        // none matches.
        for (Helyszin h: helyszinek) {
            if (h.helykod.compareToIgnoreCase(helykod) == 0) {
                return h.megnev;
            }
        }
        return "";
    }

    private String getHelykodFromHelyszin(String megnev) {
        // Reverse lookup used on save: case-insensitive match on the location name; returns its
        // code, or "" when none matches.
        for (Helyszin h: helyszinek) {
            if (h.megnev.compareToIgnoreCase(megnev) == 0) {
                return h.helykod;
            }
        }
        return "";
    }

    /**
     * Fills the branch form from a chosen parent course and remembers it in psz for the save. It
     * is public and takes the chosen record; the select-mode dialog opened by jButton3 receives
     * this dialog as an argument.
     */
    public void refreshSzakData(Szakirany sz) {
        psz = sz;
        jTextField5.setText(sz.megnev);
        // Takes the letters before the first digit of the parent code as the branch prefix.
        jTextField3.setText(sz.szakkod.split("[0-9]")[0]);
        // Location and semester are copied from the parent; the save also takes them from psz, not
        // from these fields.
        jTextField7.setText(sz.helyszin);
        jTextField8.setText(sz.felev + "");
        // Pre-fills the branch name with the course name and ", " so the user only appends the
        // branch part.
        jTextField4.setText(sz.megnev + ", ");

        // Same branch shape as kodRefresh: prefix "mat", serial "1" and semester "4" give
        // "mat1-4".
        kodLabel.setText(jTextField3.getText() + jTextField6.getText().trim() + "-" + jTextField8.getText());
        // Moves focus to the branch name field, the next field the user is expected to edit.
        jTextField4.requestFocus();
    }

    /**
     * Recomputes kodLabel from the form for the selected type. A course is prefix + "0-" +
     * semester, so "fiz" with semester 3 gives "fiz0-3". A branch is prefix + trimmed serial + "-"
     * + semester.
     */
    public void kodRefresh() {
        if (jComboBox1.getSelectedIndex() == 0) {
            // With no prefix the label is cleared rather than showing a bare "0-n". The empty
            // prefix is then rejected by rogzitheto.
            if (jTextField1.getText().length() > 0) {
                kodLabel.setText(jTextField1.getText() + "0-" + jSpinner1.getValue().toString());
            } else {
                kodLabel.setText("");
            }
        } else {
            // The branch prefix is empty until a parent course is picked, so the label stays empty
            // until then.
            if (jTextField3.getText().length() > 0) {
                kodLabel.setText(jTextField3.getText() + jTextField6.getText().trim() + "-" + jTextField8.getText());
            } else {
                kodLabel.setText("");
            }
        }
    }

    /*------------------------------------------------------------------------*/
    /* NETBEANS KOD                                                               */
    /*------------------------------------------------------------------------*/
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton5;
    private JButton jButton6;
    /**
     * Index 0 selects the course form, index 1 the branch form; every branch in this class tests
     * the index, not the text.
     */
    private JComboBox jComboBox1;
    /**
     * Holds location names; postInit replaces its design-time items.
     */
    private JComboBox jComboBox2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * The edit form with the save/cancel row; hidden in delete mode.
     */
    private JPanel jPanel1;
    private JPanel jPanel10;
    /**
     * The branch input form; shown only when the type combo is at index 1.
     */
    private JPanel jPanel11;
    private JPanel jPanel13;
    private JPanel jPanel2;
    /**
     * The delete confirmation panel; hidden in add and modify modes.
     */
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    /**
     * The course input form; shown when the type combo is at index 0.
     */
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    /**
     * Semester of a course, limited by its model to 1..12.
     */
    private JSpinner jSpinner1;
    /**
     * Course prefix; the code is built from it, so each key release rebuilds kodLabel.
     */
    private JTextField jTextField1;
    private JTextField jTextField2;
    /**
     * Branch prefix, read-only and copied from the parent course's code.
     */
    private JTextField jTextField3;
    private JTextField jTextField4;
    /**
     * Parent course name, read-only; it is filled from the selected course or, when modifying,
     * looked up by pszakkod.
     */
    private JTextField jTextField5;
    /**
     * Branch serial number; default "1", up to 3 digits.
     */
    private JTextField jTextField6;
    private JTextField jTextField7;
    /**
     * Branch semester, read-only, taken from the parent course.
     */
    private JTextField jTextField8;
    /**
     * Shows the derived code; its text is the key that is validated, saved and stored in
     * sd.keyValue.
     */
    private JLabel kodLabel;
    /*------------------------------------------------------------------------*/

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        jPanel6 = new JPanel();
        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        jSeparator2 = new JSeparator();
        jPanel8 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jComboBox2 = new JComboBox<>();
        jSpinner1 = new JSpinner();
        jPanel11 = new JPanel();
        jLabel6 = new JLabel();
        jLabel8 = new JLabel();
        jTextField3 = new JTextField();
        jTextField4 = new JTextField();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jPanel13 = new JPanel();
        jTextField5 = new JTextField();
        jButton3 = new JButton();
        jLabel15 = new JLabel();
        jTextField6 = new JTextField();
        jTextField7 = new JTextField();
        jTextField8 = new JTextField();
        jPanel2 = new JPanel();
        jSeparator4 = new JSeparator();
        jLabel3 = new JLabel();
        jComboBox1 = new JComboBox<>();
        jPanel7 = new JPanel();
        jLabel4 = new JLabel();
        kodLabel = new JLabel();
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

        // The default close is disabled and the window listener below routes the close button
        // through ablakBezar instead.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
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

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        jPanel5.add(jSeparator2, gridBagConstraints);

        jPanel8.setLayout(new GridBagLayout());

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel1.setText("Rövidítés");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jLabel1, gridBagConstraints);

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel2.setText("Megnevezés");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jLabel2, gridBagConstraints);

        jTextField1.setMaximumSize(new Dimension(45, 20));
        jTextField1.setMinimumSize(new Dimension(45, 20));
        jTextField1.setPreferredSize(new Dimension(45, 20));
        // Each key release rebuilds kodLabel so the shown code follows the typing.
        jTextField1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jTextField1KeyReleased(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jTextField1, gridBagConstraints);

        jTextField2.setMinimumSize(new Dimension(300, 20));
        jTextField2.setPreferredSize(new Dimension(300, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jTextField2, gridBagConstraints);

        jLabel10.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel10.setText("Félév");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jLabel10, gridBagConstraints);

        jLabel11.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel11.setText("Helyszín");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jLabel11, gridBagConstraints);

        // Design-time placeholder list; postInit clears it and loads names from the database.
        jComboBox2.setModel(new DefaultComboBoxModel<>(new String[] { "Győr", "Budapest" }));
        jComboBox2.setMaximumSize(new Dimension(120, 20));
        jComboBox2.setMinimumSize(new Dimension(120, 20));
        jComboBox2.setPreferredSize(new Dimension(120, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jComboBox2, gridBagConstraints);

        // Starts at 1, with range 1 to 12 and step 1.
        jSpinner1.setModel(new SpinnerNumberModel(1, 1, 12, 1));
        jSpinner1.setMaximumSize(new Dimension(45, 20));
        jSpinner1.setMinimumSize(new Dimension(45, 20));
        jSpinner1.setPreferredSize(new Dimension(45, 20));
        // Any value change, including setValue in postInit, rebuilds the code label.
        jSpinner1.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jSpinner1StateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jSpinner1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel5.add(jPanel8, gridBagConstraints);

        jPanel11.setLayout(new GridBagLayout());

        jLabel6.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel6.setText("Rövidítés");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel11.add(jLabel6, gridBagConstraints);

        jLabel8.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel8.setText("Szakirány");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel11.add(jLabel8, gridBagConstraints);

        // Not editable, because the prefix must come from the parent course.
        jTextField3.setEditable(false);
        jTextField3.setMaximumSize(new Dimension(45, 20));
        jTextField3.setMinimumSize(new Dimension(45, 20));
        jTextField3.setPreferredSize(new Dimension(45, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel11.add(jTextField3, gridBagConstraints);

        jTextField4.setMinimumSize(new Dimension(300, 20));
        jTextField4.setPreferredSize(new Dimension(300, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel11.add(jTextField4, gridBagConstraints);

        jLabel12.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel12.setText("Félév");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel11.add(jLabel12, gridBagConstraints);

        jLabel13.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel13.setText("Helyszín");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel11.add(jLabel13, gridBagConstraints);

        jLabel14.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel14.setText("Szak");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel11.add(jLabel14, gridBagConstraints);

        jPanel13.setLayout(new GridBagLayout());

        jTextField5.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 2);
        jPanel13.add(jTextField5, gridBagConstraints);

        jButton3.setText("Keresés");
        jButton3.setMaximumSize(new Dimension(75, 20));
        jButton3.setMinimumSize(new Dimension(75, 20));
        jButton3.setPreferredSize(new Dimension(75, 20));
        // Opens the course picker for a branch.
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel13.add(jButton3, new GridBagConstraints());

        // relatív elhelyezés: a "Szak" címke mellé kerül
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel11.add(jPanel13, gridBagConstraints);

        jLabel15.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel15.setText("Sorszám");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel11.add(jLabel15, gridBagConstraints);

        // Default serial used for a new branch and kept when a stored code does not match the
        // pattern in postInit.
        jTextField6.setText("1");
        jTextField6.setMaximumSize(new Dimension(45, 20));
        jTextField6.setMinimumSize(new Dimension(45, 20));
        jTextField6.setPreferredSize(new Dimension(45, 20));
        // Rebuilds the code as the serial is typed.
        jTextField6.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jTextField6KeyReleased(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel11.add(jTextField6, gridBagConstraints);

        jTextField7.setBackground(new Color(236, 233, 216));
        jTextField7.setMaximumSize(new Dimension(120, 20));
        jTextField7.setMinimumSize(new Dimension(120, 20));
        jTextField7.setPreferredSize(new Dimension(120, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel11.add(jTextField7, gridBagConstraints);

        jTextField8.setEditable(false);
        jTextField8.setMaximumSize(new Dimension(45, 20));
        jTextField8.setMinimumSize(new Dimension(45, 20));
        jTextField8.setPreferredSize(new Dimension(45, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel11.add(jTextField8, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel5.add(jPanel11, gridBagConstraints);

        jPanel2.setLayout(new GridBagLayout());

        jSeparator4.setOrientation(SwingConstants.VERTICAL);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jSeparator4, gridBagConstraints);

        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel3.setText("Típus");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 2);
        jPanel2.add(jLabel3, gridBagConstraints);

        // Item order defines the index meaning used everywhere: 0 course, 1 branch.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[] { "Szak", "Szakirány" }));
        jComboBox1.setMaximumSize(new Dimension(80, 20));
        jComboBox1.setMinimumSize(new Dimension(80, 20));
        jComboBox1.setPreferredSize(new Dimension(80, 20));
        // Fires on user selection and on setSelectedIndex calls in postInit.
        jComboBox1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 0, 2, 2);
        jPanel2.add(jComboBox1, gridBagConstraints);

        jPanel7.setBackground(new Color(215, 215, 215));
        jPanel7.setMaximumSize(new Dimension(100, 24));
        jPanel7.setMinimumSize(new Dimension(100, 24));
        jPanel7.setPreferredSize(new Dimension(100, 24));
        jPanel7.setLayout(new GridBagLayout());

        jLabel4.setText("Kód:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel7.add(jLabel4, gridBagConstraints);

        kodLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        // Starts as a single space; kodRefresh later sets the code or an empty string.
        kodLabel.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jPanel7.add(kodLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel2.add(jPanel7, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel5.add(jPanel2, gridBagConstraints);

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
        // Cancel in the edit form just closes the dialog without saving.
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

        jButton2.setText("Felvétel");
        // Placeholder tooltip; postInit sets the real text and tooltip in add and modify modes.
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

        // jPanel1 (edit) and jPanel3 (delete) share jPanel6; postInit hides whichever the mode
        // does not need.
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
        // Confirms the deletion of the active row.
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

        // Packs the full layout here; the constructor packs again after postInit hides panels.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Keeps kodLabel in step with the serial being typed.
     */
    private void jTextField6KeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTextField6KeyReleased
        kodRefresh();
    }//GEN-LAST:event_jTextField6KeyReleased

    /**
     * Keeps kodLabel in step with the course prefix being typed.
     */
    private void jTextField1KeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTextField1KeyReleased
        kodRefresh();
    }//GEN-LAST:event_jTextField1KeyReleased

    /**
     * Keeps kodLabel in step with the semester spinner.
     */
    private void jSpinner1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinner1StateChanged
        kodRefresh();
    }//GEN-LAST:event_jSpinner1StateChanged

    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // 4: szak kiválasztása
        new SzakiranyDialog(alap, Global.MVSELECT, this, null);
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Shows one form and hides the other, then rebuilds the code for the new type. pack() is
     * needed because the two forms have different sizes.
     */
    private void jComboBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBox1ActionPerformed
        if (jComboBox1.getSelectedIndex() == 0) {
            jPanel8.setVisible(true);
            jPanel11.setVisible(false);
        } else {
            jPanel8.setVisible(false);
            jPanel11.setVisible(true);
        }
        kodRefresh();
        pack();
    }//GEN-LAST:event_jComboBox1ActionPerformed

    /**
     * Window close button goes through ablakBezar, since the default close operation is off.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        ablakBezar();
    }//GEN-LAST:event_formWindowClosing

    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        // The type word is read from the row before deletion, so the success message can say
        // "szak" or "szakirány".
        String sz = ((boolean) table.getElementAtAct("alapszak")) ? "szak" : "szakirány"; 
        // Deletes by the active row's code. On failure nothing else happens and the dialog stays
        // open.
        if (VeldazaDB.szakTorol(table.getElementAtAct("szakkod").toString())) {
            ablakBezar();
            // After deletion sd.keyValue is cleared, then the list is refreshed with
            // tableRefresh(true).
            sd.keyValue = "";
            sd.tableRefresh(true);
            new Uzenet(alap, "A " + sz + " törölve!");
        }
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Cancel on the delete panel closes without deleting.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        ablakBezar();
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Save button: branches first on type, then on function, giving four paths; delete mode never
     * reaches here because jPanel1 is hidden then.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if (jComboBox1.getSelectedIndex() == 0) {
            switch (function) {
            case Global.MVADD:
                if (rogzitheto()) {
                    // The new course record is built from kodLabel, the name, the spinner
                    // semester, true, the location code looked up from the combo's name, and an
                    // empty last argument; the branch path passes false and the parent's code
                    // there.
                    Szakirany sz = new Szakirany(kodLabel.getText(), jTextField2.getText(), 
                            Integer.parseInt(jSpinner1.getValue().toString()), true,
                            getHelykodFromHelyszin(jComboBox2.getSelectedItem().toString()), "");
                    // On success the new code is stored in sd.keyValue, the list is refreshed, and
                    // the dialog closes before the message appears; on failure the form stays open
                    // for another try.
                    if (VeldazaDB.szakMentes(sz)) {
                        sd.keyValue = kodLabel.getText();
                        sd.tableRefresh(true);
                        ablakBezar();
                        new Uzenet(alap, "<html>A szakot felvettük!</html>");
                    }
                }
                break;
            case Global.MVMODIFY:
                // Modify skips rogzitheto and only requires a name, because the code fields are
                // locked and kodLabel holds the stored code.
                if (jTextField2.getText().length() > 0) {
                    // Sends kodLabel's text as the code and the edited name to szakModositas.
                    if (VeldazaDB.szakModositas(kodLabel.getText(), jTextField2.getText())) {
                        sd.keyValue = kodLabel.getText();
                        sd.tableRefresh(true);
                        ablakBezar();
                        new Uzenet(alap, "<html>A szakot módosítottuk!</html>");
                    }
                } else {
                    new Hiba(alap, "Nem adta meg a szak megnevezését!");
                    jTextField2.requestFocus();
                }
                break;
            }
        } else {
            switch (function) {
            case Global.MVADD:
                if (rogzitheto()) {
                    // Semester and location come from psz, the picked course, not from the
                    // displayed fields. psz.helyszin is looked up as a location name to get its
                    // code.
                    Szakirany sz = new Szakirany(kodLabel.getText(), jTextField4.getText(), 
                            psz.felev, false,
                            getHelykodFromHelyszin(psz.helyszin), psz.szakkod);
                    // Same success sequence as for a course: set keyValue, refresh, close, then
                    // confirm.
                    if (VeldazaDB.szakMentes(sz)) {
                        sd.keyValue = kodLabel.getText();
                        sd.tableRefresh(true);
                        ablakBezar();
                        new Uzenet(alap, "<html>A szakirányt felvettük!</html>");
                    }
                }
                break;
            case Global.MVMODIFY:
                // As for a course, modifying a branch only requires a non-empty name.
                if (jTextField4.getText().length() > 0) {
                    if (VeldazaDB.szakModositas(kodLabel.getText(), jTextField4.getText())) {
                        sd.keyValue = kodLabel.getText();
                        sd.tableRefresh(true);
                        ablakBezar();
                        new Uzenet(alap, "<html>A szakirányt módosítottuk!</html>");
                    }
                } else {
                    new Hiba(alap, "Nem adta meg a szakirány megnevezését!");
                    jTextField4.requestFocus();
                }
                break;
            }
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Cancel in the edit form closes the dialog without saving.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        ablakBezar();
    }//GEN-LAST:event_jButton1ActionPerformed
}
