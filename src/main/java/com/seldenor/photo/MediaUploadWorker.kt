/*
 * Uploads one or more media files in the background to an endpoint on the photo domain. The
 * endpoint and form fields come either from an imageUpload JSON in the input data or from a plain
 * uploadType string. doWork builds the base params, passes them to handleImageUpload or
 * handleDefaultUpload to get a MultipartUtility, and then handleMediaFiles adds each file,
 * finishes the request and hands the UploadResponse to sendMessage. sendMessage updates
 * uploadCount and failedCount, which the ADD_PHOTO notification code reads to show progress such
 * as 2/5, and passes an Intent to the shared iPhotoUpload listener. The uploadType field must be
 * set before files are sent, because sendMessage reads it.
 */
package com.seldenor.photo

import Util.PhotoUploadListener

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.seldenor.AppState
import com.seldenor.R
import com.seldenor.common.Config
import com.seldenor.common.Constants
import com.seldenor.common.ConstantsNew
import com.seldenor.editprof.OwnProfileEdit
import com.seldenor.home.HomeScreen
import com.seldenor.login.SplashScreen
import com.seldenor.util.UploadType
import com.seldenor.view.webapps.WebAppsFragment

import java.io.File

import parser.UploadResponse
import params.ApiParamsBuilder
import storage.EventBuilder

/**
 * doWork's Result only says whether the network check and the imageUpload input check passed;
 * per-file outcomes reach the app through sendMessage instead.
 */
class MediaUploadWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    /**
     * These notification fields are assigned only in showProgressNotification, which doWork calls
     * for ADD_PHOTO before any file is sent; statusUpdateNotificationBar and showResult read them
     * only on that same ADD_PHOTO path.
     */
    private lateinit var notificationManager: NotificationManager
    private lateinit var contentView: RemoteViews
    private lateinit var mBuilder: NotificationCompat.Builder
    private var smallIcon: Int = 0
    private var largeIcon: Bitmap? = null
    private var notification: Notification? = null
    private lateinit var notificationBuilder: NotificationCompat.Builder
    private val appState by lazy { AppState.getInstance() }
    /**
     * Holds the number of mediaFiles and stays 0 when none are given; the progress and completion
     * checks compare against it.
     */
    var totalCount: Int = 0
    /**
     * Counts successful responses and is capped at totalCount in sendMessage.
     */
    private var uploadCount = 0
    /**
     * Counts failed responses, which are added into the completion check in
     * statusUpdateNotificationBar.
     */
    private var failedCount = 0
    val countryId: String
    private var blockedProfile = ""
    private var uploadType = ""

    init {
        // Read once when the worker is built, with "" as the default; it is sent as COUNTRY in the
        // trust-image and imageUpload params.
        countryId = EventBuilder("RememberPassword").get("PI_country_key", "") as String
    }

        /**
         * Optional keys are added only when their source is set: BLOCKEDPROFILE=1 when
         * WebAppsFragment.source equals "FMSAddPhoto", PID when REQMATRIID is non-empty, and
         * PHOTOADDEDFOR when UPLOAD_PHOTO_MATRIID is non-null and non-empty. It also overwrites
         * the blockedProfile field.
         */
        private fun getImageParams(): MutableMap<String, Any> {
            val params = mutableMapOf<String, Any>(
                "POSID" to 0,
                "ID" to appState.getMemberMatriID(),
                "PHOTOPATHID" to appState.getMemberMatriID(),
                "PAGE_SOURCE" to "AddPhotoPageSource"
            )
            blockedProfile = WebAppsFragment.source
            if (blockedProfile.equals("FMSAddPhoto")) {
                params["BLOCKEDPROFILE"] = "1"
            }
            if (ConstantsNew.REQMATRIID.isNotEmpty()) {
                params["PID"] = ConstantsNew.REQMATRIID
            }
            if (appState.UPLOAD_PHOTO_MATRIID != null && appState.UPLOAD_PHOTO_MATRIID.isNotEmpty()) {
                params["PHOTOADDEDFOR"] = appState.UPLOAD_PHOTO_MATRIID
            }
            return params
        }

        /**
         * A null or unknown type gives an empty map, so the caller adds no extra fields.
         */
        private fun getParams(uploadType: String?): Map<String, Any> {
        return when (uploadType) {
            "ADD_PHOTO" -> getImageParams()
            "UPLOAD_HOROSCOPE" -> getImageParams()
            "ADD_TRUST_IMAGE" -> getTrustImageParams()
            else -> mutableMapOf()
        }
    }

    private fun getTrustImageParams(): MutableMap<String, Any> {
        val docName = AppState.getInstance().docName
        return mutableMapOf(
            "DOCNAME" to docName,
            "INVOID" to AppState.getInstance().INVOID,
            "COUNTRY" to countryId,
            "TRUSTBADGEVERSION" to "1",
            "ID" to appState.getMemberMatriID()
        )
    }

    private fun getUploadUrl(uploadType: String?): String {
        val basePath = "https://${AppState.getInstance().photoDomain}"
        return when (uploadType) {
            "ADD_TRUST_IMAGE" -> "$basePath${UploadType.ADD_TRUST_IMAGE.uploadUrl}"
            "UPLOAD_HOROSCOPE" -> "$basePath${UploadType.UPLOAD_HOROSCOPE.uploadUrl}"
            "ADD_PHOTO" -> "$basePath${UploadType.ADD_PHOTO.uploadUrl}"
            else -> ""
        }
    }

    /**
     * Because of putAll, values from getParams replace any same-named keys from initializeParams.
     * Every value is sent through toString, so the Int POSID 0 goes out as "0".
     */
    private fun handleDefaultUpload(params: MutableMap<String, Any>): MultipartUtility {
        uploadType = inputData.getString("uploadType") ?: ""
        val uploadUrl = getUploadUrl(uploadType)
        val multipart = MultipartUtility(uploadUrl, MultipartUtility.TYPE_IMAGE_UPLOAD)

        val paramsToUse = getParams(uploadType)
        params.putAll(paramsToUse)

        for ((key, value) in params) {
            multipart.addField(key, value.toString())
        }
        return multipart
    }

    /**
     * The map must hold uploadUrl and sourceFrom as strings and params as a list of string maps,
     * or the casts throw. Backslashes are removed from the URL, so "\/a\/b" becomes "/a/b", while
     * uploadType is looked up from the unstripped URL.
     */
    private fun handleImageUpload(imageUpload: Map<*, *>, params: MutableMap<String, Any>): MultipartUtility {
        val uploadurl = (imageUpload["uploadUrl"] as String).replace("\\", "")
        val sourceFrom = imageUpload["sourceFrom"] as String
        var newParams = imageUpload["params"] as List<Map<String, String>>
        uploadType = UploadType.fromUrl((imageUpload["uploadUrl"] as String))?.name ?: ""
        val url = "https://${AppState.getInstance().photoDomain}$uploadurl"
        val multipart = MultipartUtility(url, MultipartUtility.TYPE_IMAGE_UPLOAD)
        val defaultParams = mapOf(
            "ID" to appState.getMemberMatriID(),
            "PHOTOPATHID" to appState.getMemberMatriID(),
            "PAGE_SOURCE" to sourceFrom,
            "COUNTRY" to countryId
        )

        // These defaults replace any same-named keys that are already in params.
        params.putAll(defaultParams)
        val finalParams = mergeParams(newParams, params)
        for ((key, value) in finalParams) {
            // The file part is added separately per media file
            if (key == "UPLOADPHOTO"){
                continue
            }
            multipart.addField(key, value.toString())
        }
        return multipart
    }

    /**
     * The same multipart object receives every file. isPhotoUploadCompleted is true only for the
     * last index, so three files report false, false, true.
     */
    private fun handleMediaFiles(mediaFiles: Array<String>, multipart: MultipartUtility) {
        mediaFiles.forEachIndexed { index, path ->
            multipart.addImageFile("UPLOADPHOTO", File(path))
            val result = multipart.finish()
            sendMessage(result, (index == mediaFiles.size - 1), uploadType)
        }
    }

    override suspend fun doWork(): Result {
        // Returns early, before any counts or notifications change.
        if (!Config.getInstance().isNetworkAvailable()) {
            return Result.failure()
        }

        val params = initializeParams()
        // The safe cast gives null if the value is missing or is not an Array<String>.
        val mediaFiles = inputData.keyValueMap["mediaFiles"] as? Array<String>
        val imageUploadJson = inputData.getString("imageUpload") ?: return Result.failure()
        // A JSON value of "{}" parses to an empty map and takes the default branch below.
        val imageUpload = Gson().fromJson(imageUploadJson, Map::class.java)

        if (mediaFiles != null && mediaFiles.isNotEmpty()) {
            totalCount = mediaFiles.size
        }

        val multipart = if (imageUpload.isNotEmpty()) {
            // uploadType must be set here because the ADD_PHOTO check below reads it before any
            // response arrives.
            uploadType = UploadType.fromUrl((imageUpload["uploadUrl"] as String))?.name ?: ""
            handleImageUpload(imageUpload, params)
        } else {
            uploadType = inputData.getString("uploadType") ?: ""
            handleDefaultUpload(params)
        }
        if(uploadType == "ADD_PHOTO") {
            // Runs before the first file so that 0/N is shown while uploads are pending.
            showProgressNotification(applicationContext)
        }
        mediaFiles?.let { files ->
            if(files.isNotEmpty()) {
                handleMediaFiles(files, multipart)
            }
        }

        // Returns success even when every file failed.
        return Result.success()
    }

    /**
     * These are the base token and app fields; handleDefaultUpload and handleImageUpload can
     * overwrite them.
     */
    private fun initializeParams(): MutableMap<String, Any> {
        return mutableMapOf(
            "ENCID" to ApiParamsBuilder.encodeId(appState.getMemberMatriID()),
            "TOKENID" to appState.getMemberTokenID(),
            "OUTPUTTYPE" to "2",
            "APPTYPE" to Constants.APPTYPE.toString(),
            "APPVERSION" to Constants.APPVERSION.toString(),
            "APPVERSIONCODE" to Constants.APPVERSIONCODE.toString()
        )
    }

    /**
     * Each key from the list maps takes the existing value if there is one, and otherwise its own
     * value; a later map in the list overrides an earlier one. Then putAll adds all existing
     * entries, so existing values win. Example: [{A:"1",B:"2"}] with {B:"x",C:"y"} gives
     * {A:"1",B:"x",C:"y"}. A null list value makes the !! throw.
     */
    private fun mergeParams(
        newParamsList: List<Map<String, String>>,
        existingParams: Map<String, Any>
    ): Map<String, Any> {
        val mergedParams = mutableMapOf<String, Any>()
        for (newParams in newParamsList) {
            for (key in newParams.keys) {
                val existingValue = existingParams[key]
                mergedParams[key] = existingValue ?: newParams[key]!!
            }
        }
        mergedParams.putAll(existingParams)
        return mergedParams
    }

    private fun sendMessage(imageResponse: UploadResponse, isPhotoUploadCompleted: Boolean, type: String?) {
        val bundle = Bundle()
        val intent = Intent()
        // A response counts as success only when RESPONSECODE is 1 and ERRCODE is 0; anything else
        // takes the failure branch.
        if (imageResponse.RESPONSECODE == 1 && imageResponse.ERRCODE == 0) {
            if(type == "ADD_PHOTO") {
                EventBuilder("RememberPassword").put("Photo_available", "Y")
            }
            // The cap keeps the counter from passing totalCount, which stays 0 when no files were
            // given.
            if (uploadCount < totalCount) {
                uploadCount++
            }
            if(type == "ADD_PHOTO") {
                // The notification is refreshed after the counter is updated, so the text shows
                // the new count.
                statusUpdateNotificationBar()
            }
            if (type == "UPLOAD_HOROSCOPE") {
                EventBuilder("RememberPassword").put("Horoscope_available", 1)
                OwnProfileEdit.horo_generated_flag = 1
            }
            // Listeners read isPhotoUploaded and isPhotoUploadCompleted on both branches; the
            // response JSON is sent only on success.
            bundle.putBoolean("isPhotoUploaded", true)
            bundle.putBoolean("isPhotoUploadCompleted", isPhotoUploadCompleted)
            bundle.putString("response", Gson().toJson(imageResponse))
            if (type == "ADD_TRUST_IMAGE") {
                EventBuilder().put("IdentityBadgeVerified", "1")
                bundle.putBoolean("ImageUploadStatus", true)
                bundle.putString("MESSAGETEXT", imageResponse.MESSAGETEXT)
                bundle.putString("ImageUploadMessage", imageResponse.MESSAGE)
            }
        } else {
            // On failure only the counter, a WebAppsFragment flag and the two booleans are set.
            failedCount++
            WebAppsFragment.isPhotUploaded = "failure"
            if(type == "ADD_PHOTO") {
                statusUpdateNotificationBar()
            }
            bundle.putBoolean("isPhotoUploadCompleted", isPhotoUploadCompleted)
            bundle.putBoolean("isPhotoUploaded", false)
        }

        intent.putExtras(bundle)

        // Nothing is delivered when no listener is registered.
        iPhotoUpload?.onPhotoUploaded(intent)
    }

    /**
     * Any exception is logged and swallowed, so uploads continue without a notification. The
     * notification is posted only when uploadCount < totalCount, so with 0 files nothing appears.
     */
    private fun showProgressNotification(context: Context) {
        try {
                notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                contentView = RemoteViews(context.packageName, R.layout.imageuploadnotification)
                smallIcon = R.drawable.notification_logo
                largeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.notification)
                mBuilder = NotificationCompat.Builder(context, context.getString(R.string.channel_system_comm_id))
                notificationBuilder = NotificationCompat.Builder(context, context.getString(R.string.channel_system_comm_id))
                notificationBuilder.setContentTitle(context.getString(R.string.app_name))
                notificationBuilder.setContentText(context.getString(R.string.upload_in_progress))
                notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                notificationBuilder.setLargeIcon(largeIcon)
                notificationBuilder.setSmallIcon(smallIcon)
                // The tap target is SplashScreen when the member token is null or empty, and
                // HomeScreen otherwise.
                val intent = Intent(  context,
                    if (AppState.getInstance().getMemberTokenID() == null || AppState.getInstance().getMemberTokenID().length == 0)
                        SplashScreen::class.java
                    else
                        HomeScreen::class.java
                )

                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("PHOTO_UPLOAD_SERVICE", "PHOTO_UPLOAD_SERVICE")
                intent.putExtra("INTERNAL_PUSH", "INTERNAL_PUSH")
                intent.putExtra("FromPushnotification", false)
                intent.putExtra("ImageUploadNotify", true)
                val stackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addNextIntent(intent)

                val title = "$uploadCount" + "/" + "$totalCount"
                contentView.setTextViewText(R.id.upload_status, title)
                val resultPendingIntent: PendingIntent?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    resultPendingIntent = stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                        null
                    )
                } else {
                    resultPendingIntent = stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT,
                        null
                    )
                }

                // This pending intent goes on mBuilder, which showResult uses for the final
                // notification.
                mBuilder.setContentIntent(resultPendingIntent)

                    notificationBuilder.setCustomContentView(contentView)

                Log.d("upload_total_count", "$totalCount")
                Log.d("upload_count", "$uploadCount")

                if (uploadCount < totalCount) {
                    // Cancelling and then notifying id 1 replaces any earlier upload notification.
                    notificationManager.cancel(1)
                    notificationManager.notify(1, notificationBuilder.build())
                }
        } catch (e: Exception) {
            Log.e("NotificationError", "Error in showing progress notification", e)
        }
    }


    /**
     * setProgress(0, 0, false) hides the progress bar, and auto-cancel removes the notification
     * once it is tapped.
     */
    private fun showResult(id: Int, title: String?, message: String) {
        mBuilder.setContentTitle(title)
        mBuilder.setSmallIcon(smallIcon)
        mBuilder.setLargeIcon(largeIcon)
        mBuilder.setContentText(message)
        mBuilder.setProgress(0, 0, false)
        mBuilder.setAutoCancel(true)
        notificationManager.cancel(id)
        notificationManager.notify(id, mBuilder.build())
    }

    private fun statusUpdateNotificationBar() {
        val title: String
        // Example: 3 uploaded, 5 total and 1 failed gives "3/5   1 - Failed".
        title = if(failedCount > 0){
            "$uploadCount" + "/" +  "$totalCount" + "   " + "$failedCount"  + " - Failed"
        } else {
            "$uploadCount" + "/" +  "$totalCount"
        }

        // The upload is done once successes, failures and push_photo_removed_count together reach
        // totalCount. Example: 3+0+1=4<5 keeps the progress notification, and the next result
        // makes 5 and shows completion.
        if((uploadCount + appState.push_photo_removed_count + failedCount) < totalCount) {
            notificationBuilder.setCustomContentView(contentView)
            contentView.setTextViewText(R.id.upload_status, title)
            notificationManager.cancel(1)
            notificationManager.notify(
                1,
                notificationBuilder.build()
            )
        } else {
            showResult(1, "Photo Upload Completed", "" + title)
            // Clears the incomplete-registration markers once all photos are accounted for.
            EventBuilder().put("REG_INCOMPLETE_ADDPHOTO", "0")
            EventBuilder().put("REG_INCOMPLETE_TIME", "0")
            if (AppState.getInstance().getMemberStats() != null) {
                // NOOFPHOTOS must be a numeric string, or the cast or toInt throws; the left menu
                // is flagged for refresh while the stats still show 0 photos.
                if ((AppState.getInstance().getMemberStats().get("NOOFPHOTOS") as String).toInt() == 0) {
                    AppState.getInstance().leftmenuRefresh = true
                }
            }
        }
    }

    companion object {
        /**
         * This listener is shared by every worker instance, and sendMessage delivers each result
         * Intent to it.
         */
        var iPhotoUpload: PhotoUploadListener? = null
    }
}
