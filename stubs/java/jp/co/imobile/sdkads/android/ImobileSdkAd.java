/*
 * スタンドイン: i-mobile 広告 SDK。登録して start したスポットの広告を
 * "i-mobile" という題の AlertDialog で出し、閉じられたらリスナーに知らせる。
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImobileSdkAd {
    private static final Set<String> ready = new HashSet<>();
    private static final Map<String, ImobileSdkAdListener> listeners = new HashMap<>();

    /**
     * The IDs are ignored here; the real SDK registers the spot with them for ad delivery.
     */
    public static void registerSpot(Activity activity, String publisherId, String mediaId, String spotId) {
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        listeners.put(spotId, listener);
    }

    private static ImobileSdkAdListener listener(String spotId) {
        ImobileSdkAdListener listener = listeners.get(spotId);
        return listener != null ? listener : new ImobileSdkAdListener() {
        };
    }

    public static void start(String spotId) {
        // Ready at once with a synchronous callback; the real SDK loads the ad over the network
        // first.
        ready.add(spotId);
        listener(spotId).onAdReadyCompleted();
    }

    public static boolean isShowAd(String spotId) {
        return ready.contains(spotId);
    }

    public static void showAd(Activity activity, String spotId) {
        show(activity, spotId, listener(spotId));
    }

    public static void showAdForce(Activity activity, String spotId, ImobileSdkAdListener listener) {
        show(activity, spotId, listener);
    }

    private static void show(Activity activity, String spotId, ImobileSdkAdListener listener) {
        if (!isShowAd(spotId)) {
            listener.onFailed(FailNotificationReason.NOT_READY);
            return;
        }
        new AlertDialog.Builder(activity).setTitle("i-mobile").setMessage(spotId)
                .setPositiveButton("閉じる", null)
                .setOnDismissListener(d -> listener.onAdCloseCompleted())
                .show();
        listener.onAdShowCompleted();
    }

    public static void activityDestory() {
        ready.clear();
        listeners.clear();
    }
}
