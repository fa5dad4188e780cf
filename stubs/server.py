#!/usr/bin/env python3
"""Stand-in for the event app's backend, which can't be had here: it answers the app's requests
from a JSON data file, read anew for each request. Usage: server.py [port, 8360] [data file]"""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

DATA = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")


def answer(path, query):
    with open(DATA, encoding="utf-8") as f:
        data = json.load(f)
    if path == "/navigation":
        key = query.get("key", "")
        return {"code": 200, "data": {"key": key, "rows": data["navigation"].get(key, [])}}
    if path == "/games":
        games = data["games"].get(query.get("sport_fid", ""))
        return {"code": 200, "data": games} if games else {"code": 2016}
    if path == "/message/latest":
        kind = int(query.get("type", -1))
        messages = [m for m in data["messages"] if kind == -1 or m["type"] == kind]
        messages.sort(key=lambda m: m["time"], reverse=True)
        rows = messages[:int(query.get("size", 10))]
        return {"code": 200, "data": {"unread": sum(not m["read"] for m in messages), "rows": rows}}
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        body = answer(url.path, {k: v[0] for k, v in parse_qs(url.query).items()})
        if body is None:
            self.send_error(404)
            return
        raw = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8360), Handler)
    print("serving on http://localhost:%d/" % server.server_port, flush=True)
    server.serve_forever()
