/*
 * Lets the user add a photo either by picking one through a gallery fragment or by capturing one
 * with the device's camera app, with runtime permission handling around both paths. onCreate
 * simulates a tap on the camera or gallery control, chosen by the "Source" extra, and onClick then
 * checks the matching permission. When a permission is missing, onClick shows an error page or a
 * popup, and onRequestPermissionsResult retries after the system dialog. A capture is written to a
 * temp file whose content URI goes into AppState, and onActivityResult passes that file to
 * cropping or to the multi-upload screen. A cancelled, empty or failed capture relaunches the
 * screen on the gallery instead.
 */
package com.seldenor.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seldenor.AppState;
import com.seldenor.R;
import com.seldenor.common.AnalyticsManager;
import com.seldenor.common.Config;
import com.seldenor.common.Constants;
import com.seldenor.common.GAVariables;
import com.seldenor.cropper.Crop;
import com.seldenor.home.BaseActivityNew;

import storage.EventBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity that is its own click listener for the tab, error-page and popup controls, so one
 * onClick dispatches on view id.
 */
public class AddPhotoScreen extends BaseActivityNew implements View.OnClickListener {
    /**
     * Taken from the "primeintermediate" extra and forwarded unchanged to the gallery fragment,
     * the cropper and the upload screen.
     */
    public String primeIntermediateModule;
    /**
     * Static, so it is shared by all instances; it holds the "Source" extra only until onCreate
     * has picked the first tab, and then it is reset to an empty string.
     */
    public static String Source;
    /**
     * Prefix of the page-source extra sent to the upload screen, for example "Menu" becomes
     * "Menu_AddPhotoScreen"; when the extra is absent, Java string joining yields
     * "null_AddPhotoScreen".
     */
    public String pageSource;

    private Toolbar toolbar;
    private LinearLayout mGallery;
    private LinearLayout mCamera;
    public RelativeLayout takephotolay;
    /**
     * One error page serves both the camera and the storage permission; its text, icon and the
     * enable_camera label are rewritten each time it is shown.
     */
    private LinearLayout camera_error_page;
    private TextView gallery_txt;
    private TextView camera_txt;
    /**
     * Its label is the only state telling onClick whether a tap should retry storage or camera
     * permission.
     */
    private Button enable_camera;
    /**
     * File that the camera app writes into; it is set by createUriForCameraIntent, kept across
     * re-creation through the saved state, and read back in onActivityResult.
     */
    private File mCameraFile;
    private TextView permission_content;
    private AppState mAppState;
    /**
     * Storage-grant callback 129 adds the gallery fragment only while this is false; the gallery
     * tap sets it to false.
     */
    private boolean whichPagetoSelect = false;

