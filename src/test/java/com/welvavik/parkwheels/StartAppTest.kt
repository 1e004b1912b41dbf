package com.welvavik.parkwheels

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.welvavik.parkwheels.activities.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's start as its host makes it: Robolectric creates App, SplashActivity is launched from the launcher
 * intent (or from -Ddeeplink=<url> as a VIEW intent), the main looper runs, and every screen the app goes on to
 * open is launched in turn. Each screen is printed: the activity, its visible texts and the requests the
 * backend stand-in (stubs/backend) received meanwhile. The app reaches the stand-in through -Dbackend.url.
 */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {

    companion object {
        lateinit var backend: Backend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = Backend.start(System.getProperty("backend.data", "stubs/backend/backend.json"))
            System.setProperty("backend.url", backend.url())
            // Remote config's part: RootBeer finds `su` on a Linux host, and the app lets a device through
            // when its ANDROID_ID is in rooted_by_pass_devices.
            FirebaseRemoteConfig.getInstance()
                .setActivatedValues(mapOf("rooted_by_pass_devices" to "[\"${TestApp.DEVICE_ID}\"]"))
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
            System.clearProperty("backend.url")
        }
    }

    private var requestsShown = 0

    @Test
    fun splashLeadsToTheNextScreen() {
        val app = RuntimeEnvironment.getApplication()
        val deeplink = System.getProperty("deeplink")
        val intent = if (deeplink.isNullOrEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).setClass(app, SplashActivity::class.java)
        }
        println("== App started: ${app.javaClass.name}; backend stand-in at ${backend.url()}; launching $intent")

        val screens = mutableListOf<String>()
        var next: Intent? = intent
        while (next != null && screens.size < 4) {
            val component = next.component ?: app.packageManager.resolveActivity(next, 0)?.activityInfo
                ?.let { android.content.ComponentName(it.packageName, it.name) }
            if (component == null) {
                println("== $next opens no activity of this app")
                break
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(component.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, next).setup().get()
            screens += type.simpleName
            next = runUntilNextScreen(activity)
            printScreen(activity)
        }
        assertNotEquals("the splash leads to another screen", listOf("SplashActivity"), screens)
    }

    /** Runs the main looper (and lets the app's network threads answer) until the activity starts another one. */
    private fun runUntilNextScreen(activity: Activity): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            (shadowOf(activity).nextStartedActivity ?: app.nextStartedActivity)?.let { return it }
        }
        return null
    }

    private fun printScreen(activity: Activity) {
        println("== Screen: ${activity.javaClass.name}${if (activity.isFinishing) " (finished)" else ""}")
        activity.intent.extras?.let { extras -> extras.keySet().forEach { println("   extra $it = ${extras.get(it)}") } }
        texts(activity.window.decorView).forEach { println("   text: $it") }
        val requests = synchronized(backend.requests) { backend.requests.drop(requestsShown) }
        requestsShown += requests.size
        requests.forEach { println("   request: $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
