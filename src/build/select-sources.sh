#!/bin/bash
# Copies the sources that the build compiles into BUILD/main-src: every file of src/main/java and
# stubs/java except those on src/build/not-yet-built.txt (one path a line, '#' starts a comment).
# usage: select-sources.sh BASEDIR BUILD_DIR
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)/main-src
LIST=$BASE/src/build/not-yet-built.txt
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE"
skip=$(mktemp)
{ [ -f "$LIST" ] && sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$LIST" | grep -v '^$' || true; } | sort -u > "$skip"
n=0
while IFS= read -r f; do
  case "$f" in src/main/java/*) rel=${f#src/main/java/} ;; stubs/java/*) rel=${f#stubs/java/} ;; esac
  mkdir -p "$OUT/$(dirname "$rel")"; cp "$f" "$OUT/$rel"; n=$((n+1))
done < <(find src/main/java stubs/java -type f \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | sort | comm -23 - "$skip")
echo "select-sources: $n files compiled, $(wc -l < "$skip") on the not-yet-built list"
rm -f "$skip"
