/*
 * スタンドイン: ゲーム本体 (C++) のネイティブライブラリ libgame。
 * TapJoyActivity.continueToGame だけを実装し、呼ばれたことを報告して戻る。
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jint JNICALL
Java_jp_co_velsavex_SatanDefeat2_TapJoyActivity_continueToGame(JNIEnv *env, jobject activity, jboolean completed)
{
    fprintf(stderr, "libgame: continueToGame(%s)\n", completed ? "true" : "false");
    fflush(stderr);
    return completed;
}
