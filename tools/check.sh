#!/usr/bin/env bash
# Developer check: remakes R with aapt and compiles every file of the build (the pom's exclude
# list applied) with javac, without Maven. Errors go to a log whose path is printed; a summary is printed.
# Usage: bash tools/check.sh [grep-pattern to filter error lines]
cd "$(dirname "$0")/.."
[ -f target/cp.txt ] || mvn -B -q -o dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
W=$(mktemp -d /tmp/check.XXXX)
bash tools/prepare-android.sh $W/r $W/res.ap_ >/dev/null 2>$W/aapt.log || { echo "aapt failed:"; cat $W/aapt.log; }
python3 - $W/r <<'P' > $W/files.txt
import re,os,fnmatch
pom=open('pom.xml').read()
ex=[e.replace('*','\x00') for e in re.findall(r'<exclude>(.*?)</exclude>',pom)]
def excluded(rel):
    for e in ex:
        pat='^'+re.escape(e).replace('\x00','.*')+'$'
        if re.match(pat,rel): return True
    return False
import sys
for root in ['src/main/java','stubs/java',sys.argv[1]]:
    for dp,dn,fn in os.walk(root):
        for f in fn:
            if f.endswith('.java'):
                p=os.path.join(dp,f); rel=p[len(root)+1:]
                if root=='src/main/java' and excluded(rel): continue
                print(p)
P
mkdir -p $W/classes target/no-sourcepath
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -d $W/classes -sourcepath target/no-sourcepath \
  -cp "target/classes:$(cat target/cp.txt)" @$W/files.txt > $W/check.log 2>&1
rc=$?
echo "javac rc=$rc; errors: $(grep -c ': error:' $W/check.log)"
if [ -n "$1" ]; then grep -A4 -E "$1" $W/check.log | head -300; fi
cp $W/check.log target/check.log 2>/dev/null; echo "full log: $W/check.log"
rm -rf $W/classes
exit $rc
