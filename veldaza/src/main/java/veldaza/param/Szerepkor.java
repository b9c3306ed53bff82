/*
 * Code-and-name pair with getters and setters. Its text form is the name alone, so a list of these
 * shows megnev.
 */
package veldaza.param;

public class Szerepkor {
	private String szerepkod;
	private String megnev;
	
	public Szerepkor(String szerepkod, String megnev) {
		this.szerepkod = szerepkod;
		this.megnev = megnev;
	}

	public String toString() {
		return(megnev);
	}

	public String getSzerepkod() {
		return szerepkod;
	}

	public String getMegnev() {
		return megnev;
	}

	public void setMegnev(String megnev) {
		this.megnev = megnev;
	}

	public void setSzerepkod(String szerepkod) {
		this.szerepkod = szerepkod;
	}
}
