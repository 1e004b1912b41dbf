/*
 * Covers four small helpers of the base module, each in its own test. They are the data-binding
 * class for the no-network page, DateUtil conversions between text and milliseconds, CITY_REGEX,
 * and DebouncedOnClickListener driven by Robolectric's controllable system clock.
 */
package com.pelrarel.base

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.pelrarel.base.databinding.LayoutPageNoNetworkErrorBindingImpl
import com.pelrarel.base.util.CITY_REGEX
import com.pelrarel.base.util.DateUtil
import com.pelrarel.base.util.DebouncedOnClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseHubTest {

    @Test
    fun noNetworkPageBindsEveryViewOfItsLayout() {
        // Material Components widgets fail to inflate without a MaterialComponents theme, so the
        // application context is wrapped in one.
        val context = android.view.ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
        // The FrameLayout only supplies layout params. With attachToRoot false, the returned view
        // is the layout's own root.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_page_no_network_error, FrameLayout(context), false)
        val binding = LayoutPageNoNetworkErrorBindingImpl(null, root)
        // assertSame shows that the binding holds the inflated views themselves rather than new
        // ones.
        assertSame(root, binding.root)
        assertSame(root.findViewById<View>(R.id.tryAgainBtn), binding.tryAgainBtn)
        assertSame(root.findViewById<View>(R.id.closeBtn), binding.closeBtn)
        assertEquals(context.getString(R.string.network_error_title_txt), binding.titleTv.text.toString())
        assertNotNull(binding.messageTv)
    }

    @Test
    fun datesRoundTripThroughTheirTextForm() {
        // Worked example: "05-03-2024 14:30" parsed with dd-MM-yyyy HH:mm gives millis that print
        // as 05-Mar-2024 under dd-MMM-yyyy.
        val millis = DateUtil.serializeDateFromString("05-03-2024 14:30", "dd-MM-yyyy HH:mm")
        assertEquals("05-Mar-2024", DateUtil.deserializeDateFromMilliSecond(millis, "dd-MMM-yyyy"))
        // Text that does not fit the pattern gives 0 instead of an exception.
        assertEquals(0L, DateUtil.serializeDateFromString("not a date", "dd-MM-yyyy"))
        val midnight = Calendar.getInstance().apply { timeInMillis = DateUtil.todayDateMidNight }
        // Hour, minute and second are never negative, so a sum of 0 means all three are 0.
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY) + midnight.get(Calendar.MINUTE) + midnight.get(Calendar.SECOND))
    }

    @Test
    fun cityRegexTakesNamesAndRefusesOtherText() {
        assertTrue(CITY_REGEX.matches("New Delhi"))
        assertTrue(CITY_REGEX.matches("St. John's"))
        assertFalse(CITY_REGEX.matches(""))
        assertFalse(CITY_REGEX.matches("{\"city\":1}"))
    }

    @Test
    fun debouncedClickIgnoresARepeatWithinTheInterval() {
        var clicks = 0
        val listener = object : DebouncedOnClickListener(1000L) {
            override fun onDebouncedClick(v: View) {
                clicks++
            }
        }
        val view = View(RuntimeEnvironment.getApplication())
        // The clock is moved 5 seconds ahead first, so the first click lies well past the 1000 ms
        // interval counted from time zero.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        listener.onClick(view)
        // This click comes at the same instant as the first one, so it is ignored and the count
        // stays 1.
        listener.onClick(view)
        assertEquals(1, clicks)
        // 1500 ms is more than the 1000 ms interval, so the third click counts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500))
        listener.onClick(view)
        assertEquals(2, clicks)
    }
}
