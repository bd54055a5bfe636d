/*
 * スタンドイン: Tapjoy SDK の通知インターフェース。
 */
package com.tapjoy;

public interface TapjoyVideoNotifier {
    void videoStart();

    void videoComplete();

    void videoError(int statusCode);
}
