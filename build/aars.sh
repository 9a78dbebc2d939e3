#!/usr/bin/env bash
# Run by Maven after copy-dependencies: puts the AARs' classes into target/classes (with
# SmartRefreshLayout's support-library references mapped to androidx), makes R and the resources
# apk with aapt, and writes the config that Robolectric reads.
set -euo pipefail
t=target; rm -rf $t/aar $t/generated-sources/r; mkdir -p $t/aar $t/classes/com/android/tools $t/generated-sources/r
pkgs=(); res=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a .aar); unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $t/classes; done
  pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
  if [ -d $d/res ]; then
    sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' $d/res/values*/*.xml 2>/dev/null || true
    res+=(-S $d/res)
  fi
done
java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED \
  --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED build/Jetify.java $t/classes/com/scwang
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --custom-package com.evvator.qingdan.h5app \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.evvator.qingdan.h5app
END
