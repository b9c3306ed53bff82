/*
 * Record of a code and a name plus felev, alapszak, helyszin and pszakkod. The two-argument
 * constructor sets these to 0, true and empty strings. It prints code first but sorts name first,
 * with the same accent-folding key as Oktato.
 */
package veldaza.param;

public class Szakirany implements Comparable {
	
	/**
	 * Each character found at ek[j] becomes ne[j] in the key. Any other character gets a '0'
	 * appended, giving two key characters per letter.
	 */
	private static char [] ek = {'ó','ö','ő','ú','ü','ű','é','í','á'};
	private static String [] ne = {"o1","o2","o3","u1","u2","u3","e1","i1","a1"};
	
	public String szakkod;  
	public String megnev;
	public int felev;
	public boolean alapszak;
	public String helyszin;
	public String pszakkod;

	public Szakirany() {
		
	}
	
	public Szakirany(String szakkod, String megnev) {
		this.szakkod = szakkod;
		this.megnev = megnev;
		this.felev = 0;
		this.alapszak = true;
		this.helyszin = "";
		this.pszakkod = "";
	}
	
	public Szakirany(String szakkod, String megnev, int felev, boolean alapszak, String helyszin, String pszakkod) {
		this.szakkod = szakkod;
		this.megnev = megnev;
		this.felev = felev;
		this.alapszak = alapszak;
		this.helyszin = helyszin;
		this.pszakkod = pszakkod;
	}
	
	public String toString() {
		return String.format("%s - %s", this.szakkod, this.megnev);
	}
	
	/**
	 * Name-first text that compareTo turns into its key.
	 */
	public String toStringCmp() {
		return String.format("%s - %s", this.megnev, this.szakkod);
	}
	
	/**
	 * Casts o to Szakirany, so another type throws. Both texts are lowercased before encoding.
	 */
	public int compareTo(Object o) {
		String st1 = this.toStringCmp().toLowerCase();
		String sv1 = "";
		String st2 = ((Szakirany)o).toStringCmp().toLowerCase();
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
			// Example: "é" encodes as "e1" and "e" as "e0", so "e" sorts just before "é" and both
			// before "f0".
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
		// Ordering follows the encoded keys. "ab - 1" encodes as "a0b0 0-0 010" and sorts before
		// "áb - 1", which begins "a1".
		return sv1.compareTo(sv2);
	}

}
