/*
 * Static data-access layer over one H2 connection. init stores the MyH2Connection, the id the
 * connection is registered under, and the AlapFrame passed to Hiba2 for error reports, and every
 * method that touches the database depends on those values. The tables map holds a drop-and-create
 * script for each table. allCreated checks those tables against the database, and createTables
 * runs the scripts and seeds szerepkor and info. The other methods read and write veldaza,
 * felhasznalo and info rows, and each one catches SQLException itself. A felhasznalo row that is
 * still referenced is set to szerepkod 'NAK' instead of being deleted, and 'NAK' rows are left out
 * of bejelentkezes and of the filtered user list.
 */
package veldaza.main.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;

import veldaza.config.Crypt;
import veldaza.config.Global;
import veldaza.main.AlapFrame;
import tools.Hiba2;
import veldaza.param.Felhasznalo;
import veldaza.param.Veldaza;
import veldaza.param.Szerepkor;

public class MainDB {



	
	/**
	 * Maps each table name to a script that drops and then recreates that table, so running a
	 * value wipes the table's rows. Keys are lower case because allCreated compares them with
	 * lower-cased names from show tables. Column widths come from the Global mh constants, so
	 * changing one affects only tables created afterwards. The scripts do not refer to each other,
	 * so the unordered iteration of the Hashtable in createTables does not matter.
	 */
	public static Hashtable <String, String> tables = new Hashtable <String, String> () {{
		/* Rendszer */
		 put("veldaza", "drop table if exists veldaza; " +
				 		"create table veldaza (" +
				 		  "veldaza_id serial, " +
				 		  "felh_id integer, " +
				 		  "letrehozas timestamp, " +
				 		  "modositas timestamp, " +
				 		  "tanev varchar(9), " +
				 		  "felev tinyint(1), " +
				 		  "megnev varchar(" + Global.mhVeldazaNev + "))");
		 // passwd holds the Crypt.encryptHexString result that felhasznaloMentes and
		 // felhasznaloModositas write, not the typed password.
		 put("felhasznalo", "drop table if exists felhasznalo; " +
					"create table felhasznalo (" +
					  "felh_id serial, " +
					  "szerepkod varchar(3), " +
					  "nev varchar(" + Global.mhFelhNev + "), " +
					  "email varchar(" + Global.mhFelhEmail + "), " +
					  "login varchar(" + Global.mhFelhLogin + "), " +
					  "passwd varchar(255))");
		 put("muvelet", "drop table if exists muvelet; " +
					"create table muvelet (" +
					  "muv_id serial, " +
					  "megnev varchar(" + Global.mhMuvNev + ")) ");
		 put("szerepkor", "drop table if exists szerepkor; " +
					"create table szerepkor (" +
					  "szerepkod varchar(3), " +
					  "megnev varchar(" + Global.mhSzerepNev + ")) ");
		 put("naplo", "drop table if exists naplo; " +
					"create table naplo (" +
					  "naplo_id serial, " +
					  "muv_id integer, " +
					  "felh_id integer, " +
					  "idopont datetime) ");
	     // Key/value table. createTables seeds it with alaporarend_id = '0', which
	     // getAlapertVeldazaID and setAlapertVeldazaID read and update.
	     put("info", "drop table if exists info; " +
	    		 		"create table info (kulcs  varchar(50), ertek varchar(255))");
	}};
	
	//--------------------------------------------------------------------------------------------------------------

	
	private static MyH2Connection mdbc = null;
	/**
	 * Key under which the connection is registered in mdbc. Every createStatement and
	 * prepareStatement call passes it.
	 */
	private static String id;
	/**
	 * Parent passed to every Hiba2 error report in this class.
	 */
	private static AlapFrame alap = null;
	
	
	//--------------------------------------------------------------------------------------------------------------

	public static void init(AlapFrame a, MyH2Connection con, String cId) {
		// Must run before any database method. Until then mdbc is null and those calls fail.
		mdbc = con;
		id = cId;
		alap = a;
	}
	
	
	
