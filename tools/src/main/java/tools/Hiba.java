/*
 * Shows a modal, always-on-top error dialog with the given message and a single "Rendben" button,
 * and blocks in the constructor until that button is pressed. initComponents builds the dialog and
 * option pane, the constructor sets the message, packs and centres the dialog, and the
 * property-change handler hides it once the pane's value equals the button label.
 */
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

public class Hiba extends JFrame {

   private JDialog jDialog1;
   private JOptionPane jOptionPane1;

   public Hiba(String uzenet) {
      this(null, uzenet);
   }

   public Hiba(Frame owner, String uzenet) {
      initComponents(owner);
      jOptionPane1.setMessage(uzenet);
      jOptionPane1.setOptions(new String[] {"Rendben"});
      jDialog1.pack();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Each size is halved before subtracting, so odd sizes can round one pixel differently from
      // the other dialogs: a screen width of 1366 and a dialog width of 301 give 683-150=533 here,
      // against (1366-301)/2=532.
      jDialog1.setLocation((screenSize.width/2-jDialog1.getSize().width/2), (screenSize.height/2-jDialog1.getSize().height/2) );
      jDialog1.setVisible(true);
      // Once closed, the dialog and the packed frame give back their native resources.
      jDialog1.dispose();
      dispose();
   }

   private void initComponents(Frame owner) {
      jDialog1 = new JDialog(owner);
      jOptionPane1 = new JOptionPane();

      jDialog1.setTitle("Hiba");
      jDialog1.setAlwaysOnTop(true);
      jDialog1.setModal(true);
      jDialog1.setResizable(false);

      jOptionPane1.setMessage("HIBA");
      jOptionPane1.setMessageType(JOptionPane.ERROR_MESSAGE);
      jOptionPane1.addPropertyChangeListener(new PropertyChangeListener() {
         public void propertyChange(PropertyChangeEvent evt) {
            jOptionPane1PropertyChange(evt);
         }
      });
      jDialog1.getContentPane().add(jOptionPane1, BorderLayout.CENTER);
      this.pack();
   }

   private void jOptionPane1PropertyChange(PropertyChangeEvent evt) {
      if (jOptionPane1.getValue().toString().compareTo("Rendben")==0) {        
          jDialog1.setVisible(false);
      }
   }
}
