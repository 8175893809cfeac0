#!/usr/bin/env bash
# Links src/main/res with the unpacked AARs' res/ through Debian's aapt (v1) and writes the R classes
# and the resource package that Robolectric loads. Usage: link-resources.sh <build directory>
set -euo pipefail
build=${1:-target}
aars=$build/aar
fixed=$build/aar-res
gen=$build/generated-sources/r
rm -rf "$fixed" "$gen"
mkdir -p "$fixed" "$gen"
args=()
packages=
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages="${packages:+$packages:}$package"
  [ -d "$dir/res" ] || continue
  cp -r "$dir/res" "$fixed/$name"
  # aapt v1 reads neither formats on android: attributes nor <id name=…/> in values files.
  find "$fixed/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' \
    -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' {} +
  args+=(-S "$fixed/$name")
done
sed -i '/<attr name="android:lStar"\/>/d' "$fixed/core/values/values.xml"
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk -F "$build/resources.ap_"
# core's classes read the styleable index that the dropped attribute would have had.
sed -i 's/\(public static final int ColorStateListItem_lStar=\([0-9]*\);\)/\1\n        public static final int ColorStateListItem_android_lStar=\2;/' \
  "$gen/androidx/core/R.java"
# Robolectric finds the manifest and the linked resources through this file on the test class path.
config=$build/test-classes/com/android/tools
mkdir -p "$config"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=eu.belvelia.app\n' \
  "$PWD/src/main/AndroidManifest.xml" "$(cd "$build" && pwd)/resources.ap_" > "$config/test_config.properties"
