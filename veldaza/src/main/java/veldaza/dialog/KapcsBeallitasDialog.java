/*
 * Shows a modal dialog for editing the settings used to connect to the publishing server, and
 * stores them as key/value entries through VeldazaDB. postInit loads the seven stored keys into
 * the form, but only when "srvip" is non-empty. The Rendben button strips one trailing slash from
 * each path and validates the form with rogzitheto. It then builds a Kapcsolat and opens a
 * KapcsTesztDialog with it, and writes the keys back only when kapcs.hibakod is 0 afterwards.
 * Closing the window and the Mégsem button both go through ablakBezar, which hides the dialog and
 * ends its modal wait.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.text.AbstractDocument;

import veldaza.main.AlapFrame;
import tools.Hiba;
import tools.Hiba2;
import veldaza.main.database.VeldazaDB;
import veldaza.main.tools.MyTextFilter;
import tools.Uzenet;
import veldaza.param.Kapcsolat;
import veldaza.scp.KapcsTesztDialog;

/**
 * Modal form holding the server address, port, login, password and three server-side timetable
 * folders; each field maps to one of the keys srvip, srvport, srvlogin, srvpasswd, srvoktato,
 * srvhallgato and srvterem.
 */
public class KapcsBeallitasDialog extends JDialog {

    /**
     * Owner frame, used as the parent of this dialog and passed to every Hiba, Hiba2, Uzenet and
     * KapcsTesztDialog created here.
     */
    private AlapFrame alap = null;
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPasswordField jPasswordField1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator4;
    /**
     * Port input; its model in initComponents starts at 22 and allows 1 to 65535.
     */
    private JSpinner jSpinner1;
    /**
     * Server IP field, which postInit gives a MyTextFilter built with 15, the length of the
     * longest dotted-quad text such as 255.255.255.255.
     */
    private JTextField jTextField1;
    /**
     * jTextField3 holds the instructor timetable folder, jTextField4 the student folder,
     * jTextField5 the login name and jTextField6 the room folder.
     */
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;
    private JTextField jTextField6;
    
