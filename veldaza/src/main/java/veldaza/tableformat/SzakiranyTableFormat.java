/*
 * Configures a five-column table of specialisations through the arrays inherited from
 * MySTableFormat. The columns are code, name, location, semester number and a flag telling a major
 * from a specialisation, and colKey adds a sixth key, pszakkod, at index 5.
 */
package veldaza.tableformat;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JLabel;

import newtable.MySTableFormat;

public class SzakiranyTableFormat extends MySTableFormat
{
  public SzakiranyTableFormat()
  {
    defBgColor = Color.WHITE;
    vilKek = new Color(60, 60, 200);
    Color vSzurk = new Color(225, 225, 225);

    defHeadFont = new Font("Tahoma", Font.BOLD, 11);
    headFg   = new Color[] { null, null, null, null,  null };
    headBg   = new Color[] { null, null, null, null, null };
    headFont = new Font[] { null, null, null, null, null };

    colNames = new String[]
        { "Kód", "Megnevezés", "Helyszín", "Félév", "Szak" };
    colToolTip = new String[]
        { "A szakirány kódja", "A szakirány megnevezése",
          "A képzés helyszíne", "Félév sorszáma", "Szak vagy szakirány" };
    // Félév is typed Integer and the alapszak flag Boolean, while the other three columns are
    // Strings.
    types = new Class[] { String.class, String.class, String.class, Integer.class, Boolean.class };
    notNull = new boolean[] { true, true, true, true, true };
    editable = new boolean[] { false, false, false, false, false };
    // The name column takes 300 of the 450 summed in this array, leaving 60 for location and 30
    // each for code, semester and flag.
    colWidth = new int[] { 30, 300, 60, 30, 30 };
    fixWidth = new boolean[] { false, false, false, false, false };
    colBg1Color = new Color[] { defBgColor, defBgColor, defBgColor, defBgColor, defBgColor };
    colBg2Color = new Color[] { defBgColor, defBgColor, defBgColor, defBgColor, defBgColor };
    colFgColor = new Color[] { Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK };
    // Only code and name are left-aligned; location, semester and flag are centred.
    align = new int[] { JLabel.LEFT, JLabel.LEFT, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER };
    fgColMp = new boolean[] { false, false, false, false, false };
    bgColMp = new boolean[] { false, false, false, false, false };
    format = new String[] { null, null, null, null, null };
    pontozo = new boolean[] { false, false, false, false, false };

    row1BgColor = defBgColor;
    row2BgColor = vSzurk;
    checkMultiline();

    colKey = new Hashtable<String, Integer>();
    // Indices 0 to 4 follow colNames in order, so the key alapszak addresses the Szak column.
    colKey.put("szakkod", 0);
    colKey.put("megnev", 1);
    colKey.put("helyszin", 2);
    colKey.put("felev", 3);
    colKey.put("alapszak", 4);
    colKey.put("pszakkod", 5);    // nem megjelenített, háttérben tárolt oszlop
  }
}
