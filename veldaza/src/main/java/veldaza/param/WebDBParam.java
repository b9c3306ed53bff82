/*
 * Holds three connection strings with felev, megnev and a Boolean nyitva that may be null. All are
 * set through the single constructor.
 */
package veldaza.param;

public class WebDBParam {
	public String webdbname;
	public String webdbuser;
	public String webdbpass;
	public String felev;
	public String megnev;
	public Boolean nyitva;
	
	public WebDBParam(String webdbname, String webdbuser, String webdbpass, String felev, String megnev, Boolean nyitva) {
		this.webdbname = webdbname;
		this.webdbuser = webdbuser;
		this.webdbpass = webdbpass;
		this.felev = felev;
		this.megnev = megnev;
		this.nyitva = nyitva;
	}
}
