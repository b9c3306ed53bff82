/*
 * Runs the timetable program's main window and its startup sequence. main calls indit, which opens
 * the main H2 database, logs the user in, loads or creates the default timetable and opens that
 * timetable's database, in this order. Only then does it fill the window. The window has a subject
 * table on the left and, on the right, a two-day by six-hour grid for one room and one week.
 * Clicking a cell adds or removes an assignment through VeldazaDB, and the subject list and the
 * grid are then redrawn. The dbc connection is shared by every database step, and each init call
 * passes its own name: "main", "ora", "webmain" or "web".
 */
package veldaza.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import newtable.MySTable;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import tools.Hiba;
import tools.Kilepes;
import tools.Tools;
import tools.Uzenet;
import veldaza.config.Global;
import veldaza.dialog.EszkozDialog;
import veldaza.dialog.FelhDialog;
import veldaza.dialog.FelhKDialog;
import veldaza.dialog.KapcsBeallitasDialog;
import veldaza.dialog.KizarasDialog;
import veldaza.dialog.OktatoJegyzetExport;
import veldaza.dialog.OktatoDialog;
import veldaza.dialog.SzakiranyDialog;
import veldaza.dialog.TanevDialog;
import veldaza.dialog.TantargyDialog;
import veldaza.dialog.TeremDialog;
import veldaza.main.database.MainDB;
import veldaza.main.database.MyH2Connection;
import veldaza.main.database.VeldazaDB;
import veldaza.main.database.WebDB;
import veldaza.main.database.WebMainDB;
import veldaza.main.tools.Bejegyzes;
import veldaza.main.tools.EgerAdapter;
import veldaza.main.tools.IdoBejegyzes;
import veldaza.param.Beosztas;
import veldaza.param.Felhasznalo;
import veldaza.param.Helyszin;
import veldaza.param.Oktato;
import veldaza.param.Szakirany;
import veldaza.param.Terem;
import veldaza.param.WebDBParam;
import veldaza.param.Veldaza;
import veldaza.tableformat.TantargyBeosztTableFormat;
import veldaza.teszt.pdf.PDFGenerator;

/**
 * A program főablaka. A main megnyitja a fő adatbázist, bejelentkezteti a felhasználót,
 * betölti az alapértelmezett órarendet és megnyitja annak adatbázisát.
 */
public class AlapFrame extends JFrame {

    /** Az aktuális órarend (tanév, félév, név). */
    public Veldaza veldaza = null;
    /**
     * Set by bejelentkezes during indit. veldazaBetoltes reads its felh_id as the owner of a new
     * timetable, so it must not be null when that method runs.
     */
    public Felhasznalo felh = null;
    /**
     * A single connection handler shared by every database step. Each init call passes a name, and
     * the matching MainDB, VeldazaDB, WebMainDB or WebDB init receives the same name.
     */
    public MyH2Connection dbc = new MyH2Connection();

    private JMenuBar jMenuBar1;

    // Órarend: tantárgyak, terem, hét és a terem 2 x 6 időpontja
    private MySTable targyTable;
    /**
     * The selected index (0, 1 or 2) is passed straight to VeldazaDB.targyBLeszed as the display
     * filter.
     */
    private JComboBox megjelenesCombo = new JComboBox(new String[] {"Mind", "Beosztandó", "Beosztott"});
    /**
     * targyBLeszed fills this label and beosztottLabel with the totals each time the subject list
     * is reloaded.
     */
    private JLabel beosztandoLabel = new JLabel("0");
    private JLabel beosztottLabel = new JLabel("0");
    /**
     * orarendFrissit fills this combo from termek, using the first column of each row.
     */
    private JComboBox teremCombo = new JComboBox();
    /**
     * This starts with the default spinner model. orarendFrissit replaces it with a model bounded
     * by the number of weeks in the school year.
     */
    private JSpinner hetSpinner = new JSpinner();
    /**
     * The date label holds a single space until a school-year start date exists.
     */
    private JLabel datumLabel = new JLabel(" ");
    /**
     * cellakFrissit rebuilds this grid. Row 0 holds the day headers, column 0 the hour labels, and
     * columns 1 and 2 the two days.
     */
    private JPanel cellaPanel = new JPanel(new GridBagLayout());
    /**
     * These are the room rows from VeldazaDB.teremLeszed. Index 0 is the room code shown in the
     * combo, and index 2 is matched against a location's name or code.
     */
    private ArrayList<Object[]> termek = new ArrayList<Object[]>();

