/*
 * Smoke test: launches with splash type N, expects showOptionalAd(0) to show that type's dialog
 * and movies to be enabled, then pauses, stops and destroys the activity.
 */
package jp.co.velsavex.SatanDefeat2;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

	@Test
	public void launcherStartsWithSettingsAndTapjoyAndEnds() throws Exception {
		ActivityController<TapJoyActivity> controller = launch("{\"splash_type\":\"N\"}");

		TapJoyActivity.showOptionalAd(0);
		idle();
		assertEquals("nend", shownAd());
		assertTrue(TapJoyActivity.getMovieEnabled());

		controller.pause().stop().destroy();
	}
}
