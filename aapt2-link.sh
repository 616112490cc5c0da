#!/usr/bin/env bash
# Links src/main/res and the manifest into target/app.apk with the ids that R.java holds,
# and takes classes.jar for the tests out of the AAR given second.
set -euo pipefail
mkdir -p target
awk '/static final class/ { type = $5 }
  /static int/ { name = $4; if (type == "style") gsub("_", ".", name)
    print "com.dravidor.achememapper:" type "/" name " = " substr($6, 1, 10) }' \
  src/main/java/com/dravidor/achememapper/R.java > target/stable-ids.txt
aapt2 compile --dir src/main/res -o target/res.zip
aapt2 link -o target/app.apk -I "$1" --manifest src/main/AndroidManifest.xml \
  --stable-ids target/stable-ids.txt target/res.zip
cd target && jar xf "$2" classes.jar
