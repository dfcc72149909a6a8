/*
 * Wraps one SharedPreferences file per instance, chosen by name at construction. get returns any
 * stored type, and put picks the editor method from the value's class.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldenor.BmAppstate;

import java.util.Set;

/**
 * The app's preferences: the default store, or a named one such as "RememberPassword".
 */
public class EventBuilder {
    private final SharedPreferences preferences;

    public EventBuilder() {
        // packageName + "_preferences" is the file name Android's default preferences use, so this
        // shares them.
        this(BmAppstate.getInstance().getContext().getPackageName() + "_preferences");
    }

    public EventBuilder(String name) {
        preferences = BmAppstate.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The stored value, or defaultValue when the key holds none. */
    public Object get(String key, Object defaultValue) {
        // getAll() returns whatever type was stored, so an int put comes back as an Integer for
        // the caller to cast.
        Object value = preferences.getAll().get(key);
        return value != null ? value : defaultValue;
    }

    /** Stores the value under its own type; null removes the key. */
    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // The checks run in order, so an Integer goes to putInt, and any unlisted type is stored
        // as its toString() text.
        if (value == null) editor.remove(key);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
        else editor.putString(key, value.toString());
        // apply() updates memory at once and writes to disk in the background.
        editor.apply();
    }
}
