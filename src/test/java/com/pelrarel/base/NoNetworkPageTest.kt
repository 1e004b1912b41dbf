package com.pelrarel.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import com.pelrarel.base.core.BaseActivity
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.core.BaseViewModel
import com.pelrarel.base.core.RetrofitProvider
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** A call that finds no host parks on the current screen, which shows the no-network page until try-again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class NoNetworkPageTest {

    /** The smallest screen on BaseActivity: no layout of its own. */
    class PlainScreen : BaseActivity<BaseViewModel>() {
        override val viewModel by lazy { BaseViewModel(application) }
        override fun bindUsingDataBinding() = false
        override fun getLayoutRes(): Int? = null
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun unreachableHostShowsTheNoNetworkPageAndTryAgainRepeatsTheCall() {
        val app = RuntimeEnvironment.getApplication()
        val server = MockWebServer().apply { start() }
        server.enqueue(MockResponse().setBody("back"))
        var online = false
        val client = OkHttpClient.Builder()
            .dns(object : Dns {
                override fun lookup(hostname: String): List<InetAddress> =
                    if (online) listOf(InetAddress.getByName("127.0.0.1")) else throw UnknownHostException(hostname)
            })
            .addInterceptor(RetrofitProvider.AuthInterceptor(app)).build()
        val screen = Robolectric.buildActivity(PlainScreen::class.java).setup().get()

        val call = Executors.newSingleThreadExecutor().submit<String> {
            client.newCall(Request.Builder().url("http://api.test:${server.port}/home").build()).execute().body!!.string()
        }
        val deadline = System.currentTimeMillis() + 10_000
        while (!screen.noNetworkError.isVisible(screen) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(screen.noNetworkError.isVisible(screen))

        online = true
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        screen.tryAgainButtonView.performClick()
        assertEquals("back", call.get(10, TimeUnit.SECONDS))
        assertFalse(screen.noNetworkError.isVisible(screen))
        server.shutdown()
    }
}
