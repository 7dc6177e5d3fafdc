package com.garrilix.wifi.utils;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import java.util.UUID;

/**
 * The user the program sends to its server. The program has no sign-in: the user id is made on
 * first use (a random UUID) and kept in Hawk under KEY_USER_ID; the server registers a user the
 * first time it sees the id. Logging out or destroying the account drops the id, so the next
 * request starts a new user.
 */
public class UserManager {

    private static final String KEY_USER_ID = "KEY_USER_ID";

    private static volatile UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public synchronized String getUserId() {
        String userId = Hawk.get(KEY_USER_ID, "");
        if (TextUtils.isEmpty(userId)) {
            userId = UUID.randomUUID().toString().replace("-", "");
            Hawk.put(KEY_USER_ID, userId);
        }
        return userId;
    }

    /** The credential the logout and tab requests send: the user id, as the server knows no other. */
    public String getToken() {
        return getUserId();
    }

    public synchronized void logout() {
        Hawk.delete(KEY_USER_ID);
    }
}
