#!/usr/bin/env python3
"""Android side of the Maven build (what the Android Gradle plugin would do), run in generate-sources.

 1. copies src/main/java into target/src-main, leaving out the pom's <excluded.sources>;
 2. unzips each AAR's classes (runtime AARs into target/classes, test-only ones into target/test-classes);
 3. links the app's res/ with the AARs' res/ using aapt2 against Debian's framework-res.apk (API 29) plus a small
    framework apk holding the newer android resources the AARs name, at their real ids from android-all;
    every field of every checked-in R.java keeps its number (--stable-ids), and the build fails if one drifts;
 4. writes the R classes of the AAR packages and of packages without a checked-in R, and the Robolectric config.

usage: android.py BASEDIR M2_REPO ANDROID_ALL_VERSION EXCLUDED_SOURCES
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

BASE, REPO, ALL_VER, EXCLUDED = sys.argv[1], sys.argv[2], sys.argv[3], (sys.argv[4] if len(sys.argv) > 4 else '')
T = os.path.join(BASE, 'target')
A = os.path.join(T, 'android')
SRC = os.path.join(BASE, 'src', 'main', 'java')
RES = os.path.join(BASE, 'src', 'main', 'res')
FW = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_ALL = os.path.join(REPO, 'org/robolectric/android-all', ALL_VER, 'android-all-%s.jar' % ALL_VER)
NS = 'http://schemas.android.com/apk/res/android'
ET.register_namespace('android', NS)
ET.register_namespace('tools', 'http://schemas.android.com/tools')
# R classes checked in with the first commit: they stay the compiled ones
CHECKED_IN_R = ['cn/ac/melvatec/pese/R.java', 'androidx/cardview/R.java', 'huawei/com/bridge/R.java',
                'huawei/com/common/R.java', 'com/huawei/hiresearch/research/R.java',
                'com/huawei/hiresearch/common/R.java', 'com/huawei/hiresearch/sensorproalg/R.java']
APP_PACKAGE = 'cn.ac.melvatec.pese'


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit('android.py: %s failed\n%s%s' % (cmd[0] + ' ' + cmd[1], r.stdout[-6000:], r.stderr[-6000:]))
    return r.stdout


def copy_sources():
    excluded = [l.split(' : ')[0].strip() for l in EXCLUDED.splitlines() if l.strip()]
    out = os.path.join(T, 'src-main')
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(SRC):
        for f in files:
            p = os.path.join(root, f)
            rel = os.path.relpath(p, BASE)
            if any(rel == e or rel.startswith(e.rstrip('/') + '/') for e in excluded):
                continue
            dst = os.path.join(out, os.path.relpath(p, SRC))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(p, dst)


def aar_lists():
    def read(n):
        p = os.path.join(T, n)
        return [x for x in open(p).read().strip().split(':') if x] if os.path.exists(p) else []
    runtime = read('aar-runtime.txt')
    test_only = [x for x in read('aar-test.txt') if x not in runtime]
    return runtime, test_only


def unzip_classes(aars, dest):
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    tmp = os.path.join(A, 'tmp.jar')
                    with open(tmp, 'wb') as f:
                        f.write(z.read(n))
                    with zipfile.ZipFile(tmp) as j:
                        for m in j.namelist():
                            if m.endswith('.class') or (m.startswith('META-INF/') and m.endswith('.kotlin_module')):
                                j.extract(m, dest)


def aar_name(aar):
    return os.path.basename(aar)[:-4]


def compile_aar_res(aar):
    """Extracts the AAR's res/, R.txt and manifest; expands material's <macro> (aapt2 2.19 predates them)."""
    d = os.path.join(A, 'aar', aar_name(aar))
    zip_out = d + '.zip'
    if os.path.exists(zip_out) and os.path.getmtime(zip_out) > os.path.getmtime(aar):
        return d
    shutil.rmtree(d, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n.startswith('res/') or n in ('R.txt', 'AndroidManifest.xml'):
                z.extract(n, d)
    res = os.path.join(d, 'res')
    if os.path.isdir(res):
        macros = {}
        for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2).strip()
        if macros:
            for f in glob.glob(os.path.join(res, '*', '*.xml')):
                s = open(f, encoding='utf-8').read()
                t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
                for _ in range(3):
                    t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], t)
                if t != s:
                    open(f, 'w', encoding='utf-8').write(t)
        run(['aapt2', 'compile', '--dir', res, '-o', zip_out])
    else:
        open(zip_out, 'wb').close()
    return d


def framework_extra(aar_dirs):
    """A framework apk with the android resources API 35 has and framework-res.apk (API 29) lacks, at their real ids."""
    out = os.path.join(A, 'framework-extra.apk')
    if os.path.exists(out):
        return out
    have = set(re.findall(r'resource 0x[0-9a-f]+ ([a-z]+/[A-Za-z0-9_.]+)', run(['aapt2', 'dump', 'resources', FW])))
    values = {'color': '<color name="%s">#000000</color>', 'dimen': '<dimen name="%s">0dp</dimen>',
              'string': '<string name="%s"></string>', 'id': '<item type="id" name="%s"/>',
              'bool': '<bool name="%s">false</bool>', 'integer': '<integer name="%s">0</integer>',
              'style': '<style name="%s"/>', 'attr': '<attr name="%s"/>', 'drawable': '<drawable name="%s">#000000</drawable>'}
    body, public = [], []
    for typ, fmt in values.items():
        listing = run(['javap', '-constants', '-cp', ANDROID_ALL, 'android.R$' + typ])
        for name, val in re.findall(r'int (\w+) = (-?\d+);', listing):
            v = int(val) & 0xffffffff
            rname = name.replace('_', '.') if typ == 'style' else name
            if typ + '/' + rname in have or (typ == 'attr' and (v >> 16) & 0xff != 0x01):
                continue
            body.append(fmt % rname)
            public.append('<public type="%s" name="%s" id="0x%08x"/>' % (typ, rname, v))
    d = os.path.join(A, 'framework-extra')
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(os.path.join(d, 'res', 'values'))
    open(os.path.join(d, 'res', 'values', 'values.xml'), 'w').write('<resources>\n%s\n</resources>\n' % '\n'.join(body))
    open(os.path.join(d, 'res', 'values', 'public.xml'), 'w').write('<resources>\n%s\n</resources>\n' % '\n'.join(public))
    open(os.path.join(d, 'AndroidManifest.xml'), 'w').write('<manifest package="android"/>\n')
    run(['aapt', 'package', '-f', '-x', '-M', os.path.join(d, 'AndroidManifest.xml'), '-S', os.path.join(d, 'res'), '-F', out])
    return out


def merge_manifest(aar_dirs):
    tree = ET.parse(os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'))
    root = tree.getroot()
    app = root.find('application')
    key = lambda e: (e.tag, e.get('{%s}name' % NS))
    have = {key(e): e for e in list(root) + list(app)}
    for d in aar_dirs:
        mf = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(mf):
            continue
        text = open(mf, encoding='utf-8').read().replace('${applicationId}', APP_PACKAGE)
        lib = ET.fromstring(text)
        for e in lib:
            if e.tag in ('permission', 'uses-permission') and key(e) not in have:
                root.insert(0, e)
                have[key(e)] = e
        la = lib.find('application')
        for e in (la if la is not None else []):
            k = key(e)
            if k in have:  # same component named by several libraries: merge their meta-data
                names = {key(c) for c in have[k]}
                for c in e:
                    if key(c) not in names:
                        have[k].append(c)
            else:
                app.append(e)
                have[k] = e
    for e in root.iter():
        for a in [a for a in e.attrib if a.startswith('{http://schemas.android.com/tools}')]:
            del e.attrib[a]
    out = os.path.join(A, 'AndroidManifest.xml')
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return out


def checked_in_fields():
    """(type, name) -> value for every int field, and styleable arrays, of every checked-in R.java."""
    ints, arrays = {}, {}
    for rel in CHECKED_IN_R:
        typ = None
        for line in open(os.path.join(SRC, rel), encoding='utf-8'):
            m = re.search(r'class (\w+)\s*\{', line)
            if m and m.group(1) != 'R':
                typ = m.group(1)
            m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
            if m and typ:
                ints[(rel, typ, m.group(1))] = int(m.group(2), 0)
            m = re.search(r'int\[\]\s*(\w+)\s*=\s*\{([^}]*)\}', line)
            if m and typ:
                arrays[(rel, typ, m.group(1))] = [int(x, 0) for x in m.group(2).replace(' ', '').split(',') if x]
    return ints, arrays


def stable_ids(ints):
    out = os.path.join(A, 'stable-ids.txt')
    lines = set()
    for (_, typ, name), v in ints.items():
        if typ != 'styleable':
            lines.add('%s:%s/%s = 0x%08x' % (APP_PACKAGE, typ, name.replace('_', '.') if typ == 'style' else name, v))
    open(out, 'w').write('\n'.join(sorted(lines)) + '\n')
    return out


def read_rtxt(path):
    ints, arrays = {}, {}
    for line in open(path):
        p = line.split(None, 3)
        if len(p) < 4:
            continue
        if p[0] == 'int':
            ints[(p[1], p[2])] = p[3].strip()
        else:
            arrays[(p[1], p[2])] = p[3].strip()
    return ints, arrays


def write_r(package, symbols, linked_ints, linked_arrays, dest):
    """symbols: iterable of (kind, type, name) with kind 'int' or 'int[]'; values from the linked R.txt."""
    by_type = {}
    for kind, typ, name in symbols:
        if kind == 'int' and (typ, name) in linked_ints:
            by_type.setdefault(typ, []).append('public static int %s = %s;' % (name, linked_ints[(typ, name)]))
        elif kind == 'int[]' and (typ, name) in linked_arrays:
            by_type.setdefault(typ, []).append('public static int[] %s = %s;' % (name, linked_arrays[(typ, name)]))
    path = os.path.join(dest, package.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for typ, fields in sorted(by_type.items()):
            f.write('  public static final class %s {\n    %s\n  }\n' % (typ, '\n    '.join(sorted(set(fields)))))
        f.write('}\n')


def main():
    os.makedirs(A, exist_ok=True)
    copy_sources()
    runtime, test_only = aar_lists()
    for d in ('classes', 'test-classes'):
        shutil.rmtree(os.path.join(T, d), ignore_errors=True)
        os.makedirs(os.path.join(T, d))
    unzip_classes(runtime, os.path.join(T, 'classes'))
    unzip_classes(test_only, os.path.join(T, 'test-classes'))

    aar_dirs = [compile_aar_res(a) for a in runtime]
    app_zip = os.path.join(A, 'app.zip')
    if os.path.exists(app_zip):
        os.remove(app_zip)
    run(['aapt2', 'compile', '--dir', RES, '-o', app_zip])
    extra = framework_extra(aar_dirs)
    manifest = merge_manifest(aar_dirs)
    ints, arrays = checked_in_fields()
    gen = os.path.join(A, 'gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(A, 'resources.ap_')
    rtxt = os.path.join(A, 'R.txt')
    cmd = ['aapt2', 'link', '-o', apk, '-I', FW, '-I', extra, '--manifest', manifest, '--auto-add-overlay',
           '--java', gen, '--output-text-symbols', rtxt, '--stable-ids', stable_ids(ints),
           '--min-sdk-version', '24', '--target-sdk-version', '34']
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for d in aar_dirs:
        if os.path.getsize(d + '.zip') > 0:
            cmd += ['-R', d + '.zip']
    run(cmd + ['-R', app_zip])

    linked_ints, linked_arrays = read_rtxt(rtxt)
    drift = []
    for (rel, typ, name), v in ints.items():
        got = linked_ints.get((typ, name))
        if got is None or int(got, 0) != v:
            drift.append('%s %s.%s = 0x%08x, linked %s' % (rel, typ, name, v, got))
    for (rel, typ, name), v in arrays.items():
        got = linked_arrays.get((typ, name))
        got = [int(x, 0) for x in got.strip('{} ').replace(' ', '').split(',') if x] if got else None
        if got != v:
            drift.append('%s %s.%s = %s, linked %s' % (rel, typ, name, v, got))
    if drift:
        sys.exit('android.py: checked-in R fields drifted from the linked resources:\n  ' + '\n  '.join(drift))

    out = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    checked = {os.path.dirname(r).replace('/', '.') for r in CHECKED_IN_R}
    for d in aar_dirs:  # each AAR package's R, with the symbols its own R.txt names
        mf, rt = os.path.join(d, 'AndroidManifest.xml'), os.path.join(d, 'R.txt')
        if not (os.path.exists(mf) and os.path.exists(rt)):
            continue
        pkg = ET.parse(mf).getroot().get('package')
        if pkg in checked:
            continue
        write_r(pkg, [tuple(l.split()[:3]) for l in open(rt) if l.strip()], linked_ints, linked_arrays, out)
    # packages without a checked-in R whose sources name R fields (com.huawei.hiresearch.update)
    for pkg in ['com.huawei.hiresearch.update']:
        used = set()
        for f in glob.glob(os.path.join(SRC, '**', '*.java'), recursive=True):
            s = open(f, encoding='utf-8').read()
            if ('package %s;' % pkg) in s or ('import %s.R;' % pkg) in s:
                used |= {('int', t, n) for t, n in re.findall(r'\bR\.(\w+)\.(\w+)', s)}
        write_r(pkg, used, linked_ints, linked_arrays, out)

    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, apk, APP_PACKAGE))


if __name__ == '__main__':
    main()
