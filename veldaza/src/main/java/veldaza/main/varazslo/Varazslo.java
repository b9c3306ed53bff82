package veldaza.main.varazslo;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import veldaza.config.Global;

/**
 * Drives a step list: earlier steps plain, the current one bold, the next shown as "...", later
 * ones blank.
 */
public class Varazslo {
	
	// Aktuális lépés sorszáma, indul: 0.
	private int lepesSorszam = 0;
	
	// A varázsló összes lépése
	private Vector<Lepes> lepesek = null;
	
	// A varázsló lépései belül JLabelekben helyezkednek el, ezek
	// kerülnek bele ebbe a panelbe vertikális elrendezéssel.
	private JPanel p = null;
	
	// A varázsló címkéje, az aktuális lépés nevét jeleníti meg.
	private JLabel lbCim = null;
	
	// A varázsló megjegyzés-mezője, itt magyarázzák el a lépések lényegét.
	private JTextArea taMegjegyzes = null;

	// A p panelnek GridBagLayout elrendezésűnek kell lennie. Kell a varázsló lépéseinek vektora,
	// valamint a lépés nevét megjelenítő címke és a magyarázatot megjelenítő mező.
	public Varazslo(JPanel p,Vector<Lepes> lepesek, JLabel lbCim, JTextArea taMegjegyzes) {
	
		// Beállítjuk a panelt, címkét és a megjegyzést tartalmazó mezőt
		this.p = p;
		// The vector is kept, not copied, so later changes to it are seen by the stepping methods.
		this.lepesek = lepesek;
		
		// Az oldal címe - Lepes->felirat
		this.lbCim = lbCim;
		this.taMegjegyzes = taMegjegyzes;
		// Az aktuális lépésünk 0.
		this.lepesSorszam = 0; 
		
		// A JLabelek elrendezési objektuma, a panel elrendezésében 0. oszlop
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx=0;
		// Oszlopnyi elérhető hely
		gc.weightx=1;
		// Balra igazítás
		gc.anchor=GridBagConstraints.WEST;
		// 5 pontnyi alsó térköz a címkék között
		gc.insets = new Insets(0, 0, 5, 0);
		
		// Each step label goes into row i of column 0, so the panel order follows the vector
		// order.
		for(int i = 0; i < lepesek.size(); i++) {
			// Az i. sorba helyezzük a JLabel-t
			gc.gridy = i;
			// An empty vector adds nothing, but the lepesValtas(0) call that follows then throws
			// on get(0).
			p.add(lepesek.get(i).lepLabel,gc);
		}
		
		// Megjelenítjük a kezdő lépést a varázslóban.
		this.lepesValtas(lepesSorszam);
	}
	
	// Egy új lépésre ugrás
	public void lepesValtas(int mire) {
		
		// Az aktuális lépés előtti lépésekre meghívjuk
		// a setDefaultLepesText() metódust
		for(int i = 0; i < mire; i++) {
			// Az i. lépés alapértelmezett feliratának beállítása
			lepesek.get(i).setDefaultLepesText();
			// Az i. lépés betűtípusa normál
			lepesek.get(i).lepLabel.setFont(Global.TAHOMA11PLAIN);
		}
		
		// Az aktuálisra a setDefaultLepesText() metódushívása
		lepesek.get(mire).setDefaultLepesText();
		// Az aktuális lépés betűtípusát állítsuk félkövérre
		lepesek.get(mire).lepLabel.setFont(Global.TAHOMA11BOLD);
		
		// A következő lépés neve helyett "..." jelenik meg, ha van következő lépés.
		if(mire < lepesek.size()-1) {
			// Only for mire below the last index; for the last step there is no next label to set.
			lepesek.get(mire+1).setLepesText("...");
			lepesek.get(mire+1).lepLabel.setFont(Global.TAHOMA11PLAIN);
		}
		
		// A következő utáni lépések nem látszanak.
		for(int i = mire + 2; i < lepesek.size(); i++)
			// Állítsunk be egy üres feliratot számára.
			lepesek.get(i).setEmptyLepesText();
		
		// A varázsló címkéjének szövegét állítjuk az aktuális lépés nevére:
		lbCim.setText(lepesek.get(mire).felirat);
		
		// Jelenítsük meg az adott lépés magyarázó szövegét is:
		taMegjegyzes.setText(lepesek.get(mire).magyarazat);
	}
	
	// Egyel korábbi lépésre ugrás lehetősége
	public boolean vanKisebbLepes() {
		// Valid indexes run from 0 to size-1; these two checks keep lepesSorszam inside that
		// range.
		return lepesSorszam > 0;
	}
	
	// Egyel későbbi lépésre ugrás lehetősége
	public boolean vanNagyobbLepes() {
		return lepesSorszam< this.lepesek.size()-1;
	}
	
	// Egyel korábbi lépésre ugrás
	public void lepesCsokkent() {
		// Ha van kisebb lépés, akkor állíthatjuk.
		if(vanKisebbLepes()) {
			// Aktuális lépés csökkentése
			lepesSorszam--;
			// Frissítjük a megjelenítést.
			lepesValtas(lepesSorszam);
		}
	} 
	
	// Egyel későbbi lépésre ugrás
	public void lepesNovel() {
		
		// At the last step this does nothing, so the index never passes size-1.
		if(vanNagyobbLepes()) {
			lepesSorszam++;
			lepesValtas(lepesSorszam);
		}
	}
	
	// Az aktuális lépés sorszáma
	public int getLepesSorszam() {
		return lepesSorszam;
	}
}
