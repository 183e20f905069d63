#!/usr/bin/env bash
# Android resources for a Maven build, with Debian's aapt v1 and android-framework-res (API 29).
#   tools/aapt-r.sh <project basedir> <project build dir> [extra R packages, colon-separated]
# Inputs : src/main/AndroidManifest.xml, src/main/res, src/main/assets,
#          <build>/aar-files/{main,test}/*.aar (copied there by maven-dependency-plugin)
# Outputs: <build>/aars/{main,test}/<artifactId>-<version>/  (unzipped, patched AARs)
#          <build>/generated-sources/r/**/R.java  (app package + every AAR package that has resources)
#          <build>/resources.ap_                  (compiled resources + manifest; Robolectric loads it)
#          <build>/generated-test-resources/com/android/tools/test_config.properties
set -euo pipefail
base=$1
out=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
gen=$out/generated-sources/r
testres=$out/generated-test-resources/com/android/tools

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 1. Unzip each AAR once, to <build>/aars/{main,test}/<artifactId>-<version>/, and patch what aapt v1
#    cannot read in AARs made by AGP/aapt2:
#    values:  <id name="x"/>                               -> <item type="id" name="x"/>
#             <attr format="float" name="android:alpha"/>  (framework attr re-typed in a styleable) -> no format
#    layouts: "@id/x" used before the "@+id/x" that declares it (material 1.3.0) -> "@+id/x"
mkdir -p "$out/aars/main" "$out/aars/test"
for f in "$out"/aar-files/main/*.aar "$out"/aar-files/test/*.aar; do
  [ -f "$f" ] || continue
  scope=$(basename "$(dirname "$f")")
  d=$out/aars/$scope/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
        s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
        s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
      find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{="\@id/}{="\@+id/}g'
    fi
  fi
done

# 2. Resource dirs and R packages. With several -S, aapt v1 keeps the FIRST definition of a
#    resource (checked: app res first overrides appcompat's string), so: app, material, the rest.
res_args=(-S "$base/src/main/res")
pkgs=()
for d in $(ls -d "$out"/aars/main/*/ | awk '/\/material-/{print; next} {rest=rest $0 "\n"} END{printf "%s", rest}'); do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # library code refers to <its package>.R when its R.txt is not empty
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
# packages the code names whose R comes from the merged resources (no AAR of theirs here)
for p in $(echo "${3:-}" | tr ':' ' '); do pkgs+=("$p"); done
app_pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)

# 3. Up to date? Then leave R.java alone, so that javac finds nothing to recompile.
if [ -f "$out/resources.ap_" ] && [ -f "$testres/test_config.properties" ] && \
   [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$manifest" "$out/aars/main" "$0" -newer "$out/resources.ap_" -print -quit)" ]; then
  echo "aapt: resources up to date"
  exit 0
fi

# 4. aapt: R.java for the app and every library package (ids not final: one R per package, all
#    with the same ids), and the compiled resource package.
rm -rf "$gen"
mkdir -p "$gen" "$testres"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$manifest" -I "$framework" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -J "$gen" --extra-packages "$extra" \
  -F "$out/resources.ap_"

# 5. Robolectric (4.18.1 reads exactly these three keys from this classpath resource)
cat > "$testres/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "aapt: R for $app_pkg + ${#pkgs[@]} library packages, $(( ${#res_args[@]} / 2 )) res dirs -> $out/resources.ap_"
