#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar/<scope>/, puts their classes on the class path
# (compile scope into target/classes, test scope into target/test-classes) and runs aapt once to
# make R.java and the resource APK (target/resources.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/../.."

FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/classes target/test-classes target/generated-sources/r

res_args=()
packages=()
for scope in compile test; do
    [ -d "target/aar/$scope" ] || continue
    for aar in target/aar/"$scope"/*.aar; do
        name=$(basename "$aar" .aar)
        dir="target/aars/$scope/$name"
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ "$scope" = compile ]; then classes=target/classes; else classes=target/test-classes; fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
        done
        [ "$scope" = compile ] || continue
        if [ -d "$dir/res" ]; then
            res_args+=(-S "$dir/res")
        fi
        if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
            pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
            # The first commit holds androidx.cardview.R itself.
            [ "$pkg" = androidx.cardview ] || packages+=("$pkg")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -I "$FRAMEWORK" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    --extra-packages "$extra" \
    -J target/generated-sources/r -F target/resources.ap_
