#!/usr/bin/env bash
# Unpacks the AAR dependencies, fetches the Cordova 3.7.2 framework sources from the npm registry,
# links all resources with aapt into R classes and a resource APK, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
if [ ! -d $t/cordova/src ]; then
  mkdir -p $t/cordova
  (cd $t/cordova && npm pack --silent cordova-android@3.7.2 >/dev/null && tar xzf cordova-android-3.7.2.tgz \
    && mv package/framework/src src && rm -rf package cordova-android-3.7.2.tgz)
fi
res=() pkgs=()
for f in $t/aar/*.aar; do d=${f%.aar}; [ -d "$d" ] || unzip -qo "$f" -d "$d"; done
unpacked=$t/classes/.aar-classes
for aar in $t/aar/*/; do
  if [ ! -f $unpacked ]; then
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $t/classes
    for j in "$aar"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    p=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    res+=(-S "$aar/res")
    # Library R classes kept in the tree with their own fixed numbers are not generated again.
    case "$p" in fm.jiecao.jcvideoplayer_lib|com.alibaba.security.*) ;; *) pkgs+=("$p");; esac
  fi
done
touch $unpacked
extra=$(IFS=:; echo "com.eldero.android.product${pkgs[*]:+:${pkgs[*]}}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $t && pwd)/resources.ap_
android_custom_package=com.eldero.android
P
# The portal stand-in's https key for the app's https hosts; the tests trust it (pom.xml, javax.net.ssl.trustStore).
[ -f $t/portal-tls.p12 ] || keytool -genkeypair -keystore $t/portal-tls.p12 -storetype PKCS12 -storepass portal-stand-in \
  -alias portal -keyalg RSA -keysize 2048 -validity 3650 -dname CN=uuser.govservice.example \
  -ext SAN=dns:uuser.govservice.example,dns:upload.example,dns:portal.example,dns:apply.example,dns:www.govservice.example,dns:auth.example,dns:client.portal.example >/dev/null 2>&1
