#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs onto the class path, makes R and the resources
# apk with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

res_args=(-S src/main/res)
packages=()
for f in $T/aar-files/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qqo "$j" -d $T/classes -x "module-info.class" "META-INF/versions/*" 2>/dev/null || true
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res_args+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done

# aapt1 reads the resources of Android 10: rewrite what newer AAPT2-era libraries write.
python3 - $T/aar <<'EOF'
import os, re, shutil, sys
for root, dirs, files in os.walk(sys.argv[1]):
    if os.path.basename(root) == 'res':
        for d in list(dirs):
            m = re.search(r'-v(\d+)', d)
            if m and int(m.group(1)) >= 30:
                shutil.rmtree(os.path.join(root, d)); dirs.remove(d)
    for f in files:
        p = os.path.join(root, f)
        if not f.endswith('.xml') or '/res/' not in p:
            continue
        s = open(p, encoding='utf-8').read()
        t = s
        if '/res/values' in p:
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                       lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), t)
            t = re.sub(r'<attr name="android:lStar"\s*/>', '', t)
            t = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
        else:
            t = t.replace('"@id/', '"@+id/')
        if t != s:
            open(p, 'w', encoding='utf-8').write(t)
EOF

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
    -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

# core reads ColorStateListItem_android_lStar, whose attribute aapt1 does not know.
for r in $(grep -rl 'ColorStateListItem_lStar' $T/generated-sources/r); do
    sed -i 's/\(public static \(final \)\?int ColorStateListItem_lStar\s*=\s*\([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar = \3;/' "$r"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.lorrobex.localapp
EOF
