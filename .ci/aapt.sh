#!/bin/sh
# Unpacks every AAR that maven-dependency-plugin copied to target/aar onto the class path
# (target/classes) and makes R for the app and for each AAR with Debian's aapt.
set -e
target="$1"
cd "$target/aar"
res=""
pkgs=""
for aar in *.aar; do
    dir="${aar%.aar}"
    if [ ! -d "$dir" ]; then
        mkdir "$dir" && (cd "$dir" && jar xf "../$aar")
        mkdir -p "$target/classes"
        [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "../aar/$dir/classes.jar")
        for lib in "$dir"/libs/*.jar; do
            [ -f "$lib" ] && (cd "$target/classes" && jar xf "../aar/$lib")
        done
        rm -rf "$target/classes/META-INF"
    fi
    [ -d "$dir/res" ] && res="$res -S $target/aar/$dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
cd "$target/.."
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "${pkgs#:}" -F "$target/resources.ap_"
