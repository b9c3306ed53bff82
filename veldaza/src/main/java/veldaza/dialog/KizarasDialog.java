/*
 * A modal dialog that shows one week of time slots as a grid of two day columns and six block
 * rows, and lets the user set or clear exclusions in one of three modes: for the lecturer selected
 * in od, for the room selected in td, or for the whole timetable when both are null. The
 * constructor builds the Swing form, and postInit then fills the cache of locations and their
 * per-slot times. postInit creates a Bejegyzes cell for each slot that has a time and shows the
 * dialog. setHet redraws the grid for a week from that cache and from the schedule rows read
 * through VeldazaDB. A click on a cell goes through egerKattintas, which writes or deletes one
 * exclusion row and then calls setHet again; the spinner and the four arrow buttons also end in
 * setHet.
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
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import veldaza.main.AlapFrame;
import tools.Hiba;
import veldaza.main.database.VeldazaDB;
import veldaza.main.tools.Bejegyzes;
import veldaza.main.tools.EgerAdapter;
import veldaza.main.tools.IdoBejegyzes;
import veldaza.param.Beosztas;
import veldaza.param.Helyszin;

public class KizarasDialog extends JDialog {

    /**
     * Schedule rows for the week on screen, reloaded by setHet with the query that matches the
     * mode.
     */
    private Vector<Beosztas> beosztas = null;
    /**
     * Cells indexed [day - 1][block - 1], two days by six blocks; postInit leaves an entry null
     * when the mode finds no time for that slot.
     */
    private Bejegyzes bTomb[][] = new Bejegyzes[2][6];
    /**
     * Number of weeks in the school year, read from the "tanevhet" info value, with 14 when that
     * value is empty; it bounds the spinner and the last-week button.
     */
    private int hetSzam = 0;
    /**
     * Start of the school year from the "tanevkezd" info value; when it is empty, postInit builds
     * no grid and never shows the dialog.
     */
    private String tanevKezd = "";
    /**
     * od and td select the mode: lecturer when od is non-null (checked first), room when only td
     * is non-null, and general when both are null.
     */
    private OktatoDialog od = null;
    private TeremDialog td = null;
    /**
     * Lecturer code of the current row in od; it is set only in lecturer mode and is stored on
     * every lecturer exclusion.
     */
    private String neptunkod = "";
    /**
     * In room mode, the room code and the location code (helykod) that postInit resolves from the
     * room's location name.
     */
    private String teremkod = "";
    private String helyszin = "";
    /**
     * Passed to each Bejegyzes; true in lecturer and general mode, false in room mode.
     */
    private boolean szeles = false;
    private AlapFrame alap = null;
    /**
     * Maps each location code to its time entries; an entry's kod is day and block as two digits
     * each, and an empty text field means no time for that slot.
     */
    private Hashtable<String, Vector<IdoBejegyzes>> bejegyzes = new Hashtable<String, Vector<IdoBejegyzes>>();
    /**
     * Location list; postInit loads it before any lookup helper runs, and every helper searches it
     * linearly.
     */
    private Vector<Helyszin> helyszinek = null;

    public KizarasDialog(AlapFrame alap, OktatoDialog od, TeremDialog td) {
        // true makes the dialog modal with alap as owner, so setVisible(true) at the end of
        // postInit blocks the constructor until the dialog is closed.
        super(alap, true);
        this.alap = alap;
        this.od = od;
        this.td = td;
        preInit();
        // initComponents must run before postInit, because postInit sets label texts and adds
        // cells to jPanel2.
        initComponents();
        postInit();
    }

    /* Ablakot bezaro fuggveny */
    private void ablakBezar() {
        // Both the close button and the window-close event end here; System.gc only requests a
        // collection.
        dispose();

        System.gc();
    }

    /**
     * Runs before initComponents, so it must not touch any form field, since all of them are still
     * null.
     */
    private void preInit() {
    }

    private void postInit() {
        setTitle("Időpont kizárások");
        setIconImage(new ImageIcon(getClass().getResource("/veldaza/resources/images/clock--minus.png")).getImage());
        // getIdopont and isIdopontExists read only this cache, which is filled once here, so times
        // changed in the database while the dialog is open are not seen.
        helyszinek = VeldazaDB.getHelyszinList();
        for (Helyszin h : helyszinek) {
            bejegyzes.put(h.helykod, VeldazaDB.getIdoInterv(h.helykod));
        }
        tanevKezd = VeldazaDB.getValueFromInfo("tanevkezd");
        if (tanevKezd.length() == 0) {
            // A Hiba is created with the message, and the method ends here, so the constructor
            // returns without the dialog having been shown.
            new Hiba(alap, "Még nincsenek beállítva az időpontok!");
        } else {
            if (od != null) {
                // Lecturer mode takes the code and name from the row that is active in od's table.
                neptunkod = od.getTable().getElementAtAct("neptunkod").toString();
                jLabel1.setText("Oktató:");
                jLabel6.setText(String.format("%s - %s",
                        neptunkod,
                        od.getTable().getElementAtAct("nev")));
                szeles = true;
            } else if (td != null) {
                jLabel1.setText("Terem:");
                teremkod = td.getTable().getElementAtAct("teremkod").toString();
                // The room table gives the location by name; it is turned into a location code,
                // which is "" when no location's name matches.
                helyszin = getHelykodFromHelyszin(
                        td.getTable().getElementAtAct("helyszin").toString());
                jLabel6.setText(teremkod);
            } else {
                jLabel1.setText("Időpontok kizárása");
                jLabel6.setText("");
                szeles = true;
            }
            // All six block labels start hidden, and each one is shown again below once a cell is
            // created in its row, so a block with no time on either day disappears.
            jLabel9.setVisible(false);
            jLabel10.setVisible(false);
            jLabel11.setVisible(false);
            jLabel12.setVisible(false);
            jLabel13.setVisible(false);
            jLabel14.setVisible(false);
            GridBagConstraints gc = new GridBagConstraints();
            gc.fill = GridBagConstraints.BOTH;
            // x is the day index (column 1 for péntek, 2 for szombat) and y is the block index;
            // the grid offsets leave column 0 for the block labels and rows 0 and 1 for the date
            // and day-name headers.
            for (int x = 0; x <= 1; x++) {
                for (int y = 0; y <= 5; y++) {
                    gc.gridx = x + 1;
                    gc.gridy = y + 2;
                    // Lecturer and general mode create a cell when any location has a time for
                    // that day and block, and room mode creates one only when the room's own
                    // location does. For example, if only location A defines day 2, block 3, a
                    // room in location B gets no cell at bTomb[1][2].
                    if ((od != null && isIdopontExists(x + 1, y + 1)) ||
                        (td != null && getIdopont(helyszin,x + 1, y + 1).length() > 0) ||
                        (od == null && td == null && isIdopontExists(x + 1, y + 1))) {
                        bTomb[x][y] = new Bejegyzes(1, x + 1, y + 1, 0, 2, 0, szeles);
                        // A new cell starts blank with state 0; setHet fills it in.
                        bTomb[x][y].setState(" ", " ", " ", " ", 0);
                        // Every cell sends its clicks to egerKattintas.
                        bTomb[x][y].ea = new EgerAdapter() {

                            @Override
                            public void mouseClicked(Bejegyzes b) {
                                egerKattintas(b);
                            }
                        };
                        jPanel2.add(bTomb[x][y], gc);
                        // Shows the label of row y again, since at least one cell exists in that
                        // row.
                        switch (y) {
                            case 0:
                                jLabel9.setVisible(true);
                                break;
                            case 1:
                                jLabel10.setVisible(true);
                                break;
                            case 2:
                                jLabel11.setVisible(true);
                                break;
                            case 3:
                                jLabel12.setVisible(true);
                                break;
                            case 4:
                                jLabel13.setVisible(true);
                                break;
                            case 5:
                                jLabel14.setVisible(true);
                                break;
                        }
                    }
                }
            }
            String s = VeldazaDB.getValueFromInfo("tanevhet");
            // Integer.parseInt throws on a value that is not numeric.
            hetSzam = s.length() == 0 ? 14 : Integer.parseInt(s);
            // Replaces the design-time model (14 within 1..26) with one that runs from 1 to
            // hetSzam and starts at 1; the explicit setHet(1) then fills week 1.
            jSpinner1.setModel(new SpinnerNumberModel(1, 1, hetSzam, 1));
            setHet(1);

            // pack runs after the cells are added so that the dialog fits them; passing null to
            // setLocationRelativeTo centres it on the screen.
            pack();
            setLocationRelativeTo(null);
            setVisible(true);
        }
    }

    /**
     * Case-insensitive match on the location name; it returns the first match, or "" when there is
     * none.
     */
    private String getHelykodFromHelyszin(String megnev) {
        for (Helyszin h : helyszinek) {
            if (h.megnev.compareToIgnoreCase(megnev) == 0) {
                return h.helykod;
            }
        }
        return "";
    }

    /**
     * Case-insensitive match on the location code, returning the short name used as the prefix in
     * cell texts, or "" when there is none.
     */
    private String getRovnevFromHelykod(String helykod) {
        for (Helyszin h : helyszinek) {
            if (h.helykod.compareToIgnoreCase(helykod) == 0) {
                return h.rovnev;
            }
        }
        return "";
    }

    /**
     * Case-insensitive match on the location code, returning the full name shown on booked cells,
     * or "" when there is none.
     */
    private String getHelyszinFromHelykod(String helykod) {
        for (Helyszin h : helyszinek) {
            if (h.helykod.compareToIgnoreCase(helykod) == 0) {
                return h.megnev;
            }
        }
        return "";
    }

    /**
     * Builds the key from day and block; for example, nap 2 and ora 3 give "0203". It returns the
     * text of the first entry with that key in the given location, or "" when none matches.
     * helykod must be a key that postInit loaded.
     */
    private String getIdopont(String helykod, int nap, int ora) {
        for (IdoBejegyzes idob : bejegyzes.get(helykod)) {
            if (idob.kod.compareTo(String.format("%02d%02d", nap, ora)) == 0) {
                return idob.tf.getText();
            }
        }
        return "";
    }

    /**
     * An entry whose key matches but whose text is empty does not count, and the search goes on
     * through the other entries and locations.
     */
    private boolean isIdopontExists(int nap, int ora) {
        for (String helykod : bejegyzes.keySet()) {
            for (IdoBejegyzes idob : bejegyzes.get(helykod)) {
                if (idob.kod.compareTo(String.format("%02d%02d", nap, ora)) == 0) {
                    if (idob.tf.getText().length() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void setHet(Integer het) {
        // ido, idop and idodb carry over between slots; room mode overwrites idop fully for each
        // slot, and the other modes reset it and idodb at the start of each slot.
        String ido = "";
        String idop[] = {" ", " ", " "};
        int idodb = 0;
        // getDates gets the zero-based week index; the first two ';'-separated parts give the
        // headers of the two day columns, cut to ten characters with every '-' turned into '.'.
        String d[] = VeldazaDB.getDates(tanevKezd, het - 1).split(";");

        jLabel4.setText(d[0].substring(0, 10).replaceAll("-", "."));
        jLabel5.setText(d[1].substring(0, 10).replaceAll("-", "."));
        // The schedule query follows the same mode order as postInit: lecturer, then room, then
        // general.
        if (od != null) {
            beosztas = VeldazaDB.getOktatoBeosztas(neptunkod, het);
        } else if (td != null) {
            beosztas = VeldazaDB.getTeremBeosztas(teremkod, het);
        } else {
            beosztas = VeldazaDB.getIdopontBeosztas(het);
        }
        for (int x = 0; x <= 1; x++) {
            for (int y = 0; y <= 5; y++) {
                // This is true only when od is null and td is not, so only room mode enters it;
                // room mode shows just its own location's time, prefixed with that location's
                // short name.
                if (od == null && (od != null || td != null)) {
                    if (td != null) {
                        ido = getIdopont(helyszin, x + 1, y + 1);
                        idop[0] = ido.length() > 0 ?
                            getRovnevFromHelykod(helyszin) + ": " + ido : " ";
                        idop[1] = " ";
                        idop[2] = " ";
                    }
                } else {
                    // Lecturer and general mode collect the time of every location for this slot,
                    // in the order of helyszinek.
                    idop = new String[]{" ", " ", " "};
                    idodb = 0;
                    for (Helyszin h : helyszinek) {
                        ido = getIdopont(h.helykod, x + 1, y + 1);
                        if (ido.length() > 0) {
                            // Two locations are packed onto each line. With locations A, B and C
                            // filled in, line 0 is "A: t  B: t" and line 1 is "C: t". A fifth and
                            // sixth location go on line 2, and any further ones are appended to it.
                            if (idodb % 2 == 0 && idodb < 6) {
                                idop[idodb / 2] = h.rovnev + ": " + ido;
                            } else {
                                idop[Math.min(idodb / 2, 2)] +=
                                    "  " + h.rovnev + ": " + ido;
                            }
                            idodb++;
                        }
                    }
                }
                if (idop[0].length() != 1) {
                    bTomb[x][y].beo = null;
                    bTomb[x][y].het = het;
                    bTomb[x][y].setState(idop[0], idop[1], " ", idop[2], 0);
                    bTomb[x][y].setEditable(true);
                }
            }
        }
        // idokod holds week, day and block as two digits each, the layout egerKattintas writes.
        // For example, "030205" gives x 2 and y 5, which is cell bTomb[1][4].
        for (int i = 0; i < beosztas.size(); i++) {
            Beosztas b = beosztas.get(i);
            int x = Integer.parseInt(b.idokod.substring(2, 4));
            int y = Integer.parseInt(b.idokod.substring(4, 6));
            Bejegyzes bj = bTomb[x - 1][y - 1];
            // A row whose slot has no cell is skipped.
            if (bj != null) {
                bj.beo = b;
                // In general mode a booking shows "FOGLALT" with state 1 and locks the cell; a
                // time exclusion shows "KIZÁRVA" with state 2 and stays clickable so that it can
                // be cleared here. Other types leave the cell unchanged.
                if(od == null && td == null) {
                    switch (b.tipus) {
                        case Beosztas.BEJEGYZES:
                            bj.setState(
                                    bj.s1,
                                    bj.s2,
                                    "FOGLALT", bj.s4, 1);
                            bj.setEditable(false);
                            break;
                        case Beosztas.IDO_KIZARASA:
                            bj.setState(
                                    bj.s1,
                                    bj.s2,
                                    "KIZÁRVA", bj.s4, 2);
                            bj.setEditable(true);
                            break;
                    }
                } else {
                    // In lecturer and room mode a booking replaces all four lines with its time,
                    // location name, room and subject code, and locks the cell. A general time
                    // exclusion is shown locked, so it cannot be cleared from this mode.
                    switch (b.tipus) {
                        case Beosztas.BEJEGYZES:
                            bj.setState(
                                getIdopont(b.helyszin, x, y),
                                getHelyszinFromHelykod(b.helyszin),
                                b.teremkod,
                                b.targykod, 1);
                            bj.setEditable(false);
                            break;
                        case Beosztas.IDO_KIZARASA:
                            bj.setState(
                                    bj.s1,
                                    bj.s2,
                                    "IDŐ KIZÁRVA", bj.s4, 2);
                            bj.setEditable(false);
                            break;
                        // Room and lecturer exclusions set state 2 but keep the clickable state
                        // from the refill, so they can be cleared by clicking.
                        case Beosztas.TEREM_KIZARASA:
                            bj.setState(
                                    bj.s1,
                                    bj.s2,
                                    teremkod,
                                    "KIZÁRVA", 2);
                            break;
                        case Beosztas.OKTATO_KIZARASA:
                            bj.setState(
                                    bj.s1,
                                    bj.s2,
                                    "KIZÁRVA",
                                    bj.s4,
                                    2);
                            break;
                    }
                }
            }
        }
    }

    /* Eger kattintas feldolgozasaa */
    private void egerKattintas(Bejegyzes b) {
        // The branch depends only on b.state when the call is made: state 2 stores a new exclusion
        // row, and any other state deletes the row that the cell holds in beo.
        b.setState(b.s1, b.s2,
                b.state == 2 ? "KIZÁRVA" : " ", b.s4, b.state);
        if(od != null) {
            if (b.state == 2) {
                // The time code packs week, day and block as two digits each; for example, het 3,
                // nap 2 and ora 5 give "030205". A lecturer exclusion carries only the time code
                // and neptunkod.
                VeldazaDB.setBeosztas(new Beosztas(
                        0,
                        "",
                        String.format("%02d%02d%02d",
                        b.het, b.nap, b.ora),
                        "",
                        "",
                        neptunkod,
                        Beosztas.OKTATO_KIZARASA, "0000-01-01"));
            } else {
                // Deletes by the id of the row that setHet stored in the cell, together with the
                // row's type.
                VeldazaDB.delBeosztas(b.beo.beosztas_id,
                        Beosztas.OKTATO_KIZARASA);
            }
        } else if(td != null) {
            if (b.state == 2) {
                // A room exclusion carries the location code and room code of the room on show.
                VeldazaDB.setBeosztas(new Beosztas(
                        0,
                        helyszin,
                        String.format("%02d%02d%02d",
                        b.het, b.nap, b.ora),
                        teremkod,
                        "",
                        "",
                        Beosztas.TEREM_KIZARASA, "0000-01-01"));
            } else {
                VeldazaDB.delBeosztas(b.beo.beosztas_id,
                        Beosztas.TEREM_KIZARASA);
            }
        } else {
            // A general exclusion carries only the time code, so it applies to the slot for
            // everyone.
            if (b.state == 2) {
                VeldazaDB.setBeosztas(new Beosztas(
                        0,
                        "",
                        String.format("%02d%02d%02d",
                        b.het, b.nap, b.ora),
                        "",
                        "",
                        "",
                        Beosztas.IDO_KIZARASA, "0000-01-01"));
            } else {
                VeldazaDB.delBeosztas(b.beo.beosztas_id,
                        Beosztas.IDO_KIZARASA);
            }
        }
        // Reloading the week attaches the stored row to the cell as beo, which a later click needs
        // in order to delete it.
        setHet((Integer) jSpinner1.getValue());
    }

    /* Visszateriti a hibas bejegyzes megjelolt checkbox tombindexet.
     * Ha minden cb rendben van, akkor -1-et ad vissza. */
    static int nincsKitoltve(Vector<IdoBejegyzes> b) {
        // The loop stops at the first hit, so the lowest such index is returned; an empty vector
        // gives -1.
        int ret = -1;
        for (int i = 0; i < b.size() && ret < 0; i++) {
            if (b.get(i).cb.isSelected() && b.get(i).tf.getText().length() == 0) {
                ret = i;
            }
        }
        return ret;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form built by the designer; postInit fills in the grid cells and the mode-dependent
        // texts later.
        jPanel6 = new JPanel();
        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        jPanel2 = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jPanel7 = new JPanel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jLabel6 = new JLabel();
        jSeparator2 = new JSeparator();
        jPanel9 = new JPanel();
        jLabel2 = new JLabel();
        jSpinner1 = new JSpinner();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jSeparator1 = new JSeparator();
        jPanel4 = new JPanel();
        jButton1 = new JButton();

        // jPanel6 is the only child of the content pane and holds jPanel1, which stacks the
        // content, a separator and the button bar.
        getContentPane().setLayout(new GridBagLayout());

        // Closing is handled by formWindowClosing, which disposes of the dialog through ablakBezar.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanel6.setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        jPanel5.setLayout(new GridBagLayout());

        jPanel2.setLayout(new GridBagLayout());

        // Placeholder date headers; setHet overwrites them for each week.
        jLabel4.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel4.setText("dátum1");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel2.add(jLabel4, gridBagConstraints);

        jLabel5.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel5.setText("dátum2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel2.add(jLabel5, gridBagConstraints);

        // Empty panel at column 3 of the last block row, to the right of both day columns.
        jPanel7.setMaximumSize(new Dimension(10, 10));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel2.add(jPanel7, gridBagConstraints);

        // Day-name headers over columns 1 and 2, where postInit puts the cells for day index 0 and
        // day index 1.
        jLabel7.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel7.setText("péntek");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel2.add(jLabel7, gridBagConstraints);

        jLabel8.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel8.setText("szombat");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel2.add(jLabel8, gridBagConstraints);

        // Block labels sit in column 0, rows 2 to 7, which match gc.gridy = y + 2 in postInit;
        // postInit hides the rows that have no cell.
        jLabel9.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel9.setText("1. órablokk");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 5);
        jPanel2.add(jLabel9, gridBagConstraints);

        jLabel10.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel10.setText("2. órablokk");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 5);
        jPanel2.add(jLabel10, gridBagConstraints);

        jLabel11.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel11.setText("3. órablokk");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 5);
        jPanel2.add(jLabel11, gridBagConstraints);

        jLabel12.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel12.setText("4. órablokk");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 5);
        jPanel2.add(jLabel12, gridBagConstraints);

        jLabel13.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel13.setText("5. órablokk");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 5);
        jPanel2.add(jLabel13, gridBagConstraints);

        jLabel14.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel14.setText("6. órablokk");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 5);
        jPanel2.add(jLabel14, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // jPanel5 stacks from top to bottom: the header in row 0, the week navigator in row 1, a
        // separator in row 2 and the grid in row 3.
        jPanel5.add(jPanel2, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        jPanel3.setBackground(new Color(204, 204, 255));
        // Placeholder header texts; postInit replaces both according to the mode.
        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel1.setText("Oktató:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel3.add(jLabel1, gridBagConstraints);

        jLabel6.setText("oktató neve");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel3.add(jLabel6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel5.add(jPanel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 0, 5, 0);
        jPanel5.add(jSeparator2, gridBagConstraints);

        jPanel9.setLayout(new GridBagLayout());

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel2.setText("Hét");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jLabel2, gridBagConstraints);

        // Design-time model only; postInit replaces it with one from 1 to hetSzam.
        jSpinner1.setModel(new SpinnerNumberModel(14, 1, 26, 1));
        jSpinner1.setMaximumSize(new Dimension(44, 20));
        jSpinner1.setMinimumSize(new Dimension(44, 20));
        jSpinner1.setPreferredSize(new Dimension(44, 20));
        // Every change of value reloads the grid through setHet, so the arrow buttons only need to
        // set the value.
        jSpinner1.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jSpinner1StateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jSpinner1, gridBagConstraints);

        // Jumps to week 1; in jPanel9 the order is label, first, previous, spinner, next and last
        // in columns 0 to 5.
        jButton3.setIcon(new ImageIcon(getClass().getResource("/veldaza/resources/images/arrow-stop-180.png")));
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setMaximumSize(new Dimension(26, 22));
        jButton3.setMinimumSize(new Dimension(26, 22));
        jButton3.setPreferredSize(new Dimension(26, 22));
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jButton3, gridBagConstraints);

        // Steps back one week.
        jButton4.setIcon(new ImageIcon(getClass().getResource("/veldaza/resources/images/arrow-180.png")));
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.setMaximumSize(new Dimension(26, 22));
        jButton4.setMinimumSize(new Dimension(26, 22));
        jButton4.setPreferredSize(new Dimension(26, 22));
        jButton4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jButton4, gridBagConstraints);

        // Steps forward one week.
        jButton5.setIcon(new ImageIcon(getClass().getResource("/veldaza/resources/images/arrow.png")));
        jButton5.setMargin(new Insets(2, 2, 2, 2));
        jButton5.setMaximumSize(new Dimension(26, 22));
        jButton5.setMinimumSize(new Dimension(26, 22));
        jButton5.setPreferredSize(new Dimension(26, 22));
        jButton5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jButton5, gridBagConstraints);

        // Jumps to the last week, hetSzam.
        jButton6.setIcon(new ImageIcon(getClass().getResource("/veldaza/resources/images/arrow-stop.png")));
        jButton6.setMargin(new Insets(2, 2, 2, 2));
        jButton6.setMaximumSize(new Dimension(26, 22));
        jButton6.setMinimumSize(new Dimension(26, 22));
        jButton6.setPreferredSize(new Dimension(26, 22));
        jButton6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jButton6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel5.add(jPanel9, gridBagConstraints);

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
        jPanel1.add(jSeparator1, gridBagConstraints);

        jPanel4.setLayout(new GridBagLayout());

        jPanel4.setBackground(new Color(242, 242, 242));
        // Closes the dialog through ablakBezar.
        jButton1.setText("Bezárás");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel4.add(jButton1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel4, gridBagConstraints);

        jPanel6.add(jPanel1, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        getContentPane().add(jPanel6, gridBagConstraints);

        // This pack happens before the cells exist; postInit packs again after adding them.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        // The change listener then redraws the grid through setHet.
        jSpinner1.setValue(hetSzam);
}//GEN-LAST:event_jButton6ActionPerformed

    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        jSpinner1.setValue(1);
}//GEN-LAST:event_jButton3ActionPerformed

    private void jSpinner1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinner1StateChanged
        // The cast holds because the spinner's model is built from int arguments, so it holds
        // Integer values.
        setHet((Integer) jSpinner1.getValue());
}//GEN-LAST:event_jSpinner1StateChanged

    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        // The guard keeps the value from going past hetSzam.
        if((Integer)jSpinner1.getValue() < hetSzam)
            jSpinner1.setValue((Integer)jSpinner1.getValue()+1);
}//GEN-LAST:event_jButton5ActionPerformed

    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // The guard keeps the value from going below week 1.
        if((Integer)jSpinner1.getValue() > 1)
            jSpinner1.setValue((Integer)jSpinner1.getValue()-1);
}//GEN-LAST:event_jButton4ActionPerformed

    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Reached only through the listener added in initComponents, since the default close
        // operation does nothing.
        ablakBezar();
}//GEN-LAST:event_formWindowClosing

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Same path as closing the window.
        ablakBezar();
}//GEN-LAST:event_jButton1ActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSpinner jSpinner1;
    // End of variables declaration//GEN-END:variables
}
