/*
 * Captures the display once as JPEG bytes. Construction sizes an RGBA ImageReader to the real
 * display size and registers this object as its listener on the given handler, so a frame source
 * must render into imageReader's surface. When a frame arrives, its pixels go into a reused
 * bitmap, which is cropped, compressed and passed to the callback. The reader is closed once the
 * first frame has been handled.
 */
package app.screenshot.capture

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.ImageReader
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import app.callback.ByteArrayCallback
import java.io.ByteArrayOutputStream

class ScreenCapturer(val windowManager: WindowManager, val handler: Handler, val callback: ByteArrayCallback) : ImageReader
.OnImageAvailableListener{
    var imageReader: ImageReader? = null
    private var bitmap: Bitmap? = null
    var width = 0
    var height = 0

    init {
        val metrics = DisplayMetrics()
        val wm = windowManager
        wm.defaultDisplay.getRealMetrics(metrics)

        val mWidth = metrics.widthPixels
        val mHeight = metrics.heightPixels

        width = mWidth
        height = mHeight

        imageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2)
        imageReader!!.setOnImageAvailableListener(this, handler)
        Log.d("ScreenshotService", "FloatingControl screenShotCapture8888..")
    }

    override fun onImageAvailable(reader: ImageReader?) {
        Log.d("ScreenshotService", "FloatingControl screenShotCapture000..")
        val image = imageReader!!.acquireLatestImage()
        val planes = image.planes
        val buf = planes[0].buffer
        val pixelStride = planes[0].pixelStride
        val rowStride = planes[0].rowStride
        // Rows can be padded. With width 1080, pixelStride 4 and rowStride 4352, rowPadding is 32
        // bytes, so bmpw is 1080 + 8 = 1088 pixels.
        val rowPadding = rowStride - pixelStride * width

        val bmpw = width + rowPadding / pixelStride
        if (bitmap == null || bitmap!!.width != bmpw || bitmap!!.height != height) {
            if (bitmap != null) {
                bitmap!!.recycle()
            }
            bitmap = Bitmap.createBitmap(bmpw, height, Bitmap.Config.ARGB_8888)
        }
        // Width bmpw makes each bitmap row as long as a buffer row, so the padded buffer fills the
        // bitmap exactly.
        bitmap!!.copyPixelsFromBuffer(buf)
        Log.d("ScreenshotService", "FloatingControl screenShotCapture333.." + image + "  " + bitmap)
        image.close()

        val stream = ByteArrayOutputStream()
        // Cropping back to width removes the padding columns before the image is compressed at
        // JPEG quality 100.
        val croppedBitmap = Bitmap.createBitmap(bitmap!!, 0, 0, width, height)
        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val bitmapdata = stream.toByteArray()
        callback.onImageReady(bitmapdata)

        imageReader!!.close()
    }
}
