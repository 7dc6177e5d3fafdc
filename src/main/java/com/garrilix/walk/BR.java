package com.garrilix.walk;

/**
 * The binding variable ids of the walk layouts.
 */
public class BR {
    public static final int _all = 0;

    public static final int clickHandler = 1;

    public static final int handler = 2;

    public static final int listener = 3;

    public static final int signInMode = 4;
}
