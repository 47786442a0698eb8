#!/usr/bin/env bash
# Starts the backend stand-in and the app's launcher activity under Robolectric (the app's host here);
# the user's actions come from standard input, one a line (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.telvitix.ice.host.AppHost
