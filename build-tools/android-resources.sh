#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R.java and the resource apk with Debian's aapt.
# Usage: android-resources.sh <project dir> <build dir>
set -euo pipefail
base=$1
target=$2
aars=$target/aar-files
unpacked=$target/aar
staged=$target/res-staged
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$target/classes" "$unpacked"
res_args=()
asset_args=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
        done
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
    if [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$package" ] && packages+=("$package")
    fi
done

# aapt v1 knows no res/navigation: the graphs go to res/xml with their ids declared.
rm -rf "$staged"
cp -r "$base/src/main/res" "$staged"
graphs=()
if [ -d "$staged/navigation" ]; then
    mkdir -p "$staged/xml"
    for graph in "$staged"/navigation/*.xml; do
        graphs+=("$(basename "$graph" .xml)")
        sed 's/="@id\//="@+id\//g' "$graph" > "$staged/xml/$(basename "$graph")"
    done
    rm -rf "$staged/navigation"
    grep -rl '@navigation/' "$staged" | xargs -r sed -i 's/@navigation\//@xml\//g'
fi
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets" "${asset_args[@]}")

rm -rf "$gen"
mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$staged" "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" \
    -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"

app_r=$gen/com/dorsatra/ypplayer/R.java
if [ ${#graphs[@]} -gt 0 ]; then
    {
        echo "    public static final class navigation {"
        for graph in "${graphs[@]}"; do
            echo "        public static final int $graph = xml.$graph;"
        done
        echo "    }"
        echo "}"
    } > "$target/navigation-r.txt"
    sed -i '$ d' "$app_r"
    cat "$target/navigation-r.txt" >> "$app_r"
fi
