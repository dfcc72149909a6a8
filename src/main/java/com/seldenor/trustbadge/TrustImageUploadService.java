/*
 * start packs the upload into an Intent. onHandleIntent then runs on the IntentService worker
 * thread, one intent at a time: it builds a MultipartUtility with the fields and the single file,
 * posts it and broadcasts the outcome locally under the caller's action.
 */
package com.seldenor.trustbadge;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.seldenor.photo.MultipartUtility;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import parser.UploadResponse;

/**
 * Uploads a trust-badge document with its fields to the given address and broadcasts the result
 * (ImageUploadStatus, ImageUploadMessage, MESSAGETEXT) under the given action.
 */
public class TrustImageUploadService extends IntentService {

    public TrustImageUploadService() {
        super("TrustImageUploadService");
    }

    public static void start(Context context, String uploadUrl, String fileField, String filePath, HashMap<String, String> params, String action) {
        context.startService(new Intent(context, TrustImageUploadService.class)
                .putExtra("uploadUrl", uploadUrl).putExtra("fileField", fileField).putExtra("filePath", filePath)
                .putExtra("params", params).putExtra("action", action));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onHandleIntent(Intent intent) {
        MultipartUtility upload = new MultipartUtility(intent.getStringExtra("uploadUrl"), MultipartUtility.TYPE_IMAGE_UPLOAD);
        // The params extra must be present, because a missing extra gives null and the loop throws
        // before any upload.
        for (Map.Entry<String, String> field : ((HashMap<String, String>) intent.getSerializableExtra("params")).entrySet())
            upload.addField(field.getKey(), field.getValue());
        upload.addImageFile(intent.getStringExtra("fileField"), new File(intent.getStringExtra("filePath")));
        UploadResponse answer = upload.finish();
        // ImageUploadStatus is true only when the answer has RESPONSECODE 1 and ERRCODE 0. A local
        // failure from finish has ERRCODE 1, so it reports false.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(intent.getStringExtra("action"))
                .putExtra("ImageUploadStatus", answer.RESPONSECODE == 1 && answer.ERRCODE == 0)
                .putExtra("ImageUploadMessage", answer.MESSAGE)
                .putExtra("MESSAGETEXT", answer.MESSAGETEXT));
    }
}
