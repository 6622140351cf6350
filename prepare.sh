#!/usr/bin/env bash
# Run by Maven before compiling: puts the AARs' classes on the class path, links the resources with
# Debian's aapt into R and target/resources.ap_, and builds the MakSekure stand-in from stubs/.
# $1: the JDK's home, for the JNI headers.
set -euo pipefail
res=() packages=()
for aar in target/aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -q -o "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
mkdir -p target/generated-sources/r target/native
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
gcc -shared -fPIC -I "$1/include" -I "$1/include/linux" stubs/MakSekure.c -o target/native/libMakSekure.so
