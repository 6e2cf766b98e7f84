/*
 * Stand-in for the app's native library "jniok" (libjniok.so), which isn't in the tree: it holds the
 * request-signing algorithm and key behind NDKTools.getFromJNI. This stand-in signs with
 * stub.jniok.RequestSignature (HMAC-SHA256 under a development key); the backend stand-in doesn't
 * verify signatures. Built by the Maven build with gcc for the machine it runs on.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_au_com_eldeza_android_jniex_NDKTools_getFromJNI(
        JNIEnv *env, jclass caller, jstring selectorName, jstring selectorValue, jstring base) {
    jclass signer = (*env)->FindClass(env, "stub/jniok/RequestSignature");
    if (signer == NULL) return NULL;
    jmethodID sign = (*env)->GetStaticMethodID(env, signer, "sign",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    if (sign == NULL) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, signer, sign, selectorName, selectorValue, base);
}
