package com.garrilix.common.bean.walk;

/**
 * The ATM task row of the home feed (type 17). Its fields come with the view binder that reads them.
 */
public class ATMTaskInfo {
}
