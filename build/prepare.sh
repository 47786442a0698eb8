#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied into target/aars, puts their classes on the
# class path (target/classes, or target/test-classes for test-only AARs) and makes every R class and the resource
# APK with Debian's aapt.
set -euo pipefail
base=$1; target=$2
aars=$target/aars; work=$aars/x
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
unpack() { # $1 = aar, $2 = class output dir
  local name dir; name=$(basename "$1" .aar); dir=$work/$name
  if [ ! -f "$dir/.done" ] || [ "$1" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d "$2" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; }
    done
    touch "$dir/.done"
  fi
}
for a in "$aars"/main/*.aar; do unpack "$a" "$target/classes"; done
for a in "$aars"/test/*.aar; do [ -f "$a" ] && unpack "$a" "$target/test-classes"; done

res=(); pkgs=(com.zalberel.video)
for a in "$aars"/main/*.aar; do
  dir=$work/$(basename "$a" .aar)
  # androidx.core repeats support-compat's resources (clashing formats): its R is made from the support ones
  case $(basename "$a") in androidx.*) ;; *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;; esac
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
stamp=$target/generated-sources/r/.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" ${assets[@]:+"$base/src/main/assets"} -newer "$stamp" 2>/dev/null | head -n1)" ]; then
  rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
  aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/resources.ap_" "${assets[@]}"
  # Manifest.java is a committed source of the app
  rm -f "$target/generated-sources/r/com/telvitix/ice/Manifest.java"
  touch "$stamp"
fi
