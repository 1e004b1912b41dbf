// Stand-in for the Flutter embedding's PluginRegistry.ActivityResultListener under its shrunk name.
package io.flutter.plugin.common

import android.content.Intent

fun interface u {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
