package tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.UIManager;

/**
 * Static helpers for dates, Hungarian number wording, number grouping, name shortening and small
 * checks; holds no instance state.
 */
public class Tools {
    /**  Hónapok tömb  */
    public static String[]  honapok    = {"január", "február", "március", "április", "május", "június", "július", "augusztus", "szeptember", "október", "november", "december"};
    /**  Hónapok napjai  */
    public static int[]     napok      = {31,28,31,30,31,30,31,31,30,31,30,31};
    /**  Hét napjai  */
    public static String[]  hetnapjai  = {"","Vasárnap","Hétfő","Kedd","Szerda","Csütörtök","Péntek","Szombat"};
    /**  Mássalhangzók listája  */
    public static String[]  massalhangzok  = {"b","c","d","f","g","h","j","k","l","m","n","p","q","r","s","t","v","z"};

    /**
     * Visszaadja a mai dátumot
     * @return A mai dátum
     */
    public static String getMaidatum(){
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
        return sdf.format( Calendar.getInstance().getTime() );
    }

    /**
     * Visszaadja a mai dátumot, és pontos időt
     * @return A mai dátum, idő
     */
    public static String getMaidatumIdo(){
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        return sdf.format( Calendar.getInstance().getTime() );
    }

    /**
     * Visszaadja a paraméterben kapott hónap nevét
     * @param honap A hónap típusa szám, de 1 -től kezdődik!
     * @return  A hónap neve, szövegesen
     */
    public static String getHonapnev( int honap )
    {
        // honap is 1-based: 1 gives "január"; 0 or 13 throws ArrayIndexOutOfBoundsException.
        return Tools.honapok[honap-1];
    }

    /**
     * Formázza a paraméterként kapott dátumot. Bemenet az yyyy-MM-dd alakú.<br>
     * Kimenet {@code yyyy. <hónap-szövegesen> napsorszám.} még hozzá szám 
     * jel nélkül
     * @param datum Dátum yyyy-MM-dd formátumban
     * @return yyyy. hónap napsorszám.
     */
    public static String formazottDatum( String datum )
    {
        // Relies on fixed positions of yyyy-MM-dd: "2023-03-05" gives "2023. március 5."; a
        // shorter string throws StringIndexOutOfBoundsException and a non-numeric month throws
        // NumberFormatException.
        return datum.substring( 0, 4) + ". " + honapok[Integer.valueOf(datum.substring( 5, 7))-1] + " " + Integer.valueOf(datum.substring( 8, 10)) + ".";
    }

    /**
     * Paraméterként kapott dátumhoz hozzáad egy napot
     * @param date Dátum yyyy-MM-dd formátumban
     * @return hozzáadott dátum yyyy-MM-dd formátumban
     */
    public static String incDateByDay( String date )
    {
        try { // Ha nem dátum a paraméter
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c1 = Calendar.getInstance(); // today
            // parse accepts a leading yyyy-MM-dd and, being lenient, rolls values over, so
            // "2023-02-30" becomes March 2 before the day is added.
            c1.setTime(df.parse(date));
            c1.add(Calendar.DAY_OF_MONTH, 1);
            return df.format( c1.getTime() );
        }
        catch (Exception e) {
            // Any parse failure, including a null argument, yields an empty string instead of an
            // exception.
            return "";
        }
    }

