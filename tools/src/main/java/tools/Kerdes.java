/*
 * Asks a yes/no question in a modal, always-on-top dialog with two caller-labelled buttons and
 * keeps the answer in result. The constructor stores the labels, builds the unowned dialog and
 * option pane, sets the message and buttons, packs and centres the dialog, then blocks. The
 * property-change handler matches the pane's value against igen or nem, records true or false and
 * hides the dialog, which lets the constructor return.
 */
package tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Kerdes extends JFrame {

   /**
    * Defaults to false, so a caller reading it after the constructor sees true only when the igen
    * button was pressed.
    */
   public boolean result = false;
   private String igen;
   private String nem;
   private JDialog jDialog1;
   private JOptionPane jOptionPane1;

   public Kerdes(String uzenet, String igen, String nem) {
      this.igen=igen;
      this.nem=nem;
      initComponents();
      jOptionPane1.setMessage(uzenet);
      jOptionPane1.setOptions(new String[] {igen,nem});
      jDialog1.pack();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      jDialog1.setLocation((screenSize.width - jDialog1.getSize().width)/2, (screenSize.height - jDialog1.getSize().height)/2);
      jDialog1.setVisible(true);
      // Once closed, the dialog and the packed frame give back their native resources.
      jDialog1.dispose();
      dispose();
   }
   
   public boolean getResult() {
       return result;
   }

   private void initComponents() {
      jDialog1 = new JDialog();
      jOptionPane1 = new JOptionPane();

      jDialog1.setTitle("Kérdés");
      jDialog1.setAlwaysOnTop(true);
      jDialog1.setModal(true);
      jDialog1.setResizable(false);

      jOptionPane1.setMessage("HIBA");
      jOptionPane1.setMessageType(JOptionPane.QUESTION_MESSAGE);
      jOptionPane1.setOptionType(JOptionPane.YES_NO_OPTION);
      jOptionPane1.addPropertyChangeListener(new PropertyChangeListener() {
         public void propertyChange(PropertyChangeEvent evt) {
            jOptionPane1PropertyChange(evt);
         }
      });
      jDialog1.getContentPane().add(jOptionPane1, BorderLayout.CENTER);
      this.pack();
   }

   private void jOptionPane1PropertyChange(PropertyChangeEvent evt) {
      // igen is checked first, so with equal labels the answer is true. Values that match neither
      // label, such as the pane's uninitialized marker during setup, leave both result and
      // visibility unchanged.
      if (jOptionPane1.getValue().toString().compareTo(igen)==0) {
          this.result=true;          
          jDialog1.setVisible(false);
      } else if (jOptionPane1.getValue().toString().compareTo(nem)==0) {
          this.result=false;  
          jDialog1.setVisible(false);
      }
   }
}