    public AlapFrame() {
        initComponents();
        setIconImage(new ImageIcon(getClass().getResource("/veldaza/resources/images/calendar.png")).getImage());
    }

    /**
     * Megnyitja a fő adatbázist, első indításkor létrehozza a táblákat és az admin felhasználót.
     * @return sikerült-e
     */
    public boolean mainDBMegnyit() {
        // This creates the db folder under the work directory before the database is opened;
        // mkdirs does nothing if the folder already exists.
        new File(Global.WORKDIR + File.separator + "db").mkdirs();
        if (!dbc.init("main", Global.DBMAINURL, Global.DBMAINNAME, Global.DBMAINMOD, Global.DBMAINUSER, Global.DBMAINPASSWD, true)) {
            new Hiba(this, "Nem sikerült megnyitni a fő adatbázist!");
            return false;
        }
        // MainDB must be initialised with this connection before any of its table or user queries
        // below.
        MainDB.init(this, dbc, "main");
        if (!MainDB.allCreated()) {
            MainDB.createTables();
        }
        if (!MainDB.isAdminCreated()) {
            // On first start, an admin user is requested with the add-mode user dialog.
            new FelhKDialog(this, null, "main", Global.MVADD);
        }
        // The result is checked again after the dialog. If the admin was not created, for example
        // because the dialog was cancelled, startup stops.
        return MainDB.isAdminCreated();
    }

    /**
     * Bejelentkezés: addig kérdez, amíg jó nevet és jelszót nem kap, vagy a felhasználó ki nem lép.
     * @return a bejelentkezett felhasználó, vagy null, ha a felhasználó megszakította
     */
    public Felhasznalo bejelentkezes() {
        JTextField login = new JTextField(Global.mhFelhLogin);
        JPasswordField jelszo = new JPasswordField(Global.mhFelhPasswd);
        JPanel p = new JPanel(new GridLayout(2, 2, 5, 5));
        p.add(new JLabel("Felhasználónév:"));
        p.add(login);
        p.add(new JLabel("Jelszó:"));
        p.add(jelszo);
        // The same panel is shown on every attempt, so the typed name and password remain after a
        // failed login. The loop only ends on a successful login or on cancel.
        while (true) {
            if (!rendben(p, "Bejelentkezés")) {
                return null;
            }
            Felhasznalo f = MainDB.bejelentkezes(login.getText(), String.valueOf(jelszo.getPassword()));
            if (f != null) {
                return f;
            }
            new Hiba(this, "Hibás felhasználónév vagy jelszó!");
        }
    }

    /** Kérdés a program többi ablakának Rendben / Mégsem gombjaival; igaz, ha Rendben. */
    private boolean rendben(Object uzenet, String cim) {
        // Index 0 is "Rendben". Cancel returns 1 and closing the dialog returns -1, so both give
        // false.
        return JOptionPane.showOptionDialog(this, uzenet, cim, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
                null, new String[] {"Rendben", "Mégsem"}, "Rendben") == 0;
    }

