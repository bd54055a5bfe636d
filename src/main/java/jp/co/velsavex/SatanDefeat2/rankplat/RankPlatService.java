/*
 * Binds RankPlatBaseService to the app's singleton RankPlatDataManager; the ranking dialog starts
 * this service with an Intent that carries the entry as extras.
 */
package jp.co.velsavex.SatanDefeat2.rankplat;

import com.rank_plat.service.RankPlatBaseService;
import com.rank_plat.util.RankPlatDataBaseManager;

public class RankPlatService extends RankPlatBaseService {

    @Override
    public RankPlatDataBaseManager getRankPlatDataManager() {
        return RankPlatDataManager.getInstance();
    }

}