    /**
     * Popup views: view is the backdrop and allowLayout the card, with ctatxt as the action,
     * notnwtxt as "not now" and close as dismiss; they are shown by showpopup and
     * showsettingspopup and hidden by onClick.
     */
    public View view;
    public LinearLayout allowLayout;
    public TextView notnwtxt;
    public TextView ctatxt;
    public TextView contenttxt;
    public ImageView close;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup errors are caught and printed so the activity still opens; the resolution limits
        // below sit outside the try and are set even when setup fails.
        try {
            super.onCreate(savedInstanceState);
            // A screen re-created while the camera app was open still needs the file it writes to.
            if (savedInstanceState != null && savedInstanceState.getString("CameraFile") != null) {
                mCameraFile = new File(savedInstanceState.getString("CameraFile"));
            }
            //To disable the ScreenShot
            Constants.disableScreenshot(AddPhotoScreen.this);
            setContentView(R.layout.activity_add_photo_screen);
            toolbar = (Toolbar) findViewById(com.seldenor.R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            Drawable drawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            // The default back arrow is tinted black so that it shows on the white toolbar set
            // just above.
            drawable.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
            getSupportActionBar().setTitle(null);
            TextView toolbarTitle = (TextView) toolbar.findViewById(com.seldenor.R.id.toolbar_title);
            toolbarTitle.setText(getResources().getString(R.string.Addphoto));
            toolbarTitle.setTextColor(getResources().getColor(R.color.black));

            // The gallery screen view is logged here, and the simulated tap below logs again for
            // whichever tab it opens.
            AnalyticsManager.sendScreenViewFA(AddPhotoScreen.this, "Gallery/AddPhoto");
            GAVariables.AddPhoto_GA = "Gallery";
            // Marks the shared source as "Popup" while this screen exists; onDestroy clears it
            // again.
            AppState.getInstance().Source = "Popup";
            mAppState = AppState.getInstance();

            mGallery = (LinearLayout) findViewById(R.id.gallery_page);
            takephotolay = (RelativeLayout) findViewById(R.id.takephotolay);
            camera_error_page = (LinearLayout) findViewById(R.id.camera_error_page);
            gallery_txt = (TextView) findViewById(R.id.gallery_txt);
            camera_txt = (TextView) findViewById(R.id.camera_txt);
            enable_camera = (Button) findViewById(R.id.enable_camera);
            view = (View) findViewById(R.id.view);
            allowLayout = (LinearLayout) findViewById(R.id.allowLayout);
            contenttxt = (TextView) findViewById(R.id.contenttxt);
            ctatxt = (TextView) findViewById(R.id.ctatxt);
            notnwtxt = (TextView) findViewById(R.id.notnwtxt);
            close = (ImageView) findViewById(R.id.close);

            enable_camera.setOnClickListener(this);
            mGallery.setOnClickListener(this);
            takephotolay.setOnClickListener(this);
            ctatxt.setOnClickListener(this);
            notnwtxt.setOnClickListener(this);
            close.setOnClickListener(this);

            permission_content = (TextView) findViewById(R.id.permission_content);
            // Extras are read before the simulated tap because the tap handlers, and the fragment
            // they add, use primeIntermediateModule.
            primeIntermediateModule = getIntent().getStringExtra("primeintermediate");
            Source = (String) getIntent().getStringExtra("Source");
            if (getIntent().getStringExtra("Frompage") != null) {
                AppState.getInstance();
                AppState.Frompage = getIntent().getStringExtra("Frompage");
            }

            // Only "Source" equal to "Camera", compared without regard to case, opens the camera
            // path; null or any other value opens the gallery path.
            if (Source != null && Source.equalsIgnoreCase("Camera")) {
                takephotolay.performClick();
            } else {
                mGallery.performClick();
            }
            // The extra is removed after use, so a relaunch through startActivity(getIntent()) in
            // onActivityResult opens the gallery rather than the camera again.
            Source = "";
            getIntent().removeExtra("Source");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored flag of 0, which is also the default, limits images to 1080x1920; any other
        // value allows 2160x3840.
        int resolutionFlag = (Integer) new EventBuilder().get(Constants.RESOLUTION_FLAG, 0);
        Constants.maxWidth = (resolutionFlag == 0) ? 1080 : 2160;
        Constants.maxHeight = (resolutionFlag == 0) ? 1920 : 3840;
        // Read after the simulated tap, but it is only used later in onActivityResult.
        pageSource = getIntent().getStringExtra("AddPhotoPageSource");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Storing the path lets onCreate rebuild mCameraFile if the activity is destroyed while
        // the camera app is in front.
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString("CameraFile", mCameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the value that onCreate set to "Popup".
        AppState.getInstance().Source = "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                // Any stored value other than "Y" is replaced by "R", so "N" becomes "R" and "Y"
                // is kept; if reading or comparing throws, for example on a null value, the catch
                // writes "R" as well.
                String photoAvail = (String) new EventBuilder().get("Photo_avail", null);
                if (!photoAvail.equalsIgnoreCase("Y") || photoAvail.equalsIgnoreCase("N")) {
                    new EventBuilder().put("Photo_avail", "R");
                }
            } catch (Exception e) {
                new EventBuilder().put("Photo_avail", "R");
            }
            // After finish() the call still falls through to the superclass handler and returns
            // its result.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void selectTab(int id) {
        switch (id) {

            case 1:
                mGallery.setBackgroundColor(ContextCompat.getColor(AddPhotoScreen.this, R.color.themegreen_txt));
                gallery_txt.setTextColor(ContextCompat.getColor(AddPhotoScreen.this, R.color.themegreen_txt));
                gallery_txt.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.gallery_active), null, null, null);
                selectTab(3);
                selectTab(5);
                break;
            case 2:
                mGallery.setBackgroundColor(ContextCompat.getColor(AddPhotoScreen.this, R.color.bm_dark_gray));
                gallery_txt.setTextColor(ContextCompat.getColor(AddPhotoScreen.this, R.color.semi_black));
                gallery_txt.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.gallery_inactive), null, null, null);
                break;
            case 3:
                camera_txt.setTextColor(ContextCompat.getColor(AddPhotoScreen.this, R.color.semi_black));
                camera_txt.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.camera_inactive), null, null, null);
                break;
            case 4:
                mCamera.setBackgroundColor(ContextCompat.getColor(AddPhotoScreen.this, R.color.themegreen_txt));
                camera_txt.setTextColor(ContextCompat.getColor(AddPhotoScreen.this, R.color.themegreen_txt));
                camera_txt.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.camera_active), null, null, null);
                selectTab(2);
                selectTab(5);
                break;
            case 6:
                selectTab(2);
                selectTab(3);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.enable_camera:
                    // The shared button's label, set by whichever error page was shown last,
                    // decides between the storage branch and the camera branch.
                    String chck = enable_camera.getText().toString();
                    if (chck.equalsIgnoreCase(getResources().getString(R.string.enable_storage))) {
                        Constants.permissionsList.clear();
                        // A result of 1 takes the granted path; 0 together with three or more
                        // recorded denials opens the settings popup; any other outcome changes
                        // nothing on this screen.
                        int ISGALLERY_PERMISSION = Constants.checkPermissions(AddPhotoScreen.this, "STORAGE");
                        // Three or more denials route the user to system settings instead of
                        // asking again.
                        if ((ISGALLERY_PERMISSION == 0) && (Constants.getpermissiondenycount("Storage") >= 3)) {//storage
                            showsettingspopup(getResources().getString(R.string.allow_gallery_set_content), "Gallery");
                        } else if (ISGALLERY_PERMISSION == 1) {
                            new EventBuilder().put("StorageCount", 0);
                            camera_error_page.setVisibility(View.GONE);
                            addGalleryFolderFragment();
                        }
                    } else {
                        Constants.permissionsList.clear();
                        int ISCAMERA_PERMISSION = Constants.checkPermissions(AddPhotoScreen.this, "PHOTO");
                        if ((ISCAMERA_PERMISSION == 0) && (Constants.getpermissiondenycount("Camera") >= 3)) {//camera
                            showsettingspopup(getResources().getString(R.string.allow_cam_set_content), "Camera");
                        } else if (ISCAMERA_PERMISSION == 1) {
                            new EventBuilder().put("CameraCount", 0);
                            camera_error_page.setVisibility(View.GONE);
                            InvokeCamera();
                        }
                    }
                    break;
                case R.id.ctatxt:
                    // The popup's action label, set by showpopup or showsettingspopup, selects the
                    // outcome: request storage, request camera, or open app settings.
                    if (ctatxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.allow_gallery_access))) {//storage
                        Constants.checkPermissions(AddPhotoScreen.this, "STORAGE");
                    } else if (ctatxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.allow_cam_access))) {
                        Constants.checkPermissions(AddPhotoScreen.this, "PHOTO");
                    } else if (ctatxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.action_settings))) {
                        Constants.settngsRedirection(AddPhotoScreen.this);
                    }
                    // The popup is hidden after every action, including when the label matches
                    // none of the three cases.
                    allowLayout.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);

                    break;
                case R.id.notnwtxt:
                // "Not now" and close share this case: both only hide the popup and its backdrop.
                case R.id.close:
                    allowLayout.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    break;

                case R.id.gallery_page:
                    AnalyticsManager.sendScreenViewFA(AddPhotoScreen.this, "Gallery/AddPhoto");
                    GAVariables.AddPhoto_GA = "Gallery";
                    whichPagetoSelect = false;
                    // Runtime permissions exist only from API 23 (M); below it they are granted at
                    // install, so the gallery opens directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int ISGALLERY = Constants.checkPermissions(AddPhotoScreen.this, "STORAGE", true);
                        if (ISGALLERY == 1) {
                            new EventBuilder().put("StorageCount", 0);
                            addGalleryFolderFragment();
                        } else {
                            // Without storage access, the shared error page is switched to its
                            // storage text and icon, and the button label is set so that onClick
                            // takes the storage branch.
                            camera_error_page.setVisibility(View.VISIBLE);
                            permission_content.setCompoundDrawablesWithIntrinsicBounds(null, getApplicationContext().getDrawable(R.drawable.storage_permission), null, null);
                            permission_content.setText("You haven't given us permission to \n use your phone storage.\n Please enable the permission.");
                            enable_camera.setText(getResources().getString(R.string.enable_storage));
                        }
                    } else {
                        addGalleryFolderFragment();
                    }
                    break;
                case R.id.takephotolay:
                    AnalyticsManager.sendScreenViewFA(AddPhotoScreen.this, "Camera/AddPhoto");
                    GAVariables.AddPhoto_GA = "Camera";
                    // Same API 23 split as the gallery branch: older devices launch the camera
                    // without checking.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int iscamera = Constants.checkPermissions(AddPhotoScreen.this, "PHOTO", true);
                        if (iscamera == 1) {
                            camera_error_page.setVisibility(View.GONE);
                            InvokeCamera();
                        } else {
                            // Any fragment in page_container, such as a gallery list from an
                            // earlier tap, is removed before the camera error page is shown.
                            if (getSupportFragmentManager().findFragmentById(R.id.page_container) != null) {
                                FragmentManager fragManager = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragManager
                                        .beginTransaction();
                                fragmentTransaction.remove(getSupportFragmentManager().findFragmentById(R.id.page_container)).commit();
                            }
                            camera_error_page.setVisibility(View.VISIBLE);
                            enable_camera.setText(getResources().getString(R.string.enable_camera_caps));
                            permission_content.setCompoundDrawablesWithIntrinsicBounds(null, getApplicationContext().getDrawable(R.drawable.camera_permission), null, null);
                            permission_content.setText("You haven't given us permission to \n use camera, please enable the permission.");
                        }
                    } else {
                        InvokeCamera();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addGalleryFolderFragment() {
        Bundle args = new Bundle();
        // The argument is passed only when it is non-empty, so a null or "" value leaves the
        // fragment's arguments empty.
        if (primeIntermediateModule != null && !primeIntermediateModule.equals("")) {
            args.putString("primeintermediate", primeIntermediateModule);
        }

        GalleryFolder galleryFolder = new GalleryFolder();
        galleryFolder.setArguments(args);
        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragManager
                .beginTransaction();
        // replace swaps out whatever page_container holds, so repeated taps do not stack gallery
        // fragments; commit runs the change asynchronously.
        fragmentTransaction.replace(R.id.page_container, galleryFolder).commit();
    }

    private void InvokeCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture, and that case
        // gets the toast below.
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                Uri photoURI = createUriForCameraIntent(this);
                if (photoURI != null) {
                    // The URI and the camera flag go into the shared AppState so that
                    // onActivityResult and other screens can reach the capture after control
                    // returns.
                    mAppState.PhotoUri = photoURI;
                    mAppState.fromCamera = true;
                    // With EXTRA_OUTPUT the camera app writes the full image into the temp file
                    // rather than returning it in the result intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    intent.putExtra("return-data", true);
                    // Request code 1080 is matched in onActivityResult.
                    startActivityForResult(intent, 1080);
                } else {
                    Config.getInstance().showToast(getApplicationContext(), "Unable to access camera");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Config.getInstance().showToast(getApplicationContext(), "Unable to access camera");
        }
    }

    private Uri createUriForCameraIntent(Context context) throws IOException {
        // App-specific pictures directory on external storage; if it is unavailable,
        // File.createTempFile given a null directory falls back to the system temp directory.
        File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // createTempFile adds random characters between the prefix and ".jpg" and creates the
        // empty file at once, so two captures in the same millisecond still get distinct files.
        File camImgFile = File.createTempFile(
                "BM_IMG_" + System.currentTimeMillis(), /* prefix */
                ".jpg", /* suffix */
                picturesDir /* directory */
        );

        // Recorded as a side effect so that the capture's size and path can be read after the
        // camera returns.
        mCameraFile = camImgFile;

        // A FileProvider content URI lets the external camera app write into this app's file; the
        // authority must match a provider declared for the app.
        return FileProvider.getUriForFile(this, "com.punjabimatrimony.provider", camImgFile);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 124 is handled as the camera request; the loop indexes grantResults by
            // the length of permissions, so both arrays are taken to be the same length.
            case 124:
                // true when any requested permission was denied
                boolean hasPermission = false;
                // The loop stops at the first result that is not PERMISSION_GRANTED (0). An ALLOW
                // event is sent for each grant before that. An interrupted request (empty results)
                // does nothing.
                if (grantResults.length == 0) break;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != 0) {
                        hasPermission = true;
                        AnalyticsManager.sendEvent("OS-Permissions", "CAMERA", "DENY");
                        Constants.savepermissiondenycount("Camera");
                        break;
                    }
                    AnalyticsManager.sendEvent("OS-Permissions", "CAMERA", "ALLOW");
                }
                // The explanation popup appears only while the recorded camera denials number
                // fewer than 3; from the third denial on, this callback shows nothing, and the
                // next tap on the enable button opens the settings popup instead.
                if ((hasPermission == true) && (Constants.getpermissiondenycount("Camera") < 3)) {//camera
                    showpopup("Camera");
                } else {
                    if (hasPermission == false) {
                        // A full grant resets the stored camera count, hides the error page and
                        // opens the camera right away.
                        new EventBuilder().put("CameraCount", 0);
                        camera_error_page.setVisibility(View.GONE);
                        try {
                            InvokeCamera();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Clearing the shared list here, as onClick does before each check, keeps
                        // entries from this request out of the next check.
                        Constants.permissionsList.clear();
                    }
                }
                break;
            // Request code 129 is handled as the storage request; unlike the camera case, it sends
            // no allow or deny analytics events.
            case 129:
                if (grantResults.length == 0) break;
                // true when any requested permission was denied
                boolean hasPermission1 = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != 0) {
                        hasPermission1 = true;
                        Constants.savepermissiondenycount("Storage");
                        break;
                    }

                }
                // Same threshold as the camera case: fewer than 3 stored storage denials show the
                // popup, and 3 or more leave the settings popup to the enable button.
                if ((hasPermission1 == true) && (Constants.getpermissiondenycount("Storage") < 3)) {//storage
                    showpopup("Gallery");
                } else {
                    if (hasPermission1 == false) {
                        new EventBuilder().put("StorageCount", 0);
                        camera_error_page.setVisibility(View.GONE);
                        // The gallery fragment is added only while the gallery tap left this flag
                        // false.
                        if (!whichPagetoSelect) {
                            addGalleryFolderFragment();
                        }
                        Constants.permissionsList.clear();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, whatever the request code, takes the relaunch branch at
        // the end.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1080:
                    try {
                        ArrayList<Uri> photoUriArrayList = new ArrayList<Uri>();
                        // The cropper receives the content URI that was given to the camera app,
                        // read back from AppState.
                        photoUriArrayList.add(0, mAppState.PhotoUri);
                        File mCurrentFile = new File(mCameraFile.getAbsolutePath());
                        // Integer division by 1024 gives whole kilobytes, so a file under 1024
                        // bytes counts as 0 and is handled as a failed capture: 800 bytes gives 0
                        // and 2048 bytes gives 2.
                        long size = mCurrentFile.length() / 1024;
                        if (size > 0) {
                            // When member stats exist and PHOTOAVAILABLE is not "Y", the photo
                            // goes to cropping; when the stats are null or PHOTOAVAILABLE is "Y",
                            // it goes to the multi-upload screen.
                            if (mAppState.getMemberStats() != null && !mAppState.getMemberStats().get("PHOTOAVAILABLE").equals("Y")) {
                                Crop.beginCrop(photoUriArrayList, mCurrentFile.getAbsolutePath(), this, false, primeIntermediateModule);
                            } else {
                                ArrayList<Uri> listWithOriginalPath = new ArrayList<Uri>();
                                listWithOriginalPath.add(0, Uri.fromFile(new File(mCameraFile.getPath())));

                                Intent i = new Intent(getApplicationContext(), MultipleImageUploadActivity.class);
                                i.putExtra("all_path", listWithOriginalPath);
                                // The upload screen receives this screen's own page source with
                                // "_AddPhotoScreen" appended.
                                i.putExtra("AddPhotoPageSource", pageSource + "_" + "AddPhotoScreen");
                                i.putExtra("primeintermediate", primeIntermediateModule);
                                startActivity(i);
                            }
                            // The screen closes once either follow-up screen has been started.
                            finish();
                        } else {
                            // An empty capture, or any exception above such as a null mCameraFile
                            // or a missing stats key, relaunches the same intent with animations
                            // turned off; since onCreate removed "Source", the new screen opens on
                            // the gallery.
                            finish();
                            overridePendingTransition( 0, 0);
                            startActivity(getIntent());
                            overridePendingTransition( 0, 0);
                            mGallery.performClick();
                        }
                    } catch (Exception e) {
                        finish();
                        overridePendingTransition( 0, 0);
                        startActivity(getIntent());
                        overridePendingTransition( 0, 0);
                        mGallery.performClick();
                    }
                    break;

                default:
                    break;
            }
        } else {
            // Cancelling the camera, or any other non-OK result, relaunches in the same way and
            // lands on the gallery.
            finish();
            overridePendingTransition( 0, 0);
            startActivity(getIntent());
            overridePendingTransition( 0, 0);
            mGallery.performClick();
        }
    }

    public void makeperemissionpagevisible(String permissionName) {
        // Only "STORAGE", compared without regard to case, is handled; any other name leaves the
        // screen unchanged.
        if (permissionName.equalsIgnoreCase("STORAGE")) {//storage
            camera_error_page.setVisibility(View.VISIBLE);
            permission_content.setCompoundDrawablesWithIntrinsicBounds(null, getApplicationContext().getDrawable(R.drawable.storage_permission), null, null);
            permission_content.setText("You haven't given us permission to \n use your phone storage.\n Please enable the permission.");
            enable_camera.setText(getResources().getString(R.string.enable_storage));
            // Replaces the activity as the button's listener with one that runs the same storage
            // check as the storage branch of onClick, whatever the label reads afterwards.
            enable_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Constants.permissionsList.clear();
                    int ISGALLERY_PERMISSION = Constants.checkPermissions(AddPhotoScreen.this, "STORAGE");
                    if ((ISGALLERY_PERMISSION == 0) && (Constants.getpermissiondenycount("Storage") >= 3)) {//storage
                        showsettingspopup(getResources().getString(R.string.allow_gallery_set_content), "Gallery");
                    } else if (ISGALLERY_PERMISSION == 1) {
                        new EventBuilder().put("StorageCount", 0);
                        camera_error_page.setVisibility(View.GONE);
                        addGalleryFolderFragment();
                    }
                }
            });
        }
    }

    /**
     * Sets up the popup that explains why access is needed; "Camera" selects the camera text and
     * icon, and any other source gets the gallery text and icon.
     */
    public void showpopup(String source) {
        ((ImageView) findViewById(R.id.image)).setImageDrawable(null);
        view.setVisibility(View.VISIBLE);
        allowLayout.setVisibility(View.VISIBLE);
        // No "not now" option here; the popup can still be dismissed with close.
        notnwtxt.setVisibility(View.GONE);
        if (source.equalsIgnoreCase("Camera")) {
            contenttxt.setText(getResources().getString(R.string.allow_cam_content));
            ctatxt.setText(getResources().getString(R.string.allow_cam_access));
            ((ImageView) findViewById(R.id.image)).setImageDrawable(getResources().getDrawable(R.drawable.ic_photo_camera));
        } else {
            contenttxt.setText(getResources().getString(R.string.allow_gallery_content));
            ctatxt.setText(getResources().getString(R.string.allow_gallery_access));
            ((ImageView) findViewById(R.id.image)).setImageDrawable(getResources().getDrawable(R.drawable.ic_gal_img));
        }
    }

    /**
     * Sets up the popup that sends the user to system settings once the denial threshold is
     * reached; conttext is shown as the body text.
     */
    public void showsettingspopup(String conttext, String source) {
        ((ImageView) findViewById(R.id.image)).setImageDrawable(null);
        view.setVisibility(View.VISIBLE);
        allowLayout.setVisibility(View.VISIBLE);
        // Unlike showpopup, this popup also offers "not now", because the action leaves the app.
        notnwtxt.setVisibility(View.VISIBLE);
        // This label makes the ctatxt tap in onClick call the settings redirection.
        ctatxt.setText(getResources().getString(R.string.action_settings));
        contenttxt.setText(conttext);
        if (source.equalsIgnoreCase("Camera")) {
            ((ImageView) findViewById(R.id.image)).setImageDrawable(getResources().getDrawable(R.drawable.ic_photo_camera));
        } else {
            ((ImageView) findViewById(R.id.image)).setImageDrawable(getResources().getDrawable(R.drawable.ic_gal_img));
        }
    }
}
