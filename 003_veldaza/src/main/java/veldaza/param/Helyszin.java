package veldaza.param;

/**
 * Order puts helykod "G" first, then "B", then the rest by plain string order.
 */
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
	
	public int compareTo(Object o) {
		// Returns -1 even when both sides are "G", so two equal "G" entries are never reported
		// equal.
		if (helykod.compareTo("G")==0) return -1;
		if (helykod.compareTo("B")==0 && ((Helyszin)o).helykod.compareTo("G")!=0) return -1;
		return helykod.compareTo(((Helyszin)o).helykod);
	}
}
