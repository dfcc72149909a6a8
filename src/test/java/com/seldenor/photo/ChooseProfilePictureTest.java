/*
 * Runs the whole gallery upload path. AddPhotoScreen lists albums from FakeMediaStore, a tap on
 * one starts ChooseProfilePicture, pictures are toggled in its grid and the upload control is
 * pressed. setUp resets the stub server, the member stats, the fake pictures, and the upload
 * counters and flags in AppState and WebAppsFragment, all of which outlive a single test. The
 * tests check what the stub server received, the stored photo flags, the failure path for bytes
 * that are not an image, and that a large picture goes to cropping first.
 */
package com.seldenor.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import com.seldenor.AppState;
import com.seldenor.R;
import com.seldenor.TestServer;
import com.seldenor.view.webapps.WebAppsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import storage.EventBuilder;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChooseProfilePictureTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("S1234567");
        // Member stats with no photo and a photo count of zero are the starting state the screens
        // read.
        new EventBuilder().put("MemberStats", "{\"PHOTOAVAILABLE\":\"N\",\"NOOFPHOTOS\":\"0\"}");
        FakeMediaStore.pictures.clear();
        // Holidays gets three PNGs of different sides, so each upload has a distinct SIZE.
        // Downloads holds plain text, which is not an image.
        FakeMediaStore.add(1, "Holidays", FakeMediaStore.png(8));
        FakeMediaStore.add(2, "Holidays", FakeMediaStore.png(16));
        FakeMediaStore.add(4, "Holidays", FakeMediaStore.png(32));
        FakeMediaStore.add(3, "Downloads", "not a picture".getBytes(StandardCharsets.UTF_8));
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // Upload state in AppState outlives a test, so the pending file list and the failure count
        // are cleared.
        AppState.getInstance().photo_upload_files.clear();
        AppState.getInstance().push_photo_failed_count = 0;
        WebAppsFragment.isPhotUploaded = "";
    }

    /** Taps the album in AddPhotoScreen's gallery, picks its pictures with these ids, then uploads them. */
    private ChooseProfilePicture choose(String albumName, long... ids) throws Exception {
        // Permission first, so the gallery tab loads albums. More than one entry means the album
        // list has loaded.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AddPhotoScreen addPhoto = Robolectric.buildActivity(AddPhotoScreen.class, new Intent(app, AddPhotoScreen.class).putExtra("Source", "Gallery")).setup().get();
        TestServer.await(() -> {
            GridView albums = addPhoto.findViewById(R.id.fragment_create_gallery_listview);
            return albums != null && albums.getAdapter() != null && albums.getAdapter().getCount() > 1;
        });
        GridView albums = addPhoto.findViewById(R.id.fragment_create_gallery_listview);
        // Every entry with the matching bucket name has its row view clicked, and the click starts
        // ChooseProfilePicture.
        for (int i = 0; i < albums.getAdapter().getCount(); i++)
            if (((GalleryPhotoAlbum) albums.getAdapter().getItem(i)).getBucketName().equals(albumName))
                albums.getAdapter().getView(i, null, albums).performClick();
        // Robolectric does not launch started activities itself, so the intent AddPhotoScreen
        // started is handed to buildActivity.
        ChooseProfilePicture activity = Robolectric.buildActivity(ChooseProfilePicture.class, shadowOf(addPhoto).getNextStartedActivity()).setup().get();
        GridView grid = activity.findViewById(R.id.gridGallery);
        TestServer.await(() -> grid.getAdapter() != null && !grid.getAdapter().isEmpty());
        GalleryAdapter album = (GalleryAdapter) grid.getAdapter();
        // Pictures are matched by the last segment of their content URI, which FakeMediaStore
        // treats as the id; toggle marks each one as chosen.
        for (int i = 0; i < album.getCount(); i++)
            for (long id : ids)
                if (album.getItem(i).sdcardPath.getLastPathSegment().equals(String.valueOf(id))) album.toggle(i);
        activity.findViewById(R.id.uploadTxt).performClick();
        // With more than one picture chosen the upload control is pressed a second time; a single
        // pick needs only the first press.
        if (ids.length > 1) activity.findViewById(R.id.uploadTxt).performClick();
        return activity;
    }

    @Test
    public void threePhotosChosenFromAnAlbumAreEachUploadedThroughTheWorkerAndTheSuccessFollows() throws Exception {
        ChooseProfilePicture activity = choose("Holidays", 1, 2, 4);
        // Only the three Holidays pictures are in the grid; the Downloads entry belongs to another
        // bucket.
        assertEquals(3, ((GridView) activity.findViewById(R.id.gridGallery)).getAdapter().getCount());
        // Uploads run through a worker in the background, so the test waits until the stub server
        // holds three and AppState counts three pushes.
        TestServer.await(() -> StubServer.uploads.size() == 3 && AppState.getInstance().push_photo_upload_count == 3);
        java.util.Set<String> sizes = new java.util.HashSet<>();
        // Upload order is not fixed, so sizes are compared as a set against the byte lengths of
        // the three PNGs.
        for (java.util.Map<String, String> upload : StubServer.uploads) sizes.add(upload.get("SIZE"));
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(String.valueOf(FakeMediaStore.png(8).length),
                String.valueOf(FakeMediaStore.png(16).length), String.valueOf(FakeMediaStore.png(32).length))), sizes);
        // Spot checks: an upload goes to the add-photo path and carries the signed-in member id.
        assertEquals("/appphotos/addphoto.php", StubServer.uploads.get(1).get("PATH"));
        assertEquals("S1234567", StubServer.uploads.get(0).get("ID"));
        TestServer.await(() -> activity.findViewById(R.id.successLayout).getVisibility() == View.VISIBLE);
        // Success sets the photo flag to Y in two stored groups, RememberPassword and the default
        // one.
        assertEquals("Y", new EventBuilder("RememberPassword").get("Photo_available", null));
        assertEquals("Y", new EventBuilder().get("Photo_avail", null));
    }

    @Test
    public void anUploadThatTheServerRefusesIsReportedAsAFailure() throws Exception {
        // The Downloads picture's bytes are text, so the server refuses the upload.
        choose("Downloads", 3);
        // The worker marks the failure, then reports it to the listener.
        TestServer.await(() -> "failure".equals(WebAppsFragment.isPhotUploaded) && AppState.getInstance().push_photo_failed_count == 1);
        // A failed upload leaves the photo-available flag unset.
        assertNull(new EventBuilder("RememberPassword").get("Photo_available", null));
    }

    @Test
    public void aLargePictureIsCroppedBeforeItIsUploaded() throws Exception {
        // A 700-pixel square picture. It is added after setUp registered the provider, which still
        // works because the list is read on each query.
        FakeMediaStore.add(5, "Camera", FakeMediaStore.png(700));
        ChooseProfilePicture activity = choose("Camera", 5);
        // Such a picture opens Crop instead of being uploaded directly.
        assertEquals(com.seldenor.cropper.Crop.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
