#!/bin/bash
# Regenerates deps.txt: the flat, Gradle-like closure of the libraries the sources import.
# usage: bash tools/deps.sh > deps.txt && python3 tools/gen_deps_pom.py
cd "$(dirname "$0")/.."
export FORCE="androidx.lifecycle:*=2.8.7,androidx.emoji2:*=1.3.0,androidx.core:core-ktx=1.13.1,androidx.core:core=1.13.1,org.jetbrains.kotlin:kotlin-stdlib=2.2.21,org.jetbrains.kotlin:kotlin-stdlib-jdk7=2.2.21,org.jetbrains.kotlin:kotlin-stdlib-jdk8=2.2.21,org.jetbrains.kotlinx:kotlinx-coroutines-*=1.10.2,androidx.compose.ui:*=1.7.6,androidx.compose.foundation:*=1.7.6,androidx.compose.runtime:*=1.7.6,androidx.compose.animation:*=1.7.6,androidx.compose.material:*=1.7.6"
export SKIP="org.jetbrains.kotlin:kotlin-stdlib-common"
python3 tools/resolve_gmm.py \
  androidx.compose.ui:ui:1.7.6 androidx.compose.foundation:foundation:1.7.6 androidx.compose.material3:material3:1.3.1 \
  androidx.compose.runtime:runtime:1.7.6 androidx.compose.animation:animation:1.7.6 androidx.compose.material:material-icons-core:1.7.6 \
  androidx.activity:activity-compose:1.9.3 androidx.activity:activity-ktx:1.9.3 androidx.lifecycle:lifecycle-runtime-compose:2.8.7 \
  androidx.lifecycle:lifecycle-runtime-ktx:2.8.7 androidx.lifecycle:lifecycle-viewmodel-compose:2.8.7 androidx.lifecycle:lifecycle-viewmodel-ktx:2.8.7 \
  androidx.lifecycle:lifecycle-viewmodel-savedstate:2.8.7 androidx.lifecycle:lifecycle-process:2.8.7 \
  androidx.core:core:1.13.1 androidx.core:core-ktx:1.13.1 androidx.appcompat:appcompat:1.7.0 androidx.fragment:fragment-ktx:1.8.5 \
  androidx.compose.ui:ui-test-junit4:1.7.6 io.insert-koin:koin-android:4.0.4 io.insert-koin:koin-androidx-compose:4.0.4 \
  androidx.test:monitor:1.8.0 org.jetbrains.kotlinx:kotlinx-coroutines-android:1.10.2 \
  androidx.camera:camera-core:1.5.3 androidx.camera:camera-camera2:1.5.3 androidx.camera:camera-lifecycle:1.5.3 \
  androidx.camera:camera-view:1.5.3 androidx.camera:camera-video:1.5.3 \
  androidx.room:room-runtime:2.6.1 androidx.room:room-ktx:2.6.1 androidx.sqlite:sqlite:2.4.0 androidx.sqlite:sqlite-framework:2.4.0 \
  androidx.biometric:biometric:1.1.0 androidx.constraintlayout:constraintlayout:2.1.4 androidx.exifinterface:exifinterface:1.3.7 \
  androidx.security:security-crypto:1.1.0-alpha06 androidx.recyclerview:recyclerview:1.3.2 \
  com.google.android.material:material:1.12.0 com.google.android.gms:play-services-tasks:18.2.0 com.google.android.play:integrity:1.4.0 \
  com.google.code.gson:gson:2.11.0 com.google.protobuf:protobuf-javalite:3.25.5 com.google.crypto.tink:tink-android:1.13.0 \
  com.google.guava:listenablefuture:1.0 io.reactivex.rxjava2:rxjava:2.2.21 io.reactivex.rxjava2:rxandroid:2.1.1 com.uber.autodispose:autodispose:1.4.0 \
  com.squareup.okhttp3:okhttp:4.12.0 com.squareup.retrofit2:retrofit:2.11.0 com.squareup.retrofit2:converter-gson:2.11.0 \
  com.facebook.fresco:fresco:3.6.0 com.facebook.fresco:animated-gif:3.6.0 com.airbnb.android:lottie:6.4.0 com.airbnb.android:lottie-compose:6.4.0 \
  org.chromium.net:cronet-api:113.5672.61 commons-codec:commons-codec:1.17.1 \
  cn.therouter:router:1.3.0 com.umeng.umsdk:common:9.8.9 org.jetbrains.kotlinx:kotlinx-serialization-json-jvm:1.7.1
# MMKV (com.tencent:mmkv) is left out: its native half does not load under Robolectric; stubs/ stands in for it.
# Served without Gradle metadata, or as a jar under an aar pom: added as they are.
echo com.tencent.wcdb:wcdb-android:1.0.8:aar
echo com.tencent.tbs:tbssdk:44286:jar
