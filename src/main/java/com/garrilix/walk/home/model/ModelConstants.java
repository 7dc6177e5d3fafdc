/*
 * Abstract callback base whose only member is a mutable static string.
 */
package com.garrilix.walk.home.model;

import unnamed.QdRequest;

/**
 * 有关api 的接口回调相关
 */
public abstract class ModelConstants implements QdRequest.ResultCallback {
    public static String value;
}
