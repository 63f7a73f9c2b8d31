#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin in generate-sources, from the project root):
# unpacks each AAR that Maven resolved, puts its classes on the class path (target/classes), rewrites the
# aapt2-only syntax of its resources for Debian's aapt v1, compiles the app's and the AARs' resources into
# R sources and target/resources.ap_, writes BuildConfig and Robolectric's test_config.properties.
set -euo pipefail
target=$PWD/target
aars=$target/aar
gen=$target/generated-sources
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aars" "$target/classes" "$gen/r" "$gen/buildconfig/hu/garvibex/fenceguard" \
  "$target/test-classes/com/android/tools"

res_args=()
packages=()
IFS=":" read -r -a files < "$target/aars.txt" || true
for aar in "${files[@]}"; do
  dir=$aars/$(basename "$aar" .aar)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -pi -e \
        's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g'
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=':'; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$framework" -J "$gen/r" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$gen/buildconfig/hu/garvibex/fenceguard/BuildConfig.java" <<EOF
package hu.garvibex.fenceguard;

public final class BuildConfig {
    public static final String APPLICATION_ID = "hu.garvibex.fenceguard";
    public static final String BUILD_TIME = "$(date -u '+%Y-%m-%d %H:%M:%S')";
}
EOF

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=hu.garvibex.fenceguard
EOF
