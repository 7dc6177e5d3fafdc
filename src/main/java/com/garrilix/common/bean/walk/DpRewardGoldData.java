package com.garrilix.common.bean.walk;

/**
 * The answer of the reading reward's gold request; its callers read none of its fields.
 */
public class DpRewardGoldData {
}
