#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml). Unpacks the AARs Maven copied to target/aar (their classes
# into target/classes), runs Debian's aapt over src/main/res and the AARs' res to make every R class and
# the packaged resources Robolectric loads, and stages in target/staged-src the R classes, stubs/ and all of src/main/java but
# the paths listed in pending/*.txt (one path a line, relative to src/main/java; a line ending in / is a folder).
# With ALL=1 in the environment the pending lists are ignored and the whole tree is staged (to see every error);
# ONLY="path/prefix other/prefix" stages the pending paths under those prefixes as well.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-unpacked $T/staged-src
mkdir -p $T/aar-unpacked $T/classes/com/android/tools $T/staged-src

res_args=()
pkgs=(com.pelrarel.base com.pelrarel.discovery)
for aar in $T/aar/*.aar; do
  [ -e "$aar" ] || continue
  d=$T/aar-unpacked/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -e "$j" ] && unzip -qq -o "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' >/dev/null
  done
  if [ -d "$d/res" ]; then
    # this aapt knows no <id> tag and no android:lStar (an API 31 attribute its framework-res lacks)
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d' -e 's# android:lStar="[^"]*"##g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
    # nor the API 31+ framework resources that -v31 and later folders use
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v3[1-9].*' -exec rm -rf {} +
    # nor ids referenced before they are declared in a layout
    [ -d "$d/res/layout" ] && find "$d"/res/layout* -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    # nor <macro> (aapt2 only): put each macro's value where it is used and drop the definitions
    macros=$(find "$d/res" -path "*/values*" -name "*.xml" -exec sed -n -E 's#.*<macro name="([^"]*)">([^<]*)</macro>.*#s|@macro/\1([<"])|\2\\1|g#p' {} +)
    if [ -n "$macros" ]; then
      find "$d/res" -name '*.xml' -exec sed -i -E -e "$macros" -e '/<macro name=/d' {} +
    fi
    res_args+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done

asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${asset_args[@]}" -I $FRAMEWORK -J $T/staged-src \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_

# code compiled against the AAR R classes reads ColorStateListItem_android_lStar, dropped above: point it at
# the library's own lStar attribute of the same styleable, read the same way below API 31
find $T/staged-src -name R.java -exec sed -i -E \
  's#^( *)public static (final )?int ColorStateListItem_lStar *= *([0-9]+);#&\n\1public static \2int ColorStateListItem_android_lStar=\3;#' {} +

here=$(pwd)
cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$here/$T/resources.ap_
android_merged_assets=$here/src/main/assets
android_custom_package=com.welvavik.parkwheels
EOF

# stage the stand-ins and the sources that are not pending
[ -d stubs ] && cp -r stubs/. $T/staged-src/
[ -n "${ALL:-}" ] && : > $T/pending.txt || cat pending/*.txt > $T/pending.txt 2>/dev/null || : > $T/pending.txt
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' |
  awk -v list="$here/$T/pending.txt" -v only="${ONLY:-}" 'BEGIN { while ((getline l < list) > 0) if (l != "") skip[n++] = l; m = split(only, take, " ") }
       { for (i = 1; i <= m; i++) if (index($0, take[i]) == 1) { print; next } }
       { for (i = 0; i < n; i++) if ($0 == skip[i] || (skip[i] ~ /\/$/ && index($0, skip[i]) == 1)) next; print }' |
  xargs -r cp --parents -t "$here/$T/staged-src")
echo "staged $(find $T/staged-src -type f | wc -l) source files; pending $(grep -c . $T/pending.txt || true)"
