#!/usr/bin/env bash
# Unpacks the AAR dependencies, fetches the Cordova 3.7.2 framework sources from the npm registry,
# links all resources with aapt into R classes and a resource APK, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
if [ ! -d $t/cordova/src ]; then
  mkdir -p $t/cordova
  (cd $t/cordova && npm pack --silent cordova-android@3.7.2 >/dev/null && tar xzf cordova-android-3.7.2.tgz \
    && mv package/framework/src src && rm -rf package cordova-android-3.7.2.tgz)
fi
res=() pkgs=()
for f in $t/aar/*.aar; do d=${f%.aar}; [ -d "$d" ] || unzip -qo "$f" -d "$d"; done
for aar in $t/aar/*/; do
  [ -f "$aar/classes.jar" ] && (cd $t/classes && unzip -qo "../../$aar/classes.jar")
  for j in "$aar"libs/*.jar; do [ -f "$j" ] && (cd $t/classes && unzip -qo "../../$j"); done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    p=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    res+=(-S "$aar/res")
    # Library R classes kept in the tree with their own fixed numbers are not generated again.
    case "$p" in fm.jiecao.jcvideoplayer_lib|com.alibaba.security.*) ;; *) pkgs+=("$p");; esac
  fi
done
extra=$(IFS=:; echo "com.eldero.android.product${pkgs[*]:+:${pkgs[*]}}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.eldero.android
P
