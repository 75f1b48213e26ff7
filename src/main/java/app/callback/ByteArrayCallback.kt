package app.callback

interface ByteArrayCallback{
    /**
     * ScreenCapturer passes each capture here as JPEG-encoded bytes.
     */
    fun onImageReady(jpeg: ByteArray)
}
