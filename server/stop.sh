#!/bin/sh
# Ends what start.sh started: the Parse Server by its pid, and PostgreSQL if start.sh started it.
cd "$(dirname "$0")"
DATA="$(pwd)/data"
if [ -f "$DATA/parse.pid" ]; then
    kill "$(cat "$DATA/parse.pid")" 2>/dev/null
    rm -f "$DATA/parse.pid"
fi
if [ -f "$DATA/pg.started" ]; then
    PGBIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
    PGDATA=$(cat "$DATA/pg.started")
    if [ "$(id -u)" = 0 ]; then
        runuser -u postgres -- "$PGBIN/pg_ctl" -D "$PGDATA" -w stop >/dev/null
    else
        "$PGBIN/pg_ctl" -D "$PGDATA" -w stop >/dev/null
    fi
    rm -f "$DATA/pg.started"
fi
