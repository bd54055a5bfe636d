/*
 * スタンドイン: AID 広告 SDK。プリロード中は広告を "AID" という題の AlertDialog で出す。
 * 終了時の広告の終了ボタンはコンストラクタに渡されたアクティビティを終える。
 */
package jp.live_aid.aid;

import android.app.Activity;
import android.app.AlertDialog;

public class AdController {
    public enum CreativeStyle {
        PLAIN_TEXT
    }

    public enum DialogType {
        ON_DEMAND, ON_EXIT
    }

    private final String mediaCode;
    private final Activity activity;
    private CreativeStyle creativeStyle;
    private boolean preloading;

    public AdController(String mediaCode, Activity activity) {
        this.mediaCode = mediaCode;
        this.activity = activity;
    }

    public void setCreativeStyle(CreativeStyle creativeStyle) {
        this.creativeStyle = creativeStyle;
    }

    public void startPreloading() {
        preloading = true;
    }

    public void stopPreloading() {
        preloading = false;
    }

    public void showDialog(DialogType type) {
        if (!preloading) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("AID")
                .setMessage(mediaCode + " " + creativeStyle).setNegativeButton("閉じる", null);
        if (type == DialogType.ON_EXIT) {
            builder.setPositiveButton("終了", (d, which) -> activity.finish());
        }
        builder.show();
    }
}
