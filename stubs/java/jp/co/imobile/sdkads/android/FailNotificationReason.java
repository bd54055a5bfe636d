/*
 * スタンドイン: i-mobile 広告 SDK の失敗理由。
 */
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
    NOT_READY
}
