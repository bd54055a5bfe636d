/*
 * Fetches pop-up ads for the app and shows at most one as an AlertDialog when the caller reports
 * action tags. All state is static: init must run first to store the context, open the private
 * preferences and set inited. Then load or show makes an AdBase request whose callback caches the
 * returned ads and marks them loaded. Later show calls reuse the cached list and pick an ad by
 * tag, app version and stored disabled flag, while per-ad counters in preferences decide how often
 * it actually appears.
 */
package jp.lorvavo.nagisa.popad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import jp.lorvavo.nagisa.popad.com.AdBase;
import jp.lorvavo.nagisa.popad.com.AdResponseCallback;
import jp.lorvavo.nagisa.popad.model.AdBody;
import jp.lorvavo.nagisa.popad.model.DeveloperInfo;

public class PopAd {
    private static DeveloperInfo devInfo;
    private static Context context;
    private static SharedPreferences pref;
    private static AdCallback adCallback;

    public static final String SKIP_HEAD_YES = "1";
    public static final String SKIP_HEAD_NO = "0";
    private static AdBase adBase;
    /**
     * loaded turns true only inside the response callback, after posts has been filled.
     */
    private static boolean loaded = false;
    public static PopAd nagisaAd;
    /**
     * init clears inited first and sets it only after the preferences and the launch counter are
     * written.
     */
    private static boolean inited = false;
    private static AdBody[] posts;

    private PopAd() {
    }

    public static void init(Context context, String id) {
        init(context, id, null);
    }

    /**
     * Calling init again resets loaded, so the next load or show fetches a fresh list. The launch
     * counter grows by one per call, e.g. 4 becomes 5.
     */
    public static void init(Context context, String id, AdCallback adCallback) {
        PopAd.context = context;
        PopAd.pref = PopAd.context.getSharedPreferences(
                "nagisa_ad_preferences_qhih", Context.MODE_PRIVATE);
        PopAd.loaded = false;
        PopAd.inited = false;
        PopAd.adCallback = adCallback;
        PopAd.devInfo = new DeveloperInfo(id);
        int launchTimes = PopAd.pref.getInt("nagisa_ad_launch_times_qhih", 0);
        PopAd.pref.edit().putInt("nagisa_ad_launch_times_qhih", ++launchTimes).commit();
        PopAd.inited = true;
    }

    public static void load() {
        loadAd(null);
    }

    /**
     * The context passed here replaces the one from init and is used to build the dialog and to
     * start any link activity.
     */
    public static void show(Context context, String action) {
        PopAd.context = context;
        loadAd(new String[] { action });
    }

    public static void show(Context context, String[] action) {
        PopAd.context = context;
        loadAd(action);
    }

    /**
     * Cached ads are used at once (load, with a null action, does nothing more); a missing init is
     * only logged; otherwise a new request is made whose callback caches the result and then shows
     * for the action. Each call made before a response arrives starts its own request.
     */
    private static void loadAd(String[] action) {
        if (PopAd.loaded && PopAd.posts != null) {
            if (action != null)
                showAd(action);
        } else if (!PopAd.inited) {
            Log.w("jp.lorvavo.nagisa.popad", "-8 : popad is not inited.");
        } else {
            PopAd.adBase = new AdBase(context, new AdResponseCallback() {
                @Override
                public void onReceiveResponse(AdBody[] ads) {
                    PopAd.posts = ads;
                    if (PopAd.adCallback != null)
                        PopAd.adCallback.onAdLoaded(ads);
                    PopAd.loaded = true;
                    if (action != null) {
                        PopAd.showAd(action);
                    }
                }

                // Errors are only logged and timeouts ignored, leaving loaded false, so a later
                // call requests again.
                @Override
                public void onReceiveError(AdBase.PopAdError err, String msg) {
                    Log.w("jp.lorvavo.nagisa.popad", "-8 : " + err.getErrorCode() +
                            ", msg:" + msg);
                }

                @Override
                public void onTimeout() {
                }});
            PopAd.adBase.requestAd(devInfo);
        }
    }

    private static void showAd(String[] action) {
        if (!PopAd.loaded) {
            Log.d(
                    "jp.lorvavo.nagisa.popad",
                    AdBase.PopAdError.CLIENTERROR.getErrorCode() + " : Ad is not loaded.");
        } else {
            // A null result means no ad qualified, so nothing is shown.
            AdBody ad = PopAd.getAdBody(action);
            if (ad != null)
                showAdDialog(ad);
        }
    }
    private static void showAd(String action) throws IllegalStateException {
        showAd(new String[] { action });
    }

