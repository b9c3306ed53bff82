/*
 * Lays out a six-column table of subjects: code, name, headcount, block count, location and
 * specialisations. The constructor fills the inherited MySTableFormat arrays in one pass and calls
 * checkMultiline after they are set. It then maps seven keys in colKey, one more than there are
 * displayed columns.
 */
package veldaza.tableformat;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JLabel;

import newtable.MySTableFormat;

public class TantargyTableFormat extends MySTableFormat
{
  public TantargyTableFormat()
  {
    defBgColor = Color.WHITE;
    vilKek = new Color(60, 60, 200);
    Color vSzurk = new Color(225, 225, 225);

    defHeadFont = new Font("Tahoma", Font.BOLD, 11);
    headFg   = new Color[] { null, null, null, null, null, null };
    headBg   = new Color[] { null, null, null, null, null, null };
    headFont = new Font[]  { null, null, null, null, null, null };

    colNames = new String[]
        { "Kód", "Megnevezés", "Fő", "Óra", "Helyszín", "Szakirány" };
    colToolTip = new String[]
        {
         "A tantárgy kódja",
         "A tantárgy megnevezése",
         "A tantárgyhoz tartozó hallgatói létszám",
         "A tantárgyhoz tartozó órablokkok száma",
         "A tantárgyhoz tartozó oktatási helyszín",
         "A tantárgyhoz rendelt szakirányok"
        };
    // Only headcount and block count are Integer; the other four columns are Strings.
    types = new Class[]
        { String.class, String.class, Integer.class, Integer.class, String.class, String.class };
    notNull = new boolean[] { true, true, true, true, true, true };
    editable = new boolean[] { false, false, false, false, false, false };
    // Widths sum to 750, with the name column alone taking 345 of them.
    colWidth = new int[] { 90, 345, 35, 30, 60, 190 };
    fixWidth = new boolean[] { false, false, false, false, false, false };
    colBg1Color = new Color[]
        { defBgColor, defBgColor, defBgColor, defBgColor, defBgColor, defBgColor };
    colBg2Color = new Color[]
        { defBgColor, defBgColor, defBgColor, defBgColor, defBgColor, defBgColor };
    colFgColor = new Color[]
        { Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK };
    // Location at index 4 is centred even though it is a String, while the specialisations text at
    // 5 is left-aligned.
    align = new int[]
        { JLabel.LEFT, JLabel.LEFT, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.LEFT };
    fgColMp = new boolean[]
        { false, false, false, false, false, false };
    bgColMp = new boolean[]
        { false, false, false, false, false, false };
    format = new String[]
        { null, null, null, null, null, null };
    pontozo = new boolean[]
        { false, false, false, false, false, false };

    row1BgColor = defBgColor;
    row2BgColor = vSzurk;
    checkMultiline();

    colKey = new Hashtable<String, Integer>();
    colKey.put("targykod", 0);
    colKey.put("megnev", 1);
    colKey.put("letszam", 2);
    colKey.put("oraszam", 3);
    colKey.put("helyszin", 4);
    colKey.put("szakiranyok", 5);
    // Index 6 lies past the last displayed index 5, so oktatok has a key here but no colNames,
    // width or alignment entry.
    colKey.put("oktatok", 6);
  }
}
