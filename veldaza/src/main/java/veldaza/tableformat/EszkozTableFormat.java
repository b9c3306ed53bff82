/*
 * Sets up a two-column table of devices, showing code and name, by filling the per-column arrays
 * inherited from MySTableFormat and then mapping key names to column indices in colKey.
 */
package veldaza.tableformat;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JLabel;

import newtable.MySTableFormat;

public class EszkozTableFormat extends MySTableFormat
{
  public EszkozTableFormat()
  {
    defBgColor = Color.WHITE;
    vilKek = new Color(60, 60, 200);
    Color vSzurk = new Color(225, 225, 225);

    defHeadFont = new Font("Tahoma", Font.BOLD, 11);
    headFg   = new Color[] { null, null };
    headBg   = new Color[] { null, null };
    headFont = new Font[]  { null, null };

    colNames = new String[] { "Kód", "Megnevezés" };
    colToolTip = new String[] { "Az eszköz kódja", "Az eszköz megnevezése" };
    types = new Class[] { String.class, String.class };
    notNull = new boolean[] { true, true };
    editable = new boolean[] { false, false };
    colWidth = new int[] { 70, 130 };
    fixWidth = new boolean[] { false, false };
    // defBgColor is assigned at the top before these arrays read it, so each slot holds
    // Color.WHITE. If that assignment moved below them, they would capture whatever value the
    // field held before.
    colBg1Color = new Color[] { defBgColor, defBgColor };
    colBg2Color = new Color[] { defBgColor, defBgColor };
    colFgColor = new Color[] { Color.BLACK, Color.BLACK };
    align = new int[] { JLabel.LEFT, JLabel.LEFT };
    fgColMp = new boolean[] { false, false };
    bgColMp = new boolean[] { false, false };
    format = new String[] { null, null };
    pontozo = new boolean[] { false, false };

    row1BgColor = defBgColor;
    row2BgColor = vSzurk;
    // Runs only after every per-column array and both row colours are assigned. colKey is built
    // afterwards.
    checkMultiline();

    colKey = new Hashtable<String, Integer>();
    colKey.put("eszkozkod", 0);
    colKey.put("megnev", 1);
  }
}
