#!/bin/sh
# Rebuilds the bundled database from database.sql (needs sqlite3: apt-get install -y sqlite3).
cd "$(dirname "$0")" && rm -f ../assets/databases/database.db && sqlite3 ../assets/databases/database.db < database.sql
