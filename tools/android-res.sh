#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aars,
# puts their classes on the class paths (target/classes, test AARs into target/test-classes), compiles
# our res/ with theirs by Debian's aapt into R classes and a resource package, and tells Robolectric
# where that package is (com/android/tools/test_config.properties on the test class path).
set -euo pipefail
base=${1:-.}
cd "$base"
t=target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

libres=()
packages=(com.garrilix.walk com.garrilix.ydyb com.garrilix.common com.common.withdraw com.hjq.bar com.hjq.shape)
for kind in main test; do
  classes=$t/classes; [ "$kind" = test ] && classes=$t/test-classes
  for aar in "$t"/aars/$kind/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    [ "$kind" = test ] && continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt v1 cannot read three forms that newer library resources use
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' \
        -e 's#<id name="([^"]+)"\s*>\s*</id>#<item name="\1" type="id"/>#g' \
        -e '/<attr [^>]*name="android:/ s# format="[^"]*"##g' {} +
      case "$name" in
        material-*)
          find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} + ;;
        roundedimageview-*)
          # its styleable names attributes that it never defines: give them their formats
          sed -i -E -e 's#<attr name="(riv_corner_radius[a-z_]*|riv_border_width)"/>#<attr name="\1" format="dimension"/>#g' \
            -e 's#<attr name="riv_border_color"/>#<attr name="riv_border_color" format="color"/>#' \
            -e 's#<attr name="(riv_mutate_background|riv_oval)"/>#<attr name="\1" format="boolean"/>#g' "$dir/res/values/values.xml" ;;
      esac
      libres+=(-S "$dir/res")
      pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      packages+=("$pkg")
    fi
  done
done

# Umeng's and WeChat's classes are version 51 without stack map frames (Android never asks for them); the JVM
# verifies version 51 strictly, so they are marked version 50, whose verifier infers the frames itself.
for d in "$t/classes/com/umeng" "$t/classes/com/tencent/mm/opensdk"; do
  if [ -d "$d" ]; then
    find "$d" -name '*.class' -exec perl -0777 -pi -e 'substr($_, 6, 2) = "\x00\x32" if substr($_, 6, 2) eq "\x00\x33"' {} +
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$fw" \
  -S src/main/res "${libres[@]}" \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/generated-sources/r" \
  -F "$t/resources.ap_"

abs=$(pwd)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_resource_apk=$abs/$t/resources.ap_
android_custom_package=com.garrilix.wifi
EOF
