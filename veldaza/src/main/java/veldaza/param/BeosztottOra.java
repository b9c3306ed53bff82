/*
 * Plain record of five strings that prints and sorts by idokod alone.
 */
package veldaza.param;

public class BeosztottOra implements Comparable {
	public String idokod;
	public String megnev;
	public String teremkod;
	public String targykod;
	public String modositas;
	
	public BeosztottOra(String idokod, String megnev, String teremkod
			, String targykod, String modositas) {
		this.idokod = idokod;
		this.megnev = megnev;
		this.teremkod = teremkod;
		this.targykod = targykod;
		this.modositas = modositas;
	}
	
	public String toString() {
		return this.idokod;
	}

	/**
	 * Casts o, so a non-BeosztottOra argument throws; a null idokod on either side also throws.
	 */
	public int compareTo(Object o) {
		return this.idokod.compareTo(((BeosztottOra)o).toString());
	}
}
