#!/usr/bin/env python3
"""Stand-in for the app's web service, and for the geocoding service that the map screen asks; neither
can be had here.

Answers every SOAP method the app calls, on any path, by the first element of the SOAP body, from the
accounts and clients in data.json, and keeps who is clocked in where, the answers given at clock-out,
the offline records replayed and the location trail while it runs. GET on a .../site/quote URL is the
app's connectivity probe. For tests: GET /_state gives that state as JSON, GET /_reset starts it anew.
On --geocode-port (plain HTTP), GET .../geocode/json?address=NAME answers from the places in data.json;
an unknown place gets no result.

Usage: cico_server.py --port 443 --cert run/cert.pem --key run/key.pem [--geocode-port 80] [--data data.json]
"""
import argparse
import json
import ssl
import threading
import xml.etree.ElementTree as ET
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse
from xml.sax.saxutils import escape
from zoneinfo import ZoneInfo

ENV = "http://schemas.xmlsoap.org/soap/envelope/"
XSI = "http://www.w3.org/2001/XMLSchema-instance"
DT = "%Y-%m-%d %H:%M:%S"
METHODS = {"getUsers", "getCicoversion", "getClientlocation", "getClientsurveys", "getClockin", "getClockout",
           "getAutoClockout", "getOfflineClockin", "getOfflineClockout", "getLocation", "getTimeleft",
           "IsTransLimitReached", "IsValidCDSCodes"}
CLIENT_KEYS = ["id", "pin", "is_active", "location", "loc_latitude", "loc_longitude", "survey_enabled",
               "clockin_distance", "ihs_enabled", "cds_enabled", "ask_transportation_min"]


