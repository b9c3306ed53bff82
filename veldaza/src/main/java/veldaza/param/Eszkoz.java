/*
 * Pairs a code with a name, and both prints and sorts by the name.
 */
package veldaza.param;

public class Eszkoz implements Comparable {
	public String eszkozkod;
	public String megnev;
	
	public Eszkoz() {
		
	}
	
	public Eszkoz(String eszkozkod, String megnev) {
		this.eszkozkod = eszkozkod;
		this.megnev = megnev;
	}
	
	public String toString() {
		return this.megnev;
	}

	/**
	 * Compares with o.toString(), so any argument works; a null megnev throws.
	 */
	public int compareTo(Object o) {
		return this.megnev.compareTo(o.toString());
	}

}
