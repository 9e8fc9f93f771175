#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks the classes of each AAR that Maven
# copied to target/aar, and makes R.java and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=${1:-$T/generated-sources/r}; APK=${2:-$T/resources.ap_}
mkdir -p "$GEN"
mkdir -p $T/no-sourcepath $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-x
RES=(-S src/main/res)
PKGS=()
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar-x/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "../../aar/$n.aar")
    # androidx.test (Robolectric's monitor) is for the tests only
    out=$T/classes; case "$n" in androidx.test*) out=$T/test-classes;; esac
    if [ -f "$d/classes.jar" ]; then (cd "$out" && jar xf "$OLDPWD/$d/classes.jar"); fi
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$out" && jar xf "$OLDPWD/$j"); done
    rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m -J "$GEN" -M src/main/AndroidManifest.xml "${RES[@]}" \
  --auto-add-overlay --extra-packages "$EXTRA" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$APK"
[ -n "${1:-}" ] && exit 0
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=app.valrelin
P