    /**
     * Betölti az alapértelmezett órarendet; ha még nincs, bekéri a tanévet, a félévet és a nevét,
     * elmenti, és alapértelmezetté teszi.
     * @return sikerült-e
     */
    public boolean veldazaBetoltes() {
        // A positive ID means a default timetable already exists. It is loaded, and its success
        // depends only on whether loading returned an object.
        int veldazaId = MainDB.getAlapertVeldazaID();
        if (veldazaId > 0) {
            veldaza = MainDB.veldazaBetoltes(veldazaId);
            return veldaza != null;
        }
        // The field is prefilled with the current year and the next one, matching the pattern
        // checked below.
        JTextField tanev = new JTextField(Global.AKTEV + "/" + (Global.AKTEV + 1), 9);
        JComboBox felev = new JComboBox(new String[] {"őszi", "tavaszi"});
        JTextField nev = new JTextField(Global.mhVeldazaNev);
        JPanel p = new JPanel(new GridLayout(3, 2, 5, 5));
        p.add(new JLabel("Tanév:"));
        p.add(tanev);
        p.add(new JLabel("Félév:"));
        p.add(felev);
        p.add(new JLabel("Név:"));
        p.add(nev);
        while (true) {
            if (!rendben(p, "Új órarend")) {
                return false;
            }
            // The check covers only the pattern of two four-digit years separated by a slash. The
            // loop repeats until both the year and the name pass, or until the user cancels.
            if (!tanev.getText().matches("\\d{4}/\\d{4}")) {
                new Hiba(this, "A tanév formája: 2026/2027");
            } else if (nev.getText().length() == 0 || nev.getText().length() > Global.mhVeldazaNev) {
                new Hiba(this, "Nem adta meg az órarend nevét!");
            } else {
                break;
            }
        }
        veldazaId = MainDB.getNextVeldazaId();
        // The semester is stored as the combo index: 0 for autumn and 1 for spring. The logged-in
        // user becomes the owner, which is why indit logs in before this step.
        Veldaza v = new Veldaza(veldazaId, felh.felh_id, "", "", tanev.getText(), felev.getSelectedIndex(), nev.getText());
        if (!MainDB.veldazaMentes(v)) {
            return false;
        }
        // After a successful save, the new timetable is made the default and reloaded from the
        // database, so the veldaza field holds the stored state.
        MainDB.setAlapertVeldazaID(veldazaId);
        veldaza = MainDB.veldazaBetoltes(veldazaId);
        return veldaza != null;
    }

    /**
     * Megnyitja (vagy létrehozza) az órarend adatbázisát.
     * @return sikerült-e
     */
    public boolean veldazaDBMegnyit() {
        if (!dbc.init("ora", Global.DBORAURL, Global.DBORANAME, Global.DBORAMOD, Global.DBORAUSER, Global.DBORAPASSWD, true)) {
            new Hiba(this, "Nem sikerült megnyitni az órarend adatbázisát!");
            return false;
        }
        // The order is table creation, then the schema upgrade, then the locations. Both later
        // steps rely on the tables existing.
        VeldazaDB.init(this, dbc, "ora");
        if (!VeldazaDB.allCreated()) {
            VeldazaDB.createTables();
        }
        VeldazaDB.upgradeDB();
        VeldazaDB.helyszinLetrehozMegnyit();
        return true;
    }

    /** A program indítása: adatbázisok, bejelentkezés, órarend, majd a főablak. */
    public boolean indit() {
        if (!mainDBMegnyit()) {
            return false;
        }
        felh = bejelentkezes();
        // The || chain short-circuits, so a cancelled login skips the timetable steps. A failed
        // timetable load likewise stops before its database is opened.
        if (felh == null || !veldazaBetoltes() || !veldazaDBMegnyit()) {
            return false;
        }
        // The window title uses the timetable's string form.
        setTitle("Órarend - " + veldaza);
        // This must run after veldazaDBMegnyit, because it reads rooms, weeks and subjects through
        // VeldazaDB.
        orarendFrissit();
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
        return true;
    }

