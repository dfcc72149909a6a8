/*
 * Callback that receives each upload's result Intent.
 */
package Util;

import android.content.Intent;

/** Told the result of each upload, as the Intent that MediaUploadWorker fills. */
public interface PhotoUploadListener {
    void onPhotoUploaded(Intent result);
}
