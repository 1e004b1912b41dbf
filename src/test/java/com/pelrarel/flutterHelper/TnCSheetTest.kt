/*
 * Hosts a TnCBS sheet in a bare AppCompatActivity. It passes the terms through the sheet's
 * arguments bundle and the user's number through shared preferences, then reads each bound view
 * and taps the submit button. The main looper is idled after show and again after the click,
 * because fragment transactions commit on the looper. The final lookup by the show tag proves that
 * the sheet dismissed itself.
 */
package com.pelrarel.flutterHelper

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.models.CTA
import com.pelrarel.models.TnCLinkContentData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The T&C sheet shows the terms it is given (title, heading, the user's number, description, CTA, feature rows) and closes on its buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlutterTestApp::class)
class TnCSheetTest {

    @Test
    fun sheetShowsTheTermsAndClosesOnItsButtons() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set on the activity before setup inflates anything, so the sheet's
            // views are built under a Material Components theme.
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        }.setup().get()
        // commit writes the number at once rather than in the background, so it is stored before
        // the sheet binds its views. The sheet shows this number with the +91 prefix.
        getSharedPreferenceInstance(host).edit().putString("user_mobile_no", "9876543210").commit()
        val terms = TnCLinkContentData(
            cta = CTA(ctaEvent = null, ctaName = "Agree", screenId = null, icon = null), description = "Pay in 15 days",
            features = listOf("No fee", "Instant"), heading = "Pay later", icon = null, tnc = "https://terms.test", title = "Terms"
        )
        // The terms travel as a Parcelable under the tncData key. The assertions below show the
        // sheet reading them from there.
        val sheet = TnCBS().apply { arguments = Bundle().apply { putParcelable("tncData", terms) } }
        sheet.show(host.supportFragmentManager, "tnc")
        shadowOf(Looper.getMainLooper()).idle()

        // Each view shows one field of the terms, and the CTA's ctaName becomes the submit
        // button's text.
        with(sheet.binding) {
            assertEquals("Terms", titleTv.text.toString())
            assertEquals("Pay later", headingTv.text.toString())
            assertEquals("+91 9876543210", mobileNoTv.text.toString())
            assertEquals("Pay in 15 days", descriptionTv.text.toString())
            assertEquals("Agree", submitBtn.text.toString())
            // The two feature strings give two rows in the feature list's adapter.
            assertEquals(2, featureRv.adapter!!.itemCount)
            submitBtn.performClick()
        }
        // The click's dismissal runs as a fragment transaction, so the looper must run before the
        // tag lookup can come back null.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.supportFragmentManager.findFragmentByTag("tnc"))
    }
}
