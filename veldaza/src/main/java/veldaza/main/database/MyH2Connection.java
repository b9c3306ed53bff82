/*
 * Keeps named H2 JDBC connections in a Hashtable keyed by a caller-chosen id. Each entry is a CDR
 * holding the URL parts, the credentials, the open Connection and a connected flag. init or
 * setDefault registers an entry, and only init with conn true opens it. The getters,
 * createStatement, prepareStatement and close look the entry up by id, so an unregistered id makes
 * them throw NullPointerException.
 */
package veldaza.main.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

public class MyH2Connection {
	private Hashtable CDRs;


	private class CDR {
		public Connection conn = null;
		public String url;
		public String db;
		public String modifier;
		public String user;
		public String passwd;
		public boolean connected;
		
		public CDR (String u, String d, String m, String us, String pw) {
			url = u;
			db = d;
			modifier = m;
			user = us;
			passwd = pw;
			connected = false;
		}
		
		
		public void setConnection() {
			try {					    
		    	// The URL is built as jdbc:h2: + url + "/" + db + modifier; for example url "u",
		    	// db "d" and modifier ";M" give jdbc:h2:u/d;M. A failure only prints the message,
		    	// leaves conn null and leaves connected false.
		    	conn = DriverManager.getConnection("jdbc:h2:" + url + "/" + db + modifier, user, passwd);
		    	connected = true;		    
		    } catch (SQLException e) {
		    	System.out.println(e.getMessage());
		    	connected = false;
		    }
		}
		
		
		public Statement createStatement() throws SQLException {
			return conn.createStatement();
		}
		
		public PreparedStatement prepareStatement(String s) throws SQLException {
			return conn.prepareStatement(s);
		}
	};
	
	//------------------------------------------------------------------------------	
	
	
	public MyH2Connection () {
		CDRs = new Hashtable();
		
		try {
			Class.forName("org.h2.Driver");
		} catch (ClassNotFoundException e) {
			
		}
	}	
		
	
	/**
	 * Stores the settings without connecting and replaces any existing entry for id after trying
	 * to close it. Close errors are ignored.
	 */
	public void setDefault (String id, String url, String db, String modifier, String user, String passwd) {
		CDR cdr=null;
		
		cdr = new CDR(url, db, modifier, user, passwd);
		if (CDRs.containsKey(id)) {
			try {
				close(id);
			} catch (SQLException e) {
			}
			CDRs.remove(id);
		}
		CDRs.put(id, cdr);
	}
	
	
	
	public boolean init (String id, String url, String db, String modifier, String user, String passwd, boolean conn) {
		boolean OK = true;
		CDR cdr=null;
		
		cdr = new CDR(url, db, modifier, user, passwd);
		if (conn) {
			cdr.setConnection();
		}
		// With conn false, OK is always false because a new CDR starts unconnected. The entry is
		// stored either way.
		if (!cdr.connected) {
			OK = false;			
		}
		
		if (CDRs.containsKey(id)) {
			try {
				CDR old = (CDR) CDRs.get(id);
				// The old connection is closed only if it had been opened, and its close errors
				// are ignored.
				if (old.connected && old.conn!=null) {
					old.conn.close();
				}
			} catch (SQLException e) {				
			}
			CDRs.remove(id);
		}
		CDRs.put(id, cdr);
		
		return OK;
	}
	
	
	
	public String getUrl(String id)			{return ((CDR)CDRs.get(id)).url; }
	public String getDB(String id)			{return ((CDR)CDRs.get(id)).db; }
	public String getUser(String id)		{return ((CDR)CDRs.get(id)).user; }
	public String getPasswd(String id)		{return ((CDR)CDRs.get(id)).passwd; }
	public Connection getConnection(String id) {return ((CDR)CDRs.get(id)).conn; }	
	public boolean isConnected(String id)	{return ((CDR)CDRs.get(id)).connected; }
	
	
	public Statement createStatement(String id) throws SQLException  {
		return ((CDR)CDRs.get(id)).createStatement();
	}
	
	
	public PreparedStatement prepareStatement(String id, String str) throws SQLException {
		return ((CDR)CDRs.get(id)).prepareStatement(str);
	}
	

	
	public void close(String id) throws SQLException {
		Connection conn = ((CDR)CDRs.get(id)).conn;
		if (conn != null) conn.close();
		((CDR)CDRs.get(id)).connected = false;
	}
}
