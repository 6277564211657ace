#!/usr/bin/env python3
"""Android part of the Maven build, run before compiling.

Unpacks the AAR dependencies (target/aar): their classes go to target/classes, so that the compilers
and Robolectric find them; their res go to target/aar-res, mended where Debian's aapt (v1) rejects
newer syntax. aapt then links the app's and the libraries' resources against the given
framework-res.apk into target/resources.ap_ and writes io.nortaria.vanced.R. Each library package
gets an R with only the symbols its R.txt lists, at the ids the app's R holds. Robolectric reads
com/android/tools/test_config.properties to find the manifest and the resource apk.
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
aar_res = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources", "r")
app_package = "io.nortaria.vanced"


def unpack_aars():
    """Returns [(package, res dir or None, R.txt text)] for each AAR, unpacking only when they changed."""
    aars = sorted(glob.glob(os.path.join(target, "aar", "*.aar")))
    stamp = os.path.join(aar_res, ".stamp")
    key = "\n".join(aars)
    fresh = os.path.exists(stamp) and open(stamp).read() == key and os.path.isdir(classes)
    libs = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            names = z.namelist()
            rtxt = z.read("R.txt").decode() if "R.txt" in names else ""
            res_dir = os.path.join(aar_res, name)
            # The pre-AndroidX support library (for AHBottomNavigation) holds the same resources under the
            # same names as AndroidX: only AndroidX's are linked, and its R takes their ids.
            support = name.startswith("com.android.support.")
            has_res = not support and any(
                n.startswith("res/") and not n.endswith("/") for n in names)
            if not fresh:
                for n in names:
                    if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                        with zipfile.ZipFile(io.BytesIO(z.read(n))) as jar:
                            for entry in jar.namelist():
                                if entry.endswith("/") or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", entry):
                                    continue
                                # classes the support library shares with AndroidX keep AndroidX's copy
                                if support and os.path.exists(os.path.join(classes, entry)):
                                    continue
                                jar.extract(entry, classes)
                if has_res:
                    shutil.rmtree(res_dir, ignore_errors=True)
                    for n in names:
                        if n.startswith("res/") and not n.endswith("/"):
                            z.extract(n, res_dir)
                    mend_res(os.path.join(res_dir, "res"))
        libs.append((package, os.path.join(res_dir, "res") if has_res else None, rtxt))
    os.makedirs(aar_res, exist_ok=True)
    open(stamp, "w").write(key)
    return libs


def mend_res(res):
    """Rewrites the newer resource syntax that aapt v1 rejects."""
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"<id\s+name=", '<item type="id" name=', text)
        new = re.sub(r'<attr ((?:[a-z]+="[^"]*"\s*)*?)format="[^"]*"\s*(name="android:[^"]+")', r"<attr \1\2", new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        new = re.sub(r'<macro name="[^"]*">[^<]*</macro>', "", new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)
    for path in glob.glob(os.path.join(res, "layout*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        if "@id/" in text:
            open(path, "w", encoding="utf-8").write(text.replace('"@id/', '"@+id/'))
    for path in glob.glob(os.path.join(res, "*-v3[1-9]")) + glob.glob(os.path.join(res, "*-v3[1-9]-*")):
        shutil.rmtree(path)


def link(libs):
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"), "-I", framework,
           "-J", gen, "-F", os.path.join(target, "resources.ap_"), "--output-text-symbols", target]
    if os.path.isdir(os.path.join(base, "src", "main", "res")):
        cmd += ["-S", os.path.join(base, "src", "main", "res")]
    for _, res, _ in libs:
        if res:
            cmd += ["-S", res]
    if os.path.isdir(os.path.join(base, "src", "main", "assets")):
        cmd += ["-A", os.path.join(base, "src", "main", "assets")]
    subprocess.run(cmd, check=True)


def library_rs(libs):
    ids = {}
    for line in open(os.path.join(target, "R.txt")):
        kind, cls, name, value = line.rstrip("\n").split(" ", 3)
        ids[(cls, name)] = (kind, value)
    per_package = {}
    for package, _, rtxt in libs:
        if package == app_package or not rtxt.strip():
            continue
        symbols = per_package.setdefault(package, {})
        for line in rtxt.splitlines():
            parts = line.split(" ", 3)
            if len(parts) == 4 and (parts[1], parts[2]) in ids:
                symbols.setdefault(parts[1], set()).add(parts[2])
            elif len(parts) == 4 and package.startswith("android.support."):
                # a support symbol that AndroidX dropped: no resource, but the field its classes read
                ids.setdefault((parts[1], parts[2]), (parts[0], "{}" if parts[0] == "int[]" else "0"))
                symbols.setdefault(parts[1], set()).add(parts[2])
    for package, symbols in per_package.items():
        out = ["package %s;" % package, "", "public final class R {"]
        for cls in sorted(symbols):
            out.append("    public static final class %s {" % cls)
            for name in sorted(symbols[cls]):
                kind, value = ids[(cls, name)]
                if kind == "int[]":
                    out.append("        public static final int[] %s = %s;" % (name, value))
                else:
                    out.append("        public static final int %s = %s;" % (name, value))
            out.append("    }")
        out.append("}")
        folder = os.path.join(gen, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        open(os.path.join(folder, "R.java"), "w").write("\n".join(out) + "\n")


def test_config():
    folder = os.path.join(classes, "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(base, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % app_package)


libs = unpack_aars()
link(libs)
library_rs(libs)
test_config()
