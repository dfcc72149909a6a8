/*
 * Immutable pick-list entry, used by ListAdapter.
 */
package com.seldenor.common;

/** One entry of a pick list: its id and the text shown. */
public class ArrayClass {
    private final int key;
    private final Object value;

    public ArrayClass(int key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The entry's id. ListAdapter returns it as the item id and treats ListAdapter.HEADER_ID as a
     * group title.
     */
    public int getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
