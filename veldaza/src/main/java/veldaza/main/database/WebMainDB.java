/*
 * Static data-access helpers over the shared H2 connection for users, roles, schedules (veldaza
 * rows), the active semester and the default schedule key in info. init must run before any call.
 * Passwords are stored through Crypt hex encryption, and each active user is mirrored as a
 * database user named by dbFelhasznaloNev. That user gets "all" on felev, felhasznalo and
 * szerepkor for admin and "select" for everyone else. Deleting a user sets its role to NAK and
 * drops the database user, and login rejects NAK accounts. Most methods report an SQLException
 * through a Hiba2 dialog and return a fallback: false, null, 0 or an empty list.
 */
package veldaza.main.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComboBox;

import veldaza.config.Crypt;
import veldaza.main.AlapFrame;
import tools.Hiba2;
import veldaza.param.Felhasznalo;
import veldaza.param.Veldaza;
import veldaza.param.Szerepkor;
import veldaza.param.WebDBParam;

public class WebMainDB {
static private MyH2Connection mdbc;
static private String id;
static private AlapFrame alap;

  public static void init(AlapFrame a,MyH2Connection dbc, String _id) {
    mdbc = dbc;
    id = _id;
    alap = a;
  }

  /**
   * Any SQL error is read as "no admin yet" and yields false.
   */
  public static boolean isAdminCreated() {
    Statement stmt;
    ResultSet rs;
    boolean ret = false;
    try {
      stmt = mdbc.createStatement(id);
      rs = stmt.executeQuery("select count(*) from felhasznalo where login='admin'");
      if (rs.next()) {
        ret = rs.getInt(1)>0;
      }
      rs.close();
      stmt.close();
    }
    catch (SQLException e) {
      ret = false;
    }
    return ret;
  }

  /**
   * Any felev other than 0 reads as spring; for example ("T", 0, "A") gives "T/őszi - A".
   */
  public static String createVeldazaNev(String tanev, int felev, String nev) {
    return tanev+"/"+(felev==0 ? "őszi" : "tavaszi")+" - "+nev;
  }


  /**
   * Returns only schedules of the given year and semester, sorted by name in effect; on error the
   * list is empty.
   */
  public static Vector<Veldaza> getFelevLista(String tanev, int felev) {
    Vector<Veldaza> ret = new Vector<>();
    PreparedStatement stmt;
    ResultSet rs;
    try {
      stmt = mdbc.prepareStatement(id, "select * from veldaza where tanev=? and felev=? order by tanev,felev,megnev");
      stmt.setString(1, tanev);
      stmt.setInt(2, felev);
      rs = stmt.executeQuery();
      while(rs.next()) {
        ret.add(new Veldaza(
                rs.getInt("veldaza_id"),
                rs.getInt("felh_id"),
                rs.getString("letrehozas"),
                rs.getString("modositas"),
                rs.getString("tanev"),
                rs.getInt("felev"),
                rs.getString("megnev")));                
      }
      rs.close();
      stmt.close();
    } catch (SQLException ex) {
      ex.printStackTrace();
      Hiba2 h = new Hiba2(alap,"<html>Hiba történt a félévek lekérdezése közben!</html>", "Hibaüzenet:\n"+ex.getMessage());
    }    
    return ret;    
  }  

  /**
   * Takes the first active felev row; returns null when none is active or the query fails.
   */
  public static WebDBParam getWebDBParam() {
    Statement stmt = null;
    ResultSet rs = null;
    WebDBParam webDBParam = null;
    try {
      stmt = mdbc.createStatement(id);
      rs = stmt.executeQuery("select * from felev where aktiv");
      if (rs.next()) {
        webDBParam = new WebDBParam(rs.getString("dbname"),
                rs.getString("dbuser"),
                rs.getString("dbpasswd"),
                rs.getString("felev"),
                rs.getString("megnev"),
                rs.getBoolean("nyitva"));
      }
      rs.close();
      stmt.close();
    } catch(SQLException e){
      e.printStackTrace();
    }
    return webDBParam;
  }

