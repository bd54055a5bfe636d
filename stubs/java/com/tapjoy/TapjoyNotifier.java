/*
 * スタンドイン: Tapjoy SDK の通知インターフェース。
 */
package com.tapjoy;

public interface TapjoyNotifier {
    void getUpdatePoints(String currencyName, int pointTotal);

    void getUpdatePointsFailed(String error);
}
