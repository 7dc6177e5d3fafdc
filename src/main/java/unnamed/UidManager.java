/*
 * Keeps the user id, a display id and a token in one lazily created singleton. The persisted id
 * lives in MMKV under KEY_UID, with the static uidCache read first. setUid writes both and makes
 * sure a display id exists under KEY_SHOW_UID. The instance fields uid and token live only in
 * memory and are separate from the persisted id.
 */
package unnamed;

import android.text.TextUtils;

public class UidManager {
    private String uid = "";
    private String token = "";

    private static UidManager instance;
    private final String tag = UidManager.class.getSimpleName();

    /**
     * These caches are static and are checked before MMKV in loadUid and loadShowUid.
     */
    private static String uidCache;
    private static String showUidCache;


    /**
     * The display id is made only once. A stored value is reused even when the uid changes;
     * otherwise it is RandomUtil.randomString(5) output, then "k", then the uid.
     */
    private void initShowUid(String uid) {
        String preUid = MmkvHelper.getString("KEY_SHOW_UID", "");
        LogUtil2.logWarn(tag, "preUid = " + preUid);
        if (!TextUtils.isEmpty(preUid)) {
            showUidCache = preUid;
            return;
        }
        String name = RandomUtil.randomString(5) + "k";
        name = name + uid;
        MmkvHelper.putString("KEY_SHOW_UID", name);
        showUidCache = name;
    }
    private UidManager() {

    }

    /**
     * The method is synchronized, so concurrent first calls all receive the same instance.
     */
    public static synchronized UidManager getInstance() {
        if (instance == null) {
            synchronized (UidManager.class) {
                if (instance == null) {
                    instance = new UidManager();
                }
            }
        }
        return instance;
    }

    public String getCachedUid() {
        return uid;
    }

    /**
     * Clears the persisted id but leaves the display id, so a later setUid keeps the old display
     * id.
     */
    public void clearUid() {
        uidCache = "";
        MmkvHelper.putString("KEY_UID", "");
        LogUtil2.logWarn(tag, "cleanUid ......");
    }

    /**
     * A value read from MMKV is not put back into uidCache, so every call reads storage while the
     * cache is empty.
     */
    public String loadUid() {
        if (!TextUtils.isEmpty(uidCache)) {
            return uidCache;
        }
        String uid = MmkvHelper.getString("KEY_UID", "");
        TextUtils.isEmpty(uid);
        LogUtil2.logWarn(tag, "readUid uid = " + uid);
        return uid;
    }

    public void setUid(String uid) {
        // Null or empty ids are ignored, so only clearUid can clear the stored id.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        uidCache = uid;
        MmkvHelper.putString("KEY_UID", uid);
        initShowUid(uid);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String loadShowUid() {
        if (!TextUtils.isEmpty(showUidCache)) {
            return showUidCache;
        }
        String uid = MmkvHelper.getString("KEY_SHOW_UID", "");
        LogUtil2.logWarn(tag, "readShowUid uid = " + uid);
        return uid;
    }

    public String getToken() {
        return token;
    }

    /**
     * Only the instance field changes; uidCache and MMKV are untouched.
     */
    public void setCachedUid(String uid) {
        this.uid = uid;
    }
}
