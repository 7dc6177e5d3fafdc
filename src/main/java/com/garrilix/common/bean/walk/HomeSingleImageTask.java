package com.garrilix.common.bean.walk;

/**
 * A single image row of the home feed (type 21). Its fields come with the view binder that reads them.
 */
public class HomeSingleImageTask {
}
