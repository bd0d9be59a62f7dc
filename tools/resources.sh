#!/usr/bin/env bash
# Unpacks the AARs Maven copied, puts their classes on the class path and runs Debian's aapt,
# which makes R for the app and every library package, and the resource file Robolectric reads.
# Arguments: AAR folder, R sources folder, classes folder, resource file.
# With --test-classes AAR-folder main-AAR-folder classes-folder it only unpacks the classes of the
# test-only AARs (androidx.test, which Robolectric needs) into the test classes folder.
set -euo pipefail
if [ "$1" = --test-classes ]; then
  mkdir -p "$4"
  for aar in "$2"/*.aar; do
    [ -f "$3/$(basename "$aar")" ] && continue
    unzip -q -o "$aar" classes.jar -d "$2/unpacked-$(basename "$aar" .aar)"
    unzip -q -o "$2/unpacked-$(basename "$aar" .aar)/classes.jar" -d "$4"
  done
  exit 0
fi
aars=$1 rdir=$2 classes=$3 apk=$4
top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$rdir" "$classes"
res=() packages=()
for aar in "$aars"/*.aar; do
  dir="$aars/unpacked/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"; done
  if [ -f "$dir/res/values/values.xml" ]; then
    sed -i -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' "$dir/res/values/values.xml"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" -F "$apk" --extra-packages "$extra"
