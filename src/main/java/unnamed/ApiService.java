/*
 * Declares the server's endpoints for Retrofit; HttpResponseUtils.create builds the implementation
 * on its shared client, so every answer passes the gunzip, decrypt and cache interceptors before
 * Gson reads it into a QdResponse. A caller passes the HEADER value and the signed field map, then
 * executes or enqueues the returned Call; enqueued callbacks arrive on the main thread through
 * that client's callback executor. The paths are relative, so they resolve under the manifest's
 * base URL.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerIdiomAnswerBean;
import com.garrilix.common.bean.walk.AnswerIdiomPageBean;
import com.garrilix.common.bean.walk.AnswerKingAnswerBean;
import com.garrilix.common.bean.walk.AnswerKingPageBean;
import com.garrilix.common.bean.walk.AnswerKingRedBean;
import com.garrilix.common.bean.TAAdBean;
import com.garrilix.common.bean.yd.CashRedFirstBean;
import com.garrilix.common.bean.yd.CashRedPageBean;
import com.garrilix.common.bean.yd.CashRedVideoSignBean;
import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.bean.walk.GlobBean;
import com.garrilix.common.bean.walk.HongBaoBeanList;
import com.garrilix.common.bean.walk.LuckyRedGoBean;
import com.garrilix.common.bean.walk.LuckyRedPageBean;
import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.common.bean.walk.DpRewardGoldData;
import com.garrilix.common.bean.walk.RedPacketBean;
import com.garrilix.common.bean.walk.RewardVideoBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.UserInfo;
import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.WithdrawCoinBean;
import com.garrilix.wifi.bean.AppConfigBean;
import com.garrilix.wifi.bean.GoldBean;
import com.garrilix.wifi.bean.TabConfigList;
import com.zzxy.httplibrary.QdResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The walk code's calls to the program's server, one for each QdRequest call of the same name: form POSTs to
 * "walk/<name>" with the signed fields, and the always-empty HEADER header that CacheHeaderInterceptor reads.
 * A call whose callers take a bean is typed with it, so that Gson builds that bean; the others' payloads come as
 * maps and lists.
 */
public interface ApiService {

