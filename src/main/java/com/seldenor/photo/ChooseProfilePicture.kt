/*
 * Lets the user pick and upload a profile photo, in one of two modes chosen by the "FromGallery"
 * extra. In gallery mode, a coroutine queries MediaStore (either every image or one named album)
 * into a grid, and the upload bar sends the selection through onNextClickEvent. Depending on the
 * caller and on AppState, that selection is returned, opened in MultipleImageUploadActivity, or
 * shown on the second ViewFlipper page. On that page the first image is cropped if large, or else
 * uploaded on a HandlerThread, which then posts the success overlay back to the main thread. The
 * field allPath and the AppState singleton carry state between these steps.
 */
package com.seldenor.photo

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.seldenor.AppState
import com.seldenor.BmAppstate
import com.seldenor.R
import com.seldenor.common.AnalyticsManager
import com.seldenor.common.Config
import com.seldenor.common.Constants
import com.seldenor.cropper.Crop
import com.seldenor.home.BaseActivityNew
import com.seldenor.home.BulkAcceptActivity
import com.seldenor.view.webapps.WebAppsActivity

import java.io.BufferedInputStream
import java.io.FileInputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import storage.EventBuilder

class ChooseProfilePicture : BaseActivityNew() {
    private var mTitle: TextView? = null
    private var mViewFliper: ViewFlipper? = null
    private var temp_image: ImageView? = null
    private var messagetxt: LinearLayout? = null
    var successLayout: LinearLayout? = null
    var ctatxt: TextView? = null
    var view: View? = null
    var close: ImageView? = null
    /**
     * Adapter for the second flipper page (the choose-photo grid); the gallery grid uses the
     * separate field adapter, so each page keeps its own adapter.
     */
    private var mAdapter: GalleryAdapter? = null
    private var mGridView: GridView? = null
    /**
     * Selected image URIs shared by both modes; uploadImage, startImageUpload and the crop step
     * all read it.
     */
    private var allPath: java.util.ArrayList<Uri>? = null
    private var cropDialog: ProgressDialog? = null
    /**
     * Read once when the activity is constructed, from the "RememberPassword" store, with 0 when
     * the key is missing.
     */
    private val detectFaceFlag: Int = EventBuilder("RememberPassword").get("DETECTFACEFLAG", 0) as Int
    private var myUploadHandler: ChooseProfilePicture.MyCropHandlerThread? = null
    /**
     * Created in onCreate on the main thread, so tasks posted to it can touch views.
     */
    private var handler: Handler? = null
    private var uploadTxt: RelativeLayout? = null
    var primeIntermediateModule: String? = ""
    /**
     * Text for the gallery_upload menu title; onPrepareOptionsMenu reapplies it on each menu
     * invalidation.
     */
    var count = ""
    private var pageSource: String? = null

    private lateinit var mProgressDialog: ProgressDialog
    private var imgNoMedia: ImageView? = null
    private var adapter: GalleryAdapter? = null
    private var toolbar: Toolbar? = null
    private var nextpage: MenuItem? = null


    /**
     * Holds the latest instance, assigned in onCreate, so that close() can finish it.
     */
    companion object {
        @JvmField
        var activity: Activity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Constants.disableScreenshot(this)
        setContentView(R.layout.activity_choose_profile_picture)
        toolbar = findViewById(R.id.toolbar)
        activity = this

        setSupportActionBar(toolbar)
        // The back arrow is tinted black to stay visible on the white toolbar set below.
        val upArrow = resources.getDrawable(R.drawable.abc_ic_ab_back_material)
        val colorToUse = Color.parseColor("#000000")
        upArrow.setColorFilter(colorToUse, PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(upArrow)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar!!.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.white))
        supportActionBar!!.setTitle(null as CharSequence?)
        mTitle = toolbar!!.findViewById(R.id.toolbar_title)
        mTitle!!.setTextColor(this@ChooseProfilePicture.resources.getColor(R.color.black))
        mViewFliper = findViewById<View>(R.id.mviewfliper) as ViewFlipper
        temp_image = findViewById<View>(R.id.temp_image) as ImageView
        messagetxt = findViewById<View>(R.id.messagetxt) as LinearLayout
        successLayout = findViewById<View>(R.id.successLayout) as LinearLayout
        ctatxt = findViewById<View>(R.id.ctatxt) as TextView
        view = findViewById(R.id.view)
        close = findViewById(R.id.close)
        handler = Handler()


