/*
 * Stand-in for the native "lavalib" decoder engine, which cannot be had.
 * DecodeThread.lavaGetCode hands the grey bytes on to the Java class lava.LavaCore,
 * which decodes them with zxing and builds the CommonResult.
 */
#include <jni.h>

JNIEXPORT jobject JNICALL
Java_de_lanteto_android_DecodeThread_lavaGetCode(JNIEnv *env, jclass cls, jbyteArray grey, jint width, jint height)
{
    jclass core = (*env)->FindClass(env, "lava/LavaCore");
    if (core == NULL)
        return NULL;
    jmethodID decode = (*env)->GetStaticMethodID(env, core, "decode", "([BII)Lde/lanteto/android/CommonResult;");
    if (decode == NULL)
        return NULL;
    return (*env)->CallStaticObjectMethod(env, core, decode, grey, width, height);
}