    /**
     * Because super(par, true) makes the dialog modal, setVisible(true) blocks until the dialog is
     * hidden, so the constructor returns only after the user closes it. postInit must run after
     * initComponents, since it touches the fields that initComponents creates.
     */
    public KapcsBeallitasDialog(AlapFrame par) {
        super(par, true);
        alap = par;
        preInit();
        initComponents();
        postInit();
        pack();
        // A null argument centers the dialog on the screen rather than on the owner frame.
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
    /**
     * Ablak és memória felszabadítás.
     */
    private void ablakBezar(){
        // Hiding a modal dialog is what lets the blocked setVisible(true) call in the constructor
        // return; System.gc only asks the JVM to collect.
        this.setVisible(false);
        System.gc();
    }

    public void preInit(){
    }
    
    public void postInit(){
        // Runs after initComponents, so the tooltip set on jButton2 here replaces the one set
        // while building the form.
        setTitle("Kapcsolat beáll\u00EDt\u00E1sa");
        ((AbstractDocument) jTextField1.getDocument()).setDocumentFilter(new MyTextFilter(15));
        setIconImage(new ImageIcon(getClass().getResource("/veldaza/resources/images/server-network.png")).getImage());
        jButton2.setToolTipText("Beállítások mentése");
        // Saved values are loaded only when an IP is stored; otherwise the form keeps its empty
        // fields and the spinner default of 22. When "srvip" is present, "srvport" must hold a
        // decimal integer, or parseInt throws NumberFormatException.
        if (VeldazaDB.getValueFromInfo("srvip").length()>0){
            jTextField1.setText(VeldazaDB.getValueFromInfo("srvip"));
            int port = Integer.parseInt(VeldazaDB.getValueFromInfo("srvport"));
            // A port of 0 or less leaves the spinner at its default, so a stored "0" shows as 22.
            if (port>0) jSpinner1.setValue(port);
            jTextField5.setText(VeldazaDB.getValueFromInfo("srvlogin"));
            jPasswordField1.setText(VeldazaDB.getValueFromInfo("srvpasswd"));
            jTextField3.setText(VeldazaDB.getValueFromInfo("srvoktato"));
            jTextField4.setText(VeldazaDB.getValueFromInfo("srvhallgato"));
            jTextField6.setText(VeldazaDB.getValueFromInfo("srvterem"));
        }
    }
    
    /** 
     * Komponensek értékeinek ellenőrzése.
     * @return visszaadja, hogy minden érték rendben van-e
     */
    public boolean rogzitheto(){
        if (jTextField1.getText().length()==0){
            Hiba h = new Hiba(alap,"Nem adta meg a szerver IP cím\u00E9t!");
            jTextField1.requestFocus();
        } else if (!jTextField1.getText().matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")){
            Hiba h = new Hiba(alap,"A szerver IP címe hib\u00E1s!");
            jTextField1.requestFocus();
        } else if (jTextField5.getText().length()==0){
            Hiba h = new Hiba(alap,"Nem adta meg a felhaszn\u00E1l\u00F3 nev\u00E9t!");
            jTextField5.requestFocus();
        } else if (String.valueOf(jPasswordField1.getPassword()).length()==0){
            Hiba h = new Hiba(alap,"Nem adta meg a felhaszn\u00E1l\u00F3 jelszav\u00E1t!");
            jPasswordField1.requestFocus();
        } else if (jTextField3.getText().length()==0){
            Hiba h = new Hiba(alap,"Nem adta meg az oktatói órarendek helyét a szerveren!");
            jTextField3.requestFocus();
        } else if (!jTextField3.getText().startsWith("/")){
            Hiba h = new Hiba(alap,"Az oktatói órarendek helyét a főkönyvt\u00E1rtól (/) kezdődően kell megadni!");
            jTextField3.requestFocus();
        } else if (jTextField4.getText().length()==0){
            Hiba h = new Hiba(alap,"Nem adta meg a hallgatói órarendek helyét a szerveren!");
            jTextField4.requestFocus();
        } else if (!jTextField4.getText().startsWith("/")){
            Hiba h = new Hiba(alap,"A hallgatói órarendek helyét a főkönyvt\u00E1rtól (/) kezdődően kell megadni!");
            jTextField4.requestFocus();
        } else if (jTextField6.getText().length()==0){
            Hiba h = new Hiba(alap,"Nem adta meg a terem órarendek helyét a szerveren!");
            jTextField6.requestFocus();
        } else if (!jTextField6.getText().startsWith("/")){
            Hiba h = new Hiba(alap,"A terem órarendek helyét a főkönyvt\u00E1rtól (/) kezdődően kell megadni!");
            jTextField6.requestFocus();
        } else return true;
        // Reached by every branch that reported a problem; only the final else returns true.
        return false;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jPanel6 = new JPanel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel4 = new JLabel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jLabel8 = new JLabel();
        jTextField5 = new JTextField();
        jLabel10 = new JLabel();
        jPasswordField1 = new JPasswordField();
        jSeparator4 = new JSeparator();
        jLabel11 = new JLabel();
        jTextField3 = new JTextField();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jTextField4 = new JTextField();
        jTextField6 = new JTextField();
        jSpinner1 = new JSpinner();
        jSeparator1 = new JSeparator();
        jPanel4 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();

        getContentPane().setLayout(new GridBagLayout());

        // The default close action is disabled so that the window's close button goes through
        // formWindowClosing and ablakBezar, just like Mégsem.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanel6.setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        jPanel2.setLayout(new GridBagLayout());

        // Header strip with a dark blue background and white bold title text; it is added to
        // jPanel1 with relative placement, which puts it in the first row.
        jPanel2.setBackground(new Color(1, 65, 100));
        jLabel4.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel4.setForeground(new Color(255, 255, 255));
        jLabel4.setText("A közzététel szerverével való kapcsolat beállítása");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel2.add(jLabel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel1.add(jPanel2, gridBagConstraints);

        jPanel5.setLayout(new GridBagLayout());

        // In jPanel5, column 0 holds the labels anchored east and column 1 holds the inputs
        // anchored west. Rows 0 to 7 are IP, port, login, password, a separator, then the
        // instructor, student and room folders.
        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel1.setText("Szerver IP");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jLabel1, gridBagConstraints);

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel2.setText("Szerver port");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jLabel2, gridBagConstraints);

        // Fixed 100x20 size for the IP field, wide enough for a 15-character address.
        jTextField1.setMaximumSize(new Dimension(100, 20));
        jTextField1.setMinimumSize(new Dimension(100, 20));
        jTextField1.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jTextField1, gridBagConstraints);

