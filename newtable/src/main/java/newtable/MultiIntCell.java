/*
 * Wraps a list of integers that is shown one value per line in a table cell. MySTable sizes row
 * height by getRows, the cell renderer draws getValues, and sorting compares the sum.
 */
package newtable;

import java.util.Vector;

public class MultiIntCell implements Comparable {

    public Vector<Integer> ertekek = new Vector();

    public int[] getValues() {
        int[] e = new int[ertekek.size()];
        for (int i = 0; i < ertekek.size(); i++) {
            e[i] = ertekek.get(i);
        }
        return e;
    }

    public int getValue() {
        int ertek = 0;
        for (int i = 0; i < ertekek.size(); i++) {
            ertek += ertekek.get(i);
        }
        return ertek;
    }

    public int getRows() {
        return ertekek.size();
    }

    public void addElement(Integer elem) {
        ertekek.add(elem);
    }

    /**
     * Inserts at idx and shifts later values down one line; an idx equal to getRows() appends.
     */
    public void addElement(int idx, Integer elem) {
        ertekek.add(idx, elem);
    }

    public void replaceElement(int idx, Integer elem) {
        ertekek.setElementAt(elem, idx);
    }

    public void removeElement(int idx) {
        ertekek.remove(idx);
    }

    public int getElementAt(int idx) {
        return ertekek.get(idx);
    }

    @Override
    public int compareTo(Object o) {
        // Orders by the sum of the values: {1, 2} against {4} gives signum(3 - 4) = -1. The
        // argument must be another MultiIntCell.
        return (int) Math.signum(this.getValue() - ((MultiIntCell) o).getValue());
    }

    public MultiIntCell(int[] e) {
        for (int i = 0; i < e.length; i++) {
            ertekek.add(e[i]);
        }
    }

    public MultiIntCell(int e) {
        ertekek.add(e);
    }
}
