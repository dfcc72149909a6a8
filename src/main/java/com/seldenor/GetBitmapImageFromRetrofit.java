/*
 * Holder for a downloaded bitmap: one side sets it and the other reads it.
 */
package com.seldenor;

import android.graphics.Bitmap;

/** Holds the image that a download fetched. */
public interface GetBitmapImageFromRetrofit {
    Bitmap getBitmap();

    void setBitmap(Bitmap bitmap);
}
