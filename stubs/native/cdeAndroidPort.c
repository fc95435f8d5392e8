/*
 * STAND-IN for libcdeAndroidPort.so, the native call engine, which can't be had.
 *
 * On a device this library holds the engine (and the SWIG JNI layer of com.kn.jni). Here it only
 * exists so that System.loadLibrary("cdeAndroidPort") succeeds as on a device, and it binds the
 * native methods of com.fenmezo.jni.JNIBridge (the app's way into the engine) to static methods of
 * the Java stand-in com.kn.jni.CdeApiJNI (stubs/com/kn/jni/CdeApiJNI.java), which plays the
 * engine. The Maven build compiles it with gcc into target/native.
 */
#include <jni.h>
#include <stdarg.h>

#define STANDIN "com/kn/jni/CdeApiJNI"

/* Calls a static void method of the stand-in; a Java exception stays pending for the caller. */
static void call_standin(JNIEnv *env, const char *name, const char *sig, ...)
{
    va_list args;
    /* Looked up through the class loader of JNIBridge, the class whose native method runs. */
    jclass cls = (*env)->FindClass(env, STANDIN);
    if (cls == NULL) {
        return;
    }
    jmethodID method = (*env)->GetStaticMethodID(env, cls, name, sig);
    if (method != NULL) {
        va_start(args, sig);
        (*env)->CallStaticVoidMethodV(env, cls, method, args);
        va_end(args);
    }
    (*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_JNIBridge_onReceiveEvent(JNIEnv *env, jobject self, jint type, jlong param)
{
    (void) self;
    call_standin(env, "platformEvent", "(IJ)V", type, param);
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_JNIBridge_onReceiveEventString(JNIEnv *env, jobject self, jint key, jstring value,
                                                    jstring extra)
{
    (void) self;
    call_standin(env, "platformEventString", "(ILjava/lang/String;Ljava/lang/String;)V", key, value, extra);
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_JNIBridge_onReceiveBtEvent(JNIEnv *env, jobject self, jint type, jstring text, jint value)
{
    (void) self;
    call_standin(env, "platformBtEvent", "(ILjava/lang/String;I)V", type, text, value);
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_JNIBridge_onReceiveAlarmEvent(JNIEnv *env, jobject self, jlong alarmId)
{
    (void) self;
    call_standin(env, "platformAlarmEvent", "(J)V", alarmId);
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_JNIBridge_cleanJniBridgeAllocs(JNIEnv *env, jobject self)
{
    (void) self;
    call_standin(env, "platformCleanAllocs", "()V");
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
