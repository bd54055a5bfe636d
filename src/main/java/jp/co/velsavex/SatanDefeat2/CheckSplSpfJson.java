/*
 * Downloads a JSON object of ad settings from the address in the string resource spl_spf_json_url,
 * on an AsyncTask started by the constructor, and exposes its keys as strings. The constructor
 * reads that resource through FlurryActivity.me, so an activity must have finished onCreate first.
 * json is set only in onPostExecute on the main thread. Before that, and after any download or
 * parse failure, every getter returns null.
 */
package jp.co.velsavex.SatanDefeat2;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * ゲームのサーバーから広告設定 (JSON) をバックグラウンドで取得する
 */
public class CheckSplSpfJson {

	private static final String TAG = "CheckSplSpfJson";
	private static final int TIMEOUT = 10000;

	// 取得前は null
	private JSONObject json;

	public CheckSplSpfJson() {
		new AsyncTask<String, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(String... url) {
				try {
					URLConnection conn = new URL(url[0]).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					InputStream in = conn.getInputStream();
					try {
						// With the \A delimiter the whole stream is one token; an empty body makes
						// next() throw, which the catch below logs and turns into null.
						return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					} finally {
						in.close();
					}
				} catch (Exception e) {
					Log.e(TAG, "広告設定が取得できません", e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				json = result;
			}
		}.execute(FlurryActivity.me.getString(R.string.spl_spf_json_url));
	}

	private String get(String key) {
		return json == null ? null : json.optString(key, null);
	}

	public String getSplashTypeStr() {
		return get("splash_type");
	}

	public String getSplashTypeWallStr() {
		return get("splash_type_wall");
	}

	public String getAdSplashFrequencyStr() {
		return get("ad_splash_frequency");
	}

	public String getSplashTypeCoinStr() {
		return get("splash_type_coin");
	}

	public String getSplashTypeDeadStr() {
		return get("splash_type_dead");
	}

	public String getAidRateStr() {
		return get("aid_rate");
	}

	public String getSplashTypeRankStr() {
		return get("splash_type_rank");
	}
}
