#!/usr/bin/env python3
"""Links src/main/res with the resources of the unpacked AARs (libs/target/aar) using Debian's aapt.

Writes, under app/target:
  r-src/          R.java for the app; for every other R package its code imports and for each AAR,
                  an R whose classes extend the app's (one merged resource set, one set of ids)
  resources.ap_   the linked resources and src/main/assets, which Robolectric loads
  test-classes/com/android/tools/test_config.properties, which tells Robolectric where they are

Debian's aapt links against the Android 10 framework and reads the older resource format, so the
AARs' resources are copied first with what it cannot read rewritten: folders for newer platforms
(-v30 and up) and uses of newer framework attributes are left out; <macro> values are put in where
they are used; <id> tags become <item type="id">; an attribute declared twice in one styleable is
kept once and a framework attribute is not declared again; a percent dimension is written as a
fraction item; a layout's forward @id/ references become @+id/. The old support libraries'
resources are left out: AndroidX holds the same ones, in newer formats.
"""
import os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, "app", "target")
AARS = os.path.join(ROOT, "libs", "target", "aar")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_R_PACKAGES = ["fr.fentefen." + p for p in ("ads", "article_hp", "articlebase", "articledetails", "base",
                                                "comments", "games", "gazette", "kiosk", "media", "qcm",
                                                "weather", "welcomepack")] + [
    "com.bellemex.internal.views.avrpc", "com.callara.displaysdk", "com.obverel.mobile.android",
    "com.valnozo.appconsentlibrary", "fr.fenbelix.crosswords", "fr.fenbelix.pleiads"]
NEWER = re.compile(r"-v(3\d|[4-9]\d)(-|$)")
MACRO = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
# Framework attributes newer than aapt's framework that the libraries' styleables declare, with their ids on
# the platform Robolectric runs: they are put back into R after linking, as the libraries' code reads them.
NEWER_FRAMEWORK_ATTRS = {"lStar": 0x01010647}
dropped = {}


def styleable_once(text):
    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr (?:format="[^"]*" )?name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)


def framework_attrs():
    dump = subprocess.run(["aapt", "d", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+)", dump))


def unknown_framework_attrs(text, known, values):
    """Drops the uses of framework attributes newer than the framework aapt links against."""
    def known_attr(m):
        return m.group(0) if m.group(1) in known else ""
    if values:
        text = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', known_attr, text)
        return re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>', known_attr, text)
    return re.sub(r'\s+android:(\w+)="[^"]*"', known_attr, text)


def note_dropped(text, known):
    for name, body in re.findall(r'<declare-styleable name="([^"]+)"(.*?)</declare-styleable>', text, re.S):
        for attr in re.findall(r'<attr name="android:(\w+)"', body):
            if attr not in known and attr in NEWER_FRAMEWORK_ATTRS:
                dropped.setdefault(name, set()).add(attr)


def restore_dropped(text):
    for styleable, attrs in dropped.items():
        array = re.search(r"(public static final int\[\] %s = \{)([^}]*)\}" % styleable, text)
        ids = [int(x, 16) for x in re.findall(r"0x[0-9a-f]+", array.group(2))]
        fields = re.compile(r"(public static final int %s_(\w+) = )(\d+);" % styleable)
        names = {int(m.group(3)): m.group(2) for m in fields.finditer(text)}
        entries = sorted([(i, names[n]) for n, i in enumerate(ids)] +
                         [(NEWER_FRAMEWORK_ATTRS[a], "android_" + a) for a in attrs])
        index = {name: n for n, (_, name) in enumerate(entries)}
        text = text.replace(array.group(0), array.group(1) + ", ".join("0x%08x" % i for i, _ in entries) + "}")
        text = fields.sub(lambda m: m.group(1) + str(index[m.group(2)]) + ";", text)
        text = text.replace("    public static final class styleable {", "    public static final class styleable {\n" +
                            "".join(f"        public static final int {styleable}_android_{a} = "
                                    f"{index['android_' + a]};\n" for a in attrs), 1)
    return text


def copy_res(src, dst, known):
    macros = {}
    for dirpath, _, files in os.walk(src):
        for f in files:
            if f.endswith(".xml") and os.path.basename(dirpath).startswith("values"):
                for name, value in MACRO.findall(open(os.path.join(dirpath, f), encoding="utf-8").read()):
                    macros[name] = value.strip()
    for _ in range(5):
        macros = {k: re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), v)
                  for k, v in macros.items()}
    for folder in os.listdir(src):
        if NEWER.search(folder):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if not f.endswith(".xml"):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding="utf-8").read()
            if folder.startswith("values"):
                note_dropped(text, known)
            text = unknown_framework_attrs(text, known, folder.startswith("values"))
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            if folder.startswith("values"):
                text = MACRO.sub("", text)
                text = re.sub(r"<id name=", '<item type="id" name=', text).replace("</id>", "</item>")
                text = styleable_once(text)
                text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
                text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                              r'<item format="fraction" name="\1" type="dimen">\2</item>', text)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(d, "w", encoding="utf-8").write(text)


def write_r_packages(packages):
    app_r = os.path.join(OUT, "r-src", "fr", "fentefen", "lefigarov3", "R.java")
    text = restore_dropped(open(app_r, encoding="utf-8").read())
    kinds = re.findall(r"public static final class (\w+) \{", text)
    open(app_r, "w", encoding="utf-8").write(re.sub(r"public static final class (\w+) \{",
                                                    r"public static class \1 {", text))
    for package in packages:
        folder = os.path.join(OUT, "r-src", *package.split("."))
        os.makedirs(folder, exist_ok=True)
        body = "".join(f"    public static final class {k} extends fr.fentefen.lefigarov3.R.{k} {{}}\n"
                       for k in kinds)
        with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
            f.write(f"package {package};\n\npublic final class R {{\n{body}}}\n")


def main():
    for d in ("r-src", "aar-res"):
        shutil.rmtree(os.path.join(OUT, d), ignore_errors=True)
        os.makedirs(os.path.join(OUT, d))
    known = framework_attrs()
    packages = set(APP_R_PACKAGES)
    res = ["-S", os.path.join(ROOT, "src", "main", "res")]
    for name in sorted(os.listdir(AARS)):
        aar = os.path.join(AARS, name)
        manifest = os.path.join(aar, "AndroidManifest.xml")
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m:
                packages.add(m.group(1))
        if name.startswith("com.android.support.") or not os.path.isdir(os.path.join(aar, "res")):
            continue
        if os.listdir(os.path.join(aar, "res")):
            dst = os.path.join(OUT, "aar-res", name)
            copy_res(os.path.join(aar, "res"), dst, known)
            res += ["-S", dst]
    packages.discard("fr.fentefen.lefigarov3")
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(OUT, "resources.ap_")
    assets = os.path.join(ROOT, "src", "main", "assets")
    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                    "-M", manifest, *res, *(["-A", assets] if os.path.isdir(assets) else []), "-I", FRAMEWORK,
                    "-J", os.path.join(OUT, "r-src"), "-F", apk], check=True)
    write_r_packages(packages)
    tools = os.path.join(OUT, "test-classes", "com", "android", "tools")
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
                "android_custom_package=fr.fentefen.lefigarov3\n")


if __name__ == "__main__":
    sys.exit(main())
