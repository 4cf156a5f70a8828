#!/bin/bash
# Build step run by Maven (generate-sources): puts the classes of the unpacked AARs on the
# class path, links the app's resources with theirs through Debian's aapt into target/gen (R)
# and target/resources.ap_, and tells Robolectric where to find them.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/gen" && mkdir -p "$T/gen" "$T/classes" "$T/test-classes/com/android/tools"
for dir in aar aar-test; do
    for f in "$T/$dir"/*.aar; do
        rm -rf "${f%.aar}" && unzip -qo "$f" -d "${f%.aar}"
    done
done
res=(-S src/main/res)
pkgs=()
for d in "$T"/aar/*/; do
    for jar in "$d"classes.jar "$d"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    [ -d "$d"res ] && res+=(-S "$d"res)
    [ -s "$d"R.txt ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
done
for d in "$T"/aar-test/*/; do
    [ -d "$T/aar/$(basename "$d")" ] || unzip -qo "$d"classes.jar -d "$T/test-classes"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$T/gen" -M src/main/AndroidManifest.xml "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.selbebex.automobile.dealer
PROPS
