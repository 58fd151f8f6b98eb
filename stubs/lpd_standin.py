#!/usr/bin/env python3
"""Stand-in for an LPD printer (RFC 1179), for tests of JXDS's LPR backend.

Receives print jobs and keeps them: each job's control and data files are
stored under their own names (cfA..., dfA...) in SPOOL/<queue>/. A later job
whose file has the same name replaces the earlier file (JXDS numbers the
files of each submission from 000).

Commands (first octet of a connection):
  01 queue LF                 print waiting jobs: acknowledged with 0 (nothing to do)
  02 queue LF                 receive a job, acknowledged with 0, then subcommands:
       01 LF                  abort: removes the files of this job
       02 count SP name LF    control file: ack 0, count octets + a 0 octet, ack 0
       03 count SP name LF    data file: the same
  03 queue [list] LF          short queue state, as text
  04 queue [list] LF          long queue state, as text
  05 queue agent [list] LF    remove the jobs (job numbers or user names in the
                              list, or the agent's jobs): answered with 0, which
                              JXDS's LPR backend waits for
A queue name or file name with '/' or starting with '.' is refused (octet 1).

Python 3 standard library only.
    lpd_standin.py --spool DIR [--port 515] [--bind ADDR]
"""

import argparse
import os
import socketserver
import sys
import time


def log(message):
    sys.stderr.write(time.strftime("%Y-%m-%d %H:%M:%S ") + message + "\n")
    sys.stderr.flush()


def safe(name):
    return bool(name) and "/" not in name and not name.startswith(".") and "\0" not in name


