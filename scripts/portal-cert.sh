#!/usr/bin/env bash
# Makes the key store of the portal stand-in (stubs/portal) and a trust store that trusts it, for the host
# names the code fetches from; keeps them once made. Usage: portal-cert.sh <output directory>
set -euo pipefail
out=${1:-target/portal}
[ -f "$out/trust.p12" ] && exit 0
mkdir -p "$out"
rm -f "$out/server.p12" "$out/trust.p12.tmp"
# keytool's output is shown only when it fails.
quiet() { local log; log=$("$@" 2>&1) || { echo "$log" >&2; return 1; }; }
quiet keytool -genkeypair -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -alias portal \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=portal-stand-in \
  -ext SAN=dns:www.radio-portal.example,dns:www.portal.example,dns:radio.example,dns:updates.example
quiet keytool -exportcert -rfc -keystore "$out/server.p12" -storepass changeit -alias portal -file "$out/server.crt"
quiet keytool -importcert -noprompt -keystore "$out/trust.p12.tmp" -storetype PKCS12 -storepass changeit \
  -alias portal -file "$out/server.crt"
mv "$out/trust.p12.tmp" "$out/trust.p12"
