/*
 * Three-string record whose ordering puts code G first, then B, then every other code in String
 * order.
 */
package veldaza.param;

public class Helyszin implements Comparable {
	public String helykod = "";
	public String rovnev = "";
	public String megnev = "";
	
	public Helyszin() {
		
	}
	
	public Helyszin(String helykod, String rovnev, String megnev) {
		this.helykod = helykod;
		this.rovnev = rovnev;
		this.megnev = megnev;
	}
	
	/**
	 * Example: sorting X, B, G, A gives G, B, A, X. Equal codes return 0 before the special cases
	 * are checked.
	 */
	public int compareTo(Object o) {
		String masik = ((Helyszin)o).helykod;
		if (helykod.compareTo(masik)==0) return 0;
		if (helykod.compareTo("G")==0) return -1;
		if (masik.compareTo("G")==0) return 1;
		if (helykod.compareTo("B")==0) return -1;
		if (masik.compareTo("B")==0) return 1;
		return helykod.compareTo(masik);
	}
}