	public static boolean allCreated() {
		boolean ok = true;
		Vector <String> exists = new Vector <String> ();
		
		try {
			Statement stmt = mdbc.createStatement(id);
			ResultSet rs = stmt.executeQuery("show tables");
			while(rs.next()) {
				// Lower-casing is needed because H2 reports unquoted table names in upper case,
				// for example VELDAZA, while the keys of tables are lower case.
				exists.add(rs.getString(1).toLowerCase());
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {			
			// A failed query counts as the tables not existing.
			return false;
		}
		
		Iterator <String> it = tables.keySet().iterator();
		String t = null;
		while (it.hasNext()) {
			t = it.next();
			// Once a table is missing, ok stays false; the loop keeps iterating but stops
			// checking.
			if (ok) {
				ok = exists.contains(t);
			}
		}
		return ok;
	}
	
	
	
	/**
	 * Every script starts with drop table, so calling this on an existing database deletes all
	 * data. If a statement fails partway, the scripts already run stay applied and the seed
	 * inserts are skipped.
	 */
	public static void createTables() {
		try {
			Statement stmt = mdbc.createStatement(id);
			for (String tableName : tables.keySet()) {				
				stmt.execute(tables.get(tableName));
			}
			
			stmt.execute("insert into szerepkor (szerepkod, megnev) values ('RND','Rendszergazdai feladatok')");
			stmt.execute("insert into szerepkor (szerepkod, megnev) values ('ORS','Órarend szerkesztés')");
			stmt.execute("insert into szerepkor (szerepkod, megnev) values ('ORM','Órarendek megtekintése')");
			stmt.execute("insert into szerepkor (szerepkod, megnev) values ('NAK','Nem aktív')");
			// getAlapertVeldazaID parses this value with Integer.parseInt, so it has to stay
			// numeric.
			stmt.execute("insert into info (kulcs, ertek) values ('alaporarend_id','0')");
					
			stmt.close();
			
		} catch (SQLException e) {e.printStackTrace();
			new Hiba2(alap, "<html>Hiba történt a táblák létrehozása közben!</html>", 
					"Hibaüzenet:\n" + e.getMessage());
		};
	}
	
	
	public static boolean isAdminCreated() {
		boolean created = false;
		
		try {
			Statement stmt = mdbc.createStatement(id);			
			// A count of 1 or more gives true. A query failure returns false, the same result as
			// when no admin row exists.
			ResultSet rs = stmt.executeQuery("select count(*) from felhasznalo where login='admin'");
						
			if (rs.next()) {
				created = rs.getInt(1) > 0;; 
			}
		    
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {			
			return false;
		}
		
		return created; 
	}
	
	
	//--------------------------------------------------------------------------------------------------------------

	
	public static String createVeldazaNev(String tanev, int felev, String nev) {
		// felev 0 gives "őszi" and any other value gives "tavaszi". For example ("T", 0, "A")
		// yields "T/őszi - A".
		return tanev + "/" + (felev==0?"őszi":"tavaszi") + " - " +nev;
	}
	
	
	
	/**
	 * A null tanev returns every row and ignores felev; otherwise both tanev and felev must match.
	 * On SQLException the trace is printed and the rows read so far are returned, possibly none.
	 */
	public static Vector<Veldaza> getVeldazaLista(String tanev, int felev) {
		Vector<Veldaza> ret=new Vector<Veldaza>();
		try {
			String sql;
			PreparedStatement stmt;
			if (tanev != null) {
				sql = "select * from veldaza where tanev=? and felev=? order by tanev,felev,megnev";
				stmt = mdbc.prepareStatement(id, sql);
				stmt.setString(1, tanev);
				stmt.setInt(2, felev);
			} else {
				sql = "select * from veldaza order by tanev,felev,megnev";
				stmt = mdbc.prepareStatement(id, sql);
			}
			ResultSet rs = stmt.executeQuery();
		    
			while(rs.next()) {
				ret.add(new Veldaza(
								rs.getInt("veldaza_id"), 
								rs.getInt("felh_id"), 
								rs.getString("letrehozas"), 
								rs.getString("modositas"), 
								rs.getString("tanev"), 
								rs.getInt("felev"), 
								rs.getString("megnev")
						));
			}
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {e.printStackTrace();}
		
		return ret;		
	}
	
	
	
	/**
	 * Returns the highest veldaza_id plus one. On an empty table max() yields SQL NULL, which
	 * getInt reads as 0, so the result is 1. If the query throws, the increment is skipped and the
	 * initial 1 is returned.
	 */
	public static int getNextVeldazaId() {
		int veldaza_id = 1;
		try {
			Statement stmt = mdbc.createStatement(id);
			ResultSet rs = stmt.executeQuery("select max(veldaza_id) as maxid from veldaza");
		    
			if(rs.next()) {
				veldaza_id = rs.getInt("maxid");
			}
			veldaza_id++;
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {e.printStackTrace();}
		
		return veldaza_id;
		
	}
	
	//--------------------------------------------------------------------------------------------------------------

	
	public static ArrayList<Object[]> felhasznaloLeszed(boolean csakAktiv) {		
		// Each element is a seven-value Object[] in fixed order: login, nev, the szerepkor megnev,
		// felh_id as a String, email, szerepkod, and the passwd passed through
		// Crypt.decryptHexString.
		ArrayList<Object[]> ret = new ArrayList<Object[]>();
				
		try {
			// The inner join on szerepkod drops any user whose code has no szerepkor row. With
			// csakAktiv true, 'NAK' users are dropped as well.
			String sql = "select felhasznalo.*, szerepkor.megnev from felhasznalo, szerepkor where felhasznalo.szerepkod = szerepkor.szerepkod" +
					(csakAktiv?" and felhasznalo.szerepkod!='NAK'":"");
			Statement stmt = mdbc.createStatement(id);
			ResultSet rs = stmt.executeQuery(sql);
		    
			while(rs.next()) {
				ret.add(new Object[] {
					rs.getString("login"),
					rs.getString("nev"),
					rs.getString("megnev"),
					rs.getString("felh_id"),
					rs.getString("email"),
					rs.getString("szerepkod"),
					Crypt.decryptHexString(rs.getString("passwd")),
				});
			}
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {e.printStackTrace();
			new Hiba2(alap, "<html>Hiba történt a felhasználók lekérdezése közben!</html>", 
					"Hibaüzenet:\n" + e.getMessage());
		
		}
		
		return ret;

	}
	
	
	/**
	 * Returns true when some veldaza row refers to the login, or, checked only when none does,
	 * some naplo row. A failure also gives true, which makes felhasznaloTorol deactivate the user
	 * rather than delete it.
	 */
	public static boolean vanFelhasznaloKapcsolat(String login) {
		boolean ret = true;
		try {
			String sql = "select count(*) from veldaza, felhasznalo where felhasznalo.felh_id = veldaza.felh_id and felhasznalo.login=?";
			PreparedStatement stmt = mdbc.prepareStatement(id, sql);
			stmt.setString(1, login);
			ResultSet rs = stmt.executeQuery();

			if(rs.next()) {
				ret = rs.getInt(1) > 0;
			}
			rs.close();

			if (!ret) {		
				// stmt is reused for the naplo query, so the first statement is closed here before
				// being replaced.
				stmt.close();
				sql = "select count(*) from naplo, felhasznalo where felhasznalo.felh_id = naplo.felh_id and felhasznalo.login=?";					
				stmt = mdbc.prepareStatement(id, sql);
				stmt.setString(1, login);
				rs = stmt.executeQuery();
				if(rs.next()) {
					ret = rs.getInt(1) > 0;
				}
				rs.close();
			}
			
			stmt.close();
		} catch (SQLException e) {e.printStackTrace();
			new Hiba2(alap, "<html>Hiba történt a felhasználó törlése közben!</html>", 
					"Hibaüzenet:\n" + e.getMessage());
			ret = true;
		}
		
		return ret;
	}
	
	
	/**
	 * A linked login is kept and set to 'NAK', which hides it from bejelentkezes and from
	 * felhasznaloLeszed(true); only an unlinked login is deleted. The result is false only when
	 * the update or delete throws, not when no row matched.
	 */
	public static boolean felhasznaloTorol(String login) {
		boolean ret = true;
		String sql = "";
				
		try {
			if (vanFelhasznaloKapcsolat(login)) {
				sql = "update felhasznalo set szerepkod='NAK' where login=?";				
			} else {
				sql = "delete from felhasznalo where login=?";				
			}
			PreparedStatement stmt = mdbc.prepareStatement(id, sql);
			stmt.setString(1, login);
			stmt.executeUpdate();
					
			stmt.close();
		} catch (SQLException e) {e.printStackTrace();
			new Hiba2(alap, "<html>Hiba történt a felhasználó törlése közben!</html>", 
					"Hibaüzenet:\n" + e.getMessage());
			ret = false;
		
		}
		
		return ret;

	}
	
	
	public static void szerepkorFeltolt(JComboBox cb) {
		try {
			// Clearing first keeps repeated calls from duplicating entries. Every szerepkor row is
			// added, including 'NAK'.
			cb.removeAllItems();
			Statement stmt = mdbc.createStatement(id);
			ResultSet rs = stmt.executeQuery("select * from szerepkor");
		    
			while(rs.next()) {
				cb.addItem(new Szerepkor(
						rs.getString("szerepkod"),
						rs.getString("megnev")
					));
			}
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {new Hiba2(alap, "<html>Hiba történt a szerepkörök lekérdezése során!</html>", 
				"Hibaüzenet:\n" + e.getMessage());
		}
	}
	

	public static boolean vanIlyenLogin(String login) {
		boolean van = false;
		// Only the argument is lower-cased. For example, 'Admin' matches a stored 'admin', but it
		// cannot match a login stored as 'Admin'. A failure returns false, the same as when no
		// such login exists.
		login = login.toLowerCase();
		
		try {
			PreparedStatement stmt = mdbc.prepareStatement(id, "select count(*) from felhasznalo where login = ?");
			stmt.setString(1, login);
			ResultSet rs = stmt.executeQuery();
						
			if (rs.next()) {
				van = rs.getInt(1) > 0; 
			}
		    
			rs.close();
			stmt.close();
		} catch (SQLException e) {new Hiba2(alap, "<html>Hiba történt a felhasználók lekérdezése során!</html>", 
				"Hibaüzenet:\n" + e.getMessage());
		}
		
		return van;
	}
	
	
	public static boolean felhasznaloMentes(Felhasznalo felh) {
		boolean ok = true;
				
		try {
			// felh_id is assigned by the serial column. The login is stored exactly as given,
			// without lower-casing.
			String sql = "insert into felhasznalo (szerepkod, nev, email, login, passwd) values (?,?,?,?,?)";			
			PreparedStatement stmt = mdbc.prepareStatement(id, sql);
			
			stmt.setString(1, felh.szerepkod);
			stmt.setString(2, felh.nev);
			stmt.setString(3, felh.email);
			stmt.setString(4, felh.login);
			// bejelentkezes and felhasznaloLeszed reverse this with Crypt.decryptHexString.
			stmt.setString(5, Crypt.encryptHexString(felh.passwd));
			
			stmt.execute();
			stmt.close();
			
		} catch (SQLException e) {ok = false;
			new Hiba2(alap, "<html>Hiba történt a felhasználó rögzítésénél!</html>", 
					"Hibaüzenet:\n" + e.getMessage());
		}
		
		return ok;
	}
	
	
	
	public static boolean felhasznaloModositas(Felhasznalo felh) {
		boolean ok = true;
				
		try {
			// The row is matched by felh_id and login is not changed. passwd is encrypted again
			// here, so felh.passwd must hold the plain value, as bejelentkezes and
			// felhasznaloLeszed provide it.
			String sql = "update felhasznalo set szerepkod=?, nev=?, email=?, passwd=? where felh_id=?";			
			PreparedStatement stmt = mdbc.prepareStatement(id, sql);
			
			stmt.setString(1, felh.szerepkod);
			stmt.setString(2, felh.nev);
			stmt.setString(3, felh.email);
			stmt.setString(4, Crypt.encryptHexString(felh.passwd));
			stmt.setInt(5,felh.felh_id);
			
			stmt.execute();
			stmt.close();
			
		} catch (SQLException e) {ok = false;
			new Hiba2(alap, "<html>Hiba történt a felhasználó módosításánál!</html>", 
					"Hibaüzenet:\n" + e.getMessage());
		}
		
		return ok;
	}	
	
	
	
	
	//--------------------------------------------------------------------------------------------------------------

	public static Felhasznalo bejelentkezes(String login, String jelszo) {
		// Returns null when the login is unknown, is 'NAK', the password differs, or the query
		// fails. Only the first matching row is checked, and compareTo is case-sensitive, so 'Abc'
		// and 'abc' differ.
		Felhasznalo felh = null;
		try {
			String sql = "select felhasznalo.*, szerepkor.megnev from felhasznalo, szerepkor where " +
					"felhasznalo.szerepkod = szerepkor.szerepkod and login=? and felhasznalo.szerepkod!='NAK'";
			PreparedStatement stmt = mdbc.prepareStatement(id, sql);
			stmt.setString(1, login);
			ResultSet rs = stmt.executeQuery();
		    
			if(rs.next()) {
				/* Csak akkor jó az azonosítás, ha a beírt jelszó megegyezik a tárolt jelszó visszafejtett alakjával */
				if (Crypt.decryptHexString(rs.getString("passwd")).compareTo(jelszo) == 0) {
					// The Felhasznalo gets the typed password, which equals the decrypted stored
					// one.
					felh = new Felhasznalo(
							rs.getInt("felh_id"), 
							rs.getString("nev"), 
							rs.getString("email"), 
							rs.getString("login"),
							jelszo, 
							rs.getString("szerepkod"),
							rs.getString("megnev")
						);
				}
			}
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {new Hiba2(alap, "<html>Hiba történt a felhasználók lekérdezése közben!</html>", 
				"Hibaüzenet:\n" + e.getMessage());
		}
		
		return felh;
	}
		
	
	//--------------------------------------------------------------------------------------------------------------
	
	public static int getAlapertVeldazaID() {
		// Returns 0 when the alaporarend_id key is missing or the query fails. Integer.parseInt
		// sits outside the SQLException handler, so a non-numeric ertek throws
		// NumberFormatException to the caller.
		int alaporarend_id = 0;
		
		try {
			Statement stmt = mdbc.createStatement(id);			
			ResultSet rs = stmt.executeQuery("select ertek from info where kulcs='alaporarend_id'");
						
			if (rs.next()) {
				alaporarend_id = Integer.parseInt(rs.getString(1)); 
			}
		    
			rs.close();
			stmt.close();
		} catch (SQLException e) {new Hiba2(alap, "<html>Hiba történt az alapértelmezett órarend lekérdezése során!</html>", 
				"Hibaüzenet:\n" + e.getMessage());
		}
		
		return alaporarend_id;
	}
	
	
	public static void setAlapertVeldazaID(int alaporarend_id) {
		
		try {
			Statement stmt = mdbc.createStatement(id);			
			// The int is concatenated into the SQL, for example ertek=5. If the key row is
			// missing, nothing changes and no error is reported.
			stmt.execute("update info set ertek=" + alaporarend_id + " where kulcs='alaporarend_id'");
					
			stmt.close();
		} catch (SQLException e) {new Hiba2(alap, "<html>Hiba történt az alapértelmezett órarend elmentése során!</html>", 
				"Hibaüzenet:\n" + e.getMessage());
		}
		
	}
	
	
	//--------------------------------------------------------------------------------------------------------------
	// Mentés adatbázisba
	
	public static boolean veldazaMentes(Veldaza veldaza) {
		boolean ok = true;
				
		try {
			// Minden alkalommal új sor kerül beszúrásra.
			String sql  = "insert into veldaza (felh_id, letrehozas, modositas, tanev, felev, megnev) values (?,CURRENT_TIMESTAMP(),CURRENT_TIMESTAMP(),?,?,?)";			
			PreparedStatement stmt = mdbc.prepareStatement(id, sql);
			
			stmt.setInt(1, veldaza.felh_id);
			stmt.setString(2, veldaza.tanev);
			stmt.setInt(3, veldaza.felev);
			stmt.setString(4, veldaza.megnev);
			
			stmt.execute();
			stmt.close();
			
		} catch (SQLException e) {ok = false;
		new Hiba2(alap, "<html>Hiba történt az órarend rögzítésénél!</html>", 
				"Hibaüzenet:\n" + e.getMessage());
		}
		
		return ok;
	}
	
	
	//--------------------------------------------------------------------------------------------------------------
	
	
	public static Veldaza veldazaBetoltes(int veldaza_id) {
		// Stays null when no row has this id and is reset to null on failure, so callers cannot
		// tell the two cases apart. The int id is concatenated straight into the SQL.
		Veldaza veldaza = null;
		
		try {
			String sql = "select * from veldaza where veldaza_id=" + veldaza_id;
			Statement stmt = mdbc.createStatement(id);
			ResultSet rs = stmt.executeQuery(sql);
		    
			if(rs.next()) {
				veldaza = new Veldaza(
						rs.getInt("veldaza_id"), 
						rs.getInt("felh_id"), 
						rs.getString("letrehozas"), 
						rs.getString("modositas"), 
						rs.getString("tanev"), 
						rs.getInt("felev"), 
						rs.getString("megnev")
				);				
			}
			
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			veldaza = null;
			new Hiba2(alap, "<html>Hiba történt az órarend betöltésénél!</html>", 
					"Hibaüzenet:\n" + e.getMessage());
		}
		
		return veldaza;
		
	}
	
	
	//--------------------------------------------------------------------------------------------------------------	
	
}
