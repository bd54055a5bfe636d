/*
 * スタンドイン: nend インタースティシャル広告 SDK。読み込んだ広告を "nend" という題の
 * AlertDialog で出す。終了広告は閉じられたらアクティビティを終える。
 */
package net.nend.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class NendAdInterstitial {
    private static String apiKey;

    /**
     * Spot ID ignored and nothing loads here; the real SDK fetches an ad with it.
     */
    public static void loadAd(Context context, String apiKey, int spotId) {
        NendAdInterstitial.apiKey = apiKey;
    }

    public static void showAd(Activity activity) {
        show(activity, false);
    }

    public static void showFinishAd(Activity activity) {
        show(activity, true);
    }

    private static void show(Activity activity, boolean finish) {
        if (apiKey == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("nend").setMessage(apiKey)
                .setPositiveButton("閉じる", null);
        if (finish) {
            builder.setOnDismissListener(d -> activity.finish());
        }
        builder.show();
    }
}
