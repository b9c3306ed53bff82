/*
 * Shows a modal dialog that adds, modifies or deletes one user record in one of two databases,
 * picked by the db string. A value of "webmain" routes saves, deletes and role loading to
 * WebMainDB and any other value routes them to MainDB. The constructor builds every widget, then
 * postInit shows either the edit form or the delete confirmation. For modify and delete, postInit
 * also copies the current row of the owner's table into felh. The save button copies the form into
 * felh, checks it with rogzitheto, writes it through the chosen database class and refreshes the
 * owner's table. When no owner dialog is given, the dialog works in admin-creation mode: the login
 * is fixed to "admin" and closing the dialog can end the application.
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import newtable.MySTable;

import veldaza.config.Global;
import veldaza.main.AlapFrame;
import tools.Figyelem;
import tools.Hiba;
import veldaza.main.database.MainDB;
import veldaza.main.database.WebMainDB;
import veldaza.main.tools.MyTextFilter;
import tools.Uzenet;
import veldaza.param.Felhasznalo;
import veldaza.param.Szerepkor;

public class FelhKDialog extends JDialog
{
    /**
     * Parent frame: the modal owner of this dialog and the parent of every Hiba, Uzenet and
     * Figyelem popup it opens.
     */
    private AlapFrame alap = null;
    /**
     * Owning list dialog that supplies the table and is refreshed after a change; null switches
     * the dialog into admin-creation mode.
     */
    private FelhDialog fd = null;
    // 1 = felvétel, 2 = módosítás, 3 = törlés
    private int function = 0;
    /**
     * Working record: loaded from the table row for modify or delete, then overwritten from the
     * form fields before validation and saving.
     */
    private Felhasznalo felh = new Felhasznalo();
    /**
     * Taken from fd in postInit; the modify and delete branches read its active row through
     * getElementAtAct, so it stays null when fd is null.
     */
    private MySTable table = null;
    /**
     * Backend selector. It is compared with "webmain" for routing, and with "main" in the
     * duplicate-login check and the form's cancel button.
     */
    private String db = "";

    /**
     * Modal to alap. The setVisible(true) at the end blocks until the dialog is hidden, so the
     * caller gets control back only after the user has finished.
     */
    public FelhKDialog (AlapFrame alap, FelhDialog fd, String db, int function)
    {
        super(alap,true);
        this.alap = alap;
        this.fd = fd;
        this.function = function;
        this.db = db;
        
        // Order matters: initComponents must create the widgets before postInit fills the combo,
        // installs filters, loads the row and toggles panels.
        preInit();
        initComponents();
        postInit();
                
        // Packed again after postInit, because hiding a panel and changing label texts change the
        // preferred size computed in initComponents.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
    /**
     * Hiding the modal dialog releases the blocked setVisible call in the constructor; the dialog
     * is not disposed, and a garbage collection is only requested.
     */
    private void ablakBezar ()
    {
        setVisible(false);
        System.gc();
    }
    
    /**
     * Empty hook, run before the components exist.
     */
    public void preInit ()
    {
        
    }
    
    public void postInit ()
    {
        if (fd!=null) table = fd.getTable();

        // The delete confirmation needs no form, so role loading, input filters and hiding the
        // confirmation panel are done only for add and modify.
        if (function != Global.MVDELETE)
        {
            // The combo must be filled before the modify branch below calls setSzerepkor,
            // otherwise there would be nothing to select.
            if (db.compareTo("webmain")==0) WebMainDB.szerepkorFeltolt(jComboBox1);
            else MainDB.szerepkorFeltolt(jComboBox1);

            ((AbstractDocument)jTextField1.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhFelhNev));
            ((AbstractDocument)jTextField2.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhFelhEmail));
            ((AbstractDocument)jTextField5.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhFelhLogin));
            ((AbstractDocument)jPasswordField1.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhFelhPasswd));
            ((AbstractDocument)jPasswordField2.getDocument()).setDocumentFilter(new MyTextFilter(Global.mhFelhPasswd));
            
            // Each filter above is given a Global length limit; mhFelhPasswd is also the upper
            // bound that rogzitheto checks. Hiding jPanel3 leaves only the form visible.
            jPanel3.setVisible(false);
        }

        switch(function)
        {
            case Global.MVADD:
            {
                // Without an owner this is admin creation: the login is forced to "admin" and both
                // the login field and the role combo are locked, so the role stays on whatever
                // item is selected after filling.
                if (fd!=null)
                {
                    setTitle("Felhasználó felvétele");
                    jLabel4.setText("Felhasználó felvétele");
                    jButton2.setToolTipText("Felhasználó felvétele");
                }
                else
                {
                    setTitle("Admin felhasználó felvétele");
                    jLabel4.setText("Admin felhasználó felvétele");
                    jButton2.setToolTipText("Admin felhasználó felvétele");

                    jTextField5.setText("admin");
                    jTextField5.setEditable(false);
                    jComboBox1.setEnabled(false);
                }
                
                jButton2.setText("Felvétel");
            }
            break;

            case Global.MVMODIFY:
            {
                // Reads the selected table row as strings; parseInt throws NumberFormatException
                // if the id cell is not numeric, and a null cell makes toString throw.
                felh.felh_id = Integer.parseInt(table.getElementAtAct("felh_id").toString());
                felh.nev = table.getElementAtAct("nev").toString();
                felh.email = table.getElementAtAct("email").toString();
                felh.login = table.getElementAtAct("login").toString();
                // The stored password goes into both password fields, so the confirmation check in
                // rogzitheto passes unless the user edits one of them.
                felh.passwd = table.getElementAtAct("passwd").toString();
                felh.szerepkod = table.getElementAtAct("szerepkod").toString();

                setTitle("Felhasználó módosítása");
                jLabel4.setText("Felhasználó módosítása");

                jButton2.setText("Módosítás");
                jButton2.setToolTipText("Felhasználó módosítása");
                
                jTextField1.setText(felh.nev);
                jTextField2.setText(felh.email);
                jTextField5.setText(felh.login);
                // The login cannot be changed during modification; only name, e-mail, password and
                // role are editable.
                jTextField5.setEditable(false);
                jPasswordField1.setText(felh.passwd);
                jPasswordField2.setText(felh.passwd);
                setSzerepkor(felh.szerepkod);
                // The role of the "admin" login cannot be changed here.
                if (felh.login.compareTo("admin")==0) jComboBox1.setEnabled(false);
            }
            break;
            
            case Global.MVDELETE:
            {
                // Delete needs only the id, the name and the login; name and login appear in the
                // prompt, and the login is what felhasznaloTorol receives.
                felh.felh_id = Integer.parseInt(table.getElementAtAct("felh_id").toString());
                felh.nev = table.getElementAtAct("nev").toString();
                felh.login = table.getElementAtAct("login").toString();
                
                setTitle("Felhasználó törlése");
                // HTML label so the question and the "nev - login" pair show on two lines next to
                // the delete icon.
                jLabel7.setText("<html><b>Biztosan törli a felhasználót?</b><br>(" + felh.nev + " - " + felh.login + ")</html>");
                // Hiding the form leaves jPanel3, which starts visible, as the only content.
                jPanel1.setVisible(false);
            }
            break;
        }
    }
    
    /**
     * Selects the first combo item whose role code equals szerepkod. Setting i to the item count
     * ends the loop after the first match. If nothing matches, the selection is left as it was.
     * Every item must be a Szerepkor or the cast throws.
     */
    public void setSzerepkor(String szerepkod)
    {
        for (int i=0;i<jComboBox1.getItemCount();i++)
        {
            if (((Szerepkor)jComboBox1.getItemAt(i)).getSzerepkod().compareTo(szerepkod)==0)
            {
                jComboBox1.setSelectedIndex(i);
                i = jComboBox1.getItemCount();
            }
        }
    }
    
    /**
     * Checks felh in a fixed order and stops at the first failure: it shows a Hiba popup, focuses
     * the offending field and returns false. For example, with both name and e-mail empty only the
     * name error appears. Returns true only when every check passes.
     */
    public boolean rogzitheto ()
    {
        if (felh.nev.length()==0)
        {
            new Hiba(alap,"Nem adta meg a felhasználó nevét!");
            jTextField1.requestFocus();
        }
        else if (felh.email.length()==0)
        {
            new Hiba(alap,"Nem adta meg a felhasználó e-mail címét!");
            jTextField2.requestFocus();
        }
        else if (felh.login.length()==0)
        {
            new Hiba(alap,"Nem adta meg a felhasználó login nevét!");
            jTextField5.requestFocus();
        }
        else if ((function==Global.MVADD) && ((db.compareTo("main")==0 && MainDB.vanIlyenLogin(felh.login)) || (db.compareTo("webmain")==0 && WebMainDB.vanIlyenLogin(felh.login))))
        {
            // The duplicate check runs only when adding, and only against the database named by
            // db; for a db value other than "main" or "webmain" it is skipped.
            new Hiba(alap, "Ilyen felhasználónév már szerepel az adatbázisban!");
            jTextField5.requestFocus();
        }
        else if ((felh.passwd.length()<Global.minFelhPasswd) || (felh.passwd.length()>Global.mhFelhPasswd))
        {
            // Both bounds are inclusive: if minFelhPasswd were 6, a 5-character password would
            // fail while one of exactly 6 or exactly mhFelhPasswd characters would pass.
            new Hiba(alap,"A felhasználó jelszavának "+Global.minFelhPasswd+"-"+Global.mhFelhPasswd+" karakternek kell lennie!");
            jPasswordField1.requestFocus();
        }
        else if (String.valueOf(jPasswordField1.getPassword()).compareTo(String.valueOf(jPasswordField2.getPassword()))!=0)
        {
            // Compares the raw contents of both password fields, converted from char arrays to
            // String, so a confirmation left unchanged during modify still matches.
            new Hiba(alap,"A felhasználó jelszava és megerősítése eltérő!");
            jPasswordField2.requestFocus();
        }
        else return true;

        // Reached from every failing branch above.
        return false;
    }
    
    /**
     * With an owner the dialog simply closes. In admin mode a Figyelem confirmation appears: a
     * true result ends the whole JVM, otherwise the dialog stays open.
     */
    private void ablakFeltBezar ()
    {
        if (fd!=null) ablakBezar();
        else
        {
            Figyelem f = new Figyelem (alap,"Az admin felhasználó létrehozása mindenképpen szükséges!","Kilépés","Mégsem");
            if (f.getResult()) System.exit(0);            
        }
    }

    /**
     * Builds two stacked panels inside jPanel6: the form panel jPanel1 and the delete confirmation
     * jPanel3 at grid row 2. Both start visible, and postInit hides the one not needed.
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
        jTextField2 = new JTextField();
        jLabel8 = new JLabel();
        jTextField5 = new JTextField();
        jLabel10 = new JLabel();
        jPasswordField1 = new JPasswordField();
        jSeparator4 = new JSeparator();
        jLabel11 = new JLabel();
        jComboBox1 = new JComboBox<>();
        jLabel12 = new JLabel();
        jPasswordField2 = new JPasswordField();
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

        getContentPane().setLayout(new GridBagLayout());

        // The window's close button does nothing by default and is routed through
        // formWindowClosing, so admin mode can ask before closing.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent evt)
        {formWindowClosing(evt);}});
        jPanel6.setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        jPanel2.setLayout(new GridBagLayout());

        jPanel2.setBackground(new Color(1, 65, 100));
        jLabel4.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel4.setForeground(new Color(255, 255, 255));
        jLabel4.setText("Felhasználó felvétele");
            // One variable is reused, but each placement gets a new GridBagConstraints so settings
            // from the previous component do not carry over.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            jPanel2.add(jLabel4, gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            jPanel1.add(jPanel2, gridBagConstraints);

            jPanel5.setLayout(new GridBagLayout());

            jLabel1.setFont(new Font("Tahoma", Font.BOLD, 11));
            jLabel1.setText("Név");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(2, 2, 2, 2);
            jPanel5.add(jLabel1, gridBagConstraints);

            jLabel2.setFont(new Font("Tahoma", Font.BOLD, 11));
            jLabel2.setText("E-mail cím");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(2, 2, 2, 2);
            jPanel5.add(jLabel2, gridBagConstraints);

            // Form grid rows: 0 name, 1 e-mail, 2 login, 3 password, 4 repeated password, 5
            // separator, 6 role. Only gridy decides a row, not the order of add calls.
            jTextField1.setMinimumSize(new Dimension(300, 20));
            jTextField1.setPreferredSize(new Dimension(300, 20));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(2, 2, 2, 2);
            jPanel5.add(jTextField1, gridBagConstraints);

            jTextField2.setMinimumSize(new Dimension(300, 20));
            jTextField2.setPreferredSize(new Dimension(300, 20));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 2, 2, 2);
            jPanel5.add(jTextField2, gridBagConstraints);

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

            // The separator spans both columns at row 5, between the password rows and the role
            // row.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 5;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(5, 2, 5, 2);
            jPanel5.add(jSeparator4, gridBagConstraints);

            jLabel11.setFont(new Font("Tahoma", Font.BOLD, 11));
            jLabel11.setText("Szerepkör");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 6;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(2, 2, 2, 2);
            jPanel5.add(jLabel11, gridBagConstraints);

            jComboBox1.setMaximumSize(new Dimension(180, 20));
            jComboBox1.setMinimumSize(new Dimension(180, 20));
            jComboBox1.setPreferredSize(new Dimension(180, 20));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 6;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 2, 2, 2);
            jPanel5.add(jComboBox1, gridBagConstraints);

            // Added after the role row but placed at row 4, between the password field and the
            // separator.
            jLabel12.setFont(new Font("Tahoma", Font.BOLD, 11));
            jLabel12.setText("Jelszó ismét");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(2, 2, 2, 2);
            jPanel5.add(jLabel12, gridBagConstraints);

            jPasswordField2.setMaximumSize(new Dimension(180, 20));
            jPasswordField2.setMinimumSize(new Dimension(180, 20));
            jPasswordField2.setPreferredSize(new Dimension(180, 20));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 2, 2, 2);
            jPanel5.add(jPasswordField2, gridBagConstraints);

            // The field grid sits below the header at row 1 and takes any extra space through its
            // weights.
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

            // Button bar: the save button has weightx 1 and an east anchor, which pushes both
            // buttons to the right edge with save left of cancel.
            jPanel4.setBackground(new Color(242, 242, 242));
            jButton1.setText("Mégsem");
            // Form cancel; what it does depends on db, see jButton1ActionPerformed.
            jButton1.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent evt)
            {jButton1ActionPerformed(evt);}});
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(5, 0, 5, 5);
            jPanel4.add(jButton1, gridBagConstraints);

            jButton2.setText("Felvétel");
            jButton2.setToolTipText("Felhasználó felvétele");
            // Save button. Its label and tooltip are reset in postInit to match the add or modify
            // mode.
            jButton2.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent evt)
            {jButton2ActionPerformed(evt);}});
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

            // The form panel takes the first row of jPanel6; the confirmation panel is added below
            // it at row 2.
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

            // Icon loaded from the classpath resource beside the confirmation text.
            jLabel9.setIcon(new ImageIcon(getClass().getResource("/veldaza/resources/images/delete.png"))); // NOI18N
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

            jPanel10.setLayout(new GridBagLayout());

            jPanel10.setBackground(new Color(242, 242, 242));
            jButton5.setText("Mégsem");
            // Delete cancel closes the dialog without touching the database.
            jButton5.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent evt)
            {jButton5ActionPerformed(evt);}});
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(5, 0, 5, 5);
            jPanel10.add(jButton5, gridBagConstraints);

            jButton6.setText("Törlés");
            // Delete confirm.
            jButton6.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent evt)
            {jButton6ActionPerformed(evt);}});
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

            // The size here is provisional; the constructor packs again after postInit has changed
            // the content.
            pack();
            }

    /**
     * Reached only through the window listener, because the default close action is disabled.
     */
    private void formWindowClosing(WindowEvent evt)
    {    
        ablakFeltBezar();
    }

    /**
     * Deletes by login. On success the dialog closes, the owner's table is reloaded and a message
     * is shown. On failure the dialog stays open on the confirmation.
     */
    private void jButton6ActionPerformed(ActionEvent evt)
    {    
        boolean torolve = false;
        if (db.compareTo("webmain")==0) torolve = WebMainDB.felhasznaloTorol(felh.login);
        else torolve = MainDB.felhasznaloTorol(felh.login);
        
        if (torolve)
        {
            ablakBezar();
            fd.tableRefresh();
            new Uzenet(alap, "A felhasználó törölve!");
        }
    }

    /**
     * Closes the dialog in every mode, with no admin-mode prompt.
     */
    private void jButton5ActionPerformed(ActionEvent evt)
    {    
        ablakBezar();
    }

    /**
     * The form is copied into felh first, because rogzitheto validates felh rather than the
     * widgets. The login is lowercased, so "Admin" is stored, and checked for duplicates, as
     * "admin".
     */
    private void jButton2ActionPerformed(ActionEvent evt)
    {    
        felh.nev = jTextField1.getText();
        felh.email = jTextField2.getText();
        felh.login = jTextField5.getText().toLowerCase();
        felh.passwd = String.valueOf(jPasswordField1.getPassword());
        // The combo must hold at least one Szerepkor, since the selected item is cast and
        // dereferenced before validation.
        felh.szerepkod = ((Szerepkor)jComboBox1.getSelectedItem()).getSzerepkod();
        
        if (rogzitheto())
        {
            boolean mentve = false;
            // Only add and modify are handled here; delete uses its own button on the confirmation
            // panel.
            switch(function)
            {
                case Global.MVADD:
                {
                    if (db.compareTo("webmain")==0) mentve = WebMainDB.felhasznaloMentes(felh);
                    else mentve = MainDB.felhasznaloMentes(felh);
                    
                    if (mentve)
                    {
                        // In admin mode there is no table to refresh, so only the message is shown
                        // before the dialog closes and releases the constructor.
                        if (fd!=null) fd.tableRefresh();
                        new Uzenet (alap,"<html>A felhasználót felvettük!</html>");
                        ablakBezar();
                    }
                }
                break;

                case Global.MVMODIFY:
                {
                    if (db.compareTo("webmain")==0) mentve = WebMainDB.felhasznaloModositas(felh);
                    else mentve = MainDB.felhasznaloModositas(felh);
                    
                    if (mentve)
                    {
                        // Closing before refreshing means the message popup appears over the
                        // parent frame, not over this dialog.
                        ablakBezar();
                        fd.tableRefresh();
                        new Uzenet (alap,"<html>A felhasználót módosítottuk!</html>");
                    }
                }
                break;
            }
        }
    }

    /**
     * For db "main" the cancel goes through ablakFeltBezar, which in admin mode can end the
     * application; for any other db it just closes.
     */
    private void jButton1ActionPerformed(ActionEvent evt)
    {    
        if (db.compareTo("main")==0) ablakFeltBezar();
        else ablakBezar();
    }

    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton5;
    private JButton jButton6;
    /**
     * Raw combo filled by szerepkorFeltolt; its items are cast to Szerepkor when reading role
     * codes.
     */
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * Form container, hidden in delete mode.
     */
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    /**
     * Delete confirmation container, hidden in add and modify modes.
     */
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel9;
    private JPasswordField jPasswordField1;
    private JPasswordField jPasswordField2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField5;
}
