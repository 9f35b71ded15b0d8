#!/bin/bash
# Compiles app res + every AAR's res (unpacked from androidx-deps into target/aar-res) with Debian's aapt v1,
# writes R.java for the app package, EXTRA_PACKAGES and every library package, and a resource APK for Robolectric.
# usage: aapt-res.sh <module basedir> <build dir> <extra packages, colon separated>
set -euo pipefail
BASE=$1; T=$2; EXTRA=${3:-}
AAR=$T/aar-res/aar            # <group>/<artifact>/{res,R.txt,AndroidManifest.xml}
FIX=$T/aar-res-fixed
GEN=$T/generated-sources/r
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$FIX" "$GEN"; mkdir -p "$FIX" "$GEN"
pkgs=(); sargs=(-S "$BASE/src/main/res")
for man in $(find "$AAR" -name AndroidManifest.xml | sort); do
  d=$(dirname "$man"); name=${d#$AAR/}
  pkg=$(tr '\n' ' ' < "$man" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] || continue
  # Res that aapt v1 can't read and that no code here resolves (material's aapt2 <macro>s, constraintlayout's
  # redefined android attrs): left out, their classes stay on the class path.
  case "$name" in com.google.android.material/*|androidx.constraintlayout/*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    mkdir -p "$FIX/$name"; cp -r "$d/res" "$FIX/$name/res"
    # aapt v1 + Android 10 framework know no attributes newer than API 29: drop them (android:lStar is API 31).
    { grep -rlE "android:lStar" "$FIX/$name/res" || true; } | while read -r f; do
      sed -i -E 's/android:lStar="[^"]*"//g; s#<attr name="android:lStar" */>##g' "$f"; done
    # aapt2-only shorthand <id name="x"/> -> <item type="id" name="x"/>
    { grep -rlE '<id name=' "$FIX/$name/res" || true; } | while read -r f; do
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$f"; done
    sargs+=(-S "$FIX/$name/res")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done
[ -n "$EXTRA" ] && pkgs+=(${EXTRA//:/ })
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
  -M "$BASE/src/main/AndroidManifest.xml" "${sargs[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$extra" \
  -F "$T/resources.ap_" ${AAPT_ASSETS:+-A "$AAPT_ASSETS"}
 # R.txt of androidx.core has ColorStateListItem_android_lStar, which we dropped: alias it to app:lStar's index.
find "$GEN" -name R.java -print0 | xargs -0 sed -i -E 's/^(\s*public static (final )?int ColorStateListItem_lStar\s*=\s*([0-9]+);)/\1 public static int ColorStateListItem_android_lStar=\3;/'
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(unzip -l "$T/resources.ap_" | tail -1)"
