#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): unpacks the copied AARs, puts their
# classes on the class path, links the app's and the libraries' resources with Debian's aapt into
# R classes and target/resources.ap_, and writes Robolectric's test_config.properties.
# Usage: bash tools/prepare-android.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
target=$PWD/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=() packages=()
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 refuses a framework attribute redeclared with a format (constraintlayout 2.x).
    [ -d "$dir/res/values" ] && sed -i -E 's/<attr format="[^"]*" (name="android:)/<attr \1/g' "$dir"/res/values/*.xml
  fi
  classes=$target/classes
  case "${aar##*/}" in androidx.test*) classes=$target/test-classes ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -f "$dir/classes.jar" ] && { unzip -p "$dir/classes.jar" || true; } | grep -a -q "${package//.//}/R\\$"; then
    packages+=("$package")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=veltenor.amonguslockscreen.amonglock
EOF
