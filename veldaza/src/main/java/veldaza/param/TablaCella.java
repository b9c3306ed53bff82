/*
 * Holds one grid cell's four texts. The constructor drops the last three characters of targykod.
 */
package veldaza.param;

public class TablaCella {
	public String targynev;
	public String teremkod;
	public String targykod;
	public String modositva;
	
	public TablaCella(String targynev, String teremkod, String targykod, String modositva) {
		this.targynev = targynev;
		this.teremkod = teremkod;
		// A 7-character code keeps its first 4; fewer than 3 characters throws.
		this.targykod = targykod.substring(0, targykod.length()-3);
		this.modositva = modositva;
	}
}
