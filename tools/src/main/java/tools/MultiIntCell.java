/*
 * Holds an ordered list of integers whose sum is the cell's value, and orders cells by that sum.
 * Elements are added, replaced or removed by index through the Vector, and getValue recomputes the
 * sum on every call, including each call made by compareTo.
 */
package tools;

import java.util.Vector;

public class MultiIntCell implements Comparable {

    public Vector<Integer> ertekek = new Vector();

    public int[] getValues() {
        int e[] = new int[ertekek.size()];
        for (int i = 0; i < ertekek.size(); i++) {
            e[i] = ertekek.get(i).intValue();
        }
        return e;
    }

    public int getValue() {
        int ertek = 0;
        for (int i = 0; i < ertekek.size(); i++) {
            ertek += ertekek.get(i).intValue();
        }
        return ertek;
    }

    public int getRows() {
        return ertekek.size();
    }

    public void addElement(Integer elem) {
        ertekek.add(elem);
    }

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
        return ertekek.get(idx).intValue();
    }

    public int compareTo(Object o) {
        // Returns -1, 0 or 1 from the difference of the sums: [3, 4] against [10] gives
        // signum(7-10) = -1. An argument that is not a MultiIntCell fails with a
        // ClassCastException.
        return (int) Math.signum(getValue() - ((MultiIntCell) o).getValue());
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
