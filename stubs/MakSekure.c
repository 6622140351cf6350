/*
 * Stand-in for the native library MakSekure, which is not in this project. Its MitAdsService
 * returns the ad server's base URL from the Java system property "maksekure.ads.url", so that the
 * start and the tests point the app at the ad-server stand-in (AdServer.java) on this machine.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_magnetic_xx_video_1player_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject self) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    return (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "maksekure.ads.url"));
}
