#!/usr/bin/env bash
# Starts a throwaway MariaDB server on 127.0.0.1 for the tests and the README example, installing
# mariadb-server from Debian's packages when it is missing. Runs as root; the data folder lives under
# /tmp. Creates database aomdbuser and user aomdbuser (password aomdbuser).
# Settings: MARIADB_PORT [3307].
set -euo pipefail
port="${MARIADB_PORT:-3307}"
data="/tmp/backend-mariadb-$port"
sock="$data/mysqld.sock"

if ! command -v mariadbd >/dev/null; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq mariadb-server >/dev/null
fi

if ! mariadb-admin --socket="$sock" -uroot ping >/dev/null 2>&1; then
  if [ ! -d "$data/mysql" ]; then
    mkdir -p "$data"
    mariadb-install-db --user=root --datadir="$data" --auth-root-authentication-method=socket >/dev/null
  fi
  nohup mariadbd --user=root --datadir="$data" --socket="$sock" --port="$port" --bind-address=127.0.0.1 \
    --pid-file="$data/mariadb.pid" >"$data/mariadb.log" 2>&1 &
  for _ in $(seq 60); do
    mariadb-admin --socket="$sock" -uroot ping >/dev/null 2>&1 && break
    sleep 1
  done
fi

mariadb --socket="$sock" -uroot <<SQL
CREATE DATABASE IF NOT EXISTS aomdbuser;
CREATE USER IF NOT EXISTS 'aomdbuser'@'127.0.0.1' IDENTIFIED BY 'aomdbuser';
CREATE USER IF NOT EXISTS 'aomdbuser'@'localhost' IDENTIFIED BY 'aomdbuser';
GRANT ALL ON aomdbuser.* TO 'aomdbuser'@'127.0.0.1';
GRANT ALL ON aomdbuser.* TO 'aomdbuser'@'localhost';
SQL
echo "MariaDB serves database aomdbuser on 127.0.0.1:$port"
