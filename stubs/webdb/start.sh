#!/bin/sh
# Stand-in for the college web server's H2 databases (webmain and the active semester's
# database), reached by the program over TCP with SSL (Global.DBWEBMAINURL).
# Starts the real H2 1.4.200 TCP server with SSL on this machine, in the foreground.
# On the first run it makes, in $WEBDB_DIR:
#   keystore.p12   - the server's key pair (keytool), given to the server as its key store
#   truststore.p12 - the server's certificate alone, for the program's javax.net.ssl.trustStore
#   db/            - webmain and felev_2024_2, filled from webmain.sql and felev.sql
# Settings: WEBDB_DIR (default /tmp/veldaza-webdb), WEBDB_PORT (default 9123),
# H2_JAR (default: h2 1.4.200 in the local Maven repository, there after a build of veldaza).
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
DIR=${WEBDB_DIR:-/tmp/veldaza-webdb}
PORT=${WEBDB_PORT:-9123}
H2_JAR=${H2_JAR:-$HOME/.m2/repository/com/h2database/h2/1.4.200/h2-1.4.200.jar}
STOREPASS=veldaza-webdb
# the program's Global.DBWEBMAINUSER and Global.DBWEBMAINPASSWD
DBUSER=webuser
DBPASSWD='<webmain-password>'

if [ ! -f "$H2_JAR" ]; then
  echo "No H2 jar at $H2_JAR: build veldaza first (mvn install), or set H2_JAR." >&2
  exit 1
fi
mkdir -p "$DIR/db"

if [ ! -f "$DIR/keystore.p12" ]; then
  rm -f "$DIR/truststore.p12" "$DIR/server.crt"
  keytool -genkeypair -alias webdb -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=localhost" -ext "SAN=dns:localhost,ip:127.0.0.1" \
    -storetype PKCS12 -keystore "$DIR/keystore.p12" -storepass "$STOREPASS"
  keytool -exportcert -alias webdb -keystore "$DIR/keystore.p12" -storepass "$STOREPASS" -rfc \
    -file "$DIR/server.crt"
  keytool -importcert -noprompt -alias webdb -file "$DIR/server.crt" \
    -storetype PKCS12 -keystore "$DIR/truststore.p12" -storepass "$STOREPASS"
fi

for DB in webmain felev_2024_2; do
  if [ ! -f "$DIR/db/$DB.mv.db" ]; then
    SCRIPT=$HERE/$DB.sql
    [ "$DB" = felev_2024_2 ] && SCRIPT=$HERE/felev.sql
    java -cp "$H2_JAR" org.h2.tools.RunScript -url "jdbc:h2:$DIR/db/$DB" \
      -user "$DBUSER" -password "$DBPASSWD" -script "$SCRIPT"
  fi
done

echo "Web DB stand-in: ssl://localhost:$PORT, trust store $DIR/truststore.p12 (password $STOREPASS)"
exec java -cp "$H2_JAR" \
  -Djavax.net.ssl.keyStore="$DIR/keystore.p12" -Djavax.net.ssl.keyStorePassword="$STOREPASS" \
  org.h2.tools.Server -tcp -tcpSSL -tcpPort "$PORT" -baseDir "$DIR/db"
