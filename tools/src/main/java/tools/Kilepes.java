/*
 * Asks for confirmation before ending the program: a modal, always-on-top dialog shows an exit
 * icon, the question "Biztosan ki szeretne lépni?" and two buttons. Pressing "Kilépés" terminates
 * the JVM with status 0 from inside the button's listener, so the constructor never returns.
 * Pressing "Mégsem" hides the dialog, which lets the blocked setVisible(true) call return and the
 * constructor dispose both windows. The frame itself only receives a title, a layout and a pack.
 */
package tools;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Kilepes extends JFrame {

   private JButton jButton1;
   private JButton jButton2;
   private JDialog jDialog1;
   private JLabel jLabel4;
   private JLabel jLabel8;
   private JPanel jPanel1;
   private JPanel jPanel2;
   private JTextField jTextField7;

   public Kilepes() {
      initComponents();
      jDialog1.pack();
      // A null argument centres the dialog on the screen.
      jDialog1.setLocationRelativeTo(null);
      jDialog1.setVisible(true);
      // Once closed, the dialog and the packed frame give back their native resources.
      jDialog1.dispose();
      dispose();
   }

   private void initComponents() {
      jTextField7 = new JTextField();
      jDialog1 = new JDialog();
      jPanel1 = new JPanel();
      jButton1 = new JButton();
      jButton2 = new JButton();
      jLabel4 = new JLabel();
      jPanel2 = new JPanel();
      jLabel8 = new JLabel();

      jTextField7.setText("jTextField7");

      jDialog1.getContentPane().setLayout(new GridBagLayout());

      jDialog1.setTitle("Kilépés");
      jDialog1.setAlwaysOnTop(true);
      jDialog1.setModal(true);
      jDialog1.setResizable(false);

      jPanel1.setLayout(new GridBagLayout());

      jButton1.setFont(new Font("Dialog", Font.PLAIN, 10));
      jButton1.setText("Kilépés");
      jButton1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jButton1ActionPerformed(evt);
         }
      });
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      // A right inset of 2 here and a left inset of 2 on the next button leave a 4-pixel gap
      // between the buttons, with 5 pixels toward the panel edges.
      gridBagConstraints.insets = new Insets(5, 5, 5, 2);
      jPanel1.add(jButton1, gridBagConstraints);

      jButton2.setFont(new Font("Dialog", Font.PLAIN, 10));
      jButton2.setText("Mégsem");
      jButton2.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jButton2ActionPerformed(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.insets = new Insets(5, 2, 5, 5);
      jPanel1.add(jButton2, gridBagConstraints);

      // Places the button row below both the icon and the text, spanning their two columns and
      // stretching horizontally.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      jDialog1.getContentPane().add(jPanel1, gridBagConstraints);

      // The icon is loaded from the classpath, relative to its root, so the resources folder has
      // to be packaged alongside the class.
      jLabel4.setIcon(new ImageIcon(getClass().getResource("/resources/exit.gif")));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      // Keeps the icon at the top of its cell if the text panel makes row 0 taller.
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      gridBagConstraints.insets = new Insets(10, 10, 10, 10);
      jDialog1.getContentPane().add(jLabel4, gridBagConstraints);

      jPanel2.setLayout(new GridBagLayout());

      jLabel8.setFont(new Font("Dialog", Font.BOLD, 12));
      jLabel8.setText("Biztosan ki szeretne lépni?");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(2, 0, 2, 10);
      jPanel2.add(jLabel8, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      jDialog1.getContentPane().add(jPanel2, gridBagConstraints);

      getContentPane().setLayout(new GridBagLayout());

      setTitle("Kilépés");
      setAlwaysOnTop(true);
      setResizable(false);
      this.pack();
   }

   /**
    * Ends the process at once; the dialog is never hidden or disposed, and the code after
    * setVisible(true) in the constructor does not run.
    */
   private void jButton1ActionPerformed(ActionEvent evt) {
      System.exit(0);
   }

   private void jButton2ActionPerformed(ActionEvent evt) {
      // Hiding the modal dialog unblocks the constructor, which then disposes the dialog and the
      // frame.
      jDialog1.setVisible(false);
   }
}