    /**
     * Walks the cached ads in order and returns the first whose non-empty action_tag equals one of
     * the given actions, whose version range holds the app's versionCode, and which is not
     * disabled. onAdIgnored fires only when the list exists but nothing qualified; before init it
     * just logs and returns null.
     */
    private static AdBody getAdBody(String[] action) throws IllegalStateException {
        if (!PopAd.inited)
            Log.d("jp.lorvavo.nagisa.popad",
                    AdBase.PopAdError.CLIENTERROR.getErrorCode() + " : Ad is not initialized.");
        else if (PopAd.posts != null) {
            for (AdBody ad : PopAd.posts) {
                if (ad.action_tag != null && ad.action_tag.length() > 0) {
                    for (String t : action) {
                        if (t.equals(ad.action_tag)) {
                            try {
                                PackageInfo pkgInf = PopAd.context.getPackageManager().getPackageInfo(
                                        PopAd.context.getPackageName(),
                                        PackageManager.GET_ACTIVITIES);
                                // Unset bounds default to [current, current+1), which always holds
                                // the current version. E.g. versionCode 12 with min_version "10"
                                // and empty max_version gives 10 and 13, so the ad qualifies;
                                // max_version "12" would exclude it, since the upper bound is
                                // exclusive.
                                int min = pkgInf.versionCode;
                                int max = 1 + pkgInf.versionCode;
                                int currentVer = pkgInf.versionCode;
                                String ver = ad.min_version;
                                if (ver != null && ver.length() > 0) {
                                    min = Integer.parseInt(ver);
                                }
                                ver = ad.max_version;
                                if (ver != null && ver.length() > 0) {
                                    max = Integer.parseInt(ver);
                                }

                                if (currentVer >= min && currentVer < max) {
                                    if (!PopAd.isDisabledAd(ad))
                                        return ad;
                                }
                            } catch (NumberFormatException nfe) {
                                // A version string that does not parse skips only this ad and tag;
                                // the loop goes on with the rest.
                                Log.w("jp.lorvavo.nagisa.popad",
                                        AdBase.PopAdError.PARAMETERERROR.getErrorCode() + " : Version number is not valid.");
                            } catch (PackageManager.NameNotFoundException nfe) {
                                Log.w("jp.lorvavo.nagisa.popad", AdBase.PopAdError.PARAMETERERROR.getErrorCode() +
                                        " : version infomation is not valid.");
                            }
                        }
                    }
                }
            }
            if (PopAd.adCallback != null)
                PopAd.adCallback.onAdIgnored();
        }
        return null;
    }

    private static boolean skipAdAtFirstTime(AdBody ad) {
        return (ad.skip_head != null && PopAd.SKIP_HEAD_YES
                .equals(ad.skip_head));
    }

    private static boolean isDisabledAd(AdBody ad) {
        return PopAd.pref.getBoolean(PopAd.getDisabledAdKey(ad), false);
    }

    /**
     * The key includes the ad id, so each ad is switched off on its own.
     */
    private static String getDisabledAdKey(AdBody ad) {
        return "nagisa_ad_need_display_qhih_" + ad.id;
    }

    private static void showAdDialog(final AdBody body) {
        // Every attempt is counted per ad before deciding, so the count advances even when nothing
        // shows. With skip_head "1" the first attempt is dropped. Otherwise the ad shows when the
        // previous count is a multiple of interval: with interval "3", attempts 1, 4 and 7 show,
        // or 4 and 7 with skip_head. interval must parse to a nonzero integer.
        final String keyLaunchTime = "nagisa_ad_launch_times_qhih_" + body.id;
        int tryIndicateTimes = PopAd.pref.getInt(keyLaunchTime, 0);
        PopAd.pref.edit().putInt(keyLaunchTime, tryIndicateTimes + 1).commit();
        if (tryIndicateTimes == 0 && PopAd.skipAdAtFirstTime(body)) {
            return;
        }

        if ((tryIndicateTimes % (Integer.parseInt(body.interval)) == 0)) {
            // A "once" ad is disabled as soon as it gets here, even if onPreShowAd then vetoes the
            // display.
            if ("once".equals(body.display_type))
                PopAd.pref.edit().putBoolean(PopAd.getDisabledAdKey(body), true).commit();
            AlertDialog.Builder builder = new AlertDialog.Builder(PopAd.context);
            builder.setTitle(body.title);
            builder.setMessage(body.body);

            if (body.button1 != null && body.button1.length() > 0) {
                // Only the positive button reports the click through requestMeasureClick.
                builder.setPositiveButton(body.button1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PopAd.onClickDialogButton(body, dialog, 1);
                        PopAd.adBase.requestMeasureClick(body);
                    }
                });
            }
            if (body.button2 != null && body.button2.length() > 0) {
                builder.setNegativeButton(body.button2, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PopAd.onClickDialogButton(body, dialog, 2);
                    }
                });
            }
            // With no callback the dialog always shows; with one, onPreShowAd returning false
            // suppresses it and onShowAd is not called.
            if (PopAd.adCallback == null || PopAd.adCallback.onPreShowAd(body)) {
                builder.create().show();
                if (PopAd.adCallback != null) {
                    PopAd.adCallback.onShowAd(body);
                }
            }
        }
    }

    private static void onClickDialogButton(AdBody body, DialogInterface dialog, int which) {
        switch (which) {
        case (1): {
            // A null url closes the dialog without disabling the ad or reporting a result.
            String url = body.url;
            if (url == null) {
                dialog.dismiss();
                return;
            }

            // A "jump" ad is disabled only when the user takes the positive button on it.
            if ("jump".equals(body.display_type))
                PopAd.pref.edit()
                        .putBoolean(PopAd.getDisabledAdKey(body), true)
                        .commit();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // An empty url opens nothing, but onAdResult is still reported with that empty url.
            if (url != null && url.length() > 0) {
                PopAd.context.startActivity(intent);
            }
            if (PopAd.adCallback != null)
                PopAd.adCallback.onAdResult(true, body.url, false);
            dialog.dismiss();
        }
           break;
        // The negative button and any other value only close the dialog.
        case (2):
           dialog.dismiss();
           break;
        default:
           dialog.dismiss();
           break;
        }
    }
}
