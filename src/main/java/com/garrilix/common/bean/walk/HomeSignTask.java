package com.garrilix.common.bean.walk;

/**
 * The sign-in task of the home feed's header. Its fields come with the view binder that reads them.
 */
public class HomeSignTask {
}
