#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes) and links their resources with the app's own through aapt:
# R for the app, for com.garterex.basic and for each AAR package, and the resource table target/resources.ap_.
set -e
cd "$(dirname "$0")"
out=target; mkdir -p $out/aars $out/classes $out/generated-sources/r
S=(); pk=(com.garterex.basic)
for f in $out/deps/*.aar; do
  n=$(basename "$f" .aar); d=$out/aars/$n
  [ -d "$d" ] || { mkdir -p "$d"; unzip -q -o "$f" -d "$d"; }
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $out/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S+=(-S "$d/res"); p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ "$p" = androidx.cardview ] || pk+=("$p")
  fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -J $out/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F $out/resources.ap_
