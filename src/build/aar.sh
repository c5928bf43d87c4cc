#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven resolved (target/aar-main.txt, target/aar-test.txt) so that their classes sit on
# the class path, compiles the app's and the libraries' resources with Debian's aapt into the R classes and
# target/resources.ap_, and writes the configuration Robolectric reads.
set -euo pipefail
T=target
rm -rf "$T/classes" "$T/aar" "$T/generated-sources/aapt"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar" "$T/generated-sources/aapt"

res_args=() packages=()
unpack() { # $1 = AAR list file, $2 = where its classes go, $3 = 1 to compile its resources
  local list=$1 out=$2 aar name dir
  [[ -s $list ]] || return 0
  tr ':' '\n' < "$list" | while read -r aar; do [[ -n $aar ]] && echo "$aar"; done > "$list.lines"
  while read -r aar; do
    name=$(basename "$aar" .aar); dir=$T/aar/$name
    [[ -d $dir ]] && continue
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [[ -f $dir/classes.jar ]] && unzip -qo "$dir/classes.jar" -d "$out"
    for jar in "$dir"/libs/*.jar; do [[ -f $jar ]] && unzip -qo "$jar" -d "$out"; done
    [[ $3 == 1 ]] || continue
    if [[ -d $dir/res ]]; then
      # aapt 1 does not know these aapt2-only forms
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      res_args+=(-S "$dir/res")
      if [[ -s $dir/R.txt ]]; then
        packages+=("$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
      fi
    fi
  done < "$list.lines"
}
unpack "$T/aar-main.txt" "$T/classes" 1
unpack "$T/aar-test.txt" "$T/test-classes" 0
rm -f "$T/classes/module-info.class" "$T/classes/META-INF/MANIFEST.MF" \
      "$T/test-classes/module-info.class" "$T/test-classes/META-INF/MANIFEST.MF"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/aapt" -F "$T/resources.ap_" \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.lorlazo.time_clock
PROPS