class Connection(socketserver.StreamRequestHandler):
    timeout = 60

    def read_line(self):
        line = self.rfile.readline(4096)
        if not line.endswith(b"\n"):
            raise EOFError("connection closed in a command line")
        return line[:-1].decode("latin-1")

    def ack(self, ok=True):
        self.wfile.write(b"\x00" if ok else b"\x01")
        self.wfile.flush()

    def handle(self):
        try:
            command = self.rfile.read(1)
            if not command:
                return
            operands = self.read_line().split()
            queue = operands[0] if operands else ""
            if not safe(queue):
                log("refused queue name %r" % queue)
                self.ack(False)
                return
            queue_dir = os.path.join(self.server.spool, queue)
            code = command[0]
            if code == 1:
                log("%s: print waiting jobs" % queue)
                self.ack()
            elif code == 2:
                self.receive_job(queue, queue_dir)
            elif code in (3, 4):
                self.wfile.write(self.queue_state(queue, queue_dir, code == 4, operands[1:]).encode("utf-8"))
            elif code == 5:
                self.remove_jobs(queue, queue_dir, operands[1] if len(operands) > 1 else "", operands[2:])
                self.ack()
            else:
                log("unknown command %d" % code)
                self.ack(False)
        except (EOFError, OSError) as e:
            log("connection ended: %s" % e)

    def receive_job(self, queue, queue_dir):
        os.makedirs(queue_dir, exist_ok=True)
        self.ack()
        received = []
        partial = None
        try:
            while True:
                sub = self.rfile.read(1)
                if not sub:
                    break
                if sub[0] == 1:
                    self.read_line()
                    log("%s: job aborted, removing %s" % (queue, " ".join(received) or "nothing"))
                    for name in received:
                        os.remove(os.path.join(queue_dir, name))
                    received = []
                    continue
                line = self.read_line().split(" ", 1)
                if sub[0] not in (2, 3) or len(line) != 2 or not line[0].isdigit() or not safe(line[1]):
                    log("%s: refused subcommand %d %r" % (queue, sub[0], line))
                    self.ack(False)
                    return
                count, name = int(line[0]), line[1]
                self.ack()
                partial = os.path.join(queue_dir, "." + name + ".part")
                with open(partial, "wb") as f:
                    left = count
                    while left > 0:
                        data = self.rfile.read(min(65536, left))
                        if not data:
                            raise EOFError("connection closed inside %s" % name)
                        f.write(data)
                        left -= len(data)
                end = self.rfile.read(1)
                if end != b"\x00":
                    raise EOFError("%s not followed by a 0 octet" % name)
                os.replace(partial, os.path.join(queue_dir, name))
                partial = None
                received.append(name)
                self.ack()
                log("%s: received %s file %s, %d octets" % (queue, "control" if sub[0] == 2 else "data", name, count))
        except (EOFError, OSError) as e:
            log("%s: job incomplete (%s), removing %s" % (queue, e, " ".join(received) or "nothing"))
            for path in [partial] + [os.path.join(queue_dir, n) for n in received]:
                if path and os.path.exists(path):
                    os.remove(path)
            return
        if received:
            log("%s: job complete: %s" % (queue, " ".join(received)))

    def jobs(self, queue_dir):
        """[(job number, owner, control file name, [data file names])] in order of arrival."""
        if not os.path.isdir(queue_dir):
            return []
        result = []
        for name in sorted(os.listdir(queue_dir), key=lambda n: os.path.getmtime(os.path.join(queue_dir, n))):
            if not name.startswith("cf") or len(name) < 6:
                continue
            owner, data_files = "", []
            with open(os.path.join(queue_dir, name), encoding="latin-1") as f:
                for line in f:
                    line = line.rstrip("\n")
                    if line.startswith("P"):
                        owner = line[1:]
                    elif line[:1] in "fldcgnoprtv" and len(line) > 1 and line[1:].startswith("df"):
                        if line[1:] not in data_files:
                            data_files.append(line[1:])
            result.append((name[3:6], owner, name, data_files))
        return result

    def queue_state(self, queue, queue_dir, long_format, wanted):
        jobs = [j for j in self.jobs(queue_dir) if not wanted or j[0].lstrip("0") in [w.lstrip("0") for w in wanted] or j[1] in wanted]
        lines = ["%s: JXDS LPD stand-in, %d job(s) kept" % (queue, len(jobs))]
        if not jobs:
            lines.append("no entries")
        elif not long_format:
            lines.append("Rank   Owner      Job  Files                 Total Size")
        for rank, (number, owner, control, data_files) in enumerate(jobs, 1):
            size = sum(os.path.getsize(os.path.join(queue_dir, d)) for d in data_files
                       if os.path.exists(os.path.join(queue_dir, d)))
            if long_format:
                lines.append("")
                lines.append("%s: %d  [job %s]" % (owner, rank, number))
                for d in data_files:
                    lines.append("        %-30s %d bytes" % (d, size))
            else:
                lines.append("%-6d %-10s %-4s %-21s %d bytes" % (rank, owner, number, " ".join(data_files), size))
        return "\n".join(lines) + "\n"

    def remove_jobs(self, queue, queue_dir, agent, wanted):
        removed = []
        for number, owner, control, data_files in self.jobs(queue_dir):
            if (wanted and (number.lstrip("0") in [w.lstrip("0") for w in wanted if w.isdigit()] or owner in wanted)) \
                    or (not wanted and owner == agent):
                for name in [control] + data_files:
                    path = os.path.join(queue_dir, name)
                    if os.path.exists(path):
                        os.remove(path)
                removed.append(number)
        log("%s: remove jobs for %s %s: removed %s" % (queue, agent, " ".join(wanted), " ".join(removed) or "none"))


class Server(socketserver.ThreadingMixIn, socketserver.TCPServer):
    daemon_threads = True
    allow_reuse_address = True


def main():
    parser = argparse.ArgumentParser(description="LPD printer stand-in (RFC 1179)")
    parser.add_argument("--spool", required=True, help="folder for the received jobs, one subfolder per queue")
    parser.add_argument("--port", type=int, default=515)
    parser.add_argument("--bind", default="", help="address to listen on (default: all)")
    args = parser.parse_args()
    os.makedirs(args.spool, exist_ok=True)
    server = Server((args.bind, args.port), Connection)
    server.spool = os.path.abspath(args.spool)
    log("LPD stand-in on port %d, spool %s" % (args.port, server.spool))
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
