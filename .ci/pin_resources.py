#!/usr/bin/env python3
# Writes src/main/res/values/ids.xml (every R.id) and values/public.xml, which pins each resource
# that res/ defines to its value in R.java, so that aapt's resources.ap_ agrees with the hand-kept R.
# Run it from the repository root after adding a resource.
import os, re, glob
res = 'src/main/res'
r = {}
cur = None
for line in open('src/main/java/benji/user/master/R.java', encoding='utf-8'):
    m = re.search(r'class (\w+)', line)
    if m and m.group(1) != 'R':
        cur = m.group(1)
    m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
    if m and cur and cur != 'styleable':
        r.setdefault(cur, {})[m.group(1)] = int(m.group(2), 0)
with open(os.path.join(res, 'values/ids.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in sorted(r['id']):
        f.write('    <item type="id" name="%s"/>\n' % n)
    f.write('</resources>\n')
defined = set()
for path in glob.glob(os.path.join(res, '*/*')):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    name = os.path.splitext(os.path.basename(path))[0]
    if folder == 'values':
        if path.endswith('public.xml'):
            continue
        for m in re.finditer(r'<(\w+)[^>]*?\bname="([\w.]+)"', open(path, encoding='utf-8').read()):
            tag, n = m.groups()
            t = {'item': 'id', 'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(tag, tag)
            if tag == 'item' and 'type="id"' not in m.group(0):
                continue
            if t:
                defined.add((t, n.replace('.', '_')))
    else:
        defined.add((folder, name))
missing = sorted('%s/%s' % d for d in defined if d[1] not in r.get(d[0], {}))
if missing:
    raise SystemExit('not in R.java: ' + ', '.join(missing))
with open(os.path.join(res, 'values/public.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n in sorted(defined):
        f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, r[t][n]))
    f.write('</resources>\n')
