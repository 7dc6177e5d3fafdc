/*
 * Fieldless marker class: the instance carries no data, only its type.
 */
package com.garrilix.wifi.bean;

public class FloatWindowEvent {
}
