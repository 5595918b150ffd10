#!/bin/sh
# Run by the build (pom.xml, initialize phase): unpacks the AARs that maven-dependency-plugin copied
# into target/aar, puts their classes into target/classes, and has aapt make the R classes and
# target/resources.ap_ from src/main/res and the AARs' resources.
set -e
cd "$(dirname "$0")"
T=${1:-target}
mkdir -p $T/classes $T/generated-sources/r
RES="-S src/main/res"
PKGS=$(grep -v '^#' r-packages.txt | tr -s ' \n' '::' | sed 's/^://;s/:$//')
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -x 'META-INF/*' -d $T/classes; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$p"
  fi
done
# Some AARs store their classes with no permission bits or an invalid date; give them both, or
# the Kotlin compiler cannot read some of them.
chmod -R u+rwX $T/classes
find $T/classes -type f ! -newermt 1980-01-02 -exec touch {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PKGS" -J $T/generated-sources/r -F $T/resources.ap_
# The R classes are compiled here, so that the Kotlin and Java compilers read them as classes.
find $T/generated-sources/r -name R.java > $T/r-sources.txt
javac -nowarn -encoding UTF-8 -d $T/classes @$T/r-sources.txt
