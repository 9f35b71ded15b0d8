#!/bin/bash
# Lays out the sources that the build compiles: src/main/java less every file that staged-sources.txt names
# (first-commit files not in the build yet, with the reason), plus the stand-ins in stubs/.
# usage: stage-sources.sh <project basedir> <output dir> [staged list]
set -euo pipefail
BASE=$1; OUT=$2; LIST=${3:-$1/staged-sources.txt}
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$BASE/src/main/java/." "$OUT/"
[ -d "$BASE/stubs/src" ] && cp -r "$BASE/stubs/src/." "$OUT/"
{ grep -vE '^\s*(#|$)' "$LIST" || true; } | cut -f1 | while read -r f; do rm -f "$OUT/${f#src/main/java/}"; done
echo "staged sources: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) files in the build"