    /** Frissíti a tantárgyak listáját és az összesítőket, megtartva a kijelölt tárgyat. */
    public void targyFrissit() {
        // The current subject code is remembered before the model is replaced. An empty table or
        // no selection gives "", which matches no row.
        String targykod = targyTable.getRowCount() > 0 && targyTable.getActRow() >= 0
                ? targyTable.getElementAtAct("targykod").toString() : "";
        targyTable.changeModel(VeldazaDB.targyBLeszed(beosztandoLabel, beosztottLabel, megjelenesCombo.getSelectedIndex()));
        // This restores the selection by subject code. If several rows share the code, the last
        // one stays selected. If none match, this loop selects nothing.
        for (int i = 0; i < targyTable.getRowCount(); i++) {
            if (targyTable.getElementAt(i, "targykod").toString().equals(targykod)) {
                targyTable.setActRow(i);
            }
        }
    }

    /** Újratölti a termek listáját és a hetek számát (pl. importálás vagy a tanév beállítása után). */
    public void orarendFrissit() {
        // The previously selected room is read before the combo is emptied, so it can be restored
        // afterwards.
        String teremkod = (String) teremCombo.getSelectedItem();
        termek = VeldazaDB.teremLeszed();
        teremCombo.removeAllItems();
        for (Object[] t : termek) {
            teremCombo.addItem(t[0].toString());
        }
        if (teremkod != null) {
            // The combo is not editable, so a room that no longer exists is not selected and the
            // current selection remains.
            teremCombo.setSelectedItem(teremkod);
        }
        String s = VeldazaDB.getValueFromInfo("tanevhet");
        // With no stored week count the default is 14 weeks. For example, with the spinner at 16
        // and tanevhet 15, het becomes 15. The spinner's initial value of 0 gives het 0, which
        // Math.max raises to 1.
        int hetSzam = s.length() == 0 ? 14 : Integer.parseInt(s);
        int het = Math.min((Integer) hetSpinner.getValue(), hetSzam);
        hetSpinner.setModel(new SpinnerNumberModel(Math.max(het, 1), 1, hetSzam, 1));
        // The subject list is refreshed before the cells, so cell clicks read an up-to-date
        // subject selection.
        targyFrissit();
        cellakFrissit();
    }

    /** A kiválasztott terem helyszínkódja (a terem listája a helyszín nevét adja). */
    private String getTeremHelykod() {
        // The selected room's row is found by code. Its location column is then compared,
        // case-insensitively, with each location's name or code. If nothing matches, "" is
        // returned.
        for (Object[] t : termek) {
            if (t[0].toString().equals(teremCombo.getSelectedItem())) {
                for (Helyszin h : VeldazaDB.getHelyszinList()) {
                    if (h.megnev.equalsIgnoreCase(t[2].toString()) || h.helykod.equalsIgnoreCase(t[2].toString())) {
                        return h.helykod;
                    }
                }
            }
        }
        return "";
    }

