package com.garrilix.common.bean.walk;

/**
 * The auth code WeChat sent back for a bind request, with the position the request came from.
 */
public class BindWXEvent {
    private String code;
    private String position;

    public BindWXEvent(String code, String position) {
        this.code = code;
        this.position = position;
    }

    public String getCode() {
        return code;
    }

    public String getPosition() {
        return position;
    }
}
