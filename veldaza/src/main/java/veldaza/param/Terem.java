/*
 * Room code with a place string; it prints and sorts by teremkod.
 */
package veldaza.param;

public class Terem implements Comparable {
	public String teremkod = "";
	public String helyszin = "";
	
	public Terem(String teremkod, String helyszin) {
		this.teremkod = teremkod;
		this.helyszin = helyszin;
	}
	
	public String toString() {
		return this.teremkod;
	}

	/**
	 * Compares toString texts, so any argument works in plain String order.
	 */
	public int compareTo(Object o) {
		return this.toString().compareTo(o.toString());
	}

}
