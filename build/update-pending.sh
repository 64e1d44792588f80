#!/bin/sh
# Recomputes build/pending.txt: compiles, moves each file of src/main/java that fails into the list,
# and repeats until the rest compiles. Start from an empty list with: build/update-pending.sh --all
cd "$(dirname "$0")/.." || exit 2
[ "$1" = "--all" ] && : > build/pending.txt
while :; do
  mvn -q compile > target/update-pending.log 2>&1 && break
  new=$(sed 's/\x1b\[[0-9;]*m//g' target/update-pending.log | grep -oE "^\[ERROR\] $PWD/target/staged-src/[^:]+\.(kt|java)" \
    | sed "s|^\[ERROR\] $PWD/target/staged-src/||" | sort -u)
  [ -n "$new" ] || { echo "the build fails outside src/main/java: see target/update-pending.log"; exit 1; }
  echo "$new" | wc -l | xargs echo "files out this round:"
  printf '%s\n' "$new" >> build/pending.txt
  sort -u -o build/pending.txt build/pending.txt
done
wc -l < build/pending.txt | xargs echo "files out:"
