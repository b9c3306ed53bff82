/*
 * Shows a modal, always-on-top warning dialog with one or two caller-labelled buttons and records
 * which one was pressed. Each constructor builds the JDialog and its JOptionPane in
 * initComponents, sets the message and button labels, packs and centres the dialog, then blocks at
 * setVisible(true) until the property-change handler hides it. The handler compares the pane's
 * value with the stored igen and nem labels and sets result before hiding the dialog, so getResult
 * reflects the choice as soon as the constructor returns.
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

public class Figyelem extends JFrame {

   /**
    * Stays false unless the igen button was pressed; it is public, so callers may read it directly
    * or through getResult.
    */
   public boolean result = false;
   private String igen;
   private String nem;
   private JDialog jDialog1;
   private JOptionPane jOptionPane1;

   public Figyelem(String uzenet, String igen) {
      this.igen=igen;
      // With a single button, nem is empty, so the handler's second branch matches only a value
      // whose text is empty.
      this.nem="";
      initComponents(null);
      jOptionPane1.setMessage(uzenet);
      jOptionPane1.setOptions(new String[] {igen});
      jDialog1.pack();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Centres on the primary screen: a 300x150 dialog on a 1920x1080 screen lands at (810, 465).
      jDialog1.setLocation((screenSize.width - jDialog1.getSize().width)/2, (screenSize.height - jDialog1.getSize().height)/2);
      jDialog1.setVisible(true);
      // Once closed, the dialog and the packed frame give back their native resources.
      jDialog1.dispose();
      dispose();
   }
   
   public Figyelem(String uzenet, String igen, String nem) {
      this(null, uzenet, igen, nem);
   }

   public Figyelem(Frame owner, String uzenet, String igen, String nem) {
      this.igen=igen;
      this.nem=nem;
      initComponents(owner);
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

   private void initComponents(Frame owner) {
      jDialog1 = new JDialog(owner);
      jOptionPane1 = new JOptionPane();

      jDialog1.setTitle("Figyelmeztetés");
      jDialog1.setAlwaysOnTop(true);
      jDialog1.setModal(true);
      jDialog1.setResizable(false);

      jOptionPane1.setMessage("HIBA");
      jOptionPane1.setMessageType(JOptionPane.WARNING_MESSAGE);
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
      // Runs on every property change of the pane, including the setMessage and setOptions calls
      // made during construction, when the value is still the pane's uninitialized marker and
      // neither branch matches. igen is tested first, so if both labels are equal the choice
      // counts as yes.
      if (jOptionPane1.getValue().toString().compareTo(igen)==0) {
          this.result=true;          
          jDialog1.setVisible(false);
      } else if (jOptionPane1.getValue().toString().compareTo(nem)==0) {
          this.result=false;  
          jDialog1.setVisible(false);
      }
   }
}
