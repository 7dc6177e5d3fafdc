package com.garrilix.common.bean.walk;

/**
 * A lottery row of the home feed (types 9 and 16). Its fields come with the view binder that reads them.
 */
public class HomeLotteryTask {
}