        //photogallery
        val getintent = intent
        if (getintent.getBooleanExtra("FromGallery",false)) {
            mProgressDialog = setupProgressDialog(this)
            mProgressDialog.show()
            mTitle!!.text = this@ChooseProfilePicture.resources.getString (R.string.album)

                // The one-second delay lets the progress dialog appear before the MediaStore query
                // runs, which happens on the main dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(1000)
                    // The match ignores case, so "all pictures" also loads the whole library; any
                    // other name, including null, takes the album branch.
                    if (getintent?.getStringExtra("AlbumName").equals("All Pictures",true)) {
                        init(getGalleryPhotos())
                        // Must run after init, because init is what assigns adapter and
                        // imgNoMedia.
                        checkImageStatus()
                    } else {
                        init(initPhotoImages(getintent.getStringExtra("AlbumName")))
                        checkImageStatus()
                    }


            }


        } else {
            // Without "FromGallery", the activity goes straight to the second page and shows the
            // URIs passed in "all_path", with the first one preselected.
            mViewFliper!!.showNext()
            setforChoosepic(intent.getParcelableArrayListExtra("all_path"),0)
        }
        // Runs after the synchronous album title set above, so a non-empty album name replaces
        // that generic title. The name is also kept in AppState.
        if(getintent.getStringExtra("AlbumName") != null && getintent.getStringExtra("AlbumName")?.isEmpty() != true ) {
            mTitle!!.text = getintent.getStringExtra("AlbumName")
            AppState.getInstance().gal_foldername = getintent.getStringExtra("AlbumName")
        }



        pageSource = getintent.getStringExtra("AddPhotoPageSource")

        if(getIntent().getStringExtra("primeintermediate") != null && getIntent().getStringExtra("primeintermediate") != ""){
            primeIntermediateModule = getIntent().getStringExtra("primeintermediate")
        }

    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.getItemId()) {

            // Screens outside the registration flow reopen AddPhotoScreen and pass back the source
            // and module. In every case this activity then finishes.
            android.R.id.home -> {
                if (!intent.getBooleanExtra("FromAddPhotoRegis",false)) {
                    val intent = Intent(this, AddPhotoScreen::class.java)
                    intent.putExtra("AddPhotoPageSource", "ChooseProfilePicture")
                    intent.putExtra("primeintermediate", primeIntermediateModule)
                    startActivity(intent)
                }
                finish()
            }

        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.gallery_menus, menu)
        val gallery_upload = menu.findItem(R.id.gallery_upload)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Builds the choose-photo grid with only the first URI marked selected: three paths give true,
     * false, false. When flag is 1 and there is exactly one path, the upload starts at once and
     * the message is hidden. onNextClickEvent passes 1; onCreate passes 0.
     */
    private fun setforChoosepic(allPath: java.util.ArrayList<Uri>?, flag: Int) {

        this@ChooseProfilePicture.mTitle!!.text = this@ChooseProfilePicture.resources.getString(R.string.choose_photo)
        this@ChooseProfilePicture.allPath = allPath

        // The placeholder avatar depends on the member's gender: "M" in any case gets the male
        // image, and any other value gets the female one.
        var image: Drawable? = null
        if (AppState.getInstance().getMemberGender().equals("M", ignoreCase = true)) {
            image = this@ChooseProfilePicture.applicationContext.getDrawable(R.drawable.add_photo_m_75x75_avatar)
        } else {
            image = this@ChooseProfilePicture.applicationContext.getDrawable(R.drawable.add_photo_f_75x75_avatar)
        }
        temp_image!!.setImageDrawable(image)

        mGridView = findViewById<View>(R.id.choose_prof_pic) as GridView
        var adapter: GalleryAdapter

        val galleryList = ArrayList<CustomGallery>()
        if (this@ChooseProfilePicture.allPath != null && this@ChooseProfilePicture.allPath!!.size > 0) {
            for (i in 0 .. this@ChooseProfilePicture.allPath!!.size - 1) {
                val cpic_gal = CustomGallery()
                cpic_gal.sdcardPath = this@ChooseProfilePicture.allPath!![i]
                cpic_gal.isSeleted = i == 0
                galleryList.add(cpic_gal)
            }
        }

        adapter = GalleryAdapter(this@ChooseProfilePicture, 1, galleryList, true)
        mAdapter = adapter
        mGridView!!.adapter = mAdapter

        if (flag == 1) {
            if (this@ChooseProfilePicture.allPath!!.size == 1) {
                messagetxt!!.visibility = View.GONE
                uploadImage()
            }
        }
    }

    /**
     * Opens BulkAcceptActivity with request code -1, so no result comes back. It then resets the
     * AppState upload counters and queue, and runs the upload on a new background thread.
     */
    private fun startImageUpload() {
        val intent = Intent(this@ChooseProfilePicture, BulkAcceptActivity::class.java)
            intent.putExtra("reqType", "photo")
            intent.putExtra("reqDetail", "48")
            intent.putExtra("FromSource", "Add Photo")
        startActivityForResult(intent, -1)
        AppState.getInstance().push_photo_upload_total_count = 0
        AppState.getInstance().push_photo_upload_count = 0
        AppState.getInstance().push_photo_failed_count = 0
        AppState.getInstance().push_photo_removed_count = 0


        if (AppState.getInstance().photo_upload_files != null && AppState.getInstance().photo_upload_files.size > 0) {
            AppState.getInstance().photo_upload_files.clear()
        }

        if (AppState.getInstance().UserName == null || AppState.getInstance().Password == null) {
            AppState.getInstance().UserName = "appsadmin"
            AppState.getInstance().Password = "YOUR_PASSWORD"

        }
        // A missing or empty device detail is filled with the URL-encoded device id before the
        // upload reads AppState.
        if (AppState.getInstance().DeviceDetail == null || AppState.getInstance().DeviceDetail == "") {
            AppState.getInstance().DeviceDetail = Config.getInstance().bmUrlEncode(Config.getInstance().getDeviceId(BmAppstate.getInstance().getContext()).toString())
        }


        myUploadHandler = ChooseProfilePicture.MyCropHandlerThread("myUploadHandler")
        // Runs on the HandlerThread. It calls the progress service first, then uploads with the
        // arguments 100 and "UPLOAD".
        val uploadTask = Runnable {
            val uploadUtil = ImageUploaUtil.getInstance(this@ChooseProfilePicture)
            uploadUtil.CallProgress_ServiceAPI(allPath, this@ChooseProfilePicture)
            ImageUploaUtil.getInstance(this@ChooseProfilePicture).uploadImage(100, this@ChooseProfilePicture, "UPLOAD")

            // The popup changes views, so it is posted to the main-thread handler rather than run
            // on the worker.
            handler!!.post {
                visiblesuccesspopup()
            }
        }
        // Order matters: the looper exists only after start(), prepareHandler needs that looper,
        // and postTask fails if the handler is still null.
        myUploadHandler!!.start()
        myUploadHandler!!.prepareHandler()
        myUploadHandler!!.postTask(uploadTask)

    }

    /**
     * Gallery mode removes "FromGallery" before moving on. When setforChoosepic later calls this
     * method again with one path, the call then takes the crop-or-upload branch instead of
     * looping.
     */
    private fun uploadImage() {
        val getintent = getIntent()
        if (getintent.getBooleanExtra("FromGallery",false)) {
            getintent.removeExtra("FromGallery")
            onNextClickEvent( )
        } else  {
            // Prefers the selection on the existing choose-photo adapter. Otherwise it rebuilds
            // that adapter from the intent's "all_path", preselecting the first URI, and reads the
            // selection from it.
            if (mAdapter != null) {
                allPath = mAdapter!!.profilePictureSelection
            } else if (mAdapter == null) {
                allPath = getIntent().getParcelableArrayListExtra("all_path")
                val galleryList = ArrayList<CustomGallery>()
                if (allPath != null && allPath!!.size > 0) {
                    for (i in 0 .. allPath!!.size - 1) {
                        val cpic_gal = CustomGallery()
                        cpic_gal.sdcardPath = allPath!![i]
                        cpic_gal.isSeleted = i == 0
                        galleryList.add(cpic_gal)
                    }
                }

                mAdapter = GalleryAdapter(this@ChooseProfilePicture, 1, galleryList, true)
                mGridView!!.adapter = mAdapter
                allPath = mAdapter!!.profilePictureSelection
            }


            // Only the bounds are decoded, so the image size is known without loading its pixels.
            val options = BitmapFactory.Options()

            try {
                //Decode image size only
                options.inJustDecodeBounds = true
                // Gallery picks are content URIs, not file paths, so the resolver opens them.
                val fis = contentResolver.openInputStream(allPath!![0])
                BitmapFactory.decodeStream(BufferedInputStream(fis), null, options)
                fis!!.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Images of 0.4 megapixels or more are cropped before upload
            val widthNheight = options.outWidth.times(options.outHeight.toFloat()).div(1000000)
            // For example, 1000×400 gives 0.4 and is cropped, while 640×480 gives 0.3072 and is
            // uploaded directly. If opening or decoding fails, the bounds stay at 0 or -1, so the
            // product stays under 0.4 and the direct upload runs.
            if (widthNheight >= 0.4) {
                cropDialog = ProgressDialog(this@ChooseProfilePicture)
                cropDialog!!.setMessage(getString(R.string.app_loading))
                cropDialog!!.show()
                // Passes the whole selection, the first image's path, the registration flag and
                // the module. The loading dialog stays up until onDestroy dismisses it.
                Crop.beginCrop(
                    this@ChooseProfilePicture!!.allPath!!,
                    this@ChooseProfilePicture.allPath!![0].path,
                    this@ChooseProfilePicture,
                    intent.getBooleanExtra("FromAddPhotoRegis", false),
                    primeIntermediateModule
                )

            } else {
                // The photo is flagged as available, and a dashboard analytics event is sent only
                // when the stored "DASHBOARD" value equals "Y", ignoring case.
                EventBuilder("RememberPassword").put("Dash_Photo_available", "Y")
                if (EventBuilder("RememberPassword").get("DASHBOARD", null) != null) {
                    val isDashboard = EventBuilder("RememberPassword").get("DASHBOARD", null) as String
                    if (isDashboard.equals(
                            "Y",
                            ignoreCase = true
                        )) {
                        AnalyticsManager.sendEvent("Dashboard", "Photo", "Add photo")
                    }
                }
                startImageUpload()

                // When a module started this flow, a web app page is also opened. Its URL is the
                // base URL, then "/10/", then the URL-encoded JSON (for example
                // {"InApp":1,"FROM_MODULE":"X","ADDED":"PHOTO"}), then "/".
                if (intent.getStringExtra("primeintermediate") != null && intent.getStringExtra("primeintermediate") != "") {

                    try {
                        val json = JSONObject()
                        json.put("InApp", 1)
                        json.put("FROM_MODULE", intent.getStringExtra("primeintermediate"))
                        json.put("ADDED", "PHOTO")
                        val webPageURL = AppState.getInstance().webAppsBaseUrl+"/10/" + Config.getInstance().bmUrlEncode(json.toString()) + "/"
                        val intent = Intent(this@ChooseProfilePicture, WebAppsActivity::class.java)
                        intent.putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, webPageURL)
                        this@ChooseProfilePicture.startActivity(intent)
                    } catch (e: JSONException) {
                    }

                }
            }
        }

    }

    /**
     * Hides the success overlay, then finishes the related screens and this activity.
     */
    fun close() {
        successLayout!!.visibility = View.GONE
        view!!.visibility = View.GONE

        // Each finish is wrapped in its own try, so a target that is unset or of another type is
        // skipped and the remaining finishes still run.
        try {
            WebAppsActivity.webAppsActivity.finish()
        } catch (e: Exception) {
        }


        try {
            AddPhotoAfterRegistration.AddPhotoAfterRegactivity.finish()
        } catch (e: Exception) {
        }

        try {
            val addPhoto = activity as AddPhotoScreen?
            addPhoto!!.finish()
        } catch (e: Exception) {
        }

        activity!!.finish()

    }

    /**
     * uploadTxt is assigned only in init, so this works only after gallery mode has set up its
     * grid.
     */
    fun makeuploadvisible() {
        uploadTxt!!.visibility = View.VISIBLE
    }


    /**
     * The back key is always consumed. It reopens AddPhotoScreen, or AddPhotoAfterRegistration
     * inside the registration flow, and then finishes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!intent.getBooleanExtra("FromAddPhotoRegis",false)) {
                val intent = Intent(this, AddPhotoScreen::class.java)
                intent.putExtra("AddPhotoPageSource", "ChooseProfilePicture")
                intent.putExtra("primeintermediate", primeIntermediateModule)
                startActivity(intent)
            }else{
                val intent = Intent(this, AddPhotoAfterRegistration::class.java)
                startActivity(intent)
            }

            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Dismisses the crop dialog shown in uploadImage so that it does not outlive the activity's
     * window.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (cropDialog != null) {
            if (cropDialog!!.isShowing) {
                cropDialog!!.dismiss()
            }
        }
    }

    /**
     * A HandlerThread that owns a Handler on its own looper, so posted Runnables run off the main
     * thread.
     */
    class MyCropHandlerThread(name: String?) : HandlerThread(name) {
        private var handler: Handler? = null

        fun postTask(task: Runnable?) {
            handler!!.post(task!!)
        }

        fun prepareHandler() {
            handler = Handler(looper)
        }
    }

    /**
     * quit() drops tasks still queued on the worker; a task already running is not interrupted.
     */
    override fun onStop() {
        super.onStop()
        if (myUploadHandler != null) {
            myUploadHandler!!.quit()
        }
    }


    /**
     * Runs after each supportInvalidateOptionsMenu call. It sets the upload item's title to count
     * and paints the whole title black with a span. Since count starts as "", the title is empty
     * at first.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        nextpage = menu.findItem(R.id.gallery_upload)
        nextpage!!.isVisible = true
        nextpage!!.setTitle(count)
        var title = nextpage!!.getTitle()
        val spanString = SpannableString(title)
        spanString.setSpan(ForegroundColorSpan(this@ChooseProfilePicture.resources.getColor((R.color.black))),0,spanString.length,0)
        nextpage!!.setTitle(spanString)

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Does nothing when the network is unavailable. Otherwise it copies the selected URIs, then
     * either returns them as RESULT_OK (-1) to an "ADD_MORE" caller or routes them to one of the
     * two upload paths.
     */
    private fun onNextClickEvent( ) {

        if (Config.getInstance().isNetworkAvailable()) {
            if (adapter!!.selected.size > 0) {
                val sel = adapter!!.selected
                val allPath = java.util.ArrayList<Uri>()
                for (i in 0..sel.size - 1) allPath.add(sel[i].sdcardPath)
                if (intent.getStringExtra("ADD_MORE") != null) {
                    val resultIntent = Intent().putExtra("all_path", allPath)
                    setResult(-1,resultIntent)
                    finish()
                } else {
                    if (AppState.getInstance().frommobverifyskip == 1) {
                        mViewFliper!!.showNext()
                        makeuploadvisible()
                        setforChoosepic(allPath,1)
                    } else if (AppState.getInstance().getMemberStats() != null && AppState.getInstance().getMemberStats()["PHOTOAVAILABLE"] != "Y") {
                        mViewFliper!!.showNext()
                        makeuploadvisible()
                        setforChoosepic(allPath,1)
                    } else {
                        val imgintent = Intent(
                            this,
                            MultipleImageUploadActivity::class.java
                        )
                        imgintent.putExtra("all_path", allPath)
                        imgintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        imgintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        imgintent.putExtra("AddPhotoPageSource", pageSource)
                        imgintent.putExtra(
                            "FromGallery",intent.getBooleanExtra("FromGallery",false)
                        )
                        imgintent.putExtra("primeintermediate", primeIntermediateModule)
                        startActivity(imgintent)
                    }
                }

            } else {
                Config.getInstance().showToast(this, "Please select a picture !")
            }
        }
    }

    /**
     * Queries only the _ID column, ordered by descending id, and builds each content URI from it.
     * For example, id 42 becomes EXTERNAL_CONTENT_URI with "/42" appended. On an exception,
     * whatever was collected so far is returned.
     */
    private fun getGalleryPhotos(): ArrayList<CustomGallery> {
        val galleryList = ArrayList<CustomGallery>()
        try {
            val columns = arrayOf(MediaStore.Images.Media._ID)
            val orderBy = MediaStore.Images.Media._ID

            val imageCursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns,
                null,
                null,
                orderBy +" DESC"
            )
            if (imageCursor != null) {
                if (imageCursor.count > 0) {
                    while (imageCursor.moveToNext()) {
                        val item = CustomGallery()
                        val dataColumnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media._ID)
                        val image = imageCursor.getString(dataColumnIndex)
                        item.sdcardPath =
                            Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""+image)

                        galleryList.add(item)
                    }
                }
                imageCursor.close()
            }
            // The dialog is dismissed here and again in finally; the isShowing check keeps the
            // second dismiss harmless.
            if(mProgressDialog.isShowing){
                mProgressDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if(mProgressDialog.isShowing){
                mProgressDialog.dismiss()
            }
        }
        return galleryList
    }
    private fun checkImageStatus() {
        if (adapter!!.isEmpty) {
            imgNoMedia!!.visibility = View.VISIBLE
        } else {
            imgNoMedia!!.visibility = View.GONE
        }
    }
    /**
     * The adapter's limit is the member's photo count from AppState, plus "PHOTO_COUNT" when
     * adding more. For example, 3 existing plus 2 gives 5. Any old adapter is cleared before the
     * new one replaces it.
     */
    private fun init(names: ArrayList<CustomGallery>?) {
        try {
            val gridView =
                findViewById<View>(R.id.gridGallery) as GridView
            gridView.isFastScrollEnabled = true
            var total_photo_count = AppState.getInstance().total_photo_count


            if (intent.getStringExtra("ADD_MORE") != null) {
                total_photo_count = total_photo_count + intent.getIntExtra("PHOTO_COUNT", 0)
            }

            if (adapter != null) {
                adapter!!.clear()
            }
            adapter = GalleryAdapter(this, total_photo_count, names, false)
            gridView.adapter = adapter
            imgNoMedia = findViewById<ImageView>(R.id.imgNoMedia)
            uploadTxt = findViewById<RelativeLayout>(R.id.uploadTxt)
            uploadTxt!!.setOnClickListener(View.OnClickListener { uploadImage() })

        } catch (e: Exception) {
        }
    }

    /**
     * Selects images whose bucket display name equals album, newest DATE_TAKEN first, and turns
     * each _ID into a content URI. On an exception the cursor is closed and null is returned.
     */
    private fun initPhotoImages(album: String?): ArrayList<CustomGallery>? {
        var cursor: Cursor? = null
        try {
            val uri: Uri
            val galleryList = ArrayList<CustomGallery>()
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?"
            val selectionArgs = arrayOf(album.toString())
            val orderby = MediaStore.Images.Media.DATE_TAKEN
            cursor =
                contentResolver.query(uri, null, selection, selectionArgs, orderby + " DESC")
            if (cursor != null) {
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val item = CustomGallery()
                        val id = cursor.getLong(
                            cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                        )
                        item.sdcardPath = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id.toString()
                        )
                        galleryList.add(item)
                    }
                }
                cursor.close()
            }
            if(mProgressDialog.isShowing){
                mProgressDialog.dismiss()
            }
            return galleryList
        } catch (e: Exception) {
            if (cursor != null){
                cursor.close()
            }
            return null
        }finally {
            if(mProgressDialog.isShowing){
                mProgressDialog.dismiss()
            }
        }


    }

    /**
     * Used only in gallery mode; both loaders dismiss it when their query ends.
     */
    fun setupProgressDialog(context: Context): ProgressDialog {
        val progressDialog = ProgressDialog(context)
        progressDialog.setCancelable(false) // blocks UI from closing progress dialog
        progressDialog.setTitle(context.getString(R.string.pleaseWait))
        progressDialog.setMessage(context.getString(R.string.loading))
        progressDialog.setCanceledOnTouchOutside(false) // disables dismiss progress dialog when touched outside of dialog area
        return progressDialog
    }
    /**
     * Hides the upload bar when nothing is selected and shows it otherwise. Only the non-zero
     * branch stores count, and onPrepareOptionsMenu reads count back after the invalidation.
     */
    fun selectedPhotoCount(count:String,selected:Int){
        if(selected == 0){
            uploadTxt!!.visibility = View.GONE
            nextpage!!.title = count
            supportInvalidateOptionsMenu()
        }else{
            uploadTxt!!.visibility = View.VISIBLE
            nextpage!!.title = count
            this.count = count
            supportInvalidateOptionsMenu()


        }




    }

    /**
     * Marks the photo as available in the default EventBuilder store, then shows the overlay. Both
     * its close icon and its call-to-action text run close().
     */
    fun visiblesuccesspopup(){
        EventBuilder().put("Photo_avail", "Y")
        try {
            view!!.visibility = View.VISIBLE
            successLayout!!.visibility = View.VISIBLE
            close!!.setOnClickListener(View.OnClickListener { close() })
            ctatxt!!.setOnClickListener(View.OnClickListener { close() })

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
