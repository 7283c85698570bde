/*
 * Stand-in for the app's native library "us" (loaded by no.talrebex.jalritia.App), which is not part
 * of the sources. The real library holds the support-chat credentials; this stand-in holds none:
 * getIntercomCredentials answers an array of two nulls, and App then leaves the support chat
 * uninitialized (its path for missing credentials). build/android.groovy compiles it with gcc for
 * the machine the build runs on, into target/native/libus.so.
 */
#include <jni.h>

JNIEXPORT jobjectArray JNICALL
Java_no_talrebex_jalritia_App_getIntercomCredentials(JNIEnv *env, jobject self, jboolean usesProdKey)
{
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    return (*env)->NewObjectArray(env, 2, stringClass, NULL);
}
