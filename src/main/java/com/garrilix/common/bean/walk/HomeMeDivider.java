package com.garrilix.common.bean.walk;

/**
 * A divider of the home feed and the Me list (type 6). Its fields come with the view binder that reads them.
 */
public class HomeMeDivider {
}
