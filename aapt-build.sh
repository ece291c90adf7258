#!/bin/sh
# Android resource step of the Maven build. exec-maven-plugin runs it in generate-sources from the
# project root, after maven-dependency-plugin (build-classpath) has listed every resolved AAR,
# transitive ones included, in target/aars-main.txt (compile/runtime) and target/aars-test.txt (test).
#  1. unpacks each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes, or target/test-classes for test-only AARs (androidx.test:monitor, ...);
#  2. runs aapt on src/main/res plus every AAR's res/, writing R.java for the app and for every
#     library package that has resources to target/generated-sources/r, and target/app.ap_
#     (resources.arsc, compiled res, AndroidManifest.xml, src/main/assets);
#  3. writes com/android/tools/test_config.properties so that Robolectric loads target/app.ap_.
set -eu
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip "$FRAMEWORK"; do
  command -v "$tool" >/dev/null || [ -f "$tool" ] ||
    { echo "missing $tool: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
T=target
GEN=$T/generated-sources/r
rm -rf "$GEN" $T/aar
mkdir -p "$GEN" $T/aar $T/classes $T/test-classes/com/android/tools

res=""
pkgs=""
for scope in main test; do
  for aar in $(cat $T/aars-$scope.txt 2>/dev/null | tr ':' ' '); do
    x=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$x"
    classes=$T/classes
    [ $scope = test ] && classes=$T/test-classes
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d $classes; fi
    done
    [ $scope = test ] && continue
    if [ -d "$x/res" ]; then
      res="$res -S $x/res"
      # aapt2-era values that aapt1 rejects: <id name=".."/> tags, and a format on android:* attrs
      find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' {} +
      # aapt1 wants "@+id/" where an id is used before the element that declares it
      find "$x/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
    # an R class only for libraries that have resource symbols (an empty R.txt means no R use)
    if [ -d "$x/res" ] || [ -s "$x/R.txt" ]; then
      pkg=$(tr -s '\r\n\t' '   ' < "$x/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -n 1 | cut -d'"' -f2)
      pkgs="$pkgs${pkgs:+:}$pkg"
    fi
  done
done

# App res first: with several -S directories the leftmost wins (then libraries in dependency order).
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res $res -A src/main/assets \
  --extra-packages "$pkgs" \
  -J "$GEN" -F $T/app.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF2
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/app.ap_
android_custom_package=com.project.iqramuqaddas.reminderalarm
EOF2
