/*
 * Record of one person entry whose display text puts the code first and whose ordering puts the
 * name first. Each constructor builds nev from the three trimmed name parts. The forms without
 * counts set targyszam to 0, modositva to a fixed string and feltoltve to false. compareTo turns
 * both name-first texts into keys through the ek and ne tables and compares the keys.
 */
package veldaza.param;

import java.util.Vector;

public class Oktato implements Comparable {
	
	/**
	 * Parallel tables: the character at ek[j] becomes ne[j]. Every character not in ek gets a '0'
	 * appended, so each character turns into exactly two in the key.
	 */
	private static char [] ek = {'ó','ö','ő','ú','ü','ű','é','í','á'};
	private static String [] ne = {"o1","o2","o3","u1","u2","u3","e1","i1","a1"};
	
	public String neptunkod;  
	public String vezeteknev;
	public String keresztnev;
	public String elotag;
	public String nev;
	public String email;
	public int targyszam;
	public String modositva;
	public boolean feltoltve;
	
	public Vector<Tantargy> targyak = new Vector<Tantargy>();
	
	public Oktato() {
		
	}
	
	public Oktato(String neptunkod, String vezeteknev, String keresztnev, String elotag, String email) {
		this.neptunkod = neptunkod;
		this.vezeteknev = vezeteknev;
		this.keresztnev = keresztnev;
		this.elotag = elotag;
		// Trims each part and then the whole, so an empty elotag leaves no trailing space; ("X ",
		// "Y", "") gives "X Y". A null part throws.
		this.nev = new String(vezeteknev.trim()+" "+keresztnev.trim()+" "+elotag.trim()).trim();
		this.email = email;
		this.targyszam = 0;
		this.modositva = "0000-01-01";
		this.feltoltve = false;
	}
	
	public Oktato(String neptunkod, String vezeteknev, String keresztnev, String elotag, String email, int targyszam, String modositva, boolean feltoltve) {
		this.neptunkod = neptunkod;
		this.vezeteknev = vezeteknev;
		this.keresztnev = keresztnev;
		this.elotag = elotag;
		this.nev = new String(vezeteknev.trim()+" "+keresztnev.trim()+" "+elotag.trim()).trim();
		this.email = email;
		this.targyszam = targyszam;
		this.modositva = modositva;
		this.feltoltve = feltoltve;
	}
	
	/**
	 * Stores the given vector itself, replacing the empty one made by the field initializer.
	 */
	public Oktato(String neptunkod, String vezeteknev, String keresztnev, String elotag, String email, Vector<Tantargy> targyak) {
		this.neptunkod = neptunkod;
		this.vezeteknev = vezeteknev;
		this.keresztnev = keresztnev;
		this.elotag = elotag;
		this.nev = new String(vezeteknev.trim()+" "+keresztnev.trim()+" "+elotag.trim()).trim();
		this.email = email;
		this.targyszam = 0;
		this.modositva = "0000-01-01";
		this.feltoltve = false;
		this.targyak = targyak;
	}
	
	public String toString() {
		return String.format("%s - %s", this.neptunkod, this.nev);
	}
	
	/**
	 * Name-first form that compareTo uses as its sort key.
	 */
	public String toStringCmp() {
		return String.format("%s - %s", this.nev, this.neptunkod);
	}
	
	/**
	 * Lowercases both texts first, so case is ignored for any letter that toLowerCase maps,
	 * including accented capitals.
	 */
	public int compareTo(Object o) {
		String st1 = this.toStringCmp().toLowerCase();
		String sv1 = "";
		String st2 = ((Oktato)o).toStringCmp().toLowerCase();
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
			// An unlisted character is followed by '0', so it sorts before its accented forms. "o"
			// becomes "o0" and "ó" becomes "o1", both before "p0".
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
		// Because every character became two, this compares the names letter by letter. "ab" is
		// "a0b0" and "áb" is "a1b0", so "ab" sorts first.
		return sv1.compareTo(sv2);
	}

}
