/*
 * スタンドイン: Rank Plat ライブラリのセーブデータ (JSON) の読み書き。
 */
package com.rank_plat.util;

import org.json.JSONObject;

public abstract class SaveDataUtil {
    public abstract JSONObject load();

    public abstract void save(JSONObject data);
}
