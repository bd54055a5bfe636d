/*
 * PopAd events: the loaded ads, a showing that displays nothing, the ad before and after display,
 * and the button result.
 */
package jp.lorvavo.nagisa.popad;

import jp.lorvavo.nagisa.popad.model.AdBody;

/**
 * PopAd の広告の読み込み・表示・クリックを知らせるコールバック
 */
public interface AdCallback {
    void onAdLoaded(AdBody[] ads);

    void onAdIgnored();

    /**
     * @return 広告を表示するなら true
     */
    boolean onPreShowAd(AdBody ad);

    void onShowAd(AdBody ad);

    void onAdResult(boolean clicked, String url, boolean cancelled);
}
