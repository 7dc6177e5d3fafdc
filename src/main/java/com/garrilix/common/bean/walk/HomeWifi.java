package com.garrilix.common.bean.walk;

/**
 * The wifi row of the home feed (type 12). Its fields come with the view binder that reads them.
 */
public class HomeWifi {
}
