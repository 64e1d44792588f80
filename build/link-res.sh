#!/bin/sh
# Links src/main/res with the res of every AAR in $1/aar through Debian's aapt. It writes an R for the
# app's package, for each package the code imports R from, and for each AAR's own package (library
# classes read their own R), into $1/generated-sources/r, and the linked resources into $1/resources.apk
# for Robolectric (see src/test/resources/com/android/tools/test_config.properties).
set -e
T=$1
OWN=com.pelrotia.framework:com.mnn:com.pelrotia.imageloaderx:com.pelrotia.commonuitl:com.yalantis.ucrop:com.king.zxing
dirs=""; pkgs=$OWN
for d in "$T"/aar/*/; do
  # aapt v1 reads an id declared in values only in its older form
  [ ! -d "$d/res" ] || find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' {} +
  [ -d "$d/res" ] && dirs="$dirs -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -z "$p" ] || pkgs="$pkgs:$p"
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $dirs $assets -I /usr/share/android-framework-res/framework-res.apk \
  -F "$T/resources.apk" --extra-packages "$pkgs"
