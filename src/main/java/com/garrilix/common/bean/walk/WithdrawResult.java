package com.garrilix.common.bean.walk;

/**
 * The answer of a withdrawal request; its callers read none of its fields.
 */
public class WithdrawResult {
}
