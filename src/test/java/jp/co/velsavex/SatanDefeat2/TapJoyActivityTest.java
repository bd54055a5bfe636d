/*
 * Checks how TapJoyActivity's video and spendPoints change the Tap Points balance that points()
 * reads through TapjoyConnect.
 */
package jp.co.velsavex.SatanDefeat2;

import android.app.AlertDialog;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TapJoyActivityTest extends AppTest {

	/**
	 * Relies on getTapPoints calling the notifier before it returns; the array lets the callback
	 * hand back the total.
	 */
	private static int points() {
		final int[] total = new int[1];
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier() {
			public void getUpdatePoints(String currencyName, int pointTotal) {
				total[0] = pointTotal;
			}

			public void getUpdatePointsFailed(String error) {
				throw new AssertionError(error);
			}
		});
		return total[0];
	}

	/** コンテニューのダイアログの OK で動画を出し、そのボタンを押して閉じる */
	private static void watchVideo(int button) {
		TapJoyActivity.showFullScreenAd();
		click(latest(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Tapjoy", shownAd());
		click(latest(), button);
	}

	@Test
	public void videoWatchedToTheEndSpendsAllPointsAndClosedEarlyKeepsThem() throws Exception {
		launch("{}");
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(5);
		watchVideo(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(5, points());

		watchVideo(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, points());
	}

	@Test
	public void spendPointsTakesPointsOffUnlessMoreThanTheBalance() throws Exception {
		launch("{}");
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(5);
		TapJoyActivity.spendPoints(3);
		assertEquals(2, points());
		TapJoyActivity.spendPoints(3);
		assertEquals(2, points());
	}
}
