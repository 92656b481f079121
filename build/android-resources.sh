#!/usr/bin/env bash
# Unpacks the AAR and apklib libraries that Maven copied into $1/libs, puts their classes on the
# class path (target/classes, target/test-classes), and has aapt make R.java and the resources apk
# from src/main/res and the libraries' res. Writes the test_config that Robolectric reads.
set -euo pipefail
B=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r" "$B/aar" "$B/apklib"

aar_dir() { local rel=${1#"$B/libs/"}; echo "$B/aar/$(dirname "$rel" | tr / .)"; }
unpack_aar() { # aar file, classes dir
  local d; d=$(aar_dir "$1")
  if [ ! -d "$d" ]; then mkdir -p "$d" && unzip -qo "$1" -d "$d"; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  done
  return 0
}

RES=(-S "$ROOT/src/main/res")
PKGS=()
while read -r f; do
  unpack_aar "$f" "$B/classes"
  d=$(aar_dir "$f")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done < <(find "$B/libs/main" -name '*.aar' | sort)

# Test-only AARs (androidx.test) go on the test class path.
while read -r f; do
  rel=${f#"$B/libs/test/"}
  [ -f "$B/libs/main/$rel" ] || unpack_aar "$f" "$B/test-classes"
done < <(find "$B/libs/test" -name '*.aar' 2>/dev/null | sort)

for lib in pulltorefresh:com/github/chrisbanes viewpagerindicator:com/viewpagerindicator; do
  name=${lib%%:*}; dir=${lib#*:}
  d="$B/apklib/$name"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$(find "$B/libs/main/$dir" -name '*.apklib' | head -1)" -d "$d"
  fi
  RES+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

aapt package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${RES[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$B/generated-sources/r" \
  -F "$B/resources.ap_"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=gfz.kf.com.kungfuzhe
PROPS