    /**
     * Raw QdResponse leaves T as Object, so Gson turns the payload into LinkedTreeMap and
     * ArrayList values and every JSON number into a Double: {"gold":5} reads back as 5.0, so read
     * numbers through Number rather than casting to Integer.
     */
    @FormUrlEncoded
    @POST("walk/requestByKeyword")
    Call<QdResponse> requestByKeyword(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByThreeFields")
    Call<QdResponse> requestByThreeFields(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * QdResponse has one T for both result and data, so Gson reads whichever is present into
     * WithdrawCoinBean; a JSON shape that does not fit fails conversion and reaches onFailure, not
     * onResponse.
     */
    @FormUrlEncoded
    @POST("walk/requestByKeywordPaged")
    Call<QdResponse<WithdrawCoinBean>> requestByKeywordPaged(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * No leading slash, so the path is appended to the base URL's own path: a base path of /api/
     * gives /api/walk/requestByToken, while "/walk/..." would drop the /api part.
     */
    @FormUrlEncoded
    @POST("walk/requestByToken")
    Call<QdResponse> requestByToken(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByCategory")
    Call<QdResponse> requestByCategory(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByIdentifier")
    Call<QdResponse> requestByIdentifier(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * A Call runs once: executing or enqueuing it a second time throws IllegalStateException, so a
     * retry needs clone().
     */
    @FormUrlEncoded
    @POST("walk/requestByCode")
    Call<QdResponse> requestByCode(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * execute() blocks the calling thread, and on the main thread Android throws
     * NetworkOnMainThreadException; enqueue there instead.
     */
    @FormUrlEncoded
    @POST("walk/requestByReference")
    Call<QdResponse> requestByReference(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Retrofit calls onResponse for any HTTP code; for a non-2xx answer body() is null and the
     * text is in errorBody().
     */
    @FormUrlEncoded
    @POST("walk/postTwoFields")
    Call<QdResponse> postTwoFields(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * A 2xx answer whose status is not 200 still arrives as a body, so callers must check
     * isSuccess themselves.
     */
    @FormUrlEncoded
    @POST("walk/postDefaultTypeTwo")
    Call<QdResponse> postDefaultTypeTwo(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postFiveFields")
    Call<QdResponse> postFiveFields(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByPair")
    Call<QdResponse> requestByPair(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postWithoutArgs")
    Call<QdResponse> postWithoutArgs(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postEightFields")
    Call<QdResponse> postEightFields(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postDefaultTypeFour")
    Call<QdResponse> postDefaultTypeFour(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into AnswerIdiomPageBean; turning a raw call into a typed one like this changes what
     * getResult hands back from a map to a bean.
     */
    @FormUrlEncoded
    @POST("walk/requestByLabel")
    Call<QdResponse<AnswerIdiomPageBean>> requestByLabel(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * requestByKeyTwelve uses the same AnswerKingRedBean, so a field change to that class affects
     * both answers.
     */
    @FormUrlEncoded
    @POST("walk/requestByName")
    Call<QdResponse<AnswerKingRedBean>> requestByName(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postThreeFields")
    Call<QdResponse> postThreeFields(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByTitle")
    Call<QdResponse> requestByTitle(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Typed with CashRedVideoSignBean, so its callers get that bean from getResult.
     */
    @FormUrlEncoded
    @POST("walk/requestByIdAndIndex")
    Call<QdResponse<CashRedVideoSignBean>> requestByIdAndIndex(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * requestByKeyEleven reads into YiDunVerifyErrorBean instead, so the two answers are parsed
     * into separate classes.
     */
    @FormUrlEncoded
    @POST("walk/requestByThreeKeys")
    Call<QdResponse<YiDunVerifyBean>> requestByThreeKeys(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestDefaultTypeFive")
    Call<QdResponse> requestDefaultTypeFive(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByKeyOne")
    Call<QdResponse> requestByKeyOne(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByKeyPairDataFirst")
    Call<QdResponse> requestByKeyPairDataFirst(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Typed with CashRedFirstBean; requestByKeyTen uses CashRedPageBean.
     */
    @FormUrlEncoded
    @POST("walk/requestByKeyTwo")
    Call<QdResponse<CashRedFirstBean>> requestByKeyTwo(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into GlobBean.
     */
    @FormUrlEncoded
    @POST("walk/postByKey")
    Call<QdResponse<GlobBean>> postByKey(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postDefaultTypeSix")
    Call<QdResponse> postDefaultTypeSix(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postByCode")
    Call<QdResponse> postByCode(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Shares GoldBean with requestAddGoldDouble.
     */
    @FormUrlEncoded
    @POST("walk/requestByTripleKey")
    Call<QdResponse<GoldBean>> requestByTripleKey(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByKeyThree")
    Call<QdResponse> requestByKeyThree(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into WithdrawResult; a missing JSON field leaves the matching bean field at its Java
     * default, such as 0 or null.
     */
    @FormUrlEncoded
    @POST("walk/postSixFields")
    Call<QdResponse<WithdrawResult>> postSixFields(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postDefaultTypeSeven")
    Call<QdResponse> postDefaultTypeSeven(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postByPair")
    Call<QdResponse> postByPair(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postByPairAlt")
    Call<QdResponse> postByPairAlt(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestDefaultTypeEight")
    Call<QdResponse> requestDefaultTypeEight(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postByKeyFour")
    Call<QdResponse> postByKeyFour(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByKeyFive")
    Call<QdResponse> requestByKeyFive(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into AnswerIdiomAnswerBean, a separate class from requestByLabel's AnswerIdiomPageBean.
     */
    @FormUrlEncoded
    @POST("walk/requestByTripleKeyAlt")
    Call<QdResponse<AnswerIdiomAnswerBean>> requestByTripleKeyAlt(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * LuckyRedGoBean here and LuckyRedPageBean on the next call: two distinct classes.
     */
    @FormUrlEncoded
    @POST("walk/requestByKeySix")
    Call<QdResponse<LuckyRedGoBean>> requestByKeySix(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByKeySeven")
    Call<QdResponse<LuckyRedPageBean>> requestByKeySeven(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into HongBaoBeanList.
     */
    @FormUrlEncoded
    @POST("walk/postByKeyEight")
    Call<QdResponse<HongBaoBeanList>> postByKeyEight(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into AppConfigBean.
     */
    @FormUrlEncoded
    @POST("walk/postDefaultTypeNine")
    Call<QdResponse<AppConfigBean>> postDefaultTypeNine(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into TabConfigList.
     */
    @FormUrlEncoded
    @POST("walk/requestByKeyNine")
    Call<QdResponse<TabConfigList>> requestByKeyNine(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByKeyTen")
    Call<QdResponse<CashRedPageBean>> requestByKeyTen(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into AnswerKingAnswerBean; requestByKeyFourteen uses AnswerKingPageBean.
     */
    @FormUrlEncoded
    @POST("walk/requestByTripleKeyBeta")
    Call<QdResponse<AnswerKingAnswerBean>> requestByTripleKeyBeta(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByPairAlt")
    Call<QdResponse> requestByPairAlt(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postEightFieldsWithExtra")
    Call<QdResponse> postEightFieldsWithExtra(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByKeyEleven")
    Call<QdResponse<YiDunVerifyErrorBean>> requestByKeyEleven(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postByPairBeta")
    Call<QdResponse> postByPairBeta(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * The phone sign-in of AccountModel.login; it is left raw because the callback only hides the
     * loader and closes the screen on success, and shows msg on error.
     */
    @FormUrlEncoded
    @POST("walk/requestByTripleKeyGamma")
    Call<QdResponse> requestByTripleKeyGamma(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Saves the withdrawal account for AccountModel.saveAccount, which hands this answer's msg and
     * status to WithdrawPresenter.showNotice, so the message text comes from the server.
     */
    @FormUrlEncoded
    @POST("walk/requestByTripleKeyDelta")
    Call<QdResponse> requestByTripleKeyDelta(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postByTripleKey")
    Call<QdResponse> postByTripleKey(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postByPairGamma")
    Call<QdResponse> postByPairGamma(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postByPairDelta")
    Call<QdResponse> postByPairDelta(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into UserInfo.
     */
    @FormUrlEncoded
    @POST("walk/postByPairEpsilon")
    Call<QdResponse<UserInfo>> postByPairEpsilon(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postFiveFieldsAlt")
    Call<QdResponse> postFiveFieldsAlt(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postByPairZeta")
    Call<QdResponse> postByPairZeta(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByKeyTwelve")
    Call<QdResponse<AnswerKingRedBean>> requestByKeyTwelve(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Requests the texted code for AccountModel.requestCode; on success the model shows its own
     * fixed toast and ignores msg.
     */
    @FormUrlEncoded
    @POST("walk/requestByPairBeta")
    Call<QdResponse> requestByPairBeta(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postByKeyNine")
    Call<QdResponse> postByKeyNine(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByKeyThirteen")
    Call<QdResponse> requestByKeyThirteen(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Shares DpRewardData with requestDpReward.
     */
    @FormUrlEncoded
    @POST("walk/postByTripleKeyBeta")
    Call<QdResponse<DpRewardData>> postByTripleKeyBeta(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into AnswerKingPageBean.
     */
    @FormUrlEncoded
    @POST("walk/requestByKeyFourteen")
    Call<QdResponse<AnswerKingPageBean>> requestByKeyFourteen(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByKeyFifteen")
    Call<QdResponse> requestByKeyFifteen(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByPairGamma")
    Call<QdResponse> requestByPairGamma(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByTripleKeyZeta")
    Call<QdResponse> requestByTripleKeyZeta(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByKeySixteen")
    Call<QdResponse> requestByKeySixteen(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into TAAdBean.
     */
    @FormUrlEncoded
    @POST("walk/requestByIdAndIndexAlt")
    Call<QdResponse<TAAdBean>> requestByIdAndIndexAlt(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestByKeySeventeen")
    Call<QdResponse> requestByKeySeventeen(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/postSixFieldsAlt")
    Call<QdResponse> postSixFieldsAlt(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into SignRewardBean.
     */
    @FormUrlEncoded
    @POST("walk/requestSignIn")
    Call<QdResponse<SignRewardBean>> requestSignIn(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestAddGold")
    Call<QdResponse> requestAddGold(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Typed with GoldBean, while requestAddGold just above stays raw and gives a map.
     */
    @FormUrlEncoded
    @POST("walk/requestAddGoldDouble")
    Call<QdResponse<GoldBean>> requestAddGoldDouble(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestWithdrawRecords")
    Call<QdResponse> requestWithdrawRecords(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestDpReward")
    Call<QdResponse<DpRewardData>> requestDpReward(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into DpRewardGoldData, a separate class from requestDpReward's DpRewardData.
     */
    @FormUrlEncoded
    @POST("walk/requestDpRewardGold")
    Call<QdResponse<DpRewardGoldData>> requestDpRewardGold(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into RedPacketBean.
     */
    @FormUrlEncoded
    @POST("walk/requestNewUserRedPacket")
    Call<QdResponse<RedPacketBean>> requestNewUserRedPacket(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("walk/requestHomeMainReward")
    Call<QdResponse> requestHomeMainReward(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Read into RewardVideoBean.
     */
    @FormUrlEncoded
    @POST("walk/requestByPairZeta")
    Call<QdResponse<RewardVideoBean>> requestByPairZeta(@Header("HEADER") String header, @FieldMap Map<String, String> fields);

    /**
     * Raw like requestHomeMainReward, so its payload also comes as maps and lists with Double
     * numbers.
     */
    @FormUrlEncoded
    @POST("walk/requestHomeTasks")
    Call<QdResponse> requestHomeTasks(@Header("HEADER") String header, @FieldMap Map<String, String> fields);
}
