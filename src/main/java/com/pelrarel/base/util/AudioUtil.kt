package com.pelrarel.base.util

import android.media.MediaPlayer

import com.pelrarel.base.core.AppProvider

class AudioUtil {

    /**
     * Plays the sound for given file and invokes [resultCallback] to notify caller about
     * whether the sound was played successfully or not.
     *
     * [resultCallback] - returns file_read status
     *******/
    fun playSound(args: Map<String, Any>?, resultCallback: (Boolean) -> Unit) {
        // With no args or no file_name the callback reports false.
        if (args.isNullOrEmpty()) {
            resultCallback(false)
            return
        }

        val fileName = args["file_name"] as String?
        if (fileName.isNullOrEmpty()) {
            resultCallback(false)
            return
        }

        //get rawID from the file name
        val resID = AppProvider.instance.app.resources.getIdentifier(
            fileName,
            "raw",
            AppProvider.instance.app.packageName
        )
        // An id of 0 means no raw resource has that name.
        if (resID != 0) {
            //start the mediaplayer....
            MediaPlayer.create(AppProvider.instance.app, resID)?.apply {
                // Success is reported only once playback completes, and the player is released
                // afterwards.
                setOnCompletionListener {
                    resultCallback(true)
                    release()
                }
                start()
            } ?: resultCallback(false)
        } else {
            resultCallback(false)
        }
    }
}
