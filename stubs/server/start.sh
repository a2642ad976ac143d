#!/usr/bin/env bash
# Starts the stand-in server on 127.0.0.1:443 (TLS), with its geocoder on 127.0.0.1:80, in the background. Its certificate, for every host
# name in hosts, is made here; the JVM trusts it through run/truststore.p12 (password "changeit") and
# reaches it through hosts (-Djdk.net.hosts.file). Stops an earlier one first.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p run
[ -f run/pid ] && kill "$(cat run/pid)" 2>/dev/null || true
names=$(awk '{for (i = 2; i <= NF; i++) print $i}' hosts | sort -u)
san=$(printf 'DNS:%s,' $names); san=${san%,}
rm -f run/cert.pem run/key.pem run/truststore.p12
openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=cico-stand-in -addext "subjectAltName=$san" \
  -keyout run/key.pem -out run/cert.pem 2>/dev/null
keytool -importcert -noprompt -alias cico -file run/cert.pem -keystore run/truststore.p12 \
  -storetype PKCS12 -storepass changeit >/dev/null 2>&1
python3 cico_server.py --port 443 --geocode-port 80 --cert run/cert.pem --key run/key.pem --data data.json > run/server.log 2>&1 &
echo $! > run/pid
for _ in $(seq 50); do
  if (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then exit 0; fi
  sleep 0.2
done
echo "stand-in server did not start" >&2; cat run/server.log >&2; exit 1
