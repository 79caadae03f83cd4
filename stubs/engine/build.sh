#!/bin/sh
# Builds the game engine's stand-in (see the files here): its Java classes go where javac finds
# them, its native libraries into target/native. Usage: sh stubs/engine/build.sh <JDK home>
set -e
mkdir -p target/native target/generated-sources/stubs
cp -r stubs/engine/java/. target/generated-sources/stubs/
flags="-shared -fPIC -O2 -I$1/include -I$1/include/linux"
gcc $flags -o target/native/libMultiSA.so stubs/engine/MultiSA.c
for lib in SCAnd GTASA bass_ssl; do
    gcc $flags -DLIBRARY=\"$lib\" -o target/native/lib$lib.so stubs/engine/engine.c
done
