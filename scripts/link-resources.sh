#!/usr/bin/env bash
# Run by Maven before compile (see pom.xml): unpacks each AAR that Maven copied to target/aars,
# links src/main/res with the AARs' resources through Debian's aapt (R classes for the app and
# for each library, and target/resources.ap_ for Robolectric), and unzips each AAR's classes
# onto the class path. Argument: the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=()
for aar in $t/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    out=$t/classes
    case $name in monitor-*|espresso-*) out=$t/test-classes ;; esac
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        # aapt v1 refuses the <id name="x"/> shorthand of newer libraries
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' \
                -exec sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' {} +
        fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
        done
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_