    /** Felrajzolja a kiválasztott terem heti celláit a helyszín időpontjaival és a bejegyzésekkel. */
    public void cellakFrissit() {
        // The grid is rebuilt from scratch on every call, and its contents are re-laid out only at
        // the end.
        cellaPanel.removeAll();
        String teremkod = (String) teremCombo.getSelectedItem();
        int het = (Integer) hetSpinner.getValue();
        String kezd = VeldazaDB.getValueFromInfo("tanevkezd");
        datumLabel.setText(" ");
        if (kezd.length() > 0) {
            // getDates is given a zero-based week index and returns a pair split on ";". The first
            // ten characters of each part are shown with "-" replaced by ".", giving the week's
            // first and last day.
            String[] d = VeldazaDB.getDates(kezd, het - 1).split(";");
            datumLabel.setText(d[0].substring(0, 10).replaceAll("-", ".") + " - " + d[1].substring(0, 10).replaceAll("-", "."));
        }
        if (teremkod != null) {
            String helykod = getTeremHelykod();
            // Each IdoBejegyzes code is read as a two-digit day followed by a two-digit hour, both
            // starting from 1.
            Vector<IdoBejegyzes> idok = VeldazaDB.getIdoInterv(helykod);
            // The grid has two days and six hours. Day or hour codes outside 01 to 02 and 01 to 06
            // would index past this array.
            Bejegyzes[][] cellak = new Bejegyzes[2][6];
            GridBagConstraints gc = new GridBagConstraints();
            gc.fill = GridBagConstraints.BOTH;
            gc.gridx = 1;
            cellaPanel.add(new JLabel("1. nap", JLabel.CENTER), gc);
            gc.gridx = 2;
            cellaPanel.add(new JLabel("2. nap", JLabel.CENTER), gc);
            for (IdoBejegyzes ib : idok) {
                // For example, code "0203" gives x=1 and y=2. The cell goes to grid column 2 (the
                // second day) and grid row 3 (the third hour).
                int x = Integer.parseInt(ib.kod.substring(0, 2)) - 1;
                int y = Integer.parseInt(ib.kod.substring(2, 4)) - 1;
                gc.gridx = 0;
                gc.gridy = y + 1;
                // Hour labels are added only while handling day 1. An hour that exists only on day
                // 2 therefore gets no row label.
                if (x == 0) {
                    cellaPanel.add(new JLabel((y + 1) + ". óra "), gc);
                }
                // A cell is created only for slots whose time field has text. Slots with empty
                // text stay null and cannot take an assignment below.
                if (ib.tf.getText().length() > 0) {
                    // The last setState argument is the display state: 0 here for a slot with no
                    // entry, 1 for an assigned subject and 2 for an excluded slot below.
                    // cellaKattintas tests state 1.
                    cellak[x][y] = new Bejegyzes(0, x + 1, y + 1, het, 1, 0, false);
                    cellak[x][y].setState(ib.tf.getText(), " ", " ", " ", 0);
                    cellak[x][y].ea = new EgerAdapter() {
                        @Override
                        public void mouseClicked(Bejegyzes b) {
                            cellaKattintas(b);
                        }
                    };
                    gc.gridx = x + 1;
                    cellaPanel.add(cellak[x][y], gc);
                }
            }
            for (Beosztas b : VeldazaDB.getTeremBeosztas(teremkod, het)) {
                // An assignment's time code is week, day and hour, two digits each. Characters 2
                // to 3 select the day and 4 to 5 the hour. Assignments for slots without a cell
                // (null) are ignored.
                Bejegyzes bj = cellak[Integer.parseInt(b.idokod.substring(2, 4)) - 1][Integer.parseInt(b.idokod.substring(4, 6)) - 1];
                if (bj != null) {
                    bj.beo = b;
                    if (b.tipus == Beosztas.BEJEGYZES) {
                        bj.setState(bj.s1, b.targykod, " ", " ", 1);
                    } else {
                        bj.setState(bj.s1, " ", "KIZÁRVA", " ", 2);
                        bj.setEditable(false);
                    }
                }
            }
        }
        // revalidate and repaint are both needed after removeAll, so that Swing lays out and draws
        // the new children.
        cellaPanel.revalidate();
        cellaPanel.repaint();
    }

