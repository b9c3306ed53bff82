/*
 * Defines a six-column table of instructors: identifier code, name, e-mail, subject count, last
 * change date and an uploaded flag. The constructor assigns the inherited MySTableFormat arrays
 * and calls checkMultiline once they are all in place. It then fills colKey with nine keys, three
 * of them beyond the displayed columns.
 */
package veldaza.tableformat;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JLabel;

import newtable.MySTableFormat;

public class OktatoTableFormat extends MySTableFormat
{
  public OktatoTableFormat()
  {
    defBgColor = Color.WHITE;
    vilKek = new Color(60, 60, 200);
    Color vSzurk = new Color(225, 225, 225);

    defHeadFont = new Font("Tahoma", Font.BOLD, 11);
    headFg   = new Color[] { null, null, null, null, null, null };
    headBg   = new Color[] { null, null, null, null, null, null };
    headFont = new Font[]  { null, null, null, null, null, null };

    colNames = new String[]
        { "Neptunkód", "Név", "E-mail", "Tárgyak", "Módosítva", "Feltöltve" };
    colToolTip = new String[]
        { "Az oktató neptunkódja", "Az oktató teljes neve",
          "Az oktató e-mail címe",
          "Az oktatóhoz rendelt tantárgyak száma",
          "Az oktatói órarendet érintő utolsó módosítás dátuma",
          "Az aktuális órarend feltöltésre került-e az internetre" };
    // Column 3 is an Integer count and column 5 a Boolean. The modification date in column 4 is
    // kept as a String rather than a date type.
    types = new Class[]
        { String.class, String.class, String.class,
          Integer.class, String.class, Boolean.class };
    notNull = new boolean[] { true, true, true, true, true, true };
    editable = new boolean[] { false, false, false, false, false, false };
    colWidth = new int[] { 60, 170, 100, 45, 60, 50 };
    fixWidth = new boolean[] { false, false, false, false, false, false };
    colBg1Color = new Color[] { defBgColor, defBgColor, defBgColor,
                                defBgColor, defBgColor, defBgColor };
    colBg2Color = new Color[] { defBgColor, defBgColor, defBgColor,
                                defBgColor, defBgColor, defBgColor };
    colFgColor = new Color[] { Color.BLACK, Color.BLACK, Color.BLACK,
                               Color.BLACK, Color.BLACK, Color.BLACK };
    // The three text columns stay left-aligned, while the count, date and flag columns are
    // centred.
    align = new int[] { JLabel.LEFT, JLabel.LEFT, JLabel.LEFT,
                        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER };
    fgColMp = new boolean[] { false, false, false, false, false, false };
    bgColMp = new boolean[] { false, false, false, false, false, false };
    format = new String[] { null, null, null, null, null, null };
    pontozo = new boolean[] { false, false, false, false, false, false };

    row1BgColor = defBgColor;
    row2BgColor = vSzurk;
    checkMultiline();

    colKey = new Hashtable<String, Integer>();
    colKey.put("neptunkod", 0);
    colKey.put("nev", 1);
    colKey.put("email", 2);
    colKey.put("targyszam", 3);
    colKey.put("modositva", 4);
    colKey.put("feltoltve", 5);
    // These three keys take indices 6 to 8, directly after feltoltve at 5. email at 2 is a
    // displayed column here, whereas in FelhasznaloTableFormat the same key sits at hidden index
    // 4.
    colKey.put("vezeteknev", 6);      // nem megjelenített, háttérben tárolt oszlopok
    colKey.put("keresztnev", 7);
    colKey.put("elotag", 8);
  }
}
