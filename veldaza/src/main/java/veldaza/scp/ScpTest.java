/*
 * Test window that uploads every file under a local directory tree to a remote temporary directory
 * over SCP, showing the current file name and the transferred byte count. The constructor connects
 * with login, password, host and port read from system properties, falling back to built-in
 * defaults. A SwingWorker then walks the files and sends each one, and done() disconnects. The
 * frame registers itself as the ScpProgress listener, so ScpFiles drives the progress bar through
 * setMin, setMax and setValue.
 */
package veldaza.scp;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;

public class ScpTest extends JFrame implements ScpProgress {

    /**
     * Byte bounds reported by ScpFiles for the current transfer; setValue scales the progress
     * against them.
     */
    private long min; private long max; private long value;
    
    /** Konstruktor */
    public ScpTest() {
        // The components must exist before the listener is registered, because setValue writes to
        // jProgressBar1 and jLabel2.
        initComponents();
        /* SCP objektum létrehozása */
        final ScpFiles scpf = new ScpFiles(); 

        /* Állapotsáv kezelése */
        scpf.setScpProgressListener(this);
        /* Kapcsolat felépítése */
        if (scpf.connect( System.getProperty("scptest.login", "root"), System.getProperty("scptest.password", "PASSWORD"), System.getProperty("scptest.host", "10.0.0.10"), Integer.getInteger("scptest.port", 22) )) { 
            /* SwingWorker létrehozása (SwingWorker: háttérszálban futó Swing példa), ami az átvitelt hajtja végre */
            SwingWorker<Integer,Void> worker = new SwingWorker<Integer,Void>() {
                public Integer doInBackground() {
                    // In Commons IO, listFiles returns the files accepted by the first filter
                    // (here all of them) and recurses into the subdirectories accepted by the
                    // second. So found holds every file of the whole tree, not the directories
                    // themselves.
                    Collection<File> found = FileUtils.listFiles(new File("c:\\Temp"),TrueFileFilter.INSTANCE, new IOFileFilter(){
                        @Override
                        public boolean accept(File file) { return file.isDirectory(); }
                        @Override
                        public boolean accept(File file, String name) { return file.isDirectory(); }
                    } );
                    for (File f : found) {
                        // Keeps only the part after the last backslash, so nested files all land
                        // flat in /tmp under their bare names, e.g. a\b\c.txt becomes c.txt.
                        String fnev=f.toString().substring(f.toString().lastIndexOf("\\")+1,f.toString().length());
                        System.out.println(f+" -> "+"/tmp/"+fnev);
                        ScpTest.this.jLabel1.setText(fnev);
                        // A failed upload is only logged, and the loop goes on with the next file.
                        if (!scpf.sendFile(f.toString(), "/tmp/"+convertUTF8ToLatin1(fnev))) {
                            System.out.println(String.format("Nem sikerült feltölteni: %s (%s)", f, scpf.getErrorMessage()));
                        }
                    }
                    return 0;
                }
                public void done() {
                    scpf.disconnect();
                    
                }
            };
            worker.execute();
        } else { System.out.println(String.format("Nem sikerült csatlakozni a szerverhez! (%s)", scpf.getErrorMessage())); }
        // The window is shown whether or not the connection succeeded; after a failure only the
        // console message explains why nothing is transferred.
        setVisible(true); 
    }

    @Override
    public void setMin(long min) {
        this.min=min;
    }

    @Override
    public void setMax(long max) {
        this.max=max;
    }

    @Override
    public void setValue(long value) {
        // Turns the byte count into a percentage of the range, e.g. value 512 with min 0 and max
        // 1024 gives 512/1024*100 = 50.
        jProgressBar1.setValue(Math.round((float)value/(float)(max-min)*100));
        jLabel2.setText(value+" bájt");
        this.value=value;
    }
    
    /**
     * Builds the result one character at a time. Each character found in utf8 is replaced by the
     * character at the same index in latin1; the first match wins and is logged as two code
     * values. Any other character is copied unchanged.
     */
    public static String convertUTF8ToLatin1(String s) {
        char[] latin1={'ö','Ö','Ó','ô','õ','Ú','Û','Ü','ú','û','ü','ó','Ô','Õ','é','É','Ê','á','Á','Í','í'};
        char[] utf8={'ö','Ö','Ó','ő','ő','Ú','Ű','Ü','ú','ű','ü','ó','Ő','Ő','é','É','É','á','Á','Í','í'};
        String ret="";
        for (int i=0; i<s.length();i++) {
            boolean nincs=true;
            for (int j=0;j<utf8.length && nincs;j++) {
                if (s.charAt(i)==utf8[j]) {
                    System.out.println((int)utf8[j]+ " -> " +(int)latin1[j]);
                    ret=ret+latin1[j]; nincs=false; }
            }
            if (nincs) ret=ret+s.charAt(i);
        }
        return ret; 
    }
    
    private void initComponents() {
        jProgressBar1 = new JProgressBar();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jButton1 = new JButton();
        getContentPane().setLayout(new GridBagLayout());

        // Closing the window ends the whole JVM, just as the Kilépés button does.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jProgressBar1.setForeground(new Color(0, 0, 153));
        jProgressBar1.setStringPainted(true);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jProgressBar1, gridBagConstraints);

        jLabel1.setText("Fájl");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        getContentPane().add(jLabel1, gridBagConstraints);

        jLabel2.setText("byte");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        getContentPane().add(jLabel2, gridBagConstraints);

        jButton1.setText("Kilépés");
        jButton1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent evt) { jButton1ActionPerformed(evt); } });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jButton1, gridBagConstraints);

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Exits at once, even during an upload, without calling disconnect.
        System.exit(0);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds the frame on the event dispatch thread; since the constructor also connects, the
        // connect call runs on that thread before the window appears.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ScpTest();
            }
        });
    }

    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JProgressBar jProgressBar1;
}
