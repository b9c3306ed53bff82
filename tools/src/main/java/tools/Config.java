/*
 * Keeps named settings of type String, Integer, Long, Float or Double in a Hashtable, and saves
 * them to or reads them from one file. Each line of the file passes through the Crypt object's
 * hex-string methods. store writes a version line, a count line, then two lines per entry: the key
 * with a type code, and the value. load reads that layout back, checks the version against the one
 * set with setVer, and rebuilds each value from its type code. Failures give a false return plus a
 * code that getError turns into a message.
 */
package tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Hashtable;

public class Config {
  
  /**
   * Modes for load's version check, passed to setVer. VERZIO_EGYENLO needs the file's version to
   * equal verzio, VERZIO_NAGYOBB needs it strictly greater, and VERZIO_NAGYEGY needs it greater or
   * equal.
   */
  public static final int VERZIO_EGYENLO = 0;
  public static final int VERZIO_NAGYOBB = 1;
  public static final int VERZIO_NAGYEGY = 2;
  
  private static final byte[] key = new byte[] {0,0,0,0,0,0,0,0};
  private File f;
  private Crypt crypt;
  private Hashtable<String,Object> hash;
    
  /**
   * Version written by store and compared by load. While it is 0.0, load skips the check. load
   * calls doubleValue on it, so it must be set with setVer before load.
   */
  private Double verzio;
  
  /**
   * Code of the last failure, 1 to 5, as listed in getError. It is never reset to 0, so an old
   * code remains after a later success.
   */
  private int error;
  private int comp;
  
  /**
   * Only records the path, and nothing is read until load. The check mode starts as
   * VERZIO_EGYENLO.
   */
  public Config(String fn){
      hash = new Hashtable<String,Object>();
      error = 0;
      comp = VERZIO_EGYENLO;
      f = new File(fn);
      crypt = new Crypt(key,"DES");      
  }

  public void setVer(Double ver,int cmp){
      this.verzio = ver;
      this.comp = cmp;
  }
  
  public Double getVer(){
      return this.verzio;
  }
  
  /**
   * Hashtable rejects a null key or value with a NullPointerException.
   */
  public void add(String key,Object obj){
      hash.put(key,obj);
  }
  
  /**
   * Ends with the same mapping as add, with the same null rule.
   */
  public void set(String key,Object obj){
      if (hash.containsKey(key))
          hash.remove(key);
      hash.put(key, obj);
  }
  
  public Object get(String key){
      return hash.get(key);
  }

  public Boolean containsKey(String key){
      return hash.containsKey(key);
  }
  
  public Boolean exists(){
      return f.exists();
  }
  
  public Boolean delete(){
      return f.delete();
  }
  
  public String getError(){
    // Code 0, and any code not listed, gives an empty string.
    switch (error){
      // config f\u00e1jl nem tal\u00e1lhat\u00f3
      case 1 : return "Nem tal\u00e1lhat\u00f3 a konfigur\u00e1ci\u00f3s f\u00e1jl!";
      // konfigur\u00e1ci\u00f3s f\u00e1jl sz\u00fcks\u00e9gesn\u00e9l r\u00e9gebbi verzi\u00f3
      case 2 : return "A konfigur\u00e1ci\u00f3s f\u00e1jl verzi\u00f3sz\u00e1ma kisebb a sz\u00fcks\u00e9gesn\u00e9l!";
      case 3 : return "A konfigur\u00e1ci\u00f3s f\u00e1jl verzi\u00f3sz\u00e1ma nem megfelel\u0151!";
      case 4 : return "Hiba t\u00f6rt\u00e9nt a konfigur\u00e1ci\u00f3s f\u00e1jl ment\u00e9sekor!";
      // the file is there but could not be read or parsed
      case 5 : return "Hiba t\u00f6rt\u00e9nt a konfigur\u00e1ci\u00f3s f\u00e1jl beolvas\u00e1sakor!";
    }
    return "";
  }
  
