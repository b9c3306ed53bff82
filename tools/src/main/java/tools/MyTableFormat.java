/*
 * Holds table-wide settings and parallel per-column arrays, indexed by model column, for MyTable
 * to read; each array needs at least colNames.length entries.
 */
package tools;

import java.awt.Color;

public class MyTableFormat {
    public boolean multiline;
    public Color defBgColor,vilKek;
    public String[] colNames;
    public Class[] types;

    public boolean[] notNull, editable;

    public int[] colWidth;

    public boolean[] fixWidth;

    public Color[] colBg1Color, colBg2Color,colFgColor;

    public boolean[] fgColMp, bgColMp;

    public int[] align;

    public String[] format;

    public boolean[] pontozo;

    public Color row1BgColor, row2BgColor;
    
    /**
     * Stops at the first column type whose class name contains "MultiIntCell" and never sets
     * multiline back to false.
     */
    public void checkMultiline(){
        for (int i=0;i < types.length && !multiline; i++){
            if (types[i].getName().contains("MultiIntCell")){
                multiline = true;
            }
        }
    }
}
