/*
 * Static data-access layer that stores locations, equipment, rooms, teachers, majors, subjects,
 * time slots and placed lessons in a SQL database, and reports failures through Hiba2. init must
 * run before anything else, because every statement is created through the connection wrapper and
 * id that it stores. Schema setup (allCreated, createTables, upgradeDB) and the Excel import fill
 * the tables, and the list, save, modify and delete methods serve the editing screens. A lesson is
 * checked by beoszthato and written or removed by setBeosztas and delBeosztas, which record change
 * markers for the affected teachers, majors and room. Two caches are shared: the location list and
 * the subject-to-teachers table.
 */
package veldaza.main.database;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;

import newtable.MySTableRowColorModel;

import veldaza.config.Global;
import veldaza.main.AlapFrame;
import tools.Figyelem;
import tools.Hiba;
import tools.Hiba2;
import veldaza.main.tools.IdoBejegyzes;
import veldaza.param.Beosztas;
import veldaza.param.BeosztottOra;
import veldaza.param.Eszkoz;
import veldaza.param.Helyszin;
import veldaza.param.Oktato;
import veldaza.param.Szakirany;
import veldaza.param.Tabla;
import veldaza.param.Tantargy;
import veldaza.param.TargyIdopont;
import veldaza.param.TargylistaExportSor;
import veldaza.param.print.TablaCellaR;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class VeldazaDB {

	/**
	 * Maps each table name to a script that drops the table and creates it empty. The Global width
	 * constants are read once, when the class loads, so changing them affects only tables created
	 * after that. No script declares a reference to another table, so the scripts can run in any
	 * order.
	 */
	public static Hashtable <String,String> tables=new Hashtable <String,String> () {{
		put("oktato",
			"drop table if exists oktato; " +
			"create table oktato " +
			"(neptunkod varchar("     + Global.mhOktatoNeptunkod      + "), " +
			 "vezeteknev varchar("    + Global.mhOktatoVezeteknev     + "), " +
			 "keresztnev varchar("    + Global.mhOktatoKeresztnev     + "), " +
			 "elotag varchar("        + Global.mhOktatoElotag         + ")," +
			 "nev varchar("           + Global.mhOktatoNev            + ")," +
			 "email varchar("         + Global.mhOktatoEmail          + ")," +
			 "targyszam tinyint," +
			 "modositva date," +
			 "feltoltve tinyint)");
		put("terem",
			"drop table if exists terem; " +
			"create table terem (" +
			"teremkod varchar(20), " +
			"letszam  smallint, " +
			"helyszin varchar(1))");
		put("eszkoz",
			"drop table if exists eszkoz; "+
			"create table eszkoz (" +
			"eszkozkod varchar(" + Global.mhEszkozKod     + ") primary key, " +
			"megnev varchar(" + Global.mhEszkozMegnev  + "))");
		put("teremeszkoz",
			"drop table if exists teremeszkoz; " +
			"create table teremeszkoz (" +
			"teremkod varchar(20), " +
			"eszkozkod varchar(" + Global.mhEszkozKod + "))");
		put("tantargy",
			"drop table if exists tantargy; " +
			"create table tantargy (" +
			"targykod varchar(" + Global.mhTargykod + "), " +
			"megnev varchar("   + Global.mhTargynev  + "), " +
			"oraszam tinyint, " +
			"helyszin varchar(1)," +
			"letszam smallint)");
		put("szakirany",
			"drop table if exists szakirany; " +
			"create table szakirany (" +
			"szakkod varchar(25), "+
			"helyszin varchar(1), " +
			"megnev varchar("+ Global.mhSzakMegnev +"), " +
			"felev tinyint, " +
			"pszakkod varchar(25), " +
			"alapszak tinyint(1))");		// 1: alapszak
											// 0: specializáció vagy nappali-doktori-kurzus
		put("targyszakirany",
			"drop table if exists targyszakirany; " +
			"create table targyszakirany (targykod varchar(25), szakkod varchar(25)) ");
		put("targyoktato",
			"drop table if exists targyoktato; " +
			"create table targyoktato (neptunkod varchar(6), targykod varchar(25)) ");
		put("beosztas",
			"drop table if exists beosztas; " +
			"create table beosztas (" +
			"beosztas_id serial, " +
			"helyszin varchar(1), " +
			"idokod varchar(6), " +
			"teremkod varchar(20), " +
			"targykod varchar(25), " +
			"kizartokt varchar(6), " +
			"tipus tinyint, " +
			"modositas date); ");	// tipus: 0: tárgy oktatása
									//		  1: kizárt idő oktatónak	magával az oktatóval
				                    //		  2: kizárt idő szakiránynak magával a szakiránnyal
									//		  3: kizárt idő oktatónak	az oktató össz. terhelésével
		put("idopont",
			"drop table if exists idopont; " +
			"create table idopont " +
			"(nap tinyint, " +
			 "ora tinyint, " +
			 "helyszin varchar(1), " +
			 "tolig varchar(11)); ");
		put("info",
			"drop table if exists info; " +
			"create table info (kulcs varchar(50), ertek text)");
		put("kozzeteve",
			"drop table if exists kozzeteve; " +
			"create table kozzeteve (kod varchar(1), ertek varchar(20), feltoltve date, ertesitve date)");		// kod: S: szakirány, N:neptunkód
		put("helyszin",
			"drop table if exists helyszin; " +
			"create table helyszin (helykod varchar(1), rovnev varchar(2), megnev varchar(40))");
	}};
	/**
	 * Holds scripts that upgradeDB runs once per database. Each key is also the info-table key
	 * that records the script has run, so an entry added here is applied at the next upgrade of
	 * every existing database.
	 */
	public static Hashtable <String,String> modositasok=new Hashtable <String,String> () {{
		put("modositas",
			    "drop table if exists modositas; " +
				"create table modositas (kod varchar(1), ertek varchar(20), datum date)");
	}};
	/**
	 * Connection wrapper set by init; every statement in this class is created through it together
	 * with id, so both must be set before any query.
	 */
	private static MyH2Connection mdbc;
	private static String id;
	private static AlapFrame alap;
	/**
	 * Location list cached for getHelyszinFromKod; null means it is not loaded yet, and
	 * excelFeltolt resets it to null because it adds locations.
	 */
	private static Vector <Helyszin> helyszinek=null;
	/**
	 * Maps a subject code to entries of the form "neptunkod;nev"; refreshTargyakOktatoi fills it
	 * and getTarsOktatok reads it, so the refresh must run before those lookups.
	 */
	private static Hashtable <String,Vector <String>> targyakOktatoi=new Hashtable <String, Vector <String>> ();

	/**
	 * Stores the frame used as owner of the error reports, the connection wrapper and the id
	 * passed to every statement call; nothing here opens or checks the connection.
	 */
	public static void init(AlapFrame a,MyH2Connection m,String i) {
		mdbc=m;
		id=i;
		alap=a;
	}

	/**
	 * Lists the existing tables in lower case and requires every key of tables to be among them;
	 * one missing name makes ok false, and the loop never sets it back to true. A failed listing
	 * returns false at once, so callers treat it the same as an incomplete schema.
	 */
	public static boolean allCreated() {
		boolean ok=true;
		Vector <String> exists=new Vector <String> ();
		try {
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery("show tables");
			while (rs.next())
				exists.add(rs.getString(1).toLowerCase());
			rs.close(); stmt.close();
		}
		catch (SQLException e) { return false; }
		for (String t:tables.keySet()) { if (ok) ok=exists.contains(t); }
		return ok;
	}

	/**
	 * Runs every drop-and-create script, so calling this on a filled database empties all tables
	 * named in tables. The modositas table is not in that map and is neither dropped nor created
	 * here; upgradeDB creates it.
	 */
	public static void createTables() {
		try {
			Statement stmt=mdbc.createStatement(id);
			for (String tableName:tables.keySet()) stmt.execute(tables.get(tableName));
			stmt.close();
		}
		catch (SQLException e) { e.printStackTrace(); }
	}

	/**
	 * Creates only the tables that are missing, leaving existing tables and their rows untouched,
	 * then applies each pending script of modositasok. The missing-table pass runs first so that
	 * the info table exists before getValueFromInfo reads the run markers.
	 */
	public static void upgradeDB() {
		Vector <String> exists=new Vector <String> ();
		try {
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery("show tables");
			while (rs.next())
				exists.add(rs.getString(1).toLowerCase());
			rs.close();
			for (String tableName:tables.keySet()) {
				if (!exists.contains(tableName)) { stmt.execute(tables.get(tableName)); }
			}
			for (String modName:modositasok.keySet()) {
				// An empty value means the marker key is absent or null, so the script has not run
				// yet; after it runs the key is set to "1" and later upgrades skip it.
				if (getValueFromInfo(modName).length()==0) {
					stmt.execute(modositasok.get(modName));
					setValueInfo(modName,"1");
				}
			}
			stmt.close();
		}
		catch (SQLException e) { }
	}

	/**
	 * Imports a workbook whose sheets are read in the order Helyszín, Eszköz, Oktató, Terem,
	 * Szakirány, Tantárgy, because rooms refer to equipment codes and subjects refer to majors and
	 * teachers collected from earlier sheets. Each sheet's first row must hold exactly the header
	 * texts checked below. The result is "" on success, a message naming the sheet and often the
	 * cell when a check fails, and "HIBA" when any exception is thrown. Rows inserted before a
	 * failing check are not removed by this method.
	 */
	public static String excelFeltolt(String xlsxFileName) {
		FileInputStream fis=null;
		String eszkozkod="";
		String megnevezes="";
		String neptunkod="";
		String vezeteknev="";
		String keresztnev="";
		String elotag="";
		String nev="";
		String email="";
		String teremkod="";
		String helyszin="";
		String eszkozok="";
		int letszam=0;
		PreparedStatement stmt=null;
		Sheet sh=null;
		// These vectors hold the codes already inserted during this import; later sheets check
		// against them instead of querying the database.
		Vector <String> felvettEszkozKod=new Vector <String> ();
		Vector <String> felvettOktato=new Vector <String> ();
		Vector <String> felvettHelykod=new Vector <String> ();
		// Collects every major of the Szakirány sheet by its lower-cased code, so the Tantárgy
		// sheet can check each major and read its location.
		Hashtable <String,Szakirany> szakHash=new Hashtable <String,Szakirany> ();
		// Locations are added below, so getHelyszinFromKod must load its list again.
		helyszinek=null;

		try {
			fis=new FileInputStream(xlsxFileName);
			Workbook wb=new XSSFWorkbook(fis);
			//  -0- HELYSZÍNEK
			sh=wb.getSheet("Helyszín");
			// Each header cell is compared exactly, case and accents included; a missing header
			// row or cell throws and ends in "HIBA".
			if (sh.getRow(0).getCell(0).getStringCellValue().compareTo("Kód")!=0 ||
				sh.getRow(0).getCell(1).getStringCellValue().compareTo("Rövidítés")!=0 ||
				sh.getRow(0).getCell(2).getStringCellValue().compareTo("Megnevezés")!=0)
					return "A Helyszín munkalap fejléce nem megfelelő!";
			int utolsoSor=sh.getLastRowNum();
			String helykod="";
			String rovnev="";
			String megnev="";

			// Data rows start at index 1 and getLastRowNum is inclusive. A location code repeated
			// after upper-casing is inserted once, for its first row, and later rows are skipped
			// without a message.
			for (int i=1; i<=utolsoSor; ++i) {
				helykod=sh.getRow(i).getCell(0).getStringCellValue().toUpperCase();
				rovnev =sh.getRow(i).getCell(1).getStringCellValue().toUpperCase();
				megnev =sh.getRow(i).getCell(2).getStringCellValue();

				if (!felvettHelykod.contains(helykod)) {
					stmt=mdbc.prepareStatement(id,"insert into helyszin (helykod, rovnev, megnev) values (?,?,?)");
					stmt.setString(1, helykod);
					stmt.setString(2, rovnev);
					stmt.setString(3, megnev);
					stmt.execute();
					stmt.close();
					felvettHelykod.add(helykod);
				}
			}
			//  -1- ESZKÖZÖK
			sh=wb.getSheet("Eszköz");
			if (sh.getRow(0).getCell(0).getStringCellValue().compareTo("Eszközkód")!=0 ||
				sh.getRow(0).getCell(1).getStringCellValue().compareTo("Megnevezés")!=0)
					return "Az Eszköz munkalap fejléce nem megfelelő!";
						utolsoSor=sh.getLastRowNum();

			for (int i=1; i<=utolsoSor; ++i) {
				// Equipment codes are lower-cased, so "PROJ" and "proj" count as one code and
				// match the lower-cased equipment lists of the Terem sheet.
				eszkozkod=sh.getRow(i).getCell(0).getStringCellValue().toLowerCase();
				megnevezes=sh.getRow(i).getCell(1).getStringCellValue();
				if (!felvettEszkozKod.contains(eszkozkod)) {
					stmt=mdbc.prepareStatement(id,"insert into eszkoz (eszkozkod, megnev) values (?,?)");
					stmt.setString(1,eszkozkod);
					stmt.setString(2,megnevezes);
					stmt.execute();
					stmt.close();
					felvettEszkozKod.add(eszkozkod);
				}
			}
			//	-2- OKTATÓK
			sh=wb.getSheet("Oktató");
			if (sh.getRow(0).getCell(0).getStringCellValue().compareTo("Neptunkód")!=0 ||
				sh.getRow(0).getCell(1).getStringCellValue().compareTo("Vezetéknév")!=0 ||
				sh.getRow(0).getCell(2).getStringCellValue().compareTo("Keresztnév")!=0 ||
				sh.getRow(0).getCell(3).getStringCellValue().compareTo("Előtag")!=0 ||
				sh.getRow(0).getCell(4).getStringCellValue().compareTo("Név")!=0 ||
				sh.getRow(0).getCell(5).getStringCellValue().compareTo("E-mail")!=0)
					return "Az Oktató munkalap fejléce nem megfelelő!";
						utolsoSor=sh.getLastRowNum();

			// Teacher codes are upper-cased and a repeated code keeps its first row. Missing name,
			// prefix or e-mail cells read as "", while a missing code cell throws and ends in
			// "HIBA".
			for (int i=1; i<=utolsoSor; ++i) {
				neptunkod =sh.getRow(i).getCell(0).getStringCellValue().toUpperCase();
				vezeteknev=sh.getRow(i).getCell(1)!=null?sh.getRow(i).getCell(1).getStringCellValue().trim():"";
				keresztnev=sh.getRow(i).getCell(2)!=null?sh.getRow(i).getCell(2).getStringCellValue().trim():"";
				elotag =sh.getRow(i).getCell(3)!=null?sh.getRow(i).getCell(3).getStringCellValue().trim():"";
				// The display name joins surname, given name and prefix in that order with single
				// spaces, so an empty prefix leaves a trailing space.
				nev=vezeteknev + " " + keresztnev + " " + elotag;
				email=sh.getRow(i).getCell(5)!=null?sh.getRow(i).getCell(5).getStringCellValue().trim():"";

				if (!felvettOktato.contains(neptunkod)) {
					stmt=mdbc.prepareStatement(id,"insert into oktato (neptunkod, vezeteknev, keresztnev, elotag, nev, email, targyszam, modositva, feltoltve) values (?,?,?,?,?,?,?,?,?)");
					stmt.setString(1,neptunkod);
					stmt.setString(2,vezeteknev);
					stmt.setString(3,keresztnev);
					stmt.setString(4,elotag);
					stmt.setString(5,nev);
					stmt.setString(6,email);
					// targyszam starts at 0 and is raised once for each subject link made on the
					// Tantárgy sheet; "0000-01-01" serves as the not-yet-modified date and
					// feltoltve starts at 0.
					stmt.setInt(7,0);
					stmt.setString(8, "0000-01-01");
					stmt.setInt(9,0);
					stmt.execute();
					stmt.close();
					felvettOktato.add(neptunkod);
				}
			}
			//	-3- TEREMEK
			sh=wb.getSheet("Terem");
			if (sh.getRow(0).getCell(0).getStringCellValue().compareTo("Kód")!=0 ||
				sh.getRow(0).getCell(1).getStringCellValue().compareTo("Létszám")!=0 ||
				sh.getRow(0).getCell(2).getStringCellValue().compareTo("Helyszín")!=0 ||
				sh.getRow(0).getCell(3).getStringCellValue().compareTo("Eszközök")!=0)
					return "A Terem munkalap fejléce nem megfelelő!";
						utolsoSor=sh.getLastRowNum();
			Vector <String> felvettKod=new Vector <String> ();

			// A room code repeated in a later row is skipped together with that row's equipment
			// list. Capacity must be a numeric cell and is truncated to an int.
			for (int i=1; i<=utolsoSor; ++i) {
				teremkod=sh.getRow(i).getCell(0).getStringCellValue();
				letszam =(int)sh.getRow(i).getCell(1).getNumericCellValue();
				helyszin=sh.getRow(i).getCell(2).getStringCellValue();
				eszkozok=sh.getRow(i).getCell(3)!=null?sh.getRow(i).getCell(3).getStringCellValue().trim():"";

				if (!felvettKod.contains(teremkod)) {
					stmt=mdbc.prepareStatement(id,"insert into terem (teremkod, letszam, helyszin) values (?,?,?)");
					stmt.setString(1,teremkod);
					stmt.setInt(2,letszam);
					stmt.setString(3,helyszin);
					stmt.execute();
					stmt.close();

					PreparedStatement stmt2=mdbc.prepareStatement(id,"insert into teremeszkoz (teremkod, eszkozkod) values (?,?)");
					// Spaces are removed and semicolons become commas before splitting, so "Proj;
					// TV" gives "proj" and "tv"; an empty piece from a doubled separator is
					// skipped.
					String[] e=eszkozok.replaceAll(" ","").replaceAll(";",",").toLowerCase().split(",");
					boolean ok=true;
					for (int j=0; j<e.length && ok; j++) {
						if (e[j].length()>0)
						{
							if (!felvettEszkozKod.contains(e[j])) {
								stmt2.close();
								// The row index is zero based while sheet rows count from 1, so
								// row index 4 is reported as cell D5. The room row is already
								// inserted when this message is returned.
								return "Ismeretlen eszközkód (" + e[j] + ") a Terem munkalapon (cella: D" + (i+1) + ")";
							}
							stmt2.setString(1,teremkod);
							stmt2.setString(2,e[j]);
							stmt2.execute();
						}
					}
					stmt2.close();
					felvettKod.add(teremkod);
				}
			}
			//	-4- SZAKIRÁNYOK
			sh=wb.getSheet("Szakirány");
			if (sh.getRow(0).getCell(0).getStringCellValue().compareTo("Kód")!=0 ||
				sh.getRow(0).getCell(1).getStringCellValue().compareTo("Megnevezés")!=0 ||
				sh.getRow(0).getCell(2).getStringCellValue().compareTo("Félév")!=0 ||
				sh.getRow(0).getCell(3).getStringCellValue().compareTo("Helyszín")!=0)
					return "A Szakirány munkalap fejléce nem megfelelő!";
			utolsoSor=sh.getLastRowNum();
			String kod="";
			String szkod="";
			String szkid="";
			int felev=0;
			int szfelev=0;
			// A major code is letters, a number, a dash and the semester: "mi2-3" gives "mi", "2"
			// and "3". Number 0 marks a base major and any other number a specialization of that
			// base.
			Pattern p=Pattern.compile("([a-z]+)([0-9]+)-([0-9]+)");
			Matcher m=null;
			Szakirany sz=null;

			// This first pass only validates and collects every row, so a specialization finds its
			// base major no matter which row comes first. The semester cell must equal the number
			// after the dash: "mi2-3" needs 3 in column C. A code repeated on the sheet is
			// rejected.
			for (int i=1; i<=utolsoSor; ++i) {
				kod=sh.getRow(i).getCell(0).getStringCellValue().toLowerCase().trim();
				megnevezes=sh.getRow(i).getCell(1).getStringCellValue().trim();
				felev=(int)sh.getRow(i).getCell(2).getNumericCellValue();
				helyszin=sh.getRow(i).getCell(3).getStringCellValue().toUpperCase().trim();

				m=p.matcher(kod);
				if (!m.matches())	return "A szakirány kódjának (" + kod + ") formátuma nem megfelelő (cella: A" + (i+1) + ")";
				szkod=m.group(1);
				szkid=m.group(2);
				szfelev=Integer.parseInt(m.group(3));
				if (felev!=szfelev)	return "A szakkódhoz tartozó félévszám nem megfelelő a Szakirány munkalapon (cella: C" + (i+1) + ")";

				if (szakHash.containsKey(kod))	return "A kód ("+ kod + ") már szerepel a Szakirány munkalapon (cella: A" + (i+1) + ")";
				szakHash.put(kod, new Szakirany(kod, megnevezes, felev, Integer.parseInt(szkid)==0, helyszin, ""));
			}
			// The second pass runs in hashtable order, not sheet order. Each specialization gets
			// its base code by putting 0 in place of its number, so "mi2-3" needs "mi0-3" on the
			// sheet and stores it as pszakkod.
			Enumeration <Szakirany> e=szakHash.elements();
			while (e.hasMoreElements()) {
				sz=e.nextElement();
				if (!sz.alapszak)
				{
					m=p.matcher(sz.szakkod);
					if (!m.matches()) return "A szakirány kódjának (" + sz.szakkod + ") formátuma nem megfelelő";
					String alapkod=m.group(1) + "0-" + m.group(3);
					if (!szakHash.containsKey(alapkod)) return "A szakirányhoz ("+ sz.szakkod + ") nincs felvéve szak";
					sz.pszakkod=alapkod;
				}
				stmt=mdbc.prepareStatement(id,"insert into szakirany (szakkod, megnev, felev, alapszak, pszakkod, helyszin) values (?,?,?,?,?,?)");
				stmt.setString(1, 			sz.szakkod);
				stmt.setString(2,			sz.megnev);
				stmt.setInt	(3, 			sz.felev);
				stmt.setInt(4,  			sz.alapszak?1:0);
				stmt.setString(5,			sz.pszakkod);
				stmt.setString(6,			sz.helyszin);
				stmt.execute();
				stmt.close();
			}
			//  -5- TANTÁRGYAK
			sh=wb.getSheet("Tantárgy");
			if (sh.getRow(0).getCell(0).getStringCellValue().compareTo("Tantárgykód")!=0 ||
				sh.getRow(0).getCell(1).getStringCellValue().compareTo("Tantárgy neve")!=0 ||
				sh.getRow(0).getCell(2).getStringCellValue().compareTo("Óra")!=0 ||
				sh.getRow(0).getCell(3).getStringCellValue().compareTo("Blokk")!=0 ||
				sh.getRow(0).getCell(4).getStringCellValue().compareTo("Szakok")!=0 ||
				sh.getRow(0).getCell(5).getStringCellValue().compareTo("Létszám")!=0 ||
				sh.getRow(0).getCell(6).getStringCellValue().compareTo("o1neptun")!=0 ||
				sh.getRow(0).getCell(7).getStringCellValue().compareTo("o1név")!=0 ||
				sh.getRow(0).getCell(8).getStringCellValue().compareTo("o2neptun")!=0 ||
				sh.getRow(0).getCell(9).getStringCellValue().compareTo("o2név")!=0 ||
				sh.getRow(0).getCell(10).getStringCellValue().compareTo("o3neptun")!=0 ||
				sh.getRow(0).getCell(11).getStringCellValue().compareTo("o3név")!=0 ||
				sh.getRow(0).getCell(12).getStringCellValue().compareTo("o4neptun")!=0 ||
				sh.getRow(0).getCell(13).getStringCellValue().compareTo("o4név")!=0 ||
				sh.getRow(0).getCell(14).getStringCellValue().compareTo("o5neptun")!=0 ||
				sh.getRow(0).getCell(15).getStringCellValue().compareTo("o5név")!=0)
					return "A Tantárgy munkalap fejléce nem megfelelő!";
			utolsoSor=sh.getLastRowNum();
			Vector <String> felvettKod2=new Vector <String> ();
			String targykod="";
			String etargykod="";
			String targynev="";
			String szakok="";
			String[] szakt=null;
			String[] okt=new String[] {"","","","",""};

			// Rows with a missing or blank code cell are skipped instead of rejected, so blank
			// lines inside the sheet are allowed.
			for (int i=1; i<=utolsoSor; ++i) {

				if (sh.getRow(i).getCell(0)==null) continue;
				targykod=sh.getRow(i).getCell(0).getStringCellValue().toUpperCase().trim();
				if (targykod.length()==0) continue;
				etargykod=targykod;
				// Codes that do not end in "E" and two digits get "E01" appended: "ABC12" becomes
				// "ABC12E01" while "ABC12E03" is kept. The duplicate check further down uses this
				// stored form, and its message shows the code as typed.
				if (!targykod.matches(".+E[0-9]{2}")) targykod=targykod + "E01";
				if (sh.getRow(i).getCell(1)==null) return "Nincs megadva a tantárgy neve (Tantárgy!B" + (i+1) + ")";
				targynev=sh.getRow(i).getCell(1).getStringCellValue().trim();
				int blokkSzamok=sh.getRow(i).getCell(3)!=null?(int)sh.getRow(i).getCell(3).getNumericCellValue():0;
				szakok=sh.getRow(i).getCell(4)!=null?sh.getRow(i).getCell(4).getStringCellValue().trim():"";
				String helysz="";
				szakt=new String[0];
				// The majors cell accepts commas or semicolons: "MI0-3, mi2-3" gives "mi0-3" and
				// "mi2-3". The subject takes the location of its first listed major and every
				// other major must have the same one. A subject with no majors is stored with an
				// empty location.
				if (szakok.length()>0) {
				szakt=szakok.toLowerCase().replaceAll(",",";").replaceAll(" ","").split(";");
				// Szakirány-Helyszín pár ellenőrzése
				boolean vanIlyen=szakHash.containsKey(szakt[0]);
				helysz=vanIlyen?szakHash.get(szakt[0]).helyszin:"";
				for (int j=0; j<szakt.length; j++) {
					szakt[j]=szakt[j].trim();
					if (szakt[j].length()>0) {
						vanIlyen=szakHash.containsKey(szakt[j]);
						String h=vanIlyen?szakHash.get(szakt[j]).helyszin:"";
						if (!vanIlyen)			return "A tárgyhoz rendelt szakkód (" + szakt[j] + ") ismeretlen (Tantárgy!E" + (i+1) + ")";
						if (helysz.compareTo(h)!=0) return "A tárgy nem lehet egyszerre győri és budapesti szakhoz rendelve (Tantárgy!E" + (i+1) + ")";
					}
				}}
				// A missing student-count cell is stored as 0.
				letszam=sh.getRow(i).getCell(5)!=null?(int)sh.getRow(i).getCell(5).getNumericCellValue():0;
				// Oktatók ellenőrzése
				okt[0]=sh.getRow(i).getCell(6)!=null?sh.getRow(i).getCell(6).getStringCellValue().toUpperCase().trim():"";
				okt[1]=sh.getRow(i).getCell(8)!=null?sh.getRow(i).getCell(8).getStringCellValue().toUpperCase().trim():"";
				okt[2]=sh.getRow(i).getCell(10)!=null?sh.getRow(i).getCell(10).getStringCellValue().toUpperCase().trim():"";
				okt[3]=sh.getRow(i).getCell(12)!=null?sh.getRow(i).getCell(12).getStringCellValue().toUpperCase().trim():"";
				okt[4]=sh.getRow(i).getCell(14)!=null?sh.getRow(i).getCell(14).getStringCellValue().toUpperCase().trim():"";
				for (int j=0; j<okt.length; j++) {
					if (okt[j].length()>0 && !felvettOktato.contains(okt[j])) return "A tárgyhoz (" + targykod + ") rendelt oktató ismeretlen (Tantárgy!" + (char)('G'+j*2) + (i+1) + ")";
				}
				if (felvettKod2.contains(targykod))
					return "A tantárgykód (" + etargykod + ") már szerepel a táblában (Tantárgy!A" + (i+1) + ")";

				// The value of the Blokk column is what gets stored as oraszam, defaulting to 0
				// when that cell is missing.
				stmt=mdbc.prepareStatement(id,"insert into tantargy (targykod, megnev, oraszam, helyszin, letszam) values (?,?,?,?,?)");
				stmt.setString(1,		targykod);
				stmt.setString(2,		targynev);
				stmt.setInt(3,			blokkSzamok);
				stmt.setString(4,		helysz);
				stmt.setInt(5,			letszam);
				stmt.execute();
				stmt.close();
				felvettKod2.add(targykod);

				PreparedStatement stmt2=mdbc.prepareStatement(id,"insert into targyszakirany (targykod, szakkod) values (?,?)");
				for (int j=0; j<szakt.length; j++) {

					if (szakt[j].length()<=0) continue;
					stmt2.setString(1,targykod);
					stmt2.setString(2,szakt[j]);
					stmt2.execute();
				}
				stmt2.close();
				// Oktatók/tárgyak kapcsolatok
				stmt2=mdbc.prepareStatement(id,"insert into targyoktato (neptunkod, targykod) values (?,?)");
				// Each teacher link adds one to that teacher's targyszam, so a teacher listed on
				// three subject rows ends with 3.
				PreparedStatement stmt3=mdbc.prepareStatement(id,"update oktato set targyszam=targyszam+1 where neptunkod=?");
				for (int j=0; j<okt.length; j++) {

					if (okt[j].length()<=0) continue;
					stmt2.setString(1,okt[j]);
					stmt2.setString(2,targykod);
					stmt2.execute();
					stmt3.setString(1,okt[j]);
					stmt3.executeUpdate();
				}
				stmt3.close();
				stmt2.close();
			}
		}
		catch (Exception e) { e.printStackTrace(); return "HIBA"; }
		finally { try { if (fis!=null) fis.close(); } catch (IOException e) {} }
		return "";
	}

	/**
	 * Returns [eszkozkod, megnev] rows in database order. On a query error the rows read so far
	 * are returned after the error is reported.
	 */
	public static ArrayList <Object []> eszkozLeszed() {
		ArrayList <Object[]> ret=new ArrayList <Object[]> ();
		try {
			String sql="select * from eszkoz";
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery(sql);
			while (rs.next())
				ret.add(new Object [] {rs.getString("eszkozkod"),rs.getString("megnev")});
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt az eszközök lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * When mindegy is true the list starts with the entry "---", labelled "--- mindegy ---", for a
	 * choice where any equipment will do; the rest follows in name order.
	 */
	public static Vector <Eszkoz> eszkozLeszedVector(boolean mindegy) {
		Vector <Eszkoz> ret=new Vector <Eszkoz> ();
		if (mindegy) ret.add(new Eszkoz("---","--- mindegy ---"));
		try {
			String sql="select * from eszkoz order by megnev";
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery(sql);
			while (rs.next())
				ret.add(new Eszkoz(rs.getString("eszkozkod"),rs.getString("megnev")));
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt az eszközök lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Lower-cases the code before the lookup, matching how equipment codes are stored on import.
	 * An error is reported and the result stays false.
	 */
	public static boolean vanIlyenEszkozkod(String kod) {
		boolean van=false;
		kod=kod.toLowerCase();
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select count(*) from eszkoz where eszkozkod = ?");
			stmt.setString(1,kod);
			ResultSet rs=stmt.executeQuery();
			if (rs.next()) van=rs.getInt(1)>0;
			rs.close();
			stmt.close();
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt az eszközök lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return van;
	}

	/**
	 * Returns false when the lookup fails. Each further table is consulted only while the result
	 * is still true, so the location is deletable only if no table refers to it.
	 */
	public static boolean torolhetoHelyszin(String helykod) {
		boolean ret=false;
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select count(helyszin) from terem where helyszin = ?");
			stmt.setString(1,helykod);
			ResultSet rs=stmt.executeQuery();
			if (rs.next()) ret=rs.getInt(1)==0;
			rs.close();
			stmt.close();

			if (ret) {
			stmt=mdbc.prepareStatement(id,"select count(helyszin) from idopont where helyszin = ?");
			stmt.setString(1,helykod);
			rs=stmt.executeQuery();
			if (rs.next()) ret=rs.getInt(1)==0;
			rs.close();
			stmt.close();
			}

			if (ret) {
				stmt=mdbc.prepareStatement(id,"select count(helyszin) from beosztas where helyszin = ?");
				stmt.setString(1,helykod);
				rs=stmt.executeQuery();
				if (rs.next()) ret=rs.getInt(1)==0;
				rs.close();
				stmt.close();
				}

			if (ret) {
			stmt=mdbc.prepareStatement(id,"select count(helyszin) from szakirany where helyszin = ?");
			stmt.setString(1,helykod);
			rs=stmt.executeQuery();
			if (rs.next()) ret=rs.getInt(1)==0;
			rs.close();
			stmt.close();
			}

			if (ret) {
			stmt=mdbc.prepareStatement(id,"select count(helyszin) from tantargy where helyszin = ?");
			stmt.setString(1,helykod);
			rs=stmt.executeQuery();
			if (rs.next()) ret=rs.getInt(1)==0;
			rs.close();
			stmt.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a helyszinek lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
			ret=false;
		}
		return ret;
	}

	/**
	 * Loads every location and sorts them by the natural order of Helyszin; this list is what
	 * getHelyszinFromKod caches. After a query error the rows read so far are still sorted and
	 * returned.
	 */
	public static Vector <Helyszin> getHelyszinList() {
		Vector <Helyszin> ret=new Vector <Helyszin> ();
		try {
			String sql="select * from helyszin";
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery(sql);
			while (rs.next())
				ret.add(new Helyszin(rs.getString("helykod"),rs.getString("rovnev"),rs.getString("megnev")));
			rs.close();
			stmt.close();
		}
		catch(SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a helyszínek lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		Collections.sort(ret);
		return ret;
	}

	/**
	 * Returns [helykod, rovnev, megnev] rows unsorted, for a table model.
	 */
	public static ArrayList <Object []> helyszinLeszed() {
		ArrayList <Object[]> ret=new ArrayList <Object[]> ();
		try {
			String sql="select * from helyszin";
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery(sql);
			while (rs.next())
				ret.add(new Object [] {rs.getString("helykod"),rs.getString("rovnev"),rs.getString("megnev")});
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a helyszínek lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}


	/**
	 * Upper-cases the code before the lookup, matching how location codes are stored on import.
	 */
	public static boolean vanIlyenHelykod(String kod) {
		boolean van=false;
		kod=kod.toUpperCase();
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select count(*) from helyszin where helykod = ?");
			stmt.setString(1,kod);
			ResultSet rs=stmt.executeQuery();
			if (rs.next()) van=rs.getInt(1)>0;
			rs.close();
			stmt.close();
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt a helyszínek lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return van;
	}

	/**
	 * Deletes the row without checking whether anything refers to it; torolhetoHelyszin answers
	 * that question.
	 */
	public static boolean helyszinTorol(String kod) {
		boolean ret=true;
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"delete from helyszin where helykod=?");
			stmt.setString(1,kod);
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a helyszín törlése közben!</html>","Hibaüzenet:\n" + e.getMessage());
			ret=false;
		}
		return ret;
	}

	public static boolean helyszinMentes(String helykod, String rovnev, String megnev) {
		boolean ok=true;
		try {
			String sql="insert into helyszin (helykod, rovnev, megnev) values (?,?,?)";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,helykod);
			stmt.setString(2,rovnev);
			stmt.setString(3,megnev);
			stmt.execute();
			stmt.close();
		} catch (SQLException e) {
			ok=false;
			new Hiba2(alap,"<html>Hiba történt a helyszín rögzítésénél!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ok;
	}

	/**
	 * Updates the name and short name by helykod; the code itself cannot be changed here.
	 */
	public static boolean helyszinModositas(String helykod, String rovnev, String megnev) {
		boolean ok=true;
		try {
			String sql="update helyszin set megnev=?, rovnev=? where helykod=?";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,megnev);
			stmt.setString(2,rovnev);
			stmt.setString(3,helykod);
			stmt.execute();
			stmt.close();
		} catch (SQLException e) {
			ok=false;
			new Hiba2(alap,"<html>Hiba történt a helyszín módosításánál!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ok;
	}

	/**
	 * Counts the room-equipment links of the code, so it is deletable only when no room lists it;
	 * a query error also gives false.
	 */
	public static boolean torolhetoEszkoz(String kod) {
		boolean ret=false;
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select count(teremeszkoz.eszkozkod) from teremeszkoz, eszkoz where teremeszkoz.eszkozkod = eszkoz.eszkozkod and eszkoz.eszkozkod = ?");
			stmt.setString(1,kod);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) ret=rs.getInt(1)==0;
			rs.close();

			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt az eszközök lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
			ret=false;
		}
		return ret;
	}

	/**
	 * Deletes the equipment row only; it checks no room links, which torolhetoEszkoz counts.
	 */
	public static boolean eszkozTorol(String kod) {
		boolean ret=true;
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"delete from eszkoz where eszkozkod=?");
			stmt.setString(1,kod);
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt az eszköz törlése közben!</html>","Hibaüzenet:\n" + e.getMessage());
			ret=false;
		}
		return ret;
	}

	public static boolean eszkozMentes(String eszkozkod, String megnev) {
		boolean ok=true;
		try {
			String sql="insert into eszkoz (eszkozkod, megnev) values (?,?)";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,eszkozkod);
			stmt.setString(2,megnev);
			stmt.execute();
			stmt.close();
		} catch (SQLException e) {
			ok=false;
			new Hiba2(alap,"<html>Hiba történt az eszköz rögzítésénél!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ok;
	}

	public static boolean eszkozModositas(String eszkozkod, String megnev) {
		boolean ok=true;
		try {
			String sql="update eszkoz set megnev=? where eszkozkod=?";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,megnev);
			stmt.setString(2,eszkozkod);
			stmt.execute();
			stmt.close();
		} catch (SQLException e) {
			ok=false;
			new Hiba2(alap,"<html>Hiba történt az eszköz módosításánál!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ok;
	}

	/**
	 * Builds one row per room as [code, capacity, location name, equipment count, equipment codes
	 * joined by ";"]. The left join gives one row per equipment link, or one row with a null code
	 * for a room without equipment, which yields count 0 and "".
	 */
	public static ArrayList <Object []> teremLeszed() {
		ArrayList <Object[]> ret=new ArrayList <Object[]> ();
		String teremkod="";
		String lteremkod="";
		String sql = "";
		String eszkozok="";
		int eszkozdb=0;
		try {
			sql="select terem.teremkod,letszam,helyszin,eszkozkod from terem left join teremeszkoz on terem.teremkod=teremeszkoz.teremkod order by teremkod";
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery(sql);
			while (rs.next())
			{
				teremkod = rs.getString("teremkod");
				// Merging relies on the rows arriving ordered by room code, so every row of a room
				// follows the previous one: (R1,a) then (R1,b) is replaced by one row with count 2
				// and "a;b".
				if (teremkod.compareTo(lteremkod)==0)
				{
					eszkozok=ret.get(ret.size()-1)[4].toString();
					eszkozok=eszkozok+";"+rs.getString("eszkozkod");
					eszkozdb=Integer.parseInt(ret.get(ret.size()-1)[3].toString());
					eszkozdb++;
					ret.set(ret.size()-1,new Object [] {teremkod,rs.getInt("letszam"),getHelyszinFromKod(rs.getString("helyszin")),eszkozdb,eszkozok});

				}
				else
				{
					eszkozok=rs.getString("eszkozkod")!=null?rs.getString("eszkozkod"):"";
					eszkozdb=rs.getString("eszkozkod")!=null?1:0;
					ret.add(new Object [] {teremkod,rs.getInt("letszam"),getHelyszinFromKod(rs.getString("helyszin")),eszkozdb,eszkozok});
				}
				lteremkod = teremkod;
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a termek lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Maps a location code to its name, ignoring case, and returns the code itself when no
	 * location matches. The list is loaded once and kept until an Excel import adds locations.
	 */
	public static String getHelyszinFromKod(String helykod) {
		// Loads the list on first use only; later location edits are not seen until the cache is
		// reset to null.
		if (helyszinek==null) helyszinek=getHelyszinList();
		for (Helyszin h:helyszinek)
			if (h.helykod.compareToIgnoreCase(helykod)==0)
				return h.megnev;
		return helykod;
	}

	/**
	 * Upper-cases the code before the lookup.
	 */
	public static boolean vanIlyenTeremkod(String kod) {
		boolean van=false;
		kod=kod.toUpperCase();
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select count(*) from terem where teremkod = ?");
			stmt.setString(1,kod);
			ResultSet rs=stmt.executeQuery();
			if (rs.next()) van=rs.getInt(1)>0;
			rs.close();
			stmt.close();
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt a termek lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return van;
	}

	/**
	 * Inserts the room, then one link per element of the list model; each element is cast to
	 * Eszkoz. If the room insert fails no links are written.
	 */
	public static boolean teremMentes(String teremkod, int letszam, String helykod, DefaultListModel dlm) {
		boolean ok=true;
		try {
			String sql="insert into terem (teremkod, letszam, helyszin) values (?,?,?)";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,teremkod);
			stmt.setInt(2,letszam);
			stmt.setString(3,helykod);
			stmt.execute();
			stmt.close();
			if (dlm.getSize()>0)
			{
				stmt=mdbc.prepareStatement(id,"insert into teremeszkoz (teremkod, eszkozkod) values (?,?)");
				stmt.setString(1, teremkod);
				for (int i=0; i<dlm.getSize(); i++)
				{
					stmt.setString(2,((Eszkoz)dlm.getElementAt(i)).eszkozkod);
					stmt.execute();
				}
				stmt.close();
			}
		} catch (SQLException e) {
			ok=false;
			new Hiba2(alap,"<html>Hiba történt az eszköz rögzítésénél!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ok;
	}

	/**
	 * The room code itself may change: the row is updated by its old code, the old links are
	 * deleted under the old code and the list's links are inserted under the new code. The update
	 * must come first so the room exists under its new code when the links are added.
	 */
	public static boolean teremModosit(String regiTeremkod, String ujTeremkod, int letszam, String helykod, DefaultListModel dlm) {
		boolean ok=true;
		try {
			String sql="update terem set teremkod=?, letszam=?, helyszin=? where teremkod=?";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,ujTeremkod);
			stmt.setInt(2,letszam);
			stmt.setString(3,helykod);
			stmt.setString(4, regiTeremkod);
			stmt.executeUpdate();
			stmt.close();

			stmt=mdbc.prepareStatement(id,"delete from teremeszkoz where teremkod=?");
			stmt.setString(1, regiTeremkod);
			stmt.execute();
			stmt.close();

			if (dlm.getSize()>0)
			{
				stmt=mdbc.prepareStatement(id,"insert into teremeszkoz (teremkod, eszkozkod) values (?,?)");
				stmt.setString(1, ujTeremkod);
				for (int i=0; i<dlm.getSize(); i++)
				{
					stmt.setString(2,((Eszkoz)dlm.getElementAt(i)).eszkozkod);
					stmt.execute();
				}
				stmt.close();
			}
		} catch (SQLException e) {
			ok=false;
			new Hiba2(alap,"<html>Hiba történt a terem módosításánál!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ok;
	}


	/**
	 * For the codes G and B: when some table still refers to the code, or the reference check
	 * fails, and no helyszin row has that code, a default row is inserted so those references
	 * resolve to a name.
	 */
	public static void helyszinLetrehozMegnyit() {
		ResultSet rs=null;
		boolean van=false;
		try {
			Statement stmt=mdbc.createStatement(id);
			if (!torolhetoHelyszin("G")) {
				rs=stmt.executeQuery("select count(helykod) from helyszin where helykod = 'G'");
				if (rs.next()) van=rs.getInt(1)>=1;
				rs.close();
				if (!van) stmt.execute("insert into helyszin values ('G','GY','Győr')");
			}
			if (!torolhetoHelyszin("B")) {
				rs=stmt.executeQuery("select count(helykod) from helyszin where helykod = 'B'");
				if (rs.next()) van=rs.getInt(1)>=1;
				rs.close();
				if (!van) stmt.execute("insert into helyszin values ('B','BP','Budapest')");
			}
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a helyszinek létrehozása közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
	}

	/**
	 * Ensures that the location G exists, inserting its default row when the count finds none.
	 */
	public static void helyszinLetrehozImport() {
		boolean vanGyor=false;
		try {
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs = stmt.executeQuery("select count(helykod) from helyszin where helykod = 'G'");
			if (rs.next()) vanGyor=rs.getInt(1)>=1;
			rs.close();
			if (!vanGyor) stmt.execute("insert into helyszin values ('G','GY','Győr')");
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a helyszinek lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
	}

	/**
	 * Returns twelve entries, two days of six hours, each with code "DDHH" and an empty time text,
	 * then overwrites those that are stored for the location. A stored row goes to index
	 * (nap-1)*6+ora-1, so nap 2 and ora 3 land at index 8 with code "0203"; the method expects nap
	 * 1–2 and ora 1–6.
	 */
	public static Vector <IdoBejegyzes> getIdoInterv(String helyszin) {
		Vector <IdoBejegyzes> ret=new Vector <IdoBejegyzes> ();
		for (int x=1; x<=2; x++)
			for (int y=1; y<=6; y++)
				ret.add(new IdoBejegyzes(String.format("%02d%02d",x,y),""));
		try {
			String sql="select * from idopont where helyszin=? order by nap, ora";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,helyszin);
			ResultSet rs=stmt.executeQuery();
			while (rs.next()) {
				int x=rs.getInt("nap");
				int y=rs.getInt("ora");
				ret.set((x-1)*6+y-1,new IdoBejegyzes(String.format("%02d%02d",x,y),rs.getString("tolig")));
			}
			rs.close();
			stmt.close();
		}
		catch(SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt az időpontok lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * True when the location has at least one stored time slot.
	 */
	public static boolean vanIdopont(String helyszin) {
		boolean ret=false;
		try {
			String sql="select count(*) from idopont where helyszin=?";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,helyszin);
			ResultSet rs=stmt.executeQuery();
			if (rs.next()) ret=rs.getInt(1)>0;
			rs.close();
			stmt.close();
		}
		catch(SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt az időpontok lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Replaces all slots of the location: existing rows are deleted and only entries whose
	 * checkbox is selected are inserted. The first two digits of the entry code become nap, the
	 * next two ora, and the text field becomes tolig, so "0203" is stored as day 2, hour 3.
	 */
	public static void setIdoInterv(Vector <IdoBejegyzes> b, String helyszin) {
		try {
			PreparedStatement stmt = mdbc.prepareStatement(id, "delete from idopont where helyszin=?");
			stmt.setString(1, helyszin);
			stmt.execute();
			stmt.close();
			stmt = mdbc.prepareStatement(id, "insert into idopont values (?,?,?,?)");
			for (int i=0; i<b.size(); i++)
			{
				IdoBejegyzes ib = b.get(i);
				if (ib.cb.isSelected())
				{
					stmt.setInt(1, Integer.parseInt(ib.kod.substring(0, 2)));
					stmt.setInt(2, Integer.parseInt(ib.kod.substring(2, 4)));
					stmt.setString(3, helyszin);
					stmt.setString(4, ib.tf.getText());
					stmt.execute();
				}
			}
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap, "<html>Hiba történt az időpontok mentése közben!</html>", "Hibaüzenet:\n" + e.getMessage());
		}
	}

	/**
	 * Time codes are zero-padded and of fixed width, so the string maximum is the latest week, day
	 * and hour; an empty table yields null, which becomes "".
	 */
	public static String getLastBeoasztas() {
		String ret="";
		try {
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery("select max(idokod) from beosztas");
			if (rs.next()) ret=rs.getString(1);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a beosztás lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		if (ret==null) ret="";
		return ret;
	}

	/**
	 * Returns "" both for a missing key and for a stored null value, so callers cannot tell these
	 * cases apart.
	 */
	public static String getValueFromInfo(String key) {
		String ret="";
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select ertek from info where kulcs=?");
			stmt.setString(1,key);
			ResultSet rs=stmt.executeQuery();
			if (rs.next()) ret=rs.getString(1);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt az információs tábla lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		if (ret==null) ret="";
		return ret;
	}

	/**
	 * right(idokod,4) drops the two-digit week prefix, so each day-hour pair used in any week at
	 * this location appears once.
	 */
	public static Vector <String> getBeosztottIdopontok(String helyszin) {
		Vector <String> ret=new Vector <String> ();
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select distinct right(idokod,4) from beosztas where helyszin=?");
			stmt.setString(1,helyszin);
			ResultSet rs=stmt.executeQuery();
			while (rs.next()) ret.add(rs.getString(1));
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a beosztás lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Deleting before inserting keeps at most one row per key; the method returns false when
	 * either step fails.
	 */
	public static boolean setValueInfo(String key, String value) {
		boolean ok=true;
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"delete from info where kulcs=?");
			stmt.setString(1,key);
			stmt.execute();
			stmt.close();
			stmt=mdbc.prepareStatement(id,"insert into info (kulcs,ertek) values (?,?)");
			stmt.setString(1,key);
			stmt.setString(2,value);
			stmt.execute();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt az információs tábla írása közben!</html>","Hibaüzenet:\n" + e.getMessage());
			ok=false;
		}
		return ok;
	}

	/**
	 * True when any placed entry uses the room.
	 */
	public static boolean isInBeosztas(String teremkod) {
		boolean ret=false;
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select count(*) from beosztas where teremkod=?");
			stmt.setString(1,teremkod);
			ResultSet rs=stmt.executeQuery();
			if (rs.next()) ret=rs.getInt(1)>0;
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a beosztás lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Deletes the room and then its equipment links; entries in beosztas that use the room are
	 * left in place.
	 */
	public static boolean teremTorol(String teremkod) {
		boolean ret=true;
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"delete from terem where teremkod=?");
			stmt.setString(1,teremkod);
			stmt.execute();
			stmt.close();
			stmt=mdbc.prepareStatement(id,"delete from teremeszkoz where teremkod=?");
			stmt.setString(1,teremkod);
			stmt.execute();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a terem törlése közben!</html>","Hibaüzenet:\n" + e.getMessage());
			ret=false;
		}
		return ret;
	}

	/**
	 * Rows are [code, name, location name, semester, is-base flag, parent code], with alapszak 1
	 * read as true.
	 */
	public static ArrayList <Object []> szakiranyLeszed() {
		ArrayList <Object[]> ret=new ArrayList <Object[]> ();
		try {
			String sql="select * from szakirany";
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery(sql);
			while (rs.next())
				ret.add(new Object [] {rs.getString("szakkod"),rs.getString("megnev"),getHelyszinFromKod(rs.getString("helyszin")),rs.getInt("felev"),rs.getInt("alapszak")==1,rs.getString("pszakkod")});
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a szakirányok lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * The location field of each Szakirany is filled with the location name from
	 * getHelyszinFromKod, not the stored code.
	 */
	public static Vector <Szakirany> osszesSzakirany() {
		Vector <Szakirany> ret=new Vector <Szakirany> ();
		try {
			String sql="select * from szakirany";
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery(sql);
			while (rs.next())
				ret.add(new Szakirany(	rs.getString("szakkod"),
										rs.getString("megnev"),
										rs.getInt("felev"),
										rs.getInt("alapszak")==1,
										getHelyszinFromKod(rs.getString("helyszin")),
										rs.getString("pszakkod")));
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a szakirányok lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Returns the majors that have a kozzeteve row with kod 'S'; grouping by ertek keeps one
	 * result per major.
	 */
	public static Vector<Szakirany> kozzetettSzakirany() {
		Vector <Szakirany> ret=new Vector <Szakirany> ();
		try {
			String sql="select kozzeteve.*,szakirany.* from kozzeteve,szakirany where szakirany.szakkod = kozzeteve.ertek and kod='S' group by ertek";
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery(sql);
			while (rs.next())
				ret.add(new Szakirany(	rs.getString("szakkod"),
										rs.getString("megnev"),
										rs.getInt("felev"),
										rs.getInt("alapszak")==1,
										getHelyszinFromKod(rs.getString("helyszin")),
										rs.getString("pszakkod")));
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a szakirányok lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Replaces any row for the (kod, ertek) pair with a new one, so each pair has at most one row.
	 * Failures return false without a report.
	 */
	public static boolean setKozzeteve(String kod, String ertek, String datum, String ertesitve) {
		try {
			String sql = "delete from kozzeteve where kod=? and ertek=?";
			PreparedStatement stmt = mdbc.prepareStatement(id,sql);
			stmt.setString(1, kod);
			stmt.setString(2, ertek);
			stmt.execute();
			stmt.close();
			sql = "insert into kozzeteve values (?,?,?,?)";
			stmt=mdbc.prepareStatement(id, sql);
			stmt.setString(1, kod);
			stmt.setString(2, ertek);
			stmt.setString(3, datum);
			stmt.setString(4, ertesitve);
			stmt.execute();
			stmt.close();
			return true;
		}
		catch (SQLException e) { return false; }
	}

	/**
	 * Removes every change marker of the pair; failures return false without a report.
	 */
	public static boolean delModositas(String kod, String ertek) {
		try {
			String sql = "delete from modositas where kod=? and ertek=?";
			PreparedStatement stmt = mdbc.prepareStatement(id,sql);
			stmt.setString(1,kod);
			stmt.setString(2,ertek);
			stmt.execute();
			stmt.close();
			return true;
		}
		catch (SQLException e) { return false; }
	}

	/**
	 * setModositas appends a row for each change, so one major can have many rows; grouping by
	 * ertek returns it once.
	 */
	public static Vector<Szakirany> modositottSzakirany() {
		Vector <Szakirany> ret=new Vector <Szakirany> ();
		try {
			String sql="select modositas.*,szakirany.* from modositas,szakirany where szakirany.szakkod = modositas.ertek and kod='S' group by ertek";
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery(sql);
			while (rs.next())
				ret.add(new Szakirany(	rs.getString("szakkod"),
										rs.getString("megnev"),
										rs.getInt("felev"),
										rs.getInt("alapszak")==1,
										getHelyszinFromKod(rs.getString("helyszin")),
										rs.getString("pszakkod")));
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a szakirányok lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	public static boolean vanIlyenSzakkod(String kod) {
		boolean van=false;
		kod=kod.toLowerCase();
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select count(*) from szakirany where szakkod = ?");
			stmt.setString(1,kod);
			ResultSet rs=stmt.executeQuery();
			if (rs.next()) van=rs.getInt(1)>0;
			rs.close();
			stmt.close();
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt a szakirányok lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return van;
	}

	/**
	 * Inserts the major as given; the code's case and the parent code are not checked here.
	 */
	public static boolean szakMentes(Szakirany sz) {
		boolean ok=true;
		try {
			String sql="insert into szakirany (szakkod, helyszin, megnev, felev, pszakkod, alapszak) values (?,?,?,?,?,?)";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,sz.szakkod);
			stmt.setString(2,sz.helyszin);
			stmt.setString(3,sz.megnev);
			stmt.setInt(4,sz.felev);
			stmt.setString(5,sz.pszakkod);
			stmt.setInt(6,sz.alapszak?1:0);
			stmt.execute();
			stmt.close();
		} catch (SQLException e) {
			ok=false;
			new Hiba2(alap,"<html>Hiba történt az eszköz rögzítésénél!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ok;
	}

	/**
	 * Only the name can change; the code, semester and parent stay as stored.
	 */
	public static boolean szakModositas(String szakkod, String megnev) {
		boolean ok=true;
		try {
			String sql="update szakirany set megnev = ? where szakkod = ?";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,megnev);
			stmt.setString(2,szakkod);
			stmt.execute();
			stmt.close();
		} catch (SQLException e) {
			ok=false;
			new Hiba2(alap,"<html>Hiba történt a szakirány módosításánál!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ok;
	}

	/**
	 * A major is deletable only when no subject is linked to it; a query error also gives false.
	 */
	public static boolean torolhetoSzak(String kod) {
		boolean ret=false;
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select count(szakkod) from targyszakirany where szakkod = ?");
			stmt.setString(1,kod);
			ResultSet rs=stmt.executeQuery();
			if (rs.next())
				ret=rs.getInt(1)==0;
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a szakok lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
			ret=false;
		}
		return ret;
	}

	/**
	 * Deletes the major row only; subject links are not touched, which torolhetoSzak checks
	 * beforehand.
	 */
	public static boolean szakTorol(String kod) {
		boolean ret=true;
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"delete from szakirany where szakkod=?");
			stmt.setString(1,kod);
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a szakirány törlése közben!</html>","Hibaüzenet:\n" + e.getMessage());
			ret=false;
		}
		return ret;
	}

	/**
	 * The subject count shown is counted from targyoktato links, not read from the stored
	 * targyszam. Rows are [code, name, e-mail, count, modified date, uploaded flag, surname, given
	 * name, prefix]; a modified date reading "0-01-01" is shown as "".
	 */
	public static ArrayList <Object []> oktatoLeszed() {
		ArrayList <Object[]> ret=new ArrayList <Object[]> ();
		try {
			String sql="select oktato.*,count(targykod) as targyszam2 from oktato left join targyoktato on (oktato.neptunkod=targyoktato.neptunkod) group by oktato.neptunkod";
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery(sql);
			while (rs.next())
				ret.add(new Object [] {rs.getString("oktato.neptunkod"),
										rs.getString("nev"),
										rs.getString("email"),
										rs.getInt("targyszam2"),
										rs.getString("modositva").compareTo("0-01-01")==0?"":rs.getString("modositva"),
										rs.getInt("feltoltve")==1,
										rs.getString("vezeteknev"),
										rs.getString("keresztnev"),
										rs.getString("elotag")});
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt az oktatók lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * A teacher is deletable only when no subject is linked to them; a query error also gives
	 * false.
	 */
	public static boolean torolhetoOktato(String neptunkod) {
		boolean ret=false;
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select count(neptunkod) from targyoktato where neptunkod = ?");
			stmt.setString(1,neptunkod);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
				ret=rs.getInt(1)==0;
			rs.close();

			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt az oktatók lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
			ret=false;
		}
		return ret;
	}

	/**
	 * Deletes the teacher, then every beosztas row whose kizartokt is that teacher, so time
	 * exclusions recorded for them disappear with the teacher.
	 */
	public static boolean oktatoTorol(String neptunkod) {
		boolean ret=true;
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"delete from oktato where neptunkod=?");
			stmt.setString(1,neptunkod);
			stmt.executeUpdate();
			stmt.close();
			stmt=mdbc.prepareStatement(id,"delete from beosztas where kizartokt=?");
			stmt.setString(1,neptunkod);
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt az oktató törlése közben!</html>","Hibaüzenet:\n" + e.getMessage());
			ret=false;
		}
		return ret;
	}

	/**
	 * Builds two maps from subject code to comma-joined teacher codes and major codes, then
	 * returns [code, name, student count, hours, location name, majors, teachers]; a subject
	 * without links gets null in those columns.
	 */
	public static ArrayList <Object []> targyLeszed() {
		ArrayList <Object[]> ret=new ArrayList <Object[]> ();
		Hashtable <String,String> targyOktato=new Hashtable <String, String> ();
		Hashtable <String,String> targySzakirany=new Hashtable <String, String> ();
		String targykod="";
		String neptunkod="";
		String szakkod="";
		try {
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery("select * from targyoktato");
			while (rs.next())
			{
				targykod=rs.getString("targykod");
				neptunkod=rs.getString("neptunkod");
				if (targyOktato.containsKey(targykod))
					targyOktato.put(targykod, targyOktato.get(targykod)+","+neptunkod);
				else
					targyOktato.put(targykod, neptunkod);
			}
			rs.close();
			rs=stmt.executeQuery("select * from targyszakirany");
			while (rs.next())
			{
				targykod=rs.getString("targykod");
				szakkod=rs.getString("szakkod");
				if (targySzakirany.containsKey(targykod))
					targySzakirany.put(targykod, targySzakirany.get(targykod)+","+szakkod);
				else
					targySzakirany.put(targykod, szakkod);
			}
			rs.close();
			rs=stmt.executeQuery("select * from tantargy");
			while (rs.next())
			{
				targykod=rs.getString("targykod");
				ret.add(new Object [] {targykod,rs.getString("megnev"),rs.getInt("letszam"),rs.getInt("oraszam"),getHelyszinFromKod(rs.getString("helyszin")),targySzakirany.get(targykod),targyOktato.get(targykod)});
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a tantárgyak lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Like targyLeszed, but teachers are shown as "code name" joined by ", ", and each row carries
	 * the placed count beo from the beosztas join plus a row colour. megjelenes selects the rows
	 * and the two labels receive the totals of required and placed hours.
	 */
	public static ArrayList <Object[]> targyBLeszed(JLabel beosztando, JLabel beosztott,int megjelenes) {
		ArrayList <Object[]> ret=new ArrayList <Object[]> ();
		Hashtable <String,String> targyOktato=new Hashtable <String, String> ();
		Hashtable <String,String> targySzakirany=new Hashtable <String, String> ();
		String targykod="";
		String neptunkod="";
		String szakkod="";
		String nev="";
		try {
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery("select targykod, targyoktato.neptunkod, oktato.nev from targyoktato, oktato where targyoktato.neptunkod = oktato.neptunkod");
			while (rs.next())
			{
				targykod=rs.getString("targykod");
				neptunkod=rs.getString("neptunkod");
				nev=rs.getString("nev");
				if (targyOktato.containsKey(targykod))
					targyOktato.put(targykod, targyOktato.get(targykod)+", "+neptunkod+" "+nev);
				else
					targyOktato.put(targykod, neptunkod+" "+nev);
			}
			rs.close();
			rs=stmt.executeQuery("select * from targyszakirany");
			while (rs.next())
			{
				targykod=rs.getString("targykod");
				szakkod=rs.getString("szakkod");
				if (targySzakirany.containsKey(targykod))
					targySzakirany.put(targykod, targySzakirany.get(targykod)+","+szakkod);
				else
					targySzakirany.put(targykod, szakkod);
			}
			rs.close();

			// The totals are summed over every subject, not only over the rows that pass the
			// filter.
			int osszOraszam=0;
			int osszBeo=0;
			rs=stmt.executeQuery("select tantargy.*,count(beosztas_id) as beo from tantargy left join beosztas on (tantargy.targykod=beosztas.targykod) group by tantargy.targykod");
			while (rs.next())
			{
				targykod=rs.getString("targykod");
				int oraszam=rs.getInt("oraszam");
				int beo=rs.getInt("beo");
				osszOraszam+=oraszam;
				osszBeo+=beo;
				// megjelenes 0 keeps every subject, 1 only those with fewer placed hours than
				// required, 2 only those exactly complete. The colour is none when nothing is
				// placed, green when beo equals oraszam, red when beo exceeds it and blue when it
				// is below; for oraszam 3, beo 2 gives blue.
				if (megjelenes==0					||
					megjelenes==1 && beo<oraszam	||
					megjelenes==2 && beo==oraszam)
					ret.add(new Object [] {	targykod,
											rs.getString("megnev"),
											rs.getInt("letszam"),
											Integer.valueOf(oraszam),
											Integer.valueOf(beo),
											getHelyszinFromKod(rs.getString("helyszin")),
											targySzakirany.get(targykod),
											targyOktato.get(targykod),
											beo==0?null:
												beo==oraszam?new MySTableRowColorModel(Color.GREEN, Color.BLACK, new Color(0,176,0),Color.WHITE):
													beo>oraszam?new MySTableRowColorModel(Color.RED, Color.WHITE, new Color(176,0,0),Color.WHITE):
														new MySTableRowColorModel(Color.BLUE, Color.WHITE, new Color(0,0,176),Color.WHITE)});
			}
			rs.close();
			stmt.close();
			beosztando.setText(osszOraszam+"");
			beosztott.setText(osszBeo+"");
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a tantárgyak lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Upper-cases the code before the lookup, matching how teacher codes are stored on import.
	 */
	public static boolean vanIlyenNeptunkod(String kod) {
		boolean van=false;
		kod=kod.toUpperCase();
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select count(*) from oktato where neptunkod = ?");
			stmt.setString(1,kod);
			ResultSet rs=stmt.executeQuery();
			if (rs.next()) van=rs.getInt(1)>0;
			rs.close();
			stmt.close();
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt az oktatók lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return van;
	}

	/**
	 * Stores targyszam as the size of the teacher's subject list and the placeholder date
	 * "0000-01-01", then adds one targyoktato row per subject. If the teacher insert fails, no
	 * links are written.
	 */
	public static boolean oktatoMentes(Oktato okt) {
		boolean ok=true;
		try {
			String sql="insert into oktato (neptunkod, vezeteknev, keresztnev, elotag, nev, email, targyszam, modositva, feltoltve) values (?,?,?,?,?,?,?,?,?)";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,okt.neptunkod);
			stmt.setString(2,okt.vezeteknev);
			stmt.setString(3,okt.keresztnev);
			stmt.setString(4,okt.elotag);
			stmt.setString(5,okt.nev);
			stmt.setString(6,okt.email);
			stmt.setInt(7,okt.targyak.size());
			stmt.setString(8, "0000-01-01");
			stmt.setInt(9,0);
			stmt.execute();

			for (int i=0; i<okt.targyak.size(); i++)
			{
				stmt.close();
				stmt=mdbc.prepareStatement(id,"insert into targyoktato (neptunkod,targykod) values (?,?)");
				stmt.setString(1, okt.neptunkod);
				stmt.setString(2, okt.targyak.get(i).targykod);
				stmt.execute();
			}
			stmt.close();
		} catch (SQLException e) {
			ok=false;
			new Hiba2(alap,"<html>Hiba történt az oktató rögzítésénél!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ok;
	}

	/**
	 * Updates the teacher's data and targyszam, then deletes all their subject links and inserts
	 * the current list, so the stored links always equal okt.targyak afterwards.
	 */
	public static boolean oktatoModositas(Oktato okt) {
		boolean ok=true;
		try {
			String sql="update oktato set vezeteknev=?, keresztnev=?, elotag=?, nev=?, email=?, targyszam=? where neptunkod = ?";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,okt.vezeteknev);
			stmt.setString(2,okt.keresztnev);
			stmt.setString(3,okt.elotag);
			stmt.setString(4,okt.nev);
			stmt.setString(5,okt.email);
			stmt.setInt(6,okt.targyak.size());
			stmt.setString(7, okt.neptunkod);
			stmt.execute();

			stmt.close();
			stmt=mdbc.prepareStatement(id,"delete from targyoktato where neptunkod=?");
			stmt.setString(1, okt.neptunkod);
			stmt.execute();

			for (int i=0; i<okt.targyak.size(); i++)
			{
				stmt.close();
				stmt=mdbc.prepareStatement(id,"insert into targyoktato (neptunkod,targykod) values (?,?)");
				stmt.setString(1, okt.neptunkod);
				stmt.setString(2, okt.targyak.get(i).targykod);
				stmt.execute();
			}
			stmt.close();
		} catch (SQLException e) {
			ok=false;
			new Hiba2(alap,"<html>Hiba történt az oktató módosításánál!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ok;
	}

	/**
	 * Lists the subjects linked to the teacher; the neptunkod filter makes the left join behave as
	 * an inner join. As a side effect it rewrites targyszam to the number found, keeping the
	 * stored count in step with the links.
	 */
	public static DefaultListModel getOktatoTargyai(String neptunkod) {
		DefaultListModel dlm=new DefaultListModel();
		try {
			String sql="select tantargy.* from tantargy left join targyoktato on (tantargy.targykod=targyoktato.targykod) where neptunkod=?";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,neptunkod);
			ResultSet rs=stmt.executeQuery();
			while (rs.next())
				dlm.addElement(new Tantargy(rs.getString("targykod"),rs.getString("megnev"),rs.getInt("oraszam"),rs.getString("helyszin"),rs.getInt("letszam")));
			rs.close();
			stmt.close();

			stmt=mdbc.prepareStatement(id,"update oktato set targyszam=? where neptunkod=?");
			stmt.setInt(1,dlm.getSize());
			stmt.setString(2,neptunkod);
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt az oktatóhoz rendelt tantárgyak lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return dlm;
	}

	/**
	 * Lists the teachers linked to the subject as Oktato objects, in database order.
	 */
	public static DefaultListModel getTargyOktatoi(String targykod) {
		DefaultListModel dlm=new DefaultListModel();
		try {
			String sql="select oktato.* from oktato,targyoktato where oktato.neptunkod = targyoktato.neptunkod and targykod=?";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,targykod);
			ResultSet rs=stmt.executeQuery();
			while (rs.next())
				dlm.addElement(new Oktato(rs.getString("neptunkod"),rs.getString("vezeteknev"),rs.getString("keresztnev"),rs.getString("elotag"),rs.getString("email")));
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a tantárgyhoz rendelt oktatók lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return dlm;
	}

	/**
	 * Unlike osszesSzakirany, the Szakirany objects here keep the stored location code instead of
	 * its name.
	 */
	public static DefaultListModel getTargySzakiranyai(String targykod) {
		DefaultListModel dlm=new DefaultListModel();
		try {
			String sql="select szakirany.* from szakirany,targyszakirany where szakirany.szakkod = targyszakirany.szakkod and targykod=?";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,targykod);
			ResultSet rs=stmt.executeQuery();
			while (rs.next())
				dlm.addElement(new Szakirany(rs.getString("szakkod"),rs.getString("megnev"),rs.getInt("felev"),rs.getInt("alapszak")==1,rs.getString("helyszin"),rs.getString("pszakkod")));
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a tantárgyhoz rendelt oktatók lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return dlm;
	}

	/**
	 * Lists every placed entry of the subject ordered by time code, with the location shown by
	 * name.
	 */
	public static DefaultListModel getTargyIdopontjai(String targykod) {
		DefaultListModel dlm=new DefaultListModel();
		try {
			String sql="select tantargy.*, beosztas.* from tantargy,beosztas where tantargy.targykod=beosztas.targykod and tantargy.targykod = ? order by idokod";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,targykod);
			ResultSet rs=stmt.executeQuery();
			while (rs.next())
				dlm.addElement(new TargyIdopont(getHelyszinFromKod(rs.getString("helyszin")),rs.getString("idokod"),rs.getString("teremkod")));
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a tantárgyhoz rendelt oktatók lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return dlm;
	}

	/**
	 * Upper-cases the code and reports whether any entry of the subject has been placed.
	 */
	public static boolean beosztvaTantargy(String targykod) {
		boolean van=false;
		targykod=targykod.toUpperCase();
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select count(*) from beosztas where targykod = ?");
			stmt.setString(1,targykod);
			ResultSet rs=stmt.executeQuery();
			if (rs.next()) van=rs.getInt(1)>0;
			rs.close();
			stmt.close();
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt a beosztás lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return van;
	}

	/**
	 * Returns two dates joined by ";": a day het weeks after kezd, and the day after it. The
	 * database's weekday number nap gives shift 6-nap, with nap 7 mapped to 6, so nap 1..7 gives
	 * 5,4,3,2,1,0,6: the shift is always 0 to 6 days and lands on the weekday numbered 6. Then
	 * 7*het days are added, so het=2 moves another 14 days.
	 */
	public static String getDates(String kezd, int het) {
		String ret="";
		int nap=0;
		int eltol=0;
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select day_of_week(cast(? as date))");
			stmt.setString(1,kezd);
			ResultSet rs=stmt.executeQuery();
			if (rs.next()) nap=rs.getInt(1);
			rs.close();
			stmt.close();
			if (nap==7) eltol=6; else eltol=6-nap;
			stmt=mdbc.prepareStatement(id,"select dateadd('DAY'," + 7*het + ",dateadd('DAY'," + eltol + ",cast(? as date)))");
			stmt.setString(1,kezd);
			rs=stmt.executeQuery();
			if (rs.next()) ret=rs.getString(1);
			rs.close();
			stmt.close();
			stmt=mdbc.prepareStatement(id,"select dateadd('DAY',1,cast(? as date))");
			stmt.setString(1,ret);
			rs=stmt.executeQuery();
			if (rs.next()) ret=ret + ";" + rs.getString(1);
			rs.close();
			stmt.close();
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt a beosztás lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Collects three sets for the week: entries of subjects the teacher teaches, entries whose
	 * kizartokt is the teacher, and every IDO_KIZARASA entry of that week. The week is matched as
	 * the two-digit prefix of the time code, so het 3 matches codes starting with "03".
	 */
	public static Vector <Beosztas> getOktatoBeosztas(String neptunkod, int het) {
		Vector <Beosztas> ret=new Vector <Beosztas> ();
		try {
			Statement stmt=mdbc.createStatement(id);

			String sql="select beosztas.* from beosztas,tantargy,targyoktato where beosztas.targykod=tantargy.targykod and tantargy.targykod=targyoktato.targykod and neptunkod = ? and idokod like '" + String.format("%02d",het) + "%'";
			PreparedStatement ps=mdbc.prepareStatement(id,sql);
			ps.setString(1,neptunkod);
			ResultSet rs=ps.executeQuery();
			while (rs.next())
				ret.add(new Beosztas(rs.getInt("beosztas_id"),rs.getString("helyszin"),rs.getString("idokod"),rs.getString("teremkod"),rs.getString("targykod"),rs.getString("kizartokt"),rs.getInt("tipus"),rs.getString("modositas")));
			rs.close();
			ps.close();

			ps=mdbc.prepareStatement(id,"select * from beosztas where kizartokt=? and idokod like '" + String.format("%02d",het) + "%'");
			ps.setString(1,neptunkod);
			rs=ps.executeQuery();
			while (rs.next())
				ret.add(new Beosztas(rs.getInt("beosztas_id"),rs.getString("helyszin"),rs.getString("idokod"),rs.getString("teremkod"),rs.getString("targykod"),rs.getString("kizartokt"),rs.getInt("tipus"),rs.getString("modositas")));
			rs.close();
			ps.close();

			sql="select * from beosztas where idokod like '" + String.format("%02d",het) + "%' and tipus=" + Beosztas.IDO_KIZARASA;
			rs=stmt.executeQuery(sql);
			while (rs.next())
				ret.add(new Beosztas(rs.getInt("beosztas_id"),rs.getString("helyszin"),rs.getString("idokod"),rs.getString("teremkod"),rs.getString("targykod"),rs.getString("kizartokt"),rs.getInt("tipus"),rs.getString("modositas")));
			rs.close();
			stmt.close();
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt a beosztás lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Returns the room's entries for the week plus every IDO_KIZARASA entry of that week, whatever
	 * its room.
	 */
	public static Vector <Beosztas> getTeremBeosztas(String teremkod, int het) {
		Vector <Beosztas> ret=new Vector <Beosztas> ();
		try {
			Statement stmt=mdbc.createStatement(id);

			String sql="select * from beosztas where teremkod = ? and idokod like '" + String.format("%02d",het) + "%'";
			PreparedStatement ps=mdbc.prepareStatement(id,sql);
			ps.setString(1,teremkod);
			ResultSet rs=ps.executeQuery();
			while (rs.next())
				ret.add(new Beosztas(rs.getInt("beosztas_id"),rs.getString("helyszin"),rs.getString("idokod"),rs.getString("teremkod"),rs.getString("targykod"),rs.getString("kizartokt"),rs.getInt("tipus"),rs.getString("modositas")));
			rs.close();
			ps.close();

			sql="select * from beosztas where idokod like '" + String.format("%02d",het) + "%' and tipus=" + Beosztas.IDO_KIZARASA;
			rs=stmt.executeQuery(sql);
			while (rs.next())
				ret.add(new Beosztas(rs.getInt("beosztas_id"),rs.getString("helyszin"),rs.getString("idokod"),rs.getString("teremkod"),rs.getString("targykod"),rs.getString("kizartokt"),rs.getInt("tipus"),rs.getString("modositas")));
			rs.close();
			stmt.close();
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt a beosztás lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Returns every entry whose time code starts with the two-digit week number.
	 */
	public static Vector <Beosztas> getIdopontBeosztas(int het) {
		Vector <Beosztas> ret=new Vector <Beosztas> ();
		try {
			Statement stmt=mdbc.createStatement(id);

			String sql="select * from beosztas where idokod like '" + String.format("%02d",het) + "%'";
			ResultSet rs=stmt.executeQuery(sql);
			while (rs.next())
				ret.add(new Beosztas(rs.getInt("beosztas_id"),rs.getString("helyszin"),rs.getString("idokod"),rs.getString("teremkod"),rs.getString("targykod"),rs.getString("kizartokt"),rs.getInt("tipus"),rs.getString("modositas")));
			rs.close();
			stmt.close();
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt a beosztás lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Records change markers dated today: 'N' for each teacher of the subject, 'S' for each of its
	 * majors and for every specialization whose parent is one of its base majors, and 'T' for the
	 * room. The markers are appended, never replaced, and are read later by modositottSzakirany.
	 */
	public static void setModositas(String teremkod, String targykod) {
		Vector <String> oktatok=new Vector <String> ();
		Vector <String> szakok=new Vector <String> ();
		Vector <String> alapszakok=new Vector <String> ();
		String pszakkod="";
		try {
			String sql="select oktato.neptunkod from oktato,targyoktato where oktato.neptunkod = targyoktato.neptunkod and targykod=?";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,targykod);
			ResultSet rs=stmt.executeQuery();
			while (rs.next()) oktatok.add(rs.getString("neptunkod"));
			rs.close();
			stmt.close();

			sql="select szakirany.szakkod,szakirany.alapszak from szakirany,targyszakirany where szakirany.szakkod = targyszakirany.szakkod and targykod=?";
			stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,targykod);
			rs=stmt.executeQuery();
			while (rs.next()) {
				szakok.add(rs.getString("szakkod"));
				if (rs.getInt("alapszak")==1) {
					pszakkod=pszakkod+"?,";
					alapszakok.add(rs.getString("szakkod"));
				}
			}
			rs.close();
			stmt.close();
			// One "?" per base major is built for the in-list: two base majors give "?,?" after
			// the trailing comma is cut. Specializations already linked to the subject are not
			// added twice.
			if (pszakkod.length()>0) {
				pszakkod=pszakkod.substring(0,pszakkod.length()-1);
				sql="select szakkod from szakirany where pszakkod in (" + pszakkod + ")";
				stmt=mdbc.prepareStatement(id,sql);
				for (int i=0; i<alapszakok.size(); i++) stmt.setString(i+1,alapszakok.get(i));
				rs=stmt.executeQuery();
				while (rs.next()) if (!szakok.contains(rs.getString("szakkod"))) szakok.add(rs.getString("szakkod"));
				rs.close();
				stmt.close();
			}

			stmt=mdbc.prepareStatement(id,"insert into modositas values (?,?,current_date())");
			for (int i=0; i<oktatok.size(); i++) {
				stmt.setString(1,"N");
				stmt.setString(2,oktatok.get(i));
				stmt.execute();
			}
			for (int i=0; i<szakok.size(); i++) {
				stmt.setString(1,"S");
				stmt.setString(2,szakok.get(i));
				stmt.execute();
			}
			stmt.setString(1,"T");
			stmt.setString(2,teremkod);
			stmt.execute();

			stmt.close();
		}
		catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a beosztás lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
	}

	/**
	 * Writes the entry for every listed type. Only an ordinary lesson, BEJEGYZES, triggers
	 * setModositas, after the insert succeeded.
	 */
	public static boolean setBeosztas(Beosztas b) {
		boolean ret=true;
		try {
			PreparedStatement stmt=null;
			switch (b.tipus) {
				case Beosztas.BEJEGYZES:
				case Beosztas.IDO_KIZARASA:
				case Beosztas.TEREM_KIZARASA:
				case Beosztas.OKTATO_KIZARASA:
					stmt=mdbc.prepareStatement(id,
							"insert into beosztas (helyszin,idokod,teremkod,targykod,kizartokt,tipus,modositas) values (?,?,?,?,?,?,?)");
					stmt.setString(1,b.helyszin);
					stmt.setString(2,b.idokod);
					stmt.setString(3,b.teremkod);
					stmt.setString(4,b.targykod);
					stmt.setString(5,b.kizartokt);
					stmt.setInt   (6,b.tipus);
					stmt.setString(7,b.modositva);
					stmt.execute();
				break;

			}
			stmt.close();
			if (b.tipus==Beosztas.BEJEGYZES) setModositas(b.teremkod, b.targykod);
		} catch (SQLException e) {
			ret=false;
			new Hiba2(alap,"<html>Hiba történt a beosztás során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Reads the room and subject before deleting, because they are needed for the change markers
	 * and no longer exist once the row is gone. Only BEJEGYZES deletions record markers.
	 */
	public static boolean delBeosztas(int beosztas_id, int tipus) {
		boolean ok=true;
		try {
			Statement stmt=mdbc.createStatement(id);
			String teremkod="";
			String targykod="";
			ResultSet rs=stmt.executeQuery("select teremkod, targykod from beosztas where beosztas_id=" + beosztas_id);
			if (rs.next())
			{
				teremkod=rs.getString("teremkod");
				targykod=rs.getString("targykod");
			}
			rs.close();
			switch (tipus) {
				case Beosztas.BEJEGYZES:
				case Beosztas.IDO_KIZARASA:
				case Beosztas.TEREM_KIZARASA:
				case Beosztas.OKTATO_KIZARASA:
					stmt.execute("delete from beosztas where  beosztas_id = '" + beosztas_id + "'");
				break;
			}
			stmt.close();
			if (tipus==Beosztas.BEJEGYZES) setModositas(teremkod, targykod);
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt a beosztás lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}

		return ok;
	}

	/**
	 * The lookup upper-cases the code before comparing, as the codes are saved.
	 */
	public static boolean vanIlyenTargykod(String kod) {
		boolean van=false;
		kod=kod.toUpperCase();
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select count(*) from tantargy where targykod = ?");
			stmt.setString(1,kod);
			ResultSet rs=stmt.executeQuery();
			if (rs.next()) van=rs.getInt(1)>0;
			rs.close();
			stmt.close();
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt a tantárgyak lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return van;
	}

	/**
	 * Inserts the subject and then one link per teacher and per major.
	 */
	public static boolean tantargyMentes(Tantargy t) {
		boolean ok=true;
		try {
			String sql="insert into tantargy (targykod, megnev, oraszam, helyszin, letszam) values (?,?,?,?,?)";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,t.targykod);
			stmt.setString(2,t.megnev);
			stmt.setInt(3,t.oraszam);
			stmt.setString(4,t.helyszin);
			stmt.setInt(5,t.letszam);
			stmt.execute();

			for (int i=0; i<t.oktatok.size(); i++)
			{
				stmt=mdbc.prepareStatement(id,"insert into targyoktato (neptunkod,targykod) values (?,?)");
				stmt.setString(1, t.oktatok.get(i).neptunkod);
				stmt.setString(2, t.targykod);
				stmt.execute();
				stmt.close();
			}

			for (int i=0; i<t.szakiranyok.size(); i++)
			{
				stmt=mdbc.prepareStatement(id,"insert into targyszakirany (targykod,szakkod) values (?,?)");
				stmt.setString(1, t.targykod);
				stmt.setString(2, t.szakiranyok.get(i).szakkod);
				stmt.execute();
			}

			stmt.close();
		} catch (SQLException e) {
			ok=false;
			new Hiba2(alap,"<html>Hiba történt a tantárgy rögzítésénél!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ok;
	}

	/**
	 * Deletes the subject and its teacher and major links; placed beosztas entries are not
	 * touched, which beosztvaTantargy can check.
	 */
	public static boolean tantargyTorol(String targykod) {
		boolean ret=true;
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"delete from tantargy where targykod=?");
			stmt.setString(1,targykod);
			stmt.executeUpdate();
			stmt.close();
			stmt=mdbc.prepareStatement(id,"delete from targyoktato where targykod=?");
			stmt.setString(1,targykod);
			stmt.executeUpdate();
			stmt.close();
			stmt=mdbc.prepareStatement(id,"delete from targyszakirany where targykod=?");
			stmt.setString(1,targykod);
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a tantárgy törlése közben!</html>","Hibaüzenet:\n" + e.getMessage());
			ret=false;
		}
		return ret;
	}

	/**
	 * The code is the key and cannot change. Both link sets are deleted and rebuilt from the lists
	 * in t, so the stored links always equal t.oktatok and t.szakiranyok afterwards.
	 */
	public static boolean tantargyModositas(Tantargy t) {
		boolean ok=true;
		try {
			String sql="update tantargy set megnev=?, oraszam=?, helyszin=?, letszam=? where targykod = ?";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,t.megnev);
			stmt.setInt(2,t.oraszam);
			stmt.setString(3,t.helyszin);
			stmt.setInt(4,t.letszam);
			stmt.setString(5, t.targykod);
			stmt.execute();

			stmt.close();
			stmt=mdbc.prepareStatement(id,"delete from targyoktato where targykod=?");
			stmt.setString(1, t.targykod);
			stmt.execute();

			stmt.close();
			stmt=mdbc.prepareStatement(id,"delete from targyszakirany where targykod=?");
			stmt.setString(1, t.targykod);
			stmt.execute();

			for (int i=0; i<t.oktatok.size(); i++)
			{
				stmt.close();
				stmt=mdbc.prepareStatement(id,"insert into targyoktato (neptunkod,targykod) values (?,?)");
				stmt.setString(1, t.oktatok.get(i).neptunkod);
				stmt.setString(2, t.targykod);
				stmt.execute();
			}

			for (int i=0; i<t.szakiranyok.size(); i++)
			{
				stmt.close();
				stmt=mdbc.prepareStatement(id,"insert into targyszakirany (targykod,szakkod) values (?,?)");
				stmt.setString(1, t.targykod);
				stmt.setString(2, t.szakiranyok.get(i).szakkod);
				stmt.execute();
			}


			stmt.close();
		} catch (SQLException e) {
			ok=false;
			new Hiba2(alap,"<html>Hiba történt az oktató módosításánál!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ok;
	}

	/**
	 * Checks, in order: an exclusion for any of the subject's teachers at this time code stops
	 * with an error; teachers or majors who already have a lesson at this time are listed and the
	 * user must confirm through Figyelem; finally the subject's location must match the entry's
	 * and not all its hours may be placed yet. It returns false at the first refusal and true
	 * otherwise.
	 */
	public static boolean beoszthato(Beosztas b) {
		boolean be=true;
		Vector <String> oktato=new Vector <String> ();
		Vector <String> szak=new Vector <String> ();
		Pattern p=null;
		Matcher m=null;
		p=Pattern.compile("([a-z]+)([0-9]+)-([0-9]+)");

		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,"select neptunkod from targyoktato where targykod = ?");	// tantárgy oktatói
			stmt.setString(1,b.targykod);
			ResultSet rs;
			rs=stmt.executeQuery();
			boolean ok=true;
			while (rs.next()) oktato.add(rs.getString(1));
			rs.close();
			stmt.close();

			stmt=mdbc.prepareStatement(id,"select count(*) from beosztas where kizartokt = ? and idokod = ?");	// tantárgy oktatói, akiknek kizárt az időpontja
			// The loop stops at the first teacher with an exclusion for this exact time code.
			for (int i=0; i<oktato.size() && ok; i++)
			{
				stmt.setString(1,oktato.get(i));
				stmt.setString(2,b.idokod);
				rs=stmt.executeQuery();
				if (rs.next()) ok=rs.getInt(1)==0;
				rs.close();
				if (!ok)
				{
					stmt.close();
					new Hiba(alap, "A tárgy oktatója (" + oktato.get(i) + ") számára kizárt ez az időpont!");
					return false;
				}
			}
			stmt.close();


			ok=true; String lista="";												// oktatóknak bejegyzett óra KELL nem legyen
			stmt=mdbc.prepareStatement(id,"select count(*) from beosztas,tantargy,targyoktato where beosztas.targykod=tantargy.targykod and tantargy.targykod = targyoktato.targykod and targyoktato.neptunkod = ? and idokod = ?");
			// ok is reset from each teacher's own count, while lista collects every teacher who is
			// busy, e.g. "AAA111,BBB222" after the trailing comma is cut.
			for (int i=0; i<oktato.size(); i++)
			{
				stmt.setString(1,oktato.get(i));
				stmt.setString(2,b.idokod);
				rs=stmt.executeQuery();
				if (rs.next()) ok=rs.getInt(1)==0;
				rs.close();
				if (!ok) lista=lista+oktato.get(i)+",";
			}
			stmt.close();
			if (lista.length()>0)
			{
				lista=lista.substring(0,lista.length()-1);
				Figyelem f=new Figyelem(alap,"<html>A tárgy oktatójának ebben az időpontban másik órája van!<br>("+lista+")<br>Biztosan bejegyezzük az órát?</html>","Igen","Mégsem");
				if (!f.getResult()) return false;
			}


			stmt=mdbc.prepareStatement(id,"select szakkod from targyszakirany where targykod = ?");	// szakok lekérése amikhez rendelve van a tárgy
			stmt.setString(1,b.targykod);
			rs=stmt.executeQuery();
			// For a specialization its base major is checked too: "mi2-3" adds "mi0-3", because a
			// base-major lesson occupies its specializations as well. Codes that do not fit the
			// pattern are not checked.
			while (rs.next()) {
				m=p.matcher(rs.getString("szakkod"));
				if (m.matches()) {
					String szkod=m.group(1);
					String szkid=m.group(2);
					int szfelev=Integer.parseInt(m.group(3));
					szak.add(rs.getString("szakkod"));
					if (szkid.compareTo("0")!=0)
						szak.add(szkod + "0-" + szfelev);					// Specializáció esetén az alapszakot is hozzátesszük
				}
			}
			rs.close();
			stmt.close();

			ok=true;	lista="";							// szakoknak sincs óra bejegyezve ebben az időpontban
			stmt=mdbc.prepareStatement(id,"select count(*) from beosztas,tantargy,targyszakirany where beosztas.targykod=tantargy.targykod and tantargy.targykod = targyszakirany.targykod and targyszakirany.szakkod = ? and idokod = ?");
			for (int i=0; i<szak.size(); i++)
			{
				stmt.setString(1,szak.get(i));
				stmt.setString(2,b.idokod);
				rs=stmt.executeQuery();
				if (rs.next()) ok=rs.getInt(1)==0;
				rs.close();
				if (!ok) lista=lista+szak.get(i)+",";
			}
			stmt.close();
			if (lista.length()>0)
			{
				lista=lista.substring(0,lista.length()-1);
				Figyelem f=new Figyelem(alap,"<html>A tárgyhoz rendelt szakiránynak ebben az időpontban másik órája van!<br>("+lista+")<br>Biztosan bejegyezzük az órát?</html>","Igen","Mégsem");
				if (!f.getResult()) return false;
			}

			String hely="";
			int oraszam=0;
			int beo=0;
			stmt=mdbc.prepareStatement(id,"select tantargy.*,count(beosztas_id) as beo from tantargy left join beosztas on (tantargy.targykod=beosztas.targykod) where tantargy.targykod=? group by tantargy.targykod");
			stmt.setString(1,b.targykod);
			rs=stmt.executeQuery();
			if (rs.next())
			{
				hely=rs.getString("helyszin");
				oraszam=rs.getInt("oraszam");
				beo=rs.getInt("beo");
			}
			rs.close();

			// A subject that is not found keeps the empty location, which never equals the entry's
			// location, so it is refused here. With oraszam 4 and beo 4 no further hour can be
			// placed.
			if (hely.compareTo(b.helyszin)!=0) { stmt.close(); new Hiba(alap,"A tárgy és a terem helyszíne nem egyezik!"); return false; }
			if (oraszam<=beo) { stmt.close(); new Hiba(alap,"A tárgy órái már be vannak osztva!"); return false; }

			stmt.close();
		} catch (SQLException e) {
			be=false;
			new Hiba2(alap,"<html>Hiba történt a beosztás lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return be;
	}

	/**
	 * For a specialization such as "mi2-3", the entries of its base major "mi0-3" are read first
	 * and then its own; a base code, or one that does not fit the pattern, is read once. The
	 * combined list is sorted and added to a table whose start comes from the info key
	 * "tanevkezd".
	 */
	public static Tabla getSzakiranyVeldaza(String szakiranykod) {
		Tabla t=new Tabla(getValueFromInfo("tanevkezd"));
		Pattern p=Pattern.compile("([a-z]+)([0-9]+)-([0-9]+)");
		Matcher m=p.matcher(szakiranykod);
		String szakkod=m.matches()?m.group(1)+"0-"+m.group(3):szakiranykod;
		Vector <BeosztottOra> b=new Vector <BeosztottOra> ();
		String sqlSzak="select beosztas.*, tantargy.megnev from beosztas,tantargy,targyszakirany where beosztas.targykod = tantargy.targykod and tantargy.targykod = targyszakirany.targykod and targyszakirany.szakkod = ? order by idokod";
		String sqlSzakirany="select beosztas.*, tantargy.megnev from beosztas,tantargy,targyszakirany where beosztas.targykod = tantargy.targykod and tantargy.targykod = targyszakirany.targykod and targyszakirany.szakkod = ? order by idokod";
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,sqlSzak);
			stmt.setString(1,szakkod);
			ResultSet rs=stmt.executeQuery();
			while (rs.next()) b.add(new BeosztottOra(rs.getString("idokod"),rs.getString("megnev"),rs.getString("teremkod"),rs.getString("targykod"),rs.getString("modositas")));
			rs.close();
			if (szakkod.compareTo(szakiranykod)!=0)
			{
				stmt.close();
				stmt=mdbc.prepareStatement(id,sqlSzakirany);
				stmt.setString(1,szakiranykod);
				rs=stmt.executeQuery();
				while (rs.next()) b.add(new BeosztottOra(rs.getString("idokod"),rs.getString("megnev"),rs.getString("teremkod"),rs.getString("targykod"),rs.getString("modositas")));
				rs.close();
			}
			stmt.close();
			Collections.sort(b);
			for (int i=0; i<b.size(); i++)
				t.add(b.get(i).idokod,b.get(i).megnev,b.get(i).teremkod,b.get(i).targykod,b.get(i).modositas);
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt a beosztás lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return t;
	}

	/**
	 * Reads the room's entries with their subject names, sorts them and fills a table starting
	 * from the info key "tanevkezd".
	 */
	public static Tabla getTeremVeldaza(String teremkod) {
		Tabla t=new Tabla(getValueFromInfo("tanevkezd"));
		Vector <BeosztottOra> b=new Vector <BeosztottOra> ();
		String sql="select beosztas.*, tantargy.megnev from beosztas,tantargy where beosztas.targykod = tantargy.targykod and beosztas.teremkod = ? order by idokod";
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,teremkod);
			ResultSet rs=stmt.executeQuery();
			while (rs.next()) b.add(new BeosztottOra(rs.getString("idokod"),rs.getString("megnev"),rs.getString("teremkod"),rs.getString("targykod"),rs.getString("modositas")));
			rs.close();
			stmt.close();
			Collections.sort(b);
			for (int i=0; i<b.size(); i++)
				t.add(b.get(i).idokod,b.get(i).megnev,b.get(i).teremkod,b.get(i).targykod,b.get(i).modositas);
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt a beosztás lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return t;
	}

	/**
	 * Rebuilds the cache from scratch, so teachers removed since the last call do not remain
	 * listed.
	 */
	public static void refreshTargyakOktatoi() {
		targyakOktatoi.clear();
		try {
			Statement stmt=mdbc.createStatement(id);
			String targykod="";
			ResultSet rs=stmt.executeQuery("select targykod, targyoktato.neptunkod, nev from targyoktato,oktato where targyoktato.neptunkod=oktato.neptunkod");
			while (rs.next())
			{
				targykod=rs.getString("targykod");
				if (!targyakOktatoi.containsKey(targykod))
					targyakOktatoi.put(targykod, new Vector <String> ());
				targyakOktatoi.get(targykod).add(
						rs.getString("neptunkod")+";"+rs.getString("nev")
						);
			}
			rs.close(); stmt.close();
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt a tárgyakhoz rendelt oktatók lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
	}

	/**
	 * Returns the names of the subject's other teachers, one per line, skipping the given teacher
	 * without regard to case. For entries "AAA111;X" and "BBB222;Y" with neptunkod "aaa111" the
	 * result is "Y"; the final newline is cut.
	 */
	public static String getTarsOktatok(String targykod, String neptunkod) {
		String ret="";
		for (String oktato:targyakOktatoi.get(targykod))
		{
			String nn[]=oktato.split(";");
			if (neptunkod.compareToIgnoreCase(nn[0])!=0) ret=ret + nn[1] + "\n";
		}
		return ret.length()>0?ret.substring(0,ret.length()-1):"";
	}

	/**
	 * One row per time code, room and subject, with the subject's majors joined by commas; the
	 * join on targyszakirany means a subject without any major produces no row. The fellow
	 * teachers come from the cache, so refreshTargyakOktatoi must run before this.
	 */
	public static Vector <TablaCellaR> getOktatoVeldaza(String neptunkod) {
		Vector <TablaCellaR> v=new Vector <TablaCellaR> ();
		String sql="select beosztas.*, tantargy.megnev, group_concat(targyszakirany.szakkod separator ',') as szakok from beosztas,tantargy,targyoktato,targyszakirany where " +
				   " beosztas.targykod = tantargy.targykod and " +
				   "       tantargy.targykod = targyoktato.targykod and " +
				   "       tantargy.targykod = targyszakirany.targykod and " +
				   "       targyoktato.neptunkod = ? " +
				   "group by (idokod,teremkod,tantargy.targykod) " +
				   "order by idokod, helyszin";
		try {
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,neptunkod);
			ResultSet rs=stmt.executeQuery();
			while (rs.next())
			{
				v.add(
					new TablaCellaR(
							rs.getString("idokod"),
							rs.getString("helyszin"),
							rs.getString("targykod"),
							rs.getString("megnev"),
							rs.getString("teremkod"),
							rs.getString("szakok"),
							rs.getString("modositas"),
							getTarsOktatok(rs.getString("targykod"),neptunkod))
					);
			}
			rs.close();
			stmt.close();
		}
		catch (SQLException e) {
			new Hiba2(alap,"<html>Hiba történt a beosztás lekérdezése során!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return v;
	}

	/**
	 * Returns null when no major has this code; the location field holds the name, not the code.
	 */
	public static Szakirany szakiranyLeszed(String szakkod) {
		Szakirany ret=null;
		try {
			String sql="select * from szakirany where szakkod = ?";
			PreparedStatement stmt=mdbc.prepareStatement(id,sql);
			stmt.setString(1,szakkod);
			ResultSet rs=stmt.executeQuery();
			if (rs.next())
				ret=new Szakirany(	rs.getString("szakkod"),
									rs.getString("megnev"),
									rs.getInt("felev"),
									rs.getInt("alapszak")==1,
									getHelyszinFromKod(rs.getString("helyszin")),
									rs.getString("pszakkod"));
			rs.close();
			stmt.close();
			}
		catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt a szakirány lekérdezése közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Lists each teacher-subject pair with the subject's majors joined by commas, sorted by the
	 * natural order of TargylistaExportSor; a null e-mail becomes "". As with getOktatoVeldaza, a
	 * subject without majors does not appear.
	 */
	public static ArrayList<String[]> getOktatoTargylista() {
		ArrayList <String[]> ret=new ArrayList <String[]> ();
		try {
			String sql=	"select oktato.neptunkod, oktato.nev, oktato.email, tantargy.targykod, tantargy.megnev, tantargy.oraszam, " +
						"group_concat(targyszakirany.szakkod separator ',') as szakok, " +
						"tantargy.helyszin " +
						"from oktato, targyoktato, tantargy, targyszakirany " +
						"where oktato.neptunkod = targyoktato.neptunkod and " +
						"targyoktato.targykod = tantargy.targykod and " +
						"tantargy.targykod = targyszakirany.targykod " +
						"group by oktato.neptunkod, tantargy.targykod " +
						"order by oktato.nev, oktato.neptunkod, tantargy.targykod ";
			Statement stmt=mdbc.createStatement(id);
			ResultSet rs=stmt.executeQuery(sql);
			Vector <TargylistaExportSor> v=new Vector <TargylistaExportSor> ();

			while (rs.next())
				v.add(new TargylistaExportSor(	rs.getString("neptunkod"),
												rs.getString("nev"),
												rs.getString("email")!=null?rs.getString("email"):"",
												rs.getString("targykod"),
												rs.getString("megnev"),
												rs.getString("oraszam"),
												rs.getString("szakok"),
												getHelyszinFromKod(rs.getString("helyszin"))));
			rs.close();
			stmt.close();
			Collections.sort(v);
			for (int i=0; i<v.size(); ++i) {
				ret.add(new String[] {v.get(i).neptunkod,
									  v.get(i).nev,
									  v.get(i).email,
									  v.get(i).targykod,
									  v.get(i).megnev,
									  v.get(i).oraszam,
									  v.get(i).szakok,
									  v.get(i).helyszin});
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
			new Hiba2(alap,"<html>Hiba történt az oktatókhoz rendelt tárgyk közben!</html>","Hibaüzenet:\n" + e.getMessage());
		}
		// The one-element row "IMPORT_OK" is always appended last, even after a query error, so a
		// caller sees it at the end of every result.
		ret.add(new String[] {"IMPORT_OK"});
		return ret;
	}
}
