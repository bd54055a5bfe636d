/*
 * スタンドイン: Tapjoy SDK の通知インターフェース。
 */
package com.tapjoy;

public interface TapjoyFullScreenAdNotifier {
    void getFullScreenAdResponse();

    void getFullScreenAdResponseFailed(int error);
}
