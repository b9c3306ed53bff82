/*
 * Describes an eight-column table of subjects with their scheduling state: code, name, headcount,
 * block count, blocks already scheduled, location, specialisations and instructors. It follows
 * TantargyTableFormat's layout but inserts the scheduled-blocks column at index 4. It is the only
 * format here that sets fgColMp and bgColMp on any column.
 */
package veldaza.tableformat;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JLabel;

import newtable.MySTableFormat;

public class TantargyBeosztTableFormat extends MySTableFormat
{
  public TantargyBeosztTableFormat()
  {
    defBgColor = Color.WHITE;
    vilKek = new Color(60, 60, 200);
    Color vSzurk = new Color(225, 225, 225);

    defHeadFont = new Font("Tahoma", Font.BOLD, 11);
    headFg   = new Color[]
        { null, null, null, null, null, null, null, null };
    headBg   = new Color[]
        { null, null, null, null, null, null, null, null };
    headFont = new Font[]
        { null, null, null, null, null, null, null, null };

    colNames = new String[]
        { "Kód", "Megnevezés", "Fő", "Óra", "Bb.", "Helyszín",
          "Szakirány", "Oktatók" };
    colToolTip = new String[]
        {
         "A tantárgy kódja",
         "A tantárgy megnevezése",
         "A tantárgyhoz tartozó hallgatói létszám",
         "A tantárgyhoz tartozó órablokkok száma",
         "A már beosztott órablokkok száma",
         "A tantárgyhoz tartozó oktatási helyszín",
         "A tantárgyhoz rendelt szakirányok",
         "A tantárgy oktatói"
        };
    // Columns 2 to 4 are the Integer counts and are all centred below. Location at 5 is a String
    // that is also centred.
    types = new Class[]
        { String.class, String.class, Integer.class, Integer.class,
          Integer.class, String.class, String.class, String.class };
    notNull = new boolean[] { true, true, true, true, true, true, true, true };
    editable = new boolean[] { false, false, false, false, false, false, false, false };
    // The widths add up to 1075, most of it taken by the name (310) and instructor (300) columns.
    colWidth = new int[] { 95, 310, 40, 40, 40, 80, 170, 300 };
    fixWidth = new boolean[] { false, false, false, false, false, false, false, false };
    colBg1Color = new Color[]
        { defBgColor, defBgColor, defBgColor, defBgColor,
          defBgColor, defBgColor, defBgColor, defBgColor };
    colBg2Color = new Color[]
        { defBgColor, defBgColor, defBgColor, defBgColor,
          defBgColor, defBgColor, defBgColor, defBgColor };
    colFgColor = new Color[]
        { Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK,
          Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK };
    align = new int[]
        { JLabel.LEFT, JLabel.LEFT, JLabel.CENTER, JLabel.CENTER,
          JLabel.CENTER, JLabel.CENTER, JLabel.LEFT, JLabel.LEFT };
    // True only for the block count at 3 and the scheduled count at 4, and set identically in
    // bgColMp, so both arrays flag the same pair of columns.
    fgColMp = new boolean[]
        { false, false, false, true, true, false, false, false };
    bgColMp = new boolean[]
        { false, false, false, true, true, false, false, false };
    format = new String[]
        { null, null, null, null, null, null, null, null };
    pontozo = new boolean[]
        { false, false, false, false, false, false, false, false };

    row1BgColor = defBgColor;
    row2BgColor = vSzurk;
    checkMultiline();

    colKey = new Hashtable<String, Integer>();
    // Because beosztva takes index 4, helyszin, szakiranyok and oktatok sit one higher here than
    // in TantargyTableFormat, where they map to 4, 5 and 6. An index is therefore not
    // interchangeable between the two formats.
    colKey.put("targykod", 0);
    colKey.put("megnev", 1);
    colKey.put("letszam", 2);
    colKey.put("oraszam", 3);
    colKey.put("beosztva", 4);
    colKey.put("helyszin", 5);
    colKey.put("szakiranyok", 6);
    colKey.put("oktatok", 7);
  }
}
