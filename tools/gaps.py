#!/usr/bin/env python3
"""The gap list, and the list of files that don't compile yet.

  python3 tools/gaps.py           compile every file of src/main/java (and stubs/libs), whatever
                                  tools/excluded-sources.txt says, and write every error grouped by
                                  file and by missing symbol to target/gaps.txt (a summary is printed)
  python3 tools/gaps.py --prune   rewrite tools/excluded-sources.txt: compile, leave out the files with
                                  errors, compile again, until what is left compiles (a fixed point)

Kotlin is compiled first (kotlinc reads the Java files for their declarations), then javac compiles the
Java files against the Kotlin classes, as the Maven build does. kotlinc writes no class while any file fails,
so the Kotlin files with errors are left out round by round until the rest compiles, and javac compiles every
Java file against those Kotlin classes. The class path comes from Maven, with target/classes (the AAR classes
and R, and for the gap list a snapshot of the classes of the last `mvn compile`).
"""
import collections, glob, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
STUBS = os.path.join(ROOT, "stubs/libs")
LIST = os.path.join(ROOT, "tools/excluded-sources.txt")
WORK = os.path.join(ROOT, "target/gaps")
M2 = os.path.expanduser("~/.m2/repository")
KOTLIN = "2.2.21"


def sh(cmd, **kw):
    return subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True, **kw)


def classpath():
    cpfile = os.path.join(ROOT, "target/classpath.txt")
    if not os.path.exists(cpfile) or os.path.getmtime(cpfile) < os.path.getmtime(os.path.join(ROOT, "pom.xml")):
        # the main class path only (Robolectric's test jars would hide missing main dependencies); a separate
        # run, as the includeScope property would reach the build's own dependency executions too
        r = sh(["mvn", "-B", "-q", "dependency:build-classpath", "-DincludeScope=compile", "-Dmdep.outputFile=" + cpfile])
        if r.returncode:
            sys.exit(r.stdout[-3000:] + r.stderr[-3000:])
    # R, the AAR classes and the resource package, made anew (the resources may have changed)
    if True:
        r = sh(["mvn", "-B", "-q", "initialize"])
        if r.returncode:
            sys.exit(r.stdout[-3000:] + r.stderr[-3000:])
    return os.path.join(ROOT, "target/classes") + ":" + open(cpfile).read().strip()


def jar(g, a, v=KOTLIN):
    return os.path.join(M2, g.replace(".", "/"), a, v, "%s-%s.jar" % (a, v))


def kotlinc_cp():
    jars = [jar("org.jetbrains.kotlin", a) for a in (
        "kotlin-compiler-embeddable", "kotlin-stdlib", "kotlin-script-runtime", "kotlin-daemon-embeddable")]
    jars += [jar("org.jetbrains.kotlin", "kotlin-reflect", "1.6.10"),
             jar("org.jetbrains.kotlinx", "kotlinx-coroutines-core-jvm", "1.8.0"),
             jar("org.jetbrains", "annotations", "13.0")]
    missing = [j for j in jars if not os.path.exists(j)]
    if missing:
        sys.exit("missing compiler jars (run mvn compile once): %s" % missing)
    return ":".join(jars)


def plugins():
    return ["-Xplugin=" + jar("org.jetbrains.kotlin", a) for a in (
        "kotlin-compose-compiler-plugin-embeddable", "kotlin-serialization-compiler-plugin-embeddable",
        "kotlin-parcelize-compiler")]


def all_sources():
    out = []
    for base in (SRC, STUBS):
        for dp, _, fs in os.walk(base):
            for f in fs:
                if f.endswith((".kt", ".java")):
                    out.append(os.path.join(dp, f))
    return sorted(out)


def rel(path):
    return os.path.relpath(path, SRC) if path.startswith(SRC) else os.path.relpath(path, ROOT)


