#!/bin/sh
# Runs at generate-sources, after maven-dependency-plugin copied every AAR to target/aar/.
# 1) unzips each AAR; its classes.jar (and libs/*.jar) go into target/classes, so javac and surefire see them;
# 2) runs aapt once over the app res + every AAR's res: R.java for the app and for every AAR package
#    (same ids everywhere) into target/generated-sources/r, compiled resources into target/resources.ap_.
set -eu
cd "$(dirname "$0")"
T=target
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r $T/classes
res="-S src/main/res -S stubs/res" pkgs="com.tencent.qcloud.tim.uikit"  # stubs/res: ids of the stand-ins in stubs/
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d $d/res ]; then  # aapt2's shorthand <id name="x"/> is unknown to aapt(1)
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g; s/<\/id>/<\/item>/g' {} +
    res="$res -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n1)
  pkgs="$pkgs${p:+:$p}"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "${pkgs#:}" -F $T/resources.ap_
