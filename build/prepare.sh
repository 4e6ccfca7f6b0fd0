#!/usr/bin/env bash
# Runs in Maven's generate-sources phase:
#  1. unpacks the AAR libraries: their classes into target/classes (test-only ones into
#     target/test-classes), their resources beside them for aapt;
#  2. copies src/main/java, less the files that build/excluded.txt lists, to target/filtered-src;
#  3. runs aapt: R for the app's package, every R package the code imports and every AAR's package,
#     and the resource apk that Robolectric loads.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# R packages that the code imports besides the app's own.
code_packages="com.melvodex.iap:com.melvodex.postlib:com.melvodex.base:com.syledor.tapatalkpro.activity:com.selmemex.mobilesdk:com.smaato.sdk:com.amazon.aps.ads"

res_args=()
packages=$code_packages
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$name" in
      monitor-*|espresso-idling-resource-*) classes_out="$target/test-classes" ;;
      *) classes_out="$target/classes" ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes_out" -x 'META-INF/*'
      # Kotlin finds a library's top-level functions (bundleOf, ...) through its module file.
      [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$classes_out" 2>/dev/null || true; }
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 rejects these forms of newer AAPT2 resources.
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
      find "$dir/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

# The first-commit sources that compile, less the list of those still left out.
rm -rf "$target/filtered-src"
cp -rp src/main/java "$target/filtered-src"
while IFS= read -r line; do
  line=${line%%#*}
  line=$(echo "$line" | xargs)
  [ -n "$line" ] && rm -rf "$target/filtered-src/$line"
done < build/excluded.txt

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  --extra-packages "$packages" \
  -I "$framework_res" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
