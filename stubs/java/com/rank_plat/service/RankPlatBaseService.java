/*
 * スタンドイン: Rank Plat ライブラリのスコア送信サービス。Rank Plat サーバーへ送る代わりに、
 * 届いたスコアをデータマネージャーのセーブデータ ("scores" の配列) に加える。
 */
package com.rank_plat.service;

import android.app.IntentService;
import android.content.Intent;

import com.rank_plat.util.RankPlatDataBaseManager;
import com.rank_plat.util.SaveDataUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RankPlatBaseService extends IntentService {
    private static final String[] KEYS = { "appKey", "userName", "mode", "charaKey", "score", "comment" };

    public RankPlatBaseService() {
        super("RankPlatService");
    }

    public abstract RankPlatDataBaseManager getRankPlatDataManager();

    @Override
    protected void onHandleIntent(Intent intent) {
        SaveDataUtil saveDataUtil = getRankPlatDataManager().getSaveDataUtil();
        JSONObject data = saveDataUtil.load();
        try {
            JSONObject score = new JSONObject();
            for (String key : KEYS) {
                score.put(key, intent.getExtras().get(key));
            }
            JSONArray scores = data.optJSONArray("scores");
            data.put("scores", (scores != null ? scores : new JSONArray()).put(score));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        saveDataUtil.save(data);
    }
}
