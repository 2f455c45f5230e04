#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes into target/classes,
# and makes R (and target/resources.ap_ for Robolectric) with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar
res=() pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# SmartRefreshLayout on Central names android.support classes: point them at AndroidX
java -cp "$T/tools/*" build/Jetify.java $T/classes/com/scwang 2>/dev/null
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  ${extra:+--extra-packages $extra}
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.app.micaihu
P

# the backend stand-in: a hosts file that points the code's hosts at this machine, and a key for its HTTPS
hosts=$(grep -rhoE '[a-zA-Z0-9-]+(\.[a-zA-Z0-9-]+)*\.example\b' src/main/java stubs/server/data | sort -u)
printf '127.0.0.1 localhost\n' > $T/hosts
for h in $hosts; do printf '127.0.0.1 %s\n' "$h"; done >> $T/hosts
san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
if [ ! -f $T/server.jks ] || [ "$(cat $T/server.san 2>/dev/null)" != "$san" ]; then
  rm -f $T/server.jks; echo "$san" > $T/server.san
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=server.example \
    -ext "SAN=${san%,}" -keystore $T/server.jks -storepass changeit -keypass changeit -storetype JKS >/dev/null 2>&1
fi
