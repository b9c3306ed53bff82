/*
 * One table row: week, row number, two header texts and a 3 by 7 null-filled cell grid, indexed
 * orak[nap][ora].
 */
package veldaza.param;

public class TablaSor {
	public int het;
	public int sorszam;
	public String datPentek;
	public String datSzombat;
	public TablaCella[][] orak = new TablaCella[3][7];
	
	public TablaSor(int het, int sorszam, String datPentek, String datSzombat) {
		this.het = het;
		this.sorszam = sorszam;
		this.datPentek = datPentek;
		this.datSzombat = datSzombat;
	}
	
}
