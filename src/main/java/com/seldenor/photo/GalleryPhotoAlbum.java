/*
 * Plain album record. Only bucketName sits behind accessors; the rest are public fields that
 * GalleryAlbumAdapter reads directly, dataUri as the cover and totalCount as the count.
 */
package com.seldenor.photo;

import android.net.Uri;

/** One album of the gallery: its name, cover picture and number of pictures. */
public class GalleryPhotoAlbum {
    private String bucketName;
    public String data;
    public Uri dataUri;
    public String dateTaken;
    public int totalCount;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
