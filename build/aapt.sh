#!/bin/bash
# Unpacks the AndroidX AARs (classes into target/classes, test AARs into target/test-aar-classes),
# makes their res readable for Debian's aapt 10, generates R and packages the resource apk
# that Robolectric loads. Argument: the framework-res.apk to link against.
set -e
T=target
mkdir -p $T/aar $T/classes $T/test-aar-classes $T/generated-sources/r
S=() ; P=()
for a in $T/aars/*.aar $T/test-aars/*.aar; do
    n=$(basename "$a" .aar); d=$T/aar/$n
    [ -d "$d" ] && continue
    case "$a" in $T/test-aars/*) [ -f "$T/aars/$n.aar" ] && continue; C=$T/test-aar-classes ;; *) C=$T/classes ;; esac
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$C" -x 'META-INF/*'; done
    if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
done
for a in $T/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    [ -d "$d/res" ] && S+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        [ "$p" != androidx.cardview ] && P+=("$p")
    fi
done
X=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" -S src/main/res "${S[@]}" \
    -J $T/generated-sources/r --custom-package cz.solvivex.mirafsongbook01 --extra-packages "$X" -F $T/resources.ap_
