package com.garrilix.common.bean;

import java.util.List;

/**
 * The server's answer of the "watch videos, then withdraw" offers; the first is the one shown.
 */
public class WithdrawExtraVideoInfo {
    public List<EwjlBean> data;
}
