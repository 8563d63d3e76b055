#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# target/aar, puts their classes into target/classes, and links their resources and the app's with
# Debian's aapt2 into target/resources.ap_ and the R classes of target/generated-sources/r.
set -e
cd target
mkdir -p classes res
libs=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "res/${dir#aar/}.flata"
        libs+=(-R "res/${dir#aar/}.flata")
    fi
done
aapt2 compile --dir ../src/main/res -o res/app.flata
# The app's resources come last, so they win; androidx.cardview keeps the R.java of src/main/java.
aapt2 link -o resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest ../src/main/AndroidManifest.xml -A ../src/main/assets --auto-add-overlay \
    "${libs[@]}" -R res/app.flata --java generated-sources/r \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.coordinatorlayout:androidx.recyclerview:androidx.swiperefreshlayout:androidx.media:com.google.android.material:com.bumptech.glide:com.google.android.exoplayer2.ui
