#!/usr/bin/env python3
"""Recomputes the compiler's <excludes> in pom.xml: the first-commit Java files that do not compile.

Run after `mvn process-sources` (the AAR classes, R and the Kotlin classes must be in target/). It compiles src/main/java,
stubs/ and the generated R with javac and no source path, drops every first-commit file that has an
error, and repeats until the rest compiles; a file that refers to a dropped one fails in turn, so what
stays never pulls a dropped file in. Errors in files that are not the first commit's are printed and
stop it, unless --keep-going (then they are left out too). Usage: python3 build/excludes.py [--keep-going]
"""
import os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
JAVA = "src/main/java/"


def first_commit_files():
    first = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], capture_output=True,
                           text=True, check=True).stdout.split()[-1]
    out = subprocess.run(["git", "ls-tree", "-r", "--name-only", first], capture_output=True,
                         text=True, check=True).stdout.split("\n")
    return {p for p in out if p.startswith(JAVA) and p.endswith(".java")}


def classpath():
    cp_file = "target/excludes.cp"
    subprocess.run(["mvn", "-q", "-o", "dependency:build-classpath", "-Dmdep.outputFile=" + cp_file],
                   check=True, stdout=subprocess.DEVNULL)
    return open(cp_file).read().strip() + os.pathsep + "target/aar/classes" + os.pathsep + "target/kotlin-classes"


def sources():
    files = []
    for top in ("src/main/java", "stubs", "target/generated-sources/r"):
        for root, _, names in os.walk(top):
            files += [os.path.join(root, n) for n in names if n.endswith(".java")]
    return files


def main():
    first = first_commit_files()
    cp = classpath()
    all_src = sources()
    excluded = set()
    while True:
        todo = [f for f in all_src if f not in excluded]
        with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile("w", suffix=".args", delete=False) as a:
            a.write("\n".join('"%s"' % f for f in todo))
            a.close()
            r = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "1000000", "-proc:none", "-implicit:none",
                                "--release", "17", "-encoding", "UTF-8", "-d", out, "-cp", cp, "@" + a.name],
                               capture_output=True, text=True)
            os.unlink(a.name)
        bad = set(re.findall(r"^(\S+\.java):\d+: error", r.stderr, re.M))
        if r.returncode == 0 and not bad:
            break
        if not bad:
            print(r.stderr[-3000:]); sys.exit(1)
        own = sorted(b for b in bad if b not in first)
        if own:
            print("errors outside the first commit:\n" + "\n".join(own))
            for line in r.stderr.splitlines():
                if any(line.startswith(o) for o in own):
                    print(line)
            if "--keep-going" not in sys.argv:
                sys.exit(1)
        excluded |= bad
        print("excluded %d" % len(excluded), file=sys.stderr)
    # Maven reads "$$" in the pom as "$": such names are matched with "*".
    ex = sorted(e[len("stubs/"):] if e.startswith("stubs/") else e[len(JAVA):] for e in excluded)
    ex = [e.replace("$", "*") for e in ex]
    pom = open("pom.xml").read()
    body = "".join("            <exclude>%s</exclude>\n" % e for e in ex)
    pom = re.sub(r"(<!-- EXCLUDES-BEGIN[^\n]*\n).*?(\s*<!-- EXCLUDES-END -->)",
                 lambda m: m.group(1) + body.rstrip("\n") + m.group(2), pom, flags=re.S)
    open("pom.xml", "w").write(pom)
    print("%d of %d first-commit Java files excluded" % (len(ex), len(first)))


main()
