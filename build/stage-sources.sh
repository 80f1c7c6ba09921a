#!/usr/bin/env bash
# Copies the project's sources into the folder the compilers read, less the files and folders
# that the pom's staging list (excluded.sources) still leaves out of the build.
# Usage: stage-sources.sh SRC DEST [excluded paths relative to SRC, whitespace-separated]
set -euo pipefail
SRC=$1 DEST=$2; shift 2
rm -rf "$DEST"; mkdir -p "$DEST"
cp -r "$SRC"/. "$DEST"/
for p in $*; do
  [ -e "$DEST/$p" ] || { echo "stage-sources: excluded path not found: $p" >&2; exit 1; }
  rm -rf "${DEST:?}/$p"
done
