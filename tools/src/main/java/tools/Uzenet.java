package tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Egy JFrame, melyet üzenet kiírására, meghívhatunk
 */
public class Uzenet extends JFrame {

    private JDialog jDialog1;
    private JOptionPane jOptionPane1;

    /**
     * Üzenetet jelenít meg JDialog panelel.
     * 
     * @param uz    A szöveg, amit meg kell jeleníteni
     */
    public Uzenet(String uz)
    {
        this(null, uz);
    }

    /**
     * Üzenetet jelenít meg JDialog panelel, a megadott ablak fölött.
     *
     * @param owner A szülő ablak
     * @param uz    A szöveg, amit meg kell jeleníteni
     */
    public Uzenet(Frame owner, String uz)
    {
        // Components must exist before the message and options are set on them.
        initComponents(owner);
        
        jOptionPane1.setMessage(uz);
        // The button label is the value checked in jOptionPane1PropertyChange; both strings must
        // match.
        jOptionPane1.setOptions(new String[] {"Rendben"});
        
        jDialog1.pack();
        Dimension  screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the dialog using its size after pack(), so pack must come first.
        jDialog1.setLocation(screenSize.width/2 - (jDialog1.getSize().width/2), screenSize.height/2 - (jDialog1.getSize().height/2));
        jDialog1.setTitle("Információ");
        // The dialog is modal, so this call blocks the constructor until the dialog is hidden.
        jDialog1.setVisible(true);
        // Once closed, the dialog and the packed frame give back their native resources.
        jDialog1.dispose();
        dispose();
    }

    /**
     * kézzel beállítja. Nem szabad módosítani
     */
    private void initComponents(Frame owner)
    {
        jDialog1 = new JDialog(owner);
        jOptionPane1 = new JOptionPane();

        jDialog1.setTitle("");
        jDialog1.setAlwaysOnTop(true);
        jDialog1.setModal(true);
        jDialog1.setResizable(false);

        jOptionPane1.setMessage("HIBA");
        jOptionPane1.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        jOptionPane1.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                jOptionPane1PropertyChange(evt);
            }
        });
        jDialog1.getContentPane().add(jOptionPane1, BorderLayout.CENTER);

        // Packs the outer frame, which is never shown; only jDialog1 is displayed.
        pack();
    }

    /**
     * Ha rákattt a gombra
     * @param evt   Az esemény
     */
    private void jOptionPane1PropertyChange(PropertyChangeEvent evt)
    {
        // Fires on every property change; Escape sets the value to an Integer, which is not "Rendben".
        if ( jOptionPane1.getValue().toString().compareTo("Rendben") == 0 )
        {
            jDialog1.setVisible(false);
        }
    }

}
