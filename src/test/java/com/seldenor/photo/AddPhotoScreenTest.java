/*
 * Exercises AddPhotoScreen against FakeMediaStore. setUp fills FakeMediaStore with four pictures
 * in three buckets and registers it under the media authority, so the screen's MediaStore queries
 * reach it. The gallery test checks the album grid and that the query ran off the main thread. The
 * refusal test feeds denied permission results back into the activity until the settings prompt
 * appears. The camera test stubs a camera app and follows the capture intent through an activity
 * recreate and into cropping. It also checks that destroying the screen removes its process
 * lifecycle observer.
 */
package com.seldenor.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.seldenor.R;
import com.seldenor.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AddPhotoScreenTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        TestServer.signIn("S1234567");
        // FakeMediaStore's fields are static, so each test starts from an empty picture list and a
        // cleared main-thread flag.
        FakeMediaStore.pictures.clear();
        FakeMediaStore.queriedOnMainThread = false;
        FakeMediaStore.add(1, "Camera", FakeMediaStore.PNG);
        FakeMediaStore.add(2, "WhatsApp Images", FakeMediaStore.PNG);
        FakeMediaStore.add(3, "Camera", FakeMediaStore.PNG);
        FakeMediaStore.add(4, "Screenshots", FakeMediaStore.PNG);
        // The provider reads the static list on every query, so pictures added later still show.
        // The authority must be media for MediaStore content URIs to resolve to it.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /**
     * Opens the screen on the tab named by the Source extra; the tests here use Gallery and
     * Camera.
     */
    private AddPhotoScreen open(String source) {
        return Robolectric.buildActivity(AddPhotoScreen.class, new Intent(app, AddPhotoScreen.class).putExtra("Source", source)).setup().get();
    }

    @Test
    public void theGalleryTabListsTheAlbumsWithTheirCounts() throws Exception {
        // Granted before opening, so the screen lists albums instead of showing its permission
        // error page.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AddPhotoScreen activity = open("Gallery");
        // Albums load asynchronously, so the test polls until the grid has all four entries rather
        // than reading it right after setup.
        TestServer.await(() -> {
            GridView grid = activity.findViewById(R.id.fragment_create_gallery_listview);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 4;
        });
        GridView grid = activity.findViewById(R.id.fragment_create_gallery_listview);
        StringBuilder albums = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            GalleryPhotoAlbum album = (GalleryPhotoAlbum) grid.getAdapter().getItem(i);
            albums.append(album.getBucketName()).append('=').append(album.totalCount).append(' ');
        }
        // Pictures 1 and 3 give Camera 2, WhatsApp Images and Screenshots get 1 each, and an All
        // Pictures entry counts all 4 in second place.
        assertEquals("Camera=2 All Pictures=4 WhatsApp Images=1 Screenshots=1 ", albums.toString());
        // FakeMediaStore.query sets the flag only on the main looper, so false proves every query
        // ran on another thread.
        assertFalse(FakeMediaStore.queriedOnMainThread);
    }

    @Test
    public void threeStorageRefusalsLeadToTheSettingsPopup() {
        // No permission is granted here, so the screen opens on its error page with the enable
        // button.
        AddPhotoScreen activity = open("Gallery");
        Button enable = activity.findViewById(R.id.enable_camera);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_error_page).getVisibility());
        // Each pass taps enable, which asks for storage permission, and then delivers a denial for
        // that request.
        for (int refusal = 1; refusal <= 3; refusal++) {
            enable.performClick();
            // The system answers the request that the tap made: refused.
            ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
            // The two arrays pair by index, so READ_MEDIA_IMAGES is reported as denied under
            // request code 129.
            activity.onRequestPermissionsResult(129, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        }
        // After three denials the fourth tap no longer asks again. It shows the allow layout with
        // a settings button and the gallery text.
        enable.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.allowLayout).getVisibility());
        assertEquals(activity.getString(R.string.action_settings), ((TextView) activity.findViewById(R.id.ctatxt)).getText().toString());
        assertEquals(activity.getString(R.string.allow_gallery_set_content), ((TextView) activity.findViewById(R.id.contenttxt)).getText().toString());
    }

    @Test
    public void theCameraTabSendsTheCaptureIntentWithTheProviderUriAndThePhotoGoesToCroppingAfterARecreate() throws Exception {
        // Member stats with no photo are stored before the screen opens, so it reads them during
        // setup.
        new storage.EventBuilder().put("MemberStats", "{\"PHOTOAVAILABLE\":\"N\"}");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Without an activity matching ACTION_IMAGE_CAPTURE the package manager resolves nothing,
        // so a camera component is registered for that intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        org.robolectric.android.controller.ActivityController<AddPhotoScreen> screen =
                Robolectric.buildActivity(AddPhotoScreen.class, new Intent(app, AddPhotoScreen.class).putExtra("Source", "Camera")).setup();
        // The Camera source starts the capture during setup, through startActivityForResult.
        Intent capture = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // EXTRA_OUTPUT must be a content URI under the app's provider authority, not a file path.
        assertEquals("com.punjabimatrimony.provider", ((android.net.Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

        // The camera app writes the photo while the screen is re-created.
        java.io.File[] taken = app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        // The screen has already created the output file in the external pictures directory;
        // writing 4096 bytes gives it content before the result arrives.
        java.nio.file.Files.write(taken[0].toPath(), new byte[4096]);
        // recreate destroys and rebuilds the activity, so the new instance must still find the
        // output file the old one chose.
        AddPhotoScreen recreated = screen.recreate().get();
        // Delivered with request code 1080 and RESULT_OK. The null data is expected because the
        // photo is in the EXTRA_OUTPUT file, and the new instance sends it to Crop.
        recreated.onActivityResult(1080, android.app.Activity.RESULT_OK, null);
        assertEquals(com.seldenor.cropper.Crop.class.getName(), shadowOf(recreated).getNextStartedActivity().getComponent().getClassName());

        // A destroyed screen no longer observes the process.
        androidx.lifecycle.LifecycleRegistry process = (androidx.lifecycle.LifecycleRegistry) androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle();
        // Counted before destroy, so the check can show that destroying the screen takes exactly
        // one observer off the process lifecycle.
        int observers = process.getObserverCount();
        screen.pause().stop().destroy();
        assertEquals(observers - 1, process.getObserverCount());
    }
}
