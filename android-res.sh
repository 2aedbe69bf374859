#!/usr/bin/env bash
# Android step of the Maven build: unpacks the AARs onto the class path, runs Debian's aapt to make
# the R classes and the resource package, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f $framework ]; then
    if [ "$(id -u)" = 0 ]; then
        apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
    else
        echo "android-res.sh: install aapt, android-framework-res and unzip (apt-get)" >&2; exit 1
    fi
fi

unpack() { # zip dir
    mkdir -p "$2"
    if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

rm -rf $t/aar $t/assets $t/generated-sources/r
mkdir -p $t/aar $t/assets $t/classes $t/test-classes $t/generated-sources/r
main=$(cat $t/aars-main.txt)

res_dirs=(-S $base/src/main/res)
packages=com.galnotro.android
n=0
while IFS= read -r aar; do
    [ -n "$aar" ] || continue
    n=$((n + 1))
    dir=$t/aar/$(printf %02d $n)-$(basename "$aar" .aar)
    unpack "$aar" "$dir"
    dest=$t/test-classes
    if [[ ":$main:" == *":$aar:"* ]]; then dest=$t/classes; fi
    unpack "$dir/classes.jar" $dest
    [ -d "$dir/assets" ] && cp -rn "$dir/assets/." $t/assets/
    [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        packages=$packages:$pkg
    fi
done <<< "$(tr ':' '\n' < $t/aars-test.txt; echo)"
rm -rf $t/classes/META-INF $t/test-classes/META-INF

aapt package -f -m --auto-add-overlay \
    -M $base/src/main/AndroidManifest.xml -I $framework \
    "${res_dirs[@]}" -A $t/assets \
    -J $t/generated-sources/r --extra-packages $packages \
    -F $t/resources.ap_

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.galnotro.vimatch
EOF
