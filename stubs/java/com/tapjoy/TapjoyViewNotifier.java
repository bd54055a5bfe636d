/*
 * スタンドイン: Tapjoy SDK の通知インターフェース。
 */
package com.tapjoy;

public interface TapjoyViewNotifier {
    void viewWillOpen(int viewType);

    void viewDidOpen(int viewType);

    void viewWillClose(int viewType);

    void viewDidClose(int viewType);
}
