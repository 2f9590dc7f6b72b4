/*
 * native-lib: each frame's input state for WallpaperListener.b() and the key check.
 * The state between frames is kept in statics; c() forgets the previous frame, the last tap
 * and the touch fade.
 */
#include <jni.h>
#include <string.h>

#define GRAVITY 9.80665f
#define DOUBLE_TAP_MS 400
#define MAX_FRAME_MS 100
#define GET_SIGNATURES 0x40

/* The key the package must be signed with. The project holds none, so nothing matches it. */
static const jbyte *held_key = NULL;
static const jsize held_key_length = 0;

static jlong previous_frame = 0; /* 0: no previous frame */
static jlong last_tap = 0;       /* 0: no tap waiting for a second one */
static float touch_fade = 0.0f;
static float parallax = 0.0f;
static float scale = 0.0f;

/* Calls a no-argument method answering an object. */
static jobject call(JNIEnv *env, jobject target, const char *name, const char *signature)
{
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, target), name, signature);
    return (*env)->ExceptionCheck(env) ? NULL : (*env)->CallObjectMethod(env, target, method);
}

/* Compares the package's first signing certificate with the held key: 1 on a match, else -1. */
static float check_key(JNIEnv *env, jobject context)
{
    jobject manager = call(env, context, "getPackageManager", "()Landroid/content/pm/PackageManager;");
    jobject name = manager == NULL ? NULL : call(env, context, "getPackageName", "()Ljava/lang/String;");
    jobject info = NULL;
    jobjectArray signatures = NULL;
    jbyteArray certificate = NULL;
    jbyte *bytes;
    int matched = 0;

    if (name != NULL) {
        jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, manager), "getPackageInfo",
                "(Ljava/lang/String;I)Landroid/content/pm/PackageInfo;");
        if (!(*env)->ExceptionCheck(env))
            info = (*env)->CallObjectMethod(env, manager, method, name, GET_SIGNATURES);
    }
    if (info != NULL && !(*env)->ExceptionCheck(env)) {
        jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, info), "signatures", "[Landroid/content/pm/Signature;");
        if (!(*env)->ExceptionCheck(env))
            signatures = (jobjectArray) (*env)->GetObjectField(env, info, field);
    }
    if (signatures != NULL) {
        /* An empty array throws here, which counts as no match. */
        jobject signature = (*env)->GetObjectArrayElement(env, signatures, 0);
        if (!(*env)->ExceptionCheck(env))
            certificate = (jbyteArray) call(env, signature, "toByteArray", "()[B");
    }
    if (certificate != NULL && !(*env)->ExceptionCheck(env) && held_key_length > 0
            && (*env)->GetArrayLength(env, certificate) == held_key_length) {
        bytes = (*env)->GetByteArrayElements(env, certificate, NULL);
        matched = memcmp(bytes, held_key, held_key_length) == 0;
        (*env)->ReleaseByteArrayElements(env, certificate, bytes, JNI_ABORT);
    }
    if ((*env)->ExceptionCheck(env))
        (*env)->ExceptionClear(env);
    return matched ? 1.0f : -1.0f;
}

/*
 * Arguments: launcher x pixel offset, touched, just touched, fingers down, touch x, x moved,
 * accelerometer x and y, hasIntro, maxX, screenWidth, baseWidth, tilt amount, sun time, now,
 * context. Results: offset, parallax, scale, touched, just touched, double tap, ms since the
 * previous frame, touch fade, key check.
 */
JNIEXPORT jfloatArray JNICALL Java_ru_dorveto_springsakura_WallpaperListener_b(JNIEnv *env, jobject self,
        jint launcher_offset, jboolean touched, jboolean just_touched, jint fingers, jfloat touch_x, jint moved_x,
        jfloat accel_x, jfloat accel_y, jboolean has_intro, jint max_x, jint screen_width, jint base_width,
        jfloat tilt, jlong sun_time, jlong now, jobject context)
{
    float half = (max_x - screen_width) / 2.0f;
    float offset = half + launcher_offset * (float) screen_width / base_width;
    float frame_ms = previous_frame == 0 ? 0.0f : (float) (now - previous_frame);
    float double_tap = 0.0f;
    jfloat result[9];
    jfloatArray array;

    if (offset > half)
        offset = half;
    if (offset < -half)
        offset = -half;
    parallax += (accel_x / GRAVITY - parallax) / tilt;
    scale += (accel_y / GRAVITY - scale) / tilt;
    if (frame_ms > MAX_FRAME_MS)
        frame_ms = MAX_FRAME_MS;
    previous_frame = now;
    if (just_touched) {
        if (last_tap != 0 && now - last_tap <= DOUBLE_TAP_MS) {
            double_tap = 1.0f;
            last_tap = 0;
        } else {
            last_tap = now;
        }
    }
    if (touched)
        touch_fade = 1.0f;
    else if ((touch_fade -= frame_ms / 1000.0f) < 0.0f)
        touch_fade = 0.0f;

    result[0] = offset;
    result[1] = parallax;
    result[2] = scale;
    result[3] = touched ? 1.0f : 0.0f;
    result[4] = just_touched ? 1.0f : 0.0f;
    result[5] = double_tap;
    result[6] = frame_ms;
    result[7] = touch_fade;
    result[8] = check_key(env, context);
    array = (*env)->NewFloatArray(env, 9);
    (*env)->SetFloatArrayRegion(env, array, 0, 9, result);
    return array;
}

JNIEXPORT void JNICALL Java_ru_dorveto_springsakura_WallpaperListener_c(JNIEnv *env, jobject self)
{
    previous_frame = 0;
    last_tap = 0;
    touch_fade = 0.0f;
}
