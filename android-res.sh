#!/usr/bin/env bash
# Android part of the Maven build; exec-maven-plugin runs it in generate-sources, after
# maven-dependency-plugin copied the AARs to target/aar/main (compile/runtime) and target/aar/test.
# Needs Debian's aapt (aapt2), android-framework-res and unzip, and a JDK.
#   1. unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes
#      (target/test-classes for test AARs), since Maven puts no AAR on a class path;
#      an apklib (sources + res) gives its sources to target/generated-sources/apklib
#   2. aapt2 compile: app res and each AAR's res
#   3. aapt2 link (1st pass, no pins) only to list every resource name (--emit-ids)
#   4. tools/StableIds.java: stable-ids file from the hand-written R classes
#   5. aapt2 link (2nd pass) with --stable-ids: target/res/resources.apk (with the assets),
#      R.java of every AAR package with resources (the app's own R is hand-written: deleted here)
#   6. checks that every pinned resource got its id, writes Robolectric's test_config.properties
set -euo pipefail
cd "$(dirname "$0")"

FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
T=target
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
R_DIR=src/main/java/${APP_PKG//.//}
GEN=$T/generated-sources/aapt
RES=$T/res

rm -rf "$RES" "$GEN" "$T"/aar/*/x "$T/generated-sources/apklib"
mkdir -p "$RES/flat" "$GEN" "$T/generated-sources/apklib" "$T/classes" "$T/test-classes/com/android/tools"

# 1. unpack AARs; classes onto the class path; note res and R packages
inputs=()
packages=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$scope/x/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    [ $scope = main ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      aapt2 compile --dir "$d/res" -o "$RES/flat/$(basename "$d").zip"   # 2. (AAR res)
      inputs+=(-R "$RES/flat/$(basename "$d").zip")
    fi
    if [ -s "$d/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done

# the apklib: the sources the app uses compile with it (its old support jar is left out), its res is linked
for apklib in "$T/aar/main"/*.apklib; do
  [ -e "$apklib" ] || continue
  d=$T/aar/main/x/$(basename "$apklib" .apklib)
  mkdir -p "$d" && unzip -qo "$apklib" -d "$d"
  (cd "$d/src" && cp --parents com/viewpagerindicator/PageIndicator.java \
    com/viewpagerindicator/CirclePageIndicator.java "$OLDPWD/$T/generated-sources/apklib/")
  aapt2 compile --dir "$d/res" -o "$RES/flat/$(basename "$d").zip"
  inputs+=(-R "$RES/flat/$(basename "$d").zip")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

# 2. app res, last overlay so that it wins over the libraries
aapt2 compile --dir src/main/res -o "$RES/flat/app.zip"
inputs+=(-R "$RES/flat/app.zip")
link=(aapt2 link -I "$FRAMEWORK" --manifest "$MANIFEST" --auto-add-overlay "${inputs[@]}")

# 3. + 4. unpinned link to learn the names, then the stable-ids file from the hand-written R
"${link[@]}" -o "$RES/unpinned.apk" --emit-ids "$RES/ids-unpinned.txt"
java tools/StableIds.java "$APP_PKG" "$R_DIR" "$RES/ids-unpinned.txt" "$RES/stable-ids.txt"

# 5. pinned link; R.java for the AAR packages only
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
"${link[@]}" -o "$RES/resources.apk" "${assets[@]}" --stable-ids "$RES/stable-ids.txt" \
  --java "$GEN" --extra-packages "$extra"
rm "$GEN/${APP_PKG//.//}/R.java"

# 6. every pinned resource in resources.apk must have its id
aapt2 dump resources "$RES/resources.apk" > "$RES/dump.txt"
awk 'NR == FNR { split($1, n, ":"); want[n[2]] = $3; next }
     $1 == "resource" && ($3 in want) { kept++; if (want[$3] != $2) { print "id not kept: " $3 " " want[$3] " -> " $2; bad = 1 } }
     END { print "android-res: " kept + 0 " pinned resources have their ids in resources.apk"; exit bad }' \
  "$RES/stable-ids.txt" "$RES/dump.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$RES/resources.apk
android_merged_manifest=$PWD/$MANIFEST
EOF
echo "android-res: R classes for $extra"
