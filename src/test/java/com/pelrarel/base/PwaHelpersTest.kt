package com.pelrarel.base

import android.Manifest
import android.app.Activity
import com.pelrarel.base.helper.PermissionHelperUtil
import com.pelrarel.base.helper.WebCacheUtil
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The permission and cache helpers behind the PWA events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PwaHelpersTest {

    @Test
    fun permissionStatusesAreReportedPerTypeAndOneDeniedTypeIsRequested() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val helper = PermissionHelperUtil()
        var answer: Any? = null
        helper.permissionHandler(activity, listOf("camera", "location", "unknown"), true, { answer = it })
        assertEquals(mapOf("camera" to "permission_granted", "location" to "permission_denied"), answer)

        helper.permissionHandler(activity, listOf("camera", "location"), false, { answer = it })
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
    }

    @Test
    fun webCacheKeepsValuesUnderItsPrefixUntilDeleted() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cache = WebCacheUtil.getInstance()
        val answers = mutableListOf<String>()
        cache.handleCachePref(activity, "cart", "{\"n\":2}", "set") { answers += it }
        cache.handleCachePref(activity, "cart", null, "get") { answers += it }
        cache.handleCachePref(activity, "", null, "list") { answers += it }
        cache.handleCachePref(activity, "cart", null, "delete") { answers += it }
        cache.handleCachePref(activity, "cart", null, "has") { answers += it }
        cache.handleCachePref(activity, "cart", null, "purge") { answers += it }
        assertEquals("true", answers[0])
        assertEquals("{\"n\":2}", org.json.JSONObject(com.google.gson.Gson().fromJson(answers[1], String::class.java)).getString("data"))
        assertEquals(listOf("cart"), JSONArray(answers[2]).let { a -> (0 until a.length()).map { a.getString(it) } })
        assertEquals("false", answers[4])
        assertEquals("\"action error: purge\"", answers[5])
    }
}
