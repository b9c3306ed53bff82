/*
 * Lays out a three-column table of locations by assigning the inherited MySTableFormat arrays and
 * then a colKey map from key names to indices 0 to 2. Code, abbreviation and name are all
 * left-aligned String columns.
 */
package veldaza.tableformat;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JLabel;

import newtable.MySTableFormat;

public class HelyszinTableFormat extends MySTableFormat
{
  public HelyszinTableFormat()
  {
    defBgColor = Color.WHITE;
    vilKek = new Color(60, 60, 200);
    Color vSzurk = new Color(225, 225, 225);

    defHeadFont = new Font("Tahoma", Font.BOLD, 11);
    headFg   = new Color[] { null, null, null };
    headBg   = new Color[] { null, null, null };
    headFont = new Font[]  { null, null, null };

    colNames = new String[] { "Kód", "Rövidítés", "Megnevezés" };
    colToolTip = new String[]
        { "A helyszín kódja", "A helyszín rövidítése",
          "A helyszín megnevezése" };
    types = new Class[] { String.class, String.class, String.class };
    notNull = new boolean[] { true, true, true };
    editable = new boolean[] { false, false, false };
    // Widths grow from the short code (50) to the full name (130), and no column is marked
    // fixWidth.
    colWidth = new int[] { 50, 70, 130 };
    fixWidth = new boolean[] { false, false, false };
    colBg1Color = new Color[] { defBgColor, defBgColor, defBgColor };
    colBg2Color = new Color[] { defBgColor, defBgColor, defBgColor };
    colFgColor = new Color[] { Color.BLACK, Color.BLACK, Color.BLACK };
    align = new int[] { JLabel.LEFT, JLabel.LEFT, JLabel.LEFT };
    fgColMp = new boolean[] { false, false, false };
    bgColMp = new boolean[] { false, false, false };
    format = new String[] { null, null, null };
    pontozo = new boolean[] { false, false, false };

    // row1BgColor matches the per-column defBgColor, while row2BgColor takes the light grey
    // vSzurk, which is the only use of that local.
    row1BgColor = defBgColor;
    row2BgColor = vSzurk;
    checkMultiline();

    colKey = new Hashtable<String, Integer>();
    colKey.put("helykod", 0);
    colKey.put("rovnev", 1);
    colKey.put("megnev", 2);
  }
}
