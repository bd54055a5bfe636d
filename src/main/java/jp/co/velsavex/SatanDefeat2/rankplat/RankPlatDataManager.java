/*
 * Holds the one ranking data manager for the app, built eagerly when the class loads, so
 * getInstance only hands back that existing object.
 */
package jp.co.velsavex.SatanDefeat2.rankplat;

import com.rank_plat.util.RankPlatDataBaseManager;
import com.rank_plat.util.SaveDataUtil;
import com.rank_plat.util.SaveStorageUtil;

/**
 * ランキング情報の取得・設定をするマネージャーシングルトン
 */
public class RankPlatDataManager extends RankPlatDataBaseManager {
    private static final RankPlatDataManager instance = new RankPlatDataManager();

    /**
     * コンストラクタ
     */
    private RankPlatDataManager() {
        // The base manager gets a SaveStorageUtil built from this path and save.json before any
        // caller can reach the instance.
        SaveDataUtil saveDataUtil = new SaveStorageUtil("jp.co.velsavex.SatanDefeat2/data", "save.json");
        setSaveDataUtil(saveDataUtil);
    }

    /**
     * シングルトンインスタンスを返す。
     * @return シングルトンインスタンス
     */
    public static synchronized RankPlatDataManager getInstance() {
        return instance;
    }
}
