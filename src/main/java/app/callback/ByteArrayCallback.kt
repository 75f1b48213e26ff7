package app.callback

interface ByteArrayCallback{
    /**
     * ScreenCapturer passes each capture here as PNG-encoded bytes, despite the parameter name.
     */
    fun onBytesReady(files: ByteArray)
}
