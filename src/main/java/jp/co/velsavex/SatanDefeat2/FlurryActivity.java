/*
 * Stores each newly created activity in the static field me, which CheckSplSpfJson reads to get
 * its resources.
 */
package jp.co.velsavex.SatanDefeat2;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * アクティビティチェーンの基底クラス
 */
public class FlurryActivity extends FragmentActivity {

	// 実行中のアクティビティ
	protected static FlurryActivity me;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
	}
}
