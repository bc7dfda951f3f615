#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class path, res/ to aapt) and makes R.java and the
# resource package (.ap_) with Debian's aapt, then writes Robolectric's test_config.properties.
# Called by Maven in generate-sources with the build directory as its argument.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$(realpath -m "$1")
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/aar-unpacked" "$out/generated-sources/r"

res_args=(-S src/main/res)
packages=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar-unpacked/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  case "$name" in
    androidx.test.*) dest="$out/test-classes" ;;
    *) dest="$out/classes" ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # unzip exits 11 when the jar holds no META-INF to leave out
    [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null || [ $? -eq 11 ]; }
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" -I "$framework" \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=com.ixleria.toefl2019
PROPS
