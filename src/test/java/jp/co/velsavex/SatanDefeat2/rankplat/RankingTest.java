/*
 * Tests the two ranking dialogs on the launched activity. In the score dialog, NG must start no
 * service, while OK must store the name under username and start RankPlatService. The test runs
 * that service as Android would and reads back the entry it appends to save.json. The page
 * dialog's OK must open the ranking address with ACTION_VIEW, with or without a mode.
 */
package jp.co.velsavex.SatanDefeat2.rankplat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import jp.co.velsavex.SatanDefeat2.AppTest;
import jp.co.velsavex.SatanDefeat2.R;
import jp.co.velsavex.SatanDefeat2.TapJoyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RankingTest extends AppTest {

    /** 出たダイアログの入力欄に書き、ボタンを押す */
    private static void enter(int edit, String text, int button) {
        // Draining the main looper first runs the fragment transaction that show queued, so the
        // dialog exists before it is looked up.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(edit)).setText(text);
        dialog.findViewById(button).performClick();
    }

    @Test
    public void scoreDialogOkKeepsNameAndServiceSavesScoreCancelSendsNothing() throws Exception {
        TapJoyActivity activity = launch("{}").get();
        ShadowApplication app = shadowOf(activity.getApplication());
        RankingDialogFragment.newInstance("APPKEY", 1200, 2).show(activity.getSupportFragmentManager());
        enter(R.id.edit_name, "satan", R.id.button_ng);
        assertNull(app.getNextStartedService());

        RankingDialogFragment.newInstance("APPKEY", 1200, 2).show(activity.getSupportFragmentManager());
        enter(R.id.edit_name, "satan", R.id.button_ok);
        assertEquals("satan", PreferenceManager.getDefaultSharedPreferences(activity).getString("username", null));
        // getNextStartedService removes what it returns, so this sees only the service the OK
        // press started.
        Intent intent = app.getNextStartedService();
        assertEquals(RankPlatService.class.getName(), intent.getComponent().getClassName());

        // Android と同じくサービスを起動し、その処理スレッドが終わるまで待つ
        ServiceController<RankPlatService> service = Robolectric.buildService(RankPlatService.class, intent);
        // The IntentService handles the intent on its own worker thread, so that thread's looper
        // is drained next; without it, save.json might not be written yet.
        service.create().startCommand(0, 1);
        shadowOf((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
        File save = new File(Environment.getExternalStorageDirectory(), "jp.co.velsavex.SatanDefeat2/data/save.json");
        // The entry read is the first in scores, so save.json is expected to hold no earlier
        // scores at this point.
        JSONObject score = new JSONObject(new String(Files.readAllBytes(save.toPath()), "UTF-8"))
                .getJSONArray("scores").getJSONObject(0);
        assertEquals("APPKEY", score.getString("appKey"));
        assertEquals("satan", score.getString("userName"));
        assertEquals(2, score.getLong("mode"));
        assertEquals(1200, score.getLong("score"));
    }

    @Test
    public void pageDialogOkOpensRankingPageWithModeOrWithout() throws Exception {
        TapJoyActivity activity = launch("{}").get();
        ShadowApplication app = shadowOf(activity.getApplication());
        RankPlatDataManager manager = RankPlatDataManager.getInstance();
        // The expected addresses come from RankPlatDataManager itself, so the test checks the mode
        // the dialog passes, not the address format: 3 when typed, null when the field is empty.
        String[][] cases = { { "3", manager.getRankingPageUrl("APPKEY", 3) }, { "", manager.getRankingPageUrl("APPKEY", null) } };
        for (String[] c : cases) {
            RankingPageDialogFragment.newInstance("APPKEY").show(activity.getSupportFragmentManager());
            enter(R.id.edit_mode, c[0], R.id.button_ok);
            Intent intent = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(c[1], intent.getDataString());
        }
    }
}
