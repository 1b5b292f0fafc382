#!/usr/bin/env python3
# Stand-in for the device's DNS helper (libccddns.so): reads its JSON config (-c, relative to the
# working folder) and runs until stopped. It answers no queries.
import json
import signal
import sys

args = sys.argv[1:]
with open(args[args.index("-c") + 1]) as f:
    config = json.load(f)
print("dns on " + config["BindAddress"], flush=True)
while True:
    signal.pause()
