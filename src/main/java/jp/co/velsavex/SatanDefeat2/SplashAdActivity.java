/*
 * Sets up several interstitial ad networks when the activity is created, then offers static
 * methods that choose which network shows an ad from type strings held by cssj. onCreate must run
 * before any static show method, because it assigns cssj, both Bead instances and the Aid
 * controller that those methods read. Each public show method maps a letter code ("B", "A", "I",
 * "N", and "P" or "AP" for the death ad) to a per-network helper. Any other non-null code falls
 * back to Bead, and a null code shows nothing. Every helper posts its SDK call through
 * runOnUiThread, so the show methods can be called from threads other than the UI thread.
 */
package jp.co.velsavex.SatanDefeat2;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.Random;

import jp.beyond.sdk.Bead;
import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.live_aid.aid.AdController;

import net.nend.android.NendAdInterstitial;

public class SplashAdActivity extends FlurryActivity {

	private static final String TAG = "SplashAdActivity";

	/**
	 * Static so the static show methods can reach them; onCreate replaces both instances each time
	 * it runs.
	 */
	private static Bead mBeadExit = null;
	private static Bead mBeadOptional = null;
	private static AdController _adController;
	
	/**
	 * Wall-clock milliseconds of the last call that passed the showOptionalAd wait check; the
	 * starting value 0 lets the first call through.
	 */
	private static long lastAdShown = 0;
	/**
	 * Supplies every type, frequency and rate string read below; it is assigned only in onCreate
	 * and stays null until then.
	 */
	private static CheckSplSpfJson cssj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // CheckSplSpfJson module        
        cssj = new CheckSplSpfJson();                       

		/* Bead config --------------------------------------------------------- */
		// 終了用
		SplashAdActivity.mBeadExit = Bead.createExitInstance("YOUR_BEAD_SID");
		mBeadExit.requestAd(this);

		// オプション用
		SplashAdActivity.mBeadOptional = Bead.createOptionalInstance("YOUR_BEAD_SID", 0);
		mBeadOptional.requestAd(this);

		// 終了ボタン押されたタイミング
		mBeadExit.setOnFinishClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 本当に終わるタイミング
				SplashAdActivity.mBeadExit.endAd();
				SplashAdActivity.mBeadOptional.endAd();
				// Both Bead ads are ended first because killProcess does not return, so onDestroy
				// never runs on this path.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});		
		
		/* --------------------------------------------------------------------- */
		
		/* Aid config ---------------------------------------------------------- */
		if (_adController == null) {
			// The null check reuses an existing controller when onCreate runs again without an
			// onDestroy in between.
			_adController = new AdController("YOUR_AID_MEDIA_CODE", this);
		}
		/* --------------------------------------------------------------------- */
		
		/* IMobile config ------------------------------------------------------ */
		ImobileSdkAd.registerSpot(me, "YOUR_IMOBILE_PUBLISHER_ID", "YOUR_IMOBILE_MEDIA_ID", "YOUR_IMOBILE_SPOT_ID");
		ImobileSdkAd.setImobileSdkAdListener("YOUR_IMOBILE_SPOT_ID", new ImobileSdkAdListener() {
           		@Override
			public void onAdReadyCompleted() {
				Log.d(TAG, "i-mobile App 正常 コールバック 広告の準備ができました");
			}
			@Override
			public void onAdShowCompleted() {
				Log.d(TAG, "i-mobile 広告表示完了");
				// Checks right after a show whether the spot has another ad ready; the result is
				// only logged.
				boolean isReady = ImobileSdkAd.isShowAd("YOUR_IMOBILE_SPOT_ID");
				if (isReady == false) {
					Log.d(TAG, "i-mobile 広告準備中");
				}
				Log.d(TAG, "i-mobile App 正常 コールバック 広告が表示されました");
			}
			@Override
			public void onAdCliclkCompleted() {
				Log.d(TAG, "i-mobile App 正常 コールバック 広告のがクリックされました");
			}
			@Override
			public void onAdCloseCompleted() {
				Log.d(TAG, "i-mobile App 広告クローズ");
			}
			@Override
			public void onFailed(FailNotificationReason reason) {
				Log.d(TAG, "i-mobile App エラーコールバック:" + reason.toString());
			}
		});		
		ImobileSdkAd.start("YOUR_IMOBILE_SPOT_ID");
		/* --------------------------------------------------------------------- */
		
