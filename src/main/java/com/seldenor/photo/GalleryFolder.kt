/*
 * Shows the device's image folders (MediaStore buckets) as a grid of albums, with an "All
 * Pictures" entry built from the newest image. onCreate reads the arguments and onCreateView
 * inflates the layout. onActivityCreated then sizes the grid, creates the two shared lists, shows
 * a progress dialog and starts getPhotoList on an IO coroutine. getPhotoList adds the "All
 * Pictures" album, calls queryGalleryImage for one album per bucket, moves Camera and WhatsApp
 * Images forward, and posts setData to the main thread. arrayListAlbums and albumName must exist
 * before getPhotoList runs, because every use dereferences them with !!.
 */
package com.seldenor.photo

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.fragment.app.Fragment
import com.seldenor.AppState
import com.seldenor.R
import com.seldenor.common.AnalyticsManager
import com.seldenor.common.ExceptionTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class GalleryFolder : Fragment() {
    private lateinit var lvPhotoAlbum: GridView
    private lateinit var mProgressDialog: ProgressDialog
    private var galleryAlbumAdapter: GalleryAlbumAdapter? = null
    private val exe_track = ExceptionTrack.getInstance()

    private var mParam1: String? = null
    private var mParam2: String? = null
    private var primeIntermediateModule: String? = null
    private var mView: View? = null
    private var mActivity: Activity? = null
    /**
     * Scratch holder reassigned for each album being built; after loading it holds whichever album
     * was created last.
     */
    var album: GalleryPhotoAlbum? = null
    /**
     * Null until onActivityCreated; becomes the adapter's backing list once setData runs.
     */
    private var arrayListAlbums: ArrayList<GalleryPhotoAlbum>? = null
    /**
     * Every non-null bucket name read, one entry per image row, duplicates included; it is used to
     * tell whether a bucket already has an album.
     */
    private var albumName: ArrayList<String>? = null

    /**
     * Returns false only when the outer try catches; a failure of the "All Pictures" query is
     * printed and loading continues with the bucket albums.
     */
    private fun getPhotoList(): Boolean {

        try {

            album = GalleryPhotoAlbum()

            try {

                //get total bucket count
                val queryColId = arrayOf(MediaStore.Images.Media._ID)

                // Only _ID is read, newest first, so the first row gives the cover image and the
                // row count gives the total number of images.
                val cursor = mActivity!!.contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        queryColId,
                        null,
                        null,
                        MediaStore.Images.Media._ID + " DESC")
                if (cursor != null) {
                    if (cursor.count > 0) {
                        // The newest picture represents the "All Pictures" album
                        cursor.moveToNext()
                        val pictureId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                        // If the ID is null or empty, the album is still inserted at index 0, just
                        // without a name, URI or count.
                        if (pictureId != null && pictureId.isNotEmpty()) {
                            album!!.setBucketName("All Pictures")
                            album!!.data = pictureId
                            album!!.dataUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + pictureId)
                            album!!.totalCount = cursor.count
                        }

                        arrayListAlbums!!.add(0, album!!)
                    }
                    cursor.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            queryGalleryImage()
            // Moving a match to the front shifts the old copy from i to i+1, which is why i+1 is
            // removed; e.g. [All, A, Camera] at i=2 becomes [Camera, All, A, Camera], then
            // [Camera, All, A], placing Camera ahead of All Pictures.
            if(arrayListAlbums!!.size>0) {
                for(i in 0..arrayListAlbums!!.size-1) {
                    if (arrayListAlbums!![i].bucketName.equals("Camera", true)) {
                        arrayListAlbums!!.add(0, arrayListAlbums!![i])
                        arrayListAlbums!!.removeAt(i + 1)
                    }
                    if (arrayListAlbums!![i].bucketName.equals("WhatsApp Images", true)) {
                        arrayListAlbums!!.add(2, arrayListAlbums!![i])
                        arrayListAlbums!!.removeAt(i + 1)
                    }
                }
            }
            // The albums are read on a background thread; the grid is set on the main thread.
            mActivity!!.runOnUiThread { setData() }
        } catch (e: Exception) {
            exe_track.TrackLog(e)
            e.printStackTrace()
            return false
        }

        return true
    }

    /**
     * Counts images whose bucket display name equals the argument, so separate buckets sharing a
     * display name are counted together; returns 0 for a null cursor or any exception.
     */
    private fun photoCountByAlbum(bucket: String): Int {
        var cursor:Cursor? = null
        var count = 0
        try {
            cursor = mActivity!!.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?",
                    arrayOf(bucket),
                    MediaStore.Images.Media.DATE_TAKEN + " DESC")
            if (cursor?.count ?: 0 > 0) {
                count = cursor?.count ?: 0
            }
            cursor!!.close()
        } catch (e: Exception) {
            cursor?.close()
            e.printStackTrace()
        }

        return count
    }

    /**
     * One pass over every image, newest first: the first row seen for a bucket name supplies that
     * album's cover URI and date, and later rows only add to albumName.
     */
    private fun queryGalleryImage() {

        try {

            // Columns needed to group the images by bucket
            val queryColId = arrayOf(MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN)
            val projection = queryColId

            val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

            // All images, newest first
            val cur = mActivity!!.contentResolver.query(
                    images,
                    projection, null, null, MediaStore.Images.Media._ID + " DESC"
            )
            if (cur != null && cur.moveToFirst()) {

                val photoDate = cur.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)
                val photoId = cur.getColumnIndex(MediaStore.Images.Media._ID)
                val bucketColumn = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                // When param1 is "FromRegistration" in any case, the Camera bucket gets no album
                // here, although the later Camera reordering in getPhotoList still runs over the
                // list.
                val momPhotoLay = mParam1 != null && mParam1!!.equals("FromRegistration", ignoreCase = true)

                do {
                    var isThere = false
                    val photoUri = cur.getLong(photoId)
                    val bucketName: String? = cur.getString(bucketColumn)
                    val dateTaken: String? = cur.getString(photoDate)
                    if (bucketName != null) {
                        // A new object is made for each row, but it is filled, and a count query
                        // run, only the first time a bucket name appears.
                        album = GalleryPhotoAlbum()

                        if (album != null && !albumName!!.contains(bucketName)) {
                            album!!.setBucketName(bucketName)
                            album!!.dateTaken = dateTaken
                            album!!.totalCount = photoCountByAlbum(bucketName)
                            album!!.dataUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoUri.toString())
                        }

                        // Gives the same answer as the contains check above: isThere is true
                        // whenever this bucket name was read on an earlier row.
                        if (albumName!!.size > 0) {
                            for (i in 0 until albumName!!.size) {
                                if (albumName!![i] == bucketName) {
                                    isThere = true
                                }
                            }
                        }

                        // The Camera album is left out when coming from registration
                        val showAlbum = !(momPhotoLay && bucketName.equals("Camera", ignoreCase = true))

                        if (!isThere && showAlbum) {
                            arrayListAlbums!!.add(album!!)
                        }
                        // Appended after the check, so the current row does not count as already
                        // seen.
                        albumName!!.add(bucketName)
                    }
                } while (cur.moveToNext())
            }
            cur!!.close()

        } catch (e: Exception) {
            exe_track.TrackLog(e)
        }

    }

    /**
     * Runs on the main thread; with an empty list the grid is left without an adapter. The adapter
     * keeps the list itself, so later calls only notify it of changes.
     */
    private fun setData() {
        if (arrayListAlbums!!.size > 0) {
            if (galleryAlbumAdapter == null) {
                galleryAlbumAdapter = GalleryAlbumAdapter(mActivity, arrayListAlbums!!, mParam1 != null && mParam1!!.equals("FromRegistration", ignoreCase = true), primeIntermediateModule)
            } else {
                galleryAlbumAdapter!!.notifyDataSetChanged()
            }

            lvPhotoAlbum.adapter = galleryAlbumAdapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            // If setting the dimensions fails and logging that failure also throws, the grid is
            // never set up.
            AnalyticsManager.setCustomDimension(3,AppState.getInstance().dimensionValue)
            AnalyticsManager.setCustomDimension(4,getString(R.string.app_name))
        }
        catch (exg: Exception){
            try {
                exe_track.TrackLog(exg)
            }
            catch (e: Exception){
                e.printStackTrace()
                return
            }
        }

        try {
            lvPhotoAlbum = mView!!.findViewById<View>(R.id.fragment_create_gallery_listview) as GridView
            // Item width of 100dp in pixels. Example: density 2.0 and width 1080 gives 1080/200 =
            // 5.4, which becomes 5, halved to 2 columns; width 2560 gives 12, so 6 columns.
            // Results of 0 or 1 are raised to 2.
            val ITEM_LAYOUT_WIDTH = resources.displayMetrics.density * 100
            val display = DisplayMetrics()
            mActivity!!.windowManager.defaultDisplay.getMetrics(display)
            var screenSize = display.widthPixels
            var FLEXIBLE_COL_NUM = (screenSize.toFloat() / ITEM_LAYOUT_WIDTH).toInt() / 2
            FLEXIBLE_COL_NUM = if (FLEXIBLE_COL_NUM == 0 || FLEXIBLE_COL_NUM == 1) 2 else FLEXIBLE_COL_NUM
            lvPhotoAlbum.numColumns = FLEXIBLE_COL_NUM
            // Created here, before the coroutine starts, because getPhotoList and
            // queryGalleryImage assume both are non-null.
            arrayListAlbums = ArrayList()
            albumName = ArrayList()

            // Throws if the fragment has no context, which the catch below only prints, so no
            // dialog is shown and nothing is loaded.
            mProgressDialog = setupProgressDialog(this.context!!)
            mProgressDialog.show()

            // The queries run on a background thread after the dialog has had a second to draw.
            // Both branches dismiss it, since it cannot be cancelled by the user.
            CoroutineScope(Dispatchers.IO).launch {
                delay(1000)
               if(getPhotoList()){
                    if(mProgressDialog.isShowing) {
                        mProgressDialog.dismiss()
                    }
               }else {
                   if(mProgressDialog.isShowing) {
                       mProgressDialog.dismiss()
                   }
               }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Kept so that the background work and the queries can reach the content resolver and run on
     * the UI thread.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = activity
    }

    /**
     * newInstance never puts "primeintermediate", so that value is null unless the caller adds it
     * to the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = arguments!!.getString(ARG_PARAM1)
            mParam2 = arguments!!.getString(ARG_PARAM2)
            primeIntermediateModule = arguments!!.getString("primeintermediate")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.gallery, container, false)
        return mView

    }

    /**
     * Blocks both back-press and outside-touch dismissal, so only the loading coroutine closes it.
     */
    fun setupProgressDialog(context: Context): ProgressDialog {
        return ProgressDialog(context).apply {
            setCancelable(false)
            setTitle(context.getString(R.string.pleaseWait))
            setMessage(context.getString(R.string.loading))
            setCanceledOnTouchOutside(false)
        }
    }


    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        @JvmStatic
        fun newInstance(param1: String?, param2: String?): GalleryFolder {
            val fragment = GalleryFolder()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }


}
