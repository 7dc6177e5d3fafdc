package unnamed;

import com.garrilix.wifi.bean.GoldBean;

/**
 * Hears of gold a request or an ad gave (the bean and its double id), or of its failure. The models call it as
 * onGold/onFetchGoldSuccess and onMessage/onFetchGoldFail, the ad presenter as onSuccess; its implementers take the
 * gold as onSuccess, onGoldReward or onGoldReceived: each name leads on to the next, so whichever an implementer
 * takes hears every caller's.
 */
public interface GoldRewardCallback {

    void onError(String msg);

    default void onSuccess(GoldBean bean, String did) {
    }

    default void onGoldReward(GoldBean bean, String did) {
        onSuccess(bean, did);
    }

    default void onGoldReceived(GoldBean bean, String did) {
        onGoldReward(bean, did);
    }

    default void onGold(GoldBean bean, String did) {
        onGoldReceived(bean, did);
    }

    default void onFetchGoldSuccess(GoldBean bean, String did) {
        onGold(bean, did);
    }

    default void onMessage(String msg) {
        onError(msg);
    }

    default void onFetchGoldFail(String msg) {
        onError(msg);
    }
}
