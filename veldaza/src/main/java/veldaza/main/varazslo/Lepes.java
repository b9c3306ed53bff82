package veldaza.main.varazslo;

import javax.swing.JLabel;

import veldaza.config.Global;

/* A varázslóhoz hasztált lépések ebből az osztályból példányosulnak.
 * Attribútumként a lépéshez tartozó címke (JLabel) és egészek, Stringek szerepelnek.*/

public class Lepes {
	
	// A lépés sorszáma
	public int sorszam;
	// A lépés címkéje
	public JLabel lepLabel;
	// Lépés neve
	public String felirat;
	// A lépések leírásai 
	public String magyarazat;
	
	// Az első paraméter a lépés sorszáma, a második a lépés felirata, a harmadik a lépés leírása.
	public Lepes(int sorszam,String felirat, String magyarazat) {
		this.sorszam = sorszam;
		this.felirat = felirat;
		this.magyarazat = magyarazat;
		
		// The label always shows "sorszam. felirat", e.g. step 2 named "Adatok" reads "2. Adatok".
		this.lepLabel = new JLabel(this.sorszam+". "+this.felirat);
		this.lepLabel.setFont(Global.DIALOG11PLAIN);
	}
	
	// Beállítja a lépés címkéjének szövegét a paraméterként kapottra
	public void setLepesText(String str) {
		lepLabel.setText(sorszam+". "+str);
	}
	
	// Beállítja a lépés címkéjének szövegét alapértelmezett formátumban
	public void setDefaultLepesText() {
		lepLabel.setText(sorszam+". "+felirat);
	}
	
	// Beállítja a lépés címkéjének szövegét egy üres stringre
	public void setEmptyLepesText() {
		// Clearing the text keeps the label in the panel, so the grid rows do not shift.
		lepLabel.setText("");
	}

}
