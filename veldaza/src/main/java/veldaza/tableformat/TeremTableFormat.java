/*
 * Configures a four-column table of rooms showing code, capacity, location and equipment count. It
 * is the only format here that gives cells format patterns, and colKey adds a fifth key at index 4
 * beyond the displayed columns.
 */
package veldaza.tableformat;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JLabel;

import newtable.MySTableFormat;

public class TeremTableFormat extends MySTableFormat
{
  public TeremTableFormat()
  {
    defBgColor = Color.WHITE;
    vilKek = new Color(60, 60, 200);
    Color vSzurk = new Color(225, 225, 225);

    defHeadFont = new Font("Tahoma", Font.BOLD, 11);
    headFg   = new Color[] { null, null, null, null };
    headBg   = new Color[] { null, null, null, null };
    headFont = new Font[]  { null, null, null, null };

    colNames = new String[] { "Kód", "Férőhely", "Helyszín", "Eszközök" };
    colToolTip = new String[]
        { "A terem kódja", "A terem befogadóképessége",
          "A terem helyszíne", "A teremben található eszközök száma" };
    // Columns 1 and 3 are Integer and carry the %d patterns below. The two String columns carry %s
    // or no pattern.
    types = new Class[] { String.class, Integer.class, String.class, Integer.class };
    notNull = new boolean[] { true, true, true, true };
    editable = new boolean[] { false, false, false, false };
    colWidth = new int[] { 70, 70, 70, 70 };
    fixWidth = new boolean[] { false, false, false, false };
    colBg1Color = new Color[] { defBgColor, defBgColor, defBgColor, defBgColor };
    colBg2Color = new Color[] { defBgColor, defBgColor, defBgColor, defBgColor };
    colFgColor = new Color[] { Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK };
    align = new int[]
        { JLabel.LEFT, JLabel.RIGHT, JLabel.CENTER, JLabel.RIGHT };
    fgColMp = new boolean[] { false, false, false, false };
    bgColMp = new boolean[] { false, false, false, false };
    // Under java.util.Formatter syntax %d accepts only integral values, so changing a column's
    // type means changing its pattern too. Each extra space sits on the side the column is aligned
    // to, for example the trailing space of "%d fő " with RIGHT alignment.
    format = new String[]
        { " %s", "%d fő ", null, "%d db " };
    pontozo = new boolean[] { false, false, false, false };

    row1BgColor = defBgColor;
    row2BgColor = vSzurk;
    checkMultiline();

    colKey = new Hashtable<String, Integer>();
    colKey.put("teremkod", 0);
    colKey.put("letszam", 1);
    colKey.put("helyszin", 2);
    colKey.put("eszkozszam", 3);
    colKey.put("eszkozok", 4);      // nem megjelenített, háttérben tárolt oszlop
  }
}
