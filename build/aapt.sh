#!/usr/bin/env bash
# Packages the app's resources with those of the AARs that libs/ unzipped, with Debian's aapt, and writes R.java
# for the app, for the push library (com.s4ittech.mylibrary) and for every library whose code reads its own R.
# Usage: aapt.sh <project root> <libs target dir> <output dir>
set -euo pipefail
root=$1 libs=$2 out=$3
mkdir -p "$out/r" "$out/test-config/com/android/tools"
res=(-S "$root/src/main/res")
packages=com.s4ittech.mylibrary
for dir in "$libs"/aar/*/; do
    name=$(basename "$dir")
    case "$name" in androidx.test.*) continue ;; esac
    # AndroidX's own resources clash with the support library's; their R classes still come from the table.
    case "$name" in androidx.*) ;; *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;; esac
    if [ -s "$dir/R.txt" ]; then
        packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" --extra-packages "$packages" \
    -F "$out/resources.ap_"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.ZalveLia.FootballLiveScore
PROPS
