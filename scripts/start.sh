#!/usr/bin/env bash
# Starts the stub catalogue server (stubs/server) on 127.0.0.1, then the app under Robolectric,
# its host here, pointed at that server; prints the screen that the app reaches and stops the server.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8089}
java stubs/server/CatalogueServer.java "$port" stubs/server &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for i in $(seq 150); do
    (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.2
done
mvn -q test -Dtest=StartApp -Dchargingwizard.server="http://127.0.0.1:$port"
