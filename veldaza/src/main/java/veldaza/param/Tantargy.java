/*
 * Record of a code, a name, two counts and a place, with vectors of linked Szakirany and Oktato
 * objects. It prints as code, then name.
 */
package veldaza.param;

import java.util.Vector;

public class Tantargy {
	public String targykod;
	public String megnev;
	public int oraszam;
	public String helyszin;
	public int letszam;
	public Vector<Szakirany> szakiranyok = new Vector<Szakirany>();
	public Vector<Oktato> oktatok = new Vector<Oktato>();
	
	public Tantargy() {
		
	}
	
	public Tantargy(String targykod, String megnev, int oraszam, String helyszin, int letszam) {
		this.targykod = targykod;
		this.megnev = megnev;
		this.oraszam = oraszam;
		this.helyszin = helyszin;
		this.letszam = letszam;
	}
	
	/**
	 * Stores the given vectors themselves, replacing the field-initializer ones. The other
	 * constructors keep those empty vectors, never null.
	 */
	public Tantargy(String targykod, String megnev, int oraszam, String helyszin, int letszam, Vector<Szakirany> szakiranyok, Vector<Oktato> oktatok) {
		this.targykod = targykod;
		this.megnev = megnev;
		this.oraszam = oraszam;
		this.helyszin = helyszin;
		this.letszam = letszam;
		this.szakiranyok = szakiranyok;
		this.oktatok = oktatok;
	}

	public String toString() {
		return String.format("%s - %s", this.targykod, this.megnev);
	}

}
