/*
 * Builds a context whose resources resolve in a given language. wrap copies the base
 * configuration, changes only its locale and wraps a configuration context made from that copy, so
 * the base context keeps its own configuration.
 */
package com.seldenor.login;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/** A context whose resources use the given language. */
public class contextwrapper extends ContextWrapper {

    public contextwrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return new contextwrapper(context.createConfigurationContext(configuration));
    }
}
