/*
 * Eight-string record that sorts by name, code and targykod joined together, folding accented
 * letters into keys as Oktato does.
 */
package veldaza.param;

public class TargylistaExportSor implements Comparable {
	
	/**
	 * The character at ek[j] becomes ne[j]. Any other character gets '0' after it, so each letter
	 * yields two key characters.
	 */
	private static char [] ek = {'ó','ö','ő','ú','ü','ű','é','í','á'};
	private static String [] ne = {"o1","o2","o3","u1","u2","u3","e1","i1","a1"};
	
	public String neptunkod;
	public String nev;
	public String email;
	public String targykod;
	public String megnev;
	public String oraszam;
	public String szakok;
	public String helyszin;
	
	public TargylistaExportSor(String neptunkod, String nev, String email, String targykod, String megnev, String oraszam, String szakok, String helyszin) {
		this.neptunkod = neptunkod;
		this.nev = nev;
		this.email = email;
		this.targykod = targykod;
		this.megnev = megnev;
		this.oraszam = oraszam;
		this.szakok = szakok;
		this.helyszin = helyszin;
	}
	
	/**
	 * Parts are joined with no separator, so this text is also the sort key.
	 */
	public String toString() {
		return this.nev+this.neptunkod+this.targykod;
	}

	/**
	 * Casts o, so a different type throws. Both texts are lowercased before encoding.
	 */
	public int compareTo(Object o) {
		String st1 = this.toString().toLowerCase();
		String sv1 = "";
		String st2 = ((TargylistaExportSor)o).toString().toLowerCase();
		String sv2 = "";
		boolean nincs;
		int i,j;
		for(i=0; i<st1.length(); i++) {
			nincs = true;
			for(j=0; j<ek.length && nincs; j++) {
				if (st1.charAt(i)==ek[j]) {
					sv1 = sv1 + ne[j];
					nincs = false;
				}
			}
			// Example: "ű" becomes "u3" and "u" becomes "u0", so u, ú, ü and ű sort in that order.
			if (nincs) sv1 = sv1 + st1.charAt(i) + "0";
		}
		for(i=0; i<st2.length(); i++) {
			nincs = true;
			for(j=0; j<ek.length && nincs; j++) {
				if (st2.charAt(i)==ek[j]) {
					sv2 = sv2 + ne[j];
					nincs = false;
				}
			}
			if (nincs) sv2 = sv2 + st2.charAt(i) + "0";
		}
		// Rows whose joined texts encode the same compare as 0. Otherwise the name decides first,
		// since it leads the text.
		return sv1.compareTo(sv2);
	}

}
