#!/usr/bin/env bash
# Puts the unpacked support-library AARs to use, as the Android build would:
# their classes.jar go beside the compiled classes, Debian's aapt makes R.java for the app
# and for each library package from the app's and the libraries' res/, and the resources
# APK plus test_config.properties let Robolectric load them.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/assets"

unpack_classes() { # $1 folder of the AARs, $2 where their classes go
  [ -d "$1" ] || return 0
  for aar in "$1"/*.aar; do
    rm -rf "${aar%.aar}" && mkdir -p "${aar%.aar}"
    abs=$(realpath "$aar")
    (cd "${aar%.aar}" && jar xf "$abs")
  done
  for jar in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    abs=$(realpath "$jar")
    (cd "$2" && jar xf "$abs")
  done
  rm -rf "$2/META-INF"
}
unpack_classes "$target/aar" "$target/classes"
unpack_classes "$target/aar-test" "$target/test-classes"

res_args=(-S src/main/res)
packages=()
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

# aapt writes Manifest.java for the custom permission; the tree already holds that class.
rm -f "$target/generated-sources/r/com/briritia/tandemtrack/Manifest.java"

root=$(pwd)
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/$target/assets
android_resource_apk=$root/$target/resources.ap_
android_custom_package=com.briritia.tandemtrack
PROPS