  /**
   * The next id is the current maximum plus one: with max 7 it returns 8, and on an empty table
   * the NULL maximum reads as 0 through getInt, giving 1. On an error before the increment it
   * returns 1.
   */
  public static int getNextVeldazaId() {
    Statement stmt = null;
    ResultSet rs = null;
    int veldaza_id = 1;
    try {
      stmt = mdbc.createStatement(id);
      rs = stmt.executeQuery("select max(veldaza_id) as maxid from veldaza");
      if (rs.next()) {
        veldaza_id = rs.getInt("maxid");
      }
      veldaza_id++;
      rs.close();
      stmt.close();
    }
    catch(SQLException e) {
      e.printStackTrace();
    }
    return veldaza_id;
  }

  /**
   * The inner join drops users whose szerepkod has no szerepkor row; csakAktiv also drops NAK
   * users.
   */
  public static ArrayList<Object[]> felhasznaloLeszed(boolean csakAktiv) {
    ArrayList<Object[]> ret = new ArrayList<Object[]>();
    try {
      String sql = "select felhasznalo.*, szerepkor.megnev from felhasznalo, szerepkor where felhasznalo.szerepkod = szerepkor.szerepkod"+(csakAktiv ? " and felhasznalo.szerepkod!='NAK'" : "");
      Statement stmt = mdbc.createStatement(id);
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        ret.add(new Object[] {
                rs.getString("login"),
                rs.getString("nev"),
                rs.getString("megnev"),
                rs.getString("felh_id"),
                rs.getString("email"),
                rs.getString("szerepkod"),
                Crypt.decryptHexString(rs.getString("passwd")),
                rs.getString("telefon")
        });
      }
      rs.close();
      stmt.close();
    }
    catch (SQLException e) {
      e.printStackTrace();
      Hiba2 h = new Hiba2(alap,
              "<html>Hiba történt a felhasználók lekérdezése közben!</html>",
              "Hibaüzenet:\n"+e.getMessage());
    }
    return ret;
  }

  /**
   * The row is kept and only re-roled to NAK; the database user is dropped afterwards, so a failed
   * update skips the drop and returns false.
   */
  public static boolean felhasznaloTorol(String login) {
    boolean ret = true;
    String sql = "";
    try {
      Statement stmt = mdbc.createStatement(id);
      // the user is only deactivated, not deleted
      sql = "update felhasznalo set szerepkod='NAK' where login=?";
      PreparedStatement pstmt = mdbc.prepareStatement(id, sql);
      pstmt.setString(1, login);
      pstmt.executeUpdate();
      pstmt.close();
      stmt.execute("drop user if exists "+dbFelhasznaloNev(login));
      stmt.close();
    }catch (SQLException e) {
      e.printStackTrace();
      Hiba2 h = new Hiba2(alap,"<html>Hiba történt a felhasználó törlése közben!</html>", "Hibaüzenet:\n"+e.getMessage());
      ret = false;
    }
    return ret;
  }

  /**
   * The box is emptied first, so a query error leaves it empty or only partly filled.
   */
  public static void szerepkorFeltolt(JComboBox cb) {
    try {
      cb.removeAllItems();
      Statement stmt = mdbc.createStatement(id);
      ResultSet rs = stmt.executeQuery("select * from szerepkor");
      while(rs.next()) {
        cb.addItem(new Szerepkor(rs.getString("szerepkod"), rs.getString("megnev")));
      }
      rs.close();
      stmt.close();
    }
    catch (SQLException e) {
      Hiba2 h = new Hiba2(alap,"<html>Hiba történt a szerepkörök lekérdezése során!</html>", "Hibaüzenet:\n"+e.getMessage());
    }
  }

  public static boolean vanIlyenLogin(String login) {
    boolean van = false;
    // The stored login is compared against the lowercased form; an error reports false, meaning
    // "not taken".
    login = login.toLowerCase();
    try {
      PreparedStatement stmt = mdbc.prepareStatement(id, "select count(*) from felhasznalo where login = ?");
      stmt.setString(1, login);
      ResultSet rs = stmt.executeQuery();
      if (rs.next()) {
        van = (rs.getInt(1)>0);
      }
      rs.close();
      stmt.close();
    }
    catch (SQLException e) {
      Hiba2 h = new Hiba2(alap,"<html>Hiba történt a felhasználók lekérdezése során!</html>", "Hibaüzenet:\n"+e.getMessage());
    }
    return van;
  }

  /**
   * The insert runs before the database user is created; an error at any step stops the remaining
   * steps and returns false.
   */
  public static boolean felhasznaloMentes(Felhasznalo f) {
    boolean ok = true;
    try {
      String sql = "insert into felhasznalo (szerepkod, nev, email, login, passwd) values (?,?,?,?,?)";
      PreparedStatement stmt = mdbc.prepareStatement(id, sql);
      stmt.setString(1, f.szerepkod);
      stmt.setString(2, f.nev);
      stmt.setString(3, f.email);
      stmt.setString(4, f.login);
      stmt.setString(5, Crypt.encryptHexString(f.passwd));
      stmt.execute();
      stmt.close();
      // create db user
      Statement st = mdbc.createStatement(id);
      String dbUser = dbFelhasznaloNev(f.login);
      // Single quotes are doubled for the SQL literal, for example a'b becomes 'a''b'.
      st.execute("create user "+dbUser+" password '"+String.valueOf(f.passwd).replace("'", "''")+"'");
      // Matching is case-insensitive, so "Admin" also gets "all".
      String privilege = (f.login.toUpperCase().compareTo("ADMIN")==0 ? "all" : "select");
      st.execute("grant "+privilege+" on felev to "+dbUser);
      st.execute("grant "+privilege+" on felhasznalo to "+dbUser);
      st.execute("grant "+privilege+" on szerepkor to "+dbUser);
      st.close();
    }
    catch (SQLException e) {
      ok = false;
      Hiba2 h = new Hiba2(alap,"<html>Hiba történt a felhasználó rögzítésénél!</html>", "Hibaüzenet:\n"+e.getMessage());
    }
    return ok;
  }

  /**
   * The row is updated by felh_id and login is not changed; the database user is named from
   * f.login.
   */
  public static boolean felhasznaloModositas(Felhasznalo f) {
    boolean ok = true;
    try {
      String sql = "update felhasznalo set szerepkod=?, nev=?, email=?, passwd=? where felh_id=?";
      PreparedStatement stmt = mdbc.prepareStatement(id, sql);
      stmt.setString(1, f.szerepkod);
      stmt.setString(2, f.nev);
      stmt.setString(3, f.email);
      stmt.setString(4, Crypt.encryptHexString(f.passwd));
      stmt.setInt(5, f.felh_id);
      stmt.execute();
      stmt.close();
      // recreate db user unless deactivated
      Statement st = mdbc.createStatement(id);
      String dbUser = dbFelhasznaloNev(f.login);
      // Dropping and recreating the database user makes its password and grants follow the new
      // values; a NAK role leaves no database user.
      st.execute("drop user if exists "+dbUser);
      if (f.szerepkod.compareTo("NAK")!=0) {
        st.execute("create user "+dbUser+" password '"+String.valueOf(f.passwd).replace("'", "''")+"'");
        String privilege = (f.login.toUpperCase().compareTo("ADMIN")==0 ? "all" : "select");
        st.execute("grant "+privilege+" on felev to "+dbUser);
        st.execute("grant "+privilege+" on felhasznalo to "+dbUser);
        st.execute("grant "+privilege+" on szerepkor to "+dbUser);
      }
      st.close();
    }
    catch (SQLException e) {
      ok = false;
      Hiba2 h = new Hiba2(alap,"<html>Hiba történt a felhasználó módosításánál!</html>", "Hibaüzenet:\n"+e.getMessage());
    }
    return ok;
  }

  /**
   * The login is uppercased, any embedded double quote is doubled and the result is wrapped in
   * quotes, for example ab"c becomes "AB""C".
   */
  private static String dbFelhasznaloNev(String login) {
    return "\""+login.toUpperCase().replace("\"", "\"\"")+"\"";
  }

  /**
   * Returns null when no active user has this login, when the decrypted stored password differs
   * from jelszo, or on error. On success the object carries jelszo as given.
   */
  public static Felhasznalo bejelentkezes(String login, String jelszo) {
    Felhasznalo f = null;
    try {
      String sql = "select felhasznalo.*, szerepkor.megnev from felhasznalo, szerepkor where felhasznalo.szerepkod = szerepkor.szerepkod and login=? and felhasznalo.szerepkod!='NAK'";
      PreparedStatement stmt = mdbc.prepareStatement(id, sql);
      stmt.setString(1, login);
      ResultSet rs = stmt.executeQuery();
      if (rs.next()) {
        if (Crypt.decryptHexString(rs.getString("passwd")).compareTo(jelszo)==0) {
          f =  new Felhasznalo(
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
    }
    catch(SQLException e) {
      Hiba2 h = new Hiba2(alap,"<html>Hiba történt a felhasználók lekérdezése közben!</html>", "Hibaüzenet:\n"+e.getMessage());
    }
    return f;
  }

  /**
   * Returns 0 when the info key is missing or the query fails.
   */
  public static int getAlapertVeldazaID() {
    Statement stmt = null;
    ResultSet rs = null;
    int alaporarend_id = 0;
    try {
      stmt = mdbc.createStatement(id);
      rs = stmt.executeQuery("select ertek from info where kulcs='alaporarend_id'");
      if (rs.next()) {
        alaporarend_id = Integer.parseInt(rs.getString(1));
      }
      rs.close();
      stmt.close();
    }
    catch(SQLException e) {
      Hiba2 h = new Hiba2(alap,"<html>Hiba történt az alapértelmezett órarend lekérdezése során!</html>", "Hibaüzenet:\n"+e.getMessage());
    }
    return alaporarend_id;
  }

  public static void setAlapertVeldazaID(int alaporarend_id) {
    Statement stmt = null;
    try {
      stmt = mdbc.createStatement(id);
      // Only an existing alaporarend_id row is updated; if it is missing, nothing changes.
      stmt.execute("update info set ertek="+alaporarend_id+" where kulcs='alaporarend_id'");
      stmt.close();
    }
    catch(SQLException e) {
      Hiba2 h = new Hiba2(alap,"<html>Hiba történt az alapértelmezett órarend elmentése során!</html>", "Hibaüzenet:\n"+e.getMessage());
    }
  }

  /**
   * veldaza_id is left out of the insert, and both timestamps take the database's current time.
   */
  public static boolean veldazaMentes(Veldaza veldaza) {
    boolean ok = true;
    try {
      String sql = "insert into veldaza (felh_id, letrehozas, modositas, tanev, felev, megnev) values (?,CURRENT_TIMESTAMP(),CURRENT_TIMESTAMP(),?,?,?)";
      PreparedStatement stmt = mdbc.prepareStatement(id, sql);
      stmt.setInt(1, veldaza.felh_id);
      stmt.setString(2, veldaza.tanev);
      stmt.setInt(3, veldaza.felev);
      stmt.setString(4, veldaza.megnev);
      stmt.execute();
      stmt.close();
    }
    catch (SQLException e) {
      ok = false;
      Hiba2 h = new Hiba2(alap,"<html>Hiba történt az órarend rögzítésénél!</html>", "Hibaüzenet:\n"+e.getMessage());
    }
    return ok;
  }

  /**
   * Returns null when no row has this id or the query fails.
   */
  public static Veldaza veldazaBetoltes(int veldaza_id) {
    Veldaza veldaza = null;
    try {
      String sql = "select * from veldaza where veldaza_id="+veldaza_id;
      Statement stmt = mdbc.createStatement(id);
      ResultSet rs = stmt.executeQuery(sql);
      if (rs.next()) {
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
    }
    catch (SQLException e) {
      veldaza = null;
      Hiba2 h = new Hiba2(alap,"<html>Hiba történt az órarend betöltésénél!</html>", "Hibaüzenet:\n"+e.getMessage());
    }
    return veldaza;
  }

}
