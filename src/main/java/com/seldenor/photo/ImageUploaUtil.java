/*
 * One shared instance carries a photo upload through AppState. CallProgress_ServiceAPI fills
 * photo_upload_files and sets the total, uploadImage must come after it to send those paths, and
 * onPhotoUploaded counts each reported outcome as a success or a failure.
 */
package com.seldenor.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.seldenor.AppState;
import com.seldenor.common.Constants;

import java.util.ArrayList;
import java.util.List;

import Util.PhotoUploadListener;

/**
 * Where the program hands photos to MediaUploadWorker: it copies the chosen pictures into the
 * app's files, enqueues the upload with WorkManager and keeps the upload counts from the worker's
 * results.
 */
public class ImageUploaUtil implements PhotoUploadListener {
    private static final ImageUploaUtil instance = new ImageUploaUtil();

    public static ImageUploaUtil getInstance(Context context) {
        return instance;
    }

    /** Copies the pictures to upload into the app's files. */
    public void CallProgress_ServiceAPI(List<Uri> pictures, Activity activity) {
        AppState state = AppState.getInstance();
        // A null list returns before touching the total. An empty list still sets the total from
        // whatever paths AppState already holds.
        if (pictures == null) return;
        for (Uri picture : pictures) {
            // file: URIs already name a readable path and are used as is, while other schemes,
            // such as content:, are copied into internal storage first.
            String path = "file".equals(picture.getScheme()) ? picture.getPath() : Constants.copyGalleryImageoInternalStorage(activity, picture);
            // A failed copy that gives null or empty is skipped, so the total counts only usable
            // paths. Paths are appended rather than replaced, so earlier ones stay listed.
            if (path != null && !path.isEmpty()) state.photo_upload_files.add(path);
        }
        state.push_photo_upload_total_count = state.photo_upload_files.size();
    }

    /** Enqueues the upload of the copied pictures as ADD_PHOTO. */
    public void uploadImage(int quality, Activity activity, String action) {
        AppState state = AppState.getInstance();
        MediaUploadWorker.Companion.setIPhotoUpload(this);
        Data input = new Data.Builder()
                .putStringArray("mediaFiles", state.photo_upload_files.toArray(new String[0]))
                .putString("imageUpload", "{}")
                .putString("uploadType", "ADD_PHOTO")
                .putInt("quality", quality)
                .putString("action", action)
                .build();
        WorkManager.getInstance(activity.getApplicationContext()).enqueue(new OneTimeWorkRequest.Builder(MediaUploadWorker.class).setInputData(input).build());
    }

    @Override
    public void onPhotoUploaded(Intent result) {
        AppState state = AppState.getInstance();
        if (result.getBooleanExtra("isPhotoUploaded", false)) state.push_photo_upload_count++;
        else state.push_photo_failed_count++;
    }
}
