package com.garrilix.wifi.vfun.model;

import com.garrilix.wifi.vfun.utils.Config;

/**
 * The user picked a function to run (a suggestion on the result screen); EventManager opens its screen.
 */
public class FunctionSelectEvent {
    private final Config.FUNCTION function;

    public FunctionSelectEvent(Config.FUNCTION function) {
        this.function = function;
    }

    public Config.FUNCTION getFunction() {
        return function;
    }
}
