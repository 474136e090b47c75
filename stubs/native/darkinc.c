/*
 * Stand-in for the game's native engine, libdarkinc. Implements every native method of
 * com.dradavex.darkincfull.MyLib: each call prints one line with its name and arguments, and
 * appends that line to the file named by the environment variable DARKINC_LOG, if set.
 * It keeps only the state that the Java side reads back.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static jboolean initialized = JNI_FALSE;
static jboolean adFreePurchased = JNI_FALSE;

static void emit(const char *fmt, ...)
{
	char line[1024];
	va_list args;
	va_start(args, fmt);
	vsnprintf(line, sizeof line, fmt, args);
	va_end(args);
	printf("%s\n", line);
	fflush(stdout);
	const char *path = getenv("DARKINC_LOG");
	FILE *log = path ? fopen(path, "a") : NULL;
	if (log) {
		fprintf(log, "%s\n", line);
		fclose(log);
	}
}

#define NAME(m) Java_com_dradavex_darkincfull_MyLib_##m
#define VOID0(m) JNIEXPORT void JNICALL NAME(m)(JNIEnv *env, jobject self) { emit(#m); }
#define VOIDF2(m) JNIEXPORT void JNICALL NAME(m)(JNIEnv *env, jobject self, jfloat x, jfloat y) { emit(#m " %g %g", x, y); }
#define VOIDI(m) JNIEXPORT void JNICALL NAME(m)(JNIEnv *env, jobject self, jint i) { emit(#m " %d", i); }
#define VOIDZ(m) JNIEXPORT void JNICALL NAME(m)(JNIEnv *env, jobject self, jboolean z) { emit(#m " %s", z ? "true" : "false"); }

JNIEXPORT jboolean JNICALL NAME(isJniInititalized)(JNIEnv *env, jobject self)
{
	emit("isJniInititalized");
	return initialized;
}

JNIEXPORT void JNICALL NAME(init)(JNIEnv *env, jobject self, jstring path, jint fileLength, jint vfsFileLength, jfloat dx, jfloat dy)
{
	const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
	emit("init %s %d %d %g %g", chars, fileLength, vfsFileLength, dx, dy);
	(*env)->ReleaseStringUTFChars(env, path, chars);
	initialized = JNI_TRUE;
}

VOID0(initGL)
VOID0(tick)
VOID0(touchState)
VOIDF2(touchDown)
VOIDF2(touchMove)
VOIDF2(touchUp)
VOIDF2(addPoint)

JNIEXPORT void JNICALL NAME(accel)(JNIEnv *env, jobject self, jfloat x, jfloat y, jfloat z)
{
	emit("accel %g %g %g", x, y, z);
}

VOIDI(keyUp)
VOIDI(keyDown)
VOID0(enableXperiaPlay)
VOIDZ(navigationSlide)
VOIDI(MOGAControllerType)

JNIEXPORT void JNICALL NAME(ControllerName)(JNIEnv *env, jobject self, jstring name)
{
	const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
	emit("ControllerName %s", chars);
	(*env)->ReleaseStringUTFChars(env, name, chars);
}

JNIEXPORT void JNICALL NAME(pause)(JNIEnv *env, jobject self, jboolean pause, jboolean fromUser)
{
	emit("pause %s %s", pause ? "true" : "false", fromUser ? "true" : "false");
}

VOID0(resume)

VOID0(kill)
VOID0(enableReal3D)

JNIEXPORT void JNICALL NAME(setAdFreePurchased)(JNIEnv *env, jobject self, jboolean purchased)
{
	emit("setAdFreePurchased %s", purchased ? "true" : "false");
	adFreePurchased = purchased;
}

JNIEXPORT jboolean JNICALL NAME(getAdFreePurchased)(JNIEnv *env, jobject self)
{
	emit("getAdFreePurchased");
	return adFreePurchased;
}

JNIEXPORT void JNICALL NAME(setAndroidAdLoaded)(JNIEnv *env, jclass cls, jboolean adLoaded)
{
	emit("setAndroidAdLoaded %s", adLoaded ? "true" : "false");
}

JNIEXPORT jboolean JNICALL NAME(itemAlreadyPurchased)(JNIEnv *env, jclass cls, jstring productId, jint tier)
{
	const char *chars = (*env)->GetStringUTFChars(env, productId, NULL);
	emit("itemAlreadyPurchased %s %d", chars, tier);
	(*env)->ReleaseStringUTFChars(env, productId, chars);
	return JNI_FALSE;
}

JNIEXPORT void JNICALL NAME(purchaseResponse)(JNIEnv *env, jclass cls, jboolean succeeded, jstring productId, jint tier)
{
	const char *chars = (*env)->GetStringUTFChars(env, productId, NULL);
	emit("purchaseResponse %s %s %d", succeeded ? "true" : "false", chars, tier);
	(*env)->ReleaseStringUTFChars(env, productId, chars);
}

JNIEXPORT void JNICALL NAME(followTwitterAcct)(JNIEnv *env, jclass cls, jboolean followed)
{
	emit("followTwitterAcct %s", followed ? "true" : "false");
}
