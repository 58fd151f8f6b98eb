#!/usr/bin/env python3
"""Stand-in for a DocuSP print server, for tests of JXDS.

The command-line client (listp, listq, listjob with -server NAME) and the IPP
discoverer (009_ipp IppPrintDisc) address a DocuSP server as
    http://NAME:631/servlet/IPPServlet.IppPrinter/
and send it one IPP Get-Printer-Attributes request for printer-make-and-model
and printer-uri-supported; the queues listed in printer-uri-supported are
then asked directly (here: ippeveprinter queues).

This server answers Get-Printer-Attributes (0x000B) at that path (with or
without the trailing slash) with the attributes below, filtered by
requested-attributes. Any other operation gets
server-error-operation-not-supported, any other path client-error-not-found,
a malformed request client-error-bad-request: proper IPP answers (HTTP 200).
It accepts no jobs (printer-is-accepting-jobs false).

Python 3 standard library only.
    docusp_standin.py [--port 631] [--bind ADDR] [--queue URL ...]
Queue URLs default to $JXDS_DOCUSP_QUEUES (space separated) or
ipp://localhost:8631/ipp/print.
"""

import argparse
import http.server
import os
import socketserver
import struct
import sys
import time

SERVLET_PATH = "/servlet/IPPServlet.IppPrinter"

# value tags (RFC 8010 3.5.2)
INTEGER, BOOLEAN, ENUM = 0x21, 0x22, 0x23
TEXT, NAME, KEYWORD, URI, CHARSET, LANGUAGE, MIMETYPE = 0x41, 0x42, 0x44, 0x45, 0x47, 0x48, 0x49

OK = 0x0000
BAD_REQUEST = 0x0400
NOT_FOUND = 0x0406
OPERATION_NOT_SUPPORTED = 0x0501
VERSION_NOT_SUPPORTED = 0x0503

START_TIME = time.time()


class BadRequest(Exception):
    pass


def parse_request(body):
    """Returns (major, minor, operation, request_id, {group tag: [(name, tag, [values])]})."""
    if len(body) < 9:
        raise BadRequest("shorter than an IPP header")
    major, minor, operation, request_id = struct.unpack(">BBHI", body[:8])
    groups = []           # [(group tag, [[name, tag, [values]]])]
    pos = 8
    while True:
        if pos >= len(body):
            raise BadRequest("no end-of-attributes tag")
        tag = body[pos]
        pos += 1
        if tag == 0x03:
            break
        if tag < 0x10:
            groups.append((tag, []))
            continue
        if not groups:
            raise BadRequest("attribute before the first group tag")
        if pos + 2 > len(body):
            raise BadRequest("cut short")
        (name_length,) = struct.unpack(">H", body[pos:pos + 2])
        pos += 2
        name = body[pos:pos + name_length].decode("utf-8", "replace")
        pos += name_length
        if pos + 2 > len(body):
            raise BadRequest("cut short")
        (value_length,) = struct.unpack(">H", body[pos:pos + 2])
        pos += 2
        value = body[pos:pos + value_length]
        if len(value) != value_length:
            raise BadRequest("cut short")
        pos += value_length
        attrs = groups[-1][1]
        if name:
            attrs.append([name, tag, [value]])
        elif attrs:
            attrs[-1][2].append(value)          # additional value
        else:
            raise BadRequest("additional value without an attribute")
    return major, minor, operation, request_id, groups


def encode_attr(tag, name, values):
    out = b""
    for i, value in enumerate(values):
        if tag in (INTEGER, ENUM):
            data = struct.pack(">i", value)
        elif tag == BOOLEAN:
            data = b"\x01" if value else b"\x00"
        else:
            data = value.encode("utf-8")
        attr_name = name.encode("ascii") if i == 0 else b""
        out += struct.pack(">BH", tag, len(attr_name)) + attr_name + struct.pack(">H", len(data)) + data
    return out