def stage(files):
    """copy the given sources to one tree, as the build does (stubs/libs merge into the same packages)"""
    tree = os.path.join(WORK, "src")
    shutil.rmtree(tree, ignore_errors=True)
    staged = {}
    for f in files:
        base = SRC if f.startswith(SRC) else STUBS
        dst = os.path.join(tree, os.path.relpath(f, base))
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copyfile(f, dst)
        staged[dst] = f
    return tree, staged


ERR = re.compile(r"^(?:e: file://)?(.+?\.(?:kt|java)):(\d+):(\d+):? (?:error: )?(.*)$")
JERR = re.compile(r"^(.+?\.java):(\d+): error: (.*)$")


def kotlin(tree, cp, out):
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    args = ["java", "-Xmx3g", "-Xss8m", "-cp", kotlinc_cp(), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
            "-d", out, "-cp", cp, "-jvm-target", "17", "-no-stdlib", "-no-reflect", "-nowarn",
            "-Xsuppress-version-warnings", "-Xnullability-annotations=@android.annotation:ignore"] + plugins() + [tree]
    r = sh(args)
    errs = []
    for line in (r.stdout + r.stderr).splitlines():
        m = ERR.match(line)
        if m:
            errs.append((os.path.join(ROOT, m.group(1)), int(m.group(2)), m.group(4)))
    if r.returncode and not errs:
        sys.exit("kotlinc failed without file errors:\n" + (r.stdout + r.stderr)[-5000:])
    return errs


def javac(tree, cp, out):
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    files = [os.path.join(dp, f) for dp, _, fs in os.walk(tree) for f in fs if f.endswith(".java")]
    argfile = os.path.join(WORK, "javac-files.txt")
    open(argfile, "w").write("\n".join(files))
    r = sh(["javac", "-J-Xmx2g", "--release", "17", "-proc:none", "-nowarn", "-encoding", "UTF-8",
            "-Xmaxerrs", "1000000", "-d", out, "-cp", cp, "@" + argfile])
    errs, lines = [], (r.stdout + r.stderr).splitlines()
    for i, line in enumerate(lines):
        m = JERR.match(line)
        if m:
            msg = m.group(3)
            # "cannot find symbol" names the symbol below the source line and its caret
            for nxt in lines[i + 1:i + 5]:
                if nxt.strip().startswith("symbol:"):
                    msg += " " + " ".join(nxt.split())
                    break
            errs.append((os.path.join(ROOT, m.group(1)), int(m.group(2)), msg))
    if r.returncode and not errs:
        sys.exit("javac failed without file errors:\n" + (r.stdout + r.stderr)[-5000:])
    return errs


def compile_once(files, cp):
    """Kotlin, leaving out the Kotlin files with errors round by round until kotlinc is clean (each file's
    errors are those of the round it failed in), then every Java file against the Kotlin classes that compile"""
    kout, jout = os.path.join(WORK, "kotlin-classes"), os.path.join(WORK, "java-classes")
    kerrs, out = [], set()
    for rnd in range(1, 60):
        tree, staged = stage([f for f in files if f not in out])
        errs = [(staged.get(f, f), l, m) for f, l, m in kotlin(tree, cp, kout)]
        bad = {f for f, _, _ in errs}
        print("  kotlin round %d: %d errors in %d files" % (rnd, len(errs), len(bad)), flush=True)
        kerrs += errs
        if not bad:
            break
        out |= bad
    jerrs = [(staged.get(f, f), l, m) for f, l, m in javac(tree, kout + ":" + cp, jout)]
    return kerrs, jerrs


def kept_out():
    kept, section = [], None
    for line in open(LIST).read().splitlines() if os.path.exists(LIST) else []:
        if line.startswith("#"):
            section = "kept" if line.startswith("# kept out") else None
        elif line.strip() and section == "kept":
            kept.append(line.strip())
    return kept


