/*
 * Mutable record of one entry's ids, felev, the letrehozas and modositas strings, tanev and
 * megnev.
 */
package veldaza.param;

import veldaza.main.database.MainDB;

/**
 * Display name comes from MainDB.createVeldazaNev using tanev, felev and megnev.
 */
public class Veldaza {

	public int veldaza_id;
	public int felh_id;
	public int felev;
	public String letrehozas;
	public String modositas;
	public String tanev;
	public String megnev;
    
	public Veldaza() {
		
	}
	
	public Veldaza(int veldaza_id, int felh_id, String letrehozas, String modositas, String tanev, int felev, String megnev) {
		this.veldaza_id = veldaza_id;
		this.felh_id = felh_id;
		this.letrehozas = letrehozas;
		this.modositas = modositas;
		this.tanev = tanev;
		this.felev = felev;
		this.megnev = megnev;
	}
    
	/**
	 * Builds the text on each call, so changes to tanev, felev or megnev show on the next call.
	 */
	public String toString() {
		return MainDB.createVeldazaNev(this.tanev, this.felev, this.megnev);
	}

}
