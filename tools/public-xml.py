#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that src/main/res holds to its id in R.java.
Run after adding a resource: python3 tools/public-xml.py"""
import os, re, sys
base = os.path.join(os.path.dirname(__file__), "..", "src", "main")
r = open(os.path.join(base, "java/com/evnevo/games/R.java")).read()
ids, kind = {}, None
for line in r.splitlines():
    m = re.search(r"class (\w+) \{", line)
    if m: kind = m.group(1)
    m = re.search(r"int (\w+) = (0x[0-9a-f]+);", line)
    if m: ids[(kind, m.group(1))] = m.group(2)
found = set()
res = os.path.join(base, "res")
for d in sorted(os.listdir(res)):
    kind = d.split("-")[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        text = open(os.path.join(res, d, f), encoding="utf-8", errors="replace").read()
        if kind == "values":
            for t, n in re.findall(r"<(string|style|color|dimen|array|string-array)\s+name=\"([^\"]+)\"", text):
                found.add(("array" if "array" in t else t, n.replace(".", "_")))
        else:
            found.add((kind, f.split(".")[0]))
        for n in re.findall(r"@\+id/(\w+)", text):
            found.add(("id", n))
# names that the libraries hold too (from the last build) must get R.java's id as well
given = os.path.join(base, "..", "..", "target", "aapt", "given.txt")
if os.path.exists(given):
    for line in open(given):
        k = tuple(line.split("=")[0].split("/"))
        if k in ids:
            found.add(k)
missing = sorted(k for k in found if k not in ids)
if missing: sys.exit("not in R.java: %s" % missing)
names = {}
for d in os.listdir(os.path.join(res, "values")):
    for n in re.findall(r"<style\s+name=\"([^\"]+)\"", open(os.path.join(res, "values", d)).read()):
        names[("style", n.replace(".", "_"))] = n
out = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- Made by tools/public-xml.py from R.java: the ids R.java gives. -->", "<resources>"]
for k in sorted(found, key=lambda k: ids[k]):
    out.append('    <public type="%s" name="%s" id="%s" />' % (k[0], names.get(k, k[1]), ids[k]))
out.append("</resources>")
open(os.path.join(res, "values", "public.xml"), "w").write("\n".join(out) + "\n")
