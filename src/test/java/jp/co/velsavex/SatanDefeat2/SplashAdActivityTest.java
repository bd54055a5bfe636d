/*
 * Checks which ad network's dialog appears, told apart by its title through shownAd, for each
 * splash setting in the JSON that launch serves.
 */
package jp.co.velsavex.SatanDefeat2;

import android.app.AlertDialog;
import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SplashAdActivityTest extends AppTest {

	/**
	 * Each launch resets the static ad state, so every case starts as in a new process, including
	 * after recreate.
	 */
	@Test
	public void backKeyShowsExitAdOfSplashTypeAndItsButtonEnds() throws Exception {
		// Bead: 終了ボタンでプロセスを終える
		launch(json("{'splash_type':'B'}")).get().onBackPressed();
		assertEquals("Bead", shownAd());
		click(latest(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// AID, i-mobile, nend: 作り直した (回転した) アクティビティも終了広告のボタンで終わる
		String[][] cases = { { "A", "AID" }, { "I", "i-mobile" }, { "N", "nend" } };
		for (String[] c : cases) {
			TapJoyActivity activity = launch(json("{'splash_type':'" + c[0] + "'}")).recreate().get();
			activity.onBackPressed();
			assertEquals(c[1], shownAd());
			assertFalse(activity.isFinishing());
			click(latest(), AlertDialog.BUTTON_POSITIVE);
			assertTrue(c[1], activity.isFinishing());
		}
	}

	/**
	 * The two calls come one right after the other, so the second falls within the interval and
	 * only one dialog may have been shown.
	 */
	@Test
	public void showAdSplashShowsOneAdPerInterval() throws Exception {
		launch(json("{'splash_type':'A'}"));
		TapJoyActivity.showAdSplash(60);
		TapJoyActivity.showAdSplash(60);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("AID", shownAd());
	}

	@Test
	public void wallAndRankAdsFollowTheirTypesUnlessFrequencyIsZero() throws Exception {
		// Frequency 0 must suppress both ads although their types are set; with 3, each follows
		// its own type, so the two dialogs differ.
		launch(json("{'ad_splash_frequency':'0','splash_type_wall':'A','splash_type_rank':'A'}"));
		TapJoyActivity.showOptionalAdWall();
		TapJoyActivity.showOptionalAdRank();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		launch(json("{'ad_splash_frequency':'3','splash_type_wall':'A','splash_type_rank':'I'}"));
		TapJoyActivity.showOptionalAdWall();
		assertEquals("AID", shownAd());
		TapJoyActivity.showOptionalAdRank();
		assertEquals("i-mobile", shownAd());
	}

	@Test
	public void coinAdShowsOnMultiplesOfFourOnly() throws Exception {
		launch(json("{'splash_type_coin':'N'}"));
		// Worked: 3 is not a multiple of 4 and shows nothing, while 8 is and shows the coin type's
		// dialog.
		TapJoyActivity.showAdSplashCoin(3);
		assertNull(shownAd());
		TapJoyActivity.showAdSplashCoin(8);
		assertEquals("nend", shownAd());
	}

	@Test
	public void deadAdReachesEachNetworkAndPopAdByAidRate() throws Exception {
		// The PopAd ad uses action tag dead with interval 1, the tag PopAdHelper shows, so it can
		// appear for P. AP with aid_rate 100 must pick the other network and 0 must pick PopAd,
		// which pins both ends of the rate.
		server.answer("/popad/ads", json("[{'id':'1','action_tag':'dead','interval':'1','title':'PopAd'}]"));
		String[][] cases = { { "'B'", "Bead" }, { "'A'", "AID" }, { "'I'", "i-mobile" }, { "'N'", "nend" },
				{ "'P'", "PopAd" }, { "'AP','aid_rate':'100'", "AID" }, { "'AP','aid_rate':'0'", "PopAd" } };
		for (String[] c : cases) {
			launch(json("{'splash_type_dead':" + c[0] + "}"));
			TapJoyActivity.showAdSplashDead();
			idle();
			assertEquals(c[0], c[1], shownAd());
		}
	}
}
