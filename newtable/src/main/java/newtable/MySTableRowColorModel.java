/*
 * Holds one row's override colours, stored as a data row's last entry. A null colour means no
 * override, and the sel colours apply only while the cell is selected.
 */
package newtable;

import java.awt.Color;

public class MySTableRowColorModel {

    public Color mpbgColor = null;
    public Color mpfgColor = null;
    public Color selmpbgColor = null;
    public Color selmpfgColor = null;

    public MySTableRowColorModel() {
    }

    public MySTableRowColorModel(Color mpbgC, Color mpfgC) {
        mpbgColor = mpbgC;
        mpfgColor = mpfgC;
    }

    public MySTableRowColorModel(Color mpbgC, Color mpfgC, Color smpbgC, Color smpfgC) {
        mpbgColor = mpbgC;
        mpfgColor = mpfgC;
        selmpbgColor = smpbgC;
        selmpfgColor = smpfgC;
    }
}
