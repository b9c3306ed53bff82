/*
 * Collects entries into TablaSor rows keyed by week and row number. add reads het, nap and ora
 * from the first six digits of idokod. It then finds that week's lowest-numbered row whose
 * orak[nap][ora] cell is free, making new rows as needed.
 */
package veldaza.param;

import java.util.Vector;

import veldaza.main.database.VeldazaDB;

public class Tabla {
	public Vector<TablaSor> sorok = new Vector<TablaSor>();
	public String tanevKezd = "";
	
	public Tabla(String tanevKezd) {
		this.tanevKezd = tanevKezd;
	}
	
	public void add(String idokod, String targynev, String teremkod, String targykod, String modositva) {
		// idokod must start with six digits, two each for het, nap and ora. nap must be below 3
		// and ora below 7 to fit orak.
		int het = Integer.parseInt(idokod.substring(0,2));
		int nap = Integer.parseInt(idokod.substring(2,4));
		int ora = Integer.parseInt(idokod.substring(4,6));
		int sorszam = 1;
		// A taken cell moves on to the next sorszam, and filling a cell sets sorszam to 0 to end
		// the loop. Two entries with one idokod land in rows 1 and 2.
		while(sorszam>=1) {
			int vanSor = -1;
			for(int i=0; i<this.sorok.size() && vanSor<0; i++) {
				TablaSor ts = this.sorok.get(i);
				if (ts.het==het && ts.sorszam==sorszam) {
					vanSor = i;
				}
			}
			if (vanSor < 0) {
				// Nincs még ilyen sorszámú sor a héthez: új sor a hét péntek és szombat dátumával
				String [] d = VeldazaDB.getDates(this.tanevKezd, het-1).split(";");
				String datPentek = d[0].substring(0,10).replaceAll("-", ".");
				String datSzombat = d[1].substring(0,10).replaceAll("-", ".");
				this.sorok.add(new TablaSor(het,sorszam,
						String.format("%02d. hét\n\n%s",het,datPentek),
						String.format("%02d. hét\n\n%s",het,datSzombat)));
				// The new row was appended, so it is the last index.
				vanSor = this.sorok.size()-1;
			}
			if (this.sorok.get(vanSor).orak[nap][ora]==null) {
				this.sorok.get(vanSor).orak[nap][ora] = new TablaCella(targynev, teremkod, targykod, modositva);
				sorszam = 0;
			} else {
				sorszam++;
			}
		}
	}
	
}
