#!/usr/bin/env python3
"""Rewrites build/not-in-build.txt: the source files that do not compile yet.

Starts from every file under src/main/java and stubs/, compiles them with the Maven build, takes
out each file that has an error, and compiles again until the rest builds green. What was taken
out is the new list. Run it from the repository root after changing code: a listed file that now
compiles leaves the list. `--keep` starts from the current list instead (quicker: it only checks
that the files outside it still build, and adds any that break); paths given after it (files or
folders) are taken off the list first, to see whether they now compile.
"""
import os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "build", "not-in-build.txt")
ERROR = re.compile(r"(?:file://)?" + re.escape(ROOT) + r"/app/target/src/([^:\s]+\.(?:java|kt))")


def sources():
    out = []
    for top in ("src/main/java", "stubs"):
        for dirpath, _, files in os.walk(os.path.join(ROOT, top)):
            out += [os.path.relpath(os.path.join(dirpath, f), ROOT) for f in files
                    if f.endswith((".java", ".kt"))]
    return set(out)


def main():
    excluded = set(open(LIST).read().split()) if "--keep" in sys.argv else set()
    tried = [a.rstrip("/") for a in sys.argv[1:] if a != "--keep"]
    excluded = {p for p in excluded if not any(p == t or p.startswith(t + "/") for t in tried)}
    while True:
        everything = sources()
        excluded &= everything
        with tempfile.NamedTemporaryFile("w", suffix=".txt", delete=False) as f:
            f.write("\n".join(sorted(excluded)) + "\n")
        run = subprocess.run(["mvn", "-B", "-o", "-q", "compile", f"-Dnot.in.build={f.name}"],
                             cwd=ROOT, capture_output=True, text=True)
        os.unlink(f.name)
        failing = {m.group(1) for line in run.stdout.splitlines() if "ERROR" in line or line.startswith("e:")
                   for m in [ERROR.search(line)] if m}
        print(f"{len(everything) - len(excluded)} files in the build, {len(failing)} with errors", flush=True)
        if run.returncode == 0:
            break
        if not failing or failing <= excluded:
            sys.stdout.write(run.stdout[-5000:])
            sys.exit("the build fails without naming a source file it can leave out")
        excluded |= failing
    with open(LIST, "w") as f:
        f.write("".join(p + "\n" for p in sorted(excluded)))
    print(f"{len(excluded)} files not yet in the build")


if __name__ == "__main__":
    main()
