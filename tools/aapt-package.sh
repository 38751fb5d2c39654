#!/bin/bash
# Android resources + AAR classes for a Maven/Robolectric build (run by exec-maven-plugin in generate-sources).
#   $1 = ${project.basedir}   $2 = ${project.build.directory}
# Inputs : target/aar-files/*.aar       (compile+runtime AARs, from dependency:copy-dependencies)
#          target/aar-test-files/*.aar  (all AARs incl. test scope: androidx.test:monitor from Robolectric)
# Outputs: target/classes/...           AAR classes.jar (+ libs/*.jar) contents, so javac and surefire see them
#          target/test-classes/...      classes of test-only AARs
#          target/generated-sources/r   R.java for the app and for every AAR package (--extra-packages)
#          target/resources.ap_         compiled resources + manifest, read by Robolectric (test_config.properties)
set -euo pipefail
BASE=$1; OUT=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian package android-framework-res (API 29)
GEN=$OUT/generated-sources/r
rm -rf "$GEN" "$OUT/aar"; mkdir -p "$GEN" "$OUT/classes" "$OUT/test-classes" "$OUT/aar"

unz() {  # $1 = zip/jar/aar, $2 = destination dir, $3... = entries (default all); unzip is much faster than jar
  local z=$1 d=$2; shift 2
  if command -v unzip >/dev/null; then unzip -qo "$z" "$@" -d "$d"; else (cd "$d" && jar xf "$z" "$@"); fi
}

# test-only AARs: classes only
for f in "$OUT"/aar-test-files/*.aar; do
  [ -f "$f" ] && [ ! -f "$OUT/aar-files/$(basename "$f")" ] || continue
  d="$OUT/aar/test-$(basename "$f" .aar)"; mkdir -p "$d"; unz "$f" "$d" classes.jar
  [ -f "$d/classes.jar" ] && unz "$d/classes.jar" "$OUT/test-classes"
done

S_ARGS=(-S "$BASE/src/main/res")          # the app's res first: on a clash the first -S wins
PKGS=()
for f in "$OUT"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  d="$OUT/aar/$(basename "$f" .aar)"; mkdir -p "$d"; unz "$f" "$d"
  [ -f "$d/classes.jar" ] && unz "$d/classes.jar" "$OUT/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$OUT/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Make aapt2-era AAR resources digestible for aapt (v1) linked against API 29's framework-res.apk:
    #  - drop qualifier dirs for API 30+ (values-v31 ...): their android: attrs/colors are unknown to API 29
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    #  - <id name="x"/> (aapt2 shorthand)          -> <item type="id" name="x"/>
    #  - <attr name="android:lStar"/> (API 31; androidx.core >= 1.7 ColorStateListItem) -> removed (R patched below)
    #  - <attr format=".." name="android:x"/>      -> <attr name="android:x"/> (constraintlayout; v1 calls it a redefinition)
    #  - <dimen name="x">30%</dimen>               -> <item type="dimen" format="fraction"> (material)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\?\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    #  - "@id/x" forward references in layouts (v1 wants the id to exist already) -> "@+id/x" (material)
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S_ARGS+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${S_ARGS[@]}" -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" -J "$GEN" -F "$OUT/resources.ap_" \
  ${EXTRA:+--extra-packages "$EXTRA"}
{ set +x; } 2>/dev/null

# androidx.core's bytecode reads R.styleable.ColorStateListItem_android_lStar (on SDK >= 31):
# alias it to the library's own lStar attribute, which is what it reads otherwise.
for r in $(grep -rl 'ColorStateListItem_lStar' "$GEN"); do
  grep -q 'ColorStateListItem_android_lStar' "$r" ||
    sed -i 's#^\([[:space:]]*\)public static \(final \)\?int ColorStateListItem_lStar *= *\([^;]*\);#&\n\1public static \2int ColorStateListItem_android_lStar = \3;#' "$r"
done
