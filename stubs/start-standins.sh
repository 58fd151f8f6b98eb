#!/usr/bin/env bash
# Starts, in the background, the printer stand-ins that JXDS is tried against,
# and waits until each answers:
#   - an IPP Everywhere queue: Debian's ippeveprinter (package cups-ipp-utils)
#     on port 8631, ipp://localhost:8631/ipp/print, with a private D-Bus bus;
#   - a DocuSP print server stand-in (docusp_standin.py) on port 631, answering
#     Get-Printer-Attributes at /servlet/IPPServlet.IppPrinter with the queue URL;
#   - an LPD printer stand-in (lpd_standin.py, RFC 1179) on port 515.
# Running it again while they run starts nothing new.
#
# Usage: start-standins.sh [start|stop|status]
# State folder: ${JXDS_STANDINS:-${TMPDIR:-/tmp}/jxds-standins}, holding
# ipp-spool/ (ippeveprinter's jobs), lpd-spool/<queue>/ (LPD jobs), *.log, *.pid.
# Ports can be moved with JXDS_IPP_PORT, JXDS_DOCUSP_PORT, JXDS_LPD_PORT.
set -u

here=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
state=${JXDS_STANDINS:-${TMPDIR:-/tmp}/jxds-standins}
ipp_port=${JXDS_IPP_PORT:-8631}
docusp_port=${JXDS_DOCUSP_PORT:-631}
lpd_port=${JXDS_LPD_PORT:-515}
queue_url="ipp://localhost:$ipp_port/ipp/print"
docusp_url="http://localhost:$docusp_port/servlet/IPPServlet.IppPrinter"

pid_of() { cat "$state/$1.pid" 2>/dev/null; }
alive() { local pid; pid=$(pid_of "$1") && [ -n "$pid" ] && kill -0 "$pid" 2>/dev/null; }

# --- checks that a stand-in answers its protocol -------------------------
ipp_check_file() {
    cat > "$state/get-printer-attributes.test" <<'EOF'
{
    NAME "Get-Printer-Attributes"
    OPERATION Get-Printer-Attributes
    VERSION 1.1
    GROUP operation-attributes-tag
    ATTR charset attributes-charset utf-8
    ATTR naturalLanguage attributes-natural-language en
    ATTR uri printer-uri $uri
    ATTR keyword requested-attributes printer-make-and-model,printer-uri-supported
    STATUS successful-ok
    EXPECT printer-make-and-model
    EXPECT printer-uri-supported
}
EOF
}
ipp_answers()    { ipptool -q -T 3 "$queue_url" "$state/get-printer-attributes.test" >/dev/null 2>&1; }
docusp_answers() { ipptool -q -T 3 "$docusp_url" "$state/get-printer-attributes.test" >/dev/null 2>&1; }
lpd_answers() {
    python3 - "$lpd_port" <<'EOF' >/dev/null 2>&1
import socket, sys
s = socket.create_connection(("localhost", int(sys.argv[1])), timeout=3)
s.sendall(b"\x03lp\n")
sys.exit(0 if s.recv(100) else 1)
EOF
}

# wait_for NAME CHECK: up to 15 s
wait_for() {
    local i
    for i in $(seq 1 75); do
        if $2; then return 0; fi
        if [ -n "$(pid_of "$1")" ] && ! alive "$1"; then break; fi
        sleep 0.2
    done
    echo "start-standins: $1 does not answer; end of $state/$1.log:" >&2
    tail -n 20 "$state/$1.log" >&2 2>/dev/null
    return 1
}

# start_one NAME CHECK DESCRIPTION COMMAND...
start_one() {
    local name=$1 check=$2 what=$3; shift 3
    if alive "$name"; then
        echo "$what: already running (pid $(pid_of "$name"))"
        return 0
    fi
    rm -f "$state/$name.pid"
    if $check; then
        echo "$what: something else already answers there; not started" >&2
        return 0
    fi
    nohup "$@" > "$state/$name.log" 2>&1 < /dev/null &
    echo $! > "$state/$name.pid"
    wait_for "$name" "$check" || return 1
    echo "$what: started (pid $(pid_of "$name"), log $state/$name.log)"
}

start_dbus() {
    if alive dbus && [ -s "$state/dbus.address" ]; then return 0; fi
    local out
    out=$(dbus-daemon --session --fork --print-address=1 --print-pid=1) || return 1
    echo "$out" | sed -n 1p > "$state/dbus.address"
    echo "$out" | sed -n 2p > "$state/dbus.pid"
    echo "private D-Bus bus for ippeveprinter: started (pid $(pid_of dbus))"
}

start_all() {
    mkdir -p "$state/ipp-spool" "$state/lpd-spool" || exit 1
    ipp_check_file
    local rc=0
    if ! alive ippeveprinter; then start_dbus || rc=1; fi
    DBUS_SYSTEM_BUS_ADDRESS=$(cat "$state/dbus.address" 2>/dev/null) \
    start_one ippeveprinter ipp_answers "IPP queue $queue_url (ippeveprinter)" \
        ippeveprinter -2 -r off -n localhost -p "$ipp_port" -k -d "$state/ipp-spool" -c "$here/ipp-print-command.sh" \
            -f application/pdf,application/postscript,text/plain,application/octet-stream \
            -M JXDS -m "IPP Everywhere Stand-in" "JXDS Test Printer" || rc=1
    start_one docusp docusp_answers "DocuSP server stand-in $docusp_url/" \
        python3 "$here/docusp_standin.py" --port "$docusp_port" --queue "$queue_url" || rc=1
    start_one lpd lpd_answers "LPD stand-in lpd://localhost:$lpd_port (jobs in $state/lpd-spool/<queue>/)" \
        python3 "$here/lpd_standin.py" --port "$lpd_port" --spool "$state/lpd-spool" || rc=1
    echo "state folder: $state"
    return $rc
}

stop_all() {
    local name pid i
    for name in lpd docusp ippeveprinter dbus; do
        if alive "$name"; then
            pid=$(pid_of "$name")
            kill "$pid"
            for i in $(seq 1 25); do kill -0 "$pid" 2>/dev/null || break; sleep 0.2; done
            echo "$name: stopped (pid $pid)"
        fi
        rm -f "$state/$name.pid"
    done
    rm -f "$state/dbus.address"
}

status_all() {
    local name
    for name in ippeveprinter docusp lpd dbus; do
        if alive "$name"; then echo "$name: running (pid $(pid_of "$name"))"; else echo "$name: not running"; fi
    done
}

case "${1:-start}" in
    start)  start_all ;;
    stop)   stop_all ;;
    status) status_all ;;
    *)      echo "usage: $0 [start|stop|status]" >&2; exit 2 ;;
esac
