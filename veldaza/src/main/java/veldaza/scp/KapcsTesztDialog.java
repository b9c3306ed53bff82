/*
 * Runs a connection test against the server described by a Kapcsolat, inside a modal dialog. A
 * background SwingWorker extracts a test file into the working directory, connects over SCP and
 * uploads the file to three target directories in turn. Meanwhile the dialog shows progress and
 * offers a cancel button. The outcome is written back into the passed Kapcsolat as hibakod and
 * hibareszlet. The dialog is modal and is made visible at the end of the constructor, so the
 * constructor returns only after done() hides it, and the caller can read the result right after
 * construction.
 */
package veldaza.scp;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import veldaza.config.Global;
import veldaza.main.AlapFrame;
import veldaza.main.tools.FileUtils;
import veldaza.param.Kapcsolat;

/** Kapcsolat tesztelését végző ablak ("Kapcsolat tesztelése")
 */
public class KapcsTesztDialog extends JDialog {

    private AlapFrame alap=null;
    private Kapcsolat kapcs=null;
    /**
     * Set by the cancel button and checked by the worker between steps; a connect or upload
     * already running is not interrupted, only the steps after it are skipped.
     */
    private boolean cancel=false;

    /** Konstruktor, felépíti az ablakot és elindítja a tesztet.
     * @param alap Parent keret
     * @param kapcs A szerveradatok; a teszt eredményét (hibakód, hibarészlet) ide írja
     */
    public KapcsTesztDialog(AlapFrame alap, Kapcsolat kapcs) {
        // The true argument makes the dialog modal, which is what blocks the constructor inside
        // postInit() until the test ends.
        super(alap, true);
        this.alap=alap; this.kapcs=kapcs;
        // initComponents() must run before postInit(), because the worker writes to jLabel1 and
        // jProgressBar1, which initComponents() creates.
        preInit(); initComponents(); postInit();
    }
        
    /** Ablak létrehozása előtti dolgokat végrehajtó metódus: beállítja az ablak ikonját.
     * A postInit()-hez hasonlóan a konstruktorból hívja. */
    public void preInit() {
        setIconImage(new ImageIcon(getClass().getResource("/veldaza/resources/images/server-network.png")).getImage());
    }

