package teszt;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.SwingConstants;

import newtable.MySTableFormat;

/**
 * Every per-column array here is indexed by column position 0 to 3 and holds four entries,
 * matching colNames.
 */
public class ProbaTableFormat extends MySTableFormat {
   public ProbaTableFormat() {

      // Ez itten a default háttér szín
      defBgColor = Color.WHITE;         

      // a egyik választott különleges színünk
      vilKek = new Color(60,60,200);

      // másik választott különleges szín
      Color vSzurk = new Color(225,225,225);

      // A tábla fejléc font-ja
      defHeadFont = new Font("Dialog",Font.BOLD,12); 

      // A fejléc oszloponkénti szöveg- és háttérszíne, fontja (null: alapértelmezett)
      headFg = new Color[] { null, Color.BLACK, Color.BLACK, Color.BLUE };
      headBg = new Color[] { null, null, null, Color.GREEN };
      // Only the first column's header gets its own plain font; the rest keep defHeadFont.
      headFont = new Font[] { new Font("Dialog",Font.PLAIN,12), null, null, null };

      // Az oszlopok fejléc nevei
      colNames = new String[] { "Nettó érték", "ÁFA kulcs", "ÁFA érték", 
                "Bruttó érték" };

      // Ezek a tollTipek
      colToolTip = new String[]{ null,null, "Ez itten az ÁFA érték", "Ez a brutó érték" };

      // Az oszlopok érték tipusai
      types = new Class[] {
          String.class, Color.class, String.class, Integer.class };

      // Ez azt jelenti, hogy ebben az oszlopban nem lehet NULL mező
      notNull = new boolean[] {
          true, true, true, true };

      // Ez mondja meg, hogy melyik oszlop szerkeszthető
      editable = new boolean[] {
          true, true, true, true };

      // Az oszlopok szélessége
      colWidth = new int[] {
          90,60,90,90 };
           
      // Only the last column, "Bruttó érték", is not fixed width.
      fixWidth = new boolean[] {true,true,true,false};           

      // Az oszlopok két háttérszíne
      colBg1Color = new Color[] 
       { defBgColor, defBgColor, defBgColor, defBgColor};
      
      // Both per-column background arrays hold the same white, so the row colors above give the
      // only striping.
      colBg2Color = new Color[] 
       { defBgColor, defBgColor, defBgColor, defBgColor};

      // Itt pedig ugyan így csak az oszlopok szöveg színeit paraméterezzük
      colFgColor = new Color[] 
       { Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK };

      // Baloldalra, jobboldalra igazítás
      align = new int[] { SwingConstants.LEFT, SwingConstants.RIGHT, 
                        SwingConstants.RIGHT, SwingConstants.RIGHT };

      fgColMp = new boolean[] {true,true,true,true};
      bgColMp = new boolean[] {true,true,true,true};

      // Ez pedig a vizuális reprezentációja
      format = new String[] {       
          "%s ","%s %% ","%s m3 ","%s kW " };

      // Only the gross value column has pontozo set.
      pontozo = new boolean[] {false,false,false,true};

      // Rows alternate between white and the light grey vSzurk (225,225,225).
      row1BgColor = defBgColor;
      row2BgColor = vSzurk;

      // Called only after every per-column array above has been assigned, so it sees the final
      // settings.
      checkMultiline();

      // Oszlopnevek és indexeik
      colKey = new Hashtable<String,Integer>();
      // The names map to column positions; "megjel" and "id" get indexes 4 and 5, past the four
      // displayed columns.
      colKey.put("nettoert",0);
      colKey.put("afak",1);
      colKey.put("afaert",2);
      colKey.put("bruttoert",3);
      colKey.put("megjel",4);
      colKey.put("id",5);

      // Az elsődleges kulcs oszlopa
      primaryKey = 5;
   }

}
