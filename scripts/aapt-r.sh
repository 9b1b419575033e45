#!/usr/bin/env bash
# Generates com.bradanex.android.R (and the R of each unpacked AAR that has resources) with Debian's aapt,
# and writes the resource APK and test_config.properties that Robolectric's binary resource mode reads.
# Usage: aapt-r.sh AAR_DIR TARGET_DIR CLASSES_DIR FRAMEWORK_RES_APK
# Each AAR in AAR_DIR is unpacked into a folder of its own; its classes.jar and libs/*.jar into CLASSES_DIR.
set -euo pipefail
aars=$1; target=$2; classes=$3; framework=$4
mkdir -p "$classes"
for a in "$aars"/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] && continue
  mkdir -p "$d" && (cd "$d" && unzip -qo "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$classes" && { unzip -qo "$j" -x 'META-INF/*' || [ $? -eq 11 ]; })
  done
done
base=$(cd "$(dirname "$0")/.." && pwd)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
args=(-S "$base/src/main/res")
packages=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  ${extra:+--extra-packages "$extra"} \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.bradanex.android
PROPS
