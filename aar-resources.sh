#!/usr/bin/env bash
# Called by the build (pom.xml) in the folder of the copied AARs: unpacks each AAR, puts its
# classes into the class output folder ($1), and runs aapt over the app's and the AARs' res/ to
# write R.java for the app and the libraries' R packages ($2) and the resource apk ($3).
set -euo pipefail
classes=$1; rdir=$2; apk=$3; app=$(dirname "$0")/src/main
res=(); packages=()
mkdir -p "$classes" "$rdir"
for a in *.aar; do
    d=${a%.aar}
    mkdir -p "$d" && (cd "$d" && jar xf "../$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$classes" && jar xf "$OLDPWD/$j"); fi
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M "$app/AndroidManifest.xml" -S "$app/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" -F "$apk" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
