package veldaza.main.tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import veldaza.config.Global;
import veldaza.param.Beosztas;

/**
 * Az órarend egy cellája (nap, óra, hét) négy szövegsorral. Állapota 0 szabad, 1 foglalt,
 * 2 kizárt; szerkeszthető cellára kattintva a szabad és a kattintási állapot között vált,
 * majd meghívja az ea.mouseClicked-et.
 */
public class Bejegyzes extends JPanel {

    /**
     * Indexed by state, so state must be 0, 1 or 2. Any other value makes setState throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final Color[] SZINEK = {Color.WHITE, new Color(255, 236, 160), new Color(255, 170, 170)};

    public EgerAdapter ea = null;
    public Beosztas beo = null;
    public int tipus;
    public int het;
    public int nap;
    public int ora;
    public int state;
    public String s1 = " ", s2 = " ", s3 = " ", s4 = " ";

    private int kattState;
    private boolean editable = true;
    private JLabel[] sorok = new JLabel[4];

    /**
     * @param tipus     a cella fajtája
     * @param nap       a nap (1-2)
     * @param ora       az óra sorszáma (1-6)
     * @param het       a hét
     * @param kattState a kattintásra beálló állapot
     * @param state     a kezdő állapot
     * @param szeles    széles elrendezés
     */
    public Bejegyzes(int tipus, int nap, int ora, int het, int kattState, int state, boolean szeles) {
        this.tipus = tipus;
        this.nap = nap;
        this.ora = ora;
        this.het = het;
        this.kattState = kattState;
        setLayout(new GridLayout(4, 1));
        setBorder(BorderFactory.createLineBorder(Color.GRAY));
        setPreferredSize(new Dimension(szeles ? 260 : 160, 64));
        for (int i = 0; i < 4; i++) {
            sorok[i] = new JLabel(" ", SwingConstants.CENTER);
            // The third line is bold and the others use the plain font.
            sorok[i].setFont(i == 2 ? Global.DIALOG11BOLD : Global.DIALOG11PLAIN);
            add(sorok[i]);
        }
        // The text fields still hold their initial " " at this point, so all four lines start
        // blank.
        setState(s1, s2, s3, s4, state);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (editable) {
                    // Any state other than kattState becomes kattState, and a second click sets it
                    // back to 0. Only the field changes here, so the listener must call setState
                    // to update the color.
                    Bejegyzes.this.state = Bejegyzes.this.state == Bejegyzes.this.kattState ? 0 : Bejegyzes.this.kattState;
                    if (ea != null) {
                        ea.mouseClicked(Bejegyzes.this);
                    }
                }
            }
        });
    }

    public void setState(String s1, String s2, String s3, String s4, int state) {
        this.s1 = s1;
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
        this.state = state;
        String[] s = {s1, s2, s3, s4};
        for (int i = 0; i < 4; i++) {
            sorok[i].setText(s[i]);
        }
        setBackground(SZINEK[state]);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
