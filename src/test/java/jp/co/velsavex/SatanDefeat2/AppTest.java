/*
 * Base for Robolectric tests that start the app as Android would, from the manifest's launcher
 * intent, against one StubServer opened when the class loads and shared by all tests. Before each
 * test, AsyncTasks run on the calling thread, so a fetch completes inside the call that starts it.
 * launch resets static fields that would otherwise carry over between tests in one JVM. It then
 * sets the settings reply before building the activity. The other helpers read, click and wait on
 * dialogs by draining the main looper.
 */
package jp.co.velsavex.SatanDefeat2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * アプリを Android と同じくマニフェストのランチャーから起動するテストの基底。
 * 広告設定と PopAd はスタンドインサーバー (res の設定のポート) が返す。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static final StubServer server = startServer();

	private static StubServer startServer() {
		try {
			return new StubServer(18089);
		} catch (IOException e) {
			// A static initializer cannot throw IOException, so the exception is wrapped; if
			// StubServer's constructor fails, the class fails to load and no test in it runs.
			throw new IllegalStateException(e);
		}
	}

	@Before
	public void runAsyncTasksAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** 新しいプロセスのように static をリセットし、ランチャーのアクティビティを起動する */
	@SuppressWarnings("unchecked")
	protected static ActivityController<TapJoyActivity> launch(String settings) throws Exception {
		ReflectionHelpers.setStaticField(SplashAdActivity.class, "_adController", null);
		ReflectionHelpers.setStaticField(SplashAdActivity.class, "lastAdShown", 0L);
		ReflectionHelpers.setStaticField(PopAdHelper.class, "inited", false);
		server.answer("/spl_spf.json", settings);
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<TapJoyActivity> launcher = (Class<TapJoyActivity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	/** テスト用に ' を " にした JSON */
	protected static String json(String text) {
		// Only quote characters change, so a value that needs an apostrophe cannot be written with
		// this helper.
		return text.replace('\'', '"');
	}

	protected static AlertDialog latest() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 最後に出たダイアログの題 (広告ネットワーク名)、無ければ null */
	protected static String shownAd() {
		AlertDialog dialog = latest();
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getTitle().toString();
	}

	protected static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}
}
