#!/usr/bin/env bash
# Build step run by Maven (initialize): unpacks the AndroidX/material AARs that
# maven-dependency-plugin copied into target/aars, puts their classes into target/classes,
# and links the project's and the AARs' resources with aapt (v1) against Debian's
# framework-res.apk, writing R for every package, the resource package, and the
# test_config.properties that Robolectric reads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
stamp="$T/aar/.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find "$T/aars" -newer "$stamp" -name '*.aar')" ]; then
  for a in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    rm -rf "$d"; unzip -q -o "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$T/classes"
      # kotlinc finds the libraries' top-level functions (viewModels, findNavController) through these
      [ -f "$j" ] && { unzip -q -o "$j" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true; }
    done
    if [ -d "$d/res" ]; then
      # aapt v1 reads neither <id name=.../> nor a format on an android: attr in a styleable
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
        's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]*)"\s*\/>/<attr name="$1"\/>/g; s/<attr name="(android:[^"]*)" format="[^"]*"\s*\/>/<attr name="$1"\/>/g' {} +
    fi
  done
  # every @+id of the AARs declared up front (material uses @id/x before its @+id/x)
  mkdir -p "$T/aar-ids/values"
  { echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "$T"/aar/*/res 2>/dev/null | sort -u | sed 's|@+id/\(.*\)|  <item type="id" name="\1"/>|'
    echo '</resources>'; } > "$T/aar-ids/values/ids.xml"
  touch "$stamp"
fi
res=(-S src/main/res); pkgs=ru.quasano.sdk.auth:ru.quasano.sdk.gui.gui
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs="$pkgs:$p"
done
res+=(-S "$T/aar-ids")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$pkgs" "${res[@]}"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=ru.elmenia.medframework
PROPS
