package com.seldenor.photo;

import static org.junit.Assert.*;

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
        new EventBuilder().put("MemberStats", "{\"PHOTOAVAILABLE\":\"N\",\"NOOFPHOTOS\":\"0\"}");
        FakeMediaStore.pictures.clear();
        FakeMediaStore.add(1, "Camera", FakeMediaStore.PNG);
        FakeMediaStore.add(2, "Camera", FakeMediaStore.PNG);
        FakeMediaStore.add(3, "Downloads", "not a picture".getBytes(StandardCharsets.UTF_8));
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        AppState.getInstance().photo_upload_files.clear();
        AppState.getInstance().push_photo_failed_count = 0;
        WebAppsFragment.isPhotUploaded = "";
    }

    /** Picks the pictures in the "All Pictures" album, then uploads them. */
    private ChooseProfilePicture choose(long... ids) throws Exception {
        ChooseProfilePicture activity = Robolectric.buildActivity(ChooseProfilePicture.class,
                new Intent(app, ChooseProfilePicture.class).putExtra("FromGallery", true).putExtra("AlbumName", "All Pictures")).setup().get();
        GridView grid = activity.findViewById(R.id.gridGallery);
        TestServer.await(() -> grid.getAdapter() != null && !grid.getAdapter().isEmpty());
        GalleryAdapter album = (GalleryAdapter) grid.getAdapter();
        for (int i = 0; i < album.getCount(); i++)
            for (long id : ids)
                if (album.getItem(i).sdcardPath.getLastPathSegment().equals(String.valueOf(id))) album.toggle(i);
        activity.findViewById(R.id.uploadTxt).performClick();
        if (ids.length > 1) activity.findViewById(R.id.uploadTxt).performClick();
        return activity;
    }

    @Test
    public void twoChosenPhotosAreUploadedThroughTheWorkerAndTheSuccessFollows() throws Exception {
        ChooseProfilePicture activity = choose(1, 2);
        TestServer.await(() -> StubServer.uploads.size() == 2 && AppState.getInstance().push_photo_upload_count == 2);
        assertEquals("/appphotos/addphoto.php", StubServer.uploads.get(1).get("PATH"));
        assertEquals("S1234567", StubServer.uploads.get(0).get("ID"));
        TestServer.await(() -> activity.findViewById(R.id.successLayout).getVisibility() == View.VISIBLE);
        assertEquals("Y", new EventBuilder("RememberPassword").get("Photo_available", null));
        assertEquals("Y", new EventBuilder().get("Photo_avail", null));
    }

    @Test
    public void anUploadThatTheServerRefusesIsReportedAsAFailure() throws Exception {
        choose(3);
        TestServer.await(() -> "failure".equals(WebAppsFragment.isPhotUploaded));
        assertEquals(1, AppState.getInstance().push_photo_failed_count);
        assertNull(new EventBuilder("RememberPassword").get("Photo_available", null));
    }
}
