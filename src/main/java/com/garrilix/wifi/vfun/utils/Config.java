package com.garrilix.wifi.vfun.utils;

import com.garrilix.wifi.R;

/**
 * The phone tools' functions: each travels between screens by its id (0 stands for none), and shows its title
 * on its own screen and its result title on the result screen.
 */
public class Config {

    public enum FUNCTION {
        PHONE_BOOST(1, R.string.phone_boost, R.string.phone_boost_result),
        CPU_COOLER(2, R.string.cpu_cooler, R.string.cpu_cooler_result),
        POWER_SAVING(3, R.string.power_saving, R.string.power_saving_result),
        ANTIVIRUS(4, R.string.antivirus, R.string.antivirus_result),
        DEEP_CLEAN(5, R.string.deep_clean, R.string.deep_clean_result),
        SMART_CHARGE(6, R.string.smart_charge, R.string.smart_charge_result);

        public final int id;
        public final int title;
        public final int titleResult;

        FUNCTION(int id, int title, int titleResult) {
            this.id = id;
            this.title = title;
            this.titleResult = titleResult;
        }
    }

    /** The functions the result screen may suggest, in the order it shows them: those with a screen to open. */
    public static final FUNCTION[] FUNCTIONS = {
            FUNCTION.PHONE_BOOST, FUNCTION.CPU_COOLER, FUNCTION.POWER_SAVING, FUNCTION.ANTIVIRUS
    };

    /** How a list of functions is shown. */
    public enum TYPE_DISPLAY_ADAPTER {
        SUGGEST
    }

    /** The function with this id, or null for 0 or an unknown id. */
    public static FUNCTION fromId(int id) {
        for (FUNCTION function : FUNCTION.values()) {
            if (function.id == id) {
                return function;
            }
        }
        return null;
    }
}
