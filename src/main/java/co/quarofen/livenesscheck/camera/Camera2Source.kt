/*
 * Drives a Camera2 device through the host lifecycle, showing preview frames on a TextureView and,
 * when an image sink is given, feeding smaller YUV frames to the selfie screen for processing. On
 * ON_START it creates two handler threads. Once the texture surface exists, it picks a camera and
 * sizes, then opens the camera. On ON_STOP it closes the session and device and ends both threads.
 * The device callback builds one capture session over the preview surface and, optionally, the
 * ImageReader surface, then starts a repeating preview request, while a one-permit semaphore keeps
 * opening and closing from overlapping.
 */
package co.quarofen.livenesscheck.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import co.quarofen.livenesscheck.SelfieActivity
import liveness.sdk.helper.PhotoFileCreator
import liveness.sdk.helper.ProcessImageRunnable
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

@Suppress("RedundantOverride")
class Camera2Source(
        context: Context,
        private val lifecycleOwner: LifecycleOwner,
        private val textureView: TextureView,
        graphicOverlay: GraphicOverlay,
        private val frontFacing: Boolean,
        previewCallback: PreviewCallback?,
        private val imageSink: ImageSink?,
        private val errorListener: CameraErrorListener
) : LifecycleObserver {
    /**
     * Assigned in the init block; used to list cameras, read their characteristics and open the
     * chosen one.
     */
    private val cameraManager: CameraManager
    private val orientationHelper: PhotoFileCreator

    private var frameCallback: PreviewCallback? = null

    /**
     * Created in start on each ON_START, so anything that touches these handlers before then fails
     * on an unset lateinit property.
     */
    private lateinit var backgroundHandler: Handler
    private lateinit var backgroundThread: HandlerThread
    private lateinit var backgroundFrameHandler: Handler
    private lateinit var backgroundFrameThread: HandlerThread

    /**
     * Set by setUpCameraOutputs to the last id in the camera list whose lens faces the requested
     * way; openCamera reads it, so setup must run first.
     */
    private lateinit var cameraId: String
    private lateinit var previewSize: Size

    /**
     * Initialized only when imageSink is non-null, and onOpened reads it only in that same case.
     */
    private lateinit var imageReader: ImageReader

    /**
     * One permit: openCamera takes it, the device callbacks give it back, and stop takes it so
     * closing waits for an open in flight.
     */
    private val cameraOpenCloseLock = Semaphore(1)
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    private var previewRequestBuilder: CaptureRequest.Builder? = null

    /**
     * Degrees read from SENSOR_ORIENTATION of the chosen camera and handed to each
     * ProcessImageRunnable.
     */
    private var sensorOrientation = 0

    private val surfaceTextureListener: TextureView.SurfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            // Returning true lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true

            // Runs when start found the texture not yet available; sizes must be chosen before
            // openCamera because onOpened sizes the buffer from previewSize.
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                setUpCameraOutputs()
                openCamera()
            }
        }

    /**
     * Runs on backgroundFrameHandler, the handler the reader was registered with in
     * setUpCameraOutputs.
     */
    private val imageAvailableListener: ImageReader.OnImageAvailableListener = ImageReader.OnImageAvailableListener { reader ->
        val image: Image = reader.acquireNextImage()
        if (imageSink != null) {
            val activity = imageSink as SelfieActivity
            // Sizes and scale factors are cached on the activity from the first frame, since each
            // is written only while it is still zero.
            if (activity.previewWidth == 0) {
                activity.previewWidth = activity.previewView.width
            }
            if (activity.previewHeight == 0) {
                activity.previewHeight = activity.previewView.height
            }
            // The image is rotated relative to the view, so width is scaled by height and vice versa
            if (activity.widthScaleFactor == 0f) {
                // Example: a 1080x1440 view with 640x480 frames gives 1080/480 = 2.25 for width
                // and 1440/640 = 2.25 for height.
                activity.widthScaleFactor = activity.previewWidth.toFloat() / image.height
            }
            if (activity.heightScaleFactor == 0f) {
                activity.heightScaleFactor = activity.previewHeight.toFloat() / image.width
            }
            // Drops the frame while another one is still pending
            if (activity.pendingImage == null) {
                // While pendingImage stays non-null every new frame is closed below, so frames are
                // taken again only once pendingImage is set back to null.
                activity.pendingImage = image
                activity.frameHandler.post(ProcessImageRunnable(activity, sensorOrientation))
            } else {
                // Closing returns the buffer to the reader, which was created to hold at most two
                // images, so dropped frames do not use up its slots.
                image.close()
            }
        }
    }

    private val stateCallback: CameraDevice.StateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            // This gives back the permit taken in openCamera. onDisconnected and onError release
            // it only when the device never opened, so each open request frees it exactly once.
            cameraOpenCloseLock.release()
            this@Camera2Source.cameraDevice = camera
            try {
                // A session left from an earlier open is closed before a new one is built on this
                // device.
                if (captureSession != null) {
                    captureSession?.close()
                    captureSession = null
                }
                val surfaceTexture: SurfaceTexture? = textureView.surfaceTexture
                if (surfaceTexture != null) {
                    // Sizes the texture's buffers to the chosen preview size so the preview stream
                    // matches it.
                    surfaceTexture.setDefaultBufferSize(previewSize.width, this@Camera2Source.previewSize.height)
                }
                val surfaces: Surface = Surface(surfaceTexture)
                previewRequestBuilder = this@Camera2Source.cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                previewRequestBuilder?.addTarget(surfaces)
                val listOfSurfaces: List<Surface>
                val stateCallback: CameraCaptureSession.StateCallback
                val handler: Handler
                // With a sink, the one request targets both the preview surface and the
                // ImageReader, so each captured frame goes to both.
                if (imageSink != null) {
                    previewRequestBuilder?.addTarget(imageReader.surface)

                    listOfSurfaces = listOf(*arrayOf(surfaces, imageReader.surface))
                    stateCallback = object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(session: CameraCaptureSession?) {
                            // The device may have been closed by stop or a disconnect while the
                            // session was configuring; the session is then not kept and no request
                            // starts.
                            if (cameraDevice == null) return
                            captureSession = session
                            updatePreview()
                        }

                        override fun onConfigureFailed(session: CameraCaptureSession?) {
                            (errorListener as SelfieActivity).onCameraError("Camera preview initialization error")
                        }
                    }
                    handler = backgroundHandler
                } else {
                    listOfSurfaces = listOf(surfaces)
                    stateCallback = object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(session: CameraCaptureSession?) {
                            if (cameraDevice == null) return
                            captureSession = session
                            updatePreview()
                        }

                        override fun onConfigureFailed(session: CameraCaptureSession?) {
                            (errorListener as SelfieActivity).onCameraError("Camera preview initialization error")
                        }
                    }
                    handler = backgroundHandler
                }
                // Both branches deliver session callbacks on backgroundHandler, so updatePreview
                // runs on that thread from onConfigured.
                cameraDevice?.createCaptureSession(listOfSurfaces, stateCallback, handler)
            } catch (e: CameraAccessException) {
                e.printStackTrace()
                (errorListener as SelfieActivity).onCameraError("Camera access exception")
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                (errorListener as SelfieActivity).onCameraError("Camera access exception")
            }
        }

        override fun onDisconnected(camera: CameraDevice) {
            // onOpened already gave the permit back once the device was open.
            if (this@Camera2Source.cameraDevice == null) cameraOpenCloseLock.release()
            camera.close()
            this@Camera2Source.cameraDevice = null
        }

        override fun onError(camera: CameraDevice, errorCode: Int) {
            // Same rule as onDisconnected: the permit is given back only when the device never
            // reached onOpened.
            if (this@Camera2Source.cameraDevice == null) cameraOpenCloseLock.release()
            camera.close()
            this@Camera2Source.cameraDevice = null
            (errorListener as SelfieActivity).onCameraError("Camer state callback : onError")
        }

        override fun onClosed(camera: CameraDevice) {
            super.onClosed(camera)
            // Clears the reference after any close, including the one stop starts.
            this@Camera2Source.cameraDevice = null
        }
    }

    /**
     * Called from onConfigured once captureSession is set; it starts the request that keeps frames
     * flowing to every target added to previewRequestBuilder.
     */
    private fun updatePreview() {
        if (cameraDevice == null) return

        try {
            val callback = frameCallback
            if (callback != null) backgroundFrameHandler.post(FrameRunnable(callback, textureView, backgroundFrameHandler))
            previewRequestBuilder?.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
            // No capture callback is passed, so results are not observed; the request repeats
            // until the session closes or another request replaces it.
            captureSession?.setRepeatingRequest(
                    previewRequestBuilder!!.build(),
                        null,
                        backgroundHandler
            )
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            (errorListener as SelfieActivity).onCameraError("Camera access exception")
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            (errorListener as SelfieActivity).onCameraError("Camera access exception")
        }
    }

    /* Start and stop operations. For responding to onStart and onStop */

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun start() {
        // New threads are made on each ON_START, since stop quits the previous ones and a quit
        // HandlerThread cannot be restarted.
        backgroundThread = HandlerThread("CameraBackground").also { (it.start()) }
        backgroundHandler = Handler(backgroundThread.looper)
        backgroundFrameThread = HandlerThread("CameraBackgroundFrame").also { (it.start()) }
        backgroundFrameHandler = Handler(backgroundFrameThread.looper)

        // If the surface already exists, no availability callback would fire for it, so setup and
        // open run now; otherwise the listener runs them later.
        if (textureView.isAvailable) {
            setUpCameraOutputs()
            openCamera()
        } else {
            textureView.surfaceTextureListener = surfaceTextureListener
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun stop() {
        try {
            // Blocks until any open in flight has reached its device callback, so the device is
            // not closed halfway through opening.
            cameraOpenCloseLock.acquire()
            captureSession?.close()
            captureSession = null
            cameraDevice?.close()
            cameraDevice = null
        } catch (e: InterruptedException) {
            (errorListener as SelfieActivity).onCameraError("Camera error while trying to acquire lock")
        } finally {
            cameraOpenCloseLock.release()
        }
        // Queued messages are removed first, so quitSafely ends each looper without running them.
        backgroundHandler.removeCallbacksAndMessages(null)
        backgroundThread.quitSafely()
        backgroundFrameHandler.removeCallbacksAndMessages(null)
        backgroundFrameThread.quitSafely()
    }

    internal class CompareSizesByArea : Comparator<Size> {
        override fun compare(lhs: Size, rhs: Size): Int {
            // Areas are computed as Long so large sizes cannot overflow Int, and signum keeps the
            // result to -1, 0 or 1; for example, 640x480 against 1280x720 gives -1.
            return java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
        }
    }

    /**
     * Keeps sizes whose width/height equals the ratio exactly as floats and returns the smallest
     * by area. With no match it falls back through 4:3, 3:4, 9:16, then the first listed size;
     * with only 1920x1080 and 1280x720 offered, none match, so 1920x1080 is returned.
     */
    fun chooseSmallestSize(sizeList: Array<Size>, widthRatio: Int, heightRatio: Int): Size {
        val filteredList = ArrayList<Size>()
        for (size in sizeList) if (size.width.toFloat() / size.height == widthRatio.toFloat() / heightRatio) filteredList.add(size)
        return if (filteredList.size > 0) Collections.min(filteredList, CompareSizesByArea()) else if (widthRatio == 3 && heightRatio == 4) chooseSmallestSize(sizeList, 9, 16) else if (widthRatio == 9 && heightRatio == 16) sizeList[0] else chooseSmallestSize(sizeList, 3, 4)
    }

    /**
     * Same search and fallback order, but only sizes under 2000 pixels wide count and the largest
     * area wins; from 4032x3024, 1920x1440 and 640x480 it returns 1920x1440.
     */
    fun chooseLargestSize(sizeList: Array<Size>, widthRatio: Int, heightRatio: Int): Size {
        val filteredList = ArrayList<Size>()
        for (size in sizeList) if (size.width.toFloat() / size.height == widthRatio.toFloat() / heightRatio && size.width < 2000) filteredList.add(size)
        return if (filteredList.size > 0) Collections.max(filteredList, CompareSizesByArea()) else if (widthRatio == 3 && heightRatio == 4) chooseLargestSize(sizeList, 9, 16) else if (widthRatio == 9 && heightRatio == 16) sizeList[0] else chooseLargestSize(sizeList, 3, 4)
    }

    @SuppressLint("MissingPermission")
    fun openCamera() {
        try {
            // Waits up to 2.5 seconds for the permit; a timeout becomes a RuntimeException,
            // reported below as a lock error.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw RuntimeException("Time out waiting to lock camera opening.")
            }
            try {
                // Results arrive on backgroundHandler through stateCallback, so start must have
                // created the threads first.
                cameraManager.openCamera(cameraId, stateCallback, backgroundHandler)
            } catch (e: Exception) {
                // No device callback follows a failed open, so the permit is given back here.
                cameraOpenCloseLock.release()
                throw e
            }
        } catch (e: CameraAccessException) {
            (errorListener as SelfieActivity).onCameraError("Camera access exception")
        } catch (e: InterruptedException) {
            (errorListener as SelfieActivity).onCameraError("Camera error while trying to acquire lock")
        } catch (e: RuntimeException) {
            (errorListener as SelfieActivity).onCameraError("Camera error while trying to acquire lock")
        }
    }


    /**
     * Every camera id is checked, and each one facing the requested way overwrites the sizes,
     * reader and cameraId, so the last match in the list is used; a missing orientation or size
     * map throws NullPointerException, which is reported below.
     */
    fun setUpCameraOutputs() {
        try {
            for (cameraId in cameraManager.cameraIdList) {
                val characteristics: CameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
                val cameraDirection : Int?  = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (cameraDirection != null && cameraDirection == CameraCharacteristics.LENS_FACING_FRONT && frontFacing) {
                    val map: StreamConfigurationMap? = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!

                    val sizeList = map!!.getOutputSizes(SurfaceTexture::class.java)
                    // Preview takes the largest 4:3 size under 2000 wide, while the analysis
                    // frames below take the smallest 4:3 size, both from the SurfaceTexture output
                    // sizes.
                    previewSize = chooseLargestSize(sizeList, 4, 3)

                    val imageSizeList = map.getOutputSizes(SurfaceTexture::class.java)
                    val imageSize = chooseSmallestSize(imageSizeList, 4, 3)
                    if (imageSink != null) {
                        // YUV frames, with at most two images acquired at once; the listener runs
                        // on the frame thread, so start must have run first.
                        imageReader = ImageReader.newInstance(imageSize.width, imageSize.height, ImageFormat.YUV_420_888, 2)
                        imageReader
                                .setOnImageAvailableListener(imageAvailableListener, backgroundFrameHandler)
                    }
                    if (textureView is AutoFitTextureView) {
                        val autoFitTextureView = textureView as AutoFitTextureView
                        // Width and height are passed swapped, so a 1920x1440 preview asks the
                        // view for a 1440:1920 shape.
                        autoFitTextureView.setAspectRatio(previewSize.height, previewSize.width)
                    }
                } else if (cameraDirection != null && cameraDirection == CameraCharacteristics.LENS_FACING_BACK && !frontFacing) {
                    val map: StreamConfigurationMap? = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!

                    val sizeList = map!!.getOutputSizes(SurfaceTexture::class.java)
                    previewSize = chooseLargestSize(sizeList, 4, 3)

                    val imageSizeList = map.getOutputSizes(SurfaceTexture::class.java)
                    val imageSize = chooseSmallestSize(imageSizeList, 4, 3)
                    if (imageSink != null) {
                        imageReader = ImageReader.newInstance(imageSize.width, imageSize.height, ImageFormat.YUV_420_888, 2)
                        imageReader
                                .setOnImageAvailableListener(imageAvailableListener, backgroundFrameHandler)
                    }
                    if (textureView is AutoFitTextureView) {
                        val autoFitTextureView = textureView as AutoFitTextureView
                        autoFitTextureView.setAspectRatio(previewSize.height, previewSize.width)
                    }
                } else continue
                this.cameraId = cameraId
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            (errorListener as SelfieActivity).onCameraError("Camera access exception")
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            (errorListener as SelfieActivity).onCameraError("Camera access exception")
        } catch (e: NullPointerException) {
            e.printStackTrace()
            (errorListener as SelfieActivity).onCameraError("Camera access exception")
        }
    }

    interface ImageSink

    interface CameraErrorListener

    interface PreviewCallback

    internal class FrameRunnable (private val callback: PreviewCallback?, textureView: TextureView, private val handler: Handler) : Runnable {
        override fun run() {
            handler.post(this)
        }
    }

    /**
     * Registering the observer last means start can only run after cameraManager is set; an owner
     * that has already started sends ON_START as soon as the observer is added.
     */
    init {
        cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val ORIENTATIONS = SparseIntArray()
        ORIENTATIONS.append(Surface.ROTATION_0, 90)
        ORIENTATIONS.append(Surface.ROTATION_90, 0)
        ORIENTATIONS.append(Surface.ROTATION_180, 270)
        ORIENTATIONS.append(Surface.ROTATION_270, 180)
        val INVERSE_ORIENTATIONS = SparseIntArray()
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_0, 270)
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_90, 180)
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_180, 90)
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_270, 0)
        orientationHelper = PhotoFileCreator(context)
        lifecycleOwner.lifecycle.addObserver(this)
    }
}
