package com.garrilix.common.bean.walk;

/**
 * A tool image row of the home feed (type 19). Its fields come with the view binder that reads them.
 */
public class HomeToolImageTask {
}
