# Puts the AARs that Maven lists on the class path and makes R with Debian's aapt (no Android SDK here).
set -e
t=target; mkdir -p $t/classes $t/gen $t/aar; S=; P=
for a in $(tr : ' ' < $t/aars.txt); do
  d=$t/aar/$(basename $a .aar); rm -rf $d; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -x 'META-INF/*' -d $t/classes; done
  [ -d $d/res ] || continue
  v=$d/res/values/values.xml; [ -f $v ] && sed -i 's/<id name=/<item type="id" name=/g' $v
  S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay --non-constant-id -J $t/gen -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S\
 -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -F $t/app.ap_
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
