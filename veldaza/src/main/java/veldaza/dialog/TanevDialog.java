/*
 * Loads, shows and saves the school-year schedule: the start date and the week count kept as info
 * values, plus the slots of two days for every location. postInit reads the stored values and
 * builds one panel per location from the IdoBejegyzes entries returned by VeldazaDB.getIdoInterv.
 * It stores those entries in idopontok at the same index as the location in helyszinek. Saving
 * first checks all locations with KizarasDialog.nincsKitoltve and writes only if none is refused.
 * It then stores the two info values and each location's entries.
 */
package veldaza.dialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import tools.DateComboBox;
import tools.Hiba;
import tools.Uzenet;
import veldaza.main.AlapFrame;
import veldaza.main.database.VeldazaDB;
import veldaza.main.tools.IdoBejegyzes;
import veldaza.param.Helyszin;

/**
 * A tanév időbeosztása: az első nap (tanevkezd), a hetek száma (tanevhet), és helyszínenként a
 * két nap hat órablokkjának időtartama (idopont tábla).
 */
public class TanevDialog extends JDialog {

    private AlapFrame alap = null;
    /**
     * Locations in load order. Index h here matches index h in idopontok and panel column h in
     * jPanel2, and saving relies on that match.
     */
    private Vector<Helyszin> helyszinek = null;
    // Helyszínenként a 12 időpont, a helyszinek sorrendjében
    private Vector<Vector<IdoBejegyzes>> idopontok = new Vector<Vector<IdoBejegyzes>>();

