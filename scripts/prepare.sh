#!/bin/bash
# Unpacks the AARs, rewrites the synthetic-views compiler plugin and the support-library slider for
# this build, and runs aapt for R and the resource package that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aars $T/aar-classes $T/generated-sources/r $T/test-classes/com/android/tools
JARJAR="$T/tools/jarjar-1.7.2.jar:$T/tools/asm-9.6.jar:$T/tools/asm-commons-9.6.jar:$T/tools/asm-tree-9.6.jar"
jarjar() { java -cp "$JARJAR" org.pantsbuild.jarjar.Main process "$1" "$2" "$3"; }

if [ ! -f $T/tools/android-extensions.jar ]; then
  echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > $T/tools/extensions.rules
  jarjar $T/tools/extensions.rules $T/tools/kotlin-android-extensions-*.jar $T/tools/android-extensions.jar
fi

for aar in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$aar" .aar)
  [ -d "$d" ] && continue
  unzip -qo "$aar" -d "$d"
  if [ "$(basename "$d")" = library-1.1.5 ]; then
    # The slider is built on the support library, which androidx replaced.
    jarjar scripts/support-to-androidx.rules "$d/classes.jar" "$d/classes-x.jar"
    mv "$d/classes-x.jar" "$d/classes.jar"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/aar-classes -x 'META-INF/*'
  done
done

RES=() PKGS=()
for d in $T/aars/*; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.apk

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.app.dealapp
PROPS
