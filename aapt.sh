#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources) in target/aar, where the AARs were copied.
# Unpacks each AAR: its classes go to target/classes (androidx.test's, brought by Robolectric, to target/test-classes),
# its res/ to aapt, and its package to --extra-packages when its R.txt is not empty. aapt then makes
# the R classes and the resources apk, and test_config.properties tells Robolectric where they are.
set -e
target=$1; framework=$2; main=$target/../src/main
res=(); pkgs=()
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for a in *.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  out=$target/classes; [[ $d == androidx.test* ]] && out=$target/test-classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$out"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -I "$framework" -M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" \
  --extra-packages "$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd:)" -J "$target/generated-sources/r" -F "$target/lubike.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.alranix.lubike\n' \
  "$target/lubike.ap_" "$main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
