/*
 * スタンドイン: Rank Plat ライブラリのデータマネージャー。セーブデータと、ランキングページのアドレス。
 */
package com.rank_plat.util;

public class RankPlatDataBaseManager {
    private static final String RANKING_PAGE_URL = "https://rank-plat.example/ranking/";

    private SaveDataUtil saveDataUtil;

    protected void setSaveDataUtil(SaveDataUtil saveDataUtil) {
        this.saveDataUtil = saveDataUtil;
    }

    public SaveDataUtil getSaveDataUtil() {
        return saveDataUtil;
    }

    public String getRankingPageUrl(String appKey, Integer mode) {
        return RANKING_PAGE_URL + appKey + (mode == null ? "" : "?mode=" + mode);
    }
}
