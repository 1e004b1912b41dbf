package com.welvavik.parkwheels

import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.content.FileProvider
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric

/**
 * The manifest's App as Robolectric starts it (Robolectric picks Test<App> by name). On a device the platform
 * creates the manifest's content providers before Application.onCreate: FirebaseInitProvider sets up the
 * default FirebaseApp from the google-services values, FacebookInitProvider the Facebook SDK and the app's
 * FileProvider serves its shared files; Robolectric
 * creates no providers, so this does that step first and then runs App.onCreate unchanged. A device also always has an ANDROID_ID (Robolectric leaves it
 * unset): this one is [DEVICE_ID].
 */
class TestApp : App() {
    override fun onCreate() {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "$packageName.firebaseinitprovider")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "$packageName.FacebookInitProvider")
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(packageManager.resolveContentProvider("$packageName.provider", PackageManager.GET_META_DATA)!!)
        super.onCreate()
    }

    companion object {
        const val DEVICE_ID = "5f2a9c0e7b1d3a44"
    }
}
