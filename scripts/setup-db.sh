#!/usr/bin/env bash
# Installs MariaDB when it is missing, starts it, and (re)creates the application's database,
# its user and the local customer copy database, then loads src/main/sql/schema.sql.
# It can be run again: each run starts from a fresh database.
set -euo pipefail
cd "$(dirname "$0")/.."

if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1; then
	export DEBIAN_FRONTEND=noninteractive
	apt-get update -qq
	apt-get install -y -qq mariadb-server mariadb-client >/dev/null
fi

if ! mysqladmin ping --silent >/dev/null 2>&1; then
	service mariadb start >/dev/null 2>&1 || (mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld && (mysqld_safe >/dev/null 2>&1 &))
	for i in $(seq 1 30); do
		mysqladmin ping --silent >/dev/null 2>&1 && break
		sleep 1
	done
fi

mysql -uroot <<'SQL'
DROP DATABASE IF EXISTS shreemladmin_originalnew;
CREATE DATABASE shreemladmin_originalnew CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS 'shreemladmin_adminnew'@'localhost' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
CREATE USER IF NOT EXISTS 'shreemladmin_adminnew'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON shreemladmin_originalnew.* TO 'shreemladmin_adminnew'@'localhost';
GRANT ALL PRIVILEGES ON shreemladmin_originalnew.* TO 'shreemladmin_adminnew'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
mysql -uroot shreemladmin_originalnew < src/main/sql/schema.sql

# The local customer copy (message/AddCustomersToLocal) goes to database cyvivel as root, over TCP,
# with the password the code names; root keeps its socket login as well.
mysql -uroot <<'SQL'
DROP DATABASE IF EXISTS cyvivel;
CREATE DATABASE cyvivel CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE TABLE cyvivel.customer_details_master LIKE shreemladmin_originalnew.customer_details_master;
ALTER USER 'root'@'localhost' IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('DB_PASSWORD_PLACEHOLDER');
CREATE USER IF NOT EXISTS 'root'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON cyvivel.* TO 'root'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
echo "database ready"
