/*
 * Prefixes a given name so the app's log tags share one prefix.
 */
package com.seldenor.common;

public class LogBuilder {
    /** A log tag with the app's prefix. */
    public static String makeLogTag(String name) {
        return "Seldenor." + name;
    }
}
