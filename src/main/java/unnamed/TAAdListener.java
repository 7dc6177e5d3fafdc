package unnamed;

/**
 * Hears of the ad slot's requests: the ad loaded or not, and its show and click reports.
 */
public interface TAAdListener {

    void onAdLoaded(com.garrilix.common.bean.TAAdBean ad, String msg);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdRewarded();

    void onAdError(String msg, int code);

    default void onShowFail() {
    }

    default void onClickFail() {
    }
}
