#!/bin/sh
# Starts the app's backend on this machine if it is not running: PostgreSQL (a cluster of the
# project's own in server/data) and the Parse Server on http://127.0.0.1:1337/parse. Loads the seed
# data into an empty database. stop.sh ends what this script started.
set -eu
cd "$(dirname "$0")"
HERE=$(pwd)
PGPORT=54329
DATA="$HERE/data"
PGDATA="$DATA/pg"
health() { curl -sf http://127.0.0.1:1337/parse/health >/dev/null 2>&1; }

if health; then
    echo "Parse Server already running"
    exit 0
fi

[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund

PGBIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
# PostgreSQL refuses to run as root: as root, run it as the postgres user.
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

mkdir -p "$DATA"
# The postgres user must reach the cluster's folder; a checkout it cannot enter keeps it in /var/tmp.
if [ "$(id -u)" = 0 ] && ! as_pg test -x "$DATA"; then
    PGDATA=/var/tmp/lblfantasy-pg
fi
if [ ! -f "$PGDATA/PG_VERSION" ]; then
    mkdir -p "$PGDATA"
    [ "$(id -u)" = 0 ] && chown postgres "$PGDATA"
    as_pg "$PGBIN/initdb" -D "$PGDATA" -A trust -U postgres >/dev/null
fi
if ! "$PGBIN/pg_isready" -q -h 127.0.0.1 -p $PGPORT; then
    as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -w -l "$PGDATA/server.log" \
        -o "-c listen_addresses=127.0.0.1 -p $PGPORT -c unix_socket_directories=''" start >/dev/null
    echo "$PGDATA" > "$DATA/pg.started"
fi
if ! "$PGBIN/psql" -h 127.0.0.1 -p $PGPORT -U postgres -tAc \
        "select 1 from pg_database where datname = 'lblfantasy'" | grep -q 1; then
    "$PGBIN/createdb" -h 127.0.0.1 -p $PGPORT -U postgres lblfantasy
fi

nohup node_modules/.bin/parse-server config.json > "$DATA/parse.log" 2>&1 &
echo $! > "$DATA/parse.pid"
i=0
until health; do
    i=$((i + 1))
    if [ $i -gt 120 ]; then
        echo "Parse Server did not start; see $DATA/parse.log" >&2
        exit 1
    fi
    sleep 0.5
done

node seed.js
echo "Parse Server running on http://127.0.0.1:1337/parse"
