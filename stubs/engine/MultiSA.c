/* Stand-in for libMultiSA, the multiplayer client's native library inside the game engine, which
 * cannot be had here. It registers the native methods of com.pelmezo.samp.MultiSA and
 * com.pelmezo.interfaces.UI that the Java code calls; each answers plainly and prints the call
 * with its arguments on System.out, so a run shows what reached the engine. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...) {
    char line[2048];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* String.valueOf(value) into buf. */
static const char *text(JNIEnv *env, jobject value, char *buf, size_t size) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jstring s = (*env)->CallStaticObjectMethod(env, string,
            (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;"), value);
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buf;
}

/* The bytes as "text", printable ASCII kept and the rest as \xNN. */
static const char *bytes(JNIEnv *env, jbyteArray array, char *buf, size_t size) {
    if (array == NULL) return "null";
    jsize n = (*env)->GetArrayLength(env, array);
    jbyte *b = (*env)->GetByteArrayElements(env, array, NULL);
    size_t at = snprintf(buf, size, "\"");
    for (jsize i = 0; i < n && at + 6 < size; i++) {
        unsigned char c = (unsigned char) b[i];
        at += snprintf(buf + at, size - at, c >= 32 && c < 127 && c != '\\' ? "%c" : "\\x%02x", c);
    }
    snprintf(buf + at, size - at, "\"");
    (*env)->ReleaseByteArrayElements(env, array, b, JNI_ABORT);
    return buf;
}

#define NONE(name) static void name(JNIEnv *env, jobject self) { say(env, "engine: " #name "()"); }
#define INT(name) static void name(JNIEnv *env, jobject self, jint a) { say(env, "engine: " #name "(%d)", a); }
#define BOOL(name) static void name(JNIEnv *env, jobject self, jobject a) { \
        char buf[16]; say(env, "engine: " #name "(%s)", text(env, a, buf, sizeof buf)); }

static jboolean CustomTouchEvent(JNIEnv *env, jobject self, jint action, jint pointerId, jint x0, jint y0,
        jint x1, jint y1, jint x2, jint y2, jint x3, jint y3) {
    say(env, "engine: CustomTouchEvent(%d, %d, %d, %d, %d, %d, %d, %d, %d, %d)",
            action, pointerId, x0, y0, x1, y1, x2, y2, x3, y3);
    return JNI_TRUE;
}

static void initMSA(JNIEnv *env, jobject self, jobject ui) {
    char buf[256];
    say(env, "engine: initMSA(%s)", text(env, ui, buf, sizeof buf));
}

NONE(ScreenShotReturn) NONE(ShowChatSettings) NONE(onClientMenuClose) NONE(onCloseChatSetting)
NONE(onSampVoiceSettingClose) NONE(onTabClose) NONE(voicepositionsuccess)
INT(SendTab) INT(Sendminimap) INT(Setmicrophonevolume) INT(Setsoundvolume) INT(sendexit)
BOOL(Sethighpassfilter) BOOL(Setvolumesmooth)

static void SendJavaPosX(JNIEnv *env, jobject self, jfloat x) {
    say(env, "engine: SendJavaPosX(%g)", x);
}

static void setNativeWidgetPositionAndScaleVoice(JNIEnv *env, jobject self, jfloat x, jfloat y, jfloat scale) {
    say(env, "engine: setNativeWidgetPositionAndScaleVoice(%g, %g, %g)", x, y, scale);
}

static void onInputEnd(JNIEnv *env, jobject self, jbyteArray text) {
    char buf[1024];
    say(env, "engine: onInputEnd(%s)", bytes(env, text, buf, sizeof buf));
}

static void sendDialogResponse(JNIEnv *env, jobject self, jint dialogId, jint response, jint item, jbyteArray text) {
    char buf[1024];
    say(env, "engine: sendDialogResponse(%d, %d, %d, %s)", dialogId, response, item, bytes(env, text, buf, sizeof buf));
}

static JNINativeMethod multiSA[] = {
    {"CustomTouchEvent", "(IIIIIIIIII)Z", CustomTouchEvent},
    {"initMSA", "(Lcom/pelmezo/interfaces/UI;)V", initMSA},
};

static JNINativeMethod ui[] = {
    {"ScreenShotReturn", "()V", ScreenShotReturn},
    {"ShowChatSettings", "()V", ShowChatSettings},
    {"onClientMenuClose", "()V", onClientMenuClose},
    {"onCloseChatSetting", "()V", onCloseChatSetting},
    {"onSampVoiceSettingClose", "()V", onSampVoiceSettingClose},
    {"onTabClose", "()V", onTabClose},
    {"voicepositionsuccess", "()V", voicepositionsuccess},
    {"SendTab", "(I)V", SendTab},
    {"Sendminimap", "(I)V", Sendminimap},
    {"Setmicrophonevolume", "(I)V", Setmicrophonevolume},
    {"Setsoundvolume", "(I)V", Setsoundvolume},
    {"sendexit", "(I)V", sendexit},
    {"Sethighpassfilter", "(Ljava/lang/Boolean;)V", Sethighpassfilter},
    {"Setvolumesmooth", "(Ljava/lang/Boolean;)V", Setvolumesmooth},
    {"SendJavaPosX", "(F)V", SendJavaPosX},
    {"setNativeWidgetPositionAndScaleVoice", "(FFF)V", setNativeWidgetPositionAndScaleVoice},
    {"onInputEnd", "([B)V", onInputEnd},
    {"sendDialogResponse", "(III[B)V", sendDialogResponse},
};

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    jclass multiSAClass = (*env)->FindClass(env, "com/pelmezo/samp/MultiSA");
    jclass uiClass = (*env)->FindClass(env, "com/pelmezo/interfaces/UI");
    if (multiSAClass == NULL || uiClass == NULL
            || (*env)->RegisterNatives(env, multiSAClass, multiSA, sizeof multiSA / sizeof *multiSA) != 0
            || (*env)->RegisterNatives(env, uiClass, ui, sizeof ui / sizeof *ui) != 0) return JNI_ERR;
    return JNI_VERSION_1_6;
}