    /** Ablak létrehozása utáni dolgokat elvégző metódus
     * A létrehozott ablakot konstruktorból indítja */
    public void postInit() {
        /* SCP objektum létrehozása */
        final ScpFiles scpf = new ScpFiles();
     
        /* SwingWorker létrehozása (SwingWorker: háttérszálban futó Swing példa), ami az átvitelt hajtja végre */
        SwingWorker<Integer,Void> worker = new SwingWorker<Integer,Void>() {
            // Returns 0 on every path; the real result travels through kapcs, not through the
            // worker's return value.
            public Integer doInBackground() {
                /* Ideiglenes teszt fájl kiírása a munkakönyvtárba */ 
                FileUtils.extractFromMainJAR(this, "/veldaza/resources/teszt.txt", Global.WORKDIR+File.separator+"teszt.txt");
                jProgressBar1.setValue(12);

                /* Kapcsolat felépítése */
                jLabel1.setText("Kapcsolódás a szerverhez...");
                // Thanks to the short-circuit, a cancel raised before this point skips connect;
                // the else branch then records code 1, which the line below overrides to 6.
                if ((!cancel) && scpf.connect(kapcs.srvlogin, kapcs.srvpasswd, kapcs.srvip, kapcs.srvport)) {
                    /* Teszt fájl feltöltése (3*) */
                    if (!cancel) { jProgressBar1.setValue(25); jLabel1.setText("Tesztfájlok feltöltése..."); 
                        // The three uploads target the oktato, hallgato and terem directories and
                        // map their failures to codes 2, 3 and 4. Each later upload runs only
                        // while hibakod is still 0, so the first failure stops the chain and keeps
                        // its code and message.
                        if (scpf.sendFile(Global.WORKDIR+File.separator + "teszt.txt", kapcs.srvoktato+"/teszt.txt")) { jProgressBar1.setValue(50); }
                        else { kapcs.hibakod=2; kapcs.hibareszlet=scpf.getErrorMessage(); }
                        
                        // This check assumes kapcs.hibakod is 0 on entry; a nonzero code left from
                        // an earlier test would skip the remaining uploads.
                        if ((kapcs.hibakod==0) && (!cancel)) { 
                            if (scpf.sendFile(Global.WORKDIR+File.separator + "teszt.txt" , kapcs.srvhallgato+"/teszt.txt")) { jProgressBar1.setValue(75); }
                            else { kapcs.hibakod=3; kapcs.hibareszlet=scpf.getErrorMessage(); }
                        }
                        if ((kapcs.hibakod==0) && (!cancel)) { 
                            if (scpf.sendFile(Global.WORKDIR+File.separator + "teszt.txt" , kapcs.srvterem+"/teszt.txt")) { jProgressBar1.setValue(100); }
                            else { kapcs.hibakod=4; kapcs.hibareszlet=scpf.getErrorMessage(); }
                        }
                    }
                } else { kapcs.hibakod=1; kapcs.hibareszlet=scpf.getErrorMessage();
                         // The error text is compared literally; on this authentication-failure
                         // text the code becomes 5 with a readable message instead of 1.
                         if ("Auth fail".equals(kapcs.hibareszlet)) { kapcs.hibareszlet="A felhasználónév vagy jelszó nem megfelelő!"; kapcs.hibakod=5; } }
                // Cancellation overrides any earlier code, e.g. a failed second upload (3)
                // followed by a cancel ends as 6.
                if (cancel) kapcs.hibakod=6;

                return 0;
            }
            // Runs on the event dispatch thread once doInBackground has returned, so the session
            // is closed and the dialog hidden after every outcome.
            public void done() {
                scpf.disconnect();
                ablakBezar();
            }
        };

        /* Adatátvitel indítása */ 
        worker.execute();
        setLocationRelativeTo(null);
        // The worker is started before this call because, on a modal dialog, setVisible blocks
        // until ablakBezar() hides it.
        setVisible(true); 
    }
    
    
    /** A Swing ablak megrajzolása */
    private void initComponents() {
        jProgressBar1 = new JProgressBar();
        jButton1 = new JButton();
        jLabel1 = new JLabel();
        getContentPane().setLayout(new GridBagLayout());

        // Closing the window is disabled, so the dialog can only end through the worker's done();
        // the user stops the test with the cancel button.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle("Kapcsolat tesztelése");
        jProgressBar1.setMaximumSize(new Dimension(180, 19));
        jProgressBar1.setMinimumSize(new Dimension(180, 19));
        jProgressBar1.setPreferredSize(new Dimension(180, 19));
        jProgressBar1.setStringPainted(true);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 20, 5, 20);
        getContentPane().add(jProgressBar1, gridBagConstraints);

        jButton1.setText("Megszakítás");
        jButton1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent evt) { jButton1ActionPerformed(evt); } });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(5, 5, 20, 5);
        getContentPane().add(jButton1, gridBagConstraints);

        jLabel1.setText("Kapcsolat tesztelése...");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(20, 20, 0, 20);
        getContentPane().add(jLabel1, gridBagConstraints);
        pack();
    }

    /** Megszakítás nyomógombra végrehajtott metódus - beállítja a cancelt    
    * Swing action metódus */
    private void jButton1ActionPerformed(ActionEvent evt) { 
    	jLabel1.setText("Megszakítás...");
    	// Only raises the flag; the dialog stays open until the worker reaches done().
    	cancel=true; 
    } 
    
    /** Az ablak elrejtése és szemétgyűjtés kérése.
     * A háttérfolyamat végén (done()) hívódik.
     */
    private void ablakBezar () {
        // Hiding the modal dialog releases the setVisible call in postInit(), which lets the
        // constructor return to its caller.
        setVisible(false);
        System.gc();
    }
    
    private JButton jButton1;
    private JLabel jLabel1;
    private JProgressBar jProgressBar1;
    
}
