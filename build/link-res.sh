#!/bin/sh
# Links src/main/res with the res of every AAR in $1/aar through Debian's aapt. It writes an R for the
# app's package, for each package the code imports R from, and for each AAR's own package (library
# classes read their own R), into $1/generated-sources/r, and the linked resources into $1/resources.apk
# for Robolectric (see src/test/resources/com/android/tools/test_config.properties).
set -e
T=$1
OWN=com.pelrotia.framework:com.mnn:com.pelrotia.imageloaderx:com.pelrotia.commonuitl:com.yalantis.ucrop:com.king.zxing
dirs=""; assets=""; pkgs=$OWN
for d in "$T"/aar/*/; do
  # aapt v1 reads an id declared in values only in its older form
  [ ! -d "$d/res" ] || find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' {} +
  [ -d "$d/res" ] && dirs="$dirs -S $d/res"
  [ -d "$d/assets" ] && assets="$assets -A $d/assets"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -z "$p" ] || pkgs="$pkgs:$p"
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
[ -d src/main/assets ] && assets="$assets -A src/main/assets"
# the tree's R$ holder files give the number of each named resource; a resource that is defined keeps it
# (res/values/public.xml made for the second pass; an id made by a layout's @+id is declared there too), so numbers written in the code find their resources
rm -rf "$T/public-res" "$T/rsym"; mkdir -p "$T/public-res/values" "$T/rsym"
link() {
  aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res $dirs "$@" $assets -I /usr/share/android-framework-res/framework-res.apk \
    -F "$T/resources.apk" --extra-packages "$pkgs"
}
link --output-text-symbols "$T/rsym"
for f in src/main/java/com/pelrotia/avatar/R\$*.java src/main/java/com/pelrotia/framework/R\$*.java; do
  t=$(basename "$f" .java); t=${t#R\$}
  sed -n "s/.*public static final int \([A-Za-z0-9_]*\) *= *\(0x[0-9a-fA-F]*\);.*/$t \1 \2/p" "$f"
done | sort -u > "$T/rsym/holders.txt"
{ echo '<resources>'
  awk 'NR==FNR { if ($1 == "int") d[$2" "$3] = 1; next }
       ($1" "$2) in d { if ($1 == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", $2
                    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", $1, $2, $3 }' \
    "$T/rsym/R.txt" "$T/rsym/holders.txt"
  echo '</resources>'; } > "$T/public-res/values/public.xml"
link -S "$T/public-res"
