package com.garrilix.common.bean;

/**
 * The payload of the server's answers that carry nothing the callers read.
 */
public class BaseRequestModel {
}
