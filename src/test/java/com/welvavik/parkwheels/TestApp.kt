package com.welvavik.parkwheels

import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.squareup.picasso.PicassoProvider
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The manifest's App as Robolectric starts it (Robolectric picks Test<App> by name). On a device the platform
 * creates the manifest's content providers before Application.onCreate: FirebaseInitProvider sets up the
 * default FirebaseApp from the google-services values, FacebookInitProvider the Facebook SDK and the app's
 * FileProvider serves its shared files, PicassoProvider hands Picasso its context and androidx.startup's
 * InitializationProvider starts the process lifecycle (ProcessLifecycleOwner); Robolectric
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
        Robolectric.setupContentProvider(PicassoProvider::class.java, "$packageName.com.squareup.picasso")
        newProcess()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        super.onCreate()
    }

    override fun onTerminate() {
        super.onTerminate()
        newProcess()
    }

    /**
     * Robolectric keeps a library's statics from one test's application to the next, where a device runs each in
     * its own process: androidx.startup and the process lifecycle start afresh with this application and end with it.
     */
    private fun newProcess() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val process = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true,
            "registry" to LifecycleRegistry(process)).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        }
    }

    companion object {
        const val DEVICE_ID = "5f2a9c0e7b1d3a44"
    }
}

/** Runs the main looper until [what] holds or [ms] have passed, and answers whether it holds. */
fun waitFor(ms: Long = 15_000, what: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + ms
    while (!what() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
    return what()
}
