/*
 * Builds the rows of the course table from three grouped queries that run one after another on a
 * single statement. init must be called first, because it sets the shared connection, the id
 * passed to createStatement and the frame used as the error dialog's parent. The oktato and
 * jegyzet queries are each grouped by course code and previous-year flag, with every column joined
 * by ", ". Their results are split into four lookup tables. The tantargy query then emits one
 * Object[] per course and fills the instructor and note columns from those tables, or with "" when
 * a course has no entry.
 */
package veldaza.main.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import veldaza.main.AlapFrame;
import tools.Hiba;

public class WebDB {
  /**
   * Set only by init; every method here dereferences it, so calling before init throws
   * NullPointerException.
   */
  static private MyH2Connection mdbc;
  /**
   * Passed as the first argument of every createStatement call.
   */
  static private String id;
  static private AlapFrame alap;

  public static void init(AlapFrame a, MyH2Connection dbc, String _id) {
    mdbc = dbc;
    id = _id;
    alap = a;
  }

  public static ArrayList<Object[]> tantargylistaLeszed() {
    ArrayList<Object[]> ret = new ArrayList<Object[]>();
    String sql = "";
    Vector kodok = new Vector();
    ResultSet rs = null;
    Statement stmt = null;
    // Every null column becomes "", so the row builder below never puts null into an instructor or
    // note cell.
    class TSeged {
      public String st1, st2, st3, st4;

      public TSeged(String st1, String st2, String st3, String st4) {
        this.st1 = (st1 == null ? "" : st1);
        this.st2 = (st2 == null ? "" : st2);
        this.st3 = (st3 == null ? "" : st3);
        this.st4 = (st4 == null ? "" : st4);
      }
    }
    // All four tables are keyed by targykod; the e* tables take rows whose elozoev is true, the a*
    // tables the rest.
    Hashtable<String,TSeged> eokt = new Hashtable<>();
    Hashtable<String,TSeged> aokt = new Hashtable<>();
    Hashtable<String,TSeged> ejgy = new Hashtable<>();
    Hashtable<String,TSeged> ajgy = new Hashtable<>();
    String targykod = "";
    try {
      stmt = mdbc.createStatement(id);
      // oktatok szedese
      sql = "select targykod, elozoev, GROUP_CONCAT(neptunkod SEPARATOR ', ') as neptunkod, GROUP_CONCAT(nev SEPARATOR ', ') as oktato, GROUP_CONCAT(elerheto SEPARATOR ', ') as elerheto, GROUP_CONCAT(statuszkod SEPARATOR ', ') as statuszkod from oktato group by targykod,elozoev order by targykod";
      rs = stmt.executeQuery(sql);
      while (rs.next()) {
        // Because the query groups by targykod and elozoev, each course has at most one row per
        // flag, so no put overwrites an earlier one.
        if (rs.getBoolean("elozoev")) {
          // előző évi oktatok
          eokt.put(rs.getString("targykod"),
                  new TSeged(rs.getString("oktato"), rs.getString("neptunkod"), rs.getString("elerheto"), rs.getString("statuszkod")));
        } else {
          // aktuális évi oktatok
          aokt.put(rs.getString("targykod"),
                  new TSeged(rs.getString("oktato"), rs.getString("neptunkod"), rs.getString("elerheto"), rs.getString("statuszkod")));
        }
      }
      rs.close();
      // jegyzetek szedese
      sql = "select targykod, elozoev, GROUP_CONCAT(szerzo SEPARATOR ', ') as szerzo, GROUP_CONCAT(cim SEPARATOR ', ') as cim, GROUP_CONCAT(megjegyzes SEPARATOR ', ') as megjegyzes from jegyzet group by targykod,elozoev order by targykod";
      rs = stmt.executeQuery(sql);
      while (rs.next()) {
        if (rs.getBoolean("elozoev")) {
          // Notes have only three concatenated columns, so the fourth slot is "" and is never read
          // for ejgy or ajgy.
          ejgy.put(rs.getString("targykod"),
                  new TSeged(rs.getString("szerzo"), rs.getString("cim"), rs.getString("megjegyzes"), ""));
        } else {
          ajgy.put(rs.getString("targykod"),
                  new TSeged(rs.getString("szerzo"), rs.getString("cim"), rs.getString("megjegyzes"), ""));
        }
      }
      rs.close();
      // tantárgyak szedése
      sql = "select tantargy.*, GROUP_CONCAT(szakkod SEPARATOR ', ') as szakkod from tantargy left join szaktargy on (tantargy.targykod=szaktargy.targykod) group by tantargy.targykod order by tantargy.targykod";
      rs = stmt.executeQuery(sql);
      while (rs.next()) {
        targykod = rs.getString("targykod");
        // The 23 values must stay in table-column order; for example, a course with two
        // current-year oktato rows named A and B gets "A, B" in the current-instructor cell.
        ret.add(new Object[]{ // táblázat oszlopok:
                (rs.getBoolean("indul") ? "indul" : "nem indul"),
                targykod,
                rs.getString("megnev"), // tantárgy
                rs.getString("elotan"), // elötanuláskövetelmény
                rs.getInt("oraszam"),
                rs.getInt("kredit"),
                eokt.containsKey(targykod) ? eokt.get(targykod).st1 : "", // előző évi oktató
                eokt.containsKey(targykod) ? eokt.get(targykod).st2 : "", // neptun kód
                eokt.containsKey(targykod) ? eokt.get(targykod).st3 : "", // email cím
                aokt.containsKey(targykod) ? aokt.get(targykod).st1 : "", // aktuális évi oktató
                aokt.containsKey(targykod) ? aokt.get(targykod).st2 : "", // neptun kód
                aokt.containsKey(targykod) ? aokt.get(targykod).st3 : "", // email cím
                aokt.containsKey(targykod) ? aokt.get(targykod).st4 : "", // státusz
                ejgy.containsKey(targykod) ? ejgy.get(targykod).st1 : "", // előző évi jegyzetek
                ejgy.containsKey(targykod) ? ejgy.get(targykod).st2 : "",
                ejgy.containsKey(targykod) ? ejgy.get(targykod).st3 : "",
                ajgy.containsKey(targykod) ? ajgy.get(targykod).st1 : "", // aktuális évi jegyzetek
                ajgy.containsKey(targykod) ? ajgy.get(targykod).st2 : "",
                ajgy.containsKey(targykod) ? ajgy.get(targykod).st3 : "",
                (rs.getBoolean("jovahagyva") ? "rendben" : "jóváhagyásra vár"),
                rs.getString("szakkod"),
                rs.getInt("letszam"), // várható létszám
                rs.getString("oktkeres"),
        });
      }
      rs.close();

      stmt.close();
    } catch (SQLException ex) {
      Hiba h = new Hiba(alap, "<html>Hiba történt a tantárgyak lekérdezése közben!</html>");
    }
    return ret;
  }

}
