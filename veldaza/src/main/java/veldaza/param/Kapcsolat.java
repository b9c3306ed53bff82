/*
 * Mutable bundle of server connection settings, with a port that starts at 22 and an error code
 * paired with a detail text. A fixed table holds seven messages.
 */
package veldaza.param;

public class Kapcsolat {
	public String srvip = "";
	public int srvport = 22;
	public String srvlogin = "";
	public String srvpasswd = "";
	public String srvoktato = "";
	public String srvhallgato = "";
	public String srvterem = "";
	/**
	 * Starts at 0, and entry 0 of hiba is empty, so a zero code used as an index into hiba gives
	 * no message.
	 */
	public int hibakod = 0;
	public String hibareszlet = "";
	/**
	 * Seven messages at indexes 0 to 6. The empty entry at 0 keeps the real messages at 1 to 6.
	 */
	public String [] hiba = {"","Nem sikerült kapcsolódni a szerverhez!","Nem sikerült az írásteszt az oktatói órarendek közé!",
							"Nem sikerült az írásteszt a hallgatói órarendek közé!",
							"Nem sikerült az írásteszt a terem órarendek közé!",
							"A felhasználónév vagy jelszó nem megfelelő",
							"Kapcsolódás megszakítva!"};
	
	public Kapcsolat() {
		
	}
	
	public Kapcsolat(String srvip, int srvport, String srvlogin, String srvpasswd, String srvoktato, String srvhallgato,
			String srvterem) {
		this.srvip = srvip;
		this.srvport = srvport;
		this.srvlogin = srvlogin;
		this.srvpasswd = srvpasswd;
		this.srvoktato = srvoktato;
		this.srvhallgato = srvhallgato;
		this.srvterem = srvterem;
	}
}