    /**
     * Paraméterként kapott dátumból levon egy napot
     * @param date Dátum yyyy-MM-dd formátumban
     * @return Kivont dátum yyyy-MM-dd formátumban
     */
    public static String decDateByDay( String date )
    {
        try { // Ha nem dátum a paraméter
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c1 = Calendar.getInstance(); // today
            c1.setTime(df.parse(date));
            c1.add(Calendar.DAY_OF_MONTH, -1);
            return df.format( c1.getTime() );
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Paraméterként kapott dátumból levon egy hónapot
     * @param date Dátum yyyy-MM-dd formátumban
     * @return Kivont dátum yyyy-MM-dd formátumban
     */
    public static String decDateByMonth( String date )
    {
        try { // Ha nem dátum a paraméter
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c1 = Calendar.getInstance(); // today
            c1.setTime(df.parse(date));
            // Calendar clamps to the month's last day: "2023-03-31" minus one month gives
            // "2023-02-28".
            c1.add(Calendar.MONTH, -1);
            return df.format( c1.getTime() );
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Visszaadja a tegnapi dátumot
     * @return A tegnapi dátum yyyy-MM-dd formátumban 
     */
    public static String getTegnapidatum() {
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return sdf.format( c.getTime() );
    }

    /**
     * Visszaadja a mai napok nevét
     * @return Hét napja szöveggel
     */
    public static String getMainap(){
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), which is why hetnapjai has an empty first
        // element.
        return Tools.hetnapjai[Calendar.getInstance().get(Calendar.DAY_OF_WEEK)];
    }
    
    /**
     * Visszaadja a paraméter dátum napjának nevét<br>
     * Bemenet: yyyy-MM-dd formátumú
     * @param datum Dátum yyyy-MM-dd formátumban
     * @return dátum napja szöveggel
     */
    public static String getDatumnap( String datum ){
      Pattern p1;
      Matcher m1;
      // matches() requires the whole string to fit, so "2023-01-05x" returns null even though the
      // pattern has no trailing $.
      p1 = Pattern.compile( "^(\\d{4})-(\\d{2})-(\\d{2})" );
      m1 = p1.matcher( datum );
      if ( m1.matches() )
      {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day and fields so only the given year, month and day
        // count.
        c.clear();
        try                                   // ha olyan dátum, ami GregorianCalendar-t -el nem tudja ellbőküzdeni
        {
          // Calendar is lenient by default, so out-of-range month or day values roll over rather
          // than throw; month is 0-based, hence the -1.
          c.set( Integer.parseInt( m1.group(1) ), Integer.parseInt( m1.group(2) ) - 1, Integer.parseInt( m1.group(3) ));
        }
        catch (Exception e)
        {
          return null;
        }
        return Tools.hetnapjai[c.get(Calendar.DAY_OF_WEEK)];
      }
      return null;
    }

    /**
     * Visszaadja az operációs rendszer nevét
     * @return Az operációs rendszer neve
     */
    public static String getOS()
    {
        return System.getProperties().getProperty("os.name");
    }

    /**
     * Beállítja filechooser nyelvét, magyarra
     */
    public static void setFileChooserHU()
    {
        ResourceBundle bundle;
        bundle = ResourceBundle.getBundle("resources.lang_hu");

        // Every key must exist in resources.lang_hu, otherwise getString throws
        // MissingResourceException and no label is set; the change only affects file choosers
        // created afterwards.
        UIManager.getLookAndFeelDefaults().putDefaults(new Object[] {
            "FileChooser.lookInLabelText", bundle.getString("FileChooser.lookInLabelText"),
            "FileChooser.saveInLabelText", bundle.getString("FileChooser.saveInLabelText"),
            "FileChooser.fileNameLabelText", bundle.getString("FileChooser.fileNameLabelText"),
            "FileChooser.filesOfTypeLabelText", bundle.getString("FileChooser.filesOfTypeLabelText"),
            "FileChooser.upFolderToolTipText", bundle.getString("FileChooser.upFolderToolTipText"),
            "FileChooser.homeFolderToolTipText", bundle.getString("FileChooser.homeFolderToolTipText"),
            "FileChooser.newFolderToolTipText", bundle.getString("FileChooser.newFolderToolTipText"),
            "FileChooser.listViewButtonToolTipText", bundle.getString("FileChooser.listViewButtonToolTipText"),
            "FileChooser.detailsViewButtonToolTipText", bundle.getString("FileChooser.detailsViewButtonToolTipText"),
            "FileChooser.fileNameHeaderText", bundle.getString("FileChooser.fileNameHeaderText"),
            "FileChooser.fileSizeHeaderText", bundle.getString("FileChooser.fileSizeHeaderText"),
            "FileChooser.fileTypeHeaderText", bundle.getString("FileChooser.fileTypeHeaderText"),
            "FileChooser.fileDateHeaderText", bundle.getString("FileChooser.fileDateHeaderText"),
            "FileChooser.fileAttrHeaderText", bundle.getString("FileChooser.fileAttrHeaderText"),
            "FileChooser.openButtonText", bundle.getString("FileChooser.openButtonText"),
            "FileChooser.cancelButtonText", bundle.getString("FileChooser.cancelButtonText"),
            "FileChooser.saveButtonText", bundle.getString("FileChooser.saveButtonText"),
            "FileChooser.openButtonToolTipText", bundle.getString("FileChooser.openButtonToolTipText"),
            "FileChooser.cancelButtonToolTipText", bundle.getString("FileChooser.cancelButtonToolTipText"),
            "FileChooser.saveButtonToolTipText", bundle.getString("FileChooser.saveButtonToolTipText"),
            "FileChooser.directoryOpenButtonText", bundle.getString("FileChooser.directoryOpenButtonText"),
            "FileChooser.directoryOpenButtonToolTipText", bundle.getString("FileChooser.directoryOpenButtonToolTipText"),
        });
    }

    /**
     * Visszaadja a paraméterként kapott szöveget, visszafele
     * ABCD>> DCBA
     * @param szov  az eredeti szöveg 
     * @return      tükrözött szöveg 
     */
    public static String reverse( String szov )
    {
        String  sg = "";
    
        for (int i=0; i < szov.length(); i++)
        {
            // Prepends one character at a time; surrogate pairs are split and reversed in wrong
            // order.
            sg = szov.substring(i,i+1) + sg;
        }
        
        return sg;
    }

    /**
     * Ponttal tagolja a paraméter számot.<br> 
     * ponttal tagolt szám= {@code eredeti.replaceAll("(.{3})", "$1\\.")}<br>
     * A szám lehet negatív is.
     * @param szam Szám, amit tagol
     * @return    tagolt szám szöveg
     */
    public static String szampontozo( long szam )
    {
        // Math.abs(Long.MIN_VALUE) stays negative, so that value ends up with a doubled minus
        // sign.
        boolean minusz = szam < 0;
        // Grouping runs on the reversed digits so groups of three start from the units: 1234567
        // becomes "1.234.567".
        String  sg = reverse(String.valueOf(Math.abs(szam)));
        sg = sg.replaceAll("(.{3})", "$1\\.");
        sg = reverse(sg);
        // A digit count that is a multiple of three leaves a leading dot, e.g. 123456 gives
        // ".123.456" before trimming.
        if ( sg.startsWith(".") )
        {
            sg = sg.substring(1, sg.length());
        }
        return  minusz ? "-"+sg : sg;
    }
    
    /**
     * Szám formázó, a második paraméter tizedeinak számát adja meg. Ha
     * 0, nem kerül ki tizedes rész. A harmadik paraméter a csoportosítás
     * szerint eltérő lehet.<br>
     * 0   nem csoportosít<br>
     * 1   . ponttal<br>
     * 2   szóközzel<br>
     * 
     * @param p         szám, amit formázz
     * @param tizedes   tizedeinek száma, ha 0, nem kerül tizedes rész
     * @param elv       csoportosítási elv
     * @return          szöveg, amin az érték.
     */
    public static String szamformazo( Float p, int tizedes, int elv )
    {
        /*
         *  Szam formazo. Az eredmeny szoveg
         */
        String  szam = ""+new Formatter(new Locale("hu")).format("%."+tizedes+"f",p);
        /*
         *  Negativ erteket vizsgal
         */
        boolean    minusz = false;
        String[]    tizd;
        
        if ( szam.substring(0, 1).compareTo("-") == 0 )
        {
            minusz = true;
            szam = szam.substring(1, szam.length());
        }
        tizd = szam.split(",");
        switch (elv)
        {
            case 1:
                tizd[0] = reverse(tizd[0]).replaceAll("(.{3})", "$1\\.");
                break;
            case 2:
                tizd[0] = reverse(tizd[0]).replaceAll("(.{3})", "$1 ");
                break;
            default:
                tizd[0] = reverse(tizd[0]);
                break;
        }
        // trim removes the leading space that case 2 leaves when the digit count is a multiple of
        // three; the dot case is handled next.
        tizd[0] = reverse(tizd[0]).trim();
        if ( tizd[0].startsWith(".") )
        {
            tizd[0] = tizd[0].substring(1, tizd[0].length());
        }
        if ( tizd.length > 1 )
        {
            // The comma is put back because split removed it: 1234.5 with 1 decimal and elv 1
            // gives "1.234,5".
            tizd[0] = tizd[0] + "," + tizd[1];
        }
        return minusz ? "-"+tizd[0] : tizd[0];
    }

    /**
     * Szokozzel tagolja a paraméter számot.<br> szóközzel tagolt szám={@code
     * eredeti.replaceAll("(.{3})", "$1 ")}<br> A szám lehet negatív is.
     * @param szam  Szám, amit tagol
     * @return      tagolt szám szöveg
     */
    public static String szamszunetelo( long szam )
    {
        boolean minusz = szam < 0;
        String  sg = reverse(String.valueOf(Math.abs(szam)));
        sg = sg.replaceAll("(.{3})", "$1 ");
        sg = reverse(sg);
        if ( sg.startsWith(" ") )
        {
            sg = sg.substring(1, sg.length());
        }
        return  minusz ? "-"+sg : sg;
    }
    
    /**
     * Visszaadja a paraméterként kapott számot szöveggel.
     * Maximum billiók erejéig hivatott számokat kimondani
     * @param szam  Szám, amit kimodana szöveggel
     * @return      Szöveges szám
     */
    public static String szamszoveggel( long szam ) 
    {
        String[]    ezresek       = {"","ezer","millió","milliárd","billió","billiárd","trillió"};
        String      ertek         = String.valueOf(szam);
        String      x             = "";
        String      szamszov      = "";
        String      szov          = "";
        int         poz           = 1;
        
        if ( ertek.startsWith("-") ) ertek = ertek.substring(1,ertek.length());
        do {
            if (ertek.length() > 2)                           // Maradék 3-nál több értékjegyből áll
            {
                // Takes the lowest three digits of what remains; poz counts the groups so
                // ezresek[poz-1] names their magnitude.
                x = ertek.substring( ertek.length()-3 );      // X tartalmazza az utolsó 3 értéket
            }
            else
            {
                x = ertek;                                    // X tartalmazza az utlsó 3 értéket
            }

            szov  = szamszoveggel2(x);                        // 3 értékjegy megy
            
            if (poz>1 && szov.length() > 0)
            {
                // Higher groups are prepended with a hyphen: 12345 gives
                // "tizenkétezer-háromszáznegyvenöt".
                szamszov   = szov.replaceAll("kettő$", "két") + ezresek[poz - 1] + "-" + szamszov;  // Ezresek tükrözve PL: ezer->,kétezer->
            }
            else if (poz == 1)
            {
                szamszov   = szov;
            }

            if (ertek.length() >= 3) // Ha 3-nál több hosszú, akkor tovább kell csinálni
            {
               ertek = ertek.substring(0,ertek.length() - 3); // Vágjá a végéről 3-szor
            }
            else
            {
               ertek = ""; // a szám végére értünk
            }
            poz = poz + 1; // poz nyilvántartja hány 3-as csoporttal sikerült
        } while (ertek.length() > 0); // Addig csinálom, amíg marad érték!

        // Up to 2000 Hungarian writes the number as one word, so hyphens are removed: 1500 gives
        // "egyezerötszáz".
        if (szam < 2001 && szam > -2001)
        {
            szamszov = szamszov.replaceAll("-", "");
        } 

        if (szam == 0)
        {
            // Zero is special-cased because szamszoveggel2("0") returns an empty string.
            szamszov = "nulla";
        }
        if (szamszov.endsWith("-"))
        {
            szamszov = szamszov.substring(0,szamszov.length()-1);
        }
        return szam < 0 ? "mínusz " + szamszov : szamszov;
    }

    /**
     * Segédfüggvény a szamszoveggel passz fájához.
     * 3 számjegyből állít szöveget 
     * @param szam 3 számjegy
     * @return      3 számjegyből álló szöveg
     */
    private static String szamszoveggel2( String szam ) {
        String[]    egyesek        = {"","egy","kettő","három","négy","öt","hat","hét","nyolc","kilenc"};
        String[]    tizesek        = {"","tíz","húsz","harminc","negyven","ötven","hatvan","hetven","nyolcvan","kilencven"};
        String[]    tizen          = {"","tizen","huszon"};
        String[]    szamjegy       = {"","",""};
        int         i              = 0;
        String      resz           = "";
        
        do
        {
            // Digits are stored from the right: [0] units, [1] tens, [2] hundreds; missing
            // positions stay "".
            szamjegy[i] = "";// Szamjegy[0-ban az egyesek [1]-ben a tizesek
            // [2]-ben a százasok értékét tárolom
            szamjegy[i] = szam.substring( szam.length() - 1 - i , szam.length() - i );// string utolso szamjegye
            i = i + 1;// counterelem
        }
        while ( i < szam.length() );
        
        if ( (szamjegy[2].compareTo("") != 0) && (szamjegy[2].compareTo("0") != 0) )
        {
            resz = resz + egyesek[Integer.parseInt(szamjegy[2])].replace("kettő", "két") + "száz";
        }
        
        if (szamjegy[1].compareTo("") != 0)// ha maradt tizesek
        {
            // With a nonzero unit, 1x and 2x use "tizen"/"huszon" (tizenegy, huszonkettő); 10 and
            // 20 use tíz/húsz.
            if ((Integer.parseInt(szamjegy[0]) > 0) && (Integer.parseInt(szamjegy[1]) < 3))
            {
                resz = resz + tizen[Integer.parseInt(szamjegy[1])];
            }
            else
            {
                resz = resz + tizesek[Integer.parseInt(szamjegy[1])];
            }
        }

        if (szamjegy[0].compareTo("0") != 0)// ha maradt egyes
        {
            resz = resz + egyesek[Integer.parseInt(szamjegy[0])];
        }
        
        return resz;
    }
    
    /**
     * Rövidíti a paraméter nevet.
     * Folyamat: <br>
     * 1.   Szavakra bontja a nevet.
     * 2.   Az utolsó szótól visszafelé, amíg túl hosszú, a szavakat kezdőbetűre (cs,gy,ly,ny,sz,ty,zs
     *      esetén két betűre) és pontra rövidíti; a cégforma (kft, bt, rt, zrt) és a rövid szavak maradnak.
     * 3.   Ha még mindig túl hosszú, az utolsó szavaktól kezdve egyenként törli őket.
     * 4.   Az utolsónak maradt "és" szót törli.
     * 5.   Ha így is hosszabb, levágja és ponttal zárja.
     * 
     * @param nev     Az eredeti szöveg
     * @param maxhossz A maximum hossza
     * @return  Rövidített szöveg
     */
    public static String nevRovidito( String nev, int maxhossz ) 
    {
        Vector <String> db     = new Vector <>();   // kétköjtelzős nevek előfordulása
        Vector <String> sp     = new Vector <>();   // már ne kell rövidíteni
        db.add("cs"); db.add("gy"); db.add("ly"); db.add("ny"); db.add("sz"); db.add("ty"); db.add("zs");
        sp.add("kft."); sp.add("kft"); sp.add("bt"); sp.add("bt."); sp.add("rt"); sp.add("rt."); sp.add("zrt"); sp.add("zrt.");
        String      roviditve        = "";
        // Words are split on spaces after a non-space; multiple spaces collapse, giving no empty
        // words.
        String[]    szavak           = nev.trim().replaceAll("(\\S{1}) ","$1;").replaceAll(" ","").split(";");
        roviditve = osszefuz( szavak );
        int poz = szavak.length-1;
        int limiter = 0;                                            // limiter mutatja, 2 betu, vagy 1
        // poz > 0 keeps the first word; the loop walks from the last word towards the front.
        while ( (roviditve.length() > maxhossz) && (poz > 0) )      // Max hossznál nagyobb, limiterig
        {
            // Words of two letters or fewer and company forms in sp stay intact.
            if ( (szavak[poz].length() > 2) && ! sp.contains(szavak[poz].toLowerCase()))
            {
                limiter = 1;                                        // Alapértelmezetten, egy betűvel
                {
                    // Hungarian double-letter consonants keep both letters: "Szabó" becomes "Sz.".
                    if ( db.contains(szavak[poz].toLowerCase().substring(0, 2)) )
                    {
                        limiter = 2;                                // Kétbetűs szót vizsgál
                    }
                }
                szavak[poz] = szavak[poz].substring(0,limiter)+"."; // betűs vágás
            }
            roviditve = osszefuz( szavak );                         // szavak hossza számolás
            poz--;
        }                                                           // Utolsóig egybefoglaltuk
        poz = szavak.length-1;                                      // következő ciklushoz (.)
        // Clearing sets words to "" but osszefuz still adds their spaces before trim, so inner
        // blanks can remain.
        while ( (roviditve.length() > maxhossz) && (poz > 0) )
        {
            szavak[poz] = "";                                       // Szavak lenullázva
            roviditve = osszefuz(szavak);                           // szavak hossza számolás
            poz--;                                                  // következő
        }
        // After the loop poz points at the word before the last cleared one, so a trailing "és" is
        // dropped.
        if (szavak[poz].toLowerCase().compareTo("és") == 0 )
        {
            szavak[poz] = "";
            roviditve = osszefuz(szavak);
        }                                                           // szavak hossza számolás
        // Hard cut to maxhossz-1 plus a dot, giving exactly maxhossz characters; maxhossz 0
        // throws.
        if ( roviditve.length() > maxhossz) roviditve = roviditve.substring(0,maxhossz-1)+"."; // végére pont
        return roviditve;
    }

    /**
     * Szóközzel összefűzi a paraméter tartalmát
     * @param szavak A szavak tömbje
     * @return String szöveges tartalma
     */
    private static String osszefuz( String[] szavak )
    {
        String tmp = "";
        for ( int i=0; i<szavak.length;  i++)
        {
            tmp = tmp + szavak[i] + " ";
        }
        return tmp.trim();
    }
    
    /**
     * Kiszámolja a megadott kódhoz a LUHN algoritmus
     * szerinti kontrollszámot.
     * 
     * @param kod   A kód, amihez számolja az ellenőrző számot
     * @return      Ellenőrző szám
     */
    public static int LUHN( String kod )
    {
        String eredmeny = "";
        int szam = 0;
        
        /*
         *  Minden 2. számjegyet 2-vel szoroz
         */
        for( int i = kod.length()-1, j=0; i>=0; --i, j++  )
        {
            // A non-digit character throws NumberFormatException.
            szam = Integer.parseInt(kod.substring( i, i+1 ));
            // Doubles every second digit starting from the rightmost, and appends the product as
            // text so a two-digit result like 14 adds 1 and 4 in the next loop.
            eredmeny = eredmeny + ((j%2 == 0) ? (szam*2) : szam);
        }
        /*
         *  Minden számjegyet összead
         */
        szam = 0;
        for ( int i=0; i < eredmeny.length(); i++)
        {
            szam = szam + Integer.parseInt(eredmeny.substring(i,i+1));
        }
        
        /*
         *  Számolja, a 10 helyértékéhez szükséges szám kell 
         */
        String chs = String.valueOf(szam);
        // Check digit makes the total a multiple of 10: sum 67 gives 3, sum 70 gives 0.
        szam = 10 - Integer.valueOf(chs.substring(chs.length()-1,chs.length()));
        return (szam==10) ? 0 : szam;
    }
    
    /**
     * Ékezet karakterkészlet átalakítás
     * @param s Latin1 karakterkészletű szöveg
     * @return UTF-8 karakterekkel
     */
    public static String latin1_utf8( String s)
    {
        // Position j of latin1 maps to position j of utf8; both arrays must stay equal length and
        // aligned.
        char[] latin1 = {'ö', 'Ö', 'Ó', 'ô', 'õ', 'Ú', 'Û', 'Ü', 'ú', 'û', 'ü',
                         'ó', 'Ô', 'Õ', 'é', 'É', 'Ê', 'á', 'Á', 'Í', 'í'};
        char[] utf8 = {'ö', 'Ö', 'Ó', 'ő', 'ő', 'Ú', 'Ű', 'Ü', 'ú', 'ű', 'ü',
                       'ó', 'Ő', 'Ő', 'é', 'É', 'É', 'á', 'Á', 'Í', 'í'};
        boolean nincs   = true;
        String  ret     = "";

        for (int i=0; i<s.length(); i++)
        {
            nincs   = true;
            for (int j=0; (j<latin1.length && nincs); j++)
            {
                if ( s.charAt(i) == latin1[j] )
                {
                    ret     = ret + utf8[j];
                    nincs   = false;
                }
            }
            if ( nincs )
            {
                ret     = ret + s.charAt(i);
            }
        }
        return ret;
    }
    
    /**
     * Visszaadja az év + sorszám alapján a számla sorszámot
     * @param ev    a számla dátumának az éve
     * @param sorszam    a számla sorszáma
     * @return szöveges számla sorszám (2007/K000321)
     */
    public static String getSzlaSzam( int ev, int sorszam )
    {
        // Serial is zero-padded to six digits: 2007 and 321 give "2007/K000321"; larger numbers
        // are not truncated.
        return ev+"/K"+new Formatter().format("%06d",sorszam);
    }
    
    /**
     * Megvizsgálja, hogy a paraméterbeli szöveget sikerült-e számra (int) előállítani extra karakterek nélkül
     * @param str ellenőrizendő szöveg
     * @return Ha sikerük, akkor {@code true}, egyébként {@code false}
     */
    public static boolean isOnlyNumbers( String str )
    {
        int     ert;
        try
        {
            ert = Integer.parseInt(str);
        }
        catch( NumberFormatException e )
        {
            return false;
        }
        // Negative numbers count as false; a leading "+" or null is handled by parseInt.
        return (ert>=0);
    }

    /**
     * Megvizsgálja, hogy a paraméter szöveg számmá (int) alakítható-e
     * @param str   Vizsgálat alá vont szöveg
     * @return {@code true} Ha sikerül az int-re konvertálás, egyébként {@code false}
     */
    public static boolean isInteger( String str )
    {
        try
        {
            Integer.parseInt(str);
            return true;
        }
        catch( NumberFormatException e )
        {
            return false;
        }
    }
    
    /**
     * Megvizsgálja, hogy a szöveg mássalhangzóval kezdődik-e.
     * Pl.: hangsúly, rajzol
     * 
     * @param szov  A szöveg, amit nézi
     * @return      {@code true}, ha mássalhangzóval kezdődik, egyébként {@code false}
     */
    public static boolean startMassalhangzo( String szov )
    {
        for (int i=0; i<Tools.massalhangzok.length; i++)
        {
            // Only single lowercase letters are compared after lowercasing, so accented initials
            // are not consonants here.
            if ( szov.toLowerCase().startsWith(Tools.massalhangzok[i]) )
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Rövidíti a paraméter szöveget, ha nagyobb a maxhossznál, és kiírja
     * a pontokat. Példa: {@code szovegPontozo("lövölde", 4)} => "lö...". A szöveg
     * hossza ez esetben 5
     * @param szov      szöveg, amit rövidíteni kell
     * @param maxhossz  maximum hossz
     * @return          rövidített szöveg pontokkal, ha hosszabb a maximum hossznál
     */
    public static String szovegPontozo(String szov, int maxhossz) 
    {
        if ( szov.length() > maxhossz )
        {
            // Keeps maxhossz-2 characters plus "...", so the result is maxhossz+1 long; maxhossz
            // below 2 throws.
            return szov.substring(0,((maxhossz+1)-3))+"...";
        }
        return szov;
    }

}
