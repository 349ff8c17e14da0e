#!/bin/bash
# Build step, run by pom.xml before compiling. Maven puts no AAR on a class path: this unpacks each
# AAR that Maven copied, puts its classes into the class output, and makes every R class and the
# resource apk with one aapt call, then tells Robolectric where they are.
# Arguments: the AAR folder, the class output, the folder for R sources, the build folder.
set -euo pipefail
aars=$1 classes=$2 gen=$3 target=$4
mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"
res=() packages=com.melnoto.sanguogj
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -d "$classes"
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done
if ! out=$(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$packages" 2>&1); then
  echo "$out" >&2
  exit 1
fi
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" \
  "android_resource_apk=$target/resources.ap_" "android_custom_package=com.xggames.zg2.jp" \
  >"$target/test-classes/com/android/tools/test_config.properties"
