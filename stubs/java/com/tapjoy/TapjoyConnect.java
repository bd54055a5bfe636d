/*
 * スタンドイン: Tapjoy SDK。接続はすぐ成功し、全画面広告 (動画) は "Tapjoy" という題の
 * AlertDialog で出す。「最後まで見る」で動画のポイントが貯まり、Tap Points の残高はこの中で持つ。
 */
package com.tapjoy;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Hashtable;

public class TapjoyConnect {
    // 全画面広告のビュー種別
    private static final int FULLSCREEN_AD = 1;
    // 最後まで見た動画一本で貯まるポイント
    private static final int VIDEO_POINTS = 10;
    private static final String CURRENCY_NAME = "Tap Points";

    private static TapjoyConnect instance;

    private final Context context;
    private int tapPoints;
    private TapjoyEarnedPointsNotifier earnedPointsNotifier;
    private TapjoyVideoNotifier videoNotifier;
    private TapjoyViewNotifier viewNotifier;

    private TapjoyConnect(Context context) {
        this.context = context;
    }

    public static void requestTapjoyConnect(Context context, String appId, String secretKey,
            Hashtable<String, String> flags, TapjoyConnectNotifier notifier) {
        // appId, secretKey and flags are ignored here and no request is sent, while the real
        // TapjoyConnect uses the app id and secret key to connect to Tapjoy's servers.
        instance = new TapjoyConnect(context);
        notifier.connectSuccess();
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return instance;
    }

    public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
        earnedPointsNotifier = notifier;
    }

    public void setVideoNotifier(TapjoyVideoNotifier notifier) {
        videoNotifier = notifier;
    }

    public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
        viewNotifier = notifier;
    }

    public void getFullScreenAd(TapjoyFullScreenAdNotifier notifier) {
        notifier.getFullScreenAdResponse();
    }

    public void showFullScreenAd() {
        viewNotifier.viewWillOpen(FULLSCREEN_AD);
        new AlertDialog.Builder(context).setTitle("Tapjoy")
                .setPositiveButton("最後まで見る", (d, which) -> {
                    videoNotifier.videoComplete();
                    awardTapPoints(VIDEO_POINTS);
                    earnedPointsNotifier.earnedTapPoints(VIDEO_POINTS);
                })
                .setNegativeButton("閉じる", null)
                .setOnDismissListener(d -> {
                    viewNotifier.viewWillClose(FULLSCREEN_AD);
                    viewNotifier.viewDidClose(FULLSCREEN_AD);
                })
                .show();
        viewNotifier.viewDidOpen(FULLSCREEN_AD);
        videoNotifier.videoStart();
    }

    public void awardTapPoints(int amount) {
        tapPoints += amount;
    }

    public void getTapPoints(TapjoyNotifier notifier) {
        notifier.getUpdatePoints(CURRENCY_NAME, tapPoints);
    }

    public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
        if (amount > tapPoints) {
            notifier.getSpendPointsResponseFailed("Balance too low");
            return;
        }
        tapPoints -= amount;
        notifier.getSpendPointsResponse(CURRENCY_NAME, tapPoints);
    }
}
