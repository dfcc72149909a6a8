package com.seldenor.common;

/** Analytics labels shared between screens. */
public class GAVariables {
    /** The action the member took before the current screen. */
    public static String EVENT_PRE_ACTION = "";
}
