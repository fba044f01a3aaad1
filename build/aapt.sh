#!/bin/bash
# Packs the app's and the libraries' resources with aapt: R classes
# for every package, and the resource table that Robolectric loads.
set -e
T=target
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
res=(); pkgs=()
for a in libs/target/aar/*.aar; do
  d=${a%.aar}
  case "$d" in */support-compat-*) continue;; esac  # classes only: its res/ clash with AndroidX's
  if [ -d "$d/res" ]; then
    # aapt reads the older form of what newer AARs write: ids, framework attributes with a format,
    # and ids that a layout uses before it declares them
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/<attr format="[a-z|]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
pkgs+=(com.huarunbao.baoa com.minofen.appbasemodule com.handmark.pulltorefresh.library)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/generated-sources/r/com/galravel/insurance
cat > $T/generated-sources/r/com/galravel/insurance/BuildConfig.java <<B
package com.galravel.insurance;

// What the Android build tools generate for the app.
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.galravel.insurance";
}
B
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.galravel.insurance
P
