package newtable;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

/**
 * Per-column display settings; every array must have one entry per visible column in colNames.
 */
public class MySTableFormat {

    public boolean multiline;
    /**
     * Compared by identity against column colours when choosing row backgrounds.
     */
    public Color defBgColor;
    public Color vilKek;
    public Font defHeadFont;
    public Color[] headFg;
    public Color[] headBg;
    public Font[] headFont;
    public Hashtable<String, Integer> colKey;
    public String[] colNames;	// Az oszlopok nevei
    public String[] colToolTip;	// A head ToolTipe-ek szovegei
    public Class[] types;	// Az oszlopok adatainak tipusa
    public boolean[] notNull;	// Az oszlopok adatai NULL-lehetnek e
    public boolean[] editable;	// Az oszlopok szerkeszthetoseget allito tomb
    public int[] colWidth;	// Az oszlopok szelesseget allito tomb
    public boolean[] fixWidth;// tablaszerkesztesnel fix szelesseg
    public Color[] colBg1Color;	// Az oszlopok hatterszinei
    public Color[] colBg2Color;	// Az oszlopok hatterszinei
    public Color[] colFgColor;	// Az oszlopok eloterszinei
    public boolean[] fgColMp;	// Az oszlopok eloterszine a sor szinmodelljebol jon-e
    public boolean[] bgColMp;	// Az oszlopok hatterszine a sor szinmodelljebol jon-e
    public int[] align;	// Az oszlopok igazitasa
    public String[] format;	// Az oszlopok formátuma
    public boolean[] pontozo;	// Az oszlopok szamai pontozva jelenjenek-e meg
    public Color row1BgColor;
    public Color row2BgColor;
    /**
     * Model column index holding the Integer key used by setActKey.
     */
    public int primaryKey;

    /**
     * Switches on multiline if any column type name contains MultiIntCell; it never switches it
     * off.
     */
    public void checkMultiline() {
        for (int i = 0; i < types.length && !multiline; i++) {
            if (types[i].getName().contains("MultiIntCell")) {
                multiline = true;
            }
        }
    }
}