def printer_attributes(queues):
    """The server's printer attributes: [(name, tag, [values])]."""
    return [
        ("printer-uri-supported", URI, queues),
        ("uri-security-supported", KEYWORD, ["none"] * len(queues)),
        ("uri-authentication-supported", KEYWORD, ["none"] * len(queues)),
        ("printer-name", NAME, ["DocuSP stand-in"]),
        ("printer-make-and-model", TEXT, ["DocuSP Print Server (JXDS stand-in)"]),
        ("printer-info", TEXT, ["JXDS test stand-in for a DocuSP print server; its queues are listed in printer-uri-supported"]),
        ("printer-state", ENUM, [3]),                  # idle
        ("printer-state-reasons", KEYWORD, ["none"]),
        ("printer-is-accepting-jobs", BOOLEAN, [False]),
        ("queued-job-count", INTEGER, [0]),
        ("operations-supported", ENUM, [0x000B]),
        ("ipp-versions-supported", KEYWORD, ["1.0", "1.1"]),
        ("charset-configured", CHARSET, ["utf-8"]),
        ("charset-supported", CHARSET, ["utf-8"]),
        ("natural-language-configured", LANGUAGE, ["en"]),
        ("generated-natural-language-supported", LANGUAGE, ["en"]),
        ("document-format-default", MIMETYPE, ["application/octet-stream"]),
        ("document-format-supported", MIMETYPE, ["application/octet-stream"]),
        ("pdl-override-supported", KEYWORD, ["not-attempted"]),
        ("compression-supported", KEYWORD, ["none"]),
        ("printer-up-time", INTEGER, [int(time.time() - START_TIME) + 1]),
    ]


def response(status, request_id, printer_attrs=None, major=1, minor=1):
    out = struct.pack(">BBHI", major, minor, status, request_id)
    out += b"\x01"
    out += encode_attr(CHARSET, "attributes-charset", ["utf-8"])
    out += encode_attr(LANGUAGE, "attributes-natural-language", ["en"])
    if printer_attrs is not None:
        out += b"\x04"
        for name, tag, values in printer_attrs:
            out += encode_attr(tag, name, values)
    return out + b"\x03"


def answer(body, path, queues):
    """The IPP answer (bytes) and a line for the log."""
    try:
        major, minor, operation, request_id, groups = parse_request(body)
    except BadRequest as e:
        request_id = struct.unpack(">I", body[4:8])[0] if len(body) >= 8 else 0
        return response(BAD_REQUEST, request_id), "bad request: %s" % e
    if major != 1:
        return response(VERSION_NOT_SUPPORTED, request_id), "IPP version %d.%d not supported" % (major, minor)
    if path.rstrip("/") != SERVLET_PATH:
        return response(NOT_FOUND, request_id), "no printer at %s" % path
    operation_attrs = groups[0][1] if groups and groups[0][0] == 0x01 else []
    names = [a[0] for a in operation_attrs]
    if names[:2] != ["attributes-charset", "attributes-natural-language"]:
        return response(BAD_REQUEST, request_id), "attributes-charset and attributes-natural-language must come first"
    if operation != 0x000B:
        return response(OPERATION_NOT_SUPPORTED, request_id), "operation 0x%04X not supported" % operation
    requested = None
    for name, tag, values in operation_attrs:
        if name == "requested-attributes":
            requested = set(v.decode("utf-8", "replace") for v in values)
    attrs = printer_attributes(queues)
    if requested is not None and not requested & {"all", "printer-description"}:
        attrs = [a for a in attrs if a[0] in requested]
    return response(OK, request_id, attrs), "Get-Printer-Attributes %s" % (
        "all" if requested is None else ",".join(sorted(requested)))


class Handler(http.server.BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "JXDS-DocuSP-standin/1.0"

    def do_POST(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            body = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    break
                body += self.rfile.read(size)
                self.rfile.readline()
        else:
            body = self.rfile.read(int(self.headers.get("Content-Length", "0")))
        if self.headers.get("Content-Type", "").split(";")[0].strip().lower() != "application/ipp":
            self.send_error(415, "Content-Type must be application/ipp")
            return
        reply, note = answer(body, self.path, self.server.queues)
        self.log_message("POST %s: %s", self.path, note)
        self.send_response(200)
        self.send_header("Content-Type", "application/ipp")
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)

    def do_GET(self):
        self.send_error(405, "IPP requests are POSTed")


class Server(socketserver.ThreadingMixIn, http.server.HTTPServer):
    daemon_threads = True
    allow_reuse_address = True


def main():
    parser = argparse.ArgumentParser(description="DocuSP print server stand-in (IPP Get-Printer-Attributes)")
    parser.add_argument("--port", type=int, default=631)
    parser.add_argument("--bind", default="", help="address to listen on (default: all)")
    parser.add_argument("--queue", action="append", help="a queue URL for printer-uri-supported (repeatable)")
    args = parser.parse_args()
    queues = args.queue or os.environ.get("JXDS_DOCUSP_QUEUES", "ipp://localhost:8631/ipp/print").split()
    server = Server((args.bind, args.port), Handler)
    server.queues = queues
    sys.stderr.write("DocuSP stand-in on port %d, path %s, queues %s\n" % (args.port, SERVLET_PATH, " ".join(queues)))
    sys.stderr.flush()
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
