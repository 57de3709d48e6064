#!/usr/bin/env bash
# Run by Maven at generate-sources, after copy-dependencies has put the AARs into target/aar/main
# (compile scope) and target/aar/test (all scopes). Unpacks each AAR's classes into target/classes
# (target/test-classes for test-only AARs), then has Debian's aapt build R for the app and for each
# AAR's package, and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res=() packages=()
for aar in $T/aar/test/*.aar; do
    name=$(basename "$aar")
    dest=$T/test-classes
    [ -f "$T/aar/main/$name" ] && dest=$T/classes
    dir=$T/aar/unpacked/${name%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qo "$jar" -x 'META-INF/*' -d $dest || [ $? -eq 11 ]
    done
    if [ "$dest" = $T/classes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $T/generated-sources/r -F $T/app-resources.apk
# copy-dependencies never deletes, so start the next build from an empty folder.
rm -rf $T/aar
