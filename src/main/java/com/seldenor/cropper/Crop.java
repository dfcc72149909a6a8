/*
 * beginCrop packs the photo URIs, the path, the gallery flag and primeIntermediate into intent
 * extras keyed by those names, then starts this activity from the caller. Whatever reads them must
 * use the same keys.
 */
package com.seldenor.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/** Destination screen: crop the new photos before they are uploaded. */
public class Crop extends AppCompatActivity {

    public static void beginCrop(ArrayList<Uri> photos, String path, Activity activity, boolean fromGallery, String primeIntermediate) {
        activity.startActivity(new Intent(activity, Crop.class)
                .putParcelableArrayListExtra("photos", photos)
                .putExtra("path", path)
                .putExtra("fromGallery", fromGallery)
                .putExtra("primeIntermediate", primeIntermediate));
    }
}
