package com.garrilix.common.bean.walk;

/**
 * An image row of the home feed (type 3). Its fields come with the view binder that reads them.
 */
public class HomeImageTask {
}
