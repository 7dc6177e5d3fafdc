/*
 * Builds the form parameter maps sent with the app's HTTP API calls. Each public builder puts its
 * request-specific fields into a TreeMap, usually skipping optional values that are null or empty.
 * It then hands the map to one of three signAsKind methods, which fetch an ApiServerConfig from
 * HttpResponseUtils under key "1", "2" or "3" and pass it on to buildSignedPostData. That method
 * merges common app and device fields with the request fields and returns whatever
 * Decryptor.decrypt produces from them. App and device values are kept in static fields, looked up
 * on first use and reused by later calls.
 */
package unnamed;

import android.text.TextUtils;

import com.garrilix.common.app.AppContext;
import com.garrilix.wifi.utils.NetworkUtils3;
import com.zzxy.httplibrary.HttpResponseUtils;
import com.zzxy.httplibrary.NameValueList;

import java.util.Map;
import java.util.TreeMap;

/**
 * Every member is static, so no instance is ever needed; the only state is the static caches
 * below, which live for the whole process.
 */
public class ApiParamBuilder {

    /**
     * Common values cached for buildSignedPostData. Each is looked up again only while it is null
     * or empty, so a lookup that returned empty is retried on the next request.
     */
    private static String appVersion;
    private static String deviceBrand;
    private static String uuid;
    private static String sdkVersion;
    private static String simCard;
    private static String toolSwitch;
    private static String phoneModel;
    private static String osVersion;
    /**
     * Hashed device identifiers, each the DeviceUtils.md5 of a raw value. Only deviceIdParams
     * fills them; imeiParams also reads imei, so it puts a null imei until deviceIdParams has run
     * once.
     */
    private static String imei;
    private static String imei1;
    private static String imei2;
    private static String mac;
    /**
     * Raw, unhashed counterparts of the identifiers above, sent by deviceIdParams under keys
     * ending in _y.
     */
    private static String imeiAlt;
    private static String imei1Alt;
    private static String imei2Alt;
    private static String macAlt;
    /**
     * androidId holds the md5 of the Android ID, while userAgent holds the raw user agent string;
     * both are filled only by deviceIdParams.
     */
    private static String androidId;
    private static String userAgent;

