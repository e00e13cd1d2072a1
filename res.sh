# Unpacks the AARs; aapt makes R for the app and each library.
set -e
cd target
mkdir -p classes r
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo $aar -d $dir
    for jar in $dir/classes.jar $dir/libs/*.jar; do
        [ ! -f $jar ] || unzip -qo $jar -d classes -x 'META-INF/*'
    done
    if [ -d $dir/res ]; then
        res="$res -S $dir/res"
        # aapt 1 reads ids only as <item type="id" .../>
        grep -rl '<id name=' $dir/res | xargs -r sed -i 's/<id name=/<item type="id" name=/'
    fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -A ../src/main/assets -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pkgs#:} -J r -F app.apk
javac -nowarn -d classes $(find r -name R.java)