		/* NEND config --------------------------------------------------------------------- */
		NendAdInterstitial.loadAd(getApplicationContext(), "YOUR_NEND_API_KEY", 0);
		/* --------------------------------------------------------------------- */
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Aid config  ---------------------------------------------------------- */	
		_adController.setCreativeStyle(AdController.CreativeStyle.PLAIN_TEXT);
		_adController.startPreloading();
		// ----------------------------------------------------------------------
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Aid config  ---------------------------------------------------------- */	
		_adController.stopPreloading();
		// ----------------------------------------------------------------------
	}

	protected void onDestroy() {
		super.onDestroy();
		// Bead config ---------------------------------------------------------- */
		mBeadExit.endAd();
		mBeadOptional.endAd();
		// ----------------------------------------------------------------------
		
		// Aid config: 次の onCreate で新しいアクティビティに作り直す
		_adController = null;
		
		// IMobile config ---------------------------------------------------------- */
		ImobileSdkAd.activityDestory();
		// ----------------------------------------------------------------------
	}
	
	public void onBackPressed(){
			// super is not called, so the back key does not finish the activity here; it shows the
			// exit ad that showExitAd picks.
			showExitAd();
	}
	
	/**
	 * 前回の表示から指定秒数が過ぎていればオプション広告を出す
	 * @param _adWait 広告の最小表示間隔(秒)
	 */
	public static void showAdSplash(int _adWait) {
		// Same wait check and type choice as showOptionalAd.
		showOptionalAd(_adWait);
	}
	
	/**
	 * オプション広告を出す
	 * @param _adWait 広告の最小表示間隔(秒)
	 */
	public static void showOptionalAd(int _adWait) {

		long current = System.currentTimeMillis();
		// Example: with _adWait 30, splashTime is 30000; if lastAdShown is 100000 and current is
		// 120000, then 130000 > 120000, so the call returns and logs a wait of 10000ms.
		long splashTime = _adWait * 1000;		
		if((lastAdShown + splashTime) > current)
		{
			Log.d(TAG, "Don't run boy, no ad this time, wait " + (lastAdShown + splashTime - current) + "ms" );
			return;
		}
		else
			lastAdShown = current;				
		
		Log.d(TAG, "showOptionalAd:" + _adWait);
		
		// ---------------------------------
		// CheckSplSpfJson module
		// ---------------------------------		
		String splashTypeStr = cssj.getSplashTypeStr();
		Log.d(TAG, "splashTypeStr:" + cssj.getSplashTypeStr());
		// "B" and any unknown non-null code both lead to Bead.
		if (splashTypeStr != null) {
			if (splashTypeStr.equals("B")) {
				showBeadOptionalAd();
			} else if (splashTypeStr.equals("A")) {
				showAidOptionalAd();
			} else if (splashTypeStr.equals("I")) {
				showIMobileOptionalAd();
			} else if (splashTypeStr.equals("N")) {
				showNendOptionalAd();
			} else {
				showBeadOptionalAd();
			}
		}
		
	}

	public static void showOptionalAdWall() {

		Log.d(TAG, "showOptionalAdWall");

		Log.d(TAG, "splashTypeWallStr:" + cssj.getSplashTypeWallStr());

		String splashTypeWallStr = cssj.getSplashTypeWallStr();
		
	    // Integer.parseInt needs a decimal integer string; 0 turns the wall ad off, and any other
	    // value lets it show on every call.
	    int adSplashFrequency = Integer.parseInt(cssj.getAdSplashFrequencyStr());
	    
	    if(adSplashFrequency == 0)
	    	return;
	    
		if (splashTypeWallStr != null) {
			if (splashTypeWallStr.equals("B")) {
				showBeadOptionalAd();
			} else if (splashTypeWallStr.equals("A")) {
				showAidOptionalAd();
			} else if (splashTypeWallStr.equals("I")) {
				showIMobileOptionalAd();
			} else if (splashTypeWallStr.equals("N")) {
				showNendOptionalAd();
			} else {
				showBeadOptionalAd();
			}
		}


	}

	/**
	 * コイン獲得の画面に使用するSplash広告
	 * @param _adCounter 表示回数 (4回に1回表示)
	 */
	public static void showAdSplashCoin(int _adCounter) {

		Log.d(TAG, "showOptionalAdWall");

		Log.d(TAG, "splashTypeCoinStr:" + cssj.getSplashTypeCoinStr());
		
		// Shows on counters 0, 4, 8 and so on; counters 1 to 3 show nothing and do not read the
		// coin type.
		if(_adCounter % 4 == 0)
		{			
			String splashTypeCoinStr = cssj.getSplashTypeCoinStr();
			if (splashTypeCoinStr != null) {
				if (splashTypeCoinStr.equals("B")) {
					showBeadOptionalAd();
				} else if (splashTypeCoinStr.equals("A")) {
					showAidOptionalAd();
				} else if (splashTypeCoinStr.equals("I")) {
					showIMobileOptionalAd();
				} else if (splashTypeCoinStr.equals("N")) {
					showNendOptionalAd();
				} else {
					showBeadOptionalAd();
				} 
			}
		}
	}	
	
	/**
	 * 死亡時に使用するSplash広告
	 */
	public static void showAdSplashDead() {

		Log.d(TAG, "showOptionalAdWall");

		Log.d(TAG, "showAdSplashDead:" + cssj.getSplashTypeDeadStr());
		
		String splashTypeDeadStr = cssj.getSplashTypeDeadStr();
		if (splashTypeDeadStr != null) {
			if (splashTypeDeadStr.equals("B")) {
				showBeadOptionalAd();
			} else if (splashTypeDeadStr.equals("A")) {
				showAidOptionalAd();
			} else if (splashTypeDeadStr.equalsIgnoreCase("P")) {
				PopAdHelper.showAd(me);
			} else if (splashTypeDeadStr.equalsIgnoreCase("AP")) {
				String rateStr = cssj.getAidRateStr();
				// The default of 50 is used when the rate string is null or does not parse as an
				// int.
				int aidRate = 50;
				if (rateStr != null) {
					try {
						aidRate = Integer.parseInt(rateStr);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} 
				// rnd ranges from 0 to 99, so with aidRate 30 the values 0 to 29 pick Aid and 70
				// of 100 go to PopAdHelper; a rate of 100 or more always picks Aid, and 0 or less
				// never does.
				int rnd = new Random().nextInt(100);
				if (rnd < aidRate) {
					Log.v(TAG, "splash AID");
					showAidOptionalAd();
				} else {
					Log.v(TAG, "splash popad");
					PopAdHelper.showAd(me);
				}
			} else if (splashTypeDeadStr.equals("I")) {
				showIMobileOptionalAd();
			} else if (splashTypeDeadStr.equals("N")) {
				showNendOptionalAd();
			} else {
				showBeadOptionalAd();
			}
		}

	}		
	
	/**
	 * ランキング画面に使用する広告(頻度が0でない限りは表示)
	 */
	public static void showOptionalAdRank() {

		Log.d(TAG, "showOptionalAdRank");

		Log.d(TAG, "splashTypeRankStr:" + cssj.getSplashTypeRankStr());

		String splashTypeRankStr = cssj.getSplashTypeRankStr();
		
	    // Same frequency rule as showOptionalAdWall: only 0 suppresses the ranking ad.
	    int adSplashFrequency = Integer.parseInt(cssj.getAdSplashFrequencyStr());
	    
	    if(adSplashFrequency == 0)
	    	return;
	    
		if (splashTypeRankStr != null) {
			if (splashTypeRankStr.equals("B")) {
				showBeadOptionalAd();
			} else if (splashTypeRankStr.equals("A")) {
				showAidOptionalAd();
			} else if (splashTypeRankStr.equals("I")) {
				showIMobileOptionalAd();
			} else if (splashTypeRankStr.equals("N")) {
				showNendOptionalAd();
			} else {
				showBeadOptionalAd();
			}
		}


	}
	
	public static void showExitAd() {
		Log.d(TAG, "showExitAd");
		// Reads the same type string as showOptionalAd, so the exit ad comes from the same network
		// as the optional ad.
		String type = cssj.getSplashTypeStr();
		Log.d(TAG, "type:" + type);
		if (type != null) {
			if (type.equals("B")) {
				showBeadExitAd();
			} else if (type.equals("A")) {
				showAidExitAd();
			} else if (type.equals("I")) {
				showIMobileExitAd();
			} else if (type.equals("N")) {
				showNendExitAd();
			} else {
				showBeadExitAd();
			}
		}

	}

	// ============================  bead =====================================
	public static void showBeadOptionalAd() {
		// Each helper wraps its SDK call in runOnUiThread, because these static methods may be
		// reached from threads other than the UI thread.
		me.runOnUiThread(new Runnable() {
			public void run() {
				SplashAdActivity.mBeadOptional.showAd(me);
			}
		});
	}

	public static void showBeadExitAd() {
		me.runOnUiThread(new Runnable() {
			public void run() {
				SplashAdActivity.mBeadExit.showAd(me);
			}
		});
	}

	// ============================  aid =====================================
	public static void showAidOptionalAd() {
		me.runOnUiThread(new Runnable() {
			public void run() {
				// ON_DEMAND is used for the in-game Aid dialog, and showAidExitAd uses ON_EXIT.
				_adController.showDialog(AdController.DialogType.ON_DEMAND);
			}
		});
	}
	
	public static void showAidExitAd() {
		me.runOnUiThread(new Runnable() {
			public void run() {
				_adController.showDialog(AdController.DialogType.ON_EXIT);
			}
		});
	}
    
	// ============================  iMobile =====================================
	public static void showIMobileOptionalAd() {
		me.runOnUiThread(new Runnable() {
			public void run() {
				ImobileSdkAd.showAd(me, "YOUR_IMOBILE_SPOT_ID");
			}
		});
	}
	
	public static void showIMobileExitAd() {
		me.runOnUiThread(new Runnable() {
			public void run() {
				// The close listener finishes the activity, so closing this forced ad ends the
				// app.
				ImobileSdkAd.showAdForce(me, "YOUR_IMOBILE_SPOT_ID", new ImobileSdkAdListener() {
					@Override
					public void onAdCloseCompleted() {
						// Finish the app
						me.finish();
					}
				});
			}
		});		
	}
		
	// ============================  Nend =====================================
	public static void showNendOptionalAd() {
		me.runOnUiThread(new Runnable() {
			public void run() {
				NendAdInterstitial.showAd(me);
			}
		});
	}
	
	public static void showNendExitAd() {
		me.runOnUiThread(new Runnable() {
			public void run() {
				NendAdInterstitial.showFinishAd(me);
			}
		});			
	}
	
	
}
