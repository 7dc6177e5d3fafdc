package com.garrilix.common.bean.walk;

/**
 * Tells the Me tab whether the WeChat account was synced, so it reloads the user's row when it shows again.
 */
public class SynWeChatEvent {

    private boolean synWeChat;

    public boolean isSynWeChat() {
        return synWeChat;
    }
}
