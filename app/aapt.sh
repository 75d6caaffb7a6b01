#!/bin/sh
# The resource step: aapt2 compiles the AARs' res and ours, links them against
# Debian's framework-res.apk into one table, writes R for the app package and every extra package,
# holds the numbers of the first commit's numbered R classes (--stable-ids) and fails if one comes out
# different, and writes Robolectric's test_config.properties.
set -eu
FRAMEWORK=$1
SRC=../src/main
OUT=target/aapt
GEN=target/generated-sources/aapt
mkdir -p $OUT/compiled $GEN target/generated-test-resources/com/android/tools

# R classes of the first commit that hold literal numbers: their package keeps its own R.java.
NUMBERED="com/brirovo/trade/R.java com/brirovo/sdk/R.java com/evdevan/sharelibs/R.java com/meltero/paysdk/R.java"
# R packages that the code imports and the first commit doesn't hold.
OWN="com.velverio.market com.evdevan.comm com.evdevan.versionb com.evdevan.pdf com.evdevan.opensdk
 com.ixnelia.eipo com.ixnelia.soc com.fennoto.basebrokes com.branerio.sdk.facesign com.webank.wbcloudfaceverify2 org.wysaid.library"

python3 - $SRC/java $OUT/stable-ids.txt $NUMBERED <<'PY'
import re, sys
src, out, files = sys.argv[1], sys.argv[2], sys.argv[3:]
ids = {}
for f in files:
    kind = None
    for line in open(src + '/' + f, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m and kind != 'styleable':
            key = 'com.fennoto.soc:%s/%s' % (kind, m.group(1))
            val = int(m.group(2), 0)
            if ids.setdefault(key, val) != val:
                sys.exit('%s: %s is 0x%08x in one R class and 0x%08x in another' % (f, key, ids[key], val))
with open(out, 'w') as o:
    for k in sorted(ids):
        o.write('%s = 0x%08x\n' % (k, ids[k]))
PY

# Compile each AAR's res once (they don't change), ours every time.
RES=""
for d in ../aars/target/unpacked/*/; do
  n=$(basename "$d")
  [ -d "$d/res" ] || continue
  z=$OUT/compiled/$n.zip
  [ -f "$z" ] || aapt2 compile --dir "$d/res" -o "$z"
  RES="$RES -R $z"
  EXTRA="${EXTRA:-}:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
rm -f $OUT/compiled/app.zip
if [ -d $SRC/res ]; then
  aapt2 compile --dir $SRC/res -o $OUT/compiled/app.zip
  RES="$RES -R $OUT/compiled/app.zip"
fi
for p in $OWN; do EXTRA="$EXTRA:$p"; done
ASSETS=""
[ -d $SRC/assets ] && ASSETS="-A $SRC/assets"

rm -rf $GEN/*
aapt2 link -I "$FRAMEWORK" --manifest $SRC/AndroidManifest.xml $RES --auto-add-overlay \
  --java $GEN --extra-packages "${EXTRA#:}" --stable-ids $OUT/stable-ids.txt \
  $ASSETS -o $OUT/app.ap_

# Every number of the numbered R classes that the link gives must be the given one.
python3 - $OUT/stable-ids.txt $GEN/com/fennoto/soc/R.java <<'PY'
import re, sys
want = dict((k.strip(), int(v, 0)) for k, v in (l.split('=') for l in open(sys.argv[1])))
got, kind = {}, None
for line in open(sys.argv[2]):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
    m = re.match(r'\s*public static final int (\w+)=(0x[0-9a-f]+);', line)
    if m:
        got['com.fennoto.soc:%s/%s' % (kind, m.group(1))] = int(m.group(2), 16)
bad = ['%s: given 0x%08x, linked 0x%08x' % (k, v, got[k]) for k, v in want.items() if k in got and got[k] != v]
if bad:
    sys.exit('aapt2 changed numbers that the first commit gives:\n' + '\n'.join(bad))
missing = [k for k in want if k not in got]
print('stable ids: %d held, %d not yet in res' % (len(want) - len(missing), len(missing)))
PY

cat > target/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/$SRC/AndroidManifest.xml
android_resource_apk=$(pwd)/$OUT/app.ap_
android_merged_assets=$(pwd)/$SRC/assets
android_custom_package=com.fennoto.soc
PROPS
