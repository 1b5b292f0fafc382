#!/usr/bin/env python3
# Stand-in for the device's SOCKS client helper (libccdsocks-local.so): checks that it was given a
# server profile and a local port, then runs until stopped. It relays no traffic.
import signal
import sys

args = sys.argv[1:]
for flag in ("-s", "-p", "-l", "-k", "-m"):
    if flag not in args or args.index(flag) + 1 >= len(args):
        sys.exit("missing " + flag)
print("socks client for %s:%s on 127.0.0.1:%s" % (args[args.index("-s") + 1], args[args.index("-p") + 1], args[args.index("-l") + 1]), flush=True)
while True:
    signal.pause()
