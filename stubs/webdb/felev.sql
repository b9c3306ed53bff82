-- Stand-in for the college web server's semester H2 database "felev_2024_2", the one the active
-- row of webmain's felev table names: only the tables and columns that
-- veldaza.main.database.WebDB.tantargylistaLeszed reads. Run by start.sh and by the test as
-- "webuser"; the reading user and password are those of the felev row in webmain.sql.

create table tantargy (
  targykod varchar(20) primary key,
  megnev varchar(100) not null,
  elotan varchar(100),
  oraszam int,
  kredit int,
  indul boolean not null,
  jovahagyva boolean not null,
  letszam int,
  oktkeres varchar(200)
);
insert into tantargy values ('GKNB_INTM001', 'Matematika I.', '', 28, 5, true, true, 45, '');
insert into tantargy values ('GKNB_INTM002', 'Programozás alapjai', 'GKNB_INTM001', 20, 4, true, false, 40, 'Gépterem kell');
insert into tantargy values ('GKNB_INTM003', 'Adatbázisok', 'GKNB_INTM002', 16, 3, false, true, 0, '');
-- no prerequisite, no teacher request and no major (szaktargy row): NULLs in the export's query
insert into tantargy values ('GKNB_INTM004', 'Szakdolgozat', null, 0, 15, true, true, 30, null);

-- elozoev: true = last year's, false = this year's
create table oktato (
  targykod varchar(20) not null,
  elozoev boolean not null,
  neptunkod varchar(6),
  nev varchar(170),
  elerheto varchar(100),
  statuszkod varchar(10)
);
insert into oktato values ('GKNB_INTM001', true, 'ABC123', 'Dr. Kiss Anna', 'kiss.anna@example.org', 'T');
insert into oktato values ('GKNB_INTM001', false, 'ABC123', 'Dr. Kiss Anna', 'kiss.anna@example.org', 'T');
insert into oktato values ('GKNB_INTM002', true, 'DEF456', 'Nagy Béla', 'nagy.bela@example.org', 'T');
insert into oktato values ('GKNB_INTM002', false, 'GHI789', 'Tóth Csilla', 'toth.csilla@example.org', 'M');

create table jegyzet (
  targykod varchar(20) not null,
  elozoev boolean not null,
  szerzo varchar(170),
  cim varchar(200),
  megjegyzes varchar(200)
);
insert into jegyzet values ('GKNB_INTM001', true, 'Kiss Anna', 'Analízis példatár', 'kötelező');
insert into jegyzet values ('GKNB_INTM002', false, 'Tóth Csilla', 'Bevezetés a programozásba', 'új kiadás');

create table szaktargy (
  targykod varchar(20) not null,
  szakkod varchar(4) not null
);
insert into szaktargy values ('GKNB_INTM001', 'MI');
insert into szaktargy values ('GKNB_INTM002', 'MI');
insert into szaktargy values ('GKNB_INTM003', 'GM');

create user "FELEV" password 'felev-olvaso';
grant select on tantargy to "FELEV";
grant select on oktato to "FELEV";
grant select on jegyzet to "FELEV";
grant select on szaktargy to "FELEV";
