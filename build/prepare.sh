#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies placed in
# target/aar/main and target/aar/test (classes into target/classes or target/test-classes), then
# compiles src/main/res with the AARs' res/ through Debian's aapt into R.java (for the app's package
# and every package whose R the code imports) and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
A=$T/aar
FW=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.xm.csee
# Packages of the first commit that import an R of their own.
pkgs=(xm.com.monitor.home xm.com.monitor.sence com.xm.monitor com.xm.pet com.xm.uilibrary demo.xm.com.libxmfunsdk com.jf.arms)
res_args=()
mkdir -p "$A/x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # aar, classes dir
  local f=$1 out=$2 n d
  n=$(basename "$f" .aar); d=$A/x/$n
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'; fi
    # Old aapt reads <id name=".."/> only as <item type="id" name=".."/>.
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  local p
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
}

for f in "$A"/main/*.aar; do [ -e "$f" ] && unpack "$f" "$A/classes"; done
# javac's output folder is on Maven's class path; build/excludes.py reads target/aar/classes alone.
cp -r "$A/classes/." "$T/classes/"
for f in "$A"/test/*.aar; do
  [ -e "$f" ] || continue
  [ -e "$A/main/$(basename "$f")" ] && continue
  unpack "$f" "$T/test-classes"
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PACKAGE" | paste -sd: -)
echo "$extra" > "$A/packages.txt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS
