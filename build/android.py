#!/usr/bin/env python3
"""The Android steps of the Maven build, run by exec-maven-plugin in generate-sources.

- unpacks the AARs that Maven resolved (target/aar-*.list): their classes.jar and libs/*.jar go
  into target/classes (test AARs into target/test-classes), their res/ is fixed up for aapt 1;
- copies src/main/java into target/src, less the files named in build/excluded.txt;
- writes BuildConfig as an Android build would;
- runs Debian's aapt over src/main/res and the AARs' res for each flag set (src/variants/*),
  makes com.solvilin.client.R and each library's R (from its R.txt, with the app's ids), and
  compiles them once into target/classes;
- writes Robolectric's test_config.properties for each flag set.
Usage: android.py <basedir> <applicationId> <paypalClientId>
"""
import fnmatch, hashlib, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.abspath(sys.argv[1])
APP_ID = sys.argv[2]
PAYPAL_ID = sys.argv[3] if len(sys.argv) > 3 else ""
T = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src/main/res")
VARIANTS_DIR = os.path.join(BASE, "src/variants")


def read_list(name):
    path = os.path.join(T, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p.endswith(".aar")]


def fix_res(res):
    """Small rewrites that let aapt 1 (API 29) read resources written for aapt 2."""
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)", d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
            continue
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            if not f.endswith(".xml"):
                continue
            s = open(p, encoding="utf-8").read()
            o = s
            if d.startswith("values"):
                s = re.sub(r"<id\s+name=", '<item type="id" name=', s)
                s = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", s)
                s = re.sub(r'(<attr\s+name="android:[^"]*")\s+format="[^"]*"', r"\1", s)
                s = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]*")', r"<attr \1", s)
                s = re.sub(r'<dimen name="([^"]*)">([^<]*%)</dimen>',
                           r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
            else:
                s = s.replace('"@id/', '"@+id/')
            if s != o:
                open(p, "w", encoding="utf-8").write(s)


def unpack(aars, classes_dir):
    out = []
    os.makedirs(classes_dir, exist_ok=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        d = os.path.join(T, "aar", name)
        if not os.path.exists(os.path.join(d, ".done")):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            if os.path.isdir(os.path.join(d, "res")):
                fix_res(os.path.join(d, "res"))
            jars = [os.path.join(d, "classes.jar")]
            libs = os.path.join(d, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for e in z.namelist():
                            if e.startswith("META-INF/") and not e.startswith("META-INF/services") \
                                    and not e.endswith(".kotlin_module"):
                                continue
                            z.extract(e, classes_dir)
            open(os.path.join(d, ".done"), "w").close()
        out.append(d)
    return out


def sync_sources():
    src = os.path.join(BASE, "src/main/java")
    dst = os.path.join(T, "src")
    patterns = []
    for line in open(os.path.join(BASE, "build/excluded.txt")):
        line = line.split("#", 1)[0].strip()
        if line:
            patterns.append(line)
    keep = set()
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if any(fnmatch.fnmatch(rel, p) for p in patterns):
                continue
            keep.add(rel)
            a, b = os.path.join(src, rel), os.path.join(dst, rel)
            if not os.path.exists(b) or os.path.getmtime(a) != os.path.getmtime(b) \
                    or os.path.getsize(a) != os.path.getsize(b):
                os.makedirs(os.path.dirname(b), exist_ok=True)
                shutil.copy2(a, b)
    for root, _, files in os.walk(dst):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), dst)
            if rel not in keep:
                os.remove(os.path.join(dst, rel))


def build_config():
    d = os.path.join(T, "generated-sources/buildconfig", *APP_ID.split("."))
    os.makedirs(d, exist_ok=True)
    text = (f"package {APP_ID};\n\npublic final class BuildConfig {{\n"
            f"  public static final boolean DEBUG = true;\n"
            f"  public static final String APPLICATION_ID = \"{APP_ID}\";\n"
            f"  public static final String BUILD_TYPE = \"debug\";\n"
            f"  public static final int VERSION_CODE = 1;\n"
            f"  public static final String VERSION_NAME = \"1.0\";\n"
            f"  public static final String PAYPAL_MOBILE_CLIENT_ID = \"{PAYPAL_ID}\";\n}}\n")
    p = os.path.join(d, "BuildConfig.java")
    if not os.path.exists(p) or open(p).read() != text:
        open(p, "w").write(text)


def tree_hash(paths):
    h = hashlib.sha1()
    for p in paths:
        if os.path.isfile(p):
            h.update(f"{p}{os.path.getmtime(p)}".encode())
        for root, _, files in os.walk(p):
            for f in sorted(files):
                q = os.path.join(root, f)
                h.update(f"{q}{os.path.getmtime(q)}{os.path.getsize(q)}".encode())
    return h.hexdigest()


def parse_rtxt(path):
    table = {}
    for line in open(path):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(pkg, names, table, gen):
    by_type = {}
    for t, n in names:
        if (t, n) in table:
            by_type.setdefault(t, []).append((n,) + table[(t, n)])
    lines = [f"package {pkg};\n", "public final class R {"]
    for t in sorted(by_type):
        lines.append(f"  public static final class {t} {{")
        for n, kind, value in by_type[t]:
            if kind == "int[]":
                lines.append(f"    public static final int[] {n} = {value};")
            else:
                lines.append(f"    public static final int {n} = {value};")
        lines.append("  }")
    lines.append("}\n")
    d = os.path.join(gen, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(lines))


def read_r_packages():
    """build/r-packages.txt: source packages that read the app's resources through their own R."""
    path = os.path.join(BASE, "build/r-packages.txt")
    if not os.path.exists(path):
        return []
    return [l.split("#", 1)[0].strip() for l in open(path) if l.split("#", 1)[0].strip()]


def aapt(res_dirs, lib_dirs):
    variants = ["main"]
    if os.path.isdir(VARIANTS_DIR):
        variants += sorted(os.listdir(VARIANTS_DIR))
    stamp = os.path.join(T, "aapt.stamp")
    h = tree_hash([MANIFEST, APP_RES, VARIANTS_DIR] + res_dirs + [os.path.join(BASE, "build")])
    if os.path.exists(stamp) and open(stamp).read() == h:
        return variants
    gen = os.path.join(T, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = None
    for v in variants:
        cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-I", FRAMEWORK, "-F", os.path.join(T, f"resources-{v}.ap_")]
        if v != "main":
            cmd += ["-S", os.path.join(VARIANTS_DIR, v)]
        cmd += ["-S", APP_RES]
        for r in res_dirs:
            cmd += ["-S", r]
        if os.path.isdir(os.path.join(BASE, "src/main/assets")):
            cmd += ["-A", os.path.join(BASE, "src/main/assets")]
        # The libraries' assets too (ThreeTenABP's time-zone data, ...).
        for d in lib_dirs:
            if os.path.isdir(os.path.join(d, "assets")):
                cmd += ["-A", os.path.join(d, "assets")]
        sym = os.path.join(T, f"symbols-{v}")
        os.makedirs(sym, exist_ok=True)
        cmd += ["-m", "-J", gen if v == "main" else sym, "--output-text-symbols", sym]
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout + r.stderr)
            sys.exit(f"aapt failed for the {v} flag set")
        s = open(os.path.join(sym, "R.txt")).read()
        if symbols is None:
            symbols = s
        elif s != symbols:
            sys.exit(f"the {v} flag set must override values only: its ids differ from main's")
    table = parse_rtxt(os.path.join(T, "symbols-main", "R.txt"))
    for d in lib_dirs:
        rtxt = os.path.join(d, "R.txt")
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read()).group(1)
        if pkg == APP_ID:
            continue
        write_r(pkg, list(parse_rtxt(rtxt).keys()), table, gen)
    for pkg in read_r_packages():
        src = os.path.join(BASE, "src/main/java", *pkg.split("."))
        names = set()
        for root, _, fs in os.walk(src):
            for f in fs:
                names.update(re.findall(r"\bR\.(\w+)\.(\w+)", open(os.path.join(root, f), encoding="utf-8").read()))
        write_r(pkg, sorted(names), table, gen)
    sources = [os.path.join(root, f) for root, _, fs in os.walk(gen) for f in fs]
    out = os.path.join(T, "classes")
    os.makedirs(out, exist_ok=True)
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", out] + sources, check=True)
    # javac inlines R's ids into the bindings: with new ids, the next compile must redo them all.
    shutil.rmtree(os.path.join(T, "maven-status/maven-compiler-plugin/compile"), ignore_errors=True)
    open(stamp, "w").write(h)
    return variants


def test_configs(variants):
    for v in variants:
        d = os.path.join(T, "robolectric", v, "com/android/tools")
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "test_config.properties"), "w").write(
            f"android_merged_manifest={MANIFEST}\n"
            f"android_resource_apk={os.path.join(T, f'resources-{v}.ap_')}\n"
            f"android_custom_package={APP_ID}\n")


main_dirs = unpack(read_list("aar-main.list"), os.path.join(T, "classes"))
test_only = [a for a in read_list("aar-test.list") if a not in set(read_list("aar-main.list"))]
test_dirs = unpack(test_only, os.path.join(T, "test-classes"))
sync_sources()
build_config()
lib_dirs = main_dirs + test_dirs
res_dirs = [os.path.join(d, "res") for d in lib_dirs if os.path.isdir(os.path.join(d, "res"))]
test_configs(aapt(res_dirs, lib_dirs))
