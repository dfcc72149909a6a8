package co.quarofen.livenesscheck.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import storage.file.util.PhotoFileCreator
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class CameraSource(private val context: Context, private val lifecycleOwner: LifecycleOwner, private val backFacing: Boolean,
                   private val textureView: AutoFitTextureView, private val graphicOverlay: GraphicOverlay, private val rootLayout: ViewGroup,
                   private val faceBoundListener: FaceBoundListener, private val cameraErrorListener: CameraErrorListener)
    : LifecycleObserver {
    /**
     *타 정보와 분리된 촬영된 사진 사용을 위해 저장되는 디렉토리를 담당함.
     */
    private val fileCreator = PhotoFileCreator(context)
    private var camera: Camera? = null
    private var parameters: Camera.Parameters? = null
    /**
     * 카메라가 지원하는 프리뷰 크기 중 선택된 크기
     */
    private lateinit var previewSize: Camera.Size
    /**
     * 전면 카메라 or 후면 카메라 식별자
     */
    private var cameraId: Int = 0

    /**
     * 화면 회전에 맞춘 카메라 표시 방향
     */
    private var displayOrientation: Int = 0

    /**
     * 서피스가 준비되면 카메라를 설정하고 프리뷰를 시작함
     */
    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        // Does nothing unless start() has already opened a camera.
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            camera?.let {
                try {
                    configureCamera()
                    textureView.surfaceTexture?.setDefaultBufferSize(previewSize.width, previewSize.height)

                    it.setPreviewTexture(textureView.surfaceTexture)
                    it.startPreview()
                    // Face detection can only start once the preview runs.
                    if ((parameters?.maxNumDetectedFaces ?: 0) > 0) it.startFaceDetection()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    cameraErrorListener.onError(ex.message ?: "IO exception: message null")
                }
            }
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true
        }
    }

    /**
     * 실시간 얼굴인식 이벤트를 faceBoundListener 쪽에 전달함.
     */
    private val faceDetectionListener = object : Camera.FaceDetectionListener {
        override fun onFaceDetection(faces: Array<out Camera.Face>?, camera: Camera?) {
            // Passes a face only when exactly one face is seen with a score above 50. No faces,
            // several faces or a low score all report null.
            if (!(faces == null || faces.size != 1 || faces[0].score <= 50)) faceBoundListener.onFaceDetected(faces[0], displayOrientation)
            else faceBoundListener.onFaceDetected(null, displayOrientation)
        }
    }

    init {
        // Registering here ties start() and stop() to the owner's ON_START and ON_STOP, so
        // constructing the object is enough to drive the camera. It comes after the fields above,
        // because an owner that is already started calls start() at once.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    interface FaceBoundListener {
        fun onNoFaceDetected()
        fun onFaceDetected(face: Camera.Face?, orientation: Int)
    }

    interface CameraErrorListener {
        fun onError(message: String)
    }

    interface PhotoCaptureListener {
        fun onPhotoSaved(path: String)
        fun onPhotoError(err: String)
    }

    /**
     * 카메라 초기 설정 (Preview 크기 설정, 카메라 회전각 조정, 얼굴인식, 포커스 설정)
     */
    @Suppress("DEPRECATION")
    fun configureCamera() {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Requires start() to have opened a camera. Otherwise parameters is null and this throws
        // NullPointerException.
        previewSize = chooseSize(parameters?.supportedPreviewSizes!!, 4, 3)
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info) // Get the Camera's Orientation

        val rotation = wm.defaultDisplay.rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0 // Normal display orientation
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        // Example: a front sensor at 270 with rotation 0 gives (360 - 270) % 360 = 90. A back
        // sensor at 90 with rotation 0 gives (90 - 0 + 360) % 360 = 90.
        val result = if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // 전면 카메라는 미러링을 보정함
            (360 - (info.orientation + degrees) % 360) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
        // Kept so that face callbacks can report the orientation their coordinates relate to.
        displayOrientation = result
        camera?.setDisplayOrientation(result) // Set the Camera's Orientation (portrait)
        parameters?.setPreviewSize(previewSize.width, previewSize.height) // Apply and Preview size

        val maxFaces = parameters?.maxNumDetectedFaces // Get number of faces supported by device

        // A device that supports no face detection, or has no parameters, gets onNoFaceDetected
        // instead of a listener.
        if (maxFaces != null) {
            if (maxFaces > 0) {
                camera?.setFaceDetectionListener(faceDetectionListener) // Set Listener
            } else {
                faceBoundListener.onNoFaceDetected()
            }
        } else {
            faceBoundListener.onNoFaceDetected()
        }

        // Flip preview dimensions because we are in portrait mode
        graphicOverlay.setPreviewWidth(previewSize.height)
        graphicOverlay.setPreviewHeight(previewSize.width)
        textureView.setAspectRatio(previewSize.height, previewSize.width)

        val focusModes = parameters?.supportedFocusModes // Get supported settings
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters?.focusMode = Camera.Parameters.FOCUS_MODE_AUTO  // set auto focus
        }
        // Preview size and focus mode only take effect here, when the edited parameters are
        // written back to the camera.
        camera?.parameters = parameters
    }

    /**
     * Lifecycle에 맞춰서 카메라 오픈과 리스너 등록을 수행함.
     */
    @Suppress("DEPRECATION")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        // Removing both views first allows ON_START to run again without adding a view that
        // already has a parent. Re-adding keeps the overlay drawn above the preview.
        rootLayout.removeView(graphicOverlay)
        rootLayout.removeView(textureView)
        rootLayout.addView(textureView)                     // Add preview first
        rootLayout.addView(graphicOverlay)                  // Add overlay second
        var cam: Camera? = null
        try {
            val info = Camera.CameraInfo()
            for (i in 0 until Camera.getNumberOfCameras()) {
                Camera.getCameraInfo(i, info)
                if (backFacing) {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        val opened = Camera.open(i)                 // open the back camera
                        parameters = opened?.parameters             // init camera parameters
                        cameraId = i                                // get Camera id
                        // The listener is set only when a camera of the wanted facing is found.
                        // With no match, camera stays null and no preview starts.
                        textureView.surfaceTextureListener = surfaceTextureListener  // initialize listener
                        cam = opened
                        break
                    }
                } else {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        val opened = Camera.open(i)                 // open the front camera
                        parameters = opened?.parameters             // init camera parameters
                        cameraId = i                                // get Camera id
                        textureView.surfaceTextureListener = surfaceTextureListener  // initialize listener
                        cam = opened
                        break
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Failure leaves cam null, so camera ends up null.
            cameraErrorListener.onError("Error opening camera")
        }
        // This is assigned after the loop. The surface callback reads it later, once the view is
        // laid out.
        camera = cam
    }

    /**
     * 프리뷰 화면 비트맵을 JPEG 파일로 저장한다.
     * @param onCameraCaptureListener 성공 및 실패 결과를 전달함.
     */
    fun takePhoto(fileName: String, onCameraCaptureListener: PhotoCaptureListener) {
        try {
            val file = fileCreator.createFile(fileName, ".jpg") // 임시저장용 파일을 만든다.
            FileOutputStream(file).use { stream ->
                // A surface that is not yet available makes bitmap null. The resulting exception is
                // reported through onPhotoError.
                val bmp = textureView.bitmap!!
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                stream.flush()
                bmp.recycle()
            }
            onCameraCaptureListener.onPhotoSaved(file.absolutePath)
        } catch (e: Exception) {
            onCameraCaptureListener.onPhotoError("Exception: ${e.message}")
            e.printStackTrace()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        // Release errors are only logged. camera is still cleared so the next start opens the
        // camera again.
        try {
            camera?.stopFaceDetection()
            camera?.stopPreview()
            camera?.release()
        } catch (rte: RuntimeException) {
            rte.printStackTrace()
        }

        camera = null
    }

    /**
     * Camera preview size choose
     * Given the supported preview sizes from the camera hardware, picks the largest one with the requested ratio.
     * @param choices            The list of sizes that the camera supports for the intended output class
     * @param widthRatio         The width
     * @param heightRatio        The height
     */
    fun chooseSize(choices: List<Camera.Size>, widthRatio: Int, heightRatio: Int): Camera.Size {
        // Collect the supported resolutions with the requested ratio and a width below 2000
        val bigEnough = ArrayList<Camera.Size>()
        choices.forEach {
            // Exact float match of the ratios, for example 640/480f equals 4/3f. Sizes 2000 wide
            // or more are skipped.
            if ((it.width / it.height.toFloat()) == (widthRatio / heightRatio.toFloat()) && it.width < 2000) {
                bigEnough.add(it)
            }
        }

        // A 4:3 request with no match falls to 3:4, then 9:16, then the first size. Empty choices
        // throws IndexOutOfBoundsException.
        return when {
            bigEnough.size > 0 -> Collections.max(bigEnough, CompareSizesByArea())
            widthRatio == 3 && heightRatio == 4 -> // If no match and looking for 3:4, try 9:16
                chooseSize(choices, 9, 16)
            widthRatio == 9 && heightRatio == 16 -> // If no match and looking for 9:16, use the first one.
                choices[0]
            else -> {
                chooseSize(choices, 3, 4) // If nothing else is available, try 3:4
            }
        }
    }

    /**
     * Compares two sizes by their area
     */
    class CompareSizesByArea : Comparator<Camera.Size> {
        /**
         * Areas are computed as Long and reduced to -1, 0 or 1.
         */
        override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
            // We cast here to ensure the multiplications won't overflow
            return java.lang.Long.signum(
                    lhs.width.toLong() * lhs.height -
                    rhs.width.toLong() * rhs.height
            )
        }
    }
}
