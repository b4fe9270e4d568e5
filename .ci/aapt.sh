#!/bin/bash
# Run from the repo root by the pom (generate-sources), after target/aar is filled.
# Each AAR: classes.jar into target/classes, res/ as an extra -S, manifest package to --extra-packages.
set -euo pipefail
T="$PWD/target"
rm -rf "$T/aar-x"
mkdir -p "$T/classes" "$T/generated-sources/r"
RES=()
PKGS=
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  if [ -f "$d/classes.jar" ]; then (cd "$T/classes" && jar xf "$d/classes.jar"); fi
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then PKGS="${PKGS:+$PKGS:}$pkg"; fi
done
rm -rf "$T/classes/META-INF/MANIFEST.MF"
aapt package -f -m --auto-add-overlay --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
