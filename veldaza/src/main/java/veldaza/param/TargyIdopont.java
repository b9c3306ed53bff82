/*
 * Splits an idokod into het, nap and orablokk and prints them with place and room.
 */
package veldaza.param;

public class TargyIdopont {
	public String helyszin = "";
	public int het = 0;
	public int nap = 0;
	public int orablokk = 0;
	public String teremkod = "";
	public String idokod = "";
	
	public TargyIdopont(String helyszin, String idokod, String teremkod) {
		this.helyszin = helyszin;
		this.idokod = idokod;
		// Reads digits 0-1, 2-3 and 4-5. A shorter or non-numeric idokod throws.
		this.het = Integer.parseInt(idokod.substring(0, 2));
		this.nap = Integer.parseInt(idokod.substring(2, 4));
		this.orablokk = Integer.parseInt(idokod.substring(4, 6));
		this.teremkod = teremkod;
	}
	
	public String toString()
	{
		// nap 1 prints péntek; every other value prints szombat.
		return String.format("%s %02d. hét %s %02d. órablokk %s",this.helyszin,this.het,this.nap==1?"péntek":"szombat",this.orablokk,this.teremkod); 
	}
}
