#!/bin/bash
# Run by Maven in each module's folder (generate-sources). Maven puts no AAR on a class path:
# this unpacks the AARs that copy-dependencies put in target/aars, puts their classes in
# target/classes (test AARs in target/test-aar-classes, which surefire adds), and, where the module has a manifest,
# makes R and the resource APK with aapt and writes Robolectric's test_config.properties.
set -e
fw=$1
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-aar-classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(); pkgs=()
for f in "$t"/aars/main/*.aar "$t"/aars/test/*.aar; do
  [ -e "$f" ] || continue
  d=$t/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  case $f in */aars/test/*) out=$t/test-aar-classes;; *) out=$t/classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d "$out" -x "META-INF/*" 2>/dev/null || [ $? = 11 ]; }
  done
  [ "$out" = "$t/classes" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
m=src/main/AndroidManifest.xml
[ -f $m ] || exit 0
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $m | head -1)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$app" | sort -u | paste -sd:)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M $m -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$fw" --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/$m
android_custom_package=$app
PROPS