class Service:
    def __init__(self, path):
        self.path = path
        self.lock = threading.Lock()
        self.reset()

    def reset(self):
        with open(self.path) as f:
            self.data = json.load(f)
        self.accounts = self.data["accounts"]
        self.clients = {c["pin"]: c for c in self.data["clients"]}
        # employee pin -> {"client_pin", "since" (UTC datetime)}
        self.clocked_in = {}
        self.clockouts = []
        self.offline = []
        self.trail = []

    def state(self):
        return {"clocked_in": {pin: {"client_pin": c["client_pin"], "since": c["since"].strftime(DT)}
                               for pin, c in self.clocked_in.items()},
                "clockouts": self.clockouts, "offline": self.offline, "trail": self.trail}

    # ---- helpers
    def account(self, key, value, types="ES"):
        return next((a for a in self.accounts if a.get(key) == value and a["user_type"] in types), None)

    def client_json(self, client, timezone_key="timezone"):
        out = {k: client[k] for k in CLIENT_KEYS}
        out[timezone_key] = client["timezone"]
        for k in ("survey_questions", "ihs_questions"):
            if k in client:
                out[k] = client[k]
        return out

    def local_time(self, client_pin, when):
        zone = ZoneInfo(self.clients[client_pin]["timezone"])
        return when.replace(tzinfo=ZoneInfo("UTC")).astimezone(zone).strftime(DT)

    def employees_of(self, client_pin):
        out = []
        for a in self.accounts:
            if a["user_type"] in "ES" and client_pin in a.get("clients", []):
                c = self.clocked_in.get(a["pin"])
                out.append({"id": a["id"], "pin": a["pin"], "is_active": a["is_active"],
                            "is_clocked_in": "1" if c else "0", "donot_allow_roaming": a["donot_allow_roaming"],
                            "not_autoclockout_endofday": "0", "supervisor_id": "0",
                            "time_last_clock": self.local_time(c["client_pin"], c["since"]) if c else ""})
        return out

    def clockin_status(self, employee_pin, client_pin):
        """The server's clock-in rules: 0 unknown client, 3 unknown employee, 4 inactive account,
        5 inactive client, 6 not the employee's client, 2 already clocked in, else None (allowed)."""
        client = self.clients.get(client_pin)
        employee = self.account("pin", employee_pin)
        if client is None:
            return "0"
        if employee is None:
            return "3"
        if employee["is_active"] != "1":
            return "4"
        if client["is_active"] != "1":
            return "5"
        if client_pin not in employee.get("clients", []):
            return "6"
        if employee_pin in self.clocked_in:
            return "2"
        return None

    # ---- methods
    def getUsers(self, p):
        account = next((a for a in self.accounts if a["username"] == p.get("username")), None)
        if account is None or account["password"] != p.get("password"):
            return [{"is_active": "0"}]
        if account["is_active"] != "1":
            return [{"is_active": account["is_active"]}]
        reply = {k: account[k] for k in ("is_active", "user_type", "id", "pin", "first_name",
                                          "donot_allow_roaming", "expiry_date")}
        if account["user_type"] == "C":
            client = self.clients[account["pin"]]
            reply.update(self.client_json(client, "client_timezone"))
            reply.update({k: account[k] for k in ("id", "pin", "is_active")})
            reply["is_clocked_in"] = "1" if any(c["client_pin"] == account["pin"] for c in self.clocked_in.values()) else "0"
            reply["employees"] = self.employees_of(account["pin"])
        else:
            current = self.clocked_in.get(account["pin"])
            reply["is_clocked_in"] = "1" if current else "0"
            if current:
                reply["client_pin"] = current["client_pin"]
            reply["clients"] = [self.client_json(self.clients[pin]) for pin in account["clients"]]
        return reply

    def getCicoversion(self, p):
        return [self.data["version"]]

    def getClientlocation(self, p):
        client = self.clients.get(p.get("client_pin"))
        if client is None:
            return {"status": "Invalid Client"}
        out = self.client_json(client)
        out.update({"username": client["username"], "status": "OK"})
        return out

    def getClientsurveys(self, p):
        return [self.client_json(c) for c in self.clients.values()]

    def getClockin(self, p):
        employee_pin, client_pin = p.get("employee_pin"), p.get("client_pin")
        status = self.clockin_status(employee_pin, client_pin)
        if status:
            return [{"status": status}]
        now = datetime.utcnow()
        self.clocked_in[employee_pin] = {"client_pin": client_pin, "since": now}
        return [{"status": "1", "time_in": self.local_time(client_pin, now)}]

    def clockout(self, p, auto):
        employee_pin = p.get("employee_pin")
        current = self.clocked_in.get(employee_pin)
        if self.account("pin", employee_pin) is None:
            return [{"status": "3"}]
        if current is None or (not auto and current["client_pin"] != p.get("client_pin")):
            return [{"status": "2"}]
        del self.clocked_in[employee_pin]
        record = {k: p.get(k) for k in ("employee_pin", "client_pin", "survey_answers", "ihs_services", "is_ihs",
                                        "is_cds", "comments", "is_transLimitReached", "latitude", "longitude")}
        record["client_pin"] = current["client_pin"]
        record["auto"] = auto
        self.clockouts.append(record)
        return [{"status": "1"}]

    def getClockout(self, p):
        return self.clockout(p, False)

    def getAutoClockout(self, p):
        return self.clockout(p, True)

    def getOfflineClockin(self, p):
        employee_pin, client_pin = p.get("employee_pin"), p.get("client_pin")
        status = self.clockin_status(employee_pin, client_pin)
        if status == "2":
            return [{"status": "10"}]
        if status:
            return [{"status": status}]
        zone = ZoneInfo(self.clients[client_pin]["timezone"])
        since = datetime.strptime(p["clockin_time"], DT).replace(tzinfo=zone).astimezone(ZoneInfo("UTC"))
        self.clocked_in[employee_pin] = {"client_pin": client_pin, "since": since.replace(tzinfo=None)}
        self.offline.append(dict(p, method="getOfflineClockin"))
        return [{"status": "1"}]

    def getOfflineClockout(self, p):
        employee_pin = p.get("employee_pin")
        if self.account("pin", employee_pin) is None:
            return [{"status": "3"}]
        self.clocked_in.pop(employee_pin, None)
        self.offline.append(dict(p, method="getOfflineClockout"))
        return [{"status": "1"}]

    def getLocation(self, p):
        self.trail.append({k: p.get(k) for k in ("employee_id", "latitude", "longitude", "clock_status",
                                                  "user_type", "current_time")})
        return [{"status": "1"}]

    def getTimeleft(self, p):
        account = self.account("id", p.get("employee_id"))
        current = account and self.clocked_in.get(account["pin"])
        if not current:
            return []
        spent = datetime.utcnow() - current["since"]
        left = max(timedelta(hours=self.data["shift_hours"]) - spent, timedelta(0))
        zone = self.clients[current["client_pin"]]["timezone"]
        return [{"time_left": hms(left), "clockin_time": self.local_time(current["client_pin"], current["since"]),
                 "timezone": zone, "time_spent": hms(spent), "client_timezone": zone}]

    def IsTransLimitReached(self, p):
        client = self.clients.get(p.get("client_pin"))
        if client is None:
            return [{"status": "3"}]
        try:
            minutes = int(p.get("trans_min") or "0")
        except ValueError:
            return [{"status": "3"}]
        return [{"status": "1" if minutes > int(client["trans_limit_min"]) else "0"}]

    def IsValidCDSCodes(self, p):
        known = {code for c in self.clients.values() if c["cds_enabled"] == "1" for code in c.get("cds_codes", [])}
        codes = [c.strip() for c in (p.get("cds_codes") or "").split(",") if c.strip()]
        invalid = [c for c in codes if c not in known]
        if not codes or invalid:
            return [{"status": "0", "invalid_codes": ",".join(invalid)}]
        return [{"status": "1"}]


