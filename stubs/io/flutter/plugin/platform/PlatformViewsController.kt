// Stand-in for the Flutter embedding's PlatformViewsController (engine stand-in, no platform views are drawn): g
// finishes the current frame (finishFrame), counting the frames and whether image readers drew the last one.
package io.flutter.plugin.platform

open class PlatformViewsController {
    var framesFinished = 0
        private set
    var lastFrameUsedImageReaders = false
        private set

    fun g(isFrameRenderedUsingImageReaders: Boolean) {
        framesFinished++
        lastFrameUsedImageReaders = isFrameRenderedUsingImageReaders
    }
}
