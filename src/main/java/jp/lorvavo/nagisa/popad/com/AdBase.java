/*
 * Talks to the PopAd server whose base address is the string resource popad_server_url, looked up
 * by name at construction. requestAd downloads a JSON array of ads for a developer id on an
 * AsyncTask and builds one AdBody per element. It passes the array, or a classified failure, to
 * the AdResponseCallback from onPostExecute. requestMeasureClick sends a GET for a clicked ad and
 * makes no callback.
 */
package jp.lorvavo.nagisa.popad.com;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.lorvavo.nagisa.popad.model.AdBody;
import jp.lorvavo.nagisa.popad.model.DeveloperInfo;

/**
 * PopAd サーバーとの通信 (広告の取得とクリックの計測)
 */
public class AdBase {
    public enum PopAdError {
        CLIENTERROR(-1), PARAMETERERROR(-2), NETWORKERROR(-3), SERVERERROR(-4);

        private final int errorCode;

        PopAdError(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    private static final int TIMEOUT = 10000;

    private final String serverUrl;
    private final AdResponseCallback callback;

    public AdBase(Context context, AdResponseCallback callback) {
        // サーバーのアドレスはアプリの設定 (文字列リソース popad_server_url)
        this.serverUrl = context.getString(context.getResources().getIdentifier(
                "popad_server_url", "string", context.getPackageName()));
        this.callback = callback;
    }

    /**
     * Returns the whole body as UTF-8 text, or an empty string for an empty body because hasNext
     * is checked first. An HTTP error status makes getInputStream throw IOException, and the
     * connection is disconnected either way.
     */
    private static String fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try (InputStream in = conn.getInputStream()) {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            conn.disconnect();
        }
    }

    public void requestAd(DeveloperInfo devInfo) {
        new AsyncTask<String, Void, Object>() {
            @Override
            protected Object doInBackground(String... url) {
                try {
                    JSONArray array = new JSONArray(fetch(url[0]));
                    AdBody[] ads = new AdBody[array.length()];
                    for (int i = 0; i < ads.length; i++) {
                        JSONObject o = array.getJSONObject(i);
                        ads[i] = new AdBody();
                        // getFields returns only public fields, and each is set to optString of
                        // the same key, so an absent key leaves null and a number becomes its
                        // text, e.g. interval 2 gives "2". A public field that is not a String
                        // would make set throw, which is reported as SERVERERROR.
                        for (Field f : AdBody.class.getFields()) {
                            f.set(ads[i], o.optString(f.getName(), null));
                        }
                    }
                    return ads;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // Order matters: SocketTimeoutException is an IOException, so it has to be tested
                // before the IOException branch, or a timeout would come out as NETWORKERROR.
                if (result instanceof AdBody[]) {
                    callback.onReceiveResponse((AdBody[]) result);
                } else if (result instanceof SocketTimeoutException) {
                    callback.onTimeout();
                } else if (result instanceof IOException) {
                    callback.onReceiveError(PopAdError.NETWORKERROR, result.toString());
                } else {
                    // Whatever is not an IOException lands here, such as the JSONException from
                    // text that is not a JSON array.
                    callback.onReceiveError(PopAdError.SERVERERROR, result.toString());
                }
            }
        }.execute(serverUrl + "/ads?id=" + devInfo.id);
    }

    public void requestMeasureClick(final AdBody ad) {
        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... url) {
                try {
                    fetch(url[0]);
                } catch (IOException e) {
                    // 計測の失敗は広告の動作に影響しない
                }
                return null;
            }
        }.execute(serverUrl + "/click?id=" + ad.id);
    }
}
