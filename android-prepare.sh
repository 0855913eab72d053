#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied every AAR
# into target/aar/main (compile and runtime) and target/aar/test (test only).
#  1. unzips each AAR and puts its classes where javac, kotlinc and surefire look:
#     main AARs -> target/classes, test-only AARs -> target/test-classes
#  2. runs Debian's aapt once: R.java for the app and every library package, and the resource apk
#  3. writes com/android/tools/test_config.properties, which Robolectric reads (binary resources)
set -euo pipefail
BASE=$1                      # ${project.basedir}
T=$2                         # ${project.build.directory}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

explode() {   # explode <aar file> <classes dir>; leaves the AAR unzipped beside it
  local d=${1%.aar} jar
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=(-S "$BASE/src/main/res")
pkgs=()
for a in "$T"/aar/main/*.aar; do
  explode "$a" "$T/classes"; d=${a%.aar}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt (v1) knows no <id name="x"/> shorthand in values: spell it <item type="id" .../>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  p=$(pkg_of "$d/AndroidManifest.xml"); if [ -n "$p" ]; then pkgs+=("$p"); fi
done
for a in "$T"/aar/test/*.aar; do
  [ -f "$a" ] && explode "$a" "$T/test-classes"
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" -I "$FW" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.apk"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.apk
android_custom_package=$(pkg_of "$MANIFEST")
PROPS