def prune():
    cp = classpath()
    files = all_sources()
    # the section "# kept out" of the list: second copies of classes built from another file, which stay out
    kept = kept_out()
    excluded = {os.path.join(SRC, k) for k in kept}
    for rnd in range(1, 60):
        todo = [f for f in files if f not in excluded]
        kerrs, jerrs = compile_once(todo, cp)
        bad = {f for f, _, _ in kerrs + jerrs}
        bad = {f for f in bad if f.startswith(SRC)}
        print("round %d: %d files, %d kotlin errors, %d java errors, %d files leave" % (
            rnd, len(todo), len(kerrs), len(jerrs), len(bad)), flush=True)
        if not bad:
            if kerrs or jerrs:
                sys.exit("errors in stubs/libs: fix them first:\n" + "\n".join("%s:%d %s" % e for e in (kerrs + jerrs)[:50]))
            break
        excluded |= bad
    names = sorted(rel(f) for f in excluded if rel(f) not in kept)
    head = "".join(["# kept out: a second copy of a class that is built from another file\n"] + [k + "\n" for k in kept]) if kept else ""
    open(LIST, "w").write(head + "# don't compile yet\n" + "".join(n + "\n" for n in names))
    print("%d files on tools/excluded-sources.txt; %d compile" % (len(names), len(files) - len(names)))


SYM = re.compile(r"(?i:unresolved reference) '([^']+)'|symbol:\s+(?:class|variable|method|static|package)\s+([\w.$]+)|"
                 r"package ([\w.]+) does not exist|Cannot access class '([^']+)'")


def gaps():
    # classpath() runs `mvn initialize`, which empties target/classes: keep the last compile's classes aside
    # first (behind the Kotlin classes compiled here); the "# kept out" second copies stay out
    last = os.path.join(WORK, "last-classes")
    shutil.rmtree(last, ignore_errors=True)
    if os.path.isdir(os.path.join(ROOT, "target/classes")):
        shutil.copytree(os.path.join(ROOT, "target/classes"), last)
    kept = {os.path.join(SRC, k) for k in kept_out()}
    kerrs, jerrs = compile_once([f for f in all_sources() if f not in kept], classpath() + ":" + last)
    errs = kerrs + jerrs
    by_file = collections.defaultdict(list)
    by_sym = collections.Counter()
    sym_files = collections.defaultdict(set)
    for f, l, m in errs:
        by_file[rel(f)].append((l, m))
        s = SYM.search(m)
        if s:
            name = next(g for g in s.groups() if g)
            by_sym[name] += 1
            sym_files[name].add(rel(f))
    out = ["# gap list: %d errors in %d files (%d Kotlin, %d Java)" % (len(errs), len(by_file), len(kerrs), len(jerrs)), ""]
    # a "missing" symbol that a file of the tree declares is a file that doesn't compile yet: a blocker
    named = collections.defaultdict(list)
    for f in all_sources():
        named[os.path.basename(f).split(".")[0]].append(rel(f))
    blockers = [(n, name) for name, n in by_sym.most_common() if name.split(".")[-1] in named]
    out.append("## blockers: files that exist but don't compile, and the errors their absence causes elsewhere")
    for n, name in blockers[:60]:
        out.append("%6d  %s  (%s)" % (n, name, ", ".join(named[name.split(".")[-1]][:3])))
    out += ["", "## missing symbols (errors, files, first files)"]
    for name, n in by_sym.most_common():
        fs = sorted(sym_files[name])
        out.append("%6d %4d  %s   <- %s" % (n, len(fs), name, ", ".join(fs[:3]) + (" ..." if len(fs) > 3 else "")))
    out += ["", "## errors by file"]
    for f in sorted(by_file):
        out.append("%s (%d)" % (f, len(by_file[f])))
        for l, m in sorted(set(by_file[f])):
            out.append("    %d: %s" % (l, m))
    path = os.path.join(ROOT, "target/gaps.txt")
    open(path, "w").write("\n".join(out) + "\n")
    print("\n".join(out[:40]))
    print("... full list in target/gaps.txt")


if __name__ == "__main__":
    os.makedirs(WORK, exist_ok=True)
    prune() if "--prune" in sys.argv[1:] else gaps()
