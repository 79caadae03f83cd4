#!/usr/bin/env python3
"""Build step: unpacks the AAR dependencies, compiles all resources with Debian's aapt into
target/resources.ap_ and writes one R class per library package with the compiled ids.

The app's own R stays src/main/java/com/pelmezo/samp/R.java (pinned by res/values/public.xml).
AAR resources are written for aapt2; the rewrites below make aapt 1 (API 29 framework) take them.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

TARGET = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
AAR_DIR = os.path.join(TARGET, "aar")
RES_OUT = os.path.join(TARGET, "aar-res")
GEN = os.path.join(TARGET, "aapt-gen")
R_OUT = os.path.join(TARGET, "generated-sources", "r")
CLASSES = os.path.join(TARGET, "classes")


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], check=True,
                         capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x\w+ android:attr/(\w+):", out))


def rewrite(path, values, known, macros):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    old = text
    drop = lambda m: m.group(0) if m.group(1) in known else ""
    text = re.sub(r'\s+android:(\w+)="[^"]*"', drop, text)
    text = re.sub(r'"\?android:attr/(\w+)"', lambda m: m.group(0) if m.group(1) in known else '"@null"', text)
    if values:
        text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
        text = re.sub(r"<id name=", '<item type="id" name=', text)
        text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
        text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>', drop, text, flags=re.S)
        text = re.sub(r'<item name="android:(\w+)"[^>]*/>', drop, text)
        text = re.sub(r'<attr name="android:(\w+)"[^>]*?(/>|>.*?</attr>)',
                      lambda m: m.group(0) if m.group(1) in known else "", text, flags=re.S)
        text = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
        text = re.sub(r"<dimen (name=\"\w+\")>([^<]*%)</dimen>", r'<item type="dimen" \1>\2</item>', text)
        text = re.sub(r">\?android:attr/(\w+)<", lambda m: m.group(0) if m.group(1) in known else ">@null<", text)

        def dedupe(m):
            seen, parts = set(), []
            for attr in re.findall(r"<attr\b[^>]*?(?:/>|>.*?</attr>)", m.group(2), flags=re.S):
                name = re.search(r'name="([^"]+)"', attr).group(1)
                if name not in seen:
                    seen.add(name)
                    parts.append(attr)
            return m.group(1) + "\n".join(parts) + m.group(3)
        text = re.sub(r"(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", dedupe, text, flags=re.S)
    else:
        text = text.replace('"@id/', '"@+id/')
    text = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    if text != old:
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


def unpack():
    """Unzips each AAR; its jars go into target/classes, its res into target/aar-res/NAME."""
    shutil.rmtree(RES_OUT, ignore_errors=True)
    libs = []
    known = framework_attrs()
    for aar in sorted(glob.glob(os.path.join(AAR_DIR, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(RES_OUT, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as j:
                    j.extractall(CLASSES)
        manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([\w.]+)"', manifest).group(1)
        res = os.path.join(dest, "res")
        if os.path.isdir(res):
            for folder in glob.glob(os.path.join(res, "*")):
                level = re.search(r"-v(\d+)", os.path.basename(folder))
                if level and int(level.group(1)) >= 30:
                    shutil.rmtree(folder)
            macros = {}
            for values in glob.glob(os.path.join(res, "values*", "*.xml")):
                for m in re.finditer(r'<macro name="(\w+)">([^<]*)</macro>', open(values, encoding="utf-8").read()):
                    macros[m.group(1)] = m.group(2)
            for xml in glob.glob(os.path.join(res, "*", "*.xml")):
                rewrite(xml, os.path.basename(os.path.dirname(xml)).startswith("values"), known, macros)
        libs.append((package, dest, res if os.path.isdir(res) and os.listdir(res) else None))
    return libs


def compile_resources(libs):
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-S", "src/main/res"]
    for _, _, res in libs:
        if res:
            cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", GEN, "--custom-package", "aapt.gen",
            "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)


def compiled_table():
    text = open(os.path.join(GEN, "aapt", "gen", "R.java"), encoding="utf-8").read()
    table = {}
    for block in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", text, flags=re.S):
        for m in re.finditer(r"public static final int (\w+)=(0x[0-9a-fA-F]+);", block.group(2)):
            table[(block.group(1), m.group(1))] = m.group(2)
    return table


def library_r(libs, table):
    """One R per library package, from its R.txt, with the compiled table's ids."""
    shutil.rmtree(R_OUT, ignore_errors=True)
    packages = {}
    for package, dest, _ in libs:
        rtxt = os.path.join(dest, "R.txt")
        if os.path.exists(rtxt):
            packages.setdefault(package, []).extend(open(rtxt, encoding="utf-8").read().splitlines())
    for package, lines in packages.items():
        classes, styleable, current = {}, {}, None
        for line in lines:
            parts = line.split(" ", 3)
            if len(parts) < 4:
                continue
            kind, rtype, name, value = parts
            if kind == "int[]":
                current = (name, [v.strip() for v in value.strip("{} ").split(",") if v.strip()], [])
                styleable[name] = current
            elif rtype == "styleable":
                # Index entries follow their array in R.txt.
                attr = name[len(current[0]) + 1:]
                raw = current[1][int(value)]
                current[2].append((int(raw if attr.startswith("android_") else table.get(("attr", attr), "0"), 16), name))
            else:
                classes.setdefault(rtype, {})[name] = table.get((rtype, name), value)
        # aapt sorts each array by attribute id; the indices follow that order.
        styleable = {array: ("{ " + ", ".join(hex(v) for v, _ in sorted(e)) + " }",
                             [(f, i) for i, (_, f) in enumerate(sorted(e))])
                     for array, (_, _, e) in styleable.items()}
        out = ["package %s;" % package, "", "public final class R {"]
        for rtype in sorted(classes):
            out.append("    public static final class %s {" % rtype)
            out += ["        public static int %s = %s;" % (n, v) for n, v in sorted(classes[rtype].items())]
            out.append("    }")
        if styleable:
            out.append("    public static final class styleable {")
            for array, (values, fields) in sorted(styleable.items()):
                out.append("        public static int[] %s = %s;" % (array, values))
                out += ["        public static int %s = %d;" % (f, i) for f, i in fields]
            out.append("    }")
        out.append("}")
        path = os.path.join(R_OUT, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as f:
            f.write("\n".join(out) + "\n")


HOSTS = ["apibeta.launcher.example", "api.updates.example", "apibeta.example",
         "apibeta.portal.example", "api.open.mp", "img.youtube.com", "gameserver.example"]
STUBS = os.path.join(TARGET, "stubs")


def stub_certificate(address):
    """The web API stand-in's key pair, a trust store holding its certificate, and a hosts file
    that sends the game's host names to the stand-in's address."""
    shutil.rmtree(STUBS, ignore_errors=True)
    os.makedirs(STUBS)
    with open(os.path.join(STUBS, "hosts"), "w") as f:
        f.write("".join("%s %s\n" % (address, host) for host in HOSTS))
    keytool = ["keytool", "-storepass", "changeit", "-noprompt"]
    subprocess.run(keytool + ["-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-validity", "30",
                              "-storetype", "PKCS12", "-keystore", os.path.join(STUBS, "server.p12"),
                              "-dname", "CN=localhost", "-ext",
                              "SAN=" + ",".join(["dns:" + h for h in HOSTS] + ["dns:localhost", "ip:" + address])],
                   check=True, capture_output=True)
    subprocess.run(keytool + ["-exportcert", "-alias", "stub", "-keystore", os.path.join(STUBS, "server.p12"),
                              "-file", os.path.join(STUBS, "stub.cer")], check=True, capture_output=True)
    subprocess.run(keytool + ["-importcert", "-alias", "stub", "-storetype", "PKCS12", "-keystore",
                              os.path.join(STUBS, "trust.p12"), "-file", os.path.join(STUBS, "stub.cer")],
                   check=True, capture_output=True)


def main():
    stub_certificate(sys.argv[1] if len(sys.argv) > 1 else "127.0.0.1")
    libs = unpack()
    compile_resources(libs)
    library_r(libs, compiled_table())


if __name__ == "__main__":
    main()
