package com.seldenor.common;

/** Analytics labels shared between screens. */
public class GAVariables {
    /** The action the member took before the current screen. */
    public static String EVENT_PRE_ACTION = "";
    /** Where the member adds a photo from: "Gallery" or "Camera". */
    public static String AddPhoto_GA = "";
}
