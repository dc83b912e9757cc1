# Run by the build: unpacks the AARs into target/classes, builds R and target/app.apk.
set -e
cd target
rm -rf aars r
mkdir -p aars r classes
res=() pkgs=()
for aar in aar/*.aar; do
  d=aars/$(basename "$aar" .aar)
  mkdir "$d" && (cd "$d" && jar xf "../../$aar")
  (cd classes && jar xf "../$d/classes.jar")
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J r -F app.apk
