#!/bin/bash
# Prepares the build: copies the compile set (build/sources-*.txt) to target/srcset, unzips the AARs
# (classes onto the class path, res/ to aapt2), compiles and links the resources with aapt2 and
# writes the R classes. Called by maven-antrun-plugin in generate-sources.
set -e
shopt -s globstar nullglob
T="$1"
[ "$2" = true ] && MVN_OFFLINE=-o
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
OWN_R="com.chinaums.sddysmk fenrevex.ebank.app fenrevex.ebank.base com.dorsaza.openaccount com.galdara.commonlib
 com.lib.dybanksec com.chinaums.opensdk com.fenrevex.jsbridge com.eldero.android.weexlib org.litepal com.zhihu.matisse
 com.iss.dbank.dongying"
fail() { echo "prepare.sh: $*" >&2; cat "$T/aapt/log" >&2 2>/dev/null; exit 1; }

# 1. compile set
rm -rf "$T/srcset"; mkdir -p "$T/srcset"
cat build/sources-*.txt | grep -v '^\s*#' | grep -v '^\s*$' | sort -u > "$T/srcset.list"
(cd src/main/java && while read -r p; do
  for f in $p; do [ -f "$f" ] && echo "$f"; done
done < "$T/srcset.list") | sort -u > "$T/srcset.files"
(cd src/main/java && while read -r f; do mkdir -p "$T/srcset/$(dirname "$f")"; cp -p "$f" "$T/srcset/$f"; done < "$T/srcset.files")

# 2. AARs
mkdir -p "$T/aapt" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
EXTRA=""
RES_FLAGS=()
for aar in $(find "$T/aars" "$T/test-aars" -name '*.aar' 2>/dev/null | sort); do
  d="${aar%.aar}"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"; fi
  case "$aar" in
    "$T/test-aars"*) dest="$T/test-classes" ;;
    *) dest="$T/classes" ;;
  esac
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }; done
  case "$aar" in "$T/test-aars"*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    fl="$d.flata"
    if [ ! -f "$fl" ] || [ "$aar" -nt "$fl" ]; then
      aapt2 compile --dir "$d/res" -o "$fl" > "$T/aapt/log" 2>&1 || fail "aapt2 compile $aar"
    fi
    RES_FLAGS+=(-R "$fl")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    EXTRA="$EXTRA:$pkg"
  fi
done
for p in $OWN_R; do EXTRA="$EXTRA:$p"; done
EXTRA="${EXTRA#:}"

# the served packages that the code imports relocated (build/relocated/pom.xml)
REL="$T/relocated/target/sddysmk-relocated-1.jar"
if [ ! -f "$REL" ] || [ build/relocated/pom.xml -nt "$REL" ]; then
  mkdir -p "$T/relocated"; cp build/relocated/pom.xml "$T/relocated/"
  mvn -B -q $MVN_OFFLINE -f "$T/relocated/pom.xml" package > "$T/aapt/log" 2>&1 || fail "relocated jar"
fi
unzip -qo "$REL" -d "$T/classes" 'com/alibaba/fastjsonsccba/*' 'com/networkbench/*'

# 3. the app's resources (last -R wins)
rm -f "$T/aapt/app.flata"
aapt2 compile --dir src/main/res -o "$T/aapt/app.flata" > "$T/aapt/log" 2>&1 || fail "aapt2 compile src/main/res"
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt2 link -o "$T/aapt/resources.ap_" -I "$FW" --manifest src/main/AndroidManifest.xml \
  --java "$T/generated-sources/r" --auto-add-overlay --no-version-vectors --extra-packages "$EXTRA" \
  "${ASSETS[@]}" "${RES_FLAGS[@]}" -R "$T/aapt/app.flata" > "$T/aapt/log" 2>&1 || fail "aapt2 link"
# the given R.java and Manifest.java files stay as written
for r in $(cd src/main/java && find . -name R.java -o -name Manifest.java); do rm -f "$T/generated-sources/r/$r"; done
# the replacement back end's CA (stubs/stubserver/BackEnd), trusted by the test JVM from its start (see pom.xml)
if [ ! -f "$T/stub-tls/trust.p12" ]; then
  mkdir -p "$T/stub-tls"
  keytool -genkeypair -alias ca -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=back end stand-in CA" -ext bc:c \
    -keystore "$T/stub-tls/ca.p12" -storetype PKCS12 -storepass changeit > "$T/aapt/log" 2>&1 || fail "keytool"
  keytool -exportcert -alias ca -keystore "$T/stub-tls/ca.p12" -storepass changeit -file "$T/stub-tls/ca.cer" > "$T/aapt/log" 2>&1
  keytool -importcert -noprompt -alias stub-ca -file "$T/stub-tls/ca.cer" -keystore "$T/stub-tls/trust.p12" \
    -storetype PKCS12 -storepass changeit > "$T/aapt/log" 2>&1 || fail "keytool"
fi
echo "prepare.sh: $(wc -l < "$T/srcset.files") sources, resources linked"
