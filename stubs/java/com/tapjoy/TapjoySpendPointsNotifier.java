/*
 * スタンドイン: Tapjoy SDK の通知インターフェース。
 */
package com.tapjoy;

public interface TapjoySpendPointsNotifier {
    void getSpendPointsResponse(String currencyName, int pointTotal);

    void getSpendPointsResponseFailed(String error);
}
