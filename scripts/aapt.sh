#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  aapt.sh <basedir> <build-dir>
#  - unzips classes.jar (+ libs/*.jar) of every main AAR into target/classes,
#    of every test-only AAR into target/test-classes
#  - runs Debian aapt (API-29 framework-res) over app res + every AAR res:
#    R.java with final ids for the app and every library package, and target/resources.ap_
#  - writes com/android/tools/test_config.properties for Robolectric binary resources
set -euo pipefail
BASE="$1"; T="$2"; JAVA="${3:-java}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
EX="$T/aars"; GEN="$T/generated-sources/r"
rm -rf "$EX" "$GEN"; mkdir -p "$EX" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

res_args=(-S "$BASE/src/main/res")
pkgs=()
explode() { # $1=aar  $2=classes dest
  local n; n=$(basename "$1" .aar); mkdir -p "$EX/$n"
  unzip -qo "$1" -d "$EX/$n"
  for j in "$EX/$n/classes.jar" "$EX/$n"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  return 0
}
# Jetify (like Gradle's android.enableJetifier) every non-androidx AAR whose classes still use android.support.*
jet_args=()
mkdir -p "$T/aar-files/jetified"
for f in "$T"/aar-files/main/*.aar; do
  pkg=$(unzip -p "$f" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p' | head -1)
  case "$pkg" in androidx.*|com.google.android.material*) continue;; esac
  unzip -p "$f" classes.jar > "$T/aar-files/jetified/tmp.jar"
  if [ "$(unzip -p "$T/aar-files/jetified/tmp.jar" | grep -ac 'android/support/' || true)" -gt 0 ]; then
    jet_args+=("$f" "$T/aar-files/jetified/$(basename "$f")")
  fi
done
rm -f "$T/aar-files/jetified/tmp.jar"
if [ ${#jet_args[@]} -gt 0 ]; then "$JAVA" -cp "$T/jetifier/*" "$BASE/scripts/Jetify.java" "${jet_args[@]}"; fi

for f in "$T"/aar-files/main/*.aar; do
  n=$(basename "$f" .aar)
  [ -f "$T/aar-files/jetified/$n.aar" ] && f="$T/aar-files/jetified/$n.aar"
  explode "$f" "$T/classes"
  if [ -d "$EX/$n/res" ]; then
    # aapt1 vs aapt2 syntax: <id name=x/> -> <item type="id" name=x/>;
    # <attr format=".." name="android:x"/> in a styleable is a redefinition for aapt1 -> drop format
    find "$EX/$n/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:\([^"]*\)"|<attr name="android:\1"|g' {} +
    res_args+=(-S "$EX/$n/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$EX/$n/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
for f in "$T"/aar-files/all/*.aar; do   # test-only AARs (e.g. androidx.test:monitor from Robolectric)
  [ -e "$T/aar-files/main/$(basename "$f")" ] || explode "$f" "$T/test-classes"
done
# aapt1 cannot forward-reference "@id/x" that is only declared later via "@+id/x" (aapt2 can):
# pre-declare every @+id of every res dir in an extra, lowest-priority overlay.
mkdir -p "$T/generated-res/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i=1; i<${#res_args[@]}; i+=2)); do grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${res_args[$i]}" || true; done \
    | sed 's|@+id/||' | sort -u | sed 's|.*|  <item type="id" name="&"/>|'
  echo '</resources>'; } > "$T/generated-res/values/ids.xml"
res_args+=(-S "$T/generated-res")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$T/assets"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -A "$T/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --extra-packages "$extra:com.lxj.xpopup" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.zenvovan
PROPS
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(stat -c %s "$T/resources.ap_") byte resources.ap_"
