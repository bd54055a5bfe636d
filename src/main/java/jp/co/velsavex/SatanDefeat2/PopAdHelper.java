/*
 * Calls PopAd.init once per process with the application context, guarded by the static inited
 * flag, then asks PopAd to show the ad for action tag dead.
 */
package jp.co.velsavex.SatanDefeat2;

import android.app.Activity;

import jp.lorvavo.nagisa.popad.PopAd;

/**
 * PopAd の自社広告を出す
 */
public class PopAdHelper {

	private static final String POPAD_ID = "YOUR_POPAD_ID";
	// 死亡時の広告のアクションタグ
	private static final String ACTION_TAG = "dead";

	private static boolean inited = false;

	public static void showAd(Activity activity) {
		if (!inited) {
			PopAd.init(activity.getApplicationContext(), POPAD_ID);
			inited = true;
		}
		PopAd.show(activity, ACTION_TAG);
	}
}
