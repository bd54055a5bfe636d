/*
 * Outcomes of AdBase.requestAd: the parsed ads, an error code with the exception's text, or a
 * socket timeout.
 */
package jp.lorvavo.nagisa.popad.com;

import jp.lorvavo.nagisa.popad.model.AdBody;

/**
 * AdBase の広告リクエストの応答 (メインスレッドで呼ばれる)
 */
public interface AdResponseCallback {
    void onReceiveResponse(AdBody[] ads);

    void onReceiveError(AdBase.PopAdError err, String msg);

    void onTimeout();
}