def hms(delta):
    seconds = int(delta.total_seconds())
    return "%02d:%02d:%02d" % (seconds // 3600, seconds // 60 % 60, seconds % 60)


def parse_request(body):
    root = ET.fromstring(body)
    call = next(iter(root.find("{%s}Body" % ENV)))
    method = call.tag.split("}")[-1]
    params = {}
    for child in call:
        name = child.tag.split("}")[-1]
        params[name] = None if child.get("{%s}null" % XSI) == "true" else (child.text or "")
    return method, params


def envelope(method, result):
    text = escape(json.dumps(result, separators=(",", ":")))
    return ('<?xml version="1.0" encoding="UTF-8"?><SOAP-ENV:Envelope xmlns:SOAP-ENV="%s"><SOAP-ENV:Body>'
            '<ns1:%sResponse xmlns:ns1="urn:cico"><return>%s</return></ns1:%sResponse>'
            '</SOAP-ENV:Body></SOAP-ENV:Envelope>' % (ENV, method, text, method))


def fault(message):
    return ('<?xml version="1.0" encoding="UTF-8"?><SOAP-ENV:Envelope xmlns:SOAP-ENV="%s"><SOAP-ENV:Body>'
            '<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>%s</faultstring></SOAP-ENV:Fault>'
            '</SOAP-ENV:Body></SOAP-ENV:Envelope>' % (ENV, escape(message)))


def handler_for(service):
    class Handler(BaseHTTPRequestHandler):
        def reply(self, code, content_type, text):
            body = text.encode("utf-8")
            self.send_response(code)
            self.send_header("Content-Type", content_type)
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

        def do_GET(self):
            if self.path.startswith("/_reset"):
                with service.lock:
                    service.reset()
                self.reply(200, "application/json", "{}")
            elif self.path.startswith("/_state"):
                with service.lock:
                    self.reply(200, "application/json", json.dumps(service.state()))
            elif "site/quote" in self.path:
                self.reply(200, "text/plain", "OK")
            else:
                self.reply(404, "text/plain", "not found")

        def do_POST(self):
            body = self.rfile.read(int(self.headers.get("Content-Length", "0")))
            try:
                method, params = parse_request(body)
            except (ET.ParseError, StopIteration, TypeError) as e:
                self.reply(500, "text/xml; charset=utf-8", fault("bad request: %s" % e))
                return
            if method not in METHODS:
                self.reply(500, "text/xml; charset=utf-8", fault("unknown method " + method))
                return
            with service.lock:
                result = getattr(service, method)(params)
            self.reply(200, "text/xml; charset=utf-8", envelope(method, result))

    return Handler


def geocoder_for(service):
    class Geocoder(BaseHTTPRequestHandler):
        def do_GET(self):
            url = urlparse(self.path)
            if not url.path.endswith("/geocode/json"):
                self.send_response(404)
                self.end_headers()
                return
            address = parse_qs(url.query).get("address", [""])[0].strip().lower()
            places = [p for p in service.data["places"] if p["name"].lower() == address]
            result = {"status": "OK" if places else "ZERO_RESULTS",
                      "results": [{"formatted_address": p["name"], "geometry": {"location": {"lat": p["lat"], "lng": p["lng"]}}}
                                  for p in places]}
            body = json.dumps(result).encode("utf-8")
            self.send_response(200)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

    return Geocoder


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=443)
    parser.add_argument("--cert", required=True)
    parser.add_argument("--key", required=True)
    parser.add_argument("--geocode-port", type=int)
    parser.add_argument("--data", default="data.json")
    args = parser.parse_args()
    service = Service(args.data)
    if args.geocode_port:
        geocoder = ThreadingHTTPServer(("127.0.0.1", args.geocode_port), geocoder_for(service))
        threading.Thread(target=geocoder.serve_forever, daemon=True).start()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), handler_for(service))
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(args.cert, args.key)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
