/*
 * Shows a modal, always-on-top error dialog with a short message above a read-only, scrollable
 * details area and a single "Rendben" button. initComponents places the option pane, a "Részletek"
 * caption and the scrolled text area in one GridBagLayout column. The constructor then fills in
 * the message and details, packs and centres the dialog, and blocks at setVisible(true) until the
 * property-change handler sees the button label as the pane's value and hides the dialog.
 */
package tools;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Hiba2 extends JFrame {

   private JDialog jDialog1;
   private JLabel jLabel1;
   private JOptionPane jOptionPane1;
   private JScrollPane jScrollPane1;
   private JTextArea jTextArea1;

   public Hiba2(String uzenet, String reszletek) {
      this(null, uzenet, reszletek);
   }

   public Hiba2(Frame owner, String uzenet, String reszletek) {
      initComponents(owner);
      
      jOptionPane1.setMessage(uzenet);
      jOptionPane1.setOptions(new String[] {"Rendben"});
      jTextArea1.setText(reszletek);
      // setText may leave the caret after the inserted text, which would scroll the view to the
      // end; moving the caret to 0 keeps the start of long details in view.
      jTextArea1.setCaretPosition(0);
      
      jDialog1.pack();
      
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      jDialog1.setLocation((screenSize.width - jDialog1.getSize().width)/2, (screenSize.height - jDialog1.getSize().height)/2);
      jDialog1.setVisible(true);
      // Once closed, the dialog and the packed frame give back their native resources.
      jDialog1.dispose();
      dispose();
   }

   private void initComponents(Frame owner) {
      jDialog1 = new JDialog(owner);
      jOptionPane1 = new JOptionPane();
      jLabel1 = new JLabel();
      jScrollPane1 = new JScrollPane();
      jTextArea1 = new JTextArea();

      jDialog1.getContentPane().setLayout(new GridBagLayout());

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
      // This cell sits in row 0 by default and is the only one with weight, so any extra space in
      // the content pane goes to the option pane.
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      jDialog1.getContentPane().add(jOptionPane1, gridBagConstraints);

      jLabel1.setFont(new Font("Dialog", Font.PLAIN, 10));
      jLabel1.setText("Részletek");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(2, 2, 2, 2);
      jDialog1.getContentPane().add(jLabel1, gridBagConstraints);

      // Sizes the details area at 20 columns by 5 rows for packing. Because lines wrap at word
      // boundaries, longer text runs downward and scrolls vertically instead of widening the
      // dialog.
      jTextArea1.setColumns(20);
      jTextArea1.setEditable(false);
      jTextArea1.setFont(new Font("Dialog", Font.PLAIN, 10));
      jTextArea1.setLineWrap(true);
      jTextArea1.setRows(5);
      jTextArea1.setWrapStyleWord(true);
      jScrollPane1.setViewportView(jTextArea1);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.insets = new Insets(2, 2, 2, 2);
      jDialog1.getContentPane().add(jScrollPane1, gridBagConstraints);

      this.pack();
   }

   private void jOptionPane1PropertyChange(PropertyChangeEvent evt) {
      if (jOptionPane1.getValue().toString().compareTo("Rendben")==0) {        
          jDialog1.setVisible(false);
      }
   }
}
