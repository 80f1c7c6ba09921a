#!/usr/bin/env bash
# Runs in generate-sources. Inputs: AAR files copied by maven-dependency-plugin into
#   target/aar-files/main (compile+runtime scope) and target/aar-files/all (incl. test scope).
# Outputs: target/generated-sources/r (R.java for app + library packages),
#   target/resources.ap_ (binary resources for Robolectric), AAR classes in target/classes
#   (test-only AAR classes in target/test-classes), Robolectric test_config.properties.
set -euo pipefail
BASEDIR=$1 TARGET=$2 PKG=$3 FRAMEWORK=$4 JAVA=${5:-java}
AAPT=${AAPT:-aapt}
MAIN=$TARGET/aars/main ALL=$TARGET/aars/all
GEN=$TARGET/generated-sources/r
FILTERED=$TARGET/aapt-res
CFG=$TARGET/generated-test-resources/robolectric/com/android/tools
mkdir -p "$GEN" "$TARGET/aapt-gen" "$TARGET/classes" "$TARGET/test-classes" "$FILTERED" "$CFG"

# unzip each AAR once (copy-dependencies put them in target/aar-files/{main,all})
for scope in main all; do
  for f in "$TARGET/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d=$TARGET/aars/$scope/$(basename "$f" .aar)
    [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
  done
done

unpack_classes() { # $1 = aar dir, $2 = destination
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    # exit code 11 = "an excluded name matched nothing": fine
    unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
  done
  return 0
}

# App res, copied so that public.xml can be adjusted for aapt v1, which aborts ("First type is
# not attr!") unless attr is type 0x01. When public.xml pins another type (anim, as aapt2 does)
# at 0x7f01, that type is pinned at attr's slot instead and ResTypeSwap swaps them back afterwards.
APPRES=$TARGET/app-res
rm -rf "$APPRES"; cp -r "$BASEDIR/src/main/res" "$APPRES"
swap=""
pubs=$(find "$APPRES" -path '*/values*/public.xml')
if [ -n "$pubs" ]; then
  pinned=$(sed -nE 's/.*<public[^>]*type="([^"]+)"[^>]*id="0x7f([0-9a-fA-F]{2})[0-9a-fA-F]{4}".*/\1 \2/p' $pubs | tr 'A-F' 'a-f' | sort -u)
  t01=$(awk '$2 == "01" && $1 != "attr" { print $1; exit }' <<< "$pinned")
  if [ -n "$t01" ]; then
    slot=$(awk '$1 == "attr" { print $2; exit }' <<< "$pinned")
    if [ -z "$slot" ]; then   # attr not pinned: take the first free type slot, anchor attr at 0x01
      for i in $(seq 2 255); do h=$(printf '%02x' "$i"); awk -v h="$h" '$2 == h { f=1 } END { exit !f }' <<< "$pinned" || { slot=$h; break; }; done
      printf '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n    <attr name="aapt1_attr_anchor" format="boolean" />\n    <public type="attr" name="aapt1_attr_anchor" id="0x7f010000" />\n</resources>\n' > "$APPRES/values/aapt1-attr-anchor.xml"
    fi
    sed -i -E "s/id=\"0x7f01([0-9a-fA-F]{4})\"/id=\"0x7fTMP\1\"/; s/id=\"0x7f$slot([0-9a-fA-F]{4})\"/id=\"0x7f01\1\"/; s/id=\"0x7fTMP/id=\"0x7f$slot/" $pubs
    swap="01 $slot"
    echo "android-resources: $t01 is pinned at 0x7f01; aapt runs with it at 0x7f$slot, swapped back after"
  fi
fi
res_args=(-S "$APPRES")
filtered=()
declare -A seen_pkg=() pkg_rtxt=()
pkgs=()
for d in "$MAIN"/*/; do
  d=${d%/}; name=$(basename "$d")
  unpack_classes "$d" "$TARGET/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # copy res through the filter (see filter-res.sh) so the originals stay untouched
    rm -rf "$FILTERED/$name"; cp -r "$d/res" "$FILTERED/$name"
    filtered+=("$FILTERED/$name")
    res_args+=(-S "$FILTERED/$name")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -n "$p" ] && [ "$p" != "$PKG" ] && [ -s "$d/R.txt" ] && [ -z "${seen_pkg[$p]:-}" ]; then
    seen_pkg[$p]=1; pkgs+=("$p"); pkg_rtxt[$p]=$d/R.txt
  fi
done
# test-scoped AARs (e.g. androidx.test:monitor brought by Robolectric) -> test class path only
for d in "$ALL"/*/; do
  d=${d%/}; name=$(basename "$d")
  [ -d "$MAIN/$name" ] || unpack_classes "$d" "$TARGET/test-classes"
done

bash "$BASEDIR/build/filter-res.sh" "${filtered[@]}"
assets=(); [ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  "${assets[@]}" -I "$FRAMEWORK" \
  -J "$TARGET/aapt-gen" --output-text-symbols "$TARGET" \
  -F "$TARGET/resources.ap_" \
  --min-sdk-version 24 --target-sdk-version 34 --no-version-vectors
set +x
[ -z "$swap" ] || "$JAVA" "$BASEDIR/build/ResTypeSwap.java" "$TARGET/resources.ap_" "$TARGET/R.txt" $swap
# R.java: app class from the full R.txt; library classes only with the symbols of the library's
# own R.txt (aapt --extra-packages would copy all ~45k lines per package)
rm -rf "$GEN"; mkdir -p "$GEN"
gen_r() { # $1 package, $2.. extra awk file (library R.txt)
  local dir=$GEN/${1//.//}; mkdir -p "$dir"
  awk -v pkg="$1" -v out="$dir/R.java" -f "$BASEDIR/build/gen-r.awk" "$TARGET/R.txt" "${@:2}"
}
gen_r "$PKG"
for p in "${pkgs[@]}"; do gen_r "$p" "${pkg_rtxt[$p]}"; done
# Robolectric 4.18.1 (DefaultManifestFactory) reads only these three keys; assets come from the .ap_
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$PKG
PROPS
