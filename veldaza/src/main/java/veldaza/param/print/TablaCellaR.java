package veldaza.param.print;

/** 
 * Óra tulajdonságait tároló osztály.
 */
public class TablaCellaR implements Comparable {
    public String idokod;
    public String helyszin;
    public String targykod;
    public String targynev;
    public String teremkod;
    public String szakok;
    public String modositva;
    public String oktatok;
    public int oraAznap;

    /** 
     * Konstruktor. A tárgykódból leveszi az utolsó három karaktert.
     */
    public TablaCellaR (String idokod, String helyszin, String targykod, String targynev, String teremkod, String szakok, String modositva, String oktatok) {
        this.idokod=idokod; this.helyszin=helyszin; 
        // targykod must be at least three characters long, otherwise substring throws; a
        // nine-character code keeps its first six.
        this.targykod=targykod.substring(0,targykod.length()-3); 
        this.targynev=targynev; this.teremkod=teremkod; this.szakok=szakok;
        this.modositva=modositva; this.oktatok=oktatok; oraAznap=0;
    }

    /** 
     * Stringek összehasonlítását lehetővé tevő formátumú ID visszaadása:
     * az időkód első két karaktere, az óra napon belüli sorszáma két számjegyen,
     * majd az időkód 3-4. karaktere.
     */
    public String toStringCmp() {
        // The key orders by the first two idokod characters, then oraAznap, then idokod characters
        // 3-4. For example, "H108" with oraAznap 3 gives "H10308". oraAznap must stay within 0-99
        // for the two-digit field to sort correctly, and idokod needs at least four characters.
        return (String.format("%2s%02d%2s", idokod.substring(0,2), oraAznap, idokod.substring(2,4)));
    }
    
    /** Összehasonlítás, amely az órák rendezéséhez kell (a toStringCmp() alapján)
     */
    @Override
    public int compareTo (Object o) {
        // Throws ClassCastException if o is not a TablaCellaR.
        return (toStringCmp().compareTo(((TablaCellaR)o).toStringCmp()));
    } 

}
