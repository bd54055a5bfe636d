/*
 * Adds to the splash-ad activity a flow where watching a full-screen Tapjoy video lets the player
 * continue the game. onCreate builds the continue dialog and connects to Tapjoy. Only a successful
 * connect registers the notifiers and fetches the ad, and a fetched ad sets movieEnabled.
 * showFullScreenAd opens the dialog only when that flag is set, and its OK button plays the ad.
 * When the full-screen view closes, the native continueToGame receives whether the video finished,
 * and all Tap Points are spent first if it did.
 */
package jp.co.velsavex.SatanDefeat2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.tapjoy.TapjoyViewNotifier;

import java.util.Hashtable;

public class TapJoyActivity extends SplashAdActivity {

	private static final String TAG = "TapJoy";

	/**
	 * Static so showFullScreenAd can show it; it is rebuilt on each onCreate.
	 */
	private static AlertDialog ad;

	/**
	 * movieEnabled reflects the last ad fetch result; movieCompleted is set only by videoComplete
	 * and cleared on videoStart and videoError.
	 */
	private static boolean movieEnabled = false;
	private static boolean movieCompleted = false;
	
	private AlertDialog.Builder adb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adb = new AlertDialog.Builder(this);
		adb.setTitle("コンテニュー");
		adb.setMessage("ムービーを最後まで見ると、コンテニューが出来るよ!");
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Plays the ad fetched in onConnectSuccess; the view notifier handles what happens
				// after it closes.
				TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();

			}
		});
		ad = adb.create();

		Hashtable<String, String> connectFlags = new Hashtable<String, String>();
		connectFlags.put("enable_logging", "true");
		
		// No other Tapjoy setup runs until connectSuccess calls back; on failure the error is only
		// logged and movieEnabled stays false.
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(),
				"YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY", connectFlags,
				new TapjoyConnectNotifier()
				{
					public void connectSuccess()
					{
						onConnectSuccess();
					}
					public void connectFail()
					{
						onConnectFail();
					}
				});

	}
	
	private void onConnectSuccess()
	{
		Log.d(TAG, "onConnectSuccess");
		// Your app can now make Tapjoy call(s)
		
		// Logs the amount of points whenever the app earns points.
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapjoyEarnedPointsNotifier() {

			public void earnedTapPoints(int amount)
			{
				Log.d(TAG, "You've just earned " + amount + " Tap Points!");
				
			}

		});
		
		// The notifiers are set before getFullScreenAd, so callbacks from the first video and view
		// are not missed.
		TapjoyConnect.getTapjoyConnectInstance().setVideoNotifier(
				new TapjoyVideoNotifier() {

					public void videoComplete() {
						// The user watched the video to the end
						Log.d(TAG, "videoComplete");
						movieCompleted = true;
					}

					public void videoError(int statusCode) {
						Log.d(TAG, "videoError");
						movieCompleted = false;
					}

					public void videoStart() {
						Log.d(TAG, "videoStart");
						movieCompleted = false;
					}

				});
		
		// View type 1 is the full-screen ad
		TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(new TapjoyViewNotifier() {
				
			public void viewWillOpen(int viewType)
			{
				Log.i(TAG, "viewWillOpen:" + viewType);
				// View type 1 is the full-screen ad; for the open and will-close events it is only
				// logged.
				if(viewType == 1)
				{
					Log.d(TAG, "TapjoyViewType.FULLSCREEN_AD");
				}
			}
			public void viewWillClose(int viewType)
			{
				Log.i(TAG, "viewWillClose:" + viewType);
				if(viewType == 1)
				{
					Log.d(TAG, "TapjoyViewType.FULLSCREEN_AD");
				}
			}
			public void viewDidOpen(int viewType)
			{
				Log.i(TAG, "viewDidOpen:" + viewType);
				if(viewType == 1)
				{
					Log.d(TAG, "TapjoyViewType.FULLSCREEN_AD");
				}
			}
			public void viewDidClose(int viewType)
			{
				Log.i(TAG, "viewDidClose:" + viewType);
				if(viewType == 1)
				{
					Log.d(TAG, "TapjoyViewType.FULLSCREEN_AD");
					// Example: if the player closes the ad before the end, movieCompleted stays
					// false, no points are spent and continueToGame gets false.
					if(movieCompleted)
					{
						TapJoyActivity.spendAllPoints();
					}
					continueToGame(movieCompleted);
				}
			}
				});
		
		TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(
				new TapjoyFullScreenAdNotifier() {

					public void getFullScreenAdResponse() {
						// An ad has become available to be displayed
						Log.i(TAG, "getFullScreenAdResponse:OK");
						movieEnabled = true;
					}

					public void getFullScreenAdResponseFailed(int error) {
						// The ad was unavailable to be displayed
						Log.e(TAG, "getFullScreenAdResponseFailed:NG_" + error);
						// A failed fetch keeps showFullScreenAd from opening the dialog.
						movieEnabled = false;
					}

				});
	}

	private void onConnectFail()
	{
		Log.e(TAG, "onConnectFail");

	}
	
	static {
		// Loads the native library when the class is initialised, before continueToGame can be
		// called.
		System.loadLibrary("game");
	}

	public native int continueToGame(boolean completed);
	
	public static boolean getMovieEnabled() {
		return movieEnabled;
	}

	public static void showFullScreenAd() {
		Log.d(TAG, "showFullScreenAd");
		Log.i(TAG, "movieEnabled:" + movieEnabled);
		// Check if the ad has been downloaded
		if (movieEnabled) {
			// Show the continue dialog
			me.runOnUiThread(new Runnable() {
				public void run() {
					ad.show();
				}
			});
		}
	}

	public static void updatePoints() {
		Log.d(TAG, "updatePoints");
		// Retrieve the current Tap Points
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier() {

			@Override
			public void getUpdatePoints(String currencyName, int pointTotal) {
				Log.d(TAG, "getUpdatePoints");
				Log.i(TAG, "currencyName: " + currencyName);
				Log.i(TAG, "pointTotal: " + pointTotal);

			}

			@Override
			public void getUpdatePointsFailed(String error) {
				Log.e(TAG, "getUpdatePointsFailed");
				
			}

		});
	}

	public static void spendPoints(int point) {
		Log.d(TAG, "spendPoints");
		// Spend the given amount of Tap Points
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(point, new TapjoySpendPointsNotifier() {

			@Override
			public void getSpendPointsResponse(String currencyName, int pointTotal) {
				Log.d(TAG, "getSpendPointsResponse");
				Log.i(TAG, "currencyName: " + currencyName);
				Log.i(TAG, "pointTotal: " + pointTotal);

			}

			@Override
			public void getSpendPointsResponseFailed(String error) {
				Log.e(TAG, "getSpendPointsResponseFailed");
				
			}

		});
	}


	public static void spendAllPoints() {
		Log.d(TAG, "spendAllPoints");
		// To spend ALL Tap Points:
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier() {

			@Override
			public void getUpdatePoints(String currencyName, int pointTotal) {
				Log.d(TAG, "getUpdatePoints");
				Log.i(TAG, "currencyName: " + currencyName);
				Log.i(TAG, "pointTotal: " + pointTotal);
				
				TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, new TapjoySpendPointsNotifier() {

					@Override
					public void getSpendPointsResponse(String currencyName, int pointTotal) {
						Log.d(TAG, "getSpendPointsResponse");
						Log.i(TAG, "currencyName: " + currencyName);
						Log.i(TAG, "pointTotal: " + pointTotal);

					}

					@Override
					public void getSpendPointsResponseFailed(String error) {
						Log.e(TAG, "getSpendPointsResponseFailed");
						
					}

				});

			}

			@Override
			public void getUpdatePointsFailed(String error) {
				Log.e(TAG, "getUpdatePointsFailed");
				
			}

		});
	}


}