    /**
     * Both values are put even when null or empty; a TreeMap accepts null values and rejects only
     * null keys.
     */
    public static Map<String, String> uidTypeParams(String uid, String type) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        postData.put("type", type);
        return signAsKind3(postData);
    }

    /**
     * All three fields are optional and dropped when null or empty, so with all three empty the
     * request carries only the common fields; captchaId is sent as captcha_id.
     */
    public static Map<String, String> captchaParams(String uid, String validate, String captchaId) {
        TreeMap<String, String> postData = new TreeMap();
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        if (!TextUtils.isEmpty(validate)) {
            postData.put("validate", validate);
        }
        if (!TextUtils.isEmpty(captchaId)) {
            postData.put("captcha_id", captchaId);
        }
        return signAsKind3(postData);
    }

    /**
     * Merges the common app and device fields with the caller's fields, then passes the combined
     * map, the version code, the fixed app id and the chosen config to Decryptor.decrypt and
     * returns its result. Every builder in this class ends up here through one of the signAsKind
     * methods.
     */
    public static TreeMap<String, String> buildSignedPostData(TreeMap<String, String> postData, ApiServerConfig config) {
        // Start time for the build-duration debug log written before the Decryptor call.
        long start = System.currentTimeMillis();
        // Lazy lookups: each runs only while its cached value is null or empty, so after the first
        // successful request these calls are skipped.
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = DeviceUtils.getAppVersionName(AppContext.instance.getApplicationContext());
        }
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = DeviceUtils.getOsVersion();
        }
        if (TextUtils.isEmpty(deviceBrand)) {
            deviceBrand = DeviceUtils.getBrand();
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceUtil.getDeviceId2();
        }
        if (TextUtils.isEmpty(sdkVersion)) {
            // Concatenating with "" turns the code into a string, e.g. 105 becomes "105"; a null
            // result would become "null". The value is therefore never empty, and this lookup runs
            // at most once.
            sdkVersion = "" + DeviceUtils.getAppVersionCode();
        }
        if (TextUtils.isEmpty(phoneModel)) {
            phoneModel = DeviceUtils.getModel();
        }
        if (TextUtils.isEmpty(simCard)) {
            // Built the same way as sdkVersion, so the cached value is never empty once set.
            simCard = "" + NetworkUtils3.getOperatorCode(AppContext.instance.getApplicationContext());
        }
        if (TextUtils.isEmpty(toolSwitch)) {
            // Reads the stored int under KEY_TO_MAIN_ACTIVITY, passing 1 as the default. Because
            // the result is cached, later changes to the stored value are not seen in this
            // process.
            toolSwitch = "" + MmkvHelper.getInt("KEY_TO_MAIN_ACTIVITY", 1);
        }
        // The common fields are added first; the caller's fields are merged in afterwards.
        NameValueList nameValueList = new NameValueList();
        // The same "60000" literal is passed to Decryptor.decrypt below, so the two must be
        // changed together.
        nameValueList.add("app_id", "60000");
        nameValueList.add("app_version", appVersion);
        nameValueList.add("os_version", osVersion);
        // Unlike the cached fields, the channel is read fresh on every call.
        nameValueList.add("channel", AppContext.instance.getChannel());
        nameValueList.add("device_brand", deviceBrand);
        nameValueList.add("uuid", uuid);
        // Falls back to "0" so the sim_card key is sent on every request.
        if (!TextUtils.isEmpty(simCard)) {
            nameValueList.add("sim_card", simCard);
        } else {
            nameValueList.add("sim_card", "0");
        }
        // A new 20-character random string is generated for each request, so two requests with
        // otherwise equal fields still differ. It is added only if it is non-empty.
        String randStr = RandomUtil.randomString(20);
        if (!TextUtils.isEmpty(randStr)) {
            nameValueList.add("randstr", randStr);
        }
        // Current Unix time in seconds; the integer division truncates, e.g. 1700000000123 ms /
        // 1000 gives "1700000000".
        nameValueList.add("time", "" + System.currentTimeMillis() / 1000L);
        nameValueList.add("deviceType", "1");
        if (!TextUtils.isEmpty(toolSwitch)) {
            nameValueList.add("tool_switch", toolSwitch);
        }
        // version carries the numeric version code, while app_version above carries the version
        // name.
        nameValueList.add("version", sdkVersion);
        nameValueList.add("pmodel", phoneModel);
        // The caller's TreeMap is iterated in ascending key order, and each entry is added with
        // put after the common fields.
        for (Map.Entry<String, String> entry : postData.entrySet()) {
            nameValueList.put(entry.getKey(), entry.getValue());
        }
        // The logged elapsed time covers only the lookups and list building, not the Decryptor
        // call that follows.
        LogUtil2.logDebug("RetrofitApiManager", "makePostData time = " + (System.currentTimeMillis() - start));
        try {
            return Decryptor.decrypt(nameValueList.toMap(), sdkVersion, "60000", config);
        } catch (Exception e) {
            e.printStackTrace();
            return new TreeMap<>();
        }
    }

    /**
     * uid is always put, even when null or empty; changjing is optional.
     */
    public static Map<String, String> sceneParams(String uid, String changjing) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        if (!TextUtils.isEmpty(changjing)) {
            postData.put("changjing", changjing);
        }
        return signAsKind3(postData);
    }

    /**
     * Each of uid, phone and yzm is dropped when null or empty.
     */
    public static Map<String, String> phoneVerifyParams(String uid, String phone, String yzm) {
        TreeMap<String, String> postData = new TreeMap();
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        if (!TextUtils.isEmpty(phone)) {
            postData.put("phone", phone);
        }
        if (!TextUtils.isEmpty(yzm)) {
            postData.put("yzm", yzm);
        }
        return signAsKind3(postData);
    }

    /**
     * Positional arguments: [0] withdraw_id, [1] money, [2] prepay, [3] type, [4] pay_type. At
     * least five elements are required, or reading the index fails with
     * ArrayIndexOutOfBoundsException; null or empty elements are skipped. uid comes from
     * UidManager, not from the arguments, and the config comes from key "2".
     */
    public static Map<String, String> withdrawParams(String... params) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", UidManager.getInstance().loadUid());
        if (!TextUtils.isEmpty(params[0])) {
            postData.put("withdraw_id", params[0]);
        }
        if (!TextUtils.isEmpty(params[1])) {
            postData.put("money", params[1]);
        }
        if (!TextUtils.isEmpty(params[2])) {
            postData.put("prepay", params[2]);
        }
        if (!TextUtils.isEmpty(params[3])) {
            postData.put("type", params[3]);
        }
        if (!TextUtils.isEmpty(params[4])) {
            postData.put("pay_type", params[4]);
        }
        return signAsKind2(postData);
    }

    /**
     * Puts the same two fields as uidTypeParams, unconditionally, and uses the same key "3"
     * config.
     */
    public static Map<String, String> typeParams(String uid, String type) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        postData.put("type", type);
        return signAsKind3(postData);
    }

    public static Map<String, String> taskParams(String uid, String task_id) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        postData.put("task_id", task_id);
        return signAsKind3(postData);
    }

    /**
     * Key "2" config; used by withdrawParams, withdrawSubmitParams and signedUidParams.
     */
    public static TreeMap<String, String> signAsKind2(TreeMap<String, String> postData) {
        ApiServerConfig config = HttpResponseUtils.getInstance().getSignKey("2");
        return buildSignedPostData(postData, config);
    }

    /**
     * lqlx is always put, even if null; task_id is optional.
     */
    public static Map<String, String> lotteryParams(String uid, String lqlx, String task_id) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        postData.put("lqlx", lqlx);
        if (!TextUtils.isEmpty(task_id)) {
            postData.put("task_id", task_id);
        }
        return signAsKind3(postData);
    }

    /**
     * module_type is converted with String.valueOf, e.g. 3 becomes "3". appKey is read from a
     * static field of AdCodeIdUtils, and isimageUrl is always "1".
     */
    public static Map<String, String> adParams(String adCodeId, int module_type) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", UidManager.getInstance().loadUid());
        postData.put("module_type", String.valueOf(module_type));
        postData.put("adslotId", adCodeId);
        postData.put("appKey", AdCodeIdUtils.appKey);
        postData.put("isimageUrl", "1");
        return signAsKind3(postData);
    }

    /**
     * Unlike typeParams, uid is loaded from UidManager instead of being passed in.
     */
    public static Map<String, String> typeOnlyParams(String type) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", UidManager.getInstance().loadUid());
        postData.put("type", type);
        return signAsKind3(postData);
    }

    /**
     * Reads the cached imei field without filling it, so the value depends on whether
     * deviceIdParams has already run.
     */
    public static Map<String, String> imeiParams() {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", UidManager.getInstance().loadUid());
        postData.put("imei", imei);
        // getOaid is called once for the check and again for the value.
        if (!TextUtils.isEmpty(AppContext.instance.getOaid())) {
            postData.put("oaid", AppContext.instance.getOaid());
        }
        return signAsKind3(postData);
    }

    /**
     * big_type, small_type and event_type are always put, even when null. The other fields are
     * dropped when null or empty, and the vpn flag is computed on each call.
     */
    public static Map<String, String> eventParams(String uid, String aid, String big_type, String small_type, String event_type, String btn_type, String module_type, String click_type, String ecpm) {
        TreeMap<String, String> postData = new TreeMap();
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        if (!TextUtils.isEmpty(aid)) {
            postData.put("aid", aid);
        }
        postData.put("big_type", big_type);
        postData.put("small_type", small_type);
        postData.put("event_type", event_type);
        if (!TextUtils.isEmpty(btn_type)) {
            postData.put("btn_type", btn_type);
        }
        if (!TextUtils.isEmpty(module_type)) {
            postData.put("module_type", module_type);
        }
        if (!TextUtils.isEmpty(click_type)) {
            postData.put("click_type", click_type);
        }
        if (!TextUtils.isEmpty(ecpm)) {
            postData.put("ecpm", ecpm);
        }
        // "1" when VpnUtils reports an active VPN for the app context, otherwise "0".
        postData.put("vpn", VpnUtils.isVpnActive(AppContext.instance)
                ? "1" : "0");
        return signAsKind3(postData);
    }

    public static Map<String, String> uidParams() {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", UidManager.getInstance().loadUid());
        return signAsKind3(postData);
    }

    /**
     * Uses the key "3" config, unlike the two withdraw submit builders, which use key "2".
     */
    public static Map<String, String> withdrawDetailParams(String uid, String withdraw_id) {
        TreeMap<String, String> postData = new TreeMap();
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        if (!TextUtils.isEmpty(withdraw_id)) {
            postData.put("withdraw_id", withdraw_id);
        }
        return signAsKind3(postData);
    }

    public static Map<String, String> phoneParams(String uid, String phone) {
        TreeMap<String, String> postData = new TreeMap();
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        if (!TextUtils.isEmpty(phone)) {
            postData.put("phone", phone);
        }
        return signAsKind3(postData);
    }

    public static Map<String, String> ruleParams(String uid, String ruleStr) {
        TreeMap<String, String> postData = new TreeMap();
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        // The raw rule string is never sent: only its RuleCodec encoding is, and it is dropped
        // when the encoding comes back null or empty.
        String str = RuleCodec.encode(ruleStr);
        if (!TextUtils.isEmpty(str)) {
            postData.put("rulestr", str);
        }
        return signAsKind3(postData);
    }

    public static Map<String, String> pageParams(String uid, String page) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        postData.put("page", page);
        return signAsKind3(postData);
    }

    public static Map<String, String> taskTypeParams(String uid, String task_id, String type) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        if (!TextUtils.isEmpty(task_id)) {
            postData.put("task_id", task_id);
        }
        if (!TextUtils.isEmpty(type)) {
            postData.put("type", type);
        }
        return signAsKind3(postData);
    }

    /**
     * Named-argument counterpart of withdrawParams with the same five optional fields and key "2"
     * config, except that uid comes from the caller and is also optional.
     */
    public static Map<String, String> withdrawSubmitParams(String uid, String money, String withdraw_id, String type, String prepay, String pay_type) {
        TreeMap<String, String> postData = new TreeMap();
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        if (!TextUtils.isEmpty(money)) {
            postData.put("money", money);
        }
        if (!TextUtils.isEmpty(withdraw_id)) {
            postData.put("withdraw_id", withdraw_id);
        }
        if (!TextUtils.isEmpty(type)) {
            postData.put("type", type);
        }
        if (!TextUtils.isEmpty(prepay)) {
            postData.put("prepay", prepay);
        }
        if (!TextUtils.isEmpty(pay_type)) {
            postData.put("pay_type", pay_type);
        }
        return signAsKind2(postData);
    }

    /**
     * uid always comes from UidManager; the three authorization fields are optional.
     */
    public static Map<String, String> alipayAuthParams(String user_id, String alipay_open_id, String auth_code) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", UidManager.getInstance().loadUid());
        if (!TextUtils.isEmpty(user_id)) {
            postData.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(alipay_open_id)) {
            postData.put("alipay_open_id", alipay_open_id);
        }
        if (!TextUtils.isEmpty(auth_code)) {
            postData.put("auth_code", auth_code);
        }
        return signAsKind3(postData);
    }

    /**
     * limit is always sent as "0" alongside uid and type.
     */
    public static Map<String, String> limitParams(String uid, String type) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        postData.put("limit", "0");
        postData.put("type", type);
        return signAsKind3(postData);
    }

    public static Map<String, String> zfbInstallParams(String uid, String type) {
        TreeMap<String, String> postData = new TreeMap();
        // Insertion order does not matter here, because the TreeMap keeps keys sorted.
        postData.put("type", type);
        postData.put("uid", uid);
        // Dereferences AppConfigLoader.cachedConfig directly, so a null cachedConfig makes this
        // throw a NullPointerException.
        postData.put("is_install_zfb", String.valueOf(AppConfigLoader.cachedConfig.getInstallZfbStatus()));
        return signAsKind3(postData);
    }

    /**
     * Every field is optional. gender is inserted last, but the TreeMap still orders it by key.
     */
    public static Map<String, String> wechatLoginParams(String uid, String unionid, String openid, String nickName, String avatarUrl, String gender, String province, String city) {
        TreeMap<String, String> postData = new TreeMap();
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        if (!TextUtils.isEmpty(unionid)) {
            postData.put("unionid", unionid);
        }
        if (!TextUtils.isEmpty(openid)) {
            postData.put("openid", openid);
        }
        if (!TextUtils.isEmpty(nickName)) {
            postData.put("nickName", nickName);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            postData.put("avatarUrl", avatarUrl);
        }
        if (!TextUtils.isEmpty(province)) {
            postData.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            postData.put("city", city);
        }
        if (!TextUtils.isEmpty(gender)) {
            postData.put("gender", gender);
        }
        return signAsKind3(postData);
    }

    public static Map<String, String> tokenParams(String uid, String token, String accessToken) {
        TreeMap<String, String> postData = new TreeMap();
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        if (!TextUtils.isEmpty(token)) {
            postData.put("token", token);
        }
        if (!TextUtils.isEmpty(accessToken)) {
            postData.put("accessToken", accessToken);
        }
        return signAsKind3(postData);
    }

    /**
     * Both fields are optional, so with both empty the request carries only the common fields.
     */
    public static Map<String, String> signedParams(String uid, String signed_type) {
        TreeMap<String, String> postData = new TreeMap();

        if (!TextUtils.isEmpty(signed_type)) {
            postData.put("signed_type", signed_type);
        }
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        return signAsKind3(postData);
    }

    /**
     * Same fields and config as userParams: a single unconditional uid.
     */
    public static Map<String, String> uidOnlyParams(String uid) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        return signAsKind3(postData);
    }

    /**
     * The attributeValue argument is sent under the key task_id and only when non-empty; uid and
     * lqlx are always put.
     */
    public static Map<String, String> lotteryTaskParams(String uid, String attributeValue, String lqlx) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        postData.put("lqlx", lqlx);
        if (!TextUtils.isEmpty(attributeValue)) {
            postData.put("task_id", attributeValue);
        }
        return signAsKind3(postData);
    }

    /**
     * randMd5 is sent under the lowercase key randmd5.
     */
    public static Map<String, String> randMd5Params(String uid, String randMd5) {
        TreeMap<String, String> postData = new TreeMap();
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        if (!TextUtils.isEmpty(randMd5)) {
            postData.put("randmd5", randMd5);
        }
        return signAsKind3(postData);
    }

    public static Map<String, String> userParams(String uid) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        return signAsKind3(postData);
    }

    /**
     * Both uid and event_id are dropped when null or empty.
     */
    public static Map<String, String> eventIdParams(String uid, String event_id) {
        TreeMap<String, String> postData = new TreeMap();
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        if (!TextUtils.isEmpty(event_id)) {
            postData.put("event_id", event_id);
        }
        return signAsKind3(postData);
    }

    /**
     * did and taskid are sent under those exact keys, unlike the task_id key used by the task
     * builders.
     */
    public static Map<String, String> deviceTaskParams(String uid, String did, String taskid) {
        TreeMap<String, String> postData = new TreeMap();
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        if (!TextUtils.isEmpty(did)) {
            postData.put("did", did);
        }
        if (!TextUtils.isEmpty(taskid)) {
            postData.put("taskid", taskid);
        }
        return signAsKind3(postData);
    }

    /**
     * Collects hashed and raw device identifiers, the Android ID hash, the user agent, the OAID
     * and the VPN flag. This is the only builder that uses the key "1" config.
     */
    public static Map<String, String> deviceIdParams(String uid) {
        TreeMap<String, String> postData = new TreeMap();
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        // Each identifier is fetched only while its cached value is null or empty; the hashed ones
        // pass the raw value through DeviceUtils.md5.
        if (TextUtils.isEmpty(imei)) {
            // Uses the same getDeviceId2 source as the uuid common field, so imei is the md5 of
            // that value and imeiAlt below is that value raw.
            imei = DeviceUtils.md5(DeviceUtil.getDeviceId2());
        }
        if (TextUtils.isEmpty(imei1)) {
            // Slots 0 and 1 give the two per-slot IMEIs, one for each of imei1 and imei2.
            imei1 = DeviceUtils.md5(DeviceUtil.getImeiBySlot(0));
        }
        if (TextUtils.isEmpty(imei2)) {
            imei2 = DeviceUtils.md5(DeviceUtil.getImeiBySlot(1));
        }
        if (TextUtils.isEmpty(mac)) {
            mac = DeviceUtils.md5(DeviceUtil.getMacAddress());
        }
        if (TextUtils.isEmpty(imeiAlt)) {
            imeiAlt = DeviceUtil.getDeviceId2();
        }
        if (TextUtils.isEmpty(imei1Alt)) {
            imei1Alt = DeviceUtil.getImeiBySlot(0);
        }
        if (TextUtils.isEmpty(imei2Alt)) {
            imei2Alt = DeviceUtil.getImeiBySlot(1);
        }
        if (TextUtils.isEmpty(macAlt)) {
            // The raw MAC comes from getRawMacAddress, while the hashed mac above comes from
            // getMacAddress.
            macAlt = DeviceUtil.getRawMacAddress();
        }
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = DeviceUtils.getUserAgent();
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceUtils.md5(DeviceUtil.getAndroidId());
        }

        // The OAID is sent raw and only when it is non-empty.
        if (!TextUtils.isEmpty(AppContext.instance.getOaid())) {
            postData.put("oaid", AppContext.instance.getOaid());
        }
        // The nine identifier keys are put even when their lookups returned null.
        postData.put("imei", imei);
        postData.put("imei1", imei1);
        postData.put("imei2", imei2);
        postData.put("mac", mac);
        postData.put("imei_y", imeiAlt);
        postData.put("imei1_y", imei1Alt);
        postData.put("imei2_y", imei2Alt);
        postData.put("mac_y", macAlt);
        postData.put("android_id", androidId);
        postData.put("vpn", VpnUtils.isVpnActive(AppContext.instance)
                ? "1" : "0");
        // Unlike the identifiers, ua is left out when it is empty.
        if (!TextUtils.isEmpty(userAgent)) {
            postData.put("ua", userAgent);
        }
        return signAsKind1(postData);
    }

    public static Map<String, String> answerParams(String uid, String question_id, String answer) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        postData.put("question_id", question_id);
        postData.put("answer", answer);
        return signAsKind3(postData);
    }

    public static Map<String, String> adTypeParams(String uid, String aid, String type) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        postData.put("aid", aid);
        postData.put("type", type);
        return signAsKind3(postData);
    }

    public static Map<String, String> idiomAnswerParams(String uid, String idiom_id, String answer) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        postData.put("idiom_id", idiom_id);
        postData.put("answer", answer);
        return signAsKind3(postData);
    }

    /**
     * Key "1" config; only deviceIdParams uses it.
     */
    public static TreeMap<String, String> signAsKind1(TreeMap<String, String> postData) {
        ApiServerConfig config = HttpResponseUtils.getInstance().getSignKey("1");
        return buildSignedPostData(postData, config);
    }

    /**
     * isSubmit is always "1"; type and uid are always put, and the other four fields are optional.
     */
    public static Map<String, String> submitParams(String uid, String type, String sdk_type, String action, String taskid, String pkg_name) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("type", type);
        postData.put("uid", uid);
        postData.put("isSubmit", "1");
        if (!TextUtils.isEmpty(sdk_type)) {
            postData.put("sdk_type", sdk_type);
        }
        if (!TextUtils.isEmpty(action)) {
            postData.put("action", action);
        }
        if (!TextUtils.isEmpty(taskid)) {
            postData.put("taskid", taskid);
        }
        if (!TextUtils.isEmpty(pkg_name)) {
            postData.put("pkg_name", pkg_name);
        }
        return signAsKind3(postData);
    }

    /**
     * Key "3" config; used by every builder except deviceIdParams, withdrawParams,
     * withdrawSubmitParams and signedUidParams.
     */
    public static TreeMap<String, String> signAsKind3(TreeMap<String, String> postData) {
        ApiServerConfig config = HttpResponseUtils.getInstance().getSignKey("3");
        return buildSignedPostData(postData, config);
    }

    /**
     * uid comes from UidManager; hongbao_id is put even when null.
     */
    public static Map<String, String> hongbaoParams(String hongbao_id) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", UidManager.getInstance().loadUid());
        postData.put("hongbao_id", hongbao_id);
        return signAsKind3(postData);
    }

    /**
     * All five fields are optional and dropped when null or empty.
     */
    public static Map<String, String> eventStatParams(String uid, String task_id, String event_name, String event_type, String stay_time) {
        TreeMap<String, String> postData = new TreeMap();
        if (!TextUtils.isEmpty(uid)) {
            postData.put("uid", uid);
        }
        if (!TextUtils.isEmpty(task_id)) {
            postData.put("task_id", task_id);
        }
        if (!TextUtils.isEmpty(event_name)) {
            postData.put("event_name", event_name);
        }
        if (!TextUtils.isEmpty(event_type)) {
            postData.put("event_type", event_type);
        }
        if (!TextUtils.isEmpty(stay_time)) {
            postData.put("stay_time", stay_time);
        }
        return signAsKind3(postData);
    }

    /**
     * Sends only uid and the current VPN flag, which is "1" or "0".
     */
    public static Map<String, String> vpnParams(String uid) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        postData.put("vpn", VpnUtils.isVpnActive(AppContext.instance)
                ? "1" : "0");
        return signAsKind3(postData);
    }

    /**
     * Same single uid field as uidParams, but it uses the key "2" config instead of key "3".
     */
    public static Map<String, String> signedUidParams() {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", UidManager.getInstance().loadUid());
        return signAsKind2(postData);
    }

    /**
     * userAccount and userName are renamed to the keys account and name.
     */
    public static Map<String, String> accountParams(String uid, String userAccount, String userName) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        postData.put("account", userAccount);
        postData.put("name", userName);
        return signAsKind3(postData);
    }

    public static Map<String, String> questionParams(String uid, String qid, String qaid) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        postData.put("qid", qid);
        postData.put("qaid", qaid);
        return signAsKind3(postData);
    }

    /**
     * All six arguments are put even when null; uid comes from UidManager.
     */
    public static Map<String, String> gameGoldParams(String adid, String game_id, String egid, String billno, String couldgold, String tmpgold) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", UidManager.getInstance().loadUid());
        postData.put("adid", adid);
        postData.put("game_id", game_id);
        postData.put("egid", egid);
        postData.put("billno", billno);
        postData.put("couldgold", couldgold);
        postData.put("tmpgold", tmpgold);
        return signAsKind3(postData);
    }

    /**
     * time is the request time, already encrypted by the caller (Decryptor.encrypt).
     */
    public static Map<String, String> goldDoubleParams(String did, String time) {
        // Sent under the key time_str, separate from the common time field that
        // buildSignedPostData adds.
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", UidManager.getInstance().loadUid());
        postData.put("did", did);
        postData.put("time_str", time);
        return signAsKind3(postData);
    }

    /**
     * uid is always put; task_id and is_clear are optional.
     */
    public static Map<String, String> readRewardParams(String uid, String task_id, String is_clear) {
        TreeMap<String, String> postData = new TreeMap();
        postData.put("uid", uid);
        if (!TextUtils.isEmpty(task_id)) {
            postData.put("task_id", task_id);
        }
        if (!TextUtils.isEmpty(is_clear)) {
            postData.put("is_clear", is_clear);
        }
        return signAsKind3(postData);
    }

    /**
     * Always returns an empty string, whatever the values of both flags.
     */
    public static String emptyValue(boolean force, boolean empty) {
        return "";
    }
}
