#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#   $1 basedir  $2 build dir  $3 dir with android-all 14's resources.arsc + AndroidManifest.xml
#   $4 app package  $5 extra R packages (a:b:c)
# Does: unzip AARs; put their classes into target/classes (test-only AARs: target/test-classes);
#       aapt2 compile + link -> target/resources.apk + R.java for the app and extra packages;
#       one R.java per AAR package with that AAR's symbols (from its R.txt);
#       target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASE=$1; T=$2; FWDIR=$3; PKG=$4; EXTRA=$5; FW=$T/framework-res-34.apk
AAR=$T/aar; FLAT=$T/aapt2-flat; GEN=$T/generated-sources/r
for t in aapt2 unzip perl awk jar; do command -v $t >/dev/null || { echo "$t missing (apt-get install aapt unzip)" >&2; exit 1; }; done
[ -f "$FW" ] && [ "$FW" -nt "$FWDIR/resources.arsc" ] || (cd "$FWDIR" && rm -f "$FW" && jar --create --no-compress --no-manifest --file "$FW" resources.arsc AndroidManifest.xml)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$FLAT" "$GEN"

# aapt2 10 (Debian) predates <macro> (material >= 1.8 uses it): inline every @macro/x and drop the <macro>s
expand_macros() {
  grep -rqs '<macro ' "$1" || return 0
  perl -e '
    use File::Find; my $res = shift; my (%m, @files);
    find(sub { push @files, $File::Find::name if -f && /\.xml$/ }, $res);
    for my $f (@files) { open my $h, "<", $f; local $/; my $s = <$h>; close $h;
      while ($s =~ /<macro\s+name="([^"]+)"\s*>([^<]*)<\/macro>/g) { $m{$1} = $2 } }
    for my $f (@files) { open my $h, "<", $f; local $/; my $s = <$h>; close $h; my $o = $s;
      $s =~ s/^[ \t]*<macro\s+name="[^"]+"\s*>[^<]*<\/macro>[ \t]*\n//mg;
      $s =~ s/\@macro\/([A-Za-z0-9_.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge;
      if ($s ne $o) { open my $w, ">", $f; print $w $s; close $w } }' "$1"
}

# 1. unzip each AAR once (stamp = the exploded dir newer than the .aar)
for scope in main test; do
  for f in "$AAR/$scope"/*.aar; do
    d=${f%.aar}
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
      [ -d "$d/res" ] && expand_macros "$d/res"
      out=$T/classes; [ $scope = test ] && out=$T/test-classes
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qqo "$j" -d "$out"; fi
      done
      rm -rf "$out/module-info.class" "$out/META-INF/versions" "$out/META-INF/MANIFEST.MF"
      touch "$d"
    fi
  done
done

# 2. aapt2 compile each AAR's res/ (main scope) and the app's res/
RARGS=()
for d in "$AAR"/main/*/; do
  d=${d%/}; n=$(basename "$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  z=$FLAT/$n.zip
  if [ ! -f "$z" ] || [ "$d" -nt "$z" ]; then aapt2 compile --dir "$d/res" -o "$z"; fi
  RARGS+=(-R "$z")
done
aapt2 compile --dir "$BASE/src/main/res" -o "$FLAT/app.zip"

# 3. link (app resources last = highest priority)
rm -rf "$GEN"; mkdir -p "$GEN"
aapt2 link -o "$T/resources.apk" -I "$FW" --manifest "$BASE/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${RARGS[@]}" -R "$FLAT/app.zip" -A "$BASE/src/main/assets" \
  --output-text-symbols "$T/R.txt" \
  2> >(grep -v "Unknown chunk type '200'" >&2)

# 4. R.java (no Javadoc, ~1/6 of aapt2 --java's size) from target/R.txt:
#    full copies for the app package and the extra packages; for each AAR package only the symbols in its R.txt
gen_r() {  # $1 package, $2 symbol filter file (R.txt format) or "" for all
  local dir=$GEN/${1//.//}; mkdir -p "$dir"
  awk -v pkg="$1" -v all="${2:+0}" '
    FNR==NR { k=$2" "$3; line=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); val[k]=line; jt[k]=$1; if (all=="") add(k, $2, $3); next }
    { k=$2" "$3; if (k in val) add(k, $2, $3) }
    function add(k, t, n) { if (k in seen) return; seen[k]=1; ty[t]=ty[t] "    public static final " jt[k] " " n " = " val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n  private R() {}\n", pkg
          for (t in ty) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", t, t, ty[t]
          print "}" }' "$T/R.txt" ${2:+"$2"} > "$dir/R.java.tmp"
  # several AARs can share a package (KMP root + -android artifact): keep the larger R
  if [ ! -f "$dir/R.java" ] || [ $(wc -c < "$dir/R.java.tmp") -gt $(wc -c < "$dir/R.java") ]; then
    mv "$dir/R.java.tmp" "$dir/R.java"; else rm "$dir/R.java.tmp"; fi
}
for p in $PKG ${EXTRA//:/ }; do gen_r "$p" ""; done
for d in "$AAR"/main/*/; do
  d=${d%/}; [ -s "$d/R.txt" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && gen_r "$p" "$d/R.txt"
done

# 5. Robolectric's build-system config (read from the test class path)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=$PKG
PROPS
echo "android-res: $(ls "$AAR"/main/*.aar | wc -l) AARs, $(find "$GEN" -name R.java | wc -l) R classes, $(wc -l < "$T/R.txt") symbols"
