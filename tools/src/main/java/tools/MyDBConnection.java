/*
 * Keeps named MySQL connections in a Hashtable, mapping each id to a record of host, database,
 * user, password, live connection and a connected flag. init connects at once and replaces any
 * earlier record for that id, setDefault only stores settings, and close drops the connection but
 * keeps the record. Every lookup method fetches the record by id, so the id must first be
 * registered through init or setDefault; otherwise the field access throws a NullPointerException.
 */
package tools;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

public class MyDBConnection {

  private class CDR {

    public Connection conn = null;
    public String host;
    public String db;
    public String user;
    public String passwd;
    public boolean connected;

    public CDR(String h, String d, String u, String p) {
      host = h;
      db = d;
      user = u;
      passwd = p;
      connected = false;
    }

    public void setConnection() {
      try {
        conn = DriverManager.getConnection(
                "jdbc:mysql://" + host + "/" + db + "?characterEncoding=ISO8859_2&zeroDateTimeBehavior=convertToNull",
                user,
                passwd);
        connected = true;
      } catch (SQLException ex) {
        // A failed connect is only printed; callers learn of it through connected, and conn stays
        // null.
        System.out.println(ex.getMessage());
        connected = false;
      }
    }

    public Statement createStatement() throws SQLException {
      return conn.createStatement();
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
      return conn.prepareStatement(sql);
    }
  }

  private Hashtable CDRs = new Hashtable();

  public MyDBConnection() {
    try {
      // Loading the driver class registers it with DriverManager; if the class is missing, the
      // error is ignored and the failure shows up later as unsuccessful connects.
      Class.forName("com.mysql.jdbc.Driver");
    } catch (ClassNotFoundException ex) {
    }
  }

  /**
   * Stores settings only, without connecting; any connection held under the same id is closed
   * first.
   */
  public void setDefault(String id, String h, String d, String u, String p) {
    CDR cdr = new CDR(h, d, u, p);
    if (CDRs.containsKey(id)) {
      try {
        close(id);
      } catch (SQLException ex) {
      }
      CDRs.remove(id);
    }
    CDRs.put(id, cdr);
  }

  public boolean init(String id, String h, String d, String u, String p) {
    boolean OK = true;
    // The new connection is opened before the old one is closed, and the record is stored even
    // when connecting failed, so isConnected reports the outcome afterwards.
    CDR cdr = new CDR(h, d, u, p);
    cdr.setConnection();
    if (!cdr.connected) {
      OK = false;
    }

    if (CDRs.containsKey(id)) {
      try {
        CDR old = (CDR) CDRs.get(id);
        if (old.connected && old.conn != null) {
          old.conn.close();
        }
      } catch (SQLException ex) {
      }
      CDRs.remove(id);
    }
    CDRs.put(id, cdr);

    return OK;
  }

  public String getHost(String id) {
    return ((CDR) CDRs.get(id)).host;
  }

  public String getDB(String id) {
    return ((CDR) CDRs.get(id)).db;
  }

  public String getUser(String id) {
    return ((CDR) CDRs.get(id)).user;
  }

  public String getPasswd(String id) {
    return ((CDR) CDRs.get(id)).passwd;
  }

  public java.sql.Connection getConnection(String id) {
    return ((CDR) CDRs.get(id)).conn;
  }

  public boolean isConnected(String id) {
    return ((CDR) CDRs.get(id)).connected;
  }

  public java.sql.Statement createStatement(String id) throws SQLException {
    return ((CDR) CDRs.get(id)).createStatement();
  }

  public java.sql.PreparedStatement prepareStatement(String id, String sql) throws SQLException {
    return ((CDR) CDRs.get(id)).prepareStatement(sql);
  }

  /**
   * Closes the connection and keeps the entry with its settings, no longer connected and with no
   * connection to hand out.
   */
  public void close(String id) throws SQLException {
    // The connection is read out and the record is marked disconnected before closing, so even if
    // close throws, the record no longer hands out that connection.
    Connection conn = ((CDR) CDRs.get(id)).conn;
    ((CDR) CDRs.get(id)).conn = null;
    ((CDR) CDRs.get(id)).connected = false;
    if (conn != null) {
      conn.close();
    }
  }
}
