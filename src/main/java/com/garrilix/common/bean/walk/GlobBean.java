package com.garrilix.common.bean.walk;

/**
 * The answer of GlobLoader's request; its callers read none of its fields.
 */
public class GlobBean {
}
