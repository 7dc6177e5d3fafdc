package com.garrilix.common.bean.walk;

/**
 * The new user's red packet; its callers read none of its fields.
 */
public class RedPacketBean {
}
