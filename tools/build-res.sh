#!/bin/bash
# Android resource step for the Maven build (runs in generate-sources, called by maven-antrun-plugin).
#  1. unzip every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#  2. link app res + all AAR res with Debian's aapt (v1) against framework-res.apk (+ a stub for newer framework attrs)
#     -> target/resources.ap_ (binary resources + binary manifest), R.java for the app package and every AAR package
#  3. put AAR classes.jar (and libs/*.jar) contents into target/classes (main) / target/test-classes (androidx.test)
#  4. write com/android/tools/test_config.properties for Robolectric's binary resource mode
set -euo pipefail
BASE=$1; APP_PKG=$2; ANDROID_ALL=$3
T=$BASE/target
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
start=$(date +%s.%N)

unpack() {  # $1=dir of .aar files, $2=dest root
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$2/$(basename "$f" .aar)
    if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"; touch "$d/.unpacked"
    fi
  done
}
unpack "$T/aar-files/main" "$T/aars"
unpack "$T/aar-files/test" "$T/test-aars"
# make AAR resources digestible for aapt v1 (once per unpack)
FIX=(); for d in "$T"/aars/*/; do [ -f "$d/.fixed" ] || FIX+=("$d"); done
if [ ${#FIX[@]} -gt 0 ]; then python3 "$BASE/tools/aar-res-fixup.py" "${FIX[@]}"; for d in "${FIX[@]}"; do touch "$d/.fixed"; done; fi

# --- resources ---
RES_ARGS=(); PKGS=()
for d in "$T"/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
# stub "android" package with the SDK-35 ids of public framework resources newer than API 29
# (android:attr/lStar, android:color/system_*...), built once; aapt v1 merges both -I packages
if [ ! -f "$T/framework-stub.apk" ]; then
  rm -rf "$T/fwstub"; mkdir -p "$T/fwstub"
  "$AAPT" dump resources "$FW" > "$T/fwstub/fw.txt"
  java "$BASE/tools/FrameworkStub.java" "$ANDROID_ALL" "$T/fwstub/fw.txt" "$T/fwstub/src"
  "$AAPT" package -f -x -M "$T/fwstub/src/AndroidManifest.xml" -S "$T/fwstub/src/res" -F "$T/framework-stub.apk"
fi
INCLUDES=(-I "$FW" -I "$T/framework-stub.apk")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version 24 --target-sdk-version 34 \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" -A "$BASE/src/main/assets" "${RES_ARGS[@]}" \
  "${INCLUDES[@]}" -J "$GEN" --output-text-symbols "$T" -F "$T/resources.ap_"
# R for each AAR package: only its own R.txt symbols, final ids (see tools/gen-lib-r.py; EXTRA lists them)
python3 "$BASE/tools/gen-lib-r.py" "$T/R.txt" "$GEN" "$T"/aars/*/

# --- classes of the AARs ---
mkdir -p "$T/classes" "$T/test-classes"
for j in "$T"/aars/*/classes.jar "$T"/aars/*/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF'; done
for j in "$T"/test-aars/*/classes.jar "$T"/test-aars/*/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/test-classes" -x 'META-INF/MANIFEST.MF'; done

# --- Robolectric build-system API config ---
C=$T/generated-test-resources/robolectric/com/android/tools
mkdir -p "$C"
cat > "$C/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
echo "build-res.sh: ${#PKGS[@]} AAR packages, $(find "$GEN" -name R.java | wc -l) R.java files, $(du -sh "$GEN" | cut -f1) of R sources, $(echo "$(date +%s.%N) - $start" | bc) s"
