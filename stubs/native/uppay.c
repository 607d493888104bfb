/*
 * Stand-in for the UnionPay native library libuppay used by com.bradeno.mfsp.vo.JNIVO.
 * getEncryptCode does no real encryption. Stand-in protocol, which the backend stand-in must read:
 * the result is "UP:" followed by the lowercase hex of the input's UTF-8 bytes
 * (e.g. "123456" -> "UP:313233343536"). An empty input gives "" and a null input gives null;
 * the callers treat both as failure.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL
Java_com_bradeno_mfsp_vo_JNIVO_getEncryptCode(JNIEnv *env, jobject self, jstring data)
{
	static const char digits[] = "0123456789abcdef";
	jsize len;
	jbyteArray bytes;
	jbyte *in;
	char *out;
	jstring result;
	jclass stringClass;
	jmethodID getBytes;
	jstring charset;
	jsize i;

	(void) self;
	if (data == NULL) {
		return NULL;
	}

	/* Java's own UTF-8 encoding (GetStringUTFChars gives modified UTF-8). */
	stringClass = (*env)->GetObjectClass(env, data);
	getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
	if (getBytes == NULL) {
		return NULL;
	}
	charset = (*env)->NewStringUTF(env, "UTF-8");
	if (charset == NULL) {
		return NULL;
	}
	bytes = (jbyteArray) (*env)->CallObjectMethod(env, data, getBytes, charset);
	if (bytes == NULL || (*env)->ExceptionCheck(env)) {
		return NULL;
	}

	len = (*env)->GetArrayLength(env, bytes);
	if (len == 0) {
		return (*env)->NewStringUTF(env, "");
	}

	in = (*env)->GetByteArrayElements(env, bytes, NULL);
	if (in == NULL) {
		return NULL;
	}
	out = malloc(3 + (size_t) len * 2 + 1);
	if (out == NULL) {
		(*env)->ReleaseByteArrayElements(env, bytes, in, JNI_ABORT);
		return NULL;
	}
	memcpy(out, "UP:", 3);
	for (i = 0; i < len; i++) {
		unsigned char b = (unsigned char) in[i];
		out[3 + 2 * i] = digits[b >> 4];
		out[3 + 2 * i + 1] = digits[b & 0x0f];
	}
	out[3 + 2 * len] = '\0';
	(*env)->ReleaseByteArrayElements(env, bytes, in, JNI_ABORT);

	result = (*env)->NewStringUTF(env, out);
	free(out);
	return result;
}
