/*
 * Mutable grid item whose isSeleted GalleryAdapter reads and flips directly.
 */
package com.seldenor.photo;

import android.net.Uri;

/** One picture of the gallery grid, and whether it is chosen. */
public class CustomGallery {
    public Uri sdcardPath;
    public boolean isSeleted;
}
