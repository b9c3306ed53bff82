/*
 * Describes a three-column table of users, showing login, full name and role, through the
 * per-column arrays inherited from MySTableFormat. colKey then maps seven key names to indices,
 * four of which lie past the displayed columns.
 */
package veldaza.tableformat;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JLabel;

import newtable.MySTableFormat;

public class FelhasznaloTableFormat extends MySTableFormat
{
  public FelhasznaloTableFormat()
  {
    defBgColor = Color.WHITE;
    vilKek = new Color(60, 60, 200);
    Color vSzurk = new Color(225, 225, 225);

    defHeadFont = new Font("Tahoma", Font.BOLD, 11);
    headFg   = new Color[] { null, null, null };
    headBg   = new Color[] { null, null, null };
    headFont = new Font[]  { null, null, null };

    // Every per-column array below holds exactly three entries, one per name here, and headFg,
    // headBg and headFont above keep the same length.
    colNames = new String[] { "Login", "Név", "Szerepkör" };
    colToolTip = new String[]
        { "A felhasználói név", "A felhasználó teljes neve",
          "A felhasználó szerepköre" };
    types = new Class[] { String.class, String.class, String.class };
    notNull = new boolean[] { true, true, true };
    editable = new boolean[] { false, false, false };
    colWidth = new int[] { 70, 130, 90 };
    fixWidth = new boolean[] { false, false, false };
    colBg1Color = new Color[] { defBgColor, defBgColor, defBgColor };
    colBg2Color = new Color[] { defBgColor, defBgColor, defBgColor };
    colFgColor = new Color[] { Color.BLACK, Color.BLACK, Color.BLACK };
    align = new int[] { JLabel.LEFT, JLabel.LEFT, JLabel.LEFT };
    fgColMp = new boolean[] { false, false, false };
    bgColMp = new boolean[] { false, false, false };
    format = new String[] { null, null, null };
    pontozo = new boolean[] { false, false, false };

    row1BgColor = defBgColor;
    row2BgColor = vSzurk;
    checkMultiline();

    colKey = new Hashtable<String, Integer>();
    colKey.put("login", 0);
    colKey.put("nev", 1);
    colKey.put("szerepkor", 2);
    // The hidden indices continue straight from the last visible index 2. Inserting a visible
    // column would therefore mean shifting felh_id, email, szerepkod and passwd up by one each.
    colKey.put("felh_id", 3);      // nem megjelenített, háttérben tárolt oszlopok
    colKey.put("email", 4);
    colKey.put("szerepkod", 5);
    colKey.put("passwd", 6);
  }
}
