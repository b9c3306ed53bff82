-- Stand-in for the college web server's main H2 database "webmain" (Global.DBWEBMAIN*):
-- only the tables and columns that veldaza.main.database.WebMainDB reads and writes for the
-- program's jobs (web users, the active semester). Run by start.sh and by the test as the
-- database's admin user "webuser" (password Global.DBWEBMAINPASSWD).
-- felhasznalo.passwd holds veldaza.config.Crypt.encryptHexString(password):
--   admin / admin123, kovacsj / kovacs1, szabop / szabo22 (inactive).

create table szerepkor (
  szerepkod varchar(3) primary key,
  megnev varchar(75) not null
);
insert into szerepkor (szerepkod, megnev) values ('ADM', 'Adminisztrátor');
insert into szerepkor (szerepkod, megnev) values ('TAN', 'Tanszéki munkatárs');
insert into szerepkor (szerepkod, megnev) values ('NAK', 'Nem aktív');

create table felhasznalo (
  felh_id int auto_increment primary key,
  szerepkod varchar(3) not null references szerepkor (szerepkod),
  nev varchar(75) not null,
  email varchar(100) not null,
  login varchar(20) not null unique,
  passwd varchar(100) not null,
  telefon varchar(100)
);
insert into felhasznalo (szerepkod, nev, email, login, passwd, telefon)
  values ('ADM', 'Web Adminisztrátor', 'admin@example.org', 'admin', 'd5c4dfcaa5d8202a9e76f43733c62cf0', null);
insert into felhasznalo (szerepkod, nev, email, login, passwd, telefon)
  values ('TAN', 'Kovács János', 'kovacs.janos@example.org', 'kovacsj', 'd00a1acdc6e56536286fdf066237bde7', '+36 1 555 0101');
insert into felhasznalo (szerepkod, nev, email, login, passwd, telefon)
  values ('NAK', 'Szabó Péter', 'szabo.peter@example.org', 'szabop', '0d002e410ede8b3b962e718a989a332a', null);

-- the semesters; the active one names its own database (felev.sql) and the user that reads it
create table felev (
  felev varchar(10) primary key,
  megnev varchar(75) not null,
  dbname varchar(40) not null,
  dbuser varchar(40) not null,
  dbpasswd varchar(40) not null,
  nyitva boolean not null,
  aktiv boolean not null
);
insert into felev (felev, megnev, dbname, dbuser, dbpasswd, nyitva, aktiv)
  values ('2024/25/1', '2024/25 őszi félév', 'felev_2024_1', 'felev', 'felev-olvaso', false, false);
insert into felev (felev, megnev, dbname, dbuser, dbpasswd, nyitva, aktiv)
  values ('2024/25/2', '2024/25 tavaszi félév', 'felev_2024_2', 'felev', 'felev-olvaso', true, true);

-- each active web user is also a database user, as WebMainDB.felhasznaloMentes makes them
create user "ADMIN" password 'admin123';
grant all on felev to "ADMIN";
grant all on felhasznalo to "ADMIN";
grant all on szerepkor to "ADMIN";
create user "KOVACSJ" password 'kovacs1';
grant select on felev to "KOVACSJ";
grant select on felhasznalo to "KOVACSJ";
grant select on szerepkor to "KOVACSJ";