    /**
     * Modal on alap: the constructor returns only after the dialog is hidden.
     */
    public TanevDialog(AlapFrame alap) {
        super(alap, true);
        this.alap = alap;
        // postInit fills jPanel2 and the two inputs that initComponents created, so the order of
        // the two calls matters.
        initComponents();
        postInit();
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void ablakBezar() {
        this.setVisible(false);
        System.gc();
    }

    private void postInit() {
        setTitle("Tanév időbeosztása");
        setIconImage(new ImageIcon(getClass().getResource("/veldaza/resources/images/calendar.png")).getImage());
        // An empty stored value means nothing has been saved yet, so today's date in yyyy-MM-dd
        // form is offered instead.
        String kezd = VeldazaDB.getValueFromInfo("tanevkezd");
        datumCombo.setSelectedItem(kezd.length() > 0 ? kezd : new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        String het = VeldazaDB.getValueFromInfo("tanevhet");
        // The stored week count, or 14 by default. The spinner allows 1 to 26 in steps of 1.
        hetSpinner.setModel(new SpinnerNumberModel(het.length() > 0 ? Integer.parseInt(het) : 14, 1, 26, 1));

        // Helyszínenként egy keret: soronként egy órablokk, a két napnál jelölő és időtartam
        helyszinek = VeldazaDB.getHelyszinList();
        for (int h = 0; h < helyszinek.size(); h++) {
            // Each entry's code holds the day in its first two characters and the block number in
            // the next two. Example: code "0103" goes to day 1, block 3.
            Vector<IdoBejegyzes> v = VeldazaDB.getIdoInterv(helyszinek.get(h).helykod);
            idopontok.add(v);
            JPanel p = new JPanel(new GridBagLayout());
            p.setBorder(BorderFactory.createTitledBorder(helyszinek.get(h).megnev));
            cimke(p, "péntek", 1, 0);
            cimke(p, "szombat", 3, 0);
            for (IdoBejegyzes ib : v) {
                int nap = Integer.parseInt(ib.kod.substring(0, 2));
                int ora = Integer.parseInt(ib.kod.substring(2, 4));
                // Row labels are added only while walking the day-1 entries, so a block that has
                // no day-1 entry gets no label.
                if (nap == 1) {
                    cimke(p, ora + ". órablokk", 0, ora);
                }
                GridBagConstraints gc = new GridBagConstraints();
                // Day n uses column 2n-1 for the check box and 2n for the time field, and block k
                // uses row k. Example: day 2, block 3 puts the check box in column 3 and the field
                // in column 4 of row 3, under the day headers in row 0.
                gc.gridx = nap * 2 - 1;
                gc.gridy = ora;
                gc.insets = new Insets(2, 2, 2, 0);
                p.add(ib.cb, gc);
                gc = new GridBagConstraints();
                gc.gridx = nap * 2;
                gc.gridy = ora;
                gc.insets = new Insets(2, 0, 2, 5);
                p.add(ib.tf, gc);
            }
            GridBagConstraints gc = new GridBagConstraints();
            // Locations are placed side by side, one column per location.
            gc.gridx = h;
            gc.gridy = 0;
            gc.fill = GridBagConstraints.BOTH;
            gc.insets = new Insets(2, 2, 2, 2);
            jPanel2.add(p, gc);
        }
    }

    /**
     * Labels in row 0 are day headers that span a day's check box and field columns and are
     * centred. Labels in other rows are block names, right-aligned next to their row.
     */
    private void cimke(JPanel p, String szoveg, int x, int y) {
        JLabel l = new JLabel(szoveg);
        l.setFont(new Font("Tahoma", Font.BOLD, 11));
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = x;
        gc.gridy = y;
        gc.gridwidth = y == 0 ? 2 : 1;
        gc.anchor = y == 0 ? GridBagConstraints.CENTER : GridBagConstraints.EAST;
        gc.insets = new Insets(2, 2, 2, 5);
        p.add(l, gc);
    }

    /**
     * Saves the plan. A ticked slot without a time span is refused and its field gets the focus;
     * nothing is saved then.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        // Every location is checked before anything is written, so a refusal leaves all stored
        // values unchanged.
        for (Vector<IdoBejegyzes> v : idopontok) {
            // As used here, a non-negative result is the index in v of the entry to fix, and a
            // negative result means the location passed.
            int i = KizarasDialog.nincsKitoltve(v);
            if (i >= 0) {
                new Hiba(alap, "Nem adta meg a kijelölt időpont időtartamát!");
                v.get(i).tf.requestFocus();
                return;
            }
        }
        // Written in this order: the start date, the week count, then each location's slots under
        // its helykod.
        VeldazaDB.setValueInfo("tanevkezd", datumCombo.getSelectedItem().toString());
        VeldazaDB.setValueInfo("tanevhet", hetSpinner.getValue().toString());
        for (int h = 0; h < helyszinek.size(); h++) {
            VeldazaDB.setIdoInterv(idopontok.get(h), helyszinek.get(h).helykod);
        }
        ablakBezar();
        // The confirmation appears after the dialog has been hidden.
        new Uzenet(alap, "A tanév időbeosztását elmentettük!");
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        jPanel1 = new JPanel(new GridBagLayout());
        jPanel2 = new JPanel(new GridBagLayout());
        jPanel4 = new JPanel(new GridBagLayout());
        datumCombo = new DateComboBox();
        hetSpinner = new JSpinner();
        jButton1 = new JButton();
        jButton2 = new JButton();

        // Every way out goes through ablakBezar(): the dialog is hidden, not disposed.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                ablakBezar();
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        JPanel p = new JPanel(new GridBagLayout());
        JLabel l = new JLabel("Tanév kezdete");
        l.setFont(new Font("Tahoma", Font.BOLD, 11));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        p.add(l, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 2, 2, 15);
        p.add(datumCombo, gridBagConstraints);
        l = new JLabel("Hetek száma");
        l.setFont(new Font("Tahoma", Font.BOLD, 11));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        p.add(l, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        p.add(hetSpinner, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(p, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        jPanel1.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        jPanel1.add(new JSeparator(), gridBagConstraints);

        jPanel4.setBackground(new Color(242, 242, 242));
        jButton1.setText("Mégsem");
        // Cancel writes nothing; only jButton2 saves, so all edits are dropped.
        jButton1.addActionListener((ActionEvent evt) -> ablakBezar());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel4.add(jButton1, gridBagConstraints);

        jButton2.setText("Mentés");
        jButton2.setToolTipText("A tanév időbeosztásának mentése");
        jButton2.addActionListener((ActionEvent evt) -> jButton2ActionPerformed(evt));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel4.add(jButton2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel4, gridBagConstraints);

        getContentPane().add(jPanel1, new GridBagConstraints());

        pack();
    }

    private DateComboBox datumCombo;
    private JSpinner hetSpinner;
    private JButton jButton1;
    private JButton jButton2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
}
