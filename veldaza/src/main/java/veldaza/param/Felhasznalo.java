/*
 * Mutable record of one account's id and text fields. The no-argument constructor leaves felh_id
 * at 0 and every string null.
 */
package veldaza.param;

public class Felhasznalo {
	public int 		felh_id;
	public String 	nev;
	public String 	email;
	public String 	login;
	public String 	passwd;
	public String 	szerepkod;
	public String 	szerep;
	
	public Felhasznalo() {
	}
	
	/**
	 * Leaves szerep null; the seven-argument constructor sets it as well.
	 */
	public Felhasznalo(int felh_id, String nev, String email, String login, String passwd, String szerepkod) {
		this.felh_id = felh_id;
		this.nev = nev;
		this.email = email;
		this.login = login;
		this.passwd = passwd;
		this.szerepkod = szerepkod;
	}
	
	public Felhasznalo(int felh_id, String nev, String email, String login, String passwd, String szerepkod, String szerep) {
		this.felh_id = felh_id;
		this.nev = nev;
		this.email = email;
		this.login = login;
		this.passwd = passwd;
		this.szerepkod = szerepkod;
		this.szerep = szerep;
	}
}
