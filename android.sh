#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path, and links
# the app's and the libraries' resources with Debian's aapt into R.java and the resource apk that
# Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar/unpacked $T/generated-sources/r $T/android
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/android/assets

# aapt1 rewrites of aapt2 syntax in the libraries' values
AAPT1_REWRITES='
    s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
    s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
    s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g;
    s{(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)}{
        my ($open, $body, $close) = ($1, $2, $3); my %seen;
        $body =~ s/(\s*<attr name="(android:[^"]*)"\s*\/>)/$seen{$2}++ ? "" : $1/ge;
        $open . $body . $close }gse;'
res_args=()
packages=(com.wdullaer.materialdatetimepicker)
for scope in main test; do
    classes=$T/classes
    [ $scope = test ] && classes=$T/test-classes
    for aar in $T/aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        # the test copy holds the main AARs too
        [ $scope = test ] && [ -e $T/aar/main/$(basename "$aar") ] && continue
        dir=$T/aar/unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d $classes -x 'META-INF/*' > /dev/null 2>&1
        done
        [ $scope = test ] && continue
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        if [ -d "$dir/res" ]; then
            # aapt1 reads no resources of API levels past its framework's (29)
            for d in "$dir"/res/*-v[0-9]*; do
                [ -e "$d" ] || continue
                level=${d##*-v}
                [ "$level" -gt 29 ] && rm -rf "$d"
            done
            # aapt1 rewrites of aapt2 syntax
            find "$dir/res" -path '*values*' -name '*.xml' -exec perl -0pi -e "$AAPT1_REWRITES" {} +
            find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
            res_args+=(-S "$dir/res")
        fi
    done
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^hu\.gallaren\.ginceptionv2$' | paste -sd:)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -J $T/generated-sources/r -F $T/android/resources.ap_ -A $T/android/assets \
    --extra-packages "$extra" \
    -S src/main/res "${res_args[@]}"

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_merged_assets=$PWD/$T/android/assets
android_custom_package=hu.gallaren.ginceptionv2
EOF
