/*
 * Holds application-wide settings as static fields: a start year and a current year, the working
 * directory, colours and fonts, table mode codes, maximum field lengths, connection settings for
 * three databases, table header label arrays and document margins. All these fields are
 * initialised when the class is first loaded. Most of them are public and not final, so any code
 * can reassign them at run time.
 */
package veldaza.config;

import java.awt.Color;
import java.awt.Font;

import tools.Tools;

public class Global {
    public static int KEZDOEV = 2009;
    /**
     * Taken from the first four characters of the string that Tools.getMaidatum() returns. If
     * those characters are not an integer, parseInt throws during class initialisation, and the
     * class then cannot be loaded.
     */
    public static int AKTEV = Integer.parseInt(Tools.getMaidatum().substring(0, 4));

    /**
     * Both the main and the órarend database URLs are built from this directory. If it is "/app",
     * DBMAINURL becomes "file:/app/db/maindb".
     */
    public static String WORKDIR = System.getProperty("user.dir");
    public static Color DEF_HATTERSZIN = new Color(114, 159, 220);
    public static Font DIALOG11BOLD = new Font("Dialog", Font.BOLD, 11);
    public static Font DIALOG11PLAIN = new Font("Dialog", Font.PLAIN, 11);
    public static Font TAHOMA11BOLD = new Font("Tahoma", Font.BOLD, 11);
    public static Font TAHOMA11PLAIN = new Font("Tahoma", Font.PLAIN, 11);

    // Tábla módokhoz 
    public final static int MVEDIT = 0;
    /**
     * These mode codes are distinct integers from 0 to 4. EszkozDialog passes MVADD, MVMODIFY or
     * MVDELETE to EszkozKDialog to choose what that dialog does.
     */
    public final static int MVADD = 1;
    public final static int MVMODIFY = 2;
    public final static int MVDELETE = 3;
    public final static int MVSELECT = 4;

    // Mezőhosszokhoz
    // Közös
    public static int mhVeldazaNev = 30;

    // Felhasznalo mezőinek hossza
    public static int mhFelhNev = 75;
    public static int mhFelhEmail = 100;
    public static int mhFelhTelefon = 100;
    public static int mhFelhLogin = 20;
    public static int mhFelhPasswd = 10;
    /**
     * This is a minimum, unlike the mh… fields, which are maximum lengths. A password must
     * therefore be between 5 and 10 characters long.
     */
    public static int minFelhPasswd = 5;

    // Muveletek nevenek max hossza
    public static int mhMuvNev = 75;

    // Szerepkörök nevének max hossza
    public static int mhSzerepNev = 75;

    // Eszkoz mezőinek hossza
    public static int mhEszkozKod = 10;
    public static int mhEszkozMegnev = 75;

    // Szak mezőinek hossza
    public static int mhSzakKod = 4;
    public static int mhSzakMegnev = 75;

    // Oktató mezőinek max hossza
    public static int mhOktatoVezeteknev = 75;
    public static int mhOktatoKeresztnev = 75;
    public static int mhOktatoElotag = 20;
    public static int mhOktatoNev = 170;
    public static int mhOktatoNeptunkod = 6;
    public static int mhOktatoEmail = 100;

    // Targy mezőinek max hossza
    public static int mhTargykod = 20;
    public static int mhTargynev = 100;

    // Helyszín mezőinek max hossza
    public static int mhHelyszinkod = 1;
    public static int mhHelyszinrov = 2;
    public static int mhHelyszinnev = 40;

    // DB innforációk (MAIN)
    public static String DBMAINURL = "file:" + WORKDIR + "/db/maindb";
    public static String DBMAINNAME = "main";
    public static String DBMAINMOD = ";CIPHER=AES";
    public static String DBMAINUSER = "user";
    /**
     * When the veldaza.dbpasswd system property is set, its value replaces the fallback.
     * DBORAPASSWD reads the same property, so a single setting covers both databases.
     */
    public static String DBMAINPASSWD = System.getProperty("veldaza.dbpasswd", "passwd pwd");
    
    // DB innforációk (szerver MAIN)
    public static String DBWEBMAINURL = System.getProperty("veldaza.webmainurl", "ssl://203.0.113.10");
    public static String DBWEBMAINNAME = "webmain";
    public static String DBWEBMAINMOD = "";
    public static String DBWEBMAINUSER = System.getProperty("veldaza.webmainuser", "webuser");
    public static String DBWEBMAINPASSWD = System.getProperty("veldaza.webmainpasswd", "<webmain-password>");    
    
    // DB innforációk (órarend)    
    public static String DBORAURL = "file:"+WORKDIR + "/db";
    public static String DBDEFORANAME = "db";
    public static String DBORANAME = "db";
    public static String DBORAMOD = ";CIPHER=AES";    
    public static String DBORAUSER = "user";
    public static String DBORAPASSWD = System.getProperty("veldaza.dbpasswd", "passwd pwd");
      
    // Fejlécek
    public static String[] fejlecTantargy = {"=A10", "Tantárgykód", "Tantárgy neve", "Óra", "Szakok", "Létszám",
                                                "o1neptun", "o1név", "o2neptun", "o2név", "o3neptun", "o3név",
                                                "o4neptun", "o4név", "o5neptun", "o5név"};
    /**
     * Each array holds the column header texts for one table: 16 for tantárgy, 6 for oktató, 2 for
     * eszköz, 4 each for terem and szakirány.
     */
    public static String[] fejlecOktato = {"Neptunkód", "Vezetéknév", "Keresztnév", "Előtag", "Név", "E-mail"};
    public static String[] fejlecEszkoz = {"Eszközkód", "Megnevezés"};
    public static String[] fejlecTerem = {"Kód", "Létszám", "Helyszín", "Eszközök"};
    public static String[] fejlecSzakirany = {"Kód", "Megnevezés", "Félév", "Helyszín"};    
    
    // Margók a dokumentumokhoz    
    public final static float MARGO_BAL = 0.5f;
    public final static float MARGO_JOBB = 0.5f;
    public final static float MARGO_FENT = 0.5f;
    /**
     * The _TABLA variants give a larger top margin (2.0) and bottom margin (1.0) than the plain
     * ones (0.5).
     */
    public final static float MARGO_FENT_TABLA = 2.0f;
    public final static float MARGO_LENT = 0.5f;
    public final static float MARGO_LENT_TABLA = 1.0f;    
}