  /**
   * Entries are written in the Hashtable's enumeration order, which is not fixed, and load does
   * not depend on it. A failure while the try block closes the writer also lands in the catch and
   * returns false.
   */
  public Boolean store(){
    String key = "";
      try (BufferedWriter bw = new BufferedWriter(new FileWriter(f))) {
          // verzio
          bw.write(crypt.encryptHexString(String.valueOf(verzio)));
          bw.newLine();
          // rekordok
          bw.write(crypt.encryptHexString(String.valueOf(hash.size())));
          bw.newLine();
          Enumeration<String> keys = hash.keys();
          while(keys.hasMoreElements()) {
              key = keys.nextElement();
              // The type code from getType lets load rebuild the value's class. Any other class
              // gets code 1 and comes back as its String.valueOf text.
              bw.write(crypt.encryptHexString(key+";"+getType(key)));
              bw.newLine();
              bw.write(crypt.encryptHexString(String.valueOf(hash.get(key))));
              bw.newLine();
          }
          return true;
      }
      catch(Exception ex){
          error = 4;
          return false;
      }
  }
  
  /**
   * Entries read from the file are put over existing ones, and keys not in the file stay. If
   * parsing fails midway, entries read before the failure remain in the map.
   */
  public Boolean load(){
    String key = "";
    String sor = "";
    int rekordokSzama = 0;
    int kod = 0;
    double ver = 0;
    try (BufferedReader br = new BufferedReader(new FileReader(f))) {
        // verzio
        ver = Double.valueOf(crypt.decryptHexString(br.readLine()));
        // Example with verzio 2.0 in VERZIO_NAGYEGY: a file version of 1.5 fails with code 2,
        // while 2.0 or 2.5 pass. In VERZIO_NAGYOBB, 2.0 would fail as well.
        if (verzio.doubleValue() != 0.0)
          switch (comp){
            case VERZIO_EGYENLO:
              if (ver != verzio){
              error = 3;
              return false;
            }
            break;
          case VERZIO_NAGYOBB:
            if (ver <= verzio){
              error = 2;
              return false;
            }
          break;
          case VERZIO_NAGYEGY:
            if (ver < verzio){
              error = 2;
              return false;
            } 
        }
        // rekordok
        rekordokSzama = Integer.valueOf(crypt.decryptHexString(br.readLine()));
        for (int i=0;i<rekordokSzama;i++){
            sor = crypt.decryptHexString(br.readLine());
            // The decrypted line is split at ';' into the key and the type code that store wrote.
            key = sor.split(";")[0];
            kod = Integer.valueOf(sor.split(";")[1]);
            sor = crypt.decryptHexString(br.readLine());
            // A code outside 1 to 5 matches no case, so that entry is skipped.
            switch (kod){
                case 1:{
                  hash.remove(key);
                  hash.put(key, sor);
                }
                break;
                case 2:{
                  hash.remove(key);
                  hash.put(key, Integer.valueOf(sor));
                }
                break;
                case 3:{
                  hash.remove(key);
                  hash.put(key, Long.valueOf(sor));
                }
                break;
                case 4:{
                  hash.remove(key);
                  hash.put(key, Float.valueOf(sor));
                }
                break;
                case 5:{
                  hash.remove(key);
                  hash.put(key, Double.valueOf(sor));
                }
                break;
            }
        }
        return true;
    }
    catch(Exception ex){
        // Any exception ends here, from a missing file to a line that does not parse as a number.
        // Only a missing file gives code 1.
        if (!f.exists())
          error = 1;
        else
          error = 5;
        return false;
    }
  }

  /**
   * These codes must match the cases in load.
   */
  private int getType(String key){
      if (hash.get(key) instanceof String)
          return 1;
      if (hash.get(key) instanceof Integer)
          return 2;
      if (hash.get(key) instanceof Long)
          return 3;
      if (hash.get(key) instanceof Float)
          return 4;
      if (hash.get(key) instanceof Double)
          return 5;
      return 1;
  }
  
}
