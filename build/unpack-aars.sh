#!/usr/bin/env bash
# Unzips each AAR that the libs module copied into $1/aar-files: its classes go into $1/classes (androidx.test's
# monitor, which only tests use, into $1/monitor-classes), its res/, R.txt and AndroidManifest.xml stay in $1/aar/<name>/.
set -euo pipefail
target=$1
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    [ -f "$dir/AndroidManifest.xml" ] && continue
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    out="$target/classes"
    case "$name" in androidx.test.*) out="$target/monitor-classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # unzip says 11 where a jar holds nothing but META-INF (support-v4 and the like only bring others).
        if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
done
