/*
 * スタンドイン: Bead 広告 SDK。広告は "Bead" という題の AlertDialog で出す。
 * 終了用インスタンスの広告には終了ボタンがあり、setOnFinishClickListener のリスナーを呼ぶ。
 */
package jp.beyond.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public class Bead {
    private final String sid;
    private final boolean exit;
    private boolean loaded;
    private AlertDialog dialog;
    private View.OnClickListener finishListener;

    private Bead(String sid, boolean exit) {
        this.sid = sid;
        this.exit = exit;
    }

    public static Bead createExitInstance(String sid) {
        return new Bead(sid, true);
    }

    public static Bead createOptionalInstance(String sid, int type) {
        return new Bead(sid, false);
    }

    public void requestAd(Activity activity) {
        loaded = true;
    }

    public void setOnFinishClickListener(View.OnClickListener listener) {
        finishListener = listener;
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Bead").setMessage(sid)
                .setNegativeButton("閉じる", null);
        if (exit) {
            builder.setPositiveButton("終了", (d, which) -> {
                if (finishListener != null) {
                    finishListener.onClick(((AlertDialog) d).getButton(which));
                }
            });
        }
        dialog = builder.show();
    }

    public void endAd() {
        loaded = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
