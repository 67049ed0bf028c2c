#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AndroidX/Volley AARs (Maven puts no AAR on a
# class path), links all resources with Debian's aapt2 against framework-res.apk, compiles nothing itself.
# The committed R.java is the app's R class; aapt2's own copy only serves to check that every id agrees.
set -euo pipefail
base=$1; target=$2
fw=/usr/share/android-framework-res/framework-res.apk
work=$target/aapt; gen=$target/generated-sources/aapt
rm -rf "$work" "$gen"; mkdir -p "$work/flat" "$gen" "$target/classes" "$target/test-classes"

link_args=(); packages=()
unpack() { # $1 aar, $2 classes dir
  local name; name=$(basename "$1" .aar); local dir=$work/$name
  unzip -q -o "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
    link_args+=(-R "$work/flat/$name.zip")
  fi
  local pkg; pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
}
for aar in "$target"/aar/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar-test/*.aar; do
  [ -f "$target/aar/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

aapt2 compile --dir "$base/src/main/res" -o "$work/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${link_args[@]}" -R "$work/flat/app.zip" --java "$gen" --extra-packages "$extra" \
  -o "$target/resources.ap_"

# every id aapt2 gave to a name that R.java holds must be R.java's
ids() { awk '/static final class|public static final class/ { t=$0; sub(/.*class /,"",t); sub(/ .*/,"",t) }
  /static (final )?int [A-Za-z_0-9]+ ?= ?0x/ { l=$0; sub(/.*int /,"",l); gsub(/[ ;]/,"",l); print t"/"l }' "$1" | LC_ALL=C sort -t= -k1,1; }
app=$gen/com/evnevo/games/R.java
ids "$app" > "$work/given.txt"; ids "$base/src/main/java/com/evnevo/games/R.java" > "$work/committed.txt"
bad=$(LC_ALL=C join -t= -o 1.1,1.2,2.2 "$work/given.txt" "$work/committed.txt" | awk -F= '$2 != $3')
if [ -n "$bad" ]; then echo "aapt2 ids differ from R.java (name=aapt2=R.java):"; echo "$bad"; exit 1; fi
rm "$app"

# the backend stand-in's host names point at this machine, with a self-signed certificate for them
hosts=$(grep -oh 'https://[a-z0-9.-]*\.example' -r "$base/src/main/java" "$base/stubs" | sort -u | sed 's#https://##')
{ for h in $hosts; do echo "127.0.0.1 $h"; done; } > "$target/hosts"
if [ ! -f "$target/backend.jks" ] || ! cmp -s "$target/hosts" "$target/hosts.cert"; then
  rm -f "$target/backend.jks"
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -keystore "$target/backend.jks" -storepass changeit -keypass changeit -alias backend \
    -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend.example" -ext "san=${san%,}" >/dev/null 2>&1
  cp "$target/hosts" "$target/hosts.cert"
fi
