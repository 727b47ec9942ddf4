#!/usr/bin/env bash
# Called by pom.xml before compile. Unpacks each AAR that Maven copied to target/aar, puts its
# classes on the class path (target/classes; the test-only androidx.test monitor in
# target/test-lib), mends the library values aapt can't read, and has Debian's aapt make R for the
# app and every library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
base=$1
t=$2
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-lib" "$t/generated-sources/r"
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    dest=$t/classes
    case $name in monitor-*) dest=$t/test-lib ;; esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest"
    for v in "$dir"/res/values/values.xml; do
      [ -f "$v" ] || continue
      sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\/>/d' "$v"
    done
  fi
  case $name in monitor-*) continue ;; esac
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$t/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" --auto-add-overlay --extra-packages "$extra" \
  -I "$fw" -F "$t/resources.ap_"
