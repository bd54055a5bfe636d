/*
 * Tests PopAd against the test server. init loads the ad list for developer DEV, and show must
 * choose by action tag, version range, display type, skip_head and interval. Each AdCallback event
 * is appended to heard in order. The last test checks that show does nothing once inited is
 * cleared, and that a body that is not a JSON array is reported as SERVERERROR.
 */
package jp.lorvavo.nagisa.popad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import jp.co.velsavex.SatanDefeat2.AppTest;
import jp.lorvavo.nagisa.popad.com.AdBase;
import jp.lorvavo.nagisa.popad.com.AdResponseCallback;
import jp.lorvavo.nagisa.popad.model.AdBody;
import jp.lorvavo.nagisa.popad.model.DeveloperInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PopAdTest extends AppTest {
    /**
     * Each callback except onPreShowAd appends a tag, so one assertion can compare the whole event
     * sequence.
     */
    private final List<String> heard = new ArrayList<>();

    private final AdCallback callback = new AdCallback() {
        public void onAdLoaded(AdBody[] ads) {
            heard.add("loaded");
        }

        public void onAdIgnored() {
            heard.add("ignored");
        }

        // Approving every ad leaves each skip to PopAd's own rules.
        public boolean onPreShowAd(AdBody ad) {
            return true;
        }

        public void onShowAd(AdBody ad) {
            heard.add("show " + ad.id);
        }

        public void onAdResult(boolean clicked, String url, boolean cancelled) {
            heard.add("result " + url);
        }
    };

    private Activity init(String ads) throws Exception {
        Activity activity = launch("{}").get();
        server.answer("/popad/ads", json(ads));
        PopAd.init(activity, "DEV", callback);
        return activity;
    }

    /**
     * A showing counts only if the number of shown dialogs grew across the call and the looper
     * drain after it.
     */
    private static boolean shows(Activity activity, String action) {
        int before = ShadowDialog.getShownDialogs().size();
        PopAd.show(activity, action);
        idle();
        return ShadowDialog.getShownDialogs().size() > before;
    }

    @Test
    public void showsAdOfTagInVersionRangeAndButtonOneOpensUrlAndReportsClick() throws Exception {
        // The expected dialog is ad 2's, so the version check must reject ad 1 and accept ad 2 for
        // the app as built.
        Activity activity = init("[{'id':'1','action_tag':'start','min_version':'2','interval':'1','title':'new'},"
                + "{'id':'2','action_tag':'start','min_version':'1','max_version':'2','interval':'1','display_type':'jump',"
                + "'title':'T','body':'B','button1':'Go','button2':'No','url':'https://popad.example/app'}]");
        assertTrue(shows(activity, "start"));
        AlertDialog dialog = latest();
        assertEquals("T", shadowOf(dialog).getTitle());
        assertEquals("B", shadowOf(dialog).getMessage());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        assertEquals("Go", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertTrue(server.asked().contains("/popad/ads?id=DEV"));
        PopAd.load();

        // The positive button opens the ad's url and sends the click measurement, so that path
        // gets an empty reply first.
        server.answer("/popad/click", "");
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://popad.example/app", intent.getDataString());
        assertTrue(server.asked().contains("/popad/click?id=2"));

        // After the click, a second start showing and a tag no ad has both show nothing, each
        // adding ignored to heard.
        assertFalse(shows(activity, "start"));
        assertFalse(shows(activity, "other"));
        assertEquals(Arrays.asList("loaded", "show 2", "result https://popad.example/app", "ignored", "ignored"), heard);
    }

    @Test
    public void onceSkipHeadAndIntervalDecideWhichShowingsShow() throws Exception {
        Activity activity = init("[{'id':'1','action_tag':'once','display_type':'once','interval':'1'},"
                + "{'id':'2','action_tag':'skip','skip_head':'1','interval':'1'},"
                + "{'id':'3','action_tag':'every2','interval':'2'}]");
        // Worked: once shows on its first call but not its second. skip_head 1 hides the first
        // skip call and shows the second. Interval 2 shows the first and third every2 calls and
        // skips the second.
        String[] actions = { "once", "once", "skip", "skip", "every2", "every2", "every2" };
        boolean[] shown = { true, false, false, true, true, false, true };
        for (int i = 0; i < actions.length; i++) {
            assertEquals(actions[i] + " " + i, shown[i], shows(activity, actions[i]));
        }
    }

    @Test
    public void showBeforeInitShowsNothingAndServerErrorIsReported() throws Exception {
        Activity activity = init("not json");
        // Clearing inited after init makes show behave as before any init, so it must show nothing
        // and fire no callback.
        ReflectionHelpers.setStaticField(PopAd.class, "inited", false);
        assertFalse(shows(activity, "start"));
        assertTrue(heard.isEmpty());

        final List<AdBase.PopAdError> errors = new ArrayList<>();
        // "not json" makes AdBase's JSONArray parse throw JSONException, which is not an
        // IOException, so SERVERERROR is expected.
        new AdBase(activity, new AdResponseCallback() {
            public void onReceiveResponse(AdBody[] ads) {
            }

            public void onReceiveError(AdBase.PopAdError err, String msg) {
                errors.add(err);
            }

            public void onTimeout() {
            }
        }).requestAd(new DeveloperInfo("DEV"));
        idle();
        assertEquals(Arrays.asList(AdBase.PopAdError.SERVERERROR), errors);
    }
}
