package com.welvavik.parkwheels.camera

/** Size and rotation (degrees) of one NV21 camera preview frame. */
class FrameMetadata(val width: Int, val height: Int, val rotation: Int)
