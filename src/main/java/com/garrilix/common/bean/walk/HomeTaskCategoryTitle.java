package com.garrilix.common.bean.walk;

/**
 * A category title of the home feed (type 8). Its fields come with the view binder that reads them.
 */
public class HomeTaskCategoryTitle {
}
