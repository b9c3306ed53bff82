/*
 * Answers modal dialogs automatically. valaszol starts a Swing Timer and then runs the call with
 * invokeAndWait. While the modal dialog blocks that call, a timer tick on the event thread finds
 * the showing JDialog, records its JOptionPane message and sets the chosen button as the value.
 * One test checks that DateComboBox rejects dates outside its min-max range with a message and
 * keeps the earlier selection. The other checks that Kerdes returns true for its first button and
 * false for its second.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

public class ParbeszedTest {

    /**
     * A párbeszédek modálisak, a konstruktoruk vár. A hívás az EDT-n fut, mint a programban; az időzítő
     * a modális várakozás alatt feljegyzi az ablak üzenetét, és megnyomja a gombot.
     */
    private static String valaszol(String gomb, Runnable hivas) throws Exception {
        AtomicReference<Object> uzenet = new AtomicReference<Object>();
        // A modal dialog runs its own event loop, so the timer keeps firing while invokeAndWait is
        // blocked.
        new Timer(50, e -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    ((Timer) e.getSource()).stop();
                    JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    uzenet.set(p.getMessage());
                    // Setting the value to a button's label does what pressing that button does,
                    // ending the dialog.
                    p.setValue(gomb);
                }
            }
        }).start();
        SwingUtilities.invokeAndWait(hivas);
        // If no dialog appeared, String.valueOf turns null into "null", so the contains checks
        // fail instead of throwing.
        return String.valueOf(uzenet.get());
    }

    @Test(timeout = 20000)
    public void datumMinMaxonKivulElutasitva() throws Exception {
        DateComboBox d = new DateComboBox();
        int[] esemeny = {0};
        d.addActionListener(e -> esemeny[0]++);
        d.setMinMaxDate("2024-01-01", "2024-12-31");
        d.setSelectedItem("2024-05-05");
        assertTrue(valaszol("Rendben", () -> d.setSelectedItem("2023-12-31")).contains("kisebb"));
        assertTrue(valaszol("Rendben", () -> d.setSelectedItem("2025-01-01")).contains("nagyobb"));
        assertEquals("2024-05-05", d.getSelectedItem());
        // egy választás egy esemény, az elutasított egy sem
        assertEquals(1, esemeny[0]);
    }

    @Test(timeout = 20000)
    public void kerdesValasza() throws Exception {
        boolean[] valasz = new boolean[2];
        valaszol("Igen", () -> valasz[0] = new Kerdes("Törli?", "Igen", "Nem").getResult());
        valaszol("Nem", () -> valasz[1] = new Kerdes("Törli?", "Igen", "Nem").getResult());
        assertTrue(valasz[0]);
        assertFalse(valasz[1]);
    }
}