    /**
     * Szabad cellára kattintva a kijelölt tárgyat osztja be (ha beosztható), tárgyat tartalmazó
     * cellára kattintva törli a bejegyzést.
     */
    private void cellaKattintas(Bejegyzes b) {
        if (b.state == 1) {
            if (targyTable.getRowCount() == 0 || targyTable.getActRow() < 0) {
                new Hiba(this, "Nincs kiválasztott tantárgy!");
            } else {
                // The time code is week, day and hour formatted as two digits each. For example,
                // week 3, day 2, hour 5 gives "030205". The record also stores the room's location
                // code, the room, the selected subject and today's date as yyyy-MM-dd.
                Beosztas beo = new Beosztas(0, getTeremHelykod(), String.format("%02d%02d%02d", b.het, b.nap, b.ora),
                        (String) teremCombo.getSelectedItem(), targyTable.getElementAtAct("targykod").toString(), "",
                        Beosztas.BEJEGYZES, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                // The assignment is written only if VeldazaDB.beoszthato accepts it. A refused
                // assignment is dropped with no message here.
                if (VeldazaDB.beoszthato(beo)) {
                    VeldazaDB.setBeosztas(beo);
                }
            }
        } else {
            // This branch uses the Beosztas that cellakFrissit attached to the cell, and deletes
            // it by ID as a BEJEGYZES.
            VeldazaDB.delBeosztas(b.beo.beosztas_id, Beosztas.BEJEGYZES);
        }
        // Both views are redrawn, because the subject totals and the cell contents depend on the
        // changed assignments.
        targyFrissit();
        cellakFrissit();
    }

    /** Fájl kiválasztása a munkakönyvtárból; null, ha a felhasználó megszakította. */
    private String fajlValaszt(String cim, boolean mentes, boolean konyvtar) {
        Tools.setFileChooserHU();
        JFileChooser fc = new JFileChooser(Global.WORKDIR);
        fc.setDialogTitle(cim);
        if (konyvtar) {
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        } else {
            fc.setFileFilter(new FileNameExtensionFilter("Excel 2007 munkafüzet (.xlsx)", "xlsx"));
        }
        // Open or save mode is chosen by the mentes flag. Any result other than approve, including
        // cancel or an error, gives null.
        if ((mentes ? fc.showSaveDialog(this) : fc.showOpenDialog(this)) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        // The work directory is updated, so the next chooser opens where the user last was: the
        // chosen folder in folder mode, or the file's parent otherwise.
        Global.WORKDIR = konyvtar ? fc.getSelectedFile().getPath() : fc.getSelectedFile().getParent();
        return fc.getSelectedFile().getPath();
    }

    /** Helyszínek, eszközök, oktatók, termek, szakirányok és tantárgyak betöltése Excel fájlból. */
    public void excelImport() {
        String fajl = fajlValaszt("Excel fájl importálása", false, false);
        if (fajl != null) {
            // An empty returned string means success. Any other text is shown as the error.
            String hiba = VeldazaDB.excelFeltolt(fajl);
            if (hiba.length() == 0) {
                new Uzenet(this, "Az adatok betöltése sikerült!");
            } else {
                new Hiba(this, hiba);
            }
            // The view is refreshed on success and on error alike, so the rooms and subjects
            // reflect what is now in the database.
            orarendFrissit();
        }
    }

    /** A szakirányok, oktatók vagy termek órarendjének PDF-be írása a választott könyvtárba. */
    public void pdfNyomtatas() {
        String konyvtar = fajlValaszt("Célkönyvtár kiválasztása", false, true);
        if (konyvtar == null) {
            return;
        }
        // A PDFGenerator egyszerre egyfajta órarendet (és hozzá egy index.html-t) készít
        JRadioButton szak = new JRadioButton("Szakirányok", true);
        JRadioButton okt = new JRadioButton("Oktatók");
        JRadioButton terem = new JRadioButton("Termek");
        ButtonGroup fajta = new ButtonGroup();
        fajta.add(szak);
        fajta.add(okt);
        fajta.add(terem);
        JCheckBox nemUres = new JCheckBox("Csak a nem üresek", true);
        JCheckBox egyFajl = new JCheckBox("Egy fájlba");
        if (!rendben(new Object[] {szak, okt, terem, nemUres, egyFajl}, "PDF órarendek")) {
            return;
        }
        // The three radio buttons are in one ButtonGroup with szakirány selected first, so exactly
        // one list is filled. The other two are passed as empty vectors.
        Vector<Szakirany> szakiranyok = szak.isSelected() ? VeldazaDB.osszesSzakirany() : new Vector<Szakirany>();
        Vector<Oktato> oktatok = new Vector<Oktato>();
        if (okt.isSelected()) {
            for (Object[] o : VeldazaDB.oktatoLeszed()) {
                // Columns 0, 6, 7, 8 and 2 of each teacher row are passed to the Oktato
                // constructor in that order.
                oktatok.add(new Oktato((String) o[0], (String) o[6], (String) o[7], (String) o[8], (String) o[2]));
            }
        }
        Vector<Terem> teremLista = new Vector<Terem>();
        if (terem.isSelected()) {
            for (Object[] t : VeldazaDB.teremLeszed()) {
                // Room code (column 0) and location column (column 2), the same columns the room
                // combo uses.
                teremLista.add(new Terem((String) t[0], (String) t[2]));
            }
        }
        new PDFGenerator(this, konyvtar, szakiranyok, oktatok, teremLista, nemUres.isSelected(), egyFajl.isSelected(), false, null);
    }

    /**
     * Kapcsolódás a webszerver fő adatbázisához (Global.DBWEBMAIN*).
     * @return sikerült-e; ha nem, a hibát már jelezte
     */
    public boolean webMainKapcsolodas() {
        if (!dbc.init("webmain", Global.DBWEBMAINURL, Global.DBWEBMAINNAME, Global.DBWEBMAINMOD, Global.DBWEBMAINUSER, Global.DBWEBMAINPASSWD, true)) {
            new Hiba(this, "Nem sikerült kapcsolódni a webszerver adatbázisához!");
            return false;
        }
        // WebMainDB must be initialised here before getWebDBParam is called in webTantargylista.
        WebMainDB.init(this, dbc, "webmain");
        return true;
    }

    /** Az aktuális félév webes adatbázisából a tantárgylista (oktatók, jegyzetek) Excel fájlba. */
    public void webTantargylista() {
        if (!webMainKapcsolodas()) {
            return;
        }
        WebDBParam p = WebMainDB.getWebDBParam();
        // The semester database uses the main web server's URL and mode, but the name, user and
        // password read from the web main database. A null parameter is treated as a connection
        // failure.
        if (p == null || !dbc.init("web", Global.DBWEBMAINURL, p.webdbname, Global.DBWEBMAINMOD, p.webdbuser, p.webdbpass, true)) {
            new Hiba(this, "Nem sikerült kapcsolódni a félév webes adatbázisához!");
            return;
        }
        WebDB.init(this, dbc, "web");
        String fajl = fajlValaszt("Tantárgylista mentése", true, false);
        if (fajl != null) {
            // The save dialog does not add an extension, so ".xlsx" is appended when it is
            // missing.
            new OktatoJegyzetExport(this, fajl.endsWith(".xlsx") ? fajl : fajl + ".xlsx");
        }
    }

    /** A törzsadat-ablak bezárása után a tárgylista és a termek frissülnek. */
    private void frissitBezaraskor(JDialog d) {
        // The törzsadat dialogs refresh the view when they are hidden. TanevDialog and
        // KizarasDialog instead refresh right after their constructor returns.
        d.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                orarendFrissit();
            }
        });
    }

    /**
     * This creates a menu item, attaches its listener, adds it to the menu and returns it.
     */
    private JMenuItem menuItem(JMenu menu, String text, ActionListener al) {
        JMenuItem mi = new JMenuItem(text);
        mi.addActionListener(al);
        menu.add(mi);
        return mi;
    }

    private void initComponents() {
        jMenuBar1 = new JMenuBar();
        // The table starts with an empty model. targyFrissit later replaces the model through
        // changeModel.
        targyTable = new MySTable(new ArrayList<Object[]>(), new TantargyBeosztTableFormat());
        targyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JPanel targyPanel = new JPanel(new BorderLayout());
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p.add(new JLabel("Megjelenítés:"));
        p.add(megjelenesCombo);
        p.add(new JLabel("Beosztandó órák:"));
        p.add(beosztandoLabel);
        p.add(new JLabel("Beosztott órák:"));
        p.add(beosztottLabel);
        targyPanel.add(p, BorderLayout.NORTH);
        JScrollPane sp = new JScrollPane(targyTable);
        sp.setPreferredSize(new java.awt.Dimension(700, 450));
        targyPanel.add(sp, BorderLayout.CENTER);
        JPanel orarendPanel = new JPanel(new BorderLayout());
        p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p.add(new JLabel("Terem:"));
        p.add(teremCombo);
        p.add(new JLabel("Hét:"));
        p.add(hetSpinner);
        p.add(datumLabel);
        orarendPanel.add(p, BorderLayout.NORTH);
        orarendPanel.add(cellaPanel, BorderLayout.CENTER);
        getContentPane().add(targyPanel, BorderLayout.CENTER);
        getContentPane().add(orarendPanel, BorderLayout.EAST);
        // Changing the filter reloads only the subject list, while changing the room or the week
        // redraws only the grid.
        megjelenesCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                targyFrissit();
            }
        });
        teremCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cellakFrissit();
            }
        });
        hetSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                cellakFrissit();
            }
        });

        // Closing the window does nothing by itself; the close request goes through Kilepes, like
        // the Kilépés menu item.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                new Kilepes();
            }
        });

        // This is captured so that the anonymous listeners can pass the frame as the dialog owner.
        final AlapFrame alap = this;
        JMenu jMenu1 = new JMenu("Órarend");
        menuItem(jMenu1, "Tanév időbeosztása", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                new TanevDialog(alap);
                orarendFrissit();
            }
        });
        menuItem(jMenu1, "Időpontok kizárása", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // An empty tanevhet value means the school-year schedule has not been set, so
                // exclusions cannot be placed on weeks yet.
                if (VeldazaDB.getValueFromInfo("tanevhet").length() == 0) {
                    new Hiba(alap, "Nem adható meg időpont, amíg nincs beállítva a tanév időbeosztása!");
                } else {
                    new KizarasDialog(alap, null, null);
                    cellakFrissit();
                }
            }
        });
        menuItem(jMenu1, "Excel import", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                excelImport();
            }
        });
        menuItem(jMenu1, "PDF órarendek", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pdfNyomtatas();
            }
        });
        menuItem(jMenu1, "Tantárgylista a webről", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                webTantargylista();
            }
        });
        menuItem(jMenu1, "Kilépés", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                new Kilepes();
            }
        });
        jMenuBar1.add(jMenu1);

        JMenu jMenu2 = new JMenu("Törzsadatok");
        menuItem(jMenu2, "Eszközök", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                frissitBezaraskor(new EszkozDialog(alap, true));
            }
        });
        menuItem(jMenu2, "Oktatók", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                frissitBezaraskor(new OktatoDialog(alap, Global.MVEDIT, null));
            }
        });
        menuItem(jMenu2, "Termek", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                frissitBezaraskor(new TeremDialog(alap));
            }
        });
        menuItem(jMenu2, "Szakirányok", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                frissitBezaraskor(new SzakiranyDialog(alap, Global.MVEDIT, null, null));
            }
        });
        menuItem(jMenu2, "Tantárgyak", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                frissitBezaraskor(new TantargyDialog(alap));
            }
        });
        jMenuBar1.add(jMenu2);

        JMenu jMenu3 = new JMenu("Beállítások");
        menuItem(jMenu3, "Felhasználók", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                new FelhDialog(alap, "main");
            }
        });
        menuItem(jMenu3, "Web felhasználók", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The web users dialog opens only after a successful connection, which has
                // initialised WebMainDB under "webmain".
                if (webMainKapcsolodas()) {
                    new FelhDialog(alap, "webmain");
                }
            }
        });
        menuItem(jMenu3, "Kapcsolat beállítása", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                new KapcsBeallitasDialog(alap);
            }
        });
        jMenuBar1.add(jMenu3);
        setJMenuBar(jMenuBar1);
    }

    public static void main(String[] args) {
        AlapFrame alap = new AlapFrame();
        // If any startup step fails or is cancelled, the program ends with status 0 without
        // showing the window.
        if (!alap.indit()) {
            System.exit(0);
        }
    }
}
