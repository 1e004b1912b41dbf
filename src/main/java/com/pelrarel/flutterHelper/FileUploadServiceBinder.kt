package com.pelrarel.flutterHelper

import android.os.Binder

/**
 * Binder handed to clients of FileUploadService; it gives them the running service.
 */
class FileUploadServiceBinder(val service: FileUploadService) : Binder()
