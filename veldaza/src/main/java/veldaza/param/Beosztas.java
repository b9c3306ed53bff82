/*
 * Plain data holder for one record: an int id, several string codes and a tipus number. The
 * no-argument constructor leaves every string empty rather than null, tipus at BEJEGYZES and the
 * id at 0.
 */
package veldaza.param;

public class Beosztas {
	/**
	 * The four tipus values, 0 to 3, that a record can carry.
	 */
	public static final int BEJEGYZES = 0;
	public static final int IDO_KIZARASA = 1;
	public static final int TEREM_KIZARASA = 2;
	public static final int OKTATO_KIZARASA = 3;
	public int beosztas_id = 0;
	public String helyszin = "";
	public String idokod = "";
	public String teremkod = "";
	public String targykod = "";
	public String kizartokt = "";
	public int tipus = BEJEGYZES;
	public String modositva = "";
	
	public Beosztas() {
		
	}

	public Beosztas(int beosztas_id, String helyszin, String idokod,
			String teremkod, String targykod, String kizartokt, int tipus, String modositva) {
		
		this.beosztas_id = beosztas_id;
		this.helyszin = helyszin;
		this.idokod = idokod;
		this.teremkod = teremkod;
		this.targykod = targykod;
		this.kizartokt = kizartokt;
		this.tipus = tipus;
		this.modositva = modositva;
	}
	
}
