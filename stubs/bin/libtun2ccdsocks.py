#!/usr/bin/env python3
# Stand-in for the device's tun bridge helper (libtun2ccdsocks.so): listens on --sock-path for the
# tun descriptor (the JniHelper stand-in sends its number as 4 bytes) and runs until stopped. A Unix
# socket address is short, so it listens at a short temporary path that --sock-path links to.
import os
import shutil
import signal
import socket
import sys
import tempfile

args = sys.argv[1:]
path = args[args.index("--sock-path") + 1]
folder = tempfile.mkdtemp(prefix="tun")


def stop(*_):
    shutil.rmtree(folder, True)
    sys.exit(0)


signal.signal(signal.SIGTERM, stop)
server = socket.socket(socket.AF_UNIX, socket.SOCK_STREAM)
server.bind(os.path.join(folder, "s"))
server.listen(4)
if os.path.lexists(path):
    os.unlink(path)
os.symlink(os.path.join(folder, "s"), path)
while True:
    conn, _ = server.accept()
    data = conn.recv(4)
    if len(data) == 4:
        print("tun fd " + str(int.from_bytes(data, "big")), flush=True)
    conn.close()