        jLabel8.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel8.setText("Felhaszálónév");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jLabel8, gridBagConstraints);

        jTextField5.setMaximumSize(new Dimension(180, 20));
        jTextField5.setMinimumSize(new Dimension(180, 20));
        jTextField5.setPreferredSize(new Dimension(180, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jTextField5, gridBagConstraints);

        jLabel10.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel10.setText("Jelszó");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jLabel10, gridBagConstraints);

        jPasswordField1.setMaximumSize(new Dimension(180, 20));
        jPasswordField1.setMinimumSize(new Dimension(180, 20));
        jPasswordField1.setPreferredSize(new Dimension(180, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jPasswordField1, gridBagConstraints);

        // Row 4 separator spans both columns with gridwidth 2 and stretches horizontally between
        // the account rows and the folder rows.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 2, 5, 2);
        jPanel5.add(jSeparator4, gridBagConstraints);

        jLabel11.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel11.setText("Oktatói órarendek");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jLabel11, gridBagConstraints);

        // The folder fields get only minimum and preferred sizes of 300x20, plus weightx 1.0, in
        // the column they share with the other inputs.
        jTextField3.setMinimumSize(new Dimension(300, 20));
        jTextField3.setPreferredSize(new Dimension(300, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jTextField3, gridBagConstraints);

        jLabel12.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel12.setText("Hallgatói órarendek");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jLabel12, gridBagConstraints);

        jLabel13.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel13.setText("Terem órarendek");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jLabel13, gridBagConstraints);

        jTextField4.setMinimumSize(new Dimension(300, 20));
        jTextField4.setPreferredSize(new Dimension(300, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jTextField4, gridBagConstraints);

        jTextField6.setMinimumSize(new Dimension(300, 20));
        jTextField6.setPreferredSize(new Dimension(300, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jTextField6, gridBagConstraints);

        // Port spinner: initial value 22, minimum 1, maximum 65535, step 1.
        jSpinner1.setModel(new SpinnerNumberModel(22, 1, 65535, 1));
        jSpinner1.setMaximumSize(new Dimension(60, 20));
        jSpinner1.setMinimumSize(new Dimension(60, 20));
        jSpinner1.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jSpinner1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        jPanel1.add(jSeparator1, gridBagConstraints);

        jPanel4.setLayout(new GridBagLayout());

        // Button bar: Rendben sits in column 0 with weightx 1.0 anchored east, which pushes it and
        // Mégsem in column 1 to the right edge.
        jPanel4.setBackground(new Color(242, 242, 242));
        jButton1.setText("Mégsem");
        jButton1.addActionListener(new ActionListener() {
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

        jButton2.setText("Rendben");
        // This tooltip is replaced in postInit by "Beállítások mentése".
        jButton2.setToolTipText("Felhasználó felvétele");
        jButton2.addActionListener(new ActionListener() {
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
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(jPanel4, gridBagConstraints);

        jPanel6.add(jPanel1, new GridBagConstraints());

        getContentPane().add(jPanel6, new GridBagConstraints());

        // Sizes the dialog here; the constructor packs again after postInit has filled in the
        // fields.
        pack();
    }

    /**
     * Called by the window listener when the user closes the window; it hides the dialog without
     * saving.
     */
    private void formWindowClosing(WindowEvent evt) {
        ablakBezar();
}

    /** 
     * Hibamentes adatok elmentése.
     * @param evt
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        boolean ok = true;
        if (jTextField3.getText().endsWith("/"))
            jTextField3.setText(jTextField3.getText().substring(0, jTextField3.getText().length()-1));
        if (jTextField4.getText().endsWith("/"))
            jTextField4.setText(jTextField4.getText().substring(0, jTextField4.getText().length()-1));
        if (jTextField6.getText().endsWith("/"))
            jTextField6.setText(jTextField6.getText().substring(0, jTextField6.getText().length()-1));
        if (rogzitheto()){
            // The spinner value is cast to int directly, relying on the number model holding an
            // Integer; the password chars are turned into a String for Kapcsolat.
            Kapcsolat kapcs = new Kapcsolat(jTextField1.getText(), (int) jSpinner1.getValue(), jTextField5.getText(), String.valueOf(jPasswordField1.getPassword()),
                jTextField3.getText(), jTextField4.getText(), jTextField6.getText());
            // hibakod is read from kapcs after the KapcsTesztDialog constructor returns, and this
            // method treats 0 as success.
            KapcsTesztDialog ktdialog  = new KapcsTesztDialog (alap, kapcs);
            if (kapcs.hibakod == 0){
                boolean dbok = true;
                // Each write runs only while all earlier ones succeeded, so the chain stops at the
                // first key whose setValueInfo returns false. The keys written before that failure
                // stay stored.
                if (dbok) dbok = VeldazaDB.setValueInfo("srvip", kapcs.srvip);
                if (dbok) dbok = VeldazaDB.setValueInfo("srvport", String.valueOf(kapcs.srvport));
                if (dbok) dbok = VeldazaDB.setValueInfo("srvlogin", kapcs.srvlogin);
                if (dbok) dbok = VeldazaDB.setValueInfo("srvpasswd", kapcs.srvpasswd);
                if (dbok) dbok = VeldazaDB.setValueInfo("srvoktato", kapcs.srvoktato);
                if (dbok) dbok = VeldazaDB.setValueInfo("srvhallgato", kapcs.srvhallgato);
                if (dbok) dbok = VeldazaDB.setValueInfo("srvterem", kapcs.srvterem);
                if (dbok){
                    // The dialog is hidden before the confirmation Uzenet is created with alap as
                    // its parent.
                    ablakBezar();
                    Uzenet u = new Uzenet(alap,"<html>A beállításokat elmentettük!</html>");
                } else {
                    // Shown when any of the seven writes returns false; the dialog stays open with
                    // the entered values.
                    Hiba h = new Hiba(alap,"<html>Hiba történt a beállítások mentésekor!</html>");
                }
            } else {
                // The message text comes from kapcs.hiba indexed by hibakod and is wrapped in
                // html. Code 6 is shown with a plain Hiba. Every other code uses Hiba2, which also
                // receives kapcs.hibareszlet.
                if (kapcs.hibakod == 6){
                    Hiba h = new Hiba(alap,"<html>"+kapcs.hiba[kapcs.hibakod]+"</html>");
                } else {
                    Hiba2 h2 = new Hiba2(alap,"<html>"+kapcs.hiba[kapcs.hibakod]+"</html>", kapcs.hibareszlet);
                    // Moves focus to the field tied to the error code: 2 to the instructor folder,
                    // 3 to the student folder, 4 to the room folder and 5 to the login name. Any
                    // other code goes to the IP field.
                    switch (kapcs.hibakod){
                        case 2: jTextField3.requestFocus();break;
                        case 3: jTextField4.requestFocus();break;
                        case 4: jTextField6.requestFocus();break;
                        case 5: jTextField5.requestFocus();break;
                        default: jTextField1.requestFocus();
                    }
                }
            }
            
        }
    }

    /**
     * Az ablak bezárása.
     * @param evt
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        // Mégsem closes the dialog without validating or writing anything, the same as closing the
        // window.
        ablakBezar();
}

}
