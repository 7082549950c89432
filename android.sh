#!/usr/bin/env bash
# Run by the pom: unpacks the AARs that Maven copied to target/aar (classes into the class
# folders, res for aapt), makes R and the resource apk with aapt, and tells Robolectric where
# they are.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r
res=() pkgs=()
for aar in target/aar/test/*.aar; do
  name=$(basename "$aar" .aar) dir=target/aar/x/$name
  if [ -e "target/aar/main/$name.aar" ]; then out=target/classes; else out=target/test-classes; fi
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
  fi
  if [ "$out" = target/classes ]; then
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
apk=target/resources.ap_
if [ ! -f "$apk" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer "$apk")" ]; then
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$apk"
fi
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.solvador.cdl\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$apk" > target/test-classes/com/android/tools/test_config.properties
