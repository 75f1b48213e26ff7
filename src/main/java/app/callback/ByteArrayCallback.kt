package app.callback

interface ByteArrayCallback{
    /**
     * ScreenCapturer passes each capture here as JPEG-encoded bytes, despite the parameter name.
     */
    fun onImageReady(file: ByteArray)
}
