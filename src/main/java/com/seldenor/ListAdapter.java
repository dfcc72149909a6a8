/*
 * BaseAdapter over a list of ArrayClass entries. Each row is a single TextView, and entries whose
 * key is HEADER_ID become bold, disabled group titles. The item id is the entry's key, so a click
 * listener gets the chosen id directly.
 */
package com.seldenor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldenor.common.ArrayClass;

import java.util.List;

/**
 * Lists pick-list entries; an entry with the header id 505050 shows as a group title. The two
 * numbers (the selected id and the most entries that may be chosen) are for multi-choice lists;
 * the country list picks one.
 */
public class ListAdapter extends BaseAdapter {
    /**
     * Real entries must not use this key, or they turn into headers that cannot be tapped.
     */
    public static final int HEADER_ID = 505050;
    private final Context context;
    private final List<ArrayClass> items;

    public ListAdapter(Context context, List<ArrayClass> items, int selectedId, int maxSelection) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ArrayClass getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The key is returned as the item id, so a click listener's id argument is the entry's
        // key.
        return items.get(position).getKey();
    }

    @Override
    public boolean isEnabled(int position) {
        // A disabled row cannot be clicked or selected, which is what keeps header rows from being
        // picked.
        return items.get(position).getKey() != HEADER_ID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row only when it is a TextView, which every row built here is.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        boolean header = !isEnabled(position);
        // Padding is in raw pixels, not dp; a header row gets 24 px at the top instead of 16 to
        // separate groups.
        text.setPadding(32, header ? 24 : 16, 32, 16);
        text.setTypeface(null, header ? Typeface.BOLD : Typeface.NORMAL);
        // String.valueOf is used because the value is an Object; a null value shows as the text
        // "null".
        text.setText(String.valueOf(items.get(position).getValue()));
        return text;
    }
}
