#!/usr/bin/env python3
# Stand-in for the app's content server (not available): serves this directory over HTTP, with
# "{{day:N}}" in the .json feeds replaced by the date N days from today (yyyy-MM-dd), so the
# feed's dates stay around today. Usage: python3 stubs/content/server.py [port]  (default 8080,
# the port of Content row 1's updateContentUrl in src/main/db/database.sql).
import datetime, functools, http.server, os, re, sys


class FeedHandler(http.server.SimpleHTTPRequestHandler):
    def send_head(self):
        path = self.translate_path(self.path)
        if not path.endswith(".json") or not os.path.isfile(path):
            return super().send_head()
        with open(path, encoding="utf-8") as f:
            text = re.sub(r"\{\{day:([+-]?\d+)\}\}", lambda m: (datetime.date.today()
                          + datetime.timedelta(days=int(m.group(1)))).isoformat(), f.read())
        body = text.encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)
        return None


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    handler = functools.partial(FeedHandler, directory=os.path.dirname(os.path.abspath(__file__)))
    http.server.ThreadingHTTPServer(("localhost", port), handler).serve_forever()
