/*
 * スタンドイン: i-mobile 広告 SDK のリスナー。呼び出し側は一部だけ上書きするので中身は空。
 */
package jp.co.imobile.sdkads.android;

public abstract class ImobileSdkAdListener {
    public void onAdReadyCompleted() {
    }

    public void onAdShowCompleted() {
    }

    public void onAdCliclkCompleted() {
    }

    public void onAdCloseCompleted() {
    }

    public void onFailed(FailNotificationReason reason) {
    }
}
